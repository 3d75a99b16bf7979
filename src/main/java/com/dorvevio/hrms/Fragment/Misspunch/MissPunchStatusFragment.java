package com.dorvevio.hrms.Fragment.Misspunch;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvevio.hrms.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class MissPunchStatusFragment extends Fragment {

    public static final String NAME = "MissPunchStatusFragment";

    public MissPunchStatusFragment() {

        // Required empty public constructor
    }


    /**
     * Only inflates the status layout, passing false so the fragment manager attaches the view
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_miss_punch_status, container, false);
    }

}
