/*
 * Bean pairing an employee and the interviewing employee, each given by id and code, with a
 * leaving date and a list of GetExitInterviewQuestions entries. Plain accessors expose every field
 * without validation.
 */
package com.dorvevio.hrms.Model;

import java.util.List;

public class ExitInterviewQuestUpdate
{
	/**
	 * The ids are boxed Integers and stay null until they are set.
	 */
	private Integer EmpId;
	private String EmpCode;
	/**
	 * The leaving date is kept as text, so its format is whatever the caller supplies.
	 */
	private String LeavingDate;
	private Integer InterviewByEmpId;
	private String InterviewByEmpCode;
	/**
	 * Null until setQuestions is called, so a caller must check getQuestions for null before
	 * iterating it.
	 */
	private List<GetExitInterviewQuestions> Questions = null;

	public List<GetExitInterviewQuestions> getQuestions() {
		return Questions;
	}

	public void setQuestions(List<GetExitInterviewQuestions> questions) {
		this.Questions = questions;
	}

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

	public String getLeavingDate() {
		return LeavingDate;
	}

	public void setLeavingDate(String leavingDate) {
		this.LeavingDate = leavingDate;
	}

	public Integer getInterviewByEmpId() {
		return InterviewByEmpId;
	}

	public void setInterviewByEmpId(Integer interviewByEmpId) {
		this.InterviewByEmpId = interviewByEmpId;
	}

	public String getInterviewByEmpCode() {
		return InterviewByEmpCode;
	}

	public void setInterviewByEmpCode(String interviewByEmpCode) {
		this.InterviewByEmpCode = interviewByEmpCode;
	}
}
