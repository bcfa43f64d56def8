package com.fenvolio.propsbs.offline;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsbs.client.PaymentRecord;
import com.fenvolio.propsbs.payment.PaymentDetail;
import com.fenvolio.propsbs.persist.FormaDePago;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.transaction.AppPaths;

import java.io.File;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * Sales and payments queued offline are written to numbered files and read back.
 */
class PendingSaleStoreTest {

    private static File newFile(String dir, Set<String> before) {
        for (File f : new File(dir).listFiles()) {
            if (!before.contains(f.getName())) {
                return f;
            }
        }
        return null;
    }

    private static Set<String> names(String dir) {
        String[] list = new File(dir).list();
        return list == null ? new HashSet<>() : new HashSet<>(Arrays.asList(list));
    }

    @Test
    void queuedSaleIsReadBack() throws Exception {
        Set<String> before = names(AppPaths.SALE_DIR);
        PendingSaleStore store = new PendingSaleStore();
        store.saveSale(new Venta(), new PaymentDetail(new BigDecimal("99.50"), new FormaDePago()));
        File file = newFile(AppPaths.SALE_DIR, before);
        assertNotNull(file);

        PendingSaleStore read = new PendingSaleStore();
        read.loadSale(file);
        assertNotNull(read.venta);
        assertEquals(new BigDecimal("99.50"), read.pago.getAmount());
        file.delete();
    }

    @Test
    void queuedPaymentIsReadBack() throws Exception {
        Set<String> before = names(AppPaths.PAYMENT_DIR);
        PaymentRecord record = new PaymentRecord();
        record.setId(41);
        record.setSucursalId(3);
        record.setTipo("sale");
        new PendingSaleStore().savePayment(record, new PaymentDetail(new BigDecimal("20"), new FormaDePago()));
        File file = newFile(AppPaths.PAYMENT_DIR, before);
        assertNotNull(file);

        PendingSaleStore read = new PendingSaleStore();
        read.loadPayment(file);
        assertEquals(41, read.cobro.getId());
        assertEquals(3, read.cobro.getSucursalId());
        assertTrue(read.cobro.isVenta());
        assertEquals(new BigDecimal("20"), read.pago.getAmount());
        file.delete();
    }
}
