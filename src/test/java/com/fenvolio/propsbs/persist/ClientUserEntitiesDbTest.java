package com.fenvolio.propsbs.persist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.persistence.EntityManagerCallback;
import com.fenvolio.propsbs.model.CatalogDb;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The client, user and fiscal entities against PostgreSQL (the test database of CatalogDb): rows
 * saved through the runner are found again by the entities' own static finders and named queries,
 * and a stale copy of a client is refused by its version check.
 */
class ClientUserEntitiesDbTest {

    private static TerminalConfig session;

    @BeforeAll
    static void connect() throws Exception {
        session = CatalogDb.connect();
    }

    @Test
    void savedRowsAreFoundByTheirFinders() throws Exception {
        String suffix = Long.toString(System.nanoTime(), 36);
        Cliente client = new Cliente();
        Rfcs rfc = new Rfcs();
        UsuarioSucursal assignment = new UsuarioSucursal();
        TransactionRunner.defaultTemplate.execute(em -> {
            client.setNombre("Cliente E1 " + suffix);
            client.setEstatus(true);
            client.setCp("01000");
            client.setImporteCredito(new BigDecimal("500.00"));
            client.setFechaAlta(new Date());
            client.setSucursalId(session.branch);
            em.persist(client);

            rfc.setRfc("E1" + suffix.toUpperCase());
            rfc.setRazonSocial("Emisor " + suffix);
            rfc.setEstatus(true);
            em.persist(rfc);

            assignment.setUsuarioId(em.find(Usuario.class, session.user.getId()));
            assignment.setSucursalId(em.find(Sucursal.class, session.branch.getId()));
            assignment.setAlmacenId(em.find(Almacen.class, CatalogDb.warehouse.getId()));
            assignment.setFecha(LocalDateTime.now());
            em.persist(assignment);
        });

        Usuario user = Usuario.findByUsuario(session.user.getUsuario());
        assertNotNull(user);
        assertEquals(session.user.getId(), user.getId());
        assertEquals(user.getId(), user.getFolio());
        assertNull(Usuario.findByUsuario("no-such-user-" + suffix));
        assertTrue(Usuario.findAllActive().contains(user));
        Usuario current = TransactionRunner.defaultTemplate.execute(
                (EntityManagerCallback<Usuario>) em -> Usuario.findCurrent(em));
        assertEquals(user, current);

        List<Cliente> found = Cliente.search("E1 " + suffix);
        assertEquals(1, found.size());
        Cliente again = Cliente.findById(client.getId());
        assertEquals("01000", again.getCp());
        assertEquals(0, new BigDecimal("500.00").compareTo(again.getImporteCredito()));
        assertEquals(0, BigDecimal.ZERO.compareTo(Cliente.calcularSaldo(again, session.branch)));

        Rfcs issuer = Rfcs.findByRfc("E1" + suffix.toUpperCase());
        assertNotNull(issuer);
        assertEquals(rfc.getId(), issuer.getFolio());

        UsuarioSucursal row = UsuarioSucursal.findByUsuarioAndSucursal(user, session.branch);
        assertNotNull(row);
        assertEquals(CatalogDb.warehouse.getId(), row.getAlmacenId().getId());
    }

    @Test
    void staleClientCopyIsRefused() throws Exception {
        Cliente client = new Cliente();
        TransactionRunner.defaultTemplate.execute(em -> {
            client.setNombre("Cliente version " + System.nanoTime());
            client.setEstatus(true);
            em.persist(client);
        });
        Cliente first = Cliente.findById(client.getId());
        Cliente stale = Cliente.findById(client.getId());

        first.setNotas("first change");
        TransactionRunner.defaultTemplate.execute(em -> {
            em.merge(first);
        });

        stale.setNotas("change on an old copy");
        assertThrows(DataAccessException.class, () -> TransactionRunner.defaultTemplate.execute(em -> {
            em.merge(stale);
        }));
        assertEquals("first change", Cliente.findById(client.getId()).getNotas());
    }
}
