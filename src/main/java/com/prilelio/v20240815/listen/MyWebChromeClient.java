/*
 * Reports page load progress to the given ProgressBar and runs the page's file picker as a round
 * trip: the callback is held in HTML5WebView, the chooser intent is started from MainActivity, and
 * MainActivity.onActivityResult answers and clears it.
 */
package com.prilelio.v20240815.listen;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.prilelio.v20240815.MainActivity;
import com.prilelio.v20240815.handler.MyHandler;
import com.prilelio.v20240815.webview.HTML5WebView;

/**
 * Shows the load progress on the bar and opens the page's file chooser.
 */
public class MyWebChromeClient extends WebChromeClient {

    static final int FILE_CHOOSER_REQUEST = 1;

    ProgressBar mProgressBar;
    HTML5WebView html5WebView;

    public MyWebChromeClient(ProgressBar mProgressBar, HTML5WebView html5WebView, MyHandler myHandler) {
        super();
        this.mProgressBar = mProgressBar;
        this.html5WebView = html5WebView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        mProgressBar.setProgress(newProgress);
        super.onProgressChanged(view, newProgress);
    }

    /**
     * Keeps the page's callback in the game view; MainActivity.onActivityResult answers it.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        html5WebView.setValueCallback(filePathCallback);
        // Needs MainActivity.onCreate to have run, since self is null before that.
        MainActivity.self.startActivityForResult(fileChooserParams.createIntent(), FILE_CHOOSER_REQUEST);
        // Returning true tells the WebView the callback will be answered; it gets null when the
        // user cancels.
        return true;
    }
}
