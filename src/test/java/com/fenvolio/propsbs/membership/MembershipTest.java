/*
 * Exercises the gym membership flow against the order database, which is started once for the
 * class. Members are made through MemberAccess, and membership types and venues through the static
 * service methods. A MembershipService sells a membership paid in cash, and MemberAccess then
 * reads the active membership, checks venue access and records attendance. Most checks reread the
 * row in a new transaction from TransactionRunner.defaultTemplate, so they test what was stored
 * rather than the objects held in memory.
 */
package com.fenvolio.propsbs.membership;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsbs.order2.OrdersDb;
import com.fenvolio.propsbs.persist.CatPais;
import com.fenvolio.propsbs.persist.Membresia;
import com.fenvolio.propsbs.persist.MembresiaTipo;
import com.fenvolio.propsbs.persist.MembresiaTipoRecinto;
import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.persist.Recinto;
import com.fenvolio.propsbs.persist.Socio;
import com.fenvolio.propsbs.persist.SocioAsistencia;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The gym: a member with fingerprint template, a monthly membership sold and paid, a venue on its
 * type, attendance in and out, and the membership cancelled.
 */
class MembershipTest {

    /**
     * Session returned by OrdersDb.start, shared by every test in the class and handed to the
     * services and to MemberAccess.
     */
    private static TerminalConfig session;

    @BeforeAll
    static void start() throws Exception {
        session = OrdersDb.start();
    }

    /**
     * Saves a member with fixed address and contact data and a unique name. When the template is
     * null no fingerprint stream is set, which the visit tests rely on.
     */
    static Socio newMember(byte[] template) throws Exception {
        CatPais country = CatPais.findByPais();
        MemberAccess access = new MemberAccess(session);
        if (template != null) {
            access.setFingerprintInput(new ByteArrayInputStream(template));
        }
        access.save(OrdersDb.unique("Socio "), true, "Calle 1", "2", "3", "", "Centro", "Ciudad", "01000",
                "Centro", "CDMX", country, "5555", "", "socio@example.com", "");
        return access.getSocio();
    }

    @Test
    void membershipIsSoldUsedAndCancelled() throws Exception {
        byte[] template = {1, 2, 3, 4};
        Socio member = newMember(template);
        // The find runs in a new transaction, so the assertion confirms the template bytes reached
        // the stored member.
        Socio stored = TransactionRunner.defaultTemplate.execute(em -> em.find(Socio.class, member.getId()));
        assertArrayEquals(template, stored.getHuella());

        // The type is priced at 300 with no visit count (null) and 30 as the same argument that
        // visitMembership uses for its 30 days.
        MembresiaTipo type = MembershipService.saveMembershipType(OrdersDb.unique("Mensual "), true, "monthly",
                new BigDecimal("300"), null, 30, null);
        Recinto venue = VenueService.saveVenue(OrdersDb.unique("Alberca "), true, null);
        MembresiaTipoRecinto link = VenueService.addVenueToType(type, new VenueParams(venue.getId(), venue.getNombre(), null), session);

        MembershipService sale = new MembershipService(session);
        // createMembership returns the payments it made. One cash payment of 300 is expected, and
        // it is kept so its cancellation date can be checked at the end.
        List<?> payments = sale.createMembership(false, OrdersDb.cash("300"), type, member);
        assertEquals(1, payments.size());
        Membresia membership = TransactionRunner.defaultTemplate.execute(em -> em.find(Membresia.class, sale.getMembership().getFolio()));
        assertEquals("active", membership.getEstatus());
        assertNotNull(membership.getFechaFin());

        MemberAccess access = new MemberAccess(member, session);
        assertEquals(membership, access.getActiveMembership());
        assertTrue(access.hasVenue(venue));
        // Two registrations on the same day return the same attendance row: the first records the
        // entry, and the second fills in the exit time read by getSalida.
        SocioAsistencia in = access.registerAttendance(new Date());
        SocioAsistencia out = access.registerAttendance(new Date());
        assertEquals(in.getId(), out.getId());
        assertNotNull(out.getSalida());

        // Removing the venue link by its id takes the venue off the type, so hasVenue turns false
        // for the same MemberAccess.
        VenueService.deleteVenueType(new VenueParams(venue.getId(), venue.getNombre(), link.getId()));
        assertFalse(access.hasVenue(venue));

        // Cancelling is checked in two places: the membership status becomes canceled, and the
        // payment kept earlier gets a cancellation date.
        new MembershipService(membership, session).cancel();
        Membresia canceled = TransactionRunner.defaultTemplate.execute(em -> em.find(Membresia.class, membership.getFolio()));
        assertEquals("canceled", canceled.getEstatus());
        Pago paid = (Pago) payments.get(0);
        Pago after = TransactionRunner.defaultTemplate.execute(em -> em.find(Pago.class, paid.getFolio()));
        assertNotNull(after.getFechaCancelacion());
    }

    /** Sells the member a membership of 10 visits within 30 days, paid 150 in cash. */
    private static MembershipService visitMembership(Socio member) throws Exception {
        MembresiaTipo type = MembershipService.saveMembershipType(OrdersDb.unique("Visitas "), true, "by visit",
                new BigDecimal("150"), 10, 30, null);
        MembershipService sale = new MembershipService(session);
        sale.createMembership(false, OrdersDb.cash("150"), type, member);
        return sale;
    }

    @Test
    void visitMembershipSpendsOneVisitPerDay() throws Exception {
        Socio member = newMember(null);
        MembershipService sale = visitMembership(member);

        MemberAccess access = new MemberAccess(member, session);
        // Three registrations on one day spend a single visit, so the ten visits of the type
        // become 9, not 7.
        access.registerAttendance(new Date());
        access.registerAttendance(new Date());
        access.registerAttendance(new Date());
        Membresia used = TransactionRunner.defaultTemplate.execute(em -> em.find(Membresia.class, sale.getMembership().getFolio()));
        assertEquals(9, used.getVisitas());
        // 30 days counting today.
        assertEquals(29, access.getDaysUntilExpiry());
    }

    @Test
    void visitMembershipWithoutEndDateSpendsAVisit() throws Exception {
        Socio member = newMember(null);
        MembershipService sale = visitMembership(member);
        // Stored as the older program wrote visit memberships: no dates.
        TransactionRunner.defaultTemplate.execute(em -> {
            em.find(Membresia.class, sale.getMembership().getFolio()).setFechaFin(null);
        });

        // Even with the end date cleared to null, an attendance still spends one visit, taking the
        // count from 10 to 9.
        new MemberAccess(member, session).registerAttendance(new Date());
        Membresia used = TransactionRunner.defaultTemplate.execute(em -> em.find(Membresia.class, sale.getMembership().getFolio()));
        assertEquals(9, used.getVisitas());
    }
}
