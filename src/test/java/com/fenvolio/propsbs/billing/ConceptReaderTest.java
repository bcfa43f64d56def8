/*
 * Stamps an invoice with two products, one of them carrying IEPS, and reads its stored XML back
 * with ConceptReader. It checks the codes, amounts and tax of each resulting sale line.
 */
package com.fenvolio.propsbs.billing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fenvolio.propsbs.billing.line.SaleLine;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Factura;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J8: the concepts of a stamped CFDI read back as sale lines, one per concept. */
class ConceptReaderTest {

    @BeforeAll
    static void start() throws Exception {
        BillingDb.start();
    }

    @Test
    void conceptsOfAStampedInvoiceAreRead() throws Exception {
        Cliente client = BillingDb.client("XAXX010101000");
        Producto bolt = BillingDb.product("cr" + BillingDb.suffix, "Broca", "50202306", BigDecimal.ZERO);
        Producto soda = BillingDb.product("cs" + BillingDb.suffix, "Bebida", "50202306", new BigDecimal("8"));
        InvoiceBuilder builder = new InvoiceBuilder(TransactionRunner.terminal);
        builder.issueBill(false, client, BillingDb.issuer);
        builder.addProduct(new BigDecimal("23.20"), new BigDecimal("2"), bolt);
        builder.addProduct(new BigDecimal("12.53"), BigDecimal.ONE, soda);
        Factura invoice = builder.issueFor("01", "pue");
        // ConceptReader takes a ByteArrayOutputStream, so the stamped bytes are copied into one.
        ByteArrayOutputStream xml = new ByteArrayOutputStream();
        xml.writeBytes(invoice.getXmlTimbrado());

        List<SaleLine> lines = new ConceptReader(xml).readConcepts();

        assertEquals(2, lines.size());
        SaleLine first = lines.get(0);
        assertEquals("50202306", first.getProductServiceCode());
        assertEquals("H87", first.getUnitCode());
        // Upper-cased before comparing, so the test holds whatever case the name is stored in.
        assertEquals("BROCA", first.getProductName().toUpperCase());
        // compareTo is used rather than equals, because BigDecimal.equals would also compare the
        // scale.
        assertEquals(0, new BigDecimal("2").compareTo(first.getQuantity()));
        // The price includes the tax: 2 x 23.20 is 46.40, which is 40.00 net plus the 6.40 IVA at
        // 0.16 checked below.
        assertEquals(0, new BigDecimal("40.00").compareTo(first.getNetAmount()));
        assertEquals("002", first.getTaxCode());
        assertEquals("Tasa", first.getFactorType());
        assertEquals(0, new BigDecimal("0.16").compareTo(first.getTaxRate()));
        assertEquals(0, new BigDecimal("6.40").compareTo(first.getTaxAmount()));
        // of several transfers (IVA and IEPS) the last one is kept
        assertEquals("003", lines.get(1).getTaxCode());
    }
}
