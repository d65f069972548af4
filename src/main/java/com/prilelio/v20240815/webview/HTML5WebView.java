/*
 * Embeds a full-screen WebView in the activity's content frame, loads a given URL, and calls page
 * JavaScript functions with JSON-encoded arguments. Construction runs init, which finds the
 * activity's views by resource name, builds the page clients around them, applies WebSettings,
 * attaches this view to the main_content frame and starts loading. Outgoing calls go through
 * androidToJs, which builds a javascript: URL and loads it on the UI thread, posting through the
 * handler when one was supplied. destory drops held references, detaches the view and then
 * destroys it.
 */
package com.prilelio.v20240815.webview;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilelio.v20240815.MainActivity;
import com.prilelio.v20240815.config.BaseConfig;
import com.prilelio.v20240815.handler.MyHandler;
import com.prilelio.v20240815.listen.MyWebChromeClient;
import com.prilelio.v20240815.listen.MyWebViewClient;
import com.prilelio.v20240815.utils.DisplayUtils;
import com.prilelio.v20240815.utils.JavaScriptUtils;
import com.prilelio.v20240815.utils.JsonUtils;
import com.prilelio.v20240815.utils.LogUtils;
import com.prilelio.v20240815.utils.ResUtils;
import com.prilelio.v20240815.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HTML5WebView extends WebView {

    static final String TAG = "HTML5WebView";
    /**
     * Static handle to the last instance built by the two-argument or handler constructor; the
     * AttributeSet constructors leave it unchanged.
     */
    public static HTML5WebView self;
    /**
     * Never changed in the shown code, so the layout height added in init is zero.
     */
    private static Integer navigationBarHeight = 0;
    public ImageView imageView;
    private MyWebViewClient mWebViewClient;
    private MyWebChromeClient mWebChromeClient;
    //构造中的部分变量
    private Context mContext;
    private RelativeLayout mLayout;
    private View mCustomView;
    private FrameLayout mCustomViewContainer;
    private FrameLayout mContentView;
    private ProgressBar progressBar;
    public RelativeLayout rootLayout;
    public TextView versionInfo;
    /**
     * Only the handler constructor sets this; when it stays null, androidToJs loads its script
     * directly on the UI thread.
     */
    private MyHandler mHandler;
    private JSONObject gson = new JSONObject();
    /**
     * Only stored and returned here; this class never invokes it.
     */
    private ValueCallback<Uri[]> valueCallback;

    public HTML5WebView(Context context, String url) {
        super(context);
        self = this;
        init(context, url);
    }


    public HTML5WebView(Context context, String url, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.init(context, url);
    }

    public HTML5WebView(Context context, String url, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.init(context, url);
    }

    public HTML5WebView(Context context, String url, MyHandler handler) {
        super(context);
        self = this;
        // Assigned before init because initListen hands mHandler to both clients when they are
        // built.
        mHandler = handler;

        this.init(context, url);
    }


    //初始化
    private void init(Context context, String url) {
        // Any exception is only logged, for example a ClassCastException from a non-Activity
        // context or a NullPointerException when a view id is not found, so the view may end up
        // unattached and never loaded.
        try {

            this.mContext = context;
            Activity activity = (Activity) context;

            mLayout = new RelativeLayout(context);


            rootLayout = activity.findViewById(ResUtils.getElementByName(context, "rootLayout", "id"));

            findTipImageAndInfo(context);

            mContentView = rootLayout.findViewById(ResUtils.getElementByName(context, "main_content", "id"));

            progressBar = rootLayout.findViewById(ResUtils.getElementByName(context, "progressBar", "id"));

            imageView = rootLayout.findViewById(ResUtils.getElementByName(context, "foregroundImg", "id"));
            imageView.setFitsSystemWindows(true);
            progressBar.setVisibility(View.INVISIBLE);
            versionInfo = rootLayout.findViewById(ResUtils.getElementByName(context, "versionInfo", "id"));
            versionInfo.setText(BaseConfig.VERSION_NAME);
            // Places the version label 200 px in from the right and bottom edges; on a 1080 px
            // wide screen, x becomes 880.
            versionInfo.setX(UIUtils.getScreenWidthInPx(context) - 200);
            versionInfo.setY(UIUtils.getRealHeight(context) - 200);

            // Must run after the view lookups above, because the clients receive progressBar,
            // imageView and versionInfo at construction. It must also run before the two setters,
            // which would otherwise receive null clients.
            initListen();
            setWebChromeClient(mWebChromeClient);
            // Attempt to make use of functions within WebViewClient
            setWebViewClient(mWebViewClient);

            // Its return value is unused; it is called before DisplayUtils.screenWidth and
            // screenHeight are read for the layout size.
            DisplayUtils.getInstance(MainActivity.self).getLayoutParamsByScreenParams();
            // 屏幕宽高
            FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(DisplayUtils.screenWidth, DisplayUtils.screenHeight + navigationBarHeight);
            lParams.setMargins(0, 0, 0, 0);

            buildWebSetting();

            mContentView.addView(this, lParams);

            LogUtils.info(TAG, "gameUrl:" + url);
            // Loading starts last, once the clients, settings and parent are in place.
            loadUrl(url);

        } catch (Exception e) {
            Log.d(TAG, "init: " + e.getCause() + e.getMessage());
        }
    }


    public final void buildWebSetting() {
        WebSettings webSettings = this.getSettings();

        webSettings.setJavaScriptEnabled(true);// 支持js
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);// 将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setDatabaseEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);// 缓存模式
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Exposes the JavaScriptUtils singleton to page scripts under the global name Android.
        this.addJavascriptInterface(JavaScriptUtils.getInstance(), "Android");
        webSettings.setDomStorageEnabled(true);

        this.setClickable(true);
        this.setFocusedByDefault(true);

    }

    private void initListen() {
        mWebViewClient = new MyWebViewClient(progressBar, imageView, versionInfo, this, mHandler);
        mWebChromeClient = new MyWebChromeClient(progressBar, this, mHandler);

    }

    /**
     * Makes the content frame visible; nothing in init hides it.
     */
    public void showWebViewOnFinish() {
        mContentView.setVisibility(View.VISIBLE);
    }

    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    public RelativeLayout getLayout() {
        return mLayout;
    }

    public boolean inCustomView() {
        return (mCustomView != null);
    }

    public void hideCustomView() {
        mWebChromeClient.onHideCustomView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean callOnClick() {
        return super.callOnClick();
    }

    /**
     * isShow is unboxed, so a null argument throws a NullPointerException.
     */
    public void updateVisiable(Boolean isShow) {
        if (isShow) {
            androidToJs("updateViewVisibility", "visible");
        } else {
            androidToJs("updateViewVisibility", "unvisible");
        }
    }

    public void sendIp(String ipaddress) {
        androidToJs("getIp", ipaddress);
    }

    /**
     * Sends one JSON object holding type and data to YFgameSDK.AndroidToJS.
     */
    public void BuildCBData(Object type, Object data) {
        final Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("data", data);
        androidToJs("YFgameSDK.AndroidToJS", map);
    }

    /**
     * Java picks this overload whenever the first argument is a String. The type then becomes the
     * JavaScript function name rather than being wrapped in a map.
     */
    public void BuildCBData(String type, Object data) {
        androidToJs(type, data);
    }

    /**
     * fun is inserted unescaped. data is JSON-encoded, escaped and wrapped in single quotes, so
     * the page function receives a string and must parse it itself. With null data,
     * androidToJs("f", null) builds "javascript:f()".
     */
    public void androidToJs(final String fun, final Object data) {
        try {
            Log.d(TAG, "ready to do androidToJs: run: " + fun);
            final String js;
            if (data != null) {
                js = "javascript:" + fun + "('" + escapeJsString(String.valueOf(JsonUtils.toJson(data))) + "')";
            } else {
                js = "javascript:" + fun + "()";
            }
            Log.d(TAG, "androidToJs: run: " + js);
            // Requires MainActivity.self to be non-null. When a handler exists, loadUrl is queued
            // once more through it after reaching the UI thread.
            MainActivity.self.runOnUiThread(() -> {
                if (mHandler != null) {
                    mHandler.post(() -> {
                        loadUrl(js);
                    });
                } else {
                    loadUrl(js);
                }
            });
        } catch (Exception e) {
            // On failure the stack trace is printed and no script is loaded.
            e.printStackTrace();
        }
    }

    // 转义后可安全放入单引号的js字符串字面量
    private static String escapeJsString(String text) {
        // Backslashes are doubled first so the backslashes added by later replacements are not
        // doubled again; for example, it's becomes it\'s. U+2028 and U+2029 are escaped because
        // older JavaScript engines treat them as line terminators that would end the literal.
        return text.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }


    /**
     * Removes this view from the content frame before calling WebView.destroy, and nulls the
     * references it holds.
     */
    public void destory() {
        if (mWebChromeClient != null) {
            mWebChromeClient = null;
        }
        if (mWebViewClient != null) {
            mWebViewClient = null;

        }
        if (mContentView != null) {
            mContentView.removeView(this);
            mContentView = null;
        }
        if (rootLayout != null) {
            rootLayout = null;
        }
        if (mLayout != null) {
            mLayout = null;
        }

        if (progressBar != null) {
            progressBar = null;
        }
        if (mHandler != null) {
            mHandler = null;
        }
        if (gson != null) {
            gson = null;
        }
        destroy();
    }

    @Override
    public void goBack() {
        super.goBack();
    }

    public ValueCallback<Uri[]> getValueCallback() {
        return valueCallback;
    }

    public void setValueCallback(ValueCallback<Uri[]> valueCallback) {
        this.valueCallback = valueCallback;
    }

    private void findTipImageAndInfo(Context context) {
    }

}
