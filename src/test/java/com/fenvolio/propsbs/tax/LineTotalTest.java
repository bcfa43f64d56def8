/*
 * LineTotal takes a tax-included amount, a first rate (IVA) and a second rate (IEPS), and either
 * rate may be null. It splits the amount into net, first tax and second tax. assertEquals on
 * BigDecimal also compares scale, so these checks also require every result at scale 2.
 */
package com.fenvolio.propsbs.tax;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

/**
 * The tax split of a tax-included amount (job 7): IVA alone, IVA and IEPS one on the other, and no
 * tax at all.
 */
class LineTotalTest {

    @Test
    void taxIncludedAmountIsSplit() {
        // 116.00 / 1.16 gives a net of 100.00 and IVA of 16.00; with no IEPS the second tax is
        // 0.00.
        LineTotal iva = new LineTotal(new BigDecimal("116.00"), new BigDecimal("16"), null);
        assertEquals(new BigDecimal("100.00"), iva.getNetAmount());
        assertEquals(new BigDecimal("16.00"), iva.getFirstTax());
        assertEquals(new BigDecimal("0.00"), iva.getSecondTax());

        // 100 + 8% IEPS = 108, + 16% IVA = 125.28.
        LineTotal both = new LineTotal(new BigDecimal("125.28"), new BigDecimal("16"), new BigDecimal("8"));
        assertEquals(new BigDecimal("100.00"), both.getNetAmount());
        // IVA is charged on the net plus IEPS: 16% of 108 is 17.28.
        assertEquals(new BigDecimal("17.28"), both.getFirstTax());
        assertEquals(new BigDecimal("8.00"), both.getSecondTax());
        // The total tax is 17.28 + 8.00 = 25.28.
        assertEquals(new BigDecimal("25.28"), both.getTotalTax());

        // With no rates the whole amount is net, raised to scale 2, and the tax is 0.00.
        LineTotal none = new LineTotal(new BigDecimal("50"), null, null);
        assertEquals(new BigDecimal("50.00"), none.getNetAmount());
        assertEquals(new BigDecimal("0.00"), none.getTotalTax());
        // netPrice takes IVA, IEPS and the price: 116 / 1.16 = 100.00.
        assertEquals(new BigDecimal("100.00"), LineTotal.netPrice(new BigDecimal("16"), null, new BigDecimal("116")));
    }

    @Test
    void fractionalIepsRateIsKept() {
        // 100 + 26.5% IEPS = 126.50, + 16% IVA = 146.74.
        LineTotal both = new LineTotal(new BigDecimal("146.74"), new BigDecimal("16"), new BigDecimal("26.5"));
        assertEquals(new BigDecimal("100.00"), both.getNetAmount());
        // 16% of 126.50 is 20.24, so the half-percent of IEPS is not rounded away.
        assertEquals(new BigDecimal("20.24"), both.getFirstTax());
        assertEquals(new BigDecimal("26.50"), both.getSecondTax());

        // With IEPS alone, 126.50 / 1.265 = 100.00.
        LineTotal ieps = new LineTotal(new BigDecimal("126.50"), null, new BigDecimal("26.5"));
        assertEquals(new BigDecimal("100.00"), ieps.getNetAmount());
        assertEquals(new BigDecimal("26.50"), ieps.getSecondTax());
    }
}
