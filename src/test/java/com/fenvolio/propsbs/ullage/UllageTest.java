/*
 * Tests shrinkage write-offs (Ullage, stored as Merma) on the StockDb test database. A write-off
 * is started, given lines with addDetail, and activated with complete, which takes the quantities
 * out of the warehouse and sets "active". cancel puts the quantities back and sets "canceled".
 * addDetail cuts a line to the stock on hand and throws ShortageException when there is none.
 * complete checks the stock again and, if a line is no longer covered, throws and leaves the
 * document in "operation" with no stock taken.
 */
package com.fenvolio.propsbs.ullage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fenvolio.propsbs.document.DocumentDetail;
import com.fenvolio.propsbs.order.ShortageException;
import com.fenvolio.propsbs.persist.Merma;
import com.fenvolio.propsbs.persist.MermaDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.stock.StockDb;
import com.fenvolio.propsbs.stock.WarehouseTransferDocument;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

/**
 * Job 8: a shrinkage write-off takes its lines out of stock; cancelling puts them back. A line
 * takes only the stock on hand, and activating is refused whole when the stock left no longer
 * covers a line.
 */
class UllageTest {

    @Test
    void activateTakesStockOutAndCancelPutsItBack() throws Exception {
        TerminalConfig t = StockDb.start();
        Producto p = StockDb.newProduct("Vidrio");
        StockDb.stockIn(t, p, t.warehouse, "10");

        Ullage ullage = new Ullage(t);
        HashMap<String, Object> values = new HashMap<>();
        // The same map, with its "description", is passed to start, complete and cancel.
        values.put("description", "rotos");
        ullage.start(values);
        ullage.addDetail(new DocumentDetail(new BigDecimal("3"), p, t.warehouse));
        ullage.complete(values);
        assertEquals(0, new BigDecimal("7").compareTo(StockDb.stock(p, t.warehouse)));
        assertEquals("active", status(ullage.getId()));

        ullage.cancel(values);
        assertEquals(0, new BigDecimal("10").compareTo(StockDb.stock(p, t.warehouse)));
        assertEquals("canceled", status(ullage.getId()));
    }

    @Test
    void aLineTakesOnlyTheStockOnHandAndNoStockIsRefused() throws Exception {
        TerminalConfig t = StockDb.start();
        Producto p = StockDb.newProduct("Espejo");
        Producto none = StockDb.newProduct("Espejo sin existencia");
        StockDb.stockIn(t, p, t.warehouse, "2");

        Ullage ullage = new Ullage(t);
        ullage.start(new HashMap<>());
        // 5 are asked for but 2 are on hand, so the line is cut to 2 rather than refused.
        MermaDet line = (MermaDet) ullage.addDetail(new DocumentDetail(new BigDecimal("5"), p, t.warehouse));
        assertEquals(0, new BigDecimal("2").compareTo(line.getCantidad()));
        // A product with no stock at all is refused. The write-off still completes with its one
        // line and takes the 2.
        assertThrows(ShortageException.class,
                () -> ullage.addDetail(new DocumentDetail(new BigDecimal("1"), none, t.warehouse)));
        ullage.complete(new HashMap<>());
        assertEquals(0, BigDecimal.ZERO.compareTo(StockDb.stock(p, t.warehouse)));
    }

    @Test
    void anExitBeyondTheStockLeftIsRefusedWhole() throws Exception {
        TerminalConfig t = StockDb.start();
        Producto p = StockDb.newProduct("Plato");
        StockDb.stockIn(t, p, t.warehouse, "3");
        Ullage ullage = new Ullage(t);
        ullage.start(new HashMap<>());
        ullage.addDetail(new DocumentDetail(new BigDecimal("3"), p, t.warehouse));

        // Meanwhile 2 are moved to another warehouse.
        WarehouseTransferDocument move = new WarehouseTransferDocument(t);
        move.open(t.warehouse, StockDb.newWarehouse());
        move.addLine(new DocumentDetail(new BigDecimal("2"), p, t.warehouse));
        move.activate();

        assertThrows(ShortageException.class, () -> ullage.complete(new HashMap<>()));
        // The status is still "operation" and the stock is still 1, so no part of the write-off
        // was applied.
        assertEquals("operation", status(ullage.getId()));
        assertEquals(0, BigDecimal.ONE.compareTo(StockDb.stock(p, t.warehouse)));
    }

    static String status(Integer id) throws Exception {
        return TransactionRunner.defaultTemplate.execute(em -> em.find(Merma.class, id).getEstatus());
    }
}
