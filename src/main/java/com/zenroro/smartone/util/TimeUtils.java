/*
 * Formats the current time, or a given time in milliseconds, with the caller's pattern such as
 * "yyyy-MM-dd", using the Chinese locale.
 */
package com.zenroro.smartone.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static String getCurrentDay(String pattern) {
        return formatData(pattern, System.currentTimeMillis());
    }

    public static String formatData(String pattern, long millis) {
        // A fresh formatter per call means no SimpleDateFormat is shared between threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
