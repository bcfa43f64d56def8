/*
 * Edits a purchase order and its detail lines and keeps stock, product costs and prices in step
 * with each change. Each public mutator runs its work through AppConfig.transactionRunner and
 * merges the order or line back, reassigning the field to the managed copy. Adding a line persists
 * it and then accumulates its supplied quantity as stock, while updating a line first removes that
 * stock and reverts the product cost before the parent update runs. computePrices derives a line's
 * cost and base price from the order's tax flags and discount. settleOrder turns the finished
 * order into one credit purchase and one cash purchase per supplier.
 */
package com.fenvolio.propsbs.purchase;

import static java.math.BigDecimal.ROUND_HALF_UP;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.lines.Line;
import com.fenvolio.propsbs.lines.ProductLine;
import com.fenvolio.propsbs.movement.ConversionService;
import com.fenvolio.propsbs.movement.PurchaseStock;
import com.fenvolio.propsbs.movement.StockMovement;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.ListaDePrecioDet;
import com.fenvolio.propsbs.persist.PedidoDeCompra;
import com.fenvolio.propsbs.persist.PedidoDeCompraDet;
import com.fenvolio.propsbs.persist.Proveedor;
import com.fenvolio.propsbs.pricing.PriceManager;
import com.fenvolio.propsbs.spreadsheet.PriceSheetLineReader;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.FileInputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.persistence.EntityManager;

public class PurchaseOrderEditor extends PurchaseOrderOperation {

	public PurchaseOrderEditor(Session sessio) {
		super(sessio);
		
	}


	public PurchaseOrderEditor(PedidoDeCompra oc, Session sessio) {
		super(oc, sessio);
		
	}
	

	@Override
	public void doCreate( final HashMap pars ) throws AppException 
	{
		AppConfig.transactionRunner.run( 
				(em)->
				{
					createOrder(pars, em);
				});
		
	}

	/**
	 * Replaces the order field with a new order built from the "description" and "type" entries of
	 * pars. It starts in status "active" with IVA and IEPS applied, is persisted, and then the
	 * budget for the session warehouse is updated in the same EntityManager.
	 */
	public void createOrder(final HashMap pars, EntityManager em)throws AppException {
		
		order=new PedidoDeCompra();
		order.setDescripcion((String)pars.get("description"));
		order.setTipo((String)pars.get("type"));
		order.setEstatus("active");
		order.setFecha(new Date());
		order.setAplicaIva(true);
		order.setAplicaIeps(true);
		order.setPedido(true);
		order.setCreaUid(session.user);
		order.setSucursalId((session.branch));
		em.persist(order);
		updateBudget(null, session.warehouse, em);
	}

	/**
	 * Moves the order to status "supply"; merge returns the managed instance, which is kept so
	 * later transactions work on it.
	 */
	@Override
	public void doEdit( final HashMap pars ) throws AppException 
	{
		AppConfig.transactionRunner.run( 
				(em)->
				{
					order.setEstatus("supply");
					order=em.merge(order);
				});
	}

	@Override
	public void doSave( final HashMap pars ) throws AppException 
	{
		AppConfig.transactionRunner.run( 
				(em)->
				{
					order.setEstatus("active");
					order=em.merge(order);
				});
	}

	/**
	 * Once the parent has produced the line, its supplied quantity is added to stock through
	 * accumulateLine.
	 */
	@Override
	protected Line insertItem(ProductLine lc, EntityManager em) throws AppException 
	{
		Line result= super.insertItem(lc, em);
		accumulateLine(result, em);
		return result;
	}



	/**
	 * Removes the line's current stock and reverts the product cost before the parent update, so
	 * the line is not counted twice.
	 */
	@Override
	protected void updateLine(Line linea, EntityManager em) throws AppException {
	
		unaccumulateLine(linea, em);
		super.updateLine(linea, em);
	}
	



	/**
	 * lc must be a FactoredDetail, or the cast throws ClassCastException. The cost argument is
	 * stored as the supplied quantity, while getQuantity2 feeds the price calculation. The ordered
	 * quantity starts at zero, and the product's conversion factor is updated only after the line
	 * is persisted.
	 */
	@Override
	protected Line createItem(BigDecimal cost, ProductLine lc, EntityManager em) throws AppException 
	{
		FactoredDetail ff=(FactoredDetail) lc;
		PedidoDeCompraDet oc=new PedidoDeCompraDet();
		oc.setFactor(ff.getFactor());
		oc.setCantidadSurtida(cost);
		oc.setProductoId(ff.getProduct());
		oc.setPorcIva(ff.getProduct().resolvePorcIva(session.branch.getPorcIva()));
		oc.setPorcIeps(ff.getProduct().resolvePorcIeps());
		oc.setJustificado(false);
		oc.setCantidadPedida(BigDecimal.ZERO);
		oc.setPedidoDeCompraId(order);
		oc.setCreaUid(session.user);
		computePrices(ff.getQuantity2(), oc, em);
		em.persist(oc);
		ConversionService.updateFactor(oc.getFactor(), oc.getProduct(), em);
		return oc;
	}
	
	
	/**
	 * Grosses up the cost for taxes the order does not apply, then subtracts the order discount,
	 * rounding to 2 places at each step. For example, with cost 100, branch IVA 16, line IEPS 8
	 * and discount 10: 100 becomes 116.00, then 125.28, then 125.28 - 12.528 = 112.75.
	 */
	private void computePrices(BigDecimal cost, final PedidoDeCompraDet oc, EntityManager em) throws AppException
	{ 
		
		// The IVA gross-up uses the branch percentage, not the line's, and the line's rate only
		// decides whether it applies.
		if (!order.isAplicaIva()&&oc.getPorcIva().compareTo(BigDecimal.ZERO)>0)
		{
			cost=cost.multiply(
					BigDecimal.ONE.add(
							session.branch.getPorcIva().divide(new BigDecimal(100), 6, ROUND_HALF_UP)))
					.setScale(2, ROUND_HALF_UP);
		}
		if (!order.isAplicaIeps()&&oc.getPorcIeps().compareTo(BigDecimal.ZERO)>0)
		{
			cost=cost.multiply(
					BigDecimal.ONE.add(
							oc.getPorcIeps().divide(new BigDecimal(100), 6, ROUND_HALF_UP)))
					.setScale(2, ROUND_HALF_UP);
		}
		// A null or zero discount leaves the cost unchanged.
		if(order.getDescuento()!=null&&order.getDescuento().compareTo(BigDecimal.ZERO)>0)
		{
			cost=cost.subtract(
					cost.multiply(
							order.getDescuento().divide(new BigDecimal(100), 6, ROUND_HALF_UP)))
					.setScale(2, ROUND_HALF_UP);
		}
			
		oc.setPrecioCosto(cost);
		// Categories with a markup price the line from the cost directly. Otherwise the price
		// service computes a base price for a quantity of one.
		if (oc.getProductoId().getCategory().hasMarkup())
		{
			oc.setPrecioBase(PriceManager.applyCategoryMarkup(cost, oc.getProductoId().getCategory()));
			
		}
		else
		{
			try
			{
			    oc.setPrecioBase(priceService.calculatePrice(
			            cost, 
			            BigDecimal.ONE, 
			            oc.getProductoId(), em)
			            .getBasePrice());
			}
			catch (AppException e) 
			{
			    // If the price service fails, the base price falls back to the cost instead of
			    // aborting the transaction.
			    oc.setPrecioBase(cost);
			}
		}
		
		// Catches a null result from either pricing path.
		if (oc.getPrecioBase()==null)
		{
		    oc.setPrecioBase(cost);
		}
	}

	/**
	 * Changes only the flag; existing line prices stay as they are until computePrices runs for
	 * each line again.
	 */
	public void setAplicaIva(boolean flag) throws AppException
	{
		AppConfig.transactionRunner.run( 
				(em)->
				{
					order.setAplicaIva(flag);
					order=em.merge(order);
				});
	}

	public void setAplicaIeps(boolean flag) throws AppException
	{
		AppConfig.transactionRunner.run( 
				(em)->
				{
					order.setAplicaIeps(flag);
					order=em.merge(order);
				});
	}


	/**
	 * Stock moves by the difference between the new and the current supplied quantity. For
	 * example, going from 5 to 8 adds 3, and going from 5 to 2 removes 3. A zero difference goes
	 * through removeStock with 0.
	 */
	public void updateQuantity(BigDecimal newQuantity, PedidoDeCompraDet linea) throws AppException 
	{
		AppConfig.transactionRunner.run(
				(em)->{
					BigDecimal packages=newQuantity.subtract(linea.getCantidadSurtida());
					if (packages.compareTo(BigDecimal.ZERO)>0)
					{
						accumulator.addStock(packages, linea.getProductoId(), linea, em);
					}
					else
					{
						accumulator.removeStock(packages.abs(), linea.getProductoId(), linea, em);
					}
					linea.setCantidadSurtida(newQuantity);
					updateLine(linea, em);
					saveLine(em.merge(linea));

				});
	}


	/**
	 * Recomputes cost and base price from the order's current tax flags and discount.
	 */
	public void updateUnitPrice(final BigDecimal unitCost, PedidoDeCompraDet linea) throws AppException 
	{
		AppConfig.transactionRunner.run(
				(em)->{
					computePrices(unitCost, linea, em);
					updateLine(linea, em);
					saveLine(em.merge(linea));

				});
	}


	/**
	 * Overrides the base price directly and leaves the cost untouched.
	 */
	public void updateBasePrice(final BigDecimal basePrice, PedidoDeCompraDet linea)throws AppException 
	{
		AppConfig.transactionRunner.run(
				(em)->{
					linea.setPrecioBase(basePrice);
					updateLine(linea, em);
					saveLine(em.merge(linea));

				});
		
	}


	/**
	 * Unlike the price updates, this does not call updateLine, so stock and cost are not
	 * reaccumulated.
	 */
	public void updateFactor(final BigDecimal factor, PedidoDeCompraDet linea) throws AppException
	{

		AppConfig.transactionRunner.run(
				(em)->{
					linea.setFactor(factor);
					saveLine(em.merge(linea));
					ConversionService.updateFactor(linea.getFactor(), linea.getProduct(), em);
				});
	}


	/**
	 * settleOrder reads this flag to route the line to the credit or the cash purchase.
	 */
	public void updateCredit(final Boolean credito, PedidoDeCompraDet linea) throws AppException
	{

		AppConfig.transactionRunner.run(
				(em)->{
					linea.setCredito(credito);
					saveLine(em.merge(linea));

				});

	}

	public void updateSupplier(final Proveedor supplier, PedidoDeCompraDet linea ) throws AppException
	{
		AppConfig.transactionRunner.run(
				(em)->{
					linea.setProveedorId(supplier);
					saveLine(em.merge(linea));

				});
	}

	public void reactivate() throws AppException
	{
		AppConfig.transactionRunner.run(
				(em)->{
					order.setEstatus("active");
					order=em.merge(order);
				});

	}


	/**
	 * unitCost is stored as the supplied quantity. Both prices are zeroed before computePrices
	 * recalculates them from unitPrice.
	 */
	public void initializeLine(final BigDecimal baseFactor, final BigDecimal unitPrice, final BigDecimal unitCost, PedidoDeCompraDet linea) throws AppException 
	{
			AppConfig.transactionRunner.run(
					(em)->{
						linea.setFactor(baseFactor);
						linea.setCantidadSurtida(unitCost);
						linea.setPorcIva(linea.getProductoId().resolvePorcIva(session.branch.getPorcIva()));
						linea.setPorcIeps(linea.getProductoId().resolvePorcIeps());
						linea.setPrecioCosto(BigDecimal.ZERO);
						linea.setPrecioBase(BigDecimal.ZERO);
						computePrices(unitPrice, linea, em);
						saveLine(em.merge(linea));

					});
			
	}


	/**
	 * Imports a whole price sheet in one transaction and returns the reader's log. A row becomes
	 * an order line only when both its amount and quantity2 are present. Its auxiliary values are
	 * saved as unit prices in the primary and secondary price lists when those lists exist.
	 */
	public String importPriceSheet(final FileInputStream stream) throws AppException
	{
		return AppConfig.transactionRunner.call(
				(em)->{
					PriceSheetLineReader priceReader=new PriceSheetLineReader(stream);
					for (FactoredDetail ff :  priceReader.importLines(em))
					{
						ListaDePrecio primaryLista=priceReader.getPrimaryPriceList();
						ListaDePrecio secondaryLista=priceReader.getSecondaryPriceList();
						if (ff.getAmount()!=null&&ff.getQuantity2()!=null)
						{
							this.insertItem(ff, em);
						}
						if(primaryLista!=null&&ff.getAuxiliaryOne()!=null)
						{
							ListaDePrecioDet priceDetPrincipal=
									ListaDePrecioDet.findByProductoAndLista(ff.getProduct(), primaryLista);
							PriceManager pm=new PriceManager(session);
							pm.savePrecioUnitInTransaction( ff.getAuxiliaryOne(), priceDetPrincipal, em);
						}
						if(secondaryLista!=null&&ff.getAuxiliaryTwo()!=null)
						{
							ListaDePrecioDet priceDetSecundaria=
									ListaDePrecioDet.findByProductoAndLista(ff.getProduct(), secondaryLista);
							PriceManager pm=new PriceManager(session);
							pm.savePrecioUnitInTransaction( ff.getAuxiliaryTwo(), priceDetSecundaria, em);
						}
					}
					return priceReader.getLog();
				}
				);
	}

	/**
	 * Rejects the order before opening a transaction if any line lacks a supplier. Only lines with
	 * a positive supplied quantity are included. Each purchase is created lazily on its supplier's
	 * first matching line, and every item is priced at the line's cost.
	 */
	public void settleOrder() throws AppException
	{
		if (hasLinesWithoutSupplier())
		{
			throw new AppException("must set provider for all products");
		}
		AppConfig.transactionRunner.run(
				(em)->{
					List<Proveedor> suppliers= getSuppliers();
					for (Proveedor supplier : suppliers)
					{
						PurchaseOperation pcredito=new PurchaseOperation(session);
						PurchaseOperation pcontado=new PurchaseOperation(session);
						for (PedidoDeCompraDet line : getList() )
						{
							
							if (supplier.equals(line.getProveedorId())&&line.getCantidadSurtida()!=null
									&& line.getCantidadSurtida().compareTo(BigDecimal.ZERO)>0)
							{

								if (line.isCredito())
								{
									if(pcredito.getPurchase()==null)
									{
										pcredito.createPurchase(
												order.getFecha(), 
												"credit", 
												order.getDescripcion(), 
												order, 
												supplier,
												em
												);
									}
									pcredito.insertItem(new ProductLine(line.getPrecioCosto(), 
											line.getCantidadSurtida(), line.getProduct()),em);
								}
								else
								{
									if(pcontado.getPurchase()==null)
									{
										pcontado.createPurchase(
												order.getFecha(), 
												"counted", 
												order.getDescripcion(), 
												order, 
												supplier,
												em
												);
									}
									pcontado.insertItem(new ProductLine(line.getPrecioCosto(), 
											line.getCantidadSurtida(), line.getProduct()),em);

								}
							}
						}
						// Both operations are settled for every supplier, including one whose
						// purchase was never created.
						pcredito.settle(em);
						pcontado.settle(em);
					}
					// Once every supplier is settled, the order moves to "justify".
					order.setEstatus("justify");
					order=em.merge(order);
			
				});
	}

	/**
	 * Collects distinct suppliers in first-seen order, using equals through contains.
	 */
	private List<Proveedor> getSuppliers() 
	{
		List<Proveedor> result=new ArrayList();
		for ( PedidoDeCompraDet line : getList() )
		{
			if (!result.contains(line.getProveedorId()))
			{
				result.add(line.getProveedorId());
			}
		}
		return result;
	}

	private boolean hasLinesWithoutSupplier()
	{
		for ( PedidoDeCompraDet line :getList() )
		{
			if (line.getProveedorId()==null)
			{
				return  true;
			}
		}
		return false;
	}


	/**
	 * Adds the supplied quantity to stock. For order types other than "manual", it also updates
	 * the product cost from the line's base price and cost and then runs updateLine.
	 */
	protected void accumulateLine(Line _line, EntityManager em)throws AppException {
		PedidoDeCompraDet line=(PedidoDeCompraDet) _line;
		accumulator.addStock(line.getCantidadSurtida(), line.getProductoId(), line, em);
		if (!order.getTipo().equals("manual"))
		{
			updateProductCost(line.getPrecioBase(), line.getPrecioCosto(), line.getProduct(), em);
			updateLine(line,em);
		}
		

		
	}

	/**
	 * Reverses accumulateLine: removes the supplied quantity from stock and reverts the product
	 * cost.
	 */
	protected void unaccumulateLine(Line _linea, EntityManager em)
			throws AppException {
		PedidoDeCompraDet linea=(PedidoDeCompraDet)_linea;
		accumulator.removeStock(linea.getCantidadSurtida(), linea.getProductoId(), linea, em);
		revertCost(linea.getProductoId(), em);
	}


	/**
	 * Stock movements go through a PurchaseStock bound to this editor.
	 */
	@Override
	protected StockMovement createAccumulator()
	{
		return new PurchaseStock(this,session);
	}

	/**
	 * Also returns true for an order with no lines.
	 */
	public boolean hasAllCosts() {
		for ( PedidoDeCompraDet linea :getList() )
		{
			if (linea.getPrecioCosto()==null)
			{
				return false;
			}
		}
		return true;
	}


	/**
	 * Linear search over the order's lines; returns null when no line has that id.
	 */
	public PedidoDeCompraDet findLineById(Integer fkLinea) 
	{
		for (PedidoDeCompraDet line: getList())
		{
			if (line.getId().equals(fkLinea))
				return line;
		}
		return null;
	}



	/**
	 * The discount affects only later computePrices calls, not existing lines.
	 */
	public void setDiscount(final BigDecimal discount) throws AppException {
		AppConfig.transactionRunner.run( 
				(em)->
				{
					order.setDescuento(discount);
					order=em.merge(order);

				});
		
	}



	/**
	 * Runs inside the caller's EntityManager and transaction rather than opening its own.
	 */
	public void justify(EntityManager em) throws AppException 
	{
			order.setEstatus("justify");
			order=em.merge(order);
		
	}
}
