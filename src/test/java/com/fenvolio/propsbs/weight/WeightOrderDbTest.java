/*
 * Tests weighing tickets on the CatalogDb test database with one cheese product that has 100 in
 * stock and a crate relation of 1.20 kg per crate. Each line comes from crated, a PackagedDetail
 * with a gross weight and a crate count, and getQuantity returns the product's net weight after
 * the crates' tare. distribute replaces the weight per crate on a line, unless the new tare would
 * take up the whole gross weight. complete with a client sets the ticket to "finish" and gives it
 * a name.
 */
package com.fenvolio.propsbs.weight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsbs.document.PackagedDetail;
import com.fenvolio.propsbs.envase.EnvaseService;
import com.fenvolio.propsbs.model.CatalogDb;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.EnvaseRelacion;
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
 * A weighing ticket (job 11): opened for a client, a weighed line in crates whose tare comes off,
 * the crate weight distributed again, another client and a route set, finished with its number;
 * a crate weight that leaves no net weight is skipped, and a line that weighs no more than its
 * crates is refused.
 */
class WeightOrderDbTest {

    /**
     * These fixtures are set once in connect and shared by both tests.
     */
    private static Producto cheese;
    private static EnvaseRelacion crates;
    private static Cliente client;

    @BeforeAll
    static void connect() throws Exception {
        CatalogDb.connect();
        cheese = CatalogDb.newProduct("W" + CatalogDb.suffix, "Queso " + CatalogDb.suffix);
        Producto crate = CatalogDb.newProduct("WC" + CatalogDb.suffix, "Caja queso " + CatalogDb.suffix);
        TransactionRunner.defaultTemplate.execute(em -> {
            Inventario stock = Inventario.queryByProductoAlmacen(cheese, CatalogDb.warehouse, em);
            // The stock is changed on the Inventario found inside the transaction, so the new
            // quantity of 100 is stored when the transaction ends.
            stock.setCantidad(new BigDecimal("100"));
        });
        // The crate relation links the cheese to its crate product at 1.20 kg per crate.
        crates = EnvaseService.createWrappingRelation(true, false, new BigDecimal("1.20"), cheese, crate);
        client = newClient("Cliente bascula ");
    }

    @Test
    void weighingIsOpenedWeighedAndFinished() throws Exception {
        WeightOrder order = new WeightOrder(CatalogDb.terminal);
        HashMap<String, Object> params = new HashMap<>();
        params.put("client", client);
        order.start(params);
        assertNotNull(order.getId());

        // 10 kg gross in 4 crates of 1.20 kg: 5.20 kg net.
        order.addDetail(crated("10", "4"));
        assertEquals(1, order.getLines().size());
        PesoDet line = order.getLines().get(0);
        assertEquals(0, new BigDecimal("4").compareTo(line.getCantidadEnvase()));
        // 10 - 4 × 1.20 = 10 - 4.80 = 5.20 kg net.
        assertEquals(0, new BigDecimal("5.20").compareTo(order.getQuantity(cheese)));
        // The crates weighed 2 kg each after all.
        order.distribute(new BigDecimal("2"), line);
        // With 2 kg per crate: 10 - 4 × 2 = 2 kg net.
        assertEquals(0, new BigDecimal("2").compareTo(order.getQuantity(cheese)));

        Cliente other = newClient("Otro cliente ");
        order.updateClient(other);
        assertEquals(other, order.getClient());

        // complete also receives the new client under "client".
        params.put("client", other);
        order.complete(params);
        assertTrue(order.isFinished());
        Peso saved = Peso.findById(order.getId());
        assertEquals("finish", saved.getEstatus());
        assertEquals(other, saved.getClienteId());
        // A finished ticket is stored with a name.
        assertNotNull(saved.getNombre());
    }

    @Test
    void crateWeightMustLeaveANetWeight() throws Exception {
        WeightOrder order = new WeightOrder(CatalogDb.terminal);
        HashMap<String, Object> params = new HashMap<>();
        params.put("client", client);
        order.start(params);
        order.addDetail(crated("10", "4"));
        PesoDet line = order.getLines().get(0);
        // 4 crates of 2.50 kg would weigh the whole 10 kg: the line keeps its tare.
        order.distribute(new BigDecimal("2.5"), line);
        assertEquals(0, new BigDecimal("5.20").compareTo(order.getQuantity(cheese)));

        // 4.80 kg gross in 4 crates of 1.20 kg equals the tare exactly, so the line is refused
        // with WeightException and the ticket keeps its single line.
        assertThrows(WeightException.class, () -> order.addDetail(crated("4.80", "4")));
        assertEquals(1, order.getLines().size());
    }

    private static Cliente newClient(String name) throws Exception {
        Cliente made = new Cliente();
        made.setNombre(name + CatalogDb.suffix);
        TransactionRunner.defaultTemplate.execute(em -> {
            // The client is stored in its own transaction, so it already exists when it is passed
            // to the order.
            em.persist(made);
        });
        return made;
    }

    private static PackagedDetail crated(String gross, String count) {
        // Every line has the same "bascula" label and 80.00, so the gross weight and crate count
        // are the only values that change between lines.
        PackagedDetail detail = new PackagedDetail("bascula", new BigDecimal("80.00"), new BigDecimal(gross), cheese,
                CatalogDb.warehouse);
        detail.setContainerRelation(crates);
        detail.setContainerCount(new BigDecimal(count));
        return detail;
    }
}
