/*
 * Round-trip test of AdvancePayment: it records a cash advance of 250 for a client inside one
 * transaction and checks that exactly one credit note of that amount, with a linked payment, was
 * created. It then cancels through a second AdvancePayment built from the session alone and reads
 * both rows again to see the cancellation.
 */
package com.fenvolio.propsbs.apartado;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.fenvolio.propsbs.order2.OrdersDb;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.ClienteNotaCredito;
import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** An advance payment kept as the client's credit note, then cancelled with its reversal. */
class AdvancePaymentTest {

    private static TerminalConfig session;

    @BeforeAll
    static void start() throws Exception {
        session = OrdersDb.start();
    }

    /**
     * Each call runs a fresh query through defaultTemplate, so the call after cancel reads the
     * status the cancel stored.
     */
    static List<ClienteNotaCredito> notesOf(Cliente client) throws Exception {
        return TransactionRunner.defaultTemplate.execute(em -> em.createQuery(
                "SELECT n FROM ClienteNotaCredito n WHERE n.clienteId = :c", ClienteNotaCredito.class)
                .setParameter("c", client).getResultList());
    }

    @Test
    void advanceBecomesCreditNoteAndIsCancelled() throws Exception {
        Cliente client = OrdersDb.client();
        AdvancePayment advance = new AdvancePayment("Anticipo", client, OrdersDb.cash("250"), session);
        TransactionRunner.defaultTemplate.execute(em -> advance.processAll(new Date(), em));

        List<ClienteNotaCredito> notes = notesOf(client);
        assertEquals(1, notes.size());
        // compareTo rather than equals, because a stored amount can come back as 250.00, which
        // equals would reject against 250.
        assertEquals(0, new BigDecimal("250").compareTo(notes.get(0).getImporte()));
        Pago payment = notes.get(0).getPagoId();
        assertNotNull(payment);

        new AdvancePayment(session).cancel("error de captura", payment);
        assertEquals("canceled", notesOf(client).get(0).getEstatus());
        // payment was read before the cancel, so it is looked up again by its folio to see the
        // cancellation date.
        Pago canceled = TransactionRunner.defaultTemplate.execute(em -> em.find(Pago.class, payment.getFolio()));
        assertNotNull(canceled.getFechaCancelacion());
    }
}
