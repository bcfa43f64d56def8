/*
 * Holds an amount paired with an ApartadoDet; both are set only by the constructor and read back
 * through plain getters.
 */
package com.fenvolio.propsbs.sale;

import com.fenvolio.propsbs.persist.ApartadoDet;

import java.math.BigDecimal;

public class DepositAllocation {
    
    private BigDecimal amount;
    private ApartadoDet detail;

    public DepositAllocation(BigDecimal amount, ApartadoDet ad) {
        this.amount = amount;
        this.detail = ad;
    }
    
    public BigDecimal getAmount() {
        return this.amount;
    }
    
    public ApartadoDet getDetail() {
        return this.detail;
    }
}
