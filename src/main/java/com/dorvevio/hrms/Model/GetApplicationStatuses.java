package com.dorvevio.hrms.Model;

/**
 * Holds a status code together with its description, exposed through plain accessors.
 */
public class GetApplicationStatuses
{
	private String StatusCode;
	private String StatusDesc;

	public String getStatusCode()
	{
		return StatusCode;
	}

	public void setStatusCode(String statusCode)
	{
		StatusCode = statusCode;
	}

	public String getStatusDesc()
	{
		return StatusDesc;
	}

	public void setStatusDesc(String statusDesc)
	{
		StatusDesc = statusDesc;
	}

}
