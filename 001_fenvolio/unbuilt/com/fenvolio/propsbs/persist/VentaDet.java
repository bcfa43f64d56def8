/*
 * Maps one line of a sale to the venta_det table and serves it both as a JPA entity and as a
 * ChargeLine for pricing code. Static helpers run the named queries declared on the class. Some of
 * them take the caller's EntityManager, and others open their own unit of work through
 * AppConfig.transactionRunner and return the lambda's result from it. Quantities, prices, tax
 * percentages and the discount are BigDecimal columns, and the product, sale, origin warehouse and
 * user links are lazy many-to-one references. Net quantity and subtotal are computed on demand
 * from stored fields, while the importe lives only in memory.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.pricing.charge.ChargeLine;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.math.BigDecimal;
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
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * The native queries below take positional ? parameters. ntPercentsInMonthBySucursal takes a
 * timestamp and then a sucursal id. It returns each distinct porc_iva and porc_ieps pair from
 * lines of active, unbilled sales in the counted, credit or separate conditions whose date falls
 * in the same calendar month as the timestamp. A timestamp on the 17th therefore matches sales
 * from the 1st through the month's last day. The tr* queries return rows through the VentaDetRS
 * result mapping.
 */
@Entity
@Table(name = "venta_det")
@XmlRootElement
@NamedQueries({
    // JPQL queries bind named parameters to entity fields. findByVentaId compares the ventaId
    // association, so its parameter must be a Venta instance, not an integer id.
    @NamedQuery(name = "VentaDet.findAll", query = "SELECT v FROM VentaDet v"),
    @NamedQuery(name = "VentaDet.findByCantidad", query = "SELECT v FROM VentaDet v WHERE v.cantidad = :cantidad"),
    @NamedQuery(name = "VentaDet.findByPrecioUnit", query = "SELECT v FROM VentaDet v WHERE v.precioUnit = :precioUnit"),
    @NamedQuery(name = "VentaDet.findByPrecioCosto", query = "SELECT v FROM VentaDet v WHERE v.precioCosto = :precioCosto"),
    @NamedQuery(name = "VentaDet.findByObservacion", query = "SELECT v FROM VentaDet v WHERE v.observacion = :observacion"),
    @NamedQuery(name = "VentaDet.findByPorcIva", query = "SELECT v FROM VentaDet v WHERE v.porcIva = :porcIva"),
    @NamedQuery(name = "VentaDet.findByPorcIeps", query = "SELECT v FROM VentaDet v WHERE v.porcIeps = :porcIeps"),
    @NamedQuery(name = "VentaDet.findByCantidadDevuelta", query = "SELECT v FROM VentaDet v WHERE v.cantidadDevuelta = :cantidadDevuelta"),
    @NamedQuery(name = "VentaDet.findByDescuentoUnit", query = "SELECT v FROM VentaDet v WHERE v.descuentoUnit = :descuentoUnit"),
    @NamedQuery(name = "VentaDet.findByPrecioBase", query = "SELECT v FROM VentaDet v WHERE v.precioBase = :precioBase"),
    @NamedQuery(name = "VentaDet.findByTara", query = "SELECT v FROM VentaDet v WHERE v.tara = :tara"),
    @NamedQuery(name = "VentaDet.findByPrecioManual", query = "SELECT v FROM VentaDet v WHERE v.precioManual = :precioManual"),
    @NamedQuery(name = "VentaDet.findById", query = "SELECT v FROM VentaDet v WHERE v.id = :id"),
    @NamedQuery(name = "VentaDet.findByFecha", query = "SELECT v FROM VentaDet v WHERE v.fecha = :fecha"),
    @NamedQuery(name = "VentaDet.findByModificacion", query = "SELECT v FROM VentaDet v WHERE v.modificacion = :modificacion"),
    @NamedQuery(name = "VentaDet.findByVentaId", query = " SELECT v  FROM VentaDet v WHERE v.ventaId= :ventaId")})
@NamedNativeQueries(
    value = {
        @NamedNativeQuery(name = "VentaDet.ntPercentsInMonthBySucursal", query = " select B.porc_iva, B.porc_ieps\n" +
" from venta A join venta_det B \n" +
"                on B.venta_id = A.id \n" +
" where date_trunc('month',A.fecha) = date_trunc('month', ?::timestamp) \n" +
"    and A.estatus = 'active'" +
"    and A.condicion in ('counted', 'credit', 'separate') \n" +
"   and A.facturada = false \n" +
"   and A.sucursal_id = ? \n" +
" group by 1, 2"),        
        @NamedNativeQuery(name = "VentaDet.ntHasOperationByProducto", query = "  select 1\n" +
"  from venta_det A join venta B\n" +
"                     on B.id = A.venta_id\n" +
" where A.producto_id = ?\n" +
" limit 1"),
        @NamedNativeQuery(name = "VentaDet.trById", query = "select *  from venta_det where id = ? ", resultSetMapping = "VentaDetRS"),
        @NamedNativeQuery(name = "VentaDet.trByVentaId", query = "select *  from venta_det where venta_id = ? ", resultSetMapping = "VentaDetRS")})
public class VentaDet implements ChargeLine, Serializable {
    private static final long serialVersionUID = 1L;
    // Required column that getCantidadNeta and getSubTotal dereference directly, so a line still
    // holding null here throws NullPointerException in both.
    @Basic(optional = false)
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    @Basic(optional = false)
    @Column(name = "precio_unit")
    private BigDecimal precioUnit;
    @Basic(optional = false)
    @Column(name = "precio_costo")
    private BigDecimal precioCosto;
    @Column(name = "observacion")
    private String observacion;
    @Basic(optional = false)
    @Column(name = "porc_iva")
    private BigDecimal porcIva;
    @Basic(optional = false)
    @Column(name = "porc_ieps")
    private BigDecimal porcIeps;
    // Nullable; getCantidadNeta treats null as nothing returned.
    @Column(name = "cantidad_devuelta")
    private BigDecimal cantidadDevuelta;
    // Nullable; the ChargeLine getters pass null through unchanged when no discount is set.
    @Column(name = "descuento_unit")
    private BigDecimal descuentoUnit;
    @Basic(optional = false)
    @Column(name = "precio_base")
    private BigDecimal precioBase;
    @Column(name = "tara")
    private BigDecimal tara;
    // A primitive boolean, so a line built with the no-arg constructor starts as false rather than
    // null.
    @Basic(optional = false)
    @Column(name = "precio_manual")
    private boolean precioManual;
    // Allocation size 1 with the sequence strategy means one generator lookup per inserted line.
    @SequenceGenerator(name="venta_det_seq", sequenceName="venta_det_seq", allocationSize=1)
    @Id
    @GeneratedValue(strategy=GenerationType.SEQUENCE, generator="venta_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Full timestamps, date plus time, so findByFecha and findByModificacion match only the exact
    // instant.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    @Column(name = "porc_retencion")
    private BigDecimal porcRetencion;
    // Only REFRESH cascades, so refreshing this line reloads its components, but persisting or
    // removing the line leaves VentaDetComp rows untouched. The list is loaded on first access,
    // not with the line.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "ventaDetId", fetch= FetchType.LAZY)
    private List<VentaDetComp> ventaDetCompList;
    // Required association; inserting a line without a product is rejected by the mapping.
    // getProduct returns this same reference.
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch= FetchType.LAZY)
    private Producto productoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch= FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch= FetchType.LAZY)
    private Usuario modificaUid;
    // Required owning side of the sale link, and the field that findByVentaId filters on.
    @JoinColumn(name = "venta_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch= FetchType.LAZY)
    private Venta ventaId;
    // No cascade at all, so return lines must be saved and removed on their own; this list only
    // reads them through their ventaDetId field.
    @OneToMany(mappedBy = "ventaDetId", fetch= FetchType.LAZY)
    private List<ClienteDevolucionDet> clienteDevolucionDetList;

    // Required, yet no constructor here sets it, so callers must assign it before persisting.
    @JoinColumn(name = "almacen_origen_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch= FetchType.LAZY)
    private Almacen almacenOrigen;
    @JoinColumn(name = "inventario_det_id", referencedColumnName = "id")
    @ManyToOne(fetch= FetchType.LAZY)
    private InventarioDet inventarioDetId;
    @JoinColumn(name = "recalculo_pcdid", referencedColumnName = "id")
    @ManyToOne(fetch= FetchType.LAZY)
    private PedidoDeCompraDet recalculoPcdid;
    
    // Answers whether any sale line references the product, using a native query that stops after
    // the first match. An empty result list means false. producto must be non-null, since its id
    // is read before the query runs.
    public static boolean hasOperationByProducto(final Producto producto, EntityManager manager){
        Query query =  manager.createNamedQuery("VentaDet.ntHasOperationByProducto");
        query.setParameter(1, producto.getId());
        return !query.getResultList().isEmpty();
    }
    
    // Runs the query against the caller's manager and returns null when no row matches. Because id
    // is the primary key, a non-empty list holds exactly one row, which getSingleResult then
    // fetches in a second execution.
    public static VentaDet findById(Integer id, EntityManager manager) throws  AppException{
        Query query;
        query = manager.createNamedQuery("VentaDet.findById", VentaDet.class);
        query.setParameter("id", id);
        if (!query.getResultList().isEmpty()) {
            return (VentaDet) query.getSingleResult();
        }
        return null;
    }
    
    // Opens its own unit of work and returns every line of the given sale, or an empty list when
    // it has none. The lines come back without their lazy links loaded.
    public static List<VentaDet> findByVenta(final Venta venta) throws  AppException{        
            return AppConfig.transactionRunner.execute(manager -> {
                Query query;
                query = manager.createNamedQuery("VentaDet.findByVentaId", VentaDet.class);
                query.setParameter("ventaId", venta);
                return query.getResultList();
            });
       
    }
    
    // Wraps findById in a unit of work from the transaction runner, so callers without a manager
    // get the same null-on-missing result.
    public static VentaDet loadById(final Integer id) throws  AppException{
        return AppConfig.transactionRunner.execute(manager -> findById(id, manager));
    }
    
    // Returns an untyped List built through the VentaDetRS mapping rather than the JPQL entity
    // query, with the sale id bound to positional parameter 1.
    public static List listByVentaId(final Integer id) throws AppException{
         return AppConfig.transactionRunner.execute(manager -> {
            Query query=  null;
            query = manager.createNamedQuery("VentaDet.trByVentaId");        
            query.setParameter(1, id); 
            return (List)query.getResultList();
         });
    }

    public VentaDet() {
    }

    public VentaDet(Integer id) {
        this.id = id;
    }

    // Sets only the columns marked optional = false among the scalar fields. The required
    // producto, venta and almacen links must still be assigned.
    public VentaDet(Integer id, BigDecimal cantidad, BigDecimal precioUnit, BigDecimal precioCosto, BigDecimal porcIva, BigDecimal porcIeps, BigDecimal precioBase, boolean precioManual) {
        this.id = id;
        this.cantidad = cantidad;
        this.precioUnit = precioUnit;
        this.precioCosto = precioCosto;
        this.porcIva = porcIva;
        this.porcIeps = porcIeps;
        this.precioBase = precioBase;
        this.precioManual = precioManual;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    public BigDecimal getPrecioUnit() {
        return precioUnit;
    }

    public void setPrecioUnit(BigDecimal precioUnit) {
        this.precioUnit = precioUnit;
    }

    public BigDecimal getPrecioCosto() {
        return precioCosto;
    }

    public void setPrecioCosto(BigDecimal precioCosto) {
        this.precioCosto = precioCosto;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public BigDecimal getPorcIva() {
        return porcIva;
    }

    public void setPorcIva(BigDecimal porcIva) {
        this.porcIva = porcIva;
    }

    public BigDecimal getPorcIeps() {
        return porcIeps;
    }

    public void setPorcIeps(BigDecimal porcIeps) {
        this.porcIeps = porcIeps;
    }

    public BigDecimal getCantidadDevuelta() {
        return cantidadDevuelta;
    }

    public void setCantidadDevuelta(BigDecimal cantidadDevuelta) {
        this.cantidadDevuelta = cantidadDevuelta;
    }

    public BigDecimal getDescuentoUnit() {
        return descuentoUnit;
    }

    public void setDescuentoUnit(BigDecimal descuentoUnit) {
        this.descuentoUnit = descuentoUnit;
    }

    public BigDecimal getPrecioBase() {
        return precioBase;
    }

    public void setPrecioBase(BigDecimal precioBase) {
        this.precioBase = precioBase;
    }

    public BigDecimal getTara() {
        return tara;
    }

    public void setTara(BigDecimal tara) {
        this.tara = tara;
    }

    public boolean isPrecioManual() {
        return precioManual;
    }

    public void setPrecioManual(boolean precioManual) {
        this.precioManual = precioManual;
    }

    @Override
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
    public List<VentaDetComp> getVentaDetCompList() {
        return ventaDetCompList;
    }

    public void setVentaDetCompList(List<VentaDetComp> ventaDetCompList) {
        this.ventaDetCompList = ventaDetCompList;
    }

    public Producto getProductoId() {
        return productoId;
    }

    public void setProductoId(Producto productoId) {
        this.productoId = productoId;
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

    @XmlTransient
    public List<ClienteDevolucionDet> getClienteDevolucionDetList() {
        return clienteDevolucionDetList;
    }

    public void setClienteDevolucionDetList(List<ClienteDevolucionDet> clienteDevolucionDetList) {
        this.clienteDevolucionDetList = clienteDevolucionDetList;
    }

    // Depends on id alone, so an unsaved line hashes to 0 and its hash changes once the sequence
    // assigns an id.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof VentaDet)) {
            return false;
        }
        VentaDet other = (VentaDet) object;
        // When both ids are null, neither clause is true, so two unsaved lines compare equal; once
        // either has an id, equality follows Integer.equals.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.VentaDet[ id=" + id + " ]";
    }

    // Quantity sold minus quantity returned, for example 10 sold with 3 returned gives 7. A null
    // cantidadDevuelta returns cantidad itself.
    public BigDecimal getCantidadNeta() {
        if (cantidadDevuelta != null) {
            return this.cantidad.subtract(cantidadDevuelta);
        } else {
            return this.cantidad;
        }
    }

    // Gross amount from quantity and unit price only, ignoring discount and returns. BigDecimal
    // adds the operand scales, so 2.5 × 12.00 gives 30.000.
    @Override
    public BigDecimal getSubTotal() {
        return this.cantidad.multiply(this.precioUnit);
    }

    // Not mapped to a column, so the importe set through ChargeLine is lost when the line is
    // reloaded from the database.
    @Transient
    private BigDecimal missing;

    @Override
    public void setImporte(BigDecimal importe) {
        missing = importe;
    }

    @Override
    public BigDecimal getImporte() {
        return missing;
    }

    @Override
    public Producto getProduct() {
        return this.productoId;
    }

    @Override
    public BigDecimal getAmount() {
        return this.cantidad;
    }

    public BigDecimal getPorcRetencion() {
        return porcRetencion;
    }

    public void setPorcRetencion(BigDecimal porcRetencion) {
        this.porcRetencion = porcRetencion;
    }

    // The ChargeLine description is the free-text observacion column, which may be null.
    @Override
    public String getDescripcion() {
        return observacion;
    }

    @Override
    public BigDecimal getMonto() {
        return precioBase;
    }

    @Override
    public BigDecimal getBase() {
        return precioUnit;
    }

    @Override
    public BigDecimal getTax() {
        return (descuentoUnit != null ? descuentoUnit.multiply(cantidad) : null);
    }

    @Override
    public BigDecimal getTaxRate() {
        return porcIva;
    }

    @Override
    public BigDecimal getTaxAmount() {
        return porcIeps;
    }

    @Override
    public BigDecimal getOtherCharges() {
        return descuentoUnit;
    }

    public Almacen getAlmacenOrigen() {
        return almacenOrigen;
    }

    public void setAlmacenOrigen(Almacen almacenOrigen) {
        this.almacenOrigen = almacenOrigen;
    }

    public InventarioDet getInventarioDetId() {
        return inventarioDetId;
    }

    public void setInventarioDetId(InventarioDet inventarioDetId) {
        this.inventarioDetId = inventarioDetId;
    }

    public PedidoDeCompraDet getRecalculoPcdid() {
        return recalculoPcdid;
    }

    public void setRecalculoPcdid(PedidoDeCompraDet recalculoPcdid) {
        this.recalculoPcdid = recalculoPcdid;
    }
    
    
}
