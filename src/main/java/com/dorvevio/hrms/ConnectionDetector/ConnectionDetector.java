package com.dorvevio.hrms.ConnectionDetector;

import android.content.Context;

/**
 * Network state helper of a screen; ExitInterviewFormFragment keeps one for its context.
 */
public class ConnectionDetector {

    private final Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }
}
