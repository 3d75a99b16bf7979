/*
 * Signs in as different employees and checks the home screen's header and tiles: each tile must
 * put its screen into frame_container, and Back must return to HomeFragment. The approvals tile
 * answers NW102 with a toast and no navigation, but opens StatusFragment for NW101. For NW103 the
 * profile tile is hidden and the exit tile is shown and opens its screen.
 */
package com.dorvevio.hrms.Fragment.BottomMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevio.hrms.Activity.Navigation.MainActivity;
import com.dorvevio.hrms.Fragment.Attendance.AttendanceFragment;
import com.dorvevio.hrms.Fragment.ChangeLangague.LanguageFragment;
import com.dorvevio.hrms.Fragment.LeaveApplication.LeaveApplicationTabFragment;
import com.dorvevio.hrms.Fragment.LeaveBalance.LeaveBalanceTabFragment;
import com.dorvevio.hrms.Fragment.LocalOutDoor.LocalOutDoorTabFragment;
import com.dorvevio.hrms.Fragment.OutDoor.OutDoorFragment;
import com.dorvevio.hrms.Fragment.Status.StatusFragment;
import com.dorvevio.hrms.HrmsTestSupport;
import com.dorvevio.hrms.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeFragmentTest extends HrmsTestSupport {

    static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Taps a Home tile and waits for its screen; Back returns to Home. */
    static void tapTile(MainActivity main, int tile, Class<? extends Fragment> screen) {
        main.findViewById(tile).performClick();
        waitUntil(screen.getSimpleName(), () -> screen.isInstance(shown(main)));
        // Settling after the screen appears lets the work it started finish before Back removes
        // it.
        settle();
        main.onBackPressed();
        waitUntil("home", () -> shown(main) instanceof HomeFragment);
    }

    @Test
    public void homeShowsTheEmployeeAndItsTilesOpenTheirScreens() {
        MainActivity main = signIn("Northwind Traders", "NW102", "ravi@123");
        assertEquals("Ravi Kulkarni", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
        assertEquals("Northwind Traders", ((TextView) main.findViewById(R.id.user_id)).getText().toString());
        // The exit tile is hidden for this employee.
        assertEquals(View.GONE, main.findViewById(R.id.lyt_Exit).getVisibility());

        tapTile(main, R.id.lyt_x_stream, LeaveApplicationTabFragment.class);
        tapTile(main, R.id.lyt_quiz, OutDoorFragment.class);
        tapTile(main, R.id.lyt_ready_reckoner, LocalOutDoorTabFragment.class);
        tapTile(main, R.id.lyt_observe, LeaveBalanceTabFragment.class);
        tapTile(main, R.id.lyt_gramx, AttendanceFragment.class);
        tapTile(main, R.id.lyt_Video, ProfileFragment.class);
    }

    @Test
    public void approvalsTileIsForApproversOnly() {
        MainActivity employee = signIn("Northwind Traders", "NW102", "ravi@123");
        employee.findViewById(R.id.lyt_pixel_play).performClick();
        // Checked straight after the click without waiting, so both the refusal toast and staying
        // on home must happen at once.
        assertEquals("you are not approval authority", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(employee) instanceof HomeFragment);

        MainActivity approver = signIn("Northwind Traders", "NW101", "boss@123");
        // The approver's tile is tapped only after the header photo has a drawable, i.e. once that
        // home has finished loading its header.
        waitUntil("the photo", () -> ((ImageView) approver.findViewById(R.id.user_photo)).getDrawable() != null);
        tapTile(approver, R.id.lyt_pixel_play, StatusFragment.class);
    }

    @Test
    public void resignedEmployeeGetsTheExitTileInsteadOfProfile() {
        MainActivity main = signIn("Northwind Traders", "NW103", "meera@123");
        // For this employee the profile tile is GONE, and the exit tile must open LanguageFragment
        // and return home on Back.
        assertEquals(View.GONE, main.findViewById(R.id.lyt_Video).getVisibility());
        tapTile(main, R.id.lyt_Exit, LanguageFragment.class);
    }
}
