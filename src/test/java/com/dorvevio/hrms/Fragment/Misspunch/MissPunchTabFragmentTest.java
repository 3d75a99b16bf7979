/*
 * Signs in as an employee, opens the miss punch screen from the navigation menu and checks both
 * tab titles. It then checks that the first tab starts on the entry fragment and that selecting
 * the second tab brings up the status fragment.
 */
package com.dorvevio.hrms.Fragment.Misspunch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;

import com.dorvevio.hrms.Activity.Navigation.MainActivity;
import com.dorvevio.hrms.HrmsTestSupport;
import com.dorvevio.hrms.R;

import org.junit.Test;

public class MissPunchTabFragmentTest extends HrmsTestSupport {

    @Test
    public void missPunchShowsItsEntryAndStatusTabs() {
        MainActivity main = signIn("Northwind Traders", "NW102", "ravi@123");
        shadowOf(main).clickMenuItem(R.id.menu_miss_punch);
        TabLayout tabs = fragment(main, MissPunchTabFragment.class).getView().findViewById(R.id.tab);
        assertEquals("Miss Punch Entry", tabs.getTabAt(0).getText().toString());
        assertEquals("Miss Punch Status", tabs.getTabAt(1).getText().toString());
        // Each fragment call waits up to 20 seconds for an added fragment of that type that has a
        // view, so a wrong tab fails here by timeout.
        fragment(main, MissPunchEntryFragment.class);
        tabs.getTabAt(1).select();
        fragment(main, MissPunchStatusFragment.class);
    }
}
