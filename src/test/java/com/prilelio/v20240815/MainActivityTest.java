/*
 * Robolectric tests of MainActivity's lifecycle. Start-up loads the game page and registers the
 * JavaScript object, the back key exits through the SDK, pause and resume reach the page as
 * javascript: URLs, and the file chooser round trip answers the page's callback. Calls into the
 * page are posted through the handler, so lastUrl drains the main looper first.
 */
package com.prilelio.v20240815;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import com.prilelio.v20240815.config.BaseConfig;
import com.prilelio.v20240815.sdk.QUICKSDK;
import com.prilelio.v20240815.utils.JavaScriptUtils;
import com.prilelio.v20240815.webview.HTML5WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.ShadowFileChooserParams.class)
public class MainActivityTest {

    /**
     * The WebView provider answers parseResult on a device; Robolectric has none. This gives its
     * answer: the picked Uri for RESULT_OK, else null.
     */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class ShadowFileChooserParams {
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            return resultCode == Activity.RESULT_OK && data != null && data.getData() != null ? new Uri[] {data.getData()} : null;
        }
    }

    /**
     * Runs pending main-looper tasks before reading, because HTML5WebView's calls into the page
     * are posted through MyHandler; without the idle, the URL from before the post would come
     * back.
     */
    private static String lastUrl() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(HTML5WebView.self).getLastLoadedUrl();
    }

    @Test
    public void startShowsTheGamePageAndInitsTheSdk() {
        // Only created: the game URL has already loaded before start, from the HTML5WebView made
        // in onCreate.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        HTML5WebView webView = HTML5WebView.self;
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(BaseConfig.game_url, shadow.getLastLoadedUrl());
        MainActivity activity = controller.start().resume().get();
        // The view built in onCreate ends up inside the layout's main_content container.
        assertSame(activity.findViewById(R.id.main_content), webView.getParent());
        assertSame(JavaScriptUtils.getInstance(), shadow.getJavascriptInterface("Android"));
        assertEquals("1.0.0", ((TextView) activity.findViewById(R.id.versionInfo)).getText().toString());
        // hasInit is already true because the SDK's init reports success inside the init call.
        assertTrue(QUICKSDK.hasInit);
    }

    @Test
    public void backKeyExitsThroughTheSdk() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Integer> exits = new ArrayList<>();
        // Catches the exit made by QUICKSDK.exitCB: System.exit records its status and throws, so
        // the JVM keeps running, and the empty checkPermission lets every other check pass,
        // including installing this manager. From Java 18 on, setSecurityManager throws
        // UnsupportedOperationException unless the JVM runs with -Djava.security.manager=allow.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exits.add(status);
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // Both down and up are sent because Activity tracks the back key on down and calls
            // onBackPressed on up.
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } catch (SecurityException expected) {
        } finally {
            // Removed in finally so that exits in later tests are not caught.
            System.setSecurityManager(null);
        }
        // Exactly one exit, with status 0, and the activity is finishing.
        assertEquals(List.of(0), exits);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseAndResumeTellThePage() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Pause sends "unvisible" and resume sends "visible", each as a javascript: URL that
        // quotes the JSON string.
        controller.pause();
        assertEquals("javascript:updateViewVisibility('\"unvisible\"')", lastUrl());
        controller.resume();
        assertEquals("javascript:updateViewVisibility('\"visible\"')", lastUrl());
        controller.pause().stop().destroy();
        // After destroy, a pay callback from a non-main thread is posted and then the looper is
        // drained. The test passes only if neither step throws once the view is gone.
        Thread sdkThread = new Thread(() -> QUICKSDK.payCB.onSuccess("o-1", "", "g6"));
        sdkThread.start();
        // join makes sure the post has happened before idle runs it.
        sdkThread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fileChooserAnswersThePageCallback() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadowActivity = shadowOf(activity);
        WebChromeClient chromeClient = shadowOf(HTML5WebView.self).getWebChromeClient();
        Intent chooser = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        // createIntent returns a known intent so the test can check that this exact object was
        // started.
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[] {"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return chooser; }
        };
        List<Uri[]> received = new ArrayList<>();
        // Records every answer, null ones too, so the count shows that each chooser was answered
        // once.
        ValueCallback<Uri[]> callback = received::add;

        assertTrue(chromeClient.onShowFileChooser(HTML5WebView.self, callback, params));
        Intent started = shadowActivity.getNextStartedActivityForResult().intent;
        assertSame(chooser, started);
        Uri picked = Uri.parse("content://media/external/images/1");
        // receiveResult delivers to MainActivity.onActivityResult; RESULT_OK with a data Uri gives
        // a one-element array.
        shadowActivity.receiveResult(started, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[] {picked}, received.get(0));

        chromeClient.onShowFileChooser(HTML5WebView.self, callback, params);
        // Cancel with null data: parseResult gives null, the page receives null, and the view's
        // callback is cleared.
        shadowActivity.receiveResult(shadowActivity.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, received.size());
        assertNull(received.get(1));
        assertNull(HTML5WebView.self.getValueCallback());
    }
}
