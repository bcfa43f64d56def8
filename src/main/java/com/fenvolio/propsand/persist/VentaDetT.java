/*
 * Holds one record keyed by an Integer id. It carries ten BigDecimal amounts such as cantidad,
 * precioUnit, descuentoUnit, tara and porcRetencion, plus a String observacion, a Boolean
 * precioManual, two Dates and Integer references such as ventaId, productoId, almacenOrigenId and
 * inventarioDetId. The twenty-two-argument constructor converts the Double amounts to BigDecimal
 * and stores everything else as passed; the setters replace single fields afterwards. Identity
 * rests only on id: equals, hashCode and toString ignore every other field.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Basic;
import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class VentaDetT implements Serializable {

    /**
     * Fixed serialization version; a serialized stream carrying a different value is rejected with
     * InvalidClassException when read back.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The only field read by equals, hashCode and toString, so instances with the same id count as
     * the same record.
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
    @Basic(optional = false)
    @Column(name = "precio_costo")
    private BigDecimal precioCosto;
    /**
     * Free text, stored exactly as given, null or empty included.
     */
    @Column(name = "observacion")
    private String observacion;
    @Basic(optional = false)
    @Column(name = "porc_iva")
    private BigDecimal porcIva;
    @Basic(optional = false)
    @Column(name = "porc_ieps")
    private BigDecimal porcIeps;
    @Column(name = "cantidad_devuelta")
    private BigDecimal cantidadDevuelta;
    @Column(name = "descuento_unit")
    private BigDecimal descuentoUnit;
    @Basic(optional = false)
    @Column(name = "precio_base")
    private BigDecimal precioBase;
    @Column(name = "tara")
    private BigDecimal tara;
    /**
     * Boxed Boolean, so it can be true, false or null when never assigned.
     */
    @Basic(optional = false)
    @Column(name = "precio_manual")
    private Boolean precioManual;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "porc_retencion")
    private BigDecimal porcRetencion;
    @Column(name = "venta_id")
    private Integer ventaId;
    @Column(name = "producto_id")
    private Integer productoId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    @Column(name = "almacen_origen_id")
    private Integer almacenOrigenId;
    @Column(name = "inventario_det_id")
    private Integer inventarioDetId;
    @Column(name = "recalculo_pcdid")
    private Integer recalculoPcdid;

    /**
     * Leaves every field null; values come from the setters.
     */
    public VentaDetT() {
    }

    public VentaDetT(Integer id) {
        this.id = id;
    }

    /**
     * Converts ten of its parameters from Double to BigDecimal when non-null: cantidad,
     * precioUnit, precioCosto, porcIva, porcIeps, cantidadDevuelta, descuentoUnit, precioBase,
     * tara and porcRetencion. The String, Boolean, Date and Integer arguments are stored as
     * passed. For example, tara 0.25 becomes a BigDecimal of 0.25 with scale 2, and a null tara
     * leaves the field null.
     */
    public VentaDetT(Integer id, Double cantidad, Double precioUnit, Double precioCosto, String observacion, Double porcIva, Double porcIeps, Double cantidadDevuelta, Double descuentoUnit, Double precioBase, Double tara, Boolean precioManual, Date fecha, Date modificacion, Double porcRetencion, Integer ventaId, Integer productoId, Integer creaUid, Integer modificaUid, Integer almacenOrigenId, Integer inventarioDetId, Integer recalculoPcdid) {
        this.id = id;
        // BigDecimal.valueOf(double) uses the double's canonical string form, so 0.1 stays 0.1,
        // equal to new BigDecimal("0.1"). The same applies to every Double converted below.
        if(cantidad!=null) this.cantidad = BigDecimal.valueOf(cantidad);
        if(precioUnit!=null) this.precioUnit = BigDecimal.valueOf(precioUnit);
        if(precioCosto!=null) this.precioCosto = BigDecimal.valueOf(precioCosto);
        this.observacion = observacion;
        if(porcIva!=null) this.porcIva = BigDecimal.valueOf(porcIva);
        if(porcIeps!=null) this.porcIeps = BigDecimal.valueOf(porcIeps);
        if(cantidadDevuelta!=null) this.cantidadDevuelta = BigDecimal.valueOf(cantidadDevuelta);
        if(descuentoUnit!=null) this.descuentoUnit = BigDecimal.valueOf(descuentoUnit);
        if(precioBase!=null) this.precioBase = BigDecimal.valueOf(precioBase);
        if(tara!=null) this.tara = BigDecimal.valueOf(tara);
        this.precioManual = precioManual;
        // Stores the caller's Date object itself, so later changes to that Date are visible
        // through getFecha; the same applies to modificacion.
        this.fecha = fecha;
        this.modificacion = modificacion;
        if(porcRetencion!=null) this.porcRetencion = BigDecimal.valueOf(porcRetencion);
        this.ventaId = ventaId;
        this.productoId = productoId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.almacenOrigenId = almacenOrigenId;
        this.inventarioDetId = inventarioDetId;
        this.recalculoPcdid = recalculoPcdid;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Stores the given BigDecimal as it is, with no null check and no rescaling. 2.50 keeps scale
     * 2 and 2.5 keeps scale 1, and BigDecimal.equals treats those two values as different.
     */
    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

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

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public String getObservacion() {
        return observacion;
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

    public void setCantidadDevuelta(BigDecimal cantidadDevuelta) {
        this.cantidadDevuelta = cantidadDevuelta;
    }

    public BigDecimal getCantidadDevuelta() {
        return cantidadDevuelta;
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

    public void setTara(BigDecimal tara) {
        this.tara = tara;
    }

    public BigDecimal getTara() {
        return tara;
    }

    public void setPrecioManual(Boolean precioManual) {
        this.precioManual = precioManual;
    }

    public Boolean getPrecioManual() {
        return precioManual;
    }

    /**
     * Stores the reference, and getFecha returns that same object rather than a copy.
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

    public void setPorcRetencion(BigDecimal porcRetencion) {
        this.porcRetencion = porcRetencion;
    }

    public BigDecimal getPorcRetencion() {
        return porcRetencion;
    }

    public void setVentaId(Integer ventaId) {
        this.ventaId = ventaId;
    }

    public Integer getVentaId() {
        return ventaId;
    }

    public void setProductoId(Integer productoId) {
        this.productoId = productoId;
    }

    public Integer getProductoId() {
        return productoId;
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

    public void setAlmacenOrigenId(Integer almacenOrigenId) {
        this.almacenOrigenId = almacenOrigenId;
    }

    public Integer getAlmacenOrigenId() {
        return almacenOrigenId;
    }

    public void setInventarioDetId(Integer inventarioDetId) {
        this.inventarioDetId = inventarioDetId;
    }

    public Integer getInventarioDetId() {
        return inventarioDetId;
    }

    public void setRecalculoPcdid(Integer recalculoPcdid) {
        this.recalculoPcdid = recalculoPcdid;
    }

    public Integer getRecalculoPcdid() {
        return recalculoPcdid;
    }

    /**
     * Starts at 7 and adds the id's hash, which for an Integer is its value. Id 40 gives 47 and a
     * null id gives 7, which keeps the result consistent with equals.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    /**
     * Returns true when both ids are null or both hold equal Integers; no other field takes part.
     * A null argument or an object of another class fails the instanceof check and gives false.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof VentaDetT)) {
            return false;
        }
        VentaDetT other = (VentaDetT) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the id as text; an instance without an id gives "null".
        return String.valueOf(id);
    }
    
}
