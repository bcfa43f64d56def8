package com.fenvolio.propsbs.document;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsbs.TestProgram;
import com.fenvolio.propsbs.apartado.MembershipPayment;
import com.fenvolio.propsbs.balance.CreditNoteService;
import com.fenvolio.propsbs.model.TrackingMode;
import com.fenvolio.propsbs.order.InventoryService;
import com.fenvolio.propsbs.order.OperationContext;
import com.fenvolio.propsbs.order.ShortageException;
import com.fenvolio.propsbs.order.StockMovement;
import com.fenvolio.propsbs.order.conversion.GenericStockEffect;
import com.fenvolio.propsbs.payment.PaymentDetail;
import com.fenvolio.propsbs.payment.PaymentForm;
import com.fenvolio.propsbs.persist.Almacen;
import com.fenvolio.propsbs.persist.CajaDet;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.ClienteNotaCredito;
import com.fenvolio.propsbs.persist.CotizacionDet;
import com.fenvolio.propsbs.persist.FormaDePago;
import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.Kardex;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.ListaDePrecioDet;
import com.fenvolio.propsbs.persist.Membresia;
import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.ProductoPaquete;
import com.fenvolio.propsbs.persist.ProductoPrecio;
import com.fenvolio.propsbs.persist.Ruta;
import com.fenvolio.propsbs.persist.UnidadM;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.persist.VentaDet;
import com.fenvolio.propsbs.pricing.PriceCalculation;
import com.fenvolio.propsbs.pricing.PriceCalculator;
import com.fenvolio.propsbs.quote.QuoteEditor;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The shared engines through the started program's session (ADMIN at MATRIZ): a priced line in a
 * document (price list increase with a quantity discount tier), a stock entry and exit with their
 * kardex rows, a sale beyond the available stock (or held by a saved sale) refused by the stock
 * engine, payments distributed over a bill with their cash-book postings, and a customer credit
 * note spent on bills.
 */
class EnginesDbTest {

    /**
     * Set once in start and shared by every test, which also share the session's branch settings.
     */
    private static TerminalConfig session;
    private static Almacen warehouse;
    private static Producto product;
    private static ListaDePrecio priceList;
    private static FormaDePago cash;
    private static UnidadM unit;

    /** The document the stock movements come from (no sale has id 0). */
    private static final OperationContext SOURCE = new OperationContext() {
        public Integer getId() { return 0; }
        public String getDescription() { return "engine test"; }
        public String getTypeCode() { return "inventory"; }
        public Cliente getCliente() { return null; }
        public Ruta getRuta() { return null; }
    };

    @BeforeAll
    static void start() throws Exception {
        TestProgram.start();
        session = TransactionRunner.terminal;
        warehouse = session.warehouse;
        // Base-36 nanoTime makes the product code and the list name new on every run against the
        // same database.
        String suffix = Long.toString(System.nanoTime(), 36);
        cash = FormaDePago.findByPaymentMethod(PaymentForm.CASH);

        // A product with base price 99.90, a list that raises it 20 percent, and a 10 percent
        // discount from 5 units on.
        TransactionRunner.defaultTemplate.execute(em -> {
            unit = UnidadM.findByClave("PZA", em);

            Producto p = newProduct("ENG" + suffix, em);
            product = p;

            ProductoPrecio prices = new ProductoPrecio(new BigDecimal("99.90"), new BigDecimal("60"), p);
            prices.setFecha(new Date());
            prices.setCreaUid(session.user);
            em.persist(prices);

            ListaDePrecio list = new ListaDePrecio();
            list.setNombre("Lista " + suffix);
            list.setEstatus(true);
            list.setRedondeoA50(false);
            list.setRequiereAutorizacion(false);
            list.setFecha(new Date());
            list.setCreaUid(session.user);
            em.persist(list);
            priceList = list;

            ListaDePrecioDet det = new ListaDePrecioDet();
            det.setListaDePrecioId(list);
            det.setProductoId(p);
            det.setPorcentaje(new BigDecimal("20"));
            det.setDescuentoCantidad1(new BigDecimal("5"));
            det.setDescuentoPorcentaje1(new BigDecimal("10"));
            det.setFecha(new Date());
            det.setCreaUid(session.user);
            em.persist(det);
        });
    }

    /** A new active stock product of the test unit. */
    private static Producto newProduct(String code, EntityManager em) {
        Producto p = new Producto();
        p.setClave(code, session, em);
        p.setNombre("Producto " + code, session, em);
        p.setTipo(Producto.TYPE_PRODUCT, session, em);
        p.setUnidadMId(unit, session, em);
        p.setAplicaIva(true, session, em);
        p.setAplicaIeps(false, session, em);
        p.setEstatus(true, session, em);
        p.setTracking(TrackingMode.SIMPLE);
        p.setFecha(new Date());
        p.setCreaUid(session.user);
        em.persist(p);
        return p;
    }

    @Test
    void pricedLineInADocument() throws Exception {
        QuoteEditor quote = new QuoteEditor(session);
        HashMap fields = new HashMap();
        fields.put("client", session.counterCustomer);
        fields.put("price list", priceList);
        quote.start(fields);

        // Six units are past the tier's 5-unit threshold, so the 10 percent discount applies.
        DocumentLine line = quote.addDetail(new DocumentDetail(new BigDecimal("6"), product, warehouse));
        CotizacionDet det = (CotizacionDet) line;
        // A set id shows addDetail has already persisted the line.
        assertNotNull(det.getId());
        // 99.90 plus the list's 20 percent is 119.88, less the 10 percent tier discount for 6 units, at the company's two price decimals.
        assertEquals(0, new BigDecimal("107.89").compareTo(det.getPrecioUnit()));
        // The unit discount is 10 percent of 119.88, which is 11.988 and rounds to 11.99; 119.88
        // less 11.99 gives the 107.89 above.
        assertEquals(0, new BigDecimal("11.99").compareTo(det.getDescuentoUnit()));

        // Read in a new transaction, so the check is on the stored row rather than the in-memory
        // line.
        CotizacionDet stored = TransactionRunner.defaultTemplate.execute(em -> em.find(CotizacionDet.class, det.getId()));
        assertEquals(0, new BigDecimal("107.89").compareTo(stored.getPrecioUnit()));
    }

    @Test
    void stockEntryExitAndRefusal() throws Exception {
        // Entries go through GenericStockEffect and sales through InventoryService, both recorded
        // against SOURCE.
        InventoryService stock = new InventoryService(SOURCE, session);

        GenericStockEffect entries = new GenericStockEffect(SOURCE, session);
        TransactionRunner.defaultTemplate.execute(em -> entries.applyEntry(
                new StockMovement(null, null, 1, new BigDecimal("10"), product, null, null, warehouse), em));
        // 10 in and 4 sold leave 6.
        TransactionRunner.defaultTemplate.execute(em -> stock.sell(
                new StockMovement(null, null, 2, new BigDecimal("4"), product, null, null, warehouse), em));

        Inventario inventory = Inventario.findByProductoAlmacen(product, warehouse);
        assertEquals(0, new BigDecimal("6").compareTo(inventory.getCantidad()));
        // The product is new and stocked only here, so the branch total equals this warehouse's 6.
        assertEquals(0, new BigDecimal("6").compareTo(Inventario.findExistencia(product, session.branch).getQuantity()));

        // Ordering by id gives the movements in the order they were made; quantities are signed,
        // plus for the entry and minus for the sale.
        List<Kardex> rows = TransactionRunner.defaultTemplate.execute(em ->
                em.createQuery("SELECT k FROM Kardex k WHERE k.productoId = :p ORDER BY k.id", Kardex.class)
                        .setParameter("p", product).getResultList());
        assertEquals(2, rows.size());
        assertEquals(0, new BigDecimal("10").compareTo(rows.get(0).getCantidad()));
        assertEquals(0, new BigDecimal("-4").compareTo(rows.get(1).getCantidad()));

        // Asking 100 returns the 6 on hand: the available quantity is capped by the stock, not
        // refused.
        BigDecimal available = TransactionRunner.defaultTemplate.execute(em -> stock.getAvailableQuantity(
                new StockMovement(null, null, null, new BigDecimal("100"), product, null, null, warehouse), em));
        assertEquals(0, new BigDecimal("6").compareTo(available));

        // Beyond the stock, with shortages off at the branch: refused, and nothing moves.
        assertThrows(ShortageException.class, () -> TransactionRunner.defaultTemplate.execute(em -> stock.sell(
                new StockMovement(null, null, 3, new BigDecimal("100"), product, null, null, warehouse), em)));
        // The refused sale leaves the warehouse at 6.
        assertEquals(0, new BigDecimal("6").compareTo(
                Inventario.findByProductoAlmacen(product, warehouse).getCantidad()));
    }

    @Test
    void anExitWithShortagesAllowedNeedsNoStockRow() throws Exception {
        Producto unstocked = TransactionRunner.defaultTemplate.execute(em ->
                newProduct("SHT" + Long.toString(System.nanoTime(), 36), em));
        // The session and its branch are shared by all tests; the flag is put back in finally so
        // the refusal in stockEntryExitAndRefusal still sees shortages off.
        boolean shortages = session.branch.getAgotados();
        session.branch.setAgotados(true);
        try {
            // The new product has no Inventario row yet; the exit creates one at -2 instead of
            // failing.
            TransactionRunner.defaultTemplate.execute(em -> new GenericStockEffect(SOURCE, session).applyExit(
                    new StockMovement(null, null, 1, new BigDecimal("2"), unstocked, null, null, warehouse), em));
        } finally {
            session.branch.setAgotados(shortages);
        }
        assertEquals(0, new BigDecimal("-2").compareTo(
                Inventario.findByProductoAlmacen(unstocked, warehouse).getCantidad()));
    }

    @Test
    void aServiceComponentDoesNotHideAShortComponent() throws Exception {
        String code = "PKG" + Long.toString(System.nanoTime(), 36);
        Producto[] made = TransactionRunner.defaultTemplate.execute(em -> {
            // newProduct always makes a stock product, so the type is changed afterwards.
            Producto service = newProduct("A" + code, em);
            service.setTipo(Producto.TYPE_SERVICE, session, em);
            Producto part = newProduct("B" + code, em);
            Producto pack = newProduct(code, em);
            pack.setTipo(Producto.TYPE_PACKAGE, session, em);
            // Each component goes once into a package, and neither one is optional.
            for (Producto component : new Producto[] {service, part}) {
                ProductoPaquete link = new ProductoPaquete();
                link.setProductoId(pack);
                link.setProductoComponenteId(component);
                link.setCantidad(BigDecimal.ONE);
                link.setOpcional(false);
                link.setGrupo(0);
                link.setFecha(new Date());
                em.persist(link);
            }
            return new Producto[] {pack, part};
        });
        // Only the stock component gets units; the service component has none.
        TransactionRunner.defaultTemplate.execute(em -> new GenericStockEffect(SOURCE, session).applyEntry(
                new StockMovement(null, null, 1, new BigDecimal("3"), made[1], null, null, warehouse), em));
        // If the service were checked like stock it would allow none, and if it ended the check
        // early all 5 would pass; 3 shows the part alone sets the limit.
        InventoryService stock = new InventoryService(SOURCE, session);
        // 5 packages asked, but only 3 of the stock component are there.
        assertEquals(0, new BigDecimal("3").compareTo(TransactionRunner.defaultTemplate.execute(em -> stock.getAvailableQuantity(
                new StockMovement(null, null, null, new BigDecimal("5"), made[0], null, null, warehouse), em))));
    }

    @Test
    void stockHeldBySavedSalesIsNotAvailable() throws Exception {
        String code = "RES" + Long.toString(System.nanoTime(), 36);
        Producto held = TransactionRunner.defaultTemplate.execute(em -> newProduct(code, em));
        GenericStockEffect entries = new GenericStockEffect(SOURCE, session);
        TransactionRunner.defaultTemplate.execute(em -> entries.applyEntry(
                new StockMovement(null, null, 1, new BigDecimal("5"), held, null, null, warehouse), em));
        InventoryService stock = new InventoryService(SOURCE, session);
        // The same two-unit request is asked three times as the held quantity grows.
        StockMovement two = new StockMovement(null, null, null, new BigDecimal("2"), held, null, null, warehouse);
        // Nothing is held yet: 5 on hand, 2 asked, 2 available.
        assertEquals(0, new BigDecimal("2").compareTo(
                TransactionRunner.defaultTemplate.execute(em -> stock.getAvailableQuantity(two, em))));

        // A sale saved at the branch holds 4 of the 5 units, then one more: nothing is left.
        VentaDet line = new VentaDet(null, new BigDecimal("4"), BigDecimal.TEN, BigDecimal.ONE,
                BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.TEN, false);
        TransactionRunner.defaultTemplate.execute(em -> {
            Venta sale = new Venta();
            sale.setNombre(code);
            // A sale in saved status at this branch is what holds the stock; it is never finished
            // or removed here.
            sale.setEstatus(Venta.STATUS_SAVE);
            sale.setFecha(new Date());
            sale.setSucursalId(session.branch);
            sale.setCreaUid(session.user);
            em.persist(sale);
            line.setVentaId(sale);
            line.setProductoId(held);
            line.setAlmacen(warehouse);
            em.persist(line);
        });
        // 5 on hand less 4 held leaves 1, so the request for 2 gets 1.
        assertEquals(0, BigDecimal.ONE.compareTo(
                TransactionRunner.defaultTemplate.execute(em -> stock.getAvailableQuantity(two, em))));
        // The line is detached after its transaction, so the raised quantity is written back with
        // merge.
        line.setCantidad(new BigDecimal("5"));
        TransactionRunner.defaultTemplate.execute(em -> {
            em.merge(line);
        });
        // With 0 left, the query throws ShortageException instead of returning zero.
        assertThrows(ShortageException.class,
                () -> TransactionRunner.defaultTemplate.execute(em -> stock.getAvailableQuantity(two, em)));
    }

    @Test
    void partPaymentThenPaymentWithChangeCloseTheBill() throws Exception {
        Membresia bill = newBill("300");

        // applyWith returns the payments it created; the first element is the Pago for this
        // detail.
        List first = TransactionRunner.defaultTemplate.execute(em -> new MembershipPayment(bill,
                Arrays.asList(new PaymentDetail(new BigDecimal("100.50"), cash)), session).applyWith(em));
        Membresia open = reload(bill);
        // 100.50 of 300 leaves 199.50 due, so the bill stays open.
        assertFalse(open.isClosed());
        assertEquals(0, new BigDecimal("100.50").compareTo(open.getPaid()));

        // 250 handed over with 50.50 change: the remaining 199.50 closes the bill.
        List second = TransactionRunner.defaultTemplate.execute(em -> new MembershipPayment(open,
                Arrays.asList(new PaymentDetail(new BigDecimal("250"), new BigDecimal("50.50"), cash)), session)
                .applyWith(em));
        Membresia paid = reload(bill);
        assertTrue(paid.isClosed());
        assertEquals(0, new BigDecimal("300").compareTo(paid.getPaid()));

        // The cash-book posting is the amount applied to the bill.
        assertEquals(0, new BigDecimal("100.50").compareTo(posting((Pago) first.get(0)).getImporte()));
        // Only 199.50 of the 250 is posted; the 50.50 change stays out of the posting.
        CajaDet change = posting((Pago) second.get(0));
        assertEquals(0, new BigDecimal("199.50").compareTo(change.getImporte()));
        assertEquals(cash.getId(), change.getFormaDePagoId().getId());
    }

    @Test
    void creditNotePaysBillsUntilUsedUp() throws Exception {
        Cliente client = new Cliente();
        // The client is persisted in the same transaction that issues the 200 advance-payment note
        // for it.
        ClienteNotaCredito note = TransactionRunner.defaultTemplate.execute(em -> {
            client.setNombre("Cliente nota " + System.nanoTime());
            client.setEstatus(true);
            em.persist(client);
            return new CreditNoteService(session).createAdvancePaymentNote(new BigDecimal("200"), "anticipo",
                    cash, client, em);
        });
        // The note's 200 is still fully open for this client at the branch.
        assertEquals(0, new BigDecimal("200").compareTo(ClienteNotaCredito.sumToPayByCliente(client, session.branch)));

        Membresia first = newBill("150");
        TransactionRunner.defaultTemplate.execute(em -> new MembershipPayment(first,
                Arrays.asList(new PaymentDetail(new BigDecimal("150"), note, cash)), session).applyWith(em));
        assertTrue(reload(first).isClosed());
        assertFalse(note.isClosed());
        assertEquals(0, new BigDecimal("50").compareTo(ClienteNotaCredito.sumToPayByCliente(client, session.branch)));

        Membresia second = newBill("80");
        // The 50 left on the note pays only part of the 80 bill, so the bill stays open with 30
        // due and the note is used up.
        TransactionRunner.defaultTemplate.execute(em -> new MembershipPayment(second,
                Arrays.asList(new PaymentDetail(new BigDecimal("50"), note, cash)), session).applyWith(em));
        Membresia part = reload(second);
        assertFalse(part.isClosed());
        assertEquals(0, new BigDecimal("50").compareTo(part.getPaid()));
        // note is the instance returned earlier; the used-up flag is checked on a freshly found
        // row.
        ClienteNotaCredito usedUp = TransactionRunner.defaultTemplate.execute(em -> em.find(ClienteNotaCredito.class, note.getFolio()));
        assertTrue(usedUp.getAplicada());
    }

    /**
     * Persists an unpaid active membership bill of the given price at the session's branch.
     */
    private static Membresia newBill(String price) throws Exception {
        Membresia bill = new Membresia();
        bill.setPrecio(new BigDecimal(price));
        bill.setPagada(false);
        bill.setEstatus("active");
        bill.setFecha(new Date());
        bill.setSucursalId(session.branch);
        bill.setCreaUid(session.user);
        bill.setMembresiaPagoList(new ArrayList<>());
        TransactionRunner.defaultTemplate.execute(em -> {
            em.persist(bill);
        });
        return bill;
    }

    private static Membresia reload(Membresia bill) throws Exception {
        return TransactionRunner.defaultTemplate.execute(em -> {
            Membresia m = em.find(Membresia.class, bill.getFolio());
            // refresh rereads the row, so payments applied in earlier transactions show.
            em.refresh(m);
            // getPaid is read while the entity manager is open, so whatever it loads is there once
            // the bill is used outside.
            m.getPaid();
            return m;
        });
    }

    /** The one cash-book row of a membership payment. */
    private static CajaDet posting(Pago pago) throws Exception {
        // Membership payments post with tipo 'membership' and the Pago folio as transaction id;
        // exactly one row is expected per payment.
        List<CajaDet> rows = TransactionRunner.defaultTemplate.execute(em ->
                em.createQuery("SELECT c FROM CajaDet c WHERE c.transaccionId = :t AND c.tipo = 'membership'", CajaDet.class)
                        .setParameter("t", pago.getFolio()).getResultList());
        assertEquals(1, rows.size());
        return rows.get(0);
    }
}
