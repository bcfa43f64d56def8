/*
 * Exercises InvoiceBuilder end to end against the billing master data that BillingDb sets up once.
 * The first test edits lines, then stamps, closes and verifies the invoice, and also discards a
 * draft. The second checks that an issuer entered through the RFC job is the issuer written into
 * the stamped XML.
 */
package com.fenvolio.propsbs.billing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsbs.persist.CatUsoCfdi;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Factura;
import com.fenvolio.propsbs.persist.FacturaDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Rfcs;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;

import mx.grupocorasa.sat.cfdi.v4.CFDv40;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * J2: a hand-edited invoice: lines added, renamed, re-priced and removed, the CFDI use changed,
 * the RESICO legend, totals, stamping, closing and the verification query; a second draft is
 * discarded.
 */
class BillTest {

    /**
     * BillingDb.start returns its cached terminal when the program's terminal is unchanged, so
     * both tests share one setup.
     */
    @BeforeAll
    static void start() throws Exception {
        BillingDb.start();
    }

    @Test
    void handEditedInvoiceIsStampedAndClosed() throws Exception {
        Cliente client = BillingDb.client("XAXX010101000");
        // The product codes carry the run's suffix so repeated runs do not collide.
        Producto bolt = BillingDb.product("hb" + BillingDb.suffix, "Perno", "50202306", BigDecimal.ZERO);
        Producto nut = BillingDb.product("hn" + BillingDb.suffix, "Tuerca", "50202306", BigDecimal.ZERO);

        InvoiceBuilder builder = new InvoiceBuilder(TransactionRunner.terminal);
        builder.issueBill(false, client, BillingDb.issuer);
        FacturaDet first = builder.addProduct(new BigDecimal("10.00"), new BigDecimal("2"), bolt);
        FacturaDet second = builder.addProduct(new BigDecimal("5.00"), BigDecimal.ONE, nut);
        builder.updateDetailDescription("Perno hexagonal", first);
        // A blank description is not applied, which is why the assertion later still finds Perno
        // hexagonal.
        builder.updateDetailDescription("  ", first);
        builder.updateDetailQuantity(new BigDecimal("3"), first);
        builder.updateDetailPrice(new BigDecimal("12.00"), first);
        // After the removal only the bolt line is left; the exempt line added below brings the
        // count back to two.
        builder.removeDetail(second);
        builder.updateInvoiceUse("1234", CatUsoCfdi.findByUsoCfdi("G01"));

        // With RESICO on, the next line added gets the 113-E legend in its name.
        builder.setResico(true);
        FacturaDet exempt = builder.addProduct(new BigDecimal("4.00"), BigDecimal.ONE, nut);
        assertTrue(exempt.getProdNombre().contains("113-E"));
        assertEquals(2, builder.getDetails().size());
        assertEquals("Perno hexagonal", builder.getDetails().get(0).getProdNombre());
        assertTrue(builder.hasTaxableProducts());
        assertEquals(0, new BigDecimal("16").compareTo(builder.getFirstIvaRate()));
        // prices include IVA: 3 x 12 + 4 = 40, of which 31.03 + 3.45 before tax
        assertEquals(0, new BigDecimal("34.48").compareTo(builder.computeTotals().getPrice()));
        assertEquals(0, new BigDecimal("40.00").compareTo(builder.computeTotals().getPayable()));

        // The stamped invoice must be active, total the 40.00 computed above and keep the G01 use
        // chosen earlier.
        Factura invoice = builder.issueFor("03", "pue");
        assertEquals("active", invoice.getEstatus());
        assertEquals(0, new BigDecimal("40.00").compareTo(invoice.getTotal()));
        assertEquals("G01", invoice.getCatUsoCfdiId().getUsoCfdi());
        builder.markAsClosed();
        Factura stored = Factura.findById(invoice.getId());
        assertTrue(stored.getPagada());
        assertEquals(2, stored.getFacturaDetList().size());
        // The query joins the issuer RFC, the receiver RFC, the invoice total and the UUID, in
        // that order.
        assertEquals("?re=" + BillingDb.ISSUER_RFC + "&rr=XAXX010101000&tt=" + invoice.getTotal() + "&id="
                + invoice.getUuid(), builder.buildVerificationQuery());

        InvoiceBuilder draft = new InvoiceBuilder(TransactionRunner.terminal);
        // Passing true opens the invoice as a draft. Once discarded, the builder holds no invoice,
        // and the row stays marked removed, unstamped, unpaid, and with its date.
        draft.issueBill(true, client, BillingDb.issuer);
        Integer draftId = draft.getInvoice().getId();
        draft.discardDraft();
        assertNull(draft.getInvoice());
        Factura removed = Factura.findById(draftId);
        assertEquals("removed", removed.getEstatus());
        assertNull(removed.getUuid());
        assertFalse(removed.getPagada());
        assertNotNull(removed.getFecha());
    }

    @Test
    void issuerEnteredThroughTheRfcJobIssuesTheInvoice() throws Exception {
        // Passing null as the stored issuer creates a new one, under an RFC other than the default
        // issuer's.
        Rfcs entered = BillingDb.issuer("AAA010101AAA", "EMISOR " + BillingDb.suffix, "601", "42501",
                BillingDb.KEY_PASSWORD, null);
        Producto lamp = BillingDb.product("hi" + BillingDb.suffix, "Foco", "50202306", BigDecimal.ZERO);
        InvoiceBuilder builder = new InvoiceBuilder(TransactionRunner.terminal);
        builder.issueBill(false, BillingDb.client("XAXX010101000"), entered);
        builder.addProduct(new BigDecimal("11.60"), BigDecimal.ONE, lamp);

        Factura invoice = builder.issueFor("01", "pue");

        // The stamped XML is parsed back with CFDv40, so the check reads the issuer as stamped and
        // not the database row.
        assertEquals("AAA010101AAA", CFDv40.newComprobante(new ByteArrayInputStream(invoice.getXmlTimbrado()))
                .getEmisor().getRfc());
    }
}
