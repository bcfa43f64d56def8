/*
 * Checks the offline path: a SaleDocument completed offline writes one file to the pending-sale
 * directory and does not touch stock. A start at a different branch leaves that file and creates
 * no sale; a later start at the sale's own branch turns the file into one active sale, deducts its
 * stock and deletes the file. Files are counted before and after so files left by other runs do
 * not affect the check.
 */
package com.fenvolio.propsbs.sale;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsbs.Start;
import com.fenvolio.propsbs.TestProgram;
import com.fenvolio.propsbs.document.PackagedDetail;
import com.fenvolio.propsbs.payment.PaymentBatch;
import com.fenvolio.propsbs.payment.PaymentDetail;
import com.fenvolio.propsbs.payment.PaymentForm;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.stock.StockDb;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.AppPaths;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.io.File;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Job 5: a sale made offline (SaleDocument) is written to the pending-sale queue and replayed by
 * the next start at its own branch (PendingSaleSender) as a real sale of that branch, once; a
 * start at another branch leaves it queued.
 */
class OfflineSaleTest {

    @Test
    void offlineSaleIsQueuedAndReplayedAtItsOwnBranch() throws Exception {
        TerminalConfig session = SaleDb.start();
        Cliente client = SaleDb.newClient(null);
        Producto product = SaleDb.newProduct(new BigDecimal("10"));
        File dir = new File(AppPaths.SALE_DIR);
        // Count of files already queued; zero when the directory does not exist yet.
        int before = dir.exists() ? dir.list().length : 0;

        SaleDocument offline = new SaleDocument(session);
        HashMap params = new HashMap();
        params.put("client", client);
        params.put("price list", SaleDb.retail());
        params.put("observation", "offline");
        offline.start(params);
        offline.addDetail(new PackagedDetail(new BigDecimal("2"), product, session.warehouse));
        // Two units total 200.
        assertEquals(0, new BigDecimal("200").compareTo(offline.buildSummary().getTotal()));
        HashMap pay = new HashMap();
        pay.put("pay condition", "counted");
        pay.put("new payment", new PaymentBatch(PaymentForm.CASH.getCode(), "pue",
                Arrays.asList(new PaymentDetail(new BigDecimal("200"), SaleDb.cash()))));
        offline.complete(pay);
        // Stock is still 10 after the offline sale.
        assertEquals(0, new BigDecimal("10").compareTo(SaleDb.stockOf(product)));

        File[] queued = dir.listFiles();
        // Completing added exactly one file.
        assertEquals(before + 1, queued.length);
        // The most recently modified file is taken as the one just written.
        File newest = Arrays.stream(queued).max((a, b) -> Long.compare(a.lastModified(), b.lastModified())).get();

        // a start at another branch does not send it: the file stays
        StockDb.Branch other = StockDb.newBranch(false, false, false);
        // Starting as a new branch's user must succeed and leave the file in place.
        assertEquals(Start.OK, Start.start(new String[] {"postgres", "postgres", other.user.getUsuario(), "clave"}));
        assertTrue(newest.exists());
        assertTrue(salesOf(client).isEmpty());

        // the next start at its own branch sends it and deletes its file
        TestProgram.forget();
        TestProgram.start();
        assertFalse(newest.exists());

        List<Venta> sales = salesOf(client);
        assertEquals(1, sales.size());
        assertEquals("active", sales.get(0).getEstatus());
        // Only the start of the observation is checked.
        assertTrue(sales.get(0).getObservacion().startsWith("offline"));
        assertEquals(0, new BigDecimal("200").compareTo(sales.get(0).getTotal()));
        // Sending deducts the two units: 10 − 2 = 8.
        assertEquals(0, new BigDecimal("8").compareTo(SaleDb.stockOf(product)));
    }

    /**
     * Every sale stored for the client, whatever its status.
     */
    private static List<Venta> salesOf(Cliente client) throws Exception {
        return TransactionRunner.defaultTemplate.execute(em -> em.createQuery(
                "SELECT v FROM Venta v WHERE v.clienteId = :c", Venta.class).setParameter("c", client).getResultList());
    }
}
