/*
 * Starts the shared program, creates a branch with only the manual-order flag set, and creates a
 * new product. A StandardRevision count on that branch's warehouse yields an
 * InventarioRevisionDet, and the test uses it as the source of two stock entries. The stock, the
 * traced InventarioDet and the kardex count are then read back in one transaction.
 */
package com.fenvolio.propsbs.stock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.fenvolio.propsbs.inventoryrevision.StandardRevision;
import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.InventarioDet;
import com.fenvolio.propsbs.persist.InventarioRevisionDet;
import com.fenvolio.propsbs.persist.Kardex;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

/**
 * Job 1: a stock entry through InventoryStockHandler at a branch that ties stock to its source
 * lines: the stock grows, each entry leaves a kardex row, and one inventory detail row per source
 * line accumulates the entered quantity.
 */
class InventoryStockHandlerTest {

    @Test
    void entryIsTracedToItsSourceLine() throws Exception {
        StockDb.start();
        // The flags are autoReceive, conciliate and manualOrders; only the last, which ties stock
        // to source lines, is on.
        StockDb.Branch b = StockDb.newBranch(false, false, true);
        Producto p = StockDb.newProduct("Tornillo");
        StandardRevision count = new StandardRevision(b.terminal);
        count.createRevision(b.warehouse);
        // The revision line returned for a count of 8 becomes the source detail of both entries.
        InventarioRevisionDet source = count.registerProductCount(new BigDecimal("8"), p);

        // Entries of 5 and then 3 from the same source must add up to 5 + 3 = 8 on a single detail
        // row.
        StockDb.stockIn(b.terminal, p, b.warehouse, "5", source);
        StockDb.stockIn(b.terminal, p, b.warehouse, "3", source);

        assertEquals(0, new BigDecimal("8").compareTo(StockDb.stock(p, b.warehouse)));
        TransactionRunner.defaultTemplate.execute(em -> {
            Inventario inventory = Inventario.findLockedByProductoAlmacen(p, b.warehouse, em);
            // Exactly one traced row is expected, holding the full 8.
            InventarioDet traced = InventarioDet.findFirstByInventarioRevisionDetAndInventario(source, inventory, em);
            assertNotNull(traced);
            assertEquals(0, new BigDecimal("8").compareTo(traced.getCantidad()));
            // The product is new, so the count of 2 equals one kardex row per stockIn.
            Long rows = em.createQuery("select count(k) from Kardex k where k.productoId = :p", Long.class)
                    .setParameter("p", p).getSingleResult();
            assertEquals(2L, rows);
        });
    }
}
