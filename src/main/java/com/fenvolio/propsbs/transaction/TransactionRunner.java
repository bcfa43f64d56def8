/*
 * Holds application-wide constants (limits, date and time pattern strings, OS codes, service
 * addresses and a default port) together with mutable static fields for connection settings,
 * loaders, the terminal session and the TimedRunner that Notifier uses as defaultTemplate. The
 * class has no methods. Every field is public and static, so any code can read or replace this
 * shared state, and nothing here controls the order in which it is assigned.
 */
package com.fenvolio.propsbs.transaction;

import com.fenvolio.propsbs.balance.ClientLoader;
import com.fenvolio.propsbs.model.ProductKeyLoader;
import com.fenvolio.propsbs.model.ProductLoader;
import com.fenvolio.propsbs.model.UnitKeyLoader;
import com.fenvolio.propsbs.remote.RemoteConnection;
import com.fenvolio.propsbs.settings.LocalConfig;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.database.TimedRunner;

public class TransactionRunner {
	public static final int appVersion = 1;
	public static final int maxLoginAttempts = 8;
	public static final int maxInvoiceFolio = 1299;
	public static final int defaultPrinterCode = 426;

	/**
	 * Day comes before month, and HH is the 24-hour clock, so afternoon times print as 12 to 23
	 * rather than with an AM/PM marker.
	 */
	public static final String dateTimeFormat = "dd/MM/yyyy HH:mm";
	public static final String yearFormat = "yyyy";
	public static final String monthYearFormat = "MM/yyyy";
	public static final String dateFormat = "dd/MM/yyyy";
	/**
	 * EEE puts the locale's short weekday name in front of the date.
	 */
	public static final String dayDateFormat = "EEE dd/MM/yyyy";
	public static final String timeFormat = "HH:mm";
	public static final String timeSecondsFormat = "HH:mm:ss";
	public static final String minutesFormat = "mm";
	public static final String compactDateFormat = "ddMMyyyy";

	/**
	 * The url.config letter of each OS name, as LocalConfig.writeUrlConfig writes it, paired with
	 * its detail code: R/RD (Windows), U/UD (Linux and any other), M/MD (Mac).
	 */
	public static final String windowsCode = "R";
	public static final String windowsDetailCode = "RD";
	public static final String windowsOsName = "Windows";
	public static final String linuxCode = "U";
	public static final String linuxDetailCode = "UD";
	public static final String linuxOsName = "Linux";
	public static final String macCode = "M";
	public static final String macDetailCode = "MD";
	public static final String macOsName = "Mac";
	public static final String servicesUrl = "https://services.sw.com.mx";
	public static final String portalUrl = "https://portal.vendor.example";
	public static final String noProfilerName = "NoProfiler";
	public static final int defaultServerPort = 5541;


	/**
	 * Process-wide state that stays null or false until assigned elsewhere. Unboxing remotePort,
	 * lastFolio or onlineMode before assignment throws NullPointerException.
	 */
	public static boolean remind;
	public static String serverHost;

	public static String databaseName;

	public static String databasePort;

	public static String databaseUser;
	public static String password;

	public static Integer remotePort;
	public static Integer lastFolio;

	public static Boolean onlineMode;
	public static String osName;

	public static ClientLoader clientLoader;

	public static ProductLoader productLoader;

	public static ProductKeyLoader productKeyLoader;

	public static UnitKeyLoader unitKeyLoader;

	public static TerminalConfig terminal;

	/**
	 * Every transactional block in Notifier runs through this field, so it must be assigned before
	 * any Notifier method is called, or the call fails with NullPointerException.
	 */
	public static TimedRunner defaultTemplate;

	public static RemoteConnection remoteConnection;

	public static LocalConfig settings;

	public static String appLanguage;
}
