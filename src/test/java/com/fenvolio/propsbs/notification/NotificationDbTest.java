/*
 * Checks that Notifier creates notifications for one user and for group 1, and that
 * NotificationPoller turns a button red while the user has unread ones. It also checks that
 * assigning each notification brings the user's active count to zero. Counts come from
 * Notificacion.countActiveByDirigida and are read before and after each step.
 */
package com.fenvolio.propsbs.notification;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsbs.core.CoreDb;
import com.fenvolio.propsbs.persist.Notificacion;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

/**
 * Notifications from the start's session to a user, a group and with a program, and the poller
 * that blinks the button of a user who has unread ones.
 */
class NotificationDbTest {

    @Test
    void usersAndGroupsAreNotifiedAndThePollerBlinks() throws Exception {
        CoreDb.start();
        Notifier notifier = new Notifier(TransactionRunner.terminal);
        Usuario cashier = CoreDb.newUser(CoreDb.newGroup(), "clave");
        notifier.notifyUser("Revise el corte", "corte", cashier);
        notifier.notifyUserWithProgram("Autorice el descuento", "autorizaciones", "administration", CoreDb.newProgram(), cashier);
        // One plain notification and one with a program make two active ones for the new cashier.
        assertEquals(2L, Notificacion.countActiveByDirigida(cashier).longValue());

        List<Usuario> groupOne = TransactionRunner.defaultTemplate.execute(em -> Usuario.findGroup1Users(em));
        // Counts for group 1 are taken first, since its users may already have notifications from
        // other tests. Each count must then rise by exactly one.
        List<Long> before = new ArrayList<>();
        for (Usuario u : groupOne) {
            before.add(Notificacion.countActiveByDirigida(u));
        }
        notifier.notifyGroup1("Nuevo pedido", "pedido", 7, null);
        for (int i = 0; i < groupOne.size(); i++) {
            assertEquals(before.get(i) + 1, Notificacion.countActiveByDirigida(groupOne.get(i)).longValue());
        }

        JButton button = new JButton("avisos");
        NotificationPoller poller = new NotificationPoller(button);
        poller.setUser(cashier);
        Thread thread = new Thread(poller);
        // A daemon thread cannot keep the JVM running if the poller does not stop.
        thread.setDaemon(true);
        thread.start();
        boolean red = false;
        // The test polls up to 40 times, 100 ms apart, so it waits at most about four seconds for
        // the red foreground.
        for (int i = 0; i < 40 && !red; i++) {
            Thread.sleep(100);
            red = Color.RED.equals(button.getForeground());
        }
        // Both the poller and its blinker are stopped before the assertion, so neither keeps
        // running if it fails.
        poller.stop();
        poller.stopBlinker();
        assertTrue(red, "the button blinks while there are unread notifications");

        // Assigning every active notification to the cashier takes each one out of the active
        // count, which must then be zero.
        for (Object notice : Notificacion.listActiveByDirigida(cashier)) {
            Notifier.assignNotification(cashier, (Notificacion) notice);
        }
        assertEquals(0L, Notificacion.countActiveByDirigida(cashier).longValue());
    }
}
