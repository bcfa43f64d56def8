/*
 * Drives OrderTaking end to end on the started program, reading each result back from the
 * database. takeOrder builds a one-line order for a client and completes it. The tests then follow
 * that order through assortment and supply into an OrderBatch, import an order taken on the mobile
 * app, keep the client checklist of OrderHandler, and let a SaleOperation consume a batch. Every
 * test shares the static session set in start. Each test creates its own clients and products, so
 * rows left by other tests do not match its assertions.
 */
package com.fenvolio.propsbs.order2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsand.persist.PedidoDetT;
import com.fenvolio.propsand.persist.PedidoT;
import com.fenvolio.propsbs.document.DocumentDetail;
import com.fenvolio.propsbs.model.ConfigurationException;
import com.fenvolio.propsbs.payment.PaymentBatch;
import com.fenvolio.propsbs.sale.SaleOperation;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.TomaPedido;
import com.fenvolio.propsbs.persist.TomaPedidoDet;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Pedido;
import com.fenvolio.propsbs.persist.PedidoDet;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A customer order taken, saved for assortment, supplied and pulled into a sale's order batch.
 */
class OrderTakingTest {

    /**
     * Set once before any test runs; it supplies the user recorded as the order taker and the
     * branch that batches are read for.
     */
    private static TerminalConfig session;

    @BeforeAll
    static void start() throws Exception {
        // OrdersDb.start also creates the shared price list, and it does so before any product
        // helper puts a product on that list.
        session = OrdersDb.start();
    }

    /**
     * Creates a new product at the given base price on the shared list; for example,
     * takeOrder(client, "4", "25") orders four units of a new product priced 25.
     */
    static OrderTaking takeOrder(Cliente client, String quantity, String price) throws Exception {
        return takeOrder(client, quantity, OrdersDb.product(price));
    }

    static OrderTaking takeOrder(Cliente client, String quantity, Producto product) throws Exception {
        // The delivery date is set 3,600,000 ms (one hour) after now.
        Date deliver = new Date(System.currentTimeMillis() + 3600000L);
        HashMap<String, Object> fields = new HashMap<>();
        fields.put(OrderTaking.DELIVER_DATE_KEY, deliver);
        fields.put(OrderTaking.EMPLOYEE_TAKE_KEY, session.user);
        fields.put("client", client);
        fields.put("price list", OrdersDb.list);
        OrderTaking order = new OrderTaking(session);
        // The same map is used for start and for complete; the request flag is added only after
        // start, just before complete.
        order.start(fields);
        // The detail carries only the parsed quantity and the product; its two leading arguments
        // are null.
        order.addDetail(new DocumentDetail(null, null, new BigDecimal(quantity), product));
        fields.put(OrderTaking.REQUEST_KEY, false);
        order.complete(fields);
        return order;
    }

    @Test
    void orderIsTakenSuppliedAndPulledIntoASale() throws Exception {
        Cliente client = OrdersDb.client();
        OrderTaking order = takeOrder(client, "4", "25");
        // A completed order is expected to be stored with the status "assortment".
        assertEquals("assortment", order.getOrder().getEstatus());

        // Marks the single line as supplied, which makes allDetailsReady true before the order is
        // moved on.
        order.markComplete(order.getLines().get(0));
        assertTrue(order.allDetailsReady());
        order.markAssortmentAndDate();

        OrderBatch batch = new OrderBatch(client, session.branch);
        assertEquals(1, batch.getRows().size());
        OrderLineGroup row = batch.getRows().get(0);
        // The batch row holds the full ordered quantity of 4.
        assertEquals(0, new BigDecimal("4").compareTo(row.getQuantity()));
        row.fillForward(new BigDecimal("3"));
        // After filling 3 units, the row keeps 1 unit open, while its pending amount is 75, the
        // three filled units at 25 each.
        assertEquals(0, new BigDecimal("1").compareTo(row.getQuantity()));
        assertEquals(0, new BigDecimal("75").compareTo(row.getPendingAmount()));

        order.markOnSale();
        // The order is found again in a new transaction, so the assertions see the stored state
        // and not the in-memory order.
        Pedido stored = TransactionRunner.defaultTemplate.execute(em -> em.find(Pedido.class, order.getId()));
        assertEquals("on sale", stored.getEstatus());
        PedidoDet line = stored.getPedidoDetList().get(0);
        // The line marked complete earlier is stored as supplied.
        assertTrue(line.getSurtido());
    }

    @Test
    void packageWithoutComponentsIsRefused() throws Exception {
        Producto pack = OrdersDb.product("30", Producto.TYPE_PACKAGE);
        // The package product gets no components from the helper, so taking an order for it is
        // expected to fail with ConfigurationException.
        assertThrows(ConfigurationException.class, () -> takeOrder(OrdersDb.client(), "1", pack));
    }

    @Test
    void orderFromTheMobileAppIsImported() throws Exception {
        Cliente client = OrdersDb.client();
        Producto product = OrdersDb.product("30");
        // The mobile record refers to the client, price list and taker only by id.
        PedidoT taken = new PedidoT();
        taken.setClienteId(client.getId());
        taken.setListaDePrecioId(OrdersDb.list.getId());
        taken.setTomaUid(session.user.getId());
        taken.setFechaEntrega(new Date());
        PedidoDetT line = new PedidoDetT();
        line.setProductoId(product.getId());
        line.setCantidad(new BigDecimal("5"));
        line.setObservacion("sin hielo");

        OrderTaking order = new OrderTaking(session);
        order.importOrder(taken, List.of(line));
        Pedido stored = TransactionRunner.defaultTemplate.execute(em -> em.find(Pedido.class, order.getId()));
        assertEquals("assortment", stored.getEstatus());
        assertEquals(client, stored.getClienteId());
        assertEquals(1, stored.getPedidoDetList().size());
        PedidoDet det = stored.getPedidoDetList().get(0);
        assertEquals(0, new BigDecimal("5").compareTo(det.getCantidad()));
        // The imported line carries no price, so the stored unit price of 30 is the product's
        // price on the shared list, which has a zero percentage.
        assertEquals(0, new BigDecimal("30").compareTo(det.getPrecioUnit()));
    }

    @Test
    void dailyChecklistCountsReviewedClients() throws Exception {
        Cliente first = OrdersDb.client();
        Cliente second = OrdersDb.client();
        // The first client is added twice; the count of 2 asserted below shows that the duplicate
        // add creates no second detail.
        TomaPedido today = TransactionRunner.defaultTemplate.execute(em -> {
            TomaPedido t = OrderHandler.findOrCreateOrder(session, em);
            OrderHandler.addOrderDetail(first, t, em);
            OrderHandler.addOrderDetail(second, t, em);
            OrderHandler.addOrderDetail(first, t, em);
            return t;
        });
        TomaPedido reread = TransactionRunner.defaultTemplate.execute(em -> {
            TomaPedido t = em.find(TomaPedido.class, today.getId());
            // The refresh reloads the order from the database, so its detail list holds the rows
            // just stored.
            em.refresh(t);
            return t;
        });
        OrderHandler checklist = new OrderHandler(reread);
        List<TomaPedidoDet> mine = new java.util.ArrayList<>();
        // The checklist can also hold details of clients created by other tests, so only these two
        // clients are counted.
        for (Object o : checklist.getDetails()) {
            TomaPedidoDet d = (TomaPedidoDet) o;
            if (d.getClienteId().equals(first) || d.getClienteId().equals(second)) {
                mine.add(d);
            }
        }
        assertEquals(2, mine.size());
        // Iterates over a copy of the detail list while marking, and marks every detail except the
        // second client's, which leaves exactly one detail unmarked.
        for (Object o : new java.util.ArrayList<Object>(checklist.getDetails())) {
            TomaPedidoDet d = (TomaPedidoDet) o;
            if (!d.getClienteId().equals(second)) {
                checklist.markDetail(d);
            }
        }
        checklist.updateProgress();
        int total = checklist.getDetails().size();
        // The progress is an integer percentage, so integer division applies; with 3 details, (2 ×
        // 100) / 3 gives 66.
        assertEquals(((total - 1) * 100) / total, checklist.getOrder().getPorcTerm());
    }

    @Test
    void ordersSoldInFullAreClosedBySale() throws Exception {
        Cliente client = OrdersDb.client();
        // A service product is used, so the order is for 3 units at 20, 60 in all.
        OrderTaking order = takeOrder(client, "3", OrdersDb.product("20", Producto.TYPE_SERVICE));
        OrderBatch batch = new OrderBatch(client, session.branch);
        batch.allocateAll();
        assertEquals(1, batch.getPayableDetails().size());

        HashMap<String, Object> fields = new HashMap<>();
        fields.put("client", client);
        fields.put("price list", OrdersDb.list);
        SaleOperation sale = new SaleOperation(session);
        sale.start(fields);
        // An empty string from loadFromOrders is expected when the batch loads without a message.
        assertEquals("", sale.loadFromOrders(batch));
        assertEquals(1, sale.getLines().size());
        HashMap<String, Object> save = new HashMap<>();
        save.put("pay condition", "counted");
        // The cash payment of 60 covers the 3 units at 20 in full.
        save.put("new payment", new PaymentBatch("cash", "pue", OrdersDb.cash("60")));
        sale.complete(save);

        Pedido stored = TransactionRunner.defaultTemplate.execute(em -> em.find(Pedido.class, order.getId()));
        assertEquals("on sale", stored.getEstatus());
        // The sold quantity of 3 equals the full ordered quantity, and the order is expected to be
        // "on sale".
        assertEquals(0, new BigDecimal("3").compareTo(stored.getPedidoDetList().get(0).getCantidadVenta()));
    }
}
