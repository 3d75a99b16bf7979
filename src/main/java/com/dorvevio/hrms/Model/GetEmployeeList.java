package com.dorvevio.hrms.Model;

/**
 * Bean for one employee's code, department, name, designation, status, image, gender and work
 * mobile, all held as strings. Every field is public, so it can be read or written directly as
 * well as through the matching getter and setter. Nothing here validates a value, and any field
 * may be null.
 */
public class GetEmployeeList
{
	public String EmpCode;
	public String EmpDept;
	public String EmpName;
	public String EmpDesg;
	public  String Status;
	/**
	 * The image is held as a String, and its contents are not interpreted here.
	 */
	public  String EmpImg;
	public  String EmpGender;
	public  String WorkMobile;

	public String getEmpCode() {
		return EmpCode;
	}

	public void setEmpCode(String empCode) {
		this.EmpCode = empCode;
	}

	public String getEmpDept() {
		return EmpDept;
	}

	public void setEmpDept(String empDept) {
		this.EmpDept = empDept;
	}

	public String getEmpName() {
		return EmpName;
	}

	public void setEmpName(String empName) {
		this.EmpName = empName;
	}

	public String getEmpDesg() {
		return EmpDesg;
	}

	public void setEmpDesg(String empDesg) {
		this.EmpDesg = empDesg;
	}

	public String getEmpImg() {
		return EmpImg;
	}

	public void setEmpImg(String empImg) {
		this.EmpImg = empImg;
	}

	public String getEmpGender() {
		return EmpGender;
	}

	public void setEmpGender(String empGender) {
		this.EmpGender = empGender;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		this.Status = status;
	}

	public String getWorkMobile() {
		return WorkMobile;
	}

	public void setWorkMobile(String workMobile) {
		this.WorkMobile = workMobile;
	}
}
