/*
 * Cancels two kinds of stamped invoices in the test database that BillingDb starts once for the
 * class, then checks what each cancellation leaves behind. The first test has CreditNoteService
 * stamp an invoice for a manual note related to another stamped bill. It cancels that invoice
 * through InvoiceBuilder and reads back the invoice, its acknowledgement and the note. The second
 * test sells one product on a chosen date, lets InvoiceGenerator build the global invoice for that
 * month and cancels it. It then checks that the link rows are flagged cancelled and that the
 * original sale can be billed again.
 */
package com.fenvolio.propsbs.billing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsbs.balance.CreditNoteService;
import com.fenvolio.propsbs.billing2.InvoiceGenerator;
import com.fenvolio.propsbs.persist.CatUsoCfdi;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.ClienteNotaCredito;
import com.fenvolio.propsbs.persist.Factura;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * J5: cancelling a stamped credit-note invoice (the note is cancelled with it and the PAC's
 * acknowledgement is kept on the invoice) and a global invoice (its sales are released).
 */
class CancelInvoiceTest {

    @BeforeAll
    static void start() throws Exception {
        BillingDb.start();
    }

    @Test
    void creditNoteInvoiceIsCancelledWithItsNote() throws Exception {
        Cliente client = BillingDb.client("XAXX010101000");
        Producto p = BillingDb.product("ci" + BillingDb.suffix, "Silla", "50202306", BigDecimal.ZERO);
        Factura related = BillingDb.stampedBill(client, p, new BigDecimal("300.00"));
        ClienteNotaCredito note = new CreditNoteService(TransactionRunner.terminal).createManualCreditNote(
                new BigDecimal("16"), BigDecimal.ZERO, new BigDecimal("30.00"), "bonificacion " + BillingDb.suffix,
                BillingDb.cash, client, true, NoteType.CREDIT_NOTE.getCode(), related.getUuid(),
                CatUsoCfdi.findByUsoCfdi("G03"), BillingDb.issuer);
        // The service links the note to the invoice it stamped only through the join table, so the
        // invoice id is read from there by the note's folio; getSingleResult fails unless exactly
        // one link exists.
        Integer invoiceId = TransactionRunner.defaultTemplate.execute((EntityManager em) ->
                (Integer) em.createNativeQuery("select factura_id from factura_cliente_nota_credito"
                        + " where cliente_nota_credito_id = ?").setParameter(1, note.getFolio()).getSingleResult());

        // reason 02: errors without a substitute document
        new InvoiceBuilder(Factura.findById(invoiceId), TransactionRunner.terminal).cancelInvoice(null, "02", null);

        // Reloaded by id after the cancel, so the assertions see what cancelInvoice stored rather
        // than the instance the builder was given.
        Factura cancelled = Factura.findById(invoiceId);
        assertEquals("canceled", cancelled.getEstatus());
        assertNotNull(cancelled.getSolicitudDeCancelacion());
        assertEquals("ADMIN", cancelled.getCancelaUid().getUsuario());
        // The acknowledgement is stored as bytes and must name this invoice's UUID and carry the
        // reason passed to cancelInvoice.
        String ack = new String(cancelled.getAcuseCancelacion());
        assertTrue(ack.contains(cancelled.getUuid()) && ack.contains("<Motivo>02</Motivo>"), ack);
        ClienteNotaCredito stored = TransactionRunner.defaultTemplate.execute((EntityManager em) ->
                em.find(ClienteNotaCredito.class, note.getFolio()));
        assertEquals("canceled", stored.getEstatus());
        // The bill the note relates to keeps its status, so only the note's own invoice is
        // cancelled.
        assertEquals("active", Factura.findById(related.getId()).getEstatus());
    }

    @Test
    void globalInvoiceCancelReleasesItsSales() throws Exception {
        Calendar c = Calendar.getInstance();
        // Builds noon on day 10 of a month whose year (1980 to 1994) and month are taken from the
        // clock, so the date changes from run to run; the global invoice and the unbilled totals
        // at the end both use it.
        c.set(1980 + (int) (System.nanoTime() % 15), (int) (System.nanoTime() / 7 % 12), 10, 12, 0, 0);
        Date date = c.getTime();
        Cliente client = BillingDb.client("XAXX010101000");
        Producto p = BillingDb.product("cg" + BillingDb.suffix, "Mesa", "50202306", BigDecimal.ZERO);
        Venta sale = BillingDb.sale(client, date, true, p, new BigDecimal("58.00"), BigDecimal.ONE);
        InvoiceGenerator generator = new InvoiceGenerator(TransactionRunner.terminal);
        generator.recalculatePercentsForMonth(date);
        // The period is passed as a two-digit month with the calendar year: March gives
        // Calendar.MONTH 2, which is formatted as "03".
        Factura global = generator.createInvoice(BillingDb.cash, "04", String.format("%02d", c.get(Calendar.MONTH) + 1),
                c.get(Calendar.YEAR), date, false);
        // This is the first sale linked to the global invoice; the assertions below treat it as a
        // sale distinct from the one sold above and expect it cancelled.
        Integer globalSaleId = global.getFacturaVentaList().get(0).getVentaId().getId();

        new InvoiceBuilder(Factura.findById(global.getId()), TransactionRunner.terminal).cancelInvoice(null, "02", null);

        assertEquals("canceled", Factura.findById(global.getId()).getEstatus());
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            Venta synthetic = em.find(Venta.class, globalSaleId);
            // find may return the copy this persistence context already holds, so refresh reloads
            // the state the cancellation committed.
            em.refresh(synthetic);
            assertEquals("canceled", synthetic.getEstatus());
            Venta released = em.find(Venta.class, sale.getId());
            em.refresh(released);
            assertFalse(released.isFacturada());
            // The original sale's link row stays in factura_venta but is flagged cancelled, and so
            // are the invoice's payment rows.
            assertEquals(List.of(true), em.createNativeQuery("select cancelada from factura_venta"
                    + " where factura_id = ? and venta_id = ?").setParameter(1, global.getId())
                    .setParameter(2, sale.getId()).getResultList());
            assertEquals(List.of(true), em.createNativeQuery("select cancelada from factura_venta_pago"
                    + " where factura_id = ?").setParameter(1, global.getId()).getResultList());
        });
        // the sale can go into the next global invoice
        assertEquals(1, Venta.listUnbilledProductTotals(TransactionRunner.terminal.branch, BillingDb.cash, date, false)
                .size());
    }
}
