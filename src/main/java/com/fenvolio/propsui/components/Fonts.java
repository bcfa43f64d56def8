package com.fenvolio.propsui.components;

import java.awt.Font;

/**
 * Fonts shared by the Swing components.
 */
public final class Fonts {

    /**
     * The font of titled borders (Basic.translateComponents).
     */
    public static Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 14);

    /**
     * Not instantiable; the class only holds the shared static font.
     */
    private Fonts() {
    }
}
