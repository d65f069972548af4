/*
 * A plain Handler with no overrides; MainActivity builds it on the main looper, so page calls run
 * on the UI thread.
 */
package com.prilelio.v20240815.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the game view's calls into the page on the looper it is made with.
 */
public class MyHandler extends Handler {

    public MyHandler(Looper looper) {
        super(looper);
    }
}
