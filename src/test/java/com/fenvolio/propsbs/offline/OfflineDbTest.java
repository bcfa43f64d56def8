package com.fenvolio.propsbs.offline;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
 * offline are replayed against the start's session.
 */
class OfflineDbTest {

    private static Set<String> names(String dir) {
        String[] list = new File(dir).list();
        return list == null ? new HashSet<>() : new HashSet<>(Arrays.asList(list));
    }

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
        new DataSync().run();
        assertEquals(TransactionRunner.terminal.company.getId(), DataSync.loadCompany().getId());
        boolean branch = false;
        for (Object o : DataSync.loadBranches()) {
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

    @Test
    void queuedSaleAndPaymentAreReplayed() throws Exception {
        SaleDb.start();
        Cliente client = SaleDb.newClient(new BigDecimal("10000"));
        Producto product = SaleDb.newProduct(new BigDecimal("10"));
        SaleOperation offline = SaleDb.open(client);
        SaleDb.addLine(offline, product, "2");
        Venta queued = TransactionRunner.defaultTemplate.execute(em -> {
            Venta v = em.find(Venta.class, offline.getId());
            em.refresh(v);
            v.getVentaDetList().size();
            return v;
        });
        queued.setCondicion("counted");
        BigDecimal total = offline.buildSummary().getTotal();

        Set<String> sales = names(AppPaths.SALE_DIR);
        new PendingSaleStore().saveSale(queued, new PaymentDetail(total, SaleDb.cash()));
        File saleFile = newFile(AppPaths.SALE_DIR, sales);
        try {
            new PendingSaleSender(TransactionRunner.terminal).sendPendingSale(saleFile);
        } finally {
            saleFile.delete();
        }
        List<Venta> copies = TransactionRunner.defaultTemplate.execute(em -> em.createQuery(
                "SELECT v FROM Venta v WHERE v.clienteId.id = :c AND v.id <> :id", Venta.class)
                .setParameter("c", client.getId()).setParameter("id", offline.getId()).getResultList());
        assertEquals(1, copies.size());
        assertEquals("active", copies.get(0).getEstatus());
        assertEquals(0, total.compareTo(copies.get(0).getTotal()));
        assertEquals(0, new BigDecimal("8").compareTo(SaleDb.stockOf(product)));

        SaleOperation credit = SaleDb.open(client);
        SaleDb.addLine(credit, product, "1");
        SaleDb.activate(credit, true, BigDecimal.ZERO);
        PaymentRecord record = new PaymentRecord();
        record.setId(credit.getId());
        record.setSucursalId(TransactionRunner.terminal.branch.getId());
        record.setTipo("sale");
        Set<String> payments = names(AppPaths.PAYMENT_DIR);
        new PendingSaleStore().savePayment(record, new PaymentDetail(new BigDecimal("40"), SaleDb.cash()));
        File paymentFile = newFile(AppPaths.PAYMENT_DIR, payments);
        try {
            new PendingSaleSender(TransactionRunner.terminal).sendPendingPayment(paymentFile);
        } finally {
            paymentFile.delete();
        }
        BigDecimal paid = TransactionRunner.defaultTemplate.execute(em ->
                VentaPago.sumImporteByVenta(em.find(Venta.class, credit.getId()), em));
        assertEquals(0, new BigDecimal("40").compareTo(paid));
    }
}
