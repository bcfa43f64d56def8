package com.fenvolio.propsbs.core;

import com.fenvolio.propsbs.order.OrderEditor;
import com.fenvolio.propsbs.persist.Almacen;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Compra;
import com.fenvolio.propsbs.persist.Empresa;
import com.fenvolio.propsbs.persist.Pedido;
import com.fenvolio.propsbs.persist.Proveedor;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.purchase.PurchaseOperation;
import com.fenvolio.propsbs.sale.SaleDocument2;
import com.fenvolio.propsbs.security.UserAccess;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import jakarta.persistence.Query;

/**
 * Holds the logged-in user, branch, company and device and printer settings read once at
 * construction.
 */
public class Session implements Serializable {
	private static final long serialVersionUID = -7255685210381747120L;
	
	/**
	 * Failing to close the remote session is logged, so the transaction runner is still closed.
	 */
	public static void shutdown() {
		try {
			if ( TransactionRunner.terminal != null && TransactionRunner.terminal.ui != null ) 
				TransactionRunner.terminal.ui.closeSession();
		} catch (Exception e) {
			Logger.getGlobal().log(Level.SEVERE, e.getMessage(), e);
		}
		if ( TransactionRunner.defaultTemplate != null )
			TransactionRunner.defaultTemplate.close();
	}
	
	/**
	 * Finishes pending sales and purchases for the current user, then reclassifies branch orders
	 * and updates transfers.
	 */
	public static void synchronize() {
		try {
			final List<Venta> ventas = Venta.listInOperationByUsuario(TransactionRunner.terminal.user);
			for (Venta venta: ventas)
				try {
					new SaleDocument2(venta, TransactionRunner.terminal).save();
				} catch (DataAccessException e) { }
					
			final List<Pedido> pedidos = Pedido.findOrderBySucursal(TransactionRunner.terminal.branch);
			for (Pedido pedido: pedidos) {
				final OrderEditor e = new OrderEditor(pedido, TransactionRunner.terminal);
				// Fully covered orders go on sale; others go to assortment.
				if ( e.isFullyCovered() )
					e.markOnSale();
				else
					e.markAssortment();
			}
			
			final List<Compra> compras = Compra.findInOperationByUsuario(TransactionRunner.terminal.user);
			for (Compra compra: compras)
				try {
					new PurchaseOperation(compra, TransactionRunner.terminal).save();
				} catch (DataAccessException e) { }
			
			// Both transfer updates run in one transaction, so they apply together or not at all.
			TransactionRunner.defaultTemplate.execute( (em) -> {
				final Query q1 = em.createNamedQuery("Traspaso.ntRemoveBySucursalUsuario");
				q1.setParameter(1, TransactionRunner.terminal.branch.getId() );
				q1.setParameter(2, TransactionRunner.terminal.user.getId() );
				q1.executeUpdate();
				
				final Query q2 = em.createNamedQuery("Transpaso.ntUpdateRecivingBySucDest");
				q2.setParameter(1, TransactionRunner.terminal.user.getId() );
				q2.setParameter(2, TransactionRunner.terminal.branch.getId() );
				q2.setParameter(3, TransactionRunner.terminal.user.getId() );
				q2.executeUpdate();
			} );
		} catch (DataAccessException e) {
			Logger.getGlobal().log(Level.SEVERE, e.getMessage(), e);
		}
	}
	
	public final Usuario user;
	public final UserAccess ui;
	public final Almacen warehouse;
	public final Sucursal branch;
	public final Empresa company;
	public boolean pending = false;
	public boolean ready = false;
	public final boolean
		  hasReader, 
		  hasFootprint,
		  print60mm,
		  hasScale,
		  hasDisplay,
		  doesNotCharge, 
		  purchaseOrderSelection, 
		  askInitialBalance, 
		  uppercaseInterface;
	public final String 
		  printer, 
		  ticketPrinter,
		  drinkPrinter,
		  kitchenPrinter,
		  barcodePrinter,
		  scalePort,
		  scale,
		  displayPort;
	public final String priceListType;
	public final Cliente counterCustomer;
	public final Proveedor defaultProvider;
	public String touchPanelOrientation;
	public Integer touchPanelColumns;
	public BigDecimal cashMinimum, cashMaximum;
	
	public Session(Usuario user, Sucursal branch) throws DataAccessException {
		// The company is loaded first because priceListType and uppercaseInterface read it below.
		company = loadCompany();
		this.user = user;
		// The branch must be set before loadCounterCustomer, which may fall back to
		// branch.getClienteId().
		this.branch = loadBranch(branch);
		this.ui = createUi( user );
		// Throws when loadBranch returns null.
		this.warehouse = this.branch.getAlmacenId();
		this.priceListType = this.company.getTipoDeListaDePrecio();
		this.uppercaseInterface = this.company.getInterfazSoloMayusculas();
		this.counterCustomer = loadCounterCustomer();
		this.defaultProvider = loadDefaultProvider();
		this.touchPanelOrientation = TransactionRunner.settings.getString("touch panel orientation");
		this.touchPanelColumns = TransactionRunner.settings.getInteger("touch panel columns");
		this.cashMinimum = TransactionRunner.settings.getDecimal("cash minimum");
		this.cashMaximum = TransactionRunner.settings.getDecimal("cash maximum");
		this.doesNotCharge = TransactionRunner.settings.getBoolean("does not charge");
		this.purchaseOrderSelection = TransactionRunner.settings.getBoolean("purchase order selection");
		this.askInitialBalance = TransactionRunner.settings.getBoolean("ask initial balance");
		this.hasReader = TransactionRunner.settings.getBoolean("has reader");
		this.hasFootprint = TransactionRunner.settings.getBoolean("has footprint");
		
		final String size = TransactionRunner.settings.getString("print size");
		// A missing print size counts as 60mm; any other value turns it off.
		this.print60mm = size == null || size.equals("60mm");
		this.printer = TransactionRunner.settings.getString("print");
		this.ticketPrinter = TransactionRunner.settings.getString("ticket printer");
		this.drinkPrinter = TransactionRunner.settings.getString("drink printer");
		this.kitchenPrinter = TransactionRunner.settings.getString("kitchen printer");
		this.barcodePrinter = TransactionRunner.settings.getString("barcode printer");
		final String hasScale = TransactionRunner.settings.getString("has scale");
		// Only the exact text "yes" enables the scale.
		this.hasScale = hasScale != null && hasScale.equals("yes");
		this.scalePort = TransactionRunner.settings.getString("scale port");
		this.scale = TransactionRunner.settings.getString("scale");
		this.hasDisplay = TransactionRunner.settings.getBoolean("has display");
		this.displayPort = TransactionRunner.settings.getString("display port");
	}
	
	protected Empresa loadCompany() throws DataAccessException {
		return Empresa.findFirst();
	}
	
	/**
	 * Reloads the branch by id so later reads use its stored values.
	 */
	protected Sucursal loadBranch(Sucursal branch) throws DataAccessException {
		return Sucursal.findById( branch.getId() );
	}
	
	protected UserAccess createUi(Usuario user) {
		return new UserAccess(user);
	}

	/**
	 * The "counter customer" setting is a Cliente id and takes priority over the branch's
	 * customer.
	 */
	protected Cliente loadCounterCustomer() throws DataAccessException {
		final Integer counterCustomer = TransactionRunner.settings.getInteger("counter customer");
		if ( counterCustomer != null )
			return Cliente.findById(counterCustomer);
		else
			return branch.getClienteId();
	}

	/**
	 * Falls back to Proveedor.findDefault() when the "default provider" id is not set.
	 */
	protected Proveedor loadDefaultProvider() throws DataAccessException {
		final Integer defaultProviderId = TransactionRunner.settings.getInteger("default provider");
		if ( defaultProviderId != null )
			return Proveedor.findById(defaultProviderId);
		else
			return Proveedor.findDefault();
	}
	
}
