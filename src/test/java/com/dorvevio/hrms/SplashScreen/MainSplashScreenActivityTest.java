package com.dorvevio.hrms.SplashScreen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.dorvevio.hrms.HrmsTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainSplashScreenActivityTest extends HrmsTestSupport {

    @Test
    public void storedSessionRunsTheVersionCheckAndStaysAsItsCodeSays() {
        signIn("Northwind Traders", "NW102", "ravi@123");
        MainSplashScreenActivity splash = Robolectric.setupActivity(MainSplashScreenActivity.class);
        settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }
}
