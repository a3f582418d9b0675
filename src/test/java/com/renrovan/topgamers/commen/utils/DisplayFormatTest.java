/*
 * Plain JUnit checks of DateUtil and NumUtils output, run on the JVM without Robolectric. The
 * relative-time cases are built from System.currentTimeMillis() and Calendar in the default time
 * zone, so the expected text depends on the gap, not on when the test runs.
 */
package com.renrovan.topgamers.commen.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

/**
 * Time and count texts as the lists and players show them.
 */
public class DisplayFormatTest {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    @Test
    public void playerTimeIsMinutesAndSeconds() {
        // 75000 ms is 75 s, which is 1 minute 15 seconds, with both parts padded to two digits.
        assertEquals("01:15", DateUtil.stampToDate("75000"));
        // the player may hand over a position that is not a number yet
        assertEquals("00:00", DateUtil.stampToDate("abc"));
    }

    @Test
    public void messageDistanceEndsMinutesWithFenZhong() {
        long now = System.currentTimeMillis();
        // AdapterNewsRecycerView cuts the last two characters off to read the minutes
        String minutes = DateUtil.getDistanceTime2(now - 5 * MINUTE, now);
        assertEquals("5分钟", minutes);
        // Cutting off the two-character suffix from "5分钟" leaves "5", which parses as the minute
        // count.
        assertEquals(5, Integer.parseInt(minutes.substring(0, minutes.length() - 2)));
        // A 20-second gap must use the seconds form instead of minutes.
        assertTrue(DateUtil.getDistanceTime2(now - 20 * 1000L, now).endsWith("秒"));
    }

    @Test
    public void commentTimeIsRelativeThenDated() {
        long now = System.currentTimeMillis();
        // A gap of 30 s reads as the just-now text, while 5 minutes and 3 hours use the minute and
        // hour forms.
        assertEquals("刚刚", DateUtil.getBulletShowTime(now - 30 * 1000L));
        assertEquals("5分钟前", DateUtil.getBulletShowTime(now - 5 * MINUTE));
        assertEquals("3小时前", DateUtil.getBulletShowTime(now - 3 * HOUR));

        // One second past midnight on the previous calendar day, which must read as 昨天.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        yesterday.set(Calendar.HOUR_OF_DAY, 0);
        yesterday.set(Calendar.MINUTE, 0);
        yesterday.set(Calendar.SECOND, 1);
        assertEquals("昨天", DateUtil.getBulletShowTime(yesterday.getTimeInMillis()));

        Calendar longAgo = Calendar.getInstance();
        // A date in an earlier year is shown as year-month-day, with the time of day dropped.
        longAgo.set(2019, Calendar.MARCH, 4, 10, 0, 0);
        assertEquals("2019-03-04", DateUtil.getBulletShowTime(longAgo.getTimeInMillis()));
    }

    @Test
    public void logFileDateHasDateAndTime() {
        Calendar time = Calendar.getInstance();
        time.set(2020, Calendar.MARCH, 4, 5, 6, 7);
        // Month and time fields are zero-padded. Calendar.MARCH is month index 2, printed as 03.
        assertEquals("2020-03-04 05:06:07", DateUtil.getDateToString(time.getTimeInMillis()));
    }

    @Test
    public void countsAboveTenThousandUseW() {
        // 12345 / 10000 is 1.2345, shown with one decimal as 1.2 followed by w. Exactly 10000 is
        // not above the limit, so it stays as plain digits.
        assertEquals("1.2w", NumUtils.calculation(12345));
        assertEquals("10000", NumUtils.calculation(10000));
        // 12.345 is expected to round to two places as 12.35, compared with zero tolerance.
        assertEquals(12.35, NumUtils.get2Double(12.345), 0.0);
    }
}
