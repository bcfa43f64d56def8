/*
 * Maps one line of a purchase, a row of compra_det, holding one product's quantity, unit price,
 * tax percentages and returned quantity. Each line belongs to a Compra through compraId, the
 * owning side of Compra.compraDetList. A line may also point to a PedidoDeCompraDet and be
 * referenced by supplier-return lines. As a Line it exposes the product and the gross quantity,
 * while getSubTotal and getCantidadNeta derive the rounded amount and the quantity left after
 * returns.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.lines.Line;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Detalle dentro de una compra
 */
@Entity
@Table(name = "compra_det")
@XmlRootElement
@NamedQueries({
    // Query names and JPQL paths use the Java field name cantidadDevuleta, not the column name
    // cantidad_devuelta, so renaming the field means editing these strings too.
    @NamedQuery(name = "CompraDet.findAll", query = "SELECT c FROM CompraDet c"),
    @NamedQuery(name = "CompraDet.findByCantidad", query = "SELECT c FROM CompraDet c WHERE c.cantidad = :cantidad"),
    @NamedQuery(name = "CompraDet.findByPrecioUnit", query = "SELECT c FROM CompraDet c WHERE c.precioUnit = :precioUnit"),
    @NamedQuery(name = "CompraDet.findByPorcIva", query = "SELECT c FROM CompraDet c WHERE c.porcIva = :porcIva"),
    @NamedQuery(name = "CompraDet.findByPorcIeps", query = "SELECT c FROM CompraDet c WHERE c.porcIeps = :porcIeps"),
    @NamedQuery(name = "CompraDet.findByCantidadDevuleta", query = "SELECT c FROM CompraDet c WHERE c.cantidadDevuleta = :cantidadDevuleta"),
    @NamedQuery(name = "CompraDet.findById", query = "SELECT c FROM CompraDet c WHERE c.id = :id"),
    @NamedQuery(name = "CompraDet.findByFecha", query = "SELECT c FROM CompraDet c WHERE c.fecha = :fecha"),
    @NamedQuery(name = "CompraDet.findByModificacion", query = "SELECT c FROM CompraDet c WHERE c.modificacion = :modificacion")})
@NamedNativeQueries({
    // Maps its rows through the result set mapping CompraDetRS instead of a resultClass.
    @NamedNativeQuery(name = "CompraDet.trById",
            query = "select * "
                  + " from compra_det"
                  + " where id = ? ",
            resultSetMapping = "CompraDetRS")
})
public class CompraDet implements Line, Serializable{
    private static final long serialVersionUID = 1L;
    // cantidad and precioUnit are non-optional, and getSubTotal, getCantidadNeta and
    // Compra.getTotal2 use them without a null check.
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
    // The quantity returned to the supplier. A null value means no return has been recorded, and
    // getCantidadNeta then leaves cantidad unchanged.
    @Column(name = "cantidad_devuelta")
    private BigDecimal cantidadDevuleta;
    // With allocationSize 1, each insert takes the next value of compra_det_seq. The id is null
    // until persist.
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
    // The inverse side, owned by ProveedorDevolucionDet.compraDetId, with REFRESH as the only
    // cascade, so removing a line does not touch its return lines.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "compraDetId", fetch = FetchType.LAZY)
    private List<ProveedorDevolucionDet> proveedorDevolucionDetList;
    // The owning side of the link to Compra. Setting this field, not adding to
    // Compra.compraDetList, is what writes compra_id.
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
    // An optional link to a PedidoDeCompraDet, and the column may be null.
    @JoinColumn(name = "pedido_de_compra_det_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private PedidoDeCompraDet pedidoDeCompraDetId;

    public CompraDet () {
    }

    public CompraDet (Integer id) {
        this.id = id;
    }

    public CompraDet (Integer id, BigDecimal cantidad, BigDecimal precioUnit) {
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
        return cantidadDevuleta;
    }

    public void setCantidadDevuelta(BigDecimal cantidadDevuleta) {
        this.cantidadDevuleta = cantidadDevuleta;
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
    public List<ProveedorDevolucionDet> getProveedorDevolucionDetList() {
        return proveedorDevolucionDetList;
    }

    public void setProveedorDevolucionDetList(List<ProveedorDevolucionDet> proveedorDevolucionDetList) {
        this.proveedorDevolucionDetList = proveedorDevolucionDetList;
    }

    public Compra getCompra() {
        return compraId;
    }

    public void setCompra(Compra compraId) {
        this.compraId = compraId;
    }

    public Producto getProducto() {
        return productoId;
    }

    public void setProducto(Producto productoId) {
        this.productoId = productoId;
    }

    public Usuario getCreaUsuario() {
        return creaUid;
    }

    public void setCreaUsuario(Usuario creaUid) {
        this.creaUid = creaUid;
    }

    public Usuario getModificaUsuario() {
        return modificaUid;
    }

    public void setModificaUsuario(Usuario modificaUid) {
        this.modificaUid = modificaUid;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Follows the same rule as Compra: the hash is 0 while the id is null and changes once
        // persist assigns one.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CompraDet)) {
            return false;
        }
        CompraDet other = (CompraDet) object;
        // Any two unsaved lines compare equal because both ids are null.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.fenvolio.propsbs.persist.CompraDet[ id=" + id + " ]";
    }

    // Multiplies quantity by unit price and rounds to 2 decimals half up. For example, 3 x 1.335 =
    // 4.005 becomes 4.01, and 3 x 1.333 = 3.999 becomes 4.00. It uses the gross quantity, so
    // returned units stay in the subtotal.
    public BigDecimal getSubTotal() {
        return cantidad.multiply(precioUnit).setScale(2, RoundingMode.HALF_UP);
    }

    // Subtracts the returned quantity: 10 bought and 4 returned gives 6, and with no return
    // recorded the full quantity comes back. Nothing here caps the result at zero.
    public BigDecimal getCantidadNeta() {
        if(cantidadDevuleta != null) {
            return cantidad.subtract(cantidadDevuleta);
        }
        return cantidad;
    }

    @Override
    public Producto getProduct() {
        return productoId;
    }

    // The Line amount is the gross cantidad, not getCantidadNeta, so returns are not subtracted
    // here.
    @Override
    public BigDecimal getAmount() {
        return cantidad;
    }

    public PedidoDeCompraDet getPedidoDeCompraDet() {
        return pedidoDeCompraDetId;
    }

    public void setPedidoDeCompraDet(PedidoDeCompraDet pedidoDeCompraDetId) {
        this.pedidoDeCompraDetId = pedidoDeCompraDetId;
    }
    
}
