/*
 * Holds a code, a description and two Double limits, each set and read through accessors. Nothing
 * here enforces that OneTimeMinLeaves is at most OneTimeMaxLeaves. Either limit may be null, so a
 * caller checking a requested amount must handle a missing bound.
 */
package com.dorvevio.hrms.Model;

public class GetLeaveTypes {
    private String LeaveCode,LeaveDesc;
    private Double OneTimeMinLeaves,OneTimeMaxLeaves;

    public String getLeaveCode() {
        return LeaveCode;
    }

    public void setLeaveCode(String leaveCode) {
        LeaveCode = leaveCode;
    }

    public String getLeaveDesc() {
        return LeaveDesc;
    }

    public void setLeaveDesc(String leaveDesc) {
        LeaveDesc = leaveDesc;
    }

    public Double getOneTimeMinLeaves() {
        return OneTimeMinLeaves;
    }

    public void setOneTimeMinLeaves(Double oneTimeMinLeaves) {
        OneTimeMinLeaves = oneTimeMinLeaves;
    }

    public Double getOneTimeMaxLeaves() {
        return OneTimeMaxLeaves;
    }

    public void setOneTimeMaxLeaves(Double oneTimeMaxLeaves) {
        OneTimeMaxLeaves = oneTimeMaxLeaves;
    }
}
