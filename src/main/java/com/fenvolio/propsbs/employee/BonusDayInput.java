package com.fenvolio.propsbs.employee;

import java.math.BigDecimal;

/**
 * Represents a bonus day input with its day and bonus amount.
 */
public class BonusDayInput {
    
    /**
     * Both fields are wrapper types and stay null until set, so callers must handle null.
     */
    private Short day;
    private BigDecimal bonus;
    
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
     * Gets the bonus.
     * 
     * @return the bonus
     */
    public BigDecimal getBonus() {
        return bonus;
    }
    
    /**
     * Sets the bonus.
     * 
     * @param bonus the bonus to set
     */
    public void setBonus(BigDecimal bonus) {
        this.bonus = bonus;
    }
}
