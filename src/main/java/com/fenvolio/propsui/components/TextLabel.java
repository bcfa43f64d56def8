package com.fenvolio.propsui.components;

import javax.swing.JLabel;

/**
 * Label whose text is translated by Basic.translateComponents (unless named "*").
 */
public class TextLabel extends JLabel {

    /**
     * Fixed serial version; this subclass declares no fields of its own.
     */
    private static final long serialVersionUID = 1L;
}
