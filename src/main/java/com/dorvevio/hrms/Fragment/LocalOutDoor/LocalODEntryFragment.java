/*
 * Lets the user enter a local out-door duty for one date and a from/to time, then sends it to the
 * server. onCreateView fills four spinners with hours 0–23 and minutes 0–59, opens a date picker
 * from the calendar icon, and checks the reason and place on submit. On submit the spinner
 * positions become minutes since midnight, which are turned into HH:mm strings and a total in
 * hours. The date is converted before LocalODApplicationSubmit posts the body. A reply with
 * IsSuccess "Y" swaps this screen for LocalOutDoorTabFragment.
 */
package com.dorvevio.hrms.Fragment.LocalOutDoor;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvevio.hrms.ApiService.ApiService;
import com.dorvevio.hrms.Commons.ChangeDateFormat;
import com.dorvevio.hrms.DataHolder.DataHandler;
import com.dorvevio.hrms.Model.ErrorResponse;
import com.dorvevio.hrms.Model.SendBodyParams.SendLocalOdSubmit;
import com.dorvevio.hrms.R;
import com.dorvevio.hrms.RestAdapter.RestAdapter;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LocalODEntryFragment extends Fragment {
    public static final String NAME = "LocalODEntryFragment";
    View v;
    private RelativeLayout lytMain;
    private LinearLayout linearLayout;
    private TextView txtSelectDate;
    private TextView txtFromDate;
    private ImageView imgFromDate;
    private Spinner spnFromTimeHours;
    private Spinner spnFromTimeMIn;
    private Spinner spnToTimeHours;
    private Spinner spnToTimeMIn;
    private LinearLayout lytAuto;
    private Spinner spnWorkType;
    private Spinner spnSecondHalf;
    private Spinner spnLeaveType;
    private EditText edtOtherPlace;
    private EditText edtDayReason;
    private Button btnSubmit;

    /**
     * Backing lists for the time spinners; the item at index i is the text of i, so a position
     * equals its value.
     */
    ArrayList<String> arrayListFromTimeHours;
    ArrayList<String> arrayListFromTimeMIn;
    ArrayList<String> arrayListToTimeHours;
    ArrayList<String> arrayListToTimeMIn;

    String LstrFromTimeHours = "";

    private int mYear;
    private int mMonth;
    private int mDay;
    String lStrFromTimeMIn = "";
    /**
     * Set to "Start" by the calendar icon and checked in onDateSet before the chosen date is
     * written to txtFromDate.
     */
    String lStrVValStartDate = "";
    String lStrVVEndDate = "";
    String pStrAcNo = "";
    private int mHour;
    private int mMinute;
    private int msec;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_local_o_d_entry, container, false);

        assignViews(v);
        arrayListFromTimeHours = new ArrayList<>();
        arrayListFromTimeMIn = new ArrayList<>();
        arrayListToTimeHours = new ArrayList<>();
        arrayListToTimeMIn = new ArrayList<>();

        // Fills hours 0 to 23, so position 9 shows "9"; submit reads positions rather than text
        // and depends on this order.
        for (int i = 0; i < 24; i++) {
            arrayListFromTimeHours.add("" + i);
            arrayListToTimeHours.add("" + i);
        }
        ArrayAdapter<String> arrayAdapterFromTimeHours = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrayListFromTimeHours);
        arrayAdapterFromTimeHours.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnFromTimeHours.setAdapter(arrayAdapterFromTimeHours);

        ArrayAdapter<String> arrayAdapterToTimeHours = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrayListToTimeHours);
        arrayAdapterToTimeHours.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnToTimeHours.setAdapter(arrayAdapterToTimeHours);

        // Fills minutes 0 to 59 with the same index-equals-value rule.
        for (int i = 0; i < 60; i++) {
            arrayListFromTimeMIn.add("" + i);
            arrayListToTimeMIn.add("" + i);
        }

        ArrayAdapter<String> arrayAdapterFromTimeMIn = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrayListFromTimeMIn);
        arrayAdapterFromTimeMIn.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnFromTimeMIn.setAdapter(arrayAdapterFromTimeMIn);

        ArrayAdapter<String> arrayAdapterToTimeMIn = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrayListToTimeMIn);
        arrayAdapterToTimeMIn.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnToTimeMIn.setAdapter(arrayAdapterToTimeMIn);

        spnFromTimeHours.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Shows the chosen hour as a toast and stores it in LstrFromTimeHours; the other
                // three listeners only show the toast.
                String Selectedvalue = spnFromTimeHours.getSelectedItem().toString();
                LstrFromTimeHours = spnFromTimeHours.getSelectedItem().toString();
                Toast.makeText(getActivity(), Selectedvalue, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        spnToTimeHours.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                String Selectedvalue = spnToTimeHours.getSelectedItem().toString();
                Toast.makeText(getActivity(), Selectedvalue, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        spnFromTimeMIn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                String Selectedvalue = spnFromTimeMIn.getSelectedItem().toString();
                Toast.makeText(getActivity(), Selectedvalue, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        spnToTimeMIn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                String Selectedvalue = spnToTimeMIn.getSelectedItem().toString();
                Toast.makeText(getActivity(), Selectedvalue, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        imgFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the next picked date as the start date and clears the end marker.
                lStrVValStartDate = "Start";
                lStrVVEndDate = "";
                DatePicker();
            }
        });

        // A reason and a place are required; the times come from the spinners, whose positions
        // equal the hour and the minute.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pStrOtherPlace = edtOtherPlace.getText().toString();
                String pStrReason = edtDayReason.getText().toString();
                // The reason is checked first, so if both fields are empty only the reason shows
                // an error; a field with only spaces passes.
                if (pStrReason.equalsIgnoreCase("")) {
                    edtDayReason.setError("Please Enter Reason");
                } else if (pStrOtherPlace.equalsIgnoreCase("")) {
                    edtOtherPlace.setError("Please Enter Other Place");
                    // Clears a reason error left over from an earlier attempt once the reason is
                    // filled in.
                    edtDayReason.setError(null);
                } else {
                    edtOtherPlace.setError(null);
                    edtDayReason.setError(null);
                    // Minutes since midnight, e.g. hour 9 and minute 30 give 9*60+30 = 570.
                    int from = spnFromTimeHours.getSelectedItemPosition() * 60 + spnFromTimeMIn.getSelectedItemPosition();
                    int to = spnToTimeHours.getSelectedItemPosition() * 60 + spnToTimeMIn.getSelectedItemPosition();
                    SendLocalOdSubmit body = new SendLocalOdSubmit();
                    // The label holds d/M/yyyy; the server takes MM/dd/yyyy.
                    body.setDutyDate(new ChangeDateFormat(getActivity()).GetDateInMMddyyyyFormat(txtFromDate.getText().toString()));
                    // The document date is sent equal to the converted duty date.
                    body.setDocDate(body.getDutyDate());
                    // Splits the minutes back out, e.g. 570 becomes 9 and 30 and formats as
                    // "09:30".
                    body.setFromTime(String.format("%02d:%02d", from / 60, from % 60));
                    body.setToTime(String.format("%02d:%02d", to / 60, to % 60));
                    // Total in hours, e.g. from 570 to 660 gives 90/60.0 = 1.5; the value's sign
                    // follows the order of the two times.
                    body.setTotalTime((to - from) / 60.0);
                    body.setOtherPlace(pStrOtherPlace);
                    body.setReasons(pStrReason);
                    body.setRemark("");
                    body.setStatus("");
                    body.setSiteId(0);
                    body.setDocNo(0);
                    body.setEmpId(0);
                    body.setToSiteId(0);
                    // Sends the body with the rest of the numeric fields set to zero and remark
                    // and status empty.
                    LocalODApplicationSubmit(body);
                }
            }
        });

        return v;
    }

    /** Sends the application; on IsSuccess "Y" the local OD tabs open again. */
    public void LocalODApplicationSubmit(SendLocalOdSubmit body) {
        // Declared final so the anonymous callback can dismiss it; it cannot be cancelled by the
        // user.
        final ProgressDialog Ppdialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Sending Data...");
        Ppdialog.show();
        DataHandler dataHandler = new DataHandler(getActivity());
        // Headers are set before the service is created so this request uses the stored keys; the
        // user code is read again here from DataHandler.
        RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey"), dataHandler.getData("x-server-key"));
        RestAdapter.getRestAdapter().create(ApiService.class).LocalODApplicationSubmit(dataHandler.getData("UserCode"), body, new Callback<ErrorResponse>() {
            @Override
            public void success(ErrorResponse errorResponse, Response response) {
                Ppdialog.dismiss();
                // The toast and the move to the tabs both need status 200 and a non-null message;
                // a reply with IsSuccess "Y" but no message does not navigate.
                if (response.getStatus() == 200 && errorResponse != null && errorResponse.getMessage() != null) {
                    Toast.makeText(getActivity(), errorResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    if (errorResponse.getIsSuccess() != null && errorResponse.getIsSuccess().equalsIgnoreCase("Y")) {
                        // Adds the replacement to the back stack, so Back returns to this entry
                        // screen.
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.frame_container, new LocalOutDoorTabFragment())
                                .addToBackStack(null)
                                .commit();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Ppdialog.dismiss();
                // Without a parsed error body holding a message, the failure only dismisses the
                // dialog.
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorResponse != null && errorResponse.getMessage() != null) {
                    Toast.makeText(getActivity(), errorResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Binds every view field. onCreateView must call this before it sets up the spinners, because
     * that setup uses these fields.
     */
    private void assignViews(View v) {
        lytMain = (RelativeLayout) v.findViewById(R.id.lyt_main);
        linearLayout = (LinearLayout) v.findViewById(R.id.linearLayout);
        txtSelectDate = (TextView) v.findViewById(R.id.txt_SelectDate);
        txtFromDate = (TextView) v.findViewById(R.id.txt_fromDate);
        imgFromDate = (ImageView) v.findViewById(R.id.img_fromDate);
        spnFromTimeHours = (Spinner) v.findViewById(R.id.spn_From_Time_Hours);
        spnFromTimeMIn = (Spinner) v.findViewById(R.id.spn_From_Time_MIn);
        spnToTimeHours = (Spinner) v.findViewById(R.id.spn_To_Time_Hours);
        spnToTimeMIn = (Spinner) v.findViewById(R.id.spn_To_Time_MIn);
        lytAuto = (LinearLayout) v.findViewById(R.id.lyt_auto);
        spnWorkType = (Spinner) v.findViewById(R.id.spn_Work_Type);
        spnSecondHalf = (Spinner) v.findViewById(R.id.spn_Second_Half);
        spnLeaveType = (Spinner) v.findViewById(R.id.spn_Leave_Type);
        edtOtherPlace = (EditText) v.findViewById(R.id.edt_Other_Place);
        edtDayReason = (EditText) v.findViewById(R.id.edt_Day_Reason);
        btnSubmit = (Button) v.findViewById(R.id.btn_Submit);
    }

    public void DatePicker() {
        // The picker opens on today's date from the device calendar.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog;
        datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (lStrVValStartDate.equalsIgnoreCase("Start")) {
                    // monthOfYear counts from zero, so day 5 with monthOfYear 2 in year Y is shown
                    // as "5/3/Y"; the submit step parses this d/M/yyyy text.
                    txtFromDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                }
            }
        }, mYear, mMonth, mDay);
        // Days before today cannot be picked, because the minimum is the current time.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());

        datePickerDialog.show();
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View focused = activity.getCurrentFocus();
        // Returns early when no view has focus, since there is then no window token to pass to the
        // input method manager.
        if (focused == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
    }

}
