/*
 * Checks that cancelling an invoiced sale also cancels its invoice and gives its stock back. The
 * test stocks a product, sells two units, issues an invoice for that sale with InvoiceBuilder,
 * then cancels the sale with a note and a reason code.
 */
package com.fenvolio.propsbs.sale;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.fenvolio.propsbs.billing.BillingDb;
import com.fenvolio.propsbs.billing.InvoiceBuilder;
import com.fenvolio.propsbs.document.PackagedDetail;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Factura;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

/** Job 3 with billing: cancelling an invoiced sale cancels its CFDI through the billing cancel service. */
class InvoicedSaleCancelTest {

    @Test
    void cancellingAnInvoicedSaleCancelsItsInvoice() throws Exception {
        BillingDb.start();
        TerminalConfig session = SaleDb.start();
        Cliente client = BillingDb.client("XEXX010101000");
        Producto product = BillingDb.product("sc" + System.nanoTime(), "Mesa", "50202306", BigDecimal.ZERO);
        // Five units in stock before the sale.
        SaleDb.addStock(product, new BigDecimal("5"));
        SaleOperation sale = SaleDb.open(client);
        // Two units at 116 give the 232 the sale is activated with.
        sale.addDetail(new PackagedDetail(null, new BigDecimal("116"), new BigDecimal("2"), product, session.warehouse));
        SaleDb.activate(sale, false, new BigDecimal("232"));
        // Refreshed and its detail list read inside the transaction, so the lines are loaded
        // before the invoice is built from it.
        Venta active = TransactionRunner.defaultTemplate.execute(em -> {
            Venta v = em.find(Venta.class, sale.getId());
            em.refresh(v);
            v.getVentaDetList().size();
            return v;
        });

        Factura invoice = new InvoiceBuilder(session).issueSaleWithOptions(false, null, "01", "pue",
                client.getCatUsoCfdiId(), client, Arrays.asList(active), BillingDb.issuer);
        assertNotNull(invoice.getUuid());

        // Built from a refreshed copy of the sale, issued after the invoice.
        SaleOperation cancel = new SaleOperation(Venta.findRefreshedById(sale.getId()), session);
        HashMap params = new HashMap();
        params.put("observation", "invoiced by mistake");
        params.put("reason", "02");
        cancel.cancel(params);

        assertEquals("canceled", Venta.findById(sale.getId()).getEstatus());
        assertEquals("canceled", Factura.findById(invoice.getId()).getEstatus());
        // The two sold units are back, leaving the stock at 5 again.
        assertEquals(0, new BigDecimal("5").compareTo(SaleDb.stockOf(product)));
    }
}
