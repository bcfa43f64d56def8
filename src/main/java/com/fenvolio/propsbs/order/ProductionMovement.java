/*
 * InventoryMovement hooks that keep an InventarioDet quantity per ProduccionDet: entries add to it
 * and exits draw it down.
 */
package com.fenvolio.propsbs.order;

import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.InventarioDet;
import com.fenvolio.propsbs.persist.ProduccionDet;
import com.fenvolio.propsbs.persist.Producto;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.Date;

public class ProductionMovement extends InventoryMovement {

	public ProductionMovement(OperationContext context, TerminalConfig config) {
		super(context, config);
	}

	@Override
	protected void applyToStock(BigDecimal quantity, Inventario inventario, SourceDetail sourceDetail,
			EntityManager manager) {
		// The source detail must be a ProduccionDet, or the cast throws ClassCastException. The
		// first InventarioDet for this detail and row grows by the quantity, or one is created
		// holding it.
		ProduccionDet produccionDet = (ProduccionDet) sourceDetail;
		InventarioDet inventarioDet = InventarioDet.findFirstByProduccionDetAndInventario(produccionDet,inventario,manager);
		if(inventarioDet==null) {
			inventarioDet = new InventarioDet();
			inventarioDet.setFecha(new Date());
			inventarioDet.setCantidad(quantity);
			inventarioDet.setInventarioId(inventario);
			inventarioDet.setProduccionDet(produccionDet);
			manager.persist(inventarioDet);
		}else {
			inventarioDet.setCantidad(inventarioDet.getCantidad().add(quantity));
			manager.merge(inventarioDet);
		}

	}

	@Override
	protected void releaseFromOrder(BigDecimal quantity, Producto producto, SourceDetail sourceDetail,
			EntityManager manager) throws ShortageException {
		// Looks up by ProduccionDet alone, not by Inventario, and the exit must fit: with 5 held,
		// an exit of 3 leaves 2 and an exit of 6 throws.
		InventarioDet inventarioDet = InventarioDet.findFirstByProduccionDet((ProduccionDet) sourceDetail, manager);
		if (inventarioDet == null || inventarioDet.getCantidad().compareTo(quantity)<0) {
			throw new ShortageException("not available existence in this order", quantity, producto);
		}
		inventarioDet.setCantidad(inventarioDet.getCantidad().subtract(quantity));
		manager.merge(inventarioDet);
	}

}
