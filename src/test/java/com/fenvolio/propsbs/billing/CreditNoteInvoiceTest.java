/*
 * Creates a manual credit note of 50.00 related to a stamped 200.00 bill and checks the invoice
 * CreditNoteService stamps for it. That invoice is checked first as stored and then as the parsed
 * CFDI XML. Both the invoice and the note are found through the FacturaClienteNotaCredito link by
 * the note's folio, and the note is read back to confirm it is flagged as invoiced.
 */
package com.fenvolio.propsbs.billing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsbs.balance.CreditNoteService;
import com.fenvolio.propsbs.persist.CatUsoCfdi;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.ClienteNotaCredito;
import com.fenvolio.propsbs.persist.Factura;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;

import mx.grupocorasa.sat.cfd._40.Comprobante;
import mx.grupocorasa.sat.cfdi.v4.CFDv40;
import mx.grupocorasa.sat.common.catalogos.CTipoDeComprobante;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J3: a manual customer credit note issued as an egress CFDI related to a stamped invoice. */
class CreditNoteInvoiceTest {

    @BeforeAll
    static void start() throws Exception {
        BillingDb.start();
    }

    @Test
    void creditNoteIsStampedAsEgressRelatedToTheInvoice() throws Exception {
        Cliente client = BillingDb.client("XAXX010101000");
        Producto p = BillingDb.product("cn" + BillingDb.suffix, "Lampara", "50202306", BigDecimal.ZERO);
        Factura related = BillingDb.stampedBill(client, p, new BigDecimal("200.00"));

        ClienteNotaCredito note = new CreditNoteService(TransactionRunner.terminal).createManualCreditNote(
                new BigDecimal("16"), BigDecimal.ZERO, new BigDecimal("50.00"), "descuento " + BillingDb.suffix,
                BillingDb.cash, client, true, NoteType.CREDIT_NOTE.getCode(), related.getUuid(),
                CatUsoCfdi.findByUsoCfdi("G03"), BillingDb.issuer);

        // The JPQL query returns the invoice entity through the link and fails unless exactly one
        // link has this note's folio.
        Factura invoice = TransactionRunner.defaultTemplate.execute((EntityManager em) ->
                (Factura) em.createQuery("select l.facturaId from FacturaClienteNotaCredito l"
                        + " where l.clienteNotaCreditoId.id = :id").setParameter("id", note.getFolio()).getSingleResult());
        assertEquals("active", invoice.getEstatus());
        assertEquals("egress", invoice.getTipo());
        assertTrue(invoice.isCreditNote());
        assertNotNull(invoice.getUuid());
        ClienteNotaCredito stored = TransactionRunner.defaultTemplate.execute((EntityManager em) ->
                em.find(ClienteNotaCredito.class, note.getFolio()));
        // Read with a new find rather than from the returned note, so the flag reflects what was
        // stored.
        assertTrue(stored.getFacturada());

        Comprobante cfdi = CFDv40.newComprobante(new ByteArrayInputStream(invoice.getXmlTimbrado()));
        assertEquals(CTipoDeComprobante.E, cfdi.getTipoDeComprobante());
        // The CFDI total is the note's 50.00 amount, not the related bill's 200.00.
        assertEquals(0, new BigDecimal("50.00").compareTo(cfdi.getTotal()));
        // The first related-documents node must point at the bill by its UUID, with relation type
        // 01.
        assertEquals(related.getUuid(), cfdi.getCfdiRelacionados().get(0).getCfdiRelacionado().get(0).getUUID());
        assertEquals("01", cfdi.getCfdiRelacionados().get(0).getTipoRelacion().value());
    }
}
