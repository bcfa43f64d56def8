/*
 * Pairs a tipo label with a BigDecimal total, both set only through the two-argument constructor
 * and read through getters.
 */
package com.fenvolio.propsand.transfer;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Result row of the native queries that map to TotalA.
 */
public class TotalA implements Serializable {
    private static final long serialVersionUID = 1L;

    private String tipo;
    private BigDecimal total;

    /**
     * Leaves tipo and total null.
     */
    public TotalA() {
    }

    public TotalA(String tipo, BigDecimal total) {
        this.tipo = tipo;
        this.total = total;
    }

    public String getTipo() {
        return tipo;
    }

    public BigDecimal getTotal() {
        return total;
    }
}
