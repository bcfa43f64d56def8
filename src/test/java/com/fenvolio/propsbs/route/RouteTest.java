/*
 * Tests routes against the session that OrdersDb.start opens once. RouteSaver stores a route, and
 * DispatchSession builds shipping and receiving dispatches whose finish writes KardexRuta rows for
 * that route. RouteVisitManager keeps a visit plan's client order and turns it into calendar
 * entries for a date. Visits are recorded through saveCalendarDetail with a RutaCalendarioDetT
 * built from a planned entry, and results are read back through TransactionRunner.defaultTemplate.
 * Most tests work on a route newRoute has just saved, so kardex queries by route see only that
 * test's dispatches.
 */
package com.fenvolio.propsbs.route;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsand.persist.RutaCalendarioDetT;
import com.fenvolio.propsbs.order2.OrdersDb;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Reparto;
import com.fenvolio.propsbs.persist.RepartoDet;
import com.fenvolio.propsbs.persist.RutaVisitaDet;
import com.fenvolio.propsbs.persist.KardexRuta;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Ruta;
import com.fenvolio.propsbs.persist.RutaCalendario;
import com.fenvolio.propsbs.persist.RutaCalendarioDet;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.util.AppUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Routes: a route saved, a shipping dispatch finished into the route kardex, and a daily visit
 * plan with two clients turned into today's calendar.
 */
class RouteTest {

    private static TerminalConfig session;

    @BeforeAll
    static void start() throws Exception {
        session = OrdersDb.start();
    }

    static Ruta newRoute() throws Exception {
        // The phone "5551234" is checked in the first test; the other arguments go in as they
        // stand.
        return RouteSaver.saveRoute(OrdersDb.unique("Ruta "), "Norte", "5551234", true, 1, false, session.user, null);
    }

    @Test
    void routeIsDispatchedAndVisited() throws Exception {
        Ruta route = newRoute();
        // A JPQL projection reads only the phone column of the route found by id.
        assertEquals("5551234", TransactionRunner.defaultTemplate.execute(em -> em.createQuery(
                "SELECT r.telefono FROM Ruta r WHERE r.id = :id").setParameter("id", route.getId()).getSingleResult()));

        Producto product = OrdersDb.product("10");
        // The dispatch is created, given one line of 5, started and finished; finish must leave
        // one kardex row of 5 for the route.
        DispatchSession dispatch = new DispatchSession(session);
        dispatch.createDispatch("shipping", route);
        dispatch.addDetail(new BigDecimal("5"), product);
        dispatch.startOperation();
        dispatch.finish();
        List<KardexRuta> kardex = TransactionRunner.defaultTemplate.execute(em -> em.createQuery(
                "SELECT k FROM KardexRuta k WHERE k.rutaId = :r", KardexRuta.class).setParameter("r", route).getResultList());
        assertEquals(1, kardex.size());
        assertEquals(0, new BigDecimal("5").compareTo(kardex.get(0).getCantidad()));

        RouteVisitManager visits = new RouteVisitManager(session);
        // A plan whose seven trailing flags are all true, so today counts as a visit day.
        visits.saveVisit("Diaria", true, "diary", true, true, true, true, true, true, true, route);
        // Two clients give two details and two calendar entries for today.
        visits.addClients(List.of(OrdersDb.client(), OrdersDb.client()));
        assertEquals(2, visits.getDetails().size());
        assertTrue(visits.isVisitDay(AppUtils.startOfToday()));
        List<RutaCalendarioDet> calendar = visits.buildCalendar(AppUtils.startOfToday());
        assertEquals(2, calendar.size());
    }

    @Test
    void rebuiltCalendarListsAVisitedClientOnce() throws Exception {
        RouteVisitManager visits = new RouteVisitManager(session);
        visits.saveVisit("Diaria", true, "diary", true, true, true, true, true, true, true, newRoute());
        visits.addClients(List.of(OrdersDb.client(), OrdersDb.client()));
        // The first entry of today's calendar is marked visited with a RutaCalendarioDetT holding
        // its own, its client's, its calendar's and the user's ids.
        RutaCalendarioDet planned = visits.buildCalendar(AppUtils.startOfToday()).get(0);
        Date visited = new Date();
        RouteVisitManager.saveCalendarDetail(new RutaCalendarioDetT(planned.getId(), visited, null, 1L, visited, visited,
                null, null, planned.getClienteId().getId(), planned.getRutaCalendarioId().getId(), session.user.getId(), null),
                session.user, planned);
        // Read back from the database, as a later start does: the visited stop is kept, the other
        // is rebuilt, and each client is listed once.
        TransactionRunner.defaultTemplate.execute(em -> { em.getEntityManagerFactory().getCache().evict(RutaCalendario.class); });
        assertEquals(2, visits.buildCalendar(AppUtils.startOfToday()).size());
    }

    @Test
    void calendarRebuiltInTheSameRunTakesTheNewVisitOrder() throws Exception {
        RouteVisitManager visits = new RouteVisitManager(session);
        visits.saveVisit("Diaria", true, "diary", true, true, true, true, true, true, true, newRoute());
        Cliente a = OrdersDb.client();
        visits.addClients(List.of(a, OrdersDb.client()));
        // The first build makes the calendar that the build after the move reworks.
        visits.buildCalendar(AppUtils.startOfToday());
        // a moves to the second place; nobody has visited yet, so the rebuilt calendar follows it
        visits.insertDetail(2, visits.getDetails().stream().filter(d -> d.getClienteId().equals(a)).findFirst().get());
        for (RutaCalendarioDet d : visits.buildCalendar(AppUtils.startOfToday())) {
            // a must carry priority 2 and the other client 1.
            assertEquals(d.getClienteId().equals(a) ? 2 : 1, d.getPrioridad());
        }
    }

    @Test
    void copiedVisitPlanHasTheSameClients() throws Exception {
        RouteVisitManager visits = new RouteVisitManager(session);
        visits.saveVisit("Diaria", true, "diary", true, true, true, true, true, true, true, newRoute());
        visits.addClients(List.of(OrdersDb.client(), OrdersDb.client()));
        // The copy from copyRoute is wrapped in a second manager and lists both clients.
        RouteVisitManager copy = new RouteVisitManager(visits.copyRoute(), session);
        assertEquals(2, copy.getDetails().size());
    }

    @Test
    void visitOrderAndMobileVisitsAreKept() throws Exception {
        Ruta route = newRoute();
        RouteVisitManager visits = new RouteVisitManager(session);
        // A weekly plan with only the first of its seven flags true.
        visits.saveVisit("Lunes", true, "weekly", true, false, false, false, false, false, false, route);
        Cliente a = OrdersDb.client();
        Cliente b = OrdersDb.client();
        visits.addClients(List.of(a, b));
        RutaVisitaDet first = visits.getDetails().get(0);
        RutaVisitaDet second = visits.getDetails().get(1);
        // second is placed at 2 first, so place 2 is taken when first asks for it.
        visits.insertDetail(2, second);
        // Taking a used place moves the holder and those after it one down.
        visits.insertDetail(2, first);
        // first now holds 2 and second, moved one down, holds 3.
        for (RutaVisitaDet d : visits.getDetails()) {
            assertEquals(d.equals(first) ? 2 : 3, d.getPrioridad());
        }

        // The next Monday is a visit day; its calendar has both clients.
        java.util.Calendar monday = java.util.Calendar.getInstance();
        monday.setTime(AppUtils.startOfToday());
        // do/while adds at least one day, so when today is Monday the Monday a week ahead is used.
        do {
            monday.add(java.util.Calendar.DAY_OF_YEAR, 1);
        } while (monday.get(java.util.Calendar.DAY_OF_WEEK) != java.util.Calendar.MONDAY);
        assertTrue(visits.isVisitDay(monday.getTime()));
        List<RutaCalendarioDet> calendar = visits.buildCalendar(monday.getTime());
        assertEquals(2, calendar.size());

        RutaCalendarioDet planned = calendar.get(0);
        Date visited = new Date();
        // 19.43 and −99.13 go into the coordinate positions, and the stored latitude must equal
        // 19.43.
        RutaCalendarioDetT fromPhone = new RutaCalendarioDetT(planned.getId(), visited, null, 1L, visited, visited,
                19.43, -99.13, planned.getClienteId().getId(), planned.getRutaCalendarioId().getId(), session.user.getId(), null);
        // saveCalendarDetail returns the id of the entry it stored, the planned entry's own id.
        assertEquals(planned.getId(), RouteVisitManager.saveCalendarDetail(fromPhone, session.user, planned));
        RutaCalendarioDet stored = TransactionRunner.defaultTemplate.execute(em -> em.find(RutaCalendarioDet.class, planned.getId()));
        assertTrue(stored.getVisita() != null);
        assertEquals(0, new BigDecimal("19.43").compareTo(stored.getLatitud()));
    }

    @Test
    void receivingDispatchTakesItsCorrectedLinesOffTheRoute() throws Exception {
        Ruta route = newRoute();
        DispatchSession dispatch = new DispatchSession(session);
        dispatch.createDispatch("receiving", route);
        // Receiving lines of 4 and 2; the first is changed to 3 and the second removed, leaving
        // one detail.
        RepartoDet kept = dispatch.addDetail(new BigDecimal("4"), OrdersDb.product("10"));
        RepartoDet dropped = dispatch.addDetail(new BigDecimal("2"), OrdersDb.product("10"));
        dispatch.updateDetail(new BigDecimal("3"), kept);
        dispatch.removeDetail(dropped);
        assertEquals(1, dispatch.getDetails().size());
        dispatch.finish();
        List<KardexRuta> kardex = TransactionRunner.defaultTemplate.execute(em -> em.createQuery(
                "SELECT k FROM KardexRuta k WHERE k.rutaId = :r", KardexRuta.class).setParameter("r", route).getResultList());
        assertEquals(1, kardex.size());
        // finish writes that one line as −3 with type "receiving", so receiving quantities go to
        // the kardex as negatives.
        assertEquals(0, new BigDecimal("-3").compareTo(kardex.get(0).getCantidad()));
        assertEquals("receiving", kardex.get(0).getTipo());

        // A second dispatch on the same route, cancelled with no lines and never started, is
        // stored as "canceled".
        DispatchSession other = new DispatchSession(session);
        other.createDispatch("shipping", route);
        other.cancel();
        assertEquals("canceled", TransactionRunner.defaultTemplate.execute(
                em -> em.find(Reparto.class, other.getDispatch().getId())).getEstatus());
    }
}
