package com.fenvolio.propsbs.text;

import java.util.ResourceBundle;

/**
 * Access to the strings of the Inote resource bundle.
 */
public class Inote {

    public static Inote INSTANCE = new Inote();

    /**
     * The bundle is loaded once per instance, and a missing bundle fails at class initialisation
     * through INSTANCE.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle(
            "com.fenvolio.propsbs.text.Inote");

    /**
     * Get a String from the resource bundle.
     *
     * @param key The message id.
     *
     * @return The message.
     */
    public String getString(String key) {
        // An unknown key throws MissingResourceException rather than returning null.
        return this.bundle.getString(key);
    }
}
