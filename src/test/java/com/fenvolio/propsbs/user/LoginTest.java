/*
 * Logs in through Start.start, which replaces TransactionRunner.terminal with the cashier's
 * terminal and session. The first test shuts down and restarts TestProgram at its end to get the
 * administrator terminal back, and the AfterAll hook does the same once more. The second test
 * instead works through a UserService built from a user name. It covers password checks, token
 * renewal, the heartbeat limit and a disabled user.
 */
package com.fenvolio.propsbs.user;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsand.main.Basics;
import com.fenvolio.propsbs.Start;
import com.fenvolio.propsbs.TestProgram;
import com.fenvolio.propsbs.core.CoreDb;
import com.fenvolio.propsbs.persist.Autorizacion;
import com.fenvolio.propsbs.persist.Notificacion;
import com.fenvolio.propsbs.persist.Programa;
import com.fenvolio.propsbs.persist.Sesion;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.util.Calendar;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Log-in through the program's start with a cashier: default password, token, heartbeat,
 * authorization requests and log-out; then the refusals and the heartbeat's time limit.
 */
class LoginTest {

    @BeforeAll
    static void start() {
        CoreDb.start();
    }

    @AfterAll
    static void startAgainAsAdministrator() {
        TestProgram.forget();
        TestProgram.start();
    }

    /**
     * Start.start receives four strings: the first two are always "postgres", and the last two are
     * the user and password under test.
     */
    private static String[] login(String user, String password) {
        return new String[] {"postgres", "postgres", user, password};
    }

    @Test
    void cashierLogsInChangesTheDefaultPasswordAsksForAnAuthorizationAndLogsOut() throws Exception {
        // The terminal user is read before Start.start replaces the terminal, so it is still the
        // administrator who receives the notices.
        Usuario admin = TransactionRunner.terminal.user;
        Programa program = CoreDb.newProgram();
        Usuario cashier = CoreDb.newUser(CoreDb.newGroup(), UserService.DEFAULT_PASSWORD);

        assertEquals(Start.OK, Start.start(login(cashier.getUsuario(), UserService.DEFAULT_PASSWORD)));
        TerminalConfig terminal = TransactionRunner.terminal;
        UserService session = terminal.cashSession;
        assertEquals(cashier.getId(), terminal.user.getId());
        assertNotNull(session.getToken());
        assertTrue(session.isSessionValid());
        assertTrue(session.isDefaultPassword());
        // changePassword takes the hash from Basics.getPasswordMD5, while verifyPassword below
        // takes the plain text.
        session.changePassword(Basics.getPasswordMD5("nueva"));
        assertFalse(session.isDefaultPassword());
        assertTrue(new UserService(cashier.getUsuario()).verifyPassword("nueva"));

        long notices = Notificacion.countActiveByDirigida(admin);
        // Asking for an authorization adds one active notification addressed to the administrator.
        UserService.requestAuthorization("descuento mayor", program, admin, terminal);
        assertEquals(notices + 1, Notificacion.countActiveByDirigida(admin).longValue());
        assertFalse(session.useAuthorization(program.getNombre()));
        // The pending request is found as the cashier's only Autorizacion whose permitir is still
        // null.
        Autorizacion request = TransactionRunner.defaultTemplate.execute(em -> (Autorizacion) em
                .createQuery("SELECT a FROM Autorizacion a WHERE a.creaUid.id = :u AND a.permitir IS NULL")
                .setParameter("u", cashier.getId()).getSingleResult());
        // Once the administrator grants the request, the cashier can use it exactly once.
        new UserService(admin).setAuthorizationStatus(true, request.getId());
        assertTrue(session.useAuthorization(program.getNombre()));
        assertFalse(session.useAuthorization(program.getNombre()), "an authorization is used once");

        // After the shutdown and a restart as administrator, the cashier has no active session
        // left.
        TerminalConfig.shutdown();
        TestProgram.forget();
        TestProgram.start();
        assertFalse(new UserService(cashier.getUsuario()).hasActiveSession());
    }

    @Test
    void wrongLoginsAreRefusedAndAStaleSessionIsNotValid() throws Exception {
        // An unknown user name makes the constructor throw UserException.
        assertThrows(UserException.class, () -> new UserService(CoreDb.unique("nobody")));
        Usuario cashier = CoreDb.newUser(CoreDb.newGroup(), "clave");
        UserService service = new UserService(cashier.getUsuario());
        assertFalse(service.verifyPassword("otra"));
        assertFalse(service.isAdmin());

        service.startSession(TransactionRunner.terminal.branch);
        Long token = service.getToken();
        // renewToken replaces the token with a different value, and the session stays valid.
        service.renewToken();
        assertNotEquals(token, service.getToken());
        assertTrue(service.isSessionValid());
        // The session's modification time is moved back 4 minutes, past the 3-minute heartbeat
        // limit, and refreshCurrentSession then makes the session valid again.
        Calendar fourMinutesAgo = Calendar.getInstance();
        fourMinutesAgo.add(Calendar.MINUTE, -4);
        Integer sessionId = service.getCurrentUser().getSesion().getId();
        TransactionRunner.defaultTemplate.execute(em -> {
            em.find(Sesion.class, sessionId).setModificacion(fourMinutesAgo.getTime());
        });
        assertFalse(service.isSessionValid(), "no heartbeat for 3 minutes");
        service.refreshCurrentSession();
        assertTrue(service.isSessionValid());

        TransactionRunner.defaultTemplate.execute(em -> {
            // Once the user is disabled, verifyPassword fails even with the right password.
            em.find(Usuario.class, cashier.getId()).setEnabled(false);
        });
        assertFalse(new UserService(cashier.getUsuario()).verifyPassword("clave"), "a disabled user cannot log in");
    }
}
