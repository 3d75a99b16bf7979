/*
 * Checks that the main splash screen, started through Robolectric after a stored sign-in, opens
 * the login screen both when the version check answers and when it is taken down.
 */
package com.dorvevio.hrms.SplashScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvevio.hrms.Activity.Login.LoginScreenActivity;
import com.dorvevio.hrms.HrmsTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainSplashScreenActivityTest extends HrmsTestSupport {

    @Test
    public void storedSessionWithTheSameVersionOpensLogin() {
        signIn("Northwind Traders", "NW102", "ravi@123");
        // setupActivity creates, starts and resumes the activity inside this call, so the login
        // intent is already queued when it returns.
        MainSplashScreenActivity splash = Robolectric.setupActivity(MainSplashScreenActivity.class);
        assertEquals(LoginScreenActivity.class.getName(), nextStartedIntent().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aFailedVersionCheckOpensLogin() {
        signIn("Northwind Traders", "NW102", "ravi@123");
        // Taken down before setupActivity, because the activity runs its whole launch inside that
        // call.
        takeDown("AppVersionCheck");
        Robolectric.setupActivity(MainSplashScreenActivity.class);
        assertEquals(LoginScreenActivity.class.getName(), nextStartedIntent().getComponent().getClassName());
    }
}
