package com.fenvolio.propsbs.movement;

import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.persist.AgotadoDet;
import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.Producto;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.EntityManager;

/**
 * Movimiento de inventario. 
 *
 */
public abstract class StockMovement extends StockMovement2 {

	public StockMovement(MovementSource source, Session context) {
		super(source,context );
	}

	/**
	 * El movimiento + : 
	 * Se adiciona los productos involucrados al inventario de existencia
	 * real, se genera el kardex de inventario
	 * @param quantity cantidad del producto
	 * @param product producto asociado
	 */
	public Inventario addStock(BigDecimal quantity, Producto product,
			Identifiable movimiento, EntityManager manager) {
		// Incoming stock first reduces the branch's pending slow-movement quantity, never below
		// zero. For example, a pending 5 with 8 added becomes 0.
		AgotadoDet slowMovement = AgotadoDet.findByProductoAndSucursal(
				product, context.branch, manager);
		if (slowMovement != null) {
			if (quantity.compareTo(slowMovement.getCantidad()) <= 0) {
				slowMovement.setCantidad(slowMovement.getCantidad().subtract(
						quantity));
			} else {
				slowMovement.setCantidad(BigDecimal.ZERO);
			}
			slowMovement.setModificacion(new Date());
			// solo asignado
			slowMovement.setModificaUid(context.user);
			manager.merge(slowMovement);
		}
		Inventario stock = Inventario.findByProductoAndAlmacen(product,
				context.warehouse, manager);
		// The first entry for a product in this warehouse creates the inventory row with the added
		// quantity as its stock.
		if (stock == null) {
			stock = new Inventario();
			stock.setFecha(new Date());
			stock.setModificacion(new Date());
			stock.setCreaUid(context.user);
			stock.setCantidad(quantity);
			stock.setAlmacenId(context.warehouse);
			stock.setProductoId(product);
			manager.persist(stock);
		} else {
			stock.setCantidad(stock.getCantidad().add(quantity));
			stock.setModificacion(new Date());
			manager.merge(stock);
		}
		recordKardex(false, quantity, product, manager);
		// The hook only runs for branches with manual order selection; the kardex entry is always
		// written.
		if(context.branch.getSeleccionManualDePedido())
			onStockAdded(quantity, stock,
					movimiento, manager);
		return stock;
	}

	/**
	 * El movimiento - : 
	 * Descontar del inventario de existencia real, generar el kardex de inventario,
	 * retorna el inventario procesado
	 * 
	 * @param quantity cantidad del producto
	 * @param product producto asociado
	 * @return retorna el inventario procesado
	 * @throws InsufficientStockException si no hay existencia suficiente
	 */
	public Inventario removeStock(BigDecimal quantity, Producto product,
			Identifiable movimiento, EntityManager manager)
			throws InsufficientStockException {
		Inventario stock = Inventario.findByProductoAndAlmacen(product,
				context.warehouse, manager);
		// Rejects the removal when there is no inventory row or the stock is below the quantity,
		// so stock never goes negative here. Equal amounts are allowed and leave zero.
		if (stock == null || stock.getCantidad().compareTo(quantity) < 0) {
			throw new InsufficientStockException("not available existence",
					quantity, product);
		} else {
			stock.setCantidad(stock.getCantidad().subtract(quantity));
			// Returns the merged instance rather than the one that was read.
			stock = manager.merge(stock);
		}
		recordKardex(true, quantity, product, manager);
		if(context.branch.getSeleccionManualDePedido())
			onStockRemoved(quantity, product,
					movimiento, manager);
		return stock;
	}
	
	/**
	 * Después de adicionar existencia para +
	 */
	protected abstract void onStockAdded(BigDecimal quantity, Inventario stock,
			Identifiable movimiento, EntityManager manager) ;

	/**
	 * Validación de existencia para -
	 * @throws InsufficientStockException
	 */
	protected abstract void onStockRemoved(BigDecimal quantity,
			Producto product, Identifiable movimiento, EntityManager manager)
			throws InsufficientStockException;

}
