package com.fenvolio.propsui.text;

import groovy.json.StringEscapeUtils;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;

/**
 * Exception message display helper.
 */
public class ExMessage {

    /**
     * Show an unformatted message in a panel.
     *
     * @param panel   panel to display message in
     * @param ex      exception to display
     */
    public static void showPanelError(JPanel panel, Exception ex) {
        try {
            // The exception message is used as the bundle key. If lookup fails for any reason,
            // including a null message or a missing key, the raw message is shown instead.
            JOptionPane.showMessageDialog(panel, INSTANCE.getString(ex.getMessage()));
        } catch (Exception ex1) {
            JOptionPane.showMessageDialog(panel, ex.getMessage());
        }
    }

    /**
     * Show an unformatted message in a root pane.
     *
     * @param pane root pane of component to display message in
     * @param ex   exception to display
     */
    public static void showRootPaneError(JRootPane pane, Exception ex) {
        try {
            JOptionPane.showMessageDialog(pane, INSTANCE.getString(ex.getMessage()));
        } catch (Exception ex1) {
            JOptionPane.showMessageDialog(pane, ex.getMessage());
        }
    }

    /**
     * Show a formatted message in a root pane.
     *
     * @param pane root pane of component to display message in
     * @param ex   exception to display
     * @param formatValues formatting values
     */
    public static void showFormattedRootPaneError(JRootPane pane, Exception ex, Object... formatValues) {
        try {
            // A format failure falls back to the raw message in the same way as a lookup failure,
            // and the format values are then not shown.
            JOptionPane.showMessageDialog(pane, INSTANCE.getString(ex.getMessage(), formatValues));
        } catch (Exception ex1) {
            JOptionPane.showMessageDialog(pane, ex.getMessage());
        }
    }

    /**
     * Show an unformatted exception message without a parent component.
     *
     * @param ex  exception to display
     */
    public static void showError(Exception ex) {
        // A null parent lets JOptionPane use its default frame for the dialog.
        showPanelError((JPanel) null, ex);
    }

    /**
     * Show a formatted exception message without a parent component.
     *
     * @param ex  exception to display
     * @param formatValues formatting values
     */
public static void showFormattedError(Exception ex, Object... formatValues) {
    showFormattedRootPaneError((JRootPane) null, ex, formatValues);
}

    /**
     * Singleton instance.
     */
    public static ExMessage INSTANCE = new ExMessage();
    private final ResourceBundle bundle = ResourceBundle.getBundle("com.fenvolio.propsui.text.ExMessage");
    private final MessageFormat formatter = new MessageFormat("");

    /**
     * Provide access to a localized string that match a key.
     *
     * @param key The key used for lookup
     * @return The localized string
     */
    public String getString(String key) {
        // Unlike Basic, a missing key throws MissingResourceException here. Backslash escapes in
        // the bundle value are unescaped after lookup.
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
        // One formatter is shared by all calls: its pattern is replaced, then used at once.
        // Unescaping happens before formatting, so format values are left as they are.
        formatter.applyPattern(StringEscapeUtils.unescapeJava(bundle.getString(key)));
        return formatter.format(formatValues);
    }
}
