/*
 * Each test creates a second warehouse in the start's branch, adds a new product and puts stock
 * into the start's warehouse through StockDb.stockIn. It then drives WarehouseTransferDocument in
 * order: open with origin and destination, addLine, then activate. Both warehouses' stock is read
 * back through StockDb.stock.
 */
package com.fenvolio.propsbs.stock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fenvolio.propsbs.document.DocumentDetail;
import com.fenvolio.propsbs.order.ShortageException;
import com.fenvolio.propsbs.persist.Almacen;
import com.fenvolio.propsbs.persist.AlmacenTraspaso;
import com.fenvolio.propsbs.persist.AlmacenTraspasoDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

/** Job 6: moving stock between two warehouses of the start's branch. */
class WarehouseTransferDocumentTest {

    @Test
    void activateMovesTheLinesFromOriginToDestination() throws Exception {
        TerminalConfig t = StockDb.start();
        Almacen second = StockDb.newWarehouse();
        Producto p = StockDb.newProduct("Tuerca");
        // The origin starts with 10 units.
        StockDb.stockIn(t, p, t.warehouse, "10");

        WarehouseTransferDocument move = new WarehouseTransferDocument(t);
        move.open(t.warehouse, second);
        move.addLine(new DocumentDetail(new BigDecimal("4"), p, t.warehouse));
        // After activation the origin holds 10 - 4 = 6 and the destination holds 4.
        move.activate();

        assertEquals(0, new BigDecimal("6").compareTo(StockDb.stock(p, t.warehouse)));
        assertEquals(0, new BigDecimal("4").compareTo(StockDb.stock(p, second)));
        // The document is reloaded by its id to check the stored status.
        AlmacenTraspaso saved = TransactionRunner.defaultTemplate.execute(em ->
                em.find(AlmacenTraspaso.class, move.getId()));
        assertEquals("active", saved.getEstatus());
    }

    @Test
    void aLineTakesWhatIsAvailableAndNoStockIsRefused() throws Exception {
        TerminalConfig t = StockDb.start();
        Almacen second = StockDb.newWarehouse();
        Producto p = StockDb.newProduct("Arandela");
        Producto none = StockDb.newProduct("Arandela sin existencia");
        StockDb.stockIn(t, p, t.warehouse, "3");

        WarehouseTransferDocument move = new WarehouseTransferDocument(t);
        move.open(t.warehouse, second);
        // A request for 5 with only 3 available is cut to 3 instead of refused.
        AlmacenTraspasoDet line = (AlmacenTraspasoDet) move.addLine(new DocumentDetail(new BigDecimal("5"), p, t.warehouse));
        assertEquals(0, new BigDecimal("3").compareTo(line.getCantidad()));
        // A product with no stock at all raises ShortageException, and no line is added for it.
        assertThrows(ShortageException.class,
                () -> move.addLine(new DocumentDetail(new BigDecimal("1"), none, t.warehouse)));
        // Activation moves the one remaining line: 3 - 3 = 0 stay in the origin and 3 reach the
        // destination.
        move.activate();
        assertEquals(0, BigDecimal.ZERO.compareTo(StockDb.stock(p, t.warehouse)));
        assertEquals(0, new BigDecimal("3").compareTo(StockDb.stock(p, second)));
    }
}
