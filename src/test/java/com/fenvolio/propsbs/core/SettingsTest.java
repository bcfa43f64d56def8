package com.fenvolio.propsbs.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsbs.settings.LocalConfig;
import com.fenvolio.propsbs.settings.VersionConfig;
import com.fenvolio.propsbs.transaction.AppPaths;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * Local settings: values survive a new LocalConfig, the language gives the locale, and url.config
 * is written in the form the start reads.
 */
class SettingsTest {

    @Test
    void valuesAreSavedAndReadBack() {
        LocalConfig config = new LocalConfig();
        String[] keys = {LocalConfig.PRINT_SIZE, LocalConfig.HAS_DISPLAY, LocalConfig.TOUCH_PANEL_COLUMNS,
            LocalConfig.CASH_MINIMUM, LocalConfig.LANGUAGE_KEY};
        String[] saved = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            saved[i] = config.getString(keys[i]);
        }
        try {
            config.putText(LocalConfig.PRINT_SIZE, LocalConfig.PAPER_80MM);
            config.putBoolean(LocalConfig.HAS_DISPLAY, true);
            config.putInteger(LocalConfig.TOUCH_PANEL_COLUMNS, 7);
            config.putDecimal(LocalConfig.CASH_MINIMUM, new BigDecimal("150.50"));
            config.putText(LocalConfig.LANGUAGE_KEY, LocalConfig.LANGUAGE_SPANISH);

            LocalConfig again = new LocalConfig();
            assertEquals("80mm", again.getString(LocalConfig.PRINT_SIZE));
            assertTrue(again.getBoolean(LocalConfig.HAS_DISPLAY));
            assertEquals(7, again.getInteger(LocalConfig.TOUCH_PANEL_COLUMNS));
            assertEquals(new BigDecimal("150.50"), again.getDecimal(LocalConfig.CASH_MINIMUM));
            assertEquals(new Locale("es", "MX"), again.getLocale());
            assertFalse(again.getBoolean("no such key"));
            assertNull(again.getInteger("no such key"));
        } finally {
            for (int i = 0; i < keys.length; i++) {
                config.putText(keys[i], saved[i]);
            }
        }
    }

    @Test
    void fontSizesOutOfRangeTakeTheDefault() {
        LocalConfig config = new LocalConfig();
        String saved = config.getString(LocalConfig.MENU_FONT_SIZE);
        try {
            config.putInteger(LocalConfig.MENU_FONT_SIZE, 99);
            assertEquals(LocalConfig.DEFAULT_MENU_FONT_SIZE, new LocalConfig().menuFontSize);
            config.putInteger(LocalConfig.MENU_FONT_SIZE, 12);
            assertEquals(12, new LocalConfig().menuFontSize);
        } finally {
            config.putText(LocalConfig.MENU_FONT_SIZE, saved);
        }
    }

    @Test
    void versionFileKeepsItsOwnValues() {
        VersionConfig version = new VersionConfig();
        String saved = version.getString("core-test.jasper");
        try {
            version.putText("core-test.jasper", "abc");
            assertEquals("abc", new VersionConfig().getString("core-test.jasper"));
            assertNull(new LocalConfig().getString("core-test.jasper"));
        } finally {
            version.putText("core-test.jasper", saved);
        }
    }

    @Test
    void urlConfigIsWrittenForTheLauncher() throws Exception {
        String host = TransactionRunner.currentBranchName;
        String port = TransactionRunner.serverAddress;
        String db = TransactionRunner.currentUserName;
        String os = TransactionRunner.terminalName;
        boolean remind = TransactionRunner.debugMode;
        java.nio.file.Path urlConfig = Paths.get(AppPaths.CACHE + "url.config");
        byte[] urlConfig0 = Files.exists(urlConfig) ? Files.readAllBytes(urlConfig) : null;
        try {
            TransactionRunner.currentBranchName = "db.example";
            TransactionRunner.serverAddress = "5433";
            TransactionRunner.currentUserName = "tienda";
            TransactionRunner.terminalName = TransactionRunner.linuxOsName;
            TransactionRunner.debugMode = true;
            LocalConfig.writeUrlConfig();
            List<String> lines = Files.readAllLines(Paths.get(AppPaths.CACHE + "url.config"));
            assertEquals("U db.example:5433/tienda", lines.get(0));
            assertEquals("yes", lines.get(1));
            assertEquals(System.getProperty("user.dir"), lines.get(2));
        } finally {
            TransactionRunner.currentBranchName = host;
            TransactionRunner.serverAddress = port;
            TransactionRunner.currentUserName = db;
            TransactionRunner.terminalName = os;
            TransactionRunner.debugMode = remind;
            if (urlConfig0 == null) {
                Files.deleteIfExists(urlConfig);
            } else {
                Files.write(urlConfig, urlConfig0);
            }
        }
    }
}
