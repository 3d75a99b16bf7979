/*
 * Binds the approval and leave-status RecyclerView adapters by hand, outside any RecyclerView,
 * with rows parsed by Gson from inline JSON and TermsConditionsActivity as the host activity. One
 * test builds six adapters with (context, rows, true), taps every action view each bound row has
 * and expects neither a dialog nor a started activity. The other binds a single holder twice to
 * check that a row with an empty EmpImage doesn't keep the photo drawn for the row before it.
 */
package com.dorvevio.hrms.Adapters;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorvevio.hrms.Activity.Login.TermsConditionsActivity;
import com.dorvevio.hrms.Adapters.Approval.ApprovelNewEmployeeLeaveStatusAdapter;
import com.dorvevio.hrms.Adapters.Approval.NENEWLocalODApplicationApproveAdapter;
import com.dorvevio.hrms.Adapters.Approval.NEWNEWODApplicationForApprovalAdapter;
import com.dorvevio.hrms.HrmsTestSupport;
import com.dorvevio.hrms.Model.GetLeaveApplicationForApproval;
import com.dorvevio.hrms.Model.GetLocalODApplicationForApproval;
import com.dorvevio.hrms.Model.ResponseGetLeaveApplications;
import com.dorvevio.hrms.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

public class ApplicationListAdaptersTest extends HrmsTestSupport {

    /**
     * Image data for the first row's EmpImage; the test only needs the adapter to show something
     * for it other than the user_avatar resource.
     */
    static final String PHOTO = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR42mPQqzUiCTGMahjVMHw1AAB63t0BySdljwAAAABJRU5ErkJggg==";

    /**
     * getParameterized builds the List-of-type at runtime, so one helper turns the same JSON into
     * whichever model class an adapter takes.
     */
    static <T> List<T> rows(String json, Class<T> type) {
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }

    /**
     * With no holder passed, one is created against a throwaway FrameLayout parent with view type
     * 0; passing a holder back rebinds it, which is how a recycled row is reproduced.
     */
    static RecyclerView.ViewHolder bind(RecyclerView.Adapter adapter, Activity screen, RecyclerView.ViewHolder holder, int position) {
        holder = holder != null ? holder : adapter.createViewHolder(new FrameLayout(screen), 0);
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void actionsOfAListBuiltWithoutAListenerDoNothing() {
        Activity screen = Robolectric.setupActivity(TermsConditionsActivity.class);
        // One pending row parsed into every model class; Gson skips fields a class lacks, so the
        // same string serves all six adapters.
        String row = "[{\"StatusCode\":\"A\",\"Status\":\"Pending\",\"EmpName\":\"Ravi Kulkarni\",\"ApplicationNo\":1001}]";
        List<GetLeaveApplicationForApproval> od = rows(row, GetLeaveApplicationForApproval.class);
        for (RecyclerView.Adapter adapter : new RecyclerView.Adapter[]{
                new ApprovelNewEmployeeLeaveStatusAdapter(screen, rows(row, ResponseGetLeaveApplications.class), true),
                new NENEWLocalODApplicationApproveAdapter(screen, rows(row, GetLocalODApplicationForApproval.class), true),
                new NEWNEWODApplicationForApprovalAdapter(screen, od, true),
                new LeaveApplicationForApprovalAdapter(screen, od, true),
                new ODDeleteApplicationForApprovalAdapter(screen, od, true),
                new ODApplicationForApprovalAdapter(screen, od, true)}) {
            View shown = bind(adapter, screen, null, 0).itemView;
            // Row layouts don't all carry the four actions, so each id is tapped only when the
            // bound view has it.
            for (int action : new int[]{R.id.txt_Approve, R.id.txt_Reject, R.id.txt_Return, R.id.txt_Delete}) {
                if (shown.findViewById(action) != null) {
                    tap(shown.findViewById(action));
                }
            }
        }
        // Any tap that acted would have left a dialog or a started activity, so both must be null
        // after the whole loop.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aRowWithoutAPhotoDoesNotKeepTheRecycledRowsPhoto() {
        Activity screen = Robolectric.setupActivity(TermsConditionsActivity.class);
        NewEmployeeLeaveStatusAdapter adapter = new NewEmployeeLeaveStatusAdapter(screen, rows("[{\"StatusCode\":\"N\",\"Status\":\"Approved\",\"EmpImage\":\""
                + PHOTO + "\"},{\"StatusCode\":\"N\",\"Status\":\"Approved\",\"EmpImage\":\"\"}]", ResponseGetLeaveApplications.class), true);
        RecyclerView.ViewHolder holder = bind(adapter, screen, null, 0);
        ImageView photo = holder.itemView.findViewById(R.id.thumbnail);
        Drawable[] first = new Drawable[1];
        // The drawable is recorded once it is set and not created from user_avatar; it lives in a
        // one-element array because the lambda can't assign a local variable.
        waitUntil("the photo", () -> (first[0] = photo.getDrawable()) != null && !(shadowOf(first[0]).getCreatedFromResId() == R.drawable.user_avatar));
        // Rebinding the same holder to position 1, whose EmpImage is empty, must replace the first
        // row's drawable.
        bind(adapter, screen, holder, 1);
        waitUntil("the avatar", () -> photo.getDrawable() != first[0]);
    }
}
