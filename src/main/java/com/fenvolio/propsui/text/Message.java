package com.fenvolio.propsui.text;

import groovy.json.StringEscapeUtils;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Message resources.
 */
public class Message {

    /**
     * Singleton instance.
     */
    public static Message INSTANCE = new Message();
    private final ResourceBundle bundle = ResourceBundle.getBundle("com.fenvolio.propsui.text.Message");
    private final MessageFormat formatter = new MessageFormat("");

    /**
     * Provide access to a localized string that match a key.
     *
     * @param key The key used for lookup
     * @return The localized string
     */
    public String getString(String key) {
        // A missing key throws MissingResourceException. Backslash escapes in the bundle value are
        // unescaped.
        return StringEscapeUtils.unescapeJava(bundle.getString(key));
    }

    /**
     * Provide access to a localized string that match a key and format it.
     *
     * @param key          The key used for lookup
     * @param formatValues the values to use for message formatting
     * @return The localized string
     */
    public String getString(String key, Object... formatValues) {
        // The shared formatter's pattern is replaced on every call. Unescaping runs on the
        // pattern only, so the inserted values are left as they are.
        formatter.applyPattern(StringEscapeUtils.unescapeJava(bundle.getString(key)));
        return formatter.format(formatValues);
    }
}
