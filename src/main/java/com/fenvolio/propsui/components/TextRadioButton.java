package com.fenvolio.propsui.components;

import javax.swing.JRadioButton;

/**
 * Radio button whose text is translated by Basic.translateComponents (unless named "*").
 */
public class TextRadioButton extends JRadioButton {

    /**
     * Fixed serial version; this subclass declares no fields of its own.
     */
    private static final long serialVersionUID = 1L;
}
