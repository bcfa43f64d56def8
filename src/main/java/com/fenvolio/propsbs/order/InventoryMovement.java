/*
 * Applies stock entries and exits to a product's Inventario row in a warehouse. The static helpers
 * rewrite the lot, elaboration date or expiry on each Inventario of a product in a branch.
 * applyEntry first lowers the branch's pending AgotadoDet shortage, then adds to the locked row,
 * creates serials for serial-tracked products, calls recordKardex with false and, under manual
 * order selection, calls the applyToStock hook. applyExit mirrors this: it checks or records a
 * shortage, subtracts stock, retires serials, calls recordKardex with true and then the
 * releaseFromOrder hook. Both read branch and user from the inherited session and write through
 * the caller's EntityManager.
 */
package com.fenvolio.propsbs.order;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.core.persistence.ManagerAction;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.model.TrackingMode;
import com.fenvolio.propsbs.persist.AgotadoDet;
import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.InventarioSerial;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class InventoryMovement extends OperationBase{
	
	// ==================== Static Utility Methods ====================
	
	public static void updateLot(String lote,Producto producto,Sucursal sucursal) throws DataAccessException {
		// Runs the EntityManager overload inside a unit of work from
		// TransactionRunner.defaultTemplate; failures surface as the declared DataAccessException.
		TransactionRunner.defaultTemplate.execute((ManagerAction) manager -> 
			updateLot(lote, producto, sucursal, manager)
		);
	}
	
	/**
	 * Sets the same lot on each Inventario returned for the product and branch and merges it; an
	 * empty list changes nothing and no row is created.
	 */
	public static void updateLot(String lote,Producto producto,Sucursal sucursal, EntityManager manager) {
		List<Inventario> inventarios =Inventario.listByProductoSucursal(producto,sucursal,manager);
		for (Inventario inventario : inventarios) {
			inventario.setLote(lote);
			manager.merge(inventario);
		}
	}
	
	/**
	 * Same two-step shape as updateLot: this overload opens the unit of work, the next one does
	 * the writes.
	 */
	public static void updateDate(Date elaboraton,Producto producto,Sucursal sucursal) throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((ManagerAction) manager ->
			updateDate(elaboraton, producto, sucursal, manager)
		);
	}
	
	/**
	 * Writes the elaboration date onto every matching Inventario in the caller's transaction.
	 */
	public static void updateDate(Date elaboraton,Producto producto,Sucursal sucursal,EntityManager manager) {
		List<Inventario> inventarios =Inventario.listByProductoSucursal(producto,sucursal,manager);
		for (Inventario inventario : inventarios) {
			inventario.setElaboracion(elaboraton);
			manager.merge(inventario);
		}
	}
	
	/**
	 * Wraps the expiry overload below in its own unit of work, like updateLot and updateDate.
	 */
	public static void updateExpiry(Date caducidad,Producto producto,Sucursal sucursal) throws DataAccessException {
		TransactionRunner.defaultTemplate.execute((ManagerAction) manager ->
			updateExpiry(caducidad, producto, sucursal, manager)
		);
	}
	
	public static void updateExpiry(Date caducidad,Producto producto,Sucursal sucursal,EntityManager manager) {
		List<Inventario> inventarios =Inventario.listByProductoSucursal(producto,sucursal,manager);
		for (Inventario inventario : inventarios) {
			inventario.setCaducidad(caducidad);
			manager.merge(inventario);
		}
	}
	
	// ==================== Constructor ====================
	
	public InventoryMovement(OperationContext context,TerminalConfig config) {
		super(context,config);
	}

	// ==================== Template Methods ====================

	protected abstract void applyToStock(BigDecimal quantity,Inventario inventario,SourceDetail sourceDetail,EntityManager manager);
	
	/**
	 * Subclass hooks, called only when the branch's getSeleccionManualDePedido is true:
	 * applyToStock after an entry has been stored, with the updated Inventario, and
	 * releaseFromOrder after an exit, where a ShortageException propagates out of applyExit.
	 */
	protected abstract void releaseFromOrder(BigDecimal quantity,Producto producto,SourceDetail sourceDetail,EntityManager manager) throws ShortageException;

	
	// ==================== Template Method Implementations ====================
	
	public Inventario applyEntry(StockMovement stockMovement,EntityManager manager) throws OperationException {
		
		// Reduce the pending shortage of the product by the entered quantity
		AgotadoDet agotadoDet =AgotadoDet.findByProductoAndSucursal(stockMovement.getProducto(),session.branch, manager);
		if(agotadoDet!=null) {
			// Shortage falls by the entered quantity but never below zero: pending 5 and entry 3
			// leave 2; entry 8 leaves 0, while the full 8 is still added to stock below.
			if(stockMovement.getQuantity().compareTo(agotadoDet.getCantidad())<=0) {
				agotadoDet.setCantidad(agotadoDet.getCantidad().subtract(stockMovement.getQuantity()));
			}else {
				agotadoDet.setCantidad(BigDecimal.ZERO);
			}
			agotadoDet.setModificacion(new Date());
			agotadoDet.setModificaUid(session.user);
			manager.merge(agotadoDet);
		}
		
		// Locked lookup by product and warehouse. A missing row is created holding exactly the
		// entered quantity; otherwise the quantity is added, so negative stock from earlier exits
		// is netted: -2 plus 5 gives 3.
		Inventario inventario = Inventario.findLockedByProductoAlmacen(stockMovement.getProducto(), stockMovement.getAlmacen(),manager);
		
		if(inventario==null) {
			inventario = new Inventario();
			inventario.setFecha(new Date());
			inventario.setModificacion(new Date());
			inventario.setCreaUid(session.user);
			inventario.setCantidad(stockMovement.getQuantity());
			inventario.setAlmacenId(stockMovement.getAlmacen());
			inventario.setProductoId(stockMovement.getProducto());
			manager.persist(inventario);
		}else {
			
			inventario.setCantidad(inventario.getCantidad().add(stockMovement.getQuantity()));
			inventario.setModificacion(new Date());
			manager.merge(inventario);
		}
		
		
		List<InventarioSerial> inventarioSerials = null;
		if(stockMovement.getProducto().getTracking().equals(TrackingMode.SERIE)) {
			
			// Serial products need one SerialEntry per unit, compared through intValue, so a
			// quantity of 3.0 matches three entries; each entry becomes a new InventarioSerial in
			// the movement's warehouse.
			if(stockMovement.getSerialEntries()==null || stockMovement.getQuantity().intValue()!=stockMovement.getSerialEntries().size() )throw new OperationException("there moust be the same number of series that quantity");
			
			inventarioSerials = new ArrayList<>();
			for (SerialEntry serialEntry : stockMovement.getSerialEntries()) {
				InventarioSerial inventarioSerial = new InventarioSerial(
						serialEntry.getSerial(),
						serialEntry.getImei(),
						serialEntry.getImei2(), 
						serialEntry.getBateriaEstatus(), 
						serialEntry.getColor(),
						stockMovement.getProducto(), 
						stockMovement.getAlmacen(), 
						session.user
						);
				manager.persist(inventarioSerial);
				inventarioSerials.add(inventarioSerial);
			}
		}
		
		// The created serials, or null for non-serial products, go to recordKardex with false as
		// third argument, where applyExit passes true.
		recordKardex(inventarioSerials, stockMovement.getSourceDetailId(), false, stockMovement.getQuantity(),stockMovement.getProducto(),stockMovement.getAlmacen(),manager);
		
		if(session.branch.getSeleccionManualDePedido())
			applyToStock(stockMovement.getQuantity(), inventario, stockMovement.getDetail(), manager);
		
		return inventario;
	}

	
	/**
	 * Returns the managed Inventario after subtracting the quantity. With shortages disabled the
	 * exit must fit the current stock; with them enabled stock may go negative and the uncovered
	 * part is added to the branch's AgotadoDet.
	 */
	public Inventario applyExit(StockMovement stockMovement,EntityManager manager) throws ShortageException, OperationException {
		
		BigDecimal quantity = stockMovement.getQuantity();
		
		Inventario inventario = Inventario.findLockedByProductoAlmacen(stockMovement.getProducto(), stockMovement.getAlmacen(),manager);
		
		// getAgotados false: a missing row or stock below the quantity throws ShortageException
		// before anything is written.
		if(!session.branch.getAgotados()) {
			if(inventario==null || inventario.getCantidad().compareTo(quantity)<0)
				throw new ShortageException("not available existence", quantity, stockMovement.getProducto());
		}else {
			// With shortages enabled a missing Inventario row is first created with zero stock.
			if(inventario==null) {
				inventario = new Inventario();
				inventario.setFecha(new Date());
				inventario.setModificacion(new Date());
				inventario.setCreaUid(session.user);
				inventario.setCantidad(BigDecimal.ZERO);
				inventario.setAlmacenId(stockMovement.getAlmacen());
				inventario.setProductoId(stockMovement.getProducto());
				manager.persist(inventario);
			}
			// The shortage grows only by what stock cannot cover. Stock 4, exit 10: extra 6. Stock
			// -2, exit 3: extra is the full 3. Stock 4, exit 3: no shortage change.
			if( (inventario.getCantidad().compareTo(BigDecimal.ZERO)>0 && inventario.getCantidad().compareTo(quantity)<0)
					|| (inventario.getCantidad().compareTo(BigDecimal.ZERO)<=0) ) {
				BigDecimal extra= null;
				if(inventario.getCantidad().compareTo(BigDecimal.ZERO)<=0)extra=quantity;
				else extra = quantity.subtract(inventario.getCantidad());
				AgotadoDet agotadoDet =AgotadoDet.findByProductoAndSucursal(stockMovement.getProducto(),session.branch, manager);
				if(agotadoDet!=null) {
					agotadoDet.setModificacion(new Date());
					agotadoDet.setModificaUid(session.user);
					agotadoDet.setCantidad(agotadoDet.getCantidad().add(extra));
					manager.merge(agotadoDet);
				}else {
					// The first shortage for this product in the branch starts at the uncovered
					// amount.
					agotadoDet = new AgotadoDet();
					agotadoDet.setFecha(new Date());
					agotadoDet.setProductoId(stockMovement.getProducto());
					agotadoDet.setCantidad(extra);
					agotadoDet.setCreaUid(session.user);
					agotadoDet.setSucursalId(session.branch);
					manager.persist(agotadoDet);
				}
			}
		}
		
		// The full quantity is subtracted in both modes, so the two traces above end at -6 and -5.
		inventario.setCantidad(inventario.getCantidad().subtract(quantity));
		
		// Keeps the managed instance returned by merge, which is what the method returns.
		inventario=manager.merge(inventario);
		
		List<InventarioSerial> inventarioSerials=null;
		if(stockMovement.getProducto().getTracking().equals(TrackingMode.SERIE)) {
			
			if(stockMovement.getSerialEntries()==null || quantity.intValue()!=stockMovement.getSerialEntries().size() )throw new OperationException("there moust be the same number of series that quantity");
			
			inventarioSerials = new ArrayList<>();
			for (SerialEntry serialEntry : stockMovement.getSerialEntries()) {
				// Each serial must still be AVAILABLE under its id; it is marked REMOVE, whereas a
				// sale in InventoryService marks it SOLD.
				InventarioSerial inventarioSerial=InventarioSerial.findByEstatusAndId(SerialStatus.AVAILABLE,serialEntry.getId(),manager);
				if(inventarioSerial==null) throw new OperationException("this serial does not exist"+ serialEntry.getSerial());
				inventarioSerial.setEstatus(SerialStatus.REMOVE);
				manager.merge(inventarioSerial);
				inventarioSerials.add(inventarioSerial);
			}
		}
		
		recordKardex(inventarioSerials,stockMovement.getSourceDetailId(),true,
				quantity,
				stockMovement.getProducto(),
				stockMovement.getAlmacen(),
				manager);
		
		// releaseFromOrder runs after all stock, serial and recordKardex writes of this call.
		if(session.branch.getSeleccionManualDePedido()) 
			releaseFromOrder(quantity, stockMovement.getProducto(), stockMovement.getDetail(), manager);
		
		
		return inventario;
	}


}
