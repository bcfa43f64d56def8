/*
 * Tests inventory counts against the stock test database, each using a new warehouse and fresh
 * products. A StandardRevision or InitialRevision is created for the warehouse, or filled from
 * categories or locations, and counts are registered on its details. Finishing or removing the
 * count changes stock and status, which are read back through StockDb and JPQL. In these tests a
 * revision is always created or filled before counts are registered. Only the first test saves and
 * activates it before finishing.
 */
package com.fenvolio.propsbs.inventoryrevision;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsbs.persist.Almacen;
import com.fenvolio.propsbs.persist.InventarioRevision;
import com.fenvolio.propsbs.persist.InventarioRevisionDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Ubicacion;
import com.fenvolio.propsbs.stock.StockDb;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * Job 2: an inventory count of a warehouse: every product is listed uncounted, counted products
 * get their adjustment, and finishing books the adjustments as entries and exits; uncounted
 * products keep their stock, and a drift between stock and kardex is booked. Counts can also be
 * made for categories or locations, reset and removed.
 */
class InventoryRevisionTest {

    @Test
    void finishingBooksTheCountedDifferences() throws Exception {
        TerminalConfig t = StockDb.start();
        Almacen w = StockDb.newWarehouse();
        Producto less = StockDb.newProduct("Brocha");
        Producto more = StockDb.newProduct("Rodillo");
        Producto uncounted = StockDb.newProduct("Lija");
        StockDb.stockIn(t, less, w, "10");
        StockDb.stockIn(t, more, w, "2");
        StockDb.stockIn(t, uncounted, w, "5");

        StandardRevision count = new StandardRevision(t);
        count.createRevisionWithItems(w);
        // createRevisionWithItems lists all three stocked products of the warehouse, each without
        // a count.
        assertEquals(3, count.getDetails().size());
        count.registerProductCount(new BigDecimal("4"), less);
        // A second count for the same product adds to the first: 4 + 3 = 7, so stock 10 drops to 7
        // as an exit of 3. For the other product, 6 against a stock of 2 is an entry of 4.
        count.registerProductCount(new BigDecimal("3"), less);
        count.registerProductCount(new BigDecimal("6"), more);
        String summary = count.buildSummary();
        // The summary must show both an exit (Sale) and an entry (Entra); it is passed as the
        // failure message.
        assertTrue(summary.contains("Sale") && summary.contains("Entra"), summary);
        count.saveRevision("conteo", t.user);
        count.activate();
        count.finishRevision();

        assertEquals(0, new BigDecimal("7").compareTo(StockDb.stock(less, w)));
        assertEquals(0, new BigDecimal("6").compareTo(StockDb.stock(more, w)));
        // The uncounted product keeps its 5, so products without a count are not set to zero.
        assertEquals(0, new BigDecimal("5").compareTo(StockDb.stock(uncounted, w)));
        assertEquals("finish", status(count.getRevision().getId()));
    }

    @Test
    void finishingBooksTheDifferenceBetweenStockAndKardex() throws Exception {
        TerminalConfig t = StockDb.start();
        Almacen w = StockDb.newWarehouse();
        Producto p = StockDb.newProduct("Cinta");
        StockDb.stockIn(t, p, w, "10");
        // The stock row drifted from its kardex (changed outside the stock engine).
        TransactionRunner.defaultTemplate.execute(em -> {
            // This bulk update skips the kardex, leaving a stock of 12 against a kardex sum of 10.
            em.createQuery("update Inventario i set i.cantidad = 12 where i.productoId = :p")
                    .setParameter("p", p).executeUpdate();
        });

        StandardRevision count = new StandardRevision(t);
        count.createRevision(w);
        count.registerProductCount(new BigDecimal("12"), p);
        // Finishing books the drift of 2, so the kardex sums to 12 and matches both the stock and
        // the count.
        count.finishRevision();

        BigDecimal kardex = TransactionRunner.defaultTemplate.execute(em -> em.createQuery(
                "select sum(k.cantidad) from Kardex k where k.productoId = :p and k.almacenId = :w", BigDecimal.class)
                .setParameter("p", p).setParameter("w", w).getSingleResult());
        assertEquals(0, new BigDecimal("12").compareTo(kardex));
        assertEquals(0, new BigDecimal("12").compareTo(StockDb.stock(p, w)));
    }

    @Test
    void aSecondCountStartsWithoutTheFirstCountsDetails() throws Exception {
        TerminalConfig t = StockDb.start();
        Almacen w = StockDb.newWarehouse();
        Producto p = StockDb.newProduct("Thinner");
        StockDb.stockIn(t, p, w, "10");

        StandardRevision count = new StandardRevision(t);
        count.createRevision(w);
        count.registerProductCount(new BigDecimal("2"), p);
        count.finishRevision();
        // Creating again on the same object starts with no details, so the first count does not
        // carry over. Counting 10 after stock fell to 2 brings it back to 10.
        count.createRevision(w);
        assertEquals(0, count.getDetails().size());
        count.registerProductCount(new BigDecimal("10"), p);
        count.finishRevision();

        assertEquals(0, new BigDecimal("10").compareTo(StockDb.stock(p, w)));
    }

    @Test
    void aCountByCategoryCanBeRemoved() throws Exception {
        TerminalConfig t = StockDb.start();
        Almacen w = StockDb.newWarehouse();
        Producto p = StockDb.newProduct("Espatula");
        StockDb.stockIn(t, p, w, "3");

        InitialRevision count = new InitialRevision(t);
        count.addCategoryItems(Arrays.asList(StockDb.category()), w);
        InventarioRevisionDet det = count.getDetails().get(0);
        // The detail gets a count of 1. resetCounts then clears it to null, not to zero.
        count.setDetailCount(new BigDecimal("1"), det);
        count.resetCounts();
        assertEquals(null, count.getDetails().get(0).getCantidad());
        count.markRemoved();
        assertEquals("removed", status(count.getRevision().getId()));
        assertEquals("initial", count.getRevision().getTipo());
        // Removing the count without finishing it leaves the stock at 3.
        assertEquals(0, new BigDecimal("3").compareTo(StockDb.stock(p, w)));
    }

    @Test
    void aCountByLocationListsTheProductsPlacedThere() throws Exception {
        TerminalConfig t = StockDb.start();
        Almacen w = StockDb.newWarehouse();
        // The shelf is persisted in its own transaction, with the branch loaded by that entity
        // manager, before a product is placed on it.
        Ubicacion shelf = TransactionRunner.defaultTemplate.execute(em -> {
            Ubicacion u = new Ubicacion();
            u.setNombre("Anaquel " + StockDb.unique());
            u.setEstatus(true);
            u.setSucursalId(em.find(Sucursal.class, t.branch.getId()));
            em.persist(u);
            return u;
        });
        Producto placed = StockDb.newProduct("Silicon", "product", false, shelf);
        Producto elsewhere = StockDb.newProduct("Sellador");
        StockDb.stockIn(t, placed, w, "2");
        StockDb.stockIn(t, elsewhere, w, "2");

        StandardRevision count = new StandardRevision(t);
        count.addLocationItems(Arrays.asList(shelf), w);
        // Only the product placed on the shelf is listed. The other product, stocked in the same
        // warehouse, is left out.
        assertEquals(1, count.getDetails().size());
        assertEquals(placed.getId(), count.getDetails().get(0).getProductoId().getId());
        assertEquals("standar", count.getRevision().getTipo());
    }

    /**
     * Reloads the revision by id, so the status comes from the database rather than from the
     * object in memory.
     */
    static String status(Integer id) throws Exception {
        return TransactionRunner.defaultTemplate.execute(em -> em.find(InventarioRevision.class, id).getEstatus());
    }
}
