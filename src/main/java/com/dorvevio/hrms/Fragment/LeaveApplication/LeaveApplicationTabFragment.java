/*
 * Hosts two child tabs, leave entry and leave entry status, in a ViewPager linked to a TabLayout,
 * and moves a separate indicator view under the tabs as the pages scroll. onCreate removes the
 * saved child fragment state before the superclass can restore it, so onCreateView always builds
 * both tab fragments new. onCreateView locks portrait orientation, posts an event on the default
 * EventBus, fills the adapter, sizes the indicator once the tab row has a width, and shifts it as
 * the user swipes.
 */
package com.dorvevio.hrms.Fragment.LeaveApplication;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorvevio.hrms.Adapters.TabFragmentAdapter;
import com.dorvevio.hrms.Model.MessageEvent;
import com.dorvevio.hrms.R;

import org.greenrobot.eventbus.EventBus;

public class LeaveApplicationTabFragment extends Fragment {
    public static final String NAME = "LeaveApplicationTabFragment";
    Context context;
    LeaveEntryFragment leaveEntryFragment;
    View rootView;
    LeaveEntryStatusFragment leaveEntryStatusFragment;
    Bundle savedInstanceState;
    ViewPager mViewPager;
    TabLayout mTabs;
    View mIndicator;

    private int indicatorWidth;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Locks the host activity to portrait while this fragment is shown.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        rootView = inflater.inflate(R.layout.fragment_leave_application_tab, container, false);
        // Posts a MessageEvent carrying "Leave Application" and "yes" on the default EventBus,
        // each time the view is created.
        EventBus.getDefault().post(new MessageEvent("Leave Application","yes"));
        mTabs = (TabLayout)rootView.findViewById(R.id.tab);
        mIndicator = rootView.findViewById(R.id.indicator);

        mViewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        // With two pages and a limit of 2, neither tab's fragment is destroyed when the user
        // swipes between them.
        mViewPager.setOffscreenPageLimit(2);

        TabFragmentAdapter adapter =
                new TabFragmentAdapter(getChildFragmentManager());

        //Adding fragments and titles of tabs
        leaveEntryFragment = new LeaveEntryFragment();
        leaveEntryStatusFragment = new LeaveEntryStatusFragment();

        adapter.addFragment(leaveEntryFragment,"Leave Entry");
        adapter.addFragment(leaveEntryStatusFragment,"Leave Entry Status");

        //Add the adapter to tab
        mViewPager.setAdapter(adapter);
        mTabs.setupWithViewPager(mViewPager);

        // Posted so it runs after layout, when the tab row has a real width: a 1080-pixel row with
        // 2 tabs gives a 540-pixel indicator.
        mTabs.post(new Runnable() {
            @Override
            public void run() {
                indicatorWidth = mTabs.getWidth() /
                        mTabs.getTabCount();

                //Assign new width
                FrameLayout.LayoutParams indicatorParams = (FrameLayout.LayoutParams)
                        mIndicator.getLayoutParams();
                indicatorParams.width = indicatorWidth;
                mIndicator.setLayoutParams(indicatorParams);
            }
        });


        //Move indicator along with page scroll
        mViewPager.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int pos, float positionOffset,
                                               int positionOffsetPixels) {
                        // The left margin is (page + offset) times indicatorWidth: halfway from
                        // tab 0 to tab 1 at 540 pixels per tab gives 0.5 × 540 = 270.
                        FrameLayout.LayoutParams params =
                                (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
                        //Multiply positionOffset with indicatorWidth to get
                        //translation
                        float translationOffset =
                                (positionOffset+pos) * indicatorWidth ;
                        params.leftMargin = (int)translationOffset;
                        mIndicator.setLayoutParams(params);
                    }

                    @Override
                    public void onPageSelected(int position) {}

                    @Override
                    public void onPageScrollStateChanged(int state) {}
                });
        return rootView;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Drop saved child fragment state so the tabs are rebuilt fresh
        if (savedInstanceState != null)
            savedInstanceState.remove("android:support:fragments");
        // The removal above must come before this call, since the superclass reads the saved child
        // fragment state here.
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);


        // Keeps the application context, which stays valid after the activity is destroyed.
        context = getActivity().getApplicationContext();
        if (savedInstanceState == null) {
            leaveEntryFragment = new LeaveEntryFragment();
            leaveEntryStatusFragment = new LeaveEntryStatusFragment();

        }

    }
}
