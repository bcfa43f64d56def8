package com.fenvolio.propsbs.document;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsand.main.Basics;
import com.fenvolio.propsbs.apartado.MembershipPayment;
import com.fenvolio.propsbs.database.TimedRunner;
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
import com.fenvolio.propsbs.persist.CotizacionDet;
import com.fenvolio.propsbs.persist.Empresa;
import com.fenvolio.propsbs.persist.FormaDePago;
import com.fenvolio.propsbs.persist.GrupoDeUsuario;
import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.Kardex;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.ListaDePrecioDet;
import com.fenvolio.propsbs.persist.Membresia;
import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.ProductoPrecio;
import com.fenvolio.propsbs.persist.Ruta;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.UnidadM;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.pricing.PriceCalculation;
import com.fenvolio.propsbs.pricing.PriceCalculator;
import com.fenvolio.propsbs.quote.QuoteEditor;
import com.fenvolio.propsbs.settings.LocalConfig;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The shared engines against PostgreSQL (127.0.0.1:5432, database propsbs_test, as .ci/run
 * prepares it), through a terminal session built the way the start builds it: a priced line in a
 * document (price list increase with a quantity discount tier), a stock entry and exit with their
 * kardex rows, a sale beyond the available stock refused by the stock engine, and a payment
 * distributed over a bill with its cash-book posting.
 */
class EnginesDbTest {

    private static TerminalConfig session;
    private static Almacen warehouse;
    private static Producto product;
    private static ListaDePrecio priceList;
    private static FormaDePago cash;

    @BeforeAll
    static void connect() throws Exception {
        if (TransactionRunner.terminalName == null) {
            TransactionRunner.terminalName = TransactionRunner.linuxOsName;
        }
        if (TransactionRunner.settings == null) {
            TransactionRunner.settings = new LocalConfig();
        }
        if (TransactionRunner.defaultTemplate == null) {
            TransactionRunner.currentBranchName = "127.0.0.1";
            TransactionRunner.serverAddress = "5432";
            TransactionRunner.currentUserName = "propsbs_test";
            TransactionRunner.licenseNumber = "postgres";
            TransactionRunner.password = "";
            TransactionRunner.defaultTemplate = new TimedRunner(false);
        }
        String suffix = Long.toString(System.nanoTime(), 36);
        Empresa first = Empresa.findFirst();
        Object[] made = new Object[2];
        TransactionRunner.defaultTemplate.execute(em -> {
            if (first == null) {
                Empresa e = new Empresa();
                e.setNombre("Empresa de prueba");
                e.setImpresionEnVenta("ticket");
                e.setImpresionEnApartado("ticket");
                e.setTipoDeListaDePrecio("general");
                e.setPartesDelPagare("1");
                e.setInterfazSoloMayusculas(false);
                em.persist(e);
            }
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
            s.setSeleccionManualDePedido(false);
            s.setClienteId(c);
            em.persist(s);

            Almacen a = new Almacen();
            a.setNombre("Almacen " + suffix);
            a.setEstatus(true);
            a.setDeVenta(true);
            a.setSucursalId(s);
            em.persist(a);
            s.setAlmacenId(a);
            warehouse = a;

            GrupoDeUsuario g = new GrupoDeUsuario();
            g.setNombre("Cajeros " + suffix);
            g.setEstatus(true);
            em.persist(g);

            Usuario u = new Usuario();
            u.setUsuario("eng" + suffix);
            u.setPassword(Basics.getPasswordMD5("clave"));
            u.setActivo(true);
            u.setEnabled(true);
            u.setGrupoDeUsuarioId(g);
            u.setSucursalId(s);
            em.persist(u);
            made[0] = u;
            made[1] = s;

            List<?> forms = em.createQuery("SELECT f FROM FormaDePago f WHERE f.deSistema = true AND f.clave = :c")
                    .setParameter("c", PaymentForm.CASH.getCode()).getResultList();
            if (forms.isEmpty()) {
                FormaDePago f = new FormaDePago();
                f.setNombre(PaymentForm.CASH.getLabel());
                f.setClave(PaymentForm.CASH.getCode());
                f.setDeSistema(true);
                f.setEstatus(true);
                f.setFecha(new Date());
                em.persist(f);
            }
        });
        session = new TerminalConfig((Usuario) made[0], (Sucursal) made[1]);
        TransactionRunner.terminal = session;
        cash = FormaDePago.findByPaymentMethod(PaymentForm.CASH);

        // A product with base price 100, a list that raises it 20 percent, and a 10 percent
        // discount from 5 units on.
        TransactionRunner.defaultTemplate.execute(em -> {
            UnidadM unit = new UnidadM();
            unit.setClave("PZA" + suffix);
            unit.setNombre("Pieza");
            unit.setEstatus(true);
            unit.setEsCaja(false);
            unit.setFecha(new Date());
            em.persist(unit);

            Producto p = new Producto();
            p.setClave("ENG" + suffix, session, em);
            p.setNombre("Producto " + suffix, session, em);
            p.setTipo(Producto.TYPE_PRODUCT, session, em);
            p.setUnidadMId(unit, session, em);
            p.setAplicaIva(true, session, em);
            p.setAplicaIeps(false, session, em);
            p.setEstatus(true, session, em);
            p.setTracking(TrackingMode.SIMPLE);
            p.setFecha(new Date());
            p.setCreaUid(session.user);
            em.persist(p);
            product = p;

            ProductoPrecio prices = new ProductoPrecio(new BigDecimal("100"), new BigDecimal("60"), p);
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

    @Test
    void pricedLineInADocument() throws Exception {
        PriceCalculator calculator = new PriceCalculator(session);
        PriceCalculation one = calculator.calculateWithDecimal(BigDecimal.ONE, product, priceList, session.branch);
        assertEquals(0, new BigDecimal("120").compareTo(one.getUnitPrice()));

        QuoteEditor quote = new QuoteEditor(session);
        HashMap fields = new HashMap();
        fields.put("client", session.counterCustomer);
        fields.put("price list", priceList);
        quote.load(fields);

        DocumentLine line = quote.addDetail(new DocumentDetail(new BigDecimal("6"), product, warehouse));
        CotizacionDet det = (CotizacionDet) line;
        assertNotNull(det.getId());
        // 120 less the 10 percent tier discount for 6 units.
        assertEquals(0, new BigDecimal("108").compareTo(det.getPrecioUnit()));
        assertEquals(0, new BigDecimal("12").compareTo(det.getDescuentoUnit()));

        CotizacionDet stored = TransactionRunner.defaultTemplate.execute(em -> em.find(CotizacionDet.class, det.getId()));
        assertEquals(0, new BigDecimal("108").compareTo(stored.getPrecioUnit()));
    }

    @Test
    void stockEntryExitAndRefusal() throws Exception {
        OperationContext source = new OperationContext() {
            public Integer getId() { return 1; }
            public String getUserName() { return "engine test"; }
            public String getUserCode() { return "inventory"; }
            public Cliente getCliente() { return null; }
            public Ruta getRuta() { return null; }
        };
        InventoryService stock = new InventoryService(source, session);

        GenericStockEffect entries = new GenericStockEffect(source, session);
        TransactionRunner.defaultTemplate.execute(em -> entries.applyEntry(
                new StockMovement(null, null, 1, new BigDecimal("10"), product, null, null, warehouse), em));
        TransactionRunner.defaultTemplate.execute(em -> stock.sell(
                new StockMovement(null, null, 2, new BigDecimal("4"), product, null, null, warehouse), em));

        Inventario inventory = Inventario.findByProductoAlmacen(product, warehouse);
        assertEquals(0, new BigDecimal("6").compareTo(inventory.getCantidad()));

        List<Kardex> rows = TransactionRunner.defaultTemplate.execute(em ->
                em.createQuery("SELECT k FROM Kardex k WHERE k.productoId = :p ORDER BY k.id", Kardex.class)
                        .setParameter("p", product).getResultList());
        assertEquals(2, rows.size());
        assertEquals(0, new BigDecimal("10").compareTo(rows.get(0).getCantidad()));
        assertEquals(0, new BigDecimal("-4").compareTo(rows.get(1).getCantidad()));

        BigDecimal available = TransactionRunner.defaultTemplate.execute(em -> stock.getAvailableQuantity(
                new StockMovement(null, null, null, new BigDecimal("100"), product, null, null, warehouse), em));
        assertTrue(available.compareTo(new BigDecimal("100")) < 0);

        // Beyond the stock, with shortages off at the branch: refused, and nothing moves.
        assertThrows(ShortageException.class, () -> TransactionRunner.defaultTemplate.execute(em -> stock.sell(
                new StockMovement(null, null, 3, new BigDecimal("100"), product, null, null, warehouse), em)));
        assertEquals(0, new BigDecimal("6").compareTo(
                Inventario.findByProductoAlmacen(product, warehouse).getCantidad()));
    }

    @Test
    void paymentOverABillWithCashPosting() throws Exception {
        Membresia bill = new Membresia();
        bill.setPrecio(new BigDecimal("300"));
        bill.setPagada(false);
        bill.setEstatus("active");
        bill.setFecha(new Date());
        bill.setSucursalId(session.branch);
        bill.setCreaUid(session.user);
        bill.setMembresiaPagoList(new ArrayList<>());
        TransactionRunner.defaultTemplate.execute(em -> {
            em.persist(bill);
        });

        MembershipPayment payment = new MembershipPayment(bill,
                Arrays.asList(new PaymentDetail(new BigDecimal("300"), cash)), session);
        List movements = TransactionRunner.defaultTemplate.execute(em -> payment.applyWith(em));
        assertEquals(1, movements.size());
        Pago pago = (Pago) movements.get(0);

        Membresia paid = TransactionRunner.defaultTemplate.execute(em -> {
            Membresia m = em.find(Membresia.class, bill.getFolio());
            m.getPaid();
            return m;
        });
        assertTrue(paid.isClosed());
        assertEquals(0, new BigDecimal("300").compareTo(paid.getPaid()));

        List<CajaDet> postings = TransactionRunner.defaultTemplate.execute(em ->
                em.createQuery("SELECT c FROM CajaDet c WHERE c.transaccionId = :t AND c.tipo = 'membership'", CajaDet.class)
                        .setParameter("t", pago.getFolio()).getResultList());
        assertEquals(1, postings.size());
        assertEquals(0, new BigDecimal("300").compareTo(postings.get(0).getImporte()));
        assertEquals(cash.getId(), postings.get(0).getFormaDePagoId().getId());
    }
}
