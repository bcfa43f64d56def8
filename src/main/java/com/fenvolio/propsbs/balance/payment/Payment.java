/*
 * Serializable value holder for a single payment: id, cancel flag, reference code, record date,
 * note, payment date, amount, origin, user, series and folio. The constructor sets every field,
 * and each field has a plain getter and setter. Several accessors use English names for Spanish
 * fields, so getDate reads fecha while getPaymentDate reads fechaAbono.
 */
package com.fenvolio.propsbs.balance.payment;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class Payment implements Serializable {

    /**
     * Fixed serial version, so serialized forms stay readable across class changes that keep this
     * value.
     */
    private static final long serialVersionUID = 1L;

    private Integer paymentId;

    /**
     * A Boolean object, so it can hold null as well as true or false.
     */
    private Boolean cancelled;

    private String referenceCode;

    private Date fecha;

    private String observacion;

    private Date fechaAbono;

    private BigDecimal abono;

    private String origin;

    private String usuario;

    private String serie;

    private Integer folio;

    /**
     * Arguments are positional and several share a type (two Dates, five Strings, two Integers),
     * so swapped values compile without error.
     */
    public Payment(Integer paymentId, Boolean cancelled, String referenceCode, Date fecha, String observacion, Date fechaAbono, BigDecimal abono, String origin, String usuario, String serie, Integer folio) {
        this.paymentId = paymentId;
        this.cancelled = cancelled;
        this.referenceCode = referenceCode;
        this.fecha = fecha;
        this.observacion = observacion;
        this.fechaAbono = fechaAbono;
        this.abono = abono;
        this.origin = origin;
        this.usuario = usuario;
        this.serie = serie;
        this.folio = folio;
    }

    public Integer getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(Integer paymentId) {
        this.paymentId = paymentId;
    }

    public Boolean getCancelled() {
        return cancelled;
    }

    public void setCancelled(Boolean cancelled) {
        this.cancelled = cancelled;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public Date getDate() {
        return fecha;
    }

    public void setDate(Date fecha) {
        this.fecha = fecha;
    }

    public String getNote() {
        return observacion;
    }

    public void setNote(String observacion) {
        this.observacion = observacion;
    }

    public Date getPaymentDate() {
        return fechaAbono;
    }

    public void setPaymentDate(Date fechaAbono) {
        this.fechaAbono = fechaAbono;
    }

    /**
     * getAmount and setAmount map to the abono field.
     */
    public BigDecimal getAmount() {
        return abono;
    }

    public void setAmount(BigDecimal abono) {
        this.abono = abono;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getUser() {
        return usuario;
    }

    public void setUser(String usuario) {
        this.usuario = usuario;
    }

    public String getSeries() {
        return serie;
    }

    public void setSeries(String serie) {
        this.serie = serie;
    }

    public Integer getFolio() {
        return folio;
    }

    public void setFolio(Integer folio) {
        this.folio = folio;
    }

}
