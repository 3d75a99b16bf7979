/*
 * Runs the login screen: the user picks a company from a list fetched from the server, enters an
 * employee id and password, and is authenticated. A successful login starts a fixed chain of
 * requests: LogIn, GetApplicationStatuses, GetApplicationStatusesV1, GetLeaveTypes, GetEmployees,
 * GetSites and NextScreen. Each step stores its list as JSON in the default SharedPreferences and
 * then starts the next step, whether its own request succeeded or failed. DataHandler holds the
 * values shared between steps: "x-server-key" and "CompanyName" from the company choice, "Apikey"
 * from the login, and "regId" as the FCM id. Network callbacks from BaseActivity switch between
 * the form and a no-internet panel, and its Retry button asks for the company list again.
 */
package com.dorvevio.hrms.Activity.Login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorvevio.hrms.Activity.Navigation.BaseActivity;
import com.dorvevio.hrms.Activity.Navigation.MainActivity;
import com.dorvevio.hrms.Adapters.CompanyNameAdapter;
import com.dorvevio.hrms.ApiService.ApiService;
import com.dorvevio.hrms.DataHolder.DataHandler;
import com.dorvevio.hrms.Model.ErrorResponse;
import com.dorvevio.hrms.Model.GetApplicationStatuses;
import com.dorvevio.hrms.Model.GetCompanyServers;
import com.dorvevio.hrms.Model.GetEmployees;
import com.dorvevio.hrms.Model.GetLeaveTypes;
import com.dorvevio.hrms.Model.GetSites;
import com.dorvevio.hrms.Model.LoginResponse;
import com.dorvevio.hrms.MyPassWordPattern.MyPassWordPattern;
import com.dorvevio.hrms.R;
import com.dorvevio.hrms.RestAdapter.RestAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginScreenActivity extends BaseActivity {

    private Toolbar toolbar;

    private RelativeLayout rootLayout;
    private CoordinatorLayout coordinatorlayout;
    private ProgressDialog Ppdialog;
    private TextInputEditText UserCodeEditText, PasswordTextInput;
    private TextInputLayout mobileTextInput;
    private TextInputLayout password_text_input;
    private Button btnLogin;
    private LinearLayout layMain;
    private View errorMessageParentView;
    private TextView textView, tvTitle;
    private CheckBox saveLoginCheckBox;
    private Button btnRetry;
    private TextView tvPrivacyPolicy;
    private ProgressBar progressbar;
    private LinearLayout layoutNoInternet;
    /**
     * Holds "Checked" while the save-login box is ticked and "" otherwise. After a successful
     * login it decides whether "IsloginSaved" is stored as "yes" or "".
     */
    private String saveLogin = "";
    /**
     * lStrEmployeeId and lStrPassword are read from the inputs on each login click. pstrDeviceId
     * is the ANDROID_ID. pStrUserCode is set from the login response and sent with every lookup
     * request that follows.
     */
    String lStrEmployeeId = "", lStrPassword = "", pstrDeviceId = "", pStrUserCode = "";
    DataHandler dataHandler;
    String MobilePattern
            = "[0-9]{10}";
    /**
     * ServerName and CompanyName come from the chosen drop-down item or from the saved company
     * found in CompanyServers. The login click requires the typed text to match CompanyName.
     */
    String ServerName = "";
    TextView tv_last_versioncode;
    String LStrVersion = "";

    /**
     * pStrFCMId is loaded from the DataHandler key "regId" in onCreate. It is passed to LogInV1
     * together with the mobile number and IMEI fields.
     */
    String pStrFCMId = "", pStrMobileNumber = "", CompanyName = "";
    /**
     * The company list from ApiCompanyServers. It is replaced only when the server returns a
     * non-empty list, and it backs companyNameAdapter.
     */
    List<GetCompanyServers> getCompanyServers;
    AutoCompleteTextView auto_ServerName;
    CompanyNameAdapter companyNameAdapter;
    String pStrIMEINumber = "";
    /**
     * These lists start empty in onCreate and are replaced by non-empty server responses. When a
     * response is empty, the current field is saved instead, which is an empty list ("[]") on a
     * first login.
     */
    List<GetEmployees> getEmployeesList;
    List<GetSites> getSitesList;
    List<GetApplicationStatuses> getApplicationStatusesList;
    List<GetApplicationStatuses> getODDApplicationStatusesList;
    List<GetLeaveTypes> getLeaveTypesList;
    String lStrValidationServerName = "";
    String pStrAppVersion = "";
    ProgressDialog myProgressDialog;

    @Override
    protected void onNetworkConnected() {
        layMain.setVisibility(View.VISIBLE);
        layoutNoInternet.setVisibility(View.GONE);
    }

    @Override
    protected void onNetworkDisconnected() {
        layMain.setVisibility(View.GONE);
        layoutNoInternet.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, so the layout is inflated into a
        // window without a status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_login_screen);
        tv_last_versioncode = (TextView) findViewById(R.id.tv_last_versioncode);

        try {
            // Only the first two parts of the version name are shown and sent
            String strVersionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            // The version name is split on dots and only the first two tokens are read. For
            // example, "2.5.1" yields "2", then "5", giving "2.5" for both the label and the value
            // sent with the login.
            StringTokenizer tokens = new StringTokenizer(strVersionCode, ".");
            String first = tokens.nextToken();
            String second = tokens.nextToken();
            LStrVersion = first + "." + second;
            pStrAppVersion = first + "." + second;
            tv_last_versioncode.setText("App Version:-" + first + "." + second);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The lists must be non-null before any response arrives, because the empty-response
        // branches save these fields directly.
        getApplicationStatusesList = new ArrayList<>();
        getODDApplicationStatusesList = new ArrayList<>();
        getSitesList = new ArrayList<>();
        getCompanyServers = new ArrayList<>();
        getLeaveTypesList = new ArrayList<>();
        getEmployeesList = new ArrayList<>();

        // initView has to run before the listeners below are attached, since it assigns every view
        // they reference.
        initView();

        dataHandler = new DataHandler(getApplicationContext());
        pStrFCMId = dataHandler.getData("regId");
        // The ANDROID_ID from Settings.Secure is sent with the login as the device id.
        pstrDeviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard(LoginScreenActivity.this);

                lStrValidationServerName = auto_ServerName.getText().toString().trim();
                lStrEmployeeId = UserCodeEditText.getText().toString().trim();
                lStrPassword = PasswordTextInput.getText().toString().trim();

                // Validation checks the company first, then the employee id, then the password,
                // and only the first failing field gets an error. The comparison ignores case, so
                // typing "acme" passes when CompanyName is "ACME". An empty CompanyName fails this
                // check even when the text is not empty.
                if (lStrValidationServerName.equalsIgnoreCase("") || !lStrValidationServerName.equalsIgnoreCase(CompanyName)) {
                    // The text must name the company picked or preselected, since the request uses
                    // the "x-server-key" stored with it.
                    auto_ServerName.setError("Select Company Name");
                } else if (lStrEmployeeId.equalsIgnoreCase("")) {
                    UserCodeEditText.setError("Enter Employee Id");
                    auto_ServerName.setError(null);
                } else if (lStrPassword.equalsIgnoreCase("")) {
                    UserCodeEditText.setError(null);
                    auto_ServerName.setError(null);
                    PasswordTextInput.setError("Enter Password");
                } else {
                    auto_ServerName.setError(null);
                    UserCodeEditText.setError(null);
                    PasswordTextInput.setError(null);
                    // LogIn is reached only when all three inputs are non-empty and the company
                    // text matches the selection.
                    LogIn();
                }
            }
        });

        // Only the flag is updated here. It is read later in the LogIn success callback, so
        // changing the box after the response arrives has no effect.
        saveLoginCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {
                    saveLogin = "Checked";
                } else {
                    saveLogin = "";
                }
            }
        });

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks connectivity once when Retry is pressed, and asks for the companies again.
                if (isConnectedToNetwork()) {
                    layMain.setVisibility(View.VISIBLE);
                    layoutNoInternet.setVisibility(View.GONE);
                    CompanyServers();
                } else {
                    layMain.setVisibility(View.GONE);
                    layoutNoInternet.setVisibility(View.VISIBLE);
                }
            }
        });

        // Opens TermsConditionsActivity on top of the login screen, so Back returns to the login
        // form.
        tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent iPrivacy = new Intent(LoginScreenActivity.this, TermsConditionsActivity.class);
                startActivity(iPrivacy);
            }
        });

        PasswordTextInput.setTransformationMethod(new MyPassWordPattern());

        // Fetches the companies as soon as the screen opens, so the drop-down and any saved
        // company are ready before the user types.
        CompanyServers();

        // A threshold of 1 makes suggestions appear after a single character. The touch listener
        // opens the full drop-down on any touch and returns false, so the view still handles the
        // touch itself for focus and cursor placement.
        auto_ServerName.setThreshold(1);
        auto_ServerName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                auto_ServerName.showDropDown();
                return false;
            }
        });

        // Picking an item stores its server key and company name both in fields and in
        // DataHandler. LogIn reads "x-server-key" from DataHandler, and CompanyServers uses
        // "CompanyName" on the next launch to preselect it.
        auto_ServerName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                auto_ServerName.setError(null);
                try {
                    if (parent != null) {
                        hideSoftKeyboard(LoginScreenActivity.this);
                    }
                    hideSoftKeyboard(LoginScreenActivity.this);

                    // The position comes from the adapter's current filtered list, so the item is
                    // read from companyNameAdapter, not from getCompanyServers.
                    GetCompanyServers companyServersObj = companyNameAdapter.getItem(i);

                    ServerName = companyServersObj.getServerName();
                    CompanyName = companyServersObj.getCompanyName();

                    dataHandler.addData("x-server-key", companyServersObj.getServerName());
                    dataHandler.addData("CompanyName", companyServersObj.getCompanyName());


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The progress dialog is created once here and reused by the whole login chain. LogIn
        // shows it, and the chain dismisses it at several points.
        Ppdialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);


    }

    /**
     * Looks up every view the activity uses and sets the styled privacy-policy text. It performs
     * no network work and adds no listeners.
     */
    private void initView() {

        tvPrivacyPolicy = (TextView) findViewById(R.id.tvPrivacyPolicy);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        saveLoginCheckBox = (CheckBox) findViewById(R.id.saveLoginCheckBox);

        auto_ServerName = (AutoCompleteTextView) findViewById(R.id.auto_ServerName);

        // Html.fromHtml renders the sentence in black and "Privacy Policy" underlined in blue.
        tvPrivacyPolicy.setText(Html.fromHtml("<font color=\"#000000\">By proceeding you agree to our </font><font color=\"#122C91\"> <u>Privacy Policy </u> </font>"));
        coordinatorlayout = (CoordinatorLayout) findViewById(R.id.coordinatorlayout);
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);

        textView = (TextView) findViewById(R.id.textView);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        password_text_input = (TextInputLayout) findViewById(R.id.password_text_input);
        mobileTextInput = (TextInputLayout) findViewById(R.id.mobile_text_input);

        UserCodeEditText = (TextInputEditText) findViewById(R.id.mobile_edit_text);
        PasswordTextInput = (TextInputEditText) findViewById(R.id.password_edit_text);

        btnLogin = (Button) findViewById(R.id.btnLogin);
        layMain = (LinearLayout) findViewById(R.id.layMain);
        btnRetry = (Button) findViewById(R.id.btnRetry);
        layoutNoInternet = (LinearLayout) findViewById(R.id.layout_no_internet);


    }

    /**
     * NEW_TASK together with CLEAR_TASK starts MainActivity as the only activity in a fresh task,
     * so Back cannot return to this screen. finish() also closes this instance.
     */
    public void NextScreen() {
        Intent iNextScreen = new Intent(this, MainActivity.class);
        iNextScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(iNextScreen);
        finish();
    }


    /**
     * Shows a non-cancelable dialog and sends the credentials with the saved API key and company
     * server key. On a 200 response with a body, it saves the session values and starts the lookup
     * chain. On failure, it dismisses the dialog and shows the server's message if one was sent.
     */
    public void LogIn() {

        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Authentication...");
        Ppdialog.show();

        // "x-server-key" is the company server value stored when a company was selected or
        // restored in CompanyServers.
        Log.d("x-server-key", dataHandler.getData("x-server-key"));
        RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey"), dataHandler.getData("x-server-key"));
        // The arguments are the employee id, password, device id, mobile number, FCM id, IMEI and
        // the two-part app version, in the order LogInV1 expects them.
        RestAdapter.getRestAdapter().create(ApiService.class).LogInV1(lStrEmployeeId, lStrPassword, pstrDeviceId, pStrMobileNumber, pStrFCMId, pStrIMEINumber, pStrAppVersion, new Callback<LoginResponse>() {
            @Override
            public void success(LoginResponse loginResponse, Response response1) {
                // The lookup chain starts only for HTTP 200 with a non-null body.
                if (response1.getStatus() == 200) {
                    if (loginResponse != null) {

                        // This installs the values that were stored before the new Apikey is
                        // written below. GetApplicationStatuses installs them again, so the lookup
                        // requests carry the Apikey saved here.
                        RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey"), dataHandler.getData("x-server-key"));

                        dataHandler.addData("Username", loginResponse.getEmpName());
                        dataHandler.addData("Apikey",loginResponse.getAuthKey() );
                        dataHandler.addData("UserCode",loginResponse.getEmpCode() );
                        // Appending "" turns each of these values into its string form, because
                        // DataHandler stores strings.
                        dataHandler.addData("ApprovalAuth",loginResponse.getApprovalAuth()+"" );
                        dataHandler.addData("IsAppliedForResign",loginResponse.getAppliedForResign()+"" );

                        pStrUserCode = loginResponse.getEmpCode();

                        // The whole login response is saved as JSON under the preference key
                        // "userdeatils". The key is spelled as other readers use it, so do not
                        // rename it.
                        saveCustomer(loginResponse, "userdeatils");
                        if (saveLogin.equalsIgnoreCase("")) {
                            dataHandler.addData("IsloginSaved", "");
                        } else {
                            dataHandler.addData("IsloginSaved", "yes");
                        }

                        // Loads the lookup data one call after another, then opens the main screen
                        GetApplicationStatuses();


                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

                Ppdialog.dismiss();
                // getBodyAs parses the error body as an ErrorResponse. If there is no body or no
                // message, the dialog still closes, but no toast is shown.
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorResponse != null) {
                    if (errorResponse.getMessage() != null) {
                        String strMessage = errorResponse.getMessage();
                        Toast.makeText(LoginScreenActivity.this, strMessage, Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });

    }

    /**
     * Serialises the login response with Gson into the default SharedPreferences under strDBname.
     * apply() writes to disk asynchronously.
     */
    public void saveCustomer(LoginResponse lstModel, String strDBname) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edt = pref.edit();
        edt.putString(strDBname, new Gson().toJson(lstModel));
        edt.apply();
    }


    /**
     * First lookup step in the chain, using pStrUserCode from the login response. Statuses are
     * saved under "status". A null body or a non-200 code saves nothing. Every outcome, including
     * failure, continues to GetApplicationStatusesV1.
     */
    public void GetApplicationStatuses() {
        // Each lookup request first hands the current stored Apikey and x-server-key to
        // RestAdapter.addRequestInterceptor before building its service.
        RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey"), dataHandler.getData("x-server-key"));

        RestAdapter.getRestAdapter().create(ApiService.class).GetApplicationStatuses(pStrUserCode,  new Callback<List<GetApplicationStatuses>>() {
            @Override
            public void success(List<GetApplicationStatuses> getApplicationStatusesLst, Response response) {

                if (response.getStatus() == 200) {

                    if (getApplicationStatusesLst != null) {


                        if (getApplicationStatusesLst.size() > 0) {

                            getApplicationStatusesList = getApplicationStatusesLst;
                            if (getApplicationStatusesList.size() > 0) {
                                saveApplicationStatuses(getApplicationStatusesList, "status");
                            } else {
                                saveApplicationStatuses(getApplicationStatusesList, "status");
                            }
                        } else {
                            // For an empty response, the field is saved as it is. On a first login
                            // that is the empty list from onCreate, stored as "[]".
                            saveApplicationStatuses(getApplicationStatusesList, "status");
                        }

                    }
                }
                // Called outside the status checks, so the chain continues even when nothing was
                // saved.
                GetApplicationStatusesV1();
            }

            @Override
            public void failure(RetrofitError error) {
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorResponse != null) {


                    if (errorResponse.getMessage() != null) {
                        String strMessage = errorResponse.getMessage();
                        Toast.makeText(LoginScreenActivity.this, strMessage, Toast.LENGTH_SHORT).show();
                    }
                }
                // After a failure the message is shown and the chain still moves on, so one failed
                // lookup does not stop the login.
                GetApplicationStatusesV1();

            }
        });
    }

    /**
     * Stores the application-status list as JSON under strDBname, which is "status" in this chain.
     */
    public void saveApplicationStatuses(List<GetApplicationStatuses> lstModel, String strDBname) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edt = pref.edit();
        edt.putString(strDBname, new Gson().toJson(lstModel));
        edt.apply();

    }


    /**
     * Second lookup step. It saves the list returned by GetApplicationStatusesV1 under "odstatus"
     * through saveODStatuses, then continues to GetLeaveTypes on success or failure.
     */
    public void GetApplicationStatusesV1() {
        RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey"), dataHandler.getData("x-server-key"));

        RestAdapter.getRestAdapter().create(ApiService.class).GetApplicationStatusesV1(pStrUserCode,  new Callback<List<GetApplicationStatuses>>() {
            @Override
            public void success(List<GetApplicationStatuses> getODDApplicationStatusesLst, Response response) {

                if (response.getStatus() == 200) {

                    if (getODDApplicationStatusesLst != null) {


                        if (getODDApplicationStatusesLst.size() > 0) {

                            getODDApplicationStatusesList = getODDApplicationStatusesLst;
                            if (getODDApplicationStatusesList.size() > 0) {
                                saveODStatuses(getODDApplicationStatusesList, "odstatus");
                            } else {
                                saveODStatuses(getODDApplicationStatusesList, "odstatus");
                            }
                        } else {
                            saveODStatuses(getODDApplicationStatusesList, "odstatus");
                        }

                    }
                }
                GetLeaveTypes();
            }

            @Override
            public void failure(RetrofitError error) {
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorResponse != null) {


                    if (errorResponse.getMessage() != null) {
                        String strMessage = errorResponse.getMessage();
                        Toast.makeText(LoginScreenActivity.this, strMessage, Toast.LENGTH_SHORT).show();
                    }
                }
                GetLeaveTypes();

            }
        });
    }

    /**
     * Same Gson-to-SharedPreferences write as saveApplicationStatuses, called here with the key
     * "odstatus".
     */
    public void saveODStatuses(List<GetApplicationStatuses> lstModel, String strDBname) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edt = pref.edit();
        edt.putString(strDBname, new Gson().toJson(lstModel));
        edt.apply();

    }

    /**
     * Third lookup step. It saves leave types under "leave" and continues to GetEmployees on
     * success or failure.
     */
    public void GetLeaveTypes() {
        RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey"), dataHandler.getData("x-server-key"));

        RestAdapter.getRestAdapter().create(ApiService.class).GetLeaveTypes(pStrUserCode,  new Callback<List<GetLeaveTypes>>() {
            @Override
            public void success(List<GetLeaveTypes> getLeaveTypesLst, Response response) {

                // The dialog is dismissed as soon as leave types arrive, so the employee and site
                // requests run without it. The failure branch does not dismiss it; GetSites closes
                // it later.
                Ppdialog.dismiss();
                if (response.getStatus() == 200) {
                    if (getLeaveTypesLst != null) {


                        if (getLeaveTypesLst.size() > 0) {

                            getLeaveTypesList = getLeaveTypesLst;
                            if (getLeaveTypesList.size() > 0) {
                                saveLeaveTypes(getLeaveTypesList, "leave");
                            } else {
                                saveLeaveTypes(getLeaveTypesList, "leave");
                            }
                        } else {

                            saveLeaveTypes(getLeaveTypesList, "leave");
                        }

                    }
                }
                GetEmployees();
            }

            @Override
            public void failure(RetrofitError error) {
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorResponse != null) {


                    if (errorResponse.getMessage() != null) {
                        String strMessage = errorResponse.getMessage();
                        Toast.makeText(LoginScreenActivity.this, strMessage, Toast.LENGTH_SHORT).show();
                    }
                }
                GetEmployees();
            }
        });
    }

    /**
     * Serialises the leave-type list under strDBname, which is "leave" in this chain.
     */
    public void saveLeaveTypes(List<GetLeaveTypes> lstModel, String strDBname) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edt = pref.edit();
        edt.putString(strDBname, new Gson().toJson(lstModel));
        edt.apply();

    }

    /**
     * Fourth lookup step. It saves the employee list under "employee" and continues to GetSites on
     * success or failure.
     */
    public void GetEmployees() {
        RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey"), dataHandler.getData("x-server-key"));

        RestAdapter.getRestAdapter().create(ApiService.class).GetEmployees(pStrUserCode,  new Callback<List<GetEmployees>>() {
            @Override
            public void success(List<GetEmployees> getEmployeesLst, Response response) {


                if (response.getStatus() == 200) {

                    if (getEmployeesLst != null) {


                        if (getEmployeesLst.size() > 0) {

                            getEmployeesList = getEmployeesLst;
                            if (getEmployeesList.size() > 0) {
                                saveEmployees(getEmployeesList, "employee");
                            } else {
                                saveEmployees(getEmployeesList, "employee");
                            }
                        } else {
                            saveEmployees(getEmployeesList, "employee");
                        }

                    }
                }
                GetSites();
            }

            @Override
            public void failure(RetrofitError error) {
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorResponse != null) {


                    if (errorResponse.getMessage() != null) {
                        String strMessage = errorResponse.getMessage();
                        Toast.makeText(LoginScreenActivity.this, strMessage, Toast.LENGTH_SHORT).show();
                    }
                }
                GetSites();
            }
        });
    }

    /**
     * Serialises the employee list under strDBname, which is "employee" in this chain.
     */
    public void saveEmployees(List<GetEmployees> lstModel, String strDBname) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edt = pref.edit();
        edt.putString(strDBname, new Gson().toJson(lstModel));
        edt.apply();

    }

    /**
     * Serialises the site list under strDBname, which is "Sites" in this chain, with a capital S.
     */
    public void saveSites(List<GetSites> lstModel, String strDBname) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edt = pref.edit();
        edt.putString(strDBname, new Gson().toJson(lstModel));
        edt.apply();

    }

    /**
     * Final lookup step. It saves sites under "Sites", dismisses the dialog on either outcome, and
     * then opens MainActivity through NextScreen, even after a failed request.
     */
    public void GetSites() {
        RestAdapter.addRequestInterceptor(dataHandler.getData("Apikey"), dataHandler.getData("x-server-key"));

        RestAdapter.getRestAdapter().create(ApiService.class).GetSites(pStrUserCode,  new Callback<List<GetSites>>() {
            @Override
            public void success(List<GetSites> getSitesLst, Response response) {

                Ppdialog.dismiss();
                if (response.getStatus() == 200) {
                    if (getSitesLst != null) {


                        if (getSitesLst.size() > 0) {

                            getSitesList = getSitesLst;
                            if (getSitesList.size() > 0) {
                                saveSites(getSitesList, "Sites");
                            } else {
                                saveSites(getSitesList, "Sites");
                            }
                        } else {

                            saveSites(getSitesList, "Sites");
                        }


                    }
                }
                // Reached for every successful callback, including a non-200 code or a null list,
                // so the main screen opens with whatever lists were saved.
                NextScreen();
            }

            @Override
            public void failure(RetrofitError error) {
                Ppdialog.dismiss();
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorResponse != null) {


                    if (errorResponse.getMessage() != null) {
                        String strMessage = errorResponse.getMessage();
                        Toast.makeText(LoginScreenActivity.this, strMessage, Toast.LENGTH_SHORT).show();
                    }
                }
                NextScreen();
            }
        });
    }

    /**
     * Loads the company list without calling addRequestInterceptor first. On a 200 response with a
     * non-empty list, it builds the drop-down adapter and preselects the company saved from the
     * last login. It is called from onCreate and from the Retry button.
     */
    public void CompanyServers() {
        RestAdapter.getRestAdapter().create(ApiService.class).ApiCompanyServers( new Callback<List<GetCompanyServers>>() {

            @Override
            public void success(List<GetCompanyServers> getCompanyServersLst, Response response1) {
                if (response1.getStatus() == 200) {

                    if (getCompanyServersLst != null) {
                        if (getCompanyServersLst.size() > 0) {
                            getCompanyServers = getCompanyServersLst;
                            if (getCompanyServers.size() > 0) {

                                // A new adapter is built on each successful call, so pressing
                                // Retry replaces the previous list completely.
                                companyNameAdapter = new CompanyNameAdapter(LoginScreenActivity.this, getCompanyServers);

                                auto_ServerName.setAdapter(companyNameAdapter);

                                // Preselect the company saved from the last login
                                if (!dataHandler.getData("CompanyName").equalsIgnoreCase("")) {
                                    CompanyName = dataHandler.getData("CompanyName");
                                    if (!CompanyName.equalsIgnoreCase("")) {
                                        // The first company whose name matches the saved one,
                                        // ignoring case, is selected and the loop stops. If none
                                        // matches, the saved "x-server-key" and "CompanyName" stay
                                        // as they were, but the text field stays empty, so
                                        // validation will ask for a company.
                                        for (int j = 0; j < getCompanyServers.size(); j++) {

                                            if (getCompanyServers.get(j).getCompanyName().equalsIgnoreCase(CompanyName)) {
                                                // Passing false as the filter argument sets the text
                                                // without filtering the list, so the drop-down does
                                                // not open.
                                                auto_ServerName.setText(companyNameAdapter.getItem(j).getCompanyName(), false);
                                                ServerName = companyNameAdapter.getItem(j).getServerName();
                                                // The server key is stored again from the current
                                                // list, so a changed server value for the same
                                                // company replaces the old one.
                                                dataHandler.addData("x-server-key", companyNameAdapter.getItem(j).getServerName());
                                                dataHandler.addData("CompanyName", companyNameAdapter.getItem(j).getCompanyName());

                                                break;
                                            }
                                        }


                                    }

                                }

                            }
                        }
                    }


                }
            }

            @Override
            public void failure(RetrofitError error) {

                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorResponse != null) {
                    if (errorResponse.getMessage() != null) {
                        String strMessage = errorResponse.getMessage();
                        Toast.makeText(LoginScreenActivity.this, strMessage, Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });
    }


    /**
     * Hides the keyboard using the window token of the currently focused view. If no view has
     * focus, nothing happens. HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with
     * SHOW_FORCED.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentFocusedView = activity.getCurrentFocus();
        if (currentFocusedView != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    currentFocusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
