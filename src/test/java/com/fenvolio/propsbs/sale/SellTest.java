/*
 * Walks one sale through its whole life: opened for a client, filled with three units, held,
 * resumed and activated with a payment of 300. The final checks reload the sale with its payments
 * and confirm its status, total, remaining stock and paid amount. They also confirm that the first
 * payment made exactly one CajaDet row.
 */
package com.fenvolio.propsbs.sale;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.fenvolio.propsbs.persist.CajaDet;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.persist.VentaPago;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Job 1: a priced sale opened, filled, saved as pending, resumed and activated from the start's session. */
class SellTest {

    @Test
    void sellOpensPricesSavesAndActivates() throws Exception {
        SaleDb.start();
        Cliente client = SaleDb.newClient(null);
        Producto product = SaleDb.newProduct(new BigDecimal("10"));

        SaleOperation sale = SaleDb.open(client);
        // Opening already persists the sale, so it has an id and a name before any line is added.
        assertNotNull(sale.getSale().getId());
        assertNotNull(sale.getSale().getNombre());
        SaleDb.addLine(sale, product, "3");
        assertEquals(0, new BigDecimal("300").compareTo(sale.buildSummary().getTotal()));

        // Holding stores the sale with status "save", and resume takes the same Venta back into
        // the operation.
        sale.hold(null);
        assertEquals("save", Venta.findById(sale.getId()).getEstatus());
        sale.resume(sale.getSale());

        SaleDb.activate(sale, false, new BigDecimal("300"));

        // Refreshing and touching the payment list inside the transaction loads it before the
        // entity manager closes.
        Venta stored = TransactionRunner.defaultTemplate.execute(em -> {
            Venta v = em.find(Venta.class, sale.getId());
            em.refresh(v);
            v.getVentaPagoList().size();
            return v;
        });
        assertEquals("active", stored.getEstatus());
        assertEquals(0, new BigDecimal("300").compareTo(stored.getTotal()));
        assertEquals(0, new BigDecimal("7").compareTo(SaleDb.stockOf(product)));
        BigDecimal paid = TransactionRunner.defaultTemplate.execute(em -> VentaPago.sumImporteByVenta(stored, em));
        assertEquals(0, new BigDecimal("300").compareTo(paid));
        // The CajaDet rows are matched on the id of the sale's first payment, and exactly one must
        // exist.
        List<CajaDet> cash = TransactionRunner.defaultTemplate.execute(em -> em.createQuery(
                "SELECT c FROM CajaDet c WHERE c.transaccionId = :t", CajaDet.class)
                .setParameter("t", sale.getPayments().get(0).getId()).getResultList());
        assertEquals(1, cash.size());
    }
}
