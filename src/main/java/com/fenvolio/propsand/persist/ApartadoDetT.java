/*
 * Holds one detail row as a Serializable bean whose fields are mapped to columns by annotation,
 * and whose identity rests on id alone. Amounts are stored as BigDecimal, but the constructors
 * take them as Double, convert them with BigDecimal.valueOf and leave them null when absent.
 * precioCosto and precioBase stay Double. An instance is built either through the no-arg or id
 * constructor plus setters, or through one of two wide constructors whose argument order must
 * match the row shape they are fed.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Basic;
import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class ApartadoDetT implements Serializable {

    /**
     * Fixed stream version; changing it makes instances serialized under the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Sole key, since hashCode, equals and toString read only this field; changing it while the
     * object sits in a HashSet or HashMap leaves it unreachable there.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    /**
     * Marked non-optional, as is cantidad, while descuentoUnit and the two percentages may be
     * null.
     */
    @Basic(optional = false)
    @Column(name = "precio_unit")
    private BigDecimal precioUnit;
    @Basic(optional = false)
    @Column(name = "cantidad")
    private BigDecimal cantidad;
    @Column(name = "descuento_unit")
    private BigDecimal descuentoUnit;
    @Column(name = "observacion")
    private String observacion;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "porc_iva")
    private BigDecimal porcIva;
    @Column(name = "porc_ieps")
    private BigDecimal porcIeps;
    @Column(name = "producto_id")
    private Integer productoId;
    @Column(name = "apartado_id")
    private Integer apartadoId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    /**
     * Stays a Double, unlike the other amounts, and is assigned only by the 15-argument
     * constructor; precioBase is handled the same way.
     */
    @Column(name = "precio_costo")
    private Double precioCosto;
    @Column(name = "precio_base")
    private Double precioBase;
    
    /**
     * Leaves every field null, so hashCode is 7 and equals matches any other instance with a null
     * id until setId is called.
     */
    public ApartadoDetT() {
    }

    public ApartadoDetT(Integer id) {
        this.id = id;
    }
         
    /**
     * Converts each non-null Double with BigDecimal.valueOf, which goes through Double.toString,
     * so 0.1 becomes 0.1 with scale 1 rather than the binary expansion new BigDecimal(0.1) would
     * give. A null amount skips conversion and its field stays null, and precioCosto and
     * precioBase are not taken here.
     */
    public ApartadoDetT(Integer id, Double precioUnit, Double cantidad, Double descuentoUnit,
            String observacion, Date fecha, Date modificacion, Double porcIva, Double porcIeps,
            Integer productoId, Integer apartadoId, Integer creaUid, Integer modificaUid) {
        this.id = id;
        if (precioUnit != null){
            this.precioUnit = BigDecimal.valueOf(precioUnit);
        }
        if (cantidad != null){
            this.cantidad = BigDecimal.valueOf(cantidad);
        }
        if (descuentoUnit != null){
            this.descuentoUnit = BigDecimal.valueOf(descuentoUnit);
        }
        this.observacion = observacion;
        this.fecha = fecha;
        this.modificacion = modificacion;
        if (porcIva != null){
            this.porcIva = BigDecimal.valueOf(porcIva);
        }
        if (porcIeps != null){
            this.porcIeps = BigDecimal.valueOf(porcIeps);
        }
        this.productoId = productoId;
        this.apartadoId = apartadoId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    /**
     * Takes the columns of the result-set mapping ApartadoDetRS (SystemParam), in its order and types.
     */
    public ApartadoDetT(Integer id, Double precioUnit, Double cantidad, Double descuentoUnit, String observacion, Date fecha, Date modificacion, Double porcIva, Double porcIeps, Double precioCosto, Double precioBase, Integer productoId, Integer apartadoId, Integer creaUid, Integer modificaUid) {
        // Applies the same conversion as the 13-argument constructor, written as ternaries. Here
        // precioCosto and precioBase sit between porcIeps and productoId, and because neighbouring
        // parameters share types, a shifted argument still compiles and lands in the wrong field.
        this.id = id;
        this.precioUnit = precioUnit == null ? null : BigDecimal.valueOf(precioUnit);
        this.cantidad = cantidad == null ? null : BigDecimal.valueOf(cantidad);
        this.descuentoUnit = descuentoUnit == null ? null : BigDecimal.valueOf(descuentoUnit);
        this.observacion = observacion;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.porcIva = porcIva == null ? null : BigDecimal.valueOf(porcIva);
        this.porcIeps = porcIeps == null ? null : BigDecimal.valueOf(porcIeps);
        // Copied as a Double, with no BigDecimal conversion.
        this.precioCosto = precioCosto;
        this.precioBase = precioBase;
        this.productoId = productoId;
        this.apartadoId = apartadoId;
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
     * Setters store the value exactly as given: no null check, and a BigDecimal keeps its own
     * scale.
     */
    public void setPrecioUnit(BigDecimal precioUnit) {
        this.precioUnit = precioUnit;
    }

    public BigDecimal getPrecioUnit() {
        return precioUnit;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public void setDescuentoUnit(BigDecimal descuentoUnit) {
        this.descuentoUnit = descuentoUnit;
    }

    public BigDecimal getDescuentoUnit() {
        return descuentoUnit;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public String getObservacion() {
        return observacion;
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

    public void setProductoId(Integer productoId) {
        this.productoId = productoId;
    }

    public Integer getProductoId() {
        return productoId;
    }

    public void setApartadoId(Integer apartadoId) {
        this.apartadoId = apartadoId;
    }

    public Integer getApartadoId() {
        return apartadoId;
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
        // Starts at 7 and adds the id's hash, which for an Integer is its value. So id 42 gives 49
        // and a null id gives 7, and an id near Integer.MAX_VALUE wraps to a negative sum through
        // int overflow.
        int hash = 7;
        hash +=  (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ApartadoDetT)) {
            // instanceof is false for null and for other types, so both return false here, while
            // subclasses pass the check.
            return false;
        }
        ApartadoDetT other = (ApartadoDetT) object;
        // Two instances are equal when both ids are null or the ids are equal, so two unsaved rows
        // with null ids count as the same object.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the id, giving the text null when it is unset.
        return String.valueOf(id);
    }
    
}
