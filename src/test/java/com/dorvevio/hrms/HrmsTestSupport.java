package com.dorvevio.hrms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.dorvevio.hrms.Activity.Login.LoginScreenActivity;
import com.dorvevio.hrms.Activity.Navigation.MainActivity;
import com.dorvevio.hrms.Model.GetCompanyServers;
import com.dorvevio.hrms.SplashScreen.SplashScreenActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import hrmsstub.HrmsStubServer;

/**
 * The app under Robolectric against the in-process stand-in server: waits and the user's way in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HrmsTestSupport {

    protected HrmsStubServer server;

    @Before
    public void startStandInServer() throws Exception {
        server = HrmsStubServer.start();
        server.reset();
    }

    /** Runs the main looper until the condition holds; fails after 20 seconds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the app's requests have been answered and their callbacks have run. */
    public static void settle() {
        waitUntil("the app's requests", () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getName().startsWith("Retrofit-") && !thread.getName().equals("Retrofit-Idle")));
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the app to start an activity and gives its intent. */
    public static Intent nextStartedIntent() {
        Intent[] started = new Intent[1];
        waitUntil("an activity to start",
                () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Waits for the app to start an activity of the given type, and starts it. */
    public static <T extends Activity> T startedActivity(Class<T> type) {
        Intent intent = nextStartedIntent();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The launcher screen, through the version check to the login screen with its companies. */
    public static LoginScreenActivity launchToLogin() {
        Robolectric.setupActivity(SplashScreenActivity.class);
        LoginScreenActivity login = startedActivity(LoginScreenActivity.class);
        AutoCompleteTextView company = login.findViewById(R.id.auto_ServerName);
        waitUntil("the company list", () -> company.getAdapter() != null);
        return login;
    }

    /** Picks the company, types the credentials and taps Login, as a user does. */
    public static void typeLogin(LoginScreenActivity login, String companyName, String employeeId, String password) {
        AutoCompleteTextView company = login.findViewById(R.id.auto_ServerName);
        ListAdapter companies = company.getAdapter();
        for (int i = 0; i < companies.getCount(); i++) {
            if (companyName.equals(((GetCompanyServers) companies.getItem(i)).getCompanyName())) {
                company.setText(companyName, false);
                company.getOnItemClickListener().onItemClick(null, null, i, i);
            }
        }
        ((EditText) login.findViewById(R.id.mobile_edit_text)).setText(employeeId);
        ((EditText) login.findViewById(R.id.password_edit_text)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    /** Signs in from the launcher and returns the main screen. */
    public static MainActivity signIn(String companyName, String employeeId, String password) {
        LoginScreenActivity login = launchToLogin();
        typeLogin(login, companyName, employeeId, password);
        return startedActivity(MainActivity.class);
    }
}
