/*
 * End-to-end tests of Start against a real database, driven through TestProgram. The two start
 * tests call forget and then start so that the log-in runs fresh, then inspect the globals it
 * leaves in TransactionRunner. The failure tests call Start.start directly after rewriting
 * url.config with other settings. The after-all hook starts again so that later test classes
 * sharing the JVM find a logged-in program and a working config.
 */
package com.fenvolio.propsbs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Sesion;
import com.fenvolio.propsbs.persist.UnidadM;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

class StartTest {

    @AfterAll
    static void startAgain() {
        // Call forget first, or start does nothing while the flag is still set and the config
        // written by a failure test stays in place.
        TestProgram.forget();
        TestProgram.start();
    }

    @Test
    void startLogsTheAdministratorInAndOpensHisSession() throws Exception {
        TestProgram.forget();
        TestProgram.start();
        assertNotNull(TransactionRunner.terminal);
        assertEquals("ADMIN", TransactionRunner.terminal.user.getUsuario());
        assertNotNull(TransactionRunner.terminal.company);
        assertNotNull(TransactionRunner.terminal.warehouse);
        Sesion session = TransactionRunner.terminal.user.getSesion();
        assertEquals("active", session.getEstatus());
        assertTrue(TransactionRunner.terminal.cashSession.isSessionValid());
    }

    @Test
    void startShipsTheSystemRowsOnceWithWhatTheirReadersNeed() throws Exception {
        TestProgram.forget();
        TestProgram.start();
        TransactionRunner.defaultTemplate.execute(em -> {
            // Each system product key must exist exactly once; a count of 2 would mean a repeated
            // start inserted rows that were already there.
            for (String key : new String[] {"saldo_ini", "imp_bill", "nc_cten", "ng_cte"}) {
                assertEquals(1L, em.createQuery("select count(p) from Producto p where p.clave = :k")
                        .setParameter("k", key).getSingleResult());
            }
            // the global invoice's charge line and every PZA product reach the CFDI with their SAT codes
            Producto charge = Producto.findByClave("ng_cte", em);
            assertEquals("01010101", charge.getCatSatProductoId().getClaveSat());
            assertEquals("ACT", charge.getUnidadMId().getCatSatUmId().getClaveSat());
            assertEquals("H87", UnidadM.findByClave("PZA", em).getCatSatUmId().getClaveSat());
        });
    }

    @Test
    void wrongPasswordIsRefused() {
        TestProgram.writeUrlConfig(5432, TestProgram.DATABASE);
        // A wrong password for an existing user and an unknown user must both give the same
        // REFUSED code.
        assertEquals(Start.REFUSED, Start.start(new String[] {"postgres", "postgres", "ADMIN", "4321"}));
        assertEquals(Start.REFUSED, Start.start(new String[] {"postgres", "postgres", "NOBODY", "1234"}));
    }

    @Test
    void unreachableDatabaseIsReported() {
        // Only the port differs from the working configuration, so NO_CONNECTION separates a
        // connection failure from a credentials problem.
        TestProgram.writeUrlConfig(5499, TestProgram.DATABASE);
        assertEquals(Start.NO_CONNECTION, Start.start(new String[] {"postgres", "postgres", "ADMIN", "1234"}));
    }
}
