/*
 * Sets up the whole app once the user has accepted the privacy and user agreements. This covers
 * account state, two OkHttp clients whose interceptors add token, device, signature, version and
 * brand headers to each request, the push, analytics, social-login and crash SDKs, image loading,
 * a lazily built video cache proxy, storage directories and the feature modules. Much of the
 * result is kept in public static fields that other code reads, such as api, mTencent, mWBAPI, the
 * login-page views and oaid. onCreate checks a stored agreement flag, and initData then reads
 * account data before building the network clients and push alias that use it.
 */
package com.renrovan.topgamers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.Glide;
import com.bun.miitmdid.core.JLibrary;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.picker.Picker;
import com.danikula.videocache.HttpProxyCacheServer;
import com.danikula.videocache.ProxyCacheUtils;
import com.danikula.videocache.file.FileNameGenerator;
import com.google.gson.JsonObject;
import com.meituan.android.walle.WalleChannelReader;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.SdkListener;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.tauth.Tencent;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.account.api.AccountModule;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.atmember.api.AtMemberModule;
import com.renrovan.topgamers.attention.api.AttentionModule;
import com.renrovan.topgamers.commen.download.api.DownloadModule;
import com.renrovan.topgamers.commen.http.HttpValue;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.commen.http.TopGamerHttpUtils;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.DeviceUtils;
import com.renrovan.topgamers.commen.utils.HookUtils;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.MiitHelper;
import com.renrovan.topgamers.commen.utils.ScreenUtils;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.commen.utils.file.FileUtils;
import com.renrovan.topgamers.commen.utils.sign.CryptoUtils;
import com.renrovan.topgamers.commen.view.CustomClassicFooter;
import com.renrovan.topgamers.commen.view.CustomClassicHeader;
import com.renrovan.topgamers.framework.base.AppConfig;
import com.renrovan.topgamers.framework.base.BaseApplication;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.framework.utils.FileUtil;
import com.renrovan.topgamers.framework.utils.NetUtil;
import com.renrovan.topgamers.framework.utils.StringUtil;
import com.renrovan.topgamers.guide.api.GuideModule;
import com.renrovan.topgamers.lib.uilib.utils.TextUtil;
import com.renrovan.topgamers.material.api.MaterialModule;
import com.renrovan.topgamers.media.utils.MediaUtil;
import com.renrovan.topgamers.modules.privatemessage.api.PrivateMessageModule;
import com.renrovan.topgamers.modules.videoplay.player.JZMediaIjkplayer;
import com.renrovan.topgamers.music.api.MusicModule;
import com.renrovan.topgamers.search.api.SearchModule;
import com.renrovan.topgamers.selectvideo.api.SelectVideoModule;
import com.renrovan.topgamers.template.api.TemplateModule;
import com.renrovan.topgamers.topic.api.ChallengeModule;
import com.renrovan.topgamers.user.api.UserModule;
import com.renrovan.topgamers.videoedit.api.ReleaseVideoModule;
import com.renrovan.topgamers.videoplay.api.VideoPlayModule;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.MemoryCookieStore;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.AutoSizeConfig;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Process-wide state lives in static fields, so any class can read flags such as isFirst or
 * isHasPermission without a context. The instance fields proxy, cookieStore, mNewImei and
 * mBrandInfo are reached by casting getApplicationContext to this class.
 */
public class TopGameApplication extends BaseApplication {

    private static final String TAG = "TopGameApplication";
    public static IWXAPI api;
    public static Map<String, String> params = new HashMap<>();
    /**
     * Starts true and is overwritten from the isFirstOpen preference in initData. The first
     * request through either interceptor sets it to false, so a first request made while it is
     * still true carries an empty userToken.
     */
    public static boolean isFirst = true;//判断是否为第一次调用请求，以及app启动
    public static boolean isBullet = false;//判断用户zb开关
    /**
     * newProxy reads this to choose the video cache directory. Because the proxy is built only
     * once, a change made after the first getProxy call does not move the cache.
     */
    public static boolean isHasPermission = false;//文件访问权限
    public static int displayWidth;
    public static int displayHeight;
    public static Tencent mTencent;
    public static long curTime;
    public static int netType;
    public static boolean isHaveNav = false;//是否有虚拟按键
    public static boolean isHaveNotch = false;//判断是否有刘海
    public static boolean supportH265Decode = false;
    public static boolean isVideoUploading = false;
    public static int releaseTaskId = 1001;
    public static IWBAPI mWBAPI; //微博分享
    public static final int TEMPLATE_VERSION = 4;
    public static final int ONE_KEY_EFFECT_VERSION = 1;
    public static final int FAST_CLICK_DELAY_TIME = 300;
    public static String cover;
    /**
     * Along with the three fields below, this is filled by checkPravicyTextView from the one-tap
     * login authorization page each time that page resumes, and is null until then.
     */
    public static CheckBox mDirectLoginCheckBox;
    public static Activity directLoginActivity;
    public static ViewGroup directLoginRootView;
    public static TextView pravicyTextView;//中国移动一键登录隐私协议TextView
    public static TextView btnLoginTextView;//中国移动一键登录登录按钮

    private static final String WXAPI_APPID = "";//微信登录appid

    static {
        // Runs at class load, before onCreate and before the agreement check, so refresh layouts
        // get these header and footer creators even if initData never runs.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Applies the theme colors to every layout that this creator builds a header for.
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);//全局设置主题颜色
                return new CustomClassicHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new CustomClassicFooter(context);
            }
        });
        // Computed once at class load; later code reads the stored result instead of probing the
        // decoder again.
        supportH265Decode = MediaUtil.isH265DecSupport();
    }

    /**
     * Set only by the two-argument setIsSupportOaid; before that getErrorCode returns "0".
     */
    private static int errorCode;

    @Override
    public void onCreate() {
        // The MAC address hook runs before the agreement check, so it happens on every launch,
        // even when initData is skipped.
        super.onCreate();
        // hookMacAddress
        HookUtils.hookMacAddress("Z-Application", getApplicationContext());
        // Without stored agreement, nothing below is set up: api, mTencent, mWBAPI and the network
        // clients stay unset until initData is called.
        if (SharedPreferencesUtil.getBoolean("is_agree_policy", false)) {//同意了隐私协议和用户协议
            initData();
        }
    }

    public void initData() {
        AppConfig.isDebug = false;
        // The saved account must be read before UserInfo parses it, because analysisData consumes
        // getMember from the loaded AccountInfo.
        AccountInfo.getInstance().readData();
        UserInfo.getInstance().analysisData(AccountInfo.getInstance().getMember());

        // These flags are loaded before initOkHttp, since the interceptors read isFirst and
        // AccountInfo when each request is sent.
        isFirst = SharedPreferencesUtil.getBoolean("isFirstOpen", true);
        isBullet = SharedPreferencesUtil.getBoolean("isBullet", false);
        isHasPermission = SharedPreferencesUtil.getBoolean("isHasPermission", false);
        isHaveNav = ScreenUtils.checkDeviceHasNavigationBar(this);
        isHaveNotch = ScreenUtils.hasNotchInScreen(this);

        // Comes after the account read so that initJPush and the interceptors see the logged-in
        // user.
        initOkHttp();//初始化网络访问
        initJPush();
        JZVideoPlayer.setMediaInterface(new JZMediaIjkplayer());
        initX5WebView();
        initUmeng();
        initDataRangers();
        initSinaWeibo();
        initRefresh();
        // The stored "switch" preference is reset to false on every initialization.
        SharedPreferencesUtil.saveBoolean("switch", false);
        initWX();
        initQQ();

        // Passing false to setBaseOnWidth makes screen adaptation use height instead of width as
        // its base dimension.
        AutoSizeConfig.getInstance().setBaseOnWidth(false).setVertical(false);

        setListener();

        initImageloader();

        // The directories are created on every launch; each path comes from Config, and the last
        // one is a fixed absolute path.
        FileUtils.createDir(Config.UPLOAD_RECORD);
        FileUtils.createDir(Config.VIDEO_STORAGE_DIR);
        FileUtils.createDir(Config.CRASH_CACHE);
        FileUtils.createDir(Config.ICON_CACHE);
        FileUtils.createDir(Config.SHARE_ICON_CACHE);
        FileUtils.createDir(Config.VIDEO_TEMP);
        FileUtils.createDir(Config.TOPGAMERS_DOCUMENTS);
        FileUtils.createDir(Config.SYSTEM_DCIM);
        FileUtils.createDir(Config.VIDEO_CACHE);
        FileUtils.createDir(Config.VIDEO_PLAYMETHOD);
        FileUtils.createDir(Config.VIDEO_EDIT);
        FileUtils.createDir(Config.TEMPLATE);
        FileUtils.createDir(Config.TRANSCODE_VIDEO);
        FileUtils.createDir("/sdcard/2.lfasr");
        /****************** 启动Bugly组件
         ****************
         * 第三个参数为SDK调试模式开关，调试模式的行为特性如下：
         *
         * 输出详细的bugly SDK的Log；
         * 每一条crash都会被立即上报；
         * 自定义日志将会在Logcat中输出。
         * 建议在测试阶段建议设置成true，发布时设置为false*/
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        // Modules are registered first so their entries exist when initAction asks ModuleFactory
        // for AccountApi.
        initModule();
        initAction();

        // Device-ID lookup is skipped when the brand string equals "samsung", so on those devices
        // oaid stays null unless set elsewhere.
        if (!"samsung".equals(DeviceUtils.getDeviceBrand())) {
            new MiitHelper(new MiitHelper.AppIdsUpdater() {
                @Override
                public void OnIdsAvalid(String s) {
                    // Stored both in memory for getOaid and in preferences under "oaid".
                    oaid = s;
                    SharedPreferencesUtil.saveString("oaid", oaid);
                }
            }).getDeviceIds(getAppContext());
        }
    }

    /**
     * Null until the MiitHelper callback runs, so getOaid can return null early in startup or on
     * skipped devices.
     */
    private static String oaid;

    public static String getOaid() {
        return oaid;
    }

    public static String getErrorCode() {
        return String.valueOf(errorCode);
    }

    /**
     * Defaults to true until a setter changes it.
     */
    private static boolean isSupportOaid = true;

    public static boolean isSupportOaid() {
        return isSupportOaid;
    }

    public static void setIsSupportOaid(boolean isSupport) {
        isSupportOaid = isSupport;
    }

    /**
     * Records both the support flag and a code, which getErrorCode returns as a string.
     */
    public static void setIsSupportOaid(boolean isSupport, int code) {
        isSupportOaid = isSupport;
        errorCode = code;
    }

    private void initDataRangers() {
        // The channel comes from WalleChannelReader, so each channel build reports its own channel
        // name to AppLog.
        String channel = WalleChannelReader.getChannel(getApplicationContext());
        InitConfig initConfig = new InitConfig("YOUR_DATARANGERS_APP_ID", channel);
        initConfig.setUriConfig(0);
        initConfig.setAbEnable(true);
        initConfig.setPicker(new Picker(this, initConfig));
        initConfig.setAutoTrackEnabled(true);// 打开自动采集开关
        // This static AppLog setting is applied before AppLog.init below.
        AppLog.setEncryptAndCompress(true);
        initConfig.setAutoStart(true);
        AppLog.init(TopGameApplication.this, initConfig);
    }

    private void setListener() {
        // Only onActivityResumed does work; the other callbacks are empty.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The check compares only the simple class name, so any activity named
                // LoginAuthActivity matches, whatever its package.
                if ("LoginAuthActivity".equals(activity.getClass().getSimpleName())) {//中国移动一键登录授权页
                    directLoginActivity = activity;
                    Window window = activity.getWindow();
                    View decorView = window.getDecorView();
                    //android.R.id.content为布局根节点的id,拿到该layout
                    ViewGroup content = (ViewGroup) decorView.findViewById(android.R.id.content);
                    // The first child of the content frame is the root of the layout that activity
                    // set, and the search starts there.
                    directLoginRootView = (ViewGroup) content.getChildAt(0);
                    // The tree is searched again on each resume, so the static references follow
                    // the latest instance of the page.
                    checkPravicyTextView(directLoginRootView);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Walks the view tree depth-first and keeps the first and only state in the static fields: a
     * matching CheckBox, the agreement text view and the login button text view.
     */
    private void checkPravicyTextView(View v) {
        // Both conditions must hold: the view has the SDK checkbox id and is actually a CheckBox.
        if (v.getId() == R.id.authsdk_checkbox_view && v instanceof CheckBox) {
            mDirectLoginCheckBox = (CheckBox) v;
        }
        // Containers are recursed into; only leaf views reach the text checks, and a CheckBox,
        // being a TextView, is checked there too.
        if (v instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) v;
            int childCount = viewGroup.getChildCount();
            if (childCount > 0) {
                for (int i = 0; i < childCount; i++) {
                    View childView = viewGroup.getChildAt(i);
                    checkPravicyTextView(childView);
                }
            }
        } else {
            if (v instanceof TextView) {
                TextView textView = (TextView) v;
                String text = textView.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    // This is a prefix match, and later matches overwrite earlier ones, so the
                    // last matching view in depth-first order wins.
                    if (text.startsWith("登录即同意")) {
                        pravicyTextView = textView;
                    }
                    // Unlike the agreement text above, the button label must match exactly.
                    if ("本机号码一键登录".equals(text)) {
                        btnLoginTextView = textView;
                    }
                }
            }
        }
    }

    private void initX5WebView() {
        //搜集本地tbs内核信息并上报服务器，服务器返回结果决定使用哪个内核。
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                LogUtil.i(TAG, "onViewInitFinished," + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    private void initLeakCanary() {
        // Returns early in the heap-analysis process, so install runs only in the app's own
        // process.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }
        LeakCanary.install(this);
    }

    private void initRefresh() {
        // Replaces the header creator set in the static block with one that sets no primary
        // colors, from the moment initData runs.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new CustomClassicHeader(context);
            }
        });
    }

    public void initImageloader() {
        // These become the default display options for every ImageLoader call that passes none.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(10))
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .memoryCacheExtraOptions(480, 800)
                .diskCacheExtraOptions(480, 800, null)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 1)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(1000)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .imageDownloader(new BaseImageDownloader(getApplicationContext()))
                .imageDecoder(new BaseImageDecoder(true))
                .defaultDisplayImageOptions(options)
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Drops Glide's in-memory cache when the system reports low memory; the disk cache is left
        // alone.
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only TRIM_MEMORY_UI_HIDDEN, sent when the app's UI leaves the screen, clears Glide
        // memory; other trim levels do nothing here.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }
    }

    public void initWX() {
        // The same app id is used to create the API and to register it, and the result is kept in
        // the static api field.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
    }

    public void initQQ() {
        // The instance is created only once per process, so calling initQQ again keeps the
        // existing object.
        if (mTencent == null) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        }
    }

    private void initSinaWeibo() {
        String APP_KEY = "YOUR_WEIBO_APP_KEY";
        String REDIRECT_URL = "https://sns.whalecloud.com/sina2/callback";
        // The scopes are joined into one comma-separated string, the form AuthInfo takes.
        String SCOPE = "email,direct_messages_read,direct_messages_write,"
                + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                + "follow_app_official_microblog," + "invitation_write";
        AuthInfo authInfo = new AuthInfo(this, APP_KEY, REDIRECT_URL, SCOPE);
        mWBAPI = WBAPIFactory.createWBAPI(this);
        // Both callbacks are empty, so nothing here reacts to success or failure of registration.
        mWBAPI.registerApp(this, authInfo, new SdkListener() {
            @Override
            public void onInitSuccess() {
            }

            @Override
            public void onInitFailure(Exception e) {
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate and before the agreement check, so the library is initialized on
        // every launch.
        JLibrary.InitEntry(base);//初始化放在attach
    }

    private void initUmeng() {
        String channel = WalleChannelReader.getChannel(getApplicationContext());
        // The channel string is passed from WalleChannelReader, and the final push-secret argument
        // is null.
        UMConfigure.init(getApplicationContext(), "YOUR_UMENG_APP_KEY", channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        // In manual mode, page views are not collected automatically from activities.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
    }

    private void initJPush() {
        JPushInterface.init(this);
        // Debug mode is turned on right after init.
        JPushInterface.setDebugMode(true);
        // The alias is set only for a logged-in user whose id is nonzero; otherwise the push stays
        // without an alias.
        if (UserInfo.getInstance() != null && UserInfo.getInstance().getUserId() != 0L) {
            // The user id is used both as the sequence number and, as a string, as the alias.
            JPushInterface.setAlias(this, UserInfo.getInstance().getId(), String.valueOf(UserInfo.getInstance().getId()));
            LogUtil.i("JPush", "topgamers" + UserInfo.getInstance().getId());
        }
        // The returned registration id is not stored here.
        JPushInterface.getRegistrationID(this);
    }

    /**
     * Builds two separate HTTP stacks. One is the NetAPI client for NetService with a header
     * interceptor that can take values from query parameters. The other is a shared OkHttpClient
     * given to TopGamerHttpUtils and OkHttpUtils. Calling this again rebuilds both.
     */
    public void initOkHttp() {//简单的初始化
        NetAPI.getInstance().init(HttpValue.http, NetService.class, new okhttp3.Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                //获取request
                Request request = chain.request();
                //从request中获取原有的HttpUrl实例oldHttpUrl
                HttpUrl oldHttpUrl = request.url();
                // Only parameters that appear exactly once are collected. For example,
                // ?a=1&a=2&b=3 yields {b=3}, and a is dropped.
                Set<String> queryParameterNames = oldHttpUrl.queryParameterNames();
                Iterator<String> iterator = queryParameterNames.iterator();
                Map<String, String> hashMap = new HashMap<>();
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    List<String> queryParameterValues = oldHttpUrl.queryParameterValues(next);
                    if (queryParameterValues.size() == 1) {
                        hashMap.put(next, queryParameterValues.get(0));
                    }
                }
                //获取request的创建者builder
                HttpUrl.Builder builder = request.url()
                        .newBuilder()
                        .scheme(request.url().scheme())
                        .host(request.url().host());
                String userToken = "";
                // The token is left empty on the very first request, when no account is loaded, or
                // when the user id is 0.
                if (isFirst || AccountInfo.getInstance() == null || AccountInfo.getInstance().getUserId() == 0) {
                } else {
                    userToken = AccountInfo.getInstance().getLoginToken();
                }
                // Cleared before building the headers, so only the first request sent after
                // startup is treated as first.
                isFirst = false;
                TreeMap<String, String> sts = new TreeMap<>();
                // The device id is resolved lazily: first this field, then the "UUID" preference,
                // then the file at Config.TOPGAMERS_SYSTEM_UUID. The result is kept in mNewImei
                // for later requests.
                if (TextUtils.isEmpty(mNewImei)) {
                    mNewImei = SharedPreferencesUtil.getString("UUID", "");
                    if (StringUtil.isEmpt(mNewImei)) {
                        mNewImei = FileUtil.readText(Config.TOPGAMERS_SYSTEM_UUID);
                    }
                }

                // Each header value goes through NetUtil.checkParameter with the single-valued
                // query map and a computed fallback, while method and body are carried over
                // unchanged.
                Request request1 = request
                        .newBuilder()
                        .method(request.method(), request.body())
                        .url(builder.build())
                        .addHeader("Content-Type", "application/json")
                        .addHeader("userToken", NetUtil.checkParameter(hashMap, "userToken", (userToken == null ? "" : userToken)))
                        .addHeader("platform", NetUtil.checkParameter(hashMap, "platform", "1"))
                        .addHeader("deviceId", NetUtil.checkParameter(hashMap, "deviceId", (mNewImei != null ? mNewImei : "")))
                        .addHeader("sign", NetUtil.checkParameter(hashMap, "sign", CryptoUtils.creatSha1Hash(sts, AccountInfo.getInstance().getSignSecret())))
                        .addHeader("version", NetUtil.checkParameter(hashMap, "version", String.valueOf(BuildConfig.VERSION_CODE)))
                        .addHeader("brand", NetUtil.checkParameter(hashMap, "brand", getBrandInfo()))
                        .build();

                // Logs "empty" instead of the id when mNewImei is null.
                LogUtil.i(TAG, "当前网络请求deviceId === " + (mNewImei == null ? "empty" : mNewImei));
                return chain.proceed(request1);
            }
        });

        // Connect and read timeouts are each 10,000 ms, that is 10 seconds.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .cookieJar(new CookieJarImpl(new MemoryCookieStore()))
                .addInterceptor(new okhttp3.Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // Uses the same token rule as the NetAPI interceptor, but its headers are
                        // fixed values with no query-parameter lookup.
                        String userToken = "";
                        if (isFirst || AccountInfo.getInstance() == null || AccountInfo.getInstance().getUserId() == 0) {
                        } else {
                            userToken = AccountInfo.getInstance().getLoginToken();
                        }

                        isFirst = false;

                        Request request = chain.request();
                        // Passed to the sign hash just as in the other interceptor.
                        TreeMap<String, String> sts = new TreeMap<>();
                        Request request1 = request
                                .newBuilder()
                                .addHeader("userToken", userToken == null ? "" : userToken)
                                .addHeader("platform", "1")
                                .addHeader("deviceId", mNewImei != null ? mNewImei : "")
                                .addHeader("sign", CryptoUtils.creatSha1Hash(sts, AccountInfo.getInstance().getSignSecret()))
                                .addHeader("version", String.valueOf(BuildConfig.VERSION_CODE))
                                .addHeader("brand", getBrandInfo())
                                .build();
                        LogUtil.i(TAG, "当前网络请求deviceId === " + (mNewImei == null ? "empty" : mNewImei));
                        return chain.proceed(request1);
                    }
                })
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        cookieStore.put(url.newBuilder().encodedPath("/").query(null).fragment(null).build(), cookies);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> cookies = cookieStore.get(url.newBuilder().encodedPath("/").query(null).fragment(null).build());
                        // Returns an empty list, never null, for a host with nothing stored.
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }
                })
                .build();
        TopGamerHttpUtils.getInstance().initClient(client);
        com.zhy.http.okhttp.OkHttpUtils.initClient(client);
    }

    /**
     * Held only in memory, so cookies are lost when the process ends; rebuilding the client reuses
     * this map.
     */
    private HashMap<HttpUrl, List<Cookie>> cookieStore = new HashMap<>();

    private HttpProxyCacheServer proxy;

    /**
     * Returns the proxy's URL for the given video URL and logs both.
     */
    public static String getProxyURL(Context context, String url) {
        String proxyUrl = getProxy(context).getProxyUrl(url);
        Log.i(TAG, "VideoPath: " + url + ", ProxyURL: " + proxyUrl);
        return proxyUrl;
    }

    public static HttpProxyCacheServer getProxy(Context context) {
        TopGameApplication app = (TopGameApplication) context.getApplicationContext();
        // The proxy is created on first use through any context and reused afterwards.
        return (app.proxy == null) ? (app.proxy = app.newProxy()) : app.proxy;
    }

    public static boolean isVideoCacheParentFileExits(Context context) {
        TopGameApplication app = (TopGameApplication) context.getApplicationContext();
        boolean isCacheParentDirExists = false;
        // Returns false when no proxy has been built yet, without creating one.
        if (app.proxy != null) {
            isCacheParentDirExists = app.proxy.isCacheParentDirExites();
        }
        return isCacheParentDirExists;
    }

    private HttpProxyCacheServer newProxy() {
        File file = null;
        // With storage permission, the shared Config.VIDEO_CACHE directory is used; otherwise the
        // app's files directory, falling back to Config.VIDEO_CACHE only if that returns null.
        if (TopGameApplication.isHasPermission) {
            file = new File(Config.VIDEO_CACHE);
        } else {
            file = this.getFilesDir();
            if (file == null) {
                file = new File(Config.VIDEO_CACHE);
            }
        }
        return new HttpProxyCacheServer.Builder(this)
                .maxCacheSize(250 * 1024 * 1024)//最大缓存250M
                .maxCacheFilesCount(10)
                .cacheDirectory(file)
                .fileNameGenerator(new FileNameGenerator() {
                    @Override
                    public String generate(String url) {
                        // Cache files are named by the MD5 of the URL, so the same URL always
                        // reuses the same cached file.
                        return ProxyCacheUtils.computeMD5(url);
                    }
                })
                .build();
    }

    /**
     * Read by both interceptors as the deviceId header; it is filled lazily by the NetAPI
     * interceptor or set through updateNewImei.
     */
    private String mNewImei;
    public void updateNewImei(String newImei) {
        // Stores the new device id and then reruns initOkHttp, which rebuilds both clients.
        mNewImei = newImei;
        //重新设置客户端
        initOkHttp();
    }

    private String mBrandInfo;
    /**
     * Builds the brand header once and caches it, as JSON of the form
     * {"brand":"...","model":"...","version":"..."} from DeviceUtils; later calls return the
     * cached string.
     */
    private String getBrandInfo() {
        if (TextUtil.isEmpty(mBrandInfo)) {
            synchronized (this) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("brand", DeviceUtils.getDeviceBrand());
                jsonObject.addProperty("model", DeviceUtils.getSystemModel());
                jsonObject.addProperty("version", DeviceUtils.getSystemVersion());
                mBrandInfo = jsonObject.toString();
            }
        }
        return mBrandInfo;
    }

    public static String getCurrentProcessName(Context context) {

        return null;
    }


    /**
     * Registers each feature module with the module framework, in the order listed.
     */
    private void initModule() {
        AccountModule.register();
        UserModule.register();
        ChallengeModule.register();
        AttentionModule.register();
        DownloadModule.register();
        PrivateMessageModule.register();
        MusicModule.register();
        VideoPlayModule.register();
        ReleaseVideoModule.register();
        SearchModule.register();
        SelectVideoModule.register();
        AtMemberModule.register();
        MaterialModule.register();
        TemplateModule.register();
        GuideModule.register();
    }

    private void initAction() {
        // Looks up AccountApi through ModuleFactory and registers its login action, which depends
        // on AccountModule.register having run.
        ModuleFactory.getInstance().createMoudleApi(AccountApi.class).registerLoginAction();
    }

    /**
     * 初始化宽高
     */
    public static void initDisplayWidthHeight(int width, int height) {
        // Nothing here measures the screen: callers pass the size, and both fields stay 0 until
        // they do.
        displayWidth = width;
        displayHeight = height;
    }

    /**
     * A plain holder for a push tag or alias action; its fields are package-private, and toString
     * prints all four for logging.
     */
    public static class TagAliasBean {
        int action;
        Set<String> tags;
        String alias;
        boolean isAliasAction;

        @Override
        public String toString() {
            return "TagAliasBean{" +
                    "action=" + action +
                    ", tags=" + tags +
                    ", alias='" + alias + '\'' +
                    ", isAliasAction=" + isAliasAction +
                    '}';
        }
    }

    private void registFlutterBoost() {
    }
}
