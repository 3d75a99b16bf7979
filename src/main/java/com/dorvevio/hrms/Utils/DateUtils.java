/*
 * Formats the current moment as a local day-first date with 24-hour time.
 */
package com.dorvevio.hrms.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /** Now, as dd/MM/yyyy HH:mm. */
    public static String getCurrentDateTime() {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());
    }
}
