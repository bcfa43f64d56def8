/*
 * Invoices two sales of one client into a single stamped CFDI with prices that include IVA, after
 * part of one line is marked as returned. It then checks the XML, the stored invoice and the links
 * back to the sales. The return is written and the sale reloaded in separate transactions before
 * InvoiceBuilder runs, so the builder sees the returned quantity.
 */
package com.fenvolio.propsbs.billing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Factura;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.persist.VentaDet;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;

import mx.grupocorasa.sat.cfd._40.Comprobante;
import mx.grupocorasa.sat.cfdi.v4.CFDv40;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J1: two sales (one line partly returned) invoiced, sealed and stamped in one CFDI. */
class SaleInvoiceTest {

    @BeforeAll
    static void start() throws Exception {
        BillingDb.start();
    }

    @Test
    void salesAreInvoicedStampedAndLinked() throws Exception {
        Cliente client = BillingDb.client("XEXX010101000");
        Producto p = BillingDb.product("fs" + BillingDb.suffix, "Tornillo", "50202306", BigDecimal.ZERO);
        Venta first = BillingDb.sale(client, new Date(), true, p, new BigDecimal("10.00"), new BigDecimal("5"));
        Venta second = BillingDb.sale(client, new Date(), true, p, new BigDecimal("20.00"), new BigDecimal("2"));
        // 2 of the 5 units of the first sale come back: 3 are billed
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            VentaDet line = em.find(VentaDet.class, first.getVentaDetList().get(0).getId());
            line.setCantidadDevuelta(new BigDecimal("2"));
        });
        // refresh rereads the sale after that write. size() loads its lines while the transaction
        // is still open, so the returned copy can be used outside it.
        Venta reloaded = TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            Venta v = em.find(Venta.class, first.getId());
            em.refresh(v);
            v.getVentaDetList().size();
            return v;
        });

        InvoiceBuilder builder = new InvoiceBuilder(TransactionRunner.terminal);
        Factura invoice = builder.issueSaleWithOptions(false, null, "01", "pue", client.getCatUsoCfdiId(),
                client, Arrays.asList(reloaded, second), BillingDb.issuer);

        assertEquals("active", invoice.getEstatus());
        assertNotNull(invoice.getUuid());
        assertNotNull(invoice.getFolio());
        // One invoice line per sale line: two in all.
        assertEquals(2, invoice.getFacturaDetList().size());
        // prices include IVA: 3 x 10 + 2 x 20 = 70, of which 25.86 + 34.48 before tax
        assertEquals(0, new BigDecimal("70.00").compareTo(invoice.getTotal()));

        Comprobante cfdi = CFDv40.newComprobante(new ByteArrayInputStream(invoice.getXmlTimbrado()));
        // Subtotal 25.86 + 34.48 = 60.34; the remaining 70.00 - 60.34 = 9.66 is IVA.
        assertEquals(0, new BigDecimal("60.34").compareTo(cfdi.getSubTotal()));
        assertEquals(0, new BigDecimal("70.00").compareTo(cfdi.getTotal()));
        assertEquals(BillingDb.ISSUER_RFC, cfdi.getEmisor().getRfc());
        // the client job stored the country MEXICO (code MEX): no fiscal residence abroad
        assertFalse(new String(invoice.getXmlTimbrado()).contains("ResidenciaFiscal"));
        // verificar runs on the parsed comprobante, and the test fails if it throws.
        new CFDv40(cfdi).verificar();

        // The invoice is read again by id to check that the UUID was saved and that both sales are
        // linked and flagged.
        Factura stored = Factura.findById(invoice.getId());
        assertEquals(invoice.getUuid(), stored.getUuid());
        assertEquals(2, stored.getFacturaVentaList().size());
        for (Venta v : stored.getVentas()) {
            assertTrue(v.isFacturada());
        }
    }
}
