/*
 * Hosts two swipeable tabs, an entry page (LocalODEntryFragment) and a status page
 * (LocalODStatusFragment), under a TabLayout with a custom indicator bar. onCreateView announces
 * the screen through EventBus, builds the pager adapter, sizes the indicator to one tab width once
 * the layout is measured, and moves it along as the pager scrolls. onCreate drops the saved
 * child-fragment state before calling super, so the pages are created fresh rather than restored.
 */
package com.dorvevio.hrms.Fragment.LocalOutDoor;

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

public class LocalOutDoorTabFragment extends Fragment {
    public static final String NAME = "LocalOutDoorTabFragment";

    View v;
    TabLayout mTabs;
    View mIndicator;
    private int indicatorWidth;
    ViewPager mViewPager;
    Bundle savedInstanceState;

    LocalODEntryFragment localODEntryFragment;
    LocalODStatusFragment localODStatusFragment;

    Context context;
    public LocalOutDoorTabFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        v = inflater.inflate(R.layout.fragment_local_out_door_tab, container, false);



        // Announces the screen title to any EventBus subscriber as soon as the view is created.
        EventBus.getDefault().post(new MessageEvent("Local OD Application", "yes"));
        mTabs = (TabLayout) v.findViewById(R.id.tab);
        mIndicator = v.findViewById(R.id.indicator);
        mViewPager = (ViewPager) v.findViewById(R.id.viewPager);
        // With only two pages, a limit of 2 keeps both fragments alive while the user swipes
        // between them.
        mViewPager.setOffscreenPageLimit(2);

        TabFragmentAdapter mAdapter = new TabFragmentAdapter(getChildFragmentManager());


        localODEntryFragment = new LocalODEntryFragment();
        localODStatusFragment = new LocalODStatusFragment();

        mAdapter.addFragment(localODEntryFragment, "Local OD Entry");
        mAdapter.addFragment(localODStatusFragment, "Local OD Status");


        mViewPager.setAdapter(mAdapter);
        mTabs.setupWithViewPager(mViewPager);


        // Posting defers the work until after layout, when getWidth is no longer 0; for example, a
        // 1080px tab bar with 2 tabs gives a 540px indicator.
        mTabs.post(new Runnable() {
            @Override
            public void run() {

                indicatorWidth = mTabs.getWidth() /mTabs.getTabCount();
                //Assign new width
                FrameLayout.LayoutParams indicatorParams = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
                indicatorParams.width = indicatorWidth;
                mIndicator.setLayoutParams(indicatorParams);


            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();

                //Multiply positionOffset with indicatorWidth to get translation

                float currentTranslationX = indicatorWidth * (position + positionOffset);
                params.leftMargin  = (int )currentTranslationX;
                mIndicator.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Remove the default FragmentManager generated Fragments from the savedInstanceState.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // access the application context
        context = getActivity().getApplicationContext();
        if (savedInstanceState == null) {
            localODEntryFragment = new LocalODEntryFragment();
            localODStatusFragment = new LocalODStatusFragment();

        }
    }
}
