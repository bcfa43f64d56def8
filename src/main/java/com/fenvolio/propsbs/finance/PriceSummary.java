/*
 * Carries one read-only row of per-sale profit figures. Every field is final and set once through
 * the constructor, and the getters hand the values back unchanged.
 */
package com.fenvolio.propsbs.finance;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Profit of one sale document, a row of the view utilidad_por_documento (result-set mapping
 * DocumentUtilityRS in persist.Venta): the sale, its last payment date, invoice and client, tax
 * rates, total, cost, amount paid and discount.
 */
public class PriceSummary implements Serializable {

    private static final long serialVersionUID = 1L;
    private final Integer id;
    private final Date fecha;
    private final Date fechaUltimoPago;
    private final String nombreVenta;
    private final String factura;
    private final String nombreCliente;
    /**
     * The tax rates are kept exactly as the view returns them; nothing is scaled or converted
     * here.
     */
    private final BigDecimal porcIva;
    private final BigDecimal porcIeps;
    private final BigDecimal total;
    private final BigDecimal costo;
    private final BigDecimal abono;
    private final BigDecimal bonificacion;

    /**
     * A JPA constructor result mapping fills this constructor by position, so the parameter order
     * and types must match the mapping's column list. If two columns of the same type are swapped,
     * such as total and costo, the values are swapped without any error.
     */
    public PriceSummary(Integer id, Date fecha, Date fechaUltimoPago, String nombreVenta, String factura,
            String nombreCliente, BigDecimal porcIva, BigDecimal porcIeps, BigDecimal total, BigDecimal costo,
            BigDecimal abono, BigDecimal bonificacion) {
        this.id = id;
        this.fecha = fecha;
        this.fechaUltimoPago = fechaUltimoPago;
        this.nombreVenta = nombreVenta;
        this.factura = factura;
        this.nombreCliente = nombreCliente;
        this.porcIva = porcIva;
        this.porcIeps = porcIeps;
        this.total = total;
        this.costo = costo;
        this.abono = abono;
        this.bonificacion = bonificacion;
    }

    public Integer getId() {
        return id;
    }

    public Date getFecha() {
        return fecha;
    }

    public String getFactura() {
        return factura;
    }

    public String getNombreCliente() {
        return nombreCliente;
    }

    public BigDecimal getPorcIva() {
        return porcIva;
    }

    public BigDecimal getPorcIeps() {
        return porcIeps;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public BigDecimal getAbono() {
        return abono;
    }
}
