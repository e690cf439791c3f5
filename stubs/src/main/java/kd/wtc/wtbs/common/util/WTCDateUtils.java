/*
 * Stands in for the host platform's WTCDateUtils: formats a date with SimpleDateFormat.
 */
package kd.wtc.wtbs.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WTCDateUtils {
    public static String date2Str(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }
}
