package com.fenvolio.propsbs.charges;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsbs.document.PackagedDetail;
import com.fenvolio.propsbs.model.CatalogDb;
import com.fenvolio.propsbs.order2.OrdersDb;
import com.fenvolio.propsbs.payment.PaymentBatch;
import com.fenvolio.propsbs.persist.Cargos;
import com.fenvolio.propsbs.persist.PlanFinanciamientoDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.TomaPedido;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.sale.SaleOperation;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The daily charge run (the start runs it once): the charge days up to today are added, every
 * past pending day is calculated (stamped), and today's visit order exists afterwards; an
 * installment of a credit sale not paid by its day is marked in arrears and charged the company's
 * late interest as a debit note of the client.
 */
class ChargeCalculatorDbTest {

    @BeforeAll
    static void connect() throws Exception {
        CatalogDb.connect();
    }

    @Test
    void pastDaysAreCalculated() throws Exception {
        // A day left pending three days ago (the first-start data holds the day of the first start).
        Cargos late = new Cargos();
        // Three days back at the current time of day, still not calculated.
        TransactionRunner.defaultTemplate.execute(em -> {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_YEAR, -3);
            late.setFechaACalcular(day.getTime());
            late.setCalculado(false);
            em.persist(late);
        });

        // The run calculates this pending day along with any others.
        new ChargeCalculator(CatalogDb.terminal).run();

        Cargos stamped = TransactionRunner.defaultTemplate.execute(em -> em.find(Cargos.class, late.getId()));
        assertNotNull(stamped.getFecha());
        assertTrue(stamped.isCalculado());
        Calendar today = Calendar.getInstance();
        // Midnight today. No day before it may be left without a calculation date.
        Long pending = TransactionRunner.defaultTemplate.execute(em -> (Long) em.createQuery(
                "select count(c) from Cargos c where c.fecha is null and c.fechaACalcular < :d")
                .setParameter("d", startOf(today)).getSingleResult());
        assertEquals(0L, pending);
        // At least one charge day from today onward must have been added.
        Long days = TransactionRunner.defaultTemplate.execute(em -> (Long) em.createQuery(
                "select count(c) from Cargos c where c.fechaACalcular >= :d")
                .setParameter("d", startOf(today)).getSingleResult());
        assertTrue(days >= 1);
        assertNotNull(TomaPedido.findCurrentDay());
    }

    @Test
    void lateInstallmentGetsInterest() throws Exception {
        // A credit sale of 400 with 100 down and three monthly installments of 100.
        TerminalConfig session = OrdersDb.start();
        HashMap<String, Object> fields = new HashMap<>();
        fields.put("client", OrdersDb.client());
        fields.put("price list", OrdersDb.list);
        SaleOperation sale = new SaleOperation(session);
        sale.start(fields);
        sale.addDetail(new PackagedDetail(new BigDecimal("4"), OrdersDb.product("100", Producto.TYPE_SERVICE),
                session.warehouse));
        HashMap<String, Object> save = new HashMap<>();
        save.put("pay condition", "credit");
        save.put("new payment", new PaymentBatch("cash", "pue", OrdersDb.cash("100")));
        save.put("period", "month");
        save.put("financing plan", OrdersDb.catalogPlan(90));
        sale.complete(save);

        // The sale and its down payment were made ten days ago; the first installment fell due
        // three days ago and that day is still to be calculated.
        Calendar sold = Calendar.getInstance();
        sold.add(Calendar.DAY_OF_YEAR, -10);
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_YEAR, -3);
        Date day = startOf(due);
        Integer saleId = sale.getSale().getId();
        PlanFinanciamientoDet first = TransactionRunner.defaultTemplate.execute(em -> {
            // Native update of the sale's payments to ten days back, so the down payment predates
            // the due day.
            em.createNativeQuery("update pago set fecha = ? where id in (select pago_id from venta_pago where venta_id = ?)")
                    .setParameter(1, sold.getTime()).setParameter(2, saleId).executeUpdate();
            // The first installment of the sale's first plan is moved to midnight three days ago.
            // A pending charge day is added for that same date.
            PlanFinanciamientoDet installment = em.find(Venta.class, saleId).getPlanFinanciamientoList().get(0)
                    .getPlanFinanciamientoDetList().get(0);
            installment.setFecha(day);
            Cargos pending = new Cargos();
            pending.setFechaACalcular(day);
            pending.setCalculado(false);
            em.persist(pending);
            return installment;
        });

        BigDecimal rate = CatalogDb.terminal.company.getInteresMoratorio();
        // The company is shared, so its late interest is set to 10 only around the run and put
        // back.
        CatalogDb.terminal.company.setInteresMoratorio(new BigDecimal("10"));
        try {
            new ChargeCalculator(CatalogDb.terminal).run();
        } finally {
            CatalogDb.terminal.company.setInteresMoratorio(rate);
        }

        PlanFinanciamientoDet calculated = TransactionRunner.defaultTemplate.execute(em ->
                em.find(PlanFinanciamientoDet.class, first.getId()));
        assertTrue(calculated.getCalculado());
        // Nothing was paid after the down payment, so the whole installment of 100 is in arrears.
        assertEquals(0, new BigDecimal("100").compareTo(calculated.getAtrasado()));
        // 10% of the 100 in arrears, as a debit note of the client linked to the sale.
        assertEquals(0, new BigDecimal("10").compareTo(calculated.getMoratorio()));
        Long notes = TransactionRunner.defaultTemplate.execute(em -> em.createQuery(
                "select count(v) from VentaClienteNotaCargo v where v.ventaId.id = :s", Long.class)
                .setParameter("s", saleId).getSingleResult());
        // Exactly one debit note: the run must not charge the same installment twice.
        assertEquals(1L, notes);
    }

    /**
     * Works on a clone, so the caller's calendar keeps its time. Returns local midnight of that
     * day.
     */
    private static java.util.Date startOf(Calendar day) {
        Calendar start = (Calendar) day.clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        return start.getTime();
    }
}
