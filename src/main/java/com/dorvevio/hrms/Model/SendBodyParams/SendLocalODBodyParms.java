/*
 * Carries a record with a duty date, from and to times and a total time as a mutable bean: fifteen
 * private fields with public getter and setter pairs and no other behaviour. Every field is boxed
 * or String, so unset fields are null, and the date and times are raw strings that nothing here
 * parses, orders or uses to compute TotalTime.
 */
package com.dorvevio.hrms.Model.SendBodyParams;

public class SendLocalODBodyParms  {

    private Integer SiteId;

    private Integer DocNo;

    private String DocDate;

    private Integer EmpId;

    /**
     * TotalTime is stored independently of FromTime and ToTime; setting the times leaves it
     * unchanged, so the caller supplies both and keeps them in agreement.
     */
    private Double TotalTime;

    private String DutyDate;

    private String FromTime;

    private String ToTime;

    /**
     * ToSiteId and OtherPlace are separate optional fields; nothing here requires one or forbids
     * both.
     */
    private Integer ToSiteId;

    private String OtherPlace;

    private String Reasons;

    private String Remark;

    private String Status;

    /**
     * DutyAttId is a boxed Integer, so its getter returns null until set, and comparing it with ==
     * against another Integer compares references, not values.
     */
    private Integer DutyAttId;
    private String WorkType;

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

    public Integer getToSiteId() {
        return ToSiteId;
    }

    public void setToSiteId(Integer toSiteId) {
        ToSiteId = toSiteId;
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

    public Integer getDutyAttId() {
        return DutyAttId;
    }

    public void setDutyAttId(Integer dutyAttId) {
        DutyAttId = dutyAttId;
    }

    public String getWorkType() {
        return WorkType;
    }

    public void setWorkType(String workType) {
        WorkType = workType;
    }
}
