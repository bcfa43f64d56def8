/*
 * Sets up a single new product and reads it through three kinds of query. Its warehouse stock
 * comes through Inventario.findGlobalInventory, its container history through Envase by product
 * and by branch, and a route's stock through KardexRuta.findInventoryWithFilter. The filters are
 * raw where-fragments that name alias B with the product id. The stock comes in through
 * StockDb.stockIn, while the Envase and KardexRuta rows are persisted directly in their own
 * transactions.
 */
package com.fenvolio.propsbs.stock2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fenvolio.propsbs.inventory.entry.StockEntry;
import com.fenvolio.propsbs.persist.Envase;
import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.KardexRuta;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Ruta;
import com.fenvolio.propsbs.stock.StockDb;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Job 11: the stock query rows: the global stock of a warehouse and the stock of a route as
 * StockItem rows, and the container history of a product and of the branch as StockEntry rows.
 */
class StockRowsTest {

    @Test
    void globalStockAndContainerHistoryRows() throws Exception {
        TerminalConfig t = StockDb.start();
        Producto p = StockDb.newProduct("Garrafon");
        StockDb.stockIn(t, p, t.warehouse, "4");
        // The set holds only the start's warehouse, so only that warehouse's stock is read.
        LinkedHashSet<Integer> warehouses = new LinkedHashSet<>();
        warehouses.add(t.warehouse.getId());

        // One row carrying p's code is expected, so the test relies on B being the product in this
        // query.
        List<StockItem> rows = Inventario.findGlobalInventory(" where B.id = " + p.getId(), warehouses);
        assertEquals(1, rows.size());
        assertEquals(p.getClave(), rows.get(0).getCode());
        // The quantity is the 4 units put in above.
        assertEquals(0, new BigDecimal("4").compareTo(rows.get(0).getQuantity()));

        TransactionRunner.defaultTemplate.execute(em -> {
            // A manual container row of 2 for this product and branch, created by the session
            // user.
            Envase e = new Envase();
            e.setCantidad(new BigDecimal("2"));
            e.setObservacion("prestado");
            e.setTipo(Envase.TIPO_MANUAL);
            e.setFecha(new Date());
            e.setProductoId(p);
            e.setSucursalId(t.branch);
            e.setCreaUid(t.user);
            em.persist(e);
        });
        // The product is new, so its history holds only this row.
        List<StockEntry> history = Envase.findHistoryByProducto(p, t.branch);
        assertEquals(1, history.size());
        assertEquals(0, new BigDecimal("2").compareTo(history.get(0).getQuantity()));
        assertEquals("prestado", history.get(0).getObservation());
        // A route's stock, from its kardex rows.
        Ruta route = TransactionRunner.defaultTemplate.execute(em -> {
            Ruta r = new Ruta();
            r.setNombre("Ruta " + StockDb.unique());
            r.setDescripcion("reparto");
            r.setEstatus(true);
            em.persist(r);
            // A single shipping row of 3 for the new route is the only kardex row that route has.
            KardexRuta k = new KardexRuta();
            k.setFecha(new Date());
            k.setTipo(KardexRuta.TYPE_SHIPPING);
            k.setCantidad(new BigDecimal("3"));
            k.setObservacion("");
            k.setProductoId(p);
            k.setRutaId(r);
            k.setCreaUid(t.user);
            k.setSucursalId(t.branch);
            em.persist(k);
            return r;
        });
        // The route's stock for the product equals that one row's 3.
        List<StockItem> onRoute = KardexRuta.findInventoryWithFilter(" where B.id = " + p.getId(), route, t.branch);
        assertEquals(1, onRoute.size());
        assertEquals(0, new BigDecimal("3").compareTo(onRoute.get(0).getQuantity()));

        List<StockEntry> branch = Envase.findHistoryBySucursal(t.branch);
        // The branch history also holds other products' rows, so it is narrowed by code; get()
        // throws if no row matches.
        StockEntry mine = branch.stream().filter(r -> p.getClave().equals(r.getCode())).findFirst().get();
        // The user name shown is that of the row's creator.
        assertEquals(t.user.getUsuario(), mine.getUserName());
        assertEquals(0, new BigDecimal("2").compareTo(mine.getQuantity()));
    }
}
