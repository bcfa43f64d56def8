/*
 * A plain serializable ledger row used by buildMonthLedger: a description, the movement total, and
 * a running balance that stays null until it is computed or set.
 */
package com.fenvolio.propsbs.cashbook;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Ledger row with a description, a total and a running balance.
 */
public class LedgerEntry implements Serializable {
    private static final long serialVersionUID = 1L;
    private String description;
    private BigDecimal total;
    private BigDecimal balance;

    public LedgerEntry(String description, BigDecimal total) {
        this.description = description;
        this.total = total;
    }
    
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }
    
    /**
     * Stores and returns the incoming balance plus this row's total, for example 500 with a total
     * of -120 gives 380; both values must be non-null.
     */
    public BigDecimal computeRunningBalance(BigDecimal balance) {
        this.balance = balance.add(this.total);
        return this.balance;
    }
}
