/*
 * Builds a filter screen for leave application status and passes the chosen filters to
 * LeaveStatusEmployeeActivity. onCreateView reads the signed-in user's details from DataHandler.
 * It also reads three lookup lists (statuses, leave types, employees) stored as Gson JSON in the
 * default SharedPreferences under the keys "status", "leave" and "employee", and binds them to
 * AutoCompleteTextView dropdowns. The selections live in shared fields (pStrStatus, pStrLeaveCode,
 * pIntEmpId): item-click listeners overwrite them and the submit button reads them, along with the
 * two date labels that DatePicker fills. GetLeaveApplications sends the same filters to the
 * leave-application API through Retrofit and keeps a non-empty result in
 * responseGetLeaveApplicationsList.
 */
package com.dorvevio.hrms.Fragment.LeaveApplication;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvevio.hrms.Activity.LevaeApplicationDetails.LeaveStatusEmployeeActivity;
import com.dorvevio.hrms.Adapters.AutoEmployeeAdapter;
import com.dorvevio.hrms.Adapters.AutoLeaveTypeAdapter;
import com.dorvevio.hrms.Adapters.AutoStatusAdapter;
import com.dorvevio.hrms.ApiService.ApiService;
import com.dorvevio.hrms.Commons.ChangeDateFormat;
import com.dorvevio.hrms.DataHolder.DataHandler;
import com.dorvevio.hrms.Model.ErrorResponse;
import com.dorvevio.hrms.Model.GetApplicationStatuses;
import com.dorvevio.hrms.Model.GetEmployees;
import com.dorvevio.hrms.Model.GetLeaveTypes;
import com.dorvevio.hrms.Model.ResponseGetLeaveApplications;
import com.dorvevio.hrms.R;
import com.dorvevio.hrms.RestAdapter.RestAdapter;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LeaveEntryStatusFragment extends Fragment {
    AutoStatusAdapter statusAdapter;
    AutoLeaveTypeAdapter leaveTypeAdapter;
    AutoEmployeeAdapter employeeAdapter;
    /**
     * Lookup lists decoded from SharedPreferences; each can be null when its key was never stored,
     * which is why every use checks for null before size.
     */
    List<GetApplicationStatuses>getApplicationStatusesList;
    List<GetLeaveTypes>getLeaveTypesList;
    List<GetEmployees>getEmployeesList;
    /**
     * Holds the last non-empty list returned to GetLeaveApplications; onCreateView starts it as an
     * empty list.
     */
    List<ResponseGetLeaveApplications>responseGetLeaveApplicationsList;
    String lStrEmployeeId= "";
    String lStrApikey = "";
    String lStrUsername = "";
    /**
     * Approval flag read from DataHandler; only the text "true" (any case) shows the employee
     * dropdown, and any other value shows the fixed employee label.
     */
    String pstrApprovalAuth = "";
    /**
     * Employee code of the signed-in user; it is matched case-insensitively against each
     * employee's code to preselect the employee, and it is the first argument of the API call.
     */
    String UserCode="";
    /**
     * Codes of the selected leave type and status; onCreateView sets them to the first list entry
     * and each dropdown pick replaces them. They stay empty when the matching list is null or
     * empty.
     */
    String pStrLeaveCode="",pStrStatus="";
    /**
     * Id of the selected employee; it stays 0 when no employee code matches UserCode and no
     * employee is picked.
     */
    int pIntEmpId=0;
    String pStrAcNo = "";
    /**
     * Date filters after conversion by ChangeDateFormat.GetDateInMMddyyyyFormat; they are empty
     * until the submit button is pressed.
     */
    String pDtToDate = "";
    String pDtFromDate = "";
    String pStrUserCode = "";
    /**
     * The dates as shown on screen, in dd/MM/yyyy form or the unpadded day/month/year form the
     * picker writes, used only for the header text.
     */
    String OG_FromDate = "";
    String Og_ToDate = "";
    public static final String NAME = "LeaveEntryStatusFragment";
    View rootView;
    private TextView txtSelectDate,txtFromDate,txtToSelectDate,txtToDate,txtEmployee;
    private ImageView imgFromDate,imgToDate;
    private LinearLayout lytAuto,linearLayout;
    private RelativeLayout lytMain;
    private AutoCompleteTextView spnLeaveType,spnEmployee,spnStatus;
    private Button btnSubmit;
    private ProgressDialog Ppdialog;
    DataHandler dataHandler;
    ChangeDateFormat changeDateFormat;
    /**
     * Inflates the layout, binds the views, loads the stored session values and lookup lists,
     * preselects defaults, sets both dates to today and wires all listeners. assignViews must run
     * first because every later step uses the view fields it sets.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_leave_entry_status, container, false);
        assignViews(rootView);
        dataHandler = new DataHandler(getActivity());
        changeDateFormat = new ChangeDateFormat(getActivity());
        getApplicationStatusesList = new ArrayList<>();
        getLeaveTypesList = new ArrayList<>();
        getEmployeesList = new ArrayList<>();
        responseGetLeaveApplicationsList = new ArrayList<>();
        lStrUsername = dataHandler.getData("Username");
        lStrApikey = dataHandler.getData("Apikey");
        UserCode= dataHandler.getData("UserCode");
        pstrApprovalAuth= dataHandler.getData("ApprovalAuth");

        // These empty lists are replaced at once by the decoded results below, so a list ends up
        // null rather than empty when its preference key is absent.
        getApplicationStatusesList = new ArrayList<>();
        getLeaveTypesList = new ArrayList<>();
        getEmployeesList = new ArrayList<>();
        getApplicationStatusesList = getApplicationStatuses("status");
        // The first status becomes the default, so a submit without a pick still carries a status
        // code.
        if (getApplicationStatusesList != null && getApplicationStatusesList.size() > 0) {
            statusAdapter = new AutoStatusAdapter(getActivity(),getApplicationStatusesList);
            spnStatus.setAdapter(statusAdapter);
            spnStatus.setText(statusAdapter.getItem(0).getStatusDesc(), false);
            pStrStatus = statusAdapter.getItem(0).getStatusCode();
        }
        // The first leave type is preselected the same way; with no stored types, pStrLeaveCode is
        // sent as an empty string.
        getLeaveTypesList = getLeaveTypes("leave");
        if (getLeaveTypesList != null && getLeaveTypesList.size() > 0) {
            leaveTypeAdapter = new AutoLeaveTypeAdapter(getActivity(),getLeaveTypesList);
            spnLeaveType.setAdapter(leaveTypeAdapter);
            spnLeaveType.setText(leaveTypeAdapter.getItem(0).getLeaveDesc(), false);
            pStrLeaveCode = leaveTypeAdapter.getItem(0).getLeaveCode();
        }
        getEmployeesList = getEmployees("employee");
        // No default is chosen here; the matching loops below set the employee from UserCode.
        if (getEmployeesList != null && getEmployeesList.size() > 0) {
            employeeAdapter = new AutoEmployeeAdapter(getActivity(),getEmployeesList);
            spnEmployee.setAdapter(employeeAdapter);
        }
        // Approvers get the editable employee dropdown and can file the query for anyone in the
        // list; the fixed label is hidden.
        if (pstrApprovalAuth.equalsIgnoreCase("true")) {
            txtEmployee.setVisibility(View.GONE);
            spnEmployee.setVisibility(View.VISIBLE);

            if (getEmployeesList != null && getEmployeesList.size() > 0) {

                // The loop does not stop at a match, so if several employees share the code
                // (case-insensitive), the last one wins. employeeAdapter.getItem(i) is read with
                // the list index, so the adapter is expected to keep the list order.
                for (int i =0;i<getEmployeesList.size();i++)
                {
                    if (getEmployeesList.get(i).getEmpCode().equalsIgnoreCase(UserCode)) {
                        txtEmployee.setText(getEmployeesList.get(i).getEmpName());
                        pIntEmpId=getEmployeesList.get(i).getEmpId();
                        spnEmployee.setText(employeeAdapter.getItem(i).getEmpName(), false);
                    }

                }
            }
        } else {
            // Other users see a read-only label that starts as the stored username and is replaced
            // by the matching employee's name when UserCode is found. The hidden dropdown text is
            // still set, so both views agree.
            txtEmployee.setVisibility(View.VISIBLE);
            spnEmployee.setVisibility(View.GONE);
            txtEmployee.setText(lStrUsername);

            if (getEmployeesList != null && getEmployeesList.size() > 0) {
                for (int i =0;i<getEmployeesList.size();i++)
                {
                    if (getEmployeesList.get(i).getEmpCode().equalsIgnoreCase(UserCode)) {
                        txtEmployee.setText(getEmployeesList.get(i).getEmpName());
                        pIntEmpId=getEmployeesList.get(i).getEmpId();
                        spnEmployee.setText(employeeAdapter.getItem(i).getEmpName(), false);
                    }

                }
            }

        }


        // Assigns the CurrentDate field, not the local of the same name declared further down,
        // because that local is not yet in scope here; the result is the default To date.
        SimpleDateFormat s = new SimpleDateFormat("dd/MM/yyyy");
        CurrentDate = s.format(new Date());
        txtToDate.setText(CurrentDate);


        // Adding 0 days leaves the calendar at the current moment. Formatting, parsing and
        // formatting again yields the same dd/MM/yyyy text, so the From date also defaults to
        // today.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 0);
        Date today = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String fromDate = sdf.format(today);
        Date parsedDate = null;
        try {
            parsedDate = sdf.parse(fromDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // This local shadows the CurrentDate field for the rest of the method.
        String CurrentDate = sdf.format(parsedDate);
        txtFromDate.setText(CurrentDate);


        //Date Pick for From Date Calendar
        imgFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each date image sets its own flag and clears the other, so onDateSet writes only
                // to the label of the image tapped last.
                lStrVValStartDate = "Start";
                lStrVVEndDate= "";
                DatePicker();
            }
        });
        //Date Pick for To Date Calendar
        imgToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                lStrVVEndDate = "End";
                lStrVValStartDate= "";
                DatePicker();
            }
        });


        //AutoComplete Text View For Leave Type
        spnLeaveType.setThreshold(1);
        // With a threshold of 1 and showDropDown on every touch, the full list opens on a tap
        // without any typing. Returning false lets the view still handle the touch normally, such
        // as taking focus.
        spnLeaveType.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                spnLeaveType.showDropDown();
                return false;
            }
        });
        //AutoComplete Text View For Employee
        spnEmployee.setThreshold(1);
        // Same tap-to-open behaviour as the leave type field.
        spnEmployee.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                spnEmployee.showDropDown();
                return false;
            }
        });
        //AutoComplete Text View For Status
        spnStatus.setThreshold(1);
        // Same tap-to-open behaviour as the leave type field.
        spnStatus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                spnStatus.showDropDown();
                return false;
            }
        });
        // The picked position is resolved through the adapter, not the backing list. The catch
        // also stops a pick from crashing when hideSoftKeyboard finds no focused view.
        spnLeaveType.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                spnLeaveType.setError(null);
                try {
                    hideSoftKeyboard(getActivity());
                    GetLeaveTypes getLeaveTypes = leaveTypeAdapter.getItem(position);
                    pStrLeaveCode = getLeaveTypes.getLeaveCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Sets both the label and the id, so the shown name and the id sent on submit stay in
        // step.
        spnEmployee.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                spnEmployee.setError(null);
                try {
                    hideSoftKeyboard(getActivity());
                    GetEmployees getEmployees = employeeAdapter.getItem(position);
                    txtEmployee.setText(getEmployees.getEmpName());
                    pIntEmpId = getEmployees.getEmpId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Replaces the default status code chosen in onCreateView with the picked one.
        spnStatus.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                spnStatus.setError(null);
                try {
                    hideSoftKeyboard(getActivity());
                    GetApplicationStatuses getApplicationStatuses = statusAdapter.getItem(position);
                    pStrStatus = getApplicationStatuses.getStatusCode();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Reads both labels at click time, keeps the display text for the header, converts copies
        // for the request and passes everything as extras. The extra keys must match the keys
        // LeaveStatusEmployeeActivity reads.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OG_FromDate = txtFromDate.getText().toString().trim();
                Og_ToDate = txtToDate.getText().toString().trim();
                pDtToDate = txtToDate.getText().toString().trim();
                pDtFromDate = txtFromDate.getText().toString().trim();
                pDtToDate = changeDateFormat.GetDateInMMddyyyyFormat(pDtToDate);
                pDtFromDate = changeDateFormat.GetDateInMMddyyyyFormat(pDtFromDate);
                // The concatenation leaves two spaces after the opening parenthesis, giving
                // "Application Status For (  <from> - <to> ) ".
                lStrDeatils = "Application Status For ( " +" "+ OG_FromDate + " - " + Og_ToDate + " ) ";

                Intent i = new Intent(getActivity(), LeaveStatusEmployeeActivity.class);
                i.putExtra("header", lStrDeatils);
                i.putExtra("pIntEmpId", pIntEmpId);
                i.putExtra("pDtFromDate", pDtFromDate);
                i.putExtra("pDtToDate", pDtToDate);
                i.putExtra("pStrLeaveCode", pStrLeaveCode);
                i.putExtra("pStrStatus", pStrStatus);
                startActivity(i);
            }
        });


        return  rootView;
    }
    /**
     * Returns null when the key was never stored, because Gson maps a null string to null; a
     * stored "[]" gives an empty list. The TypeToken subclass keeps the generic element type, so
     * Gson builds GetApplicationStatuses objects rather than plain maps.
     */
    public List<GetApplicationStatuses> getApplicationStatuses(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        Type type = new TypeToken<List<GetApplicationStatuses>>(){}.getType();
        return gson.fromJson(json, type);
    }
    /**
     * Same decoding as getApplicationStatuses, with GetLeaveTypes as the element type.
     */
    public List<GetLeaveTypes> getLeaveTypes(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        Type type = new TypeToken<List<GetLeaveTypes>>(){}.getType();
        return gson.fromJson(json, type);
    }
    /**
     * Same decoding as getApplicationStatuses, with GetEmployees as the element type.
     */
    public List<GetEmployees> getEmployees(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        Type type = new TypeToken<List<GetEmployees>>(){}.getType();
        return gson.fromJson(json, type);
    }
    /**
     * Each cast assumes the layout id refers to that widget type; a different widget type would
     * throw ClassCastException when the view is created.
     */
    private void assignViews(View itemView) {
        this.lytMain = (RelativeLayout) itemView.findViewById(R.id.lyt_main);
        this.linearLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout);
        this.txtSelectDate = (TextView) itemView.findViewById(R.id.txt_SelectDate);
        this.txtFromDate = (TextView) itemView.findViewById(R.id.txt_fromDate);
        this.imgFromDate = (ImageView) itemView.findViewById(R.id.img_fromDate);
        this.txtToSelectDate = (TextView)itemView.findViewById(R.id.txt_ToSelectDate);
        this.txtToDate = (TextView) itemView.findViewById(R.id.txt_ToDate);
        this.imgToDate = (ImageView) itemView.findViewById(R.id.img_ToDate);
        this.lytAuto= (LinearLayout) itemView.findViewById(R.id.lyt_auto);
        this.txtEmployee= (TextView) itemView.findViewById(R.id.txt_Employee);
        this.spnEmployee = (AutoCompleteTextView) itemView.findViewById(R.id.spn_Employee);
        this.spnLeaveType= (AutoCompleteTextView) itemView.findViewById(R.id.spn_Leave_Type);
        this.spnStatus= (AutoCompleteTextView)itemView.findViewById(R.id.spn_Status);
        this.btnSubmit= (Button) itemView.findViewById(R.id.btn_Submit);
    }
    /*
	 * Date Picker Implement
	 * */
    private int mYear, mMonth, mDay, mHour, mMinute,msec;
    /**
     * Start/End flags set by the date images, the default To date text, and the header text shared
     * by the submit handler and GetLeaveApplications.
     */
    String lStrVValStartDate= "",lStrVVEndDate= "",CurrentDate = "",lStrDeatils="";
    /**
     * Opens a dialog preset to today, not to the date already shown in the label. The chosen date
     * is written without zero padding and with the month made 1-based, so monthOfYear 0 and
     * dayOfMonth 7 give "7/1/" followed by the year.
     */
    public void DatePicker() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Only the label whose flag was set by the last image tap is updated.
                if (lStrVValStartDate.equalsIgnoreCase("Start")) {
                    txtFromDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);

                } else if (lStrVVEndDate.equalsIgnoreCase("End")) {
                    txtToDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                }
            }
        }, mYear, mMonth, mDay);
        dialog.show();
    }

    /**
     * Shows a non-cancelable progress dialog, registers the API key and server key through
     * RestAdapter, then requests applications filtered by the current field values. The date
     * fields hold values only after a submit, so an earlier call sends empty dates.
     */
    public void GetLeaveApplications() {
        Ppdialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Loading...");
        Ppdialog.show();
        lStrDeatils = "Application Status For (  " + OG_FromDate + " - " + Og_ToDate + " ) ";
        // Both header values are read again from DataHandler on each call rather than taken from
        // lStrApikey.
        RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey"), dataHandler.getData("x-server-key"));
        RestAdapter.getRestAdapter().create(ApiService.class).GetLeaveApplications(UserCode, pIntEmpId, pDtFromDate, pDtToDate,
                pStrLeaveCode, pStrStatus, new Callback<List<ResponseGetLeaveApplications>>() {
                    @Override
                    public void success(List<ResponseGetLeaveApplications> leaveApplications, Response response) {

                        // Only an HTTP 200 with a non-empty list replaces the stored list; an
                        // empty or null result keeps the previous one.
                        if (response.getStatus() == 200) {
                            if (leaveApplications != null && leaveApplications.size() > 0) {
                                responseGetLeaveApplicationsList = leaveApplications;
                                responseGetLeaveApplicationsList.size();
                            }
                        }
                        // The dialog is dismissed after the checks, so it also closes when the
                        // status is not 200.
                        Ppdialog.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Dismissing first means the non-cancelable dialog closes whether or not
                        // an error message can be read.
                        Ppdialog.dismiss();
                        // The error body is parsed as ErrorResponse, and a toast appears only when
                        // that yields a message; otherwise the failure closes the dialog with no
                        // message.
                        ErrorResponse errorResponse =(ErrorResponse)error.getBodyAs(ErrorResponse.class);
                        if (errorResponse != null && errorResponse.getMessage() != null) {
                            String lStrErrorMessage = errorResponse.getMessage();
                            Toast.makeText(getActivity(), lStrErrorMessage, Toast.LENGTH_SHORT).show();

                        }
                    }

                });
    }
    /**
     * Hides the soft keyboard using the window token of the activity's focused view; it needs a
     * focused view, because getCurrentFocus returns null when nothing has focus.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                activity.getCurrentFocus().getWindowToken(), 0);
    }

}
