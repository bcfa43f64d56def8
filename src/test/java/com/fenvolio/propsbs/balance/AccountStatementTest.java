/*
 * Builds a credit sale for a new client and checks that the client's account lists it with its
 * total. It then records a payment with a follow-up note against that sale. The test queries for
 * that note and checks that exactly one collection row holds the 50 paid.
 */
package com.fenvolio.propsbs.balance;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fenvolio.propsbs.balance.payment.PaymentRecorder;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.GestionCobranza;
import com.fenvolio.propsbs.sale.SaleDb;
import com.fenvolio.propsbs.sale.SaleOperation;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Job 8: a client's account with a credit sale, and a collection follow-up note on it. */
class AccountStatementTest {

    @Test
    void accountShowsTheUnpaidSaleAndCollectionNoteIsKept() throws Exception {
        TerminalConfig session = SaleDb.start();
        Cliente client = SaleDb.newClient(new BigDecimal("5000"));
        SaleOperation sale = SaleDb.open(client);
        SaleDb.addLine(sale, SaleDb.newProduct(new BigDecimal("5")), "2");
        SaleDb.activate(sale, true, BigDecimal.ZERO);

        List<AccountEntry> entries = AccountEntry.salesOf(client, session);
        assertEquals(1, entries.size());
        assertEquals(sale.getId(), entries.get(0).getSale().getId());
        // compareTo is used instead of equals so that a difference in scale, as between 200 and
        // 200.00, does not fail the check.
        assertEquals(0, new BigDecimal("200").compareTo(entries.get(0).getTotal()));

        // The payment is tied to the sale's Venta row, and the query below filters collection
        // notes on that same row.
        PaymentRecorder.recordPayment("promised friday", new BigDecimal("50"), new Date(), sale.getSale(), session);
        List<GestionCobranza> notes = TransactionRunner.defaultTemplate.execute(em -> em.createQuery(
                "SELECT g FROM GestionCobranza g WHERE g.ventaId = :v", GestionCobranza.class)
                .setParameter("v", sale.getSale()).getResultList());
        assertEquals(1, notes.size());
        assertEquals(0, new BigDecimal("50").compareTo(notes.get(0).getAbono()));
    }
}
