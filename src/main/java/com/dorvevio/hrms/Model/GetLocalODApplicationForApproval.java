/*
 * Holds one record's values in private fields with a getter and setter for each, doing no
 * validation or conversion. Text values, including dates, times and status, are Strings;
 * identifiers are Integer and TotalTime is a Double, so each starts null until set. Fields are
 * independent of one another, so TotalTime is not derived from FromTime and ToTime.
 */
package com.dorvevio.hrms.Model;

public class GetLocalODApplicationForApproval {
    /**
     * AttendanceDetails is a single String, so any set of details it carries must be packed and
     * unpacked by callers; the class never splits or parses it.
     */
    private String Status, Remark, ApplicationDate, EmpSiteCode, EmpName, DutyDate, FromTime, ToTime, ToSite, OtherPlace, Reasons, WorkType, AttendanceDetails, StatusCode;
    /**
     * These boxed Integer identifiers read back as null when unset. Comparing two of them with ==
     * compares references, so equals is needed for values outside the range Integer caches, -128
     * to 127.
     */
    private Integer SiteId, DocNo, ApplicationNo, EmpId, DutyAttId;
    /**
     * The class only stores TotalTime; setting FromTime or ToTime never updates it.
     */
    private Double TotalTime;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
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

    public Double getTotalTime() {
        return TotalTime;
    }

    public void setTotalTime(Double totalTime) {
        TotalTime = totalTime;
    }

    public String getDutyDate() {
        return DutyDate;
    }

    public void setDutyDate(String dutyDate) {
        DutyDate = dutyDate;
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

    public String getReasons() {
        return Reasons;
    }

    public void setReasons(String reasons) {
        Reasons = reasons;
    }

    public String getWorkType() {
        return WorkType;
    }

    public void setWorkType(String workType) {
        WorkType = workType;
    }

    /**
     * Returns the String exactly as set, or null if no setter ran.
     */
    public String getAttendanceDetails() {
        return AttendanceDetails;
    }

    public void setAttendanceDetails(String attendanceDetails) {
        AttendanceDetails = attendanceDetails;
    }

    public Integer getDutyAttId() {
        return DutyAttId;
    }

    public void setDutyAttId(Integer dutyAttId) {
        DutyAttId = dutyAttId;
    }

    /**
     * StatusCode and Status are separate fields with no link between them, so setting one leaves
     * the other unchanged.
     */
    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String statusCode) {
        StatusCode = statusCode;
    }
}
