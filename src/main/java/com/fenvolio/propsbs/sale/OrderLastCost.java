/*
 * Serializable holder that keeps a cost, a base price and a unit price together as one value. The
 * constructor sets all three at once, and each setter can replace one of them later.
 */
package com.fenvolio.propsbs.sale;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderLastCost implements Serializable {

    private BigDecimal cost;
    private BigDecimal basePrice;
    private BigDecimal unitPrice;

    /**
     * Stores the three values exactly as given, null included, with no checks or rounding.
     */
    public OrderLastCost(BigDecimal cost, BigDecimal basePrice, BigDecimal unitPrice) {
        this.cost = cost;
        this.basePrice = basePrice;
        this.unitPrice = unitPrice;
    }

    public BigDecimal getCost() {
        return cost;
    }

    public void setCost(BigDecimal cost) {
        this.cost = cost;
    }

    public BigDecimal getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(BigDecimal basePrice) {
        this.basePrice = basePrice;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }
}
