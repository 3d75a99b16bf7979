/*
 * Collects exit-interview details. It fills name, department and designation from the login
 * response stored as JSON in shared preferences, shows today's date as the leaving date, and loads
 * employees from the server for the "interview taken by" dropdown. Picking an employee copies that
 * entry's fields into the lStrEmp strings, and the date icon opens a picker that rewrites the
 * shown date. Proceed converts the date to MM/dd/yyyy, saves interviewer code, name and date
 * through DataHandler, and swaps in LanguageFragment. The employee request runs asynchronously
 * behind a non-cancelable progress dialog that each callback dismisses.
 */
package com.dorvevio.hrms.Fragment.ExitInterview;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvevio.hrms.Activity.Login.LoginScreenActivity;
import com.dorvevio.hrms.Adapters.EmployeesAdapter;
import com.dorvevio.hrms.ApiService.ApiService;
import com.dorvevio.hrms.ConnectionDetector.ConnectionDetector;
import com.dorvevio.hrms.DataHolder.DataHandler;
import com.dorvevio.hrms.Fragment.ChangeLangague.LanguageFragment;
import com.dorvevio.hrms.Model.ErrorResponse;
import com.dorvevio.hrms.Model.GetEmployeeList;
import com.dorvevio.hrms.Model.LoginResponse;
import com.dorvevio.hrms.Model.MessageEvent;
import com.dorvevio.hrms.R;
import com.dorvevio.hrms.RestAdapter.RestAdapter;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ExitInterviewFormFragment extends Fragment {
    /**
     * Tag under which this fragment would be pushed onto the back stack.
     */
    public final static String NAME = "ExitInterviewFormFragment";
    View rootview;
    LoginResponse loginResponse;
    private ScrollView scrollRoot;
    private LinearLayout linearContent;
    private TextView txtHeader, txtFromDisplayDate;
    DataHandler dataHandler;
    private EditText edtName;
    private EditText edtDepartment;
    private EditText edtDesignation;
    private ImageView imgFromSelectDate;
    Fragment fragment = null;
    private FragmentManager fragmentManager;
    FragmentTransaction transaction;
    /**
     * lStrVValStartDate is set to "Start" by the date icon and checked in onDateSet. The lStrEmp
     * values stay empty until an employee is picked, so Proceed can save empty strings.
     */
    String lStrVValStartDate = "", lStrVVEndDate = "", lStrEmpName = "",
            lStrEmpCode = "", lStrEmpDept = "", lStrEmpImage = "", lStrEmpDesg = "", pStrUserCode = "", lStrStatus = "";
    private AutoCompleteTextView edtInterviewTakenBy;
    EmployeesAdapter employeesAdapter;
    private List<GetEmployeeList> getEmployeelist;
    private ConnectionDetector connectionDetector;
    private ProgressDialog pdialog;
    private Button btnProceed;
    /**
     * format renders dd/MM/yyyy and your_format MM/dd/yyyy; the Proceed handler builds its own
     * pair with the same patterns.
     */
    SimpleDateFormat format, your_format;
    /**
     * Refilled from the current calendar each time DatePicker runs and used as the dialog's
     * initial selection.
     */
    private int mYear, mMonth, mDay, mHour, mMinute, msec;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_exit_interview_form, container, false);
        EventBus.getDefault().post(new MessageEvent("Exit Interview Form", "yes"));
        dataHandler = new DataHandler(getActivity());
        pStrUserCode = dataHandler.getData("UserCode");
        getEmployeelist = new ArrayList<>();
        connectionDetector = new ConnectionDetector(getActivity());
        pstrDeviceId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

        assignViews(rootview);
        loginResponse = new LoginResponse();
        // Replaces the empty LoginResponse with the one saved as JSON under "userdeatils"; the
        // setText calls below expect that entry to exist.
        loginResponse = getUserDeatils("userdeatils");
        edtName.setText(loginResponse.getEmpName());
        edtDepartment.setText(loginResponse.getDeptName());
        edtDesignation.setText(loginResponse.getDesgName());
        txtHeader.setText(dataHandler.getData("CompanyName"));
        Date c = new Date();
        SimpleDateFormat formattime = new SimpleDateFormat("HH:mm");
        // Current time as HH:mm and current date as dd/MM/yyyy are kept in the currentTime and
        // CurrentDate fields.
        currentTime = formattime.format(c);
        format = new SimpleDateFormat("dd/MM/yyyy");
        your_format = new SimpleDateFormat("MM/dd/yyyy");
        Date curDate = new Date();
        CurrentDate = format.format(curDate);
        Calendar today = Calendar.getInstance();
        // Adding zero days keeps today, and the format-parse-format round trip yields the same
        // dd/MM/yyyy text; for example, day 7 of the third month shows as 07/03/yyyy.
        today.add(Calendar.DAY_OF_YEAR, 0);
        Date todayAsDate = today.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String output = dateFormat.format(todayAsDate);
        Date parsedDate = null;
        try {
            parsedDate = dateFormat.parse(output);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String StartDate = dateFormat.format(parsedDate);
        txtFromDisplayDate.setText(StartDate);
        // Sets the flag before opening the dialog, because onDateSet writes the display only when
        // the flag equals "Start".
        imgFromSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lStrVValStartDate = "Start";
                lStrVVEndDate = "";
                DatePicker();
            }
        });
        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String date_BEFORE = txtFromDisplayDate.getText().toString();
                SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
                SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd/yyyy");
                try {
                    // Swaps day and month order, so 07/03/yyyy becomes 03/07/yyyy, and unpadded
                    // picker text such as 7/3/yyyy parses to the same result. If parsing fails,
                    // the exception is logged and the shown text is saved unchanged.
                    date_BEFORE = sdf2.format(sdf1.parse(date_BEFORE));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Stored in the same DataHandler store that the language screen later writes
                // "lang" into.
                dataHandler.addData("InterviewByEmpCode", lStrEmpCode);
                dataHandler.addData("InterviewName", lStrEmpName);
                dataHandler.addData("LeavingDate", date_BEFORE);
                fragment = new LanguageFragment();
                loadFragment(fragment, LanguageFragment.NAME);

            }
        });
        // The request is asynchronous, so the listeners below are attached before any result
        // arrives; until success sets an adapter, the dropdown has nothing to show.
        GetEmployeeList();
        edtInterviewTakenBy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                edtInterviewTakenBy.showDropDown();
                // Returning false lets the field handle the touch normally, so focus and cursor
                // placement still work after the dropdown opens.
                return false;
            }
        });

        edtInterviewTakenBy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int
                    position, long id) {
                try {
                    // The position is within the adapter's displayed items, so the entry is read
                    // from the adapter rather than from getEmployeelist.
                    final GetEmployeeList model = employeesAdapter.getItem(position);
                    lStrEmpName = model.getEmpName();
                    lStrEmpCode = model.getEmpCode();
                    lStrEmpDept = model.getEmpDept();
                    lStrEmpDesg = model.getEmpDesg();
                    lStrEmpImage = model.getEmpName();
                    lStrStatus = model.getStatus();
                    edtInterviewTakenBy.setText(lStrEmpName);
                    // Places the cursor at the end of the inserted name.
                    edtInterviewTakenBy.setSelection(lStrEmpName.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return rootview;
    }

    private void assignViews(View rootview) {
        scrollRoot = (ScrollView) rootview.findViewById(R.id.scroll_root);
        linearContent = (LinearLayout) rootview.findViewById(R.id.linearContent);
        txtHeader = (TextView) rootview.findViewById(R.id.txt_Header);
        edtName = (EditText) rootview.findViewById(R.id.edt_Name);
        edtDepartment = (EditText) rootview.findViewById(R.id.edt_Department);
        edtDesignation = (EditText) rootview.findViewById(R.id.edt_Designation);
        txtFromDisplayDate = (TextView) rootview.findViewById(R.id.txt_From_DisplayDate);
        imgFromSelectDate = (ImageView) rootview.findViewById(R.id.img_From_SelectDate);
        edtInterviewTakenBy = (AutoCompleteTextView) rootview.findViewById(R.id.edt_Interview_taken_by);
        btnProceed = (Button) rootview.findViewById(R.id.btn_Proceed);
    }

    public LoginResponse getUserDeatils(String key) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        Gson gson = new Gson();
        // When nothing is stored under key, json is null and Gson returns null.
        String json = sharedPref.getString(key, null);
        Type type = new TypeToken<LoginResponse>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    String lStrTimerEND = "", lStrStartIme = "", lStrWorkTYpe = "", CurrentDate = "", currentTime = "";

    public void DatePicker() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // monthOfYear is zero-based, hence the +1: day 5 of the third month is
                        // written as 5/3/yyyy, without zero padding.
                        if (lStrVValStartDate.equalsIgnoreCase("Start")) {
                            txtFromDisplayDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/"
                                    + year);
                        }
                    }
                }, mYear, mMonth, mDay);
        // Dates before the current moment cannot be picked.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    public void GetEmployeeList() {
        pdialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        pdialog.setIndeterminate(true);
        // The dialog cannot be dismissed by the user, so it stays up until one of the callbacks
        // dismisses it.
        pdialog.setCancelable(false);
        pdialog.setMessage("Loading...");
        pdialog.show();
        // Clears any earlier adapter so no old suggestions show while the new list loads.
        edtInterviewTakenBy.setAdapter(null);
        String apiKey = dataHandler.getData("Apikey");
        String token = dataHandler.getData("x-server-key");
        // Hands the stored API key and server token to RestAdapter before the service is created
        // and called.
        RestAdapter.addRequestInterceptor(apiKey, token);
        RestAdapter.getRestAdapter().create(ApiService.class).GetEmployeeList(pStrUserCode, new Callback<List<GetEmployeeList>>() {
            @Override
            public void success(List<GetEmployeeList> getEmployees, Response response) {
                getEmployeelist = getEmployees;
                if (getEmployeelist != null) {
                    // The returned list is cast to ArrayList to match the adapter's constructor.
                    employeesAdapter = new EmployeesAdapter(getActivity(), (ArrayList<GetEmployeeList>) getEmployeelist);
                    edtInterviewTakenBy.setAdapter(employeesAdapter);
                }
                // Dismissed whether or not a list came back.
                pdialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                // Reads the error body as ErrorResponse. When its message is the invalid-session
                // text, the user is sent to LoginScreenActivity and the current activity is
                // finished.
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorResponse != null) {
                    pdialog.dismiss();
                    if (errorResponse.getMessage() != null) {
                        String message = errorResponse.getMessage();
                        Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
                        if (message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getActivity(), LoginScreenActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }
                }
                pdialog.dismiss();
            }
        });
    }
    /**
     * Same transaction pattern as in LanguageFragment: replace frame_container, push onto the back
     * stack under Name, and commit allowing state loss.
     */
    public void loadFragment(Fragment fragmentname, String Name) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack(Name);
        fragmentTransaction.replace(R.id.frame_container, fragmentname, Name);
        fragmentTransaction.commitAllowingStateLoss();
    }
    /**
     * pstrDeviceId receives the device's ANDROID_ID in onCreateView.
     */
    String pstrDeviceId = "", lStrlStrpstrPrefix = "";

}
