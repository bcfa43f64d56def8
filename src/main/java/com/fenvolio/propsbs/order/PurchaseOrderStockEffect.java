/*
 * Applies stock movements linked to purchase order detail lines. applyToStock adds to the
 * inventory line for that detail and inventory. If no such line exists, it creates one and copies
 * the detail's lot and its production and expiry dates. releaseFromOrder takes stock from the
 * first line found for the detail, and refuses when that line holds less than requested.
 */
package com.fenvolio.propsbs.order;

import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.InventarioDet;
import com.fenvolio.propsbs.persist.PedidoDeCompraDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.terminal.TerminalConfig;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.Date;

public class PurchaseOrderStockEffect extends InventoryMovement {

	public PurchaseOrderStockEffect(OperationContext src, TerminalConfig session) {
		super(src, session);
	}

	@Override
	protected void applyToStock(BigDecimal quantity, Inventario inv, SourceDetail srcDet, EntityManager em) {
		PedidoDeCompraDet detPedido = (PedidoDeCompraDet) srcDet;
		InventarioDet invDet = InventarioDet.findFirstByPedidoDeCompraDetAndInventario(detPedido, inv, em);
		if (invDet == null) {
			invDet = new InventarioDet();
			invDet.setFecha(new Date());
			invDet.setCantidad(quantity);
			invDet.setInventarioId(inv);
			invDet.setPedidoDeCompraDetId(detPedido);
			invDet.setLote(detPedido.getLote());
			// A missing production or expiry date on the order detail falls back to the current
			// date. The dates are only set when the line is first created, so later receipts on
			// the same line never change them.
			if(detPedido.getElaboracion() == null) {
				invDet.setElaboracion(new Date());
			} else {
				invDet.setElaboracion(detPedido.getElaboracion());
			}
			if(detPedido.getCaducidad() == null) {
				invDet.setCaducidad(new Date());
			} else {
				invDet.setCaducidad(detPedido.getCaducidad());
			}
			em.persist(invDet);
		} else {
			invDet.setCantidad(invDet.getCantidad().add(quantity));
			em.merge(invDet);
		}
	}

	@Override
	protected void releaseFromOrder(BigDecimal quantity, Producto lineItem, SourceDetail sourceDet, EntityManager em) throws ShortageException {
		InventarioDet invDet = InventarioDet.findFirstByPedidoDeCompraDet((PedidoDeCompraDet) sourceDet, em);
		// E.g. a line of 2 and a request of 3 throws ShortageException.
		if (invDet == null || invDet.getCantidad().compareTo(quantity) < 0) {
			throw new ShortageException("not available existence in this order", quantity, lineItem);
		} else {
			invDet.setCantidad(invDet.getCantidad().subtract(quantity));
			em.merge(invDet);
		}
	}

}
