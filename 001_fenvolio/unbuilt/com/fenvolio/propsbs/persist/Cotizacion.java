/*
 * Maps one row of the cotizacion table to a JPA entity holding a quote's status, due date, note
 * and name. It links to a cliente, a price list, a sucursal, an optional venta and the creating
 * and modifying users, with detail lines and payment plans as lazy collections. Three static
 * finders run inside a unit of work opened by AppConfig.transactionRunner. nextIdBySucursal
 * instead uses the EntityManager its caller passes in. Status values are plain strings written
 * both in the STATUS constants and literally inside the native queries.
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
@Table(name = "cotizacion")
@XmlRootElement
@NamedQueries({ 
    @NamedQuery(name = "Cotizacion.findAll", query = "SELECT c FROM Cotizacion c"),
    @NamedQuery(name = "Cotizacion.findByFechaVence", query = "SELECT c FROM Cotizacion c WHERE c.fechaVence = :fechaVence"),
    @NamedQuery(name = "Cotizacion.findByEstatus", query = "SELECT c FROM Cotizacion c WHERE c.estatus = :estatus"),
    @NamedQuery(name = "Cotizacion.findById", query = "SELECT c FROM Cotizacion c WHERE c.id = :id"),
    @NamedQuery(name = "Cotizacion.findByFecha", query = "SELECT c FROM Cotizacion c WHERE c.fecha = :fecha"),
    @NamedQuery(name = "Cotizacion.findByModificacion", query = "SELECT c FROM Cotizacion c WHERE c.modificacion = :modificacion")
})
@NamedNativeQueries({
    // Selects quotes whose estatus is the literal 'active' for one cliente and one sucursal.
    // Parameters are bound by position: 1 is the cliente id and 2 the sucursal id.
    @NamedNativeQuery(name ="Cotizacion.ntActiveByClienteSucursal", 
        query = " SELECT * "
        + " FROM cotizacion A WHERE A.estatus = 'active'  "
        + " AND A.cliente_id = ?  "
        + " AND A.sucursal_id = ? ",
        resultClass = Cotizacion.class
    ),

    @NamedNativeQuery(name ="Cotizacion.nextIdBySucursal", 
        query = " select count(*) + 1 "
        + " from cotizacion where fecha > current_date  " 
        + " and estatus not in ('operation', 'removed')  " 
        + " and sucursal_id = ?"
    ),

    @NamedNativeQuery(name ="Cotizacion.trById", 
        query = "select *  from cotizacion where id = ? ", 
        resultSetMapping = "CotizacionRS"
    )
})
public class Cotizacion implements Serializable {

    private static final long serialVersionUID = 1L;
    // These same literals appear inside the native queries above ('active', 'operation',
    // 'removed'). Changing a constant's value without changing those queries makes the queries
    // match different rows than the code expects.
    public static final String STATUS_ACTIVE  = "active", STATUS_TAKE = "take", 
        STATUS_CANCELED = "canceled", STATUS_OPERATION = "operation", STATUS_REMOVED = "removed";
    
    // Stored as a DATE column, so any time of day on the Date passed in is dropped when the row is
    // written.
    @Basic(optional = false)
    @Column(name = "fecha_vence")
    @Temporal(TemporalType.DATE)
    private Date fechaVence;
    @Basic(optional = false)
    @Column(name = "estatus")
    private String estatus;
    @Column(name = "observacion")
    private String observacion;
    @SequenceGenerator(name = "cotizacion_seq", sequenceName = "cotizacion_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "cotizacion_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Inverse side of the link owned by PlanPago.cotizacionId. Adding to this list alone writes
    // nothing, because the foreign key comes from the PlanPago side.
    @OneToMany(mappedBy = "cotizacionId", fetch = FetchType.LAZY)
    private List<PlanPago> planPagoList;
    // Also an inverse side, owned by CotizacionDet.cotizacionId. CascadeType.REFRESH makes
    // refreshing the quote reload these lines too. Persist, merge and remove are not cascaded.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "cotizacionId", fetch = FetchType.LAZY)
    private List<CotizacionDet> cotizacionDetList;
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
    // The venta link is optional and stays null until a sale is attached.
    @JoinColumn(name = "venta_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Venta ventaId;
    // nombre is also what toString returns.
    @Column(name = "nombre")
    private String nombre;

    // Runs the native query with the manager that transactionRunner supplies and returns the
    // matches, which is an empty list when none match. Both arguments must be non-null because
    // their ids are read directly.
    static public List findActiveByClienteSucursal(Cliente cliente, Sucursal sucursal) throws AppException {
        return AppConfig.transactionRunner.execute(manager -> {
            Query query = manager.createNamedQuery("Cotizacion.ntActiveByClienteSucursal", Cotizacion.class);
            query.setParameter(1, cliente.getId());
            query.setParameter(2, sucursal.getId());
            List<Cotizacion> list = (List<Cotizacion>) query.getResultList();

            return list;
        });            
    }

    // Uses the caller's EntityManager, so the count runs within the caller's work rather than a
    // new one. The single native result is cast to Long and narrowed to an Integer.
    static public Integer nextIdBySucursal(Sucursal sucursal, EntityManager manager) {
        Query query = manager.createNamedQuery("Cotizacion.nextIdBySucursal");
        query.setParameter(1, sucursal.getId());
        return ((Long) query.getSingleResult()).intValue();
    }  
    
    // Appends whereClause verbatim after "from cotizacion ", so it must be complete SQL for that
    // table, for example "where estatus = 'active'". Rows are mapped straight onto Cotizacion.
    static public List findByWhereClause(String whereClause) throws AppException {
        return AppConfig.transactionRunner.execute(manager -> {
            String query = "  select * "
                + "  from cotizacion "
                + whereClause;

            return manager.createNativeQuery(query, Cotizacion.class).getResultList();
        });
    }    
    
    // Looks the quote up by primary key; JPA's find returns null when no row has that id.
    static public Cotizacion findById(Integer id) throws AppException {
        return AppConfig.transactionRunner.execute(manager -> {
            return manager.find(Cotizacion.class, id);
        });
    }    

    public Cotizacion() {
    }

    public Cotizacion(Integer id) {
        this.id = id;
    }

    // Fills only the id and the two required scalar columns. The required cliente, price list and
    // sucursal links must still be set before persisting.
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

    @XmlTransient
    public List<PlanPago> getPlanPagoList() {
        return planPagoList;
    }

    public void setPlanPagoList(List<PlanPago> planPagoList) {
        this.planPagoList = planPagoList;
    }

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

    // Uses only the id and gives 0 when it is null, consistent with equals.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Returns true when the other object is a Cotizacion with the same id. Two instances that both
    // lack an id also compare equal.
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

    // Returns nombre, which can be null, instead of a class-and-id label.
    @Override
    public String toString() {
        return nombre;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }    
    
    // Returns the first payment plan in list order, or null when the collection is null or empty.
    // On a managed instance, reading the list loads the lazy collection.
    public PlanPago getFirstPlanPago() {
        if (getPlanPagoList() == null || getPlanPagoList().isEmpty()) return null;
        return (PlanPago) getPlanPagoList().get(0);
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
}
