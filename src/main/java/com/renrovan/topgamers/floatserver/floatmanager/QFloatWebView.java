/*
 * Shows a web page in a centred overlay window that is added straight to the WindowManager and
 * sized a little smaller than the screen. The constructor builds the whole view once, wires a
 * JavaScript bridge and a WebViewClient, starts loading the first URL and adds itself to the
 * window while still hidden. After that, showOnScreen and removeFromScreen mostly toggle
 * visibility. showOnScreen reloads only when the requested URL differs from the last one loaded,
 * so reopening the same page keeps its state. The close icon hides the view and notifies the
 * listener, and onDestroy takes the view out of the window and drops the context and listener.
 */
package com.renrovan.topgamers.floatserver.floatmanager;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.activity.setting.JsInterface;
import com.renrovan.topgamers.activity.webview.MyWebChomeClient;
import com.renrovan.topgamers.commen.utils.DeviceUtils;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class QFloatWebView extends FrameLayout implements View.OnClickListener, JsInterface.OnJsInterfaceListener {
    private final long DELAY_HIDDEN_TIME = 3 * 1000;

    private Context mContext;
    private Activity mActivity;
    private WindowManager mWindowManager;
    private ImageView iv_close;
    private View bg_ll;
    private WebView webveiw;
    private ProgressBar pb_web_loading;

    private boolean isHidden = true;
    private boolean mDraging;
    private int mScreenWidth, mScreenHeight;
    private WindowManager.LayoutParams mWmParams;
    private OnHandlWebViewListener onHandleWebViewListener;
    private String mWebUrl;//网页URL
    /**
     * showOnScreen compares each new URL against this value to skip reloading the page that is
     * already in the WebView.
     */
    private String mLastWebUrl;//上次加载的网页URL

    public void setOnHandleWebViewListener(OnHandlWebViewListener onHandleWebViewListener) {
        this.onHandleWebViewListener = onHandleWebViewListener;
    }

    /**
     * Construction has side effects: the window is added and the page starts loading at once,
     * while the view is still invisible. ctx supplies the WindowManager, the inflater and the
     * version name; activity is only stored.
     */
    public QFloatWebView(Context ctx, Activity activity, String webUrl) {
        super(ctx);
        this.mContext = ctx;
        this.mActivity = activity;
        this.mWebUrl = webUrl;
        init();
    }

    private void init() {
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // 获取屏幕尺寸
        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        // Taking the max and the min makes the width always the long side and the height the short
        // side, so a 1080x2340 portrait display gives 2340 wide and 1080 high.
        mScreenWidth = Math.max(dm.widthPixels, dm.heightPixels);
        mScreenHeight = Math.min(dm.widthPixels, dm.heightPixels);

        mWmParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            mWmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mWmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        // This last branch decides the type that is actually used: TYPE_APPLICATION_OVERLAY from
        // Android O on, TYPE_PHONE below it, whatever the earlier branches set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mWmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mWmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        mWmParams.format = PixelFormat.RGBA_8888;
        mWmParams.gravity = Gravity.CENTER;
        mWmParams.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        );
        // Because gravity is CENTER, taking 48dp off the long side and 40dp off the short side
        // leaves a 24dp margin left and right and 20dp top and bottom.
        mWmParams.width = mScreenWidth - AutoSizeUtils.dp2px(mContext, 48);
        mWmParams.height = mScreenHeight - AutoSizeUtils.dp2px(mContext, 40);
        // The window is created invisible and stays that way until showOnScreen makes it visible.
        setVisibility(View.GONE);
        addView(createView(mContext));
        try {
            // Adding can throw, for example when overlay drawing is not allowed. The exception is
            // caught so construction still finishes, but the view is then not attached to any
            // window.
            mWindowManager.addView(this, mWmParams);
        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close icon registers this class as its click listener, in createView.
        if (v.getId() == R.id.iv_close) {
            // This only hides the view, so the WebView and its loaded page survive for the next
            // showOnScreen.
            removeFromScreen();
            if (onHandleWebViewListener != null) {
                onHandleWebViewListener.onCloseWebViewFloat();
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * onOpenWebViewFloat fires on every showOnScreen. onCloseWebViewFloat fires only when the
     * close icon is tapped, not when removeFromScreen is called directly.
     */
    public interface OnHandlWebViewListener {
        void onOpenWebViewFloat();

        void onCloseWebViewFloat();
    }

    public void onDestroy() {
        if (mWindowManager != null) {
            try {
                // Removal is wrapped in a try block because the view may never have been attached
                // if addView failed in init. Nulling the manager afterwards makes a second call
                // skip removal.
                mWindowManager.removeView(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mWindowManager = null;
        }
        mContext = null;
        onHandleWebViewListener = null;
    }

    /**
     * 创建FloatView
     */
    private View createView(Context context) {

        // The view is inflated without a parent because init adds it to this FrameLayout itself.
        View view = LayoutInflater.from(context).inflate(R.layout.video_widget_web_view, null, false);
        webveiw = view.findViewById(R.id.webveiw);
        iv_close = view.findViewById(R.id.iv_close);
        pb_web_loading = view.findViewById(R.id.pb_web_loading);
        iv_close.setOnClickListener(this);

        bg_ll = view.findViewById(R.id.bg_ll);

        // Page scripts reach the bridge as the object named JsInterface. It calls back into this
        // class through the OnJsInterfaceListener methods at the end of the file.
        JsInterface jsInterface = new JsInterface(mContext, this, true);// 和JS绑定
        jsInterface.setMemberBase(AccountInfo.getInstance().getMemberBase());
        jsInterface.setWebView(webveiw);
        jsInterface.setWebViewUrl(mWebUrl);
        webveiw.addJavascriptInterface(jsInterface, "JsInterface");

        //提高渲染优先级
        webveiw.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Cache and history are cleared before the first load, so each instance starts without
        // stored pages.
        webveiw.clearCache(true);
        webveiw.clearHistory();
        WebSettings settings = webveiw.getSettings();
        // Appending the app version name to the User-Agent lets the server see which app build is
        // making the request.
        String UA = settings.getUserAgentString() + " topgamers/" + DeviceUtils.getLocalVersionName(mContext);
        settings.setUserAgentString(UA);
        settings.setJavaScriptEnabled(true);//和js交互
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(false);

        settings.setBuiltInZoomControls(false);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setSupportZoom(false);
        //滚动条风格
        webveiw.setVerticalScrollbarOverlay(true);
        webveiw.setWebViewClient(client);
        // The chrome client is handed the progress bar; the WebViewClient below shows and hides it
        // around each page load.
        webveiw.setWebChromeClient(new MyWebChomeClient(null, pb_web_loading));
        // With an empty URL nothing loads and mLastWebUrl stays null, so the first showOnScreen
        // with a real URL always loads it.
        if (!TextUtils.isEmpty(mWebUrl)) {
            webveiw.loadUrl(mWebUrl);
            mLastWebUrl = mWebUrl;//更新上次网页URL
        }
        return view;
    }

    /**
     * WebViewClient
     */
    private WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation stays inside this same WebView instead of being handed to another
            // app.
            view.loadUrl(url);
            return true;
        }

        /**
         * 拦截请求资源
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // 页面加载完隐藏黑色背景
            bg_ll.setVisibility(GONE);
            pb_web_loading.setVisibility(GONE);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            // Runs for every navigation, including the error page, so the spinner reappears until
            // onPageFinished hides it again.
            pb_web_loading.setVisibility(VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // From Android M on, this older callback returns early, and page failures go through
            // the WebResourceRequest overload further down.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }
            // 页面加载错误
            bg_ll.setVisibility(GONE);
            pb_web_loading.setVisibility(GONE);
            // 本地显示错误页面
            view.loadUrl("about:blank");
            view.loadUrl("file:////android_asset/error.html");
        }

        /**
         * SSL证书错误处理
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so a page with an invalid certificate is
            // never shown.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only a main-frame failure swaps in the local error page; a failing image or script
            // leaves the current page in place.
            if (request.isForMainFrame()) {
                view.loadUrl("about:blank");
                view.loadUrl("file:////android_asset/error.html");
                bg_ll.setVisibility(GONE);
                pb_web_loading.setVisibility(GONE);
            }

        }
    };

    /**
     * 显示网页
     */
    public void showOnScreen(String webUrl) {
        // mWebUrl is overwritten even with null or empty input. Calling show("a") twice loads once
        // and then only makes the view visible, and show(null) shows whatever page was last
        // loaded.
        mWebUrl = webUrl;
        if (!TextUtils.isEmpty(mWebUrl) && !mWebUrl.equals(mLastWebUrl)) {
            // The background covers the old page while the new one loads; onPageFinished or an
            // error hides it again.
            bg_ll.setVisibility(VISIBLE);
            webveiw.loadUrl(mWebUrl);
            mLastWebUrl = mWebUrl;
        }
        // Visibility and the open callback happen on every call, whether or not a reload was
        // started.
        setVisibility(View.VISIBLE);

        if (onHandleWebViewListener != null) {
            onHandleWebViewListener.onOpenWebViewFloat();
        }
    }

    /**
     * 隐藏网页
     */
    public void removeFromScreen() {
        setVisibility(View.GONE);
    }

    /**
     * The bridge callbacks from here down have empty bodies, so page calls routed to them have no
     * effect in this window.
     */
    @Override
    public void goBack() {

    }

    @Override
    public void backToHome() {

    }

    @Override
    public void showShareView(String url) {

    }

    @Override
    public void savePic(String url) {

    }

    @Override
    public void showFloatView(String url) {

    }

    @Override
    public void joinChallenge(String challengeId) {

    }

    @Override
    public void login(String flag) {

    }

    @Override
    public void share(String text) {

    }

    @Override
    public void showCommentView(String url) {

    }

    @Override
    public void logoOut() {

    }

    @Override
    public void onOrientationChange(String orientation) {

    }

    @Override
    public void joinMapPoint(String mapPointId) {

    }
}
