/*
 * Signs in and walks the main screen's navigation, namely bottom menu items, options menu items
 * and Back, checking which fragment frame_container holds, the activity title and the content of
 * the profile, notification and help screens. Fragment changes and downloads complete later, so
 * every check on a new screen goes through waitUntil. The help failure tests seed helpPdfPages
 * with 0 before signing in; one of them queues the AsyncTask instead of running it, so the
 * activity can be destroyed first.
 */
package com.dorvevio.hrms.Activity.Navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.dorvevio.hrms.Activity.LevaeApplicationDetails.ApprovalLeaveApplicationStausActivity;
import com.dorvevio.hrms.Fragment.BottomMenu.AppSettingsFragment;
import com.dorvevio.hrms.Fragment.BottomMenu.HomeFragment;
import com.dorvevio.hrms.Fragment.BottomMenu.MissionVissionFragment;
import com.dorvevio.hrms.Fragment.BottomMenu.ProfileFragment;
import com.dorvevio.hrms.Fragment.ExitInterview.ExitInterviewFormFragment;
import com.dorvevio.hrms.Fragment.ExitInterview.ExitInterviewFragment;
import com.dorvevio.hrms.Fragment.ExitInterview.ViewExitInterview.ViewExitInterviewFragment;
import com.dorvevio.hrms.Fragment.Misspunch.MissPunchTabFragment;
import com.dorvevio.hrms.Fragment.notification.WorkPermitNotificationFragment;
import com.dorvevio.hrms.Fragment.work_pemit_approval.WorkPermitTabFragment;
import com.dorvevio.hrms.HrmsTestSupport;
import com.dorvevio.hrms.Model.MessageEvent;
import com.dorvevio.hrms.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import android.support.v7.view.menu.MenuBuilder;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class MainActivityTest extends HrmsTestSupport {

    /**
     * Returns the fragment now in frame_container, or null if there is none, so callers can test
     * it with instanceof.
     */
    static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /**
     * Selects the bottom item as a tap would, waits until frame_container holds an instance of
     * screen and returns it; the wait is labelled with the class's simple name, so a timeout names
     * the screen that never came.
     */
    static Fragment open(MainActivity main, int bottomItem, Class<? extends Fragment> screen) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(bottomItem);
        waitUntil(screen.getSimpleName(), () -> screen.isInstance(shown(main)));
        return shown(main);
    }

    @Test
    public void bottomMenuScreensSetTheTitleAndBackReturnsHome() {
        MainActivity main = signIn("Northwind Traders", "NW102", "ravi@123");
        assertEquals("Northwind HRM", main.getTitle().toString());
        open(main, R.id.navigation_profile, ProfileFragment.class);
        assertEquals("Profile", main.getTitle().toString());
        open(main, R.id.navigation_mission_vision, MissionVissionFragment.class);

        // Back steps through the back stack one screen at a time, from mission-vision to profile
        // and then to home, where the home title must return.
        main.onBackPressed();
        waitUntil("the profile again", () -> shown(main) instanceof ProfileFragment);
        main.onBackPressed();
        waitUntil("home again", () -> shown(main) instanceof HomeFragment);
        assertEquals("Northwind HRM", main.getTitle().toString());
    }

    @Test
    public void profileShowsTheStoredLogin() {
        MainActivity main = signIn("Northwind Traders", "NW102", "ravi@123");
        View profile = open(main, R.id.navigation_profile, ProfileFragment.class).getView();
        assertEquals("NW102", ((TextView) profile.findViewById(R.id.txt_Empecode)).getText().toString());
        assertEquals("Site Engineer", ((TextView) profile.findViewById(R.id.txt_EmpDesgName)).getText().toString());
        assertEquals("Anita Deshmukh", ((TextView) profile.findViewById(R.id.txt_EmpReportsToName)).getText().toString());
        assertEquals("ravi.kulkarni@northwind.example", ((TextView) profile.findViewById(R.id.txt_EmpWorkEmail)).getText().toString());
    }

    @Test
    public void notificationsListTheEmployeesNoticesWithTheirDates() {
        MainActivity main = signIn("Northwind Traders", "NW102", "ravi@123");
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_notification);
        // The list is looked up on the activity on each poll because it exists only once the
        // notification screen is inflated; the wait ends when exactly two rows are laid out.
        waitUntil("the notices", () -> main.findViewById(R.id.rv_audio_video) != null
                && ((RecyclerView) main.findViewById(R.id.rv_audio_video)).getChildCount() == 2);
        assertEquals("Notification", main.getTitle().toString());
        // Checks the second row (index 1), so both its title and its formatted date-time are tied
        // to that seeded notice.
        View second = ((RecyclerView) main.findViewById(R.id.rv_audio_video)).getChildAt(1);
        assertEquals("Safety Drill", ((TextView) second.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("12/10/2026 09:00", ((TextView) second.findViewById(R.id.tv_date)).getText().toString());
    }

    @Test
    public void helpShowsTheDownloadedPdf() {
        MainActivity main = signIn("Northwind Traders", "NW102", "ravi@123");
        View help = open(main, R.id.navigation_help, AppSettingsFragment.class).getView();
        assertEquals("Help", main.getTitle().toString());
        // Success is judged by the progress bar going GONE with no toast raised.
        waitUntil("the PDF to load", () -> help.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpDownloadFailureShowsTheError() {
        // A seeded page count of 0 makes the help download fail; the expected toast is the
        // "Error:" prefix followed directly by the failure's message.
        server.seed().addProperty("helpPdfPages", 0);
        MainActivity main = signIn("Northwind Traders", "NW102", "ravi@123");
        View help = open(main, R.id.navigation_help, AppSettingsFragment.class).getView();
        waitUntil("the error", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Error:No document to show", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, help.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void helpLeftBeforeItsDownloadFailsShowsNothing() {
        server.seed().addProperty("helpPdfPages", 0);
        // signInToLeave returns the controller so the test can drive the lifecycle itself;
        // overrideExecutor collects each AsyncTask's work into download instead of running it.
        ActivityController<MainActivity> screen = signInToLeave("Northwind Traders", "NW102", "ravi@123");
        List<Runnable> download = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(download::add);
        View help = open(screen.get(), R.id.navigation_help, AppSettingsFragment.class).getView();
        // The activity is paused, stopped and destroyed before the queued download runs, so its
        // failure arrives after the screen has gone; the progress bar must still be hidden and no
        // toast may appear.
        screen.pause().stop().destroy();
        download.get(0).run();
        waitUntil("the failure", () -> help.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void optionsMenuOpensTheScreensNothingElseOpens() {
        MainActivity main = signIn("Northwind Traders", "NW103", "meera@123");
        // items and screens are parallel arrays: clicking items[i] must bring screens[i] into
        // frame_container, and each screen is waited for before the next click.
        int[] items = {R.id.menu_work_permit, R.id.menu_work_permit_notifications, R.id.menu_miss_punch,
                R.id.menu_exit_interview_form, R.id.menu_exit_interview, R.id.menu_view_exit_interview};
        Class<?>[] screens = {WorkPermitTabFragment.class, WorkPermitNotificationFragment.class, MissPunchTabFragment.class,
                ExitInterviewFormFragment.class, ExitInterviewFragment.class, ViewExitInterviewFragment.class};
        for (int i = 0; i < items.length; i++) {
            Class<?> screen = screens[i];
            shadowOf(main).clickMenuItem(items[i]);
            waitUntil(screen.getSimpleName(), () -> screen.isInstance(shown(main)));
        }
        // This item opens an activity rather than a fragment, so it is checked through the
        // started-activity queue instead of frame_container.
        shadowOf(main).clickMenuItem(R.id.menu_leave_approval_status);
        startedActivity(ApprovalLeaveApplicationStausActivity.class);
    }

    @Test
    public void optionsMenuShowsOnlyWhileTheLastEventAsksForIt() {
        MainActivity main = signIn("Northwind Traders", "NW102", "ravi@123");
        // A detached MenuBuilder lets the test call the menu callbacks directly and read each
        // item's visibility.
        Menu menu = new MenuBuilder(main);
        main.onCreateOptionsMenu(menu);
        main.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.menu_work_permit).isVisible());

        // Posting this event on the default EventBus must hide the work permit item at the next
        // onPrepareOptionsMenu and set the title to the event's first value.
        EventBus.getDefault().post(new MessageEvent("Details", "no"));
        main.onPrepareOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.menu_work_permit).isVisible());
        assertEquals("Details", main.getTitle().toString());
    }
}
