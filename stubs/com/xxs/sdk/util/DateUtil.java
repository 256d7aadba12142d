// Stand-in for the outside helper SDK (com.xxs.sdk), which can't be had: date helpers on the device clock.
package com.xxs.sdk.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateUtil {

    private static final Pattern YEAR_MONTH = Pattern.compile("^\\s*(\\d{4})\\D?(\\d{1,2})");

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(System.currentTimeMillis());
    }

    /** Today as "yyyy-MM-dd". */
    public static String getDate() {
        return now("yyyy-MM-dd");
    }

    /** The current year, "yyyy". */
    public static String getYear() {
        return now("yyyy");
    }

    /** The current month, two digits "MM". */
    public static String getMounth() {
        return now("MM");
    }

    public static long getcurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** The callers name no time source to synchronise with, so the device clock is used as it is. */
    public static void synchronizeTime() {
    }

    /**
     * Whole months from the year and month at the start of startDate ("yyyy-MM...", "yyyyMM..." or
     * "yyyy/M...") to now; 0 when it can't be read or lies in the future.
     */
    public static int getMonthLength(String startDate) {
        if (startDate == null) {
            return 0;
        }
        Matcher m = YEAR_MONTH.matcher(startDate);
        if (!m.find()) {
            return 0;
        }
        int year = Integer.parseInt(m.group(1));
        int month = Integer.parseInt(m.group(2));
        Calendar c = Calendar.getInstance();
        int months = (c.get(Calendar.YEAR) - year) * 12 + (c.get(Calendar.MONTH) + 1 - month);
        return Math.max(months, 0);
    }

    /** date re-formatted from fromPattern to toPattern; the input itself when it can't be parsed. */
    public static String transFormDate(String date, String fromPattern, String toPattern) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(toPattern, Locale.US)
                    .format(new SimpleDateFormat(fromPattern, Locale.US).parse(date));
        } catch (ParseException | IllegalArgumentException e) {
            return date;
        }
    }
}
