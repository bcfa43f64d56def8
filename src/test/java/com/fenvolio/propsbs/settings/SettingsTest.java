/*
 * Writes settings through the shared LocalConfig and reads them back with a new instance, so each
 * check proves a value reached storage and did not just stay in memory. Each test saves what it
 * changes and writes it back in a finally block. The settings and url.config it touches are the
 * ones the start itself reads. CoreDb.start runs once before all the tests.
 */
package com.fenvolio.propsbs.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsbs.Start;
import com.fenvolio.propsbs.core.CoreDb;
import com.fenvolio.propsbs.transaction.AppPaths;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The start's local settings: values survive a new LocalConfig, the language gives the locale,
 * the version file keeps its own values, and url.config is written in the form the start reads.
 */
class SettingsTest {

    @BeforeAll
    static void start() {
        CoreDb.start();
    }

    @Test
    void settingsAreChangedSavedAndReadBack() {
        LocalConfig config = TransactionRunner.settings;
        String[] keys = {LocalConfig.PRINT_SIZE, LocalConfig.HAS_DISPLAY, LocalConfig.TOUCH_PANEL_COLUMNS,
            LocalConfig.CASH_MINIMUM, LocalConfig.LANGUAGE_KEY};
        // Old values are kept as text so that each one, whatever its type, can be restored through
        // putText.
        String[] saved = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            saved[i] = config.getString(keys[i]);
        }
        VersionConfig version = new VersionConfig();
        // A unique key keeps this run's entry in the version file from meeting one left by another
        // run.
        String key = CoreDb.unique("core-test") + ".jasper";
        try {
            config.putText(LocalConfig.PRINT_SIZE, LocalConfig.PAPER_80MM);
            config.putBoolean(LocalConfig.HAS_DISPLAY, true);
            config.putInteger(LocalConfig.TOUCH_PANEL_COLUMNS, 7);
            config.putDecimal(LocalConfig.CASH_MINIMUM, new BigDecimal("150.50"));
            config.putText(LocalConfig.LANGUAGE_KEY, LocalConfig.LANGUAGE_SPANISH);
            version.putText(key, "abc");

            // A new LocalConfig reads from storage, so these values show that the writes were
            // saved.
            LocalConfig again = new LocalConfig();
            assertEquals("80mm", again.getString(LocalConfig.PRINT_SIZE));
            assertTrue(again.getBoolean(LocalConfig.HAS_DISPLAY));
            assertEquals(7, again.getInteger(LocalConfig.TOUCH_PANEL_COLUMNS));
            // BigDecimal equals also compares scale, so 150.50 must come back with both decimals.
            assertEquals(new BigDecimal("150.50"), again.getDecimal(LocalConfig.CASH_MINIMUM));
            // The Spanish language setting must give the locale es_MX.
            assertEquals(new Locale("es", "MX"), again.getLocale());
            assertEquals("abc", new VersionConfig().getString(key));
            assertNull(again.getString(key), "local.config and version are separate files");
        } finally {
            for (int i = 0; i < keys.length; i++) {
                config.putText(keys[i], saved[i]);
            }
            version.putText(key, null);
        }
    }

    @Test
    void urlConfigIsWrittenAndTheStartReadsItBack() throws Exception {
        // The original bytes are kept so the file can be restored exactly, however the test ends.
        java.nio.file.Path urlConfig = Paths.get(AppPaths.CACHE + "url.config");
        byte[] urlConfig0 = Files.readAllBytes(urlConfig);
        try {
            // Deleting the file first proves that writeUrlConfig creates it, rather than an old
            // copy being read.
            Files.delete(urlConfig);
            LocalConfig.writeUrlConfig();
            List<String> lines = Files.readAllLines(urlConfig);
            // Line one is "U " followed by host:port/database. Line two is yes or no from the
            // remind flag, and line three is the working directory.
            assertEquals("U " + TransactionRunner.serverHost + ":" + TransactionRunner.databasePort + "/"
                    + TransactionRunner.databaseName, lines.get(0));
            assertEquals(TransactionRunner.remind ? "yes" : "no", lines.get(1));
            assertEquals(System.getProperty("user.dir"), lines.get(2));
            // The start must then run from the new file and return OK with these arguments.
            assertEquals(Start.OK, Start.start(new String[] {"postgres", "postgres", "ADMIN", "1234"}));
        } finally {
            Files.write(urlConfig, urlConfig0);
        }
    }

    @Test
    void fontSizesOutOfRangeTakeTheDefault() {
        LocalConfig config = TransactionRunner.settings;
        String saved = config.getString(LocalConfig.MENU_FONT_SIZE);
        try {
            // A fresh config replaces 99 with the default menu font size but keeps 12.
            config.putInteger(LocalConfig.MENU_FONT_SIZE, 99);
            assertEquals(LocalConfig.DEFAULT_MENU_FONT_SIZE, new LocalConfig().menuFontSize);
            config.putInteger(LocalConfig.MENU_FONT_SIZE, 12);
            assertEquals(12, new LocalConfig().menuFontSize);
        } finally {
            config.putText(LocalConfig.MENU_FONT_SIZE, saved);
        }
    }
}
