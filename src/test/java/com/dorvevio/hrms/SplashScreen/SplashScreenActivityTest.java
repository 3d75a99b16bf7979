/*
 * Launches SplashScreenActivity under Robolectric against the served data and checks three
 * outcomes. A matching version leads to login with the company list loaded, and a failing version
 * call still leads to login. A different VersionNo shows a blocking dialog whose positive button
 * hands the package address to a viewer.
 */
package com.dorvevio.hrms.SplashScreen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.AutoCompleteTextView;

import com.dorvevio.hrms.Activity.Login.LoginScreenActivity;
import com.dorvevio.hrms.HrmsTestSupport;
import com.dorvevio.hrms.Model.GetCompanyServers;
import com.dorvevio.hrms.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class SplashScreenActivityTest extends HrmsTestSupport {

    @Test
    public void sameVersionOpensLoginWithTheCompanies() {
        AutoCompleteTextView company = launchToLogin().findViewById(R.id.auto_ServerName);
        // The count of 2 and the first company's name come from the served company list, so
        // editing those companies in the seed breaks this test.
        assertEquals(2, company.getAdapter().getCount());
        assertEquals("Northwind Traders", ((GetCompanyServers) company.getAdapter().getItem(0)).getCompanyName());
    }

    @Test
    public void aFailedVersionCheckStillOpensLogin() {
        takeDown("AppVersionCheck");
        Robolectric.setupActivity(SplashScreenActivity.class);
        assertEquals(LoginScreenActivity.class.getName(), nextStartedIntent().getComponent().getClassName());
    }

    @Test
    public void anotherVersionBlocksWithTheUpdateDialog() {
        // The seed object is edited in place before launch, so the version check answers 2.7
        // instead of the app's own version.
        server.seed().getAsJsonObject("version").addProperty("VersionNo", 2.7);
        Robolectric.setupActivity(SplashScreenActivity.class);
        // The dialog depends on the network answer and may not exist yet when setupActivity
        // returns, so the test polls for it.
        waitUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Version Expired", shadowOf(dialog).getTitle().toString());

        // The positive button is expected to hand the download address to an outside viewer
        // through ACTION_VIEW, not to open it inside the app.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent opened = nextStartedIntent();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.hrportal.example/assests/files/HRMS.apk", opened.getDataString());
    }
}
