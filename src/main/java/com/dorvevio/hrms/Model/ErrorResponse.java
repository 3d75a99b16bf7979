package com.dorvevio.hrms.Model;

/**
 * Error body with a message and a success flag. WorkPermitNotificationFragment shows Message as a
 * toast when it is present.
 */
public class ErrorResponse {
	private String Message;
	/**
	 * A String, not a boolean, so any check must compare text.
	 */
	private String IsSuccess;

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		this.Message = message;
	}

	public String getIsSuccess() {
		return IsSuccess;
	}

	public void setIsSuccess(String isSuccess) {
		this.IsSuccess = isSuccess;
	}
}
