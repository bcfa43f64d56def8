/*
 * Maps one line of a sale, stored in the venta_det table, as a JPA entity, and gathers the queries
 * that read and update those lines. Some static helpers take an EntityManager from the caller,
 * while others open their own unit of work through TransactionRunner.defaultTemplate. Each helper
 * runs a named or native query and returns entities, raw rows or InvoiceLine objects built by the
 * BillRowRS mapping. The instance side holds quantities, prices, tax percentages and lazy links to
 * the sale, product, warehouses and users. From these it derives net quantity, amount and discount
 * for the SaleItem interface, and loadById reuses findById inside its own transaction.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.billing.InvoiceLine;
import com.fenvolio.propsbs.detail.SaleItem;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.Basic;
import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.ColumnResult;
import jakarta.persistence.ConstructorResult;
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
import jakarta.persistence.SqlResultSetMapping;
import jakarta.persistence.SqlResultSetMappings;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Una linea de detalle de la venta (Venta_det) se usa para guardar cada 
 * concepto de venta: un producto, su cantidad, precio, etc
 */
@Entity
@Table(name = "venta_det")
@XmlRootElement
@NamedQueries({
    // Each findByX query matches one column by equality against a parameter of the same name.
    // findByVentaId instead joins the product so the lines of one sale come back sorted by product
    // name, then unit.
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
    @NamedQuery(name =  "VentaDet.findById", query = "SELECT v FROM VentaDet v WHERE v.id = :id"),
    @NamedQuery(name = "VentaDet.findByFecha", query = "SELECT v FROM VentaDet v WHERE v.fecha = :fecha"),
    @NamedQuery(name = "VentaDet.findByModificacion", query = "SELECT v FROM VentaDet v WHERE v.modificacion = :modificacion"),
    @NamedQuery(name = "VentaDet.findByVentaId", query = " SELECT v  FROM VentaDet v JOIN v.productoId p WHERE v.ventaId= :ventaId ORDER BY p.nombre, p.unidadM ")
})
@NamedNativeQueries({
    // Native queries use positional parameters. Here 1 is any timestamp, and its calendar month is
    // matched by truncating both sides with date_trunc; 2 is the branch id. It returns each
    // distinct pair of IVA and IEPS percentages (group by 1, 2) found on lines of active, unbilled
    // sales with condition counted, credit or separate. ntHasOperationByProducto takes a product
    // id, ntByVenta and trByVentaId take a venta_id, and trById takes a line id.
    @NamedNativeQuery(name =  "VentaDet.ntPercentsInMonthBySucursal", query =" select B.porc_iva, B.porc_ieps\n" +
" from venta A join venta_det B \n" +
"                on B.venta_id = A.id \n" +
" where date_trunc('month',A.fecha) = date_trunc('month', ?::timestamp) \n" +
"    and A.estatus = 'active'    and A.condicion in ('counted', 'credit', 'separate') \n" +
"   and A.facturada = false \n" +
"   and A.sucursal_id = ? \n" +
" group by 1, 2"),
    @NamedNativeQuery(name = "VentaDet.ntHasOperationByProducto", query = "  select 1\n" +
"  from venta_det A join venta B\n" +
"                     on B.id = A.venta_id\n" +
" where A.producto_id = ?\n" +
" limit 1"),
        @NamedNativeQuery(name = "VentaDet.ntByVenta", query = "  select A.*\n" +
"  from venta_det A join producto B\n" +
"                     on B.id = A.producto_id\n" +
" where A.venta_id = ?\n" +
" order by B.nombre, B.unidad_m", resultClass = VentaDet.class),
    @NamedNativeQuery(name = "VentaDet.trById", query = "select *  from venta_det where id = ? ", resultSetMapping="VentaDetRS"),
    @NamedNativeQuery(name = "VentaDet.trByVentaId",query = "select *  from venta_det where venta_id = ? ", resultSetMapping = "VentaDetRS")

})

@SqlResultSetMappings(
@SqlResultSetMapping(name =  "BillRowRS", classes = { 
    @ConstructorResult(targetClass = InvoiceLine.class, columns = {
        @ColumnResult(name = "producto_id", type = Integer.class),
        @ColumnResult(name = "cantidad", type = BigDecimal.class),
        @ColumnResult(name = "precio_unit", type = BigDecimal.class),
        @ColumnResult(name = "cantidad_devuelta", type = BigDecimal.class),
        @ColumnResult(name = "observacion", type = String.class)
    })
}))
public class VentaDet implements SaleItem, Serializable {
    // Returns true when at least one line for the product belongs to a sale. limit 1 keeps the
    // list to zero or one row, so its emptiness is the answer. The product's id is read before the
    // query runs, so product must be non-null.
    public static boolean hasOperationByProducto(Producto product, EntityManager manager)
    {
        Query query = manager.createNamedQuery("VentaDet.ntHasOperationByProducto");
        query.setParameter(1, product.getId());
        
        return  ! query.getResultList().isEmpty();
    }
    
    // Looks the line up by primary key with the caller's manager and returns null when no row
    // matches. A non-empty list leads to getSingleResult, which executes the query a second time
    // and returns the only matching row.
    public static VentaDet findById(Integer id, EntityManager manager)
            throws DataAccessException {
        Query query = manager.createNamedQuery("VentaDet.findById", 
                VentaDet.class);
        query.setParameter("id", id);
        
        if( ! query.getResultList().isEmpty())
            return (VentaDet) query.getSingleResult();
        
        return null;
    }
    
    // Opens its own unit of work and returns managed VentaDet entities, ordered by product name
    // and unit through the join in ntByVenta. The value bound to venta_id is venta.getFolio(), so
    // it finds only the lines whose venta_id equals that folio.
    public static List<VentaDet> findByVenta(Venta venta) throws DataAccessException
    {
        return (List<VentaDet>) TransactionRunner.defaultTemplate
            .execute((manager) -> {
                Query query = manager.createNamedQuery("VentaDet.ntByVenta", 
                    VentaDet.class);
                query.setParameter(1, venta.getFolio());
                
                return query.getResultList();
            });
    }
    
    // Runs findById inside a transaction from the default template, for callers that hold no
    // manager; an unknown id still yields null.
    public static VentaDet loadById(Integer id)
            throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute((manager) -> {
            return findById(id, manager);
        });
    }
    
    // Returns the untyped result of trByVentaId, shaped by the VentaDetRS mapping that query
    // names. Unlike findByVenta, the rows come back in no set order.
    public static List findByVentaId(Integer ventaid) throws DataAccessException
    {
        return TransactionRunner.defaultTemplate.execute((manager) -> {
            Query query = manager.createNamedQuery("VentaDet.trByVentaId");
            query.setParameter(1, ventaid);
            
            return query.getResultList();
        });
    }
    
    // Builds one native query that collapses the lines of all given sales into one row per product
    // and tax combination, mapping each row to an InvoiceLine through BillRowRS. Quantity is
    // summed and unit price is a plain average of line prices, not weighted by quantity, both
    // rounded to two decimals. A null returned quantity counts as zero, and observacion keeps the
    // greatest text. For example, lines of 2 at 10.00 and 4 at 12.50 give cantidad 6.00 and
    // precio_unit 11.25.
    public static List<InvoiceLine> findBillRows(List<Venta> sales)
            throws DataAccessException
    {
        return (List<InvoiceLine>) TransactionRunner.defaultTemplate
            .execute(manager -> {
            StringBuilder qrystr = new StringBuilder();
            
            qrystr.append("select producto_id, "
                    + "     round(sum(cantidad), 2) cantidad, "
                    + "     round(avg(precio_unit), 2) precio_unit, "
                    + "     sum(case when cantidad_devuelta is not null then "
                    + "\t                     cantidad_devuelta "
                    + "\t\t         else  "
                    + "\t\t             0 "
                    + "\t   end) cantidad_devuelta, "
                    + "     max(observacion) observacion "
                    + "  from venta_det where venta_id in (");
        
            // Appends each sale's folio followed by a comma. For folios 10 and 12 the text ends
            // "in (10,12," until the trailing comma is deleted below.
            Iterator iterator  = sales.iterator();

            while(iterator.hasNext())
            {
                Venta venta = (Venta) iterator.next();
                qrystr.append(venta.getFolio()+",");
            }

            // drops the trailing comma
            qrystr.deleteCharAt(qrystr.length()-1);

            // Grouping on porc_iva, porc_ieps and porc_retencion as well as producto_id keeps a
            // product sold at different tax rates in separate invoice rows, even though those
            // columns are not selected.
            qrystr.append(") group by producto_id, porc_iva, porc_ieps, porc_retencion");

            // The column aliases must match the BillRowRS names. InvoiceLine needs a constructor
            // taking Integer, BigDecimal, BigDecimal, BigDecimal and String in that order.
            Query query = manager.createNativeQuery(qrystr.toString(), "BillRowRS");

            return query.getResultList();
        });
    }

    // Returns each distinct product id that has at least one line dated from since to until, both
    // ends inclusive under SQL between. The inner join to producto drops lines whose product row
    // is absent.
    public static List findProductoIdsBetween(Date since, Date until) throws DataAccessException
    {
        return TransactionRunner.defaultTemplate.execute(manager -> {
            Query query = manager.createNativeQuery(
                    "select A.producto_id \n" +
                    "  from venta_det A \n" +
                    "  join producto B on B.id = A.producto_id \n" +
                    " where A.fecha between ? and ? \n" +
                    " group by A.producto_id");
            query.setParameter(1, since);
            query.setParameter(2, until);
            return query.getResultList();
        });
    }
    
    // Overwrites precio_costo with the cost from precio on every line of product pid dated from
    // since to until inclusive, as one bulk update in its own transaction. A native bulk statement
    // does not change VentaDet instances already loaded in a persistence context.
    public static void updatePrecioCosto(Date since, Date until, Integer pid,
            ProductoPrecio precio) throws DataAccessException
    {
        TransactionRunner.defaultTemplate.execute((manager) -> {
            Query query = manager.createNativeQuery(
                "  update venta_det set precio_costo = ? " +
                " where fecha between ? and ? "+
                "   and producto_id = ? ");
            
            query.setParameter(1, precio.getPrecioCosto());
            query.setParameter(2, since);
            query.setParameter(3, until);
            query.setParameter(4, pid);
            
            query.executeUpdate();
        });
    }
    
    private static final long serialVersionUID = 1L;
    // Marked non-optional, so it must hold a value before the line is stored.
    @Basic(optional = false)
    @Column(name = "envase_cantidad")
    private BigDecimal envaseCantidad;
    @Column(name = "serie")
    private String serie;
    @JoinColumn(name = "talla_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Talla tallaId;
    // Required external warehouse link (optional = false), so a line cannot be stored without it,
    // unlike almacenId, which may be null.
    @JoinColumn(name = "externo_aid", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Almacen externoAid;
    @JoinColumn(name = "almacen_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Almacen almacenId;
    // Quantity sold. getCantidadNeta, getAmount and getDiscountAmount all compute from it, so it
    // must be non-null before they are called.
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
    // Null means no return is recorded; getCantidadNeta and findBillRows both treat it as zero.
    @Column(name = "cantidad_devuelta")
    private BigDecimal cantidadDevuelta;
    // Per-unit discount; when null, getDiscountAmount returns null rather than zero.
    @Column(name = "descuento_unit")
    private BigDecimal descuentoUnit;
    @Basic(optional = false)
    @Column(name = "precio_base")
    private BigDecimal precioBase;
    @Column(name = "tara")
    private BigDecimal tara;
    @Basic(optional = false)
    @Column(name = "precio_manual")
    private boolean precioManual;
    // Each insert takes the next value of venta_det_seq. With allocationSize 1 no block of ids is
    // reserved in memory, so every new line asks the sequence once.
    @SequenceGenerator(name = "venta_det_seq", sequenceName = "venta_det_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "venta_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    @Column(name = "porc_retencion")
    private BigDecimal porcRetencion;
    // Component rows point back here through ventaDetId. REFRESH is the only cascade: refreshing
    // this line reloads them, but persisting or removing it does not reach them.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "ventaDetId", fetch = FetchType.LAZY)
    private List<VentaDetComp> ventaDetCompList;
    // Required product link, loaded lazily. findByVentaId and ntByVenta sort lines by this
    // product's nombre and unidad_m.
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // Owning sale, required. The venta_id queries in this class filter on its column.
    @JoinColumn(name = "venta_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Venta ventaId;
    // Return lines that reference this sale line. With no cascade set, they are not saved or
    // removed along with it.
    @OneToMany(mappedBy = "ventaDetId", fetch = FetchType.LAZY)
    private List<ClienteDevolucionDet> clienteDevolucionDetList;
    @JoinColumn(name = "inventario_det_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private InventarioDet inventarioDetId;
    @JoinColumn(name = "envase_pid", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto envasePid;
    
    
    // Held in memory only and never stored; it is set and read through setMissing and getMissing.
    @Transient 
    private BigDecimal missing;

    // No-argument constructor that JPA uses to build instances when loading rows.
    public VentaDet() {
    }

    public VentaDet(Integer id) {
        this.id = id;
    }

    // Fills the id and the non-optional quantity, price, tax and manual-price columns. The
    // required links to sale, product, container product and external warehouse, plus
    // envaseCantidad, must still be set before persisting.
    public VentaDet(Integer id, BigDecimal cantidad, BigDecimal precioUnit, 
            BigDecimal precioCosto, BigDecimal porcIva, BigDecimal porcIeps, 
            BigDecimal precioBase, boolean precioManual) {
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

    // XmlTransient keeps the lazy component list out of JAXB output; the same holds for the
    // return-line list below.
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

    // Hash is the id's hash, or 0 while id is null, matching equals, which compares ids only.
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
        // Two lines are equal when both ids are null or both ids are equal; every other field is
        // ignored.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.VentaDet[ id=" + id + " ]";
    }

    // Net quantity after returns: 5 sold with 2 returned gives 3. With no return recorded, the
    // full cantidad comes back.
    public BigDecimal getCantidadNeta() {
        if(cantidadDevuelta != null)
            return cantidad.subtract(cantidadDevuelta);
        
        return cantidad;
    }

    // Gross amount as quantity times unit price, with no discount or return taken off: 3 at 12.50
    // gives 37.50. It throws if either value is null.
    @Override
    public BigDecimal getAmount() {
        return cantidad.multiply(precioUnit);
    }

    @Override
    public void setMissing(BigDecimal missing) {
        this.missing = missing;
    }

    @Override
    public BigDecimal getMissing() {
        return missing;
    }

    @Override
    public Producto getProduct() {
        return productoId;
    }

    // Returns the gross cantidad, not getCantidadNeta, so returned units are not subtracted.
    @Override
    public BigDecimal getQuantity() {
        return cantidad;
    }

    public BigDecimal getPorcRetencion() {
        return porcRetencion;
    }

    public void setPorcRetencion(BigDecimal porcRetencion) {
        this.porcRetencion = porcRetencion;
    }

    // Total discount for the line: a unit discount of 0.50 on 3 units gives 1.50. It is null when
    // no unit discount is set.
    @Override
    public BigDecimal getDiscountAmount() {
        if(descuentoUnit != null)
            return descuentoUnit.multiply(cantidad);
        
        return null;
    }

    @Override
    public BigDecimal getUnitDiscount() {
        return descuentoUnit;
    }

    // These accessors drop the Id suffix of the field name but read and write the same lazy link;
    // the warehouse, size and container accessors below follow the same pattern.
    public InventarioDet getInventarioDet() {
        return inventarioDetId;
    }

    public void setInventarioDet(InventarioDet inventarioDetId) {
        this.inventarioDetId = inventarioDetId;
    }

    // Gives SaleItem the lazy component list itself as an untyped List.
    @Override
    public List getComponents() {
        return getVentaDetCompList();
    }

    public Almacen getAlmacen() {
        return almacenId;
    }

    public void setAlmacen(Almacen almacenId) {
        this.almacenId = almacenId;
    }

    public Almacen getExternoAlmacen() {
        return externoAid;
    }

    public void setExternoAlmacen(Almacen externoAid) {
        this.externoAid = externoAid;
    }

    public Talla getTalla() {
        return tallaId;
    }

    public void setTalla(Talla tallaId) {
        this.tallaId = tallaId;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    // Container product linked through envase_pid; the link is required (optional = false), so it
    // must be set before storing.
    public Producto getEnvaseProducto() {
        return envasePid;
    }

    public void setEnvaseProducto(Producto envasePid) {
        this.envasePid = envasePid;
    }

    public BigDecimal getEnvaseCantidad() {
        return envaseCantidad;
    }

    public void setEnvaseCantidad(BigDecimal envaseCantidad) {
        this.envaseCantidad = envaseCantidad;
    }
    
}
