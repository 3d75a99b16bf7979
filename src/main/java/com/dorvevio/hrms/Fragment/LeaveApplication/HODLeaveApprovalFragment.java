/*
 * Loads the leave applications awaiting this user's action, lists them, and lets the user approve,
 * reject, return or delete one. onCreateView reads the stored credentials and user code, then
 * calls GetLeaveApplications, which fills the RecyclerView with an adapter that calls back into
 * the four click handlers with the chosen row. Each click handler copies that row into the one
 * shared request body, reformatting its dates. Approve sends at once; reject, delete and return
 * first go through RemarkPopup, which needs a non-empty remark and then picks the request by
 * status code 1, 2 or 3. Each request shows a blocking progress dialog, toasts the server message
 * and, on a 200 reply with a body, reloads the list.
 */
package com.dorvevio.hrms.Fragment.LeaveApplication;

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
import com.dorvevio.hrms.Adapters.LeaveApplicationForApprovalAdapter;
import com.dorvevio.hrms.ApiService.ApiService;
import com.dorvevio.hrms.Commons.ChangeDateFormat;
import com.dorvevio.hrms.DataHolder.DataHandler;
import com.dorvevio.hrms.Model.ErrorResponse;
import com.dorvevio.hrms.Model.GetLeaveApplicationForApproval;
import com.dorvevio.hrms.Model.SendBodyLeaveApprovalHod;
import com.dorvevio.hrms.R;
import com.dorvevio.hrms.RestAdapter.RestAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HODLeaveApprovalFragment extends Fragment implements LeaveApplicationForApprovalAdapter.OnItemClickedListner {
    public static final String NAME = "HODLeaveApprovalFragment";
    View rootView;
    private RecyclerView recyclerView;
    DataHandler dataHandler ;
    List<GetLeaveApplicationForApproval> getLeaveApplicationForApprovalList;
    /**
     * The single request body reused by every action, created once in onCreateView and overwritten
     * field by field on each click; whatever sits in it when a send method runs is what gets
     * posted.
     */
    SendBodyLeaveApprovalHod sendBodyLeaveApprovalHod;
    /**
     * Shared progress dialog; each send method replaces it with a new one, and the callbacks
     * dismiss whichever dialog the field holds when they run.
     */
    private ProgressDialog Ppdialog;
    ChangeDateFormat changeDateFormat;
    String lStrEmployeeId = "",lStrApikey ="",lStrUsername ="";
    String pstrApprovalAuth ="";
    /**
     * User code read once in onCreateView and passed as the first argument of every ApiService
     * call in this class.
     */
    String UserCode = "";
    String pStrLeaveCode = "",pStrStatus ="";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_h_o_d_leave_approval, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.course_recycler_view);
        dataHandler = new DataHandler(getActivity());
        getLeaveApplicationForApprovalList = new ArrayList<>();
        sendBodyLeaveApprovalHod = new SendBodyLeaveApprovalHod();
        changeDateFormat = new ChangeDateFormat(getActivity());
        lStrUsername = dataHandler.getData("Username");
        lStrApikey = dataHandler.getData("Apikey");
        UserCode = dataHandler.getData("UserCode");
        pstrApprovalAuth = dataHandler.getData("ApprovalAuth");
        // The list is requested only after recyclerView, dataHandler and UserCode are set, because
        // the request and its callback use all three.
        GetLeaveApplications();
        return rootView;
    }
    public void GetLeaveApplications(){
        // The Apikey and x-server-key values are re-read from DataHandler and registered on the
        // shared RestAdapter before each service is created, so every request carries the values
        // stored at that moment.
        RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey"),dataHandler.getData("x-server-key"));
        ApiService apiService = RestAdapter.getRestAdapter().create(ApiService.class);
        // The call is asynchronous: onCreateView returns the view with an empty list, and the rows
        // appear when success runs.
        apiService.GetLeaveApplicationForApproval(UserCode,new Callback<List<GetLeaveApplicationForApproval>>() {
            @Override
            public void success(List<GetLeaveApplicationForApproval> getLeaveApplicationForApprovals, Response response) {

                // Only a 200 status is acted on; any other status reported through success leaves
                // the current list as it is.
                if (response.getStatus() == 200){
                    if (getLeaveApplicationForApprovals != null){
                        if (getLeaveApplicationForApprovals.size() > 0){
                            // A new adapter is built on each load, replacing the previous one, so
                            // a refresh after an action shows exactly the server's current list.
                            getLeaveApplicationForApprovalList = getLeaveApplicationForApprovals;
                            if (getLeaveApplicationForApprovalList.size()>0){
                                LeaveApplicationForApprovalAdapter leaveApprovalAdapter = new LeaveApplicationForApprovalAdapter(getActivity(), getLeaveApplicationForApprovalList, HODLeaveApprovalFragment.this);
                                recyclerView.setAdapter(leaveApprovalAdapter);
                                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            }

                        }else {
                            // An empty reply clears the adapter: if the last pending application
                            // was just approved, the refresh returns zero rows and the list goes
                            // blank. A null reply leaves the old rows in place.
                            recyclerView.setAdapter(null);
                        }


                    }
                }

            }

            @Override
            public void failure(RetrofitError error) {


                // The error body is parsed as an ErrorResponse, and the getActivity check skips
                // the toast when the fragment is no longer attached.
                ErrorResponse errorResponse
                        = (ErrorResponse) error.getBodyAs(ErrorResponse.class);

                if (errorResponse != null && getActivity() != null){
                    if (errorResponse.getMessage() != null){
                        String message = errorResponse.getMessage();
                        Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Approval needs no remark: the row is copied into the shared body with an empty remark and
     * sent at once.
     */
    @Override
    public void ApproveCliked(GetLeaveApplicationForApproval getLeaveApplicationForApproval) {
        sendBodyLeaveApprovalHod.setAgainstCoff(getLeaveApplicationForApproval.getAgainstCOff());
        sendBodyLeaveApprovalHod.setReasons(getLeaveApplicationForApproval.getReasons());
        sendBodyLeaveApprovalHod.setRemark("");

        // Status is set to an empty string by all four click handlers; which action happens
        // depends only on which ApiService method is called afterwards.
        sendBodyLeaveApprovalHod.setStatus("");

        sendBodyLeaveApprovalHod.setLeaveDays(getLeaveApplicationForApproval.getLeaveDays());
        sendBodyLeaveApprovalHod.setFromHalfDay(getLeaveApplicationForApproval.getFromHalfDay());
        sendBodyLeaveApprovalHod.setToHalfDay(getLeaveApplicationForApproval.getToHalfDay());
        // From date, to date and document date go through GetDateInMMddyyyyFormat, and the
        // document date is taken from the row's application date.
        sendBodyLeaveApprovalHod.setFromDate(changeDateFormat.GetDateInMMddyyyyFormat(getLeaveApplicationForApproval.getFromDate()));
        sendBodyLeaveApprovalHod.setToDate(changeDateFormat.GetDateInMMddyyyyFormat(getLeaveApplicationForApproval.getToDate()));
        sendBodyLeaveApprovalHod.setSiteId(getLeaveApplicationForApproval.getSiteId());
        sendBodyLeaveApprovalHod.setDocNo(getLeaveApplicationForApproval.getDocNo());
        sendBodyLeaveApprovalHod.setDocDate(changeDateFormat.GetDateInMMddyyyyFormat(getLeaveApplicationForApproval.getApplicationDate()));
        sendBodyLeaveApprovalHod.setEmpId(getLeaveApplicationForApproval.getEmpId());
        sendBodyLeaveApprovalHod.setLeaveCode(getLeaveApplicationForApproval.getLeaveCode());

        ApprovalApplications();
    }

    /**
     * Fills the shared body like ApproveCliked but leaves the remark for RemarkPopup to set.
     * Status code 1 makes the popup call LeaveApplicationReject.
     */
    @Override
    public void RejectCliked(GetLeaveApplicationForApproval getLeaveApplicationForApproval) {

        sendBodyLeaveApprovalHod.setAgainstCoff(getLeaveApplicationForApproval.getAgainstCOff());
        sendBodyLeaveApprovalHod.setReasons(getLeaveApplicationForApproval.getReasons());

        sendBodyLeaveApprovalHod.setStatus("");

        sendBodyLeaveApprovalHod.setLeaveDays(getLeaveApplicationForApproval.getLeaveDays());
        sendBodyLeaveApprovalHod.setFromHalfDay(getLeaveApplicationForApproval.getFromHalfDay());
        sendBodyLeaveApprovalHod.setToHalfDay(getLeaveApplicationForApproval.getToHalfDay());
        sendBodyLeaveApprovalHod.setFromDate(changeDateFormat.GetDateInMMddyyyyFormat(getLeaveApplicationForApproval.getFromDate()));
        sendBodyLeaveApprovalHod.setToDate(changeDateFormat.GetDateInMMddyyyyFormat(getLeaveApplicationForApproval.getToDate()));
        sendBodyLeaveApprovalHod.setSiteId(getLeaveApplicationForApproval.getSiteId());
        sendBodyLeaveApprovalHod.setDocNo(getLeaveApplicationForApproval.getDocNo());
        sendBodyLeaveApprovalHod.setDocDate(changeDateFormat.GetDateInMMddyyyyFormat(getLeaveApplicationForApproval.getApplicationDate()));
        sendBodyLeaveApprovalHod.setEmpId(getLeaveApplicationForApproval.getEmpId());
        sendBodyLeaveApprovalHod.setLeaveCode(getLeaveApplicationForApproval.getLeaveCode());

        // Nothing is sent until the popup's OK button is pressed with a remark; Cancel leaves the
        // filled body unsent.
        RemarkPopup(1);

    }

    @Override
    public void ReturnCliked(GetLeaveApplicationForApproval getLeaveApplicationForApproval) {
        sendBodyLeaveApprovalHod.setAgainstCoff(getLeaveApplicationForApproval.getAgainstCOff());
        sendBodyLeaveApprovalHod.setReasons(getLeaveApplicationForApproval.getReasons());

        sendBodyLeaveApprovalHod.setStatus("");

        sendBodyLeaveApprovalHod.setLeaveDays(getLeaveApplicationForApproval.getLeaveDays());
        sendBodyLeaveApprovalHod.setFromHalfDay(getLeaveApplicationForApproval.getFromHalfDay());
        sendBodyLeaveApprovalHod.setToHalfDay(getLeaveApplicationForApproval.getToHalfDay());
        sendBodyLeaveApprovalHod.setFromDate(changeDateFormat.GetDateInMMddyyyyFormat(getLeaveApplicationForApproval.getFromDate()));
        sendBodyLeaveApprovalHod.setToDate(changeDateFormat.GetDateInMMddyyyyFormat(getLeaveApplicationForApproval.getToDate()));
        sendBodyLeaveApprovalHod.setSiteId(getLeaveApplicationForApproval.getSiteId());
        sendBodyLeaveApprovalHod.setDocNo(getLeaveApplicationForApproval.getDocNo());
        sendBodyLeaveApprovalHod.setDocDate(changeDateFormat.GetDateInMMddyyyyFormat(getLeaveApplicationForApproval.getApplicationDate()));
        sendBodyLeaveApprovalHod.setEmpId(getLeaveApplicationForApproval.getEmpId());
        sendBodyLeaveApprovalHod.setLeaveCode(getLeaveApplicationForApproval.getLeaveCode());
        // Status code 3 routes the popup to LeaveApplicationReTurn.
        RemarkPopup(3);

    }

    @Override
    public void DeleteCliked(GetLeaveApplicationForApproval getLeaveApplicationForApproval) {
        sendBodyLeaveApprovalHod.setAgainstCoff(getLeaveApplicationForApproval.getAgainstCOff());
        sendBodyLeaveApprovalHod.setReasons(getLeaveApplicationForApproval.getReasons());

        sendBodyLeaveApprovalHod.setStatus("");

        sendBodyLeaveApprovalHod.setLeaveDays(getLeaveApplicationForApproval.getLeaveDays());
        sendBodyLeaveApprovalHod.setFromHalfDay(getLeaveApplicationForApproval.getFromHalfDay());
        sendBodyLeaveApprovalHod.setToHalfDay(getLeaveApplicationForApproval.getToHalfDay());
        sendBodyLeaveApprovalHod.setFromDate(changeDateFormat.GetDateInMMddyyyyFormat(getLeaveApplicationForApproval.getFromDate()));
        sendBodyLeaveApprovalHod.setToDate(changeDateFormat.GetDateInMMddyyyyFormat(getLeaveApplicationForApproval.getToDate()));
        sendBodyLeaveApprovalHod.setSiteId(getLeaveApplicationForApproval.getSiteId());
        sendBodyLeaveApprovalHod.setDocNo(getLeaveApplicationForApproval.getDocNo());
        sendBodyLeaveApprovalHod.setDocDate(changeDateFormat.GetDateInMMddyyyyFormat(getLeaveApplicationForApproval.getApplicationDate()));
        sendBodyLeaveApprovalHod.setEmpId(getLeaveApplicationForApproval.getEmpId());
        sendBodyLeaveApprovalHod.setLeaveCode(getLeaveApplicationForApproval.getLeaveCode());
        // Status code 2 routes the popup to LeaveApplicationDelete.
        RemarkPopup(2);

    }



    /**
     * Posts the shared body to the approve endpoint. It relies on ApproveCliked having filled the
     * body first, since it reads nothing from the row itself.
     */
    public  void ApprovalApplications(){


        Ppdialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        // Not cancelable, so the user can't start another action until the callback dismisses the
        // dialog.
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Sending Data...");
        Ppdialog.show();
        RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey"),dataHandler.getData("x-server-key"));
        ApiService apiService = RestAdapter.getRestAdapter().create(ApiService.class);
        apiService.LeaveApplicationApprove(UserCode,sendBodyLeaveApprovalHod,new Callback<ErrorResponse>() {
            @Override
            public void success(ErrorResponse errorResponse, Response response) {
                // The dialog is dismissed first, so it closes even if a later step returns early.
                Ppdialog.dismiss();
                if (response.getStatus() == 200){

                    if (errorResponse != null && getActivity() != null){
                        if (errorResponse.getMessage() != null){
                            String  msg = errorResponse.getMessage();
                            Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
                        }
                        // The list is reloaded only when the reply has a body and the fragment is
                        // attached; a 200 reply with no body leaves the approved row on screen.
                        GetLeaveApplications();

                    }
                }
                Ppdialog.dismiss();
            }



            @Override
            public void failure(RetrofitError error) {
                // On failure the dialog closes and only the server's message, if any, is shown;
                // the list is not reloaded.
                Ppdialog.dismiss();
                ErrorResponse errorResponse
                        = (ErrorResponse) error.getBodyAs(ErrorResponse.class);

                if (errorResponse != null && getActivity() != null){
                    if (errorResponse.getMessage() != null){
                        String message = errorResponse.getMessage();
                        Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });


    }

    /**
     * Posts the shared body, with the remark from RemarkPopup, to the reject endpoint; it follows
     * the same dialog, toast and refresh flow as ApprovalApplications.
     */
    public  void  LeaveApplicationReject(){

        Ppdialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Sending Data...");
        Ppdialog.show();
        Gson gson= new Gson();
        // The whole request body is serialized with Gson and written to the debug log before the
        // reject request is sent.
        String json = gson.toJson(sendBodyLeaveApprovalHod);
        Log.d("ResponseParameters",json);
        RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey"),dataHandler.getData("x-server-key"));
        ApiService apiService = RestAdapter.getRestAdapter().create(ApiService.class);
        apiService.LeaveApplicationReject(UserCode,sendBodyLeaveApprovalHod,new Callback<ErrorResponse>() {
            @Override
            public void success(ErrorResponse errorResponse, Response response) {
                Ppdialog.dismiss();
                if (response.getStatus() == 200){

                    if (errorResponse != null && getActivity() != null){
                        if (errorResponse.getMessage() != null){
                            String  msg = errorResponse.getMessage();
                            Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
                        }
                        // A successful reject with a body triggers a reload, so the rejected row
                        // drops off the list if the server no longer returns it.
                        GetLeaveApplications();

                    }
                }
                Ppdialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                Ppdialog.dismiss();

                ErrorResponse errorResponse
                        = (ErrorResponse) error.getBodyAs(ErrorResponse.class);

                if (errorResponse != null && getActivity() != null){
                    if (errorResponse.getMessage() != null){
                        String message = errorResponse.getMessage();
                        Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });
    }

    /**
     * Sends the filled body to the delete endpoint after RemarkPopup has stored the remark; it
     * follows the same dialog, toast and refresh flow as the other send methods.
     */
    public  void  LeaveApplicationDelete(){

        Ppdialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Sending Data...");
        Ppdialog.show();
        RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey"),dataHandler.getData("x-server-key"));
        ApiService apiService = RestAdapter.getRestAdapter().create(ApiService.class);
        apiService.LeaveApplicationDelete(UserCode,sendBodyLeaveApprovalHod,new Callback<ErrorResponse>() {
            @Override
            public void success(ErrorResponse errorResponse, Response response) {
                Ppdialog.dismiss();
                if (response.getStatus() == 200){

                    if (errorResponse != null && getActivity() != null){
                        if (errorResponse.getMessage() != null){
                            String  msg = errorResponse.getMessage();
                            Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
                        }
                        // Reloads the pending list after a successful delete that returned a body.
                        GetLeaveApplications();

                    }
                }
                Ppdialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                Ppdialog.dismiss();
                ErrorResponse errorResponse
                        = (ErrorResponse) error.getBodyAs(ErrorResponse.class);

                if (errorResponse != null && getActivity() != null){
                    if (errorResponse.getMessage() != null){
                        String message = errorResponse.getMessage();
                        Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


    }
    /**
     * Asks for a remark and then sends the action given by status: 1 rejects, 2 deletes, 3
     * returns. Any other value stores the remark but sends nothing.
     */
    public void RemarkPopup(final int status){

        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // The remark layout is inflated without a parent because the dialog builder attaches it
        // through setView.
        View promptView = layoutInflater.inflate(R.layout.remark_dailouge, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                getActivity());
        alertDialogBuilder.setView(promptView);

        alertDialogBuilder.setCancelable(false);

        final EditText userInput = (EditText) promptView.findViewById(R.id.etUserInput);


        // set dialog buttons
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {

                                // The text is trimmed, so a remark of only spaces counts as empty.
                                String Remark = userInput.getText().toString().trim();
                                // An empty remark only marks the input field with an error; no
                                // request is sent and the body keeps its previous remark.
                                if (Remark.equalsIgnoreCase("")){
                                    userInput.setError("Enter Reamkr");
                                }
                                else {
                                    userInput.setError(null);
                                    // The remark is written into the shared body before the send
                                    // method runs, because the send methods post the body as it
                                    // stands.
                                    sendBodyLeaveApprovalHod.setRemark(Remark);
                                    if (status == 1 ){
                                        dialog.cancel();
                                        LeaveApplicationReject();
                                    }
                                    if (status == 2){
                                        dialog.cancel();
                                        LeaveApplicationDelete();
                                    }
                                    if (status == 3){
                                        dialog.cancel();
                                        LeaveApplicationReTurn();
                                    }
                                }

                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            // Cancelling sends nothing, but the body keeps the fields copied from
                            // the clicked row until the next click overwrites them.
                            public void onClick(DialogInterface dialog,int id) {
                                //Close the dialog box and do nothing

                                dialog.cancel();
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }



    /**
     * Sends the filled body to the return endpoint after RemarkPopup has stored the remark; it
     * follows the same dialog, toast and refresh flow as the other send methods.
     */
    public  void  LeaveApplicationReTurn(){

        Ppdialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Sending Data...");
        Ppdialog.show();
        RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey"),dataHandler.getData("x-server-key"));
        ApiService apiService = RestAdapter.getRestAdapter().create(ApiService.class);
        apiService.LeaveApplicationReturn(UserCode,sendBodyLeaveApprovalHod,new Callback<ErrorResponse>() {
            @Override
            public void success(ErrorResponse errorResponse, Response response) {
                Ppdialog.dismiss();
                if (response.getStatus() == 200){

                    if (errorResponse != null && getActivity() != null){
                        if (errorResponse.getMessage() != null){
                            String  msg = errorResponse.getMessage();
                            Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
                        }

                        // After a successful return the list is fetched again and the adapter
                        // rebuilt.
                        GetLeaveApplications();

                    }
                }
                Ppdialog.dismiss();
            }



            @Override
            public void failure(RetrofitError error) {
                // The dialog closes before the error body is read, so it never stays open after a
                // failed request.
                Ppdialog.dismiss();
                ErrorResponse errorResponse
                        = (ErrorResponse) error.getBodyAs(ErrorResponse.class);

                if (errorResponse != null && getActivity() != null){
                    if (errorResponse.getMessage() != null){
                        String message = errorResponse.getMessage();
                        Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });


    }
}
