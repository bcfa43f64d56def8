/*
 * Carries the values of one record as a serializable bean, with @Id, @Basic and @Column
 * annotations on its fields. It holds cantidad, precioUnit, cantidadEnvase and tara as BigDecimal,
 * plus dates, an observacion and Integer references such as productoId, productoEnvaseId and
 * pesoId. Both full constructors take the four amounts as Double, convert each non-null one with
 * BigDecimal.valueOf and leave null ones null. The 15-argument result-set constructor also sets
 * almacenId, which the 14-argument one leaves null. equals, hashCode and toString depend on id
 * alone.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Basic;
import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class PesoDetT implements Serializable {

    private static final long serialVersionUID = 1L;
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
    @Column(name = "cantidad_envase")
    private BigDecimal cantidadEnvase;
    @Column(name = "tara")
    private BigDecimal tara;
    @Basic(optional = false)
    @Column(name = "hora")
    private Date hora;
    @Column(name = "observacion")
    private String observacion;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    @Column(name = "producto_id")
    private Integer productoId;
    @Column(name = "producto_envase_id")
    private Integer productoEnvaseId;
    @Column(name = "peso_id")
    private Integer pesoId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    /**
     * almacenId is assigned only by the result-set constructor; every other constructor leaves it
     * null.
     */
    @Column(name = "almacen_id")
    private Integer almacenId;

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public PesoDetT() {
    }

    public PesoDetT(Integer id) {
        this.id = id;
    }

    /**
     * Its parameters follow the same order as the result-set constructor up to modificaUid. The
     * extra almacenId there, 15 arguments against 14, selects the overload.
     */
    public PesoDetT(
            Integer id,
            Double cantidad,
            Double precioUnit,
            Double cantidadEnvase,
            Double tara,
            Date hora,
            String observacion,
            Date fecha,
            Date modificacion,
            Integer productoId,
            Integer productoEnvaseId,
            Integer pesoId,
            Integer creaUid,
            Integer modificaUid
            ) {
        this.id = id;
        // The null check must precede doubleValue(), since unboxing a null Double throws
        // NullPointerException.
        if (cantidad != null) {
            // BigDecimal.valueOf uses the double's canonical decimal string: a weight of 2.35 is
            // stored as 2.35, with a short scale that carries into any sums built from it.
            this.cantidad = BigDecimal.valueOf(cantidad.doubleValue());
        }
        // A price of 12.0 converts to 12.0 with scale 1. That is unequal under BigDecimal.equals
        // to new BigDecimal("12"), though compareTo returns 0.
        if (precioUnit != null) {
            this.precioUnit = BigDecimal.valueOf(precioUnit.doubleValue());
        }
        // A NaN or infinite amount makes BigDecimal.valueOf throw NumberFormatException, and
        // construction fails with no bean returned.
        if (cantidadEnvase != null) {
            this.cantidadEnvase = BigDecimal.valueOf(cantidadEnvase.doubleValue());
        }
        if (tara != null) {
            // tara goes through the same conversion; null stays null.
            this.tara = BigDecimal.valueOf(tara.doubleValue());
        }
        this.hora = hora;
        this.observacion = observacion;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.productoId = productoId;
        this.productoEnvaseId = productoEnvaseId;
        this.pesoId = pesoId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
    }

    /**
     * Takes the columns of the result-set mapping PesoDetRS (SystemParam), in its order and types.
     */
    public PesoDetT(Integer id, Double cantidad, Double precioUnit, Double cantidadEnvase, Double tara, Date hora, String observacion, Date fecha, Date modificacion, Integer productoId, Integer productoEnvaseId, Integer pesoId, Integer creaUid, Integer modificaUid, Integer almacenId) {
        this.id = id;
        // The ternaries unbox each Double only when it is non-null and produce the same BigDecimal
        // values as the 14-argument constructor.
        this.cantidad = cantidad == null ? null : BigDecimal.valueOf(cantidad);
        this.precioUnit = precioUnit == null ? null : BigDecimal.valueOf(precioUnit);
        this.cantidadEnvase = cantidadEnvase == null ? null : BigDecimal.valueOf(cantidadEnvase);
        this.tara = tara == null ? null : BigDecimal.valueOf(tara);
        this.hora = hora;
        this.observacion = observacion;
        this.fecha = fecha;
        this.modificacion = modificacion;
        this.productoId = productoId;
        this.productoEnvaseId = productoEnvaseId;
        this.pesoId = pesoId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.almacenId = almacenId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Keeps the caller's BigDecimal and scale as given: new BigDecimal("2") stays at scale 0,
     * whereas the constructors turn 2.0 into scale 1.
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

    public void setCantidadEnvase(BigDecimal cantidadEnvase) {
        this.cantidadEnvase = cantidadEnvase;
    }

    public BigDecimal getCantidadEnvase() {
        return cantidadEnvase;
    }

    public void setTara(BigDecimal tara) {
        this.tara = tara;
    }

    public BigDecimal getTara() {
        return tara;
    }

    /**
     * hora is a mutable Date stored by reference, and getHora returns the same object, so outside
     * changes to it reach this bean.
     */
    public void setHora(Date hora) {
        this.hora = hora;
    }

    public Date getHora() {
        return hora;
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

    public void setProductoId(Integer productoId) {
        this.productoId = productoId;
    }

    public Integer getProductoId() {
        return productoId;
    }

    public void setProductoEnvaseId(Integer productoEnvaseId) {
        this.productoEnvaseId = productoEnvaseId;
    }

    public Integer getProductoEnvaseId() {
        return productoEnvaseId;
    }

    public void setPesoId(Integer pesoId) {
        this.pesoId = pesoId;
    }

    public Integer getPesoId() {
        return pesoId;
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
        // Integer.hashCode is the value itself, so id -3 gives 7 + (-3) = 4 and a null id gives 7.
        int hash = 7;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PesoDetT)) {
            // null and other classes fail instanceof and end here. A subclass instance passes and
            // is compared by id.
            return false;
        }
        PesoDetT other = (PesoDetT) object;
        // A null id equals only another null id; non-null ids are compared by value with
        // Integer.equals.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // A null id gives "null".
        return String.valueOf(id);
    }
}
