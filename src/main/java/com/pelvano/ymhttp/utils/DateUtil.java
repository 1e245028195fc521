package com.pelvano.ymhttp.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date helpers over the server's "yyyy-MM-dd HH:mm:ss" strings.
 */
public class DateUtil {

    /**
     * Now, as "yyyy-MM-dd HH:mm:ss".
     */
    public static String toDay() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss"; null when the text does not match.
     */
    public static Date strToDateCN_yyyy_MM_dd_HH_mm_ss(String str) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str, new ParsePosition(0));
    }

    /**
     * Whole days from the date of end back to the date of start (only the leading "yyyy-MM-dd" is
     * read, any time part is ignored). Example: ("2024-03-05 10:00:00", "2024-03-04") gives 1.
     */
    public static int getDayCount(String end, String start) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date endDate = format.parse(end, new ParsePosition(0));
        Date startDate = format.parse(start, new ParsePosition(0));
        return (int) Math.round((endDate.getTime() - startDate.getTime()) / 86400000.0);
    }
}
