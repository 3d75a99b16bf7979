/*
 * Loads the out-door duty applications waiting for the signed-in user's approval and shows them in
 * a RecyclerView, with this fragment as the click listener for each row. An approve click copies
 * the row into the shared request body and sends it at once. A reject or delete click copies the
 * row the same way, then asks for a remark in a dialog before sending. After a successful reply,
 * each send reloads the list. Every request first re-adds the stored Apikey and x-server-key
 * interceptor and passes UserCode as the user identifier.
 */
package com.dorvevio.hrms.Fragment.OutDoor;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorvevio.hrms.Adapters.Approval.NEWNEWODApplicationForApprovalAdapter;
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
 * A simple {@link Fragment} subclass.
 */
public class HODOutDoorDutyApprovalFragment extends Fragment implements NEWNEWODApplicationForApprovalAdapter.OnItemClickedListner {

    /**
     * Lists out-door duty applications waiting for this user's approval, and sends approve, reject
     * or delete. All three actions fill and send the one shared sendODBodyParams body.
     */
    public static final String NAME = "HODOutDoorDutyApprovalFragment";

    private RecyclerView recyclerView;
    View v;
    DataHandler dataHandler;
    /**
     * Holds the most recent non-empty server list; it is replaced rather than merged on each
     * reload.
     */
    List<GetLeaveApplicationForApproval> getLeaveApplicationForApprovalList;
    /**
     * A single request body shared by all three actions. Each click overwrites its fields, so
     * whatever is sent reflects the row clicked last.
     */
    SendODBodyParams sendODBodyParams;
    /**
     * Username, Apikey, UserCode and ApprovalAuth are filled from DataHandler in onCreateView. Of
     * these, only UserCode is passed to the API calls shown.
     */
    String lStrEmployeeId = "", lStrApikey = "", lStrUsername = "", pstrApprovalAuth = "", UserCode = "", pStrLeaveCode = "", pStrStatus = "";
    /**
     * Replaced by each send. The callbacks dismiss whichever dialog the field holds when they run.
     */
    private ProgressDialog Ppdialog;
    ChangeDateFormat changeDateFormat;

    public HODOutDoorDutyApprovalFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_h_o_d_out_door_duty_approval, container, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.course_recycler_view);

        dataHandler = new DataHandler(getActivity());
        getLeaveApplicationForApprovalList = new ArrayList<GetLeaveApplicationForApproval>();
        sendODBodyParams = new SendODBodyParams();
        changeDateFormat = new ChangeDateFormat(getActivity());

        // Keys are read from DataHandler storage. A value missing from storage yields whatever
        // getData returns for it.
        lStrUsername = dataHandler.getData("Username");
        lStrApikey = dataHandler.getData("Apikey");
        UserCode = dataHandler.getData("UserCode");

        pstrApprovalAuth = dataHandler.getData("ApprovalAuth");


        // The list load starts as soon as the view exists, before the view is returned.
        GetODApplicationForApproval();

        return v;
    }

    public void GetODApplicationForApproval() {

        // The interceptor is refreshed on every call, so keys changed in storage take effect on
        // the next request.
        RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey"), dataHandler.getData("x-server-key"));
        ApiService retroFitAPIInterface = RestAdapter.getRestAdapter().create(ApiService.class);
        retroFitAPIInterface.GetODApplicationForApproval(UserCode, new Callback<List<GetLeaveApplicationForApproval>>() {
            @Override
            public void success(List<GetLeaveApplicationForApproval> getLeaveApplicationForApprovals, Response response) {
                // Nothing changes on a non-200 status or a null body, so an earlier list stays on
                // screen.
                if (response.getStatus() == 200 && getLeaveApplicationForApprovals != null) {
                    if (getLeaveApplicationForApprovals.size() > 0) {
                        Log.d("ResponseParameters", new Gson().toJson(getLeaveApplicationForApprovals));
                        // The list is stored before the adapter is built so the adapter and later
                        // clicks see the same list.
                        HODOutDoorDutyApprovalFragment.this.getLeaveApplicationForApprovalList = getLeaveApplicationForApprovals;
                        if (HODOutDoorDutyApprovalFragment.this.getLeaveApplicationForApprovalList.size() > 0) {
                            // A new adapter is built on every successful reload, and this fragment
                            // is passed in as the approve/reject/delete listener.
                            HODOutDoorDutyApprovalFragment.this.recyclerView.setAdapter(new NEWNEWODApplicationForApprovalAdapter(HODOutDoorDutyApprovalFragment.this.getActivity(), HODOutDoorDutyApprovalFragment.this.getLeaveApplicationForApprovalList, HODOutDoorDutyApprovalFragment.this));
                            HODOutDoorDutyApprovalFragment.this.recyclerView.setLayoutManager(new LinearLayoutManager(HODOutDoorDutyApprovalFragment.this.getActivity()));
                            return;
                        }
                        return;
                    }
                    // An empty list clears the adapter, so items already handled no longer appear.
                    HODOutDoorDutyApprovalFragment.this.recyclerView.setAdapter(null);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The body may not parse as ErrorResponse. A null result, a null message, or a
                // detached fragment each mean no toast is shown.
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorResponse != null && errorResponse.getMessage() != null && getActivity() != null) {
                    Toast.makeText(HODOutDoorDutyApprovalFragment.this.getActivity(), errorResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Dates are converted with GetDateInMMddyyyyFormat, and DocDate comes from the application
     * date. Remark and Status are blanked because approval sends straight away with no prompt.
     */
    @Override
    public void ApproveCliked(GetLeaveApplicationForApproval modelGetLeaveApplicationForApproval) {

        sendODBodyParams.setToSiteId(modelGetLeaveApplicationForApproval.getToSiteId());
        sendODBodyParams.setReasons(modelGetLeaveApplicationForApproval.getReasons());
        sendODBodyParams.setRemark("");
        sendODBodyParams.setStatus("");
        sendODBodyParams.setTotalDays(modelGetLeaveApplicationForApproval.getTotalDays());
        sendODBodyParams.setFromHalfDay(modelGetLeaveApplicationForApproval.getFromHalfDay());
        sendODBodyParams.setToHalfDay(modelGetLeaveApplicationForApproval.getToHalfDay());
        sendODBodyParams.setFromDate(changeDateFormat.GetDateInMMddyyyyFormat(modelGetLeaveApplicationForApproval.getFromDate()));
        sendODBodyParams.setToDate(changeDateFormat.GetDateInMMddyyyyFormat(modelGetLeaveApplicationForApproval.getToDate()));
        sendODBodyParams.setSiteId(modelGetLeaveApplicationForApproval.getSiteId());
        sendODBodyParams.setDocNo(modelGetLeaveApplicationForApproval.getDocNo());
        sendODBodyParams.setDocDate(changeDateFormat.GetDateInMMddyyyyFormat(modelGetLeaveApplicationForApproval.getApplicationDate()));
        sendODBodyParams.setEmpId(modelGetLeaveApplicationForApproval.getEmpId());
        sendODBodyParams.setOtherPlace(modelGetLeaveApplicationForApproval.getOtherPlace());

        ODApplicationApprove();

    }

    /**
     * Copies the same fields as approve but leaves Remark alone; RemarkPopup writes it before
     * anything is sent.
     */
    @Override
    public void RejectCliked(GetLeaveApplicationForApproval modelGetLeaveApplicationForApproval) {

        sendODBodyParams.setToSiteId(modelGetLeaveApplicationForApproval.getToSiteId());
        sendODBodyParams.setReasons(modelGetLeaveApplicationForApproval.getReasons());
        sendODBodyParams.setStatus("");
        sendODBodyParams.setTotalDays(modelGetLeaveApplicationForApproval.getTotalDays());
        sendODBodyParams.setFromHalfDay(modelGetLeaveApplicationForApproval.getFromHalfDay());
        sendODBodyParams.setToHalfDay(modelGetLeaveApplicationForApproval.getToHalfDay());
        sendODBodyParams.setFromDate(changeDateFormat.GetDateInMMddyyyyFormat(modelGetLeaveApplicationForApproval.getFromDate()));
        sendODBodyParams.setToDate(changeDateFormat.GetDateInMMddyyyyFormat(modelGetLeaveApplicationForApproval.getToDate()));
        sendODBodyParams.setSiteId(modelGetLeaveApplicationForApproval.getSiteId());
        sendODBodyParams.setDocNo(modelGetLeaveApplicationForApproval.getDocNo());
        sendODBodyParams.setDocDate(changeDateFormat.GetDateInMMddyyyyFormat(modelGetLeaveApplicationForApproval.getApplicationDate()));
        sendODBodyParams.setEmpId(modelGetLeaveApplicationForApproval.getEmpId());
        sendODBodyParams.setOtherPlace(modelGetLeaveApplicationForApproval.getOtherPlace());

        // 1 selects reject in RemarkPopup.
        RemarkPopup(1);

    }

    /**
     * Fills the body the same way as reject. The remark is again collected by RemarkPopup, which
     * then sends the delete.
     */
    @Override
    public void DeleteCliked(GetLeaveApplicationForApproval modelGetLeaveApplicationForApproval) {

        sendODBodyParams.setToSiteId(modelGetLeaveApplicationForApproval.getToSiteId());
        sendODBodyParams.setReasons(modelGetLeaveApplicationForApproval.getReasons());
        sendODBodyParams.setStatus("");
        sendODBodyParams.setTotalDays(modelGetLeaveApplicationForApproval.getTotalDays());
        sendODBodyParams.setFromHalfDay(modelGetLeaveApplicationForApproval.getFromHalfDay());
        sendODBodyParams.setToHalfDay(modelGetLeaveApplicationForApproval.getToHalfDay());
        sendODBodyParams.setFromDate(changeDateFormat.GetDateInMMddyyyyFormat(modelGetLeaveApplicationForApproval.getFromDate()));
        sendODBodyParams.setToDate(changeDateFormat.GetDateInMMddyyyyFormat(modelGetLeaveApplicationForApproval.getToDate()));
        sendODBodyParams.setSiteId(modelGetLeaveApplicationForApproval.getSiteId());
        sendODBodyParams.setDocNo(modelGetLeaveApplicationForApproval.getDocNo());
        sendODBodyParams.setDocDate(changeDateFormat.GetDateInMMddyyyyFormat(modelGetLeaveApplicationForApproval.getApplicationDate()));
        sendODBodyParams.setEmpId(modelGetLeaveApplicationForApproval.getEmpId());
        sendODBodyParams.setOtherPlace(modelGetLeaveApplicationForApproval.getOtherPlace());

        // Any value other than 1 selects delete in RemarkPopup.
        RemarkPopup(2);

    }


    /**
     * The progress dialog cannot be cancelled, so the user waits until success or failure
     * dismisses it.
     */
    public void ODApplicationApprove() {
        /*Send Data To Server*/
        Ppdialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Sending Data...");
        Ppdialog.show();
        RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey"), dataHandler.getData("x-server-key"));
        ApiService retroFitAPIInterface = RestAdapter.getRestAdapter().create(ApiService.class);
        retroFitAPIInterface.ODApplicationApprove(UserCode, sendODBodyParams, new Callback<ErrorResponse>() {
            @Override
            public void success(ErrorResponse errorResponses, Response response) {
                Ppdialog.dismiss();
                // Only a 200 reply with a body, while the fragment is still attached, shows the
                // server message and reloads the list. Otherwise the list is left as it was.
                if (response.getStatus() == 200 && errorResponses != null && getActivity() != null) {
                    if (errorResponses.getMessage() != null) {
                        Toast.makeText(getActivity(), errorResponses.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    // Reloading fetches the pending list again, so the screen matches the server
                    // after the action.
                    GetODApplicationForApproval();

                }
                Ppdialog.dismiss();
            }


            @Override
            public void failure(RetrofitError error) {
                Ppdialog.dismiss();
                ErrorResponse errorResponse= (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if(errorResponse != null && errorResponse.getMessage() != null && getActivity() != null){
                    String message=errorResponse.getMessage();
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Same flow as ODApplicationApprove but on the reject endpoint. It relies on the remark
     * RemarkPopup placed in sendODBodyParams.
     */
    public void ODApplicationReject() {
        /*Send Data To Server*/
        Ppdialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Sending Data...");
        Ppdialog.show();
        RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey"), dataHandler.getData("x-server-key"));
        ApiService retroFitAPIInterface = RestAdapter.getRestAdapter().create(ApiService.class);
        retroFitAPIInterface.ODApplicationReject(UserCode, sendODBodyParams, new Callback<ErrorResponse>() {
            @Override
            public void success(ErrorResponse errorResponses, Response response) {
                Ppdialog.dismiss();
                if (response.getStatus() == 200 && errorResponses != null && getActivity() != null) {
                    if (errorResponses.getMessage() != null) {
                        Toast.makeText(getActivity(), errorResponses.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    GetODApplicationForApproval();
                }
                Ppdialog.dismiss();
            }


            @Override
            public void failure(RetrofitError error) {
                Ppdialog.dismiss();
                ErrorResponse errorResponse= (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if(errorResponse != null && errorResponse.getMessage() != null && getActivity() != null){
                    String message=errorResponse.getMessage();
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Same flow as reject but on the delete endpoint, with the remark from RemarkPopup.
     */
    public void ODApplicationDelete() {
        /*Send Data To Server*/
        Ppdialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Sending Data...");
        Ppdialog.show();
        RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey"), dataHandler.getData("x-server-key"));
        ApiService retroFitAPIInterface = RestAdapter.getRestAdapter().create(ApiService.class);
        retroFitAPIInterface.ODApplicationDelete(UserCode, sendODBodyParams, new Callback<ErrorResponse>() {
            @Override
            public void success(ErrorResponse errorResponses, Response response) {
                Ppdialog.dismiss();
                if (response.getStatus() == 200 && errorResponses != null && getActivity() != null) {
                    if (errorResponses.getMessage() != null) {
                        Toast.makeText(getActivity(), errorResponses.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    GetODApplicationForApproval();
                }
                Ppdialog.dismiss();
            }


            @Override
            public void failure(RetrofitError error) {
                Ppdialog.dismiss();
                ErrorResponse errorResponse= (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if(errorResponse != null && errorResponse.getMessage() != null && getActivity() != null){
                    String message=errorResponse.getMessage();
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * status chooses the endpoint. The dialog cannot be dismissed by touching outside it, so only
     * OK or Cancel closes it.
     */
    public void RemarkPopup(final int status) {
        LayoutInflater li = LayoutInflater.from(getActivity());
        View promptsView = li.inflate(R.layout.remark_dailouge, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setView(promptsView);
        alertDialogBuilder.setCancelable(false);
        final EditText userInput = (EditText) promptsView.findViewById(R.id.etUserInput);
        // set dialog buttons
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                String editTextData = userInput.getText().toString().trim();
                                // The input is trimmed, so a remark of only spaces counts as empty
                                // and no request is sent.
                                if (editTextData.equalsIgnoreCase("")) {
                                    userInput.setError("Enter Reamkr");

                                } else {
                                    userInput.setError(null);
                                    // The remark is written into the shared body before the call,
                                    // so the reject or delete request carries it.
                                    sendODBodyParams.setRemark(editTextData);
                                    if (status == 1) {
                                        ODApplicationReject();
                                    } else {
                                        ODApplicationDelete();
                                    }
                                }
                            }
                        })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel sends nothing. The filled body stays as it is until the next
                        // click overwrites it.
                        dialog.cancel();
                    }
                });
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }
}
