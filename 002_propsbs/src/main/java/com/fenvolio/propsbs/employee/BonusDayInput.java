package com.fenvolio.propsbs.employee;

import java.math.BigDecimal;

/**
 * Represents a bonus day input with day and total value.
 */
public class BonusDayInput {
    
    /**
     * Both fields are wrapper types and stay null until set, so callers must handle null.
     */
    private Short day;
    private BigDecimal total;
    
    /**
     * Gets the day.
     * 
     * @return the day
     */
    public Short getDay() {
        return day;
    }
    
    /**
     * Sets the day.
     * 
     * @param day the day to set
     */
    public void setDay(Short day) {
        this.day = day;
    }
    
    /**
     * Gets the total.
     * 
     * @return the total
     */
    public BigDecimal getTotal() {
        return total;
    }
    
    /**
     * Sets the total.
     * 
     * @param total the total to set
     */
    public void setTotal(BigDecimal total) {
        this.total = total;
    }
}
