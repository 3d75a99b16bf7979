/*
 * Fetches the signed-in user's leave summary and shows it as a list. onCreateView inflates the
 * layout, posts a MessageEvent on the default EventBus, and reads the user code and keys from
 * DataHandler. It then calls GetLeaveSummary, which shows a blocking progress dialog, sets the
 * request headers and asks the API for the summaries of that user code. The callback dismisses the
 * dialog and, when the reply is 200 with a non-empty list, binds the list to the RecyclerView
 * through LeaveBalanceAdapter.
 */
package com.dorvevio.hrms.Fragment.LeaveBalance;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dorvevio.hrms.Adapters.LeaveBalanceAdapter;
import com.dorvevio.hrms.ApiService.ApiService;
import com.dorvevio.hrms.DataHolder.DataHandler;
import com.dorvevio.hrms.Model.ErrorResponse;
import com.dorvevio.hrms.Model.GetLeaveSummary;
import com.dorvevio.hrms.Model.MessageEvent;
import com.dorvevio.hrms.R;
import com.dorvevio.hrms.RestAdapter.RestAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LeaveBalanceTabFragment extends Fragment {

    public static final String NAME = "LeaveBalanceTabFragment";
    private RecyclerView recyclerView;
    LeaveBalanceAdapter leaveBalanceAdapter;
    View v;
    List<GetLeaveSummary> getLeaveSummaryList;
    String lStrEmployeeId = "", lStrApikey = "", lStrUsername = "";
    DataHandler dataHandler;
    private ProgressDialog Ppdialog;
    String pstrApprovalAuth = "";

    String UserCode = "", pStrLeaveCode = "", pStrStatus = "";
    int pIntEmpId = 0;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_leave_balance_tab, container, false);
        // Posts the label "Leave Balance" with "yes" to every subscriber of the default EventBus,
        // each time the view is created.
        EventBus.getDefault().post(new MessageEvent("Leave Balance", "yes"));
        getLeaveSummaryList = new ArrayList<>();
        dataHandler = new DataHandler(getActivity());
        recyclerView = (RecyclerView) v.findViewById(R.id.course_recycler_view);

        lStrUsername = dataHandler.getData("Username");
        lStrApikey = dataHandler.getData("Apikey");
        UserCode = dataHandler.getData("UserCode");
        pstrApprovalAuth = dataHandler.getData("ApprovalAuth");

        // Runs after UserCode is read, because the request is keyed on that value.
        GetLeaveSummary();
        return v;
    }

    public void GetLeaveSummary() {

        // The dialog cannot be cancelled, so the user waits until one of the callbacks dismisses
        // it.
        Ppdialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Loading...");
        Ppdialog.show();

        // The interceptor is set before the service is created, so the request carries the
        // currently stored Apikey and x-server-key.
        RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey"), dataHandler.getData("x-server-key"));
        RestAdapter.getRestAdapter().create(ApiService.class).GetLeaveSummary(UserCode, new Callback<List<GetLeaveSummary>>() {
            @Override
            public void success(List<GetLeaveSummary> getLeaveSummaries, Response response) {
                Ppdialog.dismiss();
                // A non-200 status, a null list or an empty list leaves the RecyclerView
                // unchanged, with no adapter if none was set before.
                if (response.getStatus() == 200) {
                    if (getLeaveSummaries != null && getLeaveSummaries.size() > 0) {
                        getLeaveSummaryList = getLeaveSummaries;
                        if (getLeaveSummaryList.size() > 0) {
                            LeaveBalanceAdapter adapter = new LeaveBalanceAdapter(getActivity(), getLeaveSummaryList);
                            recyclerView.setAdapter(adapter);
                            // The layout manager is attached together with the adapter, so the
                            // list only gets one once data has arrived.
                            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Ppdialog.dismiss();
                // A toast appears only when the error body parses as an ErrorResponse that has a
                // message and the screen is still there. Otherwise the failure only dismisses the
                // dialog.
                ErrorResponse errorPojo = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorPojo != null && getActivity() != null) {
                    if (errorPojo.getMessage() != null) {
                        String errMessage = errorPojo.getMessage();
                        Toast.makeText(getActivity(), errMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
