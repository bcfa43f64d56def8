/*
 * Contract for a payroll item with concept, code and amount, plus percentOf over a given amount.
 */
package com.fenvolio.propsbs.payroll2;

import java.math.BigDecimal;

public interface Payable {
    public String getConcept();
    public String getCode();
    public BigDecimal getAmount();
    public BigDecimal percentOf(BigDecimal pagable);
}
