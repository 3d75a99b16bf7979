/*
 * Drives the login screen through the HrmsTestSupport helpers and checks what each login leaves
 * behind: lookups stored in default shared preferences, the home screen, field errors, toasts, the
 * progress dialog and the no-internet panel. Most tests start from launchToLogin or signIn, type
 * credentials, then wait with settle or waitUntil before asserting, since the screen's requests
 * finish later. Started activities are read from the application's shadow queue, where null means
 * no screen was opened.
 */
package com.dorvevio.hrms.Activity.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvevio.hrms.Activity.Navigation.MainActivity;
import com.dorvevio.hrms.HrmsTestSupport;
import com.dorvevio.hrms.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class LoginScreenActivityTest extends HrmsTestSupport {

    @Test
    public void goodCredentialsStoreTheLookupsAndOpenHome() {
        MainActivity main = signIn("Northwind Traders", "NW102", "ravi@123");
        TextView name = main.findViewById(R.id.user_name);
        assertEquals("Ravi Kulkarni", name.getText().toString());

        SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Each stored lookup is checked with contains for one value the server seed is known to
        // hold, so the test passes whatever else the stored string carries.
        assertTrue(stored.getString("status", "").contains("Pending"));
        assertTrue(stored.getString("odstatus", "").contains("Pending"));
        assertTrue(stored.getString("leave", "").contains("Casual Leave"));
        assertTrue(stored.getString("employee", "").contains("NW102"));
        assertTrue(stored.getString("Sites", "").contains("Pune Plant"));
        assertEquals("NW102", stored.getString("UserCode", ""));
        // The API key is read back so the log check can search for its exact value: the test fails
        // if any log message holds it or the password parameter name pStrUserPSW.
        String apiKey = stored.getString("Apikey", "");
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("pStrUserPSW") || log.msg.contains(apiKey)));
    }

    @Test
    public void companyTextThatNamesNoPickedCompanyIsRefused() {
        LoginScreenActivity login = launchToLogin();
        AutoCompleteTextView company = login.findViewById(R.id.auto_ServerName);
        // A company is picked first, then the text is overwritten with filtering off (the false
        // argument), so the field shows a name that differs from the picked one; the button must
        // reject it with a field error.
        pick(company, "Northwind Traders");
        company.setText("Contoso Engineering", false);
        ((EditText) login.findViewById(R.id.mobile_edit_text)).setText("CE201");
        ((EditText) login.findViewById(R.id.password_edit_text)).setText("kiran@123");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Select Company Name", company.getError().toString());
        // Settling before reading the started-activity queue gives any login request time to
        // finish, so the null check can't pass just because the request hadn't completed.
        settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aLoginThatMeetsAServerErrorPageClosesTheProgressDialog() {
        LoginScreenActivity login = launchToLogin();
        // The login endpoint is taken down before the credentials are typed, so this login meets
        // the failure; the latest alert dialog must then no longer be showing.
        takeDown("LogInV1");
        typeLogin(login, "Northwind Traders", "NW102", "ravi@123");
        settle();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void retryAsksForTheCompaniesThatFailedToLoad() {
        // Taken down before the activity is created, so the first company load fails and the
        // dropdown is left without an adapter.
        takeDown("GetCompanyServers");
        LoginScreenActivity login = Robolectric.setupActivity(LoginScreenActivity.class);
        settle();
        AutoCompleteTextView company = login.findViewById(R.id.auto_ServerName);
        assertNull(company.getAdapter());
        // Removing the seed's "down" entry undoes takeDown; Retry must then load the companies and
        // give the dropdown an adapter.
        server.seed().remove("down");
        login.findViewById(R.id.btnRetry).performClick();
        waitUntil("the company list", () -> company.getAdapter() != null);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginScreenActivity login = launchToLogin();
        typeLogin(login, "Northwind Traders", "NW102", "wrong");
        // Waits for any toast, then compares its text exactly, so a different toast fails the
        // test.
        waitUntil("the server's message", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid Employee Id or Password.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void emptyEmployeeIdIsRefusedOnTheField() {
        LoginScreenActivity login = launchToLogin();
        typeLogin(login, "Northwind Traders", "", "ravi@123");
        assertEquals("Enter Employee Id", ((EditText) login.findViewById(R.id.mobile_edit_text)).getError().toString());
    }

    @Test
    public void privacyPolicyLinkOpensThePolicyPage() {
        launchToLogin().findViewById(R.id.tvPrivacyPolicy).performClick();
        TermsConditionsActivity policy = startedActivity(TermsConditionsActivity.class);
        WebView webView = policy.findViewById(R.id.web_view);
        assertEquals("https://www.company.example//quality_policy.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void lostNetworkShowsTheNoInternetPanelUntilRetryFindsItBack() {
        LoginScreenActivity login = launchToLogin();
        ConnectivityManager connectivity = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored later; a null active network plus the
        // connectivity broadcast makes the screen see no connection.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        login.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil("the no-internet panel", () -> login.findViewById(R.id.layout_no_internet).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, login.findViewById(R.id.layMain).getVisibility());

        // The first Retry runs while still offline and must leave the panel up; only after the
        // saved network is restored does Retry swap back to the main layout.
        login.findViewById(R.id.btnRetry).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.layout_no_internet).getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        login.findViewById(R.id.btnRetry).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.layMain).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.layout_no_internet).getVisibility());
    }
}
