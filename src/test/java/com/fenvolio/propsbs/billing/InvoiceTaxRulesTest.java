/*
 * Stamps small invoices from a regime-626 issuer to a client flagged to withhold ISR, with the
 * branch ISR rate at 1.25, and checks the taxes of each parsed CFDI. The issuer, the client and a
 * service product with an IVA withholding figure of 4 are set up once and shared by all tests. The
 * bill helper issues one unit of a product with the RESICO flag on or off and verifies the result.
 * Other tests build invoices directly to check merged withholding nodes, the stored total and
 * verification query, the IVA base of lines carrying IEPS, and an IVA-exempt product.
 */
package com.fenvolio.propsbs.billing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Factura;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Rfcs;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.util.List;

import mx.grupocorasa.sat.cfd._40.Comprobante;
import mx.grupocorasa.sat.cfdi.v4.CFDv40;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The tax rules of the CFDI lines: an issuer under regime 626 withholds ISR (at the branch rate)
 * from a client flagged for it, next to the product's IVA withholding, unless the invoice is
 * RESICO-flagged; an IVA-exempt product carries no taxes.
 */
class InvoiceTaxRulesTest {

    /**
     * These fields are shared by every test; start fills them once, setting the branch rate and
     * the client's flag both in the database and on the objects in memory.
     */
    private static Rfcs resico;
    private static Cliente retaining;
    private static Producto withheld;

    @BeforeAll
    static void start() throws Exception {
        BillingDb.start();
        resico = BillingDb.issuer("CACX7605101P8", "XOCHILT CASAS CHAVEZ " + BillingDb.suffix, "626", "36257",
                BillingDb.KEY_PASSWORD, null);
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            // The rate goes on the stored branch and on the terminal's branch object, which is a
            // separate instance from the entity find returns.
            em.find(Sucursal.class, TransactionRunner.terminal.branch.getId()).setPorcIsr(new BigDecimal("1.25"));
            TransactionRunner.terminal.branch.setPorcIsr(new BigDecimal("1.25"));
        });
        retaining = BillingDb.client("EKU9003173C9");
        // The withholding flag is likewise set on the stored client and on the local instance the
        // builder is given.
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            em.find(Cliente.class, retaining.getId()).setRetieneIsr(true);
        });
        retaining.setRetieneIsr(true);
        // A service with a withholding figure of 4; the last argument is false here and true for
        // the exempt product tested below.
        withheld = BillingDb.product("tw" + BillingDb.suffix, "Flete", "50202306", BigDecimal.ZERO,
                Producto.TYPE_SERVICE, new BigDecimal("4"), false);
    }

    /**
     * Issues one unit at the given price to the withholding client from the 626 issuer, with the
     * RESICO flag as given. It stamps with the arguments 03 and pue, parses the XML and runs
     * CFDv40.verificar on it.
     */
    private static Comprobante bill(boolean resicoFlag, Producto product, BigDecimal price) throws Exception {
        InvoiceBuilder builder = new InvoiceBuilder(TransactionRunner.terminal);
        builder.issueBill(false, retaining, resico);
        builder.setResico(resicoFlag);
        builder.addProduct(price, BigDecimal.ONE, product);
        Factura invoice = builder.issueFor("03", "pue");
        Comprobante cfdi = CFDv40.newComprobante(new ByteArrayInputStream(invoice.getXmlTimbrado()));
        new CFDv40(cfdi).verificar();
        return cfdi;
    }

    @Test
    void regime626WithholdsIsrBesideTheIvaWithholding() throws Exception {
        // 116.00 is 100.00 net plus 16.00 IVA, so the withholdings below are 4 % and 1.25 % of
        // 100.00.
        Comprobante cfdi = bill(false, withheld, new BigDecimal("116.00"));

        List<Comprobante.Conceptos.Concepto.Impuestos.Retenciones.Retencion> withholdings =
                cfdi.getConceptos().getConcepto().get(0).getImpuestos().getRetenciones().getRetencion();
        // The IVA withholding comes first, then the ISR withholding.
        assertEquals(2, withholdings.size());
        assertEquals("002", withholdings.get(0).getImpuesto().value());
        assertEquals(0, new BigDecimal("4.00").compareTo(withholdings.get(0).getImporte()));
        assertEquals("001", withholdings.get(1).getImpuesto().value());
        assertEquals(0, new BigDecimal("1.25").compareTo(withholdings.get(1).getImporte()));
        // 100.00 + 16.00 IVA - 4.00 IVA withheld - 1.25 ISR withheld
        assertEquals(0, new BigDecimal("100.00").compareTo(cfdi.getSubTotal()));
        assertEquals(0, new BigDecimal("5.25").compareTo(cfdi.getImpuestos().getTotalImpuestosRetenidos()));
        assertEquals(0, new BigDecimal("110.75").compareTo(cfdi.getTotal()));
    }

    @Test
    void withholdingsOfSeveralLinesMergeIntoOneNodePerTax() throws Exception {
        InvoiceBuilder builder = new InvoiceBuilder(TransactionRunner.terminal);
        builder.issueBill(false, retaining, resico);
        // Two identical lines give a document-level node with one withholding per tax and the line
        // amounts summed: 2 x 4.00 = 8.00 and 2 x 1.25 = 2.50.
        builder.addProduct(new BigDecimal("116.00"), BigDecimal.ONE, withheld);
        builder.addProduct(new BigDecimal("116.00"), BigDecimal.ONE, withheld);
        Comprobante cfdi = CFDv40.newComprobante(new ByteArrayInputStream(builder.issueFor("03", "pue")
                .getXmlTimbrado()));

        List<Comprobante.Impuestos.Retenciones.Retencion> withholdings =
                cfdi.getImpuestos().getRetenciones().getRetencion();
        assertEquals(2, withholdings.size());
        assertEquals("002", withholdings.get(0).getImpuesto().value());
        assertEquals(0, new BigDecimal("8.00").compareTo(withholdings.get(0).getImporte()));
        assertEquals("001", withholdings.get(1).getImpuesto().value());
        assertEquals(0, new BigDecimal("2.50").compareTo(withholdings.get(1).getImporte()));
    }

    @Test
    void storedTotalIsTheCfdiTotalLessTheIsrWithholding() throws Exception {
        Producto rent = BillingDb.product("tr" + BillingDb.suffix, "Renta", "50202306", BigDecimal.ZERO,
                Producto.TYPE_SERVICE);
        InvoiceBuilder builder = new InvoiceBuilder(TransactionRunner.terminal);
        builder.issueBill(false, retaining, resico);
        builder.addProduct(new BigDecimal("1160.00"), BigDecimal.ONE, rent);

        Factura invoice = builder.issueFor("03", "pue");

        // 1000.00 + 160.00 IVA - 12.50 ISR withheld
        assertEquals(0, new BigDecimal("1147.50").compareTo(CFDv40.newComprobante(
                new ByteArrayInputStream(invoice.getXmlTimbrado())).getTotal()));
        // The stored invoice total equals the CFDI total after the ISR withholding, and the
        // verification query the builder makes carries it as the tt parameter.
        assertEquals(0, new BigDecimal("1147.50").compareTo(Factura.findById(invoice.getId()).getTotal()));
        assertTrue(builder.buildVerificationQuery().contains("&tt=1147.50&"));
    }

    @Test
    void ivaBaseOfALineWithIepsIncludesTheIeps() throws Exception {
        Producto soda = BillingDb.product("ts" + BillingDb.suffix, "Refresco", "50202306", new BigDecimal("8"));
        Producto bread = BillingDb.product("tb" + BillingDb.suffix, "Pan", "50202306", BigDecimal.ZERO);
        InvoiceBuilder builder = new InvoiceBuilder(TransactionRunner.terminal);
        builder.issueBill(false, BillingDb.client("XAXX010101000"), BillingDb.issuer);
        // Each soda unit of 125.28 is 100.00 net, 8.00 IEPS and 17.28 IVA on a base of 108.00.
        builder.addProduct(new BigDecimal("125.28"), new BigDecimal("3"), soda);
        builder.addProduct(new BigDecimal("232.00"), BigDecimal.ONE, bread);
        builder.addProduct(new BigDecimal("125.28"), BigDecimal.ONE, soda);
        Comprobante cfdi = CFDv40.newComprobante(new ByteArrayInputStream(builder.issueFor("01", "pue")
                .getXmlTimbrado()));

        // 375.84 = 300.00 net + 24.00 IEPS + 51.84 IVA: the IVA is 16 % of 324.00
        Comprobante.Conceptos.Concepto.Impuestos.Traslados.Traslado iva =
                cfdi.getConceptos().getConcepto().get(0).getImpuestos().getTraslados().getTraslado().get(0);
        assertEquals(0, new BigDecimal("324.00").compareTo(iva.getBase()));
        assertEquals(0, new BigDecimal("51.84").compareTo(iva.getImporte()));
        // with the line without IEPS (200.00 + 32.00 IVA) and one more with it (108.00 + 17.28 IVA)
        Comprobante.Impuestos.Traslados.Traslado total = cfdi.getImpuestos().getTraslados().getTraslado().get(0);
        // Base 324.00 + 200.00 + 108.00 = 632.00; IVA 51.84 + 32.00 + 17.28 = 101.12.
        assertEquals(0, new BigDecimal("632.00").compareTo(total.getBase()));
        assertEquals(0, new BigDecimal("101.12").compareTo(total.getImporte()));
    }

    @Test
    void resicoFlagSkipsIsrAndAddsTheLegend() throws Exception {
        // With the flag on, the same 116.00 line gets the 113-E legend in its description and no
        // ISR withholding, so the total is 100.00 + 16.00 - 4.00 = 112.00.
        Comprobante cfdi = bill(true, withheld, new BigDecimal("116.00"));

        Comprobante.Conceptos.Concepto line = cfdi.getConceptos().getConcepto().get(0);
        assertTrue(line.getDescripcion().contains("113-E"));
        assertEquals(1, line.getImpuestos().getRetenciones().getRetencion().size());
        assertEquals(0, new BigDecimal("112.00").compareTo(cfdi.getTotal()));
    }

    @Test
    void ivaExemptProductCarriesNoTaxes() throws Exception {
        // An exempt service with no withholding figure and the last argument true.
        Producto exempt = BillingDb.product("te" + BillingDb.suffix, "Tortilla", "50202306", BigDecimal.ZERO,
                Producto.TYPE_SERVICE, null, true);
        Comprobante cfdi = bill(true, exempt, new BigDecimal("50.00"));

        Comprobante.Conceptos.Concepto line = cfdi.getConceptos().getConcepto().get(0);
        // ObjetoImp is 01 and the concept has no taxes node, so the subtotal and the total are
        // both the 50.00 price.
        assertEquals("01", line.getObjetoImp().value());
        assertNull(line.getImpuestos());
        assertEquals(0, new BigDecimal("50.00").compareTo(cfdi.getSubTotal()));
        assertEquals(0, new BigDecimal("50.00").compareTo(cfdi.getTotal()));
    }
}
