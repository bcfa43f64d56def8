package com.fenvolio.propsbs.billing;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.TestProgram;
import com.fenvolio.propsbs.balance.ClientEditor;
import com.fenvolio.propsbs.model.ProductService;
import com.fenvolio.propsbs.model.TrackingMode;
import com.fenvolio.propsbs.payment.PaymentForm;
import com.fenvolio.propsbs.persist.CatPais;
import com.fenvolio.propsbs.persist.CatRegImpuesto;
import com.fenvolio.propsbs.persist.CatUsoCfdi;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.ClienteEstatus;
import com.fenvolio.propsbs.persist.Factura;
import com.fenvolio.propsbs.persist.FormaDePago;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.Pac;
import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Rfcs;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.UnidadM;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.persist.VentaDet;
import com.fenvolio.propsbs.persist.VentaPago;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Billing master data on the program's session (ADMIN at MATRIZ; first-start.sql ships the SAT
 * catalogue rows, unit PZA with its SAT unit and the system products): the PAC account (table pac, id 1), the issuer (Rfcs with the test key and
 * certificate of src/test/resources/billing, made once with openssl: a self-signed RSA
 * certificate and its key as PKCS#8 with PBES2/AES-256), the branch series, and helpers for
 * clients, products and sales with unique names.
 */
public final class BillingDb {

    public static final String ISSUER_RFC = "EKU9003173C9";
    public static final String KEY_PASSWORD = "12345678a";

    public static TerminalConfig terminal;
    public static Rfcs issuer;
    public static UnidadM unit;
    public static FormaDePago cash;
    public static String suffix;

    private BillingDb() {
    }

    /**
     * Each test class calls this before its tests. The setup runs once per session terminal. A new
     * terminal from TestProgram.start gets the whole setup again, with a new suffix. It is
     * synchronized so that classes starting together do not set it up twice.
     */
    public static synchronized TerminalConfig start() throws DataAccessException {
        TestProgram.start();
        // A null terminal never counts as set up, so the first call always runs the setup below.
        if (terminal == TransactionRunner.terminal && terminal != null) {
            return terminal;
        }
        terminal = TransactionRunner.terminal;
        // Base 36 keeps the suffix short: a nanoTime of 1000000 gives "lfls". The suffix makes the
        // names and codes of this run differ from those of earlier runs on the same database.
        suffix = Long.toString(System.nanoTime(), 36);
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            unit = UnidadM.findByClave("PZA", em);
            // The PAC row is added only when id 1 is missing, so a database kept from an earlier
            // run keeps its own account data.
            if (em.find(Pac.class, 1) == null) {
                Pac pac = new Pac();
                pac.setNombre("SW");
                pac.setUsuario("pruebas@empresa.mx");
                pac.setPassword("clave-pac");
                em.persist(pac);
            }
        });
        // The stored row for the RFC is passed in, so a later start saves over the same issuer
        // instead of adding another; null creates one.
        issuer = issuer(ISSUER_RFC, "ESCUELA KEMPER URGATE", "601", "42501", KEY_PASSWORD, Rfcs.findByRfc(ISSUER_RFC));
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            // the stored branch and the session's copy of it get the same issuer data
            for (Sucursal branch : new Sucursal[] {em.find(Sucursal.class, terminal.branch.getId()), terminal.branch}) {
                branch.setSatSerie("F");
                branch.setSatFolioInicio(1);
                branch.setRfcsId(issuer);
            }
        });
        // the global invoice is made out to the counter customer of first-start.sql: its fiscal
        // data, entered through the client job on the session's copy
        if (terminal.counterCustomer.getCalle() == null) {
            // Only when the street is still empty, so a counter customer given its fiscal data on
            // an earlier start is not saved again.
            publicFiscalData(terminal.counterCustomer);
        }
        cash = FormaDePago.findByPaymentMethod(PaymentForm.CASH);
        return terminal;
    }

    /**
     * Takes the first row of the catalogue query for the code. An unknown code leaves the list
     * empty, and get(0) throws IndexOutOfBoundsException.
     */
    public static CatRegImpuesto regime(String code, EntityManager em) {
        List<?> found = em.createNamedQuery("CatRegImpuesto.findByRegimen").setParameter("regimen", code)
                .getResultList();
        return (CatRegImpuesto) found.get(0);
    }

    /**
     * The file must be on the test classpath under /billing, or the stream is null and the copy
     * fails. Every call reads the file anew into its own buffer.
     */
    private static ByteArrayOutputStream resource(String name) {
        try (InputStream in = BillingDb.class.getResourceAsStream("/billing/" + name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out;
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /**
     * An issuer entered through the RFC job (ClientEditor.saveRfc) with the test key and
     * certificate, under the regime and the key password given; stored null creates one.
     */
    public static Rfcs issuer(String rfc, String name, String regime, String postalCode, String password, Rfcs stored)
            throws DataAccessException {
        CatRegImpuesto r = TransactionRunner.defaultTemplate.execute((EntityManager em) -> regime(regime, em));
        return ClientEditor.saveRfc(rfc, true, name, r, "Av. Juarez", null, null, null, null, null, null, "MEX",
                postalCode, null, resource("issuer.key"), resource("issuer.cer"), password.toCharArray(), 2022, null,
                stored);
    }

    /**
     * A client entered through the client job (ClientEditor.saveClient) with complete fiscal data
     * (RFC, name, street, country, postal code, regime, use).
     */
    public static Cliente client(String rfc) throws DataAccessException {
        // The client name adds nanoTime to the suffix, so tests that create several clients with
        // the same RFC still get distinct names.
        ClientEditor editor = new ClientEditor(terminal);
        saveClient(editor, "Cliente " + suffix + " " + System.nanoTime(), "CLIENTE DE PRUEBA " + suffix, rfc,
                "Hidalgo 10", "64000", "601", "G03", null);
        return editor.getClient();
    }

    private static void saveClient(ClientEditor editor, String name, String fiscalName, String rfc, String street,
            String postalCode, String regime, String use, ClienteEstatus status) throws DataAccessException {
        CatRegImpuesto r = TransactionRunner.defaultTemplate.execute((EntityManager em) -> regime(regime, em));
        editor.saveClient(name, fiscalName, true, street, null, null, null, null, null, postalCode, null, null,
                CatPais.findByPais(), null, null, rfc, CatUsoCfdi.findByUsoCfdi(use), null, null, status, null, null,
                null, null, false, null, null, null, null, false, r, fiscalName, postalCode, false);
    }

    /** A new active product with IVA at the branch rate and the given IEPS rate. */
    public static Producto product(String code, String name, String satKey, BigDecimal ieps)
            throws DataAccessException {
        return product(code, name, satKey, ieps, Producto.TYPE_PRODUCT);
    }

    /** As above, of the given type (e.g. Producto.TYPE_SERVICE, sold without stock). */
    public static Producto product(String code, String name, String satKey, BigDecimal ieps, String type)
            throws DataAccessException {
        return product(code, name, satKey, ieps, type, null, false);
    }

    /** As above, with the IVA retention rate and the IVA exemption (an exempt product has no IVA). */
    public static Producto product(String code, String name, String satKey, BigDecimal ieps, String type,
            BigDecimal retention, boolean ivaExempt) throws DataAccessException {
        ProductService service = new ProductService(terminal);
        // IEPS is switched on only for a positive rate, so BigDecimal.ZERO gives a product without
        // IEPS, and ieps must not be null. The IVA and exemption flags are always opposite.
        service.saveProduct(name, type, false, null, true, false, false, null, unit, code,
                null, null, satKey, !ivaExempt, ieps.signum() > 0, ivaExempt, ieps, retention, null, null, null,
                false, 0, null, terminal.warehouse, null, TrackingMode.SIMPLE);
        return service.getProduct();
    }

    /**
     * A closed counted sale of the branch dated {@code date}, one line per product at the given
     * price (taxes included, as the program keeps sale prices) and quantity (triples), paid in cash
     * in one payment when {@code paid}.
     */
    public static Venta sale(Cliente client, Date date, boolean paid, Object... productPriceQty)
            throws DataAccessException {
        // productPriceQty is read in triples of Producto, BigDecimal price and BigDecimal
        // quantity; a length that is not a multiple of 3, or another type, fails. The total is the
        // sum of price times quantity, so 58.00 x 2 gives 116.00, and with no triples it is zero.
        return TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            Venta v = new Venta();
            v.setNombre("Venta " + suffix);
            v.setFecha(date);
            v.setFechaVence(date);
            v.setEstatus("active");
            v.setCondicion("counted");
            v.setClosed(true);
            v.setFacturada(false);
            v.setRevisado("yes");
            v.setOrden(1);
            v.setImpresa(false);
            // The client and the products are read again in this transaction, so the sale links to
            // managed rows and not to the callers' copies.
            v.setClienteId(em.find(Cliente.class, client.getId()));
            v.setVendeUid(terminal.user);
            v.setCreaUid(terminal.user);
            v.setSucursalId(terminal.branch);
            v.setListaDePrecioId(ListaDePrecio.findRetailList(em));
            v.setCatUsoCfdiId(client.getCatUsoCfdiId());
            // The lists start empty so that the lines and the payment link below can be added to
            // them.
            v.setVentaDetList(new ArrayList<>());
            v.setVentaPagoList(new ArrayList<>());
            v.setFacturaVentaList(new ArrayList<>());
            em.persist(v);
            BigDecimal total = BigDecimal.ZERO;
            for (int i = 0; i < productPriceQty.length; i += 3) {
                Producto p = em.find(Producto.class, ((Producto) productPriceQty[i]).getId());
                BigDecimal price = (BigDecimal) productPriceQty[i + 1];
                BigDecimal qty = (BigDecimal) productPriceQty[i + 2];
                VentaDet d = new VentaDet();
                d.setVentaId(v);
                d.setProductoId(p);
                d.setCantidad(qty);
                d.setPrecioUnit(price);
                d.setPrecioCosto(price);
                d.setPrecioBase(price);
                // The line's IVA rate is whatever the product gives for the branch rate.
                d.setPorcIva(p.ivaOf(terminal.branch.getPorcIva()));
                d.setPorcIeps(p.getIepsRate());
                d.setPrecioManual(false);
                em.persist(d);
                v.getVentaDetList().add(d);
                total = total.add(price.multiply(qty));
            }
            v.setTotal(total);
            if (paid) {
                // The payment covers the total exactly, in cash with no change, through a single
                // VentaPago for the whole total.
                Pago pago = new Pago();
                pago.setFecha(date);
                pago.setTipo("sale");
                pago.setEfectivo(total);
                pago.setCambio(BigDecimal.ZERO);
                pago.setFormaDePagoId(cash);
                pago.setSucursalId(terminal.branch);
                pago.setCreaUid(terminal.user);
                pago.setDescuentoGlobal(false);
                pago.setFacturado(false);
                pago.setVentaPagoList(new ArrayList<>());
                em.persist(pago);
                VentaPago vp = new VentaPago();
                vp.setVentaId(v);
                vp.setPagoId(pago);
                vp.setImporte(total);
                em.persist(vp);
                pago.getVentaPagoList().add(vp);
                v.getVentaPagoList().add(vp);
            }
            return em.merge(v);
        });
    }

    /** A stamped hand-edited invoice (PUE, cash) of one line for the client. */
    public static Factura stampedBill(Cliente client, Producto product, BigDecimal price) throws DataAccessException {
        InvoiceBuilder builder = new InvoiceBuilder(terminal);
        builder.issueBill(false, client, issuer);
        builder.addProduct(price, BigDecimal.ONE, product);
        return builder.issueFor("01", "pue");
    }

    /** The sale turned into an unpaid credit sale. */
    public static Venta credit(Venta sale) throws DataAccessException {
        // The changes on the found sale are written when the transaction ends. Payments already on
        // the sale are left as they are, so a sale made with paid true keeps its cash payment.
        return TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            Venta v = em.find(Venta.class, sale.getId());
            v.setCondicion("credit");
            v.setClosed(false);
            return v;
        });
    }

    /** A cash payment of the amount on the sale (Pago and VentaPago), not yet invoiced. */
    public static Pago payment(Venta sale, BigDecimal amount) throws DataAccessException {
        // The payment is dated now, not on the sale's date, and left not invoiced. Its link is
        // also added to the sale's list, so the sale sees the payment within this transaction.
        return TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            Venta v = em.find(Venta.class, sale.getId());
            Pago pago = new Pago();
            pago.setFecha(new Date());
            pago.setTipo("pay");
            pago.setEfectivo(amount);
            pago.setCambio(BigDecimal.ZERO);
            pago.setFormaDePagoId(cash);
            pago.setMetodoPago(cash.getClave());
            pago.setSucursalId(terminal.branch);
            pago.setCreaUid(terminal.user);
            pago.setDescuentoGlobal(false);
            pago.setFacturado(false);
            pago.setVentaPagoList(new ArrayList<>());
            em.persist(pago);
            VentaPago vp = new VentaPago();
            vp.setVentaId(v);
            vp.setPagoId(pago);
            vp.setImporte(amount);
            em.persist(vp);
            pago.getVentaPagoList().add(vp);
            v.getVentaPagoList().add(vp);
            return pago;
        });
    }

    /** The counter customer's fiscal data, entered through the client job. */
    private static void publicFiscalData(Cliente c) throws DataAccessException {
        // The counter customer keeps its own name; only the fiscal data and the default status are
        // set.
        saveClient(new ClientEditor(c, terminal), c.getNombre(), "PUBLICO EN GENERAL", "XAXX010101000", "Conocido",
                "42501", "616", "S01", ClienteEstatus.findDefault());
    }
}
