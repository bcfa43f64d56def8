/*
 * Drives the offline classes against the database that SaleDb.start prepares. DataSync writes a
 * catalogue snapshot, and its static load methods read it back; the results are matched against
 * the terminal's company, branch and user. A payment is queued into AppPaths.PAYMENT_DIR by
 * PendingSaleStore, found as a file absent from the earlier listing, replayed by PendingSaleSender
 * and checked through the sale's summed VentaPago amounts. An empty temporary file shows that both
 * sender methods raise DataAccessException on a file they cannot read.
 */
package com.fenvolio.propsbs.offline;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.client.PaymentRecord;
import com.fenvolio.propsbs.payment.PaymentDetail;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.persist.VentaPago;
import com.fenvolio.propsbs.sale.SaleDb;
import com.fenvolio.propsbs.sale.SaleOperation;
import com.fenvolio.propsbs.transaction.AppPaths;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.io.File;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * Offline work: the catalogue snapshot is written and read back, and a sale and a payment queued
 * offline are replayed against the start's session; a queued file that cannot be read is not sent.
 */
class OfflineDbTest {

    /**
     * Names in the directory before an action. File.list gives null when the path is no directory
     * or cannot be read, and that case counts as an empty set.
     */
    private static Set<String> names(String dir) {
        String[] list = new File(dir).list();
        return list == null ? new HashSet<>() : new HashSet<>(Arrays.asList(list));
    }

    /**
     * Returns the first entry missing from the earlier listing, or null. The directory must exist,
     * since listFiles returns null otherwise. If several new files appear, listing order decides
     * which one comes back.
     */
    private static File newFile(String dir, Set<String> before) {
        for (File f : new File(dir).listFiles()) {
            if (!before.contains(f.getName())) {
                return f;
            }
        }
        return null;
    }

    @Test
    void catalogueSnapshotIsWrittenAndRead() throws Exception {
        SaleDb.start();
        // run writes the snapshot that the static load methods below read.
        new DataSync().run();
        assertEquals(TransactionRunner.terminal.company.getId(), DataSync.loadCompany().getId());
        boolean branch = false;
        for (Object o : DataSync.loadBranches()) {
            // |= keeps the flag true once any entry matches; the entries come back as Object and
            // are cast.
            branch |= ((Sucursal) o).getId().equals(TransactionRunner.terminal.branch.getId());
        }
        assertTrue(branch, "the branch is in the snapshot");
        boolean user = false;
        for (Object o : DataSync.loadUsers()) {
            user |= ((Usuario) o).getId().equals(TransactionRunner.terminal.user.getId());
        }
        assertTrue(user, "the user is in the snapshot");
        assertNotNull(DataSync.loadPrograms());
        assertNotNull(DataSync.loadPaymentForms());
        assertNotNull(DataSync.loadProductPrices());
    }

    /** The queued sale's replay is sale.OfflineSaleTest's; here the payment queue. */
    @Test
    void queuedPaymentIsReplayed() throws Exception {
        SaleDb.start();
        Cliente client = SaleDb.newClient(new BigDecimal("10000"));
        Producto product = SaleDb.newProduct(new BigDecimal("10"));
        SaleOperation credit = SaleDb.open(client);
        SaleDb.addLine(credit, product, "1");
        SaleDb.activate(credit, true, BigDecimal.ZERO);
        PaymentRecord record = new PaymentRecord();
        record.setId(credit.getId());
        record.setSucursalId(TransactionRunner.terminal.branch.getId());
        record.setTipo("sale");
        // Listed before the save so the new payment file can be told apart from files already
        // queued.
        Set<String> payments = names(AppPaths.PAYMENT_DIR);
        // The record names the credit sale, the branch and the type "sale"; the payment of 40 goes
        // with it.
        new PendingSaleStore().savePayment(record, new PaymentDetail(new BigDecimal("40"), SaleDb.cash()));
        File paymentFile = newFile(AppPaths.PAYMENT_DIR, payments);
        try {
            new PendingSaleSender(TransactionRunner.terminal).sendPendingPayment(paymentFile);
        } finally {
            // In finally so the queued file is removed from the directory even when sending
            // throws.
            paymentFile.delete();
        }
        // The sale's VentaPago amounts must sum to 40, the queued payment.
        BigDecimal paid = TransactionRunner.defaultTemplate.execute(em ->
                VentaPago.sumImporteByVenta(em.find(Venta.class, credit.getId()), em));
        assertEquals(0, new BigDecimal("40").compareTo(paid));
    }

    @Test
    void unreadableQueuedFileIsNotSent() throws Exception {
        // createTempFile with an empty suffix gives a zero-length file, which both readers must
        // refuse.
        File empty = File.createTempFile("queued", "");
        try {
            PendingSaleSender sender = new PendingSaleSender(TransactionRunner.terminal);
            assertThrows(DataAccessException.class, () -> sender.sendPendingSale(empty));
            assertThrows(DataAccessException.class, () -> sender.sendPendingPayment(empty));
        } finally {
            empty.delete();
        }
    }
}
