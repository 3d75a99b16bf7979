/*
 * Holds one leave application record as a mutable bean of eighteen private fields, each read and
 * written through its own public getter and setter, with no logic, validation or defaults. Every
 * field is a reference type, so a new instance has all fields null until set, and each setter
 * stores whatever reference it receives. Dates and sessions are plain strings that nothing here
 * parses or orders.
 */
package com.dorvevio.hrms.Model;

public class ResponseGetLeaveApplications {


    private String EmpName;
    private String EmpImage;
    private String ApplicationDate;
    private String LeaveType;
    /**
     * Boxed Double, so it can be null and can hold fractional counts such as 0.5; unboxing it in
     * arithmetic while unset throws NullPointerException.
     */
    private Double LeaveDays;
    private String FromDate;
    private String ToDate;
    private String EveningSession;
    private String MorningSession;
    private String Reasons;
    private String Remark;
    /**
     * StatusCode and Status are independent strings; setting one never updates the other, so
     * keeping them consistent falls to the caller.
     */
    private String StatusCode;
    private String Status;

    public String getEmpName() {
        return EmpName;
    }

    /**
     * Field names differ from the parameter only in the case of the first letter, which is why the
     * assignment needs no this prefix; a parameter renamed to the field's exact spelling would
     * shadow it and turn the assignment into a self-assignment.
     */
    public void setEmpName(String empName) {
        EmpName = empName;
    }


    public String getEmpImage() {
        return EmpImage;
    }


    public void setEmpImage(String empImage) {
        EmpImage = empImage;
    }
    public String getApplicationDate() {
        return ApplicationDate;
    }

    public void setApplicationDate(String applicationDate) {
        ApplicationDate = applicationDate;
    }

    public String getLeaveType() {
        return LeaveType;
    }

    public void setLeaveType(String leaveType) {
        LeaveType = leaveType;
    }

    public Double getLeaveDays() {
        return LeaveDays;
    }

    public void setLeaveDays(Double leaveDays) {
        LeaveDays = leaveDays;
    }

    public String getFromDate() {
        return FromDate;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public String getToDate() {
        return ToDate;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }

    public String getEveningSession() {
        return EveningSession;
    }

    public void setEveningSession(String eveningSession) {
        EveningSession = eveningSession;
    }

    public String getMorningSession() {
        return MorningSession;
    }

    public void setMorningSession(String morningSession) {
        MorningSession = morningSession;
    }

    public String getReasons() {
        return Reasons;
    }

    public void setReasons(String reasons) {
        Reasons = reasons;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String statusCode) {
        StatusCode = statusCode;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    /**
     * These fields are declared after the accessors above, which does not change their behaviour;
     * like the rest, they start null.
     */
    private Integer EmpId;

    private Integer ApplicationNo;

    private String AgainstCOff;

    private String LeaveCode;

    private Integer SiteId;

    public Integer getEmpId() {
        return EmpId;
    }

    public void setEmpId(Integer empId) {
        EmpId = empId;
    }

    public Integer getApplicationNo() {
        return ApplicationNo;
    }

    public void setApplicationNo(Integer applicationNo) {
        ApplicationNo = applicationNo;
    }

    public String getAgainstCOff() {
        return AgainstCOff;
    }

    /**
     * This pair is spelled AgainstCOff with a capital O, while SendBodyLeaveApprovalHod spells it
     * AgainstCoff, so a copy between the two by bean property name will not match them up.
     */
    public void setAgainstCOff(String againstCOff) {
        AgainstCOff = againstCOff;
    }

    public String getLeaveCode() {
        return LeaveCode;
    }

    public void setLeaveCode(String leaveCode) {
        LeaveCode = leaveCode;
    }

    public Integer getSiteId() {
        return SiteId;
    }

    public void setSiteId(Integer siteId) {
        SiteId = siteId;
    }
}
