/*
 * Builds the payment WebView with scripts and DOM storage turned on, and a client that routes each
 * link by its scheme. The static type is shared state that MyWebViewClient writes.
 */
package com.prilelio.v20240815.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The view of PayActivity. http and https links load here; a link of any other scheme (the WeChat
 * pay page ends on a weixin:// link) goes to the system.
 */
public class PayWebView extends WebView {

    /**
     * 10: WeChat pay page, 11: customer service. Set by MyWebViewClient before PayActivity opens.
     */
    public static int type;

    public PayWebView(Context context) {
        super(context);
        // A new WebView has both turned off unless they are set.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                // If no installed app takes the scheme, startActivity throws
                // ActivityNotFoundException.
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
        });
    }
}
