/*
 * Exercises the restaurant services on the order tests' database: floor areas and tables, waiters
 * found by PIN, table orders and the bills cut from them. Each test builds its own table, waiter
 * and order, so tests do not share bills. A bill passes from draft to printed to paid; every state
 * change takes the bill's current version and returns the next one, which the following call must
 * use. Refusals are checked by the RestaurantErrorCode carried by RestaurantException, and one
 * test watches for the change event through RestaurantServiceFactory.
 */
package com.fenvolio.propsbs.restaurant.billing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsbs.document.DocumentDetail;
import com.fenvolio.propsbs.order2.OrderTaking;
import com.fenvolio.propsbs.order2.OrdersDb;
import com.fenvolio.propsbs.payment.PaymentForm;
import com.fenvolio.propsbs.persist.Pedido;
import com.fenvolio.propsbs.persist.PedidoDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.restaurant.domain.BillStatus;
import com.fenvolio.propsbs.restaurant.domain.RestaurantOrderType;
import com.fenvolio.propsbs.restaurant.domain.RestaurantWaiter;
import com.fenvolio.propsbs.restaurant.service.RestaurantErrorCode;
import com.fenvolio.propsbs.restaurant.service.RestaurantException;
import com.fenvolio.propsbs.restaurant.service.dto.WaiterDto;
import com.fenvolio.propsbs.restaurant.service.Transaction;
import com.fenvolio.propsbs.restaurant.service.dto.AreaDto;
import com.fenvolio.propsbs.restaurant.service.dto.BillDto;
import com.fenvolio.propsbs.restaurant.service.dto.BillLineRequest;
import com.fenvolio.propsbs.restaurant.service.dto.PaymentDto;
import com.fenvolio.propsbs.restaurant.service.dto.TableDto;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The restaurant: a floor area with a table, a waiter with PIN, an order at the table, its bill
 * printed and paid (a cash sale), and the branch's change listener told about it.
 */
class RestaurantTest {

    /**
     * Session, branch and user are read once before the tests and shared by all of them.
     */
    private static TerminalConfig session;
    private static int branchId;
    private static int userId;

    @BeforeAll
    static void start() throws Exception {
        session = OrdersDb.start();
        branchId = session.branch.getId();
        userId = session.user.getId();
    }

    /**
     * Creates a fresh area and one table in it with unique names, so each test gets a table with
     * no orders.
     */
    static TableDto newTable() throws Exception {
        AreaTableService floor = new AreaTableService();
        AreaDto area = floor.createArea(userId, branchId, new AreaDto(null, 0, branchId, OrdersDb.unique("Salon "), 800, 600, 1, false));
        return floor.createTable(userId, area.getId(), new TableDto(null, 0, area.getId(), OrdersDb.unique("M"), 10, 10, 80, 80, "#000000", true));
    }

    /** An order of two dishes at 85 taken at the table by the waiter. */
    static Pedido tableOrder(TableDto table, RestaurantWaiter waiter) throws Exception {
        // The order is started with its delivery date, taker, client and price list.
        HashMap<String, Object> fields = new HashMap<>();
        fields.put(OrderTaking.DELIVER_DATE_KEY, new Date());
        fields.put(OrderTaking.EMPLOYEE_TAKE_KEY, session.user);
        fields.put("client", OrdersDb.client());
        fields.put("price list", OrdersDb.list);
        OrderTaking order = new OrderTaking(session);
        order.start(fields);
        // Two service units at 85, so the whole order is worth 170.
        order.addDetail(new DocumentDetail(null, null, new BigDecimal("2"), OrdersDb.product("85", Producto.TYPE_SERVICE)));
        // Table, waiter and request flag are set after the line is added and before complete reads
        // them.
        fields.put(OrderTaking.TABLE_KEY, table.getId());
        fields.put(OrderTaking.WAITER_KEY, waiter.getId());
        fields.put(OrderTaking.REQUEST_KEY, false);
        order.complete(fields);
        return order.getOrder();
    }

    @Test
    void tableBillIsPrintedAndPaid() throws Exception {
        // A PIN of up to eight digits that changes per run, so two runs do not reuse one.
        String pin = Long.toString(System.nanoTime() % 100000000L);
        RestaurantWaiter waiter = WaiterService.saveWaiter(OrdersDb.unique("Mesero "), true, true, branchId, null, pin);
        WaiterService waiters = new WaiterService();
        assertEquals(waiter.getId(), waiters.findWaiterByCode(branchId, pin).getId());
        // Appending a digit gives a PIN no waiter has, so the lookup returns null.
        assertNull(waiters.findWaiterByCode(branchId, pin + "9"));

        TableDto table = newTable();
        Pedido order = tableOrder(table, waiter);
        assertEquals("restaurant open", order.getEstatus());
        PedidoDet line = order.getPedidoDetList().get(0);

        // Counted down by the first change event the watcher receives.
        CountDownLatch changed = new CountDownLatch(1);
        // The watcher is closed when the block ends.
        try (Transaction watch = RestaurantServiceFactory.create(branchId, event -> changed.countDown())) {
            BillServiceImpl bills = new BillServiceImpl();
            // Bills both units of the order's one line: 2 × 85 = 170.
            BillDto bill = bills.createBill(userId, table.getId(), waiter.getId(),
                    List.of(new BillLineRequest(line.getId().longValue(), new BigDecimal("2"), null)));
            assertEquals(BillStatus.DRAFT, bill.getStatus());
            assertEquals(0, new BigDecimal("170").compareTo(bill.getTotal()));

            // Printing takes the current version and returns a new one, used next for payment.
            bill = bills.printBill(bill.getId(), bill.getVersion());
            assertEquals(BillStatus.PRINTED, bill.getStatus());
            // 200 tendered with 30 change covers exactly the 170 total.
            bill = bills.payBill(bill.getId(), bill.getVersion(),
                    List.of(new PaymentDto(PaymentForm.CASH, new BigDecimal("200"), new BigDecimal("30"))));
            assertEquals(BillStatus.PAID, bill.getStatus());
            assertNotNull(bill.getSaleId());
            Long saleId = bill.getSaleId();
            Venta sale = TransactionRunner.defaultTemplate.execute(em -> em.find(Venta.class, saleId.intValue()));
            assertEquals(0, new BigDecimal("170").compareTo(sale.getTotal()));
            // Fully paid, the order is "on sale": the table has no open bill left.
            assertTrue(bills.listBillsByTable(table.getId()).isEmpty());
            assertEquals(1, bills.listBillsByOrder(order.getId()).size());

            // Waits up to 15 seconds for the change event.
            assertTrue(changed.await(15, TimeUnit.SECONDS));
        }
    }

    /**
     * Runs the call, requires a RestaurantException and returns its code for comparison.
     */
    static RestaurantErrorCode refusal(org.junit.jupiter.api.function.Executable call) {
        return assertThrows(RestaurantException.class, call).getErrorCode();
    }

    @Test
    void billRulesRefuseWhatCannotBeBilledOrPaid() throws Exception {
        // This waiter has no PIN.
        RestaurantWaiter waiter = WaiterService.saveWaiter(OrdersDb.unique("Mesero "), false, true, branchId, null, null);
        TableDto table = newTable();
        Pedido order = tableOrder(table, waiter);
        long lineId = order.getPedidoDetList().get(0).getId().longValue();
        BillServiceImpl bills = new BillServiceImpl();

        // Three units asked for from a two-unit line are refused.
        assertEquals(RestaurantErrorCode.BILL_QUANTITY_UNAVAILABLE, refusal(() -> bills.createBill(userId, table.getId(),
                waiter.getId(), List.of(new BillLineRequest(lineId, new BigDecimal("3"), null)))));
        // A new table has no open order, so billing it is refused even for a valid line.
        assertEquals(RestaurantErrorCode.TABLE_NO_OPEN_ORDER, refusal(() -> bills.createBill(userId, newTable().getId(),
                waiter.getId(), List.of(new BillLineRequest(lineId, BigDecimal.ONE, null)))));

        BillDto one = bills.createBill(userId, table.getId(), waiter.getId(), List.of(new BillLineRequest(lineId, BigDecimal.ONE, null)));
        // The other unit can still be billed, but not a third one.
        BillDto other = bills.createBill(userId, table.getId(), waiter.getId(), List.of(new BillLineRequest(lineId, BigDecimal.ONE, null)));
        assertEquals(RestaurantErrorCode.BILL_QUANTITY_UNAVAILABLE, refusal(() -> bills.createBill(userId, table.getId(),
                waiter.getId(), List.of(new BillLineRequest(lineId, BigDecimal.ONE, null)))));

        BillDto printed = bills.printBill(one.getId(), one.getVersion());
        // The version from before printing is stale, so the call is refused as modified.
        assertEquals(RestaurantErrorCode.BILL_MODIFIED, refusal(() -> bills.printBill(one.getId(), one.getVersion())));
        // Only drafts may be printed; printing again is refused.
        assertEquals(RestaurantErrorCode.BILL_ONLY_DRAFT_PRINT, refusal(() -> bills.printBill(printed.getId(), printed.getVersion())));
        // 80 against an 85 bill is refused because the payments do not match the total.
        assertEquals(RestaurantErrorCode.PAYMENT_TOTAL_MISMATCH, refusal(() -> bills.payBill(printed.getId(), printed.getVersion(),
                List.of(new PaymentDto(PaymentForm.CASH, new BigDecimal("80"), BigDecimal.ZERO)))));

        BillDto paid = bills.payBill(printed.getId(), printed.getVersion(),
                List.of(new PaymentDto(PaymentForm.CASH, new BigDecimal("85"), BigDecimal.ZERO)));
        // A paid bill cannot be cancelled.
        assertEquals(RestaurantErrorCode.BILL_PAID_CANCEL, refusal(() -> bills.cancelBill(paid.getId(), paid.getVersion())));
        // One unit is still unpaid: the order stays open at its table.
        assertEquals(2, bills.listBillsByTable(table.getId()).size());
        // The other unit's draft bill can still be cancelled.
        assertEquals(BillStatus.CANCELED, bills.cancelBill(other.getId(), other.getVersion()).getStatus());
    }

    @Test
    void editedAreaAndTableAreDeletedWithTheVersionsReturned() throws Exception {
        AreaTableService floor = new AreaTableService();
        AreaDto area = floor.createArea(userId, branchId, new AreaDto(null, 0, branchId, OrdersDb.unique("Salon "), 800, 600, 1, false));
        TableDto table = floor.createTable(userId, area.getId(), new TableDto(null, 0, area.getId(), OrdersDb.unique("M"), 10, 10, 80, 80, "#000000", true));
        // Moving the table returns a new version, and removal needs that version, not the
        // original.
        TableDto moved = floor.updateTable(userId, new TableDto(table.getId(), table.getVersion(), area.getId(), table.getName(), 50, 50, 80, 80, "#000000", true));
        floor.removeTable(moved.getId(), moved.getVersion());
        AreaDto renamed = floor.updateArea(userId, new AreaDto(area.getId(), area.getVersion(), branchId, OrdersDb.unique("Terraza "), 800, 600, 1, false));
        floor.removeArea(renamed.getId(), renamed.getVersion());
    }

    @Test
    void branchCashierIsTheWaiterWithoutPin() throws Exception {
        WaiterService waiters = new WaiterService();
        // The branch's cashier waiter is found by branch alone.
        WaiterDto cashier = waiters.findCashierWaiter(branchId);
        assertTrue(cashier.isCaptureCashier());
        // A second lookup returns the same waiter.
        assertEquals(cashier.getId(), waiters.findCashierWaiter(branchId).getId());
    }

    @Test
    void takeoutBillTakesWhatIsPendingOnce() throws Exception {
        RestaurantWaiter waiter = WaiterService.saveWaiter(OrdersDb.unique("Mesero "), false, true, branchId, null, null);
        Pedido order = tableOrder(newTable(), waiter);
        BillServiceImpl bills = new BillServiceImpl();
        // A table order is not take-out, so a take-out bill is refused.
        assertEquals(RestaurantErrorCode.ORDER_NOT_EDITABLE, refusal(() -> bills.createTakeoutBill(userId, order.getId())));

        // The order screen (not part of this program) marks an order as take-out.
        TransactionRunner.defaultTemplate.execute(em -> {
            // Set directly on the stored order in its own transaction.
            em.find(Pedido.class, order.getId()).setRestaurantOrderType(RestaurantOrderType.TAKEOUT);
        });
        BillDto bill = bills.createTakeoutBill(userId, order.getId());
        assertEquals(BillStatus.DRAFT, bill.getStatus());
        // The take-out bill covers both pending units: 2 × 85 = 170.
        assertEquals(0, new BigDecimal("170").compareTo(bill.getTotal()));
        // Asking again returns the same draft bill instead of a second one.
        assertEquals(bill.getId(), bills.createTakeoutBill(userId, order.getId()).getId());
    }

    @Test
    void takeoutBillAfterAPaidBillTakesTheRest() throws Exception {
        RestaurantWaiter waiter = WaiterService.saveWaiter(OrdersDb.unique("Mesero "), false, true, branchId, null, null);
        TableDto table = newTable();
        Pedido order = tableOrder(table, waiter);
        BillServiceImpl bills = new BillServiceImpl();
        // One of the two units is billed and paid before the order becomes take-out.
        BillDto one = bills.createBill(userId, table.getId(), waiter.getId(),
                List.of(new BillLineRequest(order.getPedidoDetList().get(0).getId().longValue(), BigDecimal.ONE, null)));
        BillDto paid = bills.payBill(one.getId(), one.getVersion(),
                List.of(new PaymentDto(PaymentForm.CASH, new BigDecimal("85"), BigDecimal.ZERO)));
        TransactionRunner.defaultTemplate.execute(em -> {
            em.find(Pedido.class, order.getId()).setRestaurantOrderType(RestaurantOrderType.TAKEOUT);
        });

        // Only the unpaid unit is left, so the new bill is 85 and is a different bill from the
        // paid one.
        BillDto rest = bills.createTakeoutBill(userId, order.getId());
        assertNotEquals(paid.getId(), rest.getId());
        assertEquals(BillStatus.DRAFT, rest.getStatus());
        assertEquals(0, new BigDecimal("85").compareTo(rest.getTotal()));
    }

    @Test
    void branchCashierIsActive() throws Exception {
        // The cashier found for the branch must be active.
        assertTrue(new WaiterService().findCashierWaiter(branchId).isActive());
    }
}
