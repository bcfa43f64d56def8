/*
 * Checks that payments on deferred-payment invoices come out as stamped payment-receipt CFDIs.
 * Each receipt's Pagos complement must carry the amount paid, the instalment number and the
 * balance before and after. Each test creates its own client, product and sale through BillingDb
 * and issues the invoice with InvoiceBuilder. It records the payments and invoices them through
 * InvoicePayment2 or InvoiceBuilder, then parses the stamped XML back with CFDv40. Amounts are
 * compared with compareTo, so 40 and 40.00 count as equal.
 */
package com.fenvolio.propsbs.billing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsbs.apartado.InvoicePayment2;
import com.fenvolio.propsbs.document.PackagedDetail;
import com.fenvolio.propsbs.payment.PaymentBatch;
import com.fenvolio.propsbs.payment.PaymentDetail;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Factura;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.persist.VentaPago;
import com.fenvolio.propsbs.sale.SaleOperation;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import mx.grupocorasa.sat.cfd._40.Comprobante;
import mx.grupocorasa.sat.cfdi.v4.CFDv40;
import mx.grupocorasa.sat.common.Pagos20.Pagos;
import mx.grupocorasa.sat.common.catalogos.CTipoDeComprobante;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * J4: a credit sale invoiced PPD, then two partial payments invoiced as payment receipts (Pagos
 * 2.0), each with its instalment number and the balance before and after.
 */
class PaymentReceiptTest {

    /**
     * Runs once before the tests, which rely on the database, the issuer and the BillingDb.cash
     * value it prepares.
     */
    @BeforeAll
    static void start() throws Exception {
        BillingDb.start();
    }

    @Test
    void partialPaymentGetsAReceiptWithItsBalances() throws Exception {
        Cliente client = BillingDb.client("XAXX010101000");
        Producto p = BillingDb.product("pr" + BillingDb.suffix, "Taladro", "50202306", BigDecimal.ZERO);
        // The sale goes through BillingDb.credit, so its 100.00 is left owing and can be invoiced
        // with "ppd" and paid in parts.
        Venta sale = BillingDb.credit(BillingDb.sale(client, new Date(), false, p, new BigDecimal("100.00"), BigDecimal.ONE));
        Factura invoice = new InvoiceBuilder(TransactionRunner.terminal).issueSaleWithOptions(false, null, "99", "ppd",
                client.getCatUsoCfdiId(), client, Arrays.asList(sale), BillingDb.issuer);
        // BigDecimal.equals would also compare scale, so every amount is checked with compareTo
        // against zero.
        assertEquals(0, new BigDecimal("100.00").compareTo(invoice.getTotal()));

        // The first payment covers 40.00 of the 100.00 owed.
        Pago pago = BillingDb.payment(sale, new BigDecimal("40.00"));
        // the CFDI use the payment screen passes
        new InvoicePayment2(pago, TransactionRunner.terminal).invoicePayment(new Date(), "CP01");

        // The receipt is reached through the PagoFactura link row; getSingleResult fails the test
        // if the payment has no receipt or more than one.
        Factura receipt = TransactionRunner.defaultTemplate.execute((EntityManager em) ->
                (Factura) em.createQuery("select l.facturaId from PagoFactura l where l.pagoId.id = :id")
                        .setParameter("id", pago.getId()).getSingleResult());
        assertEquals("active", receipt.getEstatus());
        assertEquals(Factura.DOC_GENERATES_PAY, receipt.getDocumentoGenera());
        assertNotNull(receipt.getUuid());

        // The stamped XML is parsed back, so the checks cover what actually went into the CFDI and
        // not only the entity fields.
        Comprobante cfdi = CFDv40.newComprobante(new ByteArrayInputStream(receipt.getXmlTimbrado()));
        assertEquals(CTipoDeComprobante.P, cfdi.getTipoDeComprobante());
        // The paid invoice is named only inside the complement, so the receipt has no related-CFDI
        // entries.
        assertTrue(cfdi.getCfdiRelacionados().isEmpty());
        // The Pagos complement is expected as the first element of the complement's content list.
        Pagos pagos = (Pagos) cfdi.getComplemento().getAny().get(0);
        Pagos.Pago paid = pagos.getPago().get(0);
        assertEquals(0, new BigDecimal("40.00").compareTo(paid.getMonto()));
        Pagos.Pago.DoctoRelacionado doc = paid.getDoctoRelacionado().get(0);
        assertEquals(invoice.getUuid(), doc.getIdDocumento());
        // Worked balance: 100.00 before, 40.00 paid, 100.00 - 40.00 = 60.00 left, as instalment 1.
        assertEquals(0, new BigDecimal("100.00").compareTo(doc.getImpSaldoAnt()));
        assertEquals(0, new BigDecimal("40.00").compareTo(doc.getImpPagado()));
        assertEquals(0, new BigDecimal("60.00").compareTo(doc.getImpSaldoInsoluto()));
        assertEquals(1, doc.getNumParcialidad().intValue());
        // The payment is found again in a new transaction, so the invoiced flag comes from the
        // database and not from the copy the test holds.
        assertTrue(TransactionRunner.defaultTemplate.execute((EntityManager em) ->
                em.find(Pago.class, pago.getId()).getFacturado()));

        // the second instalment starts from the balance the first one left
        Pago second = BillingDb.payment(sale, new BigDecimal("30.00"));
        // This payment is invoiced with a null CFDI use, and the assertions below still expect a
        // stamped receipt.
        new InvoicePayment2(second, TransactionRunner.terminal).invoicePayment(new Date(), null);
        Factura secondReceipt = Factura.findByPago(second);
        Pagos.Pago.DoctoRelacionado next = ((Pagos) CFDv40.newComprobante(new ByteArrayInputStream(
                secondReceipt.getXmlTimbrado())).getComplemento().getAny().get(0)).getPago().get(0)
                .getDoctoRelacionado().get(0);
        // Worked balance: 60.00 before, 30.00 paid, 60.00 - 30.00 = 30.00 left, as instalment 2.
        assertEquals(2, next.getNumParcialidad().intValue());
        assertEquals(0, new BigDecimal("60.00").compareTo(next.getImpSaldoAnt()));
        assertEquals(0, new BigDecimal("30.00").compareTo(next.getImpPagado()));
        assertEquals(0, new BigDecimal("30.00").compareTo(next.getImpSaldoInsoluto()));
    }

    @Test
    void paymentOverInvoicesOfTwoRatesTaxesEachAtItsOwnRate() throws Exception {
        Cliente client = BillingDb.client("XAXX010101000");
        // Both sales are 100.00 on credit; the exempt one uses the product built by the longer
        // factory call whose last argument is true.
        Venta taxed = BillingDb.credit(BillingDb.sale(client, new Date(), false, BillingDb.product("pt" + BillingDb.suffix,
                "Taladro", "50202306", BigDecimal.ZERO), new BigDecimal("100.00"), BigDecimal.ONE));
        Venta exempt = BillingDb.credit(BillingDb.sale(client, new Date(), false, BillingDb.product("pe" + BillingDb.suffix,
                "Libro", "50202306", BigDecimal.ZERO, Producto.TYPE_PRODUCT, null, true), new BigDecimal("100.00"), BigDecimal.ONE));
        // Each sale gets its own deferred-payment invoice, so the payment below spans two stamped
        // documents.
        for (Venta sale : Arrays.asList(taxed, exempt))
            new InvoiceBuilder(TransactionRunner.terminal).issueSaleWithOptions(false, null, "99", "ppd",
                    client.getCatUsoCfdiId(), client, Arrays.asList(sale), BillingDb.issuer);
        // one payment of 70.00: 40.00 on the taxed invoice, then 30.00 on the exempt one
        Pago first = BillingDb.payment(taxed, new BigDecimal("40.00"));
        // A second VentaPago ties the same payment to the exempt sale. Both entities' lists are
        // updated in the same transaction, so they agree with the new row. The cash amount is
        // raised to 40.00 + 30.00 = 70.00 to match the two applications.
        Pago pago = TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            Pago p = em.find(Pago.class, first.getId());
            Venta v = em.find(Venta.class, exempt.getId());
            VentaPago vp = new VentaPago();
            vp.setVentaId(v);
            vp.setPagoId(p);
            vp.setImporte(new BigDecimal("30.00"));
            em.persist(vp);
            p.getVentaPagoList().add(vp);
            v.getVentaPagoList().add(vp);
            p.setEfectivo(new BigDecimal("70.00"));
            return p;
        });
        new InvoicePayment2(pago, TransactionRunner.terminal).invoicePayment(new Date(), "CP01");

        byte[] xml = Factura.findByPago(pago).getXmlTimbrado();
        // One Pago node must list two related documents, one per invoice.
        assertEquals(2, ((Pagos) CFDv40.newComprobante(new ByteArrayInputStream(xml)).getComplemento().getAny().get(0))
                .getPago().get(0).getDoctoRelacionado().size());
        // only the taxed invoice's 40.00 is a tax base, at its 16 %, not at the exempt invoice's rate
        String text = new String(xml, StandardCharsets.UTF_8);
        // The 40.00 includes 16 % IVA, so its base is 40.00 / 1.16 = 34.48, and the exempt 30.00
        // adds nothing. The raw text is searched because the exact attribute form, such as the
        // rate written with six decimals, is part of what is checked.
        assertTrue(text.contains("TotalTrasladosBaseIVA16=\"34.48\""));
        assertTrue(text.contains("<pago20:TrasladoP BaseP=\"34.48\" ImpuestoP=\"002\" TipoFactorP=\"Tasa\" TasaOCuotaP=\"0.160000\""));
    }

    @Test
    void downPaymentOfAnInvoicedCreditSaleCountsInTheNextReceipt() throws Exception {
        Cliente client = BillingDb.client("XAXX010101000");
        Producto p = BillingDb.product("pd" + BillingDb.suffix, "Instalacion", "50202306", BigDecimal.ZERO,
                Producto.TYPE_SERVICE);
        // The sale is built step by step: start with client and retail price list, add one 580.00
        // line, then complete it with the payment terms.
        SaleOperation operation = new SaleOperation(TransactionRunner.terminal);
        HashMap<String, Object> values = new HashMap<>();
        values.put("client", client);
        values.put("price list", ListaDePrecio.findRetailList());
        operation.start(values);
        operation.addDetail(new PackagedDetail(null, new BigDecimal("580.00"), BigDecimal.ONE, p,
                TransactionRunner.terminal.warehouse));
        // a credit sale invoiced PPD with a down payment of 200.00, which gets the first receipt
        values = new HashMap<>();
        values.put("pay condition", "credit");
        values.put("cfdi use", client.getCatUsoCfdiId());
        // The batch holds the 200.00 down payment in BillingDb.cash, paid when the credit sale is
        // completed.
        values.put("new payment", new PaymentBatch(true, BillingDb.issuer, "99", "01", "ppd",
                Arrays.asList(new PaymentDetail(new BigDecimal("200.00"), BillingDb.cash))));
        operation.complete(values);

        // applyNow applies 150.00 to the sale reloaded by id; the first element of its result is
        // the Pago whose receipt is read.
        List<?> paid = new InvoicePayment2("abono", true, Venta.findRefreshedById(operation.getId()),
                Arrays.asList(new PaymentDetail(new BigDecimal("150.00"), BillingDb.cash)), TransactionRunner.terminal)
                .applyNow();

        Pagos.Pago.DoctoRelacionado doc = ((Pagos) CFDv40.newComprobante(new ByteArrayInputStream(
                Factura.findByPago((Pago) paid.get(0)).getXmlTimbrado())).getComplemento().getAny().get(0))
                .getPago().get(0).getDoctoRelacionado().get(0);
        // The down payment is instalment 1, so this is 2: 580.00 - 200.00 = 380.00 before, 380.00
        // - 150.00 = 230.00 after.
        assertEquals(2, doc.getNumParcialidad().intValue());
        assertEquals(0, new BigDecimal("380.00").compareTo(doc.getImpSaldoAnt()));
        assertEquals(0, new BigDecimal("230.00").compareTo(doc.getImpSaldoInsoluto()));
    }

    @Test
    void repaymentOnAnInvoiceWithoutSalesUsesItsEarlierRepayments() throws Exception {
        Cliente client = BillingDb.client("XAXX010101000");
        Producto p = BillingDb.product("rp" + BillingDb.suffix, "Asesoria", "50202306", BigDecimal.ZERO);
        InvoiceBuilder bill = new InvoiceBuilder(TransactionRunner.terminal);
        // The target is a bill with one 500.00 line and no sales, issued for deferred payment.
        bill.issueBill(false, client, BillingDb.issuer);
        bill.addProduct(new BigDecimal("500.00"), BigDecimal.ONE, p);
        Factura target = bill.issueFor("99", "ppd");

        // Each repayment is handed the target freshly loaded by id.
        new InvoiceBuilder(TransactionRunner.terminal).issueRepaymentAt(new Date(), new BigDecimal("200.00"), "03",
                Factura.findById(target.getId()));
        InvoiceBuilder second = new InvoiceBuilder(TransactionRunner.terminal);
        second.issueRepaymentAt(new Date(), new BigDecimal("100.00"), "03", Factura.findById(target.getId()));

        // The second builder's invoice is the receipt of the 100.00 repayment.
        Factura receipt = second.getInvoice();
        assertEquals("active", Factura.findById(receipt.getId()).getEstatus());
        Pagos.Pago paid = ((Pagos) CFDv40.newComprobante(new ByteArrayInputStream(receipt.getXmlTimbrado()))
                .getComplemento().getAny().get(0)).getPago().get(0);
        assertEquals(0, new BigDecimal("100.00").compareTo(paid.getMonto()));
        Pagos.Pago.DoctoRelacionado doc = paid.getDoctoRelacionado().get(0);
        assertEquals(target.getUuid(), doc.getIdDocumento());
        // With no sales behind the invoice, the balances must come from the earlier repayment:
        // 500.00 - 200.00 = 300.00 before, 300.00 - 100.00 = 200.00 after, instalment 2.
        assertEquals(2, doc.getNumParcialidad().intValue());
        assertEquals(0, new BigDecimal("300.00").compareTo(doc.getImpSaldoAnt()));
        assertEquals(0, new BigDecimal("200.00").compareTo(doc.getImpSaldoInsoluto()));
    }
}
