/*
 * Works out how much of a product a sale can take, and carries out sales and returns against
 * Inventario, per-order InventarioDet quantities, AgotadoDet shortages, serials and EnvaseService
 * records. getAvailableQuantity splits by product kind: inventory items are measured against stock
 * minus what other sales of the branch hold, services pass through, and packages take the smallest
 * ratio over their components. sell and returnStock reject packages, send inventory items through
 * the stock paths and, for other products, only call recordKardex. findOrCreateInventory is the
 * shared entry to stock: it locks the row, may ask FactorConversion to allocate more, and in
 * shortage mode returns an unsaved placeholder flagged enAgotado. Branch, user and the current
 * operation come from the inherited session and src.
 */
package com.fenvolio.propsbs.order;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.envase.EnvaseService;
import com.fenvolio.propsbs.model.TrackingMode;
import com.fenvolio.propsbs.order.conversion.FactorConversion;
import com.fenvolio.propsbs.persist.AgotadoDet;
import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.InventarioDet;
import com.fenvolio.propsbs.persist.InventarioSerial;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.ProductoPaquete;
import com.fenvolio.propsbs.persist.Venta;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InventoryService extends OperationBase {

	public InventoryService(OperationContext context,TerminalConfig config) {
		super(context,config);
	}

	// ==================== Public Interface ====================

	/**
	 * Calculates available quantity for a sale transaction.
	 *
	 * @param stockMovement the stock movement to calculate availability for
	 * @param manager the entity manager for data access
	 * @return BigDecimal the available quantity
	 * @throws DataAccessException if data access fails
	 */
	public BigDecimal getAvailableQuantity(StockMovement stockMovement, EntityManager manager)
			throws DataAccessException {
		// A zero or negative request yields zero without touching the database; sell does the
		// same.
		if (stockMovement.getQuantity().compareTo(BigDecimal.ZERO) <= 0) {
			return BigDecimal.ZERO;
		}

		// Delegate to appropriate calculation method
		if (stockMovement.getProducto().isInventoryItem()) {
            // Inventory items check stock, services get the requested quantity back, and any other
            // kind is treated as a package.
            return calculateAvailableStock(stockMovement, manager);
		}
		else if (stockMovement.getProducto().isService())
			return identityQuantity(stockMovement.getQuantity());
        else
            return calculatePackageAvailability(stockMovement, manager);

	}

	// ==================== Calculation Helpers ====================

	/**
     * Calculates available stock for inventory items.
     */
    private BigDecimal calculateAvailableStock(StockMovement stockMovement, EntityManager manager)
			throws DataAccessException {
		// Holds first the quantity other sales keep reserved, then the free quantity; the result
		// is the smaller of the free quantity and the request, never negative.
		BigDecimal ordered = BigDecimal.ZERO;

		if (stockMovement.getInventarioDet() == null) {
			// Totals for the current operation (src id), direct and as a component; they are
			// subtracted from the branch totals below so this operation's own lines don't count
			// against it.
			BigDecimal factored = Venta.sumQuantityByProductoVenta(
						stockMovement.getProducto(), src.getId(), manager)
					.add(Venta.sumComponentQuantityByProductoVenta(
						stockMovement.getProducto(), src.getId(), manager));

			// In shortage mode an empty stock comes back as an unsaved placeholder holding the
			// requested quantity, so the positive check below passes for any positive request.
			Inventario inventario = findOrCreateInventory(stockMovement, manager);
			BigDecimal available = inventario.getCantidad();
			
			if (available.compareTo(BigDecimal.ZERO) <= 0) {
				throw new ShortageException("not available existence",
					stockMovement.getQuantity(), stockMovement.getProducto());
			}
			
			// With shortages enabled the request itself is taken as available and nothing counts
			// as reserved, so the request is returned whole.
			if (session.branch.getAgotados()) {
				available = stockMovement.getQuantity();
			} else {
				ordered = ordered
					.add(Venta.sumQuantityByProducto(stockMovement.getProducto(), session.branch, manager))
					.add(Venta.sumComponentQuantityByProducto(stockMovement.getProducto(), session.branch, manager))
					.subtract(factored);
			}
			
			// Example: stock 10 and branch sales hold 7, of which 3 are this operation's, so
			// ordered is 4 and 6 is free; a request of 8 returns 6, a request of 5 returns 5. If
			// other sales held 10 or more, this throws instead.
			if (ordered.compareTo(available) >= 0) {
				throw new ShortageException("the existence is reserve",
					stockMovement.getQuantity(), stockMovement.getProducto());
			}
			
			ordered = available.subtract(ordered);

		} else {
			// Custom quantities
			findOrCreateInventory(stockMovement, manager).getCantidad();

			// Custom quantity: the referenced InventarioDet is reloaded by id and must still hold
			// a positive quantity. The findOrCreateInventory call above can already throw when no
			// stock row exists and shortages are off.
			InventarioDet inventarioDet = manager.find(InventarioDet.class, stockMovement.getInventarioDet().getId());
			if (inventarioDet == null || inventarioDet.getCantidad().compareTo(BigDecimal.ZERO) <= 0) {
				throw new ShortageException("not available existence in this order",
					stockMovement.getQuantity(), stockMovement.getProducto());
			}

			// Here the reserved amount is what branch sales hold against this InventarioDet, with
			// no exclusion of the current operation: a detail holding 5 with 2 held frees 3.
			ordered = ordered
				.add(Venta.sumQuantityByInventarioDet(stockMovement.getInventarioDet(),
					stockMovement.getProducto(), session.branch, manager))
				.add(Venta.sumComponentQuantityByInventarioDet(stockMovement.getInventarioDet(),
					stockMovement.getProducto(), session.branch, manager));

			BigDecimal availableCustom = inventarioDet.getCantidad();
			if (ordered.compareTo(availableCustom) >= 0) {
				throw new ShortageException("the existence is reserve",
					stockMovement.getQuantity(), stockMovement.getProducto());
			}
			ordered = availableCustom.subtract(ordered);
		}

		if (ordered.compareTo(BigDecimal.ZERO) < 0)
			ordered = BigDecimal.ZERO;

		// Caps at the request: free 6 and request 8 give 6.
		if (ordered.compareTo(stockMovement.getQuantity()) < 0)
			return ordered;
		else
			return stockMovement.getQuantity();
	}
	
	/**
	 * For services: returns the requested quantity unchanged.
	 */
	private BigDecimal identityQuantity(BigDecimal quantity) {
		return quantity;
	}

	/**
	 * Calculates available quantity for package items.
	 * Finds the minimum available component quantity.
	 */
	private BigDecimal calculatePackageAvailability(StockMovement stockMovement, EntityManager manager)
			throws DataAccessException {
        // Stays null until a component is seen, so a package with no components returns zero.
        BigDecimal lowestAvailableQuantity = null;

        List<ProductoPaquete> productoPaqueteList = ProductoPaquete.queryByProducto(stockMovement.getProducto(), manager);
		for (ProductoPaquete productoPaquete : productoPaqueteList) {
			// A service component is always available, so it covers the whole request and the
			// remaining components are still checked.
			if (productoPaquete.getProductoComponenteId().isService()) {
				// A service component limits nothing beyond the request itself.
				if (lowestAvailableQuantity == null || stockMovement.getQuantity().compareTo(lowestAvailableQuantity) < 0)
					lowestAvailableQuantity = stockMovement.getQuantity();
				continue;
			}

			// Build a virtual stock movement for the component
			StockMovement virtualMovement = new StockMovement(
				null,
				null,
				stockMovement.getSourceDetailId(),
				productoPaquete.getCantidad().multiply(stockMovement.getQuantity()),
				productoPaquete.getProductoComponenteId(),
				null,
				stockMovement.getInventarioDet(),
				stockMovement.getAlmacen()
			);

			// Calculate available quantity for this component
            BigDecimal availableComponentQuantity = calculateAvailableStock(virtualMovement, manager);
            // Converts component units back to packages at two decimals, HALF_UP: with 2 units per
            // package and 3 packages requested, 6 units are checked; if only 5 are free, 5 / 2
            // gives 2.50. The virtual movement reuses the package's InventarioDet and warehouse,
            // and a ShortageException from any component propagates instead of yielding zero.
            BigDecimal availableQuantity = availableComponentQuantity.divide(productoPaquete.getCantidad(), 2, RoundingMode.HALF_UP);

            // The smallest per-component figure wins.
            if (lowestAvailableQuantity == null)
                lowestAvailableQuantity = availableQuantity;
            else if (availableQuantity.compareTo(lowestAvailableQuantity) < 0)
                    lowestAvailableQuantity = availableQuantity;
		}

		return (lowestAvailableQuantity != null) ? lowestAvailableQuantity : BigDecimal.ZERO;
	}

	/**
	 * Sells a stock movement.
	 *
	 * @param stockMovement the stock movement to sell
	 * @param manager the entity manager
	 * @return BigDecimal indicating the quantity sold
	 */
	public synchronized BigDecimal sell(StockMovement stockMovement, EntityManager manager)
			throws DataAccessException {

		// The method is synchronized on this InventoryService instance, so concurrent calls on the
		// same object run one at a time while calls on other instances do not wait.
		if (stockMovement.getQuantity().compareTo(BigDecimal.ZERO) <= 0) {
			return BigDecimal.ZERO;
		}

		// Packages are refused here rather than split into components; inventory items update
		// stock, anything else only gets recordKardex.
		if (stockMovement.getProducto().isPackage()) {
			throw new OperationException("cant take a package, cause optional components");
		} else if (stockMovement.getProducto().isInventoryItem()) {
			// Regular inventory item sale
			return sellStock(stockMovement, manager);
		} else {
			// Services
			return sellWithoutInventory(stockMovement, manager);
		}
	}

	/**
     * Performs the actual stock sale operation.
     */
    private BigDecimal sellStock(StockMovement stockMovement, EntityManager manager)
            throws DataAccessException {
        // May return the enAgotado placeholder, which is not persisted; the stored row is handled
        // in the shortfall block below.
        Inventario inventario = findOrCreateInventory(stockMovement, manager);

        // Without shortage mode the whole request must fit in stock: 5 requested against 4 throws
        // before any write.
        if ((!session.branch.getAgotados()) && (stockMovement.getQuantity().compareTo(inventario.getCantidad()) > 0)) {
            throw new ShortageException("not available existence", stockMovement.getQuantity(), stockMovement.getProducto());
        }
		
		BigDecimal cantidad = stockMovement.getQuantity();
        // Handle custom quantities
        if (stockMovement.getInventarioDet() != null) {
            // A named InventarioDet must hold at least the request and is decremented first,
            // independently of the stock split below.
            InventarioDet pedidoDet = manager.find(InventarioDet.class, stockMovement.getInventarioDet().getId());
			if ( pedidoDet == null || pedidoDet.getCantidad().compareTo(stockMovement.getQuantity()) < 0 ) {
				throw new ShortageException("not available existence in this order", stockMovement.getQuantity(), stockMovement.getProducto());
			}
			pedidoDet.setCantidad(pedidoDet.getCantidad().subtract(stockMovement.getQuantity()));
			manager.merge(pedidoDet);
		}
		
		if(!inventario.isEnAgotado()) {
			// Splits the request between stock and shortfall: stock 10 and request 4 leave stock 6
			// and cantidad 0; stock 4 and request 10, possible only in shortage mode, leave stock
			// 0 and cantidad 6.
			if (cantidad.compareTo(inventario.getCantidad()) <= 0) {
				// The whole quantity can be covered by current stock
				inventario.setCantidad(inventario.getCantidad().subtract(cantidad));
				cantidad = BigDecimal.ZERO;
				inventario = manager.merge(inventario);
			} else {
				// Not enough stock, the remainder becomes shortfall
				cantidad = cantidad.subtract(inventario.getCantidad());
				inventario.setCantidad(BigDecimal.ZERO);
				inventario = manager.merge(inventario);
			}
			
			// Clear custom quantities if stock is depleted
			if (inventario.getCantidad().compareTo(BigDecimal.ZERO) == 0) {
				// Once the row reaches exactly zero, every InventarioDet attached to it is zeroed
				// too, so no order-specific quantity outlives the stock.
				for (InventarioDet pedidoDet : inventario.getInventarioDetList()) {
					pedidoDet.setCantidad(BigDecimal.ZERO);
					manager.merge(pedidoDet);
				}
			}
		}
		// Handle unavailable stock
		if (inventario.isEnAgotado() || cantidad.compareTo(BigDecimal.ZERO) > 0) {
			// Track the shortfall in the shortage tracking system
			AgotadoDet agotadoDet = AgotadoDet.findByProductoAndSucursal(stockMovement.getProducto(), session.branch, manager);
			// The shortfall is added to the branch's AgotadoDet or starts a new one. For a
			// placeholder, cantidad is still the full request, since the split above was skipped.
			if (agotadoDet != null) {
				agotadoDet.setModificacion(new Date());
				agotadoDet.setModificaUid(session.user);
				agotadoDet.setCantidad(agotadoDet.getCantidad().add(cantidad));
				manager.merge(agotadoDet);
			} else {
				agotadoDet = new AgotadoDet();
				agotadoDet.setFecha(new Date());
				agotadoDet.setProductoId(stockMovement.getProducto());
				agotadoDet.setCantidad(cantidad);
				agotadoDet.setCreaUid(session.user);
				agotadoDet.setSucursalId(session.branch);
				manager.persist(agotadoDet);
			}
			
			// Update the main inventory with negative quantity to reflect oversale
			Inventario inventarioPrincipal = Inventario.findLockedByProductoAlmacen(
				stockMovement.getProducto(), stockMovement.getAlmacen(), manager);
			// The stored row is fetched again under lock, created at zero if absent, and lowered
			// by the shortfall: continuing the example, 0 minus 6 gives -6.
			if (inventarioPrincipal == null) {
				inventarioPrincipal = new Inventario();
				inventarioPrincipal.setFecha(new Date());
				inventarioPrincipal.setModificacion(new Date());
				inventarioPrincipal.setCantidad(BigDecimal.ZERO);
				inventarioPrincipal.setProductoId(stockMovement.getProducto());
				inventarioPrincipal.setAlmacenId(stockMovement.getAlmacen());
				inventarioPrincipal.setCreaUid(session.user);
				manager.persist(inventarioPrincipal);
			}
			inventarioPrincipal.setCantidad(inventarioPrincipal.getCantidad().subtract(cantidad));
			manager.merge(inventarioPrincipal);
		}
		
		// Handle serial tracking if applicable
		List<InventarioSerial> inventarioSerials = null;
		if (stockMovement.getProducto().getTracking().equals(TrackingMode.SERIE)) {
			// The serial count must equal the request's intValue; each serial must be AVAILABLE
			// and becomes SOLD. These checks run after the stock writes above.
			if((stockMovement.getSerialEntries()==null)|| (stockMovement.getQuantity().intValue() != stockMovement.getSerialEntries().size())) {
				throw new OperationException("there moust be the same number of series that quantity");
			}
			
			inventarioSerials = new ArrayList<>();
			for (SerialEntry serialEntry : stockMovement.getSerialEntries()) {
				InventarioSerial inventarioSerial = InventarioSerial.findByEstatusAndId(SerialStatus.AVAILABLE, serialEntry.getId(), manager);
				if(inventarioSerial==null) {
					throw new OperationException("this serial does not exist:" + stockMovement.getProducto() + ", " + serialEntry.getSerial());
				}
				inventarioSerial.setEstatus(SerialStatus.SOLD);
				manager.merge(inventarioSerial);
				inventarioSerials.add(inventarioSerial);
			}
		}
		
        // recordKardex and the EnvaseService record use the original request, not the split
        // remainder.
        recordKardex(inventarioSerials, stockMovement.getSourceDetailId(), true, stockMovement.getQuantity(), stockMovement.getProducto(), stockMovement.getAlmacen(), manager);

        recordSaleMovement(stockMovement.getQuantity(), stockMovement.getEnvase(), manager);
		
		return stockMovement.getQuantity();
	}

	/**
	 * Handles products without inventory, such as services.
	 */
	private BigDecimal sellWithoutInventory(StockMovement stockMovement, EntityManager manager) {
		// No stock check or write: the request is recorded and returned as sold in full.
		recordKardex(null, stockMovement.getSourceDetailId(), true, stockMovement.getQuantity(), stockMovement.getProducto(), stockMovement.getAlmacen(), manager);
		return stockMovement.getQuantity();
	}

	public void returnStock(StockMovement stockMovement, EntityManager manager) throws OperationException {

		// Packages can't be returned directly; inventory items go through the stock path, anything
		// else only gets recordKardex with false.
		if(stockMovement.getProducto().isPackage()) {
			throw new OperationException("cant take back a package must remove");
		}

		if(stockMovement.getProducto().isInventoryItem()) {
			returnInventoryItem(stockMovement, manager);
		}else {
			// Services/other products just record the movement
			returnWithoutInventory(stockMovement, manager);
		}
	}
	
	private void returnInventoryItem(StockMovement stockMovement, EntityManager manager) throws OperationException {

		AgotadoDet agotadoDet=null;
		// The shortage row is read only in shortage mode; it falls by the returned quantity,
		// floored at zero: pending 5 and return 2 leave 3, return 7 leaves 0.
		if(session.branch.getAgotados()) {
			agotadoDet =AgotadoDet.findByProductoAndSucursal(stockMovement.getProducto(),session.branch, manager);
		}

		if(agotadoDet!=null) {
			if(agotadoDet.getCantidad().compareTo(stockMovement.getQuantity())>=0) {
				agotadoDet.setCantidad(agotadoDet.getCantidad().subtract(stockMovement.getQuantity()));
			}else {
				agotadoDet.setCantidad(BigDecimal.ZERO);
			}
			manager.merge(agotadoDet);
		}

		// Update physical inventory
		Inventario inventario = Inventario.findLockedByProductoAlmacen(stockMovement.getProducto(), stockMovement.getAlmacen(), manager);
		// Stock always receives the full returned quantity, whether or not the shortage absorbed
		// part of it; a missing row is created holding it.
		if(inventario==null){
			inventario = new Inventario();
			inventario.setFecha(new Date());
			inventario.setModificacion(new Date());
			inventario.setAlmacenId(stockMovement.getAlmacen());
			inventario.setCantidad(stockMovement.getQuantity());
			inventario.setProductoId(stockMovement.getProducto());
			inventario.setCreaUid(session.user);
			manager.persist(inventario);
		}else{
			inventario.setCantidad(inventario.getCantidad().add(stockMovement.getQuantity()));
			manager.merge(inventario);
		}

		// Return to pedidoDet if custom quantity
		if(stockMovement.getInventarioDet()!=null) {
			// Gives the returned quantity back to the named InventarioDet, reversing the decrement
			// made by sellStock.
			InventarioDet pedidoDet = manager.find(InventarioDet.class, stockMovement.getInventarioDet().getId());
			pedidoDet.setCantidad(pedidoDet.getCantidad().add(stockMovement.getQuantity()));
			manager.merge(pedidoDet);
		}

		// Handle serial tracking if applicable
		List<InventarioSerial> inventarioSerials=null;
		if(stockMovement.getProducto().getTracking().equals(TrackingMode.SERIE)) {

			if((stockMovement.getSerialEntries()==null)|| (stockMovement.getQuantity().intValue() != stockMovement.getSerialEntries().size())) {
				throw new OperationException("there moust be the same number of series that quantity");
			}

			inventarioSerials = new ArrayList<>();
			for (SerialEntry serialEntry : stockMovement.getSerialEntries()) {
				// Only serials currently SOLD can come back; they return to AVAILABLE.
				InventarioSerial inventarioSerial = InventarioSerial.findByEstatusAndId(SerialStatus.SOLD, serialEntry.getId(), manager);

				if( inventarioSerial == null) {
					throw new OperationException("this serial does not exist:" + stockMovement.getProducto() + ", " + serialEntry.getSerial());
				}
				inventarioSerial.setEstatus(SerialStatus.AVAILABLE);
				manager.merge(inventarioSerial);
				inventarioSerials.add(inventarioSerial);
			}
		}

		// Record the entry movement
		recordKardex(inventarioSerials, stockMovement.getSourceDetailId(), false, stockMovement.getQuantity(), stockMovement.getProducto(), stockMovement.getAlmacen(), manager);

		// Record envase movement for returns
		recordReturnMovement(stockMovement.getQuantity(), stockMovement.getEnvase(), manager);
	}
	
	private void returnWithoutInventory(StockMovement stockMovement, EntityManager manager) {
		recordKardex(null, stockMovement.getSourceDetailId(), false, stockMovement.getQuantity(), stockMovement.getProducto(), stockMovement.getAlmacen(), manager);
	}

	// ==================== Helper Methods ====================

	/**
	 * Finds or creates inventory record, using the allocator when needed.
	 */
    private Inventario findOrCreateInventory(StockMovement stockMovement, EntityManager manager)
            throws DataAccessException {
        Inventario inventario = Inventario.findLockedByProductoAlmacen(
                stockMovement.getProducto(),
                stockMovement.getAlmacen(),
                manager
        );

        // Without manual order selection, a missing or short row triggers FactorConversion for the
        // difference: stock 3 and request 10 ask for 7, no row asks for 10. A null result keeps
        // the row found before.
        if (!session.branch.getSeleccionManualDePedido()) {
            if (inventario == null || inventario.getCantidad().compareTo(stockMovement.getQuantity()) < 0) {
                BigDecimal toAllocate = stockMovement.getQuantity();
                if (inventario != null) {
                    toAllocate = toAllocate.subtract(inventario.getCantidad());
                }
                FactorConversion allocator = new FactorConversion(session);
                Inventario allocated = allocator.allocateStock(
                    toAllocate,
                    stockMovement.getProducto(),
                    stockMovement.getInventarioDet(),
                    stockMovement.getAlmacen(),
                    manager
                );
                if (allocated != null) {
                    inventario = allocated;
                }
            }
        }

        // Handle stockouts
        if ((inventario == null || inventario.getCantidad().compareTo(BigDecimal.ZERO) <= 0)
                && session.branch.getAgotados()) {
            // In shortage mode an absent or non-positive row is replaced by an Inventario holding
            // the request and flagged enAgotado; it is neither persisted nor merged here.
            inventario = new Inventario();
            inventario.setAlmacenId(stockMovement.getAlmacen());
            inventario.setCantidad(stockMovement.getQuantity());
            inventario.setProductoId(stockMovement.getProducto());
            inventario.setEnAgotado(true);
        }

		// Null here means shortages are off. A found row may still hold less than the request,
		// which callers check.
		if(inventario==null)
			throw new ShortageException("not available existence", stockMovement.getQuantity(), stockMovement.getProducto());

		return inventario;
	}

	/**
	 * Records an envase movement for a sale transaction.
	 * Uses a negative quantity for the sale (outgoing).
	 */
	private void recordSaleMovement(BigDecimal quantity, Producto producto, EntityManager manager) {
		// A null quantity or envase product makes this a no-op. The product argument is the
		// movement's envase, and the sale is recorded negated, so selling 3 passes -3, along with
		// the description, type code, id and client from src.
		if(quantity == null || producto == null) {
			return;
		}
		EnvaseService.addEnvase(
				quantity.negate(),  // Negative for sale
				src.getDescription(),
				src.getTypeCode(),
				src.getId(),
				producto,
				src.getCliente(),
				session.user,
				session.branch,
				manager
		);
	}

	/**
	 * Records an envase movement for a return transaction.
	 * Uses a positive quantity for the return (incoming).
	 */
	private void recordReturnMovement(BigDecimal quantity, Producto producto, EntityManager manager) {
		// Same as the sale variant, but the quantity is passed unchanged.
		if(quantity == null || producto == null) {
			return;
		}
		EnvaseService.addEnvase(
				quantity,  // Positive for return
				src.getDescription(),
				src.getTypeCode(),
				src.getId(),
				producto,
				src.getCliente(),
				session.user,
				session.branch,
				manager
		);
	}
}
