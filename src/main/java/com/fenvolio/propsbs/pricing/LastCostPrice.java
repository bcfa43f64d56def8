package com.fenvolio.propsbs.pricing;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * One supplied purchase line (PedidoDeCompraDet.listLastCostPrices): its date, supplied quantity,
 * cost and base price, and the running supplied quantity up to and before it. The Date is stored
 * and returned as the same mutable object, so changes made by a caller show here.
 */
public class LastCostPrice implements Serializable {

    private static final long serialVersionUID = 1L;

    private Date date;

    private BigDecimal suppliedQuantity;

    private BigDecimal costPrice;

    private BigDecimal basePrice;

    private BigDecimal cumulativeQuantity;

    private BigDecimal previousCumulativeQuantity;

    /**
     * Parameters follow the columns of the result mapping LastCostPriceRS.
     */
    public LastCostPrice(Date date,
            BigDecimal suppliedQuantity,
            BigDecimal costPrice,
            BigDecimal basePrice,
            BigDecimal cumulativeQuantity,
            BigDecimal previousCumulativeQuantity) {

    	this.date = date;
    	this.suppliedQuantity = suppliedQuantity;
        this.costPrice = costPrice;
        this.basePrice = basePrice;
        this.cumulativeQuantity = cumulativeQuantity;
        this.previousCumulativeQuantity = previousCumulativeQuantity;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public BigDecimal getSuppliedQuantity() {
        return suppliedQuantity;
    }

    public void setSuppliedQuantity(BigDecimal suppliedQuantity) {
        this.suppliedQuantity = suppliedQuantity;
    }

    public BigDecimal getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(BigDecimal costPrice) {
        this.costPrice = costPrice;
    }

    public BigDecimal getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(BigDecimal basePrice) {
        this.basePrice = basePrice;
    }

    public BigDecimal getCumulativeQuantity() {
        return cumulativeQuantity;
    }

    public void setCumulativeQuantity(BigDecimal cumulativeQuantity) {
        this.cumulativeQuantity = cumulativeQuantity;
    }

    public BigDecimal getPreviousCumulativeQuantity() {
        return previousCumulativeQuantity;
    }

    public void setPreviousCumulativeQuantity(BigDecimal previousCumulativeQuantity) {
        this.previousCumulativeQuantity = previousCumulativeQuantity;
    }

}
