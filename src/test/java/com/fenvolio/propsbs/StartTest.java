package com.fenvolio.propsbs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsbs.persist.Sesion;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

class StartTest {

    @AfterAll
    static void startAgain() {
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
    void wrongPasswordIsRefused() {
        TestProgram.writeUrlConfig(5432, TestProgram.DATABASE);
        assertEquals(Start.REFUSED, Start.start(new String[] {"postgres", "postgres", "ADMIN", "4321"}));
        assertEquals(Start.REFUSED, Start.start(new String[] {"postgres", "postgres", "NOBODY", "1234"}));
    }

    @Test
    void unreachableDatabaseIsReported() {
        TestProgram.writeUrlConfig(5499, TestProgram.DATABASE);
        assertEquals(Start.NO_CONNECTION, Start.start(new String[] {"postgres", "postgres", "ADMIN", "1234"}));
    }
}
