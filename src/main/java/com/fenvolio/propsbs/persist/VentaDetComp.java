/*
 * Maps one row of venta_det_comp, a component line tied to a venta_det row through venta_det_id.
 * Each row holds a product, quantities, cost and base prices, two percentage columns, and the
 * users and times of creation and modification. Rows are read through the JPQL named queries
 * declared on the class, or through findByVentaDet, which runs a native query by the parent id and
 * asks EclipseLink to refresh cached instances. Equality and hashing rest on the
 * sequence-generated id alone, and getCantidadNeta derives the quantity left after returns.
 */
package com.fenvolio.propsbs.persist;

import jakarta.persistence.Basic;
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

@Entity
@Table(name = "venta_det_comp")
@XmlRootElement
@NamedQueries({
    // Each JPQL query filters by equality on one mapped field, bound through a named parameter;
    // findAll has no filter.
    @NamedQuery(name = "VentaDetComp.findAll", query = "SELECT v FROM VentaDetComp v"),
    @NamedQuery(name = "VentaDetComp.findByPrecioCosto", query = "SELECT v FROM VentaDetComp v WHERE v.precioCosto = :precioCosto"),
    @NamedQuery(name = "VentaDetComp.findByCantidad", query = "SELECT v FROM VentaDetComp v WHERE v.cantidad = :cantidad"),
    @NamedQuery(name = "VentaDetComp.findByPorcIva", query = "SELECT v FROM VentaDetComp v WHERE v.porcIva = :porcIva"),
    @NamedQuery(name = "VentaDetComp.findByPorcIeps", query = "SELECT v FROM VentaDetComp v WHERE v.porcIeps = :porcIeps"),
    @NamedQuery(name = "VentaDetComp.findByPrecioBase", query = "SELECT v FROM VentaDetComp v WHERE v.precioBase = :precioBase"),
    @NamedQuery(name = "VentaDetComp.findByCantidadDevuelta", query = "SELECT v FROM VentaDetComp v WHERE v.cantidadDevuelta = :cantidadDevuelta"),
    @NamedQuery(name = "VentaDetComp.findById", query = "SELECT v FROM VentaDetComp v WHERE v.id = :id"),
    @NamedQuery(name = "VentaDetComp.findByFecha", query = "SELECT v FROM VentaDetComp v WHERE v.fecha = :fecha"),
    @NamedQuery(name = "VentaDetComp.findByModificacion", query = "SELECT v FROM VentaDetComp v WHERE v.modificacion = :modificacion")})
@NamedNativeQueries({ 
    // Native queries bind by position, so the single ? takes parameter 1. findByVentaDet maps rows
    // straight onto this entity, while trById names the VentaDetCompRS result set mapping instead.
    @NamedNativeQuery(name = "VentaDetComp.findByVentaDet", query = "select *  from venta_det_comp where venta_det_id = ? ", resultClass = VentaDetComp.class),
    @NamedNativeQuery(name = "VentaDetComp.trById", query = "select *  from venta_det_comp where id = ? ", resultSetMapping = "VentaDetCompRS")
})
public class VentaDetComp implements Serializable {
    private static final long serialVersionUID = 1L;
    
    // Returns every component row whose venta_det_id equals ventaDetId, or an empty list when
    // there are none. The caller supplies the EntityManager, and this method begins no transaction
    // of its own.
    public static List<VentaDetComp> findByVentaDet(Integer ventaDetId, EntityManager em) {
        Query query = em.createNamedQuery("VentaDetComp.findByVentaDet", VentaDetComp.class);
        query.setParameter(1, ventaDetId);
        // The eclipselink.refresh hint makes EclipseLink overwrite instances it already caches
        // with the values just read, so rows changed outside this persistence context come back
        // current.
        query.setHint("eclipselink.refresh", "True");
        return query.getResultList();
    }

    // Columns marked optional=false must be non-null when the entity is persisted;
    // cantidadDevuelta, fecha, modificacion and cantidadPaquete may be null.
    @Basic(optional = false)
    @Column(name = "precio_costo")
    private BigDecimal precioCosto;
    @Basic(optional = false)
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    @Basic(optional = false)
    @Column(name = "porc_iva")
    private BigDecimal porcIva;
    @Basic(optional = false)
    @Column(name = "porc_ieps")
    private BigDecimal porcIeps;
    @Basic(optional = false)
    @Column(name = "precio_base")
    private BigDecimal precioBase;
    @Column(name = "cantidad_devuelta")
    private BigDecimal cantidadDevuelta;
    // With allocationSize=1, each insert draws exactly one value from venta_det_comp_seq and no
    // block of ids is reserved in memory. id stays null until the provider assigns it on persist.
    @SequenceGenerator(name="venta_det_comp_seq", sequenceName = "venta_det_comp_seq", allocationSize=1)
    @Id
    @GeneratedValue(strategy=GenerationType.SEQUENCE, generator="venta_det_comp_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Every association here loads lazily, so reading it after the persistence context closes may
    // fail. productoId and ventaDetId are required; the user and inventory links may be null.
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    @JoinColumn(name = "venta_det_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private VentaDet ventaDetId;
    @JoinColumn(name = "inventario_det_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private InventarioDet inventarioDetId;
    @Column(name = "cantidad_paquete")
    private BigDecimal cantidadPaquete;

    public VentaDetComp() {
    }

    public VentaDetComp(Integer id) {
        this.id = id;
    }

    // Fills the id and the five required numeric columns. The required productoId and ventaDetId
    // associations are left null, so they must be set before persisting.
    public VentaDetComp(Integer id, BigDecimal precioCosto, BigDecimal cantidad, BigDecimal porcIva, BigDecimal porcIeps, BigDecimal precioBase) {
        this.id = id;
        this.precioCosto = precioCosto;
        this.cantidad = cantidad;
        this.porcIva = porcIva;
        this.porcIeps = porcIeps;
        this.precioBase = precioBase;
    }

    public BigDecimal getPrecioCosto() {
        return precioCosto;
    }

    public void setPrecioCosto(BigDecimal precioCosto) {
        this.precioCosto = precioCosto;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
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

    public BigDecimal getPrecioBase() {
        return precioBase;
    }

    public void setPrecioBase(BigDecimal precioBase) {
        this.precioBase = precioBase;
    }

    public BigDecimal getCantidadDevuelta() {
        return cantidadDevuelta;
    }

    public void setCantidadDevuelta(BigDecimal cantidadDevuelta) {
        this.cantidadDevuelta = cantidadDevuelta;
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

    public VentaDet getVentaDetId() {
        return ventaDetId;
    }

    public void setVentaDetId(VentaDet ventaDetId) {
        this.ventaDetId = ventaDetId;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null id contributes 0, so every unsaved instance hashes to 0. The hash changes once
        // the id is assigned, which matters for instances placed in hash-based collections before
        // persist.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof VentaDetComp)) {
            return false;
        }
        VentaDetComp other = (VentaDetComp) object;
        // Only ids decide equality. Two instances that both have a null id compare equal, and an
        // instance with id 5 equals any VentaDetComp with id 5 whatever its other fields. A null
        // argument fails the instanceof check above.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.VentaDetComp[ id=" + id + " ]";
    }
    
    // Quantity minus the returned quantity, if any
    public BigDecimal getCantidadNeta() {
        // Example: cantidad 10 with cantidadDevuelta 3 gives 7, and with cantidadDevuelta null the
        // stored cantidad comes back unchanged. The result is not clamped, so a returned quantity
        // above cantidad gives a negative value.
        if (cantidadDevuelta != null) {
            return cantidad.subtract(cantidadDevuelta);
        }
        return cantidad;
    }

    public InventarioDet getInventarioDetId() {
        return inventarioDetId;
    }

    public void setInventarioDetId(InventarioDet inventarioDetId) {
        this.inventarioDetId = inventarioDetId;
    }

    public BigDecimal getCantidadPaquete() {
        return cantidadPaquete;
    }

    public void setCantidadPaquete(BigDecimal cantidadPaquete) {
        this.cantidadPaquete = cantidadPaquete;
    }
    
}
