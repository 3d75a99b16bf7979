/*
 * Hosts two child pages, an entry page and a status page, in a swipeable tab pager with a custom
 * indicator bar that follows the swipe. onCreateView forces portrait, posts an event carrying the
 * screen title, adds both children to a TabFragmentAdapter and links the tabs to the pager. The
 * indicator is sized after layout, and the scroll listener then shifts it by that size. onCreate
 * strips stored child fragment state before the superclass sees the bundle, so the pager builds
 * its pages fresh.
 */
package com.dorvevio.hrms.Fragment.OutDoor;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class OutDoorFragment extends Fragment {

    public static final String NAME = "OutDoorFragment";
    Bundle savedInstanceState;
    Context context;
    View v;
    OutDoorEntryFragment outDoorEntryFragment;
    OutDoorStatusFragment outDoorStatusFragment;
    /**
     * Width of one tab in pixels, set by the posted runnable; it stays 0 until layout has run, so
     * scrolls before then leave the left margin at 0.
     */
    private int indicatorWidth;

    View mIndicator;
    TabLayout mTabs;
    ViewPager mViewPager;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        v =inflater.inflate(R.layout.fragment_out_door, container, false);

        // Posted on every view creation, so it is sent again whenever the view is rebuilt.
        EventBus.getDefault().post(new MessageEvent("Out Door Application","yes"));

        mTabs = (TabLayout) v.findViewById(R.id.tab);
        mIndicator = (View) v.findViewById(R.id.indicator);
        mViewPager = (ViewPager) v.findViewById(R.id.viewPager);
        // With only two pages, a limit of 2 keeps both children alive while swiping between them.
        mViewPager.setOffscreenPageLimit(2);

        TabFragmentAdapter tabFragmentAdapter= new TabFragmentAdapter(getChildFragmentManager());

        outDoorEntryFragment=new OutDoorEntryFragment();
        outDoorStatusFragment=new OutDoorStatusFragment();

        tabFragmentAdapter.addFragment(outDoorEntryFragment, "Out Door Duty Entry");
        tabFragmentAdapter.addFragment(outDoorStatusFragment, "OD Application Status");

        mViewPager.setAdapter(tabFragmentAdapter);

        mTabs.setupWithViewPager(mViewPager);

        // Posting defers the measurement until the tabs have been laid out, because getWidth
        // returns 0 before layout.
        mTabs.post(new Runnable() {
            @Override
            public void run() {
                // Size the indicator to the width of one tab
                indicatorWidth = (mTabs.getWidth() / mTabs.getTabCount());
                FrameLayout.LayoutParams indicatorParams = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
                indicatorParams.width = indicatorWidth;
                mIndicator.setLayoutParams(indicatorParams);
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                FrameLayout.LayoutParams indicatorParams = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
                // The margin tracks the swipe continuously: with a tab width of 540, position 0
                // and offset 0.5 give a left margin of 270, halfway to the second tab.
                indicatorParams.leftMargin = (int) (indicatorWidth * (position + positionOffset));
                mIndicator.setLayoutParams(indicatorParams);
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
        if (savedInstanceState != null) {
            // Removes the support library's saved fragment-state entry from the bundle that is
            // also kept in the field, before super.onCreate would restore the children from it.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);

        // Keeps the bundle, minus the removed entry, in a field.
        this.savedInstanceState = savedInstanceState;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context =getActivity().getApplicationContext();
        // onActivityCreated runs after onCreateView; on a first creation it assigns new instances
        // to the two child fields.
        if (savedInstanceState == null) {

            outDoorEntryFragment=new OutDoorEntryFragment();
            outDoorStatusFragment=new OutDoorStatusFragment();
        }
    }

}
