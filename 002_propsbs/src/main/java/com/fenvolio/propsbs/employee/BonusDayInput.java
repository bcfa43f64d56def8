package com.fenvolio.propsbs.employee;

import java.math.BigDecimal;

/**
 * Represents a bonus day input with units and total value.
 */
public class BonusDayInput {
    
    /**
     * Both fields are wrapper types and stay null until set, so callers must handle null.
     */
    private Short units;
    private BigDecimal total;
    
    /**
     * Gets the units.
     * 
     * @return the units
     */
    public Short getUnits() {
        return units;
    }
    
    /**
     * Sets the units.
     * 
     * @param units the units to set
     */
    public void setUnits(Short units) {
        this.units = units;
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
