package com.fenvolio.propsbs.sale;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderLastCost implements Serializable {

    private BigDecimal lowerBound;
    private BigDecimal upperBound;
    private BigDecimal unitPrice;

    public OrderLastCost(BigDecimal lowerBound, BigDecimal upperBound, BigDecimal unitPrice) {
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        this.unitPrice = unitPrice;
    }

    public BigDecimal getLowerBound() {
        return lowerBound;
    }

    public void setLowerBound(BigDecimal lowerBound) {
        this.lowerBound = lowerBound;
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
