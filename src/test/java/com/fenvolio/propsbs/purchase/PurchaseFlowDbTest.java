package com.fenvolio.propsbs.purchase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.fenvolio.propsbs.model.CatalogDb;
import com.fenvolio.propsbs.persist.Compra;
import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.PedidoDeCompra;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Proveedor;
import com.fenvolio.propsbs.purchase3.SupplierSaver;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A supplier is saved, a manual purchase order receives a product at a cost (stock comes in),
 * and justifying the order makes a cash purchase for the supplier; cancelling that purchase takes
 * the stock out again and cancels its payment.
 */
class PurchaseFlowDbTest {

    @BeforeAll
    static void connect() throws Exception {
        CatalogDb.connect();
    }

    @Test
    void receivedOrderBecomesAPurchase() throws Exception {
        receivePurchase("C");
    }

    @Test
    void cancelledPurchaseTakesTheStockOut() throws Exception {
        Compra purchase = receivePurchase("K");
        Producto product = purchase.getCompraDetList().get(0).getProductoId();

        PurchaseDocument document = new PurchaseDocument(purchase, CatalogDb.terminal);
        HashMap<String, Object> params = new HashMap<>();
        params.put("observation", "devuelta");
        document.update(params);

        Compra cancelled = Compra.findById(purchase.getId());
        assertEquals(Compra.STATUS_CANCELED, cancelled.getEstatus());
        assertEquals(0, BigDecimal.ZERO.compareTo(
                Inventario.getTotalByProductoSucursal(product, CatalogDb.branch)));
        // The payment is countered by a negative one, so the purchase's payments add up to zero.
        BigDecimal paid = TransactionRunner.defaultTemplate.execute(em ->
                em.createQuery("select sum(p.importe) from CompraPagoProveedor p where p.compraId = :c",
                        BigDecimal.class).setParameter("c", cancelled).getSingleResult());
        assertEquals(0, BigDecimal.ZERO.compareTo(paid));
    }

    /** A cash purchase of 5 units at 10.00 of a new product from a new supplier, through an order. */
    static Compra receivePurchase(String prefix) throws Exception {
        SupplierSaver saver = new SupplierSaver();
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
        handler.load(params);
        handler.addDetail(new SupplierOffer(null, null, new BigDecimal("10.00"), null, new BigDecimal("5"),
                product, false, supplier));
        assertEquals(1, handler.getLines().size());
        assertEquals(0, new BigDecimal("50.00").compareTo(handler.getTotalCounted()));
        assertEquals(0, new BigDecimal("5").compareTo(
                Inventario.getTotalByProductoSucursal(product, CatalogDb.branch)));

        handler.justifyBudget();
        PedidoDeCompra order = PedidoDeCompra.findById(handler.getId());
        assertEquals("justify", order.getEstatus());

        List<Compra> purchases = TransactionRunner.defaultTemplate.execute(em ->
                em.createQuery("select c from Compra c where c.pedidoDeCompraId = :o", Compra.class)
                        .setParameter("o", order).getResultList());
        assertEquals(1, purchases.size());
        Compra purchase = purchases.get(0);
        assertEquals(Compra.CONDITION_COUNTED, purchase.getCondicion());
        assertEquals(Compra.STATUS_ACTIVE, purchase.getEstatus());
        assertEquals(0, new BigDecimal("50.00").compareTo(purchase.getTotal()));
        assertEquals(0, purchase.getTotal().compareTo(purchase.getPaid()));
        return purchase;
    }
}
