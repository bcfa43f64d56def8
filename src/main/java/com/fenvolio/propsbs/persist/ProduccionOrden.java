/*
 * Maps a production order row of produccion_orden to a JPA entity. The entity links to its branch,
 * its production, the creating and modifying users, and its detail lines. Static helpers reach the
 * table through named native queries: two list a branch's orders by type, optionally by status,
 * newest first; one loads an order by primary key; two compute the next order number per branch
 * and type. The next-number helpers use the caller's EntityManager and take a pessimistic lock, so
 * an active transaction on that EntityManager is required. The other helpers pass a lambda to
 * TransactionRunner.defaultTemplate, which supplies the EntityManager and returns the lambda's
 * result.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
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
import jakarta.persistence.LockModeType;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedNativeQueries;
import jakarta.persistence.NamedNativeQuery;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Query;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "produccion_orden")
@XmlRootElement

@NamedQueries({
    // Each JPQL lookup binds one named parameter and matches by equality. None of the static
    // helpers in this class runs them.
    @NamedQuery(name = "ProduccionOrden.findAll", query = "SELECT p FROM ProduccionOrden p")
    , @NamedQuery(name = "ProduccionOrden.findByObservacion", query = "SELECT p FROM ProduccionOrden p WHERE p.observacion = :observacion")
    , @NamedQuery(name = "ProduccionOrden.findByEstatus", query = "SELECT p FROM ProduccionOrden p WHERE p.estatus = :estatus")
    , @NamedQuery(name = "ProduccionOrden.findByTipo", query = "SELECT p FROM ProduccionOrden p WHERE p.tipo = :tipo")
    , @NamedQuery(name = "ProduccionOrden.findByOrden", query = "SELECT p FROM ProduccionOrden p WHERE p.orden = :orden")
    , @NamedQuery(name = "ProduccionOrden.findById", query = "SELECT p FROM ProduccionOrden p WHERE p.id = :id")
    , @NamedQuery(name = "ProduccionOrden.findByFecha", query = "SELECT p FROM ProduccionOrden p WHERE p.fecha = :fecha")
    , @NamedQuery(name = "ProduccionOrden.findByModificacion", query = "SELECT p FROM ProduccionOrden p WHERE p.modificacion = :modificacion")})

@NamedNativeQueries({
    // Native queries take positional ? parameters, bound by index in the order they appear in the
    // SQL. The two count queries have no result class, so they return a scalar. They hard-code
    // 'conditioning', 'manufacturing' and 'partial' as text, so changing TYPE_CONDITIONING,
    // TYPE_MANUFACTURING or STATUS_PARTIAL does not change what these queries match.
    @NamedNativeQuery(name = "ProduccionOrden.ntByTipoSucursal", query = "select *  from produccion_orden where tipo = ?   and sucursal_id = ? order by fecha desc", resultClass = ProduccionOrden.class),
    @NamedNativeQuery(name = "ProduccionOrden.ntEstatusTipoSuc", query = "select *  from produccion_orden where estatus = ?  and tipo = ?   and sucursal_id = ? order by fecha desc ", resultClass = ProduccionOrden.class),
    @NamedNativeQuery(name = "ProduccionOrden.ntNextValConditioningBySuc", query = "select count(*) + 1  from produccion_orden where tipo = 'conditioning'   and estatus not in ('partial')  and sucursal_id = ? "),
    @NamedNativeQuery(name = "ProduccionOrden.ntNextValManufacturingBySuc", query = "select count(*) + 1  from produccion_orden where tipo = 'manufacturing'   and estatus not in ('partial')  and sucursal_id = ? "),
    @NamedNativeQuery(name = "ProduccionOrden.trById", query = "select *  from produccion_orden where id = ? ", resultSetMapping = "ProduccionOrdenRS")
})
public class ProduccionOrden implements Serializable {

    private static final long serialVersionUID = 1L;
    // These spellings are stored as plain text in the estatus and tipo columns. Nothing in the
    // entity limits those fields to these values, so callers must pass the constants exactly for
    // the native filters to find the rows.
    public static final String STATUS_OPERATION = "operation";
    public static final String STATUS_ACTIVE = "active";
    public static final String STATUS_PARTIAL = "partial";
    public static final String STATUS_PRODUCTION = "production";
    public static final String STATUS_CANCELED = "canceled";
    public static final String TYPE_MANUFACTURING = "manufacturing";
    public static final String TYPE_CONDITIONING = "conditioning";

    // Next order number: count of the branch's non-partial orders of this type, plus one
    public static Integer findNextValConditioning(Sucursal o, EntityManager em) throws DataAccessException {
        // The caller's EntityManager is used so that the count sees the same transaction as the
        // insert that will use the number. Orders in status "partial" are left out, so for a
        // branch holding 4 conditioning orders, one of them partial, the next number is 3 + 1 = 4.
        // The branch row is locked first, so two terminals of the branch do not get the same number.
        em.find(Sucursal.class, o.getId(), LockModeType.PESSIMISTIC_WRITE);
        Query q = em.createNamedQuery("ProduccionOrden.ntNextValConditioningBySuc");
        q.setParameter(1, o.getId());
        // The driver's count(*) + 1 is cast to Long and then narrowed with intValue. A branch with
        // no matching orders yields 1.
        return ((Long) q.getSingleResult()).intValue();
    }

    // Counts only manufacturing orders, so each type keeps its own numbering per branch. For
    // example, a branch with 2 non-partial conditioning orders and 5 non-partial manufacturing
    // orders gets 3 from findNextValConditioning and 6 here. The branch row is locked before
    // counting, as in the conditioning variant, and o must already have an id.
    public static Integer findNextValManufacturing(Sucursal o, EntityManager em) throws DataAccessException {
        em.find(Sucursal.class, o.getId(), LockModeType.PESSIMISTIC_WRITE);
        Query q = em.createNamedQuery("ProduccionOrden.ntNextValManufacturingBySuc");
        q.setParameter(1, o.getId());
        return ((Long) q.getSingleResult()).intValue();
    }

    // Binds status, type and branch id as parameters 1, 2 and 3, matching their order in the SQL.
    // Rows come back newest fecha first, and an empty list means no match. A null o throws
    // NullPointerException at o.getId() before the query runs.
    public static List<ProduccionOrden> findByEstatusTipoSucursal(String status, String type, Sucursal o) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute(em -> {
            Query q = em.createNamedQuery("ProduccionOrden.ntEstatusTipoSuc", ProduccionOrden.class);
            q.setParameter(1, status);
            q.setParameter(2, type);
            q.setParameter(3, o.getId());
            return q.getResultList();
        });
    }

    // Same as findByEstatusTipoSucursal without the status filter. The query is created without a
    // class argument, but the named native query declares resultClass ProduccionOrden. The raw
    // List therefore holds ProduccionOrden instances ordered by fecha descending.
    public static List findByTipoSucursal(String tipo, Sucursal s) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute(em -> {
            Query q = em.createNamedQuery("ProduccionOrden.ntByTipoSucursal");
            q.setParameter(1, tipo);
            q.setParameter(2, s.getId());
            return q.getResultList();
        });
    }

    // Loads by primary key through em.find, which returns null when no row has that id. The lazy
    // associations of the result are not fetched by this call.
    public static ProduccionOrden findById(Integer id) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute(em -> em.find(ProduccionOrden.class, id));
    }


    @Column(name = "observacion")
    private String observacion;
    // Declared non-optional, like tipo and orden below, so it must be set before the order is
    // persisted.
    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;
    @Basic(optional = false)
    @Column(name = "tipo")
    private String tipo;
    // Primitive int, so an order that was never set holds 0 rather than null. The findNextVal
    // helpers produce count-plus-one candidates per branch and type.
    @Basic(optional = false)
    @Column(name = "orden")
    private int orden;
    // With allocationSize 1 the provider draws one value from produccion_orden_seq per insert
    // rather than reserving a block. Generated ids therefore follow the database sequence one for
    // one.
    @SequenceGenerator(name = "produccion_orden_seq", sequenceName = "produccion_orden_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "produccion_orden_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Inverse side of ProduccionOrdenDet.produccionOrdenId. The foreign key is written from the
    // detail lines, so adding a line to this list alone stores nothing. Only REFRESH cascades, so
    // persisting or removing an order leaves its lines untouched.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "produccionOrdenId", fetch = FetchType.LAZY)
    private List<ProduccionOrdenDet> produccionOrdenDetList;
    @JoinColumn(name = "produccion_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Produccion produccionId;
    // Required branch link. Its sucursal_id column is the branch filter of every native query
    // above.
    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;
    // Optional user links, creaUid for the creating user and modificaUid for the modifying user.
    // Both are loaded lazily.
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

    // @XmlTransient keeps the line list out of XML output. Marshalling an order therefore neither
    // reads the lazy collection nor walks into lines that point back at the order.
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

    @Override
    public int hashCode() {
        // The hash is built from id alone, in line with equals. An order without an id hashes to
        // 0, and its hash changes once the sequence assigns an id on persist.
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
        // Returns false for different ids, or when exactly one side has a null id. Two instances
        // that both lack an id compare equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Produces, for example, "id=7, # 12" for id 7 and orden 12.
        return "id=" + id + ", # " + orden;
    }

}
