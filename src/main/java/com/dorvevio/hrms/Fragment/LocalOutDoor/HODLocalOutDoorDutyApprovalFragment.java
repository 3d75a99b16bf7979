/*
 * Lists local out-door duty applications waiting for a decision and lets the user approve, reject
 * or delete each one. onCreateView reads stored credentials and calls LocalODApplicationApprove,
 * which fetches the list and binds it to an adapter that reports row clicks back to this fragment.
 * An approve click fetches the application's attendance times and opens a work-type popup, and
 * only its OK button posts the approval. A reject or delete click opens a remark dialog, and its
 * OK button posts the request. All three actions fill one shared request body, and after a 200
 * response with a body each post reloads the list.
 */
package com.dorvevio.hrms.Fragment.LocalOutDoor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorvevio.hrms.Adapters.Approval.NENEWLocalODApplicationApproveAdapter;
import com.dorvevio.hrms.Adapters.LocalAttendanceAdapter;
import com.dorvevio.hrms.ApiService.ApiService;
import com.dorvevio.hrms.Commons.ChangeDateFormat;
import com.dorvevio.hrms.DataHolder.DataHandler;
import com.dorvevio.hrms.Model.ErrorResponse;
import com.dorvevio.hrms.Model.GetLocalODApplicationForApproval;
import com.dorvevio.hrms.Model.LocalODAttendanceDetVM;
import com.dorvevio.hrms.Model.SendBodyParams.SendLocalODBodyParms;
import com.dorvevio.hrms.R;
import com.dorvevio.hrms.RestAdapter.RestAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fragment that receives the adapter's approve, reject and delete callbacks and turns each into a
 * server request built from the clicked row.
 */
public class HODLocalOutDoorDutyApprovalFragment extends Fragment implements  NENEWLocalODApplicationApproveAdapter.OnItemClickedListner{
    public static final String NAME = "HODLocalOutDoorDutyApprovalFragment";
    View v;
    /**
     * Holds the most recent non-empty result of the list fetch; each reload replaces it rather
     * than adding to it.
     */
    List<GetLocalODApplicationForApproval> getLocalODApplicationForApprovalList;
    private RecyclerView recyclerView;
    /**
     * UserCode is the only one of these sent with the requests here; lStrSelctedWorkType holds the
     * work-type code, "O" or "P", that the approval request sends.
     */
    String lStrEmployeeId = "", lStrApikey = "", lStrUsername = "",
            pstrApprovalAuth = "", UserCode = "", pStrLeaveCode = "",
            pStrStatus ="", lStrSelctedWorkType = "";
    /**
     * Text of the checked radio button in the work-type popup, used only in the summary toast; it
     * stays empty if the user never touches the radio group.
     */
    private String selectedWorkType = "";
    /**
     * Replaced by a new dialog at the start of each approve, reject or delete post, and dismissed
     * by that post's callbacks.
     */
    private ProgressDialog Ppdialog;
    DataHandler dataHandler;
    /**
     * One request body shared by every action, so it carries the fields of the row clicked last
     * until the next click overwrites them.
     */
    SendLocalODBodyParms sendLocalODBodyParms;
    /**
     * Attendance entry picked in the popup's spinner; approval is refused while it is null.
     */
    private LocalODAttendanceDetVM selectedAttendanceEntry = null;

    ChangeDateFormat changeDateFormat;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_h_o_d_out_door_duty_approval, container, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.course_recycler_view);
        dataHandler = new DataHandler(getActivity());
        getLocalODApplicationForApprovalList = new ArrayList<>();
        sendLocalODBodyParms = new SendLocalODBodyParms();
        changeDateFormat= new ChangeDateFormat(this.getActivity());

        // Values are read once per view creation from DataHandler; the request methods re-read
        // "Apikey" and "x-server-key" themselves each time.
        lStrUsername = dataHandler.getData("Username");
        lStrApikey = dataHandler.getData("Apikey");
        UserCode = dataHandler.getData("UserCode");
        pstrApprovalAuth = dataHandler.getData("ApprovalAuth");

        LocalODApplicationApprove();
        return v;
    }

    /**
     * Fetches the applications that the user identified by UserCode can act on, and rebinds the
     * RecyclerView to the result; it also serves as the refresh after every successful post.
     */
    public void LocalODApplicationApprove() {
        // The interceptor is set again before every request here, so each call goes out with the
        // key values stored at that moment.
        RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey"),dataHandler.getData("x-server-key"));
        RestAdapter.getRestAdapter().create(ApiService.class).LocalODApplicationApprove(
                UserCode,
                new Callback<List<GetLocalODApplicationForApproval>>() {
                    @Override
                    public void success(List<GetLocalODApplicationForApproval> getLocalODApplicationForApprovals, Response response) {
                        // Only a 200 response changes the screen; a null body leaves whatever list
                        // is already shown.
                        if (response.getStatus() == 200) {
                            if (getLocalODApplicationForApprovals != null) {
                                if (getLocalODApplicationForApprovals.size() > 0) {
                                    getLocalODApplicationForApprovalList = getLocalODApplicationForApprovals;
                                    if (getLocalODApplicationForApprovalList.size() > 0) {
                                        // The fragment passes itself as the listener, so the
                                        // adapter's approve, reject and delete buttons arrive at
                                        // ApproveCliked, RejectCliked and DeleteCliked.
                                        NENEWLocalODApplicationApproveAdapter adapter = new NENEWLocalODApplicationApproveAdapter(getActivity(), getLocalODApplicationForApprovalList,HODLocalOutDoorDutyApprovalFragment.this);
                                        recyclerView.setAdapter(adapter);
                                        // A new adapter and layout manager are set on every fetch,
                                        // so the list always shows the latest server result rather
                                        // than a merged one.
                                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                    } else {
                                        Toast.makeText(getActivity(), "No Record Found", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // An empty result clears the adapter, so after the last
                                    // pending application is handled the old rows do not stay on
                                    // screen.
                                    recyclerView.setAdapter(null);
                                }
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // The error body is parsed as ErrorResponse; a toast appears only when a
                        // message parsed and the fragment is still attached, otherwise the failure
                        // shows nothing.
                        ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                        if (errorResponse != null && errorResponse.getMessage() != null && getActivity() != null) {
                            String errMsg = errorResponse.getMessage();
                            Toast.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    @Override
    public void ApproveCliked(GetLocalODApplicationForApproval approveCliked) {
        sendLocalODBodyParms.setWorkType(approveCliked.getWorkType());
        sendLocalODBodyParms.setReasons(approveCliked.getReasons());
        sendLocalODBodyParms.setRemark("");
        sendLocalODBodyParms.setStatus("");
        sendLocalODBodyParms.setTotalTime(approveCliked.getTotalTime());
        sendLocalODBodyParms.setFromTime(approveCliked.getFromTime());
        sendLocalODBodyParms.setToTime(approveCliked.getToTime());
        sendLocalODBodyParms.setDutyDate(approveCliked.getDutyDate());
        sendLocalODBodyParms.setToSiteId(0);
        sendLocalODBodyParms.setSiteId(approveCliked.getSiteId());
        sendLocalODBodyParms.setDocNo(approveCliked.getDocNo());
        // DocDate is the row's application date passed through
        // ChangeDateFormat.GetDateInMMddyyyyFormat, not the duty date.
        sendLocalODBodyParms.setDocDate(changeDateFormat.GetDateInMMddyyyyFormat(approveCliked.getApplicationDate()));
        sendLocalODBodyParms.setEmpId(approveCliked.getEmpId());
        sendLocalODBodyParms.setOtherPlace(approveCliked.getOtherPlace());
        sendLocalODBodyParms.setDutyAttId(approveCliked.getDutyAttId());

        GetLocalODAppAttendanceTime(approveCliked);
    }

    @Override
    public void RejectCliked(GetLocalODApplicationForApproval getRejectCliked) {
        sendLocalODBodyParms.setWorkType(getRejectCliked.getWorkType());
        sendLocalODBodyParms.setReasons(getRejectCliked.getReasons());
        sendLocalODBodyParms.setStatus("");
        sendLocalODBodyParms.setTotalTime(getRejectCliked.getTotalTime());
        sendLocalODBodyParms.setFromTime(getRejectCliked.getFromTime());
        sendLocalODBodyParms.setToTime(getRejectCliked.getToTime());
        sendLocalODBodyParms.setDutyDate(getRejectCliked.getDutyDate());
        sendLocalODBodyParms.setToSiteId(0);
        sendLocalODBodyParms.setSiteId(getRejectCliked.getSiteId());
        sendLocalODBodyParms.setDocNo(getRejectCliked.getDocNo());
        sendLocalODBodyParms.setDocDate(changeDateFormat.GetDateInMMddyyyyFormat(getRejectCliked.getApplicationDate()));
        sendLocalODBodyParms.setEmpId(getRejectCliked.getEmpId());
        sendLocalODBodyParms.setOtherPlace(getRejectCliked.getOtherPlace());
        sendLocalODBodyParms.setDutyAttId(getRejectCliked.getDutyAttId());

        // 1 selects reject in RemarkPopup.
        RemarkPopup(1);

    }

    @Override
    public void DeleteCliked(GetLocalODApplicationForApproval getDeleteCliked) {
        sendLocalODBodyParms.setWorkType(getDeleteCliked.getWorkType());
        sendLocalODBodyParms.setReasons(getDeleteCliked.getReasons());
        sendLocalODBodyParms.setStatus("");
        sendLocalODBodyParms.setTotalTime(getDeleteCliked.getTotalTime());
        sendLocalODBodyParms.setFromTime(getDeleteCliked.getFromTime());
        sendLocalODBodyParms.setToTime(getDeleteCliked.getToTime());
        sendLocalODBodyParms.setDutyDate(getDeleteCliked.getDutyDate());
        sendLocalODBodyParms.setToSiteId(0);
        sendLocalODBodyParms.setSiteId(getDeleteCliked.getSiteId());
        sendLocalODBodyParms.setDocNo(getDeleteCliked.getDocNo());
        sendLocalODBodyParms.setDocDate(changeDateFormat.GetDateInMMddyyyyFormat(getDeleteCliked.getApplicationDate()));
        sendLocalODBodyParms.setEmpId(getDeleteCliked.getEmpId());
        sendLocalODBodyParms.setOtherPlace(getDeleteCliked.getOtherPlace());
        sendLocalODBodyParms.setDutyAttId(getDeleteCliked.getDutyAttId());
        // Any value other than 1 selects delete in RemarkPopup.
        RemarkPopup(2);
    }

    /**
     * Shows a progress dialog that cannot be cancelled, rebuilds the whole body from the row plus
     * the popup's choices, and posts the approval. The caller must pass a non-null attendance
     * entry, since its DutyAttId is read without a check.
     */
    public void ApprovalApplications(GetLocalODApplicationForApproval localODApplication, final LocalODAttendanceDetVM selectedAttendanceEntry) {
        Ppdialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Sending Data...");
        Ppdialog.show();

        // Work type comes from the popup, "O" unless "Personal Work" was checked, and not from the
        // row as in ApproveCliked.
        sendLocalODBodyParms.setWorkType(lStrSelctedWorkType);
        sendLocalODBodyParms.setReasons(localODApplication.getReasons());
        sendLocalODBodyParms.setRemark("");
        sendLocalODBodyParms.setStatus("");
        sendLocalODBodyParms.setTotalTime(localODApplication.getTotalTime());
        sendLocalODBodyParms.setFromTime(localODApplication.getFromTime());
        sendLocalODBodyParms.setToTime(localODApplication.getToTime());
        sendLocalODBodyParms.setDutyDate(localODApplication.getDutyDate());
        sendLocalODBodyParms.setToSiteId(0);
        sendLocalODBodyParms.setSiteId(localODApplication.getSiteId());
        sendLocalODBodyParms.setDocNo(localODApplication.getDocNo());
        sendLocalODBodyParms.setDocDate(changeDateFormat.GetDateInMMddyyyyFormat(localODApplication.getApplicationDate()));
        sendLocalODBodyParms.setEmpId(localODApplication.getEmpId());
        sendLocalODBodyParms.setOtherPlace(localODApplication.getOtherPlace());
        // DutyAttId comes from the chosen attendance entry, replacing the row's value that
        // ApproveCliked had set.
        sendLocalODBodyParms.setDutyAttId(selectedAttendanceEntry.getDutyAttId());

        // Logs the request body as JSON under the tag "ResponseParameters" before it is sent.
        Log.d("ResponseParameters",new Gson().toJson(sendLocalODBodyParms));

        RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey"),dataHandler.getData("x-server-key"));
        RestAdapter.getRestAdapter().create(ApiService.class).
                LocalODApplicationApprove(
                        UserCode,
                        sendLocalODBodyParms,
                        new Callback<ErrorResponse>() {
                            @Override
                            public void success(ErrorResponse responseApproveHOD, Response response) {
                                // The dialog is dismissed on entry and again at the end, so it
                                // closes on every success path, including non-200 statuses;
                                // dismissing a dialog that is already closed does nothing.
                                Ppdialog.dismiss();
                                if (response.getStatus() == 200) {
                                    if(responseApproveHOD != null && getActivity() != null) {
                                        if(responseApproveHOD.getMessage() != null) {
                                            Toast.makeText(getActivity(), responseApproveHOD.getMessage(), Toast.LENGTH_SHORT).show();
                                            // Approval shows the server message both as a toast
                                            // and as an alert, while reject and delete show only
                                            // the toast.
                                            showErrorPopup(responseApproveHOD.getMessage());
                                        }
                                        // Reloads the list so the approved application disappears
                                        // if the server no longer returns it.
                                        LocalODApplicationApprove();
                                    }
                                }
                                Ppdialog.dismiss();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                Ppdialog.dismiss();
                                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                                if (errorResponse != null && errorResponse.getMessage() != null && getActivity() != null) {
                                    String errMsg = errorResponse.getMessage();
                                    Toast.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
                                }

                            }
                        });


    }

    /**
     * Posts the shared body to the reject endpoint as it stands, so it must run only after
     * RejectCliked filled the body and RemarkPopup set the remark.
     */
    public void LocalODApplicationReject() {
        Ppdialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Sending Data...");
        Ppdialog.show();

        RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey"),dataHandler.getData("x-server-key"));
        RestAdapter.getRestAdapter().create(ApiService.class).
                LocalODApplicationReject(
                        UserCode,
                        sendLocalODBodyParms,
                        new Callback<ErrorResponse>() {
                            @Override
                            public void success(ErrorResponse responseRejectHOD, Response response) {
                                Ppdialog.dismiss();
                                if (response.getStatus() == 200) {
                                    if(responseRejectHOD != null && getActivity() != null) {
                                        if(responseRejectHOD.getMessage() != null) {
                                            Toast.makeText(getActivity(), responseRejectHOD.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                        // Reloads the list after a 200 response with a body so the
                                        // rejected row drops out.
                                        LocalODApplicationApprove();
                                    }
                                }
                                Ppdialog.dismiss();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                Ppdialog.dismiss();
                                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                                if (errorResponse != null && errorResponse.getMessage() != null && getActivity() != null) {
                                    String errMsg = errorResponse.getMessage();
                                    Toast.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
                                }

                            }
                        });


    }

    /**
     * Posts the shared body to the delete endpoint; like reject, it depends on DeleteCliked and
     * RemarkPopup having filled the body first.
     */
    public void LocalODApplicationDelete() {
        Ppdialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Sending Data...");
        Ppdialog.show();

        RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey"),dataHandler.getData("x-server-key"));
        RestAdapter.getRestAdapter().create(ApiService.class).
                LocalODApplicationDelete(
                        UserCode,
                        sendLocalODBodyParms,
                        new Callback<ErrorResponse>() {
                            @Override
                            public void success(ErrorResponse responseDeleteHOD, Response response) {
                                Ppdialog.dismiss();
                                if (response.getStatus() == 200) {
                                    if(responseDeleteHOD != null && getActivity() != null) {
                                        if(responseDeleteHOD.getMessage() != null) {
                                            Toast.makeText(getActivity(), responseDeleteHOD.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                        // Reloads the list after a 200 response with a body so the
                                        // deleted row drops out.
                                        LocalODApplicationApprove();
                                    }
                                }
                                Ppdialog.dismiss();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                Ppdialog.dismiss();
                                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                                if (errorResponse != null && errorResponse.getMessage() != null && getActivity() != null) {
                                    String errMsg = errorResponse.getMessage();
                                    Toast.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
                                }

                            }
                        });


    }

    /**
     * Asks for a remark and then posts: a status of 1 sends a reject, and any other value, as with
     * the 2 from DeleteCliked, sends a delete.
     */
    public void RemarkPopup(int status) {
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.remark_dailouge, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setView(mView);
        alert.setCancelable(false);
        // Declared final so the button listener below can read the typed text when OK is pressed.
        final EditText userInput = mView.findViewById(R.id.etUserInput);
        alert.setCancelable(false).setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Get remark

                        String uRemark = userInput.getText().toString().trim();
                        // The text is trimmed first, so a remark made only of spaces counts as
                        // empty; an empty remark sets an error on the field and posts nothing.
                        if (uRemark.equalsIgnoreCase(""))
                            userInput.setError("Enter Reamkr");
                        else {

                            userInput.setError(null);
                            // The remark must be on the shared body before the post below, because
                            // the reject and delete calls send the body as it stands.
                            sendLocalODBodyParms.setRemark(uRemark);
                            if (status == 1) {
                                LocalODApplicationReject();
                            } else {
                                LocalODApplicationDelete();
                            }

                        }
                    }
                })

                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    /**
     * Opens a dialog as wide as the screen that shows the application's employee, date and times.
     * It offers a radio group for work type and a spinner of the attendance entries from the
     * server, and on OK posts the approval with those choices.
     */
    private void showWorkTypePopup(final GetLocalODApplicationForApproval localODApplication, List<LocalODAttendanceDetVM> attendanceEntries) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_work_type);
        dialog.setCancelable(false);

        // Set dialog width to the screen width
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // The dialog's window may be null, in which case the dialog keeps its default size;
        // otherwise the width becomes the display width in pixels and the height wraps the
        // content.
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            layoutParams.width = size.x;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }

        final TextView tvUsername = dialog.findViewById(R.id.tvUsername);
        final TextView tvDate = dialog.findViewById(R.id.tvDutyTime);
        final TextView tvFrmTime = dialog.findViewById(R.id.tvFromTime);
        final TextView tvToTime = dialog.findViewById(R.id.tvToTime);

        tvUsername.setText(localODApplication.getEmpName());
        tvDate.setText("Duty Date " + localODApplication.getDutyDate());
        tvFrmTime.setText("From Time " + localODApplication.getFromTime());
        tvToTime.setText("To Time " + localODApplication.getToTime());

        RadioGroup radioGroupWorkType = dialog.findViewById(R.id.radioGroupWorkType);
        Spinner spinnerAttendanceEntry = dialog.findViewById(R.id.spinnerAttendanceEntry);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        Button btnOk = dialog.findViewById(R.id.btnOk);

        // With an empty entry list no item can be selected, so selectedAttendanceEntry stays null
        // and OK refuses to approve.
        LocalAttendanceAdapter attendanceAdapter = new LocalAttendanceAdapter(getActivity(),attendanceEntries);
        spinnerAttendanceEntry.setAdapter(attendanceAdapter);

        // The work type resets to "O", and the shown work type and the attendance entry to none,
        // each time the popup opens. They change only when the radio group or the spinner reports.
        lStrSelctedWorkType = "O";
        // Resetting here keeps a choice from an earlier popup from leaking into this application's
        // approval.
        selectedWorkType = "";
        selectedAttendanceEntry = null;
        radioGroupWorkType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is looked up in the dialog's views to read the label of the button
                // that was checked.
                RadioButton radioButton = dialog.findViewById(checkedId);
                selectedWorkType = radioButton.getText().toString();

                // The comparison ignores case; for example "personal work" gives "P", and any
                // other label, such as "Official Work", gives "O".
                if (selectedWorkType.equalsIgnoreCase("Personal Work")) {
                    lStrSelctedWorkType = "P";
                } else {
                    lStrSelctedWorkType = "O";
                }
            }
        });

        spinnerAttendanceEntry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner item is cast to LocalODAttendanceDetVM, so the adapter's items must
                // be of that type.
                selectedAttendanceEntry = (LocalODAttendanceDetVM) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, the work-type dialog stays open behind a "No internet connection" alert
                // so the user can retry. Online, the dialog closes whether or not an approval was
                // posted.
                if (isInternetAvailable()) {
                    // Without a chosen attendance entry no request is sent; the user sees a
                    // mandatory-selection alert and must start again from the approve button.
                    if(selectedAttendanceEntry != null) {
                        ApprovalApplications(localODApplication, selectedAttendanceEntry);
                    } else {
                        showErrorPopup("Attendance time selection is mandatory, approval cannot proceed without it.");
                        dialog.dismiss();
                    }
                    // The summary toast appears even when approval was refused, showing the radio
                    // label (empty if untouched) and the entry's attendance time or "None".
                    String message = "Work Type: " + selectedWorkType +
                            "\nAttendance Entry: " + (selectedAttendanceEntry != null ? selectedAttendanceEntry.getAttendanceTime() : "None");
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

                    dialog.dismiss();
                } else {
                    showErrorPopup("No internet connection");
                }
            }
        });

        dialog.show();
    }

        /**
         * Returns true only when a ConnectivityManager exists and its active network reports
         * connected; no active network returns false.
         */
        private boolean isInternetAvailable() {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                return activeNetwork != null && activeNetwork.isConnected();
            }
            return false;
        }

    /**
     * Fetches the attendance entries recorded against the application's DocNo and opens the
     * work-type popup with them. The popup opens only on a 200 response while the fragment is
     * attached, and on failure only the error toast appears.
     */
    public void GetLocalODAppAttendanceTime(GetLocalODApplicationForApproval localODApplication) {
        RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey"),dataHandler.getData("x-server-key"));
        RestAdapter.getRestAdapter().create(ApiService.class).GetLocalODAppAttendanceTime(
                UserCode,
                localODApplication.getDocNo(),
                new Callback<List<LocalODAttendanceDetVM>>() {
                    @Override
                    public void success(List<LocalODAttendanceDetVM> attendanceEntries, Response response) {
                        if (response.getStatus() == 200 && getActivity() != null) {
                            // The popup needs an attached activity, which is why the attachment
                            // check above guards this call.
                            showWorkTypePopup(localODApplication,attendanceEntries);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                        if (errorResponse != null && errorResponse.getMessage() != null && getActivity() != null) {
                            String errMsg = errorResponse.getMessage();
                            Toast.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    /**
     * Shows a titled alert with a single OK button that closes it; it is used both for server
     * messages after approval and for local validation errors.
     */
    public void showErrorPopup(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message)
                .setTitle("Alert Message")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

}
