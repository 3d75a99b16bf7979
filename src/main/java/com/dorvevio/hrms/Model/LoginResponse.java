/*
 * Holds one profile record as private fields with a getter and setter for each and no logic beyond
 * storing values. Most values, dates included, are Strings; four flags are boxed Boolean, so each
 * reads null until set. Fields are declared in three places, two of them between accessor methods,
 * so check all three when adding or finding a field. No value is derived from another: EmpName is
 * not built from FirstName, MiddleName and LastName, nor DeptName from Department.
 */
package com.dorvevio.hrms.Model;

public class LoginResponse {
    /**
     * Department and Designation are stored alongside DeptName and DesgName with no link between
     * the pairs, so setting one pair leaves the other as it was.
     */
    private String FirstName,MiddleName,LastName,BloodGroup,PerDistrict,PerState,Department,Designation;
    /**
     * Dates such as JoinDate are kept as text and never parsed, so any format is returned
     * unchanged.
     */
    private String PersonalMobile,PersonalEmail,WorkPhone,WorkExtension,WorkMobile,WorkEmail,JoinDate,
            Status,PaySiteName,AttSiteName,EmpCode,EmpName,DeptName,DesgName,EmpPSW,AuthKey,EmpImage,WorkContact, PersonalContact, ReportsTo, EmailID, ResPhone;
    /**
     * These flags are boxed, so using one directly in an if or with ! when it is null throws
     * NullPointerException. Boolean.TRUE.equals(flag) treats null as false.
     */
    private Boolean IsERPUser,DisContinued,IsApprovalAuth,IsAppliedForResign;

    /**
     * LeavingDate is a String like the other dates and is independent of DisContinued and
     * IsAppliedForResign.
     */
    private String LeavingDate;

    public String getLeavingDate() {
        return LeavingDate;
    }

    public void setLeavingDate(String leavingDate) {
        LeavingDate = leavingDate;
    }

    /**
     * The accessor drops the Is prefix of IsAppliedForResign, so bean-based tools see the property
     * as appliedForResign while field-based ones see IsAppliedForResign.
     */
    public Boolean getAppliedForResign() {
        return IsAppliedForResign;
    }

    public void setAppliedForResign(Boolean appliedForResign) {
        IsAppliedForResign = appliedForResign;
    }

    /**
     * These three Strings are declared after the first accessors rather than with the other
     * fields, but behave the same way: null until set.
     */
    private String PaySiteShortName, AttSiteShortName, ReportsToName;

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getMiddleName() {
        return MiddleName;
    }

    public void setMiddleName(String middleName) {
        MiddleName = middleName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getBloodGroup() {
        return BloodGroup;
    }

    public void setBloodGroup(String bloodGroup) {
        BloodGroup = bloodGroup;
    }

    public String getPerDistrict() {
        return PerDistrict;
    }

    public void setPerDistrict(String perDistrict) {
        PerDistrict = perDistrict;
    }

    public String getPerState() {
        return PerState;
    }

    public void setPerState(String perState) {
        PerState = perState;
    }

    public String getResPhone() {
        return ResPhone;
    }

    public void setResPhone(String resPhone) {
        ResPhone = resPhone;
    }

    public String getPaySiteShortName() {
        return PaySiteShortName;
    }

    public void setPaySiteShortName(String paySiteShortName) {
        PaySiteShortName = paySiteShortName;
    }

    public String getAttSiteShortName() {
        return AttSiteShortName;
    }

    public void setAttSiteShortName(String attSiteShortName) {
        AttSiteShortName = attSiteShortName;
    }

    public String getReportsToName() {
        return ReportsToName;
    }

    public void setReportsToName(String reportsToName) {
        ReportsToName = reportsToName;
    }

    public String getDepartment() {
        return Department;
    }

    public void setDepartment(String department) {
        Department = department;
    }

    public String getDesignation() {
        return Designation;
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }

    public String getPersonalMobile() {
        return PersonalMobile;
    }

    public void setPersonalMobile(String personalMobile) {
        PersonalMobile = personalMobile;
    }

    public String getPersonalEmail() {
        return PersonalEmail;
    }

    public void setPersonalEmail(String personalEmail) {
        PersonalEmail = personalEmail;
    }

    public String getWorkPhone() {
        return WorkPhone;
    }

    public void setWorkPhone(String workPhone) {
        WorkPhone = workPhone;
    }

    public String getWorkExtension() {
        return WorkExtension;
    }

    public void setWorkExtension(String workExtension) {
        WorkExtension = workExtension;
    }

    public String getWorkMobile() {
        return WorkMobile;
    }

    public void setWorkMobile(String workMobile) {
        WorkMobile = workMobile;
    }

    public String getWorkEmail() {
        return WorkEmail;
    }

    public void setWorkEmail(String workEmail) {
        WorkEmail = workEmail;
    }

    public String getJoinDate() {
        return JoinDate;
    }

    public void setJoinDate(String joinDate) {
        JoinDate = joinDate;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    /**
     * Under bean naming this property becomes ERPUser, because a name whose first two letters are
     * uppercase keeps its case; the field is IsERPUser.
     */
    public Boolean getERPUser() {
        return IsERPUser;
    }

    public void setERPUser(Boolean erpUser) {
        IsERPUser = erpUser;
    }

    public Boolean getDisContinued() {
        return DisContinued;
    }

    public void setDisContinued(Boolean disContinued) {
        DisContinued = disContinued;
    }

    /**
     * As with the other flags, the getter omits Is, so the property is approvalAuth while the
     * field is IsApprovalAuth.
     */
    public Boolean getApprovalAuth() {
        return IsApprovalAuth;
    }

    public void setApprovalAuth(Boolean approvalAuth) {
        IsApprovalAuth = approvalAuth;
    }

    public String getPaySiteName() {
        return PaySiteName;
    }

    public void setPaySiteName(String paySiteName) {
        PaySiteName = paySiteName;
    }

    public String getAttSiteName() {
        return AttSiteName;
    }

    public void setAttSiteName(String attSiteName) {
        AttSiteName = attSiteName;
    }

    public String getEmpCode() {
        return EmpCode;
    }

    public void setEmpCode(String empCode) {
        EmpCode = empCode;
    }

    public String getEmpName() {
        return EmpName;
    }

    public void setEmpName(String empName) {
        EmpName = empName;
    }

    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String deptName) {
        DeptName = deptName;
    }

    public String getDesgName() {
        return DesgName;
    }

    public void setDesgName(String desgName) {
        DesgName = desgName;
    }

    /**
     * EmpPSW is held and returned as the same plain String that was set; the class does nothing
     * else with it.
     */
    public String getEmpPSW() {
        return EmpPSW;
    }

    public void setEmpPSW(String empPSW) {
        EmpPSW = empPSW;
    }

    /**
     * AuthKey is stored as given and returned unchanged; nothing here checks or refreshes it.
     */
    public String getAuthKey() {
        return AuthKey;
    }

    public void setAuthKey(String authKey) {
        AuthKey = authKey;
    }

    /**
     * WorkContact and PersonalContact sit alongside WorkPhone, WorkMobile, PersonalMobile and the
     * email fields with no link between them, so each must be set on its own.
     */
    public String getWorkContact() {
        return WorkContact;
    }

    public void setWorkContact(String workContact) {
        WorkContact = workContact;
    }

    public String getPersonalContact() {
        return PersonalContact;
    }

    public void setPersonalContact(String personalContact) {
        PersonalContact = personalContact;
    }

    public String getReportsTo() {
        return ReportsTo;
    }

    public void setReportsTo(String reportsTo) {
        ReportsTo = reportsTo;
    }

    /**
     * EmailID is separate from both WorkEmail and PersonalEmail and is not filled from either.
     */
    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String emailID) {
        EmailID = emailID;
    }

    public String getEmpImage() {
        return EmpImage;
    }

    public void setEmpImage(String empImage) {
        EmpImage = empImage;
    }

}
