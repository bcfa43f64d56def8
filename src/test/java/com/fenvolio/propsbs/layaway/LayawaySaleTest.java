/*
 * Exercises LayawaySale against the session that OrdersDb.start opens once for the class. Each
 * test builds a layaway through newLayaway and takes payments through ApartadoSeparation.applyNow.
 * It then cancels, settles, invoices or moves the layaway to credit, and re-reads the Apartado,
 * PlanPago, Venta or ClienteNotaCargo rows through TransactionRunner.defaultTemplate to check
 * stored amounts and statuses. Cancelling, settling and closing each run on a LayawaySale rebuilt
 * from an Apartado found by id, not on the in-memory layaway. Amounts are compared with compareTo,
 * so a scale difference such as 50 against 50.00 does not fail a check.
 */
package com.fenvolio.propsbs.layaway;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fenvolio.propsbs.apartado.ApartadoSeparation;
import com.fenvolio.propsbs.document.DocumentDetail;
import com.fenvolio.propsbs.model.ConfigurationException;
import com.fenvolio.propsbs.order2.OrdersDb;
import com.fenvolio.propsbs.persist.Apartado;
import com.fenvolio.propsbs.persist.ClienteNotaCargo;
import com.fenvolio.propsbs.persist.PlanPago;
import com.fenvolio.propsbs.persist.PlanPagoDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.ApartadoDet;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A layaway opened, filled, saved, paid in part and cancelled from the start's session. */
class LayawaySaleTest {

    /**
     * Set once before any test runs and shared by every test and by newLayaway, so all layaways
     * and payments go through the same terminal configuration.
     */
    private static TerminalConfig session;

    @BeforeAll
    static void start() throws Exception {
        session = OrdersDb.start();
    }

    /**
     * Builds a one-line layaway by calling start, addDetail and complete, passing the same field
     * map to start and complete. The tests pair OrdersDb.product("100") with quantity "2" and
     * expect a total of 200.
     */
    static LayawaySale newLayaway(Producto product, String quantity) throws Exception {
                HashMap<String, Object> fields = new HashMap<>();
        fields.put("client", OrdersDb.client());
        fields.put("price list", OrdersDb.list);
        // Expiry thirty days ahead: 30 × 86,400,000 ms = 2,592,000,000. That exceeds the int
        // maximum of 2,147,483,647, so the factors are long literals.
        fields.put("expires", new Date(System.currentTimeMillis() + 30L * 86400000L));
        LayawaySale layaway = new LayawaySale(session);
        layaway.start(fields);
        // The quantity is built from a string so the BigDecimal holds the exact decimal given; the
        // two null arguments are passed as they stand.
        layaway.addDetail(new DocumentDetail(null, null, new BigDecimal(quantity), product));
        layaway.complete(fields);
        return layaway;
    }

    @Test
    void layawayIsSavedPaidAndCancelled() throws Exception {
        LayawaySale layaway = newLayaway(OrdersDb.product("100"), "2");
        assertEquals("in force", layaway.getLayaway().getEstatus());
        // The total is 2 pieces × 100 = 200.
        assertEquals(0, new BigDecimal("200").compareTo(layaway.getLayaway().getTotal()));

        // Takes 50 against the layaway; applyNow stores it, so the Apartado found by id shows an
        // abono of 50.
        new ApartadoSeparation(layaway.getLayaway(), OrdersDb.cash("50"), session).applyNow();
        // Read in a new unit of work so the check sees the stored row, not the object the layaway
        // holds.
        Apartado paid = TransactionRunner.defaultTemplate.execute(em -> em.find(Apartado.class, layaway.getId()));
        assertEquals(0, new BigDecimal("50").compareTo(paid.getAbono()));

        // The cancel map carries only the observation text; cancel must leave the status
        // "canceled" and a cancellation date, both checked on a fresh read.
        HashMap<String, Object> cancel = new HashMap<>();
        cancel.put("observation", "cliente desiste");
        // The layaway screen reopens the paid layaway from the database.
        new LayawaySale(paid, session).cancel(cancel);
        Apartado canceled = TransactionRunner.defaultTemplate.execute(em -> em.find(Apartado.class, layaway.getId()));
        assertEquals("canceled", canceled.getEstatus());
        assertNotNull(canceled.getFechaCancelacion());
    }

    @Test
    void cancellingTakesThePaymentsOffTheLayaway() throws Exception {
        // One piece at 100 with 40 paid.
        LayawaySale layaway = newLayaway(OrdersDb.product("100"), "1");
        new ApartadoSeparation(layaway.getLayaway(), OrdersDb.cash("40"), session).applyNow();
        Apartado paid = TransactionRunner.defaultTemplate.execute(em -> em.find(Apartado.class, layaway.getId()));

        HashMap<String, Object> cancel = new HashMap<>();
        cancel.put("observation", "cliente desiste");
        new LayawaySale(paid, session).cancel(cancel);
        Apartado canceled = TransactionRunner.defaultTemplate.execute(em -> em.find(Apartado.class, layaway.getId()));
        // After cancelling, the stored abono is back to zero, so cancel takes the 40 off the
        // layaway and does not only change its status.
        assertEquals(0, BigDecimal.ZERO.compareTo(canceled.getAbono()));
    }

    @Test
    void packageWithoutComponentsIsRefused() throws Exception {
        HashMap<String, Object> fields = new HashMap<>();
        fields.put("client", OrdersDb.client());
        fields.put("price list", OrdersDb.list);
        // start is called first, as in newLayaway, so the refusal comes from addDetail itself.
        LayawaySale layaway = new LayawaySale(session);
        layaway.start(fields);
        // The package product is refused at addDetail with ConfigurationException, before complete
        // is ever reached.
        assertThrows(ConfigurationException.class, () -> layaway.addDetail(
                new DocumentDetail(null, null, BigDecimal.ONE, OrdersDb.product("30", Producto.TYPE_PACKAGE))));
    }

    @Test
    void planInstallmentsFollowThePayments() throws Exception {
        // Total 3 × 100 = 300; with 60 down, 240 remains.
        LayawaySale layaway = newLayaway(OrdersDb.product("100"), "3");
        PlanPago plan = layaway.createPaymentPlan(new BigDecimal("60"), "month", OrdersDb.catalogPlan(90));
        // The catalog plan splits the remaining 240 into 3 installments of 80 each, the abono
        // checked two lines below.
        assertEquals(3, plan.getPlanPagoDetList().size());
        assertEquals(0, new BigDecimal("60").compareTo(plan.getEnganche()));
        assertEquals(0, new BigDecimal("80").compareTo(plan.getAbono()));

        // 140 covers the 60 down payment plus the 80 of the first installment.
        new ApartadoSeparation(layaway.getLayaway(), OrdersDb.cash("140"), session).applyNow();
        PlanPago paid = TransactionRunner.defaultTemplate.execute(em -> em.find(PlanPago.class, plan.getId()));
        PlanPagoDet first = paid.getPlanPagoDetList().get(0);
        PlanPagoDet second = paid.getPlanPagoDetList().get(1);
        // The first installment shows 80 paid and the second nothing, so payments fill the
        // installments in order.
        assertEquals(0, new BigDecimal("80").compareTo(first.getAbonado()));
        assertEquals(0, BigDecimal.ZERO.compareTo(second.getAbonado()));
    }

    @Test
    void aPaymentLowersTheOverdueAmountByItsOwnAmount() throws Exception {
        // Same plan as above: 60 down and installments of 80, so 100 paid puts 40 on the first
        // installment.
        LayawaySale layaway = newLayaway(OrdersDb.product("100"), "3");
        PlanPago plan = layaway.createPaymentPlan(new BigDecimal("60"), "month", OrdersDb.catalogPlan(90));
        new ApartadoSeparation(layaway.getLayaway(), OrdersDb.cash("100"), session).applyNow();
        // As the daily charge run leaves it: 40 of the first installment of 80 is overdue.
        TransactionRunner.defaultTemplate.execute(em -> {
            // Changed on the entity found in this unit of work, without going through the layaway
            // classes.
            em.find(PlanPago.class, plan.getId()).setAbonoAtrasado(new BigDecimal("40"));
        });

        Apartado paid = TransactionRunner.defaultTemplate.execute(em -> em.find(Apartado.class, layaway.getId()));
        // A payment of 10 on a fresh read of the layaway must take the overdue amount from 40 to
        // 40 − 10 = 30.
        new ApartadoSeparation(paid, OrdersDb.cash("10"), session).applyNow();
        PlanPago after = TransactionRunner.defaultTemplate.execute(em -> em.find(PlanPago.class, plan.getId()));
        assertEquals(0, new BigDecimal("30").compareTo(after.getAbonoAtrasado()));
    }

    @Test
    void settlingReversesThePaymentsIntoAPaidDebitNote() throws Exception {
        // One piece at 100 with 60 paid before settling.
        LayawaySale layaway = newLayaway(OrdersDb.product("100"), "1");
        new ApartadoSeparation(layaway.getLayaway(), OrdersDb.cash("60"), session).applyNow();
        Apartado paid = TransactionRunner.defaultTemplate.execute(em -> em.find(Apartado.class, layaway.getId()));

        // settle gets only a text; the layaway must end "finalized", with its payments moved to a
        // debit note.
        new LayawaySale(paid, session).settle("liquidacion");
        Apartado settled = TransactionRunner.defaultTemplate.execute(em -> em.find(Apartado.class, layaway.getId()));
        assertEquals("finalized", settled.getEstatus());
        // getSingleResult needs exactly one debit note for this client; none or a second would
        // make the query throw.
        ClienteNotaCargo note = TransactionRunner.defaultTemplate.execute(em -> em.createQuery(
                "SELECT n FROM ClienteNotaCargo n WHERE n.clienteId = :c", ClienteNotaCargo.class)
                .setParameter("c", settled.getClienteId()).getSingleResult());
        // The note's amount is the 60 paid, and it carries one payment of its own.
        assertEquals(0, new BigDecimal("60").compareTo(note.getImporte()));
        assertEquals(1, note.getClienteNotaCargoPagoList().size());
    }

    @Test
    void paidUpLayawayBecomesASale() throws Exception {
        // Two of a service product at 80 give a total of 160; 100 is paid before closing.
        LayawaySale layaway = newLayaway(OrdersDb.product("80", Producto.TYPE_SERVICE), "2");
        new ApartadoSeparation(layaway.getLayaway(), OrdersDb.cash("100"), session).applyNow();
        Apartado paid = TransactionRunner.defaultTemplate.execute(em -> em.find(Apartado.class, layaway.getId()));

        LayawaySale closing = new LayawaySale(paid, session);
        List<ApartadoDet> lines = paid.getApartadoDetList();
        // The lines passed are the stored layaway's own details, so all of them are invoiced. The
        // further 60 brings the abono to 100 + 60 = 160, the full total, hence status "settled".
        closing.invoiceAndSettle(false, null, lines, OrdersDb.cash("60"));
        Apartado settled = TransactionRunner.defaultTemplate.execute(em -> em.find(Apartado.class, layaway.getId()));
        assertEquals("settled", settled.getEstatus());
        assertEquals(0, new BigDecimal("160").compareTo(settled.getAbono()));
        // The sale is found by the id that closing now holds, with condition "separate" and the
        // same 160 total.
        Venta sale = TransactionRunner.defaultTemplate.execute(em -> em.find(Venta.class, closing.getSale().getId()));
        assertEquals("separate", sale.getCondicion());
        assertEquals(0, new BigDecimal("160").compareTo(sale.getTotal()));
    }

    @Test
    void layawayMovedToCreditCarriesItsPayments() throws Exception {
        // Four of a service at 50 give a total of 200; 70 is paid before the move.
        LayawaySale layaway = newLayaway(OrdersDb.product("50", Producto.TYPE_SERVICE), "4");
        new ApartadoSeparation(layaway.getLayaway(), OrdersDb.cash("70"), session).applyNow();
        Apartado paid = TransactionRunner.defaultTemplate.execute(em -> em.find(Apartado.class, layaway.getId()));

        LayawaySale closing = new LayawaySale(paid, session);
        // moveToCredit gets a text and the stored details, and leaves the layaway "to credit".
        closing.moveToCredit("a credito", paid.getApartadoDetList());
        Apartado moved = TransactionRunner.defaultTemplate.execute(em -> em.find(Apartado.class, layaway.getId()));
        assertEquals("to credit", moved.getEstatus());
        Venta sale = TransactionRunner.defaultTemplate.execute(em -> em.find(Venta.class, closing.getSale().getId()));
        assertEquals("credit", sale.getCondicion());
        assertEquals(0, new BigDecimal("200").compareTo(sale.getTotal()));
        // The credit sale keeps the full 200 total and already counts the 70 paid, leaving 130
        // owed.
        assertEquals(0, new BigDecimal("70").compareTo(sale.getAbono()));
    }
}
