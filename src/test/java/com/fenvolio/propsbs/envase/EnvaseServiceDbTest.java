/*
 * Exercises the container service against the catalog database. Two fresh products become a
 * contents and container pair, and their relation is created, updated and deleted. One container
 * movement is recorded and read back. Each step reads what the step before it wrote to the
 * database, so the relation must exist before it is updated. The movement query filters by the
 * container product.
 */
package com.fenvolio.propsbs.envase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsbs.model.CatalogDb;
import com.fenvolio.propsbs.persist.Envase;
import com.fenvolio.propsbs.persist.EnvaseRelacion;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Containers: a product's container relation is made, changed and removed; container movements
 * are recorded for the product.
 */
class EnvaseServiceDbTest {

    @BeforeAll
    static void connect() throws Exception {
        CatalogDb.connect();
    }

    @Test
    void relationAndMovements() throws Exception {
        Producto milk = CatalogDb.newProduct("E1" + CatalogDb.suffix, "Leche " + CatalogDb.suffix);
        Producto crate = CatalogDb.newProduct("E2" + CatalogDb.suffix, "Caja leche " + CatalogDb.suffix);

        // Containers kept for return are handled automatically (a sale records the container).
        EnvaseRelacion relation = EnvaseService.createWrappingRelation(true, false, new BigDecimal("1.50"), milk,
                crate);
        assertNotNull(relation.getId());
        assertTrue(relation.getManejoAutomatico());
        assertFalse(relation.getPreguntar());
        // The update passes both products again and also the acting user. The returned object is
        // reassigned because the following assertions read tara and the container from it: tara
        // was 1.50 and becomes 1.75.
        relation = EnvaseService.updateWrappingRelation(relation, true, true, new BigDecimal("1.75"), milk, crate,
                CatalogDb.user);
        assertEquals(0, new BigDecimal("1.75").compareTo(relation.getTara()));
        assertEquals(crate, relation.getProductoEnvaseId());

        EnvaseService.addEnvase(new BigDecimal("3"), "entrega", "out", 1, crate, CatalogDb.terminal.counterCustomer,
                CatalogDb.user, CatalogDb.branch);
        // Movements are looked up by the container product, which this test created. That is why
        // exactly the one movement added just above is expected.
        List<Envase> moves = TransactionRunner.defaultTemplate.execute(em ->
                em.createQuery("select e from Envase e where e.productoId = :p", Envase.class)
                        .setParameter("p", crate).getResultList());
        assertEquals(1, moves.size());
        assertEquals(0, new BigDecimal("3").compareTo(moves.get(0).getCantidad()));
        assertEquals("out", moves.get(0).getTipo());

        EnvaseService.deleteWrappingRelation(relation);
        // The id is copied to an effectively final local so the lambda can capture it. A null from
        // find shows the row was deleted.
        Integer id = relation.getId();
        assertNull(TransactionRunner.defaultTemplate.execute(em -> em.find(EnvaseRelacion.class, id)));
    }
}
