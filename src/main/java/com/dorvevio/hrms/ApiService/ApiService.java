/*
 * Declares the Retrofit 1 endpoints the app calls on the HRMS server. They cover version and
 * company-server lookup, login, profile image upload, employee and site lists, exit interview
 * questions and answers, leave types and to-date calculation, leave, Coff, notification, local OD
 * and OD data. Each method returns void and takes a Callback last, so Retrofit runs the request
 * asynchronously and delivers the parsed result or a RetrofitError to that callback, on the main
 * thread on Android. Paths are relative to the endpoint of the RestAdapter that builds this
 * interface. @Query values go into the URL, @Body objects go through its converter, and @Field
 * values go into a form-encoded body. All calls except AppVersionCheck and ApiCompanyServers pass
 * pStrUserCode, and every write call answers with an ErrorResponse.
 */
package com.dorvevio.hrms.ApiService;

import com.dorvevio.hrms.Model.AppUpdateResponse;
import com.dorvevio.hrms.Model.ErrorResponse;
import com.dorvevio.hrms.Model.ExitInterviewQuestUpdate;
import com.dorvevio.hrms.Model.GetApplicationStatuses;
import com.dorvevio.hrms.Model.GetCoffDetailsResponse;
import com.dorvevio.hrms.Model.GetCompanyServers;
import com.dorvevio.hrms.Model.GetEmployeeList;
import com.dorvevio.hrms.Model.GetEmployees;
import com.dorvevio.hrms.Model.GetExitInterviewQuestions;
import com.dorvevio.hrms.Model.GetLeaveApplicationForApproval;
import com.dorvevio.hrms.Model.GetLeaveSummary;
import com.dorvevio.hrms.Model.GetLeaveTypes;
import com.dorvevio.hrms.Model.GetLocalODApplicationForApproval;
import com.dorvevio.hrms.Model.GetSites;
import com.dorvevio.hrms.Model.GetToDate;
import com.dorvevio.hrms.Model.LocalODAttendanceDetVM;
import com.dorvevio.hrms.Model.LoginResponse;
import com.dorvevio.hrms.Model.NotificationResponse;
import com.dorvevio.hrms.Model.ResponseGetLeaveApplications;
import com.dorvevio.hrms.Model.SendBodyLeaveApprovalHod;
import com.dorvevio.hrms.Model.SendBodyParams.SendLocalODBodyParms;
import com.dorvevio.hrms.Model.SendBodyParams.SendLocalOdSubmit;
import com.dorvevio.hrms.Model.SendBodyParams.SendODBodyParams;
import com.dorvevio.hrms.Model.SendBodyParams.SendOdSubmitParmrs;
import com.dorvevio.hrms.Model.SendBodyParams.SendbodyImage;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface ApiService {
    /**
     * Sends no parameters; the server's reply is parsed into a single AppUpdateResponse.
     */
    @POST("/api/HRMS/AppVersionCheck")
    void AppVersionCheck(Callback<AppUpdateResponse> stringCallback);

    /**
     * Also sends no parameters and no user code, unlike the calls below it.
     */
    @POST("/api/HRMS/GetCompanyServers")
    void ApiCompanyServers(Callback<List<GetCompanyServers>> listCallback);

    @FormUrlEncoded
    @POST("/api/HRMS/LogIn")
    void LogIn(@Query("pStrUserCode") String pStrUserName, @Field("pStrUserPSW") String pStrPassword, @Query("pStrDevicId") String pStrDevicId, Callback<LoginResponse> loginResponseCallback);

    /**
     * Adds mobile number, FCM id, IMEI and app version to what LogIn sends, all as query
     * parameters. The password is still the only form field.
     */
    @FormUrlEncoded
    @POST("/api/HRMS/LogInV1")
    void LogInV1(
            @Query("pStrUserCode") String pStrUserName,
            @Field("pStrUserPSW") String pStrPassword,
            @Query("pStrDevicId") String pStrDevicId,
            @Query("pStrMobileNumber") String pStrMobileNumber,
            @Query("pStrFCMId") String pStrFCMId,
            @Query("pStrIMEINumber") String pStrIMEINumber,
            @Query("pStrAppVersion") String pStrAppVersion,

            Callback<LoginResponse> loginResponseCallback);

    /**
     * The image travels inside the serialized SendbodyImage body, and only the user code goes in
     * the URL.
     */
    @POST("/api/HRMS/EmployeeImageUpdate")
    void EmployeeImageUpdate(@Query("pStrUserCode") String pStrUserCode, @Body SendbodyImage body, Callback<ErrorResponse> errorResponseCallback);

    @GET("/api/HRMS/GetApplicationStatuses")
    void GetApplicationStatuses(@Query("pStrUserCode") String pStrUserCode, Callback<List<GetApplicationStatuses>> listCallback);
    /**
     * Same parameter and result types as GetApplicationStatuses; only the path differs.
     */
    @GET("/api/HRMS/GetApplicationStatusesV1")
    void GetApplicationStatusesV1(@Query("pStrUserCode") String pStrUserCode, Callback<List<GetApplicationStatuses>> listCallback);

    @GET("/api/HRMS/GetEmployees")
    void GetEmployees(@Query("pStrUserCode") String pStrUserCode, Callback<List<GetEmployees>> listCallback);

    @GET("/api/HRMS/GetEmployeeList")
    void GetEmployeeList(@Query("pStrUserCode") String pStrUserCode, Callback<List<GetEmployeeList>> listCallback);

    @GET("/api/HRMS/GetExitInterviewQuestions")
    void GetExitInterviewQuestions(@Query("pStrUserCode") String pStrUserCode, Callback<List<GetExitInterviewQuestions>> listCallback);

    /**
     * The answers travel as one serialized ExitInterviewQuestUpdate body, while the user code
     * stays in the query string.
     */
    @POST("/api/HRMS/ExitInterviewQuestUpdate")
    void ExitInterviewQuestUpdate(@Query("pStrUserCode") String pStrUserName,
                                  @Body ExitInterviewQuestUpdate body,
                                  Callback<ErrorResponse> errorResponseCallback);

    @GET("/api/HRMS/GetSites")
    void GetSites(@Query("pStrUserCode") String pStrUserCode,
                  Callback<List<GetSites>> listCallback);

    @GET("/api/HRMS/GetLeaveTypes")
    void GetLeaveTypes(@Query("pStrUserCode") String pStrUserCode,
                       Callback<List<GetLeaveTypes>> listCallback);

    /**
     * The primitive booleans are always sent as "true" or "false". The boxed Double and the date
     * string may be null, and Retrofit 1 leaves a null query value out of the URL.
     */
    @GET("/api/HRMS/GetToDate")
    void GetToDate(@Query("pStrUserCode") String pStrUserCode,
                   @Query("pDtmFromDate") String pDtmFromDate,
                   @Query("pDecLeaveDays") Double pDecLeaveDays,
                   @Query("pBlFromHalfDay") boolean pBlFromHalfDay,
                   @Query("pBlToHalfDay") boolean pBlToHalfDay,
                   Callback<GetToDate> listCallback);

    /**
     * Submit, approve, delete, return and reject all post the same SendBodyLeaveApprovalHod type;
     * the path alone selects the action.
     */
    @POST("/api/HRMS/LeaveApplicationSubmit")
    void LeaveApplicationSubmit(@Query("pStrUserCode") String pStrUserName,
                                @Body SendBodyLeaveApprovalHod body,
                                Callback<ErrorResponse> errorResponseCallback);

    /**
     * pIntEmpId is a primitive int and is always sent. Any String filter passed as null is dropped
     * from the query.
     */
    @GET("/api/HRMS/GetLeaveApplications")
    void GetLeaveApplications(@Query("pStrUserCode") String pStrUserCode,
                              @Query("pIntEmpId") int pIntEmpId,
                              @Query("pDtmFromDate") String pDtmFromDate,
                              @Query("pDtmToDate") String pDtmToDate,
                              @Query("pStrLeaveCode") String pStrLeaveCode,
                              @Query("pStrStatus") String pStrStatus,
                              Callback<List<ResponseGetLeaveApplications>> listCallback);

    /**
     * Returns the GetLeaveApplicationForApproval rows, the same model type the OD approval adapter
     * binds.
     */
    @GET("/api/HRMS/GetLeaveApplicationForApproval")
    void GetLeaveApplicationForApproval(@Query("pStrUserCode") String pStrUserCode,
                              Callback<List<GetLeaveApplicationForApproval>> listCallback);

    @POST("/api/HRMS/LeaveApplicationApprove")
    void LeaveApplicationApprove(@Query("pStrUserCode") String pStrUserName,
                                 @Body SendBodyLeaveApprovalHod body,
                                 Callback<ErrorResponse> errorResponseCallback);

    @POST("/api/HRMS/LeaveApplicationDelete")
    void LeaveApplicationDelete(@Query("pStrUserCode") String pStrUserName,
                                @Body SendBodyLeaveApprovalHod body,
                                Callback<ErrorResponse> errorResponseCallback);

    /**
     * Uses the same body type as the approve and reject calls; only the path tells the server to
     * return the application.
     */
    @POST("/api/HRMS/LeaveApplicationReturn")
    void LeaveApplicationReturn(@Query("pStrUserCode") String pStrUserName,
                                @Body SendBodyLeaveApprovalHod body,
                                Callback<ErrorResponse> errorResponseCallback);

    @POST("/api/HRMS/LeaveApplicationReject")
    void LeaveApplicationReject(@Query("pStrUserCode") String pStrUserName,
                                @Body SendBodyLeaveApprovalHod body,
                                Callback<ErrorResponse> errorResponseCallback);

    @GET("/api/HRMS/GetNotifications")
    void GetNotifications(@Query("pStrUserCode") String pStrUserName,
                          Callback<List<NotificationResponse>> listCallback);

    @GET("/api/HRMS/GetLeaveSummary")
    void GetLeaveSummary(@Query("pStrUserCode") String pStrUserCode,
                         Callback<List<GetLeaveSummary>> listCallback);

    /**
     * pStrSelectedCOffList carries the whole selection as one query string.
     */
    @GET("/api/HRMS/GetCoffDetails")
    void GetCoffDetails(@Query("pStrUserCode") String pStrUserCode,
                         @Query("pDtmFromDate") String pDtmFromDate,
                         @Query("pStrSelectedCOffList") String pStrSelectedCOffList,
                         Callback<List<GetCoffDetailsResponse>> listCallback);

    /**
     * Takes the same filters as GetODApplications but returns the GetLocalODApplicationForApproval
     * model.
     */
    @GET("/api/HRMS/GetLocalODApplications")
    void GetLocalODApplications(@Query("pStrUserCode") String pStrUserCode,
                                @Query("pIntEmpId") int pIntEmpId,
                                @Query("pDtmFromDate") String pDtmFromDate,
                                @Query("pDtmToDate") String pDtmToDate,
                                @Query("pStrStatus") String pStrStatus,
                                Callback<List<GetLocalODApplicationForApproval>> listCallback);

    /**
     * Returns GetLeaveApplicationForApproval rows, the type NewODApplicationForApprovalAdapter
     * renders.
     */
    @GET("/api/HRMS/GetODApplications")
    void GetODApplications(@Query("pStrUserCode") String pStrUserCode,
                                @Query("pIntEmpId") int pIntEmpId,
                                @Query("pDtmFromDate") String pDtmFromDate,
                                @Query("pDtmToDate") String pDtmToDate,
                                @Query("pStrStatus") String pStrStatus,
                                Callback<List<GetLeaveApplicationForApproval>> listCallback);

    /**
     * The local OD and OD submissions post different body types, SendLocalOdSubmit and
     * SendOdSubmitParmrs, to separate paths.
     */
    @POST("/api/HRMS/LocalODApplicationSubmit")
    void LocalODApplicationSubmit(@Query("pStrUserCode") String pStrUserName,
                                  @Body SendLocalOdSubmit body,
                                 Callback<ErrorResponse> errorResponseCallback);

    @POST("/api/HRMS/ODApplicationSubmit")
    void ODApplicationSubmit(@Query("pStrUserCode") String pStrUserName,
                                  @Body SendOdSubmitParmrs body,
                                  Callback<ErrorResponse> errorResponseCallback);

    /**
     * Also returns GetLeaveApplicationForApproval rows, so its results can go straight into the OD
     * approval adapter.
     */
    @GET("/api/HRMS/GetODApplicationForApproval")
    void GetODApplicationForApproval(@Query("pStrUserCode") String pStrUserName,
                              Callback<List<GetLeaveApplicationForApproval>> listCallback);

    /**
     * This overload shares its name with the two approval posts below, but it is a GET to
     * GetLocalODApplicationForApproval that returns a list. Java picks among the three by argument
     * types, and a Callback of a list selects this one.
     */
    @GET("/api/HRMS/GetLocalODApplicationForApproval")
    void LocalODApplicationApprove(@Query("pStrUserCode") String pStrUserName,
                                   Callback<List<GetLocalODApplicationForApproval>> listCallback);

    /**
     * The two overloads post to the same LocalODApplicationApprove path and differ only in body
     * type. The body class passed decides which method runs and what JSON the server receives.
     */
    @POST("/api/HRMS/LocalODApplicationApprove")
    void LocalODApplicationApprove(@Query("pStrUserCode") String pStrUserName,
                              @Body SendLocalODBodyParms body,
                              Callback<ErrorResponse> errorResponseCallback);

    @POST("/api/HRMS/LocalODApplicationApprove")
    void LocalODApplicationApprove(@Query("pStrUserCode") String pStrUserName,
                                   @Body SendODBodyParams body,
                                   Callback<ErrorResponse> errorResponseCallback);

    /**
     * As with approval, the body type picks the overload. A SendODBodyParams body still goes to
     * the local OD reject path, while ODApplicationReject posts to the OD one.
     */
    @POST("/api/HRMS/LocalODApplicationReject")
    void LocalODApplicationReject(@Query("pStrUserCode") String pStrUserName,
                              @Body SendLocalODBodyParms body,
                              Callback<ErrorResponse> errorResponseCallback);

    @POST("/api/HRMS/LocalODApplicationReject")
    void LocalODApplicationReject(@Query("pStrUserCode") String pStrUserName,
                                   @Body SendODBodyParams body,
                                   Callback<ErrorResponse> errorResponseCallback);

    /**
     * Both delete overloads reach the local OD path whichever body type is passed;
     * ODApplicationDelete is the call that uses the OD path.
     */
    @POST("/api/HRMS/LocalODApplicationDelete")
    void LocalODApplicationDelete(@Query("pStrUserCode") String pStrUserName,
                              @Body SendLocalODBodyParms body,
                              Callback<ErrorResponse> errorResponseCallback);
    @POST("/api/HRMS/LocalODApplicationDelete")
    void LocalODApplicationDelete(@Query("pStrUserCode") String pStrUserName,
                                  @Body SendODBodyParams body,
                                  Callback<ErrorResponse> errorResponseCallback);

    /**
     * pIntDocNo is a primitive int, so it is always sent. The reply is a list of
     * LocalODAttendanceDetVM entries for that document.
     */
    @GET("/api/HRMS/GetLocalODAppAttendanceTime")
    void GetLocalODAppAttendanceTime(@Query("pStrUserCode") String pStrUserName,
                                     @Query("pIntDocNo") int pIntDocNo,
                              Callback<List<LocalODAttendanceDetVM>> listCallback);

    /**
     * Shares the NotificationResponse model with GetNotifications, so both lists can be handled by
     * the same code.
     */
    @GET("/api/HRMS/GetWorkPermitNotifications")
    void GetWorkPermitNotifications(@Query("pStrUserCode") String pStrUserName,
                          Callback<List<NotificationResponse>> listCallback);

    /**
     * The OD approve, delete and reject calls take only SendODBodyParams and each post to its own
     * OD path.
     */
    @POST("/api/HRMS/ODApplicationApprove")
    void ODApplicationApprove(@Query("pStrUserCode") String pStrUserName,
                                 @Body SendODBodyParams body,
                                 Callback<ErrorResponse> errorResponseCallback);

    @POST("/api/HRMS/ODApplicationDelete")
    void ODApplicationDelete(@Query("pStrUserCode") String pStrUserName,
                                @Body SendODBodyParams body,
                                Callback<ErrorResponse> errorResponseCallback);
    @POST("/api/HRMS/ODApplicationReject")
    void ODApplicationReject(@Query("pStrUserCode") String pStrUserName,
                                @Body SendODBodyParams body,
                                Callback<ErrorResponse> errorResponseCallback);

}
