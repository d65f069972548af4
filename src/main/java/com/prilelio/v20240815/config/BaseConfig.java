/*
 * Holds the app's fixed settings as public static constants: backend addresses, the game page, app
 * and channel SDK credentials, the IP lookup service, a user ID separator, the version name and
 * two further values.
 */
package com.prilelio.v20240815.config;

public final  class BaseConfig {
    public static final String backend_url = "https://backend.example/ggb/prod-api";
    public static final String local_backend_url = "http://192.168.10.208:9090/ggb";
    public static final String game_url = "https://cdn.game.example/xkm_sanguo/index_cwhf2_android.html";
    public static final String appId = "6"; //app id
    public static final String platAppId = "YOUR_PLAT_APP_ID"; //平台appId
    public static final String quickProductCode = "YOUR_QUICK_PRODUCT_CODE";
    public static final String quickProductKey = "YOUR_QUICK_PRODUCT_KEY";
    public static final String ipUrl ="https://api.ipify.org?format=json";
    /**
     * QUICKSDK.getLoginData puts this between the channel extras value and the SDK user ID.
     */
    public static final String USERMIDDLESIGN="_qk_";
    public static final String VERSION_NAME="1.0.0";
    public static final Integer checkDistance=150;
    public static final String mode="PRO";
}
