/*
 * Polls every 30 seconds for active notifications addressed to the user, starting a BlinkingButton
 * thread on the given button while any exist and stopping it when none remain; the loop ends only
 * after stop() is called.
 */
package com.fenvolio.propsbs.notification;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.persist.Notificacion;
import com.fenvolio.propsbs.persist.Usuario;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;

public class NotificationPoller implements Runnable {

    private boolean running;
    private final Usuario user;
    private JButton button;
    private BlinkingButton blinker;

    public NotificationPoller(JButton button, Usuario user) {
        running = true;
        this.button = button;
        this.user = user;
    }

    @Override
    public void run() {
        while(running) {
            try {
                if(Notificacion.countActiveByDirigida(user) > 0L) {
                    // The null check keeps a single blinker thread alive across repeated positive
                    // polls instead of starting one per poll.
                    if(blinker == null) {
                        blinker = new BlinkingButton(button);
                        new Thread(blinker).start();
                    }
                } else {
                    stopBlinking();
                }
            } catch (AppException ex) {
                Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            } 
            try {
                Thread.sleep(30000);//30s
            } catch (InterruptedException ex) {
                Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            }
        }
    }       
    
    public void stop() {
        this.running = false;
    }
    
    public void stopBlinking() {
        if(blinker!=null) {
            blinker.stopBlinking();
            blinker = null;
        }
    }
}
