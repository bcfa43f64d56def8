/*
 * Holds a description and a BigDecimal amount, both set by the constructor and exposed only
 * through getters.
 */
package com.fenvolio.propsbs.expenses;

import java.math.BigDecimal;

public class ExpenseLine {

    private String description;
    private BigDecimal amount;

    public ExpenseLine(String description, BigDecimal amount) {
        this.description = description;
        this.amount = amount;
    }

    public String getDescription() {
        return description;
    }

    public BigDecimal getAmount() {
        return amount;
    }
}
