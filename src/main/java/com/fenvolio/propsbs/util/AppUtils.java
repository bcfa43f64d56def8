package com.fenvolio.propsbs.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;

/**
 * Small stream and date helpers shared by the services.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * Copies the input to its end into the output. Neither stream is closed.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[4096];
        int read;
        while ((read = input.read(buffer)) != -1) {
            output.write(buffer, 0, read);
        }
    }

    /**
     * The given moment with the time of day set to 00:00:00.000.
     */
    public static Date startOfDay(Date date) {
        // Calendar.getInstance uses the JVM's default time zone, so the result is local midnight
        // in that zone, not UTC midnight.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /**
     * Today at 00:00:00.000.
     */
    public static Date startOfToday() {
        return startOfDay(new Date());
    }

    /**
     * The same moment one day later.
     */
    public static Date nextDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Adding to DAY_OF_MONTH rolls over month and year ends, e.g. Jan 31 becomes Feb 1. The
        // time of day is kept, so across a daylight-saving change the gap can be 23 or 25 hours.
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTime();
    }
}
