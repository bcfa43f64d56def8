/*
 * Holds per-machine settings in "local.config" through FileConfig, and supplies the key names,
 * flag words and language codes that FileConfig and callers share. Construction first loads the
 * file, then reads seven font sizes, resetting each to its default when it is missing or outside
 * its allowed range. Separately, the static writeUrlConfig writes a plain-text url.config from
 * AppConfig's static connection fields, with no FileConfig instance involved.
 */
package com.fenvolio.propsbs.config;

import com.fenvolio.propsbs.transaction.AppConfig;
import com.fenvolio.propsbs.transaction.AppPaths;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LocalConfig extends FileConfig {

    /**
     * These defaults replace any stored font size that is missing or out of range in the
     * constructor.
     */
    public static final Integer DEFAULT_TOUCH_FONT_SIZE = 42;
    public static final Integer DEFAULT_MENU_FONT_SIZE = 14;
    public static final Integer DEFAULT_TABLE_FONT_SIZE = 14;
    public static final Integer DEFAULT_TITLE_TABLE_FONT_SIZE = 24;
    public static final Integer DEFAULT_FONT_SIZE = 14;
    public static final Integer DEFAULT_SUBTITLE_FONT_SIZE = 18;
    public static final Integer DEFAULT_TITLE_FONT_SIZE = 24;

    public static final String KEY_LANGUAGE = "language";
    public static final String KEY_UPDATE_VERSION = "update version";
    public static final String KEY_BUSINESS_RESTAURANT = "business restaurant";
    public static final String KEY_BUSINESS_REPAIR_SHOP = "business repair shop";
    public static final String KEY_BUSINESS_GYM = "business gym";
    public static final String KEY_BUSINESS_PAWNSHOP = "business pawnshop";
    public static final String KEY_PRINT = "print";
    public static final String KEY_TICKET_PRINTER = "ticket printer";
    public static final String KEY_DRINK_PRINTER = "drink printer";
    public static final String KEY_KITCHEN_PRINTER = "kitchen printer";
    public static final String KEY_BARCODE_PRINTER = "barcode printer";
    public static final String KEY_PRINT_SIZE = "print size";
    public static final String KEY_HAS_READER = "has reader";
    public static final String KEY_HAS_FOOTPRINT = "has footprint";
    public static final String KEY_HAS_SCALE = "has scale";
    public static final String KEY_SCALE_PORT = "scale port";
    public static final String KEY_SCALE = "scale";
    public static final String KEY_HAS_DISPLAY = "has display";
    public static final String KEY_DISPLAY_PORT = "display port";
    public static final String KEY_CASH_MINIMUM = "cash minimum";
    public static final String KEY_CASH_MAXIMUM = "cash maximum";
    public static final String KEY_TOUCH_PANEL_ORIENTATION = "touch panel orientation";
    public static final String KEY_TOUCH_PANEL_COLUMNS = "touch panel columns";
    public static final String KEY_DOES_NOT_CHARGE = "does not charge";
    public static final String KEY_COUNTER_CUSTOMER = "counter customer";
    public static final String KEY_DEFAULT_PROVIDER = "default provider";
    public static final String KEY_MENU_FONT_SIZE = "menu font size";
    public static final String KEY_TABLE_FONT_SIZE = "table font size";
    public static final String KEY_TITLE_TABLE_FONT_SIZE = "title table font size";
    public static final String KEY_FONT_SIZE = "font size";
    public static final String KEY_SUBTITLE_FONT_SIZE = "subtitle font size";
    public static final String KEY_TITLE_FONT_SIZE = "title font size";
    public static final String KEY_TOUCH_FONT_SIZE = "touch font size";
    public static final String KEY_PURCHASE_ORDER_SELECTION = "purchase order selection";
    public static final String KEY_WEBCAM = "webcam";
    public static final String KEY_OFFLINE = "offline";
    public static final String KEY_TOUCH_SALE_CATEGORY = "touch sale category";
    public static final String KEY_OPEN_CASH_DRAWER = "open cash drawer";
    public static final String KEY_ASK_INITIAL_BALANCE = "ask initial balance";

    /**
     * putFlag stores these words for flags, and getBoolean treats only VALUE_YES as true.
     */
    public static final String VALUE_YES = "yes";
    public static final String VALUE_NOT = "not";

    /**
     * getLocale matches these codes when it builds a Locale.
     */
    public static final String LANGUAGE_ES = "es";
    public static final String LANGUAGE_EN = "en";
    public static final String LANGUAGE_FR = "fr";
    public static final String LANGUAGE_ZH = "zh";

    public static final String PRINT_SIZE_60MM = "60mm";
    public static final String PRINT_SIZE_80MM = "80mm";

    public static final String TORREY_EQM_400_800 = "torrey eqm-400/800";
    public static final String TORREY_EQB_100_200 = "torrey eqb-100/200";
    public static final String METROLOGY_BPP_40 = "metrology bpp-40";
    public static final String ENCORE = "encore";
    public static final String TORREY_SR_50_100 = "torrey sr-50/100";
    public static final String TORREY_WI_1T = "torrey wi-1t";

    /**
     * Written as plain text lines rather than through FileConfig serialization.
     */
    private static final String URL_CONFIG_FILE = "url.config";

    /**
     * Overwrites url.config with three lines: an OS letter and connection string, a server flag,
     * and the working directory. It reads only static AppConfig state. Write failures are logged
     * and otherwise ignored.
     */
    public static void writeUrlConfig() {
        try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(AppPaths.CACHE + URL_CONFIG_FILE))) {
            String os;
            // sessionToken must be non-null here, since equals is called on it; any text other
            // than "Windows" or "Mac" selects "U".
            if (AppConfig.sessionToken.equals("Windows")) {
                os = "R";
            } else if (AppConfig.sessionToken.equals("Mac")) {
                os = "M";
            } else {
                os = "U";
            }
            // For example, with os "R", url "A", licenseKey "K" and token "T", the line is "R
            // A:K/T".
            bufferedWriter.write(os + " " + AppConfig.url + ":" + AppConfig.licenseKey + "/" + AppConfig.token + "\n");
            if (AppConfig.isServer) {
                // The server line uses "yes" or the literal "no", not VALUE_NOT ("not") as flags
                // in local.config do.
                bufferedWriter.write(LocalConfig.VALUE_YES + "\n");
            } else {
                bufferedWriter.write("no\n");
            }
            // The third line is the JVM's current working directory.
            bufferedWriter.write(System.getProperty("user.dir") + "\n");
        } catch (IOException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
        }
    }

    /**
     * This initializer runs after the FileConfig constructor has loaded the map, so the lookup
     * sees stored values; stored non-numeric text would throw out of construction.
     */
    public Integer menuFontSize = getInteger(KEY_MENU_FONT_SIZE);
    public Integer tableFontSize;
    public Integer titleTableFontSize;
    public Integer fontSize;
    public Integer subtitleFontSize;
    public Integer titleFontSize;
    public Integer touchFontSize;

    public LocalConfig() {
        // The menu size must be 10 to 24; for example, a stored 30 is replaced by 14.
        if (menuFontSize == null || menuFontSize < 10 || menuFontSize > 24) {
            menuFontSize = DEFAULT_MENU_FONT_SIZE;
        }

        tableFontSize = getInteger(KEY_TABLE_FONT_SIZE);
        // The table, title, subtitle and touch sizes below accept 10 to 52.
        if (tableFontSize == null || tableFontSize < 10 || tableFontSize > 52) {
            tableFontSize = DEFAULT_TABLE_FONT_SIZE;
        }
        titleTableFontSize = getInteger(KEY_TITLE_TABLE_FONT_SIZE);
        if (titleTableFontSize == null || titleTableFontSize < 10 || titleTableFontSize > 52) {
            titleTableFontSize = DEFAULT_TITLE_TABLE_FONT_SIZE;
        }
        fontSize = getInteger(KEY_FONT_SIZE);
        // The general font size accepts only 10 to 36; for example, a stored 40 falls back to 14.
        if (fontSize == null || fontSize < 10 || fontSize > 36) {
            fontSize = DEFAULT_FONT_SIZE;
        }
        subtitleFontSize = getInteger(KEY_SUBTITLE_FONT_SIZE);
        if (subtitleFontSize == null || subtitleFontSize < 10 || subtitleFontSize > 52  ) {
            subtitleFontSize = DEFAULT_SUBTITLE_FONT_SIZE;
        }
        titleFontSize = getInteger(KEY_TITLE_FONT_SIZE);
        if (titleFontSize == null || titleFontSize < 10 || titleFontSize > 52  ) {
            titleFontSize = DEFAULT_TITLE_FONT_SIZE;
        }
        // The touch default of 42 lies inside its 10 to 52 range.
        touchFontSize = getInteger(KEY_TOUCH_FONT_SIZE);
        if (touchFontSize == null || touchFontSize < 10 || touchFontSize > 52  ) {
            touchFontSize = DEFAULT_TOUCH_FONT_SIZE;
        }
    }

    @Override
    protected String getFileName() {
        // A constant works even though FileConfig calls this before LocalConfig's own fields are
        // set.
        return "local.config";
    }
}
