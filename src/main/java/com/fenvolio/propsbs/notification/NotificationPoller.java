/*
 * Counts active notifications addressed to the set user once a minute and keeps a single
 * ButtonBlinker thread running on the button while that count is positive, stopping it when the
 * count drops to zero. setUser should be called before the thread starts, because each query is
 * passed the user field as it stands at that moment. A data-access failure is logged and the next
 * poll still runs.
 */
package com.fenvolio.propsbs.notification;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.persist.Notificacion;
import com.fenvolio.propsbs.persist.Usuario;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;

public class NotificationPoller implements Runnable {

    /**
     * 60000 ms puts one minute between count queries.
     */
    public final static int pollIntervalMs = 60000;

    private boolean running = true;

    private Usuario user;

    private JButton button;
    
    private ButtonBlinker blinker;

    public NotificationPoller(JButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        while (running) {
            try {
                long count = Notificacion.countActiveByDirigida(user);
                if (count > 0) {
                    // The null check keeps one blinker per poller, so later polls that still find
                    // notifications leave the running blinker alone.
                    if (blinker == null){
                        blinker = new ButtonBlinker(button);
                        new Thread(blinker).start();
                    }
                } else {
                    stopBlinker();
                }
            } catch (DataAccessException ex) {
                Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            }

            try {
                // An interrupt is logged and polling continues; the loop ends only after stop
                // clears running and the current sleep finishes.
                Thread.sleep(pollIntervalMs);
            } catch (InterruptedException ex) {
                Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            }
        }
    }

    public void stop() {
        running = false;
    }
    
    /**
     * Stops the current blinker and drops the reference, so the next positive count starts a fresh
     * blinker thread.
     */
    public void stopBlinker(){
        if (blinker != null){
            blinker.stop();
            blinker = null;
        }
    }

    public void setUser(Usuario user) {
        this.user = user;
    }

}
