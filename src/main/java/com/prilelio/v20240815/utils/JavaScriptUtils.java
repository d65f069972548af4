/*
 * Passes each call from the page straight to QUICKSDK, with the JSON text of pay and upload left
 * unparsed. The one shared instance lets tests check that it is the object registered.
 */
package com.prilelio.v20240815.utils;

import android.webkit.JavascriptInterface;

import com.prilelio.v20240815.sdk.QUICKSDK;

/**
 * The page's calls into the SDK: HTML5WebView registers it as the JavaScript object "Android".
 */
public class JavaScriptUtils {

    private static final JavaScriptUtils instance = new JavaScriptUtils();

    public static JavaScriptUtils getInstance() {
        return instance;
    }

    @JavascriptInterface
    public void login() {
        QUICKSDK.login();
    }

    @JavascriptInterface
    public void logout() {
        QUICKSDK.logout();
    }

    @JavascriptInterface
    public void pay(String json) {
        QUICKSDK.pay(json);
    }

    @JavascriptInterface
    public void upload(String json) {
        QUICKSDK.upload(json);
    }
}
