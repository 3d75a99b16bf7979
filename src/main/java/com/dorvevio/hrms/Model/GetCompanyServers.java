package com.dorvevio.hrms.Model;

/**
 * Pairs a server name with a company name, both plain strings with accessors.
 */
public class GetCompanyServers
{
	private String ServerName;
	private String CompanyName;

	public String getServerName() {
		return ServerName;
	}

	public void setServerName(String serverName) {
		this.ServerName = serverName;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		this.CompanyName = companyName;
	}
}
