/*
 * Shows the approval leave application status screen by inflating its layout in onCreate, and does
 * nothing else.
 */
package com.dorvevio.hrms.Activity.LevaeApplicationDetails;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dorvevio.hrms.R;

public class ApprovalLeaveApplicationStausActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_leave_application_staus);
    }
}
