package com.fenvolio.propsui.components;

import javax.swing.JLabel;

/**
 * Caption label whose text is translated by Basic.translateComponents (unless named "*").
 */
public class CaptionLabel extends JLabel {

    /**
     * Fixed serial version; this subclass declares no fields of its own.
     */
    private static final long serialVersionUID = 1L;
}
