/*
 * Maps rows of inventario_revision: a header with estatus, tipo, optional faltante and
 * observacion, tied to one sucursal and one almacen, with an id-ordered list of
 * InventarioRevisionDet rows. Two static finders run through TransactionRunner.defaultTemplate.
 * One lists a sucursal's revisions still in save or active status; the other loads one revision by
 * primary key. Status strings live in constants whose values match the literals in the native
 * query. Equality and hashing go by id alone.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.Basic;
import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EntityManager;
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
import jakarta.persistence.OrderBy;
import jakarta.persistence.Query;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "inventario_revision")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "InventarioRevision.findAll", query = "SELECT i FROM InventarioRevision i"),
    @NamedQuery(name = "InventarioRevision.findByFaltante", query = "SELECT i FROM InventarioRevision i WHERE i.faltante = :faltante"),
    @NamedQuery(name = "InventarioRevision.findByObservacion", query = "SELECT i FROM InventarioRevision i WHERE i.observacion = :observacion"),
    @NamedQuery(name = "InventarioRevision.findByEstatus", query = "SELECT i FROM InventarioRevision i WHERE i.estatus = :estatus"),
    @NamedQuery(name = "InventarioRevision.findByTipo", query = "SELECT i FROM InventarioRevision i WHERE i.tipo = :tipo"),
    @NamedQuery(name = "InventarioRevision.findById", query = "SELECT i FROM InventarioRevision i WHERE i.id = :id"),
    @NamedQuery(name = "InventarioRevision.findByFecha", query = "SELECT i FROM InventarioRevision i WHERE i.fecha = :fecha"),
    @NamedQuery(name = "InventarioRevision.findByModificacion", query = "SELECT i FROM InventarioRevision i WHERE i.modificacion = :modificacion")})
@NamedNativeQueries(
    {
        // Matches estatus save or active, the values of STATUS_SAVE and STATUS_ACTIVE, so finish
        // and removed revisions are left out. Results come in id order.
        @NamedNativeQuery(
            name = "InventarioRevision.ntSaveBySucursal"
            , query = "" +
            "  select * " +
            "  from inventario_revision " +
            " where estatus in ('save', 'active') " +
            "   and sucursal_id = ? " +
            " order by id"
            , resultClass = InventarioRevision.class
        ),
        @NamedNativeQuery(
            name = "InventarioRevision.trById"
            , query = "" +
            "select * " +
            " from inventario_revision " +
            "where id = ? "
            , resultSetMapping = "InventarioRevisionRS"
        )
    }
)
public class InventarioRevision implements Serializable {
    private static final long serialVersionUID = 1L;

    // Returns a raw List of InventarioRevision, empty when the sucursal has none open. Positional
    // parameter 1 is the sucursal id, so the sucursal must already be persisted.
    public static List findActiveBySucursal(Sucursal sucursal) throws DataAccessException {
        return (List<InventarioRevision>) TransactionRunner.defaultTemplate.execute(
           (EntityManagerCallback) (EntityManager em) -> {
            Query query = em.createNamedQuery("InventarioRevision.ntSaveBySucursal");
            query.setParameter(1, sucursal.getId());
            return query.getResultList();
        });
    }

    // em.find looks up by primary key and returns null when no row has this id. A null id makes
    // em.find throw IllegalArgumentException.
    public static InventarioRevision findById(Integer id) throws DataAccessException {
        return (InventarioRevision) TransactionRunner.defaultTemplate.execute(
                (EntityManagerCallback) (EntityManager em) -> {
            return em.find(InventarioRevision.class, id);
        });
    }

    // These strings are what gets stored in estatus. Changing one requires changing the literals
    // in ntSaveBySucursal too.
    static final public String STATUS_ACTIVE = "active";
    static final public String STATUS_FINISH = "finish";
    static final public String STATUS_SAVE = "save";
    static final public String STATUS_REMOVED = "removed";

    @Column(name = "faltante")
    private BigDecimal faltante;
    @Column(name = "observacion")
    private String observacion;
    // estatus and tipo are required on insert. The three-argument constructor sets both along with
    // the id.
    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;
    @Basic(optional = false)
    @Column(name = "tipo")
    private String tipo;
    // Each persisted revision draws one value from inventario_revision_seq, with no ids
    // preallocated.
    @SequenceGenerator(name = "inventario_revision_seq", sequenceName = "inventario_revision_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "inventario_revision_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Both sucursal and almacen are required links. findActiveBySucursal filters on the sucursal
    // column.
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    @JoinColumn(name = "responsable_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario responsableUid;
    @JoinColumn(name = "almacen_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Almacen almacenId;
    // Inverse side of the relation: rows are owned by InventarioRevisionDet.inventarioRevisionId,
    // so adding to this list alone writes nothing. Only REFRESH cascades, so persisting or
    // removing the header does not persist or remove its details. The list loads lazily and is
    // sorted by detail id.
    @OrderBy("id")
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "inventarioRevisionId", fetch = FetchType.LAZY)
    private List<InventarioRevisionDet> inventarioRevisionDetList;

    public InventarioRevision() {
    }

    public InventarioRevision(Integer id) {
        this.id = id;
    }

    public InventarioRevision(Integer id, String estatus, String tipo) {
        this.id = id;
        this.estatus = estatus;
        this.tipo = tipo;
    }

    public BigDecimal getFaltante() {
        return faltante;
    }

    public void setFaltante(BigDecimal faltante) {
        this.faltante = faltante;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public String getEstatus() {
        return estatus;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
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

    // XmlTransient leaves the detail list out of XML binding, so serializing a revision does not
    // walk into its details.
    @XmlTransient
    public List<InventarioRevisionDet> getInventarioRevisionDetList() {
        return inventarioRevisionDetList;
    }

    public void setInventarioRevisionDetList(List<InventarioRevisionDet> inventarioRevisionDetList) {
        this.inventarioRevisionDetList = inventarioRevisionDetList;
    }

    @Override
    public int hashCode() {
        // Hash is the id's hash, or 0 until the sequence assigns an id.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof InventarioRevision)) {
            return false;
        }
        InventarioRevision other = (InventarioRevision) object;
        // Instances with null ids compare equal to each other; otherwise ids must match.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the fully qualified class name with the id, which shows "null" before the
        // revision is persisted.
        return "com.fenvolio.propsbs.persist.InventarioRevision[ id=" + id + " ]";
    }

    public Usuario getResponsableUid() {
        return responsableUid;
    }

    public void setResponsableUid(Usuario responsableUid) {
        this.responsableUid = responsableUid;
    }

    public Almacen getAlmacenId() {
        return almacenId;
    }

    public void setAlmacenId(Almacen almacenId) {
        this.almacenId = almacenId;
    }
    
}
