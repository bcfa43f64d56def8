/*
 * Drives a pawn ticket through its life in BallotService. A ticket is created, given loan terms,
 * loaded with one item and issued, then paid, renewed, cancelled, alienated, reinstated, separated
 * or sold. One session is opened for the whole class. Each test issues its own ticket through
 * issued(), and term() persists a fresh term on every call. Stored tickets, charge notes and
 * payments are then read back to check statuses, folios and amounts.
 */
package com.fenvolio.propsbs.ballot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsbs.order2.OrdersDb;
import com.fenvolio.propsbs.payment.PaymentDetail;
import com.fenvolio.propsbs.persist.Boleta;
import com.fenvolio.propsbs.persist.ClienteNotaCargo;
import com.fenvolio.propsbs.document.ViewException;
import com.fenvolio.propsbs.persist.Plazo;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A pawn ticket created with its loan terms, issued with one item, and paid after ten days. */
class BallotServiceTest {

    private static TerminalConfig session;

    @BeforeAll
    static void start() throws Exception {
        session = OrdersDb.start();
    }

    /** A 30-day term: interest 6 %, expenses 2 %, storage 2 %, tax 16 %, 0.2 % a day overdue. */
    static Plazo term() throws Exception {
        // Each call persists a new term with a unique name, so a test that changes its term
        // affects no other test.
        return TransactionRunner.defaultTemplate.execute(em -> {
            Plazo p = new Plazo();
            p.setNombre(OrdersDb.unique("Plazo "));
            p.setDiasDePlazo(30);
            p.setDiasParaComercializacion(45);
            p.setValorComercial(new BigDecimal("1.5"));
            p.setPorcInteres(new BigDecimal("6"));
            p.setPorcGastos(new BigDecimal("2"));
            p.setPorcAlmacenaje(new BigDecimal("2"));
            p.setPorcIva(new BigDecimal("16"));
            p.setPorcMoratorioDiario(new BigDecimal("0.2"));
            p.setEstatus(true);
            em.persist(p);
            return p;
        });
    }

    /**
     * Creates the ticket, sets the terms for the given loan, adds one item appraised at 1500 and
     * issues it to a client. The caller receives it in force.
     */
    static BallotService issued(String loan) throws Exception {
        BallotService service = new BallotService(session);
        service.createBallot();
        service.setTerms(new BigDecimal(loan), new Date(), term());
        service.addDetail(new BigDecimal("1500"), new BigDecimal(loan), "Anillo de oro");
        service.issue(null, new BigDecimal(loan), new BigDecimal("1500"), null, null, OrdersDb.client());
        return service;
    }

    @Test
    void ticketIsIssuedAndPaid() throws Exception {
        BallotService service = issued("1000");
        assertEquals("in force", service.getBallot().getEstatus());
        assertNotNull(service.getBallot().getFolio());
        // 10 days of 100 a month in fees (33.40) plus 16 % tax (5.34).
        assertEquals(0, new BigDecimal("38.74").compareTo(service.getAccruedCharge(10)));

        // The 1038.74 paid is the 1000 loan plus the 38.74 charge for the 10 days.
        List<?> payments = service.pay(10, OrdersDb.cash("1038.74"));
        assertFalse(payments.isEmpty());
        Boleta stored = TransactionRunner.defaultTemplate.execute(em -> em.find(Boleta.class, service.getBallot().getId()));
        assertEquals("paid", stored.getEstatus());
        // The single item stays attached to the stored ticket after payment.
        assertEquals(1, stored.getBoletaDetList().size());
    }

    @Test
    void aFolioIsAvailableOnlyWhileNoTicketUsesIt() throws Exception {
        BallotService service = issued("1000");
        // A folio held by a ticket is no longer available, while the next folio for the branch
        // still is.
        assertFalse(Boleta.isFolioAvailable(service.getBallot().getFolio(), session.branch));
        assertTrue(Boleta.isFolioAvailable(Boleta.nextFolio(session.branch), session.branch));
    }

    @Test
    void detailsStoredEarlierAreCleared() throws Exception {
        BallotService service = issued("1000");
        // Clears both the details held in memory and the BoletaDet rows already stored for the
        // ticket.
        service.clearDetails();
        assertTrue(service.getDetails().isEmpty());
        assertEquals(0L, (long) TransactionRunner.defaultTemplate.execute(em -> em.createQuery(
                "SELECT COUNT(d) FROM BoletaDet d WHERE d.boletaId.id = :b", Long.class)
                .setParameter("b", service.getBallot().getId()).getSingleResult()));
    }

    @Test
    void countersignPaysTheChargesAndRenewsTheTicket() throws Exception {
        BallotService service = issued("1000");
        Integer folio = service.getBallot().getFolio();
        // Paying only the 10-day charge renews the ticket: the old ticket is marked countersigned
        // and a replacement carries the loan on.
        service.countersign(10, OrdersDb.cash("38.74"));

        Boleta old = TransactionRunner.defaultTemplate.execute(em -> em.find(Boleta.class, service.getBallot().getId()));
        assertEquals("countersigned", old.getEstatus());
        Boleta renewed = service.getReplacement();
        assertEquals("in force", renewed.getEstatus());
        // The replacement points back to the folio of the ticket it renews.
        assertEquals(folio, renewed.getFolioOriginal());
        assertEquals(1, renewed.getBoletaDetList().size());
        List<ClienteNotaCargo> charges = TransactionRunner.defaultTemplate.execute(em -> em.createQuery(
                "SELECT n FROM ClienteNotaCargo n WHERE n.clienteId = :c", ClienteNotaCargo.class)
                .setParameter("c", old.getClienteId()).getResultList());
        // The charge is stored as one debit note of 38.74 with one payment applied to it.
        assertEquals(1, charges.size());
        assertEquals(0, new BigDecimal("38.74").compareTo(charges.get(0).getImporte()));
        assertEquals(1, charges.get(0).getClienteNotaCargoPagoList().size());
    }

    @Test
    void onlyATicketInForceIsPaidOrCancelled() throws Exception {
        BallotService service = issued("500");
        // Once cancelled, the ticket refuses both payment and a second cancellation with
        // ViewException; the 520 offered is never taken.
        service.cancel();
        assertEquals("canceled", service.getBallot().getEstatus());
        assertThrows(ViewException.class, () -> service.pay(10, OrdersDb.cash("520")));
        assertThrows(ViewException.class, service::cancel);
    }

    @Test
    void unredeemedTicketIsAlienatedSeparatedAndSold() throws Exception {
        BallotService service = issued("800");
        service.alienate();
        // Reinstating an alienated ticket puts it back in force; a second reinstatement of the
        // ticket, now in force, is refused.
        service.reinstate();
        assertEquals("in force", service.getBallot().getEstatus());
        assertThrows(ViewException.class, service::reinstate);
        service.alienate();
        // The second alienation records its adjudication date.
        assertNotNull(service.getBallot().getFechaAdjudicacion());

        // A 300 payment separates the item for the buyer; the 700 that follows completes the sale
        // and stores the buyer's name.
        assertFalse(service.separate(OrdersDb.cash("300"), "Comprador").isEmpty());
        assertEquals("separate", service.getBallot().getEstatus());
        service.sell(OrdersDb.cash("700"), "Comprador");
        Boleta sold = TransactionRunner.defaultTemplate.execute(em -> em.find(Boleta.class, service.getBallot().getId()));
        assertEquals("sold", sold.getEstatus());
        assertEquals("Comprador", sold.getComprador());
    }

    @Test
    void completingASeparationRecordsTheBuyersPayment() throws Exception {
        BallotService service = issued("800");
        service.alienate();
        service.separate(OrdersDb.cash("300"), "Comprador");
        // The separation's 300 and the 200 added here must sum to 500 across the ticket's payments
        // of type 'ballot sale'.
        service.completeSeparation(OrdersDb.cash("200"));
        assertEquals("alienated", service.getReplacement().getEstatus());
        BigDecimal paid = TransactionRunner.defaultTemplate.execute(em -> em.createQuery(
                "SELECT SUM(p.importe) FROM BoletaPago p WHERE p.boletaId.id = :b AND p.pagoId.tipo = 'ballot sale'", BigDecimal.class)
                .setParameter("b", service.getBallot().getId()).getSingleResult());
        assertEquals(0, new BigDecimal("500").compareTo(paid));
    }

    @Test
    void renewalWithCapitalPaymentLowersTheNewLoan() throws Exception {
        BallotService service = issued("1000");
        // 400 of capital, paid along with the 38.74 charge, brings the renewed loan from 1000 down
        // to 600.
        service.countersignCapital(OrdersDb.cash("400"), 10, OrdersDb.cash("38.74"));
        Boleta renewed = service.getReplacement();
        assertEquals("in force", renewed.getEstatus());
        assertEquals(0, new BigDecimal("600").compareTo(renewed.getPrestamo()));
        // 600 with interest 6 %, expenses 2 %, storage 2 % (60) and 16 % tax on them (9.60).
        assertEquals(0, new BigDecimal("669.60").compareTo(renewed.getTotal()));
    }

    @Test
    void capitalPaidInTwoEntriesLowersTheNewLoanByBoth() throws Exception {
        BallotService service = issued("1000");
        // Two cash lists are joined into one capital list; both entries must count (250 + 150 =
        // 400), leaving a loan of 600.
        List<PaymentDetail> capital = new ArrayList<>(OrdersDb.cash("250"));
        capital.addAll(OrdersDb.cash("150"));
        service.countersignCapital(capital, 10, OrdersDb.cash("38.74"));
        assertEquals(0, new BigDecimal("600").compareTo(service.getReplacement().getPrestamo()));
    }

    @Test
    void aFractionalRateIsNotRoundedBeforeUse() throws Exception {
        Plazo term = term();
        // The term is changed in memory after being persisted, and setTerms must use this 2.5 rate
        // as given.
        term.setPorcInteres(new BigDecimal("2.5"));
        BallotService service = new BallotService(session);
        service.createBallot();
        service.setTerms(new BigDecimal("1000"), new Date(), term);
        // 2.5 % of 1000, not 3 %
        assertEquals(0, new BigDecimal("25.00").compareTo(service.getBallot().getInteres()));
    }
}
