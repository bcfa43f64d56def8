package com.fenvolio.propsui.text;

import java.util.ResourceBundle;

/**
 * Menu text resources.
 */
public class Menu {

    /**
     * Singleton instance.
     */
    public static Menu INSTANCE = new Menu();
    private final ResourceBundle bundle = ResourceBundle.getBundle("com.fenvolio.propsui.text.Menu");

    /**
     * Provide access to a localized string that match a key.
     *
     * @param key The key used for lookup
     * @return The localized string
     */
    public String getString(String key) {
        // A missing key throws MissingResourceException, and the value is returned without
        // unescaping.
        return bundle.getString(key);
    }
}
