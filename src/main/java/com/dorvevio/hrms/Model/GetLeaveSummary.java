/*
 * Holds one row of per-code balance figures as four nullable Double amounts plus a code and
 * description, each set and read through a plain accessor pair. The class does no arithmetic:
 * ClBal is whatever was set and is never computed from OpBal, Earned and Consumed.
 */
package com.dorvevio.hrms.Model;

public class GetLeaveSummary {
    private String LeaveCode,LeaveDesc;
    private Double OpBal,Earned,Consumed,ClBal;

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

    public Double getOpBal() {
        return OpBal;
    }

    public void setOpBal(Double opBal) {
        OpBal = opBal;
    }

    public Double getEarned() {
        return Earned;
    }

    public void setEarned(Double earned) {
        Earned = earned;
    }

    public Double getConsumed() {
        return Consumed;
    }

    public void setConsumed(Double consumed) {
        Consumed = consumed;
    }

    public Double getClBal() {
        return ClBal;
    }

    public void setClBal(Double clBal) {
        ClBal = clBal;
    }
}
