/*
 * Decides on launch whether a saved session needs a version check before login. A stored Username
 * triggers UpdateApp, which rebuilds the shared Retrofit adapter with the stored key headers and
 * asks the server for the current version; login opens on a match or on failure. With no stored
 * Username, login opens at once. Every navigation from here calls finish(), so the splash leaves
 * the back stack.
 */
package com.dorvevio.hrms.SplashScreen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.dorvevio.hrms.Activity.Login.LoginScreenActivity;
import com.dorvevio.hrms.ApiService.ApiService;
import com.dorvevio.hrms.BuildConfig;
import com.dorvevio.hrms.DataHolder.DataHandler;
import com.dorvevio.hrms.Model.AppUpdateBody;
import com.dorvevio.hrms.Model.AppUpdateResponse;
import com.dorvevio.hrms.Model.ErrorResponse;
import com.dorvevio.hrms.R;
import com.dorvevio.hrms.RestAdapter.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MainSplashScreenActivity extends AppCompatActivity {
    /**
     * Built in onCreate from the application context; UpdateApp reads the stored keys through it,
     * so onCreate must run first.
     */
    DataHandler dataHandler;
    AppUpdateBody appUpdateBody;


    String lStrEmployeeId = "";
    String lStrApikey = "";
    String lStrUsername = "";
    String pstrApprovalAuth = "";
    String UserCode = "";
    String LLStrSiteName = "";
    String pStrStatus = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        dataHandler = new DataHandler(getApplicationContext());
        appUpdateBody = new AppUpdateBody();

        // A null Username means no saved session, so the version check and the stored keys are
        // skipped.
        if (dataHandler.getData("Username") != null) {
            lStrUsername = dataHandler.getData("Username");
            lStrApikey = dataHandler.getData("Apikey");
            UserCode = dataHandler.getData("UserCode");
            pstrApprovalAuth = dataHandler.getData("ApprovalAuth");
            LLStrSiteName = dataHandler.getData("CompanyName");
            UpdateApp();
        } else {

            NextNavActivit();
        }

    }

    /**
     * finish() drops the splash from the back stack, so Back from login does not return here.
     */
    public void NextNavActivit() {
        Intent loginIntent = new Intent(getApplicationContext(), LoginScreenActivity.class);
        startActivity(loginIntent);
        finish();
    }


    public void UpdateApp() {
        String pstrApiKey = dataHandler.getData("Apikey");
        String pstrTokenkey = dataHandler.getData("x-server-key");
        dataHandler.getData("UserCode");

        // Must run before getRestAdapter: it replaces the shared static adapter with one that adds
        // x-api-key and x-server-key to every request, and that adapter stays shared for later
        // callers in the process.
        RestAdapter.addRequestInterceptor(pstrApiKey, pstrTokenkey);
        ApiService apiService = RestAdapter.getRestAdapter().create(ApiService.class);

        apiService.AppVersionCheck(new Callback<AppUpdateResponse>() {
            @Override
            public void success(AppUpdateResponse AppUpdateResponse, Response response) {


                // Login opens only when versionNo is non-null, appUrl is non-empty and versionNo
                // matches the installed version. Every other success leaves this screen showing.
                if (AppUpdateResponse.getVersionNo() != null) {

                    if (AppUpdateResponse.getAppUrl() != null) {

                        if (!AppUpdateResponse.getAppUrl().equalsIgnoreCase("")) {

                            // Prefixing "" turns versionNo into a string before the
                            // case-insensitive match; e.g. VERSION_NAME 2.3 against versionNo 2.3
                            // opens login, while 2.4 leaves the splash in place.
                            if (BuildConfig.VERSION_NAME.equalsIgnoreCase("" + AppUpdateResponse.getVersionNo())) {
                                Intent i = new Intent(MainSplashScreenActivity.this, LoginScreenActivity.class);
                                startActivity(i);
                                finish();

                            }
                        }
                    }

                }

            }

            @Override
            public void failure(RetrofitError error) {
                // A failed check opens login. A toast shows only when the error body parses and
                // has a message.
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
