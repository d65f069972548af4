/*
 * Drives the game WebView's page lifecycle and its link handling. The constructor stores the
 * splash views and the HTML5WebView, then starts a background thread that looks up the device's
 * public IP into the volatile ip field. onPageStarted hides the health image, progress bar and
 * version text, and onPageFinished hides the progress bar and hands ip to the page through
 * HTML5WebView.sendIp. shouldOverrideUrlLoading sends two URL prefixes to PayActivity, setting
 * PayWebView.type first, and lets the WebView load every other URL.
 */
package com.prilelio.v20240815.listen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import com.prilelio.v20240815.MainActivity;
import com.prilelio.v20240815.PayActivity;
import com.prilelio.v20240815.config.BaseConfig;
import com.prilelio.v20240815.handler.MyHandler;
import com.prilelio.v20240815.utils.JsonUtils;
import com.prilelio.v20240815.utils.LogUtils;
import com.prilelio.v20240815.webview.HTML5WebView;
import com.prilelio.v20240815.webview.PayWebView;

public class MyWebViewClient extends WebViewClient {

    ProgressBar mProgressBar;
    ImageView healthyImg;
    TextView versionInfo;
    Handler myHandler;

    HTML5WebView html5WebView;
    /**
     * 获取到本设备的ip地址
     */
    volatile String ip;

    public MyWebViewClient(ProgressBar mProgressBar, ImageView healthyImg, TextView versionInfo, HTML5WebView html5WebView, MyHandler myHandler) {
        super();
        this.mProgressBar =mProgressBar;
        this.healthyImg =healthyImg;
        this.versionInfo=versionInfo;
        this.myHandler=myHandler;
        this.html5WebView=html5WebView;
        // The lookup races the first page load: if it has not finished when onPageFinished runs,
        // sendIp receives null, and volatile makes the later write visible to the main thread.
        new Thread(this::fetchIp).start();
    }

    /**
     * Asks the service at BaseConfig.ipUrl (the system property "ipUrl" overrides it) for this
     * device's address, answered as {"ip":"..."}. A failed fetch leaves ip null.
     */
    private void fetchIp() {
        try (InputStream in = new URL(System.getProperty("ipUrl", BaseConfig.ipUrl)).openStream()) {
            Map<String, Object> answer = new HashMap<>();
            // The \\A delimiter makes next() return the whole response as one token, which is then
            // parsed as JSON.
            JsonUtils.gsonToMap(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), answer);
            ip = (String) answer.get("ip");
        } catch (Exception e) {
            LogUtils.info("MyWebViewClient", "fetchIp: " + e);
        }
    }

    /**
     * 网页开始加载
     *
     * @param view
     * @param url
     * @param favicon
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        healthyImg.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.INVISIBLE);
        versionInfo.setVisibility(View.GONE);
        super.onPageStarted(view, url, favicon);
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        //隐藏该进度条
        mProgressBar.setVisibility(View.GONE);
        super.onPageFinished(view, url);
        // Runs after every finished load, reloads included, so the page receives ip each time.
        this.html5WebView.sendIp(ip);
    }

    /**
     * 应用拦截url,进行页面跳转(可用于微信微信支付)
     * @param view
     * @param url
     * @return
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // PayWebView.type is a static set before the activity starts: 10 for the backend prefix,
        // 11 for the second prefix.
        if (url.startsWith(BaseConfig.backend_url+"/yfgame/plat/payMgr/loadWechatHtml/")){
            PayWebView.type=10;
            return this.jumpNewActivity(url);
        } else if (url.startsWith("https://work.weixin.qq.com/kfid/kf0000example")) {
            PayWebView.type=11;
            return this.jumpNewActivity(url);
        }else {
            // Returning false lets this WebView load the URL itself.
            return false;
        }
    }

    /**
     * 新开启一个activity来打开该地址
     * @param url
     * @return
     */
    private Boolean jumpNewActivity(String url){
        // Both paths return true, so the main WebView never loads a matched URL, even when
        // starting PayActivity throws.
        try {
            // MainActivity.self serves as the Context, so it must already be set when a matched
            // link is followed.
            Intent intent = new Intent(MainActivity.self, PayActivity.class);
            intent.putExtra("url",url);
            MainActivity.self.startActivity(intent);
            return true;
        } catch (Exception e) {
            return true;
        }
    }
}
