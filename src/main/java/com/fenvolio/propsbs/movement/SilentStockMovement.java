/*
 * A StockMovement whose two hooks do nothing, so addStock and removeStock perform only the updates
 * written in StockMovement, even when the branch has manual order selection on.
 */
package com.fenvolio.propsbs.movement;

import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.Producto;

import java.math.BigDecimal;

import javax.persistence.EntityManager;

/**
 * Movimiento de existencia sin generar efectos secundarios 
 */
public class SilentStockMovement extends StockMovement {

	public SilentStockMovement(MovementSource source, Session context) {
		super(source, context);
	}

	@Override
	protected void onStockAdded(BigDecimal quantity, Inventario stock,
			Identifiable movimiento, EntityManager manager) {
		
	}

	/**
	 * Throws nothing, so removal is limited only by the stock check in removeStock itself.
	 */
	@Override
	protected void onStockRemoved(BigDecimal quantity, Producto product,
			Identifiable movimiento, EntityManager manager)
			throws InsufficientStockException {
		
	}

}
