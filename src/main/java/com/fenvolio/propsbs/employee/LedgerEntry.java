/*
 * One row of a ledger: a dated movement with concept, observation, reference and signed amount,
 * plus a running balance filled in later. The constructor leaves balance null; computeBalance sets
 * it from the previous row's balance, so rows are processed in order, each call taking the value
 * the one before returned.
 */
package com.fenvolio.propsbs.employee;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class LedgerEntry implements Serializable {
    
    private String concept;
    private Date date;
    private String observation;
    private String reference;
    private BigDecimal amount;
    private BigDecimal balance;
    
    public LedgerEntry(String concept, Date date, String observation, String reference, BigDecimal amount) {
        this.concept = concept;
        this.date = date;
        this.observation = observation;
        this.reference = reference;
        this.amount = amount;
    }

    public String getConcept() {
        return concept;
    }

    public void setConcept(String concept) {
        this.concept = concept;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getObservation() {
        return observation;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }
    
    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    /**
     * Previous balance plus this amount, stored and returned to feed the next row: 100 followed by
     * -30 gives 70. The previous balance must not be null.
     */
    public BigDecimal computeBalance(BigDecimal previousBalance) {
        this.balance = previousBalance.add(amount);
        return balance;
    }

    /**
     * Tests the signed amount, not the balance; zero counts as non-negative.
     */
    public boolean isNonNegative() {
        return (amount.compareTo(BigDecimal.ZERO) >= 0);
    }
    
    
}
