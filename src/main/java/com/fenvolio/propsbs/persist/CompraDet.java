/*
 * Maps one row of the compra_det table as a JPA entity that belongs to a Compra and names a
 * Producto and an Almacen. Each row carries a quantity, a unit price, tax percentages, a returned
 * quantity, and audit users and timestamps. Through DocumentLine, callers read the product,
 * quantity and id via getProduct, getQuantity and getId, which return the same fields as
 * getProductoId, getCantidad and getId. Two values are derived on each read and never stored:
 * getSubtotal and getCantidadNeta. Identity for equals and hashCode rests on the
 * sequence-generated id alone.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.order.SerialEntry;
import com.fenvolio.propsbs.document.DocumentLine;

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
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "compra_det")
@XmlRootElement
@NamedQueries({
    // Each finder compares one column for exact equality with its named parameter, so findByFecha
    // and findByModificacion match only rows whose full timestamp equals the argument.
    @NamedQuery(name = "CompraDet.findAll", query = "SELECT c FROM CompraDet c"),
    @NamedQuery(name = "CompraDet.findByCantidad", query = "SELECT c FROM CompraDet c WHERE c.cantidad = :cantidad"),
    @NamedQuery(name = "CompraDet.findByPrecioUnit", query = "SELECT c FROM CompraDet c WHERE c.precioUnit = :precioUnit"),
    @NamedQuery(name = "CompraDet.findByPorcIva", query = "SELECT c FROM CompraDet c WHERE c.porcIva = :porcIva"),
    @NamedQuery(name = "CompraDet.findByPorcIeps", query = "SELECT c FROM CompraDet c WHERE c.porcIeps = :porcIeps"),
    @NamedQuery(name = "CompraDet.findById", query = "SELECT c FROM CompraDet c WHERE c.id = :id"),
    @NamedQuery(name = "CompraDet.findByFecha", query = "SELECT c FROM CompraDet c WHERE c.fecha = :fecha"),
    @NamedQuery(name = "CompraDet.findByModificacion", query = "SELECT c FROM CompraDet c WHERE c.modificacion = :modificacion")})
@NamedNativeQueries({
    // Native SQL lookup by a single positional parameter, returning every column shaped by the
    // result set mapping named CompraDetRS.
    @NamedNativeQuery(name = "CompraDet.trById", query = "select *  from compra_det where id = ? "    , resultSetMapping = "CompraDetRS")
})
public class CompraDet implements DocumentLine, Serializable {
    private static final long serialVersionUID = 1L;    
    
    // Nullable column with no logic in this class; it is only stored and returned.
    @Column(name = "factor")
    private BigDecimal factor;
    // Required lazy association: the provider treats almacen_id as non-null, so it must be set
    // before persisting, and the Almacen is loaded only on first access.
    @JoinColumn(name = "almacen_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Almacen almacenId;
    
    // cantidad and precioUnit are non-optional, and getSubtotal and getCantidadNeta read cantidad
    // without a null check, so on an instance built with only an id both throw
    // NullPointerException.
    @Basic(optional = false)
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    @Basic(optional = false)
    @Column(name = "precio_unit")
    private BigDecimal precioUnit;
    @Column(name = "porc_iva")
    private BigDecimal porcIva;
    @Column(name = "porc_ieps")
    private BigDecimal porcIeps;
    // Nullable; getCantidadNeta treats null as nothing returned and yields cantidad unchanged.
    @Column(name = "cantidad_devuelta")
    private BigDecimal cantidadDevuelta;
    // The id stays null until the provider persists the entity, then takes the next value of
    // compra_det_seq; allocationSize 1 means one sequence call per inserted row.
    @SequenceGenerator(name = "compra_det_seq", sequenceName = "compra_det_seq", allocationSize = 1)
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "compra_det_seq")
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "modificacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date modificacion;
    // Inverse side: ProveedorDevolucionDet.compraDetId owns the foreign key, so adding to this
    // list alone writes nothing. Only REFRESH cascades, so persisting or removing this line leaves
    // the linked rows untouched.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "compraDetId", fetch = FetchType.LAZY)
    private List<ProveedorDevolucionDet> proveedorDevolucionDetList;
    @JoinColumn(name = "compra_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Compra compraId;
    @JoinColumn(name = "producto_id", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Producto productoId;
    @JoinColumn(name = "crea_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario creaUid;
    @JoinColumn(name = "modifica_uid", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario modificaUid;
    // Optional link, unlike compraId, productoId and almacenId; a null value is stored as a null
    // pedido_de_compra_det_id.
    @JoinColumn(name = "pedido_de_compra_det_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private PedidoDeCompraDet pedidoDeCompraDetId;
    
    // Not mapped to any column: it is neither saved nor reloaded, so it holds values only on the
    // in-memory instance a caller filled.
    @Transient
    private List<SerialEntry> serialRequestList;

    public CompraDet() {
    }

    public CompraDet(Integer id) {
        this.id = id;
    }

    // Sets the id and the two non-optional numeric columns; the required associations still have
    // to be set before persisting.
    public CompraDet(Integer id, BigDecimal cantidad, BigDecimal precioUnit) {
        this.id = id;
        this.cantidad = cantidad;
        this.precioUnit = precioUnit;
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

    // XmlTransient keeps this lazy list out of the JAXB output for the entity.
    @XmlTransient
    public List<ProveedorDevolucionDet> getProveedorDevolucionDetList() {
        return proveedorDevolucionDetList;
    }

    public void setProveedorDevolucionDetList(List<ProveedorDevolucionDet> proveedorDevolucionDetList) {
        this.proveedorDevolucionDetList = proveedorDevolucionDetList;
    }

    public Compra getCompraId() {
        return compraId;
    }

    public void setCompraId(Compra compraId) {
        this.compraId = compraId;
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

    // Returns 0 while id is null and id.hashCode() afterwards, so the value changes once the
    // entity is persisted. A new instance placed in a hash-based collection before persisting is
    // then filed under the old hash.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Compares ids only: two CompraDet with id 5 are equal whatever their other fields, and two
    // instances that both have a null id also compare equal. Anything that is not a CompraDet,
    // null included, gives false through the instanceof check.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CompraDet)) {
            return false;
        }
        CompraDet other = (CompraDet) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.CompraDet[ id=" + id + " ]";
    }

    // Multiplies first and rounds only the product, to two decimals with HALF_UP: cantidad 3 and
    // precioUnit 12.345 give 37.035, which becomes 37.04. porcIva and porcIeps are not applied.
    public BigDecimal getSubtotal() {
        return cantidad.multiply(precioUnit).setScale(2, RoundingMode.HALF_UP);
    }
    
    // Plain BigDecimal subtraction with no rounding: cantidad 10 and cantidadDevuelta 2.5 give
    // 7.5, and with cantidadDevuelta null the result is cantidad itself.
    public BigDecimal getCantidadNeta()
    {
        if(cantidadDevuelta != null)
            return cantidad.subtract(cantidadDevuelta);
        return cantidad;
    }

    // DocumentLine view of productoId; it returns the same field as getProductoId.
    @Override
    public Producto getProduct() {
        return productoId;
    }

    // DocumentLine view of the gross cantidad; quantities recorded in cantidadDevuelta are not
    // subtracted here, unlike getCantidadNeta.
    @Override
    public BigDecimal getQuantity() {
        return cantidad;
    }

    public PedidoDeCompraDet getPedidoDeCompraDetId() {
        return pedidoDeCompraDetId;
    }

    public void setPedidoDeCompraDetId(PedidoDeCompraDet pedidoDeCompraDetId) {
        this.pedidoDeCompraDetId = pedidoDeCompraDetId;
    }

    public Almacen getAlmacenId() {
        return almacenId;
    }

    public void setAlmacenId(Almacen almacenId) {
        this.almacenId = almacenId;
    }

    public BigDecimal getFactor() {
        return factor;
    }

    public void setFactor(BigDecimal factor) {
        this.factor = factor;
    }

    public List<SerialEntry> getSerialRequestList() {
        return serialRequestList;
    }

    public void setSerialRequestList(List<SerialEntry> serialRequestList) {
        this.serialRequestList = serialRequestList;
    }
    
}
