package com.dorvevio.hrms.Fragment.LeaveBalance;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvevio.hrms.Activity.Navigation.MainActivity;
import com.dorvevio.hrms.HrmsTestSupport;
import com.dorvevio.hrms.R;

import org.junit.Test;

public class LeaveBalanceTabFragmentTest extends HrmsTestSupport {

    @Test
    public void balanceShowsOpeningEarnedConsumedAndClosingPerLeaveType() {
        MainActivity main = signIn("Northwind Traders", "NW102", "ravi@123");
        main.findViewById(R.id.lyt_observe).performClick();
        RecyclerView balances = fragment(main, LeaveBalanceTabFragment.class).getView().findViewById(R.id.course_recycler_view);
        assertEquals("Leave Balance", main.getTitle().toString());
        View compOff = row(balances, 2);
        assertEquals(3, balances.getAdapter().getItemCount());
        assertEquals("Compensatory Off", text(compOff, R.id.txt_lbl_Assesment));
        assertEquals("0.0", text(compOff, R.id.lbl_txt_Date));
        assertEquals("2.0", text(compOff, R.id.lbl_txt_Course));
        assertEquals("0.0", text(compOff, R.id.lbl_txt_QOD));
        assertEquals("2.0", text(compOff, R.id.lbl_txt_Balance));
    }
}
