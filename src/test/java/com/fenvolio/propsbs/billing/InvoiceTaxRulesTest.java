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

    private static Rfcs resico;
    private static Cliente retaining;
    private static Producto withheld;

    @BeforeAll
    static void start() throws Exception {
        BillingDb.start();
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            Rfcs r = new Rfcs();
            r.setRfc("CACX7605101P8");
            r.setRazonSocial("XOCHILT CASAS CHAVEZ " + BillingDb.suffix);
            r.setCodigoPostal("36257");
            r.setPais("MEX");
            r.setCatRegImpuestoId(BillingDb.regime("626", em));
            Rfcs issuer = em.find(Rfcs.class, BillingDb.issuer.getId());
            r.setFielKey(issuer.getFielKey());
            r.setFielCer(issuer.getFielCer());
            r.setFielPassword(issuer.getFielPassword());
            r.setSatAnoAprobacion(2022);
            r.setEstatus(true);
            em.persist(r);
            resico = r;
            em.find(Sucursal.class, TransactionRunner.terminal.branch.getId()).setPorcIsr(new BigDecimal("1.25"));
            TransactionRunner.terminal.branch.setPorcIsr(new BigDecimal("1.25"));
        });
        retaining = BillingDb.client("EKU9003173C9");
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            em.find(Cliente.class, retaining.getId()).setRetieneIsr(true);
        });
        retaining.setRetieneIsr(true);
        withheld = BillingDb.product("tw" + BillingDb.suffix, "Flete", "50202306", BigDecimal.ZERO,
                Producto.TYPE_SERVICE, new BigDecimal("4"), false);
    }

    private static Comprobante bill(boolean resicoFlag, Producto product, BigDecimal price) throws Exception {
        InvoiceBuilder builder = new InvoiceBuilder(TransactionRunner.terminal);
        builder.issueBill(false, retaining, resico);
        builder.setStatusFlag(resicoFlag);
        builder.addProduct(price, BigDecimal.ONE, product);
        Factura invoice = builder.issueFor("03", "pue");
        Comprobante cfdi = CFDv40.newComprobante(new ByteArrayInputStream(invoice.getXmlTimbrado()));
        new CFDv40(cfdi).verificar();
        return cfdi;
    }

    @Test
    void regime626WithholdsIsrBesideTheIvaWithholding() throws Exception {
        Comprobante cfdi = bill(false, withheld, new BigDecimal("116.00"));

        List<Comprobante.Conceptos.Concepto.Impuestos.Retenciones.Retencion> withholdings =
                cfdi.getConceptos().getConcepto().get(0).getImpuestos().getRetenciones().getRetencion();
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
    void resicoFlagSkipsIsrAndAddsTheLegend() throws Exception {
        Comprobante cfdi = bill(true, withheld, new BigDecimal("116.00"));

        Comprobante.Conceptos.Concepto line = cfdi.getConceptos().getConcepto().get(0);
        assertTrue(line.getDescripcion().contains("113-E"));
        assertEquals(1, line.getImpuestos().getRetenciones().getRetencion().size());
        assertEquals(0, new BigDecimal("112.00").compareTo(cfdi.getTotal()));
    }

    @Test
    void ivaExemptProductCarriesNoTaxes() throws Exception {
        Producto exempt = BillingDb.product("te" + BillingDb.suffix, "Tortilla", "50202306", BigDecimal.ZERO,
                Producto.TYPE_SERVICE, null, true);
        Comprobante cfdi = bill(true, exempt, new BigDecimal("50.00"));

        Comprobante.Conceptos.Concepto line = cfdi.getConceptos().getConcepto().get(0);
        assertEquals("01", line.getObjetoImp().value());
        assertNull(line.getImpuestos());
        assertEquals(0, new BigDecimal("50.00").compareTo(cfdi.getSubTotal()));
        assertEquals(0, new BigDecimal("50.00").compareTo(cfdi.getTotal()));
    }
}
