/*
 * Checks customer payments on credit sales, made through PaymentDistributor and InvoicePayment2,
 * by reading the stored Venta, charge-note and credit-note rows back in new transactions. Each
 * test builds its own client, product and sale through SaleDb on a fresh session. Two tests change
 * shared settings: one sets the company interest rate and one saves a discount rule. Both undo the
 * change in a finally block, so other tests keep the original settings. Amounts are compared with
 * compareTo, so 30 and 30.00 count as equal.
 */
package com.fenvolio.propsbs.apartado;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsbs.balance.AccountEntry;
import com.fenvolio.propsbs.balance.DebitNoteService;
import com.fenvolio.propsbs.payment.PaymentDetail;
import com.fenvolio.propsbs.payment.PaymentException;
import com.fenvolio.propsbs.payment.PaymentForm;
import com.fenvolio.propsbs.persist.ClienteNotaCargo;
import com.fenvolio.propsbs.persist.ClienteNotaCredito;
import com.fenvolio.propsbs.persist.FormaDePago;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.ListaDePrecioDet;
import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.ReglasDescuento;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.pricing.PriceListManager;
import com.fenvolio.propsbs.sale.SaleDb;
import com.fenvolio.propsbs.sale.SaleOperation;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Job 7: a customer payment on a credit sale with an interest charge note: the note is paid
 * first and the rest goes to the sale; paid in full within a discount rule, the difference comes
 * as a prompt-payment credit note.
 */
class CustomerPaymentTest {

    /**
     * Pays 100 against a 300 credit sale that also carries a 30 interest note, and checks that the
     * note is settled before any money reaches the sale.
     */
    @Test
    void paymentCoversTheChargeNoteThenTheSale() throws Exception {
        TerminalConfig session = SaleDb.start();
        SaleOperation sale = SaleDb.open(SaleDb.newClient(new BigDecimal("5000")));
        SaleDb.addLine(sale, SaleDb.newProduct(new BigDecimal("5")), "3");
        SaleDb.activate(sale, true, BigDecimal.ZERO);
        Venta credit = Venta.findById(sale.getId());

        // The company settings belong to the shared session, so the current rate is saved here.
        // The finally block restores it even if creating the note throws.
        BigDecimal rate = session.company.getInteresMoratorio();
        // A lambda can't assign a local variable, so the created note is passed out through this
        // one-slot array.
        ClienteNotaCargo[] note = new ClienteNotaCargo[1];
        try {
            session.company.setInteresMoratorio(new BigDecimal("10"));
            TransactionRunner.defaultTemplate.execute(em -> {
                // At the 10 % rate set above, a base of 300 gives the 30 note asserted below.
                note[0] = new DebitNoteService(session).createInterestNote(new Date(), new BigDecimal("300"),
                        credit, session.user, session.branch, em);
            });
        } finally {
            session.company.setInteresMoratorio(rate);
        }
        assertEquals(0, new BigDecimal("30").compareTo(note[0].getImporte()));

        AccountEntry entry = new AccountEntry(session, credit);
        assertTrue(entry.hasLinkedCharges());
        // The total of 330 is the 300 still owed on the sale plus the 30 note.
        assertEquals(0, new BigDecimal("330").compareTo(entry.getTotal()));

        FormaDePago toDefine = FormaDePago.findByPaymentMethod(PaymentForm.TO_DEFINE);
        // A detail in the to-be-defined payment form is refused. Had its 10 been applied anyway,
        // the note would keep 20 open and the 70 and 30 checks below would fail.
        assertThrows(PaymentException.class, () -> new PaymentDistributor(true, entry,
                new ArrayList<>(Arrays.asList(new PaymentDetail(new BigDecimal("10"), toDefine))), session).execute());

        // 100 in cash yields two payments: 30 clears the note first and the remaining 70 becomes
        // the sale's abono.
        List payments = new PaymentDistributor(true, entry,
                new ArrayList<>(Arrays.asList(new PaymentDetail(new BigDecimal("100"), SaleDb.cash()))), session).execute();
        assertEquals(2, payments.size());

        Venta after = TransactionRunner.defaultTemplate.execute(em -> em.find(Venta.class, credit.getId()));
        assertEquals(0, new BigDecimal("70").compareTo(after.getAbono()));
        // refresh rereads the note from the database rather than from the persistence context.
        // getPaid is called inside the transaction so its value is loaded before the entity
        // manager closes.
        ClienteNotaCargo paidNote = TransactionRunner.defaultTemplate.execute(em -> {
            ClienteNotaCargo n = em.find(ClienteNotaCargo.class, note[0].getFolio());
            em.refresh(n);
            n.getPaid();
            return n;
        });
        assertEquals(0, new BigDecimal("30").compareTo(paidNote.getPaid()));
    }

    /**
     * Makes two payments, 100 then 150, and cancels one from the 150 payment, so the sale's paid
     * and abono must fall back to the 100 alone.
     */
    @Test
    void cancelledPaymentLowersTheSaleAbono() throws Exception {
        TerminalConfig session = SaleDb.start();
        SaleOperation sale = SaleDb.open(SaleDb.newClient(new BigDecimal("5000")));
        SaleDb.addLine(sale, SaleDb.newProduct(new BigDecimal("5")), "3");
        SaleDb.activate(sale, true, BigDecimal.ZERO);
        Venta credit = Venta.findById(sale.getId());
        new PaymentDistributor(true, new AccountEntry(session, credit),
                new ArrayList<>(Arrays.asList(new PaymentDetail(new BigDecimal("100"), SaleDb.cash()))), session).execute();
        // The entry is built from a freshly read Venta, so it reflects the balance left by the
        // first payment.
        List payments = new PaymentDistributor(true, new AccountEntry(session, Venta.findById(sale.getId())),
                new ArrayList<>(Arrays.asList(new PaymentDetail(new BigDecimal("150"), SaleDb.cash()))), session).execute();

        // Cancels the first Pago returned for the 150 payment; the two asserts show the sale left
        // exactly where the 100 payment put it.
        new InvoicePayment2(session).cancelPayment("error de captura", null, null, (Pago) payments.get(0));
        Venta after = TransactionRunner.defaultTemplate.execute(em -> em.find(Venta.class, credit.getId()));
        assertEquals(0, new BigDecimal("100").compareTo(after.getPaid()));
        assertEquals(0, new BigDecimal("100").compareTo(after.getAbono()));
    }

    /**
     * Pays a 300 credit sale in full with 270 while a discount rule is active. The sale must end
     * fully credited, with a 30 prompt-payment credit note.
     */
    @Test
    void paymentInFullUnderADiscountRuleGetsAPromptPaymentNote() throws Exception {
        TerminalConfig session = SaleDb.start();
        Producto product = SaleDb.newProduct(new BigDecimal("5"));
        ListaDePrecio cashList = new ListaDePrecio();
        // The cash list and its product detail are persisted in one transaction before the sale is
        // opened.
        TransactionRunner.defaultTemplate.execute(em -> {
            cashList.setNombre(SaleDb.unique("Contado"));
            cashList.setEstatus(true);
            cashList.setRedondeoA50(false);
            cashList.setRequiereAutorizacion(false);
            cashList.setFecha(new Date());
            em.persist(cashList);
            ListaDePrecioDet det = new ListaDePrecioDet();
            det.setListaDePrecioId(cashList);
            det.setProductoId(product);
            // -10 % on this product puts it at 90 against the sale's 100 a unit (300 / 3), which
            // is where the 30 difference comes from.
            det.setPorcentaje(new BigDecimal("-10"));
            det.setFecha(new Date());
            em.persist(det);
        });
        SaleOperation sale = SaleDb.open(SaleDb.newClient(new BigDecimal("5000")));
        SaleDb.addLine(sale, product, "3");
        SaleDb.activate(sale, true, BigDecimal.ZERO);
        Venta credit = Venta.findById(sale.getId());

        // Within the rule's months the sale is worth what the cash list asks: 3 x 90.
        ReglasDescuento rule = PriceListManager.saveDiscountRule(false, true, SaleDb.unique("Pronto pago"), 1200, cashList, null);
        // The rule is deleted in finally so it can't apply to sales in other tests, even if an
        // assertion here fails.
        try {
            AccountEntry entry = new AccountEntry(session, credit);
            // 300 at the sale's price less 270 at the cash-list price gives the 30 discount.
            assertEquals(0, new BigDecimal("30").compareTo(entry.getDiscount()));
            new PaymentDistributor(false, entry,
                    new ArrayList<>(Arrays.asList(new PaymentDetail(new BigDecimal("270"), SaleDb.cash()))), session).execute();
        } finally {
            PriceListManager.deleteDiscountRule(rule);
        }

        Venta after = TransactionRunner.defaultTemplate.execute(em -> em.find(Venta.class, credit.getId()));
        // The abono reaches the full 300: 270 in cash plus the 30 prompt-payment note.
        assertEquals(0, new BigDecimal("300").compareTo(after.getAbono()));
        // The client was created within this test, so only the note produced by this payment can
        // match.
        List<ClienteNotaCredito> notes = TransactionRunner.defaultTemplate.execute(em -> em.createQuery(
                "SELECT n FROM ClienteNotaCredito n WHERE n.clienteId = :c", ClienteNotaCredito.class)
                .setParameter("c", credit.getClienteId()).getResultList());
        assertEquals(1, notes.size());
        assertEquals(0, new BigDecimal("30").compareTo(notes.get(0).getImporte()));
    }

    /**
     * Runs without a database. A note for 80 with an empty list of applications has all 80 open,
     * so a detail asking for 100 is cut to 80.
     */
    @Test
    void aDetailDrawnOnACreditNoteIsCappedAtItsBalance() {
        ClienteNotaCredito note = new ClienteNotaCredito();
        note.setImporte(new BigDecimal("80"));
        note.setClienteNotaCreditoAplicadoList(new ArrayList<>());

        PaymentDetail detail = new PaymentDetail(new BigDecimal("100"), note, null);
        assertEquals(0, new BigDecimal("80").compareTo(detail.getAmount()));
    }

    @Test
    void debitNotePaidWithChangeRecordsItsBalance() throws Exception {
        TerminalConfig session = SaleDb.start();
        ClienteNotaCargo note = new DebitNoteService(session).createManualDebitNote(new BigDecimal("30"),
                "cargo", SaleDb.newClient(null));

        // 40 handed over with 10 change pays the 30 the note asks for.
        new InvoicePayment2(null, false, note, Arrays.asList(new PaymentDetail(new BigDecimal("40"),
                new BigDecimal("10"), SaleDb.cash())), session).applyNow();
        // The note is reread and its paid amount loaded inside the transaction, as in the first
        // test.
        ClienteNotaCargo paidNote = TransactionRunner.defaultTemplate.execute(em -> {
            ClienteNotaCargo n = em.find(ClienteNotaCargo.class, note.getFolio());
            em.refresh(n);
            n.getPaid();
            return n;
        });
        assertEquals(0, new BigDecimal("30").compareTo(paidNote.getPaid()));
    }
}
