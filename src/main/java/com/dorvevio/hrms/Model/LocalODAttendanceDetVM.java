/*
 * Pairs an AttendanceTime String with an Integer DutyAttId through accessors. The time is never
 * parsed, and either field reads null until set.
 */
package com.dorvevio.hrms.Model;

public class LocalODAttendanceDetVM {
    private String AttendanceTime;
    private Integer DutyAttId ;

    public String getAttendanceTime() {
        return AttendanceTime;
    }

    public void setAttendanceTime(String attendanceTime) {
        AttendanceTime = attendanceTime;
    }

    public Integer getDutyAttId() {
        return DutyAttId;
    }

    public void setDutyAttId(Integer dutyAttId) {
        DutyAttId = dutyAttId;
    }
}
