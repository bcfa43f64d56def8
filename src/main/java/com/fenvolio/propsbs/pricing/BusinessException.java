/*
 * A DataAccessException that can also carry the Producto it concerns.
 */
package com.fenvolio.propsbs.pricing;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.persist.Producto;

public class BusinessException  extends DataAccessException { 

    private static final long serialVersionUID = -5440533845938832956L;

    /**
     * Stays null when the public message-only constructor is used.
     */
    private Producto product;
    
    public BusinessException(String message) {
        super(message);          
    }  

    /**
     * Package-private, so only code in the pricing package can attach a product.
     */
    BusinessException(String message, Producto product ) {
        super(message); 
        this.product = product;
    }

    public Producto getProduct() {
        return product;
    }


}
