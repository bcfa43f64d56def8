/*
 * Drives purchase orders and purchases through PurchaseOrderHandler, PurchaseDocument and
 * SupplierSaver on the CatalogDb connection, checking stock with Inventario totals for
 * CatalogDb.branch. Each test makes its own product, with a key prefix plus the suffix, so the
 * stock totals start from zero. receivePurchase is the shared setup: it saves a supplier, adds a
 * line at cost with that supplier to a manual order, justifies the order and returns the single
 * Compra linked to it. Stock moves as soon as a line is added to or changed on an order, before
 * any justification. The later state is read back through findById or queries, so checks see
 * stored rows.
 */
package com.fenvolio.propsbs.purchase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.model.CatalogDb;
import com.fenvolio.propsbs.model.ProductService;
import com.fenvolio.propsbs.model.TrackingMode;
import com.fenvolio.propsbs.order.SerialEntry;
import com.fenvolio.propsbs.order.SerialStatus;
import com.fenvolio.propsbs.payment.PaymentDetail;
import com.fenvolio.propsbs.payment.PaymentForm;
import com.fenvolio.propsbs.persist.FormaDePago;
import com.fenvolio.propsbs.persist.Compra;
import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.KardexSerial;
import com.fenvolio.propsbs.persist.PedidoDeCompra;
import com.fenvolio.propsbs.persist.PedidoDeCompraDet;
import com.fenvolio.propsbs.persist.PedidoDeCompraPresupuesto;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Proveedor;
import com.fenvolio.propsbs.purchase3.SupplierSaver;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A supplier is saved, a manual purchase order receives a product at a cost (stock comes in),
 * and justifying the order makes a cash purchase for the supplier; cancelling that purchase takes
 * the stock out again and cancels its payment. A direct purchase makes its own order, brings the
 * stock in, is paid and can be reopened. A received quantity moves only its difference; budgets
 * are added and removed; an order with a line without supplier is not justified. Serial items
 * come in with their line and go out when it is removed.
 */
class PurchaseFlowDbTest {

    /**
     * Runs once before any test, because every test reads CatalogDb's terminal, branch and suffix
     * after this call.
     */
    @BeforeAll
    static void connect() throws Exception {
        CatalogDb.connect();
    }

    @Test
    void receivedOrderBecomesAPurchase() throws Exception {
        // receivePurchase asserts each step itself; the prefix "C" keeps its product key apart
        // from the "K" used by the cancel test.
        receivePurchase("C");
    }

    @Test
    void cancelledPurchaseTakesTheStockOut() throws Exception {
        Compra purchase = receivePurchase("K");
        // The product is taken from the purchase's first detail, so the stock check targets the
        // same product that was received.
        Producto product = purchase.getCompraDetList().get(0).getProductoId();

        // The stored purchase is wrapped in a document in order to cancel it, with an observation
        // passed in the values.
        PurchaseDocument document = new PurchaseDocument(purchase, CatalogDb.terminal);
        HashMap<String, Object> params = new HashMap<>();
        params.put("observation", "devuelta");
        document.cancel(params);

        Compra cancelled = Compra.findById(purchase.getId());
        assertEquals(Compra.STATUS_CANCELED, cancelled.getEstatus());
        // The 5 units received through the order are taken out again, leaving 0.
        assertEquals(0, BigDecimal.ZERO.compareTo(
                Inventario.getTotalByProductoSucursal(product, CatalogDb.branch)));
        // The payment is countered by a negative one, so the purchase reads as not paid.
        assertEquals(0, BigDecimal.ZERO.compareTo(cancelled.getPaid()));
    }

    @Test
    void receivedQuantityMovesTheStockAndJustifyingNeedsSuppliers() throws Exception {
        Producto product = CatalogDb.newProduct("QR" + CatalogDb.suffix, "Recibido " + CatalogDb.suffix);
        PurchaseOrderHandler handler = new PurchaseOrderHandler(CatalogDb.terminal);
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "manual");
        params.put("description", "cantidades");
        handler.start(params);
        // The last argument, the supplier, is null, so this line has no supplier; adding it
        // already brings 5 units into stock.
        handler.addDetail(new SupplierOffer(null, null, new BigDecimal("10.00"), null, new BigDecimal("5"),
                product, false, null));
        PedidoDeCompraDet line = handler.getLines().get(0);

        // Only the difference moves: 5 to 8 brings 3 in, 8 to 6 takes 2 out.
        handler.updateQuantity(new BigDecimal("8"), line);
        assertEquals(0, new BigDecimal("8").compareTo(Inventario.getTotalByProductoSucursal(product, CatalogDb.branch)));
        // The second change reads the line from the handler again rather than reusing the earlier
        // reference.
        handler.updateQuantity(new BigDecimal("6"), handler.getLines().get(0));
        assertEquals(0, new BigDecimal("6").compareTo(Inventario.getTotalByProductoSucursal(product, CatalogDb.branch)));

        // The budget is added to and removed from the order held by the handler, so both counts
        // are read from memory.
        PedidoDeCompraPresupuesto budget = handler.addBudget("anticipo", new BigDecimal("30"));
        assertEquals(1, handler.getOrder().getPedidoDeCompraPresupuestoList().size());
        handler.removeBudget(budget);
        assertEquals(0, handler.getOrder().getPedidoDeCompraPresupuestoList().size());

        // A line without a supplier stops the justification.
        assertThrows(DataAccessException.class, handler::justifyBudget);
        // The refused justification leaves the order stored as "active".
        assertEquals("active", PedidoDeCompra.findById(handler.getId()).getEstatus());
    }

    @Test
    void serialItemsComeInAndGoOutWithTheirLine() throws Exception {
        ProductService service = new ProductService(CatalogDb.terminal);
        // The product is saved with TrackingMode.SERIE and key "SN" plus the suffix; getProduct
        // returns the saved product.
        service.saveProduct("Telefono " + CatalogDb.suffix, "product", false, CatalogDb.category, true, false, false,
                null, CatalogDb.unit, "SN" + CatalogDb.suffix, null, null, "", true, false, false, BigDecimal.ZERO,
                BigDecimal.ZERO, null, null, null, false, 0, null, null, null, TrackingMode.SERIE);
        Producto phone = service.getProduct();
        PurchaseOrderHandler handler = new PurchaseOrderHandler(CatalogDb.terminal);
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "manual");
        params.put("description", "series");
        handler.start(params);
        // Two serial entries, one for each of the 2 units on the line.
        List<SerialEntry> serials = Arrays.asList(
                new SerialEntry("A1" + CatalogDb.suffix, null, null, null, null, (Long) null),
                new SerialEntry("A2" + CatalogDb.suffix, null, null, null, null, (Long) null));
        // This six-argument form carries the serial list; its fifth argument, the quantity 2,
        // matches the number of entries.
        handler.addDetail(new SupplierOffer(serials, null, BigDecimal.ONE, new BigDecimal("900"), new BigDecimal("2"),
                phone));
        PedidoDeCompraDet line = handler.getLines().get(0);
        // Serial rows are found by AVAILABLE status, the origin "order purchase" and the line's
        // id; both serials and both units arrive with the line.
        assertEquals(2, KardexSerial.findByStatusTypeOrigin(SerialStatus.AVAILABLE, "order purchase", line.getId())
                .size());
        assertEquals(0, new BigDecimal("2").compareTo(Inventario.getTotalByProductoSucursal(phone, CatalogDb.branch)));

        // Removing the line removes both serial rows and takes the 2 units back out, down to 0.
        handler.removeLine(line);
        assertEquals(0, KardexSerial.findByStatusTypeOrigin(SerialStatus.AVAILABLE, "order purchase", line.getId())
                .size());
        assertEquals(0, BigDecimal.ZERO.compareTo(Inventario.getTotalByProductoSucursal(phone, CatalogDb.branch)));
    }

    @Test
    void directPurchaseIsSavedAndReopened() throws Exception {
        SupplierSaver saver = new SupplierSaver();
        // A supplier with only a name, a business name, the active flag and the branch id set.
        saver.save("Directo " + CatalogDb.suffix, "Directo SA", true, null, null, null, null, null, null, null,
                null, null, null, null, CatalogDb.branch.getId(), false, null);
        Producto product = CatalogDb.newProduct("DP" + CatalogDb.suffix, "Directo " + CatalogDb.suffix);

        PurchaseDocument document = new PurchaseDocument(CatalogDb.terminal);
        // The purchase is made directly with the cash condition and the new supplier, with no
        // order given.
        document.createPurchaseNow(true, false, Compra.CONDITION_COUNTED, saver.getSupplier());
        // 3 units at 20.00 of the new product.
        document.addDetail(new PurchaseOrderDetailFactor(null, BigDecimal.ONE, new BigDecimal("3"),
                new BigDecimal("20.00"), product));
        // The total is read from the document before completion, so the single cash payment
        // matches it exactly.
        BigDecimal total = document.getTotal();
        HashMap<String, Object> params = new HashMap<>();
        params.put("pay condition", Compra.CONDITION_COUNTED);
        // The payment list is put under the document's payment key, wrapped in an ArrayList so it
        // can be changed.
        params.put(PurchaseDocument.mPaymentKey, new ArrayList<>(Arrays.asList(
                new PaymentDetail(total, FormaDePago.findByPaymentMethod(PaymentForm.CASH)))));
        document.complete(params);

        Compra saved = Compra.findById(document.getId());
        assertEquals(Compra.STATUS_ACTIVE, saved.getEstatus());
        // Completing the direct purchase created an order for it, brought in the 3 units and
        // recorded the full total as paid.
        assertNotNull(saved.getPedidoDeCompraId());
        assertEquals(0, total.compareTo(saved.getPaid()));
        assertEquals(0, new BigDecimal("3").compareTo(
                Inventario.getTotalByProductoSucursal(product, CatalogDb.branch)));

        document.reopen(saved);
        // Reopening sets the stored purchase back to STATUS_OPERATION.
        assertEquals(Compra.STATUS_OPERATION, Compra.findById(saved.getId()).getEstatus());
    }

    /** A cash purchase of 5 units at 10.00 of a new product from a new supplier, through an order. */
    static Compra receivePurchase(String prefix) throws Exception {
        SupplierSaver saver = new SupplierSaver();
        // A supplier with every address and contact field filled, tied to the test branch.
        saver.save("Proveedor " + CatalogDb.suffix, "Proveedor SA", true, "XAXX010101000", "Calle", "1", null,
                "Centro", "Municipio", "Estado", "01000", "Mexico", "5555", "p@example.com",
                CatalogDb.branch.getId(), false, null);
        Proveedor supplier = saver.getSupplier();
        assertNotNull(supplier.getId());

        Producto product = CatalogDb.newProduct(prefix + CatalogDb.suffix, "Clavo " + prefix + CatalogDb.suffix);

        PurchaseOrderHandler handler = new PurchaseOrderHandler(CatalogDb.terminal);
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "manual");
        params.put("description", "prueba");
        params.put("serie", "A");
        handler.start(params);
        // 5 units at 10.00 from this supplier: the counted total is 50.00, and the 5 units are in
        // stock on adding.
        handler.addDetail(new SupplierOffer(null, null, new BigDecimal("10.00"), null, new BigDecimal("5"),
                product, false, supplier));
        assertEquals(1, handler.getLines().size());
        assertEquals(0, new BigDecimal("50.00").compareTo(handler.getTotalCounted()));
        assertEquals(0, new BigDecimal("5").compareTo(
                Inventario.getTotalByProductoSucursal(product, CatalogDb.branch)));

        // Justifying sets the order to "justify" and creates a purchase linked to it.
        handler.justifyBudget();
        PedidoDeCompra order = PedidoDeCompra.findById(handler.getId());
        assertEquals("justify", order.getEstatus());

        // The query finds purchases by their order; exactly one is expected.
        List<Compra> purchases = TransactionRunner.defaultTemplate.execute(em ->
                em.createQuery("select c from Compra c where c.pedidoDeCompraId = :o", Compra.class)
                        .setParameter("o", order).getResultList());
        assertEquals(1, purchases.size());
        Compra purchase = purchases.get(0);
        assertEquals(Compra.CONDITION_COUNTED, purchase.getCondicion());
        assertEquals(Compra.STATUS_ACTIVE, purchase.getEstatus());
        assertEquals(0, new BigDecimal("50.00").compareTo(purchase.getTotal()));
        // A cash purchase reads as fully paid: paid equals the total of 50.00.
        assertEquals(0, purchase.getTotal().compareTo(purchase.getPaid()));
        return purchase;
    }
}
