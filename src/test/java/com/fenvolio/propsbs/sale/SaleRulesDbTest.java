/*
 * Checks the guards a sale enforces against the database. A line is cut down to the stock on hand,
 * and a product with no stock is refused. A cash sale with no payment stays unactivated, a credit
 * sale is stored unpaid with a due date, and cancel and discard each refuse a sale in the wrong
 * state. Each test starts its own session and data through SaleDb.
 */
package com.fenvolio.propsbs.sale;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.document.ViewException;
import com.fenvolio.propsbs.order.ShortageException;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.persist.VentaDet;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

/** The rules a sale rests on: stock limits, payment checks, credit due dates, cancel and discard guards. */
class SaleRulesDbTest {

    @Test
    void aLineBeyondStockGetsWhatIsAvailableAndNoStockIsRefused() throws Exception {
        SaleDb.start();
        Producto product = SaleDb.newProduct(new BigDecimal("2"));
        Producto empty = SaleDb.newProduct(BigDecimal.ZERO);
        SaleOperation sale = SaleDb.open(SaleDb.newClient(null));

        // Asking for 5 of a product with 2 in stock gives a line of 2, and the other 3 are held as
        // missing.
        SaleDb.addLine(sale, product, "5");
        VentaDet line = sale.getLines().get(0);
        assertEquals(0, new BigDecimal("2").compareTo(line.getCantidad()));
        // The shortfall is what an order-based sale reports as missing.
        assertEquals(0, new BigDecimal("3").compareTo(line.getMissing()));

        // With zero stock no line is added at all, so the count of lines stays at one.
        assertThrows(ShortageException.class, () -> SaleDb.addLine(sale, empty, "1"));
        assertEquals(1, sale.getLines().size());
    }

    @Test
    void aCashSaleWithoutPaymentIsNotActivated() throws Exception {
        SaleDb.start();
        Producto product = SaleDb.newProduct(new BigDecimal("5"));
        SaleOperation sale = SaleDb.open(SaleDb.newClient(null));
        SaleDb.addLine(sale, product, "1");

        // Activating with a zero cash payment fails. The sale keeps the "operation" status and all
        // 5 units stay in stock, so the failed activation leaves nothing behind.
        assertThrows(DataAccessException.class, () -> SaleDb.activate(sale, false, BigDecimal.ZERO));
        Venta stored = Venta.findById(sale.getId());
        assertEquals("operation", stored.getEstatus());
        assertEquals(0, new BigDecimal("5").compareTo(SaleDb.stockOf(product)));
    }

    @Test
    void aCreditSaleIsUnpaidAndDueAfterTheClientTerm() throws Exception {
        SaleDb.start();
        Producto product = SaleDb.newProduct(new BigDecimal("5"));
        // The client is built with 1000 rather than null, and the sale is then activated on credit
        // with no payment.
        SaleOperation sale = SaleDb.open(SaleDb.newClient(new BigDecimal("1000")));
        SaleDb.addLine(sale, product, "2");
        SaleDb.activate(sale, true, BigDecimal.ZERO);

        Venta stored = Venta.findById(sale.getId());
        assertEquals("credit", stored.getCondicion());
        assertFalse(stored.isPagada());
        Calendar due = Calendar.getInstance();
        due.setTime(stored.getFechaVence());
        Calendar day = Calendar.getInstance();
        day.setTime(stored.getFecha());
        // The due date must fall on the same day of the year as the sale date; only the day of the
        // year is compared, not the year.
        assertEquals(day.get(Calendar.DAY_OF_YEAR), due.get(Calendar.DAY_OF_YEAR));
        assertEquals(0, new BigDecimal("3").compareTo(SaleDb.stockOf(product)));
        // A fresh operation on the shared terminal must see the stored sale as belonging to the
        // client.
        assertTrue(new SaleOperation(TransactionRunner.terminal).clientHasSales(stored.getClienteId()));
    }

    @Test
    void onlyActiveSalesCancelAndOnlyPendingSalesAreDiscarded() throws Exception {
        SaleDb.start();
        Producto product = SaleDb.newProduct(new BigDecimal("5"));
        Cliente client = SaleDb.newClient(null);
        SaleOperation pending = SaleDb.open(client);
        SaleDb.addLine(pending, product, "1");
        // A pending sale cannot be cancelled, so cancel throws ViewException.
        assertThrows(ViewException.class, () -> pending.cancel(new HashMap()));

        // Discarding the pending sale marks it "removed" instead of deleting the row, so it can
        // still be found by id.
        pending.discard();
        assertEquals("removed", Venta.findById(pending.getId()).getEstatus());

        SaleOperation active = SaleDb.cashSale(client, product, "1");
        // Once the cash sale is active, discard is refused.
        assertThrows(ViewException.class, () -> active.discard());
    }
}
