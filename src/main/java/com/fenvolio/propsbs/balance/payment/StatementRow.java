/*
 * Serializable row of a customer's account statement, covering a sale's id, status, branch,
 * client, date, names, series and folio, balances and amounts, plus financing start and end dates,
 * term and overdue installment. The constructor fills all eighteen fields, and getters and setters
 * expose them, several under English names for Spanish fields. AccountEntry.salesOf receives these
 * rows from Cliente.findStatementRows and reads only the sale id of each.
 */
package com.fenvolio.propsbs.balance.payment;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class StatementRow implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Id passed to Venta.findById by AccountEntry.salesOf to load the full sale.
     */
    private Integer saleId;
    private String status;
    /**
     * Exposed as getBranchId and setBranchId.
     */
    private Integer sucursalId;
    private Integer clientId;
    private Date fecha;
    private String saleName;
    private String observacion;
    private String serie;
    private Integer folio;
    /**
     * Holds whatever the constructor or setter supplies; no method here derives it from total and
     * abono.
     */
    private BigDecimal pendingBalance;
    private BigDecimal total;
    /**
     * Exposed as getAmount, which is distinct from importe, the value getChargeAmount returns.
     */
    private BigDecimal abono;
    private Date fechaInicio;
    private Date fechaFin;
    private Integer term;
    /**
     * Exposed as getOverdueAmount, the same name AccountEntry uses for its own overdue figure.
     */
    private BigDecimal abonoAtrasado;
    private BigDecimal importe;
    private BigDecimal subtotal;

    /**
     * All eighteen arguments are positional, with runs of the same type such as three Dates, six
     * BigDecimals and five Integers, so the order must match the field list exactly.
     */
    public StatementRow(Integer saleId, String status, Integer sucursalId, Integer clientId, Date fecha, String saleName, String observacion, String serie, Integer folio, BigDecimal pendingBalance, BigDecimal total, BigDecimal abono, Date fechaInicio, Date fechaFin, Integer term, BigDecimal abonoAtrasado, BigDecimal importe, BigDecimal subtotal) {
        this.saleId = saleId;
        this.status = status;
        this.sucursalId = sucursalId;
        this.clientId = clientId;
        this.fecha = fecha;
        this.saleName = saleName;
        this.observacion = observacion;
        this.serie = serie;
        this.folio = folio;
        this.pendingBalance = pendingBalance;
        this.total = total;
        this.abono = abono;
        this.fechaInicio = fechaInicio;
        this.fechaFin = fechaFin;
        this.term = term;
        this.abonoAtrasado = abonoAtrasado;
        this.importe = importe;
        this.subtotal = subtotal;
    }

    public Integer getSaleId() {
        return saleId;
    }

    public void setSaleId(Integer saleId) {
        this.saleId = saleId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getBranchId() {
        return sucursalId;
    }

    public void setBranchId(Integer sucursalId) {
        this.sucursalId = sucursalId;
    }

    public Integer getClientId() {
        return clientId;
    }

    public void setClientId(Integer clientId) {
        this.clientId = clientId;
    }

    /**
     * Returns fecha, the row's own date, not the plan's start or end date.
     */
    public Date getDate() {
        return fecha;
    }

    public void setDate(Date fecha) {
        this.fecha = fecha;
    }

    public String getSaleName() {
        return saleName;
    }

    public void setSaleName(String saleName) {
        this.saleName = saleName;
    }

    public String getNote() {
        return observacion;
    }

    public void setNote(String observacion) {
        this.observacion = observacion;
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

    public BigDecimal getPendingBalance() {
        return pendingBalance;
    }

    public void setPendingBalance(BigDecimal pendingBalance) {
        this.pendingBalance = pendingBalance;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public BigDecimal getAmount() {
        return abono;
    }

    public void setAmount(BigDecimal abono) {
        this.abono = abono;
    }

    public Date getStartDate() {
        return fechaInicio;
    }

    public void setStartDate(Date fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public Date getEndDate() {
        return fechaFin;
    }

    public void setEndDate(Date fechaFin) {
        this.fechaFin = fechaFin;
    }

    public Integer getTerm() {
        return term;
    }

    public void setTerm(Integer term) {
        this.term = term;
    }

    public BigDecimal getOverdueAmount() {
        return abonoAtrasado;
    }

    public void setOverdueAmount(BigDecimal abonoAtrasado) {
        this.abonoAtrasado = abonoAtrasado;
    }

    public BigDecimal getChargeAmount() {
        return importe;
    }

    public void setChargeAmount(BigDecimal importe) {
        this.importe = importe;
    }

    public BigDecimal getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(BigDecimal subtotal) {
        this.subtotal = subtotal;
    }

}
