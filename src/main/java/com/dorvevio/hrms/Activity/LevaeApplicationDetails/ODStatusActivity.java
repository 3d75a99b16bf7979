/*
 * Lists the OD applications matching an employee id, date range and status passed in through the
 * intent, and lets the user approve, reject with a remark, or delete each one. onCreate reads
 * stored credentials and the intent extras, then GetODApplicationForApproval fills the
 * RecyclerView with an adapter that calls back into ApproveCliked, RejectCliked and DeleteCliked.
 * Each of those copies the chosen row into the one shared sendODBodyParams. Approve sends it at
 * once, reject sends it after a remark dialog, and delete after a confirmation. A 200 reply with a
 * body reloads the list, and Ppdialog holds the latest request's progress dialog for its callback
 * to dismiss.
 */
package com.dorvevio.hrms.Activity.LevaeApplicationDetails;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorvevio.hrms.Activity.Navigation.BaseActivity;
import com.dorvevio.hrms.Adapters.NewEmployeeLeaveStatusAdapter;
import com.dorvevio.hrms.Adapters.ODApplicationForApprovalAdapter;
import com.dorvevio.hrms.ApiService.ApiService;
import com.dorvevio.hrms.Commons.ChangeDateFormat;
import com.dorvevio.hrms.DataHolder.DataHandler;
import com.dorvevio.hrms.Model.ErrorResponse;
import com.dorvevio.hrms.Model.GetLeaveApplicationForApproval;
import com.dorvevio.hrms.Model.SendBodyParams.SendODBodyParams;
import com.dorvevio.hrms.R;
import com.dorvevio.hrms.RestAdapter.RestAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements the adapter's click listener, so the approve, reject and delete buttons on each row
 * call back into this activity with that row's data.
 */
public class ODStatusActivity extends BaseActivity implements  ODApplicationForApprovalAdapter.OnItemClickedListner {

    DataHandler dataHandler;
ChangeDateFormat changeDateFormat;
     /**
      * One request body reused by every action; each click handler overwrites its row fields
      * before sending, so a send always carries the most recently clicked row.
      */
     SendODBodyParams sendODBodyParams;
     ODApplicationForApprovalAdapter odApplicationAdapter;
     NewEmployeeLeaveStatusAdapter employeeLeaveStatusAdapter;
LinearLayout panelIconLeft;
     TextView txtHeading;
    /**
     * Starts empty and is replaced only when a load returns a non-empty list.
     */
    List<GetLeaveApplicationForApproval> responseGetLeaveApplicationsList ;
 String lStrDeatils = "";
    String lStrEmployeeId = "";
    String lStrApikey = "";
    String lStrUsername = "";
    String pstrApprovalAuth = "";
    String UserCode = "";
    String pStrLeaveCode = "";
    String pStrStatus = "";
    /**
     * Both dates come from intent extras and are passed unchanged to the list request;
     * getStringExtra gives null when an extra is absent.
     */
    String pDtToDate = "";
    String pDtFromDate = "";
    String pStrUserCode = "";
    /**
     * getIntExtra falls back to 0 when the caller did not supply "pIntEmpId".
     */
    int pIntEmpId = 0;

    private LinearLayout layoutNoInternet, layMain;
    private Button btnRetry;
    private RecyclerView recyclerView;
    private ProgressDialog Ppdialog;

    /**
     * Network hooks from BaseActivity only swap visibility between the main layout and the
     * no-internet layout; unlike the retry button, they do not reload the list.
     */
    @Override
    protected void onNetworkConnected() {
        layMain.setVisibility(View.VISIBLE);
        layoutNoInternet.setVisibility(View.GONE);
    }

    @Override
    protected void onNetworkDisconnected() {
        layMain.setVisibility(View.GONE);
        layoutNoInternet.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_o_d_status);
        // DataHandler must exist before the getData reads that follow, which fetch values stored
        // under fixed string keys.
        dataHandler = new DataHandler(this);

        sendODBodyParams = new SendODBodyParams();
        changeDateFormat = new ChangeDateFormat(this);
        lStrUsername = dataHandler.getData("Username");
        lStrApikey = dataHandler.getData("Apikey");
        UserCode = dataHandler.getData("UserCode");
        pstrApprovalAuth = dataHandler.getData("ApprovalAuth");
        layMain = (LinearLayout) findViewById(R.id.layMain);
        btnRetry = (Button) findViewById(R.id.btnRetry);
        layoutNoInternet = (LinearLayout) findViewById(R.id.layout_no_internet);
        panelIconLeft = (LinearLayout) findViewById(R.id.panelIconLeft);
        txtHeading = (TextView) findViewById(R.id.txtHeading);
        panelIconLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Retry switches between the main layout and the no-internet layout, and reloads the
        // list when connected.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isConnectedToNetwork()) {
                    layMain.setVisibility(View.VISIBLE);
                    layoutNoInternet.setVisibility(View.GONE);
                    GetODApplicationForApproval();
                } else {
                    layMain.setVisibility(View.GONE);
                    layoutNoInternet.setVisibility(View.VISIBLE);
                }
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.course_recycler_view);
        responseGetLeaveApplicationsList = new ArrayList<>();
        lStrDeatils = getIntent().getStringExtra("header");
        pIntEmpId = getIntent().getIntExtra("pIntEmpId",0);
        pDtFromDate = getIntent().getStringExtra("pDtFromDate");
        pDtToDate = getIntent().getStringExtra("pDtToDate");
        pStrStatus = getIntent().getStringExtra("pStrStatus");
        // The heading is a fixed string, independent of the "header" extra read above.
        txtHeading.setText("OD Application Status");
        // The first load runs as soon as the views and extras are in place.
        GetODApplicationForApproval();
    }
    /**
     * Shows a non-cancelable progress dialog, then requests the applications filtered by UserCode,
     * employee id, from and to dates and status, and binds the reply to the RecyclerView.
     */
    public void GetODApplicationForApproval() {
        Ppdialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Loading...");
        Ppdialog.show();
        // The interceptor is registered again on every call, reading the key values from
        // DataHandler each time, so each request uses whatever is currently stored.
        RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey"), dataHandler.getData("x-server-key"));
        RestAdapter.getRestAdapter()
                .create(ApiService.class)
                .GetODApplications(UserCode,pIntEmpId,pDtFromDate,pDtToDate,pStrStatus,new Callback<List<GetLeaveApplicationForApproval>>() {
                    @Override
                    public void success(List<GetLeaveApplicationForApproval>responseGetLeaveApplicationsList, Response response) {
                        // Only a 200 status with a non-null body touches the list; any other
                        // successful reply leaves the rows on screen as they were.
                        if ((response.getStatus() == 200) && (responseGetLeaveApplicationsList != null)) {
                            // An empty reply clears the rows by removing the adapter; for example,
                            // after the last application is deleted, the reload returns [] and the
                            // old row disappears.
                            if (responseGetLeaveApplicationsList.size() > 0) {
                                // The callback parameter shadows the field of the same name, so
                                // the qualified ODStatusActivity.this form is needed to store the
                                // reply.
                                ODStatusActivity.this.responseGetLeaveApplicationsList = responseGetLeaveApplicationsList;
                                Log.d("ResponseParameters", new Gson().toJson(ODStatusActivity.this.responseGetLeaveApplicationsList));
                                if (ODStatusActivity.this.responseGetLeaveApplicationsList.size() > 0) {
                                    // A new adapter is built on each load, with this activity
                                    // passed as the click listener.
                                    odApplicationAdapter = new ODApplicationForApprovalAdapter(ODStatusActivity.this, ODStatusActivity.this.responseGetLeaveApplicationsList,ODStatusActivity.this);
                                    recyclerView.setAdapter(odApplicationAdapter);
                                    recyclerView.setLayoutManager(new LinearLayoutManager(ODStatusActivity.this));

                                } else
                                    recyclerView.setAdapter(null);

                            } else
                                recyclerView.setAdapter(null);
                        }
                        // Dismissed after every success branch, including non-200 replies and
                        // empty lists.
                        Ppdialog.dismiss();
                    }
                    @Override
                    public void failure(RetrofitError error) {
                        // On failure the dialog closes first; getBodyAs tries to read the error
                        // body as an ErrorResponse, and a toast appears only when that yields a
                        // message, otherwise the failure is silent and the list is unchanged.
                        Ppdialog.dismiss();
                        ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                        if (errorResponse != null) {
                            if (errorResponse.getMessage() != null) {
                                String message = errorResponse.getMessage();
                                Toast.makeText(ODStatusActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
    }

    /**
     * Asks for a remark in a non-cancelable dialog inflated from remark_dailouge; OK with a
     * non-empty remark stores it in the shared body and sends the reject request.
     */
    public void RemarkPopup(final int status){
        LayoutInflater li = LayoutInflater.from(ODStatusActivity.this);
        View promptsView = li.inflate(R.layout.remark_dailouge, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ODStatusActivity.this);
        alertDialogBuilder.setView(promptsView);
        alertDialogBuilder.setCancelable(false);
        final EditText userInput=(EditText)promptsView.findViewById(R.id.etUserInput);
        alertDialogBuilder.setCancelable(false).setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        // Trimming makes a whitespace-only entry count as empty, so "   " becomes
                        // "" and no request is sent.
                        String  remark=userInput.getText().toString().trim();
                        if (remark.equalsIgnoreCase(""))
                        {
                            userInput.setError("Enter Reamkr");
                        }
                        else {
                            userInput.setError(null);
                            // The remark must be set before ODApplicationReject runs, because that
                            // method sends sendODBodyParams as it stands.
                            sendODBodyParams.setRemark(remark);
                            ODApplicationReject();
                        }

                    }
                })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                // Cancelling leaves the row fields in sendODBodyParams but sends
                                // nothing; the next click handler overwrites them.
                                dialog.cancel();
                            }
                        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Copies the clicked row into the shared body and sends the approval straight away, with no
     * confirmation; the from, to and document dates go through GetDateInMMddyyyyFormat before
     * being stored.
     */
    @Override
    public void ApproveCliked(GetLeaveApplicationForApproval responseGetLeave) {
        sendODBodyParams.setToSiteId(responseGetLeave.getToSiteId());
        sendODBodyParams.setReasons(responseGetLeave.getReasons());
        // Clearing the remark keeps a remark typed for an earlier reject from being sent with this
        // approval.
        sendODBodyParams.setRemark("");
        sendODBodyParams.setStatus("");
        sendODBodyParams.setTotalDays(responseGetLeave.getTotalDays());
        sendODBodyParams.setFromHalfDay(responseGetLeave.getFromHalfDay());
        sendODBodyParams.setToHalfDay(responseGetLeave.getToHalfDay());
        sendODBodyParams.setFromDate(changeDateFormat.GetDateInMMddyyyyFormat(responseGetLeave.getFromDate()));
        sendODBodyParams.setToDate(changeDateFormat.GetDateInMMddyyyyFormat(responseGetLeave.getToDate()));
        // SiteId is always sent as 0, while ToSiteId comes from the row.
        sendODBodyParams.setSiteId(0);
        // The row's application number is sent as the document number.
        sendODBodyParams.setDocNo(responseGetLeave.getApplicationNo());
        sendODBodyParams.setDocDate(changeDateFormat.GetDateInMMddyyyyFormat(responseGetLeave.getApplicationDate()));
        sendODBodyParams.setEmpId(responseGetLeave.getEmpId());
        sendODBodyParams.setOtherPlace(responseGetLeave.getOtherPlace());
        ODApplicationApprove();
    }

    /**
     * Fills the same fields as ApproveCliked except the remark, which RemarkPopup supplies before
     * the reject request goes out.
     */
    @Override
    public void RejectCliked(GetLeaveApplicationForApproval responseGetLeave) {
        sendODBodyParams.setToSiteId(responseGetLeave.getToSiteId());
        sendODBodyParams.setReasons(responseGetLeave.getReasons());
        sendODBodyParams.setStatus("");
        sendODBodyParams.setTotalDays(responseGetLeave.getTotalDays());
        sendODBodyParams.setFromHalfDay(responseGetLeave.getFromHalfDay());
        sendODBodyParams.setToHalfDay(responseGetLeave.getToHalfDay());
        sendODBodyParams.setFromDate(changeDateFormat.GetDateInMMddyyyyFormat(responseGetLeave.getFromDate()));
        sendODBodyParams.setToDate(changeDateFormat.GetDateInMMddyyyyFormat(responseGetLeave.getToDate()));
        sendODBodyParams.setSiteId(0);
        sendODBodyParams.setDocNo(responseGetLeave.getApplicationNo());
        sendODBodyParams.setDocDate(changeDateFormat.GetDateInMMddyyyyFormat(responseGetLeave.getApplicationDate()));
        sendODBodyParams.setEmpId(responseGetLeave.getEmpId());
        sendODBodyParams.setOtherPlace(responseGetLeave.getOtherPlace());
        RemarkPopup(1);
    }

    /**
     * Fills the same row fields, then asks for confirmation; DeletePopup clears the remark before
     * the dialog is shown.
     */
    @Override
    public void DeleteCliked(GetLeaveApplicationForApproval responseGetLeave) {
        sendODBodyParams.setToSiteId(responseGetLeave.getToSiteId());
        sendODBodyParams.setReasons(responseGetLeave.getReasons());
        sendODBodyParams.setStatus("");
        sendODBodyParams.setTotalDays(responseGetLeave.getTotalDays());
        sendODBodyParams.setFromHalfDay(responseGetLeave.getFromHalfDay());
        sendODBodyParams.setToHalfDay(responseGetLeave.getToHalfDay());
        sendODBodyParams.setFromDate(changeDateFormat.GetDateInMMddyyyyFormat(responseGetLeave.getFromDate()));
        sendODBodyParams.setToDate(changeDateFormat.GetDateInMMddyyyyFormat(responseGetLeave.getToDate()));
        sendODBodyParams.setSiteId(0);
        sendODBodyParams.setDocNo(responseGetLeave.getApplicationNo());
        sendODBodyParams.setDocDate(changeDateFormat.GetDateInMMddyyyyFormat(responseGetLeave.getApplicationDate()));
        sendODBodyParams.setEmpId(responseGetLeave.getEmpId());
        sendODBodyParams.setOtherPlace(responseGetLeave.getOtherPlace());
        DeletePopup();
    }

    /**
     * Posts the shared body to the approve endpoint under UserCode, shows the server's message,
     * and reloads the list on success.
     */
    public void ODApplicationApprove() {
        Ppdialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Sending Data...");
        Ppdialog.show();
        RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey"), dataHandler.getData("x-server-key"));
        RestAdapter.getRestAdapter()
                .create(ApiService.class).ODApplicationApprove(UserCode, sendODBodyParams, new Callback<ErrorResponse>() {
            @Override
            public void success(ErrorResponse errorResponse, Response response) {
                Ppdialog.dismiss();
                // The list reloads only on a 200 reply with a body; otherwise the approved row
                // stays on screen until the next load.
                if ((response.getStatus() == 200) && (errorResponse != null)) {
                    if (errorResponse.getMessage() != null)
                        Toast.makeText(ODStatusActivity.this, errorResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    // Reload opens its own progress dialog, so it must not be dismissed here
                    GetODApplicationForApproval();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Ppdialog.dismiss();
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorResponse != null) {
                    if (errorResponse.getMessage() != null) {
                        String message = errorResponse.getMessage();
                        Toast.makeText(ODStatusActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
    /**
     * Follows the same request, toast and reload sequence as ODApplicationApprove, but posts to
     * the reject endpoint with the remark taken from RemarkPopup.
     */
    public void ODApplicationReject() {
        Ppdialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Sending Data...");
        Ppdialog.show();
        RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey"), dataHandler.getData("x-server-key"));
        RestAdapter.getRestAdapter()
                .create(ApiService.class).ODApplicationReject(UserCode, sendODBodyParams, new Callback<ErrorResponse>() {
            @Override
            public void success(ErrorResponse errorResponse, Response response) {
                Ppdialog.dismiss();
                if ((response.getStatus() == 200) && (errorResponse != null)) {
                    if (errorResponse.getMessage() != null)
                        Toast.makeText(ODStatusActivity.this, errorResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    // Reload opens its own progress dialog, so it must not be dismissed here
                    GetODApplicationForApproval();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Ppdialog.dismiss();
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorResponse != null) {
                    if (errorResponse.getMessage() != null) {
                        String message = errorResponse.getMessage();
                        Toast.makeText(ODStatusActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
    /**
     * Follows the same request, toast and reload sequence, but posts to the delete endpoint; it
     * runs only after the user confirms in DeletePopup.
     */
    public void ODApplicationDelete() {
        Ppdialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Sending Data...");
        Ppdialog.show();
        RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey"), dataHandler.getData("x-server-key"));
        RestAdapter.getRestAdapter()
                .create(ApiService.class).ODApplicationDelete(UserCode, sendODBodyParams, new Callback<ErrorResponse>() {
            @Override
            public void success(ErrorResponse errorResponse, Response response) {
                Ppdialog.dismiss();
                if ((response.getStatus() == 200) && (errorResponse != null)) {
                    if (errorResponse.getMessage() != null)
                        Toast.makeText(ODStatusActivity.this, errorResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    // Reload opens its own progress dialog, so it must not be dismissed here
                    GetODApplicationForApproval();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Ppdialog.dismiss();
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorResponse != null) {
                    if (errorResponse.getMessage() != null) {
                        String message = errorResponse.getMessage();
                        Toast.makeText(ODStatusActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Clears the remark, since a delete carries none, then shows a non-cancelable yes or no
     * dialog; only YES sends the request.
     */
    public void DeletePopup() {
        sendODBodyParams.setRemark("");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("HRM");
        builder.setMessage("Are you sure you want to delete the application?");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setCancelable(false);
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog,int id) {
                // The confirmation dialog closes before the delete request opens its own progress
                // dialog.
                dialog.cancel();
                ODApplicationDelete();
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }

        });
        builder.show();
    }


}
