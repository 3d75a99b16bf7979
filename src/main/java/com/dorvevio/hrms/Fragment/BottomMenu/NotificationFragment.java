/*
 * Lists the user's notifications. onCreateView locks the activity to portrait, posts the
 * "Notification" title over EventBus, reads session values from DataHandler and calls
 * GET_NOTIFICATIONS. That method shows a blocking progress dialog, sets the stored API keys on the
 * shared RestAdapter, and asks the ApiService for the list belonging to UserCode. The Retrofit
 * callback dismisses the dialog, then either fills the RecyclerView with a NotificationAdapter or
 * toasts the server's error message.
 */
package com.dorvevio.hrms.Fragment.BottomMenu;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dorvevio.hrms.Adapters.NotificationAdapter;
import com.dorvevio.hrms.ApiService.ApiService;
import com.dorvevio.hrms.DataHolder.DataHandler;
import com.dorvevio.hrms.Model.ErrorResponse;
import com.dorvevio.hrms.Model.MessageEvent;
import com.dorvevio.hrms.Model.NotificationResponse;
import com.dorvevio.hrms.R;
import com.dorvevio.hrms.RestAdapter.RestAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NotificationFragment extends Fragment {

    public static final String NAME = "NotificationFragment";
    View v;
    DataHandler dataHandler ;
    private ProgressDialog Ppdialog;
    private String lStrMSPIN = "" ;
    private String UrlNamee = "";
    int notificationid= 0 ;
    int urltype = 0;
    String LstrToken;
    Fragment fragment = null;

    String lStrToken = "";
    int updateIndex = 0;
    String lStrEmployeeId = "" ;
    String lStrApikey = "" ;
    String lStrUsername = "" ;
    String pstrApprovalAuth = "";
    String UserCode = "";
    String pStrLeaveCode = "";
    String pStrStatus = "";
    private FragmentManager fragmentManager;
    private RecyclerView recyclerView;
    private List<NotificationResponse> notificationList;
    FragmentTransaction transaction;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The orientation is set on the host activity, so it stays portrait after this screen is
        // replaced, until something else changes it.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        v = inflater.inflate(R.layout.fragment_notification, container, false);
        EventBus.getDefault().post(new MessageEvent("Notification", "yes"));
        dataHandler = new DataHandler(getActivity());
        lStrToken  = dataHandler.getData("Token");
        recyclerView = (RecyclerView) v.findViewById(R.id.rv_audio_video);
        // Starts empty and is replaced by the server's list on a successful response.
        notificationList = new ArrayList<>();
        lStrUsername = dataHandler.getData("Username");
        lStrApikey = dataHandler.getData("Apikey");
        UserCode = dataHandler.getData("UserCode");
        pstrApprovalAuth = dataHandler.getData("ApprovalAuth");
        GET_NOTIFICATIONS();
        return v;
    }

    public void GET_NOTIFICATIONS() {
        Ppdialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        // The dialog cannot be cancelled, so it stays on screen until one of the callbacks
        // dismisses it.
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Loading...");
        Ppdialog.show();
        // Reads the keys from DataHandler directly and passes them to the shared adapter before
        // the service is created from it.
        RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey") , dataHandler.getData("x-server-key"));
        ApiService apiService = RestAdapter.getRestAdapter().create(ApiService.class);
        // Retrofit 1 runs this call asynchronously and on Android delivers success or failure on
        // the main thread, so the callbacks can touch views.
        apiService.GetNotifications(UserCode, new Callback<List<NotificationResponse>>() {
            @Override
            public void success(List<NotificationResponse> notificationResponseList, Response response) {
                Ppdialog.dismiss();
                // The adapter and layout manager are set only for a 200 status with a non-empty
                // list; an empty or null list leaves the RecyclerView without an adapter.
                if (response.getStatus() == 200) {
                    if (notificationResponseList != null) {
                        if (notificationResponseList.size() > 0) {
                            notificationList = notificationResponseList;
                            recyclerView.setAdapter(new NotificationAdapter(getActivity(), notificationList));
                            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        }
                    }
                }
                Ppdialog.dismiss();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                String lMessage;
                Ppdialog.dismiss();
                // Parses the error body as ErrorResponse; a failure with no body or no message
                // dismisses the dialog and shows no toast.
                ErrorResponse errorModel = (ErrorResponse) retrofitError.getBodyAs(ErrorResponse.class);
                if (errorModel != null) {
                    if (errorModel.getMessage() != null) {
                        lMessage = errorModel.getMessage();
                        Toast.makeText(getActivity(), lMessage,   Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

}
