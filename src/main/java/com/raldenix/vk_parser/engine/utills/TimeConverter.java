/*
 * Converts between milliseconds and seconds, hours or days, and formats a count of seconds as
 * mm:ss.
 */
package com.raldenix.vk_parser.engine.utills;

import java.util.Locale;

public class TimeConverter {
    public static final long MILLIS_IN_SECOND = 1000;
    public static final long MILLIS_IN_MINUTES = 1000 * 60;
    public static final long MILLIS_IN_HOUR = 1000 * 60 * 60;
    public static final long MILLIS_IN_DAY = 1000 * 60 * 60 * 24;


    public static float millisToHours(long millis) {
        // Dividing as double keeps fractions, e.g. 5400000 ms gives 1.5 hours.
        return (float) (millis / (double) MILLIS_IN_HOUR);
    }

    public static long hoursToMillis(float hours) {
        double millis = hours * (double) MILLIS_IN_HOUR;
        return (long) millis;
    }

    public static float millisToSeconds(long millis) {
        return (float) (millis / (double) MILLIS_IN_SECOND);
    }

    public static long secondsToMillis(float seconds) {
        return (long) (seconds * (double) MILLIS_IN_SECOND);
    }

    public static long millisToDays(long millis) {
        // Integer division drops partial days, e.g. 1.5 days of milliseconds gives 1.
        return (millis / MILLIS_IN_DAY);
    }

    public static String secondsToString(int seconds) {
        // Minutes are not wrapped into hours, e.g. 3725 seconds gives 62:05.
        int min = seconds / 60;
        int sec = seconds % 60;
        return String.format(Locale.ENGLISH, "%02d:%02d", min , sec);
    }

}
