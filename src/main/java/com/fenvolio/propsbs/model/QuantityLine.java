/*
 * Mutable pair of a product code and a BigDecimal quantity, with public fields and no checks.
 */
package com.fenvolio.propsbs.model;

import java.math.BigDecimal;

public class QuantityLine {
        
        public String productCode;
        public BigDecimal quantity;
        
        public QuantityLine(String productCode, BigDecimal quantity) {
            this.productCode = productCode;
            this.quantity = quantity;
        }
    
}
