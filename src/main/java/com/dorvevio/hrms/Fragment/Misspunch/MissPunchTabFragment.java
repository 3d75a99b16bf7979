/*
 * Hosts a two-page ViewPager with the miss punch entry and status fragments under a TabLayout, and
 * locks the screen to portrait while it builds its view. A separate indicator view is sized to one
 * tab's width once the tabs have been laid out, then slid by changing its left margin as the pager
 * scrolls. The width computed in the posted runnable is shared with the scroll listener through
 * indicatorWidth.
 */
package com.dorvevio.hrms.Fragment.Misspunch;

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
import com.dorvevio.hrms.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class MissPunchTabFragment extends Fragment {

    public static final String NAME = "MissPunchTabFragment";

    Context context;
    MissPunchEntryFragment missPunchEntryFragment;
    MissPunchStatusFragment missPunchStatusFragment;
    ViewPager mViewPager;
    TabLayout mTabs;
    View mIndicator;
    /**
     * Width in pixels of one tab. It stays 0 until the posted runnable runs, so any scroll before
     * that leaves the indicator at margin 0.
     */
    private int indicatorWidth;
    Bundle savedInstanceState;
    View v;

    public MissPunchTabFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        v = inflater.inflate(R.layout.fragment_miss_punch_tab, container, false);

        mTabs = (TabLayout) v.findViewById(R.id.tab);
        mIndicator = v.findViewById(R.id.indicator);
        mViewPager = (ViewPager) v.findViewById(R.id.viewPager);
        // With only two pages, a limit of 2 keeps both child fragments alive instead of destroying
        // the one off screen.
        mViewPager.setOffscreenPageLimit(2);


        // Uses the child fragment manager because the pages are nested inside this fragment, not
        // the activity.
        TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter(getChildFragmentManager());

        missPunchEntryFragment = new MissPunchEntryFragment();

        missPunchStatusFragment = new MissPunchStatusFragment();

        // The order of addFragment calls sets the page order: entry is page 0 and status is page
        // 1, which the indicator math relies on.
        tabFragmentAdapter.addFragment(missPunchEntryFragment, "Miss Punch Entry");
        tabFragmentAdapter.addFragment(missPunchStatusFragment, "Miss Punch Status");

        mViewPager.setAdapter(tabFragmentAdapter);

        // Builds one tab per adapter page, using the titles given to addFragment.
        mTabs.setupWithViewPager(mViewPager);

        // Posted so it runs after layout, when getWidth is no longer 0. For example, tabs 720 px
        // wide with 2 tabs give an indicator width of 360.
        mTabs.post(new Runnable() {
            @Override
            public void run() {
                indicatorWidth = mTabs.getWidth() / mTabs.getTabCount();

                // The cast requires the indicator's parent to be a FrameLayout; any other parent
                // would make this throw ClassCastException.
                FrameLayout.LayoutParams indicatorParams = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
                indicatorParams.width = indicatorWidth;
                mIndicator.setLayoutParams(indicatorParams);
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position plus the fraction scrolled, times one tab width. With a width of 360,
                // being halfway from page 0 to page 1 gives (0.5 + 0) × 360 = 180 px.
                float translationOffset = (positionOffset + position) * indicatorWidth;
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
                params.leftMargin = (int) translationOffset;
                mIndicator.setLayoutParams(params);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
            }
        });

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field so the state from creation is still reachable after onCreate returns.
        this.savedInstanceState = savedInstanceState;
        // The saved fragment state key is removed only after super.onCreate has already run, and
        // only when there is a bundle to edit.
        if (savedInstanceState != null)
            savedInstanceState.remove("android:support:fragments");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity().getApplicationContext();
        // Only a fresh start (no saved state) replaces the two page fragment fields. context is
        // taken from the application, not the activity.
        if (savedInstanceState == null) {

            missPunchEntryFragment = new MissPunchEntryFragment();

            missPunchStatusFragment = new MissPunchStatusFragment();
        }
    }
}
