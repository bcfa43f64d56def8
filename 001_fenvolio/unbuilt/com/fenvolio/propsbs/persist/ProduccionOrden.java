/*
 * Persists production orders in produccion_orden, each tied to a branch (Sucursal), optionally to
 * a Produccion, and to its ProduccionOrdenDet lines. The static finders wrap native queries in
 * AppConfig.transactionRunner, so each lookup runs in its own unit of work. The two number helpers
 * instead take the caller's EntityManager, so the branch lock they take lasts for the caller's
 * transaction. Each helper locks the branch row first and then counts existing orders of one type.
 * The status and type constants must agree with the literals written into the native queries.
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
import javax.persistence.EntityManager;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.LockModeType;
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
@Table(name = "produccion_orden")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "ProduccionOrden.findAll", query = "SELECT p FROM ProduccionOrden p"),
    @NamedQuery(name = "ProduccionOrden.findByObservacion", query = "SELECT p FROM ProduccionOrden p WHERE p.observacion = :observacion"),
    @NamedQuery(name = "ProduccionOrden.findByEstatus", query = "SELECT p FROM ProduccionOrden p WHERE p.estatus = :estatus"),
    @NamedQuery(name = "ProduccionOrden.findByTipo", query = "SELECT p FROM ProduccionOrden p WHERE p.tipo = :tipo"),
    @NamedQuery(name = "ProduccionOrden.findByOrden", query = "SELECT p FROM ProduccionOrden p WHERE p.orden = :orden"),
    @NamedQuery(name = "ProduccionOrden.findById", query = "SELECT p FROM ProduccionOrden p WHERE p.id = :id"),
    @NamedQuery(name = "ProduccionOrden.findByFecha", query = "SELECT p FROM ProduccionOrden p WHERE p.fecha = :fecha"),
    @NamedQuery(name = "ProduccionOrden.findByModificacion", query = "SELECT p FROM ProduccionOrden p WHERE p.modificacion = :modificacion")})

    @NamedNativeQueries({
        // Native queries bind by position: each ? is filled by setParameter(1..n) in the finders
        // below, in the order written here, and list results come newest fecha first. The two
        // counting queries return count(*) + 1 and skip orders whose estatus is 'partial', so
        // partial orders never use up a number; for example, four conditioning orders at a branch,
        // one of them partial, give 3 + 1 = 4.
        @NamedNativeQuery(
            name = "ProduccionOrden.ntByTipoSucursal",
            query = "select * " +
                    " from produccion_orden " +
                    "where tipo = ? " +
                    "  and sucursal_id = ? " +
                    "order by fecha desc",
            resultClass = ProduccionOrden.class),
        @NamedNativeQuery(
            name = "ProduccionOrden.ntEstatusTipoSuc",
            query = "select * " +
                    " from produccion_orden " +
                    "where estatus = ? " +
                    " and tipo = ? " +
                    "  and sucursal_id = ? " +
                    "order by fecha desc ",
            resultClass = ProduccionOrden.class),
        
        @NamedNativeQuery (
            name = "ProduccionOrden.ntNextValConditioningBySuc",
            query = "select count(*) + 1 " +
                    " from produccion_orden " +
                    "where tipo = 'conditioning' " +
                    "  and estatus not in ('partial') " +
                    " and sucursal_id = ? "
        ),
        @NamedNativeQuery (
            name = "ProduccionOrden.ntNextValManufacturingBySuc",
            query = "select count(*) + 1 " +
                    " from produccion_orden " +
                    "where tipo = 'manufacturing' " +
                    "  and estatus not in ('partial') " +
                    " and sucursal_id = ? "
        ),
        @NamedNativeQuery(
            name = "ProduccionOrden.trById",
            query = "select * " +
                    " from produccion_orden " +
                    "where id = ? ",
                    resultSetMapping ="ProduccionOrdenRS"
        )
    })
    
    
public class ProduccionOrden implements Serializable {
       // Values stored in estatus; STATUS_PARTIAL must match the 'partial' literal that the
       // counting queries exclude.
       public final static String STATUS_OPERATION = "operation";
       public final static String STATUS_ACTIVE = "active";
       public final static String STATUS_PARTIAL = "partial";
       public final static String STATUS_PRODUCTION = "production";
       public final static String STATUS_CANCELED = "canceled";
       
       // Values stored in tipo; they must match the 'conditioning' and 'manufacturing' literals
       // written into the counting queries, or those queries stop counting the renamed type.
       public final static String TYPE_MANUFACTURING = "manufacturing";
       public final static String TYPE_CONDITIONING = "conditioning";
              
       // Returns the next conditioning order number for the branch. The PESSIMISTIC_WRITE find
       // locks the branch row before counting, so a second caller for the same branch waits until
       // the first transaction ends. This only holds if em has an active transaction and the new
       // order is inserted before that transaction commits. Example: a branch with five
       // conditioning orders, two of them partial, yields 3 + 1 = 4.
       public static Integer nextConditioningNumber(Sucursal sucursal, EntityManager em) throws AppException {
           em.find(Sucursal.class, sucursal.getId(), LockModeType.PESSIMISTIC_WRITE);
           Query query = em.createNamedQuery("ProduccionOrden.ntNextValConditioningBySuc");
           query.setParameter(1, sucursal.getId());
           
           // The cast expects the driver to return count(*) + 1 as a Long; intValue narrows it to
           // an int.
           return ((Long) query.getSingleResult()).intValue();
       }
       
       // Same lock-then-count steps as nextConditioningNumber, but it counts manufacturing orders,
       // so the two types are numbered independently per branch; a branch with no manufacturing
       // orders gets 1.
       public static Integer nextManufacturingNumber(Sucursal sucursal, EntityManager em) throws AppException {
           em.find(Sucursal.class, sucursal.getId(), LockModeType.PESSIMISTIC_WRITE);
           Query query = em.createNamedQuery("ProduccionOrden.ntNextValManufacturingBySuc");
           query.setParameter(1, sucursal.getId());
           
           return ((Long) query.getSingleResult()).intValue();
       }

       // Returns the orders with one status and type at a branch, newest fecha first, inside a
       // transaction opened by transactionRunner; sucursal must be non-null because its id is read
       // inside the lambda.
       public static List<ProduccionOrden> findByEstatusTipoSucursal(
        final String estatus,
        final String tipo,
        final Sucursal sucursal
       ) throws AppException {
        return AppConfig.transactionRunner.execute((em) -> {
            Query query = em.createNamedQuery("ProduccionOrden.ntEstatusTipoSuc", ProduccionOrden.class);
            // Positions 1, 2 and 3 follow estatus, tipo and sucursal_id in the query text;
            // reordering one side without the other binds the wrong values.
            query.setParameter(1, estatus);
            query.setParameter(2, tipo);
            query.setParameter(3, sucursal.getId());

            return query.getResultList();
        });
    }

       // Works like findByEstatusTipoSucursal without the status filter; the list is raw-typed,
       // but it holds ProduccionOrden rows because the named query declares resultClass.
       public static List findByTipoSucursal(
            final String tipo,
            final Sucursal sucursal) throws AppException {

        return AppConfig.transactionRunner.execute((em) -> {
            Query query = em.createNamedQuery("ProduccionOrden.ntByTipoSucursal");
            query.setParameter(1, tipo);
            query.setParameter(2, sucursal.getId());

            return query.getResultList();
        });
    }
    
    // Loads by primary key in its own transaction; em.find returns null when no row has that id.
    public static ProduccionOrden findById(Integer id) throws AppException {
        return AppConfig.transactionRunner.execute((em) -> {
            return em.find(ProduccionOrden.class, id);
        });    
    }
    
    private static final long serialVersionUID = 1L;
    @Column(name = "observacion")
    private String observacion;
    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;
    @Basic(optional = false)
    @Column(name = "tipo")
    private String tipo;
    // This is a primitive int, so an order built without setting it holds 0.
    @Basic(optional = false)
    @Column(name = "orden")
    private int orden;
    @SequenceGenerator(name = "produccion_orden_seq",  sequenceName = "produccion_orden_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "produccion_orden_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Inverse side of ProduccionOrdenDet.produccionOrdenId: each ProduccionOrdenDet writes the
    // foreign key, so adding to this list alone stores nothing. Only REFRESH cascades, so
    // persisting or removing an order leaves its lines untouched.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "produccionOrdenId", fetch = FetchType.LAZY)
    private List<ProduccionOrdenDet> produccionOrdenDetList;
    @JoinColumn(name = "produccion_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Produccion produccionId;
    // Required (optional = false): an order must have its branch set before it is persisted.
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    public ProduccionOrden() {
    }

    public ProduccionOrden(Integer id) {
        this.id = id;
    }

    public ProduccionOrden(Integer id, String estatus, String tipo, int orden) {
        this.id = id;
        this.estatus = estatus;
        this.tipo = tipo;
        this.orden = orden;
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

    public int getOrden() {
        return orden;
    }

    public void setOrden(int orden) {
        this.orden = orden;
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

    // Excluded from JAXB output, so the XML for an order carries none of its lines.
    @XmlTransient
    public List<ProduccionOrdenDet> getProduccionOrdenDetList() {
        return produccionOrdenDetList;
    }

    public void setProduccionOrdenDetList(List<ProduccionOrdenDet> produccionOrdenDetList) {
        this.produccionOrdenDetList = produccionOrdenDetList;
    }

    public Produccion getProduccionId() {
        return produccionId;
    }

    public void setProduccionId(Produccion produccionId) {
        this.produccionId = produccionId;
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

    // The hash is the id's hash, or 0 while id is null, so it changes when an id is first
    // assigned.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ProduccionOrden)) {
            return false;
        }
        ProduccionOrden other = (ProduccionOrden) object;
        // Only the ids decide equality: two instances with null ids are equal, a null id never
        // equals a set one, and all other fields are ignored.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Renders the id and the order number, for example "id=7, # 12".
        return "id=" + id + ", # " + orden ;
    }
    
}
