/*
 * Formats the current moment in a named time zone and splits it into a date part and an
 * hours-and-minutes part.
 */
package com.brinedor.forecast.radar.weather.activity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

    /**
     * Now in the given zone, as {date, "HH:mm"}; for example {"Tue, Dec 15", "16:05"}.
     */
    public static String[] getLocalTimeParts(String timeZoneId) {
        // "|" is not a pattern letter, so it is printed as is and then used to split. Locale.US
        // keeps the day and month names in English.
        SimpleDateFormat format = new SimpleDateFormat("EEE, MMM d|HH:mm", Locale.US);
        // An unknown zone id gives GMT rather than an error.
        format.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        return format.format(new Date()).split("\\|");
    }
}
