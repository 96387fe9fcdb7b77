/*
 * A fresh SimpleDateFormat is made per call because that class is not thread-safe. Locale.US keeps
 * the digits ASCII, and both directions use the default time zone, so round trips on one device
 * agree to the millisecond.
 */
package com.mobile.auth.gatewayauth.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times of the records, in one format that parseTime reads back.
 */
public class TimeUtils {
    public static final String FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

    public static String getCurrentTime() {
        return new SimpleDateFormat(FORMAT, Locale.US).format(new Date());
    }

    /**
     * Epoch milliseconds of a time that getCurrentTime wrote; 0 for null or any other text.
     */
    public static long parseTime(String time) {
        try {
            return new SimpleDateFormat(FORMAT, Locale.US).parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
