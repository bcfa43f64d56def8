/*
 * Starts the program once, and each test stores its rows in one transaction of
 * TransactionRunner.defaultTemplate. It then reads them back through static finders and named
 * queries in separate transactions. The first test checks identities, amounts and the derived
 * balances of a single credit sale. The second test merges two copies of one client that were read
 * at the same version.
 */
package com.fenvolio.propsbs.persist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsand.main.Basics;
import com.fenvolio.propsbs.TestProgram;
import com.fenvolio.propsbs.model.TrackingMode;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The entities on the started program's database: a credit sale with one line, saved with its
 * client, user, branch and product, is read back by the entities' named queries and finders (the
 * amounts keep their cents; the day's credit total reads the view venta_total), and a stale copy
 * of a client is refused by its version check.
 */
class EntitiesDbTest {

    @BeforeAll
    static void start() {
        TestProgram.start();
    }

    @Test
    void saleIsReadBackByItsQueries() throws Exception {
        // The Producto setters take the session and the entity manager as well as the value.
        TerminalConfig session = TransactionRunner.terminal;
        String suffix = Long.toString(System.nanoTime(), 36);
        Cliente client = new Cliente();
        Sucursal branch = new Sucursal();
        Usuario user = new Usuario();
        Producto product = new Producto();
        Venta sale = new Venta();
        // The entities are created outside the lambda and filled inside it, so their generated ids
        // can be read after the transaction ends.
        TransactionRunner.defaultTemplate.execute(em -> {
            client.setNombre("Cliente " + suffix);
            client.setEstatus(true);
            em.persist(client);

            branch.setNombre("Sucursal " + suffix);
            branch.setEstatus(true);
            branch.setVentaCartaNegro(false);
            branch.setPorcIva(new BigDecimal("16"));
            branch.setClienteId(client);
            em.persist(branch);
            Almacen warehouse = new Almacen();
            warehouse.setNombre("Almacen " + suffix);
            warehouse.setEstatus(true);
            warehouse.setDeVenta(true);
            warehouse.setSucursalId(branch);
            em.persist(warehouse);
            // The warehouse refers to the branch, so the branch is persisted first and then gets
            // the warehouse; because the branch is managed, this change is written when the
            // transaction ends.
            branch.setAlmacenId(warehouse);

            user.setUsuario("ent" + suffix);
            user.setPassword(Basics.getPasswordMD5("clave"));
            user.setActivo(true);
            user.setEnabled(true);
            user.setSucursalId(branch);
            em.persist(user);

            product.setClave("ENT" + suffix, session, em);
            product.setNombre("Producto " + suffix, session, em);
            product.setTipo(Producto.TYPE_PRODUCT, session, em);
            product.setEstatus(true, session, em);
            product.setTracking(TrackingMode.SIMPLE);
            product.setFecha(new Date());
            em.persist(product);

            sale.setNombre("V" + suffix);
            sale.setEstatus(Venta.STATUS_ACTIVE);
            sale.setCondicion(Venta.CONDITION_CREDIT);
            sale.setFecha(new Date());
            sale.setClienteId(client);
            sale.setSucursalId(branch);
            sale.setCreaUid(user);
            sale.setVendeUid(user);
            sale.setTotal(new BigDecimal("37.50"));
            sale.setAbono(new BigDecimal("10.25"));
            VentaDet line = new VentaDet(null, new BigDecimal("3"), new BigDecimal("12.50"),
                    new BigDecimal("7.30"), new BigDecimal("16"), BigDecimal.ZERO, new BigDecimal("12.50"), false);
            line.setVentaId(sale);
            line.setProductoId(product);
            line.setAlmacen(warehouse);
            line.setFecha(new Date());
            List<VentaDet> lines = new ArrayList<>();
            lines.add(line);
            sale.setVentaDetList(lines);
            // The sale is persisted before its line, and the line is linked both ways, through
            // setVentaId and through the sale's line list.
            em.persist(sale);
            em.persist(line);
        });

        Venta found = Venta.findByNombre("V" + suffix);
        assertNotNull(found);
        assertEquals(sale.getId(), found.getId());
        assertEquals(client.getId(), found.getClienteId().getId());
        assertEquals(0, new BigDecimal("37.50").compareTo(found.getTotal()));
        List<VentaDet> lines = TransactionRunner.defaultTemplate.execute(em ->
                em.createNamedQuery("VentaDet.findByVentaId", VentaDet.class).setParameter("ventaId", found).getResultList());
        assertEquals(1, lines.size());
        assertEquals(product.getId(), lines.get(0).getProductoId().getId());
        assertEquals(0, new BigDecimal("12.50").compareTo(lines.get(0).getPrecioUnit()));

        assertEquals(product.getId(), Producto.findByClave("ENT" + suffix).getId());
        assertEquals(user.getId(), Usuario.findByUsuario("ent" + suffix).getId());
        assertEquals(branch.getAlmacenId().getId(), Sucursal.findById(branch.getId()).getAlmacenId().getId());
        assertEquals(1, Cliente.search("Cliente " + suffix).size());
        // The balance is 37.50 total − 10.25 paid = 27.25.
        assertEquals(0, new BigDecimal("27.25").compareTo(Cliente.calcularSaldo(client, branch)));
        // The branch is new, so the day's credit total for it and this user is this sale's 37.50
        // alone.
        assertEquals(0, new BigDecimal("37.50").compareTo(Venta.sumCreditTotalByDay(new Date(), user, branch)));
    }

    @Test
    void staleClientCopyIsRefused() throws Exception {
        Cliente client = new Cliente();
        TransactionRunner.defaultTemplate.execute(em -> {
            client.setNombre("Cliente version " + System.nanoTime());
            client.setEstatus(true);
            em.persist(client);
        });
        // Both copies are read separately, at the same stored version.
        Cliente first = Cliente.findById(client.getId());
        Cliente stale = Cliente.findById(client.getId());

        first.setNotas("first change");
        TransactionRunner.defaultTemplate.execute(em -> {
            // Merging the first copy commits a change, so the second copy now holds an older
            // version.
            em.merge(first);
        });

        stale.setNotas("change on an old copy");
        // Merging the stale copy is expected to throw DataAccessException.
        assertThrows(DataAccessException.class, () -> TransactionRunner.defaultTemplate.execute(em -> {
            em.merge(stale);
        }));
        // The value from the first merge is kept, so the failed merge wrote nothing.
        assertEquals("first change", Cliente.findById(client.getId()).getNotas());
    }
}
