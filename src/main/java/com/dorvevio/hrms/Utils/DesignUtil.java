package com.dorvevio.hrms.Utils;

import android.app.Activity;
import android.support.design.widget.Snackbar;
import android.view.View;

public class DesignUtil {

    /**
     * A snackbar for a network error on parentView: it stays until dismissed, and a dismissible one
     * gets an OK action that closes it.
     */
    public static Snackbar makeErrorMessageSnackbar(View parentView, String message, boolean dismissible) {
        final Snackbar snackbar = Snackbar.make(parentView, message, Snackbar.LENGTH_INDEFINITE);
        if (dismissible) {
            snackbar.setAction("OK", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    snackbar.dismiss();
                }
            });
        }
        return snackbar;
    }

    /** The activity's content view, where its snackbars are shown. */
    public static View getRootViewFromActivity(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }
}
