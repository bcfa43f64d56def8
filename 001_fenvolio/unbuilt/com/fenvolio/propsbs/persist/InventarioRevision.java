/*
 * Maps the inventario_revision table: an inventory count for one branch and one warehouse, with a
 * status, a type, a manual-adjustment flag and its ordered detail lines. Status and type are plain
 * strings matching the constants declared here. The native query ntSaveBySucursal hard-codes the
 * save and active values. Both static finders run inside AppConfig.transactionRunner, which
 * supplies the EntityManager, so callers need no persistence context of their own. Equality and
 * hashing depend only on the id.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.math.BigDecimal;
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
import javax.persistence.OrderBy;
import javax.persistence.Query;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "inventario_revision")
@XmlRootElement
@NamedQueries({
    // Each JPQL query filters one field by equality with a named parameter, while the native
    // queries below use positional ones.
    @NamedQuery(name = "InventarioRevision.findAll", query = "SELECT i FROM InventarioRevision i"),
    @NamedQuery(name = "InventarioRevision.findByFaltante", query = "SELECT i FROM InventarioRevision i WHERE i.faltante = :faltante"),
    @NamedQuery(name = "InventarioRevision.findByObservacion", query = "SELECT i FROM InventarioRevision i WHERE i.observacion = :observacion"),
    @NamedQuery(name = "InventarioRevision.findByEstatus", query = "SELECT i FROM InventarioRevision i WHERE i.estatus = :estatus"),
    @NamedQuery(name = "InventarioRevision.findByTipo", query = "SELECT i FROM InventarioRevision i WHERE i.tipo = :tipo"),
    @NamedQuery(name = "InventarioRevision.findById", query = "SELECT i FROM InventarioRevision i WHERE i.id = :id"),
    @NamedQuery(name = "InventarioRevision.findByFecha", query = "SELECT i FROM InventarioRevision i WHERE i.fecha = :fecha"),
    @NamedQuery(name = "InventarioRevision.findByModificacion", query = "SELECT i FROM InventarioRevision i WHERE i.modificacion = :modificacion")})
@NamedNativeQueries({
    // The status filter uses the literal texts save and active, so changing STATUS_SAVE or
    // STATUS_ACTIVE would not change what this query returns. Parameter 1 is the manual flag and
    // parameter 2 the branch id, and results come in id order. trById maps its row through the
    // result-set mapping named InventarioRevisionRS.
    @NamedNativeQuery(name = "InventarioRevision.ntSaveBySucursal",
            query = "  select *"
                    + "   from inventario_revision"
                    + "  where estatus in ('save', 'active')"
                    + "    and ajuste_manual = ?"
                    + "    and sucursal_id = ?"
                    + "  order by id",
            resultClass = InventarioRevision.class),
    @NamedNativeQuery(name = "InventarioRevision.trById",
            query = "select *"
                    + "  from inventario_revision"
                    + " where id = ? ",
            resultSetMapping = "InventarioRevisionRS")
})
public class InventarioRevision implements Serializable {

    private static final long serialVersionUID = 1L;
    // Status values stored in estatus; only save and active rows are picked up by
    // findSaveBySucursal.
    public static final String STATUS_ACTIVE = "active";
    public static final String STATUS_FINISH = "finish";
    public static final String STATUS_SAVE = "save";
    public static final String STATUS_REMOVED = "removed";
    // Values stored in tipo, which is required on every row.
    public static final String TYPE_LOCATION = "location";
    public static final String TYPE_CATEGORY = "category";
    public static final String TYPE_PARTIAL = "partial";
    public static final String TYPE_GLOBAL = "global";

    // Returns a raw List of InventarioRevision entities for one branch whose status is save or
    // active and whose ajuste_manual equals isManual. A row with a null ajuste_manual never
    // matches, because an SQL equality against null is not true. An empty list means none was
    // found.
    public static List findSaveBySucursal(boolean isManual, Sucursal sucursal) throws AppException {
        return AppConfig.transactionRunner.execute(em -> {
            Query query = em.createNamedQuery("InventarioRevision.ntSaveBySucursal");
            query.setParameter(1, isManual);
            query.setParameter(2, sucursal.getId());
            return query.getResultList();
        });
    }

    // Loads a revision by primary key in its own unit of work. EntityManager.find returns null
    // when no row has that id and throws IllegalArgumentException for a null id.
    public static InventarioRevision findById(Integer id) throws AppException {
        return AppConfig.transactionRunner.execute(em -> {
            return em.find(InventarioRevision.class, id);
        });
    }
    // Nullable decimal, unlike estatus and tipo, which are required.
    @Column(name = "faltante")
    private BigDecimal faltante;
    @Column(name = "observacion")
    private String observacion;
    // Required; findSaveBySucursal compares it against the save and active values.
    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;
    @Basic(optional = false)
    @Column(name = "tipo")
    private String tipo;
    // Primary key assigned by the provider at persist time through the generator named
    // inventario_revision_seq, and the only field read by hashCode, equals and toString.
    @SequenceGenerator(name = "inventario_revision_seq", sequenceName = "inventario_revision_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "inventario_revision_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Boxed so it can be null, and a null flag makes the revision invisible to findSaveBySucursal
    // whichever argument is passed.
    @Column(name = "ajuste_manual")
    private Boolean ajusteManual;
    // Required branch link, fetched lazily; its column is the one findSaveBySucursal filters on.
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // A third optional user link besides the creator and the modifier.
    @JoinColumn(name = "responsable_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario responsableUid;
    // Required warehouse link, fetched lazily.
    @JoinColumn(name = "almacen_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Almacen almacenId;
    // Detail lines owned on the InventarioRevisionDet side through its inventarioRevisionId field,
    // returned in id order when loaded. Only refresh cascades, so persisting or removing a
    // revision leaves its lines untouched.
    @OrderBy(value = "id")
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

    public Sucursal getSucursal() {
        return sucursalId;
    }

    public void setSucursal(Sucursal sucursalId) {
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

    // Excluded from XML binding, so the XML output of a revision omits its lines.
    @XmlTransient
    public List<InventarioRevisionDet> getInventarioRevisionDetList() {
        return inventarioRevisionDetList;
    }

    public void setInventarioRevisionDetList(List<InventarioRevisionDet> inventarioRevisionDetList) {
        this.inventarioRevisionDetList = inventarioRevisionDetList;
    }

    @Override
    public int hashCode() {
        // The hash is the id's hash, or 0 while the id is null, so it changes once an id is
        // assigned.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof InventarioRevision)) {
            return false;
        }
        InventarioRevision other = (InventarioRevision) object;
        // Two revisions without ids compare equal; otherwise equality needs matching ids, whatever
        // the other fields hold.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // For id 7 this prints com.fenvolio.propsbs.persist.InventarioRevision[ id=7 ]; a null id
        // prints id=null instead of failing.
        return "com.fenvolio.propsbs.persist.InventarioRevision[ id=" + id + " ]";
    }

    public Usuario getResponsableUid() {
        return responsableUid;
    }

    public void setResponsableUid(Usuario responsableUid) {
        this.responsableUid = responsableUid;
    }

    // Returns the Almacen entity held in the field named almacenId, not its key.
    public Almacen getAlmacen() {
        return almacenId;
    }

    public void setAlmacen(Almacen almacenId) {
        this.almacenId = almacenId;
    }

    /**
     * @return the ajusteManual
     */
    public Boolean getAjusteManual() {
        return ajusteManual;
    }

    /**
     * @param ajusteManual the ajusteManual to set
     */
    public void setAjusteManual(Boolean ajusteManual) {
        this.ajusteManual = ajusteManual;
    }

}
