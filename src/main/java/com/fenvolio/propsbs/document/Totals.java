/*
 * Keeps four running sums for a document, each starting at zero and growing by one add call per
 * line, and the getters return the sums reached so far. There is no reset, so one instance serves
 * one accumulation pass.
 */
package com.fenvolio.propsbs.document;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Sums of a document's lines, accumulated line by line.
 */
public class Totals implements Serializable {

    private BigDecimal total = BigDecimal.ZERO;
    private BigDecimal discount = BigDecimal.ZERO;
    private BigDecimal tax = BigDecimal.ZERO;
    private BigDecimal surcharge = BigDecimal.ZERO;

    /**
     * A null amount throws NullPointerException from BigDecimal.add, and the sum is left as it
     * was.
     */
    public void addTotal(BigDecimal amount) {
        total = total.add(amount);
    }

    public void addDiscount(BigDecimal amount) {
        discount = discount.add(amount);
    }

    public void addTax(BigDecimal amount) {
        tax = tax.add(amount);
    }

    public void addSurcharge(BigDecimal amount) {
        surcharge = surcharge.add(amount);
    }

    public BigDecimal getTotal() {
        return total;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public BigDecimal getTax() {
        return tax;
    }

    public BigDecimal getSurcharge() {
        return surcharge;
    }
}
