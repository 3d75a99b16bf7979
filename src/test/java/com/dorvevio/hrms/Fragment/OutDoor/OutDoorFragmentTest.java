/*
 * Drives the out door duty screens end to end. An employee fills the entry form and submits it,
 * the status tab opens a list activity of applications, and a second sign-in as the approver
 * approves or rejects from that list. Each step's result is read back from row texts, visibilities
 * and toasts. The static helpers chain in this order: openEntry waits for the form, days sets the
 * day count, apply submits a standard two-day application, and status fills the filters and opens
 * the list.
 */
package com.dorvevio.hrms.Fragment.OutDoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.dorvevio.hrms.Activity.LevaeApplicationDetails.ODStatusActivity;
import com.dorvevio.hrms.Activity.Navigation.MainActivity;
import com.dorvevio.hrms.HrmsTestSupport;
import com.dorvevio.hrms.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class OutDoorFragmentTest extends HrmsTestSupport {

    static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    /**
     * Computed once when the class loads, in the day-first form that the To date field shows.
     */
    static final String TODAY = LocalDate.now().format(SHOWN);

    static View openEntry(MainActivity main) {
        main.findViewById(R.id.lyt_quiz).performClick();
        View form = fragment(main, OutDoorEntryFragment.class).getView();
        // The To date showing today marks the form as having filled its defaults; settle then lets
        // its pending requests answer.
        waitUntil("the To date", () -> text(form, R.id.txt_ToDate).equals(TODAY));
        settle();
        return form;
    }

    static void days(View form, String days) {
        Spinner counts = form.findViewById(R.id.spnDayApplied);
        // getPosition finds the label's index in the spinner's string adapter, so the label must
        // match an entry exactly, such as "2.0".
        counts.setSelection(((ArrayAdapter<String>) counts.getAdapter()).getPosition(days));
        waitUntil("the day count", () -> counts.getSelectedItem().equals(days));
        settle();
    }

    /**
     * A null employee or status leaves that filter as the screen set it; the filter tab must
     * already be showing in main.
     */
    static ODStatusActivity status(MainActivity main, String employee, String status) {
        return statusList(main, OutDoorStatusFragment.class, ODStatusActivity.class, employee, status);
    }

    static RecyclerView rows(ODStatusActivity list) {
        return list.findViewById(R.id.course_recycler_view);
    }

    static void apply(MainActivity main) {
        View form = openEntry(main);
        days(form, "2.0");
        // Two days starting today end tomorrow, so the To date reads today plus one day.
        assertEquals(LocalDate.now().plusDays(1).format(SHOWN), text(form, R.id.txt_ToDate));
        pick(form.findViewById(R.id.auto_Out_Door_Site), "Pune Plant");
        // Each test starts from a reset server, so the first application submitted in a test is
        // numbered 1001.
        assertEquals("OD application 1001 submitted.", submit(form, "Vendor audit"));
        // The entry fragment's view becoming a different view from the form shows that the tabs
        // were rebuilt after the submit.
        waitUntil("the tabs again", () -> fragment(main, OutDoorEntryFragment.class).getView() != form);
    }

    @Test
    public void employeeAppliesSeesItPendingAndTheApprovalShows() {
        MainActivity ravi = signIn("Northwind Traders", "NW102", "ravi@123");
        apply(ravi);
        // With no filters, the list holds the applicant's own applications under the screen's
        // default status.
        ODStatusActivity mine = status(ravi, null, null);
        View row = row(rows(mine), 0);
        assertEquals("To Site Pune Plant", text(row, R.id.LeaveType));
        assertEquals("From Date " + TODAY, text(row, R.id.txt_from_date));
        assertEquals("Total Days 2.0", text(row, R.id.LeaveDays));
        assertEquals("Pending", text(row, R.id.txt_extra));
        // A pending row lets its applicant delete it but not approve it.
        assertEquals(View.VISIBLE, row.findViewById(R.id.txt_Delete).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.txt_Approve).getVisibility());

        MainActivity anita = signIn("Northwind Traders", "NW101", "boss@123");
        // The approver opens the same tile; for the approver the status tab also takes an employee
        // filter.
        anita.findViewById(R.id.lyt_quiz).performClick();
        ODStatusActivity team = status(anita, "Ravi Kulkarni", null);
        View pending = row(rows(team), 0);
        // The approver sees the reverse of the applicant's row: Approve shown and Delete hidden.
        assertEquals(View.VISIBLE, pending.findViewById(R.id.txt_Approve).getVisibility());
        assertEquals(View.GONE, pending.findViewById(R.id.txt_Delete).getVisibility());
        tap(pending.findViewById(R.id.txt_Approve));
        toastShown("Application 1001 approved.");
        settle();
        // The approved application drops out of this list, which is left with no adapter rather
        // than an empty one.
        assertNull(rows(team).getAdapter());

        MainActivity again = signIn("Northwind Traders", "NW102", "ravi@123");
        again.findViewById(R.id.lyt_quiz).performClick();
        // Filtered to Approved, the applicant's list shows the decided application with its status
        // text visible and Delete gone.
        ODStatusActivity approved = status(again, null, "Approved");
        View done = row(rows(approved), 0);
        assertEquals("Approved", text(done, R.id.txt_status));
        assertEquals(View.VISIBLE, done.findViewById(R.id.txt_status).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.txt_Delete).getVisibility());
    }

    @Test
    public void approverRejectsWithARemark() {
        MainActivity ravi = signIn("Northwind Traders", "NW102", "ravi@123");
        apply(ravi);
        MainActivity anita = signIn("Northwind Traders", "NW101", "boss@123");
        anita.findViewById(R.id.lyt_quiz).performClick();
        ODStatusActivity team = status(anita, "Ravi Kulkarni", null);
        row(rows(team), 0).findViewById(R.id.txt_Reject).performClick();
        giveRemark("Audit postponed");
        toastShown("Application 1001 rejected.");
        settle();

        ODStatusActivity rejected = status(anita, "Ravi Kulkarni", "Rejected");
        // The remark comes back wrapped as "Remark ( text ) ", trailing space included.
        assertEquals("Remark ( Audit postponed ) ", text(row(rows(rejected), 0), R.id.txt_remark));
    }

    @Test
    public void deleteIsConfirmedAndAStaleDeleteIsRefused() {
        MainActivity ravi = signIn("Northwind Traders", "NW102", "ravi@123");
        apply(ravi);
        ODStatusActivity mine = status(ravi, null, null);
        // Delete only opens a confirmation; nothing is sent until its positive button is tapped.
        row(rows(mine), 0).findViewById(R.id.txt_Delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to delete the application?", org.robolectric.Shadows.shadowOf(confirm).getMessage().toString());
        // the approver decides meanwhile
        server.seed().getAsJsonArray("companies").get(0).getAsJsonObject().getAsJsonArray("odApplications")
                .get(0).getAsJsonObject().addProperty("Status", "Approved");
        // The seeded application is now Approved, so the confirmed delete reaches a decided
        // application and is refused with its status named.
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        toastShown("Application 1001 is already Approved.");
        settle();
        // The refused delete leaves the row in place.
        assertEquals(1, rows(mine).getChildCount());
    }

    @Test
    public void aSiteTypedButNotPickedIsRefusedOnTheField() {
        // Text typed into the site field without choosing a suggestion does not count as a picked
        // site, so Submit only sets the field's error.
        View form = openEntry(signIn("Northwind Traders", "NW102", "ravi@123"));
        days(form, "1.0");
        ((EditText) form.findViewById(R.id.auto_Out_Door_Site)).setText("Pune Plant");
        ((EditText) form.findViewById(R.id.edt_Day_Reason)).setText("Vendor audit");
        form.findViewById(R.id.btn_Submit).performClick();
        assertEquals("Please Select Out Door Duty Site", ((EditText) form.findViewById(R.id.auto_Out_Door_Site)).getError().toString());
        settle();
        // No toast appears after settling, so no answer came back for this submit.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aHalfDayOnNoDaysIsRefusedEachTime() {
        View form = openEntry(signIn("Northwind Traders", "NW102", "ravi@123"));
        CheckBox half = form.findViewById(R.id.CheckBox_From_Second_Half);
        // Two clicks at a day count of 0.0 must leave the box unchecked and the count still at
        // 0.0.
        half.performClick();
        half.performClick();
        assertFalse(half.isChecked());
        assertEquals("0.0", ((Spinner) form.findViewById(R.id.spnDayApplied)).getSelectedItem());
    }

    @Test
    public void submitChecksAndServerRefusals() {
        MainActivity ravi = signIn("Northwind Traders", "NW102", "ravi@123");
        View form = openEntry(ravi);
        // The checks run in order: an empty reason is reported first, on its own.
        form.findViewById(R.id.btn_Submit).performClick();
        assertEquals("Please Enter Reason", ((EditText) form.findViewById(R.id.edt_Day_Reason)).getError().toString());
        ((EditText) form.findViewById(R.id.edt_Day_Reason)).setText("Visit");
        form.findViewById(R.id.btn_Submit).performClick();
        // Once a reason is given, a missing other place and a missing site are both flagged in the
        // same pass.
        assertEquals("Please Enter Other Place", ((EditText) form.findViewById(R.id.edt_Other_Place)).getError().toString());
        assertEquals("Please Select Out Door Duty Site", ((EditText) form.findViewById(R.id.auto_Out_Door_Site)).getError().toString());
        ((EditText) form.findViewById(R.id.edt_Other_Place)).setText("Client office, Nashik");
        // A filled other place lets the form pass without a picked site, and the opened form's 0.0
        // day count is then refused with the allowed range.
        assertEquals("Out door duty can be applied for 0.5 to 30 days at a time.", submit(form, "Visit"));
        days(form, "2.0");
        form.findViewById(R.id.CheckBox_From_Second_Half).performClick();
        form.findViewById(R.id.CheckBox_Second_Half).performClick();
        // Each half-day box takes half a day off: 2.0 minus 0.5 for one box and 0.5 for the other
        // leaves 1.0.
        waitUntil("both halves", () -> ((Spinner) form.findViewById(R.id.spnDayApplied)).getSelectedItem().equals("1.0"));
        settle();
        // Half days do not move the dates, so two calendar days still end tomorrow.
        assertEquals(LocalDate.now().plusDays(1).format(SHOWN), text(form, R.id.txt_ToDate));
        assertEquals("OD application 1001 submitted.", submit(form, "Visit"));
        ODStatusActivity mine = status(ravi, null, null);
        // With no site picked, the row shows the typed other place as the destination.
        assertEquals("To Site Client office, Nashik", text(row(rows(mine), 0), R.id.LeaveType));
    }
}
