/*
 * A serializable, mutable holder of a quantity, a price and a cost, each readable and replaceable
 * through its own getter and setter.
 */
package com.fenvolio.propsbs.pricing;

import java.io.Serializable;
import java.math.BigDecimal;

public class ComponentCost implements Serializable {

    private static final long serialVersionUID = 1L;

    private BigDecimal quantity;

    private BigDecimal price;

    private BigDecimal cost;

    /**
     * Stores the three values as given, with no null checks or rounding, and derives nothing: cost
     * is not computed from quantity and price here.
     */
    public ComponentCost(BigDecimal quantity, BigDecimal price, BigDecimal cost) {
        this.quantity = quantity;
        this.price = price;
        this.cost = cost;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getCost() {
        return cost;
    }

    public void setCost(BigDecimal cost) {
        this.cost = cost;
    }

}
