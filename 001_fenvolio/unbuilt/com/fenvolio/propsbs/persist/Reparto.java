/*
 * Maps a row of the reparto table to a JPA entity and offers two static lookups that run inside
 * AppConfig.transactionRunner, which hands each lambda an EntityManager. A Reparto holds a tipo
 * and an estatus taken from the string constants below, creation and modification timestamps, a
 * required Ruta and Sucursal, optional creating and modifying Usuario references, and a lazily
 * loaded list of RepartoDet rows that point back to it through their repartoId field. equals and
 * hashCode use only the generated id, so any two instances holding the same id count as the same
 * Reparto.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Query;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "reparto")
@XmlRootElement
@NamedQueries({
    // Each JPQL query binds one named parameter that has the same name as the field it filters on,
    // so a caller must set, for example, :estatus before running Reparto.findByEstatus.
    @NamedQuery(name = "Reparto.findAll", query = "SELECT r FROM Reparto r"),
    @NamedQuery(name = "Reparto.findByTipo", query = "SELECT r FROM Reparto r WHERE r.tipo = :tipo"),
    @NamedQuery(name = "Reparto.findByEstatus", query = "SELECT r FROM Reparto r WHERE r.estatus = :estatus"),
    @NamedQuery(name = "Reparto.findById", query = "SELECT r FROM Reparto r WHERE r.id = :id"),
    @NamedQuery(name = "Reparto.findByFecha", query = "SELECT r FROM Reparto r WHERE r.fecha = :fecha"),
    @NamedQuery(name = "Reparto.findByModificacion", query = "SELECT r FROM Reparto r WHERE r.modificacion = :modificacion")})
@NamedNativeQueries({
// The native query takes positional parameters: 1 is the estatus text and 2 is the sucursal_id.
// listActiveBySucursal sets them in that order, and resultClass turns each row into a Reparto.
@NamedNativeQuery(name = "Reparto.ntByStatusSucursal", 
                    query = "  select *   from reparto  where estatus = ?    and sucursal_id = ? ", 
                    resultClass = Reparto.class),
@NamedNativeQuery(name = "Reparto.trById",
                    query = "select *  from reparto where id = ? ",
                    resultSetMapping = "RepartoRS")
})
public class Reparto implements Serializable {
    private static final long serialVersionUID = 1L;

    // These literals are compared as raw text against the estatus column in SQL, so changing a
    // value changes which stored rows match, for example in listActiveBySucursal.
    public final static String STATUS_ACTIVE = "active";
    public final static String STATUS_OPERATION = "operation";
    public final static String STATUS_FINISH = "finish";
    public final static String STATUS_CANCELED = "canceled";
    // Values meant for the tipo column. Nothing in this class checks that tipo holds one of them.
    public final static String TYPE_SHIPPING = "shipping";
    public final static String TYPE_RECEIVING = "receiving";
    
    @Column(name = "tipo")
    private String tipo;
    @Column(name = "estatus")
    private String estatus;
    // The persistence provider fills the primary key on persist. It stays null on a new instance
    // until then, and equals and hashCode depend on that.
    @SequenceGenerator(name = "reparto_seq", sequenceName = "reparto_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "reparto_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Nothing in this class sets fecha or modificacion, so callers must set them before saving.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Inverse side of RepartoDet.repartoId. The list loads on first access, and REFRESH is the
    // only operation cascaded, so persisting or removing a Reparto leaves its detail rows
    // untouched.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "repartoId", fetch = FetchType.LAZY)
    private List<RepartoDet> repartoDetList;
    // optional = false makes Ruta and Sucursal required, so a Reparto saved without them fails.
    @JoinColumn(name = "ruta_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Ruta rutaId;
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    
    // Returns a raw List of Reparto with estatus "active" for the given branch, or an empty list
    // when none match. sucursal must be non-null because its id is read inside the lambda.
    public static List listActiveBySucursal(Sucursal sucursal) throws AppException{
        return (List)AppConfig.transactionRunner.execute(em->{
            Query query = em.createNamedQuery("Reparto.ntByStatusSucursal");
            
            query.setParameter(1, STATUS_ACTIVE);  
            query.setParameter(2, sucursal.getId());
            
            return query.getResultList();
        });
    }
    
    // Returns null when no row has this id. Under the JPA rules em.find rejects a null id with
    // IllegalArgumentException.
    public static Reparto findById(Integer id) throws AppException{
        return (Reparto)AppConfig.transactionRunner.execute(em->{
            return (Reparto)em.find(Reparto.class, id);
        });
    }
    
    
    
    public Reparto() {
    }

    // Builds a Reparto that carries only its key, which is enough for equals, hashCode and use as
    // a reference.
    public Reparto(Integer id) {
        this.id = id;
    }

    public String getEstatus() {
        return estatus;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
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

    // Keeps the detail list out of JAXB XML output, so marshalling a Reparto does not walk into
    // its RepartoDet rows, each of which points back to it.
    @XmlTransient
    public List<RepartoDet> getRepartoDetList() {
        return repartoDetList;
    }

    public void setRepartoDetList(List<RepartoDet> repartoDetList) {
        this.repartoDetList = repartoDetList;
    }

    public Ruta getRutaId() {
        return rutaId;
    }

    public void setRutaId(Ruta rutaId) {
        this.rutaId = rutaId;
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

    // The hash is the id's hash, or 0 while id is null. For example, id 7 gives 7.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Reparto)) {
            return false;
        }
        Reparto other = (Reparto) object;
        // Two instances with null ids pass this test and compare equal. Instances with ids 3 and 3
        // are equal, and ids 3 and 4 are not.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the id, so printing the entity never touches its lazy relations.
        return "com.fenvolio.propsbs.persist.Reparto[ id=" + id + " ]";
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }
    
}
