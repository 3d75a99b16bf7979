/*
 * Builds MyFirebaseMessagingService with Robolectric and calls its callbacks directly. A new token
 * must travel with the next login, read back as the FCMId the server seed holds for the second
 * employee of its first company. After the splash screen has run, a token must be stored through
 * DataHandler under regId, and a data message must show as a toast carrying its text.
 */
package com.dorvevio.hrms.Firebase;

import static org.junit.Assert.assertEquals;

import com.dorvevio.hrms.DataHolder.DataHandler;
import com.dorvevio.hrms.HrmsTestSupport;
import com.dorvevio.hrms.SplashScreen.SplashScreenActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The push service itself can't be reached here: these tests hand the app's service what it would send. */
public class MyFirebaseMessagingServiceTest extends HrmsTestSupport {

    /**
     * Each call builds and creates a new service instance, so no state carries over between calls.
     */
    static MyFirebaseMessagingService pushService() {
        return Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    @Test
    public void newTokenIsKeptAndSentWithTheLogin() {
        pushService().onNewToken("fcm-token-102");
        signIn("Northwind Traders", "NW102", "ravi@123");
        // The FCMId is read from the server's seed, so the test checks what the login sent and not
        // what the app stored locally.
        assertEquals("fcm-token-102", server.seed().getAsJsonArray("companies").get(0).getAsJsonObject()
                .getAsJsonArray("employees").get(1).getAsJsonObject().get("FCMId").getAsString());
    }

    @Test
    public void theSplashScreenTakesATokenAndShowsAMessage() {
        // What Android does when the app's process starts: its content providers, FirebaseApp's among them.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.dorvevio.hrms.firebaseinitprovider");
        Robolectric.setupActivity(SplashScreenActivity.class);
        pushService().onNewToken("fcm-token-late");
        // Polled with a fresh DataHandler each time, so the check reads the stored regId value
        // rather than a cached one.
        waitUntil("the token", () -> "fcm-token-late".equals(new DataHandler(RuntimeEnvironment.getApplication()).getData("regId")));

        pushService().onMessageReceived(new RemoteMessage.Builder("hrms@push").addData("message", "Office closed on Friday").build());
        toastShown("Push notification: Office closed on Friday");
    }
}
