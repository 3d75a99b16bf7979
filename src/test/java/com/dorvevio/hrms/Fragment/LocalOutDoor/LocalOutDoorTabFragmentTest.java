/*
 * Tests local OD applications from the lyt_ready_reckoner tile. openEntry opens the entry form and
 * fill picks today, sets the times, place and reason, and submits. openStatus opens the status
 * list, optionally for a named employee, where the applicant can delete a pending entry and the
 * approver NW101 can approve it or reject it with a remark. stored reads the seeded
 * localOdApplications array so each test can confirm what the server kept after its toasts.
 */
package com.dorvevio.hrms.Fragment.LocalOutDoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.dorvevio.hrms.Activity.LevaeApplicationDetails.LocalODApplicationApprovalActivity;
import com.dorvevio.hrms.Activity.Navigation.MainActivity;
import com.dorvevio.hrms.HrmsTestSupport;
import com.dorvevio.hrms.R;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class LocalOutDoorTabFragmentTest extends HrmsTestSupport {

    /**
     * Today in the format the status rows use for the duty date.
     */
    static final String TODAY = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));

    JsonArray stored() {
        return server.seed().getAsJsonArray("companies").get(0).getAsJsonObject().getAsJsonArray("localOdApplications");
    }

    static View openEntry(MainActivity main) {
        main.findViewById(R.id.lyt_ready_reckoner).performClick();
        return fragment(main, LocalODEntryFragment.class).getView();
    }

    /** Today from the picker, the times, place and reason, then Submit. */
    static void fill(View form, int fromH, int fromM, int toH, int toM, String place, String reason) {
        form.findViewById(R.id.img_fromDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Accepting the picker without changing it keeps its date at today.
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        ((Spinner) form.findViewById(R.id.spn_From_Time_Hours)).setSelection(fromH);
        ((Spinner) form.findViewById(R.id.spn_From_Time_MIn)).setSelection(fromM);
        ((Spinner) form.findViewById(R.id.spn_To_Time_Hours)).setSelection(toH);
        ((Spinner) form.findViewById(R.id.spn_To_Time_MIn)).setSelection(toM);
        ((EditText) form.findViewById(R.id.edt_Other_Place)).setText(place);
        ((EditText) form.findViewById(R.id.edt_Day_Reason)).setText(reason);
        // Settling first and then clearing the toasts leaves only the toasts raised by this submit
        // to be checked.
        settle();
        ShadowToast.reset();
        form.findViewById(R.id.btn_Submit).performClick();
    }

    static LocalODApplicationApprovalActivity openStatus(MainActivity main, String employee) {
        // Passes the employee name when the approver has to pick whose list to open, or null for
        // the applicant's own list.
        return statusList(main, LocalODStatusFragment.class, LocalODApplicationApprovalActivity.class, employee, null);
    }

    @Test
    public void employeeAppliesSeesItPendingAndDeletesIt() {
        MainActivity main = signIn("Northwind Traders", "NW102", "ravi@123");
        View form = openEntry(main);
        fill(form, 10, 0, 12, 30, "Client office", "Vendor meeting");
        toastShown("Local OD application 1001 submitted.");
        waitUntil("the tabs again", () -> fragment(main, LocalODEntryFragment.class).getView() != form);

        LocalODApplicationApprovalActivity status = openStatus(main, null);
        RecyclerView list = status.findViewById(R.id.course_recycler_view);
        View row = row(list, 0);
        assertEquals("1001", text(row, R.id.ApplicationNo));
        assertEquals("Duty Date " + TODAY, text(row, R.id.txt_dutydate));
        // Spinner positions match the hour and minute values: positions 10 and 0 show 10:00, and
        // 12 and 30 show 12:30.
        assertEquals("From Time 10:00", text(row, R.id.txt_from_date));
        assertEquals("To Time 12:30", text(row, R.id.txt_To_date));
        // Total time is in hours: 12:30 minus 10:00 gives 2.5.
        assertEquals("Total Time 2.5", text(row, R.id.LeaveDays));
        assertEquals("To Site Client office", text(row, R.id.LeaveType));
        assertEquals("Pending", text(row, R.id.txt_extra));
        // The applicant's own pending row offers Delete and hides Approve.
        assertEquals(View.VISIBLE, row.findViewById(R.id.txt_Delete).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.txt_Approve).getVisibility());

        row.findViewById(R.id.txt_Delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        toastShown("Application 1001 deleted.");
        // After the delete the list reloads empty, so both the row and the stored entry are gone.
        toastShown("No Record Found");
        assertEquals(0, list.getChildCount());
        assertEquals(0, stored().size());
    }

    @Test
    public void emptyReasonIsRefusedOnTheField() {
        MainActivity main = signIn("Northwind Traders", "NW102", "ravi@123");
        View form = openEntry(main);
        fill(form, 10, 0, 11, 0, "Client office", "");
        assertEquals("Please Enter Reason", ((EditText) form.findViewById(R.id.edt_Day_Reason)).getError().toString());
        settle();
        assertEquals(0, stored().size());
    }

    @Test
    public void toTimeBeforeFromTimeIsRefused() {
        MainActivity main = signIn("Northwind Traders", "NW102", "ravi@123");
        View form = openEntry(main);
        fill(form, 14, 0, 10, 0, "Client office", "Audit");
        toastShown("To time must be after from time.");
        settle();
        // A refused time range keeps the entry form on screen and stores nothing.
        assertTrue(fragment(main, LocalODEntryFragment.class).getView() == form);
        assertEquals(0, stored().size());
    }

    @Test
    public void approverRejectsWithARemark() {
        MainActivity ravi = signIn("Northwind Traders", "NW102", "ravi@123");
        fill(openEntry(ravi), 9, 15, 11, 45, "Pune Plant gate", "Inspection");
        toastShown("Local OD application 1001 submitted.");

        // The approver signs in after the applicant has submitted, so the pending row is already
        // there.
        MainActivity boss = signIn("Northwind Traders", "NW101", "boss@123");
        boss.findViewById(R.id.lyt_ready_reckoner).performClick();
        LocalODApplicationApprovalActivity status = openStatus(boss, "Ravi Kulkarni");
        View row = row(status.findViewById(R.id.course_recycler_view), 0);
        // The approver sees Approve and Reject but not Delete.
        assertEquals(View.VISIBLE, row.findViewById(R.id.txt_Approve).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.txt_Reject).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.txt_Delete).getVisibility());
        row.findViewById(R.id.txt_Reject).performClick();
        giveRemark("Not needed");
        toastShown("Application 1001 rejected.");
        settle();
        // A rejection stores both the Rejected status and the remark given for it.
        assertEquals("Rejected", stored().get(0).getAsJsonObject().get("Status").getAsString());
        assertEquals("Not needed", stored().get(0).getAsJsonObject().get("Remark").getAsString());
    }

    @Test
    public void approverApproves() {
        MainActivity ravi = signIn("Northwind Traders", "NW102", "ravi@123");
        fill(openEntry(ravi), 9, 0, 10, 0, "Bank", "Deposit");
        toastShown("Local OD application 1001 submitted.");
        MainActivity boss = signIn("Northwind Traders", "NW101", "boss@123");
        boss.findViewById(R.id.lyt_ready_reckoner).performClick();
        LocalODApplicationApprovalActivity status = openStatus(boss, "Ravi Kulkarni");
        row(status.findViewById(R.id.course_recycler_view), 0).findViewById(R.id.txt_Approve).performClick();
        toastShown("Application 1001 approved.");
        settle();
        assertEquals("Approved", stored().get(0).getAsJsonObject().get("Status").getAsString());
    }
}
