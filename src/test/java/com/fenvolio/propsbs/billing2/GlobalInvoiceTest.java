/*
 * Builds two cash sales and one general discount in a month chosen at random, runs
 * InvoiceGenerator over that month, and checks the stamped global invoice. It also checks the rows
 * that tie the invoice to the sales, payments and discount. recalculatePercentsForMonth runs
 * before createInvoice, and afterwards one generated product must be findable by its key. The
 * month string and the year both come from the same Calendar, so the generator's period and the
 * CFDI's month agree.
 */
package com.fenvolio.propsbs.billing2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsbs.billing.BillingDb;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.ClienteNotaCredito;
import com.fenvolio.propsbs.persist.Factura;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mx.grupocorasa.sat.cfd._40.Comprobante;
import mx.grupocorasa.sat.cfdi.v4.CFDv40;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * J6: the monthly global invoice of the cash sales of a month: one line per IVA/IEPS pair on the
 * generated products, less the month's general discounts, the sales linked and flagged as
 * invoiced, the payments and discounts linked.
 */
class GlobalInvoiceTest {

    @BeforeAll
    static void start() throws Exception {
        BillingDb.start();
    }

    @Test
    void cashSalesOfTheMonthGoIntoOneGlobalInvoice() throws Exception {
        // a month of its own in the past, so that no other test's sales fall in it
        Calendar c = Calendar.getInstance();
        // The year offset is nanoTime mod 20 (0 to 19) and the month index nanoTime / 7 mod 12 (0
        // to 11), from two separate clock reads. Day 15 at noon keeps the date well inside that
        // month.
        c.set(2000 + (int) (System.nanoTime() % 20), (int) (System.nanoTime() / 7 % 12), 15, 12, 0, 0);
        Date date = c.getTime();
        // Calendar months start at zero, so one is added: index 2 gives "03".
        String month = String.format("%02d", c.get(Calendar.MONTH) + 1);

        Cliente client = BillingDb.client("XAXX010101000");
        Producto plain = BillingDb.product("gp" + BillingDb.suffix, "Pan", "50202306", BigDecimal.ZERO);
        // This product gets 8 as its last argument, which the expected total below treats as 8 %
        // IEPS.
        Producto sweet = BillingDb.product("gs" + BillingDb.suffix, "Refresco", "50202306", new BigDecimal("8"));
        // First sale: 10 x 11.60 = 116.00. Second: 1 x 23.20 plus 2 x 12.53 = 25.06.
        Venta first = BillingDb.sale(client, date, true, plain, new BigDecimal("11.60"), new BigDecimal("10"));
        Venta second = BillingDb.sale(client, date, true, plain, new BigDecimal("23.20"), BigDecimal.ONE,
                sweet, new BigDecimal("12.53"), new BigDecimal("2"));

        // a general discount given on the first sale that month is taken off the invoice
        ClienteNotaCredito discount = TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            ClienteNotaCredito n = new ClienteNotaCredito();
            n.setImporte(new BigDecimal("10.00"));
            n.setTipo("sale general discount");
            n.setTransaccionId(first.getId());
            n.setTransaccionTipo("sale");
            n.setClienteId(em.find(Cliente.class, client.getId()));
            n.setFecha(date);
            n.setEstatus("active");
            n.setAplicada(true);
            n.setSucursalId(TransactionRunner.terminal.branch);
            em.persist(n);
            return n;
        });

        InvoiceGenerator generator = new InvoiceGenerator(TransactionRunner.terminal);
        generator.recalculatePercentsForMonth(date);
        assertNotNull(Producto.findByClave("pi16_00e8_00"));
        Factura invoice = generator.createInvoice(BillingDb.cash, Periodicity.MONTHLY.getCode(), month,
                c.get(Calendar.YEAR), date, false);

        assertEquals("active", invoice.getEstatus());
        assertTrue(invoice.isGlobalSale());
        // 116.00 + 23.20 at 16 % IVA and 25.06 at 16 % IVA plus 8 % IEPS, less the 10.00 discount
        assertEquals(0, new BigDecimal("154.26").compareTo(invoice.getTotal()));
        Comprobante cfdi = CFDv40.newComprobante(new ByteArrayInputStream(invoice.getXmlTimbrado()));
        // Two lines, one per rate pair: IVA only, and IVA with IEPS.
        assertEquals(2, cfdi.getConceptos().getConcepto().size());
        assertEquals("01010101", cfdi.getConceptos().getConcepto().get(0).getClaveProdServ());
        // The code of Periodicity.MONTHLY is expected to appear as "04" in InformacionGlobal.
        assertEquals("04", cfdi.getInformacionGlobal().getPeriodicidad().value());
        assertEquals(month, cfdi.getInformacionGlobal().getMeses().value());
        assertEquals("XAXX010101000", cfdi.getReceptor().getRfc());

        // Each sale is refreshed inside the transaction, so the invoiced flag is read from the
        // database.
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            for (Venta v : new Venta[] {first, second}) {
                Venta sale = em.find(Venta.class, v.getId());
                em.refresh(sale);
                assertTrue(sale.isFacturada());
            }
            // The link tables are queried natively: three sale-link rows and two payment-link rows
            // are expected for the two sales.
            List<?> links = em.createNativeQuery("select venta_id from factura_venta where factura_id = ?")
                    .setParameter(1, invoice.getId()).getResultList();
            assertEquals(3, links.size());
            List<?> paid = em.createNativeQuery("select venta_pago_id from factura_venta_pago where factura_id = ?")
                    .setParameter(1, invoice.getId()).getResultList();
            assertEquals(2, paid.size());
            // The discount note is found by its folio and must point at the invoice and be flagged
            // as applied.
            ClienteNotaCredito note = em.find(ClienteNotaCredito.class, discount.getFolio());
            em.refresh(note);
            assertEquals(invoice.getId(), note.getFacturadoFid().getId());
            assertTrue(note.getDescuentoAplicado());
        });
        // Once invoiced, no unbilled product totals may remain for the branch, BillingDb.cash and
        // the date.
        assertFalse(Venta.listUnbilledProductTotals(TransactionRunner.terminal.branch, BillingDb.cash, date, false)
                .iterator().hasNext());
    }
}
