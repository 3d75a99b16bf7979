/*
 * Holds a single date value as an unparsed String behind one getter and setter.
 */
package com.dorvevio.hrms.Model;

public class GetToDate {
    private String ToDate;

    public String getToDate() {
        return ToDate;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }
}
