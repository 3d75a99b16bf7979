/*
 * Runs the launch version check and keeps the Firebase registration id copied into DataHandler.
 * onCreate copies the id once and calls UpdateApp, which asks the server for the current version
 * through the shared Retrofit adapter as it stands, adding no headers of its own. A matching
 * version, a null versionNo, a null or empty appUrl, or a failed call opens login. A differing
 * version with a download URL shows a dialog that cannot be cancelled and links to that URL.
 * Between onResume and onPause a local broadcast receiver copies the id again after registration
 * and toasts incoming push messages.
 */
package com.dorvevio.hrms.SplashScreen;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;
import com.dorvevio.hrms.Activity.Login.LoginScreenActivity;
import com.dorvevio.hrms.ApiService.ApiService;
import com.dorvevio.hrms.DataHolder.DataHandler;
import com.dorvevio.hrms.Model.AppUpdateBody;
import com.dorvevio.hrms.Model.AppUpdateResponse;
import com.dorvevio.hrms.Model.ErrorResponse;
import com.dorvevio.hrms.Model.GetCompanyServers;
import com.dorvevio.hrms.R;
import com.dorvevio.hrms.RestAdapter.RestAdapter;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SplashScreenActivity extends AppCompatActivity {
    private static final String TAG = "SplashScreenActivity";
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    AppUpdateBody appUpdateBody;
    private String saveLogin = "";
    String fcmToken = "";
    String LStrVersion = "";
    String lStrFileaName = "";
    String NewlStrMSPIN = "";
    String lStrToken = "";
    String CurrentversionName = "";
    String SERIAL = "";
    String ANDROID = "";
    String BRAND = "";
    String MODEL = "";
    String MANUFACTURER = "";
    String Channel_id = "";
    String VERSION_RELEASE = "";
    String devicetoken = "";
    String userid = "";
    String FcmId = "";
    String lStrOSName = "";
    int SdkVersion = 0;
    String lStrErrorMessage = "";
    String lStrApiLink = "";
    String lStrSettingLink = "";
    String pstrDeviceId = "";
    String lStrTempUserCode = "";
    String mobile_details = "";
    String LLStrSiteName = "";
    String Appversion = "";
    String lStrEmployeeId = "";
    String lStrApikey = "";
    String lStrUsername = "";
    String pstrApprovalAuth = "";
    String lStrUserCode = "";
    String pStrLeaveCode = "";
    String pStrStatus = "";


    private DataHandler datHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // Must be set before displayFirebaseRegId, which writes the regId through it.
        datHandler = new DataHandler(getApplicationContext());

        appUpdateBody = new AppUpdateBody();
        lStrUserCode = datHandler.getData("UserCode");


        pstrDeviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // Only receives while registered, between onResume and onPause; local broadcasts sent
        // while paused are not delivered later.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // checking for type intent filter
                if (intent.getAction().equals(
                        "registrationComplete")) {
                    // gcm successfully registered
                    // now subscribe to `global` topic to receive app wide
                    // notifications
                    FirebaseMessaging.getInstance().subscribeToTopic("global");

                    // Copies the stored id into DataHandler again now that registration has
                    // finished, replacing the empty value written at startup if the preference now
                    // holds it.
                    displayFirebaseRegId();

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received
                    String message = intent.getStringExtra("message");
                    Toast.makeText(getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();
                }
            }
        };

        // Runs before UpdateApp so DataHandler holds a regId entry, possibly empty, before any
        // navigation.
        displayFirebaseRegId();
        UpdateApp();
    }

    /**
     * Copies the regId preference from the ah_firebase file into DataHandler; a missing or empty
     * preference is stored as "", so the key exists after every call.
     */
    private void displayFirebaseRegId() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        String regId = pref.getString("regId", "");

        Log.d(TAG, "Firebase reg id: " + regId);

        if (!TextUtils.isEmpty(regId)) {
            datHandler.addData("regId", regId);
            Log.d(TAG, "Firebase Reg Id: " + regId);
        } else {
            datHandler.addData("regId", "");
            Log.d("", "Firebase Reg Id is not received yet!");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registering the same receiver under two filters lets one instance handle both actions;
        // the single unregisterReceiver call in onPause undoes both registrations.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    /**
     * Same exit as the other splash: finish() keeps Back from login from reaching this screen.
     */
    public void NextNavActivit() {
        Intent loginIntent = new Intent(getApplicationContext(), LoginScreenActivity.class);
        startActivity(loginIntent);
        finish();
    }


    /**
     * Fetches the company server list and runs the version check only when the call returns HTTP
     * 200 with a non-empty list. On failure the check runs only if the error body parses and has a
     * message, so other outcomes leave the splash without navigating.
     */
    public void CompanyServers() {
        retrofit.RestAdapter restAdapter = RestAdapter.getRestAdapter();
        ApiService apiService = restAdapter.create(ApiService.class);

        apiService.ApiCompanyServers(new Callback<List<GetCompanyServers>>() {
            @Override
            public void success(List<GetCompanyServers> GetCompanyServers, Response response) {
                if (response.getStatus() == 200) {

                    if (GetCompanyServers != null) {

                        if (GetCompanyServers.size() > 0) {

                            UpdateApp();

                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);

                if (errorResponse != null) {
                    String errorMessage = errorResponse.getMessage();
                    if (errorMessage != null) {
                        UpdateApp();
                        Toast.makeText(SplashScreenActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    public void UpdateApp() {
        // No interceptor is added here, so requests carry the key headers only if
        // addRequestInterceptor has already replaced the shared adapter earlier in the process.
        retrofit.RestAdapter restAdapter = RestAdapter.getRestAdapter();
        ApiService apiService = restAdapter.create(ApiService.class);

        apiService.AppVersionCheck(new Callback<AppUpdateResponse>() {
            @Override
            public void success(AppUpdateResponse AppUpdateResponse, Response response) {


                // The nesting follows the other splash, but here a null versionNo, a null appUrl
                // or an empty appUrl each opens login instead of leaving the screen showing.
                if (AppUpdateResponse.getVersionNo() != null) {

                    if (AppUpdateResponse.getAppUrl() != null) {

                        if (!AppUpdateResponse.getAppUrl().equalsIgnoreCase("")) {

                            // The installed versionName is read at run time rather than from
                            // BuildConfig; if the lookup throws, appname stays "" and can only
                            // match an empty versionNo.
                            PackageManager manager = getPackageManager();
                            String appname = "";
                            try {
                                PackageInfo info = manager.getPackageInfo(
                                        getPackageName(), 0);
                                appname = info.versionName;

                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }

                            // E.g. installed 3.1 against versionNo 3.1 opens login; against 3.2
                            // the update dialog follows. The comparison ignores case, and "" +
                            // versionNo turns any value type into a string.
                            if (appname.equalsIgnoreCase("" + AppUpdateResponse.getVersionNo())) {

                                NextNavActivit();

                            } else {

                                // appUrl was already found non-null and non-empty above, so the
                                // dialog branch is the one reached here.
                                if (AppUpdateResponse.getAppUrl() != null) {
                                    if (AppUpdateResponse.getAppUrl().equalsIgnoreCase("")) {
                                        NextNavActivit();

                                    } else {
                                        // setCancelable(false) blocks Back and outside taps, so OK
                                        // is the only way out; it opens appUrl in whatever app
                                        // handles ACTION_VIEW, and the splash is not finished.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(SplashScreenActivity.this);
                                        builder.setMessage("Update Available! \ud83d\ude80 Get the latest features and performance boosts with the new update.")
                                                .setCancelable(false)
                                                .setTitle("Version Expired")
                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        // AppUpdateResponse is captured from the success
                                                        // callback, so the link is the same URL checked
                                                        // above.
                                                        String link = AppUpdateResponse.getAppUrl();
                                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                                        intent.setData(Uri.parse(link));
                                                        startActivity(intent);
                                                    }
                                                });
                                        builder.create().show();
                                    }
                                } else {
                                    NextNavActivit();
                                }

                            }
                        } else {
                            NextNavActivit();
                        }
                    } else {
                        NextNavActivit();
                    }
                } else {
                    NextNavActivit();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Login opens on every failure. The navigation comes before the toast. The toast
                // uses the application context, so it still shows after finish().
                NextNavActivit();
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);

                if (errorResponse != null) {
                    String errorMessage = errorResponse.getMessage();
                    if (errorMessage != null) {
                        Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
