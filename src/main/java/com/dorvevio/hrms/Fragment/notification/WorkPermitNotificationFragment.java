/*
 * Shows the work-permit notifications fetched from the server for the stored UserCode as a list,
 * and opens a notification's link when its row is tapped. onCreateView reads the stored
 * credentials from DataHandler, starts GET_NOTIFICATIONS and registers the touch listener. The
 * Retrofit callback later replaces notificationList and attaches the adapter, so the touch
 * listener and the adapter read the same list. A progress dialog that cannot be cancelled blocks
 * the screen until the call succeeds or fails.
 */
package com.dorvevio.hrms.Fragment.notification;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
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

import com.google.gson.Gson;
import com.dorvevio.hrms.Adapters.NotificationAdapter;
import com.dorvevio.hrms.ApiService.ApiService;
import com.dorvevio.hrms.DataHolder.DataHandler;
import com.dorvevio.hrms.Model.ErrorResponse;
import com.dorvevio.hrms.Model.MessageEvent;
import com.dorvevio.hrms.Model.NotificationResponse;
import com.dorvevio.hrms.R;
import com.dorvevio.hrms.RestAdapter.RestAdapter;
import com.dorvevio.hrms.TouchListener.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class WorkPermitNotificationFragment extends Fragment
{
	View v;
	public static final String NAME = "WorkPermitFragment";
	/**
	 * Created anew on each GET_NOTIFICATIONS call and dismissed in both the success and failure
	 * callbacks.
	 */
	private ProgressDialog Ppdialog;
	private FragmentManager fragmentManager;
	private RecyclerView recyclerView;
	/**
	 * Starts empty and is replaced by the server's list only when that list is non-empty, so a
	 * tap's position is always looked up in the list the adapter was built from.
	 */
	private List<NotificationResponse> notificationList;
	DataHandler dataHandler;
	FragmentTransaction transaction;
	String LstrToken;
	private String lStrMSPIN = "";
	private String UrlNamee = "";
	int notificationid = 0;
	int urltype = 0;
	Fragment fragment = null;
	String lStrToken = "";
	int updateIndex = 0;
	String lStrEmployeeId = "";
	String lStrApikey = "";
	String lStrUsername = "";
	String pstrApprovalAuth = "";
	String UserCode = "";
	String pStrLeaveCode = "";
	String pStrStatus = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		v = inflater.inflate(R.layout.fragment_notification, container, false);
		EventBus.getDefault().post(new MessageEvent("Work Permit", "yes"));
		dataHandler = new DataHandler(getActivity());
		lStrToken = dataHandler.getData("Token");
		recyclerView = (RecyclerView) v.findViewById(R.id.rv_audio_video);
		notificationList = new ArrayList<>();
		lStrUsername   = dataHandler.getData("Username");
		lStrApikey     = dataHandler.getData("Apikey");
		UserCode     = dataHandler.getData("UserCode");
		pstrApprovalAuth = dataHandler.getData("ApprovalAuth");
		// No adapter is attached until the response arrives, so no rows show and no tap can reach
		// the still-empty notificationList.
		GET_NOTIFICATIONS();
		// The position the listener reports is used directly as an index into notificationList.
		recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
			@Override
			public void onClick(View view, final int position) {
				NotificationResponse notification = notificationList.get(position);
				// When the link is empty, the row opens nothing and only an empty "url" entry is
				// stored in DataHandler; any other link is handed to openUrlInBrowser.
				if (notification.getLinkURL().equalsIgnoreCase("")) {
					dataHandler.addData("url", "");
				} else {
					openUrlInBrowser(notification.getLinkURL());
				}
			}

			@Override
			public void onLongClick(View view, int position) {

			}
		}));
		return v;
	}
	/**
	 * Whichever app handles ACTION_VIEW for the parsed URI opens it. If no app can handle it, a
	 * toast says so.
	 */
	private void openUrlInBrowser(String url)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(getActivity(), "No app can open " + url, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The dialog is shown before the request starts. The API key and the server key are read from
	 * DataHandler and registered as an interceptor before the service is created and called.
	 */
	public void GET_NOTIFICATIONS(){
		Ppdialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
		Ppdialog.setIndeterminate(true);
		Ppdialog.setCancelable(false);
		Ppdialog.setMessage("Loading...");
		Ppdialog.show();
		RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey"),dataHandler.getData("x-server-key"));
		RestAdapter.getRestAdapter().create(ApiService.class).GetWorkPermitNotifications(UserCode,new retrofit.Callback<List<NotificationResponse>>() {

			@Override
			public void success(List<NotificationResponse> response, Response response2) {
				Ppdialog.dismiss();
				// Rows are shown only for HTTP 200 with a non-null, non-empty body. In any other
				// case no adapter is attached, so the list stays blank and taps find no rows.
				if(response2.getStatus() == 200){
					Gson gson = new Gson();
					if(response != null && response.size() > 0 ){
						// Click positions index notificationList, so it must be the same list the adapter
						// displays.
						notificationList = response;
						NotificationAdapter adapter = new NotificationAdapter(getActivity(), notificationList);
						recyclerView.setAdapter(adapter);
						recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
					}
				}
				Ppdialog.dismiss();
			}

			@Override
			public void failure(RetrofitError error)
			{
				Ppdialog.dismiss();
				// The error body is parsed as ErrorResponse. A toast appears only when that body
				// has a Message, so other failures pass without any notice to the user.
				ErrorResponse errorResponse = (ErrorResponse)error.getBodyAs(ErrorResponse.class);
				if(errorResponse != null && errorResponse.getMessage() != null) {
					String value = errorResponse.getMessage();
					Toast.makeText(getActivity(), value, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	/**
	 * Swaps the given fragment into frame_container and adds the transaction to the back stack, so
	 * Back returns to this list.
	 */
	private void loadFragment(Fragment fragment) {
		transaction = getActivity().getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.frame_container, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

}
