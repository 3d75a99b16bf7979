/*
 * Converts day-first date strings into month-first ones, with an optional 24-hour time; on any
 * parse failure the stack trace is printed and an empty string is returned.
 */
package com.dorvevio.hrms.Commons;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ChangeDateFormat {

    private Context _context;

    public ChangeDateFormat(Context context) {
        _context = context;
    }

    /**
     * Swaps the day and month fields: an input with day 07 and month 03 comes out with 03 first,
     * then 07, then the same year.
     */
    public String GetDateInMMddyyyyFormat(String strDateIn) {
        String strDateOut = "";
        SimpleDateFormat informat = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat outformat = new SimpleDateFormat("MM/dd/yyyy");
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range month such as 13 rolls
            // into the next year instead of failing, and trailing text after the pattern is
            // ignored.
            Date parseDate = informat.parse(strDateIn);
            strDateOut = outformat.format(parseDate);


        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strDateOut;
    }
    /**
     * The input must include the HH:mm part; a bare date fails to parse and yields an empty
     * string.
     */
    public String GetDateTimeFormat(String strDateIn) {
        String strDateOut = "";
        SimpleDateFormat informat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        SimpleDateFormat outformat = new SimpleDateFormat("MM/dd/yyyy HH:mm");
        try {
            Date parseDate = informat.parse(strDateIn);
            strDateOut = outformat.format(parseDate);


        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strDateOut;
    }
}
