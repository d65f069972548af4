/*
 * Bridges the QuickSDK channel SDK and the H5 game shown in HTML5WebView, keeping all state in
 * static fields. init stores the activity and, on the UI thread, registers the six notifiers
 * before starting SDK initialisation. login waits on that initialisation through the retryLogin
 * flag, and the notifiers record the login state and push results back to the page by calling the
 * JavaScript functions named in loginMethod, payMethod and uploadMethod. upload and pay turn JSON
 * strings from the page into the SDK's GameRoleInfo and OrderInfo, and pay reuses the role that
 * the last upload stored in currentGameRoleInfo.
 */
package com.prilelio.v20240815.sdk;

import static com.prilelio.v20240815.config.BaseConfig.USERMIDDLESIGN;
import static com.prilelio.v20240815.config.BaseConfig.quickProductCode;
import static com.prilelio.v20240815.config.BaseConfig.quickProductKey;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.prilelio.v20240815.MainActivity;
import com.prilelio.v20240815.utils.JsonUtils;
import com.prilelio.v20240815.utils.StringUtils;
import com.prilelio.v20240815.webview.HTML5WebView;

import java.util.HashMap;
import java.util.Map;

public class QUICKSDK {

    public static String ExtraValue = "";
     
    public static final String Tag = QUICKSDK.class.getSimpleName();
    
    /**
     * Login results go to loginMethod, payment results to payMethod and role-upload results to
     * uploadMethod.
     */
    public static final String loginMethod = "window.smxzSDK.onLogined";
    
    public static final String payMethod = "window.smxzSDK.onPayed";
    
    public static final String uploadMethod = "window.smxzSDK.onUploaded";
    
    /**
     * Set by init; login, upload, pay and logout all use it, so init has to run first.
     */
    public static Activity activity;

    public static String userId;
    /**
     * 是否完成登录
     */
    public static Boolean hasLogin = false;
    /**
     * 是否完成初始化
     */
    public static Boolean hasInit = false;
    /**
     * 需要重新登录
     */
    public static Boolean retryLogin = false;
    /**
     * 用户信息
     */
    public static UserInfo loginUser = null;
    /**
     * 渠道id
     */
    public static String channelId = "";
    /**
     * 渠道商的key
     */
    public static  String Key = "coroporation_game_divide_id";
    /**
     * 值
     */
    public static  String ExtValue="";

    /**
     * 角色数据的上传
     */
    public static GameRoleInfo currentGameRoleInfo = null;

    /**
     * 初始化回调
     */
    public static final InitNotifier initCB = new InitNotifier() {
        // Runs when SDK initialisation completes. If login was asked for before this point, login
        // set retryLogin, and the login is carried out here.
        @Override
        public void onSuccess() {
            Log.i(Tag, "QuickSDK初始化成功:" + Thread.currentThread().getName());
            synchronized (QUICKSDK.class) {
                hasInit = true;
                if(retryLogin){
                    retryLogin = false;
                    Log.i(Tag, "login---0000");
                    // The class lock is still held here; Java monitors are reentrant, so login can
                    // enter its own synchronized (QUICKSDK.class) block.
                    login();
                }
            }
            try {
                hasInit.notifyAll();
            } catch (Exception e) {
            }
        }

        @Override
        public void onFailed(String message, String error) {
            Log.i(Tag, "初始化失败");
        }
    };
    /**
     * 登陆回调
     */
    public static final LoginNotifier loginCB = new LoginNotifier() {
        // 登录成功回调该方法
        @Override
        public void onSuccess(UserInfo loginUser) {
            Log.i(Tag, "登录成功");
            hasLogin = true;
            //用户账号中心系统生成的用户唯一标识
            QUICKSDK.loginUser = loginUser;

            // The channel id and the extras value under Key are read only after a successful
            // login; getLoginData combines them with the SDK user.
            QUICKSDK.channelId = String.valueOf(Extend.getInstance().getParentChannelType());

            QUICKSDK.ExtValue = Extend.getInstance().getExtrasConfig(Key);

            try {
                hasLogin.notifyAll();
            } catch (Exception e) {
            }

            // The page receives userId, channelId and token as the argument of
            // window.smxzSDK.onLogined; HTML5WebView.self must exist by this time.
            HTML5WebView.self.androidToJs(loginMethod, getLoginData());
        }

        @Override
        public void onFailed(String message, String error) {
            Log.i(Tag, "登录失败");
        }

        // 登录取消回调
        @Override
        public void onCancel() {
            Log.i(Tag, "登录取消");
        }
    };
    /**
     * 用户注销回调
     */
    public static final LogoutNotifier logoutCB = new LogoutNotifier() {

        /**
         * 注销成功后，会回调这个方法，请在这个方法中回到游戏的登录界面
         */
        @Override
        public void onSuccess() {
            Log.i(Tag, "退出成功");
            // 注销成功，刷新界面
            QUICKSDK.loginUser = null;
            QUICKSDK.hasLogin = false;
            // The reload runs on the UI thread because WebView methods must be called there; it
            // returns the game to its start so the player can log in again.
            MainActivity.self.runOnUiThread(() -> MainActivity.self.reLoadWebView());

        }

        @Override
        public void onFailed(String message, String error) {
            // 注销失败回调
            Log.i(Tag, "退出失败");
        }
    };
    /**
     * 切换账号回调
     */
    public static final SwitchAccountNotifier switchAccountCB = new SwitchAccountNotifier() {

        @Override
        public void onSuccess(UserInfo info) {
            Log.i(Tag, "切换账号成功");
            // 切换账号成功，刷新界面
            QUICKSDK.loginUser = null;
            QUICKSDK.hasLogin = false;
            // The old account is logged out through the SDK before the page reloads, so the logout
            // callback also fires and reloads once more.
            MainActivity.self.runOnUiThread(() -> {
                User.getInstance().logout(MainActivity.self);
                MainActivity.self.reLoadWebView();
            });

        }

        @Override
        public void onFailed(String message, String error) {
            // 切换账号失败，回调
            Log.i(Tag, "切换账号取消");
        }

        // 用户取消切换
        @Override
        public void onCancel() {
            // 用户取消，没操作
            Log.i(Tag, "切换账号取消");
        }
    };
    /**
     * Every payment outcome reaches the page as a string: "true" on success, "false" on both
     * failure and cancel.
     */
    public static final PayNotifier payCB = new PayNotifier() {

        @Override
        public void onSuccess(String orderId, String extrasParams, String productCode) {
            Log.i(Tag, "支付成功");
            // 设置支付成功的结果
            HTML5WebView.self.androidToJs(payMethod, "true");
        }

        @Override
        public void onFailed(String message, String orderId, String error) {
            Log.i(Tag, "支付失败");
            // 设置支付失败的结果
            HTML5WebView.self.androidToJs(payMethod, "false");
        }

        @Override
        public void onCancel(String orderId) {
            Log.i(Tag, "支付取消");
            HTML5WebView.self.androidToJs(payMethod, "false");
        }
    };

    public static final ExitNotifier exitCB = new ExitNotifier( ) {
        // 退出游戏成功回调该方法
        @Override
        public void onSuccess() {
            Log.i(Tag, "游戏退出成功");
            QUICKSDK.hasLogin = false;
            // The activity is finished first, and System.exit(0) then ends the whole process.
            MainActivity.self.finish();
            System.exit(0);
        }

        @Override
        public void onFailed(String message, String error) {
            Log.i(Tag, "游戏退出失败");
        }

    };

    /*
     *  初始化
     */
    public static void init(Activity activity) {
        // The activity is stored before the UI-thread task runs, so it is set as soon as init
        // returns, even though the SDK itself starts later.
        QUICKSDK.activity = activity;
        Log.i(Tag, "init---11111");

        MainActivity.self.runOnUiThread(() -> {
            Log.i(Tag, "init---22222");
            // 设置初始化回调
            QuickSDK.getInstance().setInitNotifier(initCB);
            // 设置登录的回调
            QuickSDK.getInstance().setLoginNotifier(loginCB);
            // 设置注销的回调
            QuickSDK.getInstance().setLogoutNotifier(logoutCB);
            // 设置切换账号的回调
            QuickSDK.getInstance().setSwitchAccountNotifier(switchAccountCB);
            // 设置支付回调
            QuickSDK.getInstance().setPayNotifier(payCB);
            //退出游戏页面回调
            QuickSDK.getInstance().setExitNotifier(exitCB);

            // The notifiers are set above before SDK init, so initCB is in place by the time
            // initialisation reports back.
            Sdk.getInstance().init(activity, quickProductCode, quickProductKey);
        });

    }

    /**
     * Example when not yet initialised: init is started, but it runs later on the UI thread, so
     * hasInit is still false and only retryLogin is set; initCB.onSuccess then calls login again,
     * and this time wakeLogin opens the SDK login. If the SDK already has a logged-in user, that
     * user is logged out instead, and logoutCB reloads the page.
     */
    public static void login() {
        Log.i(Tag, "login---11");
        synchronized (QUICKSDK.class) {
            if (!hasInit) {
                QUICKSDK.init(QUICKSDK.activity);
            }
            synchronized (hasLogin) {
                if (!User.getInstance().isLogin(MainActivity.self)) {
                    Log.i(Tag, "login---222");
                    if (hasInit) {
                        Log.i(Tag, "login---555");
                        QUICKSDK.wakeLogin();
                        // hasLogin turns true as soon as the login screen is requested, before
                        // loginCB reports the result.
                        QUICKSDK.hasLogin = true;
                    } else {
                        QUICKSDK.retryLogin = true;
                    }
                } else {
                    Log.i(Tag, "login---333");
                    MainActivity.self.runOnUiThread(() -> {
                        Log.i(Tag, "login---444");
                        User.getInstance().logout(MainActivity.self);
                    });

                }
            }


        }
    }

    /**
     * Only opens the SDK login screen on the UI thread; the outcome arrives later through loginCB.
     */
    public static void wakeLogin() {
        Log.i(Tag, "wakeLogin---0");
        MainActivity.self.runOnUiThread(() -> {
            Log.i(Tag, "wakeLogin---1");
            User.getInstance().login(MainActivity.self);
        });

    }
    
    /**
     * loginUser must be non-null, which holds when this is called from loginCB.onSuccess. Example:
     * with ExtValue "A" and SDK UID "123", userId becomes "A_qk_123".
     */
    private static Map<String, String> getLoginData() {

        Map<String, String> token = new HashMap<String, String>(10);
        // 将用户登录信息回调给游戏，游戏服务器根据用户 ID 和 Token 值判断用户的合法性
        //userId 要从quickSdk后台要读
        token.put("userId", ExtValue+USERMIDDLESIGN + loginUser.getUID());

        token.put("channelId", channelId);

        token.put("token", loginUser.getToken());
        return token;
    }

    /*
     *  上传用户角色信息
     */
    public static void upload(String data) {
        try {
            Log.i(Tag, "数据上报upload:" + data);

            // Ensures currentGameRoleInfo exists, so the getGameRoleID call below cannot hit null.
            setRoleDefaultData();
            Map<String, Object> map = new HashMap<>(20);

            JsonUtils.gsonToMap(data,map);

            Boolean isNewRole = false;

            // The role is new when it is the first upload or the role ID changed, and roleCreateTime
            // (seconds) is within 5 s of now. Created at 1000 and uploaded at 1004 counts as new;
            // uploaded at 1005 does not. If either key is absent, the role is not new.
            if (map.containsKey("gameRoleID") && map.containsKey("roleCreateTime")) {
                Long nowSeconds = System.currentTimeMillis() / 1000;
                String gameRoleId = String.valueOf(map.get("gameRoleID"));
                Long createTime = Long.valueOf(String.valueOf(map.get("roleCreateTime")));
                // A null role ID means no upload has filled the role since it was created, because
                // fillRoleInfo always sets an ID, using "-1" when the key is missing.
                if (currentGameRoleInfo.getGameRoleID() == null) {
                    isNewRole = (createTime + 5) > nowSeconds;
                } else if (!gameRoleId.equals(currentGameRoleInfo.getGameRoleID()) && ((createTime + 5) > nowSeconds)) {
                    isNewRole = true;
                } else {
                    isNewRole = false;
                }
            }


            // Filling has to come after the new-role test, because that test compares against the
            // previous upload's gameRoleID, which this call overwrites.
            fillRoleInfo(map);

            // The SDK receives the whole role with the new-role flag; only after that is "true"
            // reported to the page.
            User.getInstance().setGameRoleInfo(activity, currentGameRoleInfo, isNewRole);

            HTML5WebView.self.androidToJs(uploadMethod, "true");

        } catch (Exception e) {
            Log.d(Tag, "upload: " + e.getMessage());
        }


    }

    /**
     * Every field is rewritten from the map on each upload, and a key that is missing or null gets
     * a fixed default instead of keeping its earlier value. Values are stored as String.valueOf of
     * whatever the JSON parser produced.
     */
    private static void fillRoleInfo(Map<String,Object> map) {
        if (null != currentGameRoleInfo) {
            //当前登录角色所在帮派名称
            if (map.get("partyName") != null) {
                currentGameRoleInfo.setPartyName(String.valueOf(map.get("partyName")));
            } else {
                currentGameRoleInfo.setPartyName("/");
            }
            //当前登录角色所在帮派id
            if (map.get("partyId") != null) {
                currentGameRoleInfo.setPartyId(String.valueOf(map.get("partyId")));
            } else {
                currentGameRoleInfo.setPartyId("-1");
            }
            //帮派内角色id
            if (map.get("partyRoleId") != null) {
                currentGameRoleInfo.setPartyRoleId(String.valueOf(map.get("partyRoleId")));
            } else {
                currentGameRoleInfo.setPartyRoleId("-1");
            }
            //帮派内角色名称
            if (map.get("partyRoleName") != null) {
                currentGameRoleInfo.setPartyRoleName(String.valueOf(map.get("partyRoleName")));
            } else {
                currentGameRoleInfo.setPartyRoleName("-1");
            }
            // 游戏角色Id。
            if (map.get("gameRoleID") != null) {
                currentGameRoleInfo.setGameRoleID(String.valueOf(map.get("gameRoleID")));
            } else {
                currentGameRoleInfo.setGameRoleID("-1");
            }
            //游戏角色名。
            if (map.get("gameRoleName") != null) {
                currentGameRoleInfo.setGameRoleName(String.valueOf(map.get("gameRoleName")));
            } else {
                currentGameRoleInfo.setGameRoleName("-1");
            }
            //游戏角色级别。
            if (map.get("gameRoleLevel") != null) {
                // The page's gameRoleLevel key is stored as the SDK's user level.
                currentGameRoleInfo.setGameUserLevel(String.valueOf(map.get("gameRoleLevel")));
            } else {
                currentGameRoleInfo.setGameUserLevel("0");
            }
            //角色当前力量。
            if (map.get("gameRolePower") != null) {
                currentGameRoleInfo.setGameRolePower(String.valueOf(map.get("gameRolePower")));
            } else {
                currentGameRoleInfo.setGameRolePower("0");
            }
            //角色性别
            if (map.get("gameRoleGender") != null) {
                currentGameRoleInfo.setGameRoleGender(String.valueOf(map.get("gameRoleGender")));
            } else {
                currentGameRoleInfo.setGameRoleGender("0");
            }

            //VIP等级
            if (map.get("vipLevel") != null) {
                currentGameRoleInfo.setVipLevel(String.valueOf(map.get("vipLevel")));
            } else {
                currentGameRoleInfo.setVipLevel("0");
            }
            //服务器Id。
            if (map.get("serverID") != null) {
                currentGameRoleInfo.setServerID(String.valueOf(map.get("serverID")));
            } else {
                currentGameRoleInfo.setServerID("0");
            }

            //服务器名称。
            if (map.get("serverName") != null) {
                currentGameRoleInfo.setServerName(String.valueOf(map.get("serverName")));
            } else {
                currentGameRoleInfo.setServerName("0");
            }

            //角色创建时间
            if (map.get("roleCreateTime") != null) {
                currentGameRoleInfo.setRoleCreateTime(String.valueOf(map.get("roleCreateTime")));
            } else {
                currentGameRoleInfo.setRoleCreateTime("");
            }
            //角色职业。
            if (map.get("profession") != null) {
                currentGameRoleInfo.setProfession(String.valueOf(map.get("profession")));
            } else {
                currentGameRoleInfo.setProfession("0");
            }
            //玩家好友列表json
            if (map.get("friendlist") != null) {
                currentGameRoleInfo.setFriendlist(String.valueOf(map.get("friendlist")));
            } else {
                currentGameRoleInfo.setFriendlist("[]");
            }
            //职业Id
            if (map.get("professionId") != null) {
                currentGameRoleInfo.setProfessionId(String.valueOf(map.get("professionId")));
            } else {
                currentGameRoleInfo.setProfessionId("0");
            }
            //角色游戏内余额（元宝，金币等）
            if (map.get("gameBalance") != null) {
                currentGameRoleInfo.setGameBalance(String.valueOf(map.get("gameBalance")));
            } else {
                currentGameRoleInfo.setGameBalance("0");
            }
        }
    }

    /**
     * Creates the shared GameRoleInfo on first use and sets empty party and profession fields to
     * "-1"; fillRoleInfo then sets each of these fields again from the upload.
     */
    private static void setRoleDefaultData() {
        if(currentGameRoleInfo==null){
            currentGameRoleInfo=new GameRoleInfo();
        }
        //当前登录角色所在帮派id
        if(StringUtils.isEmpty(currentGameRoleInfo.getPartyId())){
            currentGameRoleInfo.setPartyId("-1");
        }
        //当前登录角色所在帮派内的角色名。
        if(StringUtils.isEmpty(currentGameRoleInfo.getPartyRoleName())){
            currentGameRoleInfo.setPartyRoleName("-1");
        }
        //当前角色在游戏中的职业
        if(StringUtils.isEmpty(currentGameRoleInfo.getProfession())){
            currentGameRoleInfo.setProfession("-1");
        }
        //当前角色在游戏中的职业的id
        if(StringUtils.isEmpty(currentGameRoleInfo.getProfessionId())){
            currentGameRoleInfo.setProfessionId("-1");
        }
        //当前角色在所在帮派内的角色id
        if(StringUtils.isEmpty(currentGameRoleInfo.getPartyRoleId())){
            currentGameRoleInfo.setPartyRoleId("-1");
        }
        //当前角色在所在帮派内的角色名称。
        if(StringUtils.isEmpty(currentGameRoleInfo.getPartyRoleName())){
            currentGameRoleInfo.setPartyRoleName("-1");
        }
        //当前角色被所在帮派的名称。
        if(StringUtils.isEmpty(currentGameRoleInfo.getPartyName())){
            currentGameRoleInfo.setPartyName("-1");
        }
    }

    /*
     *  支付接口
     */
    public static void pay(String data) {
        OrderInfo orderInfo = JsonUtils.stringToObject(data, OrderInfo.class, 1);
        HashMap<String, Object> map = new HashMap<>(20);

        JsonUtils.gsonToMap(data,map);
        fillPayInfo(map,orderInfo);
        
        MainActivity.self.runOnUiThread(() -> {
            // The payment runs on the UI thread, and its result comes back through payCB.
            Payment.getInstance().pay(QUICKSDK.activity, orderInfo, currentGameRoleInfo);
        });
        
    }

    /*
     *  注销
     */
    public static void logout() {
        // Needs activity from init; the SDK then reports the result through logoutCB.
        activity.runOnUiThread(()->{
            User.getInstance().logout(QUICKSDK.activity);
        });
    }

    /**
     * Only keys present with a non-null value overwrite the order. amount and price are parsed as
     * double and count as int, so a count such as "3.0" makes parseInt throw, and the exception
     * leaves pay uncaught.
     */
    private static void fillPayInfo(Map<String,Object> map, OrderInfo orderInfo) {
        if(map.get("goodsID")!=null){
            orderInfo.setGoodsID(String.valueOf(map.get("goodsID")));
        }
        if(map.get("goodsName")!=null){
            orderInfo.setGoodsName(String.valueOf(map.get("goodsName")));
        }
        if(map.get("goodsDesc")!=null){
            orderInfo.setGoodsDesc(String.valueOf(map.get("goodsDesc")));
        }
        if(map.get("amount")!=null){
            orderInfo.setAmount(Double.valueOf(String.valueOf(map.get("amount"))));
        }
        if(map.get("cpOrderID")!=null){
            orderInfo.setCpOrderID(String.valueOf(map.get("cpOrderID")));
        }
        if(map.get("extrasParams")!=null){
            orderInfo.setExtrasParams(String.valueOf(map.get("extrasParams")));
        }
        if(map.get("price")!=null){
            orderInfo.setPrice(Double.parseDouble(String.valueOf(map.get("price"))));
        }
        if(map.get("count")!=null){
            orderInfo.setCount(Integer.parseInt(String.valueOf(map.get("count"))));
        }
        if(map.get("quantifier")!=null){
            orderInfo.setQuantifier(String.valueOf(map.get("quantifier")));
        }
        if(map.get("callbackUrl")!=null){
            orderInfo.setCallbackUrl(String.valueOf(map.get("callbackUrl")));
        }
    }

}
