/*
 * Holds one line of a quotation as a serializable bean: unit price, quantity and unit discount,
 * tax percentages, a note, base and cost prices, two dates and integer references to a product, a
 * quotation and users. Each field is annotated with its column name. The constructors take amounts
 * as Double and convert those held as BigDecimal, while precioBase and precioCosto stay Double.
 * Setters and getters pass values through unchanged, and identity rests on id alone in hashCode,
 * equals and toString.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Basic;
import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class CotizacionDetT implements Serializable {
    /**
     * Fixed at 1L, so serialized instances stay readable by builds that declare the same value,
     * and a different value makes them fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
	/**
	 * The only field that equals, hashCode and toString read. Changing it on an instance already
	 * stored in a hash-based collection breaks later lookups of that instance.
	 */
	@Id
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Basic(optional = false)
    @Column(name = "precio_unit")
    private BigDecimal precioUnit;
    @Basic(optional = false)
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    @Column(name = "descuento_unit")
    private BigDecimal descuentoUnit;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "porc_iva")
    private BigDecimal porcIva;
    @Column(name = "porc_ieps")
    private BigDecimal porcIeps;
    @Column(name = "observacion")
    private String observacion;
    @Column(name = "producto_id")
    private Integer productoId;
    @Column(name = "cotizacion_id")
    private Integer cotizacionId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    /**
     * Kept as Double, unlike the other amounts, and with no conversion to BigDecimal. It is filled
     * only by the fifteen-argument constructor, like precioCosto.
     */
    @Column(name = "precio_base")
    private Double precioBase;
    @Column(name = "precio_costo")
    private Double precioCosto;

    /**
     * Leaves every field null. The hash is 7, and equals matches any other instance whose id is
     * null.
     */
    public CotizacionDetT() {
    }

    public CotizacionDetT(Integer id) {
        this.id = id;
    }

    /**
     * precioBase and precioCosto stay null here. precioUnit comes before cantidad, which is the
     * reverse of the order in CompraDetT. A NaN or infinite Double makes BigDecimal.valueOf throw
     * NumberFormatException, and the remaining fields are then never set.
     */
    public CotizacionDetT(Integer id, Double precioUnit, Double cantidad, Double descuentoUnit,
    		Date fecha, Date modificacion, Double porcIva, Double porcIeps,
            String observacion, Integer productoId, Integer cotizacionId, Integer creaUid,
            Integer modificaUid) {
        this.id = id;
        // Each non-null Double becomes a BigDecimal from its canonical string form. For example,
        // 16.0 stays 16.0 and 0.16 stays 0.16. A null argument leaves the field null.
        if (precioUnit != null) this.precioUnit = BigDecimal.valueOf(precioUnit);
        if (cantidad != null) this.cantidad = BigDecimal.valueOf(cantidad);
        if (descuentoUnit != null) this.descuentoUnit = BigDecimal.valueOf(descuentoUnit);
        this.fecha = (fecha);
        this.modificacion = (modificacion);
        if (porcIva != null)  this.porcIva = BigDecimal.valueOf(porcIva);
        if (porcIeps != null)  this.porcIeps = BigDecimal.valueOf(porcIeps);
        this.observacion = (observacion);
        this.productoId = (productoId);
        this.cotizacionId = (cotizacionId);
        this.creaUid = (creaUid);
        this.modificaUid = (modificaUid);
    }

    /**
     * Takes the columns of the result-set mapping CotizacionDetRS (SystemParam), in its order and types.
     */
    public CotizacionDetT(Integer id, Double precioUnit, Double cantidad, Double descuentoUnit, Date fecha, Date modificacion, Double porcIva, Double porcIeps, String observacion, Double precioBase, Double precioCosto, Integer productoId, Integer cotizacionId, Integer creaUid, Integer modificaUid) {
        // Inserts precioBase and precioCosto after observacion, so every later argument sits two
        // places further along than in the thirteen-argument constructor.
        this.id = id;
        // The ternary maps a null Double to null. For example, 99.99 becomes a BigDecimal of scale
        // 2. A value set through setPrecioUnit as new BigDecimal("99.990") has scale 3, so equals
        // between the two is false while compareTo returns 0.
        this.precioUnit = precioUnit == null ? null : BigDecimal.valueOf(precioUnit);
        this.cantidad = cantidad == null ? null : BigDecimal.valueOf(cantidad);
        this.descuentoUnit = descuentoUnit == null ? null : BigDecimal.valueOf(descuentoUnit);
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.porcIva = porcIva == null ? null : BigDecimal.valueOf(porcIva);
        this.porcIeps = porcIeps == null ? null : BigDecimal.valueOf(porcIeps);
        this.observacion = observacion;
        // Stored as the same Double with no conversion, so NaN or infinity pass through here. The
        // BigDecimal fields above would throw NumberFormatException for the same inputs.
        this.precioBase = precioBase;
        this.precioCosto = precioCosto;
        this.productoId = productoId;
        this.cotizacionId = cotizacionId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Takes the BigDecimal as given, with no null check or rescaling.
     */
    public void setPrecioUnit(BigDecimal precioUnit) {
        this.precioUnit = (precioUnit);
    }

    public BigDecimal getPrecioUnit() {
        return precioUnit;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = (cantidad);
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public void setDescuentoUnit(BigDecimal descuentoUnit) {
        this.descuentoUnit = (descuentoUnit);
    }

    public BigDecimal getDescuentoUnit() {
        return descuentoUnit;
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

    public void setObservacion(String observacion) {
        this.observacion = (observacion);
    }

    public String getObservacion() {
        return observacion;
    }

    public void setProductoId(Integer productoId) {
        this.productoId = (productoId);
    }

    public Integer getProductoId() {
        return productoId;
    }

    public void setCotizacionId(Integer cotizacionId) {
        this.cotizacionId = (cotizacionId);
    }

    public Integer getCotizacionId() {
        return cotizacionId;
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

    @Override
    public int hashCode() {
        // Starts at 7 and adds the int value of id: an id of 40 gives 47 and a null id gives 7.
        // The sum wraps in int arithmetic for ids near Integer.MAX_VALUE.
        int hash = 7;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CotizacionDetT)) {
            return false;
        }
        CotizacionDetT other = (CotizacionDetT) object;
        // Two null ids count as equal, and a null id against a set one counts as unequal. This
        // keeps equals in line with hashCode, which gives 7 for every null id.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // This gives "null" if id is null.
        return String.valueOf(id);
    }

}
