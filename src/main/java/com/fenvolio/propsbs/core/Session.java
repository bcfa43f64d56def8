/*
 * Builds the context for one user logged in at one branch. It holds the company, the branch, the
 * branch's warehouse, an access object, the counter customer, the default provider, and terminal
 * settings read from AppConfig.reporter. The constructor calls overridable load hooks in a fixed
 * order, so a subclass can swap where each piece comes from. The static shutdown and synchronize
 * methods work on the shared AppConfig.serverConnection and AppConfig.transactionRunner, not on an
 * instance.
 */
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
import com.fenvolio.propsbs.transaction.AppConfig;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.Query;

public class Session implements Serializable {
	private static final long serialVersionUID = -7255685210381747120L;
	
	/**
	 * Closes the server connection's access session if one exists and logs any failure. The
	 * transaction runner is still closed afterwards, because the first call sits in its own try
	 * block.
	 */
	public static void shutdown() {
		try {
			if ( AppConfig.serverConnection != null && AppConfig.serverConnection.ui != null ) 
				AppConfig.serverConnection.ui.closeSession();
		} catch (Exception e) {
			Logger.getGlobal().log(Level.SEVERE, e.getMessage(), e);
		}
		if ( AppConfig.transactionRunner != null )
			AppConfig.transactionRunner.close();
	}
	
	/**
	 * Pushes the current user's pending work in four steps. It re-saves sales in operation, then
	 * moves each branch order to on sale when fully covered or to assortment otherwise. Next it
	 * re-saves purchases in operation, and finally runs two named transfer updates in one
	 * transaction. A failed save of one sale or purchase does not stop its loop; an AppException
	 * anywhere else ends the run and is logged.
	 */
	public static void synchronize() {
		try {
			final List<Venta> ventas = Venta.listInOperationByUsuario(AppConfig.serverConnection.user);
			for (Venta venta: ventas)
				try {
					new SaleDocument2(venta, AppConfig.serverConnection).save();
				} catch (AppException e) { }
					
			final List<Pedido> pedidos = Pedido.findOrderBySucursal(AppConfig.serverConnection.branch);
			for (Pedido pedido: pedidos) {
				final OrderEditor e = new OrderEditor(pedido, AppConfig.serverConnection);
				if ( e.isFullyCovered() )
					e.markOnSale();
				else
					e.markAssortment();
			}
			
			final List<Compra> compras = Compra.findInOperationByUsuario(AppConfig.serverConnection.user);
			for (Compra compra: compras)
				try {
					new PurchaseOperation(compra, AppConfig.serverConnection).save();
				} catch (AppException e) { }
			
			// Query parameters are positional: the first query takes branch id then user id, and
			// the second takes user id, branch id, user id.
			AppConfig.transactionRunner.execute( (em) -> {
				final Query q1 = em.createNamedQuery("Traspaso.ntRemoveBySucursalUsuario");
				q1.setParameter(1, AppConfig.serverConnection.branch.getId() );
				q1.setParameter(2, AppConfig.serverConnection.user.getId() );
				q1.executeUpdate();
				
				final Query q2 = em.createNamedQuery("Transpaso.ntUpdateRecivingBySucDest");
				q2.setParameter(1, AppConfig.serverConnection.user.getId() );
				q2.setParameter(2, AppConfig.serverConnection.branch.getId() );
				q2.setParameter(3, AppConfig.serverConnection.user.getId() );
				q2.executeUpdate();
			} );
		} catch (AppException e) {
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
	
	/**
	 * The order of steps matters. Company is loaded first because the price list type and
	 * uppercase flag are read from it. The branch is set before the warehouse and before
	 * loadCounterCustomer, which both read the branch field. The hooks run while a subclass is
	 * still being constructed, so they cannot rely on that subclass's own fields.
	 */
	public Session(Usuario user, Sucursal branch) throws AppException {
		company = loadCompany();
		this.user = user;
		this.branch = loadBranch(branch);
		this.ui = createUi( user );
		this.warehouse = this.branch.getAlmacenId();
		this.priceListType = this.company.getTipoDeListaDePrecio();
		this.uppercaseInterface = this.company.getInterfazSoloMayusculas();
		this.counterCustomer = loadCounterCustomer();
		this.defaultProvider = loadDefaultProvider();
		this.touchPanelOrientation = AppConfig.reporter.get("touch panel orientation");
		this.touchPanelColumns = AppConfig.reporter.getInteger("touch panel columns");
		this.cashMinimum = AppConfig.reporter.getBigDecimal("cash minimum");
		this.cashMaximum = AppConfig.reporter.getBigDecimal("cash maximum");
		this.doesNotCharge = AppConfig.reporter.getBoolean("does not charge");
		this.purchaseOrderSelection = AppConfig.reporter.getBoolean("purchase order selection");
		this.askInitialBalance = AppConfig.reporter.getBoolean("ask initial balance");
		this.hasReader = AppConfig.reporter.getBoolean("has reader");
		this.hasFootprint = AppConfig.reporter.getBoolean("has footprint");
		
		final String size = AppConfig.reporter.get("print size");
		// A missing print size counts as 60mm; any other value, such as 80mm, turns the flag off.
		this.print60mm = size == null || size.equals("60mm");
		this.printer = AppConfig.reporter.get("print");
		this.ticketPrinter = AppConfig.reporter.get("ticket printer");
		this.drinkPrinter = AppConfig.reporter.get("drink printer");
		this.kitchenPrinter = AppConfig.reporter.get("kitchen printer");
		this.barcodePrinter = AppConfig.reporter.get("barcode printer");
		final String hasScale = AppConfig.reporter.get("has scale");
		// Only the exact text yes enables the scale; null or any other text leaves it off.
		this.hasScale = hasScale != null && hasScale.equals("yes");
		this.scalePort = AppConfig.reporter.get("scale port");
		this.scale = AppConfig.reporter.get("scale");
		this.hasDisplay = AppConfig.reporter.getBoolean("has display");
		this.displayPort = AppConfig.reporter.get("display port");
	}
	
	protected Empresa loadCompany() throws AppException {
		return Empresa.findFirst();
	}
	
	/**
	 * Looks the branch up again by id, so only the id of the passed object is used.
	 */
	protected Sucursal loadBranch(Sucursal branch) throws AppException {
		return Sucursal.findById( branch.getId() );
	}
	
	protected UserAccess createUi(Usuario user) {
		return new UserAccess(user);
	}

	/**
	 * A configured counter customer id overrides the branch's own customer.
	 */
	protected Cliente loadCounterCustomer() throws AppException {
		final Integer counterCustomer = AppConfig.reporter.getInteger("counter customer");
		if ( counterCustomer != null )
			return Cliente.findById(counterCustomer);
		else
			return branch.getClienteId();
	}

	/**
	 * A configured default provider id wins; otherwise Proveedor.findDefault supplies the
	 * provider.
	 */
	protected Proveedor loadDefaultProvider() throws AppException {
		final Integer defaultProviderId = AppConfig.reporter.getInteger("default provider");
		if ( defaultProviderId != null )
			return Proveedor.findById(defaultProviderId);
		else
			return Proveedor.findDefault();
	}
	
}
