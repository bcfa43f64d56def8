package com.fenvolio.propsui.components;

import javax.swing.JLabel;

/**
 * Label holding a value filled in later; Basic.translateComponents resets its text to "...".
 */
public class PlaceholderLabel extends JLabel {

    /**
     * Fixed serial version; this subclass declares no fields of its own.
     */
    private static final long serialVersionUID = 1L;
}
