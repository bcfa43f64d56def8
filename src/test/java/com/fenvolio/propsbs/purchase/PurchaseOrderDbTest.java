package com.fenvolio.propsbs.purchase;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fenvolio.propsbs.model.CatalogDb;
import com.fenvolio.propsbs.persist.PedidoDeCompraDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Stock;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A purchase order "up to the maximum" orders, for a product of the category with no stock, its
 * maximum; products without limits are left out.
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
        TransactionRunner.defaultTemplate.execute(em -> {
            Stock stock = em.createQuery("select s from Stock s where s.productoId = :p and s.sucursalId = :b",
                    Stock.class).setParameter("p", limited).setParameter("b", CatalogDb.branch).getSingleResult();
            stock.setMaximo(new BigDecimal("10"));
        });

        PurchaseOrder order = new PurchaseOrder(CatalogDb.terminal);
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "maximum");
        params.put("description", "reposicion");
        params.put(PurchaseOrder.categoriesKey, Arrays.asList(CatalogDb.category));
        order.load(params);

        assertEquals(1, order.getLines().size());
        PedidoDeCompraDet line = order.getLines().get(0);
        assertEquals(limited, line.getProductoId());
        assertEquals(0, new BigDecimal("10").compareTo(line.getCantidadPedida()));

        order.save(new HashMap<>());
        assertEquals("active", order.getOrder().getEstatus());
    }
}
