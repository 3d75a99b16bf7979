/*
 * Lets an employee file an out-door duty entry. It collects a site or free-text place, a reason, a
 * from date, a day count in half-day steps and two half-day flags, and posts them to the server.
 * Picking a day count, picking a From date or ticking a half-day box leads to DateTimeFunction,
 * which asks the server through GetToDate for the matching end date and writes it into the To
 * field. Sites come from a Gson list cached in default SharedPreferences, and the user code and
 * keys come from DataHandler. On submit, the fields are copied into one shared SendOdSubmitParmrs
 * body and sent by ApprovalApplications, which on a "Y" success flag replaces this screen with
 * OutDoorFragment.
 */
package com.dorvevio.hrms.Fragment.OutDoor;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import com.dorvevio.hrms.Adapters.LeaveTypeAdapter;
import com.dorvevio.hrms.Adapters.SitesAdapter;
import com.dorvevio.hrms.ApiService.ApiService;
import com.dorvevio.hrms.Commons.ChangeDateFormat;
import com.dorvevio.hrms.DataHolder.DataHandler;
import com.dorvevio.hrms.Model.ErrorResponse;
import com.dorvevio.hrms.Model.GetLeaveTypes;
import com.dorvevio.hrms.Model.GetSites;
import com.dorvevio.hrms.Model.GetToDate;
import com.dorvevio.hrms.Model.SendBodyParams.SendOdSubmitParmrs;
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

public class OutDoorEntryFragment extends Fragment {

    public static final String NAME = "OutDoorEntryFragment";
    private RelativeLayout lytMain;
    private LinearLayout linearLayout;
    private Spinner spnLeaveType;
    private TextView txtSelectDate, txtFromDate, txtToSelectDate, txtToDate;
    private ImageView imgFromDate, imgToDate;
    private LinearLayout lytAuto;
    private Spinner spnDayApplied;
    private EditText edtDayReason;
    private Spinner spnSecondHalf;
    private Spinner spnAgainstCoff;
    private Button btnSubmit;
    LinearLayout lyt_coff;
    private FragmentManager fragmentManager;

    String[] LeaveType = {"PRIVILEGE LEAVE", "COMPENSATORY OFF", "Other"};
    ArrayAdapter<String> arrayAdapterDayApplied;
    ArrayList<String> arrayListDayApplied;
    /**
     * Entries for spnSecondHalf; position 0 is a single space, which is what the spinner shows
     * before a choice.
     */
    String[] SecondHalf = {" ", "From Second Half", "To Second Half"};
    /**
     * Half-day flags, changed only by the two checkboxes. GetToDate sends them as booleans, and
     * the submit body carries them as "true"/"false" strings.
     */
    boolean pBlFromHalfDay = false,pBlToHalfDay = false;
    /**
     * pDtFromDate holds the raw field text after a submit or Against-Coff click, but the
     * MM/dd/yyyy form after DateTimeFunction, which is the form GetToDate sends.
     */
    String pDtToDate = "";
    String pDtFromDate = "";

    Fragment fragment = null;
    List<GetSites> getSitesList;
    /**
     * pStrSiteName is the name of the last dropdown pick; submit compares the typed site text
     * against it.
     */
    String pStrSiteName = "", pStrSiteCode = "", lStrAgainst_Coff = "";
    AutoCompleteTextView auto_Out_Door_Site;
    SitesAdapter sitesAdapter;
    String CurrentDate = "";
    private int mYear;
    private int mMonth;
    private int mDay;
    String lStrDeatils = "";

    List<GetLeaveTypes> getLeaveTypesList;
    LeaveTypeAdapter leaveTypeAdapter;

    String pStrItemCode = "", DeviceID = "", pStrStoreCode = "", pStrPartNo = "", pStrItemDesc = "";
    SimpleDateFormat format;

    String lStrFromValDate = "", lStrToDate = "";


    ChangeDateFormat changeDateFormat;

    /**
     * Picker mode markers: "Start" while the From picker is open and "End" for the To picker.
     * onDateSet writes a date only in "Start" mode.
     */
    String lStrVValStartDate = "", lStrVVEndDate = "";
    String pStrAcNo = "", lStrEmployeeId = "", lStrApikey = "", lStrUsername = "";
    DataHandler dataHandler;
    private ProgressDialog Ppdialog;
    SimpleDateFormat your_format;
    CheckBox CheckBox_From_Second_Half, CheckBox_Second_Half;
    View rootView;
    private TextView txt_Against_Coff;
    private int mHour, mMinute,msec;
    String OtherPlace = "",pstrApprovalAuth = "",UserCode = "";
    String pStrLeaveCode = "", pStrStatus = "";
    private EditText edt_Other_Place;
    SendOdSubmitParmrs sendBodyOdSubmit;
    /**
     * The min and max bound the day-count list that GetDays builds; pDecLeaveDays is the count
     * currently selected in spnDayApplied.
     */
    Double OneTimeMinLeaves = 0.0;
    Double OneTimeMaxLeave = 0.0;
    Double pDecLeaveDays = 0.0;
    FragmentTransaction transaction;
    /**
     * Id of the last site picked from the dropdown; it stays 0 until a pick and is sent as
     * ToSiteId.
     */
    int SiteId = 0;

    public OutDoorEntryFragment() {

    }


    /**
     * Must run before any listener setup in onCreateView, since every later step reads these view
     * fields.
     */
    private void assignViews(View rootView) {

        auto_Out_Door_Site = rootView.findViewById(R.id.auto_Out_Door_Site);
        edt_Other_Place = rootView.findViewById(R.id.edt_Other_Place);

        lytMain = rootView.findViewById(R.id.lyt_main);
        linearLayout = rootView.findViewById(R.id.linearLayout);
        spnLeaveType = rootView.findViewById(R.id.spn_Leave_Type);
        txtSelectDate = rootView.findViewById(R.id.txt_SelectDate);
        txtFromDate = rootView.findViewById(R.id.txt_fromDate);
        imgFromDate = rootView.findViewById(R.id.img_fromDate);
        txtToSelectDate = rootView.findViewById(R.id.txt_ToSelectDate);
        txtToDate = rootView.findViewById(R.id.txt_ToDate);
        imgToDate = rootView.findViewById(R.id.img_ToDate);
        lytAuto = rootView.findViewById(R.id.lyt_auto);
        spnDayApplied = rootView.findViewById(R.id.spnDayApplied);
        edtDayReason = rootView.findViewById(R.id.edt_Day_Reason);
        spnSecondHalf = rootView.findViewById(R.id.spn_Second_Half);
        spnAgainstCoff = rootView.findViewById(R.id.spn_Against_Coff);
        btnSubmit = rootView.findViewById(R.id.btn_Submit);
        lyt_coff = rootView.findViewById(R.id.lyt_coff);
        txt_Against_Coff = rootView.findViewById(R.id.txt_Against_Coff);
        CheckBox_From_Second_Half = rootView.findViewById(R.id.CheckBox_From_Second_Half);
        CheckBox_Second_Half = rootView.findViewById(R.id.CheckBox_Second_Half);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_out_door_entry, container, false);

        assignViews(rootView);

        // One request body per created view, reused by every submit; each submit overwrites every
        // field it sets before sending.
        sendBodyOdSubmit = new SendOdSubmitParmrs();

        changeDateFormat = new ChangeDateFormat(getActivity());
        dataHandler = new DataHandler(getActivity());
        // Stored values are read once per view creation. UserCode is passed to both server calls.
        lStrUsername = dataHandler.getData("Username");
        lStrApikey = dataHandler.getData("Apikey");
        UserCode = dataHandler.getData("UserCode");
        pstrApprovalAuth = dataHandler.getData("ApprovalAuth");
        format = new SimpleDateFormat("dd/MM/yyyy");
        your_format = new SimpleDateFormat("MM/dd/yyyy");

        getSitesList = new ArrayList<>();
        getLeaveTypesList = new ArrayList<>();

        // Both date fields start at today in dd/MM/yyyy; the To field is later replaced by the
        // server's answer.
        CurrentDate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        txtToDate.setText(CurrentDate);
        arrayListDayApplied = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 0);
        Date today = calendar.getTime();

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

        String todayAsString = dateFormat.format(today);
        Date Fr = null;
        try {
            Fr = dateFormat.parse(todayAsString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Formatting, parsing and reformatting with one pattern yields the same dd/MM/yyyy text
        // for today that the To field got.
        String FromDate = dateFormat.format(Fr);
        txtFromDate.setText(FromDate);

        // The From image opens the picker in "Start" mode, so the picked day is written to
        // txtFromDate and the To date is recomputed.
        imgFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lStrVValStartDate = "Start";
                lStrVVEndDate = "";
                DatePicker();
            }
        });

        // The To image switches the picker to "End" mode; onDateSet ignores that mode, so the To
        // field is filled only by GetToDate.
        imgToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                lStrVVEndDate = "End";
                lStrVValStartDate = "";
                DatePicker();
            }
        });


        ArrayAdapter<String> secondHalf = new ArrayAdapter<String>
                (getActivity(), android.R.layout.simple_spinner_item, SecondHalf);

        secondHalf.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnSecondHalf.setAdapter(secondHalf);

        // Every selection, including those the half-day boxes make through setSelection, stores
        // the parsed count and asks the server for a new To date. Each item is a string like
        // "1.5", so parseDouble succeeds on every entry GetDays builds.
        spnDayApplied.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String DAY = spnDayApplied.getSelectedItem().toString();
                pDecLeaveDays = Double.parseDouble(DAY);
                DateTimeFunction();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        auto_Out_Door_Site.setThreshold(1); //will start working from first character

        // Opens the full suggestion list on touch; returning false lets normal touch handling such
        // as focus and cursor placement go on.
        auto_Out_Door_Site.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                auto_Out_Door_Site.showDropDown();
                return false;
            }
        });

        getSitesList = getSites("Sites");

        // Gson returns null when the "Sites" key was never stored, so the list can be null or
        // empty; then no adapter is set and the dropdown has nothing to offer.
        if (getSitesList != null && getSitesList.size() > 0) {
            sitesAdapter = new SitesAdapter(getActivity(), (ArrayList<GetSites>) getSitesList);
            auto_Out_Door_Site.setAdapter(sitesAdapter);
        }

        // The picked row is read back from sitesAdapter by its position, and its name, code and id
        // are kept for the submit check and the request body.
        auto_Out_Door_Site.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                auto_Out_Door_Site.setError(null);
                try {
                    if (parent != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(parent.getWindowToken(), 0);
                    }
                    GetSites item = sitesAdapter.getItem(position);
                    pStrSiteName = item.getSiteName();
                    pStrSiteCode = item.getSiteCode();
                    SiteId = item.getSiteId();

                    pStrSiteCode.equalsIgnoreCase("");

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        CheckBox_From_Second_Half.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Ticking moves the spinner to the string for the count minus 0.5. For example,
                // "3.0" gives 2.5, which is found as "2.5", and the spinner listener then
                // recomputes the To date with the flag already true. With "0.0" selected, "-0.5"
                // is not in the list.
                if(isChecked){
                     pBlFromHalfDay = true;

                    if (arrayListDayApplied != null && arrayListDayApplied.size() > 0) {
                        double DAY_ = Double.parseDouble(spnDayApplied.getSelectedItem().toString());
                        DAY_ = DAY_ - 0.5;
                        int spinnerPosition = arrayListDayApplied.indexOf(DAY_ +"");
                        if (spinnerPosition < 0) {
                            // Such a count refuses the half day. Unticking from inside this
                            // listener does not call it again.
                            pBlFromHalfDay = false;
                            buttonView.setChecked(false);
                        } else {
                            spnDayApplied.setSelection(spinnerPosition);
                        }
                    }
                }else{
                     // Unticking adds the half day back. At "30.0" the "30.5" string is absent, so
                     // the count stays where it is.
                     pBlFromHalfDay = false;

                    if (arrayListDayApplied != null && arrayListDayApplied.size() > 0) {
                        double DAY_ = Double.parseDouble(spnDayApplied.getSelectedItem().toString());
                        DAY_ = DAY_ + 0.5;
                        int spinnerPosition = arrayListDayApplied.indexOf(DAY_ +"");
                        if (spinnerPosition >= 0) spnDayApplied.setSelection(spinnerPosition);
                    }
                }
            }
        });


        // Same steps as the From box, driving pBlToHalfDay. Ticking both boxes takes a full day
        // off; for example, "2.0" becomes "1.0".
        CheckBox_Second_Half.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked){
                     pBlToHalfDay = true;

                    if (arrayListDayApplied != null && arrayListDayApplied.size() > 0) {
                        double DAY_ = Double.parseDouble(spnDayApplied.getSelectedItem().toString());
                        DAY_ = DAY_ - 0.5;
                        int spinnerPosition = arrayListDayApplied.indexOf(DAY_ +"");
                        if (spinnerPosition < 0) {
                            // Such a count refuses the half day. Unticking from inside this
                            // listener does not call it again.
                            pBlToHalfDay = false;
                            buttonView.setChecked(false);
                        } else {
                            spnDayApplied.setSelection(spinnerPosition);
                        }
                    }
                }else{
                     pBlToHalfDay = false;

                    if (arrayListDayApplied != null && arrayListDayApplied.size() > 0) {
                        double DAY_ = Double.parseDouble(spnDayApplied.getSelectedItem().toString());
                        DAY_ = DAY_ + 0.5;
                        int spinnerPosition = arrayListDayApplied.indexOf(DAY_ +"");
                        if (spinnerPosition >= 0) spnDayApplied.setSelection(spinnerPosition);
                    }
                }
            }
        });


        // Clears the shared GlVars.Against_Date_Coff, then opens CoffDetailsActivity with the raw
        // From text. Request code 100 is the one onActivityResult looks for.
        txt_Against_Coff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlVars.Against_Date_Coff = "";
                pDtFromDate = txtFromDate.getText().toString();

                Intent in = new Intent(getActivity(), CoffDetailsActivity.class);
                in.putExtra("pDtFromDate", pDtFromDate);
                startActivityForResult(in, 100);

            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dates are reread from the fields here, so pDtFromDate now holds the
                // displayed text rather than the MM/dd/yyyy value DateTimeFunction stored.
                pDtFromDate = txtFromDate.getText().toString();
                pDtToDate = txtToDate.getText().toString();

                String pStrSite = auto_Out_Door_Site.getText().toString();
                String pStrReason = edtDayReason.getText().toString();
                OtherPlace = edt_Other_Place.getText().toString();

                // A reason is always required. For the place, either a site picked from the list
                // or the free-text place is enough, and only when neither is given are both fields
                // flagged.
                if(pStrReason.equalsIgnoreCase("")){
                    edtDayReason.setError("Please Enter Reason");
                }else  if (OtherPlace.equalsIgnoreCase("") && (pStrSite.equalsIgnoreCase("") || !pStrSite.equalsIgnoreCase(pStrSiteName))) {
                    edt_Other_Place.setError("Please Enter Other Place");
                    auto_Out_Door_Site.setError("Please Select Out Door Duty Site");
                    edtDayReason.setError(null);
                } else {
                    edt_Other_Place.setError(null);
                    auto_Out_Door_Site.setError(null);
                    edtDayReason.setError(null);

                    sendBodyOdSubmit.setOtherPlace(OtherPlace);
                    sendBodyOdSubmit.setReasons(pStrReason);
                    sendBodyOdSubmit.setRemark("");
                    sendBodyOdSubmit.setStatus("");
                    // The total is whatever the day-count spinner last reported, including the
                    // half-day adjustments.
                    sendBodyOdSubmit.setTotalDays(pDecLeaveDays);
                    sendBodyOdSubmit.setFromHalfDay(pBlFromHalfDay+"");
                    sendBodyOdSubmit.setToHalfDay(pBlToHalfDay+"");
                    // Both dates go through ChangeDateFormat to MM/dd/yyyy, and DocDate reuses the
                    // converted from date.
                    sendBodyOdSubmit.setFromDate(changeDateFormat.GetDateInMMddyyyyFormat(pDtFromDate));
                    sendBodyOdSubmit.setToDate(changeDateFormat.GetDateInMMddyyyyFormat(pDtToDate));
                    // SiteId, DocNo and EmpId are sent as 0, while the picked site travels in
                    // ToSiteId; ToSiteId is 0 when only a free-text place was given.
                    sendBodyOdSubmit.setSiteId(0);
                    sendBodyOdSubmit.setDocNo(0);
                    sendBodyOdSubmit.setDocDate(changeDateFormat.GetDateInMMddyyyyFormat(pDtFromDate));
                    sendBodyOdSubmit.setEmpId(0);
                    sendBodyOdSubmit.setToSiteId(SiteId);

                    // The JSON string is only logged; ApprovalApplications passes the body object
                    // itself to the service.
                    String jsonInString_login = new Gson().toJson(sendBodyOdSubmit);
                    Log.d("ResponseParameters", jsonInString_login);

                    ApprovalApplications();
                }
            }
        });

        // Fills the day-count spinner last, after every listener that reads arrayListDayApplied
        // has been set.
        GetDays();

        return rootView;
    }


    /**
     * Opens a picker preset to today each time; mYear, mMonth and mDay are refreshed from the
     * clock, not from the last pick.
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
                            // monthOfYear is zero-based, hence the +1. Day and month are not
                            // zero-padded here, unlike the dd/MM/yyyy default text.
                            txtFromDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                            DateTimeFunction();
                        }
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Reads a JSON array stored under key in default SharedPreferences and maps it with Gson to
     * GetLeaveTypes objects. A missing key gives null, not an empty list.
     */
    public List<GetLeaveTypes> getLeaveTypes(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        Type type = new TypeToken<List<GetLeaveTypes>>() {
        }.getType();
        return gson.fromJson(json, type);
    }


    public void GetDays() {

        // The list is created empty just before the first call, so clearing matters only if
        // GetDays runs again.
        if (arrayListDayApplied != null && arrayListDayApplied.size() > 0) {
            arrayListDayApplied.clear();
        }

        OneTimeMinLeaves = 0.5;
        OneTimeMaxLeave = 30.0;

        // Adds "0.5" up to "30.0" in half steps. Since 0.5 is exact in binary, repeated addition
        // lands on 30.0 exactly, and every string matches what the checkbox listeners build with
        // the same Double-to-string form.
        for (Double i = OneTimeMinLeaves; i <= OneTimeMaxLeave; i = i + 0.5) {
            arrayListDayApplied.add(i + "");
        }

        // "0.0" goes in front, giving 61 entries, so a fresh spinner starts at a zero count.
        arrayListDayApplied.add(0, "0.0");

        arrayAdapterDayApplied = new ArrayAdapter<String>
                (getActivity(), android.R.layout.simple_spinner_item, arrayListDayApplied);

        arrayAdapterDayApplied.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnDayApplied.setAdapter(arrayAdapterDayApplied);

    }


    /**
     * Asks the server on which date a stay of pDecLeaveDays days starting at pDtFromDate ends,
     * given the two half-day flags. DateTimeFunction must run first so pDtFromDate is in
     * MM/dd/yyyy. Each call builds a new non-cancelable dialog into the shared Ppdialog field,
     * which blocks the screen until a callback dismisses it.
     */
    public void GetToDate(){

        Ppdialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Loading...");
        Ppdialog.show();

        String lStrApikey = dataHandler.getData("Apikey");
        String lStrXservice_Key = dataHandler.getData("x-server-key");

        // The stored API key and server key are handed to the interceptor before the shared rest
        // adapter is fetched and the service created.
        RestAdapter.addRequestInterceptor(lStrApikey, lStrXservice_Key);
        retrofit.RestAdapter restAdapter = RestAdapter.getRestAdapter();
        ApiService service = restAdapter.create(ApiService.class);
        service.GetToDate(UserCode,pDtFromDate, pDecLeaveDays, pBlFromHalfDay, pBlToHalfDay, new Callback<GetToDate>() {
            @Override
            public void success(GetToDate getToDate, Response response) {

                // Only a 200 with a body changes the To field; otherwise the previous To date
                // stays shown.
                if (response.getStatus() == 200) {

                    if (getToDate != null) {
                        txtToDate.setText(getToDate.getToDate());
                    }
                }
                Ppdialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                Ppdialog.dismiss();
                // The error body is read as ErrorResponse and only a non-null message is shown.
                // getActivity() is checked because the fragment may be detached by the time the
                // callback runs.
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorResponse != null && getActivity() != null) {
                    if (errorResponse.getMessage() != null) {
                        String lStrMsg = errorResponse.getMessage();
                        Toast.makeText(getActivity(), lStrMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    /**
     * Converts the From text to MM/dd/yyyy into pDtFromDate before the lookup, since GetToDate
     * sends that field as it stands.
     */
    public void DateTimeFunction() {

        pDtToDate = txtToDate.getText().toString().trim();
        pDtFromDate = txtFromDate.getText().toString().trim();

        pDtFromDate = changeDateFormat.GetDateInMMddyyyyFormat(pDtFromDate);

        GetToDate();

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the Against-Coff request with RESULT_OK and a non-null "result" extra updates the
        // label and lStrAgainst_Coff; any other result leaves both unchanged.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                if (intent.getStringExtra("result") != null) {
                    String result = intent.getStringExtra("result");
                    //SetText
                    txt_Against_Coff.setText(result);
                    lStrAgainst_Coff = result;

                    Log.e("Result",result);
                }
            }
        }
    }

    /**
     * Posts sendBodyOdSubmit, so the submit handler must have filled it first. The dialog handling
     * and key setup match GetToDate.
     */
    public void ApprovalApplications(){

        Ppdialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Sending Data...");
        Ppdialog.show();

        String lStrApikey = dataHandler.getData("Apikey");
        String lStrXservice_Key = dataHandler.getData("x-server-key");

        RestAdapter.addRequestInterceptor(lStrApikey, lStrXservice_Key);
        retrofit.RestAdapter restAdapter = RestAdapter.getRestAdapter();
        ApiService service = restAdapter.create(ApiService.class);
        service.ODApplicationSubmit(UserCode,sendBodyOdSubmit, new Callback<ErrorResponse>() {
            @Override
            public void success(ErrorResponse errorResponse, Response response) {

                Ppdialog.dismiss();

                if (response.getStatus() == 200) {

                    if (errorResponse != null && getActivity() != null) {
                        if(errorResponse.getMessage() != null){
                            Toast.makeText(getActivity(),errorResponse.getMessage(),Toast.LENGTH_SHORT).show();
                            // Any server message is toasted, but the screen moves on only when
                            // IsSuccess is "Y", ignoring case. A 200 with another flag keeps the
                            // form as entered.
                            if(errorResponse.getIsSuccess() != null && errorResponse.getIsSuccess().equalsIgnoreCase("Y")){
                                NextScreen();
                            }
                        }
                    }
                }
                Ppdialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                Ppdialog.dismiss();
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                // On failure the error body's message, if any, is toasted, and the form stays as
                // entered.
                if (errorResponse != null && getActivity() != null) {
                    if (errorResponse.getMessage() != null) {
                        String lStrMsg = errorResponse.getMessage();
                        Toast.makeText(getActivity(), lStrMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    public void NextScreen(){
        fragment = new OutDoorFragment();
        loadFragment(fragment);
    }

    /**
     * Replaces frame_container in the host activity and keeps this entry on the back stack, so
     * Back returns to it.
     */
    private void loadFragment(Fragment fragment) {
        transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }


    /**
     * Same lookup as getLeaveTypes but for the site list used by the out-door site dropdown; a
     * missing key yields null.
     */
    public List<GetSites> getSites(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        Type type = new TypeToken<List<GetSites>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

}
