/*
 * Runs on its own thread and flips a Swing button's text colour between black and red once per
 * second until stop clears the loop flag and resets the colour to black.
 */
package com.fenvolio.propsbs.notification;

import java.awt.Color;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;

public class ButtonBlinker implements Runnable {

    private boolean running = true;
    
    private JButton button;
    
    public ButtonBlinker(JButton button) {
        this.button = button;
    }
    
    @Override
    public void run() {
        while (running){
            // A foreground that is not exactly Color.BLACK, such as a look-and-feel default, turns
            // black on the first tick, so the red and black alternation starts from the second
            // tick.
            if(button.getForeground().equals(Color.BLACK))
                button.setForeground(Color.RED);
            else
                button.setForeground(Color.BLACK);
            
            try {
                // The one-second sleep sets the blink rate; an interrupt only cuts the current
                // sleep short, and the loop goes on while running stays true.
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
                Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            }
        }
    }
    
    /**
     * Package-private, so only classes in this package, such as NotificationPoller, can stop a
     * blinker.
     */
    void stop(){
        running = false;
        button.setForeground(Color.BLACK);
    }

}
