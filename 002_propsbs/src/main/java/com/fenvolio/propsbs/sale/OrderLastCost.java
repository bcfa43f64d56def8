package com.fenvolio.propsbs.sale;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderLastCost implements Serializable {

    private BigDecimal cost;
    private BigDecimal upperBound;
    private BigDecimal unitPrice;

    public OrderLastCost(BigDecimal cost, BigDecimal upperBound, BigDecimal unitPrice) {
        this.cost = cost;
        this.upperBound = upperBound;
        this.unitPrice = unitPrice;
    }

    public BigDecimal getCost() {
        return cost;
    }

    public void setCost(BigDecimal cost) {
        this.cost = cost;
    }

    public BigDecimal getUpperBound() {
        return upperBound;
    }

    public void setUpperBound(BigDecimal upperBound) {
        this.upperBound = upperBound;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }
}
