/*
 * Drives the cash book against the database through the session that SaleDb.start returns, after a
 * cash sale has put a payment into the day's cash entries. The first test checks that the payment
 * shows up in the day, period, month and DTO ledgers. It then uses one CashBook over that session
 * for the status check, a counted withdrawal, a shipment and its acceptance and rejection. The
 * second test counts by payment lines. Every stored result is read back in its own transaction
 * through TransactionRunner.defaultTemplate, not taken from the returned object.
 */
package com.fenvolio.propsbs.cashbook;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsand.main.Basics;
import com.fenvolio.propsbs.persist.Aportacion;
import com.fenvolio.propsbs.persist.CajaDet;
import com.fenvolio.propsbs.persist.GrupoDeUsuario;
import com.fenvolio.propsbs.persist.RetiroParcial;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.sale.SaleDb;
import com.fenvolio.propsbs.sale.SaleOperation;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Job 13: the cash box of the start's session: the day's ledger with a sale's cash, the cash
 * status against the limits, a counted withdrawal with its shortage, a shipment to another
 * branch accepted or rejected there, and a count by payment lines with a surplus.
 */
class CashBookTest {

    @Test
    void ledgerStatusWithdrawalAndShipment() throws Exception {
        // The session's user and branch scope every ledger query and balance below.
        TerminalConfig session = SaleDb.start();
        // The cash sale leaves a payment whose id the ledgers must carry as a cash entry's
        // transaction id.
        SaleOperation sale = SaleDb.cashSale(SaleDb.newClient(null), SaleDb.newProduct(new BigDecimal("3")), "1");
        Integer paymentId = sale.getPayments().get(0).getId();

        // The first row is the opening balance; the sale's payment must be among the rows after
        // it.
        List ledger = CashBook.buildLedger(false, new Date(), session.user, session.branch);
        assertEquals("opening balance", ((CajaDet) ledger.get(0)).getTipo());
        assertTrue(ledger.stream().anyMatch(e -> paymentId.equals(((CajaDet) e).getTransaccionId())));
        // The month ledger is scoped by branch alone, so after the sale it cannot be empty.
        assertFalse(CashBook.buildMonthLedger(new Date(), session.branch).isEmpty());
        // The window runs from 86400000 ms (24 hours) back to one minute ahead, so the sale made
        // moments ago falls inside it.
        List period = CashBook.buildLedgerForPeriod(false, new Date(System.currentTimeMillis() - 86400000L),
                new Date(System.currentTimeMillis() + 60000), session.user, session.branch);
        assertTrue(period.stream().anyMatch(e -> paymentId.equals(((CajaDet) e).getTransaccionId())));
        // More than one row means the opening balance plus at least the sale's entry.
        assertTrue(CashBook.buildDtoLedger(new Date(), session.user, session.branch).size() > 1);

        CashBook book = new CashBook(session);
        // With the limits the start left on the session, the current balance is inside them.
        assertEquals(CashBook.STATUS_ALLOW, book.getCashStatus());
        // The original limits are kept so the finally block can put them back on the shared
        // session object.
        BigDecimal min = session.cashMinimum;
        BigDecimal max = session.cashMaximum;
        try {
            // With a maximum of -999999, any balance above that lies over the limit, so the status
            // must turn to exceeded.
            session.cashMinimum = new BigDecimal("-1000000");
            session.cashMaximum = new BigDecimal("-999999");
            assertEquals(CashBook.STATUS_EXCEEDED, book.getCashStatus());
        } finally {
            // Restoring in finally keeps a failed assertion from leaving the negative limits on
            // the session for later code.
            session.cashMinimum = min;
            session.cashMaximum = max;
        }

        // Counting five less than the box should hold books a "missing" withdrawal of five.
        BigDecimal expected = TransactionRunner.defaultTemplate.execute(em ->
                CajaDet.balanceByUserAndBranch(new Date(), session.user, session.branch, em));
        // Counting expected minus 5 returns the record of type partial; the shortage itself is
        // looked up as a separate row below.
        RetiroParcial partial = book.withdrawPartialAmount(null, null, expected.subtract(new BigDecimal("5")));
        assertEquals("partial", partial.getTipo());
        // Only missing rows from one minute before the partial's date, newest first, so index 0 is
        // the row just booked even if older ones exist.
        List<RetiroParcial> missing = TransactionRunner.defaultTemplate.execute(em -> em.createQuery(
                "SELECT r FROM RetiroParcial r WHERE r.tipo = 'missing' AND r.fecha >= :d ORDER BY r.id DESC", RetiroParcial.class)
                .setParameter("d", new Date(partial.getFecha().getTime() - 60000)).getResultList());
        // compareTo ignores scale, so 5 and 5.00 both pass.
        assertEquals(0, new BigDecimal("5").compareTo(missing.get(0).getImporte()));
        assertNotNull(CashBook.findCutoffDate(session.user, session.branch));

        // A shipment of 40 to another branch: an input there linked to the withdrawal here.
        Object[] other = otherBranch();
        // 40 goes out of this branch's cash to the other branch's user; the withdrawal's src is
        // the key the other branch's input carries in origenCdid.
        RetiroParcial shipment = book.createPartialWithdrawal(SaleDb.cash(), null, "shipment", "to branch",
                new BigDecimal("40"), (Usuario) other[0], (Sucursal) other[1], session.branch);
        // getSingleResult also demands that exactly one input points at the withdrawal.
        CajaDet input = TransactionRunner.defaultTemplate.execute(em -> em.createQuery(
                "SELECT c FROM CajaDet c WHERE c.origenCdid = :o", CajaDet.class)
                .setParameter("o", shipment.getSrc()).getSingleResult());
        assertEquals(0, new BigDecimal("40").compareTo(input.getImporte()));
        // The input is booked at the destination branch, not at the session's branch.
        assertEquals(((Sucursal) other[1]).getId(), input.getSucursalId().getId());
        book.acceptShipment(input);
        // em.find in a fresh transaction reads the stored accept flag, not the object held here.
        assertTrue(TransactionRunner.defaultTemplate.execute(em -> em.find(CajaDet.class, input.getId())).getAceptar());

        // Rejecting the same input after accepting it turns the stored flag back to false.
        book.rejectShipment(input);
        assertFalse(TransactionRunner.defaultTemplate.execute(em -> em.find(CajaDet.class, input.getId())).getAceptar());
    }

    @Test
    void countByPaymentLinesBooksTheSurplus() throws Exception {
        TerminalConfig session = SaleDb.start();
        SaleDb.cashSale(SaleDb.newClient(null), SaleDb.newProduct(new BigDecimal("3")), "1");
        BigDecimal expected = TransactionRunner.defaultTemplate.execute(em ->
                CajaDet.balanceByUserAndBranch(new Date(), session.user, session.branch, em));
        // The line starts at the expected balance and is then raised to expected plus 7 as the
        // counted amount.
        PaymentLine cash = new PaymentLine(SaleDb.cash(), expected);
        cash.setAmount(expected.add(new BigDecimal("7")));

        RetiroParcial partial = new CashBook(session).withdrawByPaymentLines(null, null, Arrays.asList(cash));

        // The difference is expected minus counted, 0 - 7 = -7, so a surplus gives a negative
        // difference.
        assertEquals(0, new BigDecimal("-7").compareTo(partial.getDifference()));
        // The withdrawal's amount is the counted amount, not the expected one.
        assertEquals(0, expected.add(new BigDecimal("7")).compareTo(partial.getImporte()));
        // The newest surplus contribution by this user, limited to one row, is the one this count
        // booked.
        List<Aportacion> surplus = TransactionRunner.defaultTemplate.execute(em -> em.createQuery(
                "SELECT a FROM Aportacion a WHERE a.tipo = 'surplus' AND a.creaUid = :u ORDER BY a.id DESC", Aportacion.class)
                .setParameter("u", session.user).setMaxResults(1).getResultList());
        assertEquals(0, new BigDecimal("7").compareTo(surplus.get(0).getImporte()));
    }

    /**
     * Builds an active branch and a user of it in one transaction and returns them as {user,
     * branch}.
     */
    private static Object[] otherBranch() throws Exception {
        // Named after MATRIZ: the start logs in at the first active branch by name.
        String name = SaleDb.unique("Sucursal destino");
        // The lambda cannot assign locals, so the entities leave the transaction through this
        // array.
        Object[] made = new Object[2];
        TransactionRunner.defaultTemplate.execute(em -> {
            Sucursal s = new Sucursal();
            s.setNombre(name);
            s.setEstatus(true);
            s.setVentaCartaNegro(false);
            s.setPorcIva(new BigDecimal("16"));
            s.setEliminarProductos(false);
            s.setSeleccionManualDePedido(false);
            em.persist(s);
            // Takes the group with the lowest id; getSingleResult throws if no group exists.
            GrupoDeUsuario g = em.createQuery("SELECT g FROM GrupoDeUsuario g ORDER BY g.id", GrupoDeUsuario.class)
                    .setMaxResults(1).getSingleResult();
            Usuario u = new Usuario();
            // The user name is the unique branch name without spaces.
            u.setUsuario(name.replace(" ", ""));
            u.setPassword(Basics.getPasswordMD5("clave"));
            u.setActivo(true);
            u.setEnabled(true);
            u.setGrupoDeUsuarioId(g);
            u.setSucursalId(s);
            em.persist(u);
            made[0] = u;
            made[1] = s;
        });
        return made;
    }
}
