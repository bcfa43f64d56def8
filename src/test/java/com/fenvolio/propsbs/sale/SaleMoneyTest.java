/*
 * Runs a cash sale through a general discount and cash withdrawals, then moves a sold line from
 * one stock lot to another, checking each step against rows read back from the database. Each test
 * begins with SaleDb.start and builds its own product and client. Amounts are compared with
 * compareTo, which ignores scale, so a stored 150.00 still matches 150.
 */
package com.fenvolio.propsbs.sale;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fenvolio.propsbs.document.PackagedDetail;
import com.fenvolio.propsbs.persist.ClienteNotaCredito;
import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.InventarioDet;
import com.fenvolio.propsbs.persist.VentaDet;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.persist.VentaPago;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Job 4: a general discount on a sale (credit note and negative payment), a cash withdrawal, a line moved to another lot. */
class SaleMoneyTest {

    @Test
    void generalDiscountAndCashWithdrawal() throws Exception {
        SaleDb.start();
        Producto product = SaleDb.newProduct(new BigDecimal("5"));
        // The figures below imply 100 per unit, so two units give a sale paid at 200.
        SaleOperation sale = SaleDb.cashSale(SaleDb.newClient(null), product, "2");
        Integer id = sale.getId();

        // A discount of 50 must leave exactly one credit note of 50 for the sale's client. The
        // sale's payments drop from 200 to 150, which is 200 minus 50.
        sale.addGeneralDiscount(null, false, new BigDecimal("50"));
        List<ClienteNotaCredito> notes = TransactionRunner.defaultTemplate.execute(em -> em.createQuery(
                "SELECT n FROM ClienteNotaCredito n WHERE n.clienteId = :c", ClienteNotaCredito.class)
                .setParameter("c", sale.getClient()).getResultList());
        assertEquals(1, notes.size());
        assertEquals(0, new BigDecimal("50").compareTo(notes.get(0).getImporte()));
        // The sale is reloaded by id so the sum runs over the stored payments.
        Venta afterDiscount = Venta.findById(id);
        BigDecimal paid = TransactionRunner.defaultTemplate.execute(em -> VentaPago.sumImporteByVenta(afterDiscount, em));
        assertEquals(0, new BigDecimal("150").compareTo(paid));

        // 1000 is more than the 150 paid in, so this withdrawal is refused with DomainException.
        // The later withdrawal of 20 is accepted and leaves 150 - 20 = 130.
        assertThrows(DomainException.class, () -> sale.withdrawCash(new BigDecimal("1000")));
        sale.withdrawCash(new BigDecimal("20"));
        Venta afterWithdrawal = Venta.findById(id);
        BigDecimal left = TransactionRunner.defaultTemplate.execute(em -> VentaPago.sumImporteByVenta(afterWithdrawal, em));
        assertEquals(0, new BigDecimal("130").compareTo(left));
    }

    @Test
    void aLineMovedToAnotherLotReleasesTheOldLot() throws Exception {
        TerminalConfig session = SaleDb.start();
        Producto product = SaleDb.newProduct(new BigDecimal("10"));
        InventarioDet[] lots = new InventarioDet[2];
        // Adds two lots of five units each to the product's inventory record. A local variable
        // assigned inside the lambda would have to be effectively final, so the array carries the
        // lots out of it.
        TransactionRunner.defaultTemplate.execute(em -> {
            Inventario inventory = em.createQuery("SELECT i FROM Inventario i WHERE i.productoId = :p", Inventario.class)
                    .setParameter("p", product).getSingleResult();
            for (int i = 0; i < 2; i++) {
                InventarioDet lot = new InventarioDet();
                lot.setFecha(new Date());
                lot.setCantidad(new BigDecimal("5"));
                lot.setInventarioId(inventory);
                em.persist(lot);
                lots[i] = lot;
            }
        });
        SaleOperation sale = SaleDb.open(SaleDb.newClient(null));
        PackagedDetail detail = new PackagedDetail(new BigDecimal("3"), product, session.warehouse);
        detail.setInventoryDetail(lots[0]);
        sale.addDetail(detail);
        // Activating with the summary total pays the sale in full. Selling 3 from lots[0] leaves
        // that lot at 5 - 3 = 2.
        SaleDb.activate(sale, false, sale.buildSummary().getTotal());
        assertEquals(0, new BigDecimal("2").compareTo(lot(lots[0]).getCantidad()));

        // Moving the line to lots[1] returns its 3 units to lots[0], which goes back to 5. They
        // are taken from lots[1] instead (5 - 3 = 2), and the product's stock stays at 10 - 3 = 7.
        sale.assignInventoryDetail(lots[1], sale.getLines().get(0));

        assertEquals(0, new BigDecimal("5").compareTo(lot(lots[0]).getCantidad()));
        assertEquals(0, new BigDecimal("2").compareTo(lot(lots[1]).getCantidad()));
        assertEquals(0, new BigDecimal("7").compareTo(SaleDb.stockOf(product)));
        // The stored line is read back to show the move was persisted, not only made on the
        // in-memory line.
        VentaDet line = TransactionRunner.defaultTemplate.execute(em -> em.find(VentaDet.class, sale.getLines().get(0).getId()));
        assertEquals(lots[1].getId(), line.getInventarioDet().getId());
    }

    /**
     * Finds the lot again by id in a new transaction, so the assertion sees the stored quantity
     * rather than the stale instance kept in lots.
     */
    private static InventarioDet lot(InventarioDet lot) throws Exception {
        return TransactionRunner.defaultTemplate.execute(em -> em.find(InventarioDet.class, lot.getId()));
    }
}
