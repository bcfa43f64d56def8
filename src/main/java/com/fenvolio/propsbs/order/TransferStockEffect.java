/*
 * Applies stock movements linked to transfer detail lines. applyToStock adds to the line for the
 * transfer detail and inventory, and creates that line when it is absent. releaseFromOrder takes
 * stock from the first line found for the transfer detail alone.
 */
package com.fenvolio.propsbs.order;

import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.InventarioDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.TraspasoDet;
import com.fenvolio.propsbs.terminal.TerminalConfig;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.Date;

public class TransferStockEffect extends InventoryMovement {

	public TransferStockEffect(OperationContext src, TerminalConfig session) {
		super(src, session);
	}

	@Override
	protected void applyToStock(BigDecimal quantity, Inventario inv, SourceDetail srcDet, EntityManager em) {
		TraspasoDet detTraspaso = (TraspasoDet) srcDet;
		InventarioDet invDet = InventarioDet.findFirstByTraspasoDetAndInventario(detTraspaso, inv, em);
		if (invDet == null) {
			invDet = new InventarioDet();
			invDet.setFecha(new Date());
			invDet.setCantidad(quantity);
			invDet.setInventarioId(inv);
			invDet.setTraspasoDet(detTraspaso);
			em.persist(invDet);
		} else {
			invDet.setCantidad(invDet.getCantidad().add(quantity));
			em.merge(invDet);
		}
	}
	
	@Override
	protected void releaseFromOrder(BigDecimal quantity, Producto lineItem, SourceDetail sourceDet, EntityManager em) throws ShortageException {
		InventarioDet invDet = InventarioDet.findFirstByTraspasoDet((TraspasoDet) sourceDet, em);
		// Throws ShortageException when no line exists or the line holds less than requested. An
		// exact match leaves the line at zero instead of removing it.
		if (invDet == null || invDet.getCantidad().compareTo(quantity) < 0) {
			throw new ShortageException("not available existence in this order", quantity, lineItem);
		} else {
			invDet.setCantidad(invDet.getCantidad().subtract(quantity));
			em.merge(invDet);
		}
	}

}
