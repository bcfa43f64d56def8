/*
 * Converts stock between two products linked by a factor record, and maintains those factor
 * records and the target product's derived prices. The static methods create, change or remove a
 * factor, log each change, and (except removal) recompute the target prices. An instance serves as
 * the operation context for its own InventoryService and GenericStockEffect. allocateStock chooses
 * a direction, sizes both quantities from the factor and the available stock, and saves a
 * Conversion record. It then sells the consumed product and enters the produced one.
 */
package com.fenvolio.propsbs.order.conversion;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.core.persistence.ManagerAction;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.model.ProductService;
import com.fenvolio.propsbs.order.InventoryService;
import com.fenvolio.propsbs.order.OperationContext;
import com.fenvolio.propsbs.order.ShortageException;
import com.fenvolio.propsbs.order.SourceDetail;
import com.fenvolio.propsbs.order.StockMovement;
import com.fenvolio.propsbs.persist.Almacen;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Conversion;
import com.fenvolio.propsbs.persist.Factor;
import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.InventarioDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.ProductoPrecio;
import com.fenvolio.propsbs.persist.Ruta;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.text.Inote;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

public class FactorConversion implements OperationContext {

	private final TerminalConfig session;
	private final InventoryService inventoryService;
	private final GenericStockEffect inventoryHandler;
	/**
	 * Only saveConversion sets this field, and getId reads it, so it holds the most recent
	 * conversion this instance saved.
	 */
	private Conversion conversion;
	
	/**
	 * Runs in its own transaction. The factor is persisted before the change is logged with its
	 * two products, and the target prices are then recomputed. f must be non-zero, because the
	 * recomputation divides by it.
	 */
	public static Factor createFactor(final BigDecimal f, final Producto p, final Producto t, final TerminalConfig session) throws DataAccessException {
		return (Factor) TransactionRunner.defaultTemplate.execute(new EntityManagerCallback() {
			@Override
			public Object doInEntityManager(EntityManager em) throws Exception {
				Factor fac = new Factor();
				fac.setFactor(f);
				fac.setProductoId(p);
				fac.setProductoDestinoId(t);
				fac.setFecha(new Date());
				fac.setCreaUid(session.user);
				em.persist(fac);
				ProductService.logProductChange("create", "", f.toString(), "factor", fac.getProductoId(), fac.getProductoDestinoId(), "factor", session, em);
				recalculateFactorPrices(f, p, t, session, em);
				return fac;
			}
		});
	}

	/**
	 * Runs in the caller's entity manager and transaction. It does nothing when no factor has this
	 * product as its source or when price is null. Otherwise it logs the old and new values,
	 * stores price as the factor, and recomputes the target prices.
	 */
	public static void updateFactorPrice(BigDecimal price, Producto product, TerminalConfig session, EntityManager em) {
		Factor factor = Factor.queryByProductoOrigen(product, em);
		if (factor != null && price != null) {
			ProductService.logProductChange("purchase/update", factor.getFactor().toString(), price.toString(), "factor", factor.getProductoId(), factor.getProductoDestinoId(), "factor", session, em);
			factor.setFactor(price);
			em.merge(factor);
			recalculateFactorPrices(price, factor.getProductoId(), factor.getProductoDestinoId(), session, em);
		}
	}

	/**
	 * The given factor is changed directly, the prices are recomputed before the merge, and the
	 * merged copy is returned.
	 */
	public static Factor updateFactorQuantity(final BigDecimal value, final Factor factor, final TerminalConfig session) throws DataAccessException {
		return (Factor) TransactionRunner.defaultTemplate.execute(new EntityManagerCallback() {
			@Override
			public Object doInEntityManager(EntityManager em) throws Exception {
				ProductService.logProductChange("product/update", factor.getFactor().toString(), value.toString(), "factor", factor.getProductoId(), factor.getProductoDestinoId(), "factor", session, em);
				factor.setFactor(value);
				recalculateFactorPrices(value, factor.getProductoId(), factor.getProductoDestinoId(), session, em);
				return em.merge(factor);
			}
		});
	}

	public static void removeFactor(final Factor factor, final TerminalConfig session) throws DataAccessException {
		TransactionRunner.defaultTemplate.execute(new ManagerAction() {
			@Override
			public void execute(EntityManager em) throws Exception {
				ProductService.logProductChange("remove", factor.getFactor().toString(), "", "factor", factor.getProductoId(), factor.getProductoDestinoId(), "factor", session, em);
				// The factor is looked up again by id, so that remove gets an instance managed by
				// this entity manager, as JPA requires. The change is logged before the factor is
				// removed.
				Factor ref = em.find(Factor.class, factor.getId());
				em.remove(ref);
			}
		});
	}

	// derives the target product's prices from the source product's prices divided by the factor
	private static void recalculateFactorPrices(final BigDecimal f, final Producto p,	final Producto t, final TerminalConfig session, EntityManager em) {
		ProductoPrecio precioOrigen = ProductoPrecio.queryByProducto(p, em);
		// Cost keeps four decimals and base price two, e.g. a cost of 12 and a base price of 18
		// with factor 6 give 2.0000 and 3.00. Price rows must exist for both products.
		BigDecimal costo = precioOrigen.getPrecioCosto().divide(f, 4, RoundingMode.HALF_UP);
		BigDecimal precio = precioOrigen.getPrecioBase().divide(f, 2, RoundingMode.HALF_UP);
		ProductoPrecio precioDestino = ProductoPrecio.queryByProducto(t, em);
		precioDestino.setPrecioBase(precio, session, em);
		precioDestino.setPrecioCosto(costo, session, em);
		em.merge(precioDestino);
	}

	public FactorConversion(final TerminalConfig session) {
		this.session = session;
		this.inventoryService = new InventoryService(this, session);
		this.inventoryHandler = new GenericStockEffect(this, session);
	}
	
	/**
	 * Overload that runs the allocation in its own transaction.
	 */
	public Inventario allocateStock(final BigDecimal quantity, final Producto lineItem, final InventarioDet inventoryLine, final Almacen almacen) throws DataAccessException {
		return (Inventario) TransactionRunner.defaultTemplate.execute(new EntityManagerCallback() {
			@Override
			public Object doInEntityManager(EntityManager em) throws ShortageException, DataAccessException {
				return allocateStock(quantity, lineItem, inventoryLine, almacen, em);
			}
		});
	}	

	/**
	 * The line item is first treated as a factor target, and stock of the factor's source product
	 * is converted into it. Otherwise, if the line item is a factor source, target-product stock
	 * is converted back into it. Returns null when no factor applies.
	 */
	public Inventario allocateStock(BigDecimal quantity, Producto lineItem, InventarioDet inventoryLine, Almacen almacen, EntityManager em) throws ShortageException, DataAccessException {
		Factor factor, factor2 = null;
		if ((factor = Factor.queryByProductoDestino(lineItem, em)) != null) {
			return allocateFromFactorSource(quantity, factor, inventoryLine, almacen, em);
		} else if ((factor2 = Factor.queryByProductoOrigen(lineItem, em)) != null) { 
			return allocateFromFactorTarget(quantity, factor2, inventoryLine, almacen, em);
		}
		return null;
	}

	private Inventario allocateFromFactorSource(BigDecimal qF, Factor factor, InventarioDet invDetF, Almacen almacen, EntityManager em) throws ShortageException, DataAccessException {
		Inventario invO = Inventario.findLockedByProductoAlmacen(factor.getProductoId(), almacen, em);
		// Nothing is converted unless the source product's inventory exists in this warehouse and
		// holds a positive quantity.
		if (invO != null && invO.getCantidad().compareTo(BigDecimal.ZERO) > 0) {
			// Source units are rounded up to whole units to cover the request and capped at the
			// stock on hand, and the target amount is then recomputed from them. E.g. a request of
			// 10 with factor 6 and 5 in stock gives 2 source units and 12.00 target units; with
			// only 1 in stock it gives 1 and 6.00.
			BigDecimal qO = qF.divide(factor.getFactor(), 0, RoundingMode.UP);
			if (qO.compareTo(invO.getCantidad()) > 0) {
				qO = invO.getCantidad();
			}
			qF = qO.multiply(factor.getFactor()).setScale(2, RoundingMode.HALF_UP);
			return moveFactorStock(false, qO, qF, factor, invDetF, almacen, em);
		}
		return null;
	}

	private Inventario allocateFromFactorTarget(BigDecimal qO, Factor factor, InventarioDet invDetO, Almacen almacen, EntityManager em) throws ShortageException, DataAccessException {
		Inventario invF = Inventario.findLockedByProductoAlmacen(factor.getProductoDestinoId(), almacen, em);
		if (invF != null && invF.getCantidad().compareTo(BigDecimal.ZERO) > 0) {
			// Reverse direction: a request of 2.5 with factor 6 needs 15.00 target units. If only
			// 9 are in stock, 9 are taken and 9 / 6 = 1.50 source units are produced.
			BigDecimal qF = qO.multiply(factor.getFactor()).setScale(2, RoundingMode.HALF_UP);
			if (qF.compareTo(invF.getCantidad()) > 0) {
				qF = invF.getCantidad();
			}
			qO = qF.divide(factor.getFactor(),2, RoundingMode.HALF_UP);
			return moveFactorStock(true, qF, qO, factor, invDetO, almacen, em);
		}
		return null;
	}

	/**
	 * qEx is the amount consumed from p, and qIn is the amount produced as t. When invertDir is
	 * set, the two products swap roles and the recorded factor becomes its reciprocal to six
	 * decimals, e.g. 6 becomes 0.166667.
	 */
	private Inventario moveFactorStock(Boolean invertDir, BigDecimal qEx, BigDecimal qIn, Factor factor, InventarioDet invDetEx, Almacen almacen, EntityManager em) throws ShortageException, DataAccessException {
		BigDecimal f = factor.getFactor();
		Producto p = factor.getProductoId();
		Producto t = factor.getProductoDestinoId();
		if (invertDir) {
			f = BigDecimal.ONE.divide(f, 6, RoundingMode.HALF_UP);
			p = factor.getProductoDestinoId();
			t = factor.getProductoId();
		}
			
		// Saved before the stock movements, so that getId on the context both handlers were built
		// with already returns this conversion.
		saveConversion(qEx, qIn, f, p, t, almacen, em);
		
		// Takes the consumed amount out through the inventory service, together with the given
		// inventory line.
		StockMovement sourceExisting = new StockMovement(null,null,null, qEx, p, null, invDetEx, almacen);
		inventoryService.sell(sourceExisting, em);
		
		// the incoming stock keeps a link to the document the consumed line came from
		SourceDetail sourceDet=null;
		// The links are checked in a fixed order and the first one set is used. A null line, or
		// one with none of these links, gives no source detail.
		if(invDetEx == null) {
			sourceDet = null;
		} else if (invDetEx.getPedidoDeCompraDetId() != null) {
			sourceDet = invDetEx.getPedidoDeCompraDetId();
		} else if (invDetEx.getInventarioRevisionDet() != null) {
			sourceDet = invDetEx.getInventarioRevisionDet();
		} else if (invDetEx.getTraspasoDet() != null) {
			sourceDet = invDetEx.getTraspasoDet();
		} else if (invDetEx.getProduccionDet() != null) {
			sourceDet = invDetEx.getProduccionDet();
		}
		
		// The produced stock goes through GenericStockEffect, and its resulting inventory is
		// returned to the caller.
		StockMovement targetArrive = new StockMovement(null,null,null, qIn, t, sourceDet, invDetEx, almacen);
		return inventoryHandler.applyEntry(targetArrive, em);
	}

	private void saveConversion(BigDecimal qO, BigDecimal qF, BigDecimal f, Producto p, Producto t, Almacen almacen, EntityManager em) {
		conversion = new Conversion();
		conversion.setCantidadOrigen(qO);
		conversion.setCantidadDestino(qF);
		conversion.setFactor(f);
		conversion.setProductoId(p);
		conversion.setProductoDestinoId(t);
		conversion.setFecha(new Date());
		conversion.setAlmacenId(almacen);
		conversion.setSucursalId(session.branch);
		conversion.setCreaUid(session.user);
		em.persist(conversion);
	}

	@Override
	public Integer getId() {
		return conversion.getId();
	}

	@Override
	public String getDescription() {
		// The description is translated through Inote, while the type code stays a fixed key.
		return Inote.INSTANCE.translate("conversion");
	}

	@Override
	public String getTypeCode() {
		return "conversion";
	}

	/**
	 * Conversions have neither a customer nor a route.
	 */
	@Override
	public Cliente getCliente() {
		return null;
	}

	@Override
	public Ruta getRuta() {
		return null;
	}

}
