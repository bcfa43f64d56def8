/*
 * Maps a row of the cotizacion table to an entity and bundles the static lookups that read it.
 * Lookups that open their own unit of work pass a callback to TransactionRunner.defaultTemplate,
 * while nextIdForSucursal reuses an EntityManager the caller already holds. The entity reaches its
 * detail lines and payment plans only from the inverse side: both collections are mapped by the
 * children's cotizacionId field, so the child rows hold the foreign key. Status is a free string,
 * and native SQL compares it against the same literals as the STATUS_ constants.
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

/** Cotización de venta. */
@Entity
@Table(name = "cotizacion")
@XmlRootElement
@NamedQueries({
    // The JPQL queries bind named parameters such as :estatus and compare by equality. findByFecha
    // and findByModificacion therefore match only an exact timestamp, while findByFechaVence
    // compares a date-only column.
    @NamedQuery(name = "Cotizacion.findAll", query = "SELECT c FROM Cotizacion c"),
    @NamedQuery(name = "Cotizacion.findByFechaVence", query = "SELECT c FROM Cotizacion c WHERE c.fechaVence = :fechaVence"),
    @NamedQuery(name = "Cotizacion.findByEstatus", query = "SELECT c FROM Cotizacion c WHERE c.estatus = :estatus"),
    @NamedQuery(name = "Cotizacion.findById", query = "SELECT c FROM Cotizacion c WHERE c.id = :id"),
    @NamedQuery(name = "Cotizacion.findByFecha", query = "SELECT c FROM Cotizacion c WHERE c.fecha = :fecha"),
    @NamedQuery(name = "Cotizacion.findByModificacion", query = "SELECT c FROM Cotizacion c WHERE c.modificacion = :modificacion")})
@NamedNativeQueries({
    // Native queries take positional ? parameters, numbered from 1 in the order they appear. They
    // hard-code the literals 'active', 'operation' and 'removed', so renaming a STATUS_ constant
    // would not change what they match. trById builds its result through the result set mapping
    // named CotizacionRS rather than through resultClass.
    @NamedNativeQuery(name = "Cotizacion.ntActiveByClienteSucursal", query = " SELECT *  FROM cotizacion A WHERE A.estatus = 'active'   AND A.cliente_id = ?   AND A.sucursal_id = ? ", resultClass = Cotizacion.class),
    @NamedNativeQuery(name = "Cotizacion.nextIdBySucursal", query = " select count(*) + 1  from cotizacion where fecha > current_date   and estatus not in ('operation', 'removed')   and sucursal_id = ?"),
    @NamedNativeQuery(name = "Cotizacion.trById", query = "select *  from cotizacion where id = ? ", resultSetMapping = "CotizacionRS")
})
public class Cotizacion implements Serializable {
    private static final long serialVersionUID = 1L;

    // These are the values of estatus as written to the column; the entity itself does not check
    // that estatus holds one of them.
    public static final String STATUS_ACTIVE = "active";
    public static final String STATUS_ON_SALE = "on sale";
    public static final String STATUS_CANCELED = "canceled";
    public static final String STATUS_OPERATION = "operation";
    public static final String STATUS_REMOVED = "removed";

    // Stored as a date without time of day, unlike fecha and modificacion, which keep the full
    // timestamp; optional=false means it must be set before insert.
    @Basic(optional = false)
    @Column(name = "fecha_vence")
    @Temporal(TemporalType.DATE)
    private Date fechaVence;

    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;

    @Column(name = "observacion")
    private String observacion;

    // The key is drawn from cotizacion_seq at persist. With allocationSize 1 each insert makes its
    // own sequence call, so no block of values is held in memory.
    @SequenceGenerator(name = "cotizacion_seq", sequenceName = "cotizacion_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "cotizacion_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;

    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;

    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;

    // No cascade is declared, so persisting or removing a Cotizacion does nothing to its PlanPago
    // rows; they are written through their own cotizacionId.
    @OneToMany(mappedBy = "cotizacionId", fetch = FetchType.LAZY)
    private List<PlanPago> planPagoList;

    // Only REFRESH cascades. Refreshing a Cotizacion also reloads its detail lines, but new or
    // deleted CotizacionDet rows must be persisted or removed on their own.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "cotizacionId", fetch = FetchType.LAZY)
    private List<CotizacionDet> cotizacionDetList;

    // Cliente, lista de precio and sucursal are required joins (optional=false), so all three must
    // be set before the row is inserted. Creator, modifier and venta may stay null.
    @JoinColumn(name = "cliente_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Cliente clienteId;

    @JoinColumn(name = "lista_de_precio_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private ListaDePrecio listaDePrecioId;

    @JoinColumn(name = "sucursal_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sucursal sucursalId;

    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;

    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;

    @JoinColumn(name = "venta_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Venta ventaId;

    @Column(name = "nombre")
    private String nombre;

    // Runs the native active-quote query in a unit of work from TransactionRunner.defaultTemplate
    // and returns the raw list of Cotizacion rows for that client and branch. Parameter 1 feeds
    // cliente_id and parameter 2 feeds sucursal_id, so the setParameter calls must follow the ?
    // order in the SQL. Both arguments must be non-null because getId is called on each.
    public static List findActiveByClienteSucursal(Cliente cliente, Sucursal sucursal) throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) em -> {
            Query qry = em.createNamedQuery("Cotizacion.ntActiveByClienteSucursal", Cotizacion.class);
            qry.setParameter(1, cliente.getId());
            qry.setParameter(2, sucursal.getId());
            return qry.getResultList();
        });
    }

    // Counts this branch's quotes dated after the current date whose status is neither operation
    // nor removed, then adds one: with three such rows the result is 4. It runs on the caller's
    // EntityManager and so takes part in that caller's work instead of opening its own. The count
    // arrives as a Long and is narrowed with intValue.
    public static Integer nextIdForSucursal(Sucursal sucursal, EntityManager em) {
        Query qry = em.createNamedQuery("Cotizacion.nextIdBySucursal");
        qry.setParameter(1, sucursal.getId());
        return ((Long) qry.getSingleResult()).intValue();
    }

    public static List findWithClause(String clause) throws DataAccessException {
        return (List) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) em -> em.createNativeQuery("  select *   from cotizacion " + clause + " order by fecha", Cotizacion.class).getResultList());
    }

    // Loads by primary key inside a default-template unit of work; em.find returns null when no
    // row has that id.
    public static Cotizacion findById(Integer id) throws DataAccessException {
        return (Cotizacion) TransactionRunner.defaultTemplate.execute((EntityManagerCallback) em -> em.find(Cotizacion.class, id));
    }

    public Cotizacion() {
    }

    public Cotizacion(Integer id) {
        this.id = id;
    }

    // Fills id plus the two non-null columns fechaVence and estatus. The required associations
    // still need their setters before the entity is persisted.
    public Cotizacion(Integer id, Date fechaVence, String estatus) {
        this.id = id;
        this.fechaVence = fechaVence;
        this.estatus = estatus;
    }

    public Date getFechaVence() {
        return fechaVence;
    }

    public void setFechaVence(Date fechaVence) {
        this.fechaVence = fechaVence;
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

    // Left out of XML binding, so marshalling a Cotizacion does not descend into PlanPago rows,
    // which point back to it through cotizacionId.
    @XmlTransient
    public List<PlanPago> getPlanPagoList() {
        return planPagoList;
    }

    public void setPlanPagoList(List<PlanPago> planPagoList) {
        this.planPagoList = planPagoList;
    }

    // Excluded from XML binding for the same reason, since each CotizacionDet refers back to this
    // quote.
    @XmlTransient
    public List<CotizacionDet> getCotizacionDetList() {
        return cotizacionDetList;
    }

    public void setCotizacionDetList(List<CotizacionDet> cotizacionDetList) {
        this.cotizacionDetList = cotizacionDetList;
    }

    public Cliente getClienteId() {
        return clienteId;
    }

    public void setClienteId(Cliente clienteId) {
        this.clienteId = clienteId;
    }

    public ListaDePrecio getListaDePrecioId() {
        return listaDePrecioId;
    }

    public void setListaDePrecioId(ListaDePrecio listaDePrecioId) {
        this.listaDePrecioId = listaDePrecioId;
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

    public Venta getVentaId() {
        return ventaId;
    }

    public void setVentaId(Venta ventaId) {
        this.ventaId = ventaId;
    }

    @Override
    public int hashCode() {
        // Hash and equality both depend only on id, which keeps them consistent with each other; a
        // null id hashes to 0.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Cotizacion)) {
            return false;
        }
        Cotizacion other = (Cotizacion) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns nombre, so display code shows the quote's name, and the result is null when no
        // name is set.
        return nombre;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public PlanPago getFirstPlanPago() {
        // Returns null for a missing or empty plan list, otherwise the element at index 0. The
        // mapping declares no ordering, so which plan comes first is whatever order the provider
        // loads them in.
        if (getPlanPagoList() == null || getPlanPagoList().isEmpty()) return null;
        return getPlanPagoList().get(0);
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

}
