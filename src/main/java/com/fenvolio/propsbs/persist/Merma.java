/*
 * JPA entity for the merma table: a header row that must reference one Almacen and one Sucursal,
 * records optional creating and modifying users with two timestamps, and owns a lazily loaded list
 * of MermaDet lines whose mermaId field holds the foreign key. Named JPQL queries select by each
 * scalar column, and one native query selects a row by id through the result-set mapping MermaRS.
 * findMermaById loads one row through TransactionRunner.defaultTemplate. Identity for equals and
 * hashCode rests on the id alone.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import jakarta.persistence.Basic;
import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedNativeQueries;
import jakarta.persistence.NamedNativeQuery;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.OneToMany;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "merma")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Merma.findAll", query = "SELECT m FROM Merma m")
    , @NamedQuery(name = "Merma.findByEstatus", query = "SELECT m FROM Merma m WHERE m.estatus = :estatus")
    , @NamedQuery(name = "Merma.findByDescripcion", query = "SELECT m FROM Merma m WHERE m.descripcion = :descripcion")
    , @NamedQuery(name = "Merma.findById", query = "SELECT m FROM Merma m WHERE m.id = :id")
    , @NamedQuery(name = "Merma.findByFecha", query = "SELECT m FROM Merma m WHERE m.fecha = :fecha")
    , @NamedQuery(name = "Merma.findByModificacion", query = "SELECT m FROM Merma m WHERE m.modificacion = :modificacion")})

@NamedNativeQueries(value = {
    @NamedNativeQuery(name = "Merma.trById",
            query = "select *  from merma where id = ? ",
            resultSetMapping = "MermaRS")
})
public class Merma implements Serializable {
    private static final long serialVersionUID = 1L;
    // Values meant for the estatus column. Merma.findByEstatus compares by exact string, so a
    // query for the inventory status must pass the text exactly as written here, with its space
    // and lowercase letters.
    public static final String STATUS_ACTIVE = "active";
    public static final String STATUS_CANCELED = "canceled";
    public static final String STATUS_REMOVED = "removed";
    public static final String STATUS_FROM_INVENTORY = "from inventory"; 
    public static final String STATUS_OPERATION = "operation";

    // Loads the Merma with the given id through the shared transaction runner.
    public static Merma findMermaById(Integer id) throws DataAccessException {
        // The lambda returns what em.find returns, which under JPA is null when no row has this
        // id, so callers must check for null. A null id makes em.find throw
        // IllegalArgumentException inside the callback.
        return TransactionRunner.defaultTemplate.execute((em) -> {
            return em.find(Merma.class, id);
        });
    }

    // Declared non-optional, yet only the (id, estatus) constructor sets it, so code using the
    // other constructors must call setEstatus before persisting.
    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;
    @Column(name = "descripcion")
    private String descripcion;
    // The persistence provider assigns this on persist, so a freshly built Merma has a null id
    // until then: it hashes to 0 and equals any other Merma with a null id.
    @SequenceGenerator(name = "merma_seq", sequenceName = "merma_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "merma_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Nothing in this class fills fecha or modificacion, so callers set them; TIMESTAMP keeps both
    // the date and the time of day.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // MermaDet owns this link through its mermaId field, so adding to this list alone writes
    // nothing and each line needs setMermaId. Only REFRESH cascades, so persisting or removing a
    // Merma leaves its lines untouched.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "mermaId", fetch = FetchType.LAZY)
    private List<MermaDet> mermaDetList;
    // Both the warehouse and branch links are required, so every Merma must have them set before
    // it is stored.
    @JoinColumn(name = "almacen_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Almacen almacenId;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    // The user links are optional, so these join columns accept rows with no creating or modifying
    // user.
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    // JPA needs this no-argument constructor to build instances when loading rows.
    public Merma() {
    }

    public Merma(Integer id) {
        this.id = id;
    }

    public Merma(Integer id, String estatus) {
        this.id = id;
        this.estatus = estatus;
    }

    public String getEstatus() {
        return estatus;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public void setModificacion(Date modificacion) {
        this.modificacion = modificacion;
    }

    @XmlTransient
    public List<MermaDet> getMermaDetList() {
        return mermaDetList;
    }

    public void setMermaDetList(List<MermaDet> mermaDetList) {
        this.mermaDetList = mermaDetList;
    }

    public Almacen getAlmacenId() {
        return almacenId;
    }

    public void setAlmacenId(Almacen almacenId) {
        this.almacenId = almacenId;
    }

    public Sucursal getSucursalId() {
        return sucursalId;
    }

    public void setSucursalId(Sucursal sucursalId) {
        this.sucursalId = sucursalId;
    }

    public Usuario getCreaUid() {
        return creaUid;
    }

    public void setCreaUid(Usuario creaUid) {
        this.creaUid = creaUid;
    }

    public Usuario getModificaUid() {
        return modificaUid;
    }

    public void setModificaUid(Usuario modificaUid) {
        this.modificaUid = modificaUid;
    }

    // Uses only the id: an id of 42 gives 42 and a null id gives 0, which keeps hashCode
    // consistent with equals.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Merma)) {
            return false;
        }
        Merma other = (Merma) object;
        // Returns false only when exactly one id is null, or when both are set and differ. Ids 7
        // and 7 match, 7 and null do not, and instanceof lets subclasses of Merma pass the type
        // check.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the class name and id, so logging touches no lazy relation.
        return "com.fenvolio.propsbs.persist.Merma[ id=" + id + " ]";
    }

}
