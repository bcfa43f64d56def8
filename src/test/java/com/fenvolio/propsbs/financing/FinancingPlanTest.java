/*
 * Saves a credit sale through the order test setup and checks the financing plan built from it.
 * creditSale is the shared path: it starts a sale for a client and price list and adds four units
 * of a service product priced 100. It then completes the sale as credit, with a cash payment of
 * 100, a monthly period and a 90-day catalog plan. One test reads the stored plan and its
 * installments. The other settles the installments and reads their paid totals with native SQL.
 */
package com.fenvolio.propsbs.financing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fenvolio.propsbs.document.PackagedDetail;
import com.fenvolio.propsbs.order2.OrdersDb;
import com.fenvolio.propsbs.payment.PaymentBatch;
import com.fenvolio.propsbs.persist.PlanFinanciamiento;
import com.fenvolio.propsbs.persist.PlanFinanciamientoDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.sale.SaleOperation;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A credit sale saved with a 90-day monthly financing plan: the down payment paid at the sale
 * is the plan's down payment and the rest is split into three installments.
 */
class FinancingPlanTest {

    /**
     * Session returned by OrdersDb.start. Both tests use it for the sale's terminal and warehouse.
     */
    private static TerminalConfig session;

    @BeforeAll
    static void start() throws Exception {
        session = OrdersDb.start();
    }

    /** A credit sale of 4 × 100 with 100 paid down and a 90-day monthly plan. */
    private static SaleOperation creditSale() throws Exception {
        HashMap<String, Object> fields = new HashMap<>();
        fields.put("client", OrdersDb.client());
        fields.put("price list", OrdersDb.list);
        SaleOperation sale = new SaleOperation(session);
        sale.start(fields);
        // 4 × 100 gives the 400 that the plan's amount is checked against.
        sale.addDetail(new PackagedDetail(new BigDecimal("4"), OrdersDb.product("100", Producto.TYPE_SERVICE), session.warehouse));

        HashMap<String, Object> save = new HashMap<>();
        save.put("pay condition", "credit");
        // This payment of 100 becomes the plan's down payment, which leaves 300 to finance.
        save.put("new payment", new PaymentBatch("cash", "pue", OrdersDb.cash("100")));
        save.put("period", "month");
        save.put("financing plan", OrdersDb.catalogPlan(90));
        sale.complete(save);
        return sale;
    }

    @Test
    void creditSaleGetsItsInstallments() throws Exception {
        SaleOperation sale = creditSale();

        Venta stored = TransactionRunner.defaultTemplate.execute(em -> em.find(Venta.class, sale.getSale().getId()));
        assertEquals(1, stored.getPlanFinanciamientoList().size());
        PlanFinanciamiento plan = stored.getPlanFinanciamientoList().get(0);
        assertEquals(0, new BigDecimal("400").compareTo(plan.getImporte()));
        assertEquals(0, new BigDecimal("100").compareTo(plan.getEnganche()));
        // A 90-day plan with a monthly period gives three installments. 300 split three ways is
        // 100 each, and the installments sum back to 300.
        assertEquals(3, plan.getPlanFinanciamientoDetList().size());
        BigDecimal sum = BigDecimal.ZERO;
        for (PlanFinanciamientoDet d : plan.getPlanFinanciamientoDetList()) {
            assertEquals(0, new BigDecimal("100").compareTo(d.getAbono()));
            sum = sum.add(d.getAbono());
        }
        assertEquals(0, new BigDecimal("300").compareTo(sum));
        // The sale's due date must equal the plan's end date.
        assertEquals(plan.getFechaFin(), stored.getFechaVence());
    }

    @Test
    void settledInstallmentsShowTheWholeFinancedAmountPaid() throws Exception {
        SaleOperation sale = creditSale();
        // The plan is fetched inside a transaction so that its id and financed amount can be used
        // by the steps below.
        PlanFinanciamiento plan = TransactionRunner.defaultTemplate.execute(em ->
                em.find(Venta.class, sale.getSale().getId()).getPlanFinanciamientoList().get(0));

        TransactionRunner.defaultTemplate.execute(em -> {
            // Settling runs in its own execute call. The native query afterwards reads the stored
            // rows, not the plan entity.
            new FinancingPlanBuilder(plan).settleUncalculatedInstallments(em);
        });
        List<?> paid = TransactionRunner.defaultTemplate.execute(em -> em.createNativeQuery(
                "select abonado from plan_financiamiento_det where plan_financiamiento_id = ?")
                .setParameter(1, plan.getId()).getResultList());
        assertEquals(3, paid.size());
        for (Object abonado : paid) {
            // abonado is the paid total so far (ChargeCalculator), so with no capital left it is all 300 financed
            assertEquals(0, plan.getMontoFinanciado().compareTo((BigDecimal) abonado));
        }
    }
}
