/*
 * Tests the leave application form reached from Home's leave tile. openEntry opens the form and
 * fill picks a leave type and a day count, then waits until the form has derived the To date from
 * them. Each test then submits with the shared submit helper and checks the message it returns, or
 * checks errors set on the fields. The cases cover half days, per-type limits and balances, and
 * compensatory-off leave, where a separate picker activity returns the chosen credits as an
 * activity result.
 */
package com.dorvevio.hrms.Fragment.LeaveApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorvevio.hrms.Activity.LevaeApplicationDetails.CoffDetailsActivity;
import com.dorvevio.hrms.Activity.Navigation.MainActivity;
import com.dorvevio.hrms.HrmsTestSupport;
import com.dorvevio.hrms.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class LeaveEntryFragmentTest extends HrmsTestSupport {

    /**
     * Dates are shown on the form in zero-padded day-first format.
     */
    static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    /** From Home's leave tile: the entry form with the type and day count picked. */
    public static View openEntry(MainActivity main, String type, String days) {
        main.findViewById(R.id.lyt_x_stream).performClick();
        View form = fragment(main, LeaveEntryFragment.class).getView();
        fill(form, type, days);
        return form;
    }

    public static void fill(View form, String type, String days) {
        pick(form.findViewById(R.id.spn_Leave_Type), type);
        Spinner counts = form.findViewById(R.id.spnDayApplied);
        // The count spinner is set by the adapter position of its label, such as "2.0".
        counts.setSelection(((ArrayAdapter<String>) counts.getAdapter()).getPosition(days));
        // The To date is computed after the count changes, so the wait covers both the selection
        // taking effect and the To date being filled.
        waitUntil("the To date", () -> counts.getSelectedItem().equals(days) && !text(form, R.id.txt_ToDate).isEmpty());
        settle();
    }

    @Test
    public void applyingAsksTheToDateAndSubmitsTheApplication() {
        MainActivity main = signIn("Northwind Traders", "NW102", "ravi@123");
        View form = openEntry(main, "Casual Leave", "2.0");
        // A two-day leave starting today ends tomorrow, so the To date is today plus one day.
        assertEquals(LocalDate.now().plusDays(1).format(SHOWN), text(form, R.id.txt_ToDate));

        ((TextView) form.findViewById(R.id.CheckBox_From_Second_Half)).performClick();
        // Ticking the second half of the From day cuts the count by half a day, from 2.0 to 1.5.
        waitUntil("the half day", () -> ((Spinner) form.findViewById(R.id.spnDayApplied)).getSelectedItem().equals("1.5"));

        // The first application stored on the server gets number 1001.
        assertEquals("Leave application 1001 submitted.", submit(form, "Family function"));
        // After a submit the form is replaced, so the test waits for a different view in its
        // place.
        waitUntil("the tabs again", () -> fragment(main, LeaveEntryFragment.class).getView() != form);
    }

    @Test
    public void emptyReasonIsRefusedOnTheField() {
        MainActivity main = signIn("Northwind Traders", "NW102", "ravi@123");
        View form = openEntry(main, "Casual Leave", "1.0");
        form.findViewById(R.id.btn_Submit).performClick();
        // A missing reason is reported on the reason field and no toast is shown.
        assertEquals("Please Enter Reason", ((EditText) form.findViewById(R.id.edt_Day_Reason)).getError().toString());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTypeNotPickedFromTheListIsRefusedOnTheField() {
        MainActivity main = signIn("Northwind Traders", "NW102", "ravi@123");
        main.findViewById(R.id.lyt_x_stream).performClick();
        View form = fragment(main, LeaveEntryFragment.class).getView();
        ((EditText) form.findViewById(R.id.edt_Day_Reason)).setText("Family function");
        form.findViewById(R.id.btn_Submit).performClick();
        // When no type has been picked from the list, the error is set on the type field itself.
        assertEquals("Please Select Leave Type", ((EditText) form.findViewById(R.id.spn_Leave_Type)).getError().toString());
        settle();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aHalfDayBelowTheTypesMinimumIsRefused() {
        View form = openEntry(signIn("Northwind Traders", "NW102", "ravi@123"), "Privilege Leave", "1.0");
        CheckBox half = form.findViewById(R.id.CheckBox_From_Second_Half);
        // Privilege Leave refuses a half day at 1.0, so the click is undone and the count stays
        // 1.0.
        half.performClick();
        assertFalse(half.isChecked());
        assertEquals("1.0", ((Spinner) form.findViewById(R.id.spnDayApplied)).getSelectedItem());
    }

    @Test
    public void countsOutsideTheOneTimeRangeOrBeyondTheBalanceAreRefused() {
        View form = openEntry(signIn("Northwind Traders", "NW103", "meera@123"), "Casual Leave", "0.0");
        // A count of 0.0 lies outside Casual Leave's range of 0.5 to 3.0 days per application;
        // 10.0 Privilege Leave exceeds the 9.0 days left.
        assertEquals("Casual Leave can be applied for 0.5 to 3.0 days at a time.", submit(form, "Errand"));
        fill(form, "Privilege Leave", "10.0");
        assertEquals("Not enough Privilege Leave balance: 9.0 days left.", submit(form, "Travel"));
    }

    @Test
    public void compOffLeaveIsAdjustedAgainstThePickedCredit() {
        MainActivity main = signIn("Northwind Traders", "NW102", "ravi@123");
        View form = openEntry(main, "Compensatory Off", "1.0");
        // Choosing Compensatory Off shows the credit section.
        assertEquals(View.VISIBLE, form.findViewById(R.id.lyt_coff).getVisibility());
        settle();
        form.findViewById(R.id.txt_Against_Coff).performClick();
        // The picker's intent is captured and the activity is built from it by hand, so that its
        // result can be passed back to the main screen with receiveResult.
        Intent request = nextStartedIntent();
        CoffDetailsActivity picker = org.robolectric.Robolectric.buildActivity(CoffDetailsActivity.class, request).setup().get();
        RecyclerView credits = picker.findViewById(R.id.my_recycler_view);
        assertEquals("05/10/2025", text(row(credits, 0), R.id.lbl_txt_Against_Date));
        assertEquals(2, credits.getAdapter().getItemCount());
        row(credits, 0).findViewById(R.id.chkSelected).performClick();
        picker.findViewById(R.id.btnShow).performClick();
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        // Each picked credit date is followed by a comma, and the reason is filled from those
        // dates.
        assertEquals("05/10/2025,", text(form, R.id.txt_Against_Coff));
        assertEquals("Coff Adjusted Against  05/10/2025,", text(form, R.id.edt_Day_Reason));
        assertEquals("Leave application 1001 submitted.", submit(form, text(form, R.id.edt_Day_Reason)));
        // The stored AgainstCoff holds the credit's identifier with a trailing comma, not its
        // date.
        assertEquals("11,", server.seed().getAsJsonArray("companies").get(0).getAsJsonObject()
                .getAsJsonArray("leaveApplications").get(0).getAsJsonObject().get("AgainstCoff").getAsString());
    }

    @Test
    public void coffPickerThatMeetsAServerErrorPageLoadsTheCreditsOnRetry() {
        View form = openEntry(signIn("Northwind Traders", "NW102", "ravi@123"), "Compensatory Off", "1.0");
        // Taking the call down before the tap makes the picker's first load fail, which leaves it
        // without an adapter.
        takeDown("GetCoffDetails");
        form.findViewById(R.id.txt_Against_Coff).performClick();
        CoffDetailsActivity picker = startedActivity(CoffDetailsActivity.class);
        settle();
        RecyclerView credits = picker.findViewById(R.id.my_recycler_view);
        assertEquals(null, credits.getAdapter());
        // Removing the down marker from the seed lets the retry load the two credits.
        server.seed().remove("down");
        picker.findViewById(R.id.btnRetry).performClick();
        assertEquals("05/10/2025", text(row(credits, 0), R.id.lbl_txt_Against_Date));
    }
}
