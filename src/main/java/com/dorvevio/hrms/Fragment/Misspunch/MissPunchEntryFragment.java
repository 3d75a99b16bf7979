/*
 * Inflates the miss punch entry layout and returns it as the fragment's view, keeping the root in
 * v. The fields for the layout, date labels, submit button, reason box, hour and minute spinners
 * and their lists are declared here; the code shown does not assign them.
 */
package com.dorvevio.hrms.Fragment.Misspunch;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorvevio.hrms.R;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class MissPunchEntryFragment extends Fragment {

    public static final String NAME = "MissPunchEntryFragment";

    /**
     * Root view created in onCreateView; any lookup of the child views must go through it after
     * inflation.
     */
    View v;
    private RelativeLayout lytMain;
    private LinearLayout linearLayout;
    private ImageView imgFromDate;
    private TextView txtSelectDate,txtLogType, txtFromDate;
    private Button btnSubmit;
    private EditText edtDayReason;
    private Spinner spnFromTimeHours, spnFromTimeMIn, spnToTimeHours,spnToTimeMIn;
    ArrayList<String> arrayListFromTimeHours, arrayListFromTimeMIn, arrayListToTimeHours, arrayListToTimeMIn;

    public MissPunchEntryFragment() {
        // Required empty public constructor
    }

    /**
     * Attaches with false, so the host container adds the returned root itself rather than the
     * inflater adding it twice.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_miss_punch_entry, container, false);

        return v;
    }

}
