/*
 * A data-access exception that can carry the Producto it concerns alongside its message.
 */
package com.fenvolio.propsbs.billing;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.persist.Producto;

public class ProductException extends DataAccessException {
	
	private Producto product;
	
	/**
	 * Leaves product null and sets no message.
	 */
	public ProductException(){
		
	}
	
	public ProductException(String msg, Producto product){
		super(msg);
		this.product=product;
	}

	public Producto getProduct() {
		return product;
	}
	
}
