package com.dorvevio.hrms.chips;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of chips. ExitInterviewFragment declares one but never shows it.
 */
public class ChipsView extends LinearLayout {

    public ChipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
