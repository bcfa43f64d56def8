/*
 * Checks, against the database opened by CatalogDb.connect, that a started PurchaseOrder builds
 * its lines from the branch's Stock limits and the warehouse's Inventario quantities for the
 * categories it is given. Each test first writes those limits inside
 * TransactionRunner.defaultTemplate.execute, then starts an order. The order's parameter map uses
 * "type" to pick the rule and the PurchaseOrder.categoriesKey entry to limit the products. Only
 * the first test completes its order.
 */
package com.fenvolio.propsbs.purchase;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fenvolio.propsbs.model.CatalogDb;
import com.fenvolio.propsbs.model.CategoryEditor;
import com.fenvolio.propsbs.model.ProductService;
import com.fenvolio.propsbs.persist.Categoria;
import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.PedidoDeCompraDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Stock;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A purchase order "up to the maximum" orders, for a product of the category with no stock, its
 * maximum; products without limits are left out. "Minimum" orders what is missing, raised to the
 * minimum order; "refill point" orders the refill quantity only at or below the alert level.
 */
class PurchaseOrderDbTest {

    @BeforeAll
    static void connect() throws Exception {
        CatalogDb.connect();
    }

    @Test
    void orderFromStockMaximum() throws Exception {
        Producto limited = CatalogDb.newProduct("M" + CatalogDb.suffix, "Con maximo " + CatalogDb.suffix);
        CatalogDb.newProduct("N" + CatalogDb.suffix, "Sin limites " + CatalogDb.suffix);
        // The limit is set in its own unit of work before the order is built, so the order reads
        // it from storage. No persist or merge follows, so the change relies on em writing the
        // entity it has just loaded when this work ends.
        TransactionRunner.defaultTemplate.execute(em -> {
            // getSingleResult throws unless exactly one Stock row exists for the product at
            // CatalogDb.branch.
            Stock stock = em.createQuery("select s from Stock s where s.productoId = :p and s.sucursalId = :b",
                    Stock.class).setParameter("p", limited).setParameter("b", CatalogDb.branch).getSingleResult();
            stock.setMaximo(new BigDecimal("10"));
        });

        PurchaseOrder order = new PurchaseOrder(CatalogDb.terminal);
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "maximum");
        params.put("description", "reposicion");
        params.put(PurchaseOrder.categoriesKey, Arrays.asList(CatalogDb.category));
        order.start(params);

        // Only the limited product gives a line: with no stock and a maximum of 10 it orders 10 −
        // 0 = 10, while the second product, with no limit set, adds none.
        assertEquals(1, order.getLines().size());
        PedidoDeCompraDet line = order.getLines().get(0);
        assertEquals(limited, line.getProductoId());
        // compareTo ignores scale, so 10 and 10.00 match where BigDecimal.equals would not.
        assertEquals(0, new BigDecimal("10").compareTo(line.getCantidadPedida()));

        // Completing with an empty parameter map is enough to make the order active.
        order.complete(new HashMap<>());
        assertEquals("active", order.getOrder().getEstatus());
    }

    @Test
    void minimumAndRefillPointRules() throws Exception {
        // A fresh category holds only the three products assigned below, so the orders built on it
        // count no other products.
        CategoryEditor editor = new CategoryEditor();
        editor.save("Reglas " + CatalogDb.suffix, null);
        Categoria category = editor.getCategory();
        Producto belowMinimum = CatalogDb.newProduct("MI" + CatalogDb.suffix, "Minimo " + CatalogDb.suffix);
        Producto atAlert = CatalogDb.newProduct("RA" + CatalogDb.suffix, "Alerta " + CatalogDb.suffix);
        Producto aboveAlert = CatalogDb.newProduct("RB" + CatalogDb.suffix, "Surtido " + CatalogDb.suffix);
        ProductService.assignCategory(category, Arrays.asList(belowMinimum, atAlert, aboveAlert), CatalogDb.terminal);
        TransactionRunner.defaultTemplate.execute(em -> {
            // 2 in stock, minimum 5: 3 are needed, the minimum order is 12.
            stock(belowMinimum, em).setMinimo(new BigDecimal("5"));
            // Both calls return the same managed Stock, as one EntityManager keeps one instance
            // per row, so both limits land on the same entity.
            stock(belowMinimum, em).setPedidoMinimo(new BigDecimal("12"));
            Inventario.queryByProductoAlmacen(belowMinimum, CatalogDb.warehouse, em).setCantidad(new BigDecimal("2"));
            // Refill point 4, order 20: at 4 it is ordered, at 9 not.
            for (Producto product : Arrays.asList(atAlert, aboveAlert)) {
                stock(product, em).setAlerta(new BigDecimal("4"));
                stock(product, em).setAlertaPedir(new BigDecimal("20"));
            }
            Inventario.queryByProductoAlmacen(atAlert, CatalogDb.warehouse, em).setCantidad(new BigDecimal("4"));
            Inventario.queryByProductoAlmacen(aboveAlert, CatalogDb.warehouse, em).setCantidad(new BigDecimal("9"));
        });

        PurchaseOrder minimum = order("minimum", category);
        assertEquals(1, minimum.getLines().size());
        // The single line is belowMinimum: its need of 5 − 2 = 3 is raised to the minimum order of
        // 12. The other two products have no minimum set.
        assertEquals(0, new BigDecimal("12").compareTo(minimum.getLines().get(0).getCantidadPedida()));

        PurchaseOrder refill = order("refill point", category);
        assertEquals(1, refill.getLines().size());
        assertEquals(atAlert, refill.getLines().get(0).getProductoId());
        // Only atAlert, with 4 on hand at an alert of 4, is ordered, for its refill of 20.
        // aboveAlert at 9 is above its alert, and belowMinimum has no alert set.
        assertEquals(0, new BigDecimal("20").compareTo(refill.getLines().get(0).getCantidadPedida()));
    }

    /**
     * Builds and starts an order of the given type limited to one category, without completing it;
     * the type also serves as the description.
     */
    private static PurchaseOrder order(String type, Categoria category) throws Exception {
        PurchaseOrder order = new PurchaseOrder(CatalogDb.terminal);
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("description", type);
        params.put(PurchaseOrder.categoriesKey, Arrays.asList(category));
        order.start(params);
        return order;
    }

    /**
     * Reads the product's Stock row at CatalogDb.branch through the caller's EntityManager, so
     * changes made to it belong to the caller's unit of work. getSingleResult fails unless exactly
     * one row exists.
     */
    private static Stock stock(Producto product, EntityManager em) {
        return em.createQuery("select s from Stock s where s.productoId = :p and s.sucursalId = :b", Stock.class)
                .setParameter("p", product).setParameter("b", CatalogDb.branch).getSingleResult();
    }
}
