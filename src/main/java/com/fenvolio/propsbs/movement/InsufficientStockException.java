/*
 * An AppException that also carries the product and the requested quantity;
 * StockMovement.removeStock throws it when the warehouse has no stock row for the product or holds
 * less than that quantity.
 */
package com.fenvolio.propsbs.movement;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.persist.Producto;

import java.math.BigDecimal;

/**
 * Excepción que se lanza cuando la existencia real es menor a la requerida
 */
public class InsufficientStockException extends AppException {
	private static final long serialVersionUID = -2660054742493045440L;
	private Producto producto;
	private BigDecimal quantity;

	public InsufficientStockException(String message, BigDecimal quantity, Producto producto) {
		super(message);
		this.quantity = quantity;
		this.producto = producto;
	}

	public Producto getProducto() {
		return this.producto;
	}

	public BigDecimal getQuantity() {
		return this.quantity;
	}
}
