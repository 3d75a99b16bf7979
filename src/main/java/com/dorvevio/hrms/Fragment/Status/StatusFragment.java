/*
 * Builds the approvals screen as four tabs in one ViewPager, each tab holding one approval list
 * fragment. It also posts a MessageEvent so MainActivity titles the bar "Approvals" with the
 * options menu shown. The pages are added through the child fragment manager, so they belong to
 * this fragment and are removed with it.
 */
package com.dorvevio.hrms.Fragment.Status;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvevio.hrms.Adapters.TabFragmentAdapter;
import com.dorvevio.hrms.Fragment.LeaveApplication.HODLeaveApprovalFragment;
import com.dorvevio.hrms.Fragment.LocalOutDoor.HODLocalOutDoorDutyApprovalFragment;
import com.dorvevio.hrms.Fragment.Misspunch.HODMissPunchApprovalFragment;
import com.dorvevio.hrms.Fragment.OutDoor.HODOutDoorDutyApprovalFragment;
import com.dorvevio.hrms.Model.MessageEvent;
import com.dorvevio.hrms.R;

import org.greenrobot.eventbus.EventBus;

/**
 * The approver's screen: a tab each for the leave, out door, local OD and miss punch applications
 * waiting for their decision.
 */
public class StatusFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_leave_application_tab, container, false);
        // Posted while the view is built, so the title and menu flag are set again each time this
        // screen's view is recreated, including on return through Back.
        EventBus.getDefault().post(new MessageEvent("Approvals", "yes"));
        // The tab strip's own indicator marks the page here.
        rootView.findViewById(R.id.indicator).setVisibility(View.GONE);

        TabFragmentAdapter adapter = new TabFragmentAdapter(getChildFragmentManager());
        adapter.addFragment(new HODLeaveApprovalFragment(), "Leave");
        adapter.addFragment(new HODOutDoorDutyApprovalFragment(), "Out Door");
        adapter.addFragment(new HODLocalOutDoorDutyApprovalFragment(), "Local OD");
        adapter.addFragment(new HODMissPunchApprovalFragment(), "Miss Punch");

        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        // A limit of 3 keeps all four pages alive from any tab, so switching tabs does not rebuild
        // their lists.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        ((TabLayout) rootView.findViewById(R.id.tab)).setupWithViewPager(viewPager);
        return rootView;
    }
}
