/*
 * Shows a web page inside the app in a Tencent X5 WebView, with a title bar, a JavaScript bridge,
 * file upload, sharing, screen orientation control and storage-permission handling. Pages call the
 * JsInterface object registered in initView, and it calls back into the listener methods here.
 * Those methods store the request JSON in receiveJson and a pending-action code in handleType.
 * They then either act at once or ask for storage permission, and onRequestPermissionsResult
 * replays the pending action from handleType. File-chooser callbacks wait in mUploadMsg or
 * mUploadMsgForAndroid5 until the picker returns or is cancelled. Share-menu clicks come back
 * through onClickBottomMenuItem, which reads the shareType and bean that showShareView stored.
 */
package com.renrovan.topgamers.activity.setting;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.account.view.SettingActivity;
import com.renrovan.topgamers.activity.HomeActivity;
import com.renrovan.topgamers.activity.adapter.AdapterPersonalCenterPopWindowsList;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.activity.webview.ImageUtil;
import com.renrovan.topgamers.activity.webview.MyWebChomeClient;
import com.renrovan.topgamers.activity.webview.PermissionUtil;
import com.renrovan.topgamers.activity.webview.bean.LinkBean;
import com.renrovan.topgamers.activity.webview.bean.WebChallengeData;
import com.renrovan.topgamers.activity.webview.bean.WebLinkData;
import com.renrovan.topgamers.activity.webview.bean.WebVideoCommentData;
import com.renrovan.topgamers.activity.webview.contract.IWebviewContract;
import com.renrovan.topgamers.activity.webview.model.WebviewModel;
import com.renrovan.topgamers.activity.webview.presenter.WebviewPresenter;
import com.renrovan.topgamers.commen.CopyText;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.BasePopShareRecycer;
import com.renrovan.topgamers.commen.entity.MemberBase;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.entity.WebTopicBean;
import com.renrovan.topgamers.commen.http.HttpValue;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.DeviceUtils;
import com.renrovan.topgamers.commen.utils.DialogUtils;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.ScreenUtils;
import com.renrovan.topgamers.commen.utils.ShareUtils;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.commen.utils.StringUitls;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.VideoInfoStatusUtils;
import com.renrovan.topgamers.commen.utils.file.FileUtils;
import com.renrovan.topgamers.commen.utils.video.VideoSaveUtils;
import com.renrovan.topgamers.commen.view.MyCustomDialog;
import com.renrovan.topgamers.commen.view.RecycleViewDivider;
import com.renrovan.topgamers.floatserver.FloatWebServerUtil;
import com.renrovan.topgamers.framework.base.AppManager;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.framework.utils.NetWorkUtil;
import com.renrovan.topgamers.framework.utils.WindowUtil;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibHideMenuDialog;
import com.renrovan.topgamers.media.utils.FileUtil;
import com.renrovan.topgamers.post.api.PostInfo;
import com.renrovan.topgamers.post.view.PickLocalResourceActivity;
import com.renrovan.topgamers.videoedit.view.ReleaseVideoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends BaseActivity<WebviewPresenter, WebviewModel> implements MyWebChomeClient.OpenFileChooserCallBack, View.OnClickListener, IWebviewContract.View, JsInterface.OnJsInterfaceListener, DialogUtils.OnClickBottomMenuListener, DialogUtils.OnClickDialogButtonListener {
    /**
     * Passed to startLoginViewForResult by login(); a completed login is picked up by the
     * "loginSuccessEvent" observer, not by a result case in onActivityResult.
     */
    public static final int REQUEST_CODE_WEB_LOGIN = 2;
    /**
     * 拍照请求码
     */
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
    /**
     * 选择图片请求码
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private static final int P_CODE_PERMISSIONS = 101;
    /**
     * Pending multi-file callback from the WebView file chooser (Android 5.0+ path). The page's
     * file input waits until it receives a value, so every exit path (picked image, cancel, error)
     * must pass a value or null to it; restoreUploadMsg answers with null and clears it.
     */
    public ValueCallback<Uri[]> mUploadMsgForAndroid5;
    @BindView(R.id.root_view)
    View root_view;
    @BindView(R.id.top_title)
    View top_title;
    @BindView(R.id.tv_top_title)
    TextView tv_top_title;
    @BindView(R.id.pb_web_loading)
    ProgressBar pb_web_loading;
    private WebView mWebView;
    /**
     * Page title cache keyed by the WebView's current URL; only the first non-empty title received
     * for a URL is stored, and onPageFinished uses it to restore the title bar after back
     * navigation.
     */
    private HashMap<String, String> mTitles = new HashMap<String, String>();
    /**
     * Kept so ImageUtil.retrievePath can resolve the chosen file from both the launching intent
     * and the result intent in onActivityResult.
     */
    private Intent mSourceIntent;
    private String mUrl;
    private MyCustomDialog myWebViewDialog;
    private boolean mIsHiddenTitle;//判断是否需要隐藏标题栏
    private MemberBase mMemberBase;
    private AccountApi mAccountApi;
    /**
     * When set from the intent, onPause reports how long the page stayed open under mapName.
     */
    private boolean isMap;
    private String mapName;
    /**
     * Set only for the two policy pages in initView; onResume then reports a return visit with
     * flag 1, after the first load reported flag 0.
     */
    private String pageName;
    /**
     * Read once from preferences in initView; all page statistics in onResume and initView are
     * skipped while it is false.
     */
    private boolean isAgreePolicy;
    /**
     * Start of the current visible period, reset on every onResume and used by onPause to compute
     * the stay time.
     */
    private long pageStartTime;
    private long pageEndTime;
    /**
     * Becomes true at the first onPause, so later onResume calls count as returns to the page
     * rather than the first show.
     */
    private boolean isBack;
    private ValueCallback<Uri> mUploadMsg;
    private JsInterface jsInterface;
    /**
     * Raw JSON from the last bridge request that may need permission; kept so the request can be
     * parsed again after permission is granted.
     */
    private String receiveJson;
    /**
     * Pending-action code read by onRequestPermissionsResult: 0 saves an image, 1 runs a web
     * share, 2 joins a map point, 3 saves a local video, 4 opens the gallery, 5 joins a challenge.
     */
    private int handleType;
    /**
     * Video set by a "video" share request; the share and copy paths read it later when a menu
     * item is clicked.
     */
    private VideoInfo mVideoInfo;
    /**
     * Created lazily by showShareView or handleWebShare, so it exists before any share method
     * runs.
     */
    private ShareUtils mShareUtils;
    private WebTopicBean shareChallengeBean;
    private LinkBean shareLinkBean;
    private String shareTitle = "";
    private int shareType;// 0.challenge 分享挑战话题; 1.link 分享链接; 2.video 分享视频
    /**
     * URL of the floating window page; once set, later calls to showFloatView keep this value and
     * ignore the URL in their JSON.
     */
    private String floatWebUrl;
    private PostInfo mPostInfo;
    /**
     * Taken from the "reload" flag of the last share request. While false, onResume/onPause skip
     * resuming or pausing the WebView and the next login event skips the reload; the login
     * observer then resets it to true.
     */
    private boolean isCanReload = true;

    @Override
    protected void initListener() {
        super.initListener();
        // Back and close buttons live in the title bar layout, so both are handled by onClick
        // here.
        findViewById(R.id.btn_top_back).setOnClickListener(this);
        findViewById(R.id.btn_top_close).setOnClickListener(this);
    }

    /**
     * Observers are tied to this activity's lifecycle, so they stop when it is destroyed. On login
     * the member is refreshed in the bridge and the page is reloaded, so it can pick up the new
     * session, unless the last share request turned reload off. On logout the member is cleared
     * from the bridge.
     */
    private void registLiveDataBus() {
        LiveDataBus.get().with("loginSuccessEvent", DefaultLiveDataBusEvent.class).observe(this, new Observer<DefaultLiveDataBusEvent>() {
            @Override
            public void onChanged(DefaultLiveDataBusEvent defaultLiveDataBusEvent) {
                mMemberBase = AccountInfo.getInstance().getMemberBase();
                jsInterface.setMemberBase(mMemberBase);
                if (isCanReload) {
                    mWebView.reload();
                }
                // The skip applies to one login event only; later events reload normally.
                isCanReload = true;
            }
        });
        LiveDataBus.get().with("loginOutEvent", DefaultLiveDataBusEvent.class).observe(this, new Observer<DefaultLiveDataBusEvent>() {
            @Override
            public void onChanged(DefaultLiveDataBusEvent defaultLiveDataBusEvent) {
                mMemberBase = null;
                // The null check allows the event to arrive even when the bridge object is absent.
                if (jsInterface != null) {
                    jsInterface.setMemberBase(null);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_web;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each visible period is timed from here to the next onPause.
        pageStartTime = System.currentTimeMillis();
        if (isAgreePolicy) {
            if (isBack && !TextUtils.isEmpty(pageName)) {
                StatisticsManager.getInstance().onPageLoaded(pageName, 1);
            }
        }
        // Shares the isCanReload gate with onPause, so the WebView is paused and resumed as a
        // pair.
        if (mWebView != null && isCanReload) {
            mWebView.onResume();
        }
        // Checks the permission state again each time the activity returns, for example after the
        // user changed it in system settings.
        PermissionUtil.checkPermissionIsAllGranted(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks that the page has been left once, for the return-visit statistics in onResume.
        isBack = true;
        if (mWebView != null && isCanReload) {
            mWebView.onPause();
        }
        if (isMap) {
            pageEndTime = System.currentTimeMillis();
            // Milliseconds are rounded to whole seconds; for example a 2600 ms stay gives 2.6,
            // which rounds to 3, and 1400 ms gives 1.
            int useTime = Math.round((pageEndTime - pageStartTime) / 1000f);
            StatisticsManager.getInstance().onMapPageStayTime(mapName, useTime);
        }
    }

    @Override
    public void initPresenter() {
        // Binds this activity as the view and mModel as the model, so presenter results such as
        // logout come back to logOutSuccess or logOutFailed.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        isAgreePolicy = SharedPreferencesUtil.getBoolean("is_agree_policy", false);
        mAccountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);
        // The observers are registered before the bridge exists; the logout observer's null check
        // covers an event that arrives before jsInterface is set.
        registLiveDataBus();
        mWebView = (WebView) findViewById(R.id.webview);
        initDialogs();
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH); //提升渲染优先级
        // Cache and history are cleared before the first load, so each opening starts fresh and
        // canGoBack is false on the first page.
        mWebView.clearCache(true);
        mWebView.clearHistory();
        // Appends " topgamers/" plus the installed version name to the default user agent, so
        // pages can tell they run inside this app and which version it is.
        mWebSettings.setUserAgentString(mWebSettings.getUserAgentString() + " topgamers/"
                + (DeviceUtils.getLocalVersionName(this)));
        mWebSettings.setJavaScriptEnabled(true);
        //启用DOM存储
        mWebSettings.setDomStorageEnabled(true);
        //支持通过JS打开新窗口
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 允许访问Content Provider
        mWebSettings.setAllowContentAccess(true);
        // Content provider access is allowed while direct file access is disabled; the local error
        // page is still loaded from the asset path in the client below.
        mWebSettings.setAllowFileAccess(false);
        mWebSettings.setBuiltInZoomControls(false);
        //设置默认字体大小
        mWebSettings.setTextSize(WebSettings.TextSize.NORMAL);
        mWebSettings.setSupportZoom(false);
        // 支持自动播放
        mWebSettings.setMediaPlaybackRequiresUserGesture(false);
        mWebView.setVerticalScrollbarOverlay(true);
        mUrl = getIntent().getStringExtra("url");
        // 如果没有传值 则读取缓存的值
        mMemberBase = (MemberBase) getIntent().getSerializableExtra("INTENT_KEY_MEMBER_INFO");
        if (mMemberBase == null) {
            mMemberBase = AccountInfo.getInstance().getMemberBase();
        }
        mIsHiddenTitle = getIntent().getBooleanExtra("INTENT_KEY_IS_HIDDEN_TITLE", false);
        isMap = getIntent().getBooleanExtra("INTENT_KEY_IS_MAP_TYPE", false);
        mapName = getIntent().getStringExtra("INTENT_KEY_MAP_NAME");

        // With no URL extra (null or empty) the activity opens the feedback page instead.
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = HttpValue.getFeedbackUrl();
        }

        // A user id of 0 is treated as logged out; otherwise the login token is written into the
        // page's localStorage under "userToken".
        if (AccountInfo.getInstance() != null && AccountInfo.getInstance().getUserId() != 0) {
            String loginToken = AccountInfo.getInstance().getLoginToken();
            mWebView.evaluateJavascript("localStorage.setItem('userToken', '" + loginToken + "')", null);
        }
        // 页面方向设置横屏还是竖屏
        if (mUrl.contains("page_orientation") && "1".equals(StringUitls.getValueByName(mUrl, "page_orientation"))) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // Only the user agreement and privacy policy URLs get a page name and a first-load
        // statistic, and only after the policy has been accepted.
        if (isAgreePolicy) {
            if ("http://www.site.example/userAgreement".equals(mUrl)) {
                pageName = "用户协议";
                StatisticsManager.getInstance().onPageLoaded(pageName, 0);
            } else if ("http://www.site.example/privacyPolicy".equals(mUrl)) {
                pageName = "隐私政策";
                StatisticsManager.getInstance().onPageLoaded(pageName, 0);
            }
        }

        mWebView.loadUrl(mUrl);
        // The client decides how links, errors and SSL failures are handled; the chrome client
        // drives the progress bar and the file chooser callbacks.
        mWebView.setWebViewClient(client);
        mWebView.setWebChromeClient(new MyWebChomeClient(this, pb_web_loading));
        // Two fixed video-page URLs always hide the title bar, whatever the intent asked for.
        if (mUrl.contains("test.site.example/activity/diablo3/videos") || mUrl.contains("h5.site.example/activity/diablo3/videos"))
            mIsHiddenTitle = true;
        if (mIsHiddenTitle) {
            top_title.setVisibility(View.GONE);
        } else {
            top_title.setVisibility(View.VISIBLE);
        }
        // The bridge receives this activity as its listener, so each page request ends up in one
        // of the OnJsInterfaceListener methods below.
        jsInterface = new JsInterface(this, this, false);
        jsInterface.setMemberBase(mMemberBase);
        jsInterface.setWebView(mWebView);
        jsInterface.setWebViewUrl(mUrl);
        // Pages reach the bridge under the global name "JsInterface".
        mWebView.addJavascriptInterface(jsInterface, "JsInterface");
        // Creates the image directory used by ImageUtil before any picker or camera flow can need
        // it.
        fixDirPath();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    /**
     * Replaces all cookies with the given map: everything is removed first, then each entry is set
     * as "key=value" for the URL. For example {"a":"1","b":"2"} sets "a=1" and "b=2". Above API 21
     * the change is flushed to storage; on API 21 and below the legacy sync manager is used.
     */
    private void setCookie(final String url, final Map<String, String> cookieMap) {
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().removeAllCookie();
        CookieManager.getInstance().removeSessionCookie();
        for (Map.Entry<String, String> entry : cookieMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            String cookieValue = key + "=" + value;
            CookieManager.getInstance().setCookie(url, cookieValue);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.createInstance(this).sync();
        }
    }

    /**
     * Builds the bottom dialog shown for file-upload requests; its list and cancel handlers are
     * wired in handleFriendMenuListView.
     */
    private void initDialogs() {
        myWebViewDialog = new MyCustomDialog(this);
        myWebViewDialog.setDialogGravity(MyCustomDialog.DialogGravity.CENTERBOTTOM);
        View view = LayoutInflater.from(getApplication()).inflate(R.layout.pop_webview_layout, null);
        handleFriendMenuListView(view);
        myWebViewDialog.setLayoutView(view);
    }

    /**
     * Legacy single-file chooser path: the callback is kept until the dialog item, cancel or the
     * activity result answers it.
     */
    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        mUploadMsg = uploadMsg;
        myWebViewDialog.show();
    }

    @Override
    public boolean openFileChooserCallBackAndroid5(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        mUploadMsgForAndroid5 = filePathCallback;
        myWebViewDialog.show();
        // Returning true tells the WebView that the app has taken the request and will answer
        // filePathCallback itself.
        return true;
    }

    @Override
    public void onReceivedTitle(String title) {
        // Empty titles are ignored so a blank title never replaces the current one.
        if (TextUtils.isEmpty(title)) return;
        // Only the first title received for a URL is kept; later title updates for that URL are
        // dropped.
        if (mTitles.containsKey(mWebView.getUrl())) return;
        // The site's home page, over http or https, always shows the fixed app title instead of
        // the page's own title.
        if ("http://www.site.example/".equals(mWebView.getUrl()) || "https://www.site.example/".equals(mWebView.getUrl())) {
            tv_top_title.setText("高能时刻");
            mTitles.put(mWebView.getUrl(), "高能时刻");
        } else {
            tv_top_title.setText(title);
            mTitles.put(mWebView.getUrl(), title);
        }
    }

    private WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            webView.loadUrl(url);
            return true;// 表示当前WebView可以处理打开新网页的请求，不用借助系统浏览器
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the layout placeholder once any page has finished loading.
            findViewById(R.id.bg_ll).setVisibility(View.GONE);
            // Restores the cached title when going back to a page, because onReceivedTitle returns
            // early for URLs it has already seen.
            if (mTitles.containsKey(mWebView.getUrl())) {
                tv_top_title.setText(mTitles.get(mWebView.getUrl()));
            }
            pb_web_loading.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            pb_web_loading.setVisibility(View.VISIBLE);
        }

        // Legacy error callback. From API 23 on it does nothing, and main-frame failures go
        // through the request-based overload below instead.
        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
            if(Build.VERSION.SDK_INT>=23){
                return;
            }
            // about:blank is loaded first to drop the failed content, then the bundled error page
            // is shown.
            webView.loadUrl("about:blank");
            webView.loadUrl("file:////android_asset/error.html");
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // 证书校验失败时不继续加载
            sslErrorHandler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // 只处理主框架的加载错误
            if (request.isForMainFrame()) {
                view.loadUrl("about:blank");
                view.loadUrl("file:////android_asset/error.html");
            }
        }
    };

    /**
     * 初始化自定义的ListView
     */
    private void handleFriendMenuListView(View parentView) {
        ArrayList<String> menuList = new ArrayList<>();
        menuList.add("照片图库");
        RecyclerView mRecyclerView = parentView.findViewById(R.id.personal_center_popwindows_list_id);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.getApplicationContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this.getApplicationContext(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.popwind_segmenting)));
        AdapterPersonalCenterPopWindowsList mAdapter = new AdapterPersonalCenterPopWindowsList(this.getApplicationContext(), menuList);
        mAdapter.setSecClickListener(new SecClickListener() {
            @Override
            public void onSecClick(View view, int pos) {
                switch (pos) {
                    case 0:
                        // Records the gallery action, so a later permission grant reopens the
                        // picker through onRequestPermissionsResult.
                        handleType = 4;
                        //图库
                        if (TopGameApplication.isHasPermission) {
                            openPic();
                        } else {
                            PermissionUtil.checkStoragePermission(WebActivity.this, WebActivity.this, null);
                        }
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        parentView.findViewById(R.id.personal_center_popwindows_cancel_id).setOnClickListener(this);
        parentView.findViewById(R.id.blank_view).setOnClickListener(this);
    }

    /**
     * 图库选择图片
     */
    private void openPic() {
        try {
            mSourceIntent = ImageUtil.choosePicture();
            startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast("请去\"设置\"中开启本应用的图片媒体访问权限");
            restoreUploadMsg();
        }
        myWebViewDialog.dismiss();
    }

    /**
     * Creates the image directory, including missing parents, if it does not exist yet; an
     * existing directory is left as is.
     */
    private void fixDirPath() {
        String path = ImageUtil.getDirPath();
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_top_back:
                // Steps back in the WebView history first, and leaves the activity only when there
                // is no earlier page.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    onBackPressed();
                }
                break;
            case R.id.btn_top_close:
                // Closes the activity through the app's activity stack rather than calling finish
                // directly.
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.blank_view:
            case R.id.personal_center_popwindows_cancel_id:
                if (myWebViewDialog != null) {
                    // The callback is answered before the dialog closes, so the page's file input
                    // does not stay waiting after a cancel.
                    restoreUploadMsg();
                    myWebViewDialog.dismiss();
                }
                break;
        }
    }

    /**
     * Answers only one pending callback per call, the legacy one first, and clears it so it is
     * never answered twice.
     */
    private void restoreUploadMsg() {
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
        } else if (mUploadMsgForAndroid5 != null) { // 5.0以上版本
            mUploadMsgForAndroid5.onReceiveValue(null);
            mUploadMsgForAndroid5 = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // These two request codes are handled before the result check and then fall through;
        // because their result code is usually not RESULT_OK, they also reach the early return
        // below.
        if (requestCode == 2000) {
            PermissionUtil.checkPermissionIsAllGranted(this);
        } else if (requestCode == 100) {//允许弹出悬浮窗回调
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0才用动态权限
                if (Settings.canDrawOverlays(this)) {//是否有弹出窗的权限
                    showFloatView(null);
                }
            }
        }
        // Any non-OK result, for example a cancelled picker, passes null to each pending upload
        // callback, so the page's input can be used again.
        if (resultCode != RESULT_OK) {
            if (mUploadMsg != null)
                mUploadMsg.onReceiveValue(null);
            if (mUploadMsgForAndroid5 != null) // 5.0+版本
                mUploadMsgForAndroid5.onReceiveValue(null);
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_PICK_IMAGE:
            case REQUEST_CODE_IMAGE_CAPTURE:
                try {
                    // Below Lollipop the single-Uri callback receives the file; from Lollipop on,
                    // a one-element array is passed instead.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        if (mUploadMsg == null)
                            return;
                        String imageFilePath = ImageUtil.retrievePath(this, mSourceIntent, intent);
                        if (!TextUtils.isEmpty(imageFilePath) && new File(imageFilePath).exists()) {
                            Uri uri = Uri.fromFile(new File(imageFilePath));
                            mUploadMsg.onReceiveValue(uri);
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (mUploadMsgForAndroid5 == null)
                            return;
                        String imageFilePath = ImageUtil.retrievePath(this, mSourceIntent, intent);
                        // The path must be non-empty and point to an existing file; otherwise the
                        // pending callback is answered with null.
                        if (!TextUtils.isEmpty(imageFilePath) && new File(imageFilePath).exists()) {
                            Uri uri = Uri.fromFile(new File(imageFilePath));
                            mUploadMsgForAndroid5.onReceiveValue(new Uri[]{uri});
                        } else {
                            restoreUploadMsg();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    restoreUploadMsg();
                }

                break;
            // Results with request code 10001 are routed to setSinaCallback.
            case 10001:
                setSinaCallback(intent);
                break;
        }
    }

    /**
     * Passes the returned intent to the Weibo API, which reports through the callback. On success
     * a "shaer_Success" broadcast with share_platform "sina" is sent, and the share id set by
     * shareVideoByType, if any, is reported. Nothing happens when either the API or the intent is
     * null.
     */
    public void setSinaCallback(Intent intent) {
        if (TopGameApplication.mWBAPI != null && intent != null) {
            TopGameApplication.mWBAPI.doResultIntent(intent, new WbShareCallback() {
                @Override
                public void onComplete() {
                    Intent intent = new Intent();
                    LogUtil.i("分享json：", "分享微博成功");
                    ToastUtils.showToast("分享微博成功");
                    intent.setAction("shaer_Success");
                    intent.putExtra("share_platform", "sina");
                    WebActivity.this.sendBroadcast(intent);
                    if (!TextUtils.isEmpty(ShareUtils.shareId)) {
                        StatisticsManager.getInstance().shareSuccess(ShareUtils.shareId);
                    }
                }

                @Override
                public void onCancel() {
                    ToastUtils.showToast("分享微博取消");
                }

                @Override
                public void onError(UiError uiError) {
                    ToastUtils.showToast("分享微博失败");
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the error page the back key skips history, so it does not step back onto the
        // about:blank entry loaded just before it, and falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack() && !mWebView.getUrl().contains("error.html")) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and the field is nulled before the superclass teardown, so
        // later callbacks see null and skip their WebView work.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
        // Removes the temporary share images that saveBitmap writes with isNotifilyMedia false.
        FileUtils.deleteFolder(Config.SHARE_ICON_CACHE);
    }

    @Override
    public void showFloatView(final String json) {
        // The work is posted to the main thread because it touches views and toasts, whatever
        // thread the bridge calls from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!NetWorkUtil.isNetConnected(WebActivity.this)) {
                    ToastUtils.showToast("请检查网络");
                    return;
                }
                try {
                    // The JSON "url" is read only when no float URL is stored yet; a missing or
                    // non-string "url" throws and is caught below, and nothing is shown.
                    if (TextUtils.isEmpty(floatWebUrl) && !TextUtils.isEmpty(json)) {
                        JSONObject object = new JSONObject(json);
                        floatWebUrl = (String) object.get("url");
                    }
                    if (!TextUtils.isEmpty(floatWebUrl)) {
                        String showingWebUrl = FloatWebServerUtil.getInstance().getShowingWebUrl();
                        if (!TextUtils.isEmpty(showingWebUrl)) {
                            // If a different page is already floating, the user is told the map
                            // has switched before the new one is shown.
                            if (!floatWebUrl.equals(showingWebUrl)) {
                                ToastUtils.showToast("悬浮窗地图已切换");
                            }
                        }
                        FloatWebServerUtil.getInstance().showFloatEntryView(WebActivity.this, floatWebUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the status and navigation bars for full-screen viewing; every other
        // orientation shows them again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            WindowUtil.hideStatusAndBottomBar(this);
        } else {
            WindowUtil.showStatusAndBottomBar(this, false);
        }
    }

    /**
     * Expects JSON such as {"type":"link","reload":false,"data":{...}}. Both "type" and "reload"
     * are required: if either is missing, getString or getBoolean throws, and the user sees the
     * upgrade toast. The "reload" value is stored before the type is checked, so it applies even
     * to "article" and unknown types.
     */
    @Override
    public void showShareView(final String json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mShareUtils == null) {
                    mShareUtils = new ShareUtils(mContext);
                }
                try {
                    JSONObject object = new JSONObject(json);
                    String type = object.getString("type");
                    isCanReload = object.getBoolean("reload");
                    if ("video".equals(type)) {
                        // Gson parses the full JSON again into a typed wrapper, and the share
                        // fields come from its data object.
                        WebVideoCommentData webVideoCommentData = new Gson().fromJson(json, WebVideoCommentData.class);
                        mVideoInfo = webVideoCommentData.getData();
                        shareType = 2;
                        showVideoShareView();
                    } else if ("article".equals(type)) {
                        // 文章类型不做处理
                    } else if ("challenge".equals(type)) {
                        WebChallengeData webChallengeData = new Gson().fromJson(json, WebChallengeData.class);
                        shareChallengeBean = webChallengeData.getData();
                        shareType = 0;
                        showChallengeShareView();
                    } else if ("link".equals(type)) {
                        WebLinkData webLink = new Gson().fromJson(json, WebLinkData.class);
                        shareLinkBean = webLink.getData();
                        shareType = 1;
                        showLinkShareView();
                    } else {
                        ToastUtils.showToast("该版本不支持，请升级最新版本！");
                    }
                } catch (JSONException e) {
                    ToastUtils.showToast("该版本不支持，请升级最新版本！");
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Builds two rows, copy link and then the five platforms, and shows them in a landscape or
     * portrait bottom sheet. onClickBottomMenuItem matches the clicked item by its label text, so
     * these labels must stay identical to the case labels there.
     */
    private void showVideoShareView() {
        List<BasePopShareRecycer> popShareRecyclerList1 = new ArrayList<>();
        List<BasePopShareRecycer> popShareRecyclerList2 = new ArrayList<>();
        List<List<BasePopShareRecycer>> popShareAllList = new ArrayList<>();
        popShareRecyclerList1.add(new BasePopShareRecycer(R.drawable.btn_share_link, "复制链接"));
        popShareRecyclerList2.add(new BasePopShareRecycer(R.drawable.btn_share_weixin, "微信好友"));
        popShareRecyclerList2.add(new BasePopShareRecycer(R.drawable.btn_share_pengyouquan, "朋友圈"));
        popShareRecyclerList2.add(new BasePopShareRecycer(R.drawable.btn_share_kongjian, "QQ空间"));
        popShareRecyclerList2.add(new BasePopShareRecycer(R.drawable.btn_share_qq, "QQ好友"));
        popShareRecyclerList2.add(new BasePopShareRecycer(R.drawable.btn_share_weibo, "微博"));
        popShareAllList.add(popShareRecyclerList1);
        popShareAllList.add(popShareRecyclerList2);
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            DialogUtils.getInstance().showLandBottomMoreView(this, mRootView, popShareAllList, this, false);
        } else {
            DialogUtils.getInstance().showBottomMoreView(this, mRootView, popShareAllList, this, 5.0);
        }

    }

    /**
     * Builds the same two-row menu as the video share. Which bean is shared is decided by the
     * shareType set in showShareView.
     */
    private void showChallengeShareView() {
        List<BasePopShareRecycer> popShareRecyclerList1 = new ArrayList<>();
        List<BasePopShareRecycer> popShareRecyclerList2 = new ArrayList<>();
        List<List<BasePopShareRecycer>> popShareAllList = new ArrayList<>();
        popShareRecyclerList1.add(new BasePopShareRecycer(R.drawable.btn_share_link, "复制链接"));
        popShareRecyclerList2.add(new BasePopShareRecycer(R.drawable.btn_share_weixin, "微信好友"));
        popShareRecyclerList2.add(new BasePopShareRecycer(R.drawable.btn_share_pengyouquan, "朋友圈"));
        popShareRecyclerList2.add(new BasePopShareRecycer(R.drawable.btn_share_kongjian, "QQ空间"));
        popShareRecyclerList2.add(new BasePopShareRecycer(R.drawable.btn_share_qq, "QQ好友"));
        popShareRecyclerList2.add(new BasePopShareRecycer(R.drawable.btn_share_weibo, "微博"));
        popShareAllList.add(popShareRecyclerList1);
        popShareAllList.add(popShareRecyclerList2);
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            DialogUtils.getInstance().showLandBottomMoreView(this, mRootView, popShareAllList, this, false);
        } else {
            DialogUtils.getInstance().showBottomMoreView(this, mRootView, popShareAllList, this, 5.0);
        }

    }

    /**
     * Builds the same menu again for links; the click handler reads shareLinkBean because
     * shareType is 1.
     */
    private void showLinkShareView() {
        List<BasePopShareRecycer> popShareRecyclerList1 = new ArrayList<>();
        List<BasePopShareRecycer> popShareRecyclerList2 = new ArrayList<>();
        List<List<BasePopShareRecycer>> popShareAllList = new ArrayList<>();
        popShareRecyclerList1.add(new BasePopShareRecycer(R.drawable.btn_share_link, "复制链接"));
        popShareRecyclerList2.add(new BasePopShareRecycer(R.drawable.btn_share_weixin, "微信好友"));
        popShareRecyclerList2.add(new BasePopShareRecycer(R.drawable.btn_share_pengyouquan, "朋友圈"));
        popShareRecyclerList2.add(new BasePopShareRecycer(R.drawable.btn_share_kongjian, "QQ空间"));
        popShareRecyclerList2.add(new BasePopShareRecycer(R.drawable.btn_share_qq, "QQ好友"));
        popShareRecyclerList2.add(new BasePopShareRecycer(R.drawable.btn_share_weibo, "微博"));
        popShareAllList.add(popShareRecyclerList1);
        popShareAllList.add(popShareRecyclerList2);
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            DialogUtils.getInstance().showLandBottomMoreView(this, mRootView, popShareAllList, this, false);
        } else {
            DialogUtils.getInstance().showBottomMoreView(this, mRootView, popShareAllList, this, 5.0);
        }

    }

    /**
     * Shares the stored video to one channel: 0 WeChat Moments, 1 WeChat chat, 2 QQ friend, 3
     * Qzone, 4 Weibo. Any status other than 0 from VideoInfoStatusUtils shows that utility's toast
     * and shares nothing.
     */
    private void shareVideoByType(int type) {
        if (mVideoInfo == null) return;
        int stutas = VideoInfoStatusUtils.getInstance().getVideoInfoStatus(mVideoInfo);
        if (stutas != 0) {
            VideoInfoStatusUtils.getInstance().showVideoToast(mVideoInfo);
            return;
        }
        ShareUtils.shareType = "video";
        String url = ShareUtils.createShareUrl("1", mVideoInfo.getShare_id());

        // Title fallback order: the video title plus the app name; otherwise the game name in
        // book-title marks; otherwise a generic title. For example a title "Boss fight" gives
        // "Boss fight | 高能时刻".
        String tile = "";
        if (!TextUtils.isEmpty(mVideoInfo.getTitle())) {
            tile = mVideoInfo.getTitle() + " | " + "高能时刻";
        } else {
            if (!TextUtils.isEmpty(mVideoInfo.getName())) {
                tile = "《" + mVideoInfo.getName() + "》" + "精彩视频 | " + "高能时刻";
            } else {
                tile = "精彩视频 | " + "高能时刻";
            }
        }

        // The cover image is preferred as the share icon; the index image is used when there is no
        // cover.
        String icon = "";
        if (!TextUtils.isEmpty(mVideoInfo.getCover())) {
            icon = mVideoInfo.getCover();
        } else {
            icon = mVideoInfo.getIndexImage();
        }

        JsonObject statisticeObj = new JsonObject();
        // The channelType numbers reported here differ from the type argument; for example type 0
        // (Moments) reports 2 and type 1 (chat) reports 1.
        switch (type) {
            case 0:
                mShareUtils.sendToWeiXin(tile, url, "一个有文化的游戏社区，游戏深度爱好者聚集地", icon, 1);
                statisticeObj.addProperty("channelType", 2);
                break;
            case 1:
                mShareUtils.sendToWeiXin(tile, url, "一个有文化的游戏社区，游戏深度爱好者聚集地", icon, 0);
                statisticeObj.addProperty("channelType", 1);
                break;
            case 2:
                mShareUtils.shareToQQ(tile, "一个有文化的游戏社区，游戏深度爱好者聚集地", url, icon, 2);
                statisticeObj.addProperty("channelType", 4);
                break;
            case 3:
                mShareUtils.shareToQQ(tile, "一个有文化的游戏社区，游戏深度爱好者聚集地", url, icon, 1);
                statisticeObj.addProperty("channelType", 3);
                break;
            case 4:
                mShareUtils.shareToSina(this, tile, "一个有文化的游戏社区，游戏深度爱好者聚集地", url, icon);
                statisticeObj.addProperty("channelType", 5);
                break;
        }
        // Share-count statistics are sent only for logged-in users; the share id is also kept in
        // the static ShareUtils.shareId, so the Weibo success handler can report it.
        if (mAccountApi.isLogin()) {
            ShareUtils.shareId = System.currentTimeMillis() + UserInfo.getInstance().getUserId() + "";
            statisticeObj.addProperty("id", Long.valueOf(ShareUtils.shareId));
            statisticeObj.addProperty("extendId", mVideoInfo.getId());
            statisticeObj.addProperty("type", 1);
            StatisticsManager.getInstance().shareFrequencyStatistice(statisticeObj.toString());
        }

    }


    @Override
    public void joinMapPoint(String json) {
        // Marks a pending map-point join, so a permission grant can replay it from receiveJson.
        handleType = 2;
        receiveJson = json;
        handleJoinChallenge(true);
    }

    @Override
    public void joinChallenge(String json) {
        // Marks a pending challenge join; the same handler runs with the map-point flag off.
        handleType = 5;
        receiveJson = json;
        handleJoinChallenge(false);
    }

    /**
     * Needs storage permission first, then a logged-in user; otherwise it starts the permission
     * request or the login screen and returns. A null parse result stops silently. The picker
     * screen learns the map point or challenge through static fields on ReleaseVideoActivity, so
     * they are set before the activity starts.
     */
    private void handleJoinChallenge(boolean isMapPoint) {
        if (TopGameApplication.isHasPermission) {
            if (mAccountApi.isLogin()) {
                WebTopicBean webTopicBean = new Gson().fromJson(receiveJson, WebTopicBean.class);
                if (webTopicBean == null) {
                    return;
                }
                int isFirst = 0;
                // The first release ever reports isFirst 1; the flag is then saved as false, so
                // every later release reports 0.
                if (SharedPreferencesUtil.getBoolean("is_first_release_begin", true)) {
                    isFirst = 1;
                }
                StatisticsManager.getInstance().onReleaseBegin("", isFirst, "video", "", 0, webTopicBean.getId(), webTopicBean.getMap_name(), webTopicBean.getPoint_name());
                SharedPreferencesUtil.saveBoolean("is_first_release_begin", false);
                if (isMapPoint) {
                    ReleaseVideoActivity.map_point = webTopicBean.getId();
                    ReleaseVideoActivity.map_name = webTopicBean.getMap_name();
                    ReleaseVideoActivity.point_name = webTopicBean.getPoint_name();
                } else {
                    ReleaseVideoActivity.challengeId = webTopicBean.getId();
                }
                // The game id is reset, so a value left from an earlier release does not carry
                // over.
                ReleaseVideoActivity.gameId = 0;
                Intent intent = new Intent(this, PickLocalResourceActivity.class);
                intent.putExtra("selectType", 2);
                intent.putExtra("from", 2);
                startActivity(intent);
            } else {
                mAccountApi.startLoginView(this, "11", "release_video", "web");
            }
        } else {
            PermissionUtil.checkStoragePermission(this, this, null);
        }
    }

    @Override
    public void showCommentView(final String from) {

    }

    /**
     * With "force_rotate" true the requested orientation flips between portrait and landscape; a
     * requested value other than landscape, such as unspecified, flips to landscape. Without
     * "force_rotate", or when it is false, the choice goes to setCustomOritention. Example:
     * {"force_rotate":true,"reload":true} in portrait switches to landscape and reloads the page.
     */
    @Override
    public void onOrientationChange(String json) {
        JSONObject object = null;
        try {
            object = new JSONObject(json);
            boolean isReload = false;
            if (object.has("reload")) {
                isReload = object.optBoolean("reload");
            }
            if (object.has("force_rotate")) {
                if (object.optBoolean("force_rotate")) {
                    if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    if (isReload) {
                        mWebView.reload();
                    }
                } else {
                    setCustomOritention(object, isReload);
                }
            } else {
                setCustomOritention(object, isReload);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Same rule as the title-bar back button: history first, then leave the activity.
     */
    @Override
    public void goBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void savePic(String json) {
        receiveJson = json;
        handleType = 0;
        savePicToLocal();
    }

    /**
     * Decodes the base64 "image" field and saves it under the DCIM path, where the media store is
     * told about it. JSON without "image" does nothing, and decode or save errors are only logged.
     * Without permission it starts the permission request, and the grant replays this method.
     */
    private void savePicToLocal() {
        if (TopGameApplication.isHasPermission) {
            try {
                JSONObject jsonObject = new JSONObject(receiveJson);
                if (jsonObject.has("image")) {
                    Bitmap bitmap = base64ToBitmap(jsonObject.getString("image"));
                    saveBitmap(bitmap, true);
                    ToastUtils.showToast("图片已保存到本地");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            PermissionUtil.checkStoragePermission(this, this, null);
        }
    }

    @Override
    public void share(String json) {
        handleType = 1;
        receiveJson = json;
        handleWebShare();
    }

    @Override
    public void logoOut() {
        // The presenter reports back through logOutSuccess or logOutFailed.
        mPresenter.logOut();
    }

    @Override
    public void login(String json) {
        // The JSON argument is not read; the login screen is started for a result with fixed
        // extras on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAccountApi == null) {
                    mAccountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);
                }
                Intent intent = new Intent();
                intent.putExtra("INTENT_LOGIN_ACTION_CODE", "1820");
                intent.putExtra("intent_2_login_type", 1);
                mAccountApi.startLoginViewForResult(WebActivity.this.mContext, intent, REQUEST_CODE_WEB_LOGIN, "web", "");
            }
        });

    }

    @Override
    public void backToHome() {
        // Closes every activity above the home screen, then posts an event so the home screen can
        // react.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppManager.getAppManager().finishActivityToActivity(HomeActivity.class);
                LiveDataBus.get().with("back_to_home_event").setValue(new DefaultLiveDataBusEvent());
            }
        });

    }

    /**
     * 处理webView分享
     */
    private void handleWebShare() {
        if (TopGameApplication.isHasPermission) {
            if (mShareUtils == null)
                mShareUtils = new ShareUtils(mContext);
            try {
                JSONObject jsonObject = new JSONObject(receiveJson);
                String type = jsonObject.getString("appType");
                String msgType = jsonObject.getString("msgType");
                if ("image".equals(msgType)) {
                    Bitmap bitmap = base64ToBitmap(jsonObject.getString("image"));
                    switch (type) {
                        case "WechatSession":
                            if (TopGameApplication.api.isWXAppInstalled()) {
                                // WeChat and QQ image shares go through a file: the bitmap is
                                // written to one shared temporary file, which is overwritten on
                                // each share.
                                String imgPath = saveBitmap(bitmap, false);
                                mShareUtils.sendPictureToWeiXin(imgPath, bitmap, 0);
                            } else {
                                ToastUtils.showToast("请先安装微信后重试");
                            }
                            break;
                        case "WechatTimeLine":
                            if (TopGameApplication.api.isWXAppInstalled()) {
                                String imgPath = saveBitmap(bitmap, false);
                                mShareUtils.sendPictureToWeiXin(imgPath, bitmap, 1);
                            } else {
                                ToastUtils.showToast("请先安装微信后重试");
                            }
                            break;
                        case "QQ":
                            if (TopGameApplication.mTencent.isQQInstalled(mContext)) {
                                String imgPath = saveBitmap(bitmap, false);
                                mShareUtils.sharePictureToQQ(imgPath, 2);
                            } else {
                                ToastUtils.showToast("请先安装QQ后重试");
                            }

                            break;
                        case "Qzone":
                            if (TopGameApplication.mTencent.isQQInstalled(mContext)) {
                                String imgPath = saveBitmap(bitmap, false);
                                mShareUtils.sharePictureToQQ(imgPath, 1);
                            } else {
                                ToastUtils.showToast("请先安装QQ后重试");
                            }
                            break;
                        case "Sina":
                            // Weibo is checked both for an API instance and for the app being
                            // installed; the bitmap is passed directly, without a file.
                            if (TopGameApplication.mWBAPI == null || !TopGameApplication.mWBAPI.isWBAppInstalled()) {
                                ToastUtils.showToast("请先安装微博后重试");
                            } else {
                                mShareUtils.sharePictureToSina(this, bitmap);
                            }
                            break;
                    }
                } else if ("link".equals(msgType)) {
                    String link = jsonObject.getString("url");
                    String icon = "";
                    // "imageUrl" is optional; without it the default app icon URL is shared, while
                    // "url", "title" and "content" are required.
                    if (jsonObject.has("imageUrl")) {
                        icon = jsonObject.getString("imageUrl");
                    } else {
                        icon = "https://cloud.cdn.example/icon.png";
                    }
                    String title = jsonObject.getString("title");
                    String content = jsonObject.getString("content");
                    switch (type) {
                        case "WechatSession":
                            if (TopGameApplication.api.isWXAppInstalled()) {
                                mShareUtils.sendToWeiXin(title, link,
                                        content, icon, 0);
                            } else {
                                ToastUtils.showToast("请先安装微信后重试");
                            }
                            break;
                        case "WechatTimeLine":
                            if (TopGameApplication.api.isWXAppInstalled()) {
                                mShareUtils.sendToWeiXin(title, link,
                                        content, icon, 1);
                            } else {
                                ToastUtils.showToast("请先安装微信后重试");
                            }

                            break;
                        case "QQ":
                            if (TopGameApplication.mTencent.isQQInstalled(mContext)) {
                                mShareUtils.shareToQQ(title, content, link,
                                        icon, 2);
                            } else {
                                ToastUtils.showToast("请先安装QQ后重试");
                            }
                            break;
                        case "Qzone":
                            if (TopGameApplication.mTencent.isQQInstalled(mContext)) {
                                mShareUtils.shareToQQ(title, content, link,
                                        icon, 1);
                            } else {
                                ToastUtils.showToast("请先安装QQ后重试");
                            }
                            break;
                        case "Sina":
                            if (TopGameApplication.mWBAPI == null || !TopGameApplication.mWBAPI.isWBAppInstalled()) {
                                ToastUtils.showToast("请先安装微博后重试");
                            } else {
                                mShareUtils.shareToSina(this, title, content, link, icon);
                            }
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            PermissionUtil.checkStoragePermission(this, this, null);
        }

    }


    /**
     * Sets the orientation only when "page_orientation" is present and the requested orientation
     * is the opposite one: "0" turns landscape to portrait, "1" turns portrait to landscape. Any
     * other value, or an unspecified current orientation, changes nothing. A reload happens only
     * when the key is present.
     */
    public void setCustomOritention(JSONObject object, boolean isReload) {
        String ori = "";
        int currentOritntation = getRequestedOrientation();
        if (object.has("page_orientation")) {
            ori = object.optString("page_orientation");
            if ("0".equals(ori) && currentOritntation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            if ("1".equals(ori) && currentOritntation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            if (isReload) {
                mWebView.reload();
            }
        }
    }

    /**
     * QQ、qq空间、微信好友、微信朋友圈、微博分享
     */
    private void shareAppByType(int shareType, String title, String description, String url) {
        String icon = "";
        Bitmap logoBitmap = null;
        logoBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo);
        if (this.shareType == 1 && shareLinkBean != null && !TextUtils.isEmpty(shareLinkBean.getThumImage())) {
            icon = shareLinkBean.getThumImage();
        } else {
            icon = "https://cloud.cdn.example/icon.png";
        }
        switch (shareType) {
            case 0:
                mShareUtils.sendToWeiXin(title, url, description, logoBitmap, 1);
                break;
            case 1:
                mShareUtils.sendToWeiXin(title, url, description, logoBitmap, 0);
                break;
            case 2:
                mShareUtils.shareToQQ(title, description, url, icon, 2);
                break;
            case 3:
                mShareUtils.shareToQQ(title, description, url, icon, 1);
                break;
            case 4:
                mShareUtils.shareToSina(WebActivity.this, title, description, url, icon);
                break;

        }
    }

    /**
     * Dispatches on the clicked item's label text. Title, subtitle and URL come from the bean
     * chosen by shareType: for a challenge the URL is built from its id, and for a link the bean's
     * own link is used. For a video they stay empty and shareVideoByType builds its own; a null
     * video returns before any share.
     */
    @Override
    public void onClickBottomMenuItem(List<BasePopShareRecycer> popList, int position) {
        String title = "";
        String viceTitle = "";
        String url = "";
        String shareItem = popList.get(position).getTextData();
        if (shareType == 0) {
            title = shareChallengeBean.getTitle();
            viceTitle = shareChallengeBean.getViceTitle();
            url = ShareUtils.createChallengeShareUrl(shareChallengeBean.getId() + "");
        } else if (shareType == 1) {
            title = shareLinkBean.getTitle();
            viceTitle = shareLinkBean.getSubtitle();
            url = shareLinkBean.getLink();
        } else if (shareType == 2) {
            if (mVideoInfo == null) return;
        }
        shareTitle = title;
        String channelType = "";
        switch (shareItem) {
            case "朋友圈":
                channelType = "wechat_timeline";
                // Each platform is checked for installation first; a missing app shows a toast but
                // still leaves channelType set, so the share statistic below is still sent.
                if (TopGameApplication.api.isWXAppInstalled()) {
                    if (this.shareType == 2) {
                        shareVideoByType(0);
                    } else {
                        shareAppByType(0, title, viceTitle, url);
                    }
                } else {
                    ToastUtils.showToast("请先安装微信后重试!");
                }
                break;
            case "微信好友":
                channelType = "wechat";
                if (TopGameApplication.api.isWXAppInstalled()) {
                    if (this.shareType == 2) {
                        shareVideoByType(1);
                    } else {
                        shareAppByType(1, title, viceTitle, url);
                    }
                } else {
                    ToastUtils.showToast("请先安装微信后重试!");
                }
                break;
            case "QQ空间":
                channelType = "qzone";
                if (TopGameApplication.mTencent.isQQInstalled(mContext)) {
                    if (this.shareType == 2) {
                        shareVideoByType(3);
                    } else {

                        shareAppByType(3, title, viceTitle, url);
                    }
                } else {
                    ToastUtils.showToast("请先安装qq后重试!");
                }
                break;
            case "QQ好友":
                channelType = "qq";
                if (TopGameApplication.mTencent.isQQInstalled(mContext)) {
                    if (this.shareType == 2) {
                        shareVideoByType(2);
                    } else {
                        shareAppByType(2, title, viceTitle, url);
                    }
                } else {
                    ToastUtils.showToast("请先安装qq后重试!");
                }
                break;
            case "微博":
                channelType = "sina";
                if (TopGameApplication.mWBAPI != null && TopGameApplication.mWBAPI.isWBAppInstalled()) {
                    if (this.shareType == 2) {
                        shareVideoByType(4);
                    } else {
                        shareAppByType(4, title, viceTitle, url);
                    }
                } else {
                    ToastUtils.showToast("请先安装微博后重试!");
                }
                break;
            case "复制链接":
                channelType = "copy";
                if (this.shareType == 2) {
                    // Private videos return before the statistics; other videos are copied only
                    // when isVideoOk passes, using a share URL built with an empty first argument.
                    if (VideoInfoStatusUtils.getInstance().isVideoPrivate(mVideoInfo)) {
                        ToastUtils.showToast("该视频不支持分享");
                        return;
                    }
                    if (VideoInfoStatusUtils.getInstance().isVideoOk(mVideoInfo, false, true, true)) {
                        String copyHtml = ShareUtils.createShareUrl("", mVideoInfo.getShare_id());
                        CopyText.copyText(mContext, copyHtml);
                        ToastUtils.showToast("复制成功");
                    }
                } else {
                    CopyText.copyText(mContext, url);
                    ToastUtils.showToast("复制成功");
                }
                break;
            case "分享至NGA":
                channelType = "nga";
                // This label checks the video status and copies the video share URL wrapped in
                // [flash] tags. It reads mVideoInfo directly, whatever the current shareType is.
                int stutas = VideoInfoStatusUtils.getInstance().getVideoInfoStatus(mVideoInfo);
                if (stutas != 0) {
                    VideoInfoStatusUtils.getInstance().showVideoToast(mVideoInfo);
                    return;
                }
                ShareUtils.shareType = "video";
                String shareNgaStr = String.format("[flash]%1$s[/flash]", ShareUtils.createShareUrl("1", mVideoInfo.getShare_id()));
                CopyText.copyText(mContext, shareNgaStr);
                ToastUtils.showToast("链接复制成功，NGA发帖时直接粘贴即可");
                break;
        }
        // Only items that set a channel are reported. Video shares report the first topic title
        // and the game zone name, or empty strings when missing; other shares report as
        // "simple_page" with the URL.
        if (!TextUtils.isEmpty(channelType)) {
            if (this.shareType == 2) {
                String topic = "";
                if (mVideoInfo.getTopics() != null && !mVideoInfo.getTopics().isEmpty()) {
                    topic = mVideoInfo.getTopics().get(0).getTitle();
                }
                StatisticsManager.getInstance().onGlobalShare("",
                        "video",
                        channelType, mVideoInfo.getId(), mVideoInfo.getTags(),
                        mVideoInfo.getGame_zone() != null ? mVideoInfo.getGame_zone().getName() : "",
                        topic, mVideoInfo.getMember().getUserId(), 0, url);
            } else {
                StatisticsManager.getInstance().onGlobalShare("",
                        "simple_page", channelType, 0, null, "", "", 0, 0, url);
            }
        }
    }

    /**
     * base64转为bitmap
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 保存位图到本地
     */
    public String saveBitmap(Bitmap bitmap, boolean isNotifilyMedia) {
        String imgPath = "";
        if (isNotifilyMedia) {
            imgPath = Config.SYSTEM_DCIM + System.currentTimeMillis() + ".png";
        } else {
            imgPath = Config.SHARE_ICON_CACHE + "share_temp";
            File file = new File(imgPath);
            if (file.exists()) {
                file.delete();
            }
        }
        FileUtil.createFile(imgPath);
        ScreenUtils.saveBitmap(bitmap, imgPath);
        if (isNotifilyMedia)
            VideoSaveUtils.udpateMedia(imgPath, mContext);
        return imgPath;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request started by PermissionUtil is handled here; other request codes
        // just reach the superclass.
        if (requestCode == PermissionUtil.MY_PERMISSION_REQUEST_CODE) {
            boolean isAllGranted = true;
            // 判断是否所有的权限都已经授予了
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                }
            }
            if (!isAllGranted) {
                TopGameApplication.isHasPermission = false;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        // When a denied permission no longer shows a rationale, so the system will
                        // not ask again, a preference flag records this; the loop stops at the
                        // first such permission.
                        if (!shouldShowRequestPermissionRationale(permissions[i])) {
                            SharedPreferencesUtil.saveBoolean("shouldShowRequestPermissionRationale", true);
                            break;
                        }
                    }
                }
                DialogUtils.getInstance().showPermissionDialog(this, this);
            } else {
                TopGameApplication.isHasPermission = true;
                // Replays the action that was waiting for permission, using the JSON kept in
                // receiveJson where the action needs it.
                if (handleType == 0) {
                    savePicToLocal();
                } else if (handleType == 1) {
                    handleWebShare();
                } else if (handleType == 2) {
                    handleJoinChallenge(true);
                } else if (handleType == 3) {
                    saveLocalVideo();
                } else if (handleType == 4) {
                    openPic();
                } else if (handleType == 5) {
                    handleJoinChallenge(false);
                }
            }
            // The app-wide flag is persisted, so later launches start from the last known
            // permission state.
            SharedPreferencesUtil.saveBoolean("isHasPermission", TopGameApplication.isHasPermission);
        }
    }

    /**
     * 权限申请页面跳转
     */
    @Override
    public void onClickSubmit(Object object) {
        // The permission dialog's confirm button opens the storage permission request through
        // PermissionUtil.
        PermissionUtil.startForStoragePermission(this);
    }

    @Override
    public void onClickCancel(UiLibHideMenuDialog uiLibHideMenuDialog, TextView tvOne, TextView tvTwo, TextView tvThird) {
        // Allows the dialog to close before dismissing it; otherwise it is set to stay open.
        uiLibHideMenuDialog.setDilogNoDissmiss(false);
        uiLibHideMenuDialog.dismiss();
    }


    private void saveLocalVideo() {
    }

    @Override
    public void logOutSuccess() {
        // The push alias is removed first, because it needs the user id that the clears below
        // reset. The logout event then clears the member in this page's bridge, and the stored
        // member is wiped before returning to the home screen.
        JPushInterface.deleteAlias(TopGameApplication.getInstance(), UserInfo.getInstance().getId());
        AccountInfo.getInstance().clear();
        UserInfo.getInstance().clear();
        LiveDataBus.get().with("loginOutEvent").setValue(new DefaultLiveDataBusEvent());
        SettingActivity.isLoginOut = true;
        AccountInfo.getInstance().saveMemberBase(null);
        SharedPreferencesUtil.removeMember();
        AppManager.getAppManager().finishActivityToActivity(HomeActivity.class);
        ToastUtils.showToast("账号已下线");
    }

    @Override
    public void logOutFailed() {
        // The session is left as it is; the user only sees a failure toast.
        ToastUtils.showToast("操作失败!");
    }
}
