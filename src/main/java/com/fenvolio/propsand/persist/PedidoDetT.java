/*
 * Carries the values of one record, among them a productoId and a pedidoId, as a serializable bean
 * whose fields carry @Id, @Basic and @Column annotations holding column names. Prices, quantities,
 * tax percentages and discounts enter the two full constructors as Double and are kept as
 * BigDecimal, with each null argument leaving its field null. The 20-argument constructor sets
 * revisado. The 19-argument result-set constructor takes no revisado, so a bean built from a
 * result row has a null revisado until setRevisado is called. Setters and getters pass values
 * straight through, and equals, hashCode and toString read only id.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Basic;
import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class PedidoDetT implements Serializable {

    /**
     * The explicit serialVersionUID means field changes do not alter the value Java serialization
     * checks when reading older streams.
     */
    private static final long serialVersionUID = 1L;
    /**
     * id is the only field equals and hashCode use. Altering it while the bean sits in a HashSet
     * or keys a HashMap leaves it under a stale hash.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "observacion")
    private String observacion;
    @Basic(optional = false)
    @Column(name = "precio_unit")
    private BigDecimal precioUnit;
    @Column(name = "precio_costo")
    private BigDecimal precioCosto;
    @Basic(optional = false)
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    @Column(name = "surtido")
    private Boolean surtido;
    @Basic(optional = false)
    @Column(name = "revisado")
    private Boolean revisado;
    @Column(name = "cantidad_venta")
    private BigDecimal cantidadVenta;
    @Column(name = "cantidad_borrada")
    private BigDecimal cantidadBorrada;
    @Column(name = "precio_manual")
    private Boolean precioManual;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    /**
     * porcIva and porcIeps hold whatever number is passed in; this class neither rescales them nor
     * checks any range.
     */
    @Column(name = "porc_iva")
    private BigDecimal porcIva;
    @Column(name = "porc_ieps")
    private BigDecimal porcIeps;
    @Column(name = "descuento_unit")
    private BigDecimal descuentoUnit;
    @Column(name = "precio_base")
    private BigDecimal precioBase;
    @Column(name = "producto_id")
    private Integer productoId;
    @Column(name = "pedido_id")
    private Integer pedidoId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;

    /**
     * Starts with every field null, to be filled through the setters.
     */
    public PedidoDetT() {
    }

    /**
     * Sets only the key, which is enough for equals and hashCode.
     */
    public PedidoDetT(Integer id) {
        this.id = id;
    }

    /**
     * revisado sits between surtido and cantidadVenta here. The result-set constructor has no such
     * parameter, and the argument counts, 20 against 19, select the overload.
     */
    public PedidoDetT(
            Integer id,
            String observacion,
            Double precioUnit,
            Double precioCosto,
            Double cantidad,
            Boolean surtido,
            Boolean revisado,
            Double cantidadVenta,
            Double cantidadBorrada,
            Boolean precioManual,
            Date fecha,
            Date modificacion,
            Double porcIva,
            Double porcIeps,
            Double descuentoUnit,
            Double precioBase,
            Integer productoId,
            Integer pedidoId,
            Integer creaUid,
            Integer modificaUid
            ) {
        this.id = id;
        this.observacion = observacion;
        // Every numeric argument is null-checked before doubleValue(), because unboxing a null
        // Double throws NullPointerException. A null argument leaves the field null.
        if (precioUnit != null) {
            // BigDecimal.valueOf(double) uses the double's canonical string form: a unit price of
            // 19.99 is stored as 19.99, equal to new BigDecimal("19.99").
            this.precioUnit = BigDecimal.valueOf(precioUnit.doubleValue());
        }
        // A whole cost such as 25.0 becomes 25.0 with scale 1. BigDecimal.equals then reports it
        // unequal to new BigDecimal("25"), while compareTo returns 0.
        if (precioCosto != null) {
            this.precioCosto = BigDecimal.valueOf(precioCosto.doubleValue());
        }
        if (cantidad != null) {
            // Same conversion; a quantity like 1.5 or 0.1 keeps its decimal value.
            this.cantidad = BigDecimal.valueOf(cantidad.doubleValue());
        }
        this.surtido = surtido;
        this.revisado = revisado;
        if (cantidadVenta != null) {
            this.cantidadVenta = BigDecimal.valueOf(cantidadVenta.doubleValue());
        }
        if (cantidadBorrada != null) {
            this.cantidadBorrada = BigDecimal.valueOf(cantidadBorrada.doubleValue());
        }
        this.precioManual = precioManual;
        this.fecha = fecha;
        this.modificacion = modificacion;
        if (porcIva != null) {
            // Tax percentages pass through the same conversion, so a rate built from a double like
            // 0.16 stays 0.16.
            this.porcIva = BigDecimal.valueOf(porcIva.doubleValue());
        }
        // A NaN or infinite Double makes BigDecimal.valueOf throw NumberFormatException, and the
        // constructor then fails without returning a bean.
        if (porcIeps != null) {
            this.porcIeps = BigDecimal.valueOf(porcIeps.doubleValue());
        }
        if (descuentoUnit != null) {
            this.descuentoUnit = BigDecimal.valueOf(descuentoUnit.doubleValue());
        }
        // Very small or large doubles pass through scientific notation: 0.0001 prints as 1.0E-4
        // and becomes 0.00010 with scale 5.
        if (precioBase != null) {
            this.precioBase = BigDecimal.valueOf(precioBase.doubleValue());
        }
        this.productoId = productoId;
        this.pedidoId = pedidoId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    /**
     * Takes the columns of the result-set mapping PedidoDetRS (SystemParam), in its order and types.
     */
    public PedidoDetT(Integer id, String observacion, Double precioUnit, Double precioCosto, Double cantidad, Boolean surtido, Double cantidadVenta, Double cantidadBorrada, Boolean precioManual, Date fecha, Date modificacion, Double porcIva, Double porcIeps, Double descuentoUnit, Double precioBase, Integer productoId, Integer pedidoId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        this.observacion = observacion;
        // Each ternary unboxes its Double only when it is non-null, giving the same values as the
        // if-blocks of the 20-argument constructor.
        this.precioUnit = precioUnit == null ? null : BigDecimal.valueOf(precioUnit);
        this.precioCosto = precioCosto == null ? null : BigDecimal.valueOf(precioCosto);
        this.cantidad = cantidad == null ? null : BigDecimal.valueOf(cantidad);
        this.surtido = surtido;
        this.cantidadVenta = cantidadVenta == null ? null : BigDecimal.valueOf(cantidadVenta);
        this.cantidadBorrada = cantidadBorrada == null ? null : BigDecimal.valueOf(cantidadBorrada);
        this.precioManual = precioManual;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.porcIva = porcIva == null ? null : BigDecimal.valueOf(porcIva);
        this.porcIeps = porcIeps == null ? null : BigDecimal.valueOf(porcIeps);
        this.descuentoUnit = descuentoUnit == null ? null : BigDecimal.valueOf(descuentoUnit);
        this.precioBase = precioBase == null ? null : BigDecimal.valueOf(precioBase);
        this.productoId = productoId;
        this.pedidoId = pedidoId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public String getObservacion() {
        return observacion;
    }

    /**
     * Stores the BigDecimal as given, scale included, skipping the Double conversion the
     * constructors apply.
     */
    public void setPrecioUnit(BigDecimal precioUnit) {
        this.precioUnit = precioUnit;
    }

    public BigDecimal getPrecioUnit() {
        return precioUnit;
    }

    public void setPrecioCosto(BigDecimal precioCosto) {
        this.precioCosto = precioCosto;
    }

    public BigDecimal getPrecioCosto() {
        return precioCosto;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public void setSurtido(Boolean surtido) {
        this.surtido = surtido;
    }

    public Boolean getSurtido() {
        return surtido;
    }

    public void setRevisado(Boolean revisado) {
        this.revisado = revisado;
    }

    public Boolean getRevisado() {
        return revisado;
    }

    public void setCantidadVenta(BigDecimal cantidadVenta) {
        this.cantidadVenta = cantidadVenta;
    }

    public BigDecimal getCantidadVenta() {
        return cantidadVenta;
    }

    public void setCantidadBorrada(BigDecimal cantidadBorrada) {
        this.cantidadBorrada = cantidadBorrada;
    }

    public BigDecimal getCantidadBorrada() {
        return cantidadBorrada;
    }

    public void setPrecioManual(Boolean precioManual) {
        this.precioManual = precioManual;
    }

    public Boolean getPrecioManual() {
        return precioManual;
    }

    /**
     * The Date is stored by reference and getFecha returns that same object, so a caller mutating
     * it changes this bean as well.
     */
    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setModificacion(Date modificacion) {
        this.modificacion = modificacion;
    }

    public Date getModificacion() {
        return modificacion;
    }

    public void setPorcIva(BigDecimal porcIva) {
        this.porcIva = porcIva;
    }

    public BigDecimal getPorcIva() {
        return porcIva;
    }

    public void setPorcIeps(BigDecimal porcIeps) {
        this.porcIeps = porcIeps;
    }

    public BigDecimal getPorcIeps() {
        return porcIeps;
    }

    public void setDescuentoUnit(BigDecimal descuentoUnit) {
        this.descuentoUnit = descuentoUnit;
    }

    public BigDecimal getDescuentoUnit() {
        return descuentoUnit;
    }

    public void setPrecioBase(BigDecimal precioBase) {
        this.precioBase = precioBase;
    }

    public BigDecimal getPrecioBase() {
        return precioBase;
    }

    public void setProductoId(Integer productoId) {
        this.productoId = productoId;
    }

    public Integer getProductoId() {
        return productoId;
    }

    public void setPedidoId(Integer pedidoId) {
        this.pedidoId = pedidoId;
    }

    public Integer getPedidoId() {
        return pedidoId;
    }

    public void setCreaUid(Integer creaUid) {
        this.creaUid = creaUid;
    }

    public Integer getCreaUid() {
        return creaUid;
    }

    public void setModificaUid(Integer modificaUid) {
        this.modificaUid = modificaUid;
    }

    public Integer getModificaUid() {
        return modificaUid;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode is the value itself: id 100 gives 7 + 100 = 107, and a null id gives 7.
        // Very large ids wrap silently to negative hashes.
        int hash = 7;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PedidoDetT)) {
            // Both null and objects of other classes fail instanceof and return false here.
            // Subclass instances pass and are compared by id.
            return false;
        }
        PedidoDetT other = (PedidoDetT) object;
        // A null id matches only another null id, so two beans without ids are equal. Otherwise
        // Integer.equals compares values, so separately boxed ids of 1000 still match.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // A null id is shown as "null".
        return String.valueOf(id);
    }
}
