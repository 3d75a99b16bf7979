package com.dorvevio.hrms.Model;

/**
 * Holds an employee's boxed id, code and name. The id is null until it is set.
 */
public class GetEmployees
{
	private Integer EmpId;
	private String EmpCode;
	private String EmpName;

	public Integer getEmpId() {
		return EmpId;
	}

	public void setEmpId(Integer empId) {
		this.EmpId = empId;
	}

	public String getEmpCode() {
		return EmpCode;
	}

	public void setEmpCode(String empCode) {
		this.EmpCode = empCode;
	}

	public String getEmpName() {
		return EmpName;
	}

	public void setEmpName(String empName) {
		this.EmpName = empName;
	}
}
