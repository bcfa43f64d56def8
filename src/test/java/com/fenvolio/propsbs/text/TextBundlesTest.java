/*
 * CoreDb.start runs once before the tests. The first test looks up English-phrase keys in Inote
 * and ExMessage and checks the Spanish results, with accents written as Unicode escapes. The
 * second passes a panel to Basic.translateComponents and checks a label nested inside it.
 */
package com.fenvolio.propsbs.text;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fenvolio.propsbs.core.CoreDb;
import com.fenvolio.propsui.components.TextLabel;
import com.fenvolio.propsui.text.Basic;
import com.fenvolio.propsui.text.ExMessage;

import java.awt.Component;

import javax.swing.JPanel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The message bundles load in the start's locale and give the Spanish texts for the keys the code
 * uses; Basic translates the program's labels.
 */
class TextBundlesTest {

    @BeforeAll
    static void start() {
        // The bundle lookups below need the program started first.
        CoreDb.start();
    }

    @Test
    void bundlesTranslateTheKeysOfTheCode() {
        assertEquals("saldo inicial", Inote.INSTANCE.translate("opening balance"));
        assertEquals("autorizaciones", Inote.INSTANCE.translate("autorizations"));
        assertEquals("devoluci\u00f3n de cliente, id de cliente:", Inote.INSTANCE.translate("client devolution, client id:"));
        assertEquals("usuario no v\u00e1lido", ExMessage.INSTANCE.getString("invalid user"));
    }

    @Test
    void translateComponentsWalksPanels() {
        JPanel panel = new JPanel();
        TextLabel label = new TextLabel();
        // The label sits inside the panel, so it is reached only if the panel's children are
        // walked.
        label.setText("*Nombre:");
        panel.add(label);
        Basic.translateComponents(new Component[] {panel});
        // The label ends up as "* Nombre:", with a space after the leading asterisk.
        assertEquals("* Nombre:", label.getText());
    }
}
