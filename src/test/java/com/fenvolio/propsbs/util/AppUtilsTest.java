package com.fenvolio.propsbs.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Date;

import org.junit.jupiter.api.Test;

class AppUtilsTest {

    @Test
    void copiesTheWholeStream() throws Exception {
        byte[] bytes = new byte[10000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        AppUtils.copyStream(new ByteArrayInputStream(bytes), out);
        assertArrayEquals(bytes, out.toByteArray());
    }

    @Test
    void daysStartAtMidnight() {
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MARCH, 31, 15, 42, 7);
        Date start = AppUtils.startOfDay(c.getTime());
        c.setTime(start);
        assertEquals(0, c.get(Calendar.HOUR_OF_DAY) + c.get(Calendar.MINUTE) + c.get(Calendar.SECOND) + c.get(Calendar.MILLISECOND));
        c.setTime(AppUtils.nextDay(start));
        assertEquals(Calendar.APRIL, c.get(Calendar.MONTH));
        assertEquals(1, c.get(Calendar.DAY_OF_MONTH));
        assertEquals(AppUtils.startOfDay(new Date()), AppUtils.startOfToday());
    }
}
