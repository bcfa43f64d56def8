/*
 * A product line that also carries a factor, a second quantity and two optional auxiliary values,
 * all fixed at construction and exposed only through getters. The four-argument constructor leaves
 * the auxiliary values null, and the six-argument one sets all four extra values.
 */
package com.fenvolio.propsbs.purchase;

import com.fenvolio.propsbs.lines.ProductLine;
import com.fenvolio.propsbs.persist.Producto;

import java.math.BigDecimal;

public class FactoredDetail extends ProductLine{
    
    private BigDecimal factor;
    private BigDecimal quantity2;

    public FactoredDetail(final BigDecimal factor, 
            final BigDecimal quantity2,
            final BigDecimal quantity, 
            final Producto product) {
        
        super(quantity, product);
        
        this.factor = factor;
        this.quantity2 = quantity2;
    }

    /**
     * These two are set only by the six-argument constructor.
     */
    private BigDecimal auxiliaryOne;
    private BigDecimal auxiliaryTwo;
        
    public FactoredDetail(BigDecimal factor, 
            BigDecimal quantity2,
            BigDecimal auxiliaryOne,
            BigDecimal auxiliaryTwo,
            BigDecimal quantity,
            Producto product) {
        
        super(quantity, product);
        
        this.factor = factor;
        this.quantity2 = quantity2;
        this.auxiliaryOne = auxiliaryOne;
        this.auxiliaryTwo = auxiliaryTwo;
    }

    public BigDecimal getFactor() {
        return factor;
    }
    
    public BigDecimal getQuantity2(){
        return quantity2;
    }

    public BigDecimal getAuxiliaryOne() {
        return auxiliaryOne;
    }

    public BigDecimal getAuxiliaryTwo() {
        return auxiliaryTwo;
    }

}
