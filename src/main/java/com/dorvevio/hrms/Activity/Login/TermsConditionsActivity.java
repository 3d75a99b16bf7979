/*
 * Shows a web page in a WebView with a progress indicator that is hidden once the page finishes
 * loading. Each time the screen opens, the page is fetched fresh: caching is turned off, and the
 * cache, history and all cookies are wiped just before the load.
 */
package com.dorvevio.hrms.Activity.Login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvevio.hrms.DataHolder.DataHandler;
import com.dorvevio.hrms.R;

public class TermsConditionsActivity extends AppCompatActivity {

    private String url =  "https://www.company.example//quality_policy.html";
    private WebView webView;
    private View progressBar;
    private DataHandler datHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_conditions);


        progressBar = findViewById(R.id.progress_bar);
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);

        // The progress view stays visible from layout inflation until this callback fires, and
        // nothing else hides it.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Page loading finished
                progressBar.setVisibility(View.GONE);
            }
        });

        // The WebView's cache and history are cleared, and so is the app-wide cookie store, so no
        // earlier session state reaches the page.
        webView.clearCache(true);
        webView.clearHistory();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();

        webView.loadUrl(url);
    }
}
