/*
 * Shows a filter form for local OD application status and passes the chosen filters to
 * LocalODApplicationApprovalActivity. onCreateView fills the status, leave-type and employee
 * pickers from JSON lists cached in the default SharedPreferences, presets both dates to today,
 * and wires listeners that store the selected codes and employee id in fields. The submit button
 * reads those fields to build the Intent, so a selection only counts once its listener has run.
 * Users whose stored ApprovalAuth is "true" get a searchable employee list, while others see only
 * their own name. GetLeaveApplications sends the same filter fields to the server through Retrofit
 * and keeps any non-empty result list.
 */
package com.dorvevio.hrms.Fragment.LocalOutDoor;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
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
import com.dorvevio.hrms.Activity.LevaeApplicationDetails.LocalODApplicationApprovalActivity;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LocalODStatusFragment extends Fragment {
    public static final String NAME = "LocalODStatusFragment";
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

    /**
     * Progress dialog created in GetLeaveApplications and dismissed in both of its Retrofit
     * callbacks.
     */
    private ProgressDialog Ppdialog;

    /**
     * Filled by DatePicker with today's year, zero-based month and day, and used to seed the
     * dialog; the hour, minute and second fields are not assigned in this class.
     */
    private int mYear, mMonth, mDay, mHour, mMinute, msec;
    String lStrEmployeeId = "";
    String lStrApikey = "";
    String lStrUsername = "";
    String pstrApprovalAuth = "";
    String UserCode = "";
    String pStrLeaveCode = "";
    /**
     * Status code sent on submit; it stays empty if no status list is cached, and otherwise starts
     * as the first status's code.
     */
    String pStrStatus = "";
    /**
     * Employee id sent on submit; it stays 0 when no cached employee matches UserCode and none is
     * picked.
     */
    int pIntEmpId = 0;
    String CurrentDate = "";
    /**
     * Set to "Start" by the From icon and cleared by the To icon; together with lStrVVEndDate it
     * tells onDateSet which text field to fill.
     */
    String lStrVValStartDate = "";
    String lStrDeatils = "";
    String lStrVVEndDate = "";
    String pStrAcNo = "";
    /**
     * Request dates in the form returned by ChangeDateFormat.GetDateInMMddyyyyFormat; they stay
     * empty until submit is pressed.
     */
    String pDtToDate = "",pDtFromDate = "",pStrUserCode="";
    /**
     * Dates exactly as shown on screen (dd/MM/yyyy or the picker's unpadded form), used only to
     * build the header text.
     */
    String OG_FromDate = "";
    String Og_ToDate = "";


    DataHandler dataHandler;
    ChangeDateFormat changeDateFormat;
    List<GetApplicationStatuses> getApplicationStatusesList;
    List<GetLeaveTypes> getLeaveTypesList;
    List<GetEmployees> getEmployeesList;
    List<ResponseGetLeaveApplications> responseGetLeaveApplicationsList;
    AutoStatusAdapter statusAdapter;
    LeaveTypeAdapter leaveTypeAdapter;

    AutoEmployeeAdapter employeeAdapter;

    public LocalODStatusFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_local_entry_status, container, false);
        // Views must be bound before any of the adapter and visibility calls below use them.
        assignViews(v);

        dataHandler = new DataHandler(getActivity());
        changeDateFormat = new ChangeDateFormat(getActivity());

        getApplicationStatusesList = new ArrayList<GetApplicationStatuses>();
        getLeaveTypesList = new ArrayList<GetLeaveTypes>();
        getEmployeesList = new ArrayList<GetEmployees>();
        responseGetLeaveApplicationsList = new ArrayList<ResponseGetLeaveApplications>();


        // Session values come from DataHandler; UserCode is later matched against each employee's
        // code to preselect the current user.
        lStrUsername = dataHandler.getData("Username");
        lStrApikey = dataHandler.getData("Apikey");
        UserCode = dataHandler.getData("UserCode");
        pstrApprovalAuth = dataHandler.getData("ApprovalAuth");





        getApplicationStatusesList = new ArrayList<GetApplicationStatuses>();
        getLeaveTypesList = new ArrayList<GetLeaveTypes>();
        getEmployeesList = new ArrayList<GetEmployees>();

        // If the "odstatus" key is missing, the lookup returns null, so the size check also guards
        // against null; otherwise the first status is shown and its code becomes the default
        // filter.
        getApplicationStatusesList=getApplicationStatuses("odstatus");
        if(getApplicationStatusesList!=null && getApplicationStatusesList.size()>0){
            statusAdapter=new AutoStatusAdapter(getActivity(),getApplicationStatusesList);
            spnStatus.setAdapter(statusAdapter);
            spnStatus.setText(statusAdapter.getItem(0).getStatusDesc(),false);
            pStrStatus=statusAdapter.getItem(0).getStatusCode();
        }
        // Setting the Spinner's adapter causes an initial onItemSelected for position 0, which
        // fills pStrLeaveCode without any user action.
        getLeaveTypesList=getLeaveTypes("leave");
        if(getLeaveTypesList!=null && getLeaveTypesList.size()>0){
            leaveTypeAdapter=new LeaveTypeAdapter(getActivity(),android.R.layout.simple_spinner_dropdown_item,getLeaveTypesList);
            spnLeaveType.setAdapter(leaveTypeAdapter);
        }

        getEmployeesList=getEmployees("employee");
        if(getEmployeesList!=null && getEmployeesList.size()>0){

            employeeAdapter = new AutoEmployeeAdapter(getActivity(), getEmployeesList);
            spnEmployee.setAdapter(employeeAdapter);


        }

        // Approvers get the editable employee dropdown so they can query other employees; everyone
        // else gets a read-only name that starts as the login username.
        if(pstrApprovalAuth.equalsIgnoreCase("true")){
            txtEmployee.setVisibility(View.GONE);
            spnEmployee.setVisibility(View.VISIBLE);
            if (getEmployeesList != null && getEmployeesList.size() > 0) {
                for (int i = 0; i < getEmployeesList.size(); i++) {
                    // The loop does not stop at a match, so if several employees share the code,
                    // the last one wins. It also assumes that adapter position i matches list
                    // index i, since the adapter was built from this list.
                    if (getEmployeesList.get(i).getEmpCode().equalsIgnoreCase(UserCode)) {
                        txtEmployee.setText(getEmployeesList.get(i).getEmpName());
                        pIntEmpId = getEmployeesList.get(i).getEmpId();
                        spnEmployee.setText(employeeAdapter.getItem(i).getEmpName(),false);
                    }
                }
            }
        }else{
            txtEmployee.setVisibility(View.VISIBLE);
            spnEmployee.setVisibility(View.GONE);
            // Fallback text, shown only when no cached employee matches UserCode; a match below
            // replaces it with the employee name.
            txtEmployee.setText(lStrUsername);
            if (getEmployeesList != null && getEmployeesList.size() > 0) {
                for (int i = 0; i < getEmployeesList.size(); i++) {
                    if (getEmployeesList.get(i).getEmpCode().equalsIgnoreCase(UserCode)) {
                        txtEmployee.setText(getEmployeesList.get(i).getEmpName());
                        pIntEmpId = getEmployeesList.get(i).getEmpId();
                        spnEmployee.setText(employeeAdapter.getItem(i).getEmpName(),false);
                    }
                }
            }
        }

        // The To date starts as today in dd/MM/yyyy, zero-padded, for example 07/01 followed by
        // the year.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(new Date());
        CurrentDate = formattedDate;

        txtToDate.setText(formattedDate);

        Calendar calendar = Calendar.getInstance();
        // Adding zero days leaves the date unchanged, and the format-parse-format round trip gives
        // the same dd/MM/yyyy string as formattedDate, so both fields start on the same day.
        calendar.add(Calendar.DAY_OF_YEAR, 0);
        Date today = calendar.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String todayAsString = dateFormat.format(today);
        Date parsedDate = null;
        try {
            parsedDate = dateFormat.parse(todayAsString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String desireddateFormate = dateFormat.format(parsedDate);

        txtFromDate.setText(desireddateFormate);


        imgFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one of the two flags is set per tap, so the shared DatePicker callback
                // writes to exactly one field.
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

        spnLeaveType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                Log.i("Test", "onItemSelected i : " + i);
                GetLeaveTypes getLeaveTypes = (GetLeaveTypes) spnLeaveType.getItemAtPosition(i);
                pStrLeaveCode = getLeaveTypes.getLeaveCode();
                hideSoftKeyboard(getActivity());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Log.i("Test", "onItemSelected  : " + parent);
            }
        });

        // A threshold of 1 together with showDropDown on touch makes the list open as soon as the
        // field is touched. Returning false lets the normal touch handling (focus and cursor) go
        // on.
        spnEmployee.setThreshold(1);

        spnEmployee.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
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

        // Picking an employee updates the hidden name label and the id sent on submit; the typed
        // text alone never changes pIntEmpId.
        spnEmployee.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                spnEmployee.setError(null);
                try {
                    if (parent != null) {
                        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(parent.getWindowToken(), 0);
                    }
                    hideSoftKeyboard(getActivity());
                    GetEmployees getEmployees = employeeAdapter.getItem(position);
                    txtEmployee.setText(getEmployees.getEmpName());
                    // Exceptions from the keyboard calls or the adapter lookup are printed and
                    // swallowed, so a failure leaves the earlier pIntEmpId in place.
                    pIntEmpId = getEmployees.getEmpId();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        });

        spnStatus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                spnStatus.setError(null);
                try {
                    if (parent != null) {
                        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(parent.getWindowToken(), 0);
                    }
                    hideSoftKeyboard(getActivity());
                    GetApplicationStatuses getApplicationStatuses = statusAdapter.getItem(position);
                    // Only the code is kept; the description stays as the field text that the
                    // AutoCompleteTextView filled in.
                    pStrStatus = getApplicationStatuses.getStatusCode();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });


        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the on-screen dates at click time, so dates chosen after an earlier submit
                // are picked up.
                OG_FromDate = txtFromDate.getText().toString().trim();
                Og_ToDate = txtToDate.getText().toString().trim();

                pDtToDate = txtToDate.getText().toString().trim();
                pDtFromDate = txtFromDate.getText().toString().trim();

                // Both dates are converted by ChangeDateFormat before they go into the Intent,
                // while the header below keeps the on-screen form.
                pDtToDate =changeDateFormat.GetDateInMMddyyyyFormat(pDtToDate);
                pDtFromDate =changeDateFormat.GetDateInMMddyyyyFormat(pDtFromDate);

                lStrDeatils ="Application Status For (  "  + OG_FromDate  + " - " + Og_ToDate + " ) ";

                 // The receiving activity gets the header and the five filter values under the
                 // same key names as the fields.
                 Intent intent = new Intent(getActivity(), LocalODApplicationApprovalActivity.class);
                intent.putExtra("header",lStrDeatils);
                intent.putExtra("pIntEmpId",pIntEmpId);
                intent.putExtra("pDtFromDate",pDtFromDate);
                intent.putExtra("pDtToDate",pDtToDate);
                intent.putExtra("pStrLeaveCode",pStrLeaveCode);
                intent.putExtra("pStrStatus",pStrStatus);
                startActivity(intent);

            }

        });

        return v;
    }


    /**
     * Returns the list stored as JSON under keyName in the default SharedPreferences, or null when
     * the key is absent, because Gson returns null for null input; the two methods below work the
     * same way for other element types.
     */
    public List<GetApplicationStatuses> getApplicationStatuses(String keyName) {
        SharedPreferences appSharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(getActivity());
        Gson gson = new Gson();
        String json = appSharedPrefs.getString(keyName, null);
        return gson.fromJson(json, new TypeToken<List<GetApplicationStatuses>>() {
        }.getType());
    }


    public List<GetLeaveTypes> getLeaveTypes(String keyName) {
        SharedPreferences appSharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(getActivity());
        Gson gson = new Gson();
        String json = appSharedPrefs.getString(keyName, null);
        return gson.fromJson(json, new TypeToken<List<GetLeaveTypes>>() {
        }.getType());
    }


    public List<GetEmployees> getEmployees(String keyName) {
        SharedPreferences appSharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(getActivity());
        Gson gson = new Gson();
        String json = appSharedPrefs.getString(keyName, null);
        return gson.fromJson(json, new TypeToken<List<GetEmployees>>() {
        }.getType());
    }


    private void assignViews(View v) {
        lytMain = (RelativeLayout) v.findViewById(R.id.lyt_main);
        linearLayout = (LinearLayout) v.findViewById(R.id.linearLayout);
        txtSelectDate = (TextView) v.findViewById(R.id.txt_SelectDate);
        txtFromDate = (TextView) v.findViewById(R.id.txt_fromDate);
        imgFromDate = (ImageView) v.findViewById(R.id.img_fromDate);
        txtToSelectDate = (TextView) v.findViewById(R.id.txt_ToSelectDate);
        txtToDate = (TextView) v.findViewById(R.id.txt_ToDate);
        imgToDate = (ImageView) v.findViewById(R.id.img_ToDate);
        lytAuto = (LinearLayout) v.findViewById(R.id.lyt_auto);
        txtEmployee = (TextView) v.findViewById(R.id.txt_Employee);
        spnEmployee = (AutoCompleteTextView) v.findViewById(R.id.spn_Employee);
        spnLeaveType = (Spinner) v.findViewById(R.id.spn_Leave_Type);
        spnStatus = (AutoCompleteTextView) v.findViewById(R.id.spn_Status);
        btnSubmit = (Button) v.findViewById(R.id.btn_Submit);
    }


    /**
     * The dialog always opens on today's date, not on the date already in the field. The choice is
     * routed by the Start/End flags set by the icon listeners.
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

                        if (lStrVValStartDate.equalsIgnoreCase("Start")) {
                            // monthOfYear is zero-based, hence +1. The text is not zero-padded, so
                            // day 7 of month index 0 gives 7/1/ followed by the year, unlike the
                            // padded initial value.
                            txtFromDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                        } else if (lStrVVEndDate.equalsIgnoreCase("End")) {
                            txtToDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                        }

                    }
                }, mYear, mMonth, mDay);

        datePickerDialog.show();


    }


    /**
     * Sends the current filter fields to the server; it relies on submit having filled
     * pDtFromDate, pDtToDate and the OG dates, which are empty before then.
     */
    public void GetLeaveApplications() {
        Ppdialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Loading...");
        Ppdialog.show();

        // Registers the API key and server key on the shared RestAdapter before the service is
        // created, so this request carries them.
        RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey"), dataHandler.getData(
                "x-server-key"));

                // Rebuilds the same header text the submit button creates, from the on-screen
                // dates.
                lStrDeatils ="Application Status For (  "  + OG_FromDate  + " - " + Og_ToDate + " ) ";

                RestAdapter.getRestAdapter().create(ApiService.class).GetLeaveApplications(UserCode,pIntEmpId,pDtFromDate,pDtToDate,pStrLeaveCode,pStrStatus, new Callback<List<ResponseGetLeaveApplications>>() {
                                @Override
                                public void success(List<ResponseGetLeaveApplications> leaveApplications, Response response) {
                                    Ppdialog.dismiss();

                                    // Results are kept only for HTTP 200 with a non-empty list; an
                                    // empty or null list leaves the previous
                                    // responseGetLeaveApplicationsList unchanged.
                                    if (response.getStatus() == 200) {

                                        if (leaveApplications!= null && leaveApplications.size() > 0) {

                                            responseGetLeaveApplicationsList=leaveApplications;

                                            int size=responseGetLeaveApplicationsList.size();

                                        }
                                    }

                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    Ppdialog.dismiss();
                                    // The body is parsed as ErrorResponse; a toast appears only
                                    // when it parses, has a message, and the fragment is still
                                    // attached to an activity.
                                    ErrorResponse lerrorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                                    if (lerrorResponse != null && getActivity() != null) {
                                        if (lerrorResponse.getMessage() != null) {
                                            String LstrMessage = lerrorResponse.getMessage();

                                            Toast.makeText(getActivity(), LstrMessage, Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                }
                            });

    }




    /**
     * Does nothing when no view has focus, as on the spinner's first selection when the screen
     * opens.
     */
    public static void hideSoftKeyboard(Activity context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        View focused = context.getCurrentFocus();
        if (focused != null) {
            inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }
}
