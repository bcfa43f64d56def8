/*
 * Tests ProcessPayment against a process order created fresh for each test. newOrder persists an
 * ACTIVE order of 500 with 0 paid, applyNow pays 200 in cash, and each check reloads the order by
 * id to read the stored partial payment. The second test cancels the same payment twice and
 * expects the balance back at 0, not -200, so a repeated cancel must leave the order as it is.
 */
package com.fenvolio.propsbs.apartado;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.fenvolio.propsbs.order2.OrdersDb;
import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.processorder.api.OrderStatus;
import com.fenvolio.propsbs.processorder.domain.ProcessOrder;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A payment on a process order raises its paid amount; cancelling it takes the amount back. */
class ProcessPaymentTest {

    private static TerminalConfig session;

    @BeforeAll
    static void start() throws Exception {
        session = OrdersDb.start();
    }

    /** An active process order of 500 with nothing paid. */
    private static ProcessOrder newOrder() throws Exception {
        // The persisted entity is returned from the transaction so that the tests can reload it by
        // getId().
        return TransactionRunner.defaultTemplate.execute(em -> {
            ProcessOrder o = new ProcessOrder();
            o.setCreate(new Date());
            o.setStatus(OrderStatus.ACTIVE);
            o.setTotal(new BigDecimal("500"));
            o.setPartialPayment(BigDecimal.ZERO);
            o.setClientId(OrdersDb.client());
            o.setBranchId(session.branch);
            o.setCreateBy(session.user);
            em.persist(o);
            return o;
        });
    }

    @Test
    void orderPaymentIsAppliedAndCancelled() throws Exception {
        ProcessOrder order = newOrder();
        // applyNow returns the payments it created; element 0 is cast to Pago and cancelled below.
        List<?> payments = new ProcessPayment(order, OrdersDb.cash("200"), session).applyNow();
        ProcessOrder paid = TransactionRunner.defaultTemplate.execute(em -> em.find(ProcessOrder.class, order.getId()));
        // A payment of 200 on an order of 500 must leave a stored partial payment of 200;
        // compareTo ignores scale such as 200.00.
        assertEquals(0, new BigDecimal("200").compareTo(paid.getPartialPayment()));

        new ProcessPayment(session).cancelPayment("devolucion", (Pago) payments.get(0));
        ProcessOrder reopened = TransactionRunner.defaultTemplate.execute(em -> em.find(ProcessOrder.class, order.getId()));
        assertEquals(0, BigDecimal.ZERO.compareTo(reopened.getPartialPayment()));
        // Cancelling must also leave the order not closed.
        assertFalse(reopened.isClosed());
    }

    @Test
    void cancellingAPaymentTwiceTakesItsAmountBackOnce() throws Exception {
        ProcessOrder order = newOrder();
        List<?> payments = new ProcessPayment(order, OrdersDb.cash("200"), session).applyNow();

        new ProcessPayment(session).cancelPayment("devolucion", (Pago) payments.get(0));
        // Second cancel of the same Pago: the check below would catch a double subtraction, which
        // would leave -200 instead of 0.
        new ProcessPayment(session).cancelPayment("devolucion", (Pago) payments.get(0));
        ProcessOrder reopened = TransactionRunner.defaultTemplate.execute(em -> em.find(ProcessOrder.class, order.getId()));
        assertEquals(0, BigDecimal.ZERO.compareTo(reopened.getPartialPayment()));
    }
}
