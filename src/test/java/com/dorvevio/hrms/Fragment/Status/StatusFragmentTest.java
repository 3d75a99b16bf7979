/*
 * Tests the approvals screen, reached from the main screen's lyt_pixel_play tile, where the
 * signed-in approver sees reportees' pending leave, out door duty, local out door duty and miss
 * punch applications in four tabs. Most tests write pending applications straight into the
 * server's seeded company data before signing in. They then act on the first row and read the
 * decision back from the same JSON object that pending returned. Other tests check refusals: a
 * delete by someone other than the applicant, a decision after the reporting line changed, and a
 * local duty approval whose attendance popup is empty. One test destroys the screen before the
 * answers arrive and checks that no toast appears.
 */
package com.dorvevio.hrms.Fragment.Status;

import static com.dorvevio.hrms.Activity.LevaeApplicationDetails.LeaveStatusEmployeeActivityTest.listApplications;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorvevio.hrms.Activity.LevaeApplicationDetails.LeaveStatusEmployeeActivity;
import com.dorvevio.hrms.Activity.Navigation.MainActivity;
import com.dorvevio.hrms.Fragment.LeaveApplication.HODLeaveApprovalFragment;
import com.dorvevio.hrms.Fragment.LeaveApplication.LeaveEntryFragmentTest;
import com.dorvevio.hrms.Fragment.LocalOutDoor.HODLocalOutDoorDutyApprovalFragment;
import com.dorvevio.hrms.Fragment.Misspunch.HODMissPunchApprovalFragment;
import com.dorvevio.hrms.Fragment.OutDoor.HODOutDoorDutyApprovalFragment;
import com.dorvevio.hrms.HrmsTestSupport;
import com.dorvevio.hrms.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StatusFragmentTest extends HrmsTestSupport {

    /**
     * The first company in the seed, the one these tests sign in to.
     */
    JsonObject northwind() {
        return server.seed().getAsJsonArray("companies").get(0).getAsJsonObject();
    }

    /** Stores a pending application of the employee as the submit endpoints do. */
    JsonObject pending(String kind, int docNo, int empId, String fields) {
        // fields holds the kind-specific fields as JSON text; the common fields added below
        // replace any entries with the same names.
        JsonObject application = JsonParser.parseString(fields).getAsJsonObject();
        application.addProperty("DocNo", docNo);
        application.addProperty("EmpId", empId);
        // Stored month-first, like the other seeded dates; the screens show them day-first.
        application.addProperty("ApplicationDate", "12/10/2026");
        application.addProperty("Status", "Pending");
        application.addProperty("Remark", "");
        // kind names the company's array, such as "leaveApplications"; Gson adds the object
        // itself, so the returned reference sees whatever the server later writes to it.
        northwind().getAsJsonArray(kind).add(application);
        return application;
    }

    /**
     * Signs in, opens the approvals tile, and waits for the tabs fragment and its first requests.
     */
    static MainActivity approvals(String employee, String password) {
        MainActivity main = signIn("Northwind Traders", employee, password);
        main.findViewById(R.id.lyt_pixel_play).performClick();
        fragment(main, StatusFragment.class);
        settle();
        return main;
    }

    /**
     * The list is returned only once fragment finds that tab added with a view, so a tab that is
     * never created times out.
     */
    static RecyclerView list(MainActivity main, Class<? extends Fragment> tab) {
        return fragment(main, tab).getView().findViewById(R.id.course_recycler_view);
    }

    @Test
    public void approvalsScreenHasTheFourTabs() {
        MainActivity main = approvals("NW101", "boss@123");
        assertEquals("Approvals", main.getTitle().toString());
        TabLayout tabs = fragment(main, StatusFragment.class).getView().findViewById(R.id.tab);
        assertEquals(4, tabs.getTabCount());
        // The fourth tab, at index 3, is miss punch, and selecting it creates that tab's fragment.
        assertEquals("Miss Punch", tabs.getTabAt(3).getText().toString());
        tabs.getTabAt(3).select();
        assertNotNull(fragment(main, HODMissPunchApprovalFragment.class).getView());
    }

    @Test
    public void leaveOfAReporteeIsShownAndApprovingTakesItOff() {
        MainActivity ravi = signIn("Northwind Traders", "NW102", "ravi@123");
        // This leave goes in through the entry form as a user would, not through pending, so
        // number 1001 is assigned by the server.
        assertEquals("Leave application 1001 submitted.",
                submit(LeaveEntryFragmentTest.openEntry(ravi, "Casual Leave", "2.0"), "Family function"));

        MainActivity main = approvals("NW101", "boss@123");
        RecyclerView leaves = list(main, HODLeaveApprovalFragment.class);
        View row = row(leaves, 0);
        assertEquals("1001", text(row, R.id.ApplicationNo));
        assertEquals("Ravi Kulkarni", text(row, R.id.txt_name));
        assertEquals("Casual Leave", text(row, R.id.LeaveType));
        assertEquals("Leave Days 2.0", text(row, R.id.LeaveDays));
        tap(row.findViewById(R.id.txt_Approve));
        toastShown("Application 1001 approved.");
        // Approving removes the row, and the list is left without an adapter.
        waitUntil("the list emptied", () -> leaves.getAdapter() == null);
        assertEquals("Approved", northwind().getAsJsonArray("leaveApplications").get(0).getAsJsonObject().get("Status").getAsString());

        // The applicant's employee status list, filtered to Approved, shows the decision.
        LeaveStatusEmployeeActivity status = listApplications(signIn("Northwind Traders", "NW102", "ravi@123"), null, "Approved");
        assertEquals("Approved", text(row(status.findViewById(R.id.course_recycler_view), 0), R.id.txt_status));

        MainActivity other = approvals("NW104", "sunil@123");
        // An employee who is not the applicant's approver gets no leave list at all.
        assertNull(list(other, HODLeaveApprovalFragment.class).getAdapter());
    }

    @Test
    public void rejectingAnOdAsksARemark() {
        JsonObject od = pending("odApplications", 2001, 102, "{\"FromDate\":\"12/17/2026\",\"ToDate\":\"12/17/2026\",\"TotalDays\":1.0,"
                + "\"FromHalfDay\":\"false\",\"ToHalfDay\":\"false\",\"ToSiteId\":3,\"Reasons\":\"Stock audit\"}");
        MainActivity main = approvals("NW101", "boss@123");
        RecyclerView ods = list(main, HODOutDoorDutyApprovalFragment.class);
        View row = row(ods, 0);
        // Site id 3 is shown by its name from the server's site list, and the month-first FromDate
        // is shown day-first.
        assertEquals("To Site Nashik Warehouse", text(row, R.id.LeaveType));
        assertEquals("Total Days 1.0", text(row, R.id.LeaveDays));
        assertEquals("From Date 17/12/2026", text(row, R.id.txt_from_date));
        // Reject opens the remark dialog, which giveRemark fills and confirms.
        row.findViewById(R.id.txt_Reject).performClick();
        giveRemark("Audit postponed");
        toastShown("Application 2001 rejected.");
        // The stored object itself now carries the decision and the remark.
        assertEquals("Rejected", od.get("Status").getAsString());
        assertEquals("Audit postponed", od.get("Remark").getAsString());
        waitUntil("the list emptied", () -> ods.getAdapter() == null);
    }

    @Test
    public void aDecisionTheApproverMayNotTakeIsRefused() {
        JsonObject leave = pending("leaveApplications", 1001, 102, "{\"LeaveCode\":\"CL\",\"LeaveDays\":1.0,\"FromDate\":\"12/15/2026\","
                + "\"ToDate\":\"12/15/2026\",\"FromHalfDay\":\"false\",\"ToHalfDay\":\"false\",\"Reasons\":\"Errand\",\"AgainstCoff\":\"\"}");
        MainActivity main = approvals("NW101", "boss@123");
        RecyclerView leaves = list(main, HODLeaveApprovalFragment.class);
        // Delete from the approver's list also opens the remark dialog, but the delete is refused
        // because only the applicant may delete.
        row(leaves, 0).findViewById(R.id.txt_Delete).performClick();
        giveRemark("Not needed");
        toastShown("Only the applicant can delete an application.");

        // Moving the applicant under employee 104 in the seed means the signed-in approver no
        // longer decides this application, though the row already shown still offers Approve.
        employee(102).addProperty("ReportsToEmpId", 104);
        tap(row(leaves, 0).findViewById(R.id.txt_Approve));
        toastShown("Only the applicant's approver can decide an application.");
        // Both refusals leave the application pending and its row on the list.
        assertEquals("Pending", leave.get("Status").getAsString());
        assertEquals(1, leaves.getAdapter().getItemCount());
    }

    /**
     * Linear search of the seed's employees by EmpId; it returns null when none matches, which the
     * caller above would hit as a NullPointerException.
     */
    JsonObject employee(int id) {
        for (JsonElement employee : northwind().getAsJsonArray("employees")) {
            if (employee.getAsJsonObject().get("EmpId").getAsInt() == id) {
                return employee.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void decisionsLeftBeforeTheServerAnswersShowNothing() {
        pending("leaveApplications", 1001, 102, "{\"LeaveCode\":\"CL\",\"LeaveDays\":1.0,\"FromDate\":\"12/15/2026\","
                + "\"ToDate\":\"12/15/2026\",\"FromHalfDay\":\"false\",\"ToHalfDay\":\"false\",\"Reasons\":\"Errand\",\"AgainstCoff\":\"\"}");
        pending("odApplications", 2001, 102, "{\"FromDate\":\"12/17/2026\",\"ToDate\":\"12/17/2026\",\"TotalDays\":1.0,"
                + "\"FromHalfDay\":\"false\",\"ToHalfDay\":\"false\",\"ToSiteId\":3,\"Reasons\":\"Stock audit\"}");
        // signInToLeave keeps the controller so that the test can pause, stop and destroy the main
        // screen itself.
        ActivityController<MainActivity> screen = signInToLeave("Northwind Traders", "NW101", "boss@123");
        screen.get().findViewById(R.id.lyt_pixel_play).performClick();
        View leave = row(list(screen.get(), HODLeaveApprovalFragment.class), 0);
        View od = row(list(screen.get(), HODOutDoorDutyApprovalFragment.class), 0);
        // settle and the toast reset come after both lists have loaded, so no earlier toast is
        // counted.
        settle();
        ShadowToast.reset();
        // Both approvals are sent, and then the screen is destroyed, all while
        // leaveBeforeTheAnswer holds the server object's lock.
        leaveBeforeTheAnswer(screen, () -> {
            leave.findViewById(R.id.txt_Approve).performClick();
            od.findViewById(R.id.txt_Approve).performClick();
        });
        // The answers arrive after the screen is gone and show no toast, yet the out door duty
        // approval was still stored.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("Approved", northwind().getAsJsonArray("odApplications").get(0).getAsJsonObject().get("Status").getAsString());
    }

    @Test
    public void aLocalOdWithoutAttendanceIsNotApprovedWithTheLastPopupsEntry() {
        // Application 3001 belongs to employee 102 and 3002 to employee 103, whose popup later
        // shows no attendance entries for its duty date.
        pending("localOdApplications", 3001, 102, "{\"DutyDate\":\"12/11/2026\",\"FromTime\":\"10:00\",\"ToTime\":\"13:30\","
                + "\"TotalTime\":3.5,\"ToSiteId\":0,\"OtherPlace\":\"Client office\",\"Reasons\":\"Client visit\",\"WorkType\":\"O\",\"DutyAttId\":0}");
        JsonObject unpunched = pending("localOdApplications", 3002, 103, "{\"DutyDate\":\"12/12/2026\",\"FromTime\":\"11:00\",\"ToTime\":\"12:00\","
                + "\"TotalTime\":1.0,\"ToSiteId\":0,\"OtherPlace\":\"Bank\",\"Reasons\":\"Deposit\",\"WorkType\":\"O\",\"DutyAttId\":0}");
        MainActivity main = approvals("NW101", "boss@123");
        ((TabLayout) fragment(main, StatusFragment.class).getView().findViewById(R.id.tab)).getTabAt(2).select();
        // The local out door duty tab, index 2, was selected just above.
        RecyclerView lods = list(main, HODLocalOutDoorDutyApprovalFragment.class);
        row(lods, 0).findViewById(R.id.txt_Approve).performClick();
        settle();
        // The popup's OK approves 3001 using the attendance entry that its spinner selected by
        // default.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk));
        toastShown("Application 3001 approved.");
        settle();

        // With 3001 gone from the list, row 0 is now 3002, and its popup must start with an empty
        // attendance list rather than the previous popup's entries.
        row(lods, 0).findViewById(R.id.txt_Approve).performClick();
        settle();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals(0, ((Spinner) popup.findViewById(R.id.spinnerAttendanceEntry)).getAdapter().getCount());
        tap(popup.findViewById(R.id.btnOk));
        settle();
        // With no attendance entry to pick, OK leaves 3002 pending.
        assertEquals("Pending", unpunched.get("Status").getAsString());
    }

    @Test
    public void localOdPopupWorkTypeReachesTheServer() {
        JsonObject lod = pending("localOdApplications", 3001, 102, "{\"DutyDate\":\"12/11/2026\",\"FromTime\":\"10:00\",\"ToTime\":\"13:30\","
                + "\"TotalTime\":3.5,\"ToSiteId\":0,\"OtherPlace\":\"Client office\",\"Reasons\":\"Client visit\",\"WorkType\":\"O\",\"DutyAttId\":0}");
        MainActivity main = approvals("NW101", "boss@123");
        ((TabLayout) fragment(main, StatusFragment.class).getView().findViewById(R.id.tab)).getTabAt(2).select();
        RecyclerView lods = list(main, HODLocalOutDoorDutyApprovalFragment.class);
        View row = row(lods, 0);
        // The month-first DutyDate is shown day-first, and 3.5 is the stored TotalTime, matching
        // 10:00 to 13:30.
        assertEquals("Duty Date 11/12/2026", text(row, R.id.txt_dutydate));
        assertEquals("Total Time 3.5", text(row, R.id.LeaveDays));
        row.findViewById(R.id.txt_Approve).performClick();
        settle();
        Dialog popup = ShadowDialog.getLatestDialog();
        // The popup names the applicant and repeats the duty date from the row.
        assertEquals("Ravi Kulkarni", ((TextView) popup.findViewById(R.id.tvUsername)).getText().toString());
        assertEquals("Duty Date 11/12/2026", ((TextView) popup.findViewById(R.id.tvDutyTime)).getText().toString());
        Spinner times = popup.findViewById(R.id.spinnerAttendanceEntry);
        // The seed holds two attendance entries for this employee and date.
        assertEquals(2, times.getAdapter().getCount());
        // Choosing personal work changes the stored work type from "O" to "P".
        popup.findViewById(R.id.rbPersonalWork).performClick();
        settle();
        tap(popup.findViewById(R.id.btnOk));
        toastShown("Application 3001 approved.");
        assertEquals("P", lod.get("WorkType").getAsString());
        // 7001 is the id of the attendance entry that the spinner had selected when the test left
        // it unchanged.
        assertEquals(7001, lod.get("DutyAttId").getAsInt());
        assertEquals("Approved", lod.get("Status").getAsString());
    }
}
