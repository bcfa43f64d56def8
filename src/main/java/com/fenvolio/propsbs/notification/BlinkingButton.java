/*
 * Toggles a button's text color between black and red once per second on its own thread until
 * stopBlinking() clears the flag and sets the button back to black.
 */
package com.fenvolio.propsbs.notification;

import java.awt.Color;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;

public class BlinkingButton implements Runnable {

    private boolean running;
    private JButton button;
    
    public BlinkingButton(JButton button) {
        this.running = true;
        this.button = button;
    }
    
    @Override
    public void run() {
        while(running) {
            // Any color other than black becomes black, so a button that starts in some other
            // color turns black first.
            if (button.getForeground().equals(Color.BLACK)) {
                button.setForeground(Color.RED);
            } else {
                button.setForeground(Color.BLACK);
            }

            try {
                Thread.sleep(1000);//1s
            } catch (InterruptedException ex) {
                Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            }
        }    
    }

    void stopBlinking() {
        this.running = false;
        button.setForeground(Color.BLACK);        
    }

}
