package com.fenvolio.propsui.components;

import javax.swing.JLabel;

/**
 * Status label filled in at run time; Basic.translateComponents resets its text to "...".
 */
public class StatusLabel extends JLabel {

    /**
     * Fixed serial version; this subclass declares no fields of its own.
     */
    private static final long serialVersionUID = 1L;
}
