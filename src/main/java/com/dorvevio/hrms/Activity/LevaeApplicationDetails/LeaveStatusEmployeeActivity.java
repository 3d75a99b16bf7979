/*
 * Loads the leave applications that match the filters passed in the launching intent and lets the
 * user approve, reject, return or delete any of them. onCreate reads the stored user code and
 * filter extras, then calls GetLeaveApplications, which builds an
 * ApprovelNewEmployeeLeaveStatusAdapter with this activity as its click listener. Each click
 * handler copies the chosen row into one shared SendBodyLeaveApprovalHod. Approve sends at once,
 * reject and return first collect a remark through RemarkPopup, and delete asks for confirmation
 * through DeletePopup. Each action request posts that body with UserCode and, on a 200 answer with
 * a body, reloads the list. Connectivity changes swap the main layout for a no-internet panel.
 */
package com.dorvevio.hrms.Activity.LevaeApplicationDetails;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvevio.hrms.Activity.Navigation.BaseActivity;
import com.dorvevio.hrms.Adapters.Approval.ApprovelNewEmployeeLeaveStatusAdapter;
import com.dorvevio.hrms.Adapters.NewEmployeeLeaveStatusAdapter;
import com.dorvevio.hrms.ApiService.ApiService;
import com.dorvevio.hrms.Commons.ChangeDateFormat;
import com.dorvevio.hrms.DataHolder.DataHandler;
import com.dorvevio.hrms.Model.ErrorResponse;
import com.dorvevio.hrms.Model.ResponseGetLeaveApplications;
import com.dorvevio.hrms.Model.SendBodyLeaveApprovalHod;
import com.dorvevio.hrms.R;
import com.dorvevio.hrms.RestAdapter.RestAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements the adapter's listener so each row's buttons call back into the four *Cliked methods
 * below; GetLeaveApplications hands this activity to every new adapter as that listener.
 */
public class LeaveStatusEmployeeActivity extends BaseActivity implements ApprovelNewEmployeeLeaveStatusAdapter.OnItemClickedListner
{

    private RecyclerView recyclerView;

    private LinearLayout layoutNoInternet, layMain;
    private Button btnRetry;
    /**
     * Replaced wholesale by the server's list on each non-empty load; an empty or null response
     * leaves the previous contents in place.
     */
    List<ResponseGetLeaveApplications> responseGetLeaveApplicationsList;
    NewEmployeeLeaveStatusAdapter employeeLeaveStatusAdapter;
    /**
     * Recreated on every successful non-empty load rather than updated in place.
     */
    ApprovelNewEmployeeLeaveStatusAdapter leaveStatusAdapter;
    /**
     * One progress dialog reference shared by all requests; each request method overwrites it with
     * a newly created dialog, so dismiss calls act on whichever dialog was created last.
     */
    private ProgressDialog Ppdialog;
    LinearLayout panelIconLeft;
    TextView txtHeading;
    DataHandler dataHandler;
    /**
     * Filled in onCreate from DataHandler and the launching intent.
     */
    String lStrDeatils = "", lStrEmployeeId = "", lStrApikey = "", lStrUsername = "", pstrApprovalAuth = "";
    /**
     * Single request body reused by every action; each *Cliked handler overwrites its fields from
     * the clicked row, so a later request always sends the row clicked most recently.
     */
    SendBodyLeaveApprovalHod sendBodyLeaveApprovalHod;
    ChangeDateFormat changeDateFormat;
    /**
     * UserCode is passed as the first argument of every API call; the p-prefixed strings are the
     * list filters from the intent and go to GetLeaveApplications unchanged.
     */
    String UserCode = "", pStrLeaveCode = "", pStrStatus = "", pDtToDate = "", pDtFromDate = "", pStrUserCode = "";
    /**
     * Employee filter for the list request; stays 0 when the intent carries no pIntEmpId extra.
     */
    int pIntEmpId = 0;


    /**
     * BaseActivity hook for a restored connection: it only swaps panels back and does not reload
     * the list.
     */
    @Override
    protected void onNetworkConnected()
    {
        layMain.setVisibility(View.VISIBLE);
        layoutNoInternet.setVisibility(View.GONE);
    }

    /**
     * BaseActivity hook for a lost connection: it hides the main content and shows the retry
     * panel.
     */
    @Override
    protected void onNetworkDisconnected()
    {
        layMain.setVisibility(View.GONE);
        layoutNoInternet.setVisibility(View.VISIBLE);
    }

    /**
     * Inflates the layout, reads stored values and intent filters, wires the back and retry
     * buttons, then starts the first list load. Every value the request uses must be read before
     * GetLeaveApplications is called at the end.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_status_employee);
        dataHandler = new DataHandler(this);
        sendBodyLeaveApprovalHod = new SendBodyLeaveApprovalHod();
        changeDateFormat = new ChangeDateFormat(this);
        // Values stored earlier under these keys; UserCode must be read here because every request
        // below sends it.
        lStrUsername = dataHandler.getData("Username");
        lStrApikey = dataHandler.getData("Apikey");
        UserCode=dataHandler.getData("UserCode");
        pstrApprovalAuth=dataHandler.getData("ApprovalAuth");
        layMain = (LinearLayout) findViewById(R.id.layMain);
        btnRetry = (Button) findViewById(R.id.btnRetry);
        layoutNoInternet = (LinearLayout) findViewById(R.id.layout_no_internet);
        panelIconLeft =  findViewById(R.id.panelIconLeft);
        txtHeading =  findViewById(R.id.txtHeading);

        // The left header panel acts as a back button and just finishes the activity.
        panelIconLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                LeaveStatusEmployeeActivity.this.finish();
            }
        });
        // Retry only re-checks connectivity and toggles the two panels; it sends no request, so
        // the list stays as last loaded.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (isConnectedToNetwork())
                {
                    layMain.setVisibility(View.VISIBLE);
                    layoutNoInternet.setVisibility(View.GONE);
                }
                else
                {
                    layMain.setVisibility(View.GONE);
                    layoutNoInternet.setVisibility(View.VISIBLE);
                }
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.course_recycler_view);
        responseGetLeaveApplicationsList = new ArrayList<>();
        // getStringExtra returns null for a missing extra, and such nulls are passed to the server
        // as they are.
        lStrDeatils = getIntent().getStringExtra("header");
        pIntEmpId = getIntent().getIntExtra("pIntEmpId",0);
        pDtFromDate=getIntent().getStringExtra("pDtFromDate");
        pDtToDate=getIntent().getStringExtra("pDtToDate");
        pStrLeaveCode=getIntent().getStringExtra("pStrLeaveCode");
        pStrStatus=getIntent().getStringExtra("pStrStatus");

        // The heading is a fixed text; the header extra read above does not change it.
        txtHeading.setText("Leave Application Status");
        // Initial load; the list shows nothing until this request succeeds.
        GetLeaveApplications();


    }

    /**
     * Approve needs no remark or confirmation: it fills the shared body from the row and posts it
     * right away.
     */
    @Override
    public void ApproveCliked(ResponseGetLeaveApplications responseGetLeaveApplications)
    {
        sendBodyLeaveApprovalHod.setAgainstCoff(responseGetLeaveApplications.getAgainstCOff());
        sendBodyLeaveApprovalHod.setReasons(responseGetLeaveApplications.getReasons());
        // Remark and status are cleared so values left by an earlier reject or return are not sent
        // with the approval.
        sendBodyLeaveApprovalHod.setRemark("");
        sendBodyLeaveApprovalHod.setStatus("");
        sendBodyLeaveApprovalHod.setLeaveDays(responseGetLeaveApplications.getLeaveDays());
        sendBodyLeaveApprovalHod.setFromHalfDay(responseGetLeaveApplications.getMorningSession());
        sendBodyLeaveApprovalHod.setToHalfDay(responseGetLeaveApplications.getEveningSession());
        // The three dates are passed through ChangeDateFormat before sending; the row's own date
        // strings are left as they came.
        sendBodyLeaveApprovalHod.setFromDate(changeDateFormat.GetDateInMMddyyyyFormat(responseGetLeaveApplications.getFromDate()));
        sendBodyLeaveApprovalHod.setToDate(changeDateFormat.GetDateInMMddyyyyFormat(responseGetLeaveApplications.getToDate()));
        sendBodyLeaveApprovalHod.setSiteId(responseGetLeaveApplications.getSiteId());
        sendBodyLeaveApprovalHod.setDocNo(responseGetLeaveApplications.getApplicationNo());
        sendBodyLeaveApprovalHod.setDocDate(changeDateFormat.GetDateInMMddyyyyFormat(responseGetLeaveApplications.getApplicationDate()));
        sendBodyLeaveApprovalHod.setEmpId(responseGetLeaveApplications.getEmpId());
        sendBodyLeaveApprovalHod.setLeaveCode(responseGetLeaveApplications.getLeaveCode());
        ApprovalApplications();
    }

    /**
     * Reject fills the shared body from the row, then opens the remark dialog, which sends the
     * request only after a non-empty remark.
     */
    @Override
    public void RejectCliked(ResponseGetLeaveApplications responseGetLeaveApplications) {
        sendBodyLeaveApprovalHod.setAgainstCoff(responseGetLeaveApplications.getAgainstCOff());
        sendBodyLeaveApprovalHod.setReasons(responseGetLeaveApplications.getReasons());
        // Remark is not set here; RemarkPopup stores the entered text before the reject request is
        // sent.
        sendBodyLeaveApprovalHod.setStatus("");
        sendBodyLeaveApprovalHod.setLeaveDays(responseGetLeaveApplications.getLeaveDays());
        sendBodyLeaveApprovalHod.setFromHalfDay(responseGetLeaveApplications.getMorningSession());
        sendBodyLeaveApprovalHod.setToHalfDay(responseGetLeaveApplications.getEveningSession());
        sendBodyLeaveApprovalHod.setFromDate(changeDateFormat.GetDateInMMddyyyyFormat(responseGetLeaveApplications.getFromDate()));
        sendBodyLeaveApprovalHod.setToDate(changeDateFormat.GetDateInMMddyyyyFormat(responseGetLeaveApplications.getToDate()));
        sendBodyLeaveApprovalHod.setSiteId(responseGetLeaveApplications.getSiteId());
        sendBodyLeaveApprovalHod.setDocNo(responseGetLeaveApplications.getApplicationNo());
        sendBodyLeaveApprovalHod.setDocDate(changeDateFormat.GetDateInMMddyyyyFormat(responseGetLeaveApplications.getApplicationDate()));
        sendBodyLeaveApprovalHod.setEmpId(responseGetLeaveApplications.getEmpId());
        sendBodyLeaveApprovalHod.setLeaveCode(responseGetLeaveApplications.getLeaveCode());
        // 1 selects reject in RemarkPopup.
        RemarkPopup(1);
    }

    /**
     * Delete fills the shared body like the other actions, then asks for confirmation before
     * sending anything.
     */
    @Override
    public void DeleteCliked(ResponseGetLeaveApplications responseGetLeaveApplications) {
        sendBodyLeaveApprovalHod.setAgainstCoff(responseGetLeaveApplications.getAgainstCOff());
        sendBodyLeaveApprovalHod.setReasons(responseGetLeaveApplications.getReasons());
        sendBodyLeaveApprovalHod.setStatus("");
        sendBodyLeaveApprovalHod.setLeaveDays(responseGetLeaveApplications.getLeaveDays());
        sendBodyLeaveApprovalHod.setFromHalfDay(responseGetLeaveApplications.getMorningSession());
        sendBodyLeaveApprovalHod.setToHalfDay(responseGetLeaveApplications.getEveningSession());
        sendBodyLeaveApprovalHod.setFromDate(changeDateFormat.GetDateInMMddyyyyFormat(responseGetLeaveApplications.getFromDate()));
        sendBodyLeaveApprovalHod.setToDate(changeDateFormat.GetDateInMMddyyyyFormat(responseGetLeaveApplications.getToDate()));
        sendBodyLeaveApprovalHod.setSiteId(responseGetLeaveApplications.getSiteId());
        sendBodyLeaveApprovalHod.setDocNo(responseGetLeaveApplications.getApplicationNo());
        sendBodyLeaveApprovalHod.setDocDate(changeDateFormat.GetDateInMMddyyyyFormat(responseGetLeaveApplications.getApplicationDate()));
        sendBodyLeaveApprovalHod.setEmpId(responseGetLeaveApplications.getEmpId());
        sendBodyLeaveApprovalHod.setLeaveCode(responseGetLeaveApplications.getLeaveCode());
        // DeletePopup clears the remark itself, so no remark from an earlier action is sent.
        DeletePopup();
    }

    /**
     * Return works like reject, but with code 3, so RemarkPopup calls LeaveApplicationReTurn
     * instead.
     */
    @Override
    public void ReturnCliked(ResponseGetLeaveApplications responseGetLeaveApplications)
    {
        sendBodyLeaveApprovalHod.setAgainstCoff(responseGetLeaveApplications.getAgainstCOff());
        sendBodyLeaveApprovalHod.setReasons(responseGetLeaveApplications.getReasons());
        sendBodyLeaveApprovalHod.setStatus("");
        sendBodyLeaveApprovalHod.setLeaveDays(responseGetLeaveApplications.getLeaveDays());
        sendBodyLeaveApprovalHod.setFromHalfDay(responseGetLeaveApplications.getMorningSession());
        sendBodyLeaveApprovalHod.setToHalfDay(responseGetLeaveApplications.getEveningSession());
        sendBodyLeaveApprovalHod.setFromDate(changeDateFormat.GetDateInMMddyyyyFormat(responseGetLeaveApplications.getFromDate()));
        sendBodyLeaveApprovalHod.setToDate(changeDateFormat.GetDateInMMddyyyyFormat(responseGetLeaveApplications.getToDate()));
        sendBodyLeaveApprovalHod.setSiteId(responseGetLeaveApplications.getSiteId());
        sendBodyLeaveApprovalHod.setDocNo(responseGetLeaveApplications.getApplicationNo());
        sendBodyLeaveApprovalHod.setDocDate(changeDateFormat.GetDateInMMddyyyyFormat(responseGetLeaveApplications.getApplicationDate()));
        sendBodyLeaveApprovalHod.setEmpId(responseGetLeaveApplications.getEmpId());
        sendBodyLeaveApprovalHod.setLeaveCode(responseGetLeaveApplications.getLeaveCode());
        // 3 selects return in RemarkPopup.
        RemarkPopup(3);
    }

    /**
     * Posts the shared body to the approve endpoint behind a non-cancelable progress dialog, then
     * reloads the list when the server answers 200 with a body.
     */
    public void ApprovalApplications()
    {
        Ppdialog = new ProgressDialog(LeaveStatusEmployeeActivity.this, R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Sending Data...");
        Ppdialog.show();
        // The interceptor is re-added on every call with the currently stored Apikey and
        // x-server-key before the ApiService is created, so requests carry whatever keys are
        // stored at that moment.
        RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey"), dataHandler.getData("x-server-key"));
        ApiService api = RestAdapter.getRestAdapter().create(ApiService.class);
        api.LeaveApplicationApprove(UserCode, sendBodyLeaveApprovalHod, new Callback<ErrorResponse>() {
            @Override
            public void success(ErrorResponse errorResponse, Response response)
            {
                Ppdialog.dismiss();
                // Only a 200 status counts as success here; any other status that still reaches
                // success just closes the dialog with no message.
                if (response.getStatus() == 200)
                {
                    if (errorResponse != null)
                    {
                        if (errorResponse.getMessage() != null)
                        {
                            Toast.makeText(LeaveStatusEmployeeActivity.this, errorResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // The reload runs only when the body is non-null, even if it has no
                        // message; a 200 with an empty body leaves the list as it was.
                        GetLeaveApplications();
                    }

                }
                Ppdialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                Ppdialog.dismiss();
                // The error body is read as ErrorResponse; without a readable message the user
                // sees only the dialog closing.
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                String message;
                if (errorResponse != null && errorResponse.getMessage() != null)
                {
                    message = errorResponse.getMessage();
                    Toast.makeText(LeaveStatusEmployeeActivity.this, message, Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    /**
     * Same flow as ApprovalApplications but posts to the reject endpoint; the body now carries the
     * remark typed in RemarkPopup.
     */
    public void LeaveApplicationReject()
    {
        Ppdialog = new ProgressDialog(LeaveStatusEmployeeActivity.this, R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Sending Data...");
        Ppdialog.show();
        RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey"), dataHandler.getData("x-server-key"));
        ApiService api = RestAdapter.getRestAdapter().create(ApiService.class);
        api.LeaveApplicationReject(UserCode, sendBodyLeaveApprovalHod, new Callback<ErrorResponse>()
        {
            @Override
            public void success(ErrorResponse errorResponse, Response response) {
                Ppdialog.dismiss();
                if (response.getStatus() == 200) {
                    if (errorResponse != null) {
                        if (errorResponse.getMessage() != null) {
                            Toast.makeText(LeaveStatusEmployeeActivity.this, errorResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        GetLeaveApplications();
                    }

                }
                Ppdialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                Ppdialog.dismiss();
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                String message;
                if (errorResponse != null && errorResponse.getMessage() != null) {
                    message = errorResponse.getMessage();
                    Toast.makeText(LeaveStatusEmployeeActivity.this, message, Toast.LENGTH_SHORT).show();

                }
            }
        });
    }
    /**
     * Same flow again, posting to the delete endpoint with the remark cleared by DeletePopup.
     */
    public void LeaveApplicationDelete()
    {
        Ppdialog = new ProgressDialog(LeaveStatusEmployeeActivity.this, R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Sending Data...");
        Ppdialog.show();
        RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey"), dataHandler.getData("x-server-key"));
        ApiService api = RestAdapter.getRestAdapter().create(ApiService.class);
        api.LeaveApplicationDelete(UserCode, sendBodyLeaveApprovalHod, new Callback<ErrorResponse>() {
            @Override
            public void success(ErrorResponse errorResponse, Response response) {
                Ppdialog.dismiss();
                if (response.getStatus() == 200) {
                    if (errorResponse != null) {
                        if (errorResponse.getMessage() != null) {
                            Toast.makeText(LeaveStatusEmployeeActivity.this, errorResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        GetLeaveApplications();
                    }

                }
                Ppdialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                Ppdialog.dismiss();
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                String message;
                if (errorResponse != null && errorResponse.getMessage() != null) {
                    message = errorResponse.getMessage();
                    Toast.makeText(LeaveStatusEmployeeActivity.this, message, Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    /**
     * Fetches the applications matching the intent filters and rebinds the RecyclerView; it is
     * called from onCreate and after every successful action.
     */
    public void GetLeaveApplications()
    {
        Ppdialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Loading...");
        Ppdialog.show();
        RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey"), dataHandler.getData("x-server-key"));
        ApiService api = RestAdapter.getRestAdapter().create(ApiService.class);
        // The six filter values go to the server in this order: user code, employee id, from date,
        // to date, leave code, status.
        api.GetLeaveApplications(UserCode,pIntEmpId, pDtFromDate, pDtToDate, pStrLeaveCode, pStrStatus, new Callback<List<ResponseGetLeaveApplications>>() {
            @Override
            public void success(List<ResponseGetLeaveApplications> responseGetLeaveApplicationses, Response response) {
                if (response.getStatus() == 200) {
                    // A null list only shows the toast and keeps the previous adapter, while an
                    // empty list below also clears the adapter.
                    if (responseGetLeaveApplicationses != null) {
                        if (responseGetLeaveApplicationses.size() > 0) {
                            responseGetLeaveApplicationsList = responseGetLeaveApplicationses;
                            if (responseGetLeaveApplicationsList.size() > 0) {
                                // A new adapter gets the activity both as context and as click
                                // listener, which is how row buttons reach the *Cliked methods.
                                leaveStatusAdapter = new ApprovelNewEmployeeLeaveStatusAdapter(LeaveStatusEmployeeActivity.this, responseGetLeaveApplicationsList, LeaveStatusEmployeeActivity.this);
                                recyclerView.setAdapter(leaveStatusAdapter);
                                recyclerView.setLayoutManager(new LinearLayoutManager(LeaveStatusEmployeeActivity.this));
                            } else {
                                recyclerView.setAdapter(null);
                                Toast.makeText(LeaveStatusEmployeeActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // An empty result removes the old adapter so stale rows are not left
                            // on screen after an action.
                            recyclerView.setAdapter(null);
                            Toast.makeText(LeaveStatusEmployeeActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                        }
                    } else
                        Toast.makeText(LeaveStatusEmployeeActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                }
                // Dismissed on every success path, including non-200 answers that change nothing.
                Ppdialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                Ppdialog.dismiss();
                // A failed load leaves the current list untouched and shows the server's message
                // only if one can be read from the error body.
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                String message;
                if (errorResponse != null && errorResponse.getMessage() != null) {
                    message = errorResponse.getMessage();
                    Toast.makeText(LeaveStatusEmployeeActivity.this, message, Toast.LENGTH_SHORT).show();

                }
            }
        });
    }
    /**
     * Asks for a remark and, on OK, stores it in the shared body and sends the action chosen by
     * status: 1 sends a reject, 3 sends a return. Any other value only stores the remark.
     */
    public void RemarkPopup(final int status)
    {
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.remark_dailouge, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setView(promptsView);
        alertDialogBuilder.setCancelable(false);

        // The text field comes from the inflated remark layout, not the activity layout, so it
        // must be looked up on promptsView.
        final EditText userInput = (EditText) promptsView
                .findViewById(R.id.etUserInput);


        alertDialogBuilder.setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                // The text is trimmed first, so "  late  " is sent as "late",
                                // while input made only of spaces becomes "" and takes the error
                                // branch.
                                String pStrReamrk=userInput.getText().toString().trim();
                                if(pStrReamrk.equalsIgnoreCase(""))
                                {
                                    // An empty remark sends no request and leaves the body's
                                    // remark as it was.
                                    userInput.setError("Enter Reamkr");
                                }else
                                {
                                    userInput.setError(null);
                                    sendBodyLeaveApprovalHod.setRemark(pStrReamrk);
                                    // Each branch cancels the dialog before starting its request,
                                    // so the remark dialog is gone when the progress dialog
                                    // appears.
                                    if(status==1) {
                                        dialog.cancel();
                                        LeaveApplicationReject();
                                    }
                                    if(status==3)
                                    {
                                        dialog.cancel();
                                        LeaveApplicationReTurn();
                                    }
                                }


                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                // Cancel sends nothing; the body keeps the row's fields until the
                                // next click overwrites them.
                                dialog.cancel();
                            }
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    /**
     * Same flow as the other actions but posts to the return endpoint; the remark comes from
     * RemarkPopup with status 3.
     */
    public void LeaveApplicationReTurn()
    {
        Ppdialog = new ProgressDialog(LeaveStatusEmployeeActivity.this, R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Sending Data...");
        Ppdialog.show();
        RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey"), dataHandler.getData("x-server-key"));
        ApiService api = RestAdapter.getRestAdapter().create(ApiService.class);
        api.LeaveApplicationReturn(UserCode, sendBodyLeaveApprovalHod, new Callback<ErrorResponse>() {
            @Override
            public void success(ErrorResponse errorResponse, Response response) {
                Ppdialog.dismiss();
                if (response.getStatus() == 200) {
                    if (errorResponse != null) {
                        if (errorResponse.getMessage() != null) {
                            Toast.makeText(LeaveStatusEmployeeActivity.this, errorResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        GetLeaveApplications();
                    }

                }
                Ppdialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                Ppdialog.dismiss();
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                String message;
                if (errorResponse != null && errorResponse.getMessage() != null) {
                    message = errorResponse.getMessage();
                    Toast.makeText(LeaveStatusEmployeeActivity.this, message, Toast.LENGTH_SHORT).show();

                }
            }
        });
    }
    /**
     * Clears the remark, then asks for a yes or no confirmation; only YES starts
     * LeaveApplicationDelete.
     */
    public void DeletePopup()
    {
        sendBodyLeaveApprovalHod.setRemark("");
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle("HRM");
        adb.setMessage("Are you sure you want to delete the application?");
        adb.setIcon(R.mipmap.ic_launcher);
        adb.setCancelable(false);

        adb.setPositiveButton("YES", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
                // The dialog is cancelled before the request starts, so only the progress dialog
                // is shown while deleting.
                LeaveApplicationDelete();
            }
        });

        adb.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // NO sends nothing and leaves the body filled with the row's values and an empty
                // remark.
                dialog.cancel();

            }
        });

        adb.show();
    }



}
