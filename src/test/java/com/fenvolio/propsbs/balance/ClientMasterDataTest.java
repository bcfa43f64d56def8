/*
 * Checks client master data saved through ClientEditor, ClientRequestForm and the route classes,
 * reading each value back from the database. Each test starts a session and creates its own
 * client, plan or route, with names made unique through SaleDb, so repeated runs don't collide.
 * The tests cover guarantors, the calendar note that turns on credit, the financing plan a sale
 * offers and RFC file bytes. They also cover the credit application's fields and its family
 * guarantor, and joining a client to its route's visit.
 */
package com.fenvolio.propsbs.balance;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsbs.persist.CatPlanFinanciamiento;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.ClienteAval;
import com.fenvolio.propsbs.persist.Rfcs;
import com.fenvolio.propsbs.persist.Ruta;
import com.fenvolio.propsbs.persist.RutaVisitaDet;
import com.fenvolio.propsbs.route.RouteSaver;
import com.fenvolio.propsbs.route.RouteVisitManager;
import com.fenvolio.propsbs.sale.SaleDb;
import com.fenvolio.propsbs.sale.SaleOperation;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Job 11, the rest of the client master data: guarantors, the calendar that grants credit, the
 * financing-plan and RFC catalogues, the credit application with its family guarantor, and the
 * client added to today's visit of its route.
 */
class ClientMasterDataTest {

    @Test
    void guarantorsCalendarCataloguesAndCreditApplication() throws Exception {
        TerminalConfig session = SaleDb.start();
        Cliente client = SaleDb.newClient(null);
        ClientEditor editor = new ClientEditor(client, session);

        // The co-owner guarantor is saved twice; the count below shows a single row kept, holding
        // the later name.
        editor.saveCoOwnerAval("Ana", "Calle 1");
        editor.saveCoOwnerAval("Ana Maria", "Calle 2");
        assertEquals("Ana Maria", editor.getCoOwnerAval().getNombre());
        Long coOwners = TransactionRunner.defaultTemplate.execute(em -> (Long) em.createQuery(
                "SELECT count(a) FROM ClienteAval a WHERE a.clienteId = :c AND a.tipo = 'co-owner'")
                .setParameter("c", client).getSingleResult());
        assertEquals(1L, coOwners);

        SaleOperation sale = new SaleOperation(session);
        // Until a calendar note is set the client can't be granted credit. Setting one with days
        // and a branch is enough to turn credit on.
        assertFalse(sale.canGrantCredit(client));
        editor.setCalendarNote("lunes, jueves", session.branch);
        assertTrue(sale.canGrantCredit(client));

        // A financing plan saved through the editor must appear among the plans a sale offers.
        CatPlanFinanciamiento plan = ClientEditor.saveFinancingPlan(SaleDb.unique("Plan"), true, 12, SaleDb.retail(), null);
        assertTrue(sale.getFinancingPlans().stream().anyMatch(p -> p.getId().equals(plan.getId())));

        // The key and certificate bytes are passed as streams, and the stored arrays must match
        // exactly what was written.
        ByteArrayOutputStream key = new ByteArrayOutputStream();
        key.write(new byte[] {1, 2, 3});
        ByteArrayOutputStream cer = new ByteArrayOutputStream();
        cer.write(new byte[] {4, 5});
        Rfcs rfc = ClientEditor.saveRfc("XAXX010101000", true, "Empresa SA", null, null, null, null, null, null, null,
                null, null, "01000", null, key, cer, "secreto".toCharArray(), 2020, true, null);
        Rfcs stored = TransactionRunner.defaultTemplate.execute(em -> em.find(Rfcs.class, rfc.getId()));
        assertArrayEquals(new byte[] {1, 2, 3}, stored.getFielKey());
        assertArrayEquals(new byte[] {4, 5}, stored.getFielCer());

        // Saves the application and creates a family guarantor separately; loading by client must
        // bring back both.
        ClientRequestForm form = new ClientRequestForm();
        form.save("single", "F", "college", new Date(), "CURP", "weekly", plan, new BigDecimal("1000"),
                new BigDecimal("100"), 3, 1, 5, 0, "own", "Work", "Street", "555", "2 years",
                new BigDecimal("9000"), "2", "cash", BigDecimal.ZERO, client, session.user);
        ClientRequestForm.createAval("Luis", "family", true, "Calle 3", null, null, null, "brother", null, null,
                null, null, null, null, null, null, null, null, null, null, null, client, null);
        ClientRequestForm loaded = new ClientRequestForm();
        loaded.loadRequest(client);
        assertNotNull(loaded.getRequest());
        assertEquals("CURP", loaded.getRequest().getCurp());
        ClienteAval family = loaded.getAval("family");
        assertEquals("Luis", family.getNombre());
    }

    @Test
    void creditApplicationKeepsTheJobTitle() throws Exception {
        TerminalConfig session = SaleDb.start();
        Cliente client = SaleDb.newClient(null);
        CatPlanFinanciamiento plan = ClientEditor.saveFinancingPlan(SaleDb.unique("Plan"), true, 12, SaleDb.retail(), null);
        // After the work phone comes the job title (the puesto column); the seniority follows the salary.
        new ClientRequestForm().save("single", "F", "college", new Date(), "CURP", "weekly", plan,
                new BigDecimal("1000"), new BigDecimal("100"), 3, 1, 5, 0, "own", "Work", "Street", "555", "Cashier",
                new BigDecimal("9000"), "2 years", "cash", BigDecimal.ZERO, client, session.user);
        // Each field is checked against its own value, so swapping the job-title and seniority
        // arguments would make one of these fail.
        ClientRequestForm loaded = new ClientRequestForm();
        loaded.loadRequest(client);
        assertEquals("Cashier", loaded.getRequest().getPuesto());
        assertEquals("2 years", loaded.getRequest().getAntiguedad());
    }

    @Test
    void clientJoinsTheRouteVisitOfToday() throws Exception {
        TerminalConfig session = SaleDb.start();
        // Saves a route and a visit plan for it; the visit manager keeps the visit it saved, for
        // the comparison at the end.
        Ruta route = RouteSaver.saveRoute(SaleDb.unique("Ruta"), "Norte", "5551234", true, 1, false, session.user, null);
        RouteVisitManager visits = new RouteVisitManager(session);
        visits.saveVisit(SaleDb.unique("Diaria"), true, "diary", true, true, true, true, true, true, true, route);
        Cliente client = SaleDb.newClient(null);
        // The route is set on the client and merged, so the editor's assignment sees it stored.
        client.setRutaId(route);
        TransactionRunner.defaultTemplate.execute(em -> {
            em.merge(client);
        });

        new ClientEditor(client, session).assignToVisit();

        List<RutaVisitaDet> details = TransactionRunner.defaultTemplate.execute(em -> em.createQuery(
                "SELECT d FROM RutaVisitaDet d WHERE d.clienteId = :c", RutaVisitaDet.class)
                .setParameter("c", client).getResultList());
        // Exactly one detail row must link this client to the visit saved above.
        assertEquals(1, details.size());
        assertEquals(visits.getRouteVisit().getId(), details.get(0).getRutaVisitaId().getId());
    }
}
