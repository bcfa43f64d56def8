/*
 * Holds one detail row of a purchase as a serializable bean: an integer key, decimal quantity,
 * price and percentage fields, two dates and several integer references, each field annotated with
 * its column name. The constructors that take Double convert each non-null amount to BigDecimal,
 * while setters and getters pass values straight through. Identity rests on id alone. hashCode and
 * equals read only that field and toString prints it, so two rows with the same id count as one in
 * sets and maps, whatever their other fields hold.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Basic;
import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class CompraDetT implements Serializable {
    /**
     * Fixed at 1L, so Java serialization accepts streams written by builds that declare the same
     * value even after fields change. Changing it makes older serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
	/**
	 * The only field that equals, hashCode and toString read. Changing id on an instance already
	 * stored in a HashSet, or used as a HashMap key, leaves it in a bucket that no longer matches
	 * its hash.
	 */
	@Id
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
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
    @Column(name = "cantidad_devuelta")
    private BigDecimal cantidadDevuelta;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "producto_id")
    private Integer productoId;
    @Column(name = "compra_id")
    private Integer compraId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    @Column(name = "pedido_de_compra_det_id")
    private Integer pedidoDeCompraDetId;
    /**
     * Only the fourteen-argument constructor fills this field. The thirteen-argument constructor
     * leaves it null.
     */
    @Column(name = "almacen_id")
    private Integer almacenId;

    /**
     * Leaves every field null, including id. The hash is then 7, and equals matches any other
     * instance whose id is also null.
     */
    public CompraDetT() {
    }

    public CompraDetT(Integer id) {
        this.id = id;
    }

    /**
     * A null Double skips its conversion and leaves that decimal field at its default null. Dates
     * and integer references are stored as given, and the Date objects are shared with the caller
     * rather than copied. A NaN or infinite Double makes BigDecimal.valueOf throw
     * NumberFormatException, and later fields are then never assigned.
     */
    public CompraDetT(Integer id, Double cantidad, Double precioUnit, Double porcIva, Double porcIeps, Double cantidadDevuelta,
    		Date fecha, Date modificacion,
            Integer productoId, Integer compraId, Integer creaUid, Integer modificaUid, Integer pedidoDeCompraDetId) {
        this.id = id;
        // BigDecimal.valueOf(double) uses the value's canonical decimal string, so 0.1 becomes
        // 0.1 rather than its long binary expansion. Scale and compareTo results
        // follow that decimal form.
        if (cantidad != null) this.cantidad = BigDecimal.valueOf(cantidad);
        if (precioUnit != null) this.precioUnit = BigDecimal.valueOf(precioUnit);
        if (porcIva != null)  this.porcIva = BigDecimal.valueOf(porcIva);
        if (porcIeps != null)  this.porcIeps = BigDecimal.valueOf(porcIeps);
        if (cantidadDevuelta != null)  this.cantidadDevuelta = BigDecimal.valueOf(cantidadDevuelta);
        this.fecha = (fecha);
        this.modificacion = (modificacion);
        this.productoId = (productoId);
        this.compraId = (compraId);
        this.creaUid = (creaUid);
        this.modificaUid = (modificaUid);
        this.pedidoDeCompraDetId = (pedidoDeCompraDetId);
    }

    /**
     * Takes the columns of the result-set mapping CompraDetRS (SystemParam), in its order and types.
     */
    public CompraDetT(Integer id, Double cantidad, Double precioUnit, Double porcIva, Double porcIeps, Double cantidadDevuelta, Date fecha, Date modificacion, Integer productoId, Integer compraId, Integer creaUid, Integer modificaUid, Integer pedidoDeCompraDetId, Integer almacenId) {
        this.id = id;
        // Uses the same conversion as the thirteen-argument constructor, written as a ternary so
        // that a null Double maps straight to null. For example, cantidad 3.0 yields a BigDecimal
        // of scale 1. compareTo treats it as equal to 3, but equals rejects it against new
        // BigDecimal("3") because the scales differ.
        this.cantidad = cantidad == null ? null : BigDecimal.valueOf(cantidad);
        this.precioUnit = precioUnit == null ? null : BigDecimal.valueOf(precioUnit);
        this.porcIva = porcIva == null ? null : BigDecimal.valueOf(porcIva);
        this.porcIeps = porcIeps == null ? null : BigDecimal.valueOf(porcIeps);
        this.cantidadDevuelta = cantidadDevuelta == null ? null : BigDecimal.valueOf(cantidadDevuelta);
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.productoId = productoId;
        this.compraId = compraId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.pedidoDeCompraDetId = pedidoDeCompraDetId;
        this.almacenId = almacenId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Stores the caller's BigDecimal with no rescaling or null check. Values set here can
     * therefore carry a different scale from those the constructors build from a Double.
     */
    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = (cantidad);
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public void setPrecioUnit(BigDecimal precioUnit) {
        this.precioUnit = (precioUnit);
    }

    public BigDecimal getPrecioUnit() {
        return precioUnit;
    }

    public void setPorcIva(BigDecimal porcIva) {
        this.porcIva = (porcIva);
    }

    public BigDecimal getPorcIva() {
        return porcIva;
    }

    public void setPorcIeps(BigDecimal porcIeps) {
        this.porcIeps = (porcIeps);
    }

    public BigDecimal getPorcIeps() {
        return porcIeps;
    }

    public void setCantidadDevuelta(BigDecimal cantidadDevuelta) {
        this.cantidadDevuelta = (cantidadDevuelta);
    }

    public BigDecimal getCantidadDevuelta() {
        return cantidadDevuelta;
    }

    public void setFecha(Date fecha) {
        this.fecha = (fecha);
    }

    public Date getFecha() {
        return fecha;
    }

    public void setModificacion(Date modificacion) {
        this.modificacion = (modificacion);
    }

    public Date getModificacion() {
        return modificacion;
    }

    public void setProductoId(Integer productoId) {
        this.productoId = (productoId);
    }

    public Integer getProductoId() {
        return productoId;
    }

    public void setCompraId(Integer compraId) {
        this.compraId = (compraId);
    }

    public Integer getCompraId() {
        return compraId;
    }

    public void setCreaUid(Integer creaUid) {
        this.creaUid = (creaUid);
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public void setModificaUid(Integer modificaUid) {
        this.modificaUid = (modificaUid);
    }

    public Integer getModificaUid() {
        return modificaUid;
    }

    public void setPedidoDeCompraDetId(Integer pedidoDeCompraDetId) {
        this.pedidoDeCompraDetId = (pedidoDeCompraDetId);
    }

    public Integer getPedidoDeCompraDetId() {
        return pedidoDeCompraDetId;
    }

    @Override
    public int hashCode() {
        // Starts at 7 and adds Integer.hashCode, which is the int value itself: an id of 5 gives
        // 12 and a null id gives 7. The addition wraps in int arithmetic, so an id of
        // Integer.MAX_VALUE gives a negative hash.
        int hash = 7;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CompraDetT)) {
            return false;
        }
        CompraDetT other = (CompraDetT) object;
        // Two null ids compare equal, and a null id against a non-null one compares unequal. This
        // matches hashCode, which gives 7 for every null id.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // This gives "null" when id is null.
        return String.valueOf(id);
    }

}
