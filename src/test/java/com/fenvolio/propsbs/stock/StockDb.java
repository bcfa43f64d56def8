package com.fenvolio.propsbs.stock;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsand.main.Basics;
import com.fenvolio.propsbs.TestProgram;
import com.fenvolio.propsbs.model.ProductService;
import com.fenvolio.propsbs.model.TrackingMode;
import com.fenvolio.propsbs.order.OperationContext;
import com.fenvolio.propsbs.order.SourceDetail;
import com.fenvolio.propsbs.order.StockMovement;
import com.fenvolio.propsbs.persist.Almacen;
import com.fenvolio.propsbs.persist.Categoria;
import com.fenvolio.propsbs.payment.PaymentForm;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.FormaDePago;
import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Ruta;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Ubicacion;
import com.fenvolio.propsbs.persist.UnidadM;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Master data of the inventory tests on the program that TestProgram started (ADMIN at MATRIZ):
 * a category and unit, new products, stock put in through the stock engine, and a second branch
 * with its warehouse and user for transfers.
 */
public final class StockDb {

    /**
     * These are set once by start and then shared by every test in the JVM.
     */
    private static Categoria category;
    private static UnidadM unit;

    /** A second branch, its warehouse and user, and a terminal session of that user there. */
    public static final class Branch {
        public Sucursal branch;
        public Almacen warehouse;
        public Usuario user;
        public TerminalConfig terminal;
    }

    private StockDb() {
    }

    /** Starts the program (once) and returns its session. */
    public static TerminalConfig start() throws DataAccessException {
        TestProgram.start();
        // The null check is made inside the lock, so tests that start together create only one
        // category.
        synchronized (StockDb.class) {
            if (category == null) {
                TransactionRunner.defaultTemplate.execute(em -> {
                    Categoria c = new Categoria();
                    c.setNombre("Inventario " + unique());
                    c.setEstatus(true);
                    em.persist(c);
                    // The unit is looked up by its PZA code in the same transaction.
                    UnidadM um = UnidadM.findByClave("PZA", em);
                    category = c;
                    unit = um;
                });
            }
        }
        return TransactionRunner.terminal;
    }

    public static String unique() {
        // Base 36 keeps the codes short. Values follow System.nanoTime, so they differ within one
        // JVM only as the clock moves forward.
        return Long.toString(System.nanoTime(), 36).toUpperCase();
    }

    public static Categoria category() {
        return category;
    }

    /** A new inventory product, saved as the catalogue screen saves it. */
    public static Producto newProduct(String name) throws DataAccessException {
        // A plain product that is not a raw material.
        return newProduct(name, "product", false);
    }

    public static Producto newProduct(String name, String type, boolean rawMaterial) throws DataAccessException {
        return newProduct(name, type, rawMaterial, null);
    }

    /** A new product placed at the given location of the start's branch. */
    public static Producto newProduct(String name, String type, boolean rawMaterial, Ubicacion location)
            throws DataAccessException {
        String code = unique();
        ProductService service = new ProductService(TransactionRunner.terminal);
        // The code is also put at the end of the name, which makes the name unique too. Prices are
        // zero and tracking is simple.
        service.saveProduct(name + " " + code, type, rawMaterial, category, true, false, false, location, unit, code,
                null, null, "", true, false, false, BigDecimal.ZERO, BigDecimal.ZERO, null, null,
                null, false, 0, null, null, null, TrackingMode.SIMPLE);
        return service.getProduct();
    }

    /** The cash payment form (first-start.sql makes it). */
    public static FormaDePago cash() throws DataAccessException {
        return FormaDePago.findByPaymentMethod(PaymentForm.CASH);
    }

    /** Puts stock in through the stock engine under the given session (no traced source). */
    public static void stockIn(TerminalConfig terminal, Producto product, Almacen warehouse, String quantity)
            throws DataAccessException {
        stockIn(terminal, product, warehouse, quantity, null);
    }

    public static void stockIn(TerminalConfig terminal, Producto product, Almacen warehouse, String quantity,
            SourceDetail source) throws DataAccessException {
        // Each call books under a new Entry, whose id is null.
        InventoryStockHandler handler = new InventoryStockHandler(new Entry(), terminal);
        TransactionRunner.defaultTemplate.execute(em -> {
            // The serial list is null, so this is a plain quantity entry. A non-null source ties
            // the stock to that line.
            handler.applyEntry(new StockMovement(null, null, null, new BigDecimal(quantity), product, source,
                    null, warehouse), em);
        });
    }

    public static BigDecimal stock(Producto product, Almacen warehouse) throws DataAccessException {
        // The sum covers only this product in this warehouse.
        return TransactionRunner.defaultTemplate.execute(em -> Inventario.sumByProductoAlmacen(product, warehouse, em));
    }

    /** A second warehouse of the start's branch. */
    public static Almacen newWarehouse() throws DataAccessException {
        Sucursal branch = TransactionRunner.terminal.branch;
        return TransactionRunner.defaultTemplate.execute(em -> {
            Almacen a = new Almacen();
            a.setNombre("Almacen " + unique());
            a.setEstatus(true);
            a.setDeVenta(false);
            // em.find loads the branch into this transaction's context, so the warehouse points to
            // a managed entity and not to the session's copy.
            a.setSucursalId(em.find(Sucursal.class, branch.getId()));
            em.persist(a);
            return a;
        });
    }

    /**
     * A new branch with its own warehouse and user, and that user's session there.
     * @param autoReceive the branch receives transfers on its own when they are sent
     * @param conciliate the branch conciliates received transfers on its own
     * @param manualOrders the branch ties stock to its source lines (manual order selection)
     */
    public static Branch newBranch(boolean autoReceive, boolean conciliate, boolean manualOrders)
            throws DataAccessException {
        String suffix = unique();
        Branch b = new Branch();
        TransactionRunner.defaultTemplate.execute(em -> {
            // The branch needs a client of its own, set as its client below.
            Cliente c = new Cliente();
            c.setNombre("Mostrador " + suffix);
            em.persist(c);

            Sucursal s = new Sucursal();
            s.setNombre("Sucursal " + suffix);
            s.setEstatus(true);
            s.setVentaCartaNegro(false);
            s.setTiempoUnoSurtido(new Date());
            s.setTiempoDosSurtido(new Date());
            s.setPorcIva(new BigDecimal("16"));
            s.setEliminarProductos(false);
            s.setCopiasAplicacionDePago(1);
            s.setAgotados(false);
            s.setRecibirTraspasoAutomatico(autoReceive);
            s.setConciliarTraspasoAutomatico(conciliate);
            s.setSeleccionManualDePedido(manualOrders);
            s.setClienteId(c);
            em.persist(s);

            Almacen a = new Almacen();
            a.setNombre("Almacen " + suffix);
            a.setEstatus(true);
            a.setDeVenta(true);
            a.setPrincipal(true);
            a.setSucursalId(s);
            em.persist(a);
            // The warehouse is set as the branch's warehouse inside the same transaction, so the
            // link is written when it commits.
            s.setAlmacenId(a);

            Usuario u = new Usuario();
            u.setUsuario("inv" + suffix);
            // The password is stored as the MD5 that Basics computes from "clave".
            u.setPassword(Basics.getPasswordMD5("clave"));
            u.setActivo(true);
            u.setEnabled(true);
            // The new user takes the user group of the start's user.
            u.setGrupoDeUsuarioId(TransactionRunner.terminal.user.getGrupoDeUsuarioId());
            u.setSucursalId(s);
            em.persist(u);
            b.branch = s;
            b.warehouse = a;
            b.user = u;
        });
        // The session is built after the commit, so it sees the saved branch and user.
        b.terminal = new TerminalConfig(b.user, b.branch);
        return b;
    }

    /** The operation a plain stock entry is booked under. */
    static final class Entry implements OperationContext {
        @Override
        public Integer getId() {
            return null;
        }

        @Override
        public String getDescription() {
            return "entrada de prueba";
        }

        @Override
        public String getTypeCode() {
            return "test entry";
        }

        @Override
        public Cliente getCliente() {
            return null;
        }

        @Override
        public Ruta getRuta() {
            return null;
        }
    }
}
