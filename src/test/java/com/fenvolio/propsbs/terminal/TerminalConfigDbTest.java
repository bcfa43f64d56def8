package com.fenvolio.propsbs.terminal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fenvolio.propsbs.TestProgram;
import com.fenvolio.propsbs.persist.Sesion;
import com.fenvolio.propsbs.persist.Traspaso;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.sale.SaleDb;
import com.fenvolio.propsbs.sale.SaleOperation;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.util.Date;

import org.junit.jupiter.api.Test;

/**
 * The start's pending-work sync saves the sales its user left in operation, drops his unsent
 * transfers and hands back the ones he was receiving; shutdown closes
 * the user's session and the runner (the program is then started again).
 */
class TerminalConfigDbTest {

    /** A transfer of the start's user from and to the start's branch. */
    private static Traspaso transfer(String status) throws Exception {
        Traspaso t = new Traspaso();
        t.setEstatus(status);
        t.setFecha(new Date());
        t.setCreaUid(TransactionRunner.terminal.user);
        t.setSucursalId(TransactionRunner.terminal.branch);
        t.setSucursalDestinoId(TransactionRunner.terminal.branch);
        TransactionRunner.defaultTemplate.execute(em -> {
            em.persist(t);
        });
        return t;
    }

    /**
     * refresh rereads the row from the database, so a status written by syncPending in another
     * context is seen rather than a cached copy.
     */
    private static Traspaso reread(Traspaso t) throws Exception {
        return TransactionRunner.defaultTemplate.execute(em -> {
            Traspaso stored = em.find(Traspaso.class, t.getId());
            em.refresh(stored);
            return stored;
        });
    }

    @Test
    void pendingSalesAreSavedAndShutdownClosesTheSession() throws Exception {
        SaleDb.start();
        SaleOperation left = SaleDb.open(SaleDb.newClient(null));
        assertEquals("operation", Venta.findById(left.getId()).getEstatus());
        Traspaso unsent = transfer(Traspaso.STATUS_OPERATION);
        Traspaso receiving = transfer(Traspaso.STATUS_RECEIVING);
        // A sale in operation becomes save, an unsent transfer becomes remove, and a transfer
        // being received goes back to send.
        TerminalConfig.syncPending();
        assertEquals("save", Venta.findById(left.getId()).getEstatus());
        assertEquals(Traspaso.STATUS_REMOVE, reread(unsent).getEstatus());
        assertEquals(Traspaso.STATUS_SEND, reread(receiving).getEstatus());

        // The session id is taken before shutdown, which closes both the session and the runner.
        Integer session = TransactionRunner.terminal.user.getSesion().getId();
        TerminalConfig.shutdown();
        // After shutdown the runner is closed, so the program is started again before the session
        // can be read.
        TestProgram.forget();
        TestProgram.start();
        Sesion closed = TransactionRunner.defaultTemplate.execute(em -> em.find(Sesion.class, session));
        assertEquals("finish", closed.getEstatus());
    }
}
