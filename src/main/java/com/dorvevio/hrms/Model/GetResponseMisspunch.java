/*
 * Holds one record's values in private fields, each with a plain getter and setter and no
 * validation. Four identifiers are Integer and the remaining ten values, including dates and
 * times, are Strings, so each reads back null until set.
 */
package com.dorvevio.hrms.Model;

public class GetResponseMisspunch {
    private Integer SiteId, DocNo, ApplicationNo, EmpId;
    /**
     * InTime, OutTime and DutyDate are unparsed text, so nothing checks that InTime falls before
     * OutTime or that either matches DutyDate. LogType is also free text rather than a fixed set.
     */
    private String ApplicationDate, DutyDate, Remark, EmpSiteCode, EmpName, LogType, Reason, InTime, OutTime, EmpImage ;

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

    /**
     * Returns LogType as set. Callers that branch on it compare strings, so case and spacing
     * matter.
     */
    public String getLogType() {
        return LogType;
    }

    public void setLogType(String logType) {
        LogType = logType;
    }

    public String getDutyDate() {
        return DutyDate;
    }

    public void setDutyDate(String dutyDate) {
        DutyDate = dutyDate;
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

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    /**
     * Returns EmpImage as the same String that was set, with no decoding or size check.
     */
    public String getEmpImage() {
        return EmpImage;
    }

    public void setEmpImage(String empImage) {
        EmpImage = empImage;
    }
}
