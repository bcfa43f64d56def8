package com.fenvolio.propsbs.billing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsbs.apartado.InvoicePayment2;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Factura;
import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * J7: a stamped PPD invoice imported as a credit sale with its invoice, then its stamped payment
 * receipt imported as a payment on that invoice.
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
        Venta sold = BillingDb.credit(BillingDb.sale(issuedTo, new Date(), false, p, new BigDecimal("58.00"),
                new BigDecimal("2")));
        Factura source = new InvoiceBuilder(TransactionRunner.terminal).issueSaleWithOptions(false, null, "99",
                "ppd", issuedTo.getCatUsoCfdiId(), issuedTo, Arrays.asList(sold), BillingDb.issuer);
        Pago pago = BillingDb.payment(sold, new BigDecimal("50.00"));
        new InvoicePayment2(pago, TransactionRunner.terminal).invoicePayment(new Date(), null);
        Factura receipt = Factura.findByPago(pago);

        Cliente client = BillingDb.client("XAXX010101000");
        InvoiceImporter importer = new InvoiceImporter(bytes(source.getXmlTimbrado()), TransactionRunner.terminal);
        importer.importBill(client);

        Factura imported = Factura.findById(TransactionRunner.defaultTemplate.execute((EntityManager em) ->
                (Integer) em.createQuery("select f.id from Factura f where f.clienteId.id = :c")
                        .setParameter("c", client.getId()).getSingleResult()));
        assertEquals(source.getUuid(), imported.getUuid());
        assertEquals("active", imported.getEstatus());
        assertEquals(source.getFolio(), imported.getFolio());
        assertEquals(1, imported.getFacturaDetList().size());
        Venta sale = imported.getVentas().get(0);
        assertTrue(sale.isFacturada());
        assertEquals("credit", sale.getCondicion());
        // the sale and the invoice total the CFDI's Total, the line at the concept's IVA and IEPS
        assertEquals(0, new BigDecimal("116.00").compareTo(sale.getTotal()));
        assertEquals(0, new BigDecimal("116.00").compareTo(imported.getTotal()));
        assertEquals(0, new BigDecimal("16").compareTo(imported.getFacturaDetList().get(0).getPorcIva()));
        assertEquals(0, new BigDecimal("8").compareTo(imported.getFacturaDetList().get(0).getPorcIeps()));

        new InvoiceImporter(bytes(receipt.getXmlTimbrado()), TransactionRunner.terminal).importPayment(imported);

        List<?> payments = TransactionRunner.defaultTemplate.execute((EntityManager em) ->
                em.createQuery("select f from Factura f where f.uuid = :u and f.clienteId.id = :c")
                        .setParameter("u", receipt.getUuid()).setParameter("c", client.getId()).getResultList());
        assertEquals(1, payments.size());
        Factura importedReceipt = (Factura) payments.get(0);
        assertEquals(Factura.DOC_GENERATES_PAY, importedReceipt.getDocumentoGenera());
        assertEquals("active", importedReceipt.getEstatus());
        Venta paid = TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            Venta v = em.find(Venta.class, sale.getId());
            em.refresh(v);
            return v;
        });
        assertEquals(0, new BigDecimal("50.00").compareTo(paid.getAbono()));
        assertEquals(0, new BigDecimal("66.00").compareTo(paid.getTotal().subtract(paid.getAbono())));
    }

    private static ByteArrayOutputStream bytes(byte[] xml) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(xml);
        return out;
    }
}
