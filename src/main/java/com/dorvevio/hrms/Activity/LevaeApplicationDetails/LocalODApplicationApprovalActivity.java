/*
 * Lists local OD applications for the employee, date range and status passed in the launching
 * intent, and lets the user approve, reject or delete each one. onCreate reads the user code from
 * DataHandler preferences and the filter values from intent extras, then GetLocalODApplications
 * loads the list into a RecyclerView. The adapter reports row actions back through ApproveCliked,
 * RejectCliked and DeleteCliked. Each of these copies the chosen row into the single shared
 * sendLocalODBodyParms. Approve posts at once, reject first asks for a remark, and delete first
 * asks for confirmation. A successful post with a non-null body reloads the list.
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
import com.dorvevio.hrms.Adapters.LocalODApplicationApproveAdapter;
import com.dorvevio.hrms.ApiService.ApiService;
import com.dorvevio.hrms.Commons.ChangeDateFormat;
import com.dorvevio.hrms.DataHolder.DataHandler;
import com.dorvevio.hrms.Model.ErrorResponse;
import com.dorvevio.hrms.Model.GetLocalODApplicationForApproval;
import com.dorvevio.hrms.Model.SendBodyParams.SendLocalODBodyParms;
import com.dorvevio.hrms.R;
import com.dorvevio.hrms.RestAdapter.RestAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The activity passes itself to the adapter as the click listener, so every approve, reject or
 * delete tap on a row arrives in the three overridden callbacks below with that row's model
 * object.
 */
public class LocalODApplicationApprovalActivity extends BaseActivity implements LocalODApplicationApproveAdapter.OnItemClickedListner {


    /**
     * One progress dialog field shared by the load and the three post calls. Each call assigns a
     * new instance before showing it, so the field always points at the dialog of the request
     * started most recently.
     */
    private ProgressDialog Ppdialog;
    String lStrDeatils = "";
    String lStrEmployeeId = "";
    DataHandler dataHandler;
    String lStrApikey = "";
    String lStrUsername = "";
    String pstrApprovalAuth = "";
    String UserCode = "";
    String pStrLeaveCode = "";
    String pStrStatus = "";
    String pDtToDate = "";
    String pDtFromDate = "";
    String pStrUserCode = "";
    /**
     * Employee filter taken from the "pIntEmpId" extra. It becomes 0 when the extra is absent, and
     * it is sent to the server unchanged in either case.
     */
    int pIntEmpId = 0;
    /**
     * A single request body reused by all row actions. Each action overwrites every field it needs
     * before posting, so the body only ever describes the last row the user tapped.
     */
    SendLocalODBodyParms sendLocalODBodyParms;
    ChangeDateFormat changeDateFormat;

    NewEmployeeLeaveStatusAdapter employeeLeaveStatusAdapter;
    LocalODApplicationApproveAdapter localODApplicationAdapter;
    LinearLayout panelIconLeft;
    TextView txtHeading;
    private LinearLayout layoutNoInternet;
    private LinearLayout layMain;
    private Button btnRetry;

    private RecyclerView recyclerView;
    /**
     * Starts as an empty list. It is replaced by the server's list only when a load returns 200
     * with at least one item, and the adapter is built on that same list.
     */
    List<GetLocalODApplicationForApproval> getLocalODApplicationForApprovalList;

    /**
     * Connectivity hook from BaseActivity: shows the main content and hides the no-internet panel,
     * which is the reverse of onNetworkDisconnected.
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
        // The order matters here: dataHandler must exist before the preference reads. The views
        // must be found before the listeners are attached and before GetLocalODApplications, which
        // uses recyclerView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_o_d_application_approval);


        //Get Access to preferences
        dataHandler = new DataHandler(this);
        sendLocalODBodyParms = new SendLocalODBodyParms();
        changeDateFormat = new ChangeDateFormat(this);

        //Fetch Details from Preferences
        lStrUsername = dataHandler.getData("Username");
        lStrApikey = dataHandler.getData("Apikey");
        // UserCode is read once and sent as the first argument of every API call in this activity.
        // The API key and server key are read from preferences again at each request instead of
        // being cached here.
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
                LocalODApplicationApprovalActivity.this.finish();
            }
        });

        // Retry only re-checks connectivity and swaps the two panels. It does not reload the
        // applications.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isConnectedToNetwork()) {
                    layMain.setVisibility(View.VISIBLE);
                    layoutNoInternet.setVisibility(View.GONE);
                } else {
                    layMain.setVisibility(View.GONE);
                    layoutNoInternet.setVisibility(View.VISIBLE);
                }
            }
        });


        recyclerView = (RecyclerView) findViewById(R.id.course_recycler_view);
        getLocalODApplicationForApprovalList = new ArrayList<>();

        // Filter values come from intent extras. A missing string extra yields null, and that null
        // is passed to the API call as it is.
        lStrDeatils = getIntent().getStringExtra("header");
        pIntEmpId = getIntent().getIntExtra("pIntEmpId", 0);
        pDtFromDate = getIntent().getStringExtra("pDtFromDate");
        pDtToDate = getIntent().getStringExtra("pDtToDate");
        pStrStatus = getIntent().getStringExtra("pStrStatus");
        txtHeading.setText("Local OD Application Status");
        // The load starts immediately. The layout manager is attached only after data arrives,
        // together with the adapter.
        GetLocalODApplications();

    }


    /**
     * Shows a non-cancelable "Loading..." dialog, refreshes the request interceptor with the
     * stored keys, and asks the API for applications matching UserCode, employee id, date range
     * and status. The callback then fills the RecyclerView or shows a toast.
     */
    public void GetLocalODApplications() {
        Ppdialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Loading...");
        Ppdialog.show();
        // The interceptor is reset before each request, so the headers use the preference values
        // current at call time.
        RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey"), dataHandler.getData("x-server-key"));
        ApiService apiService = RestAdapter.getRestAdapter().create(ApiService.class);
        apiService.GetLocalODApplications(
                UserCode, pIntEmpId,
                pDtFromDate, pDtToDate, pStrStatus, new Callback<List<GetLocalODApplicationForApproval>>() {
                    @Override
                    public void success(List<GetLocalODApplicationForApproval> localODApplicationList, Response response) {


                        // Only status 200 touches the list. Any other success status just
                        // dismisses the dialog and leaves the rows that were already shown.
                        if (response.getStatus() == 200) {
                            // A null body only shows "No Record Found" and keeps any adapter
                            // already set. An empty list also detaches the adapter. For example, a
                            // reload that returns [] after a row was rejected clears the screen
                            // and shows the toast.
                            if (localODApplicationList != null) {
                                if (localODApplicationList.size() > 0) {
                                    getLocalODApplicationForApprovalList = localODApplicationList;
                                    Log.d("ResponseParameters", new Gson().toJson(getLocalODApplicationForApprovalList));
                                    if (getLocalODApplicationForApprovalList.size() > 0) {
                                        // A fresh adapter is built on every successful load. A
                                        // reload after an approve, reject or delete therefore
                                        // replaces all rows instead of updating one.
                                        localODApplicationAdapter = new LocalODApplicationApproveAdapter(LocalODApplicationApprovalActivity.this, getLocalODApplicationForApprovalList, LocalODApplicationApprovalActivity.this);
                                        recyclerView.setAdapter(localODApplicationAdapter);
                                        recyclerView.setLayoutManager(new LinearLayoutManager(LocalODApplicationApprovalActivity.this));

                                    } else {
                                        recyclerView.setAdapter(null);
                                        Toast.makeText(LocalODApplicationApprovalActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    recyclerView.setAdapter(null);
                                    Toast.makeText(LocalODApplicationApprovalActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                                }
                            } else {

                                Toast.makeText(LocalODApplicationApprovalActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                            }
                        }
                        Ppdialog.dismiss();

                    }

                    // Errors are read by parsing the error body as ErrorResponse. If that yields
                    // null or a null message, the dialog closes without any toast.
                    @Override
                    public void failure(RetrofitError error) {
                        Ppdialog.dismiss();
                        ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                        if (errorResponse != null) {
                            if (errorResponse.getMessage() != null) {
                                String msg = errorResponse.getMessage();
                                Toast.makeText(LocalODApplicationApprovalActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
    }


    /**
     * Fills the shared body from the tapped row and posts the approval at once, with no
     * confirmation step. Remark and Status are set to empty strings and ToSiteId is fixed at 0,
     * while the other fields are copied from the row.
     */
    @Override
    public void ApproveCliked(GetLocalODApplicationForApproval getLocalODApplicationForApproval) {
        sendLocalODBodyParms.setWorkType(getLocalODApplicationForApproval.getWorkType());
        sendLocalODBodyParms.setReasons(getLocalODApplicationForApproval.getReasons());
        // The remark must be cleared here because the shared body may still hold a remark typed
        // during an earlier reject.
        sendLocalODBodyParms.setRemark("");
        sendLocalODBodyParms.setStatus("");
        sendLocalODBodyParms.setTotalTime(getLocalODApplicationForApproval.getTotalTime());
        sendLocalODBodyParms.setFromTime(getLocalODApplicationForApproval.getFromTime());
        sendLocalODBodyParms.setToTime(getLocalODApplicationForApproval.getToTime());
        sendLocalODBodyParms.setDutyDate(getLocalODApplicationForApproval.getDutyDate());
        sendLocalODBodyParms.setToSiteId(0);
        sendLocalODBodyParms.setSiteId(getLocalODApplicationForApproval.getSiteId());
        sendLocalODBodyParms.setDocNo(getLocalODApplicationForApproval.getApplicationNo());
        // DocDate is the application date passed through ChangeDateFormat.GetDateInMMddyyyyFormat.
        // DutyDate, FromTime and ToTime are sent exactly as the row holds them.
        sendLocalODBodyParms.setDocDate(changeDateFormat.GetDateInMMddyyyyFormat(getLocalODApplicationForApproval.getApplicationDate()));
        sendLocalODBodyParms.setEmpId(getLocalODApplicationForApproval.getEmpId());
        sendLocalODBodyParms.setOtherPlace(getLocalODApplicationForApproval.getOtherPlace());
        sendLocalODBodyParms.setDutyAttId(getLocalODApplicationForApproval.getDutyAttId());
        ApprovalApplications();
    }

    /**
     * Uses the same field mapping as approve but leaves Remark alone, because RemarkPopup fills it
     * from user input just before the reject request. Cancelling that dialog sends nothing, and
     * the body keeps this row's data until the next action.
     */
    @Override
    public void RejectCliked(GetLocalODApplicationForApproval getLocalODApplicationForApproval) {
        sendLocalODBodyParms.setWorkType(getLocalODApplicationForApproval.getWorkType());
        sendLocalODBodyParms.setReasons(getLocalODApplicationForApproval.getReasons());
        sendLocalODBodyParms.setStatus("");
        sendLocalODBodyParms.setTotalTime(getLocalODApplicationForApproval.getTotalTime());
        sendLocalODBodyParms.setFromTime(getLocalODApplicationForApproval.getFromTime());
        sendLocalODBodyParms.setToTime(getLocalODApplicationForApproval.getToTime());
        sendLocalODBodyParms.setDutyDate(getLocalODApplicationForApproval.getDutyDate());
        sendLocalODBodyParms.setToSiteId(0);
        sendLocalODBodyParms.setSiteId(getLocalODApplicationForApproval.getSiteId());
        sendLocalODBodyParms.setDocNo(getLocalODApplicationForApproval.getApplicationNo());
        sendLocalODBodyParms.setDocDate(changeDateFormat.GetDateInMMddyyyyFormat(getLocalODApplicationForApproval.getApplicationDate()));
        sendLocalODBodyParms.setEmpId(getLocalODApplicationForApproval.getEmpId());
        sendLocalODBodyParms.setOtherPlace(getLocalODApplicationForApproval.getOtherPlace());
        sendLocalODBodyParms.setDutyAttId(getLocalODApplicationForApproval.getDutyAttId());
        RemarkPopup(1);
    }

    /**
     * Uses the same field mapping again. DeletePopup clears the remark and asks for confirmation
     * before anything is sent.
     */
    @Override
    public void DeleteCliked(GetLocalODApplicationForApproval getLocalODApplicationForApproval) {
        sendLocalODBodyParms.setWorkType(getLocalODApplicationForApproval.getWorkType());
        sendLocalODBodyParms.setReasons(getLocalODApplicationForApproval.getReasons());
        sendLocalODBodyParms.setStatus("");
        sendLocalODBodyParms.setTotalTime(getLocalODApplicationForApproval.getTotalTime());
        sendLocalODBodyParms.setFromTime(getLocalODApplicationForApproval.getFromTime());
        sendLocalODBodyParms.setToTime(getLocalODApplicationForApproval.getToTime());
        sendLocalODBodyParms.setDutyDate(getLocalODApplicationForApproval.getDutyDate());
        sendLocalODBodyParms.setToSiteId(0);
        sendLocalODBodyParms.setSiteId(getLocalODApplicationForApproval.getSiteId());
        sendLocalODBodyParms.setDocNo(getLocalODApplicationForApproval.getApplicationNo());
        sendLocalODBodyParms.setDocDate(changeDateFormat.GetDateInMMddyyyyFormat(getLocalODApplicationForApproval.getApplicationDate()));
        sendLocalODBodyParms.setEmpId(getLocalODApplicationForApproval.getEmpId());
        sendLocalODBodyParms.setOtherPlace(getLocalODApplicationForApproval.getOtherPlace());
        sendLocalODBodyParms.setDutyAttId(getLocalODApplicationForApproval.getDutyAttId());
        DeletePopup();
    }

    /**
     * Posts the shared body to the approve endpoint with UserCode under a "Sending Data..."
     * dialog. On a 200 response with a body, it shows the server message, if any, and reloads the
     * list.
     */
    public void ApprovalApplications() {
        Ppdialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Sending Data...");
        Ppdialog.show();
        RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey"), dataHandler.getData("x-server-key"));
        retrofit.RestAdapter restAdapter = RestAdapter.getRestAdapter();
        ApiService api = restAdapter.create(ApiService.class);
        api.LocalODApplicationApprove(UserCode,
                sendLocalODBodyParms, new Callback<ErrorResponse>() {
                    @Override
                    public void success(ErrorResponse errorResponse, Response response) {
                        Ppdialog.dismiss();
                        if (response.getStatus() == 200) {
                            if (errorResponse != null) {
                                if (errorResponse.getMessage() != null) {
                                    Toast.makeText(LocalODApplicationApprovalActivity.this, errorResponse.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                                // The reload happens only when the body is non-null. A 200 with no
                                // body leaves the old rows on screen, including the one just
                                // approved. The reload opens its own progress dialog.
                                GetLocalODApplications();
                            }

                        }
                        Ppdialog.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Ppdialog.dismiss();
                        ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                        if (errorResponse != null) {
                            if (errorResponse.getMessage() != null) {
                                String msg = errorResponse.getMessage();
                                Toast.makeText(LocalODApplicationApprovalActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }


    /**
     * Same flow as ApprovalApplications, but it calls the reject endpoint. It relies on
     * RemarkPopup having stored the remark in the shared body first.
     */
    public void LocalODApplicationReject() {
        Ppdialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Sending Data...");
        Ppdialog.show();
        RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey"), dataHandler.getData("x-server-key"));
        retrofit.RestAdapter restAdapter = RestAdapter.getRestAdapter();
        ApiService api = restAdapter.create(ApiService.class);
        api.LocalODApplicationReject(UserCode,
                sendLocalODBodyParms, new Callback<ErrorResponse>() {
                    @Override
                    public void success(ErrorResponse errorResponse, Response response) {
                        Ppdialog.dismiss();
                        // As with approve, only a 200 response with a non-null body triggers the
                        // toast and the reload.
                        if (response.getStatus() == 200) {
                            if (errorResponse != null) {
                                if (errorResponse.getMessage() != null) {
                                    Toast.makeText(LocalODApplicationApprovalActivity.this, errorResponse.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                                GetLocalODApplications();
                            }

                        }
                        Ppdialog.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Ppdialog.dismiss();
                        ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                        if (errorResponse != null) {
                            if (errorResponse.getMessage() != null) {
                                String msg = errorResponse.getMessage();
                                Toast.makeText(LocalODApplicationApprovalActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Same flow again, aimed at the delete endpoint. It is reached only from the YES button of
     * DeletePopup, after the remark has been cleared.
     */
    public void LocalODApplicationDelete() {
        Ppdialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Sending Data...");
        Ppdialog.show();
        RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey"), dataHandler.getData("x-server-key"));
        retrofit.RestAdapter restAdapter = RestAdapter.getRestAdapter();
        ApiService api = restAdapter.create(ApiService.class);
        api.LocalODApplicationDelete(UserCode,
                sendLocalODBodyParms, new Callback<ErrorResponse>() {
                    @Override
                    public void success(ErrorResponse errorResponse, Response response) {
                        Ppdialog.dismiss();
                        if (response.getStatus() == 200) {
                            if (errorResponse != null) {
                                if (errorResponse.getMessage() != null) {
                                    Toast.makeText(LocalODApplicationApprovalActivity.this, errorResponse.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                                GetLocalODApplications();
                            }

                        }
                        Ppdialog.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Ppdialog.dismiss();
                        ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                        if (errorResponse != null) {
                            if (errorResponse.getMessage() != null) {
                                String msg = errorResponse.getMessage();
                                Toast.makeText(LocalODApplicationApprovalActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }



    /**
     * Builds a non-cancelable dialog from the remark_dailouge layout with an EditText for the
     * remark. OK with non-blank text stores the trimmed text as the remark and starts the reject
     * request, while Cancel sends nothing. Only these two buttons close the dialog, because back
     * and outside taps are disabled.
     */
    public void RemarkPopup(int i) {


        // get remark_dailouge.xml view
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
        View mView = layoutInflaterAndroid.inflate(R.layout.remark_dailouge, null);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
        alertDialogBuilderUserInput.setView(mView);
        alertDialogBuilderUserInput.setCancelable(false);
        // The field is final so the OK listener below can read it when the button is pressed.
        final EditText userInput = (EditText) mView.findViewById(R.id.etUserInput);

        alertDialogBuilderUserInput.setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogBox, int id) {


                                // The input is trimmed before the check. For example, "  late  "
                                // is sent as "late", and "   " becomes an empty string that
                                // triggers the field error instead of a request.
                                String value = userInput.getText().toString().trim();
                                if (value.equalsIgnoreCase("")) {
                                    userInput.setError("Enter Reamkr");

                                } else {
                                    userInput.setError(null);
                                    // The remark is written into the shared body before the reject
                                    // call, because LocalODApplicationReject sends whatever the
                                    // body holds at that moment.
                                    sendLocalODBodyParms.setRemark(value);
                                    LocalODApplicationReject();

                                }


                            }
                        })

                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogBox, int id) {
                                // Cancelling discards the typed text. The shared body still
                                // carries the row fields but is not posted.
                                dialogBox.cancel();

                            }
                        });

        AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
        alertDialogAndroid.show();
    }


    /**
     * Clears the remark first so a delete never carries text left from an earlier reject. It then
     * shows a non-cancelable YES/NO confirmation.
     */
    public void DeletePopup() {

        sendLocalODBodyParms.setRemark("");
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(LocalODApplicationApprovalActivity.this);
        alertDialog.setTitle("HRM");
        alertDialog.setMessage("Are you sure you want to delete the application?");
        alertDialog.setIcon(R.mipmap.ic_launcher);

        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
                // The request is sent only after explicit confirmation. It uses the row data
                // already copied into sendLocalODBodyParms by DeleteCliked.
                LocalODApplicationDelete();
            }
        });
        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Choosing NO closes the confirmation and sends nothing. The shared body keeps the
                // row data until the next row action overwrites it.
                dialog.cancel();

            }
        });

        alertDialog.show();


    }

}
