/*
 * Mutable pair of a text code and a decimal amount, both public fields.
 */
package com.fenvolio.propsbs.catalog;

import java.math.BigDecimal;

public class CodedAmount {    
    public String code;
    public BigDecimal amount;
    
    public CodedAmount(String code, BigDecimal amount) {
        this.code = code;
        this.amount = amount;
    }
}
