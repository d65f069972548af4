/*
 * Builds a PayWebView in code, with no layout, makes it the whole content and loads the intent's
 * URL into it. MyWebViewClient starts this activity for pay and service links.
 */
package com.prilelio.v20240815;

import android.app.Activity;
import android.os.Bundle;

import com.prilelio.v20240815.webview.PayWebView;

/**
 * Opens a payment or customer-service link (the "url" extra) full screen.
 */
public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayWebView payWebView = new PayWebView(this);
        setContentView(payWebView);
        payWebView.loadUrl(getIntent().getStringExtra("url"));
    }
}
