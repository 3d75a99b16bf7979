package com.dorvevio.hrms.Activity.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvevio.hrms.Activity.Navigation.MainActivity;
import com.dorvevio.hrms.HrmsTestSupport;
import com.dorvevio.hrms.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginScreenActivityTest extends HrmsTestSupport {

    @Test
    public void goodCredentialsStoreTheLookupsAndOpenHome() {
        MainActivity main = signIn("Northwind Traders", "NW102", "ravi@123");
        TextView name = main.findViewById(R.id.user_name);
        assertEquals("Ravi Kulkarni", name.getText().toString());

        SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertTrue(stored.getString("status", "").contains("Pending"));
        assertTrue(stored.getString("odstatus", "").contains("Pending"));
        assertTrue(stored.getString("leave", "").contains("Casual Leave"));
        assertTrue(stored.getString("employee", "").contains("NW102"));
        assertTrue(stored.getString("Sites", "").contains("Pune Plant"));
        assertEquals("NW102", stored.getString("UserCode", ""));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginScreenActivity login = launchToLogin();
        typeLogin(login, "Northwind Traders", "NW102", "wrong");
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
}
