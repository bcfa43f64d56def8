/*
 * Drives InvoiceBuilder into cases it must refuse, then checks both the exception and that no
 * invoice state was left behind. One product, created once for the class, is sold in each test.
 * The cases are a client with no RFC, cancellations refused by the PAC or by InvoiceBuilder
 * itself, and an issuer registered with a different key password. The last case is a PAC account
 * whose password is emptied for the duration of one call.
 */
package com.fenvolio.propsbs.billing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.invoice.cfdi.CancelationException;
import com.fenvolio.propsbs.invoice.cfdi.GenerationException;
import com.fenvolio.propsbs.model.ValidationException;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Factura;
import com.fenvolio.propsbs.persist.Pac;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Rfcs;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Refused cases: the receiver's fiscal data, the issuer's key password and the PAC account, and
 * cancellations the code or the PAC refuse.
 */
class InvoiceRefusalsTest {

    /**
     * Shared by all tests and made once in start, after the database is up.
     */
    private static Producto product;

    @BeforeAll
    static void start() throws Exception {
        BillingDb.start();
        product = BillingDb.product("rf" + BillingDb.suffix, "Cable", "50202306", BigDecimal.ZERO);
    }

    @Test
    void clientWithoutRfcIsRefusedAndNothingIsKept() throws Exception {
        Cliente client = BillingDb.client(null);
        Venta sale = BillingDb.sale(client, new Date(), true, product, new BigDecimal("50.00"), BigDecimal.ONE);

        ValidationException refused = assertThrows(ValidationException.class, () ->
                new InvoiceBuilder(TransactionRunner.terminal).issueSaleWithOptions(false, null, "01", "pue",
                        client.getCatUsoCfdiId(), client, Arrays.asList(sale), BillingDb.issuer));
        // The refusal message is matched exactly, so changing its wording breaks this test.
        assertEquals("must indicate an rfc client", refused.getMessage());

        // After the refusal the sale is not flagged as invoiced and no invoice exists for the
        // client; the count query returns a Long, hence 0L.
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            assertFalse(em.find(Venta.class, sale.getId()).isFacturada());
            assertEquals(0L, em.createQuery("select count(f) from Factura f where f.clienteId.id = :c")
                    .setParameter("c", client.getId()).getSingleResult());
        });
    }

    @Test
    void cancellationsTheCodeOrThePacRefuse() throws Exception {
        Cliente client = BillingDb.client("XAXX010101000");
        Factura bill = BillingDb.stampedBill(client, product, new BigDecimal("80.00"));

        // reason 01 needs the substitute UUID: the PAC refuses and the invoice stays active
        InvoiceBuilder builder = new InvoiceBuilder(Factura.findById(bill.getId()), TransactionRunner.terminal);
        assertThrows(CancelationException.class, () -> builder.cancelInvoice(null, "01", null));
        assertEquals("active", Factura.findById(bill.getId()).getEstatus());

        // an invoice of a sale is cancelled through the sale, not here
        Venta sale = BillingDb.sale(client, new Date(), true, product, new BigDecimal("20.00"), BigDecimal.ONE);
        Factura saleInvoice = new InvoiceBuilder(TransactionRunner.terminal).issueSaleWithOptions(false, null, "01",
                "pue", client.getCatUsoCfdiId(), client, Arrays.asList(sale), BillingDb.issuer);
        // InvoiceException is caught as a DataAccessException, which the assignment shows it
        // extends.
        DataAccessException refused = assertThrows(InvoiceException.class, () ->
                new InvoiceBuilder(saleInvoice, TransactionRunner.terminal).cancelInvoice(null, "02", null));
        assertEquals("can't cancel bill related with sale from this class", refused.getMessage());
    }

    @Test
    void wrongKeyPasswordOrMissingPacAccountStopTheStamp() throws Exception {
        Cliente client = BillingDb.client("XAXX010101000");
        // This issuer is registered with the password "otra" rather than KEY_PASSWORD, and the
        // stamp fails with the key-or-password message.
        Rfcs wrongPassword = BillingDb.issuer("MAG041126GT8", "MAGNO " + BillingDb.suffix, "601", "42501", "otra", null);
        Venta sale = BillingDb.sale(client, new Date(), true, product, new BigDecimal("10.00"), BigDecimal.ONE);
        GenerationException badKey = assertThrows(GenerationException.class, () ->
                new InvoiceBuilder(TransactionRunner.terminal).issueSaleWithOptions(false, null, "01", "pue",
                        client.getCatUsoCfdiId(), client, Arrays.asList(sale), wrongPassword));
        assertEquals("the file key or password are incorrect", badKey.getMessage());

        Pac pac = Pac.findFirst();
        String password = pac.getPassword();
        // Empties the stored PAC password, so the stamping request fails with a message starting
        // with status 401.
        Pac.saveCredentials(pac.getUsuario(), "", pac);
        try {
            DataAccessException noAccount = assertThrows(DataAccessException.class, () ->
                    new InvoiceBuilder(TransactionRunner.terminal).issueSaleWithOptions(false, null, "01", "pue",
                            client.getCatUsoCfdiId(), client, Arrays.asList(sale), BillingDb.issuer));
            assertTrue(noAccount.getMessage().startsWith("401 "), noAccount.getMessage());
        } finally {
            // Restores the saved password on a freshly loaded Pac even when the assertion fails,
            // so later stamping in the shared database still works.
            Pac.saveCredentials(pac.getUsuario(), password, Pac.findFirst());
        }
        // Neither failed stamp leaves the sale flagged as invoiced.
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            assertFalse(em.find(Venta.class, sale.getId()).isFacturada());
        });
    }
}
