package com.fenvolio.propsui.components;

import javax.swing.JButton;

/**
 * Button whose text is translated by Basic.translateComponents (unless named "*").
 */
public class TextButton extends JButton {

    /**
     * Fixed serial version; this subclass declares no fields of its own.
     */
    private static final long serialVersionUID = 1L;
}
