/*
 * Records stock movements tied to inventory revision detail lines. applyToStock adds to the
 * inventory detail line for a given revision detail and inventory, and creates that line the first
 * time it is needed. releaseFromOrder takes stock from the first line found for the revision
 * detail alone, and refuses if that line holds too little.
 */
package com.fenvolio.propsbs.order;

import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.InventarioDet;
import com.fenvolio.propsbs.persist.InventarioRevisionDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.terminal.TerminalConfig;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.Date;

public class InflowLedger extends InventoryMovement {

	public InflowLedger(OperationContext src, TerminalConfig session) {
		super(src, session);
	}

	@Override
	protected void applyToStock(BigDecimal quantity, Inventario inv, SourceDetail srcDet, EntityManager em) {
		InventarioRevisionDet detRevision = (InventarioRevisionDet) srcDet;
		InventarioDet invDet = InventarioDet.findFirstByInventarioRevisionDetAndInventario(detRevision, inv, em);
		// Repeated entries for the same revision detail and inventory build up on one line, e.g.
		// entries of 4 and then 6 leave a line of 10.
		if (invDet == null) {
			invDet = new InventarioDet();
			invDet.setFecha(new Date());
			invDet.setCantidad(quantity);
			invDet.setInventarioId(inv);
			invDet.setInventarioRevisionDet(detRevision);
			em.persist(invDet);
		} else {
			invDet.setCantidad(invDet.getCantidad().add(quantity));
			em.merge(invDet);
		}
	}

	@Override
	protected void releaseFromOrder(BigDecimal quantity, Producto lineItem, SourceDetail sourceDet, EntityManager em) throws ShortageException {
		InventarioDet invDet = InventarioDet.findFirstByInventarioRevisionDet((InventarioRevisionDet) sourceDet, em);
		// A missing line, or one holding less than requested, throws: a line of 3 and a request of
		// 5 fails, while a request of 3 succeeds and leaves the line at 0.
		if (invDet == null || invDet.getCantidad().compareTo(quantity) < 0) {
			throw new ShortageException("not available existence in this order", quantity, lineItem);
		} else {
			invDet.setCantidad(invDet.getCantidad().subtract(quantity));
			em.merge(invDet);
		}
	}

}
