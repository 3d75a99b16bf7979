/*
 * Hosts two swipeable tabs, "Pending Entry" and "Approved Entry", backed by LeaveEntryFragment and
 * LeaveEntryStatusFragment. A separate indicator view is sized to one tab's width once the layout
 * has been measured, and it slides by that width as the pager scrolls. onCreateView builds the
 * adapter, pager and tabs, while onCreate and onActivityCreated handle the saved-state bundle and
 * the application context.
 */
package com.dorvevio.hrms.Fragment.work_pemit_approval;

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
import com.dorvevio.hrms.Fragment.LeaveApplication.LeaveEntryFragment;
import com.dorvevio.hrms.Fragment.LeaveApplication.LeaveEntryStatusFragment;
import com.dorvevio.hrms.Model.MessageEvent;
import com.dorvevio.hrms.R;

import org.greenrobot.eventbus.EventBus;

public class WorkPermitTabFragment extends Fragment {
    View v;
    TabLayout mTabs;
    View mIndicator;
    ViewPager mViewPager;
    LeaveEntryFragment leaveEntryFragment;
    LeaveEntryStatusFragment leaveEntryStatusFragment;
    /**
     * Width of one tab in pixels. It stays 0 until the posted runnable runs, so scroll events that
     * arrive earlier leave the indicator at margin 0.
     */
    private int indicatorWidth;
    public static final String NAME = "WorkPermitTabFragment";
    Context context;
    Bundle savedInstanceState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        v = inflater.inflate(R.layout.fragment_leave_application_tab, container, false);
        EventBus.getDefault().post(new MessageEvent("Work Permit", "yes"));

        mTabs = (TabLayout)v.findViewById(R.id.tab);
        mIndicator = v.findViewById(R.id.indicator);
        mViewPager = (ViewPager)v.findViewById(R.id.viewPager);
        // A limit of 2 keeps both tab pages alive while the user swipes between them.
        mViewPager.setOffscreenPageLimit(2);

        TabFragmentAdapter adapter = new TabFragmentAdapter(getChildFragmentManager());
        leaveEntryFragment = new LeaveEntryFragment();
        leaveEntryStatusFragment = new LeaveEntryStatusFragment();
        adapter.addFragment(leaveEntryFragment,"Pending Entry");
        adapter.addFragment(leaveEntryStatusFragment, "Approved Entry");
        mViewPager.setAdapter(adapter);
        mTabs.setupWithViewPager(mViewPager);

        //Needs to be in a post runnable since measuring is performed after onCreate()
        mTabs.post(new Runnable() {
            @Override
            public void run() {
                // Example: a 720px-wide tab bar with 2 tabs gives 360px, which becomes the
                // indicator's width.
                indicatorWidth = mTabs.getWidth() / mTabs.getTabCount();
                FrameLayout.LayoutParams indicatorParams = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
                indicatorParams.width = indicatorWidth;
                mIndicator.setLayoutParams(indicatorParams);
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
                // Adding the fractional offset to the page index makes the indicator follow the
                // swipe. Example: page 0 at offset 0.5 with 360px tabs gives a left margin of
                // 180px, and page 1 at rest gives 360px.
                float translationOffset = (positionOffset + position) * indicatorWidth ;
                params.leftMargin = (int) translationOffset;
                mIndicator.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return v;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        if (savedInstanceState != null) {
            // Removes the support library's saved-fragments entry from the bundle. This same
            // bundle object is the one kept in the savedInstanceState field.
            savedInstanceState.remove("android:support:fragments"); }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The application context is kept rather than the activity, so this reference is not tied
        // to the activity's lifetime.
        context = getActivity().getApplicationContext();
        if(savedInstanceState == null){
            leaveEntryFragment = new LeaveEntryFragment();
            leaveEntryStatusFragment = new LeaveEntryStatusFragment();
        }
    }
}
