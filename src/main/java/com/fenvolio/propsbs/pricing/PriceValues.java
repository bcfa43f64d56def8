/*
 * Read-only view of price list detail values: a unit price, amount and percentage, then quantity,
 * amount and percentage for each of the D1 to D3 and L1 to L3 groups. BasePriceResolver returns
 * synced ListaDePrecioDet records through it.
 */
package com.fenvolio.propsbs.pricing;

import java.math.BigDecimal;

public interface PriceValues {
    // Getters
    public BigDecimal getPrecioUnit();

    public BigDecimal getImporte();

    public BigDecimal getPorcentaje();

    public BigDecimal getCantidadD1();

    public BigDecimal getImporteD1();

    public BigDecimal getPorcentajeD1();

    public BigDecimal getCantidadD2();

    public BigDecimal getImporteD2();

    public BigDecimal getPorcentajeD2();

    public BigDecimal getCantidadD3();

    public BigDecimal getImporteD3();

    public BigDecimal getPorcentajeD3();

    public BigDecimal getCantidadL1();

    public BigDecimal getImporteL1();

    public BigDecimal getPorcentajeL1();

    public BigDecimal getCantidadL2();

    public BigDecimal getImporteL2();

    public BigDecimal getPorcentajeL2();

    public BigDecimal getCantidadL3();

    public BigDecimal getImporteL3();

    public BigDecimal getPorcentajeL3();

}
