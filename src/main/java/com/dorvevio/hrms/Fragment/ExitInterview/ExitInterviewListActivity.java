/*
 * Android screen that loads the exit-interview questions for the logged-in employee from a REST
 * service, shows them in a RecyclerView through NewInterviewAdapter, and posts the answers back.
 * onCreate reads the stored login record and user code, converts the leaving date and pre-fills
 * the ExitInterviewQuestUpdate request body. It then wires the buttons and finally calls
 * GetExitInterviewQuestions. On submit, the adapter's records are checked for at least one
 * non-empty answer before ExitInterviewQuestUpdate sends the body. Both network calls share
 * pdialog and the API key and session values read from DataHandler, and a specific session error
 * message sends the user back to the login screen.
 */
package com.dorvevio.hrms.Fragment.ExitInterview;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvevio.hrms.Activity.Login.LoginScreenActivity;
import com.dorvevio.hrms.Activity.Navigation.MainActivity;
import com.dorvevio.hrms.Adapters.NewInterviewAdapter;
import com.dorvevio.hrms.ApiService.ApiService;
import com.dorvevio.hrms.DataHolder.DataHandler;
import com.dorvevio.hrms.Model.ErrorResponse;
import com.dorvevio.hrms.Model.ExitInterviewQuestUpdate;
import com.dorvevio.hrms.Model.GetExitInterviewQuestions;
import com.dorvevio.hrms.Model.LoginResponse;
import com.dorvevio.hrms.R;
import com.dorvevio.hrms.RestAdapter.RestAdapter;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ExitInterviewListActivity extends AppCompatActivity {
    /**
     * Key-value store read for "UserCode", "lang", "Apikey" and "x-server-key"; the same keys are
     * read again before each request.
     */
    DataHandler dataHandler;
    /**
     * Request body for the submit call: employee fields are set in onCreate, and the question list
     * is attached only when submit is tapped.
     */
    ExitInterviewQuestUpdate exitInterviewQuestUpdate;
    Button btn_Hindi, btn_Marathi, btn_English, btn_Guju;
    RecyclerView rvArticles;
    ImageView comm_onhome_icon;
    Button save_draft, btn_submit;
    private ProgressDialog pdialog;
    /**
     * lStrFromDate keeps the leaving date in MM/dd/yyyy and stays "" if parsing fails;
     * lStrSelectedLang is only filled when the questions are fetched.
     */
    String lStrSelectedLang = "", pStrUserCode = "", lStrTimerEND = "", lStrStartIme = "", lStrFromDate = "", lStrLeavingDate = "";
    NewInterviewAdapter interviewAdapter;
    SimpleDateFormat format, your_format;
    /**
     * Replaced by the server's list when the fetch succeeds; the adapter is built from that list.
     */
    List<GetExitInterviewQuestions> getExitInterviewQuestions;
    LoginResponse loginResponse;
    TextView txt_Header;
    /**
     * Collects one non-empty answer per question during a submit tap; it is used only to count
     * answers, not sent itself.
     */
    List<String> BodylistList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_interview_list);

        dataHandler = new DataHandler(this);
        dataHandler = new DataHandler(this);

        BodylistList = new ArrayList<>();

        exitInterviewQuestUpdate = new ExitInterviewQuestUpdate();

        loginResponse = new LoginResponse();
        // The result is dereferenced a few lines below, so a login record must already be saved
        // under this key, or there is nothing to read the leaving date from.
        loginResponse = getUserDeatils("userdeatils");
        pStrUserCode = dataHandler.getData("UserCode");
        txt_Header = (TextView) findViewById(R.id.txt_Header);

        format = new SimpleDateFormat("dd/MM/yyyy");
        your_format = new SimpleDateFormat("MM/dd/yyyy");


        final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date calDT = new Date();
        lStrLeavingDate = loginResponse.getLeavingDate();

        // Leaving date is stored as dd/MM/yyyy; the server expects MM/dd/yyyy
        try {
            Date date_f = format.parse(lStrLeavingDate);
            lStrFromDate = your_format.format(date_f);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        exitInterviewQuestUpdate.setEmpCode(pStrUserCode);
        // Only the employee code and the leaving date come from stored data; the interviewer code
        // is sent empty and both numeric ids as 0.
        exitInterviewQuestUpdate.setInterviewByEmpCode("");
        exitInterviewQuestUpdate.setLeavingDate(lStrFromDate);
        exitInterviewQuestUpdate.setEmpId(0);
        exitInterviewQuestUpdate.setInterviewByEmpId(0);


        getExitInterviewQuestions = new ArrayList<>();

        btn_Hindi = (Button) findViewById(R.id.btn_Hindi);
        btn_Marathi = (Button) findViewById(R.id.btn_Marathi);
        btn_English = (Button) findViewById(R.id.btn_English);
        btn_Guju = (Button) findViewById(R.id.btn_Guju);


        rvArticles = (RecyclerView) findViewById(R.id.rvArticles);
        // Tells the RecyclerView that item changes do not alter its own size, so it can skip
        // re-measuring itself.
        rvArticles.setHasFixedSize(true);
        save_draft = (Button) findViewById(R.id.save_draft);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        comm_onhome_icon = (ImageView) findViewById(R.id.comm_onhome_icon);


        // The home icon and the save-draft button both just close this screen; nothing is stored
        // or sent by either.
        comm_onhome_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ExitInterviewListActivity.this.finish();

            }
        });


        save_draft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ExitInterviewListActivity.this.finish();

            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Cleared first so repeated taps do not add to counts left over from an earlier
                // tap.
                if (BodylistList != null && BodylistList.size() > 0) {
                    BodylistList.clear();
                }
                String Answer = "";
                List<GetExitInterviewQuestions> wHelpFeedbacks = new ArrayList<GetExitInterviewQuestions>();

                // Without an adapter (fetch failed or returned no questions) a tap does nothing at
                // all, not even the alert.
                if (interviewAdapter != null && interviewAdapter.getallrecords() != null && interviewAdapter.getallrecords().size() > 0) {

                    wHelpFeedbacks = interviewAdapter.getallrecords();

                    if (wHelpFeedbacks.size() > 0) {
                        // For each question, the first non-empty answer is taken in the order
                        // Marathi, Hindi, English, so at most one entry is added per question. For
                        // example, Marathi "" and Hindi "abc" adds "abc"; all three empty adds
                        // nothing.
                        for (int i = 0; i < wHelpFeedbacks.size(); i++) {
                            String StrAnsInMarathi = wHelpFeedbacks.get(i).getAnswerInMarathi();
                            String StrAnsInHindi = wHelpFeedbacks.get(i).getAnswerInHindi();
                            String StrAnsInEnglish = wHelpFeedbacks.get(i).getAnswerInEnglish();

                            if (!StrAnsInMarathi.equalsIgnoreCase("")) {
                                Answer = StrAnsInMarathi;
                                BodylistList.add(Answer);
                            } else if (!StrAnsInHindi.equalsIgnoreCase("")) {
                                Answer = StrAnsInHindi;
                                BodylistList.add(Answer);
                            } else if (!StrAnsInEnglish.equalsIgnoreCase("")) {
                                Answer = StrAnsInEnglish;
                                BodylistList.add(Answer);
                            }

                        }// for loop ends here
                        // The full record list is attached, including unanswered questions; the
                        // count only decides whether to send. With 5 questions and 1 answered the
                        // request goes out; with 0 answered the alert is shown.
                        if (BodylistList != null) {
                            int Size = BodylistList.size();
                            if (Size > 0) {
                                exitInterviewQuestUpdate.setQuestions(wHelpFeedbacks);
                                if (exitInterviewQuestUpdate != null) {
                                    ExitInterviewQuestUpdate();
                                }

                            } else {
                                AlertDialog adminAlert = new AlertDialog.Builder(ExitInterviewListActivity.this).create();
                                adminAlert.setTitle("Unable To Submit");
                                adminAlert.setMessage("Sorry , Empty Feedback not allowed .\n Please add atleast one Feedback. ");
                                adminAlert.setIcon(R.drawable.smile);
                                // Retry only closes the alert, leaving the answers in place for
                                // editing.
                                adminAlert.setButton("Retry", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });

                                adminAlert.show();
                            }
                        } else {
                            AlertDialog adminAlert = new AlertDialog.Builder(ExitInterviewListActivity.this).create();
                            adminAlert.setTitle("Unable To Submit");
                            adminAlert.setMessage("Sorry , Empty Feedback not allowed .\n Please add atleast one Feedback. ");
                            adminAlert.setIcon(R.drawable.smile);
                            adminAlert.setButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });

                            adminAlert.show();
                        }
                    }
                }// not null check

            }
        });
        // Started last, after all listeners are attached.
        GetExitInterviewQuestions();


    }

    /**
     * Shows a non-cancelable progress dialog, fetches the questions for pStrUserCode, then fills
     * the header and the list. The dialog is dismissed on both success and failure.
     */
    public void GetExitInterviewQuestions() {
        pdialog = new ProgressDialog(ExitInterviewListActivity.this, R.style.AppTheme_Dark_Dialog);
        pdialog.setIndeterminate(true);
        pdialog.setCancelable(false);
        pdialog.setMessage("Loading...");
        pdialog.show();
        // The stored language decides the header text here and is also passed on to the adapter.
        lStrSelectedLang = dataHandler.getData("lang");

        String pStrXApiKey = dataHandler.getData("Apikey");
        String pStrSessionId = dataHandler.getData("x-server-key");

        // The stored API key and session value are handed to RestAdapter before the service is
        // created; ExitInterviewQuestUpdate repeats the same steps in the same order.
        RestAdapter.addRequestInterceptor(pStrXApiKey, pStrSessionId);

        ApiService apiService = RestAdapter.getRestAdapter().create(ApiService.class);
        apiService.GetExitInterviewQuestions(pStrUserCode, new Callback<List<GetExitInterviewQuestions>>() {
            @Override
            public void success(List<GetExitInterviewQuestions> getExitInterviewQuestionsnews, retrofit.client.Response response) {
                getExitInterviewQuestions = getExitInterviewQuestionsnews;
                // A null or empty list leaves interviewAdapter unset, which makes later submit
                // taps do nothing; the dialog is still dismissed below.
                if(getExitInterviewQuestions!=null){
                    if(getExitInterviewQuestions!=null && getExitInterviewQuestions.size()>0){
                        // The stored language is compared with the Devanagari names; any other
                        // value, including "", falls back to the English header. Each header ends
                        // with the number of questions, e.g. 12 questions gives "Total number of
                        // question is 12.".
                        if (lStrSelectedLang.equalsIgnoreCase("हिंदी")) {

                            txt_Header.setText("* सभी सवालो के जवाब केवल अंग्रेजी में होने चाहिए\n* सभी सवालो का जवाब देने के लिए न्यूनतम 10 अक्षर आवश्यक हैं\n* सवालो की कुल संख्या  "+getExitInterviewQuestions.size()+" है");
                        } else if (lStrSelectedLang.equalsIgnoreCase("मराठी")) {
                            txt_Header.setText("* सर्व प्रश्नांची उत्तरे केवळ इंग्रजीत असणे आवश्यक आहे\n* प्रत्येक प्रश्नाचे उत्तर देण्यासाठी किमान 10 अक्षर आवश्यक आहेत\n* एकूण प्रश्नांची संख्या  "+getExitInterviewQuestions.size()+" आहे");

                        } else {
                            txt_Header.setText("* Answer To The All Questions Must Be In English Only.\n* Minimum of 10 characters required to answer each question.\n* Total number of question is "+getExitInterviewQuestions.size()+".");

                        }



                        // The adapter gets the fetched list and the language; at submit time the
                        // answers are read back through getallrecords.
                        interviewAdapter = new NewInterviewAdapter(getExitInterviewQuestions , ExitInterviewListActivity.this,lStrSelectedLang);

                        rvArticles.setAdapter(interviewAdapter);
                        rvArticles.setLayoutManager(new LinearLayoutManager(ExitInterviewListActivity.this));
                    }
                }

                pdialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {

                // If no ErrorResponse can be read from the error, no message is shown and only the
                // final dismiss runs.
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorResponse != null) {
                    pdialog.dismiss();
                    if (errorResponse.getMessage() != null) {
                        String errorMsg = errorResponse.getMessage();
                        Toast.makeText(ExitInterviewListActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                        // Only an exact, case-insensitive match with this server text opens the
                        // login screen and closes this one; other messages just show a toast.
                        if (errorMsg.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(ExitInterviewListActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                            Intent loginAgain = new Intent(ExitInterviewListActivity.this, LoginScreenActivity.class);
                            startActivity(loginAgain);
                            finish();
                        }
                    }
                }
                pdialog.dismiss();
            }
        });

    }

    /**
     * Sends the prepared exitInterviewQuestUpdate for pStrUserCode behind a "Sending Data..."
     * dialog. It must only be called after the questions have been attached to the body in the
     * submit handler.
     */
    public void ExitInterviewQuestUpdate() {
        pdialog = new ProgressDialog(ExitInterviewListActivity.this, R.style.AppTheme_Dark_Dialog);
        pdialog.setIndeterminate(true);
        pdialog.setCancelable(false);
        pdialog.setMessage("Sending Data...");
        pdialog.show();

        String pStrXApiKey = dataHandler.getData("Apikey");
        String pStrSessionId = dataHandler.getData("x-server-key");

        RestAdapter.addRequestInterceptor(pStrXApiKey, pStrSessionId);

        ApiService apiService = RestAdapter.getRestAdapter().create(ApiService.class);
        apiService.ExitInterviewQuestUpdate(pStrUserCode, exitInterviewQuestUpdate, new Callback<ErrorResponse>() {
            @Override
            public void success(ErrorResponse exitInterviewUpdate, retrofit.client.Response response) {

                pdialog.dismiss();
                // Only HTTP 200 counts as success and returns to MainActivity; any other success
                // status just closes the dialog and keeps the user on this screen.
                if(response.getStatus()==200){
                    Toast.makeText(ExitInterviewListActivity.this, "Exit Interview Application Submitted Successfully", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(ExitInterviewListActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();

                }



            }

            @Override
            public void failure(RetrofitError error) {

                // Same handling as the fetch failure: the message is shown if it can be read, a
                // session error leads to login, and the dialog is always dismissed.
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorResponse != null) {
                    pdialog.dismiss();
                    if (errorResponse.getMessage() != null) {
                        String errorMsg = errorResponse.getMessage();
                        Toast.makeText(ExitInterviewListActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                        if (errorMsg.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(ExitInterviewListActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                            Intent loginAgain = new Intent(ExitInterviewListActivity.this, LoginScreenActivity.class);
                            startActivity(loginAgain);
                            finish();
                        }
                    }
                }
                pdialog.dismiss();
            }
        });

    }

    /**
     * Reads the JSON string saved under prefKey in the default SharedPreferences and parses it
     * with Gson into a LoginResponse. A missing key yields a null string, which Gson turns into a
     * null result.
     */
    public LoginResponse getUserDeatils(String prefKey) {
        SharedPreferences settings;
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        Gson gson = new Gson();
        String userDetailsJSON = settings.getString(prefKey, null);
        Type type = new TypeToken<LoginResponse>() {
        }.getType();
        return gson.fromJson(userDetailsJSON, type);
    }
}
