package com.fenvolio.propsui.components;

import javax.swing.JButton;

/**
 * Command button whose text is translated by Basic.translateComponents (unless named "*").
 */
public class CommandButton extends JButton {

    /**
     * Fixed serial version; this subclass declares no fields of its own.
     */
    private static final long serialVersionUID = 1L;
}
