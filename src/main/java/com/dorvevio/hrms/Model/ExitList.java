package com.dorvevio.hrms.Model;

/**
 * Holds one entry's text in four languages as four independent strings. Each has a plain accessor
 * pair, and nothing requires all four to be filled.
 */
public class ExitList
{
	private String English;
	private String Hindi;
	private String Marathi;
	private String Gujrati;

	public String getEnglish() {
		return English;
	}

	public void setEnglish(String english) {
		this.English = english;
	}

	public String getHindi() {
		return Hindi;
	}

	public void setHindi(String hindi) {
		this.Hindi = hindi;
	}

	public String getMarathi() {
		return Marathi;
	}

	public void setMarathi(String marathi) {
		this.Marathi = marathi;
	}

	public String getGujrati() {
		return Gujrati;
	}

	public void setGujrati(String gujrati) {
		this.Gujrati = gujrati;
	}
}
