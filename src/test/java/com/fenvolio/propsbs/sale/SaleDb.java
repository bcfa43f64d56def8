/*
 * Builds database fixtures for the sale tests over a running program. start() calls
 * TestProgram.start and returns the shared terminal session. The new* methods persist clients and
 * products, each in its own transaction. The stock helpers push one generic inventory entry into
 * the terminal's warehouse. The sale helpers drive a SaleOperation through start, addDetail and
 * complete, in that order, so a test can open a sale, add lines and activate it with one cash
 * payment. Client and product names come from unique(), which keeps them apart across tests
 * sharing one database.
 */
package com.fenvolio.propsbs.sale;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.TestProgram;
import com.fenvolio.propsbs.document.PackagedDetail;
import com.fenvolio.propsbs.model.TrackingMode;
import com.fenvolio.propsbs.order.OperationContext;
import com.fenvolio.propsbs.order.SerialEntry;
import com.fenvolio.propsbs.order.StockMovement;
import com.fenvolio.propsbs.order.conversion.GenericStockEffect;
import com.fenvolio.propsbs.payment.PaymentBatch;
import com.fenvolio.propsbs.payment.PaymentDetail;
import com.fenvolio.propsbs.payment.PaymentForm;
import com.fenvolio.propsbs.persist.Categoria;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.FormaDePago;
import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.InventarioSerial;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.ListaDePrecioDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.ProductoPrecio;
import com.fenvolio.propsbs.persist.Ruta;
import com.fenvolio.propsbs.persist.UnidadM;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Master data the sales, customer and cash tests work on, over the program started by
 * TestProgram (ADMIN at MATRIZ): new clients and stocked products with unique names.
 */
public final class SaleDb {

    /**
     * Suffix counter shared by all callers; it only changes under the class lock in unique(), so
     * two calls in the same nanoTime tick still get different values.
     */
    private static int counter;

    private SaleDb() {
    }

    /** Starts the program (first-start.sql made the payment forms, the retail list and the flags). */
    public static TerminalConfig start() {
        TestProgram.start();
        return TransactionRunner.terminal;
    }

    /**
     * Joins the prefix, a space, the current nanoTime in base 36 and the incremented counter, so
     * prefix "P" with counter 3 ends in the time digits followed by 3. The time keeps separate
     * runs apart and the counter separates calls within a run, which makes repeats unlikely.
     */
    public static String unique(String prefix) {
        synchronized (SaleDb.class) {
            counter++;
            return prefix + " " + Long.toString(System.nanoTime(), 36) + counter;
        }
    }

    /**
     * Looks up the payment form stored for PaymentForm.CASH; activate() puts each test payment on
     * it.
     */
    public static FormaDePago cash() throws DataAccessException {
        return FormaDePago.findByPaymentMethod(PaymentForm.CASH);
    }

    /**
     * Reads the retail price list in its own transaction; new clients and opened sales are both
     * tied to it.
     */
    public static ListaDePrecio retail() throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute(em -> ListaDePrecio.findRetailList(em));
    }

    /** A new active client with the given credit limit (null: none). */
    public static Cliente newClient(BigDecimal credit) throws DataAccessException {
        Cliente c = new Cliente();
        c.setNombre(unique("Cliente"));
        c.setEstatus(true);
        c.setCredito(credit);
        c.setFecha(new Date());
        c.setListaDePrecioId(retail());
        // Persisted in a transaction that runs after retail() has finished its own, and the same
        // instance c is handed back to the caller.
        TransactionRunner.defaultTemplate.execute(em -> {
            em.persist(c);
        });
        return c;
    }

    /** A new simple product, price 100 (cost 60), with the given stock in the terminal warehouse. */
    public static Producto newProduct(BigDecimal stock) throws DataAccessException {
        return newProduct(Producto.TYPE_PRODUCT, null, stock);
    }

    /** A new product of the type and category (may be null), price 100 (cost 60), with stock. */
    public static Producto newProduct(String type, Categoria category, BigDecimal stock) throws DataAccessException {
        TerminalConfig session = TransactionRunner.terminal;
        String name = unique("P");
        // One-element array so the lambda can hand the persisted product out, since a lambda
        // cannot assign an outer local.
        Producto[] made = new Producto[1];
        TransactionRunner.defaultTemplate.execute(em -> {
            // The setters below take the session and entity manager, so they are called inside
            // this transaction.
            UnidadM unit = UnidadM.findByClave("PZA", em);

            Producto p = new Producto();
            // The code is the name without spaces, so "P abc1" becomes "Pabc1".
            p.setClave(name.replace(" ", ""), session, em);
            p.setNombre(name, session, em);
            p.setTipo(type, session, em);
            p.setCategoriaId(category, session, em);
            p.setUnidadMId(unit, session, em);
            p.setAplicaIva(false, session, em);
            p.setAplicaIeps(false, session, em);
            p.setEstatus(true, session, em);
            p.setTracking(TrackingMode.SIMPLE);
            p.setFecha(new Date());
            p.setCreaUid(session.user);
            em.persist(p);
            made[0] = p;

            // The price row refers to p, so it is persisted only after p.
            ProductoPrecio prices = new ProductoPrecio(new BigDecimal("100"), new BigDecimal("60"), p);
            prices.setFecha(new Date());
            prices.setCreaUid(session.user);
            em.persist(prices);

            // Links the product to the retail list with a zero percentage.
            ListaDePrecioDet det = new ListaDePrecioDet();
            det.setListaDePrecioId(ListaDePrecio.findRetailList(em));
            det.setProductoId(p);
            det.setPorcentaje(BigDecimal.ZERO);
            det.setFecha(new Date());
            det.setCreaUid(session.user);
            em.persist(det);
        });
        // Stock goes in only for a positive quantity, after the product's transaction has closed;
        // zero or a negative value adds nothing.
        if (stock.signum() > 0) {
            addStock(made[0], stock);
        }
        return made[0];
    }

    public static void addStock(Producto product, BigDecimal quantity) throws DataAccessException {
        // Plain entry with no serial list.
        addStock(product, quantity, null);
    }

    /** Makes the product serial-tracked and takes one unit of each serial in; returns the first unit. */
    public static InventarioSerial serialStock(Producto product, String... serials) throws DataAccessException {
        // Tracking is switched both on the stored row and on the caller's instance, so later stock
        // and sale calls see SERIE whichever object they use.
        TransactionRunner.defaultTemplate.execute(em -> {
            em.find(Producto.class, product.getId()).setTracking(TrackingMode.SERIE);
        });
        product.setTracking(TrackingMode.SERIE);
        List<SerialEntry> entries = new ArrayList<>();
        for (String serial : serials) {
            // Each serial becomes an entry with only its serial text set, and the quantity equals
            // the serial count, so two serials take in 2 units.
            entries.add(new SerialEntry((Long) null, null, null, null, null, serial));
        }
        addStock(product, new BigDecimal(serials.length), entries);
        // Fetches the unit for the first serial; getSingleResult throws when no row or several
        // rows match, so that serial has to be unique in the table.
        return TransactionRunner.defaultTemplate.execute(em -> em.createQuery(
                "SELECT s FROM InventarioSerial s WHERE s.serial = :s", InventarioSerial.class)
                .setParameter("s", serials[0]).getSingleResult());
    }

    private static void addStock(Producto product, BigDecimal quantity, List<SerialEntry> serials) throws DataAccessException {
        TerminalConfig session = TransactionRunner.terminal;
        // Fixed source for the movement: id 1, the "inventory" type code, and no client or route.
        OperationContext source = new OperationContext() {
            public Integer getId() { return 1; }
            public String getDescription() { return "sale test"; }
            public String getTypeCode() { return "inventory"; }
            public Cliente getCliente() { return null; }
            public Ruta getRuta() { return null; }
        };
        GenericStockEffect entries = new GenericStockEffect(source, session);
        // One movement of the quantity into the terminal warehouse within a transaction; serials
        // is null for untracked stock.
        TransactionRunner.defaultTemplate.execute(em -> entries.applyEntry(
                new StockMovement(null, serials, 1, quantity, product, null, null, session.warehouse), em));
    }

    public static BigDecimal stockOf(Producto product) throws DataAccessException {
        // Reads the product's row in the terminal warehouse; when there is no row, the stock
        // counts as zero.
        Inventario inventory = Inventario.findByProductoAlmacen(product, TransactionRunner.terminal.warehouse);
        return inventory == null ? BigDecimal.ZERO : inventory.getCantidad();
    }

    /** Opens a sale for the client at the retail list. */
    public static SaleOperation open(Cliente client) throws DataAccessException {
        SaleOperation sale = new SaleOperation(TransactionRunner.terminal);
        // The sale reads its parameters by these string keys.
        HashMap params = new HashMap();
        params.put("client", client);
        params.put("price list", retail());
        params.put("observation", "test sale");
        sale.start(params);
        return sale;
    }

    public static void addLine(SaleOperation sale, Producto product, String quantity) throws DataAccessException {
        // The quantity is parsed from text, so "2" or "1.5" work, while a non-numeric string
        // throws NumberFormatException.
        sale.addDetail(new PackagedDetail(new BigDecimal(quantity), product, TransactionRunner.terminal.warehouse));
    }

    /** Activates the sale with one cash payment of the given amount (credit when credit is true). */
    public static void activate(SaleOperation sale, boolean credit, BigDecimal paid) throws DataAccessException {
        HashMap params = new HashMap();
        // The condition is "credit" or "counted". The payment is a single cash batch with code
        // "pue" that holds one detail for the amount paid.
        params.put("pay condition", credit ? "credit" : "counted");
        params.put("observation", "test payment");
        params.put("new payment", new PaymentBatch(PaymentForm.CASH.getCode(), "pue",
                Arrays.asList(new PaymentDetail(paid, cash()))));
        sale.complete(params);
    }

    /** A cash sale of the quantity of a new product, paid in full: its operation after activation. */
    public static SaleOperation cashSale(Cliente client, Producto product, String quantity) throws DataAccessException {
        SaleOperation sale = open(client);
        addLine(sale, product, quantity);
        // Pays exactly the summary total, so the sale is counted and fully paid.
        activate(sale, false, sale.buildSummary().getTotal());
        return sale;
    }
}
