/*
 * A DataAccessException subtype thrown when stock or an order's quantity can't cover a movement;
 * it carries the requested quantity and product so callers can report them.
 */
package com.fenvolio.propsbs.order;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.persist.Producto;

import java.io.Serial;
import java.math.BigDecimal;

public class ShortageException extends DataAccessException{
	
	@Serial
	private static final long serialVersionUID = -2660054742493045440L;
	private Producto producto;
	private BigDecimal quantity;
	
	public ShortageException(String msg,BigDecimal quantity,Producto producto) {
		super(msg);
		this.quantity = quantity;
		this.producto = producto;
		
	}

	public Producto getProducto() {
		return producto;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}
	

}
