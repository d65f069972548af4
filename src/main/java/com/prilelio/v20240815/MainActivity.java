/*
 * Hosts the game page in an HTML5WebView built with a handler on the main looper, then starts the
 * SDK wrapper. Resume and pause are passed on to the page, the back key goes to the SDK's exit,
 * and an activity result answers the file-chooser callback held in the view. The static self is
 * how other classes reach the running activity.
 */
package com.prilelio.v20240815;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.prilelio.v20240815.config.BaseConfig;
import com.prilelio.v20240815.handler.MyHandler;
import com.prilelio.v20240815.sdk.QUICKSDK;
import com.prilelio.v20240815.webview.HTML5WebView;
import com.quicksdk.Sdk;

/**
 * The launcher: shows the game page full screen and starts the SDK.
 */
public class MainActivity extends Activity {

    public static MainActivity self;

    private HTML5WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before anything else, because MyWebChromeClient starts the file chooser through
        // MainActivity.self.
        self = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Posting through the main looper keeps calls into the page on the UI thread, even when an
        // SDK callback arrives on another thread.
        MyHandler handler = new MyHandler(Looper.getMainLooper());
        webView = new HTML5WebView(this, BaseConfig.game_url, handler);
        QUICKSDK.init(this);
    }

    public void reLoadWebView() {
        webView.loadUrl(BaseConfig.game_url);
    }

    // The SDK confirms the exit through QUICKSDK.exitCB, which finishes the activity.
    @Override
    public void onBackPressed() {
        Sdk.getInstance().exit(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.updateVisiable(true);
    }

    @Override
    protected void onPause() {
        webView.updateVisiable(false);
        super.onPause();
    }

    // The page's file input: MyWebChromeClient keeps its callback in the game view.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ValueCallback<Uri[]> callback = webView.getValueCallback();
        if (callback != null) {
            callback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            // Cleared after one answer, since a WebView file callback must be answered only once;
            // a later result then finds null and is ignored.
            webView.setValueCallback(null);
        }
    }

    @Override
    protected void onDestroy() {
        webView.destory();
        super.onDestroy();
    }
}
