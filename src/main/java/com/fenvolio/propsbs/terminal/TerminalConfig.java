/*
 * Loads a terminal's working configuration once, at construction, from the database and
 * TransactionRunner.settings, and exposes it as public fields, most of them final. Initialization
 * order matters. The company is loaded by a field initializer before the constructor body runs.
 * user and branch are set before the warehouse, counter customer and provider lookups that read
 * them. The static shutdown and syncPending act on the shared TransactionRunner.terminal and
 * defaultTemplate. shutdown checks those for null, but syncPending dereferences the terminal
 * directly and so needs one in place.
 */
package com.fenvolio.propsbs.terminal;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.core.persistence.ManagerAction;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.order2.OrderTaking;
import com.fenvolio.propsbs.purchase.PurchaseDocument;
import com.fenvolio.propsbs.sale.SaleOperation;
import com.fenvolio.propsbs.user.UserService;
import com.fenvolio.propsbs.persist.Almacen;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Compra;
import com.fenvolio.propsbs.persist.Empresa;
import com.fenvolio.propsbs.persist.Pedido;
import com.fenvolio.propsbs.persist.Proveedor;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.persist.UsuarioSucursal;
import com.fenvolio.propsbs.persist.Venta;

import jakarta.persistence.EntityManager;
import jakarta.persistence.Query;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TerminalConfig implements Serializable {
    private static final long serialVersionUID = -7255685210381747120L;

    /**
     * Public and non-final, unlike most fields, so other code can toggle them after construction.
     */
    public boolean closing = false;
    public boolean reloading = false;
    public final boolean hasReader;
    public final boolean hasFootprint;
    public final boolean is60mmPrint;
    public final boolean hasScale;
    public final boolean hasDisplay;
    public final boolean doesNotCharge;
    public final boolean uppercaseInterface;
    public final boolean raffleOneBolet;
    public final String print;
    public final String ticketPrinter;
    public final String drinkPrinter;
    public final String kitchenPrinter;
    public final String dessertPrinter;
    public final String barcodePrinter;
    public final String scalePort;
    public final String scale;
    public final String displayPort;
    /**
     * Non-final, unlike the other settings, so these can be reassigned after construction.
     */
    public Integer touchPanelColumns;
    public Integer touchPanelRevisionColumns;
    public Integer touchPanelWeightColumns;
    public BigDecimal cashMinimum;
    public BigDecimal cashMaximum;

    public final String priceListType;
    public final Cliente counterCustomer;

    public final Almacen warehouse;
    public final Proveedor defaultProvider;
    public final UserService cashSession;
    public final Sucursal branch;
    /**
     * A field initializer, so it runs before the constructor body; priceListType and
     * uppercaseInterface depend on it being set. Because loadCompany is overridable, a subclass
     * override runs before that subclass's own fields are initialized.
     */
    public final Empresa company = loadCompany();

    /**
     * The session is closed first and any failure is only logged, so the template is still closed
     * when closing the session throws.
     */
    public static void shutdown() {
        try {
            if(TransactionRunner.terminal != null
                    && TransactionRunner.terminal.cashSession != null)
                TransactionRunner.terminal.cashSession.closeCurrentSession();
        } catch (Exception e) {
            Logger.getGlobal().log(Level.SEVERE, e.getMessage(), e);
        }
        if(TransactionRunner.defaultTemplate != null)
            TransactionRunner.defaultTemplate.close();
    }

    /**
     * Puts the user's sales and purchases still in operation on hold, and marks the branch's
     * pending orders as on sale or back in assortment. It then runs two named update queries in
     * one transaction. A failure holding one sale or purchase is ignored so the others still run,
     * but any other DataAccessException ends the whole method and is only logged.
     */
    public static void syncPending() {
        try {
            List<Venta> sales = Venta.listInOperationByUsuario(
                    TransactionRunner.terminal.user);
            for(Venta s : sales)
                try {
                    new SaleOperation(s, TransactionRunner.terminal).hold(null);
                } catch (DataAccessException e) {
                }

            List<Pedido> orders = Pedido
                    .findAssortmentNotFinishBySucursal(TransactionRunner.terminal.branch);
            for(Pedido o:orders) {
                OrderTaking ordering = new OrderTaking(o, TransactionRunner.terminal);
                if(ordering.allAmountsAssigned())
                    ordering.markOnSale();
                else
                    ordering.markAssortment();
            }

            orders = Pedido.findAssortmentBySucursal(TransactionRunner.terminal.branch);
            for(Pedido o:orders) {
                OrderTaking ordering = new OrderTaking(o, TransactionRunner.terminal);
                if(ordering.allAmountsAssigned())
                    ordering.markOnSale();
                else
                    ordering.markAssortment();
            }

            List<Compra> purchases = Compra
                    .findInOperationByUsuario(TransactionRunner.terminal.user);
            for(Compra p : purchases)
                try {
                    new PurchaseDocument(p, TransactionRunner.terminal).hold(null);
                } catch (DataAccessException e) {
                }

            TransactionRunner.defaultTemplate.execute((new ManagerAction() {
                @Override
                public void execute(EntityManager manager) {
                    // The first statement binds the user id and the branch id. The second binds
                    // the user id twice, at positions 1 and 3, around the branch id.
                    Query query = manager.createNamedQuery("Traspaso.ntRemoveByUsuarioSucursal");
                    query.setParameter(1, TransactionRunner.terminal.user.getId());
                    query.setParameter(2, TransactionRunner.terminal.branch.getId());
                    query.executeUpdate();

                    query = manager.createNamedQuery("Transpaso.ntUpdateRecivingBySucursalDestino");
                    query.setParameter(1, TransactionRunner.terminal.user.getId());
                    query.setParameter(2, TransactionRunner.terminal.branch.getId());
                    query.setParameter(3, TransactionRunner.terminal.user.getId());
                    query.executeUpdate();
                }
            }));
        } catch (DataAccessException e) {
            Logger.getGlobal().log(Level.SEVERE, e.getMessage(), e);
        }
    }

    /**
     * Statement order matters: user and branch must be set before loadWarehouse and
     * loadCounterCustomer read them. company is already loaded by its field initializer.
     */
    public TerminalConfig(final Usuario user, final Sucursal branch) throws DataAccessException {
        this.user = user;
        this.branch = loadBranch(branch);
        this.warehouse = loadWarehouse();
        // A new UserService is created for this configuration from the same user.
        this.cashSession = newSession(user);

        // The price-list type comes from the company.
        this.priceListType = this.company.getTipoDeListaDePrecio();
        this.uppercaseInterface = this.company.getInterfazSoloMayusculas();

        this.counterCustomer = loadCounterCustomer();
        this.defaultProvider = loadDefaultProvider();

        // Keys must match the stored setting names exactly as spelled here.
        this.touchPanelColumns = TransactionRunner.settings.getInteger("touch panel columns");
        this.touchPanelRevisionColumns = TransactionRunner.settings.getInteger("touch panel revission columns");
        this.touchPanelWeightColumns = TransactionRunner.settings.getInteger("touch panel weigth columns");

        this.cashMinimum = TransactionRunner.settings.getDecimal("cash minimum");
        this.cashMaximum = TransactionRunner.settings.getDecimal("cash maximum");

        this.doesNotCharge = TransactionRunner.settings.getBoolean("does not charge");
        this.hasReader = TransactionRunner.settings.getBoolean("has reader");
        this.hasFootprint = TransactionRunner.settings.getBoolean("has footprint");
        String printSize = TransactionRunner.settings.getString("print size");
        // An absent setting counts as 60mm: null or "60mm" gives true, and "80mm" gives false.
        this.is60mmPrint = printSize == null || printSize.equals("60mm");
        this.print = TransactionRunner.settings.getString("print");
        this.ticketPrinter = TransactionRunner.settings.getString("ticket printer");
        this.drinkPrinter = TransactionRunner.settings.getString("drink printer");
        this.kitchenPrinter = TransactionRunner.settings.getString("kitchen printer");
        this.dessertPrinter = TransactionRunner.settings.getString("dessert printer");
        this.barcodePrinter = TransactionRunner.settings.getString("barcode printer");
        String scaleFlag = TransactionRunner.settings.getString("has scale");
        // Unlike the other flags, this one is read as text and is true only for exactly "yes";
        // "Yes" or "true" give false.
        this.hasScale = scaleFlag!=null && scaleFlag.equals("yes");
        this.scalePort = TransactionRunner.settings.getString("scale port");
        this.scale = TransactionRunner.settings.getString("scale");
        this.hasDisplay = TransactionRunner.settings.getBoolean("has display");
        this.displayPort = TransactionRunner.settings.getString("display port");

        this.raffleOneBolet = TransactionRunner.settings.getBoolean("raffle one bolet");
    }

    /**
     * Declared after the constructor but assigned as its first statement, before any loader that
     * reads it.
     */
    public final Usuario user;

    /**
     * Protected, like the other loaders, so a subclass can replace any of these lookups.
     */
    protected Empresa loadCompany() throws DataAccessException {
        return Empresa.findFirst();
    }

    protected Sucursal loadBranch(final Sucursal branch)
            throws DataAccessException {
        // Reloads by id, so only the argument's id is used.
        return Sucursal.findById(branch.getId());
    }

    protected UserService newSession(final Usuario usuario) {
        return new UserService(usuario);
    }

    protected Cliente loadCounterCustomer() throws DataAccessException {
        // A configured customer id wins; without one, the branch's own customer is used.
        final Integer mostradorId = TransactionRunner.settings.getInteger("counter customer");

        if(mostradorId != null)
            return Cliente.findById(mostradorId);
        else
            return this.branch.getClienteId();
    }

    protected Proveedor loadDefaultProvider() throws DataAccessException {
        // Same pattern: a configured provider id if set, else Proveedor.findDefault.
        final Integer proveedorId = TransactionRunner.settings.getInteger("default provider");
        if(proveedorId != null)
            return Proveedor.findById(proveedorId);
        else
            return Proveedor.findDefault();
    }

    // the user's branch assignment takes precedence over the configured warehouse
    private Almacen loadWarehouse() throws DataAccessException {
        // Worked cases: setting 5 with an assignment to warehouse 3 gives 3; setting 5 without an
        // assignment gives warehouse 5; neither gives the branch's warehouse.
        Almacen fallback = null;
        final Integer warehouseId = TransactionRunner.settings.getInteger("warehouse");
        if(warehouseId != null)
            fallback = Almacen.findById(warehouseId);
        final UsuarioSucursal usuarioSucursal =
                UsuarioSucursal.findByUsuarioAndSucursal(this.user, this.branch);
        if(usuarioSucursal != null)
            return usuarioSucursal.getAlmacenId();
        else if(fallback != null)
            return Almacen.findById(warehouseId);
        else
            return this.branch.getAlmacenId();
    }
}
