/*
 * Tests QUICKSDK through the same object the page calls as "Android": login, logout, account
 * switch, role upload and pay. Each is checked by the SDK state it leaves and the javascript: URL
 * it sends back. The SDK classes are process-wide singletons, so each test starts logged out with
 * no cached role and ends with payment set back to unpaid.
 */
package com.prilelio.v20240815.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prilelio.v20240815.MainActivity;
import com.prilelio.v20240815.config.BaseConfig;
import com.prilelio.v20240815.utils.JavaScriptUtils;
import com.prilelio.v20240815.webview.HTML5WebView;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QUICKSDKTest {

    private MainActivity activity;
    /** The object the page calls as "Android". */
    private JavaScriptUtils android;

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        android = (JavaScriptUtils) shadowOf(HTML5WebView.self).getJavascriptInterface("Android");
        // Logs out only when logged in, so every test starts signed out whatever the one before it
        // left.
        if (User.getInstance().isLogin(activity)) {
            User.getInstance().logout(activity);
        }
        // Drops any role a previous test left in QUICKSDK.
        QUICKSDK.currentGameRoleInfo = null;
    }

    @After
    public void unpaid() {
        Payment.getInstance().setPays(false);
    }

    private static String lastUrl() {
        // Page calls are posted through the main looper, so they appear only after idle.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(HTML5WebView.self).getLastLoadedUrl();
    }

    private static long now() {
        // Seconds, the unit that roleCreateTime is compared in.
        return System.currentTimeMillis() / 1000;
    }

    private void upload(String roleId, long createTime) {
        android.upload("{\"gameRoleID\":\"" + roleId + "\",\"roleCreateTime\":" + createTime + "}");
    }

    @Test
    public void loginSendsTheAccountAndLoginAgainSignsOut() {
        // With the extra "7" under QUICKSDK.Key, the userId becomes 7_qk_ followed by the SDK's
        // UID.
        Extend.getInstance().setExtrasConfig(QUICKSDK.Key, "7");
        android.login();
        UserInfo user = QUICKSDK.loginUser;
        String sent = lastUrl();
        assertTrue(sent, sent.startsWith("javascript:window.smxzSDK.onLogined('{"));
        assertTrue(sent, sent.contains("\"userId\":\"7_qk_" + user.getUID() + "\""));
        // channelId "0" comes from the channel type, which is 0 in these tests.
        assertTrue(sent, sent.contains("\"channelId\":\"0\""));
        assertTrue(sent, sent.contains("\"token\":\"" + user.getToken() + "\""));

        // A second login while signed in signs out and reloads the game page instead of logging in
        // again.
        android.login();
        assertFalse(User.getInstance().isLogin(activity));
        assertEquals(BaseConfig.game_url, lastUrl());
    }

    @Test
    public void uploadReportsTheRole() {
        android.upload("{\"gameRoleID\":\"1001\",\"gameRoleName\":\"Liu Bei\",\"gameRoleLevel\":12,\"serverID\":3,"
                + "\"serverName\":\"S3\",\"roleCreateTime\":" + now() + "}");
        GameRoleInfo role = User.getInstance().getGameRoleInfo();
        assertEquals("1001", role.getGameRoleID());
        assertEquals("Liu Bei", role.getGameRoleName());
        // Numbers from the page arrive as strings: level 12 becomes "12" and server 3 becomes "3".
        assertEquals("12", role.getGameUserLevel());
        assertEquals("3", role.getServerID());
        assertEquals("S3", role.getServerName());
        // Fields the page leaves out get defaults: VIP "0" and party "/".
        assertEquals("0", role.getVipLevel());
        assertEquals("/", role.getPartyName());
        assertTrue(User.getInstance().isNewRole());
        assertEquals("javascript:window.smxzSDK.onUploaded('\"true\"')", lastUrl());

        // A role made 60 s ago is not new.
        upload("1002", now() - 60);
        assertFalse(User.getInstance().isNewRole());

        // Drains earlier calls so that the reload below is the last URL before the bad upload.
        lastUrl();
        activity.reLoadWebView();
        // A roleCreateTime that is not a number sends nothing to the page, so the reload stays the
        // last URL.
        android.upload("{\"gameRoleID\":\"1003\",\"roleCreateTime\":\"abc\"}");
        assertEquals(BaseConfig.game_url, lastUrl());
    }

    // count 1 passing into OrderInfo also holds the rule that whole numbers stay whole in JsonUtils
    @Test
    public void payReportsTheResult() {
        String order = "{\"goodsID\":\"g6\",\"goodsName\":\"60 gold\",\"amount\":6,\"price\":6,\"count\":1,\"cpOrderID\":\"o-1\"}";
        android.pay(order);
        OrderInfo paid = Payment.getInstance().getOrderInfo();
        assertEquals("g6", paid.getGoodsID());
        assertEquals("60 gold", paid.getGoodsName());
        // amount and price 6 come back as 6.0, and count 1 as the whole number 1.
        assertEquals(6.0, paid.getAmount(), 0);
        assertEquals(6.0, paid.getPrice(), 0);
        assertEquals(1, paid.getCount());
        assertEquals("o-1", paid.getCpOrderID());
        // An unpaid order answers "false"; after setPays(true) the same order answers "true".
        assertEquals("javascript:window.smxzSDK.onPayed('\"false\"')", lastUrl());

        Payment.getInstance().setPays(true);
        android.pay(order);
        assertEquals("javascript:window.smxzSDK.onPayed('\"true\"')", lastUrl());
    }

    @Test
    public void logoutSignsOutAndReloads() {
        android.login();
        // Drains the login's message so that the URL checked next comes from the logout.
        lastUrl();
        android.logout();
        assertFalse(User.getInstance().isLogin(activity));
        assertEquals(BaseConfig.game_url, lastUrl());
    }

    @Test
    public void switchAccountSignsOutAndReloads() {
        android.login();
        // Drains the login's message so that the URL checked next comes from the switch.
        lastUrl();
        // An account switch, even to a fresh user, signs out and reloads the page.
        QUICKSDK.switchAccountCB.onSuccess(new UserInfo("2", "t2"));
        assertFalse(User.getInstance().isLogin(activity));
        assertEquals(BaseConfig.game_url, lastUrl());
    }

    @Test
    public void rolesAreNewOnlyWithinFiveSecondsOfCreation() {
        upload("2000", now() - 60);
        assertFalse(User.getInstance().isNewRole());
        upload("2001", now());
        // Ages of 0 and 2 s count as new; ages of 6 and 60 s do not.
        upload("2002", now() - 2);
        assertTrue(User.getInstance().isNewRole());
        upload("2003", now() - 6);
        assertFalse(User.getInstance().isNewRole());
    }

    @Test
    public void missingOrNullFieldsResetToDefaults() {
        android.upload("{\"gameRoleID\":\"3001\",\"gameRoleName\":\"Zhang Fei\",\"vipLevel\":4,\"partyName\":\"Shu\",\"roleCreateTime\":" + now() + "}");
        // A second upload for the same role keeps no earlier values: the null name gives "-1", and
        // VIP and party go back to "0" and "/".
        android.upload("{\"gameRoleID\":\"3001\",\"gameRoleName\":null,\"roleCreateTime\":" + now() + "}");
        GameRoleInfo role = User.getInstance().getGameRoleInfo();
        assertEquals("-1", role.getGameRoleName());
        assertEquals("0", role.getVipLevel());
        assertEquals("/", role.getPartyName());
    }
}
