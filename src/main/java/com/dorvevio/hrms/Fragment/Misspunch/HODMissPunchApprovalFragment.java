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
public class HODMissPunchApprovalFragment extends Fragment {

    public static final String NAME = "HODMissPunchApprovalFragment";

    public HODMissPunchApprovalFragment() {

        // Required empty public constructor
    }


    /**
     * Only inflates the layout. It is not attached to the container here because the fragment
     * manager attaches the returned view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_h_o_d_miss_punch_approval, container, false);
    }

}
