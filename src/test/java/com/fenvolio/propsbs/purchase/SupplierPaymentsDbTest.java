/*
 * Each test sets up its own supplier with SupplierSaver, or its own purchase with
 * PurchaseFlowDbTest.receivePurchase, and runs one supplier payment path through the purchase2
 * classes. applyNow returns the created movements, and the first element is cast to PagoProveedor.
 * That payment's folio and type then find the matching CajaDet entry. Purchases are reread with
 * Compra.findById or queries, so the asserts see stored values.
 */
package com.fenvolio.propsbs.purchase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsbs.model.CatalogDb;
import com.fenvolio.propsbs.payment.PaymentDetail;
import com.fenvolio.propsbs.payment.PaymentException;
import com.fenvolio.propsbs.payment.PaymentForm;
import com.fenvolio.propsbs.persist.CajaDet;
import com.fenvolio.propsbs.persist.Compra;
import com.fenvolio.propsbs.persist.FormaDePago;
import com.fenvolio.propsbs.persist.PagoProveedor;
import com.fenvolio.propsbs.persist.Proveedor;
import com.fenvolio.propsbs.persist.ProveedorNotaCargo;
import com.fenvolio.propsbs.purchase2.AdvancePurchase;
import com.fenvolio.propsbs.purchase2.PurchaseDevolution;
import com.fenvolio.propsbs.purchase2.PurchasePayment;
import com.fenvolio.propsbs.purchase3.SupplierSaver;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Supplier payments (job 5): an opening balance is owed as an unpaid credit purchase; a payment
 * settles a credit purchase with its cash-book entry and its cancellation reopens it (a cash
 * purchase is not reopened); a devolution is applied to its purchase; an advance payment is
 * recorded as a payment of type "advance payment" and kept as a debit note of the supplier.
 */
class SupplierPaymentsDbTest {

    @BeforeAll
    static void connect() throws Exception {
        CatalogDb.connect();
    }

    @Test
    void openingBalanceIsAnUnpaidCreditPurchase() throws Exception {
        SupplierSaver saver = new SupplierSaver();
        // The last two arguments, true and 750.00, are what this test ties to the opening credit
        // purchase found below; the advance test passes false and null instead.
        saver.save("Deudor " + CatalogDb.suffix, "Deudor SA", true, "XAXX010101000", null, null, null, null, null,
                null, null, null, null, null, CatalogDb.branch.getId(), true, new BigDecimal("750.00"));
        Proveedor supplier = saver.getSupplier();

        List<Compra> purchases = TransactionRunner.defaultTemplate.execute(em ->
                em.createQuery("select c from Compra c where c.proveedorId = :p", Compra.class)
                        .setParameter("p", supplier).getResultList());
        // The supplier is new, so its opening purchase is its only purchase.
        assertEquals(1, purchases.size());
        Compra opening = purchases.get(0);
        assertEquals(Compra.CONDITION_CREDIT, opening.getCondicion());
        assertEquals(Compra.STATUS_ACTIVE, opening.getEstatus());
        assertEquals(0, new BigDecimal("750.00").compareTo(opening.getTotal()));
        // Nothing is paid yet on the 750.00 total.
        assertEquals(0, BigDecimal.ZERO.compareTo(opening.getPaid()));
    }

    @Test
    void creditPurchaseIsPaidAndThePaymentCancelled() throws Exception {
        SupplierSaver saver = new SupplierSaver();
        saver.save("Abonos " + CatalogDb.suffix, "Abonos SA", true, null, null, null, null, null, null,
                null, null, null, null, null, CatalogDb.branch.getId(), true, new BigDecimal("400.00"));
        // getSingleResult relies on the opening purchase being the supplier's only purchase.
        Compra opening = TransactionRunner.defaultTemplate.execute(em ->
                em.createQuery("select c from Compra c where c.proveedorId = :p", Compra.class)
                        .setParameter("p", saver.getSupplier()).getSingleResult());
        FormaDePago cash = FormaDePago.findByPaymentMethod(PaymentForm.CASH);

        // One cash detail of 400.00 covers the whole 400.00 opening balance, and the first
        // movement returned is the payment.
        List<?> movements = new PurchasePayment("abono", opening,
                Arrays.asList(new PaymentDetail(new BigDecimal("400.00"), cash)), CatalogDb.terminal).applyNow();
        PagoProveedor payment = (PagoProveedor) movements.get(0);
        // findById rereads the purchase, so the paid amount and isPagada come from what was
        // stored.
        Compra paid = Compra.findById(opening.getId());
        assertEquals(0, new BigDecimal("400.00").compareTo(paid.getPaid()));
        assertTrue(paid.isPagada());
        // The cash book records the money going out.
        List<CajaDet> entries = TransactionRunner.defaultTemplate.execute(em -> em.createQuery(
                "select c from CajaDet c where c.transaccionId = :t and c.tipo = :k", CajaDet.class)
                .setParameter("t", payment.getFolio()).setParameter("k", payment.getTipo()).getResultList());
        assertEquals(1, entries.size());
        // The entry's amount carries a minus sign: 400.00 paid out is stored as −400.00.
        assertEquals(0, new BigDecimal("-400.00").compareTo(entries.get(0).getImporte()));

        // Cancelling uses the constructor that takes only the terminal, and it is given the
        // payment rather than the purchase.
        new PurchasePayment(CatalogDb.terminal).cancelPurchase("error", payment);
        Compra reopened = Compra.findById(opening.getId());
        assertFalse(reopened.isPagada());
        // The paid amount goes from 400.00 back to 0, and the purchase is no longer marked paid.
        assertEquals(0, BigDecimal.ZERO.compareTo(reopened.getPaid()));
        // em.find looks the payment up by primary key, here its folio.
        PagoProveedor cancelled = TransactionRunner.defaultTemplate.execute(em ->
                em.find(PagoProveedor.class, payment.getFolio()));
        // The cancelled payment is still found, now marked by its cancellation date.
        assertNotNull(cancelled.getFechaCancelacion());
    }

    @Test
    void devolutionIsAppliedToItsPurchase() throws Exception {
        SupplierSaver saver = new SupplierSaver();
        saver.save("Devuelve " + CatalogDb.suffix, "Devuelve SA", true, null, null, null, null, null, null,
                null, null, null, null, null, CatalogDb.branch.getId(), true, new BigDecimal("300.00"));
        Compra opening = TransactionRunner.defaultTemplate.execute(em ->
                em.createQuery("select c from Compra c where c.proveedorId = :p", Compra.class)
                        .setParameter("p", saver.getSupplier()).getSingleResult());

        // A cash devolution of 100.00 is made against the 300.00 opening purchase, built without
        // an observation argument.
        List<?> movements = new PurchaseDevolution(opening, Arrays.asList(new PaymentDetail(new BigDecimal("100.00"),
                FormaDePago.findByPaymentMethod(PaymentForm.CASH))), CatalogDb.terminal).applyNow();
        PagoProveedor devolution = (PagoProveedor) movements.get(0);
        assertEquals("purchase devolution", devolution.getTipo());
        // The devolution counts toward what is paid: 0 + 100.00 = 100.00 of 300.00.
        assertEquals(0, new BigDecimal("100.00").compareTo(Compra.findById(opening.getId()).getPaid()));
    }

    @Test
    void cashPurchaseIsNotReopenedByCancellingItsPayment() throws Exception {
        Compra purchase = PurchaseFlowDbTest.receivePurchase("X");
        // receivePurchase leaves at least one payment link on the purchase, and the first link's
        // PagoProveedor is the one the test tries to cancel.
        PagoProveedor payment = purchase.getPagoDeCompraDetList().get(0).getPagoProveedorId();
        // Cancelling the payment of a cash purchase is expected to throw PaymentException.
        assertThrows(PaymentException.class,
                () -> new PurchasePayment(CatalogDb.terminal).cancelPurchase("error", payment));
    }

    @Test
    void advancePayment() throws Exception {
        SupplierSaver saver = new SupplierSaver();
        saver.save("Anticipo " + CatalogDb.suffix, "Anticipo SA", true, null, null, null, null, null, null,
                null, null, null, null, null, CatalogDb.branch.getId(), false, null);
        Proveedor supplier = saver.getSupplier();
        FormaDePago cash = FormaDePago.findByPaymentMethod(PaymentForm.CASH);

        new AdvancePurchase("anticipo", supplier, Arrays.asList(new PaymentDetail(new BigDecimal("500.00"), cash)),
                CatalogDb.terminal).applyNow();

        // The query finds the payment by type, observation and branch rather than by supplier, and
        // expects exactly one row.
        List<PagoProveedor> payments = TransactionRunner.defaultTemplate.execute(em ->
                em.createQuery("select p from PagoProveedor p where p.tipo = 'advance payment' and p.observacion = 'anticipo'"
                        + " and p.sucursalId = :b", PagoProveedor.class)
                        .setParameter("b", CatalogDb.branch).getResultList());
        assertEquals(1, payments.size());
        // The whole 500.00 is recorded as the payment's cash part.
        assertEquals(0, new BigDecimal("500.00").compareTo(payments.get(0).getEfectivo()));
        // The cash book records the money going out.
        CajaDet entry = TransactionRunner.defaultTemplate.execute(em -> em.createQuery(
                "select c from CajaDet c where c.transaccionId = :t and c.tipo = 'advance payment'", CajaDet.class)
                .setParameter("t", payments.get(0).getFolio()).getSingleResult());
        // Money out is stored negative: 500.00 paid becomes −500.00.
        assertEquals(0, new BigDecimal("-500.00").compareTo(entry.getImporte()));
        // The advance is kept as a debit note of the supplier, to be used on later purchases.
        List<ProveedorNotaCargo> notes = TransactionRunner.defaultTemplate.execute(em ->
                em.createQuery("select n from ProveedorNotaCargo n where n.proveedorId = :s", ProveedorNotaCargo.class)
                        .setParameter("s", supplier).getResultList());
        assertEquals(1, notes.size());
        assertEquals(0, new BigDecimal("500.00").compareTo(notes.get(0).getBalance()));
    }
}
