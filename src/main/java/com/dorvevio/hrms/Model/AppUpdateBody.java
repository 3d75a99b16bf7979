/*
 * Mutable bean carrying a user code, device identity, OS details, location and a site code, all
 * held as strings, with one plain getter and setter per field. No setter validates or converts its
 * value. If the object is serialized through reflection, as Gson does by default, these
 * capitalised field names become the keys.
 */
package com.dorvevio.hrms.Model;

public  class AppUpdateBody
{
	private String UserCode;
	private String DeviceId;
	private String AppCode;
	private String Serial;
	private String Model;
	/**
	 * Spelled in lowercase, unlike the other fields, and it would keep that spelling as a
	 * reflected key.
	 */
	private String sdk;
	private String Version_Release;
	private String Brand;
	private String Manufacturer;
	/**
	 * Latitude and Longitude are stored as text, so nothing checks that they are numbers or in
	 * range.
	 */
	private String Latitude;
	private String Longitude;
	private String Address;
	private String SiteCode;
	private String Field1;

	public String getVersion_Release() {
		return Version_Release;
	}

	public void setVersion_Release(String version_Release) {
		this.Version_Release = version_Release;
	}

	public String getSerial() {
		return Serial;
	}

	public void setSerial(String serial) {
		this.Serial = serial;
	}

	public String getModel() {
		return Model;
	}

	public void setModel(String model) {
		this.Model = model;
	}

	public String getSdk() {
		return sdk;
	}

	public void setSdk(String sdk) {
		this.sdk = sdk;
	}

	public String getBrand() {
		return Brand;
	}

	public void setBrand(String brand) {
		this.Brand = brand;
	}

	public String getManufacturer() {
		return Manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.Manufacturer = manufacturer;
	}

	public String getAppCode() {
		return AppCode;
	}

	public void setAppCode(String appCode) {
		this.AppCode = appCode;
	}

	public String getDeviceId() {
		return DeviceId;
	}

	public void setDeviceId(String deviceId) {
		this.DeviceId = deviceId;
	}

	public String getUserCode() {
		return UserCode;
	}

	public void setUserCode(String userCode) {
		this.UserCode = userCode;
	}

	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String latitude) {
		this.Latitude = latitude;
	}

	public String getLongitude() {
		return Longitude;
	}

	public void setLongitude(String longitude) {
		this.Longitude = longitude;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		this.Address = address;
	}

	public String getSiteCode() {
		return SiteCode;
	}

	public void setSiteCode(String siteCode) {
		this.SiteCode = siteCode;
	}

	public String getField1() {
		return Field1;
	}

	public void setField1(String field1) {
		this.Field1 = field1;
	}
}
