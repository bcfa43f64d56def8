/*
 * Builds sales from four outside sources: a transfer record from the mobile app, a quote made
 * through QuoteEditor, a weighing ticket, and a purchase order whose prices replace those of an
 * open sale. Each source is first written to the database and then handed to a SaleOperation. The
 * tests check the stored total, the stock left and the link from the source back to the new sale.
 * The totals follow a unit price of 100, except where the purchase order sets 50.
 */
package com.fenvolio.propsbs.sale;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.fenvolio.propsand.persist.PagoT;
import com.fenvolio.propsand.persist.VentaDetT;
import com.fenvolio.propsand.persist.VentaT;
import com.fenvolio.propsbs.document.DocumentDetail;
import com.fenvolio.propsbs.payment.PaymentForm;
import com.fenvolio.propsbs.persist.ClienteDevolucion;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Cotizacion;
import com.fenvolio.propsbs.persist.PedidoDeCompra;
import com.fenvolio.propsbs.persist.PedidoDeCompraDet;
import com.fenvolio.propsbs.persist.Peso;
import com.fenvolio.propsbs.persist.PesoDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.quote.QuoteEditor;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Job 2: sales started from a mobile-app sale, a quote and a weighing ticket, and repriced from a
 * purchase order. (Customer orders: order2/OrderTakingTest; layaway: layaway/LayawaySaleTest; an
 * old sale: OfflineSaleTest; an opening balance: balance/ClientEditorTest.)
 */
class SaleSourcesTest {

    @Test
    void mobileSaleIsImportedWithItsReturn() throws Exception {
        TerminalConfig session = SaleDb.start();
        Cliente client = SaleDb.newClient(null);
        Producto product = SaleDb.newProduct(new BigDecimal("10"));

        // The transfer header and line carry plain ids rather than entities. appId 77 must reach
        // the stored sale unchanged.
        VentaT header = new VentaT();
        header.setClienteId(client.getId());
        header.setListaDePrecioId(SaleDb.retail().getId());
        header.setObservacion("from the app");
        header.setCondicion("counted");
        header.setCreaUid(session.user.getId());
        header.setVendeUid(session.user.getId());
        header.setAppId(77);
        VentaDetT line = new VentaDetT();
        line.setProductoId(product.getId());
        line.setAlmacenOrigenId(session.warehouse.getId());
        line.setCantidad(new BigDecimal("3"));
        line.setPrecioUnit(new BigDecimal("100"));
        // One of the three units comes back, so the import must also record a client return.
        line.setCantidadDevuelta(BigDecimal.ONE);

        SaleOperation sale = new SaleOperation(session);
        // A single call to importFromTransfer leaves the sale stored as active and returns a
        // payment.
        PagoT payment = sale.importFromTransfer(PaymentForm.CASH.getCode(), header, Arrays.asList(line));
        assertNotNull(payment);

        Venta stored = Venta.findById(sale.getId());
        assertEquals("active", stored.getEstatus());
        assertEquals(Integer.valueOf(77), stored.getAppId());
        // 3 units at 100 give 300, and stock becomes 10 - 3 + 1 returned = 8.
        assertEquals(0, new BigDecimal("300").compareTo(stored.getTotal()));
        // Three sold, one of them returned.
        assertEquals(0, new BigDecimal("8").compareTo(SaleDb.stockOf(product)));
        // Takes the newest active return created by the session user. Because of setMaxResults(1),
        // a size of one only shows that such a return exists.
        List<ClienteDevolucion> returns = TransactionRunner.defaultTemplate.execute(em -> em.createQuery(
                "SELECT d FROM ClienteDevolucion d WHERE d.estatus = 'active' AND d.creaUid = :u ORDER BY d.id DESC",
                ClienteDevolucion.class).setParameter("u", session.user).setMaxResults(1).getResultList());
        assertEquals(1, returns.size());
    }

    @Test
    void mobileSalePaymentKeepsItsCents() throws Exception {
        TerminalConfig session = SaleDb.start();
        VentaT header = new VentaT();
        header.setClienteId(SaleDb.newClient(null).getId());
        header.setListaDePrecioId(SaleDb.retail().getId());
        header.setCondicion("counted");
        header.setCreaUid(session.user.getId());
        header.setVendeUid(session.user.getId());
        VentaDetT line = new VentaDetT();
        line.setProductoId(SaleDb.newProduct(new BigDecimal("10")).getId());
        line.setAlmacenOrigenId(session.warehouse.getId());
        line.setCantidad(BigDecimal.ONE);
        line.setPrecioUnit(new BigDecimal("10.10"));

        PagoT payment = new SaleOperation(session).importFromTransfer(PaymentForm.CASH.getCode(), header, Arrays.asList(line));
        // The cash payment must equal the line's 10.10 with its cents kept.
        assertEquals(0, new BigDecimal("10.10").compareTo(payment.getEfectivo()));
    }

    @Test
    void quoteBecomesASale() throws Exception {
        TerminalConfig session = SaleDb.start();
        Cliente client = SaleDb.newClient(null);
        Producto product = SaleDb.newProduct(new BigDecimal("10"));
        QuoteEditor editor = new QuoteEditor(session);
        // A raw map keyed by field names; the same map is passed to both start and complete.
        HashMap fields = new HashMap();
        fields.put("client", client);
        fields.put("price list", SaleDb.retail());
        editor.start(fields);
        editor.addDetail(new DocumentDetail(new BigDecimal("2"), product, session.warehouse));
        editor.complete(fields);
        // The quote is refreshed and its detail list sized inside the transaction. This loads the
        // lines before the entity manager closes, so loadFromQuotation can read them.
        Cotizacion quote = TransactionRunner.defaultTemplate.execute(em -> {
            Cotizacion q = em.find(Cotizacion.class, editor.getQuote().getId());
            em.refresh(q);
            q.getCotizacionDetList().size();
            return q;
        });

        SaleOperation sale = new SaleOperation(session);
        sale.loadFromQuotation(quote);
        assertEquals(1, sale.getLines().size());
        // Two units at 100 give 200 and leave 10 - 2 = 8 in stock. The quote then points at the
        // new sale.
        SaleDb.activate(sale, false, sale.buildSummary().getTotal());

        assertEquals(0, new BigDecimal("200").compareTo(Venta.findById(sale.getId()).getTotal()));
        assertEquals(0, new BigDecimal("8").compareTo(SaleDb.stockOf(product)));
        Cotizacion after = TransactionRunner.defaultTemplate.execute(em -> em.find(Cotizacion.class, quote.getId()));
        assertEquals(sale.getId(), after.getVentaId().getId());
    }

    @Test
    void weighingTicketBecomesASale() throws Exception {
        TerminalConfig session = SaleDb.start();
        Cliente client = SaleDb.newClient(null);
        Producto product = SaleDb.newProduct(new BigDecimal("50"));
        // The ticket is created outside the transaction so the test keeps the persisted instance
        // with its id.
        Peso weighing = new Peso();
        TransactionRunner.defaultTemplate.execute(em -> {
            weighing.setClienteId(client);
            weighing.setListaDePrecioId(SaleDb.retail());
            weighing.setEstatus("active");
            weighing.setFecha(new Date());
            weighing.setSucursalId(session.branch);
            weighing.setCreaUid(session.user);
            // The detail list starts empty and the detail is added to it by hand. Setting pesoId
            // on the detail alone does not put it into the list held in memory.
            weighing.setPesoDetList(new ArrayList<>());
            em.persist(weighing);
            PesoDet det = new PesoDet();
            det.setPesoId(weighing);
            det.setProductoId(product);
            det.setAlmacenId(session.warehouse);
            // 12.5 weighed at 100 gives the 1250 total below, and stock falls from 50 to 37.5.
            det.setCantidad(new BigDecimal("12.5"));
            det.setHora(new Date());
            det.setFecha(new Date());
            det.setCreaUid(session.user);
            em.persist(det);
            weighing.getPesoDetList().add(det);
        });

        SaleOperation sale = new SaleOperation(session);
        sale.loadFromWeighing(weighing);
        SaleDb.activate(sale, false, sale.buildSummary().getTotal());

        Venta stored = Venta.findById(sale.getId());
        assertEquals(0, new BigDecimal("1250").compareTo(stored.getTotal()));
        assertEquals(0, new BigDecimal("37.5").compareTo(SaleDb.stockOf(product)));
        // Peso.findByVenta must find this ticket, now linked to the sale it became.
        assertEquals(sale.getId(), TransactionRunner.defaultTemplate.execute(em -> Peso.findByVenta(stored, em)).getVentaId().getId());
    }

    @Test
    void purchaseOrderRepricesTheSale() throws Exception {
        TerminalConfig session = SaleDb.start();
        Producto product = SaleDb.newProduct(new BigDecimal("10"));
        PedidoDeCompra order = new PedidoDeCompra();
        TransactionRunner.defaultTemplate.execute(em -> {
            order.setEstatus("active");
            order.setFecha(new Date());
            order.setSucursalId(session.branch);
            order.setCreaUid(session.user);
            em.persist(order);
            PedidoDeCompraDet det = new PedidoDeCompraDet();
            det.setPedidoDeCompraId(order);
            det.setProductoId(product);
            // A fully supplied order line with a base price of 50, which becomes the sale's new
            // unit price.
            det.setCantidadPedida(new BigDecimal("10"));
            det.setCantidadSurtida(new BigDecimal("10"));
            det.setPrecioBase(new BigDecimal("50"));
            det.setPrecioCosto(new BigDecimal("50"));
            det.setFecha(new Date());
            em.persist(det);
        });
        SaleOperation sale = SaleDb.open(SaleDb.newClient(null));
        SaleDb.addLine(sale, product, "2");

        // The sale, opened at the list price, is repriced from the order: two units at 50 give a
        // total of 100.
        Venta repriced = sale.fromPurchaseOrder(order);

        assertEquals(0, new BigDecimal("50").compareTo(repriced.getVentaDetList().get(0).getPrecioUnit()));
        assertEquals(0, new BigDecimal("100").compareTo(repriced.getTotal()));
    }
}
