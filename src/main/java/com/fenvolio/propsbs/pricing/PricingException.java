/*
 * Pricing error carrying an optional product; only code in this package can attach one, through
 * the package-private constructor, and otherwise getProduct returns null.
 */
package com.fenvolio.propsbs.pricing;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.persist.Producto;

public class PricingException extends AppException {

    private static final long serialVersionUID = -5440533845938832956L;

    private Producto product;

    public PricingException(String msg) {
	super(msg);
    }

    PricingException(String msg, Producto prod){
	super(msg);
	this.product = prod;
    }

    public Producto getProduct() {
	return product;
    }

     
    
}
