package com.dorvevio.hrms.Model;

/**
 * Bean holding an app's code, name, version number, version date and URL.
 */
public class AppUpdateResponse
{
	private String AppCode;
	private String AppName;
	/**
	 * A boxed Float that may be null, so any comparison must check for null before unboxing.
	 */
	private Float VersionNo;
	private String VersionDate;
	private String AppUrl;

	public String getAppCode() {
		return AppCode;
	}

	public void setAppCode(String appCode) {
		this.AppCode = appCode;
	}

	public String getAppName() {
		return AppName;
	}

	public void setAppName(String appName) {
		this.AppName = appName;
	}

	public Float getVersionNo() {
		return VersionNo;
	}

	public void setVersionNo(Float versionNo) {
		this.VersionNo = versionNo;
	}

	public String getVersionDate() {
		return VersionDate;
	}

	public void setVersionDate(String versionDate) {
		this.VersionDate = versionDate;
	}

	public String getAppUrl() {
		return AppUrl;
	}

	public void setAppUrl(String appUrl) {
		AppUrl = appUrl;
	}
}
