/*
 * Holds a computed price: an amount fixed at two decimals when constructed, an optional second
 * amount and adjustment, and a margin set only through its setter. getTotal adds the adjustment to
 * the amount when one is set.
 */
package com.fenvolio.propsbs.pricing;

import java.io.Serializable;
import java.math.BigDecimal;

public class PriceQuote implements Serializable{
    private static final long serialVersionUID = 5550137409216061327L;
    private BigDecimal amount;
    private BigDecimal secondAmount;
    private BigDecimal adjustment;
    private BigDecimal margin;
   
    public PriceQuote(BigDecimal adjustment, BigDecimal amount, BigDecimal secondAmount) {
	this.adjustment = adjustment;
	// Rounded half up to two places, so 10.005 becomes 10.01 and 10.004 becomes 10.00; a null
	// amount throws NullPointerException.
	this.amount = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
	this.secondAmount = secondAmount;
    }
    
    public PriceQuote(BigDecimal amount, BigDecimal secondAmount ) {
	this.amount = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
	this.secondAmount = secondAmount;
	this.adjustment = null;
    }

    public PriceQuote(BigDecimal amount) {
	this.amount = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
	this.secondAmount = null;
	this.adjustment = null;
    }

    /**
     * Get base amount
     */
    public BigDecimal getAmount() {
	return amount;
    }

    /**
     * Sets the base amount
     */
    public void setAmount(BigDecimal amount) {
	// Stored as given, without the two-place rounding the constructors apply.
	this.amount = amount;
    }

    /**
     * Gets the second value
     */
    public BigDecimal getSecondAmount() {
	return secondAmount;
    }

    /**
     * Sets the second value
     */
    public void setSecondAmount(BigDecimal secondAmount) {
	this.secondAmount = secondAmount;
    }

    /**
     * Gets adjusment value
     */
    public BigDecimal getAdjustment() {
	return adjustment;
    }

    /**
     * Sets adjustment value
     */
    public void setAdjustment(BigDecimal adjustment) {
	this.adjustment = adjustment;
    }

    /**
     * Get total
     */
    public BigDecimal getTotal(){
	// Without an adjustment the total is just the amount; with amount 10.00 and adjustment -1.50
	// it is 8.50.
	if(adjustment == null)
	    return amount;
	return amount.add(adjustment);
    }
    
    @Override
    public String toString() {
	return amount.toString();
    }

    /**
     * Gets margin value
     */
    public BigDecimal getMargin() {
	return margin;
    }

    /**
     * Sets margin value
     */
    public void setMargin(BigDecimal margin) {
	this.margin = margin;
    }
    
}
