/*
 * Reads the default display's pixel size into two static fields that all callers share.
 * getInstance makes a new object on each call, and the fields stay null until
 * getLayoutParamsByScreenParams has run.
 */
package com.prilelio.v20240815.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class DisplayUtils {

    // 屏幕宽高(px)
    public static Integer screenWidth;
    public static Integer screenHeight;

    private final Activity activity;

    private DisplayUtils(Activity activity) {
        this.activity = activity;
    }

    public static DisplayUtils getInstance(Activity activity) {
        return new DisplayUtils(activity);
    }

    /**
     * Reads the activity's screen size into screenWidth and screenHeight.
     */
    public void getLayoutParamsByScreenParams() {
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics can leave out space taken by system bars, unlike the real metrics
        // UIUtils.getRealHeight reads.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }
}
