/*
 * Defines the key names and fixed values stored in the local.config settings file, and loads the
 * UI font sizes from it. Any missing or out-of-range size is replaced with a default. The key
 * constants are used with the SettingsStore get and put methods. The store loads the file in the
 * superclass constructor, before this class's field initializers and constructor body read the
 * sizes. writeUrlConfig separately writes a three-line url.config file in AppPaths.CACHE from
 * connection settings held in TransactionRunner.
 */
package com.fenvolio.propsbs.settings;

import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.transaction.AppPaths;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LocalConfig extends SettingsStore {

    /**
     * Name of the file writeUrlConfig writes; it is appended directly to AppPaths.CACHE with no
     * separator added.
     */
    private static final String URL_CONFIG_FILE = "url.config";

    /**
     * Defaults the constructor applies when a stored size is absent or outside its range; each
     * default lies inside the range it replaces, for example 42 within 10 to 52 for the touch
     * size.
     */
    public static final Integer DEFAULT_TOUCH_FONT_SIZE = 42;
    public static final Integer DEFAULT_MENU_FONT_SIZE = 14;
    public static final Integer DEFAULT_TABLE_FONT_SIZE = 14;
    public static final Integer DEFAULT_TITLE_TABLE_FONT_SIZE = 24;
    public static final Integer DEFAULT_FONT_SIZE = 14;
    public static final Integer DEFAULT_SUBTITLE_FONT_SIZE = 18;
    public static final Integer DEFAULT_TITLE_FONT_SIZE = 24;

    // language
    public static final String LANGUAGE_KEY = "language";

    // business process
    public static final String BUSINESS_RESTAURANT = "business restaurant";
    public static final String BUSINESS_REPAIR_SHOP = "business repair shop";
    public static final String BUSINESS_GYM = "business gym";
    public static final String BUSINESS_PAWNSHOP = "business pawnshop";
    public static final String BUSINESS_PROCESSES = "business processes";

    // printers
    public static final String PRINT_KEY = "print";
    public static final String TICKET_PRINTER = "ticket printer";
    public static final String DRINK_PRINTER = "drink printer";
    public static final String KITCHEN_PRINTER = "kitchen printer";
    public static final String DESSERT_PRINTER = "dessert printer";
    public static final String BARCODE_PRINTER = "barcode printer";
    public static final String PRINT_SIZE = "print size";

    // reader
    public static final String HAS_READER = "has reader";
    public static final String HAS_FOOTPRINT = "has footprint";

    // scale
    public static final String HAS_SCALE = "has scale";
    public static final String SCALE_PORT = "scale port";
    public static final String SCALE = "scale";

    // display
    public static final String HAS_DISPLAY = "has display";
    public static final String DISPLAY_PORT = "display port";

    // cash
    public static final String CASH_MINIMUM = "cash minimum";
    public static final String CASH_MAXIMUM = "cash maximum";

    // other
    public static final String TOUCH_PANEL_COLUMNS = "touch panel columns";
    public static final String DOES_NOT_CHARGE = "does not charge";
    public static final String COUNTER_CUSTOMER = "counter customer";
    public static final String DEFAULT_PROVIDER = "default provider";

    public static final String MENU_FONT_SIZE = "menu font size";
    public static final String TABLE_FONT_SIZE = "table font size";
    public static final String TITLE_TABLE_FONT_SIZE = "title table font size";
    public static final String FONT_SIZE = "font size";
    public static final String SUBTITLE_FONT_SIZE = "subtitle font size";
    public static final String TITLE_FONT_SIZE = "title font size";
    public static final String TOUCH_FONT_SIZE = "touch font size";
    public static final String WEBCAM = "webcam";
    public static final String TOUCH_SALE_CATEGORY = "touch sale category";
    public static final String OPEN_CASH_DRAWER = "open cash drawer";
    public static final String ASK_INITIAL_BALANCE = "ask initial balance";
    public static final String LABEL_TYPE = "label type";
    public static final String TOUCH_PANEL_FAVORITE = "touch panel favorite";
    /**
     * Key strings are the map keys in the saved file, so changing the text of this key or of the
     * touch panel column keys below leaves values saved under the old text unreachable.
     */
    public static final String TOUCH_PANEL_FREQUENT = "touch panel frecuent";
    public static final String TOUCH_PANEL_DIVISION_SIZE = "touch panel division size";
    
    // yes or not
    public static final String YES = "yes";
    /**
     * Stored text for false; it matches what SettingsStore.putBoolean writes, and getBoolean
     * treats any value other than yes, this one included, as false.
     */
    public static final String NO = "not";

    // languages
    public static final String LANGUAGE_SPANISH = "es";
    /**
     * Values stored under the language key and matched by SettingsStore.getLocale.
     */
    public static final String LANGUAGE_ENGLISH = "en";
    public static final String LANGUAGE_FRENCH = "fr";
    public static final String LANGUAGE_CHINESE = "zh";
    
    // paper size
    public static final String PAPER_60MM = "60mm";
    public static final String PAPER_80MM = "80mm";
    
    // device models
    public static final String PRINTER_METROLOGY_BPP40 = "metrology bpp-40";
    public static final String PRINTER_RHINO_BAR8 = "rhino bar-8";
    public static final String PRINTER_RHINO_IQY = "rhino I-QY";
    public static final String PRINTER_TORREY_EQM = "torrey eqm-400/800";
    public static final String PRINTER_TORREY_EQB = "torrey eqb-100/200";
    public static final String PRINTER_ENCORE = "encore";
    public static final String PRINTER_TORREY_SR = "torrey sr-50/100";
    public static final String PRINTER_TORREY_WI = "torrey wi-1t";
    public static final String PRINTER_BROTHER_QL800 = "brother ql800";
    public static final String PRINTER_CAB_MACH2 = "cab mach2";

    public static final String TOUCH_PANEL_REVISION_COLUMNS = "touch panel revission columns";
    public static final String TOUCH_PANEL_WEIGHT_COLUMNS = "touch panel weigth columns";
    public static final String PROCESS_START = "process start";
    public static final String PROCESS_END = "process end";

    public static final String ENCLOSURE = "enclosure";
    public static final String DRYWALL = "drywall";

    public static final String WAREHOUSE = "warehouse";

    public static final String RAFFLE_ONE_BOLET = "raffle one bolet";

    public static final String PORTAL_URL = "portal url";

    public static final String PORTAL_NOTICE_DATE = "portal notice date";


    public static void writeUrlConfig() {

        // FileWriter is opened without append, so each call replaces the whole file.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(AppPaths.CACHE + URL_CONFIG_FILE))) {

            // Only exact matches of osName pick R or M; any other value, such as windows in lower
            // case, yields U.
            String osCode;
            if (TransactionRunner.osName.equals("Windows")) {
                osCode = "R";
            } else if (TransactionRunner.osName.equals("Mac")) {
                osCode = "M";
            } else {
                osCode = "U";
            }
            // The first line is the OS code followed by the connection target; for example, osName
            // Mac, host db, port 5432 and database sales give "M db:5432/sales".
            writer.write(osCode + " " + TransactionRunner.serverHost + ":" + TransactionRunner.databasePort + "/" + TransactionRunner.databaseName + "\n");

            // The second line is yes or no; it writes no here, unlike the value of the NO
            // constant, which is not.
            if (TransactionRunner.remind) {
                writer.write("yes\n");
            } else {
                writer.write("no\n");
            }

            // user dir
            writer.write(System.getProperty("user.dir") + "\n");

        } catch (IOException e) {
            // A write failure is logged and swallowed, so callers cannot tell whether the file was
            // written.
            Logger.getGlobal().log(Level.SEVERE, e.getMessage(), e);
        }
    }
    
    /**
     * This initializer runs after the SettingsStore constructor has loaded the file, so getInteger
     * sees stored values; a non-numeric stored size throws NumberFormatException here and aborts
     * construction.
     */
    public Integer menuFontSize = getInteger(MENU_FONT_SIZE);
    public Integer tableFontSize;
    public Integer titleTableFontSize;
    public Integer fontSize;
    public Integer subtitleFontSize;
    public Integer titleFontSize;
    public Integer touchFontSize;

    /**
     * Each size accepts 10 to 52, except the menu size (10 to 24) and the font size (10 to 36);
     * for example, a stored table size of 60, or none at all, becomes 14.
     */
    public LocalConfig() {
        // menu font size
        if (menuFontSize == null || menuFontSize < 10 || menuFontSize > 24) {
            menuFontSize = DEFAULT_MENU_FONT_SIZE;
        }

        tableFontSize = getInteger(TABLE_FONT_SIZE);
        if (tableFontSize == null || tableFontSize < 10 || tableFontSize > 52) {
            tableFontSize = LocalConfig.DEFAULT_TABLE_FONT_SIZE;
        }

        titleTableFontSize = getInteger(TITLE_TABLE_FONT_SIZE);
        if (titleTableFontSize == null || titleTableFontSize < 10 || titleTableFontSize > 52) {
            titleTableFontSize = DEFAULT_TITLE_TABLE_FONT_SIZE;
        }

        fontSize = getInteger(FONT_SIZE);
        if (fontSize == null || fontSize < 10 || fontSize > 36) {
            fontSize = LocalConfig.DEFAULT_FONT_SIZE;
        }

        subtitleFontSize = getInteger(SUBTITLE_FONT_SIZE);
        if (subtitleFontSize == null || subtitleFontSize < 10 || subtitleFontSize > 52) {
            subtitleFontSize = LocalConfig.DEFAULT_SUBTITLE_FONT_SIZE;
        }

        titleFontSize = getInteger(TITLE_FONT_SIZE);
        if (titleFontSize == null || titleFontSize < 10 || titleFontSize > 52) {
            titleFontSize = LocalConfig.DEFAULT_TITLE_FONT_SIZE;
        }

        touchFontSize = getInteger(TOUCH_FONT_SIZE);
        if (touchFontSize == null || touchFontSize < 10 || touchFontSize > 52) {
            touchFontSize = LocalConfig.DEFAULT_TOUCH_FONT_SIZE;
        }
    }

    /**
     * Names the file under AppPaths.CACHE that holds these settings; SettingsStore reads it once
     * and rewrites it in full on each put.
     */
    @Override
    protected String getFileName() {
        return "local.config";
    }

}
