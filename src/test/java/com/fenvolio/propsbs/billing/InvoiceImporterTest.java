/*
 * Produces stamped documents with the program itself, imports them for a second client and checks
 * the invoice, sale and payment records the importer writes. The first test issues a PPD invoice
 * and its payment receipt for one client and imports both for another. It then has the program
 * issue a further receipt on the imported sale, to see that the import counts as the first
 * instalment. The second test stamps an invoice whose total includes an ISR withholding, edits the
 * parsed CFDI to give its concept a discount, writes it back to XML and imports that. Imported
 * records are found by the importing client's id, and each such query expects a single row.
 */
package com.fenvolio.propsbs.billing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsbs.apartado.InvoicePayment2;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Factura;
import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Rfcs;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import mx.grupocorasa.sat.cfd._40.Comprobante;
import mx.grupocorasa.sat.cfdi.v4.CFDv40;
import mx.grupocorasa.sat.common.Pagos20.Pagos;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * J7: a stamped PPD invoice imported as a credit sale with its invoice, then its stamped payment
 * receipt imported as a payment on that invoice, counted by the next receipt; a CFDI with a
 * withholding and a concept discount.
 */
class InvoiceImporterTest {

    @BeforeAll
    static void start() throws Exception {
        BillingDb.start();
    }

    @Test
    void stampedInvoiceAndReceiptAreImported() throws Exception {
        // the documents to import: a PPD invoice of 2 x 58.00 and a receipt of 50.00 on it
        Cliente issuedTo = BillingDb.client("XAXX010101000");
        Producto p = BillingDb.product("im" + BillingDb.suffix, "Martillo", "50202306", new BigDecimal("8"));
        // The sale is 2 x 58.00 = 116.00 and is turned into a credit sale, so it can take partial
        // payments.
        Venta sold = BillingDb.credit(BillingDb.sale(issuedTo, new Date(), false, p, new BigDecimal("58.00"),
                new BigDecimal("2")));
        Factura source = new InvoiceBuilder(TransactionRunner.terminal).issueSaleWithOptions(false, null, "99",
                "ppd", issuedTo.getCatUsoCfdiId(), issuedTo, Arrays.asList(sold), BillingDb.issuer);
        Pago pago = BillingDb.payment(sold, new BigDecimal("50.00"));
        // Stamps a receipt for the 50.00 payment; findByPago then returns that receipt invoice.
        new InvoicePayment2(pago, TransactionRunner.terminal).invoicePayment(new Date(), null);
        Factura receipt = Factura.findByPago(pago);

        Cliente client = BillingDb.client("XAXX010101000");
        InvoiceImporter importer = new InvoiceImporter(bytes(source.getXmlTimbrado()), TransactionRunner.terminal);
        // Imports the source invoice's stamped XML as a new sale and invoice of this client.
        importer.importBill(client);

        Factura imported = Factura.findById(TransactionRunner.defaultTemplate.execute((EntityManager em) ->
                (Integer) em.createQuery("select f.id from Factura f where f.clienteId.id = :c")
                        .setParameter("c", client.getId()).getSingleResult()));
        assertEquals(source.getUuid(), imported.getUuid());
        assertEquals("active", imported.getEstatus());
        assertEquals(source.getFolio(), imported.getFolio());
        assertEquals(1, imported.getFacturaDetList().size());
        // The importer creates one sale for the invoice, flagged as invoiced and on credit.
        Venta sale = imported.getVentas().get(0);
        assertTrue(sale.isFacturada());
        assertEquals("credit", sale.getCondicion());
        // the sale and the invoice total the CFDI's Total, the line at the concept's IVA and IEPS
        assertEquals(0, new BigDecimal("116.00").compareTo(sale.getTotal()));
        assertEquals(0, new BigDecimal("116.00").compareTo(imported.getTotal()));
        assertEquals(0, new BigDecimal("16").compareTo(imported.getFacturaDetList().get(0).getPorcIva()));
        assertEquals(0, new BigDecimal("8").compareTo(imported.getFacturaDetList().get(0).getPorcIeps()));

        // Imports the receipt as a payment applied to the imported invoice rather than to the
        // original one.
        new InvoiceImporter(bytes(receipt.getXmlTimbrado()), TransactionRunner.terminal).importPayment(imported);

        // The receipt issued earlier has the same UUID, so filtering by the importing client keeps
        // only the imported copy.
        List<?> payments = TransactionRunner.defaultTemplate.execute((EntityManager em) ->
                em.createQuery("select f from Factura f where f.uuid = :u and f.clienteId.id = :c")
                        .setParameter("u", receipt.getUuid()).setParameter("c", client.getId()).getResultList());
        assertEquals(1, payments.size());
        Factura importedReceipt = (Factura) payments.get(0);
        // The imported receipt is marked as a document that generates a payment.
        assertEquals(Factura.DOC_GENERATES_PAY, importedReceipt.getDocumentoGenera());
        assertEquals("active", importedReceipt.getEstatus());
        Venta paid = TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            Venta v = em.find(Venta.class, sale.getId());
            // refresh reloads the sale, so the payment the import stored is seen rather than a
            // cached copy.
            em.refresh(v);
            return v;
        });
        assertEquals(0, new BigDecimal("50.00").compareTo(paid.getAbono()));
        // The balance is 116.00 less the imported 50.00, which is 66.00.
        assertEquals(0, new BigDecimal("66.00").compareTo(paid.getTotal().subtract(paid.getAbono())));

        // the next receipt the program issues counts the imported one
        Pago next = BillingDb.payment(sale, new BigDecimal("30.00"));
        new InvoicePayment2(next, TransactionRunner.terminal).invoicePayment(new Date(), null);
        // Parses the new receipt's XML; its Pagos complement is the first element of the
        // complement, and the checks use the first related document of its first payment.
        Pagos.Pago.DoctoRelacionado doc = ((Pagos) CFDv40.newComprobante(new ByteArrayInputStream(
                Factura.findByPago(next).getXmlTimbrado())).getComplemento().getAny().get(0)).getPago().get(0)
                .getDoctoRelacionado().get(0);
        // Instalment 2, with a prior balance of 66.00 and 66.00 - 30.00 = 36.00 left, shows the
        // imported receipt was counted as instalment 1.
        assertEquals(2, doc.getNumParcialidad().intValue());
        assertEquals(0, new BigDecimal("66.00").compareTo(doc.getImpSaldoAnt()));
        assertEquals(0, new BigDecimal("36.00").compareTo(doc.getImpSaldoInsoluto()));
    }

    @Test
    void withholdingAndConceptDiscountAreTakenOff() throws Exception {
        // a 626 issuer withholds 1.25 % ISR: 1 x 1160.00 is 1000.00 + 160.00 IVA - 12.50 ISR
        Rfcs resico = BillingDb.issuer("CACX7605101P8", "XOCHILT CASAS CHAVEZ", "626", "36257",
                BillingDb.KEY_PASSWORD, Rfcs.findByRfc("CACX7605101P8"));
        // The 1.25 ISR rate is set on the stored branch and on the terminal's branch object,
        // because the managed entity returned by find is a separate instance from the terminal's.
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            em.find(Sucursal.class, TransactionRunner.terminal.branch.getId()).setPorcIsr(new BigDecimal("1.25"));
            TransactionRunner.terminal.branch.setPorcIsr(new BigDecimal("1.25"));
        });
        Cliente retaining = BillingDb.client("EKU9003173C9");
        // The client's withholding flag gets the same pair of updates: one on the stored row and
        // one on the local instance passed to the builder.
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            em.find(Cliente.class, retaining.getId()).setRetieneIsr(true);
        });
        retaining.setRetieneIsr(true);
        InvoiceBuilder builder = new InvoiceBuilder(TransactionRunner.terminal);
        builder.issueBill(false, retaining, resico);
        builder.addProduct(new BigDecimal("1160.00"), BigDecimal.ONE, BillingDb.product("iw" + BillingDb.suffix,
                "Renta", "50202306", BigDecimal.ZERO, Producto.TYPE_SERVICE));
        Comprobante cfdi = CFDv40.newComprobante(new ByteArrayInputStream(builder.issueFor("03", "pue")
                .getXmlTimbrado()));
        assertEquals(0, new BigDecimal("1147.50").compareTo(cfdi.getTotal()));
        // the same document with 100.00 off its concept: 900.00 + 144.00 IVA - 11.25 ISR
        Comprobante.Conceptos.Concepto concept = cfdi.getConceptos().getConcepto().get(0);
        // Only the concept's discount, its first transfer amount and the document total are
        // changed; every other node stays as stamped.
        concept.setDescuento(new BigDecimal("100.00"));
        concept.getImpuestos().getTraslados().getTraslado().get(0).setImporte(new BigDecimal("144.00"));
        cfdi.setTotal(new BigDecimal("1032.75"));
        ByteArrayOutputStream xml = new ByteArrayOutputStream();
        // Writes the edited comprobante as XML into the stream the importer reads.
        new CFDv40(cfdi).guardar(xml, false);

        Cliente client = BillingDb.client("XAXX010101000");
        new InvoiceImporter(xml, TransactionRunner.terminal).importBill(client);

        Factura imported = Factura.findById(TransactionRunner.defaultTemplate.execute((EntityManager em) ->
                (Integer) em.createQuery("select f.id from Factura f where f.clienteId.id = :c")
                        .setParameter("c", client.getId()).getSingleResult()));
        // The invoice takes the CFDI total after the withholding, 1032.75.
        assertEquals(0, new BigDecimal("1032.75").compareTo(imported.getTotal()));
        // The line price and the sale total are 900.00 + 144.00 IVA = 1044.00: the discount is
        // taken off, but the ISR withholding is not.
        assertEquals(0, new BigDecimal("1044.00").compareTo(imported.getFacturaDetList().get(0).getPrecioUnit()));
        assertEquals(0, new BigDecimal("1044.00").compareTo(imported.getVentas().get(0).getTotal()));
    }

    /**
     * Copies stored XML bytes into the stream type that InvoiceImporter takes.
     */
    private static ByteArrayOutputStream bytes(byte[] xml) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(xml);
        return out;
    }
}
