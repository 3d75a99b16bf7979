/*
 * Checks the work permit notices list reached from the navigation menu: the rows it shows, the
 * link a row opens, the toast when no app can handle a link, and the empty list after a server
 * error page. A last test checks the title and the two tabs of the work permit screen. Rows are
 * tapped with touch events through tapRow, since this list reacts to touches.
 */
package com.dorvevio.hrms.Fragment.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.dorvevio.hrms.Activity.Navigation.MainActivity;
import com.dorvevio.hrms.Fragment.work_pemit_approval.WorkPermitTabFragment;
import com.dorvevio.hrms.HrmsTestSupport;
import com.dorvevio.hrms.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class WorkPermitNotificationFragmentTest extends HrmsTestSupport {

    @Test
    public void noticesAreListedAndATapOpensTheLink() {
        MainActivity main = signIn("Northwind Traders", "NW102", "ravi@123");
        shadowOf(main).clickMenuItem(R.id.menu_work_permit_notifications);
        RecyclerView notices = fragment(main, WorkPermitNotificationFragment.class).getView().findViewById(R.id.rv_audio_video);
        assertEquals("Hot Work Permit WP-2291", text(row(notices, 0), R.id.tv_title));
        assertEquals(2, notices.getAdapter().getItemCount());

        // The second notice opens nothing, so no activity start is recorded, while the first opens
        // its link with ACTION_VIEW.
        tapRow(notices, row(notices, 1));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tapRow(notices, row(notices, 0));
        Intent link = nextStartedIntent();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.hrportal.example/workpermits/WP-2291.pdf", link.getDataString());
    }

    @Test
    public void aLinkNoInstalledAppOpensIsToldNotFollowed() {
        // Before sign-in, the first notice's link is replaced with one whose scheme no installed
        // app handles.
        server.seed().getAsJsonArray("companies").get(0).getAsJsonObject().getAsJsonArray("workPermitNotifications")
                .get(0).getAsJsonObject().addProperty("LinkURL", "intranet://permits/WP-2291");
        MainActivity main = signIn("Northwind Traders", "NW102", "ravi@123");
        shadowOf(main).clickMenuItem(R.id.menu_work_permit_notifications);
        RecyclerView notices = fragment(main, WorkPermitNotificationFragment.class).getView().findViewById(R.id.rv_audio_video);
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no activity resolves, and the app turns that into the toast checked below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tapRow(notices, row(notices, 0));
        assertEquals("No app can open intranet://permits/WP-2291", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aServerErrorPageLeavesTheListEmpty() {
        MainActivity main = signIn("Northwind Traders", "NW102", "ravi@123");
        // From here on, the server answers this call with an HTML error page instead of JSON.
        takeDown("GetWorkPermitNotifications");
        shadowOf(main).clickMenuItem(R.id.menu_work_permit_notifications);
        RecyclerView notices = fragment(main, WorkPermitNotificationFragment.class).getView().findViewById(R.id.rv_audio_video);
        settle();
        // The error page yields no notices, so the list gets no adapter, and the last alert dialog
        // the app opened has been closed.
        assertNull(notices.getAdapter());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void workPermitShowsItsTwoTabs() {
        MainActivity main = signIn("Northwind Traders", "NW102", "ravi@123");
        shadowOf(main).clickMenuItem(R.id.menu_work_permit);
        // The work permit screen titles the activity and shows pending entries first and approved
        // entries second.
        TabLayout tabs = fragment(main, WorkPermitTabFragment.class).getView().findViewById(R.id.tab);
        assertEquals("Work Permit", main.getTitle().toString());
        assertEquals("Pending Entry", tabs.getTabAt(0).getText().toString());
        assertEquals("Approved Entry", tabs.getTabAt(1).getText().toString());
    }
}
