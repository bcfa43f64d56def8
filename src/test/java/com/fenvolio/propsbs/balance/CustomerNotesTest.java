/*
 * Covers manual customer notes through CreditNoteService and DebitNoteService. The first test
 * creates a 100 credit note and an 80 debit note, reloads each by folio and cancels it. The second
 * pays an 80 debit note in full, cancels it, and checks that the paid amount drops to zero. It
 * also checks that one canceled cash-book posting of -80 carries the client's text as its
 * description. The load helper reads a note fresh, inside its own transaction, whenever its
 * payments matter.
 */
package com.fenvolio.propsbs.balance;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fenvolio.propsbs.apartado.InvoicePayment2;
import com.fenvolio.propsbs.payment.PaymentDetail;
import com.fenvolio.propsbs.persist.CajaDet;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.ClienteNotaCargo;
import com.fenvolio.propsbs.persist.ClienteNotaCredito;
import com.fenvolio.propsbs.sale.SaleDb;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Job 9: a manual credit note (without CFDI) and a manual debit note, each then cancelled; a paid
 * debit note's cancellation reverses its payment in the cash book.
 */
class CustomerNotesTest {

    @Test
    void manualCreditAndDebitNotes() throws Exception {
        TerminalConfig session = SaleDb.start();
        Cliente client = SaleDb.newClient(null);

        CreditNoteService credits = new CreditNoteService(session);
        ClienteNotaCredito credit = credits.createManualCreditNote(new BigDecimal("100"), BigDecimal.ZERO,
                new BigDecimal("100"), "manual credit", SaleDb.cash(), client, false, null, null, null, null);
        // The folio is the note's key, so find reads back the stored row and not the object
        // returned by the service.
        ClienteNotaCredito storedCredit = TransactionRunner.defaultTemplate.execute(em -> em.find(ClienteNotaCredito.class, credit.getFolio()));
        assertEquals("manual", storedCredit.getTipo());
        assertEquals(0, new BigDecimal("100").compareTo(storedCredit.getImporte()));
        credits.cancel(storedCredit);
        assertEquals("canceled", TransactionRunner.defaultTemplate.execute(em -> em.find(ClienteNotaCredito.class, credit.getFolio())).getEstatus());

        DebitNoteService debits = new DebitNoteService(session);
        ClienteNotaCargo debit = debits.createManualDebitNote(new BigDecimal("80"), "manual charge", client);
        ClienteNotaCargo storedDebit = TransactionRunner.defaultTemplate.execute(em -> em.find(ClienteNotaCargo.class, debit.getFolio()));
        assertEquals(0, new BigDecimal("80").compareTo(storedDebit.getImporte()));
        // Only the debit note counts as a charge on the account, hence a single entry.
        assertEquals(1, AccountEntry.chargesOf(client).size());
        debits.cancel(storedDebit);
        assertEquals("canceled", TransactionRunner.defaultTemplate.execute(em -> em.find(ClienteNotaCargo.class, debit.getFolio())).getEstatus());
    }

    @Test
    void cancellingAPaidDebitNoteReversesItsPayment() throws Exception {
        TerminalConfig session = SaleDb.start();
        Cliente client = SaleDb.newClient(null);
        DebitNoteService debits = new DebitNoteService(session);
        ClienteNotaCargo debit = debits.createManualDebitNote(new BigDecimal("80"), "manual charge", client);
        InvoicePayment2 payment = new InvoicePayment2(null, false, debit,
                Arrays.asList(new PaymentDetail(new BigDecimal("80"), SaleDb.cash())), session);
        // The payment is applied through the transaction's EntityManager so that its rows are
        // written in one unit.
        TransactionRunner.defaultTemplate.execute(em -> payment.applyWith(em));
        assertEquals(0, new BigDecimal("80").compareTo(load(debit).getPaid()));

        debits.cancel(load(debit));

        ClienteNotaCargo cancelled = load(debit);
        assertEquals("canceled", cancelled.getEstatus());
        assertEquals(0, BigDecimal.ZERO.compareTo(cancelled.getPaid()));
        List<CajaDet> postings = TransactionRunner.defaultTemplate.execute(em -> em.createQuery(
                "SELECT c FROM CajaDet c WHERE c.tipo = 'debit note' AND c.estatus = 'canceled' AND c.descripcion = :d", CajaDet.class)
                .setParameter("d", client.toString()).getResultList());
        assertEquals(1, postings.size());
        // The reversal is posted as a negative of the amount paid, 80 becoming -80.
        assertEquals(0, new BigDecimal("-80").compareTo(postings.get(0).getImporte()));
    }

    /**
     * refresh rereads the row from the database. Touching the payment list and getPaid inside the
     * transaction loads that lazily fetched data before the EntityManager is gone.
     */
    private static ClienteNotaCargo load(ClienteNotaCargo note) throws Exception {
        return TransactionRunner.defaultTemplate.execute(em -> {
            ClienteNotaCargo n = em.find(ClienteNotaCargo.class, note.getFolio());
            em.refresh(n);
            n.getClienteNotaCargoPagoList().size();
            n.getPaid();
            return n;
        });
    }
}
