/*
 * Tests the leave balance screen opened from Home's lyt_observe tile. One test checks that each
 * leave type has a row with opening, earned, consumed and closing figures. Two others check that a
 * failed summary call, or leaving the app before its reply, only dismisses the loading dialog and
 * shows no message.
 */
package com.dorvevio.hrms.Fragment.LeaveBalance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvevio.hrms.Activity.Navigation.MainActivity;
import com.dorvevio.hrms.HrmsTestSupport;
import com.dorvevio.hrms.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LeaveBalanceTabFragmentTest extends HrmsTestSupport {

    @Test
    public void balanceShowsOpeningEarnedConsumedAndClosingPerLeaveType() {
        MainActivity main = signIn("Northwind Traders", "NW102", "ravi@123");
        main.findViewById(R.id.lyt_observe).performClick();
        RecyclerView balances = fragment(main, LeaveBalanceTabFragment.class).getView().findViewById(R.id.course_recycler_view);
        assertEquals("Leave Balance", main.getTitle().toString());
        View compOff = row(balances, 2);
        // Three leave types are listed; Compensatory Off is the third row, with 0.0 opening, 2.0
        // earned, 0.0 consumed and 2.0 closing, since 0.0 + 2.0 − 0.0 = 2.0.
        assertEquals(3, balances.getAdapter().getItemCount());
        assertEquals("Compensatory Off", text(compOff, R.id.txt_lbl_Assesment));
        assertEquals("0.0", text(compOff, R.id.lbl_txt_Date));
        assertEquals("2.0", text(compOff, R.id.lbl_txt_Course));
        assertEquals("0.0", text(compOff, R.id.lbl_txt_QOD));
        assertEquals("2.0", text(compOff, R.id.lbl_txt_Balance));
    }

    @Test
    public void aServerErrorPageOnlyClosesTheDialog() {
        MainActivity main = signIn("Northwind Traders", "NW102", "ravi@123");
        // The summary call is made to fail, so no adapter is set and the loading dialog is
        // dismissed.
        takeDown("GetLeaveSummary");
        main.findViewById(R.id.lyt_observe).performClick();
        RecyclerView balances = fragment(main, LeaveBalanceTabFragment.class).getView().findViewById(R.id.course_recycler_view);
        settle();
        assertNull(balances.getAdapter());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void leavingTheAppBeforeTheRefusalShowsNothing() throws Exception {
        ActivityController<MainActivity> screen = signInToLeave("Northwind Traders", "NW102", "ravi@123");
        // Resetting the server and the toasts means a null latest toast proves that nothing was
        // shown after the screen was left.
        server.reset();
        ShadowToast.reset();
        leaveBeforeTheAnswer(screen, () -> {
            screen.get().findViewById(R.id.lyt_observe).performClick();
            screen.get().getSupportFragmentManager().executePendingTransactions();
        });
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
