/*
 * Runs its single test through JUnitCore from main, so launching the app can be started as a plain
 * program. The test prints the login screen, then, when start.company is set, types that login and
 * prints the main activity it reaches. print walks the window's view tree depth-first, then adds
 * the latest dialog if it is still showing and the latest toast.
 */
package com.dorvevio.hrms;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvevio.hrms.Activity.Login.LoginScreenActivity;
import com.dorvevio.hrms.Activity.Navigation.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (README): launches the app's launcher under Robolectric against the stand-in server
 * and prints the screen it reaches; with -Dstart.company, -Dstart.employee and -Dstart.password it
 * logs in as the login screen does and prints the main screen.
 */
public class AppStart extends HrmsTestSupport {

    /**
     * Prints each failure's trace and exits with 0 only when the run succeeded, so a script can
     * test the status.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        LoginScreenActivity login = launchToLogin();
        print(login);
        String company = System.getProperty("start.company", "");
        // A missing or empty start.company stops after the login screen; employee and password
        // default to empty strings.
        if (!company.isEmpty()) {
            typeLogin(login, company, System.getProperty("start.employee", ""), System.getProperty("start.password", ""));
            print(startedActivity(MainActivity.class));
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
        printViews(activity.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog:");
            printViews(dialog.getWindow().getDecorView(), "    ");
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void printViews(View view, String indent) {
        // INVISIBLE and GONE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text prints the hint in parentheses; a view with neither text nor hint prints
            // nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
            if (text.getText().length() > 0 || text.getHint() != null) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children keep the parent's indent, so the output is a flat list of texts in layout
            // order.
            for (int i = 0; i < group.getChildCount(); i++) {
                printViews(group.getChildAt(i), indent);
            }
        }
    }
}
