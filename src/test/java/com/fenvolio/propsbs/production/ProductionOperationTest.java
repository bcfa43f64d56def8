/*
 * Runs production orders and production runs against the stock database, each test starting from
 * its own terminal from StockDb.start. madeOfTwo builds a component costing 5.00 with 10 units in
 * stock and a product whose package needs 2 of it; order starts, fills and completes a production
 * order for that product. ProductionOrderOperation only plans component quantities and leaves
 * stock alone. ProductionOperation, either bound to an order or given its own lines, takes
 * components out and puts products in on complete; cancel undoes the stock moves, while discard
 * frees the order. status and storedComponent read the stored rows in fresh transactions so the
 * checks see the database rather than session objects.
 */
package com.fenvolio.propsbs.production;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fenvolio.propsbs.document.DocumentDetail;
import com.fenvolio.propsbs.model.PackageEditor;
import com.fenvolio.propsbs.model.ProductException;
import com.fenvolio.propsbs.persist.Produccion;
import com.fenvolio.propsbs.persist.ProduccionOrden;
import com.fenvolio.propsbs.persist.ProduccionOrdenDet;
import com.fenvolio.propsbs.persist.ProduccionOrdenDetComp;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.ProductoPaquete;
import com.fenvolio.propsbs.persist.ProductoPrecio;
import com.fenvolio.propsbs.stock.StockDb;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

/**
 * Job 7: a production order plans a product made of 2 units of a component; the production run
 * bound to it takes the components out, puts the products in and gives them the components' cost;
 * cancelling the run reverses the stock.
 */
class ProductionOperationTest {

    /** A manufactured product needing 2 of a component that costs 5.00, with 10 components in stock. */
    static Producto[] madeOfTwo(TerminalConfig t) throws Exception {
        // The third argument is false here; the tests pass true only for the products they use as
        // raw material.
        Producto component = StockDb.newProduct("Madera");
        Producto product = StockDb.newProduct("Mesa", "manufacturing", false);
        TransactionRunner.defaultTemplate.execute(em -> {
            // The cost is set and merged in its own transaction, so it is stored before the
            // package and the stock entry rely on it.
            ProductoPrecio price = ProductoPrecio.queryByProducto(component, em);
            price.setPrecioCosto(new BigDecimal("5.00"), t, em);
            em.merge(price);
        });
        // The package line ties 2 units of component to each unit of product; every expected
        // quantity and cost below is derived from this factor.
        new PackageEditor().save(false, null, null, false, BigDecimal.ZERO, new BigDecimal("2"), component, product, t);
        // Every stock check on the component starts from these 10 units.
        StockDb.stockIn(t, component, t.warehouse, "10");
        return new Producto[] {component, product};
    }

    static ProductionOrderOperation order(TerminalConfig t, Producto product, String quantity) throws Exception {
        // The calls run in order start, addDetail, complete; the same map is reused, so complete
        // still sees the type next to the observation.
        ProductionOrderOperation order = new ProductionOrderOperation(t);
        HashMap<String, Object> values = new HashMap<>();
        values.put("type", "manufacturing");
        order.start(values);
        order.addDetail(new DocumentDetail(new BigDecimal(quantity), product, t.warehouse));
        values.put("observation", "pedido de mesas");
        order.complete(values);
        return order;
    }

    @Test
    void productionOrderPlansTheComponents() throws Exception {
        TerminalConfig t = StockDb.start();
        Producto[] made = madeOfTwo(t);
        ProductionOrderOperation order = order(t, made[1], "3");
        // Rescaled in session, 3 to 4: the stored component reads 8.
        order.rescaleDetail(new BigDecimal("4"), (ProduccionOrdenDet) order.getLines().get(0));

        // The refresh reloads the order's lists from the database instead of reusing what the
        // persistence context already holds.
        ProduccionOrden saved = TransactionRunner.defaultTemplate.execute(em -> {
            ProduccionOrden o = em.find(ProduccionOrden.class, order.getId());
            em.refresh(o);
            return o;
        });
        assertEquals("active", saved.getEstatus());
        ProduccionOrdenDet line = saved.getProduccionOrdenDetList().get(0);
        ProduccionOrdenDetComp component = line.getProduccionOrdenDetCompList().get(0);
        // 4 products × 2 components each = 8.
        assertEquals(0, new BigDecimal("8").compareTo(component.getCantidad()));

        // Rescaled as a loaded order, 4 to 5: 10 in memory and stored.
        new ProductionOrderOperation(saved, t).rescaleDetail(new BigDecimal("5"), line);
        // 5 × 2 = 10; the loaded line is passed in, so its in-memory component list changes as
        // well as the stored row.
        assertEquals(0, new BigDecimal("10").compareTo(line.getProduccionOrdenDetCompList().get(0).getCantidad()));
        assertEquals(0, new BigDecimal("10").compareTo(storedComponent(order.getId())));
        // Stock is not touched by an order.
        assertEquals(0, new BigDecimal("10").compareTo(StockDb.stock(made[0], t.warehouse)));
    }

    /** The first component's quantity as the database holds it. */
    static BigDecimal storedComponent(Integer id) throws Exception {
        // The refresh makes the quantity come from the database, not from a cached entity.
        return TransactionRunner.defaultTemplate.execute(em -> {
            ProduccionOrden o = em.find(ProduccionOrden.class, id);
            em.refresh(o);
            return o.getProduccionOrdenDetList().get(0).getProduccionOrdenDetCompList().get(0).getCantidad();
        });
    }

    @Test
    void productionRunMovesStockAndCancelReversesIt() throws Exception {
        TerminalConfig t = StockDb.start();
        Producto[] made = madeOfTwo(t);
        ProductionOrderOperation order = order(t, made[1], "3");

        // Bound to the 3-product order, the run takes its lines from that order; lote and expire
        // date are the only values given on completion.
        ProductionOperation run = new ProductionOperation(t);
        run.bindOrder(order.getOrder());
        HashMap<String, Object> values = new HashMap<>();
        values.put("lote", "L1");
        values.put("expire date", new Date());
        run.complete(values);

        // 10 − 3 × 2 = 4 components remain, and the 3 products come in from zero.
        assertEquals(0, new BigDecimal("4").compareTo(StockDb.stock(made[0], t.warehouse)));
        assertEquals(0, new BigDecimal("3").compareTo(StockDb.stock(made[1], t.warehouse)));
        BigDecimal cost = TransactionRunner.defaultTemplate.execute(em ->
                ProductoPrecio.queryByProducto(made[1], em).getPrecioCosto());
        // The product's cost is its components' cost: 2 × 5.00 = 10.00.
        assertEquals(0, new BigDecimal("10.00").compareTo(cost));
        assertEquals("active", status(run.getId()));

        // Cancelling with no values restores 10 components and removes the 3 products.
        run.cancel(new HashMap<>());
        assertEquals("canceled", status(run.getId()));
        assertEquals(0, new BigDecimal("10").compareTo(StockDb.stock(made[0], t.warehouse)));
        assertEquals(0, BigDecimal.ZERO.compareTo(StockDb.stock(made[1], t.warehouse)));
    }

    @Test
    void aDiscardedRunFreesItsOrder() throws Exception {
        TerminalConfig t = StockDb.start();
        Producto[] made = madeOfTwo(t);
        ProductionOrderOperation order = order(t, made[1], "1");
        ProductionOperation run = new ProductionOperation(t);
        run.bindOrder(order.getOrder());
        // Binding alone moves the order to "production" before the run is completed.
        assertEquals("production", TransactionRunner.defaultTemplate.execute(em ->
                em.find(ProduccionOrden.class, order.getId()).getEstatus()));

        // Discarding marks the run "remove", returns the order to "active" with no production id,
        // and leaves the component stock at 10.
        run.discard();
        assertEquals("remove", status(run.getId()));
        ProduccionOrden freed = TransactionRunner.defaultTemplate.execute(em -> em.find(ProduccionOrden.class, order.getId()));
        assertEquals("active", freed.getEstatus());
        assertEquals(null, freed.getProduccionId());
        assertEquals(0, new BigDecimal("10").compareTo(StockDb.stock(made[0], t.warehouse)));
    }

    @Test
    void rawMaterialCostIsSpreadOverTheProducts() throws Exception {
        TerminalConfig t = StockDb.start();
        Producto[] base = madeOfTwo(t);
        // A raw material made of 2 components (10.00 a unit), and a product without components.
        Producto raw = StockDb.newProduct("Resina", "product", true);
        // The raw material's package links 2 units of base[0], which costs 5.00.
        new PackageEditor().save(false, null, null, false, BigDecimal.ZERO, new BigDecimal("2"), base[0], raw, t);
        Producto product = StockDb.newProduct("Figura", "manufacturing", false);
        ProductionOperation run = new ProductionOperation(t);
        HashMap<String, Object> values = new HashMap<>();
        values.put("type", "manufacturing");
        run.start(values);
        // The run has no order; its lines are added directly, each with the product's package
        // entries as read by packageOf.
        run.addDetail(new ProductionComponent(new BigDecimal("2"), raw, t.warehouse, packageOf(raw)));
        run.addDetail(new ProductionComponent(new BigDecimal("4"), product, t.warehouse, packageOf(product)));
        run.complete(values);

        // 2 raw units at 10.00 = 20.00 over 4 products: 5.00 each
        BigDecimal cost = TransactionRunner.defaultTemplate.execute(em ->
                ProductoPrecio.queryByProducto(product, em).getPrecioCosto());
        assertEquals(0, new BigDecimal("5.00").compareTo(cost));
        assertEquals(0, new BigDecimal("5.00").compareTo(TransactionRunner.defaultTemplate.execute(em ->
                em.find(Produccion.class, run.getId()).getMateriaPrimaCostoUnit())));
        // 2 raw units × 2 components = 4 taken out: 10 − 4 = 6; the 4 products come in.
        assertEquals(0, new BigDecimal("6").compareTo(StockDb.stock(base[0], t.warehouse)));
        assertEquals(0, new BigDecimal("4").compareTo(StockDb.stock(product, t.warehouse)));
    }

    @Test
    void aRunOfRawMaterialOnlyIsSaved() throws Exception {
        TerminalConfig t = StockDb.start();
        Producto[] base = madeOfTwo(t);
        // A raw material made of 2 components (10.00 a unit), and no other product in the run.
        Producto raw = StockDb.newProduct("Resina", "product", true);
        new PackageEditor().save(false, null, null, false, BigDecimal.ZERO, new BigDecimal("2"), base[0], raw, t);
        ProductionOperation run = new ProductionOperation(t);
        HashMap<String, Object> values = new HashMap<>();
        values.put("type", "manufacturing");
        run.start(values);
        // The only line is raw material; the run still completes and is stored as "active".
        run.addDetail(new ProductionComponent(new BigDecimal("2"), raw, t.warehouse, packageOf(raw)));
        run.complete(values);

        assertEquals("active", status(run.getId()));
        assertEquals(0, new BigDecimal("6").compareTo(StockDb.stock(base[0], t.warehouse)));
        // The components drop to 6 as before, and the 2 raw units come into stock.
        assertEquals(0, new BigDecimal("2").compareTo(StockDb.stock(raw, t.warehouse)));
    }

    static java.util.List packageOf(Producto p) throws Exception {
        // The package entries are read in their own transaction and returned as a raw List, as
        // ProductionComponent takes them.
        return TransactionRunner.defaultTemplate.execute(em -> ProductoPaquete.queryByProducto(p, em));
    }

    @Test
    void aManufacturedProductCannotBeRawMaterial() throws Exception {
        TerminalConfig t = StockDb.start();
        Producto raw = StockDb.newProduct("Pintura base", "manufacturing", true);
        Producto made = StockDb.newProduct("Pintura", "manufacturing", false);
        ProductionOperation run = new ProductionOperation(t);
        HashMap<String, Object> values = new HashMap<>();
        values.put("type", "manufacturing");
        run.start(values);
        // Both products are of type "manufacturing", and the one used as raw material has the true
        // flag; their package lists are empty.
        run.addDetail(new ProductionComponent(new BigDecimal("1"), raw, t.warehouse, new java.util.ArrayList<>()));
        run.addDetail(new ProductionComponent(new BigDecimal("1"), made, t.warehouse, new java.util.ArrayList<>()));
        assertThrows(ProductException.class, () -> run.complete(new HashMap<>()));
        // The run has an id from start, so its status can be read; the refused completion leaves
        // it at "operation".
        assertEquals("operation", status(run.getId()));
    }

    static String status(Integer id) throws Exception {
        // Reads the run's status from a fresh transaction.
        return TransactionRunner.defaultTemplate.execute(em -> em.find(Produccion.class, id).getEstatus());
    }
}
