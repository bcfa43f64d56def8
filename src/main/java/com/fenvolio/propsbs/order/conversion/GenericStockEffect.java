/*
 * Applies incoming stock for factor conversions without grouping it by source document. Every
 * applyToStock call persists a new inventory detail line. The line carries the quantity, the
 * factor taken from the source detail, and a link to that detail chosen by its concrete type.
 * releaseFromOrder always throws UnsupportedOperationException.
 */
package com.fenvolio.propsbs.order.conversion;

import com.fenvolio.propsbs.order.InventoryMovement;
import com.fenvolio.propsbs.order.OperationContext;
import com.fenvolio.propsbs.order.ShortageException;
import com.fenvolio.propsbs.order.SourceDetail;
import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.InventarioDet;
import com.fenvolio.propsbs.persist.InventarioRevisionDet;
import com.fenvolio.propsbs.persist.PedidoDeCompraDet;
import com.fenvolio.propsbs.persist.ProduccionDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.TraspasoDet;
import com.fenvolio.propsbs.terminal.TerminalConfig;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.Date;

public class GenericStockEffect extends InventoryMovement {

	public GenericStockEffect(OperationContext src, TerminalConfig session) {
		super(src, session);
	}

	@Override
	protected void applyToStock(BigDecimal quantity, Inventario inv, SourceDetail srcDet, EntityManager em) {
		// Unlike the movements keyed by detail line, repeated entries here never merge into one
		// line.
		InventarioDet invDet = new InventarioDet();
		invDet.setFecha(new Date());
		invDet.setCantidad(quantity);
		invDet.setInventarioId(inv);
		invDet.setFactorId(srcDet.getFactor());
		// Only purchase order, revision, transfer and production details get a document link, and
		// any other type keeps just the factor link. srcDet is used before this check, so it must
		// be non-null.
		if(srcDet instanceof PedidoDeCompraDet) {
			invDet.setPedidoDeCompraDetId((PedidoDeCompraDet) srcDet);
		} else if (srcDet instanceof InventarioRevisionDet) {
			invDet.setInventarioRevisionDet((InventarioRevisionDet) srcDet);
		} else if (srcDet instanceof TraspasoDet) {
			invDet.setTraspasoDet((TraspasoDet) srcDet);
		} else if (srcDet instanceof ProduccionDet) {
			invDet.setProduccionDet((ProduccionDet) srcDet);
		}
		em.persist(invDet);
	}

	@Override
	protected void releaseFromOrder(BigDecimal quantity, Producto lineItem, SourceDetail sourceDet, EntityManager em) throws ShortageException {
		throw new UnsupportedOperationException("Not supported yet.");
	}

}
