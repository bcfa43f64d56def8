package com.fenvolio.propsui.components;

import javax.swing.JCheckBox;

/**
 * Check box whose text is translated by Basic.translateComponents (unless named "*").
 */
public class TextCheckBox extends JCheckBox {

    /**
     * Fixed serial version; this subclass declares no fields of its own.
     */
    private static final long serialVersionUID = 1L;
}
