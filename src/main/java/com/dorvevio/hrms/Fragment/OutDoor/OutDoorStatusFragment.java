/*
 * Builds a query form for out-door duty application statuses and opens ODStatusActivity with the
 * chosen filters. Status and employee lists are read as JSON from default SharedPreferences into
 * two autocomplete fields. The employee picker is shown only when the stored ApprovalAuth flag is
 * "true"; otherwise the name is shown as fixed text. Both dates default to today, and the two
 * calendar icons set flag strings that tell DatePicker which date text to overwrite. On submit the
 * dates are converted and sent as intent extras together with pIntEmpId, pStrLeaveCode and
 * pStrStatus. GetLeaveApplications sends the same filters through a Retrofit call and keeps a
 * non-empty result in responseGetLeaveApplicationsList.
 */
package com.dorvevio.hrms.Fragment.OutDoor;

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
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvevio.hrms.Activity.LevaeApplicationDetails.ODStatusActivity;
import com.dorvevio.hrms.Adapters.AutoEmployeeAdapter;
import com.dorvevio.hrms.Adapters.AutoStatusAdapter;
import com.dorvevio.hrms.Adapters.LeaveTypeAdapter;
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

public class OutDoorStatusFragment extends Fragment {
    public static final String NAME = "OutDoorStatusFragment";

    View v;
    private RelativeLayout lytMain;
    private LinearLayout linearLayout;
    private TextView txtSelectDate;
    private TextView txtFromDate;
    private ImageView imgFromDate;
    private TextView txtToSelectDate;
    private TextView txtToDate;
    private ImageView imgToDate;
    private LinearLayout lytAuto;
    private TextView txtEmployee;
    private AutoCompleteTextView spnEmployee;
    private Spinner spnLeaveType;
    private AutoCompleteTextView spnStatus;
    private Button btnSubmit;

    String lStrEmployeeId = "";
    String lStrApikey = "";
    String lStrUsername = "";
    String pstrApprovalAuth = "";
    String UserCode = "";
    /**
     * Never assigned in this file, so both the submit intent and GetLeaveApplications send it as
     * the empty string.
     */
    String pStrLeaveCode = "";
    /**
     * Empty until the first stored status is preselected or a status is picked; it stays empty
     * when no status list is stored.
     */
    String  pStrStatus = "";
    /**
     * Stays 0 until an employee whose code matches UserCode is found or one is picked from the
     * dropdown.
     */
    int pIntEmpId = 0;

    /**
     * Only the year, month and day are assigned, by DatePicker, and they give the dialog's
     * starting date.
     */
    private int mYear, mMonth, mDay, mHour, mMinute,msec;
    String CurrentDate = "";
    /**
     * Set to "Start" by the from-date icon and cleared by the to-date icon, so only one of this
     * flag and lStrVVEndDate is non-empty when the dialog returns.
     */
    String lStrVValStartDate = "";
    String lStrDeatils = "";
    String lStrVVEndDate = "";

    String pStrAcNo ="";
    String pDtToDate ="";
    String pDtFromDate ="";
    String pStrUserCode = "";

    /**
     * Dates as displayed, kept for the header text; the pDt fields hold the converted forms.
     */
    String OG_FromDate = "";
    String Og_ToDate= "";

    List<GetApplicationStatuses> getApplicationStatusesList;
    List<GetLeaveTypes> getLeaveTypesList;
    List<GetEmployees> getEmployeesList;
    List<ResponseGetLeaveApplications> responseGetLeaveApplicationsList;

    DataHandler dataHandler;
    ChangeDateFormat changeDateFormat;

    AutoStatusAdapter statusAdapter;
    LeaveTypeAdapter leaveTypeAdapter;
    AutoEmployeeAdapter employeeAdapter;

    private ProgressDialog Ppdialog;
    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
       v = inflater.inflate(R.layout.fragment_out_door_status, container, false);

        // Must run before any view field below is used.
        assignViews(v);

        dataHandler = new DataHandler(getActivity());
        changeDateFormat = new ChangeDateFormat(getActivity());
        getApplicationStatusesList = new ArrayList<>();
        getLeaveTypesList = new ArrayList<>();
        getEmployeesList = new ArrayList<>();
        responseGetLeaveApplicationsList = new ArrayList<>();

        lStrUsername = dataHandler.getData("Username");
        lStrApikey = dataHandler.getData("Apikey");
        UserCode = dataHandler.getData("UserCode");
        pstrApprovalAuth = dataHandler.getData("ApprovalAuth");

        getApplicationStatusesList = new ArrayList<>();
        getLeaveTypesList = new ArrayList<>();
        getEmployeesList = new ArrayList<>();

        // Gson returns null when the key is absent, so the list may be null here as well as empty.
        getApplicationStatusesList = getApplicationStatuses("odstatus");

        if (getApplicationStatusesList == null || getApplicationStatusesList.size()<=0)
        {

        }
        else
        {
            statusAdapter = new AutoStatusAdapter(getActivity(), getApplicationStatusesList);
            spnStatus.setAdapter(statusAdapter);
            // Preselects the first stored status; passing false sets the text without filtering
            // the dropdown.
            spnStatus.setText(statusAdapter.getItem(0).getStatusDesc(), false);
            pStrStatus = statusAdapter.getItem(0).getStatusCode();
        }

        getEmployeesList = getEmployees("employee");

        if (getEmployeesList == null || getEmployeesList.size()<=0)
        {

        }
        else
        {
            employeeAdapter = new AutoEmployeeAdapter(getActivity(), getEmployeesList);
            spnEmployee.setAdapter(employeeAdapter);
        }

        if (pstrApprovalAuth.equalsIgnoreCase("true")) {
            txtEmployee.setVisibility(View.GONE);
            spnEmployee.setVisibility(View.VISIBLE);

            if (getEmployeesList==null||getEmployeesList.size()<=0)
            {

            }
            else
            {
                // The loop does not stop at the first match, so if several employees share the
                // code, the last one sets the name and the id.
                for (int i =0;i<getEmployeesList.size();i++)
                {
                    if (getEmployeesList.get(i).getEmpCode().equalsIgnoreCase(UserCode)) {
                        txtEmployee.setText(getEmployeesList.get(i).getEmpName());
                        pIntEmpId = getEmployeesList.get(i).getEmpId();
                        spnEmployee.setText(employeeAdapter.getItem(i).getEmpName(), false);
                    }
                }
            }

        }
        else
        {
            txtEmployee.setVisibility(View.VISIBLE);
            spnEmployee.setVisibility(View.GONE);
            // Fallback shown when no employee in the list matches UserCode.
            txtEmployee.setText(lStrUsername);

            if (getEmployeesList==null||getEmployeesList.size()<=0)
            {

            }
            else
            {
                for (int i =0;i<getEmployeesList.size();i++)
                {
                    if (getEmployeesList.get(i).getEmpCode().equalsIgnoreCase(UserCode)) {
                        txtEmployee.setText(getEmployeesList.get(i).getEmpName());
                        pIntEmpId = getEmployeesList.get(i).getEmpId();
                        spnEmployee.setText(employeeAdapter.getItem(i).getEmpName(), false);
                    }
                }
            }
        }

        // Sets the to date to today in zero-padded dd/MM/yyyy form.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        CurrentDate= sdf.format(new Date());
        txtToDate.setText(CurrentDate);

        Calendar c = Calendar.getInstance();
        // Adding 0 days keeps the date as today. Both the from date and the to date therefore
        // default to today. The format, parse and format round
        // trip returns the same dd/MM/yyyy text.
        c.add(Calendar.DATE, 0);
        Date today = c.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String todayAsString = dateFormat.format(today);
        Date parsedDate = null;
        try {
            parsedDate = dateFormat.parse(todayAsString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String NCurrentDate= dateFormat.format(parsedDate);
        txtFromDate.setText(NCurrentDate);

        imgFromDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                lStrVValStartDate = "Start";
                lStrVVEndDate = "";

                DatePicker();
            }
        });

        imgToDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                lStrVVEndDate = "End";
                lStrVValStartDate = "";

                DatePicker();
            }
        });

        spnEmployee.setThreshold(1);
        spnEmployee.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Opens the full list on any touch; returning false lets the field still handle
                // the touch normally.
                spnEmployee.showDropDown();

                return false;
            }
        });

        spnStatus.setThreshold(1);
        spnStatus.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                spnStatus.showDropDown();

                return false;
            }
        });

        // The position refers to the adapter's current, possibly filtered, items, so the item is
        // read from employeeAdapter; exceptions are printed and the previous id is kept.
        spnEmployee.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                spnEmployee.setError(null);

                try {

                    if (adapterView != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(adapterView.getWindowToken(), 0);
                    }
                    hideSoftKeyboard(getActivity());

                    GetEmployees Item = employeeAdapter.getItem(i);
                    txtEmployee.setText(Item.getEmpName());
                    pIntEmpId = Item.getEmpId();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        spnStatus.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                spnStatus.setError(null);

                try {

                    if (adapterView != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(adapterView.getWindowToken(), 0);
                    }
                    hideSoftKeyboard(getActivity());

                    // Only the code is kept; the field already shows the chosen text.
                    GetApplicationStatuses Item = statusAdapter.getItem(i);
                    pStrStatus = Item.getStatusCode();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                // The raw texts are kept for the header before the copies below are converted.
                OG_FromDate = txtFromDate.getText().toString().trim();
                Og_ToDate = txtToDate.getText().toString().trim();
                pDtToDate = txtToDate.getText().toString().trim();
                pDtFromDate = txtFromDate.getText().toString().trim();

                // The input can come in two shapes: the default padded text such as 05/01/yyyy, or
                // DatePicker's unpadded text such as 5/1/yyyy, and ChangeDateFormat must accept
                // both.
                pDtToDate = changeDateFormat.GetDateInMMddyyyyFormat(pDtToDate);
                pDtFromDate = changeDateFormat.GetDateInMMddyyyyFormat(pDtFromDate);

                lStrDeatils = "Application Status For (  " + OG_FromDate + " - " + Og_ToDate + " ) ";

                // The extra keys must match what ODStatusActivity reads; pIntEmpId is an int
                // extra, the rest are strings.
                Intent intent = new Intent(getActivity(), ODStatusActivity.class);
                intent.putExtra("header",  lStrDeatils);
                intent.putExtra("pIntEmpId",  pIntEmpId);
                intent.putExtra("pDtFromDate",  pDtFromDate);
                intent.putExtra("pDtToDate", pDtToDate);
                intent.putExtra("pStrLeaveCode", pStrLeaveCode);
                intent.putExtra("pStrStatus", pStrStatus);
                startActivity(intent);
            }
        });
        return  v;
    }

    /**
     * Reads the JSON array stored under the key and uses a TypeToken to keep the generic element
     * type. It returns null when the key is missing, and Gson throws on malformed JSON.
     */
    public List<GetApplicationStatuses> getApplicationStatuses(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        Type type = new TypeToken<List<GetApplicationStatuses>>() {}.getType();
        return gson.fromJson(json, type);

    }

    /**
     * Same as getApplicationStatuses but for leave types.
     */
    public List<GetLeaveTypes> getLeaveTypes(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        Type type = new TypeToken<List<GetLeaveTypes>>() {}.getType();
        return gson.fromJson(json, type);

    }

    /**
     * Same lookup for the employee list that backs spnEmployee.
     */
    public List<GetEmployees> getEmployees(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        Type type = new TypeToken<List<GetEmployees>>() {}.getType();
        return gson.fromJson(json, type);

    }

    private void assignViews(View v) {

        lytMain = v.findViewById(R.id.lyt_main);
        linearLayout = v.findViewById(R.id.linearLayout);

        txtSelectDate = v.findViewById(R.id.txt_SelectDate);
        txtFromDate = v.findViewById(R.id.txt_fromDate);
        imgFromDate = v.findViewById(R.id.img_fromDate);
        txtToSelectDate = v.findViewById(R.id.txt_ToSelectDate);
        txtToDate = v.findViewById(R.id.txt_ToDate);
        imgToDate = v.findViewById(R.id.img_ToDate);
        lytAuto = v.findViewById(R.id.lyt_auto);
        txtEmployee = v.findViewById(R.id.txt_Employee);
        spnEmployee = v.findViewById(R.id.spn_Employee);
        spnLeaveType = v.findViewById(R.id.spn_Leave_Type);
        spnStatus = v.findViewById(R.id.spn_Status);
        btnSubmit = v.findViewById(R.id.btn_Submit);

    }
    /**
     * Hides the keyboard using the window token of whichever view currently has focus in the
     * activity.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                activity.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * The dialog always opens at today's date, not at the date already shown in either field.
     */
    public void DatePicker() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // The start flag is checked first and the month is zero-based: picking day
                        // 5 with month index 0 writes "5/1/" followed by the year, without zero
                        // padding.
                        if (lStrVValStartDate.equalsIgnoreCase("Start")) {
                            txtFromDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                        }
                        else if (lStrVVEndDate.equalsIgnoreCase("End")) {
                            txtToDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                        }
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();

    }
    /**
     * Shows a progress dialog that cannot be cancelled and dismisses it in both callbacks. Before
     * the call it adds a request interceptor built from the stored Apikey and x-server-key. It
     * sends the filter fields as they stand, so before any submit the two dates are still empty
     * strings.
     */
    public void GetLeaveApplications() {

        Ppdialog = new ProgressDialog(getActivity(),
                R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Loading...");
        Ppdialog.show();

        lStrDeatils = "Application Status For (  " + OG_FromDate + " - " + Og_ToDate + " ) ";
        RestAdapter.addRequestInterceptor(
                dataHandler.getData("Apikey"),
                dataHandler.getData("x-server-key"));
        ApiService apiService = RestAdapter.getRestAdapter().create(ApiService.class);

        apiService.GetLeaveApplications(UserCode,
                pIntEmpId,
                pDtFromDate,
                pDtToDate,
                pStrLeaveCode,
                pStrStatus, new Callback<List<ResponseGetLeaveApplications>>() {
                    @Override
                    public void success(List<ResponseGetLeaveApplications> response, Response response2) {

                        // The list is replaced only on status 200 with a non-empty body; otherwise
                        // the previous list is kept.
                        if (response2.getStatus() == 200 && response != null && response.size() > 0) {
                            responseGetLeaveApplicationsList = response;

                            int lIntRowCount=responseGetLeaveApplicationsList.size();

                        }
                        Ppdialog.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Ppdialog.dismiss();
                        // A toast appears only when the error body parses as ErrorResponse and
                        // carries a message; other failures just close the dialog.
                        ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                        if (errorResponse != null && errorResponse.getMessage() != null ) {
                            String errorMsg = errorResponse.getMessage();
                            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

}
