/*
 * Checks the expense service against the catalog database through three flows. The first covers
 * general expenses in each status and the branch's day report. The second covers a pending expense
 * that is cancelled before it reaches the cash book. The third covers a purchase-order expense
 * that is posted and then reversed. Results are verified by reading CajaDet rows with JPQL,
 * matched by expense id and by a concept made unique with the run suffix. The report assertions in
 * the first test need the branch's active expenses to be exactly the two made there.
 */
package com.fenvolio.propsbs.expenses;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.fenvolio.propsbs.model.CatalogDb;
import com.fenvolio.propsbs.payment.PaymentForm;
import com.fenvolio.propsbs.persist.CajaDet;
import com.fenvolio.propsbs.persist.FormaDePago;
import com.fenvolio.propsbs.persist.GastoGeneral;
import com.fenvolio.propsbs.persist.GastoPedidoDeCompra;
import com.fenvolio.propsbs.persist.GastoTipo;
import com.fenvolio.propsbs.purchase.PurchaseOrderHandler;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * General expenses: a type, a paid expense with its cash-book entry, a pending one authorized
 * later, a cancelled one, and the day report of the branch; an expense of a purchase order is
 * posted to the cash book and taken back when cancelled.
 */
class ExpenseServiceDbTest {

    @BeforeAll
    static void connect() throws Exception {
        CatalogDb.connect();
    }

    @Test
    void expensesAndTheirReport() throws Exception {
        GastoTipo type = ExpenseService.saveExpenseType("Luz " + CatalogDb.suffix, true, null);
        assertNotNull(type.getId());
        FormaDePago cash = FormaDePago.findByPaymentMethod(PaymentForm.CASH);

        String concept = "recibo " + CatalogDb.suffix;
        GastoGeneral paid = ExpenseService.createGeneralExpense(new BigDecimal("100.00"), cash, concept,
                "A1", type, CatalogDb.user, CatalogDb.branch);
        assertEquals("active", paid.getEstatus());
        // The paid expense's cash entry is found by its transaction id and concept. Its amount is
        // negative because money leaves the cash book: 100.00 paid gives -100.00.
        List<CajaDet> entries = TransactionRunner.defaultTemplate.execute(em ->
                em.createQuery("select c from CajaDet c where c.transaccionId = :t and c.descripcion = :d",
                        CajaDet.class).setParameter("t", paid.getId()).setParameter("d", concept).getResultList());
        assertEquals(1, entries.size());
        assertEquals(0, new BigDecimal("-100.00").compareTo(entries.get(0).getImporte()));

        GastoGeneral pending = ExpenseService.createPendingExpense(new BigDecimal("50.00"), cash, "papeleria",
                "A2", type, CatalogDb.user, CatalogDb.branch);
        assertEquals("authorize", pending.getEstatus());
        // Reactivating moves the pending expense from authorize to active. That is why its 50.00
        // counts in the report below.
        assertEquals("active", ExpenseService.reactivateExpense(CatalogDb.user, pending).getEstatus());

        GastoGeneral cancelled = ExpenseService.createGeneralExpense(new BigDecimal("7.00"), cash, "error",
                "A3", type, CatalogDb.user, CatalogDb.branch);
        // Cancelling changes the passed object itself. The status and cancel date below are read
        // from it, not reloaded.
        ExpenseService.cancelGeneralExpense(cancelled, CatalogDb.user);
        assertEquals("canceled", cancelled.getEstatus());
        assertNotNull(cancelled.getFechaCancelacion());

        // The filter is raw SQL appended to the report query and keeps only active rows of this
        // branch. One day with a total of 150.00 is expected: the paid 100.00 plus the reactivated
        // 50.00. The cancelled 7.00 is left out.
        List<ExpenseReport> days = ExpenseReport.loadByPeriod(true,
                " where A.sucursal_id = " + CatalogDb.branch.getId() + " and A.estatus = 'active' ");
        assertEquals(1, days.size());
        assertEquals(0, new BigDecimal("150.00").compareTo(days.get(0).getTotal()));
    }

    @Test
    void aPendingExpenseCancelledPutsNoMoneyInTheCashBook() throws Exception {
        GastoTipo type = ExpenseService.saveExpenseType("Agua " + CatalogDb.suffix, true, null);
        String concept = "pendiente " + CatalogDb.suffix;
        GastoGeneral pending = ExpenseService.createPendingExpense(new BigDecimal("40.00"),
                FormaDePago.findByPaymentMethod(PaymentForm.CASH), concept, "A4", type, CatalogDb.user, CatalogDb.branch);
        ExpenseService.cancelGeneralExpense(pending, CatalogDb.user);
        // Counting by the unique concept shows that creating and then cancelling a pending expense
        // wrote no cash entry at all.
        assertEquals(0L, (long) TransactionRunner.defaultTemplate.execute(em -> em.createQuery(
                "select count(c) from CajaDet c where c.descripcion = :d", Long.class)
                .setParameter("d", concept).getSingleResult()));
    }

    @Test
    void purchaseOrderExpenseAndItsCancellation() throws Exception {
        PurchaseOrderHandler order = new PurchaseOrderHandler(CatalogDb.terminal);
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "manual");
        params.put("description", "fletes");
        // The order is started as manual with a description, so getOrder returns an order the
        // expense can be attached to.
        order.start(params);
        FormaDePago cash = FormaDePago.findByPaymentMethod(PaymentForm.CASH);

        ExpenseService.registerPurchaseOrderExpense(new BigDecimal("80.00"), cash, "flete " + CatalogDb.suffix,
                order.getOrder(), CatalogDb.user, CatalogDb.branch);
        // getSingleResult expects exactly one expense row for this order; finding none or two
        // would throw.
        GastoPedidoDeCompra expense = TransactionRunner.defaultTemplate.execute(em -> em.createQuery(
                "select g from GastoPedidoDeCompra g where g.pedidoDeCompraId = :o", GastoPedidoDeCompra.class)
                .setParameter("o", order.getOrder()).getSingleResult());
        assertEquals("active", expense.getEstatus());

        ExpenseService.cancelPurchaseOrderExpense(expense, CatalogDb.user);
        assertEquals("canceled", TransactionRunner.defaultTemplate.execute(em ->
                em.find(GastoPedidoDeCompra.class, expense.getId())).getEstatus());
        // The cash book has the money out and back in.
        assertEquals(2L, (long) TransactionRunner.defaultTemplate.execute(em -> em.createQuery(
                "select count(c) from CajaDet c where c.descripcion = :d", Long.class)
                .setParameter("d", "flete " + CatalogDb.suffix).getSingleResult()));
        // The entries for this expense and concept are summed. The amount that went out and the
        // amount that came back cancel each other, so the sum is zero.
        BigDecimal net = TransactionRunner.defaultTemplate.execute(em -> em.createQuery(
                "select sum(c.importe) from CajaDet c where c.transaccionId = :t and c.descripcion = :d", BigDecimal.class)
                .setParameter("t", expense.getId()).setParameter("d", "flete " + CatalogDb.suffix).getSingleResult());
        assertEquals(0, BigDecimal.ZERO.compareTo(net));
    }
}
