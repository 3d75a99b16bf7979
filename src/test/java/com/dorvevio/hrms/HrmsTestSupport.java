package com.dorvevio.hrms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dorvevio.hrms.Activity.Login.LoginScreenActivity;
import com.dorvevio.hrms.Activity.Navigation.MainActivity;
import com.dorvevio.hrms.SplashScreen.SplashScreenActivity;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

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

    /** From now until the next test, the stand-in answers the call with a gateway's HTML error page. */
    public void takeDown(String call) {
        JsonArray down = new JsonArray();
        down.add(call);
        server.seed().add("down", down);
    }

    /** Does the action, then leaves the app (the screen is destroyed) before the stand-in answers it. */
    public void leaveBeforeTheAnswer(ActivityController<?> screen, Runnable action) {
        synchronized (server) {
            action.run();
            screen.pause().stop().destroy();
        }
        settle();
    }

    /** A request still running would answer into the next test: each test waits for its own. */
    @After
    public void finishTheAppsRequests() {
        settle();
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

    /** Taps the field, then the suggestion shown as the given text. */
    public static void pick(AutoCompleteTextView field, String shown) {
        shadowOf((Activity) field.getContext()).setCurrentFocus(field);
        ListAdapter suggestions = field.getAdapter();
        Filter filter = ((Filterable) suggestions).getFilter();
        for (int i = 0; i < suggestions.getCount(); i++) {
            if (shown.equals(filter.convertResultToString(suggestions.getItem(i)).toString())) {
                field.setText(shown, false);
                field.getOnItemClickListener().onItemClick(null, null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("No suggestion " + shown);
    }

    /** The app's fragment of the given type, wherever it is shown. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        Fragment[] found = new Fragment[1];
        waitUntil(type.getSimpleName(), () -> (found[0] = find(activity.getSupportFragmentManager(), type)) != null
                && found[0].getView() != null);
        return type.cast(found[0]);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
            T child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Waits for the list to show rows and gives the row at the position. */
    public static View row(RecyclerView list, int position) {
        waitUntil("row " + position, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        waitUntil("row " + position + " shown", () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Types the reason into an entry form, taps Submit and gives the server's answer. */
    public static String submit(View form, String reason) {
        ShadowToast.reset();
        ((EditText) form.findViewById(R.id.edt_Day_Reason)).setText(reason);
        form.findViewById(R.id.btn_Submit).performClick();
        waitUntil("the server's answer", () -> ShadowToast.getTextOfLatestToast() != null);
        settle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** A status tab's filters (employee and status when given), Submit: the list screen. */
    public static <T extends Activity> T statusList(FragmentActivity main, Class<? extends Fragment> filters,
                                                    Class<T> screen, String employee, String status) {
        View form = fragment(main, filters).getView();
        if (employee != null) {
            pick(form.findViewById(R.id.spn_Employee), employee);
        }
        if (status != null) {
            pick(form.findViewById(R.id.spn_Status), status);
        }
        form.findViewById(R.id.btn_Submit).performClick();
        T list = startedActivity(screen);
        settle();
        return list;
    }

    /** Waits for the app to show the toast. */
    public static void toastShown(String text) {
        waitUntil("the toast " + text, () -> ShadowToast.showedToast(text));
    }

    /** Taps the view and lets the main looper deliver what the tap posts (dialog buttons do). */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the remark into the remark dialog that a Reject or Return opened, and taps OK. */
    public static void giveRemark(String remark) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.etUserInput)).setText(remark);
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** A finger's tap on a list row (down and up on its middle), for lists that watch touches. */
    public static void tapRow(RecyclerView list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Picks the company, types the credentials and taps Login, as a user does. */
    public static void typeLogin(LoginScreenActivity login, String companyName, String employeeId, String password) {
        pick(login.findViewById(R.id.auto_ServerName), companyName);
        ((EditText) login.findViewById(R.id.mobile_edit_text)).setText(employeeId);
        ((EditText) login.findViewById(R.id.password_edit_text)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    /** Signs in from the launcher and returns the main screen's controller, for a test that leaves the app. */
    public static ActivityController<MainActivity> signInToLeave(String companyName, String employeeId, String password) {
        typeLogin(launchToLogin(), companyName, employeeId, password);
        return Robolectric.buildActivity(MainActivity.class, nextStartedIntent()).setup();
    }

    /** Signs in from the launcher and returns the main screen. */
    public static MainActivity signIn(String companyName, String employeeId, String password) {
        LoginScreenActivity login = launchToLogin();
        typeLogin(login, companyName, employeeId, password);
        return startedActivity(MainActivity.class);
    }
}
