/*
 * Robolectric tests that drive the leave status list end to end. An employee files a leave through
 * the entry helpers; then a user signs in, opens the status page with filters, and acts on the
 * first row. Each step waits for the server's answer and the reload through settle or waitUntil
 * from the shared support class. The tests cover the applicant deleting, an approval lowering the
 * balance, a remark being required for Return and kept on Reject, a failing approve endpoint, and
 * an approval by someone who is not the applicant's approver.
 */
package com.dorvevio.hrms.Activity.LevaeApplicationDetails;

import static com.dorvevio.hrms.Fragment.LeaveApplication.LeaveEntryFragmentTest.openEntry;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dorvevio.hrms.Activity.Navigation.MainActivity;
import com.dorvevio.hrms.Fragment.LeaveApplication.LeaveEntryStatusFragment;
import com.dorvevio.hrms.Fragment.LeaveBalance.LeaveBalanceTabFragment;
import com.dorvevio.hrms.HrmsTestSupport;
import com.dorvevio.hrms.Model.ResponseGetLeaveApplications;
import com.dorvevio.hrms.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LeaveStatusEmployeeActivityTest extends HrmsTestSupport {

    /** Ravi applies for Casual Leave from today. */
    static void raviApplies(String days) {
        // Every test that calls this expects application number 1001, which the row checks below
        // look for.
        assertEquals("Leave application 1001 submitted.",
                submit(openEntry(signIn("Northwind Traders", "NW102", "ravi@123"), "Casual Leave", days), "Family function"));
    }

    /** The leave tabs' status page, its filters picked, then Submit: the list screen. */
    public static LeaveStatusEmployeeActivity listApplications(MainActivity main, String employee, String status) {
        if (main.findViewById(R.id.lyt_x_stream) != null) {
            main.findViewById(R.id.lyt_x_stream).performClick();
        }
        // listApplications is public, so other test classes can open the filtered list the same
        // way.
        return statusList(main, LeaveEntryStatusFragment.class, LeaveStatusEmployeeActivity.class, employee, status);
    }

    static View firstRow(LeaveStatusEmployeeActivity list) {
        return row(list.findViewById(R.id.course_recycler_view), 0);
    }

    /** Taps a row's action and waits for the server's answer and the reload. */
    static void act(View button, String answer) {
        // The answer toast is asserted first; settle then waits for the list to reload.
        tap(button);
        toastShown(answer);
        settle();
    }

    @Test
    public void applicantSeesTheirPendingApplicationAndDeletesIt() {
        raviApplies("1.0");
        MainActivity main = signIn("Northwind Traders", "NW102", "ravi@123");
        LeaveStatusEmployeeActivity list = listApplications(main, null, "Pending");
        View row = firstRow(list);
        assertEquals("Pending", text(row, R.id.txt_status));
        assertEquals("1001", text(row, R.id.ApplicationNo));
        // The applicant's own row offers Delete but hides Approve.
        assertEquals(View.GONE, row.findViewById(R.id.txt_Approve).getVisibility());

        row.findViewById(R.id.txt_Delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to delete the application?", shadowOf(confirm).getMessage().toString());
        act(confirm.getButton(DialogInterface.BUTTON_POSITIVE), "Application 1001 deleted.");
        // With the only application gone, the list reports no records and leaves the adapter
        // unset, which the null check below confirms.
        toastShown("No Record Found");
        assertEquals(null, ((RecyclerView) list.findViewById(R.id.course_recycler_view)).getAdapter());
    }

    @Test
    public void approverApprovesAndTheBalanceDrops() {
        raviApplies("2.0");
        LeaveStatusEmployeeActivity list = listApplications(signIn("Northwind Traders", "NW101", "boss@123"), "Ravi Kulkarni", "Pending");
        View row = firstRow(list);
        // An approver's row hides Delete.
        assertEquals(View.GONE, row.findViewById(R.id.txt_Delete).getVisibility());
        act(row.findViewById(R.id.txt_Approve), "Application 1001 approved.");

        MainActivity main = signIn("Northwind Traders", "NW102", "ravi@123");
        main.findViewById(R.id.lyt_observe).performClick();
        RecyclerView balances = fragment(main, LeaveBalanceTabFragment.class).getView().findViewById(R.id.course_recycler_view);
        View casual = row(balances, 0);
        // Ravi applied for 2.0 days, so after approval lbl_txt_QOD shows 2.0 and the balance shows
        // 4.0, the amount left once those 2.0 days are deducted.
        assertEquals("2.0", text(casual, R.id.lbl_txt_QOD));
        assertEquals("4.0", text(casual, R.id.lbl_txt_Balance));
    }

    @Test
    public void returnNeedsARemarkAndARejectKeepsIt() {
        raviApplies("1.0");
        MainActivity main = signIn("Northwind Traders", "NW101", "boss@123");
        LeaveStatusEmployeeActivity list = listApplications(main, "Ravi Kulkarni", "Pending");
        firstRow(list).findViewById(R.id.txt_Return).performClick();
        AlertDialog remark = ShadowAlertDialog.getLatestAlertDialog();
        tap(remark.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming with an empty remark keeps the dialog and sets this exact error text on the
        // input.
        assertEquals("Enter Reamkr", ((EditText) remark.findViewById(R.id.etUserInput)).getError().toString());

        firstRow(list).findViewById(R.id.txt_Reject).performClick();
        // giveRemark fills in the remark dialog and confirms it; the rejection toast follows.
        giveRemark("Audit week");
        toastShown("Application 1001 rejected.");
        settle();

        list.finish();
        // A fresh list filtered to Rejected shows the same application, with the remark wrapped as
        // "Remark ( ... ) ".
        View rejected = firstRow(listApplications(main, "Ravi Kulkarni", "Rejected"));
        assertEquals("Rejected", text(rejected, R.id.txt_status));
        assertEquals("Remark ( Audit week ) ", text(rejected, R.id.txt_remark));
    }

    @Test
    public void anApprovalThatMeetsAServerErrorPageKeepsTheRow() {
        raviApplies("1.0");
        LeaveStatusEmployeeActivity list = listApplications(signIn("Northwind Traders", "NW101", "boss@123"), "Ravi Kulkarni", "Pending");
        // takeDown makes the approve endpoint fail, so the approval meets an error page instead of
        // an answer.
        takeDown("LeaveApplicationApprove");
        tap(firstRow(list).findViewById(R.id.txt_Approve));
        settle();
        // No dialog is left showing and the row stays Pending, so the failed call changed nothing.
        assertEquals(false, ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("Pending", text(firstRow(list), R.id.txt_status));
    }

    @Test
    public void anApproverOfSomeoneElseIsRefused() {
        raviApplies("1.0");
        LeaveStatusEmployeeActivity list = listApplications(signIn("Northwind Traders", "NW104", "sunil@123"), null, "Pending");
        // An application built by hand for employee 102, so this signed-in user can call the
        // approve handler on Ravi's application directly.
        ResponseGetLeaveApplications raviLeave = new Gson().fromJson("{\"ApplicationNo\":1001,\"EmpId\":102,"
                + "\"FromDate\":\"01/01/2027\",\"ToDate\":\"01/01/2027\",\"ApplicationDate\":\"01/01/2027\"}", ResponseGetLeaveApplications.class);
        // Reset so the wait below ends only on a toast raised by this call.
        ShadowToast.reset();
        list.ApproveCliked(raviLeave);
        waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Only the applicant's approver can decide an application.", ShadowToast.getTextOfLatestToast());
    }
}
