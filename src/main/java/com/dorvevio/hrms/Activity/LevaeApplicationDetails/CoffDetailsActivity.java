/*
 * Shows a list of Coff entries fetched for the stored user code and the from-date passed in the
 * starting intent, and returns the chosen entries to the calling activity as a result. onCreate
 * reads stored credentials and the pDtFromDate extra, then calls GetCoffDetails, whose Retrofit
 * callback fills getCoffDetailsResponseList and installs a GetCoffDetailsAdapter on the
 * RecyclerView. The Show button reads the selection flags back from that adapter and finishes with
 * RESULT_OK, sending comma-joined PK ids under "result" and the matching dates under
 * "lStrSelctedDate". The network callbacks and the Retry button switch between the main layout and
 * the no-internet panel.
 */
package com.dorvevio.hrms.Activity.LevaeApplicationDetails;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvevio.hrms.Activity.Navigation.BaseActivity;
import com.dorvevio.hrms.Adapters.GetCoffDetailsAdapter;
import com.dorvevio.hrms.ApiService.ApiService;
import com.dorvevio.hrms.Commons.ChangeDateFormat;
import com.dorvevio.hrms.DataHolder.DataHandler;
import com.dorvevio.hrms.Model.ErrorResponse;
import com.dorvevio.hrms.Model.GetCoffDetailsResponse;
import com.dorvevio.hrms.Model.SendBodyLeaveApprovalHod;
import com.dorvevio.hrms.R;
import com.dorvevio.hrms.RestAdapter.RestAdapter;
import com.dorvevio.hrms.glvars.GlVars;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CoffDetailsActivity extends BaseActivity {

    TextView  txtHeading;
    private Button btnRetry, btnCancel, btnShow;
    private RecyclerView recyclerView;
    private LinearLayout layMain, layoutNoInternet;
    List<GetCoffDetailsResponse> getCoffDetailsResponseList;
    DataHandler dataHandler;
    GetCoffDetailsAdapter getCoffDetailsAdapter;
    SendBodyLeaveApprovalHod sendBodyLeaveApprovalHod;
    ChangeDateFormat changeDateFormat;
    LinearLayout panelIconLeft;
    /**
     * Replaced by a new dialog on every GetCoffDetails call, and the callbacks dismiss whichever
     * instance the field holds at that moment.
     */
    private ProgressDialog Ppdialog;
    /**
     * lStrSelctedDate is a field; each Show click clears it before appending the picked dates.
     */
    String lStrDeatils = "", lStrEmployeeId = "", lStrApikey = "", lStrUsername = "", pstrApprovalAuth = "", UserCode = "", pStrLeaveCode = "", pStrStatus = "", lStrSelctedDate = "";
    String pDtFromDate = "";
    String pStrUserCode = "";
    int pIntEmpId = 0;

    /**
     * Override of the BaseActivity hook, which only swaps visibility and does not reload the list,
     * unlike Retry.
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
        setContentView(R.layout.activity_coff_details);

        dataHandler = new DataHandler(this);
        sendBodyLeaveApprovalHod = new SendBodyLeaveApprovalHod();
        changeDateFormat = new ChangeDateFormat(this);
        // Starts as an empty list, so before any response arrives the Show handler's size check
        // sees zero and getCoffDetailsAdapter is still null.
        getCoffDetailsResponseList = new ArrayList<>();

        lStrUsername = dataHandler.getData("Username");
        lStrApikey = dataHandler.getData("Apikey");
        UserCode = dataHandler.getData("UserCode");
        pstrApprovalAuth = dataHandler.getData("ApprovalAuth");
        layMain = (LinearLayout) findViewById(R.id.layMain);
        btnRetry = (Button) findViewById(R.id.btnRetry);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnShow=(Button)findViewById(R.id.btnShow);
        layoutNoInternet = (LinearLayout) findViewById(R.id.layout_no_internet);
        panelIconLeft = (LinearLayout) findViewById(R.id.panelIconLeft);
        txtHeading=(TextView)findViewById(R.id.txtHeading);
        panelIconLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared against-date and the picked dates are cleared before each new
                // selection is built, so no earlier value reaches the caller.
                GlVars.Against_Date_Coff="";
                lStrSelctedDate="";
                if(getCoffDetailsResponseList!=null)
                {
                    if(getCoffDetailsResponseList.size()>0)
                    {
                        // The list is only replaced by a non-empty response, and the adapter is
                        // built in that same step, so getCoffDetailsAdapter is set whenever this
                        // branch is reached. Selection state is read from the list the adapter
                        // returns.
                        if(getCoffDetailsAdapter.getGetCoffDetailsResponseist()!=null)
                        {
                           List<GetCoffDetailsResponse> lgetCoffDetailsResponseList=getCoffDetailsAdapter.getGetCoffDetailsResponseist();
                            String lPkIds="";
                            // Each selected row appends its PKId and its EWDate, each followed by
                            // a comma, so both strings keep the same order; picking rows with PKId
                            // 5 and 9 gives "5,9," with the trailing comma kept.
                            for(int i=0;i<lgetCoffDetailsResponseList.size();i++)
                            {
                                GetCoffDetailsResponse lgetCoffDetailsResponse= lgetCoffDetailsResponseList.get(i);
                                if(lgetCoffDetailsResponse.isSelected()==true)
                                {
                                    lPkIds+=lgetCoffDetailsResponse.getPKId().toString() +",";
                                   lStrSelctedDate+=lgetCoffDetailsResponse.getEWDate().toString()+",";
                                }
                            }
                            // An empty id string means no row was ticked, so the dialog keeps the
                            // activity open for another choice and no result is set.
                            if(lPkIds.equalsIgnoreCase("")==true)
                            {
                                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(CoffDetailsActivity.this);
                                builder.setTitle("Oops");
                                builder.setIcon(R.drawable.smile);
                                builder.setMessage("Please select atleast one Coff !")
                                        .setCancelable(false)
                                        .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                                // The shared against-date is cleared again when the
                                                // dialog is closed, so nothing is left in it while
                                                // the user picks again.
                                                GlVars.Against_Date_Coff="";
                                                dialog.cancel();
                                            }
                                        });
                                android.app.AlertDialog alert = builder.create();
                                alert.show();
                            }
                            else
                            {
                                // The caller gets both comma-terminated strings, with the ids
                                // under "result" and the matching dates under "lStrSelctedDate".
                                Intent returnIntent = new Intent();
                                returnIntent.putExtra("result",lPkIds);
                                returnIntent.putExtra("lStrSelctedDate",lStrSelctedDate);
                                setResult(Activity.RESULT_OK,returnIntent);
                                finish();
                            }
                        }
                        else
                        {
                            // The adapter gave back no list, so an empty id string is still
                            // returned with RESULT_OK rather than a cancel.
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("result","");
                            returnIntent.putExtra("lStrSelctedDate",lStrSelctedDate);
                            setResult(Activity.RESULT_OK,returnIntent);
                            finish();
                        }
                    }
                    else
                    {
                        // No Coffs were loaded, so the caller still gets RESULT_OK, with an empty
                        // result and an empty date string, because lStrSelctedDate was just
                        // cleared.
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("result","");
                        returnIntent.putExtra("lStrSelctedDate",lStrSelctedDate);
                        setResult(Activity.RESULT_OK,returnIntent);
                        finish();
                    }
                }
                else
                {
                    // Same empty RESULT_OK reply as above, for a null list.
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("result","");
                    returnIntent.putExtra("lStrSelctedDate",lStrSelctedDate);
                    setResult(Activity.RESULT_OK,returnIntent);
                    finish();
                }
            }
        });
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry toggles which panel is visible, the same way the network callbacks do,
                // and requests the list again when connected.
                if (isConnectedToNetwork()) {
                    layMain.setVisibility(View.VISIBLE);
                    layoutNoInternet.setVisibility(View.GONE);
                    GetCoffDetails();
                } else {
                    layMain.setVisibility(View.GONE);
                    layoutNoInternet.setVisibility(View.VISIBLE);
                }
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);

        // The heading shows pDtFromDate exactly as it was received. Only after that is the value
        // converted by GetDateInMMddyyyyFormat, and the converted value is the one GetCoffDetails
        // sends, so moving the conversion above the heading would change what the user sees.
        pDtFromDate = getIntent().getStringExtra("pDtFromDate");
        txtHeading.setText("Select Against Coff "+pDtFromDate);
        pDtFromDate=changeDateFormat.GetDateInMMddyyyyFormat(pDtFromDate);
        GetCoffDetails();

    }
    /**
     * Shows a non-cancelable progress dialog, sets the request headers, then asks the service for
     * Coffs by UserCode and the converted from-date, passing the literal two-quote string as the
     * third argument. The view is updated only from the asynchronous callbacks, so the method
     * returns before any data arrives.
     */
    public void GetCoffDetails() {
        Ppdialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Loading Coffs...");
        Ppdialog.show();
        // Both keys are read again from DataHandler on each call instead of being taken from
        // lStrApikey, so each request uses whatever is stored at that moment.
        RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey"),dataHandler.getData("x-server-key"));

        RestAdapter.getRestAdapter().create(ApiService.class).GetCoffDetails(UserCode,pDtFromDate,"''", new Callback<List<GetCoffDetailsResponse>>() {
            @Override
            public void success(List<GetCoffDetailsResponse> GetDetailsResponseList, Response response) {
                Ppdialog.dismiss();
                // Only a 200 status with a non-empty body replaces getCoffDetailsResponseList and
                // builds a new adapter and layout manager. An empty body sets the RecyclerView's
                // adapter to null while the field keeps its previous list, and a null body or any
                // other status leaves both as they were.
                if (response.getStatus() == 200) {
                    if (GetDetailsResponseList != null) {
                        if (GetDetailsResponseList.size() > 0) {
                            getCoffDetailsResponseList=GetDetailsResponseList;
                            if(getCoffDetailsResponseList.size()>0) {
                                getCoffDetailsAdapter=new GetCoffDetailsAdapter(getCoffDetailsResponseList);
                                recyclerView.setAdapter(getCoffDetailsAdapter);
                                recyclerView.setLayoutManager(new LinearLayoutManager(CoffDetailsActivity.this));
                            }
                            else
                            {
                                recyclerView.setAdapter(null);
                            }

                        } else {
                            recyclerView.setAdapter(null);
                        }
                    }
                }
                Ppdialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                Ppdialog.dismiss();
                // The error body is parsed as ErrorResponse and its message is shown as a toast.
                // When there is no body or no message, the failure ends with only the dialog
                // dismissed, and the list keeps its earlier state.
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorResponse != null) {
                    if (errorResponse.getMessage() != null) {
                        String lStrMessage = errorResponse.getMessage();
                        Toast.makeText(CoffDetailsActivity.this, lStrMessage, Toast.LENGTH_SHORT).show();

                    }
                }
            }
        });
    }
}
