/*
 * Maps one line of a quote to the cotizacion_det table: a product with quantity, unit price,
 * optional unit discount and tax percentages. Sale logic reaches the line through the SaleItem
 * interface, whose methods give the column fields generic names and compute line totals from
 * cantidad, precioUnit and descuentoUnit. Each line belongs to one Cotizacion through the required
 * cotizacionId join and reaches its CotizacionDetComp components from the inverse side. The field
 * missing lives only in memory and holds whatever a SaleItem caller stores in it.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.detail.SaleItem;

import jakarta.persistence.Basic;
import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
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
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/** Detalle de una cotización. */
@Entity
@Table(name = "cotizacion_det")
@XmlRootElement
@NamedQueries({
    // Single-column equality lookups. fecha and modificacion are timestamps, so those two queries
    // match only an exact instant.
    @NamedQuery(name = "CotizacionDet.findAll", query = "SELECT c FROM CotizacionDet c"),
    @NamedQuery(name = "CotizacionDet.findByPrecioUnit", query = "SELECT c FROM CotizacionDet c WHERE c.precioUnit = :precioUnit"),
    @NamedQuery(name = "CotizacionDet.findByCantidad", query = "SELECT c FROM CotizacionDet c WHERE c.cantidad = :cantidad"),
    @NamedQuery(name = "CotizacionDet.findById", query = "SELECT c FROM CotizacionDet c WHERE c.id = :id"),
    @NamedQuery(name = "CotizacionDet.findByFecha", query = "SELECT c FROM CotizacionDet c WHERE c.fecha = :fecha"),
    @NamedQuery(name = "CotizacionDet.findByModificacion", query = "SELECT c FROM CotizacionDet c WHERE c.modificacion = :modificacion")})
@NamedNativeQueries({
    // Reads one line by id through the result set mapping named CotizacionDetRS, binding the
    // single ? by position.
    @NamedNativeQuery(name = "CotizacionDet.trById", query = "select *  from cotizacion_det where id = ? ", resultSetMapping = "CotizacionDetRS")
})
public class CotizacionDet implements SaleItem, Serializable {

    private static final long serialVersionUID = 1L;

    // A Boolean rather than a boolean, so the column may hold null as well as true or false.
    @Column(name = "precio_manual")
    private Boolean precioManual;
    // Optional warehouse reference; unlike the product and the parent quote, it may stay null.
    @JoinColumn(name = "almacen_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Almacen almacenId;
    // Price and quantity are the two required numeric columns and the inputs to getAmount and
    // getDiscountAmount.
    @Basic(optional = false)
    @Column(name = "precio_unit")
    private BigDecimal precioUnit;
    @Basic(optional = false)
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    // Tax percentages are stored per line, but neither getAmount nor getDiscountAmount applies
    // them.
    @Column(name = "porc_iva")
    private BigDecimal porcIva;
    @Column(name = "porc_ieps")
    private BigDecimal porcIeps;
    @Column(name = "descuento_unit")
    private BigDecimal descuentoUnit;
    @Column(name = "observacion")
    private String observacion;
    // The key is drawn one value at a time from cotizacion_det_seq when the line is persisted.
    @SequenceGenerator(name = "cotizacion_det_seq", sequenceName = "cotizacion_det_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "cotizacion_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Owning side of Cotizacion.cotizacionDetList. Setting this field, not adding to the parent's
    // list, is what writes cotizacion_id.
    @JoinColumn(name = "cotizacion_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Cotizacion cotizacionId;
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    @Column(name = "precio_costo")
    private BigDecimal precioCosto;
    @Column(name = "precio_base")
    private BigDecimal precioBase;
    // Only REFRESH cascades, so components are reloaded with the line but must be persisted and
    // removed separately.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "cotizacionDetId", fetch = FetchType.LAZY)
    private List<CotizacionDetComp> cotizacionDetCompList;

    // Not mapped to any column. The value is lost on reload and starts null for every line read
    // from the database.
    @Transient
    private BigDecimal missing;

    public CotizacionDet() {
    }

    public CotizacionDet(Integer id) {
        this.id = id;
    }

    // Sets id plus the two required numeric columns. cotizacionId and productoId are also required
    // and must be set before persisting.
    public CotizacionDet(Integer id, BigDecimal precioUnit, BigDecimal cantidad) {
        this.id = id;
        this.precioUnit = precioUnit;
        this.cantidad = cantidad;
    }

    public BigDecimal getPrecioUnit() {
        return precioUnit;
    }

    public void setPrecioUnit(BigDecimal precioUnit) {
        this.precioUnit = precioUnit;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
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

    public Cotizacion getCotizacionId() {
        return cotizacionId;
    }

    public void setCotizacionId(Cotizacion cotizacionId) {
        this.cotizacionId = cotizacionId;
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

    @Override
    public int hashCode() {
        // Hash depends only on id, matching equals; a line with no id hashes to 0.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CotizacionDet)) {
            return false;
        }
        CotizacionDet other = (CotizacionDet) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Identifies the line by id alone, so it prints id=null before the line is persisted.
        return "com.fenvolio.propsbs.persist.CotizacionDet[ id=" + id + " ]";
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

    public BigDecimal getDescuentoUnit() {
        return descuentoUnit;
    }

    public void setDescuentoUnit(BigDecimal descuentoUnit) {
        this.descuentoUnit = descuentoUnit;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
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
    public BigDecimal getAmount() {
        return cantidad.multiply(precioUnit);
    }

    @Override
    public BigDecimal getDiscountAmount() {
        if (descuentoUnit == null) return BigDecimal.ZERO;
        return descuentoUnit.multiply(cantidad);
    }

    @Override
    public BigDecimal getUnitDiscount() {
        return descuentoUnit;
    }

    @Override
    public Producto getProduct() {
        return productoId;
    }

    @Override
    public BigDecimal getQuantity() {
        return cantidad;
    }

    public BigDecimal getPrecioCosto() {
        return precioCosto;
    }

    public void setPrecioCosto(BigDecimal precioCosto) {
        this.precioCosto = precioCosto;
    }

    public BigDecimal getPrecioBase() {
        return precioBase;
    }

    public void setPrecioBase(BigDecimal precioBase) {
        this.precioBase = precioBase;
    }

    // Kept out of XML binding, so marshalling a line does not walk into components that refer back
    // to it through cotizacionDetId.
    @XmlTransient
    public List<CotizacionDetComp> getCotizacionDetCompList() {
        return cotizacionDetCompList;
    }

    public void setCotizacionDetCompList(List<CotizacionDetComp> cotizacionDetCompList) {
        this.cotizacionDetCompList = cotizacionDetCompList;
    }

    @Override
    public List getComponents() {
        return getCotizacionDetCompList();
    }

    public Almacen getAlmacenId() {
        return almacenId;
    }

    public void setAlmacenId(Almacen almacenId) {
        this.almacenId = almacenId;
    }

    public Boolean getPrecioManual() {
        return precioManual;
    }

    public void setPrecioManual(Boolean precioManual) {
        this.precioManual = precioManual;
    }

}
