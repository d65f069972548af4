/*
 * Tests MyWebViewClient in a started app. After a page finishes, it sends the IP fetched from the
 * ipUrl system property into the page through getIp. Pay and customer-service links open
 * PayActivity with PayWebView.type set to 10 or 11, while other links stay in the game view. ipUrl
 * is JVM-wide state, so each test puts back the value it started with.
 */
package com.prilelio.v20240815.listen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.prilelio.v20240815.MainActivity;
import com.prilelio.v20240815.PayActivity;
import com.prilelio.v20240815.config.BaseConfig;
import com.prilelio.v20240815.webview.HTML5WebView;
import com.prilelio.v20240815.webview.PayWebView;
import com.sun.net.httpserver.HttpServer;

import ipservice.IpEchoServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class MyWebViewClientTest {

    /**
     * Read when the test object is made, before any test changes it.
     */
    private final String defaultIpUrl = System.getProperty("ipUrl");

    @After
    public void restoreIpUrl() {
        System.setProperty("ipUrl", defaultIpUrl);
    }

    /** Starts the app and ends a page load once the client's ip fetch is over. */
    private static String ipSentAfterLoad() throws InterruptedException {
        Robolectric.buildActivity(MainActivity.class).setup();
        MyWebViewClient client = (MyWebViewClient) shadowOf(HTML5WebView.self).getWebViewClient();
        // Waits up to 100 × 50 ms, which is 5 s, for the background fetch. If ip stays null the
        // wait runs the full 5 s and then goes on.
        for (int i = 0; i < 100 && client.ip == null; i++) {
            Thread.sleep(50);
        }
        // Called by hand because Robolectric's WebView never finishes a load; the idle then runs
        // the page call that this posts.
        client.onPageFinished(HTML5WebView.self, BaseConfig.game_url);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(HTML5WebView.self).getLastLoadedUrl();
    }

    @Test
    public void pageLoadSendsTheFetchedIp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress.
        HttpServer server = IpEchoServer.start("127.0.0.1", 0);
        try {
            // Set before ipSentAfterLoad starts the app, because the fetch begins during start-up.
            System.setProperty("ipUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            // The IP goes in as a JSON string inside single quotes, so its double quotes stay.
            assertEquals("javascript:getIp('\"127.0.0.1\"')", ipSentAfterLoad());
        } finally {
            server.stop(0);
        }
    }

    /**
     * With no IP, getIp is called with no argument; this case can take the full 5 s wait in
     * ipSentAfterLoad.
     */
    @Test
    public void failedFetchSendsNoIp() throws Exception {
        // surefire points ipUrl at a port where nothing listens
        assertEquals("javascript:getIp()", ipSentAfterLoad());
    }

    @Test
    public void payAndServiceLinksOpenPayActivity() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView view = HTML5WebView.self;
        MyWebViewClient client = (MyWebViewClient) shadowOf(view).getWebViewClient();
        ShadowApplication app = shadowOf(activity.getApplication());

        String payUrl = "https://backend.example/ggb/prod-api/yfgame/plat/payMgr/loadWechatHtml/42";
        // true means the game view does not load the link itself.
        assertTrue(client.shouldOverrideUrlLoading(view, payUrl));
        assertEquals(10, PayWebView.type);
        Intent started = app.getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(payUrl, started.getStringExtra("url"));

        // Starts PayActivity from the very intent the client sent, to check that it loads the same
        // URL.
        PayActivity payActivity = Robolectric.buildActivity(PayActivity.class, started).setup().get();
        PayWebView payView = (PayWebView) ((ViewGroup) payActivity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(payUrl, shadowOf(payView).getLastLoadedUrl());
        // The WeChat scheme is passed on as ACTION_VIEW, with the link as its data.
        assertTrue(shadowOf(payView).getWebViewClient().shouldOverrideUrlLoading(payView, "weixin://wap/pay?prepayid=1"));
        Intent wechat = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, wechat.getAction());
        assertEquals(Uri.parse("weixin://wap/pay?prepayid=1"), wechat.getData());

        assertTrue(client.shouldOverrideUrlLoading(view, "https://work.weixin.qq.com/kfid/kf0000example"));
        assertEquals(11, PayWebView.type);
        assertEquals(PayActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());

        // A plain game link returns false and starts nothing, so getNextStartedActivity is null.
        assertFalse(client.shouldOverrideUrlLoading(view, "https://cdn.game.example/xkm_sanguo/next.html"));
        assertNull(app.getNextStartedActivity());
    }
}
