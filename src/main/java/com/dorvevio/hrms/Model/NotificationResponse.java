/*
 * Holds one record's eight values, all Strings, in private fields with a getter and setter each
 * and no validation. SentOn and ApplicationID are text too, so they are never parsed as a date or
 * number, and callers converting them must handle null or bad input.
 */
package com.dorvevio.hrms.Model;

public class NotificationResponse {

    private String Title,Message,SentOn,Response,ApplicationID,LinkURL, SenderFCMId, SentByEmpCode;

    public String getSentByEmpCode() {
        return SentByEmpCode;
    }

    public void setSentByEmpCode(String sentByEmpCode) {
        SentByEmpCode = sentByEmpCode;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getSentOn() {
        return SentOn;
    }

    public void setSentOn(String sentOn) {
        SentOn = sentOn;
    }

    public String getResponse() {
        return Response;
    }

    public void setResponse(String response) {
        Response = response;
    }

    public String getApplicationID() {
        return ApplicationID;
    }

    public void setApplicationID(String applicationID) {
        ApplicationID = applicationID;
    }

    public String getSenderFCMId() {
        return SenderFCMId;
    }

    public void setSenderFCMId(String senderFCMId) {
        SenderFCMId = senderFCMId;
    }

    /**
     * LinkURL is returned exactly as set; nothing here checks that it is well formed.
     */
    public String getLinkURL() {
        return LinkURL;
    }

    public void setLinkURL(String linkURL) {
        LinkURL = linkURL;
    }
}
