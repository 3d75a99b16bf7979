package com.dorvevio.hrms.Activity.Login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.dorvevio.hrms.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TermsConditionsActivityTest {

    @Test
    public void privacyPolicyScreenLoadsThePolicyPage() {
        TermsConditionsActivity activity = Robolectric.setupActivity(TermsConditionsActivity.class);
        WebView webView = activity.findViewById(R.id.web_view);
        assertEquals("https://www.company.example//quality_policy.html", shadowOf(webView).getLastLoadedUrl());
    }
}
