/*
 * Holds one record keyed by an Integer id: BigDecimal amounts such as precioCosto, cantidad,
 * porcIva, porcIeps and precioBase, two Dates, a Double cantidadPaquete and Integer references
 * such as productoId and ventaDetId. The two long constructors take the decimal values as Double
 * and store them as BigDecimal through BigDecimal.valueOf, while the setters take BigDecimal
 * directly. A null Double leaves its field null. Identity depends only on id: equals, hashCode and
 * toString read no other field.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Basic;
import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class VentaDetCompT implements Serializable {

    /**
     * Fixed serialization version; reading a serialized instance fails with InvalidClassException
     * when the stream carries a different value.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Sole basis of identity, so two instances with the same id are equal even when every other
     * field differs.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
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
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "producto_id")
    private Integer productoId;
    @Column(name = "venta_det_id")
    private Integer ventaDetId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    @Column(name = "inventario_det_id")
    private Integer inventarioDetId;
    /**
     * Kept as a Double rather than a BigDecimal. Only the fifteen-argument constructor and
     * setCantidadPaquete assign it.
     */
    @Column(name = "cantidad_paquete")
    private Double cantidadPaquete;

    /**
     * Leaves every field null; values come from the setters.
     */
    public VentaDetCompT() {
    }

    public VentaDetCompT(Integer id) {
        this.id = id;
    }

    /**
     * Converts each non-null Double to BigDecimal and stores the dates and Integer ids as passed.
     * For example, precioCosto 12.5 becomes a BigDecimal of 12.5 with scale 1. There is no
     * cantidadPaquete parameter, so that field stays null here.
     */
    public VentaDetCompT(Integer id, Double precioCosto, Double cantidad, Double porcIva, Double porcIeps, Double precioBase, Double cantidadDevuelta, Date fecha, Date modificacion, Integer productoId, Integer ventaDetId, Integer creaUid, Integer modificaUid, Integer inventarioDetId) {
        this.id = id;
        // BigDecimal.valueOf(double) uses the double's canonical string form, so 0.1 stays 0.1,
        // equal to a value parsed from the string "0.1".
        if(precioCosto!=null) this.precioCosto = BigDecimal.valueOf(precioCosto);
        if(cantidad!=null) this.cantidad = BigDecimal.valueOf(cantidad);
        if(porcIva!=null) this.porcIva = BigDecimal.valueOf(porcIva);
        if(porcIeps!=null) this.porcIeps = BigDecimal.valueOf(porcIeps);
        if(precioBase!=null) this.precioBase = BigDecimal.valueOf(precioBase);
        if(cantidadDevuelta!=null) this.cantidadDevuelta = BigDecimal.valueOf(cantidadDevuelta);
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.productoId = productoId;
        this.ventaDetId = ventaDetId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.inventarioDetId = inventarioDetId;
    }

    /**
     * Takes the columns of the result-set mapping VentaDetCompRS (SystemParam), in its order and types.
     */
    public VentaDetCompT(Integer id, Double precioCosto, Double cantidad, Double porcIva, Double porcIeps, Double precioBase, Double cantidadDevuelta, Date fecha, Date modificacion, Double cantidadPaquete, Integer productoId, Integer ventaDetId, Integer creaUid, Integer modificaUid, Integer inventarioDetId) {
        this.id = id;
        // The ternary stores null for a null argument, the same result as the if-guards in the
        // fourteen-argument constructor. In this overload cantidadPaquete comes between
        // modificacion and productoId, so callers must follow this parameter order, not the other
        // constructor's.
        this.precioCosto = precioCosto == null ? null : BigDecimal.valueOf(precioCosto);
        this.cantidad = cantidad == null ? null : BigDecimal.valueOf(cantidad);
        this.porcIva = porcIva == null ? null : BigDecimal.valueOf(porcIva);
        this.porcIeps = porcIeps == null ? null : BigDecimal.valueOf(porcIeps);
        this.precioBase = precioBase == null ? null : BigDecimal.valueOf(precioBase);
        this.cantidadDevuelta = cantidadDevuelta == null ? null : BigDecimal.valueOf(cantidadDevuelta);
        this.fecha = fecha;
        this.modificacion = modificacion;
        // Stored as the Double itself, without the BigDecimal conversion applied to the fields
        // above.
        this.cantidadPaquete = cantidadPaquete;
        this.productoId = productoId;
        this.ventaDetId = ventaDetId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.inventarioDetId = inventarioDetId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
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

    public void setPrecioBase(BigDecimal precioBase) {
        this.precioBase = precioBase;
    }

    public BigDecimal getPrecioBase() {
        return precioBase;
    }

    public void setCantidadDevuelta(BigDecimal cantidadDevuelta) {
        this.cantidadDevuelta = cantidadDevuelta;
    }

    public BigDecimal getCantidadDevuelta() {
        return cantidadDevuelta;
    }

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

    public void setProductoId(Integer productoId) {
        this.productoId = productoId;
    }

    public Integer getProductoId() {
        return productoId;
    }

    public void setVentaDetId(Integer ventaDetId) {
        this.ventaDetId = ventaDetId;
    }

    public Integer getVentaDetId() {
        return ventaDetId;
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

    public void setInventarioDetId(Integer inventarioDetId) {
        this.inventarioDetId = inventarioDetId;
    }

    public Integer getInventarioDetId() {
        return inventarioDetId;
    }

    public void setCantidadPaquete(Double cantidadPaquete) {
        this.cantidadPaquete = cantidadPaquete;
    }

    public Double getCantidadPaquete() {
        return cantidadPaquete;
    }

    /**
     * Starts at 7 and adds the id's hash, which for an Integer is its value. Id 5 gives 12 and a
     * null id gives 7, so instances that are equal under equals always share a hash.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    /**
     * Returns true when both ids are null or both hold equal Integers; all other fields are
     * ignored. A null argument or an object of another class fails the instanceof test and gives
     * false.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof VentaDetCompT)) {
            return false;
        }
        VentaDetCompT other = (VentaDetCompT) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // A null id yields the text "null".
        return String.valueOf(id);
    }
    
}
