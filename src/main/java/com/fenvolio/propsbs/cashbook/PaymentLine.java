/*
 * One payment form's line in a cash cut: a fixed method and original amount, plus an editable
 * amount that withdrawByPaymentLines reads as what was entered.
 */
package com.fenvolio.propsbs.cashbook;

import com.fenvolio.propsbs.persist.FormaDePago;

import java.math.BigDecimal;

/**
 * Represents one payment form line of a cash cut.
 */
public class PaymentLine {
    private final FormaDePago method;
    private BigDecimal amount;
    private final BigDecimal originalAmount;
    
    public PaymentLine(FormaDePago method, BigDecimal originalAmount) {
        this.method = method;
        this.originalAmount = originalAmount;
    }

    public FormaDePago getMethod() {
        return method;
    }

    public BigDecimal getOriginalAmount() {
        return originalAmount;
    }

    /**
     * An unset or null amount reads as zero, so callers never receive null from here.
     */
    public BigDecimal getAmount() {
        if(this.amount==null) return BigDecimal.ZERO;
        else return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }
}
