package com.fenvolio.propsbs.pricing;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Snapshot of a date and five list prices. The Date is stored and returned as the same mutable
 * object, so changes made by a caller show here.
 */
public class LastCostPrice implements Serializable {

    private static final long serialVersionUID = 1L;

    private Date date;

    private BigDecimal listPriceOne;

    private BigDecimal listPriceThree;

    private BigDecimal listPriceTwo;

    private BigDecimal listPriceFour;

    private BigDecimal listPriceFive;

    /**
     * Parameters run one, three, two, four, five, not in numeric order. Callers that pass the
     * prices in numeric order put list two and list three in each other's fields.
     */
    public LastCostPrice(Date date,
            BigDecimal listPriceOne,
            BigDecimal listPriceThree,
            BigDecimal listPriceTwo,
            BigDecimal listPriceFour,
            BigDecimal listPriceFive) {

    	this.date = date;
    	this.listPriceOne = listPriceOne;
        this.listPriceThree = listPriceThree;
        this.listPriceTwo = listPriceTwo;
        this.listPriceFour = listPriceFour;
        this.listPriceFive = listPriceFive;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public BigDecimal getListPriceOne() {
        return listPriceOne;
    }

    public void setListPriceOne(BigDecimal listPriceOne) {
        this.listPriceOne = listPriceOne;
    }

    public BigDecimal getListPriceThree() {
        return listPriceThree;
    }

    public void setListPriceThree(BigDecimal listPriceThree) {
        this.listPriceThree = listPriceThree;
    }

    public BigDecimal getListPriceTwo() {
        return listPriceTwo;
    }

    public void setListPriceTwo(BigDecimal listPriceTwo) {
        this.listPriceTwo = listPriceTwo;
    }

    public BigDecimal getListPriceFour() {
        return listPriceFour;
    }

    public void setListPriceFour(BigDecimal listPriceFour) {
        this.listPriceFour = listPriceFour;
    }

    public BigDecimal getListPriceFive() {
        return listPriceFive;
    }

    public void setListPriceFive(BigDecimal listPriceFive) {
        this.listPriceFive = listPriceFive;
    }

}
