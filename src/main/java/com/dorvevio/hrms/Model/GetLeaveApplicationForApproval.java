/*
 * Holds one record's values in private boxed fields. Each field has a plain getter and setter pair
 * with no validation, conversion or derived value. Dates, times, codes and status text are
 * Strings, identifiers are Integer and day or time amounts are Double, so every field reads null
 * until a setter runs. No field is linked to another: for example, TotalDays is not computed from
 * FromDate and ToDate, and LeaveDays is stored independently of both.
 */
package com.dorvevio.hrms.Model;

public class GetLeaveApplicationForApproval {
    /**
     * These Strings are stored exactly as given. A date here is never parsed, so any format, an
     * empty string or null is accepted and returned unchanged.
     */
    private String DutyDate,DocDate,Remark,Status,WorkType,ToSite,OtherPlace,EmpImage,Reasons,StatusCode;
    /**
     * Identifiers use Integer rather than int, so an unset one reads back as null, and unboxing it
     * into an int throws NullPointerException.
     */
    private Integer SiteId,DocNo,ApplicationNo,EmpId,ToSiteId,DutyAttId;
    /**
     * FromHalfDay and ToHalfDay are Strings rather than flags, so callers must compare their text.
     * Nothing here restricts them to a fixed set of values.
     */
    private String ApplicationDate,EmpSiteCode,EmpName,AgainstCOff,FromTime,ToTime,LeaveCode,LeaveType,FromDate,ToDate,FromHalfDay,ToHalfDay;
    /**
     * Day and time amounts are Double, so a fractional value such as 0.5 fits, and null stands for
     * an unset amount rather than zero.
     */
    private Double LeaveDays,TotalDays,TotalTime;

    /**
     * Field names start with an uppercase letter while the accessors follow bean naming. A tool
     * that reads fields directly sees DutyDate, whereas one that reads getters sees dutyDate, so
     * renaming either side changes what such a tool sees.
     */
    public String getDutyDate() {
        return DutyDate;
    }

    public void setDutyDate(String dutyDate) {
        DutyDate = dutyDate;
    }

    public String getDocDate() {
        return DocDate;
    }

    public void setDocDate(String docDate) {
        DocDate = docDate;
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

    public String getWorkType() {
        return WorkType;
    }

    public void setWorkType(String workType) {
        WorkType = workType;
    }

    public Integer getToSiteId() {
        return ToSiteId;
    }

    public void setToSiteId(Integer toSiteId) {
        ToSiteId = toSiteId;
    }

    public Integer getDutyAttId() {
        return DutyAttId;
    }

    public void setDutyAttId(Integer dutyAttId) {
        DutyAttId = dutyAttId;
    }

    public Double getTotalTime() {
        return TotalTime;
    }

    public void setTotalTime(Double totalTime) {
        TotalTime = totalTime;
    }

    public String getToSite() {
        return ToSite;
    }

    public void setToSite(String toSite) {
        ToSite = toSite;
    }

    public String getOtherPlace() {
        return OtherPlace;
    }

    public void setOtherPlace(String otherPlace) {
        OtherPlace = otherPlace;
    }

    /**
     * Returns the stored value as set, with no check against LeaveDays or the date range.
     */
    public Double getTotalDays() {
        return TotalDays;
    }

    public void setTotalDays(Double totalDays) {
        TotalDays = totalDays;
    }

    public String getEmpImage() {
        return EmpImage;
    }

    public void setEmpImage(String empImage) {
        EmpImage = empImage;
    }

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

    public Integer getApplicationNo() {
        return ApplicationNo;
    }

    public void setApplicationNo(Integer applicationNo) {
        ApplicationNo = applicationNo;
    }

    public String getApplicationDate() {
        return ApplicationDate;
    }

    public void setApplicationDate(String applicationDate) {
        ApplicationDate = applicationDate;
    }

    public String getEmpSiteCode() {
        return EmpSiteCode;
    }

    public void setEmpSiteCode(String empSiteCode) {
        EmpSiteCode = empSiteCode;
    }

    public Integer getEmpId() {
        return EmpId;
    }

    public void setEmpId(Integer empId) {
        EmpId = empId;
    }

    public String getEmpName() {
        return EmpName;
    }

    public void setEmpName(String empName) {
        EmpName = empName;
    }

    public String getLeaveCode() {
        return LeaveCode;
    }

    public void setLeaveCode(String leaveCode) {
        LeaveCode = leaveCode;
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

    public String getAgainstCOff() {
        return AgainstCOff;
    }

    public void setAgainstCOff(String againstCOff) {
        AgainstCOff = againstCOff;
    }

    public String getFromTime() {
        return FromTime;
    }

    public void setFromTime(String fromTime) {
        FromTime = fromTime;
    }

    public String getToTime() {
        return ToTime;
    }

    public void setToTime(String toTime) {
        ToTime = toTime;
    }

    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String statusCode) {
        StatusCode = statusCode;
    }
}
