/*
 * Presents a leave application form where the user picks a leave type, a number of days and
 * optional half days, the server computes the To Date, and the filled request is then posted.
 * Leave types come from JSON cached in shared preferences. Choosing one sets the allowed day range
 * and rebuilds the day spinner. For the code "CO" it also fetches coff records, so one can be
 * picked in CoffDetailsActivity and returned through onActivityResult. Each change of From Date,
 * day count or half-day flag runs DateTimeFunction, which converts the From Date and calls
 * GetToDate. State is shared through fields such as pDtFromDate, pDecLeaveDays, the two half-day
 * flags, pStrLeaveCode and lStrAgainst_Coff, which the Submit handler copies into
 * sendBodyLeaveApprovalHod before ApprovalApplications posts it.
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
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvevio.hrms.Activity.LevaeApplicationDetails.CoffDetailsActivity;
import com.dorvevio.hrms.Adapters.AutoLeaveTypeAdapter;
import com.dorvevio.hrms.ApiService.ApiService;
import com.dorvevio.hrms.Commons.ChangeDateFormat;
import com.dorvevio.hrms.DataHolder.DataHandler;
import com.dorvevio.hrms.Model.ErrorResponse;
import com.dorvevio.hrms.Model.GetCoffDetailsResponse;
import com.dorvevio.hrms.Model.GetLeaveTypes;
import com.dorvevio.hrms.Model.GetToDate;
import com.dorvevio.hrms.Model.SendBodyLeaveApprovalHod;
import com.dorvevio.hrms.R;
import com.dorvevio.hrms.RestAdapter.RestAdapter;
import com.dorvevio.hrms.glvars.GlVars;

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

public class LeaveEntryFragment extends Fragment {
    public static final String NAME = "LeaveEntryFragment";
    private TextView txtFromDate;
    private TextView txtToDate;
    private RelativeLayout lytMain;
    private LinearLayout linearLayout;
    private AutoCompleteTextView spnLeaveType;
    private TextView txtSelectDate;
    private ImageView imgFromDate;
    private TextView txtToSelectDate;
    private ImageView imgToDate;
    private LinearLayout lytAuto;
    private Spinner spnDayApplied;
    private EditText edtDayReason;
    private Spinner spnSecondHalf;
    CheckBox CheckBox_From_Second_Half, CheckBox_Second_Half;
    private Spinner spnAgainstCoff;
    private Button btnSubmit;
    String[] LeaveType = {"PRIVILEGE LEAVE", "COMPENSATORY OFF", "Other"};

    // Options for the second-half spinner.
    String[] SecondHalf = {" ", "From Second Half", "To Second Half"};
    /**
     * Half-day flags, changed only by the two check boxes. They are sent to GetToDate and, as the
     * text "true" or "false", in the submitted body.
     */
    boolean pBlFromHalfDay = false;
    boolean pBlToHalfDay = false;

    String pDtToDate = "";
    /**
     * Shared From Date text. It holds MM/dd/yyyy after DateTimeFunction or GetCoffDetails, but the
     * raw dd/MM/yyyy label text after a Submit tap or an Against Coff click, so read it only right
     * after the method that set it.
     */
    String pDtFromDate = "";

    private FragmentManager fragmentManager;
    private int mYear, mMonth, mDay, mHour, mMinute, msec;
    Fragment fragment = null;
    /**
     * Value returned as the "result" extra by CoffDetailsActivity. It is empty until a coff is
     * picked and is reset whenever a leave type is chosen.
     */
    String lStrAgainst_Coff = "";
    SimpleDateFormat your_format;

    View v;
    SimpleDateFormat format;
    String CurrentDate ="";
    ArrayList<String> arrayListDayApplied;
    ArrayAdapter<String> arrayAdapterDayApplied;
    String lStrDeatils = "";
    String pStrItemCode = "";
    String DeviceID = "";
    String pStrStoreCode = "";
    String pStrPartNo = "";
    String pStrItemDesc = "";
    String lStrFromValDate = "";
    String lStrToDate = "";
    /**
     * Set to "Start" by the From Date icon and cleared by the To Date icon; onDateSet writes a
     * date only while it holds "Start".
     */
    String lStrVValStartDate = "";
    String lStrVVEndDate = "";

    String pStrAcNo = "";
    String lStrEmployeeId = "";

    String lStrApikey = "";
    String lStrUsername = "";
    String pstrApprovalAuth = "";
    String UserCode = "";
    /**
     * Leave code of the type picked from the drop-down. It stays empty until a pick, so Submit
     * rejects the form even though a description is prefilled.
     */
    String pStrLeaveCode = "";
    String pStrStatus = "";
    private ProgressDialog Ppdialog;
    DataHandler dataHandler;
    FragmentTransaction transaction;
    LinearLayout lyt_coff;
    /**
     * Coff records from GetCoffDetails. The list is replaced only by a non-empty reply, so an
     * empty reply keeps whatever list was there before.
     */
    List<GetCoffDetailsResponse> getCoffDetailsResponseList;
    List<GetLeaveTypes> getLeaveTypesList;

    /**
     * Lower and upper bounds used by GetDays, taken from the selected leave type, and the day
     * count last chosen in spnDayApplied.
     */
    Double OneTimeMinLeaves = 0.0, OneTimeMaxLeave = 0.0,pDecLeaveDays=0.0;
    AutoLeaveTypeAdapter leaveTypeAdapter;
    private TextView txt_Against_Coff;
    ChangeDateFormat changeDateFormat ;
    SendBodyLeaveApprovalHod sendBodyLeaveApprovalHod;

    public LeaveEntryFragment() {
        // Required empty public constructor
    }

    /**
     * Binds each widget field from the inflated layout; it has to run before any listener or text
     * is set in onCreateView.
     */
    private void assignViews(View v) {
        lytMain = (RelativeLayout) v.findViewById(R.id.lyt_main);
        linearLayout = (LinearLayout) v.findViewById(R.id.linearLayout);
        spnLeaveType = (AutoCompleteTextView) v.findViewById(R.id.spn_Leave_Type);
        txtSelectDate = (TextView) v.findViewById(R.id.txt_SelectDate);
        txtFromDate = (TextView) v.findViewById(R.id.txt_fromDate);
        imgFromDate = (ImageView) v.findViewById(R.id.img_fromDate);
        txtToSelectDate = (TextView) v.findViewById(R.id.txt_ToSelectDate);
        txtToDate = (TextView) v.findViewById(R.id.txt_ToDate);
        imgToDate = (ImageView) v.findViewById(R.id.img_ToDate);
        lytAuto = (LinearLayout) v.findViewById(R.id.lyt_auto);
        spnDayApplied = (Spinner) v.findViewById(R.id.spnDayApplied);
        edtDayReason = (EditText) v.findViewById(R.id.edt_Day_Reason);
        spnSecondHalf = (Spinner) v.findViewById(R.id.spn_Second_Half);
        spnAgainstCoff = (Spinner) v.findViewById(R.id.spn_Against_Coff);
        btnSubmit = (Button) v.findViewById(R.id.btn_Submit);
        lyt_coff = (LinearLayout) v.findViewById(R.id.lyt_coff);
        txt_Against_Coff = (TextView) v.findViewById(R.id.txt_Against_Coff);
        CheckBox_From_Second_Half = (CheckBox) v.findViewById(R.id.CheckBox_From_Second_Half);
        CheckBox_Second_Half = (CheckBox) v.findViewById(R.id.CheckBox_Second_Half);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment manager attaches the returned
        // view.
        v = inflater.inflate(R.layout.fragment_leave_entry, container, false);
        assignViews(v);
        sendBodyLeaveApprovalHod = new SendBodyLeaveApprovalHod();
        changeDateFormat = new ChangeDateFormat(getActivity());
        getCoffDetailsResponseList = new ArrayList<>();
        dataHandler = new DataHandler(getActivity());
        // Login values kept by DataHandler; UserCode is the first argument of every server call
        // made in this class.
        lStrUsername = dataHandler.getData("Username");
        lStrApikey = dataHandler.getData("Apikey");
        UserCode = dataHandler.getData("UserCode");
        pstrApprovalAuth = dataHandler.getData("ApprovalAuth");

        format  = new SimpleDateFormat("dd/MM/yyyy");
        //Server Date Format
        your_format = new SimpleDateFormat("MM/dd/yyyy");


        getLeaveTypesList = new ArrayList<>();




        format = new SimpleDateFormat("dd/MM/yyyy");
        // The To Date starts as today. It is overwritten once GetToDate answers and cleared
        // whenever a leave type is picked.
        CurrentDate = format.format(new Date());
        txtToDate.setText(CurrentDate);

        // Created empty here so GetDays can always fill it; the half-day listeners check its size
        // before reading the spinner.
        arrayListDayApplied = new ArrayList<>();

        // Getting and parsing current date into the From Date TextView.
        final Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, 0);
        Date currentDT = c.getTime();

        // Formats today as dd/MM/yyyy and parses it back, so the From Date label starts with today
        // in the format the pickers and DateTimeFunction read.
        SimpleDateFormat dtf = new SimpleDateFormat("dd/MM/yyyy");
        String strDate = dtf.format(currentDT);
        Date parsedDT = null;
        try {
            parsedDT = dtf.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        strDate = dtf.format(parsedDT);
        txtFromDate.setText(strDate);


        // Both icons open the same dialog; the two flags decide which label onDateSet may update,
        // and only the From Date case is acted on.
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
        // Reads the cached leave types. A missing key gives null, and the field is then left
        // without an adapter. The first description is shown without filtering, yet pStrLeaveCode
        // stays empty until a real pick.
        getLeaveTypesList = getLeaveTypes("leave");
        if (getLeaveTypesList != null && getLeaveTypesList.size()>0) {
            leaveTypeAdapter = new AutoLeaveTypeAdapter(getActivity(), getLeaveTypesList);
            spnLeaveType.setAdapter(leaveTypeAdapter);
            spnLeaveType.setText(leaveTypeAdapter.getItem(0).getLeaveDesc(),false);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, SecondHalf);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnSecondHalf.setAdapter(adapter);
        // Threshold 1 starts filtering after one typed character. The touch listener opens the
        // full list on any touch, and returning false still lets the view handle the touch itself.
        spnLeaveType.setThreshold(1);

        spnLeaveType.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                spnLeaveType.showDropDown();
                return false;

            }

        });


        spnLeaveType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a type resets everything that depends on it: half days, day count, To
                // Date, chosen coff and reason. GetDays then rebuilds the day list from the new
                // range.
                spnLeaveType.setError(null);
                try {
                    hideSoftKeyboard(getActivity());
                    GetLeaveTypes selectedLeaveType = leaveTypeAdapter.getItem(position);
                    pStrLeaveCode = selectedLeaveType.getLeaveCode();
                    // Only the "CO" code fetches coff records and shows the coff row; every other
                    // code hides it.
                    if (pStrLeaveCode.equalsIgnoreCase("CO")) {
                        GetCoffDetails();
                        lyt_coff.setVisibility(View.VISIBLE);
                    } else {
                        lyt_coff.setVisibility(View.GONE);
                    }

                    OneTimeMinLeaves = selectedLeaveType.getOneTimeMinLeaves();
                    OneTimeMaxLeave = selectedLeaveType.getOneTimeMaxLeaves();
                    // The boxes are unticked while the old day list and adapter are still in
                    // place, so their listeners can read the previous selection before the adapter
                    // is removed.
                    CheckBox_From_Second_Half.setChecked(false);
                    CheckBox_Second_Half.setChecked(false);
                    spnDayApplied.setAdapter(null);
                    txtToDate.setText("");
                    lStrAgainst_Coff = "";
                    txt_Against_Coff.setText("Select Against Coff");
                    edtDayReason.setText("");
                    GetDays();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        spnDayApplied.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every selection, including one made by the half-day boxes through setSelection,
                // asks the server for a new To Date. The item text, such as "1.5", parses straight
                // to the day count.
                hideSoftKeyboard(getActivity());
                String pDays = spnDayApplied.getSelectedItem().toString();
                pDecLeaveDays = Double.parseDouble(pDays);
                DateTimeFunction();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        CheckBox_From_Second_Half.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking a half day takes 0.5 off the chosen count and moves the spinner to that
                // entry. The flag is set first, so the To Date request fired by the new selection
                // already carries it. For example, with "2.0" selected the lookup is for "1.5".
                if (isChecked) {
                    pBlFromHalfDay = true;
                    if (arrayListDayApplied != null && arrayListDayApplied.size() > 0) {
                        double days = Double.parseDouble(spnDayApplied.getSelectedItem().toString());
                        days = days - 0.5;
                        // The lookup key is built the same way GetDays builds entries, a double
                        // plus empty text, so 1.5 matches "1.5". From "0.0" the key is "-0.5",
                        // which matches nothing unless the minimum is negative.
                        int pos = arrayListDayApplied.indexOf("" + days);
                        if (pos < 0) {
                            // A count the list does not offer refuses the half day. Unticking
                            // from inside this listener does not call it again.
                            pBlFromHalfDay = false;
                            buttonView.setChecked(false);
                        } else {
                            spnDayApplied.setSelection((pos));
                        }
                    }

                } else {
                    // Unticking gives the half back. The count rises by 0.5 if that entry exists;
                    // otherwise the selection is left as it is.
                    pBlFromHalfDay = false;

                    if (arrayListDayApplied != null && arrayListDayApplied.size() > 0) {
                        double days = Double.parseDouble(spnDayApplied.getSelectedItem().toString());
                        days = days + 0.5;
                        int pos = arrayListDayApplied.indexOf("" + days);
                        if (pos >= 0) spnDayApplied.setSelection((pos));
                    }
                }
            }
        });

        CheckBox_Second_Half.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same rules as the From Second Half box, applied to the flag for the last day.
                // With both boxes ticked the count drops by 1.0 in total; for example, "3.0"
                // becomes "2.5" and then "2.0".
                if (isChecked) {
                    pBlToHalfDay = true;
                    if (arrayListDayApplied != null && arrayListDayApplied.size() > 0) {
                        double days = Double.parseDouble(spnDayApplied.getSelectedItem().toString());
                        days = days - 0.5;
                        int pos = arrayListDayApplied.indexOf("" + days);
                        if (pos < 0) {
                            // A count the list does not offer refuses the half day. Unticking
                            // from inside this listener does not call it again.
                            pBlToHalfDay = false;
                            buttonView.setChecked(false);
                        } else {
                            spnDayApplied.setSelection((pos));
                        }
                    }

                } else {
                    pBlToHalfDay = false;
                    if (arrayListDayApplied != null && arrayListDayApplied.size() > 0) {
                        double days = Double.parseDouble(spnDayApplied.getSelectedItem().toString());
                        days = days + 0.5;
                        int pos = arrayListDayApplied.indexOf("" + days);
                        if (pos >= 0) spnDayApplied.setSelection((pos));
                    }
                }
            }
        });


        txt_Against_Coff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker opens only when coff records were fetched. GlVars.Against_Date_Coff
                // is cleared first and the current From Date label text is passed; request code
                // 100 is the one matched in onActivityResult.
                if (getCoffDetailsResponseList != null) {
                    if (getCoffDetailsResponseList.size() > 0) {
                        if (getCoffDetailsResponseList.size() > 0) {
                            GlVars.Against_Date_Coff = "";
                            pDtFromDate = txtFromDate.getText().toString();
                            Intent intent = new Intent(getActivity(), CoffDetailsActivity.class);
                            intent.putExtra("pDtFromDate", pDtFromDate);
                            startActivityForResult(intent, 100);
                        } else {
                            Toast.makeText(getActivity(), "Coff Not Available", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Coff Not Available", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Coff Not Available", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both dates are read from the labels in dd/MM/yyyy and are passed through
                // changeDateFormat below before going into the body.
                pDtFromDate = txtFromDate.getText().toString();
                pDtToDate = txtToDate.getText().toString();
                String pStrReason = edtDayReason.getText().toString();
                String pStrReasonType = spnLeaveType.getText().toString();

                // An empty leave type, the text "Select" or a type not picked from the list (no
                // leave code yet) is rejected before the reason is checked. Only one error is
                // shown per tap.
                if (pStrReasonType.equalsIgnoreCase("") || pStrLeaveCode.equalsIgnoreCase("")) {
                    spnLeaveType.setError("Please Select Leave Type");
                } else if (pStrReasonType.equalsIgnoreCase("Select")) {
                    spnLeaveType.setError("Please Select Leave Type");
                } else if (pStrReason.equalsIgnoreCase("")) {
                    edtDayReason.setError("Please Enter Reason");
                    spnLeaveType.setError(null);
                } else {
                    spnLeaveType.setError(null);
                    edtDayReason.setError(null);
                    // The same body object is reused across taps, and each field set here is
                    // overwritten on every tap. Site, document number and employee id go as 0 and
                    // remark and status as empty text. The day count is whatever spnDayApplied
                    // last reported.
                    sendBodyLeaveApprovalHod.setAgainstCoff(lStrAgainst_Coff);
                    sendBodyLeaveApprovalHod.setReasons(pStrReason);
                    sendBodyLeaveApprovalHod.setRemark("");
                    sendBodyLeaveApprovalHod.setStatus("");
                    sendBodyLeaveApprovalHod.setLeaveDays(pDecLeaveDays);
                    // The booleans are sent as the text "true" or "false".
                    sendBodyLeaveApprovalHod.setFromHalfDay(pBlFromHalfDay+"");
                    sendBodyLeaveApprovalHod.setToHalfDay(pBlToHalfDay+"");

                    sendBodyLeaveApprovalHod.setFromDate(changeDateFormat.GetDateInMMddyyyyFormat(pDtFromDate));
                    sendBodyLeaveApprovalHod.setToDate(changeDateFormat.GetDateInMMddyyyyFormat(pDtToDate));
                    sendBodyLeaveApprovalHod.setSiteId(0);
                    sendBodyLeaveApprovalHod.setDocNo(0);
                    // The document date is taken from the From Date, not from today.
                    sendBodyLeaveApprovalHod.setDocDate(changeDateFormat.GetDateInMMddyyyyFormat(pDtFromDate));

                    sendBodyLeaveApprovalHod.setEmpId(0);
                    sendBodyLeaveApprovalHod.setLeaveCode(pStrLeaveCode);
                    Log.d("ResponseParameters", new Gson().toJson(sendBodyLeaveApprovalHod));

                    ApprovalApplications();
                }
            }
        });


        return v;
    }

    /**
     * Opens a date dialog preset to today. When the From icon opened it, the picked day is written
     * as d/M/yyyy without zero padding, and a new To Date is then requested. A date picked after
     * the To icon is dropped, so txtToDate changes only through GetToDate or a leave type reset.
     */
    public void DatePicker() {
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
                            // monthOfYear is zero-based, hence the +1. For example, day 5 of month
                            // index 2 gives "5/3/" plus the year. The dd/MM/yyyy parser in
                            // DateTimeFunction still reads this, because SimpleDateFormat ignores
                            // the digit count of a pattern field when parsing numbers.
                            txtFromDate.setText(dayOfMonth + "/"
                                    + (monthOfYear + 1) + "/" + year);
                            DateTimeFunction();
                        }

                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Deserialises the JSON list stored under the given key in the default shared preferences. It
     * returns null when nothing is stored, since Gson maps a null string to null.
     */
    public List<GetLeaveTypes> getLeaveTypes(String key) {
        Gson gson = new Gson();
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String json = mPrefs.getString(key, null);

        Type type = new TypeToken<List<GetLeaveTypes>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    /**
     * Rebuilds the day-count choices from OneTimeMinLeaves to OneTimeMaxLeave in half-day steps,
     * with "0.0" put first. For example, min 0.5 and max 2.0 give "0.0","0.5","1.0","1.5","2.0". A
     * minimum above the maximum leaves only "0.0". A minimum of 0.0 lists "0.0" twice, and indexOf
     * then finds the first.
     */
    public void GetDays() {
        if (arrayListDayApplied != null && arrayListDayApplied.size() > 0) {
            arrayListDayApplied.clear();
        }

        // Steps of 0.5 are exact in binary floating point, so entries like "1.5" carry no rounding
        // noise as long as the minimum is itself a multiple of 0.5.
        for (double i = OneTimeMinLeaves; i <= OneTimeMaxLeave; i = i + 0.5) {
            arrayListDayApplied.add(i + "");

        }
        arrayListDayApplied.add(0,0.0+"");
        arrayAdapterDayApplied = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrayListDayApplied);
        arrayAdapterDayApplied.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // A new adapter replaces the old one, so the earlier selection is lost and the spinner
        // starts from its first entry.
        spnDayApplied.setAdapter(arrayAdapterDayApplied);
    }


    /**
     * Asks the server for the To Date that matches the current From Date (already MM/dd/yyyy when
     * called from DateTimeFunction), the day count and the half-day flags. A non-cancellable
     * dialog blocks the form until either callback dismisses it. On HTTP 200 the returned text
     * goes into txtToDate as is; on failure the server's message, if any, is toasted.
     */
    public void GetToDate() {
        Ppdialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Loading...");
        Ppdialog.show();
        // The API key and server key are attached to the rest adapter before the service is
        // created; the same step comes before each call in this class.
        RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey"),dataHandler.getData("x-server-key"));
        ApiService apiService = RestAdapter.getRestAdapter().create(ApiService.class);
        apiService.GetToDate(
                UserCode,
                pDtFromDate,
                pDecLeaveDays,
                pBlFromHalfDay,
                pBlToHalfDay,
                new Callback<GetToDate>() {
                    @Override
                    public void success(GetToDate getToDate, Response response) {
                        Ppdialog.dismiss();
                        if (response.getStatus() == 200) {
                            if (getToDate != null) {
                                txtToDate.setText(getToDate.getToDate());
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Ppdialog.dismiss();
                        // The error body is read as ErrorResponse. No toast is shown when it
                        // yields no message or the fragment is no longer attached.
                        ErrorResponse error_response = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                        if (error_response != null && getActivity() != null) {
                            if (error_response.getMessage() != null) {
                                String strError = error_response.getMessage();
                                Toast.makeText(getActivity(), strError, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Copies both labels into the shared fields, turns the From Date into MM/dd/yyyy and calls
     * GetToDate. If parsing fails, the stack trace is printed and the unconverted dd/MM text is
     * sent.
     */
    public void DateTimeFunction() {
        pDtToDate = txtToDate.getText().toString().trim();
        pDtFromDate = txtFromDate.getText().toString().trim();

        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat your_format = new SimpleDateFormat("MM/dd/yyyy");


        // Converts the From Date to MM/dd/yyyy for the server.
        try {
            pDtFromDate = your_format.format(format.parse(pDtFromDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        GetToDate();
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Only the coff picker's result is used: request 100, RESULT_OK, with a "result" extra.
        // That value becomes lStrAgainst_Coff for the body, the label shows the picked date, and
        // the reason is prefilled with it, overwriting anything typed.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if ((intent.getStringExtra("result") != null)) {
                String lStrResult = intent.getStringExtra("result");
                String lStrSelctedDate = intent.getStringExtra("lStrSelctedDate");
                txt_Against_Coff.setText(lStrSelctedDate);
                lStrAgainst_Coff = lStrResult;
                edtDayReason.setText("Coff Adjusted Against  " + lStrSelctedDate);
            }
        }
    }

    /**
     * Posts sendBodyLeaveApprovalHod for UserCode behind a blocking progress dialog. A 200 reply
     * with a message is toasted, and only an IsSuccess of "Y" in any letter case moves on to
     * LeaveApplicationTabFragment. Any other reply leaves the form as filled, so it can be
     * corrected and sent again.
     */
    public void ApprovalApplications() {
        Ppdialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Sending Data...");
        Ppdialog.show();
        Log.d("ResponseParameters", new Gson().toJson(sendBodyLeaveApprovalHod));
        RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey"),dataHandler.getData("x-server-key"));
        ApiService apiService = RestAdapter.getRestAdapter().create(ApiService.class);
        apiService.LeaveApplicationSubmit(UserCode, sendBodyLeaveApprovalHod, new Callback<ErrorResponse>() {
            @Override
            public void success(ErrorResponse error_response, Response response) {
                Ppdialog.dismiss();
                if (response.getStatus() == 200) {
                    if (error_response != null && error_response.getMessage() != null && getActivity() != null) {
                        String strError = error_response.getMessage();
                        Toast.makeText(getActivity(), strError, Toast.LENGTH_SHORT).show();


                        if (error_response.getIsSuccess() != null && error_response.getIsSuccess().equalsIgnoreCase("Y")){
                            NextScreen();
                        }
                    }
                }
                Ppdialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                Ppdialog.dismiss();
                ErrorResponse error_response = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (error_response != null && getActivity() != null) {
                    if (error_response.getMessage() != null) {
                        String strError = error_response.getMessage();
                        Toast.makeText(getActivity(), strError, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Shows LeaveApplicationTabFragment after a submit the server accepted.
     */
    public void NextScreen() {
        fragment = new LeaveApplicationTabFragment();
        loadFragment(fragment);
    }

    /**
     * Replaces whatever fills frame_container in the host activity and adds the change to the back
     * stack, so Back returns to this form.
     */
    private void loadFragment(Fragment fragment) {
        // load fragment
        transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Fetches coff records for the user from the From Date passed through changeDateFormat, with
     * no progress dialog. The reply is stored for the Against Coff click. If that click comes
     * before the reply, the earlier list, empty at first, decides whether the picker opens.
     */
    public void GetCoffDetails() {
        RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey"),dataHandler.getData("x-server-key"));
        pDtFromDate = txtFromDate.getText().toString();
        pDtFromDate = changeDateFormat.GetDateInMMddyyyyFormat(pDtFromDate);
        ApiService apiService = RestAdapter.getRestAdapter().create(ApiService.class);
        apiService.GetCoffDetails(
                UserCode,
                pDtFromDate,"''",
                new Callback<List<GetCoffDetailsResponse>>() {
                    @Override
                    public void success(List<GetCoffDetailsResponse> responeCoffDetailsResponses, Response response) {
                        if (response.getStatus() == 200) {
                            if (responeCoffDetailsResponses != null) {
                                if (responeCoffDetailsResponses.size() > 0) {
                                    getCoffDetailsResponseList = responeCoffDetailsResponses;
                                }

                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        ErrorResponse error_response = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                        if (error_response != null && getActivity() != null) {
                            if (error_response.getMessage() != null) {
                                String strError = error_response.getMessage();
                                Toast.makeText(getActivity(), strError, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Hides the soft keyboard for whichever view of the activity has focus; with no focused view
     * nothing happens. The activity passed in must not be null, since getSystemService is called
     * on it.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    currentFocus.getWindowToken(), 0);
        }
    }


}
