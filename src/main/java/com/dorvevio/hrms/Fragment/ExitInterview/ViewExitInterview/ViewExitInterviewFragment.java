/*
 * Shows the logged-in user's exit interview questions in a scrolling list. When the view is
 * created it posts a title event on the default EventBus and reads the user code and API keys from
 * DataHandler. It then fetches the questions over Retrofit behind a modal progress dialog. On
 * success with a non-empty list, it builds a ViewInterviewAdapter with the stored language and
 * attaches it to the list. On failure it shows the server's message, and a session-expired message
 * sends the user to the login screen and finishes the current activity.
 */
package com.dorvevio.hrms.Fragment.ExitInterview.ViewExitInterview;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorvevio.hrms.Activity.Login.LoginScreenActivity;
import com.dorvevio.hrms.ApiService.ApiService;
import com.dorvevio.hrms.DataHolder.DataHandler;
import com.dorvevio.hrms.Model.ErrorResponse;
import com.dorvevio.hrms.Model.ExitInterviewQuestUpdate;
import com.dorvevio.hrms.Model.GetExitInterviewQuestions;
import com.dorvevio.hrms.Model.MessageEvent;
import com.dorvevio.hrms.R;
import com.dorvevio.hrms.RestAdapter.RestAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ViewExitInterviewFragment extends Fragment {

    public static final String NAME = "ViewExitInterviewFragment";
    RecyclerView rvArticles;
    ViewInterviewAdapter viewInterviewAdapter;
    Button btn_English, btn_Marathi, btn_Hindi;
    private ProgressDialog pdialog;
    View rootview;
    DataHandler dataHandler;
    Button btn_submit, save_draft;
    ExitInterviewQuestUpdate exitInterviewQuestUpdate;
    /**
     * pStrUserCode must be filled before GetExitInterviewQuestions runs, because it is the request
     * argument; lStrSelectedLang is read only once the questions arrive.
     */
    String pStrUserCode = "",lStrSelectedLang = "";
    /**
     * The adapter receives this same list reference, so answers typed into the rows are written
     * into these question objects.
     */
    List<GetExitInterviewQuestions> getExitInterviewQuestions;
    ImageView comm_onhome_icon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_view_exit_interview, container, false);
        // Posts a MessageEvent carrying the form title and "yes" to any subscribers registered on
        // the default bus.
        EventBus.getDefault().post(new MessageEvent("Exit Interview Form", "yes"));
        dataHandler = new DataHandler(getActivity());
        dataHandler = new DataHandler(getActivity());
        exitInterviewQuestUpdate = new ExitInterviewQuestUpdate();
        // Read here, before the fetch below, which sends it as the only request argument.
        pStrUserCode = dataHandler.getData("UserCode");
        dataHandler.getData("InterviewByEmpCode");
        dataHandler.getData("InterviewName");
        dataHandler.getData("LeavingDate");

        rvArticles = (RecyclerView) rootview.findViewById(R.id.rvArticles);
        rvArticles.setHasFixedSize(true);
        // The fetch runs every time the view is created, so a recreated view gets a fresh list,
        // and edits held only in the previous list objects are not carried over.
        GetExitInterviewQuestions();
        return rootview;
    }

    public void GetExitInterviewQuestions() {
        // The dialog is not cancelable, so the screen stays blocked until one of the two callbacks
        // dismisses it.
        pdialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        pdialog.setIndeterminate(true);
        pdialog.setCancelable(false);
        pdialog.setMessage("Loading...");
        pdialog.show();
        // The stored key pair is registered on RestAdapter before the service is created, so this
        // request goes out with them.
        RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey"), dataHandler.getData("x-server-key"));
        RestAdapter.getRestAdapter().create(ApiService.class).GetExitInterviewQuestions(pStrUserCode, new Callback<List<GetExitInterviewQuestions>>() {
            @Override
            public void success(List<GetExitInterviewQuestions> questions, Response response) {
                getExitInterviewQuestions = questions;
                if (getExitInterviewQuestions != null) {
                    // A null or empty response leaves the RecyclerView without an adapter, so
                    // nothing is shown, but the dialog is still dismissed below.
                    if (getExitInterviewQuestions != null && getExitInterviewQuestions.size() > 0) {
                        // The language is read at the moment the questions arrive, so it decides
                        // the question texts and which answer field edits go to.
                        lStrSelectedLang = dataHandler.getData("lang");
                        viewInterviewAdapter = new ViewInterviewAdapter(getExitInterviewQuestions, getActivity(),lStrSelectedLang);
                        rvArticles.setAdapter(viewInterviewAdapter);
                        rvArticles.setLayoutManager(new LinearLayoutManager(getActivity()));
                    }
                }
                pdialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                // With no parseable error body this is null, and only the final dismiss runs; so
                // too once the screen has been left.
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                // Both the toast and the redirect need a live activity, so neither runs once the
                // fragment has been detached.
                if (errorResponse != null && getActivity() != null) {
                    pdialog.dismiss();
                    if (errorResponse.getMessage() != null) {
                        String strResponse = errorResponse.getMessage();
                        Toast.makeText(getActivity(), strResponse, Toast.LENGTH_SHORT).show();
                        // Only this exact message, matched case-insensitively, leads to the login
                        // screen; any other message is shown as a toast only.
                        if (strResponse.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getActivity(), strResponse, Toast.LENGTH_SHORT).show();
                            Intent lIntent = new Intent(getActivity(), LoginScreenActivity.class);
                            startActivity(lIntent);
                            getActivity().finish();
                        }
                    }
                }
                pdialog.dismiss();
            }
        });
    }


}
