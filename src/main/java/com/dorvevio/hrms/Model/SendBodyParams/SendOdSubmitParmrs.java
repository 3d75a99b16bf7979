/*
 * Matches SendODBodyParams field for field, with fourteen private fields of the same names and
 * types behind getter and setter pairs. The two classes share no supertype, so data moves between
 * them only by copying each field. No method validates input or computes anything; unset fields
 * are null and dates stay unparsed strings.
 */
package com.dorvevio.hrms.Model.SendBodyParams;

public class SendOdSubmitParmrs {
    private Integer SiteId;

    private Integer DocNo;

    private String DocDate;

    private Integer EmpId;

    /**
     * TotalDays is not derived from FromDate, ToDate or the half-day fields; the caller sets it,
     * and it keeps its value when those change.
     */
    private Double TotalDays;

    private String FromDate;

    private String ToDate;

    private String FromHalfDay;

    private String ToHalfDay;

    private Integer ToSiteId;

    private String OtherPlace;

    private String Reasons;

    private String Remark;

    private String Status;

    public Integer getSiteId() {
        return SiteId;
    }

    /**
     * The field name differs from the setter parameter only in the case of the first letter, so
     * the assignment resolves to the field without this; a parameter renamed to the field's exact
     * spelling would make it assign to itself.
     */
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

    public Double getTotalDays() {
        return TotalDays;
    }

    public void setTotalDays(Double totalDays) {
        TotalDays = totalDays;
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
}
