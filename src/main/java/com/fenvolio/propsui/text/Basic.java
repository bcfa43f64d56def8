/*
 * Walks Swing menus and component trees and replaces their text with lookups in the Basic resource
 * bundle. translateMenus recurses through submenus via getMenuItems, and translateComponents
 * recurses through containers, also translating titled-border titles and tab titles. Both send
 * each text through translateText, which strips a leading marker and a trailing colon, looks the
 * rest up through INSTANCE.getString, and then puts the "* " prefix and ":" suffix back. Because
 * getString logs a failed lookup and returns the key, a missing entry shows up as its own key
 * text.
 */
package com.fenvolio.propsui.text;

import com.fenvolio.propsui.components.CaptionLabel;
import com.fenvolio.propsui.components.CommandButton;
import com.fenvolio.propsui.components.Fonts;
import com.fenvolio.propsui.components.PlaceholderLabel;
import com.fenvolio.propsui.components.StatusLabel;
import com.fenvolio.propsui.components.TextButton;
import com.fenvolio.propsui.components.TextCheckBox;
import com.fenvolio.propsui.components.TextLabel;
import com.fenvolio.propsui.components.TextRadioButton;

import java.awt.Component;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Swing text resource utilities.
 */
public class Basic {
    /**
     * Text prefix and component name used as a translation marker.
     */
    private static final String MARKER = "*";

    /**
     * Apply translation to menu components.
     *
     * @param components menu components to translate
     */
    public static void translateMenus(Component[] components) {
        for (Component component : components) {
            // JMenu is tested before JMenuItem because JMenu is a subclass of JMenuItem; in the
            // other order, submenus would get their own text translated but their items would
            // never be visited.
            if (component instanceof JMenu) {
                JMenu menu = (JMenu) component;
                menu.setText(translateText(menu.getText()));
                translateMenus(getMenuItems(menu));
            } else if (component instanceof JMenuItem) {
                JMenuItem item = (JMenuItem) component;
                item.setText(translateText(item.getText()));
            }
        }
    }

    /**
     * Builds an array of the menu's items by index. JMenu.getItem returns null for entries that
     * are not JMenuItems, such as separators, so the array can hold nulls; those match neither
     * instanceof test in translateMenus and are skipped.
     */
    private static Component[] getMenuItems(JMenu menu) {
        JComponent[] components = new JComponent[menu.getItemCount()];
        for (int i = 0; i < menu.getItemCount(); i++) {
            components[i] = menu.getItem(i);
        }

        return components;
    }

    /**
     * Apply translation to generic components.
     *
     * @param components components to translate
     */
    public static void translateComponents(Component[] components) {
        try {
            for (Component component : components) {
                if (component instanceof JRootPane) {
                    translateComponents(((JRootPane) component).getContentPane().getComponents());
                } else if (component instanceof JPanel) {
                    JPanel panel = (JPanel) component;
                    Border border = panel.getBorder();
                    // The title font is replaced with Fonts.font before the title text is
                    // translated; the panel's children are then visited whatever its border is.
                    if (border != null && border instanceof TitledBorder) {
                        ((TitledBorder) border).setTitleFont(Fonts.font);
                        ((TitledBorder) border).setTitle(translateText(((TitledBorder) border).getTitle()));
                    }

                    translateComponents(panel.getComponents());
                } else if (component instanceof JTabbedPane) {
                    JTabbedPane pane = (JTabbedPane) component;
                    // Each tab title is translated by index, and then the pane's child components
                    // are visited as well.
                    for (int i = 0; i < pane.getTabCount(); i++) {
                        pane.setTitleAt(i, translateText(pane.getTitleAt(i)));
                    }

                    translateComponents(pane.getComponents());
                } else if (component instanceof JToolBar) {
                    translateComponents(((JToolBar) component).getComponents());
                } else if (component instanceof JSplitPane) {
                    translateComponents(((JComponent) component).getComponents());
                } else if (component instanceof JScrollPane) {
                    // Only the children of the viewport's view are visited; the view component
                    // itself is not checked or translated here.
                    translateComponents(((JComponent) ((JScrollPane) component).getViewport().getView()).getComponents());
                } else if (component instanceof TextLabel || component instanceof CaptionLabel) {
                    // For these project label types, a component name equal to MARKER opts out of
                    // translation. In the final else branch, the same name has the opposite
                    // effect.
                    if (component.getName() == null || !component.getName().equals(MARKER)) {
                        JLabel label = (JLabel) component;
                        label.setText(translateText(label.getText()));
                    }
                } else if (component instanceof PlaceholderLabel || component instanceof StatusLabel) {
                    if (component.getName() == null || !component.getName().equals(MARKER)) {
                        JLabel label = (JLabel) component;
                        // Placeholder and status labels are not looked up; unless named MARKER,
                        // their text is reset to "...".
                        label.setText("...");
                    }
                } else if (component instanceof TextButton || component instanceof CommandButton) {
                    if (component.getName() == null || !component.getName().equals(MARKER)){
                        JButton button = (JButton) component;
                        button.setText(translateText(button.getText()));
                    }
                } else if (component instanceof TextCheckBox) {
                    if (component.getName() == null || !component.getName().equals(MARKER)){
                        JCheckBox checkBox = (JCheckBox) component;
                        checkBox.setText(translateText(checkBox.getText()));
                    }
                } else if (component instanceof TextRadioButton) {
                    if (component.getName() == null || !component.getName().equals(MARKER)){
                        JRadioButton radio = (JRadioButton) component;
                        radio.setText(translateText(radio.getText()));
                    }
                } else {
                    // Plain Swing labels, buttons, check boxes and radio buttons are translated
                    // only when their name is exactly MARKER. All other components, and unnamed
                    // ones, are left unchanged.
                    if (component.getName() != null && component.getName().equals(MARKER)) {
                        if (component instanceof JLabel) {
                            JLabel label = (JLabel) component;
                            label.setText(translateText(label.getText()));
                        } else if (component instanceof JButton) {
                            JButton button = (JButton) component;
                            button.setText(translateText(button.getText()));
                        } else if (component instanceof JCheckBox) {
                            JCheckBox checkBox = (JCheckBox) component;
                            checkBox.setText(translateText(checkBox.getText()));
                        } else if (component instanceof JRadioButton) {
                            JRadioButton radio = (JRadioButton) component;
                            radio.setText(translateText(radio.getText()));
                        }
                    }
                }
            }
        } catch (MissingResourceException e) {
            ExMessage.showError(e);
        }
    }

    /**
     * Get translated text.
     *
     * @param text text to translate
     * @return translated text
     */
    private static String translateText(String text) {
        String prefix = "";
        String suffix = "";
        // For example, "*Name:" loses the "*" and then the ":", so "Name" is looked up and the
        // result is "* " + lookup("Name") + ":". Only one leading marker and one trailing colon
        // are removed.
        if (text.startsWith(MARKER)) {
            text = text.substring(1);
            prefix = "* ";
        }

        if (text.endsWith(":")) {
            text = text.substring(0, text.length() - 1);
            suffix = ":";
        }

        // Lookup goes through the singleton's bundle, so the key is the text with the marker and
        // colon removed.
        return prefix + Basic.INSTANCE.getString(text) + suffix;
    }

    /**
     * Singleton instance.
     */
    public static Basic INSTANCE = new Basic();
    /**
     * The bundle is loaded when INSTANCE is built during class initialization. If no bundle with
     * this base name can be found, getBundle throws MissingResourceException and the class fails
     * to initialize.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("com.fenvolio.propsui.text.Basic");

    /**
     * Provide access to a localized string that match a key.
     *
     * @param key The key used for lookup
     * @return The localized string, or the key itself if the lookup fails
     */
    public String getString(String key) {
        // Any lookup failure, including a missing key, is logged at SEVERE on the global logger
        // instead of being thrown. The key is then returned, so translated components show the raw
        // key rather than failing.
        try {
            return bundle.getString(key);
        } catch (Exception ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            return key;
        }
    }
}
