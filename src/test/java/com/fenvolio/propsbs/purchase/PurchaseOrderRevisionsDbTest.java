/*
 * Checks that PurchaseOrderRevisions groups an order's revisions by product, computes each group's
 * net weight and weight per unit, stores the revisions, and removes them. Persistence is checked
 * by building new PurchaseOrderRevisions instances on the same order, which read back what earlier
 * ones wrote.
 */
package com.fenvolio.propsbs.purchase;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fenvolio.propsbs.model.CatalogDb;
import com.fenvolio.propsbs.persist.PedidoDeCompraDetRevision;
import com.fenvolio.propsbs.persist.Producto;

import java.math.BigDecimal;
import java.util.HashMap;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Receiving revisions of an order, grouped by product: weight less tares gives the net amount and
 * the unit price; the revisions are read back with the order and can be removed.
 */
class PurchaseOrderRevisionsDbTest {

    @BeforeAll
    static void connect() throws Exception {
        CatalogDb.connect();
    }

    @Test
    void revisionsAreGroupedByProduct() throws Exception {
        Producto product = CatalogDb.newProduct("Z" + CatalogDb.suffix, "Frijol " + CatalogDb.suffix);
        // Revisions need an order, so a manual one is started first and handed over through
        // handler.getOrder().
        PurchaseOrderHandler handler = new PurchaseOrderHandler(CatalogDb.terminal);
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "manual");
        params.put("description", "revision");
        handler.start(params);

        PurchaseOrderRevisions revisions = new PurchaseOrderRevisions(handler.getOrder());
        revisions.createRevision(new BigDecimal("4"), new BigDecimal("100"), new BigDecimal("0.5"), BigDecimal.ONE,
                new BigDecimal("97"), BigDecimal.ONE, new BigDecimal("2"), product);
        assertEquals(1, revisions.getGroups().size());
        // The elements of getGroups are cast because the list is not typed by ProductGroup.
        ProductGroup group = (ProductGroup) revisions.getGroups().get(0);
        // 100 less 4 x 0.5 less 1 is 97, over 4 units 24.25.
        assertEquals(0, new BigDecimal("97.00").compareTo(group.getNetWeight()));
        assertEquals(0, new BigDecimal("24.25").compareTo(group.getWeightPerUnit()));

        // A second instance on the same order finds the stored revision in one group.
        PurchaseOrderRevisions reloaded = new PurchaseOrderRevisions(handler.getOrder());
        assertEquals(1, reloaded.getGroups().size());
        ProductGroup stored = (ProductGroup) reloaded.getGroups().get(0);
        // removeRevision takes the group as well as the revision, and the revision is dropped from
        // that group's list.
        reloaded.removeRevision((PedidoDeCompraDetRevision) stored.getRevisions().get(0), stored);
        assertEquals(0, stored.getRevisions().size());
        // A third instance finds no groups, so the removal was stored and a product left with no
        // revisions forms no group.
        assertEquals(0, new PurchaseOrderRevisions(handler.getOrder()).getGroups().size());
    }
}
