/*
 * Carries the fields of a leave document as a mutable bean of fourteen private fields, each
 * exposed by a plain getter and setter with no checks or derived values. All fields are boxed or
 * String, so unset ones stay null, and dates and half-day markers are raw strings that this class
 * never parses or compares.
 */
package com.dorvevio.hrms.Model;

public class SendBodyLeaveApprovalHod {

    private Integer SiteId;

    private Integer DocNo;

    private String DocDate;

    private Integer EmpId;

    private String LeaveCode;

    /**
     * Nothing ties LeaveDays to the FromDate to ToDate span or to the half-day fields, and nothing
     * here recomputes it when those change.
     */
    private Double LeaveDays;

    private String FromDate;

    private String ToDate;

    private String FromHalfDay;

    private String ToHalfDay;

    private String Reasons;

    private String Remark;

    private String Status;

    private String AgainstCoff;

    public Integer getSiteId() {
        return SiteId;
    }

    public void setSiteId(Integer siteId) {
        SiteId = siteId;
    }

    public Integer getDocNo() {
        return DocNo;
    }

    public void setDocNo(Integer docNo) {
        DocNo = docNo;
    }

    public String getDocDate() {
        return DocDate;
    }

    public void setDocDate(String docDate) {
        DocDate = docDate;
    }

    public Integer getEmpId() {
        return EmpId;
    }

    public void setEmpId(Integer empId) {
        EmpId = empId;
    }

    public String getLeaveCode() {
        return LeaveCode;
    }

    public void setLeaveCode(String leaveCode) {
        LeaveCode = leaveCode;
    }

    public Double getLeaveDays() {
        return LeaveDays;
    }

    /**
     * Accepts and stores null; code that later unboxes getLeaveDays() in arithmetic will then
     * throw NullPointerException.
     */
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

    public String getFromHalfDay() {
        return FromHalfDay;
    }

    public void setFromHalfDay(String fromHalfDay) {
        FromHalfDay = fromHalfDay;
    }

    public String getToHalfDay() {
        return ToHalfDay;
    }

    public void setToHalfDay(String toHalfDay) {
        ToHalfDay = toHalfDay;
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

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getAgainstCoff() {
        return AgainstCoff;
    }

    public void setAgainstCoff(String againstCoff) {
        AgainstCoff = againstCoff;
    }
}
