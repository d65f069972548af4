/*
 * Runs the app's start by hand for a person to read. It launches whatever activity the manifest
 * names as launcher and prints what loaded and which start-up views show. Because Robolectric's
 * WebView loads nothing, it then drives the WebViewClient's page start and page finish itself and
 * prints what the client sent to the page.
 */
package com.prilelio.v20240815;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.prilelio.v20240815.config.BaseConfig;
import com.prilelio.v20240815.webview.HTML5WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as Android does, from its launcher activity, prints what shows, then ends the
 * page's load as the WebView does. Not part of the normal test run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the launch intent, so a change of launcher in the manifest is
        // followed.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Only created, so the print below shows the URL loaded during onCreate.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).create();
        System.out.println("game view loaded: " + shadowOf(HTML5WebView.self).getLastLoadedUrl());
        Activity activity = controller.start().resume().get();
        System.out.println("version: " + ((TextView) activity.findViewById(R.id.versionInfo)).getText());
        System.out.println("splash image shows: " + shows(activity, R.id.foregroundImg));
        System.out.println("progress bar shows: " + shows(activity, R.id.progressBar));
        System.out.println("version text shows: " + shows(activity, R.id.versionInfo));
        Thread.sleep(1000); // the page loads meanwhile, and the app asks for the device's IP
        WebViewClient client = shadowOf(HTML5WebView.self).getWebViewClient();
        client.onPageStarted(HTML5WebView.self, BaseConfig.game_url, null);
        // Started then finished, in the order a real load reports them.
        client.onPageFinished(HTML5WebView.self, BaseConfig.game_url);
        // Runs the page calls posted through the handler before the URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("page loaded; the game view then loaded: " + shadowOf(HTML5WebView.self).getLastLoadedUrl());
    }

    /**
     * INVISIBLE and GONE both count as not showing.
     */
    private static boolean shows(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
