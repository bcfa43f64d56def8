/*
 * Serializable value holder for one row of sale data: a Venta id and status, a client, a series
 * and folio, amounts, a date range and plazo. The constructor takes all eighteen values in the
 * order the fields are declared, and each field has a plain getter and setter. Nothing is
 * computed, checked or defaulted, so nulls and inconsistent amounts are kept exactly as given.
 */
package com.fenvolio.propsbs.collection;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class SaleReport implements Serializable {
    /**
     * An explicit id, so the serialization version does not depend on a default that is computed
     * from the class shape and shifts when members change.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Ids are plain Integer keys, not entity references, so the holder carries no link to
     * persisted objects.
     */
    private Integer ventaId;
    private String estatus;
    private Integer sucursalId;
    
    private Integer clienteId;
    private Date fecha;
    private String nombreCliente;
    
    private String observacion;
    private String serie;
    private Integer folio;
    
    /**
     * Stored independently. Nothing here ties saldoPendiente to total minus abono, so any
     * consistency must come from whoever builds the row.
     */
    private BigDecimal saldoPendiente;
    private BigDecimal total;
    private BigDecimal abono;
    
    /**
     * No ordering is enforced: fechaFin may be before fechaInicio, and either may be null.
     */
    private Date fechaInicio;
    private Date fechaFin;
    /**
     * A plain number, not a Plazo entity, so none of the rate fields used elsewhere are available
     * from it.
     */
    private Integer plazo;
    private BigDecimal abonoAtrasado;

    private BigDecimal importe;
    private BigDecimal subtotal;

    /**
     * Purely positional. Neighbouring arguments share types (Integer ids, BigDecimal amounts, Date
     * pairs), so swapping, say, total and abono, or fechaInicio and fechaFin, still compiles and
     * silently stores wrong values.
     */
    public SaleReport(
        Integer ventaId,
        String estatus,
        Integer sucursalId,
        Integer clienteId,
        Date fecha,
        String nombreCliente,
        String observacion,
        String serie,
        Integer folio,
        BigDecimal saldoPendiente,
        BigDecimal total,
        BigDecimal abono,
        Date fechaInicio,
        Date fechaFin,
        Integer plazo,
        BigDecimal abonoAtrasado,
        BigDecimal importe,
        BigDecimal subtotal
    ) {
        this.ventaId = ventaId;
        this.estatus = estatus;
        this.sucursalId = sucursalId;
        this.clienteId = clienteId;
        this.fecha = fecha;
        this.nombreCliente = nombreCliente;
        this.observacion = observacion;
        this.serie = serie;
        this.folio = folio;
        this.saldoPendiente = saldoPendiente;
        this.total = total;
        this.abono = abono;
        this.fechaInicio = fechaInicio;
        this.fechaFin = fechaFin;
        this.plazo = plazo;
        this.abonoAtrasado = abonoAtrasado;
        this.importe = importe;
        this.subtotal = subtotal;
    }
    
    public Integer getVentaId() {
        return ventaId;
    }

    public void setVentaId(Integer ventaId) {
        this.ventaId = ventaId;
    }

    public String getEstatus() {
        return estatus;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    public Integer getSucursalId() {
        return sucursalId;
    }

    public void setSucursalId(Integer sucursalId) {
        this.sucursalId = sucursalId;
    }

    public Integer getClienteId() {
        return clienteId;
    }

    public void setClienteId(Integer clienteId) {
        this.clienteId = clienteId;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public String getNombreCliente() {
        return nombreCliente;
    }

    public void setNombreCliente(String nombreCliente) {
        this.nombreCliente = nombreCliente;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public Integer getFolio() {
        return folio;
    }

    public void setFolio(Integer folio) {
        this.folio = folio;
    }

    public BigDecimal getSaldoPendiente() {
        return saldoPendiente;
    }

    public void setSaldoPendiente(BigDecimal saldoPendiente) {
        this.saldoPendiente = saldoPendiente;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public BigDecimal getAbono() {
        return abono;
    }

    public void setAbono(BigDecimal abono) {
        this.abono = abono;
    }

    public Date getFechaInicio() {
        return fechaInicio;
    }

    public void setFechaInicio(Date fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public Date getFechaFin() {
        return fechaFin;
    }

    public void setFechaFin(Date fechaFin) {
        this.fechaFin = fechaFin;
    }

    public Integer getPlazo() {
        return plazo;
    }

    public void setPlazo(Integer plazo) {
        this.plazo = plazo;
    }

    public BigDecimal getAbonoAtrasado() {
        return abonoAtrasado;
    }

    public void setAbonoAtrasado(BigDecimal abonoAtrasado) {
        this.abonoAtrasado = abonoAtrasado;
    }

    public BigDecimal getImporte() {
        return importe;
    }

    public void setImporte(BigDecimal importe) {
        this.importe = importe;
    }

    public BigDecimal getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(BigDecimal subtotal) {
        this.subtotal = subtotal;
    }
}
