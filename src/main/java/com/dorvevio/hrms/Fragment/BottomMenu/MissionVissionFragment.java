/*
 * Static screen that inflates the mission and vision layout into its container without attaching
 * it, and adds no logic or data of its own.
 */
package com.dorvevio.hrms.Fragment.BottomMenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvevio.hrms.R;

public class MissionVissionFragment extends Fragment {

    public static final String NAME = "MissionVissionFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mission_vission, container, false);
    }

}
