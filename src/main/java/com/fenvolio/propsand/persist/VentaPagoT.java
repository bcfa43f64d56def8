/*
 * Holds one record keyed by an Integer id: a BigDecimal importe, the Dates fecha, modificacion and
 * cancelacion, and Integer references such as pagoId and ventaId. The full constructor converts
 * importe from Double and stores every other argument as passed; the setters then replace single
 * fields. Identity depends only on id, through equals, hashCode and toString.
 */
package com.fenvolio.propsand.persist;

import com.fenvolio.propsand.annotation.Basic;
import com.fenvolio.propsand.annotation.Column;
import com.fenvolio.propsand.annotation.Id;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class VentaPagoT implements Serializable {

    /**
     * Fixed serialization version; reading a stream that carries a different value fails with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "fecha")
    private Date fecha;
    @Column(name = "modificacion")
    private Date modificacion;
    /**
     * The only decimal field. It can be null, either when the constructor gets a null importe or
     * when it is never set.
     */
    @Column(name = "importe")
    private BigDecimal importe;
    @Column(name = "cancelacion")
    private Date cancelacion;
    @Column(name = "pago_id")
    private Integer pagoId;
    @Column(name = "venta_id")
    private Integer ventaId;
    @Column(name = "crea_uid")
    private Integer creaUid;
    @Column(name = "modifica_uid")
    private Integer modificaUid;
    @Column(name = "cancela_uid")
    private Integer cancelaUid;

    /**
     * Leaves every field null; values come from the setters.
     */
    public VentaPagoT() {
    }

    public VentaPagoT(Integer id) {
        this.id = id;
    }

    /**
     * A null importe leaves the field null. Otherwise the Double is converted from its canonical
     * string form, so 0.1 stays 0.1.
     */
    public VentaPagoT(Integer id, Date fecha, Date modificacion, Double importe, Date cancelacion, Integer pagoId, Integer ventaId, Integer creaUid, Integer modificaUid, Integer cancelaUid) {
        this.id = id;
        this.fecha = fecha;
        this.modificacion = modificacion;
        if(importe!=null) this.importe = BigDecimal.valueOf(importe);
        this.cancelacion = cancelacion;
        this.pagoId = pagoId;
        this.ventaId = ventaId;
        this.creaUid = creaUid;
        this.modificaUid = modificaUid;
        this.cancelaUid = cancelaUid;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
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

    /**
     * Stores the BigDecimal as given, keeping its scale, with no null check.
     */
    public void setImporte(BigDecimal importe) {
        this.importe = importe;
    }

    public BigDecimal getImporte() {
        return importe;
    }

    public void setCancelacion(Date cancelacion) {
        this.cancelacion = cancelacion;
    }

    public Date getCancelacion() {
        return cancelacion;
    }

    public void setPagoId(Integer pagoId) {
        this.pagoId = pagoId;
    }

    public Integer getPagoId() {
        return pagoId;
    }

    public void setVentaId(Integer ventaId) {
        this.ventaId = ventaId;
    }

    public Integer getVentaId() {
        return ventaId;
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

    public void setCancelaUid(Integer cancelaUid) {
        this.cancelaUid = cancelaUid;
    }

    public Integer getCancelaUid() {
        return cancelaUid;
    }

    /**
     * Starts at 7 and adds the id's hash, which for an Integer is its value. Id 3 gives 10 and a
     * null id gives 7.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    /**
     * Returns true when both ids are null or both hold equal Integers; importe, the dates and the
     * references are not compared. A null argument or an object of another class gives false.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof VentaPagoT)) {
            return false;
        }
        VentaPagoT other = (VentaPagoT) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // A null id gives the string "null".
        return String.valueOf(id);
    }
    
}
