/*
 * Holds application-wide constants and mutable static state shared by the rest of the program. The
 * static references are assigned elsewhere. Code such as NotificationService calls
 * transactionRunner directly, so these references must be set before such callers run, or the call
 * fails with a NullPointerException.
 */
package com.fenvolio.propsbs.transaction;

import com.fenvolio.propsbs.catalog.ProdServCatalog;
import com.fenvolio.propsbs.catalog.ProductListLoader;
import com.fenvolio.propsbs.catalog.UnitCatalog;
import com.fenvolio.propsbs.client.ClientListLoader;
import com.fenvolio.propsbs.config.LocalConfig;
import com.fenvolio.propsbs.core.Session;
import com.fenvolio.propsbs.db.DatabaseManager;
import com.fenvolio.propsbs.remote.RemoteConnection;

public class AppConfig {

    public static final int MODE_LOCAL = 1;
    public static final int MAX_RETRIES = 8;
    public static final int SERVER_PORT_CODE = 1003;
    public static final int DEFAULT_TIMEOUT = 302;
    /**
     * Date and time pattern strings; the ones that include a date put day before month before
     * year, separated by '/', except the compact form, which has no separators.
     */
    public static final String DATETIME_FORMAT = "dd/MM/yyyy HH:mm";
    public static final String YEAR_FORMAT = "yyyy";
    public static final String MONTH_YEAR_FORMAT = "MM/yyyy";
    public static final String DATE_FORMAT = "dd/MM/yyyy";
    public static final String WEEKDAY_DATE_FORMAT = "EEE dd/MM/yyyy";
    public static final String TIME_FORMAT = "HH:mm";
    public static final String TIME_SECONDS_FORMAT = "HH:mm:ss";
    public static final String MINUTE_FORMAT = "mm";
    public static final String COMPACT_DATE_FORMAT = "ddMMyyyy";
    public static final String WEEK_YEAR_FORMAT = "ww/yyyy";
    /**
     * Role codes come in pairs: each detail code is its base code followed by D.
     */
    public static final String ROLE_REPORT = "R";
    public static final String ROLE_REPORT_DETAIL = "RD";
    public static final String OS_WINDOWS = "Windows";
    public static final String ROLE_USER = "U";
    public static final String ROLE_USER_DETAIL = "UD";
    public static final String OS_LINUX = "Linux";
    public static final String ROLE_MANAGER = "M";
    public static final String ROLE_MANAGER_DETAIL = "MD";
    public static final String OS_MAC = "Mac";

    /**
     * Mutable fields shared by the whole application; an assignment anywhere changes the value
     * that every other reader sees.
     */
    public static boolean isServer;
    public static String url;
    public static String token;
    public static String licenseKey;
    public static String user;
    public static String password;
    public static Integer defaultBranchId;
    public static Integer defaultUserId;
    public static Boolean sessionActive;

    public static String sessionToken;
    public static ClientListLoader currentSession;
    public static ProductListLoader configStore;
    public static ProdServCatalog userSession;
    public static UnitCatalog reportStore;

    /**
     * The transaction runner that NotificationService uses for every insert and update it makes.
     */
    public static DatabaseManager transactionRunner;
    public static Session serverConnection;
    public static RemoteConnection printer;
    public static LocalConfig reporter;
    public static final String FISCAL_SERVICE_URL = "https://services.sw.com.mx";
    public static final String PROFILER = "NoProfiler";
    public static final int LICENSE_CODE = 5541;

}
