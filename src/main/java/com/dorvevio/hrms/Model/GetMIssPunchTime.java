/*
 * Holds an in and out time as Strings alongside an Integer id, each set and read through
 * accessors. The times are never parsed, so their format is up to the caller.
 */
package com.dorvevio.hrms.Model;

public class GetMIssPunchTime {
    private String InTime,OutTime;
    private Integer DutyAttId;

    public Integer getDutyAttId() {
        return DutyAttId;
    }

    public void setDutyAttId(Integer dutyAttId) {
        DutyAttId = dutyAttId;
    }

    public String getInTime() {
        return InTime;
    }

    public void setInTime(String inTime) {
        InTime = inTime;
    }

    public String getOutTime() {
        return OutTime;
    }

    public void setOutTime(String outTime) {
        OutTime = outTime;
    }
}
