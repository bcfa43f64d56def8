package com.fenvolio.propsbs.weight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsbs.document.PackagedDetail;
import com.fenvolio.propsbs.model.CatalogDb;
import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.Peso;
import com.fenvolio.propsbs.persist.PesoDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.HashMap;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A weighing ticket for the counter customer: opened, a weighed line of a product in stock, a
 * route note, finished with its number.
 */
class WeightOrderDbTest {

    @BeforeAll
    static void connect() throws Exception {
        CatalogDb.connect();
    }

    @Test
    void weighingIsOpenedWeighedAndFinished() throws Exception {
        Producto cheese = CatalogDb.newProduct("W" + CatalogDb.suffix, "Queso " + CatalogDb.suffix);
        TransactionRunner.defaultTemplate.execute(em -> {
            Inventario stock = Inventario.queryByProductoAlmacen(cheese, CatalogDb.warehouse, em);
            stock.setCantidad(new BigDecimal("100"));
        });

        WeightOrder order = new WeightOrder(CatalogDb.terminal);
        HashMap<String, Object> params = new HashMap<>();
        params.put("client", CatalogDb.terminal.counterCustomer);
        order.load(params);
        assertNotNull(order.getId());

        order.addDetail(new PackagedDetail("bascula", new BigDecimal("80.00"), new BigDecimal("2.5"), cheese,
                CatalogDb.warehouse));
        assertEquals(1, order.getLines().size());
        PesoDet line = order.getLines().get(0);
        assertEquals(0, new BigDecimal("2.5").compareTo(line.getCantidad()));
        assertEquals(0, new BigDecimal("2.5").compareTo(order.getQuantity(cheese)));

        order.setRoute("ruta norte");
        assertEquals("ruta norte", order.getRoute());

        order.save(params);
        assertTrue(order.isFinished());
        Peso saved = Peso.findById(order.getId());
        assertEquals("finish", saved.getEstatus());
        assertNotNull(saved.getNombre());
    }
}
