/*
 * Runs the launch screen: it waits for privacy-policy consent, then resolves a device identifier
 * from preferences, a shared file or the server, reads push extras or a link URI into jump
 * parameters, and on first launch may show an interest-label picker before opening HomeActivity.
 * Control flows from initView to initGuideDetailData, then through initNewImei or the presenter's
 * getImeiSuccess or getServerImeiError callbacks into actionAfterUpdateImei, then initGuideData,
 * and finally jump2HomeIsWithAdvertise. The flags mIsPausePage, mIsCompleteCount and mIsJumping
 * are shared by the countdown handler, the lifecycle callbacks and the click handlers. Together
 * they start HomeActivity at most once, and a jump requested while the page is stopped is put off
 * until onRestart.
 */
package com.renrovan.topgamers.guide.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.activity.HomeActivity;
import com.renrovan.topgamers.activity.presenter.GuidePresenter;
import com.renrovan.topgamers.activity.presenter.IGuidePresenter;
import com.renrovan.topgamers.activity.view.IGuideView;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.BuryingPointUtils;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.DeviceUtils;
import com.renrovan.topgamers.commen.utils.DialogUtils;
import com.renrovan.topgamers.commen.utils.PageJumpUtils;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.view.CustomGridLayoutManager;
import com.renrovan.topgamers.community.bean.SelectCommunityBean;
import com.renrovan.topgamers.floatserver.utils.VideoRecordSetting;
import com.renrovan.topgamers.framework.base.AppManager;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.framework.utils.FileUtil;
import com.renrovan.topgamers.framework.utils.WindowUtil;
import com.renrovan.topgamers.guide.contract.IGetGuideSettingsContract;
import com.renrovan.topgamers.guide.model.GetGuideSettingsModel;
import com.renrovan.topgamers.guide.presenter.GetGuideSettingsPresenter;
import com.renrovan.topgamers.guide.view.adapter.SelectLabelsBaseAdapter;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibHideMenuDialog;

import java.io.File;
import java.net.URLDecoder;
import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.utils.AutoSizeUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开屏页
 */

public class GuideActivity extends BaseActivity<GetGuideSettingsPresenter, GetGuideSettingsModel> implements IGetGuideSettingsContract.View, IGuideView, View.OnClickListener, SecClickListener {

    /**
     * Matched in onRequestPermissionsResult; any other request code falls through to the default
     * branch and is ignored.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 10000;                //权限请求码
    private String url = "http://video.sample-cdn.example/ops_wide.mp4";
    /**
     * Seconds shown by the FIRST_VIDEO_CASE countdown: the label is set before each decrement, so
     * starting at 8 the values 8 down to 0 are shown and the jump happens on the ninth tick.
     */
    private long showTime = 8;
    private boolean isPlaying;

    /**
     * Message codes handled by mHandler; each tick re-posts itself with a 1000 ms delay.
     */
    private final int ADVERTISE_COUNT_DOWN = 1001;//广告计时
    private final int FIRST_VIDEO_CASE = 1002;//首次安装视频计时
    private final int LOADING_TIME = 1003;//首次安装视频加载中

    /**
     * Decremented per ADVERTISE_COUNT_DOWN tick; starting at 5, the jump fires on the sixth tick,
     * when the value reaches -1.
     */
    private int mAdvertiseTime = 5;
    /**
     * 如果当前页面被暂停，则更具标志位去判断跳转页面
     */
    private boolean mIsPausePage;
    /**
     * 是否正在跳转页面
     */
    private boolean mIsJumping;
    /**
     * True for push launches or any non-empty data URI; it is forwarded to HomeActivity and
     * exempts the activity from the non-root back-out in actionAfterUpdateImei.
     */
    private boolean mIsFromWebview;

    /**
     * The jump values below are filled from push extras or link query pieces, and each is
     * forwarded only when non-empty.
     */
    private String mParam;
    private String mJumpType;
    private String addtional;

    /**
     * Mirrors the "is_agree_policy" preference; while false, the back key is swallowed.
     */
    private boolean isAgreePolicy;

    /**
     * Created only on the first-open branch of initGuideDetailData.
     */
    private IGuidePresenter mAdvertisePresenter;

    /**
     * The bound fields below are assigned and cleared by GuideActivity_ViewBinding, which writes
     * them directly, so they must stay package-visible.
     */
    @BindView(R.id.rl_guide)
    View rl_guide;
    @BindView(R.id.include_guide_no_permission)
    View include_guide_no_permission;
    @BindView(R.id.iv_guide_permission_write_external_status)
    ImageView iv_guide_permission_write_external_status;
    @BindView(R.id.iv_guide_permission_request)
    ImageView iv_guide_permission_request;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_select_count)
    TextView tv_select_count;
    @BindView(R.id.view_select_lables)
    View view_select_lables;
    @BindView(R.id.rl_error_net)
    View rl_error_net;
    @BindView(R.id.cl_error_net)
    View cl_error_net;
    @BindView(R.id.rl_nodata)
    View rl_nodata;

    //选择标签
    private SelectLabelsBaseAdapter mAdapter;
    /**
     * Label list from getLabelsListSuccess; it is reused when initGuideData runs again, and
     * onSecClick indexes it by adapter position, so it must match what the adapter shows.
     */
    private List<SelectCommunityBean> mList;
    /**
     * Set or cleared by onSecClick; onSelectLablesNext refuses to continue while it is null.
     */
    private SelectCommunityBean selectedCommunity;
    /**
     * Taken from the server settings when present, otherwise from the preference, which defaults
     * to true.
     */
    private boolean isEnalbeSelectLabels;
    private boolean mIsFromPush;
    //页面暂停期间请求过跳转，恢复后再跳转
    private boolean mIsCompleteCount;

    /**
     * AutoSize is stopped for this activity before the layout is inflated and restarted in
     * onDestroy; the consent flag is read here so it is known before initView runs.
     */
    @Override
    public int getLayoutId() {
        try {
            AutoSizeConfig.getInstance().stop(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        WindowUtil.hideStatusAndBottomBar(this);
        setIsAgreePolicy(SharedPreferencesUtil.getBoolean("is_agree_policy", false));
        return R.layout.layout_guide;
    }

    @Override
    public void initView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Reset to false on every launch of this screen.
        SharedPreferencesUtil.saveBoolean("isBullet", false);

        isAgreePolicy = SharedPreferencesUtil.getBoolean("is_agree_policy", false);
        //未同意隐私政策时弹出协议对话框
        if (!isAgreePolicy) {
            // Until consent is given, nothing past the dialog runs: no identifier lookup and no
            // jump.
            DialogUtils.getInstance().showPolicyDialog(this, new DialogUtils.OnClickDialogButtonListener() {
                @Override
                public void onClickSubmit(Object o) {
                    // Consent is persisted and application data initialised before continuing, so
                    // the rest of the path behaves exactly as for a user who had already agreed.
                    isAgreePolicy = true;
                    SharedPreferencesUtil.saveBoolean("is_agree_policy", true);
                    ((TopGameApplication) (TopGameApplication.getInstance())).initData();
                    initGuideDetailData();

                }

                @Override
                public void onClickCancel(UiLibHideMenuDialog dialog, TextView tvQcT, TextView tvQcX, TextView tvQcY) {
                    if ("同意".equals(tvQcX.getText().toString())) {
                        tvQcX.setText("同意并继续");
                        tvQcY.setText("不同意并退出");
                        tvQcT.setText("我们将严格按照《用户协议》&《隐私政策》" +
                                "保护您的个人信息，若您仍不同意相关协议，将影响您使用高能时刻。");
                        Window dialogWindow = dialog.getWindow();
                        WindowManager.LayoutParams attrs = dialogWindow
                                .getAttributes();
                        attrs.width = AutoSizeUtils.dp2px(GuideActivity.this, 311);
                        attrs.height = AutoSizeUtils.dp2px(GuideActivity.this, 244);
                        dialogWindow.setAttributes(attrs);
                    } else {
                        dialog.dismiss();
                        AppManager.getAppManager().finishActivity();
                    }

                }
            });
        } else {
            initGuideDetailData();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // A tap on the network-error view retries the label request through onClick.
        cl_error_net.setOnClickListener(this);
    }

    /**
     * Returning users go straight to routing; first-open users get the advertise presenter and
     * identifier resolution. Below API 23, permissions are recorded as granted without any prompt.
     */
    private void initGuideDetailData() {

        if (!SharedPreferencesUtil.getBoolean("isFirstOpen", true)) {
            actionAfterUpdateImei();
        } else {

            mAdvertisePresenter = new GuidePresenter(this);//初始化启动广告对象
            mAdvertisePresenter.attachView(this);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                checkPermission();
            } else {
                initNewImei();
                TopGameApplication.isHasPermission = true;
                SharedPreferencesUtil.saveBoolean("isHasPermission", true);
            }
            iv_guide_permission_request.setOnClickListener(this);
        }
    }

    /**
     * Tries three sources in order: the "UUID" preference, then the text file at
     * Config.TOPGAMERS_SYSTEM_UUID, then a server request whose answer arrives through
     * getImeiSuccess or getServerImeiError. Every path ends in actionAfterUpdateImei.
     */
    private void initNewImei() {
        String uuid = SharedPreferencesUtil.getString("UUID", "");
        if (!TextUtils.isEmpty(uuid)) {
            getImeiSuccess(uuid);
        } else {

            //获取保存在公共文件夹的imei
            String uuidNew = FileUtil.readText(Config.TOPGAMERS_SYSTEM_UUID);
            if (!TextUtils.isEmpty(uuidNew)) {
                getImeiSuccess(uuidNew);
            } else {
                mPresenter.initNewImei();//走接口
            }
        }
    }

    @Override
    public void initPresenter() {
        // Must run before any mPresenter call, because it wires this view and the model into the
        // presenter.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initData() {
        // This local shadows the field and rereads the preference; settings are fetched only after
        // consent and when TopGameApplication.isFirst is set. The reply arrives in
        // getSettingsSuccess.
        boolean isAgreePolicy = SharedPreferencesUtil.getBoolean("is_agree_policy", false);
        if (!isAgreePolicy){
            return;
        }
        // 获取开屏的设置
        if (TopGameApplication.isFirst) {
            mPresenter.getSettings();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.setting_bg_color));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks the page as stopped so jump requests are recorded in mIsCompleteCount instead of
        // starting HomeActivity; onRestart clears the flag.
        mIsPausePage = true;
    }

    //权限
    private void checkPermission() {

        // Runs no runtime permission request; it only starts identifier resolution.
        initNewImei();//初始化imei
    }

    //清除缓存

    private void clearCache() {

        // Deletes the cached recordings and audio temp files on a background thread so the UI
        // thread never waits on disk.
        new Thread() {

            @Override
            public void run() {
                super.run();

                //拍摄原始视频
                String videoOriginal = VideoRecordSetting.getCacheDirectory() + "video/";
                clearDirData(videoOriginal);

                //声音缓存Audio
                clearDirData(Config.AUDIO_RECORD_TEMP_PATH);

            }
        }.start();
    }

    private void clearDirData(String videoOriginal) {
        File file = new File(videoOriginal);
        // Deletes only the directory's direct children; because File.delete fails on non-empty
        // directories, nested folders that hold files stay in place.
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            for (File file1 : files) {
                file1.delete();
            }
        }

    }

    private void openApp() {
        jump2HomeActivity();
    }

    //判断权限是否全部满足
    private boolean checkPermissionAllGranted(String[] permission) {
        // Returns false at the first permission not granted; an empty array returns true.
        for (String aPermission : permission) {
            if (ContextCompat.checkSelfPermission(this, aPermission) != PackageManager.PERMISSION_GRANTED) {
                // 只要有一个权限没有被授予, 则直接返回 false
                return false;
            }
        }
        return true;
    }

    //权限请求的回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case MY_PERMISSION_REQUEST_CODE:
                // Stays true when no entry is denied, including when grantResults is empty.
                boolean permission = true;
                //初始化权限状态
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        permission = false;
                    }
                }

                // Both branches resolve the identifier, so launch continues either way; only the
                // stored isHasPermission flag differs.
                if (permission) {
                    //如果允许了，初始化imei。
                    initNewImei();
                    TopGameApplication.isHasPermission = true;
                } else {
                    //有权限未被授予时，标记为无权限
                    initNewImei();
                    TopGameApplication.isHasPermission = false;
                }
                SharedPreferencesUtil.saveBoolean("isHasPermission", TopGameApplication.isHasPermission);

                break;
            default:
                break;
        }
    }

    public void initGuideData() {
        //埋点启动
        BuryingPointUtils.getInstance().buryingPointStart();
        // The same isFirstOpen test as initGuideDetailData: returning users skip the guide layout
        // entirely.
        if (!SharedPreferencesUtil.getBoolean("isFirstOpen", true)) {//如果不是第一次进app 直接跳转首页
            openApp();
        } else {
            rl_guide.setVisibility(View.VISIBLE);
            include_guide_no_permission.setVisibility(View.GONE);
            // Clears the window background so it does not show behind the guide layout.
            getWindow().getDecorView().setBackground(null);
            StatisticsManager.getInstance().onPageLoaded("兴趣标签页", 0);

            if (isEnalbeSelectLabels) {
                view_select_lables.setVisibility(View.VISIBLE);
                initRecyclerView();

                //获取分区列表
                if (mList != null) {
                    mAdapter.refreshData(mList);
                } else {
                    mPresenter.getLabelsList(this);
                }
            } else {
                view_select_lables.setVisibility(View.GONE);
                // With the picker disabled, first open ends here; with it enabled, the flag is
                // cleared only in onSelectLablesNext, so quitting mid-selection shows the picker
                // again next launch.
                SharedPreferencesUtil.saveBoolean("isFirstOpen", false);

                // Drops any pending countdown messages so none of them can trigger a second jump.
                mHandler.removeCallbacksAndMessages(null);
                jump2HomeActivity();
            }
        }
    }

    public void onClickSkip(View view) {
        // An early exit; jump2HomeIsWithAdvertise applies the same mIsJumping check.
        if (mIsJumping) {
            return;
        }

        jump2HomeActivity();
    }

    @Override
    protected void onDestroy() {
        try {
            // Restarts the AutoSize adaptation that getLayoutId stopped for this screen.
            AutoSizeConfig.getInstance().restart();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !isAgreePolicy) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void showAdvertise() {
    }

    //实现页面跳转的抽象方法
    @Override
    public void jump2HomeActivity() {
        jump2HomeIsWithAdvertise(false);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // If a jump was recorded while the page was stopped and none has started, it is carried
        // out now.
        mIsPausePage = false;
        if (mIsCompleteCount && !mIsJumping) {
            jump2HomeActivity();
        }
    }

    private void jump2HomeIsWithAdvertise(boolean isWithAdvertise) {
        // The order matters: the pause check comes first so a deferred request is recorded, and
        // mIsJumping is set before startActivity so the countdown, skip or restart cannot launch
        // HomeActivity twice. The flag is never reset, so one instance starts HomeActivity at most
        // once. Example: if the countdown ends while the page is stopped, mIsCompleteCount becomes
        // true and the method returns; onRestart then calls it again with mIsPausePage false.
        if (mIsPausePage) {
            mIsCompleteCount = true;
            return;
        }

        if (mIsJumping) {
            return;
        }

        mIsJumping = true;

        //跳转首页
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("intent_is_from_webview", mIsFromWebview);
        if (!TextUtils.isEmpty(mParam)) {
            intent.putExtra("intent_jump_param", mParam);
        }
        if (!TextUtils.isEmpty(mJumpType)) {
            intent.putExtra("intent_jump_type", mJumpType);
        }
        if (!TextUtils.isEmpty(addtional)) {
            intent.putExtra("intent_jump_additional", addtional);
        }
        startActivity(intent);

        // Only when asked does it also open the advertised page, using the advertise presenter's
        // type and params after HomeActivity starts.
        if (isWithAdvertise) {
            PageJumpUtils.getInstance().jump2OtherPage(this, mAdvertisePresenter.getAdvertise().getType(), mAdvertisePresenter.getAdvertise().getParams(), "none");
        }

        AppManager.getAppManager().finishActivity(GuideActivity.class);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The permission icon reruns checkPermission, which restarts identifier resolution.
            case R.id.iv_guide_permission_request:
                //初始化权限
                checkPermission();

                break;
            case R.id.cl_error_net:
                mPresenter.getLabelsList(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void getSettingsFailed() {
    }

    @Override
    public void getSettingsSuccess(String result) {
        // Only the exact strings "true" or "false" change the flag and its preference; a missing
        // key or any other value leaves both unchanged, and malformed JSON is logged and ignored.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("isEnableSelect")) {
                    String isEnableSelects = jsonObject.getString("isEnableSelect");
                    if ("true".equals(isEnableSelects)) {
                        isEnalbeSelectLabels = true;
                        SharedPreferencesUtil.saveBoolean("isEnalbeSelectLabels", true);
                    } else if ("false".equals(isEnableSelects)) {
                        isEnalbeSelectLabels = false;
                        SharedPreferencesUtil.saveBoolean("isEnalbeSelectLabels", false);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getImeiSuccess(String result) {
        // The instanceof check guards the cast before the identifier is handed to the application.
        if (TopGameApplication.getInstance() instanceof TopGameApplication) {
            ((TopGameApplication) (TopGameApplication.getInstance())).updateNewImei(result);
        }

        actionAfterUpdateImei();
    }

    private void actionAfterUpdateImei() {
        Intent intent = this.getIntent();
        mIsFromWebview = false;
        // Defaults to true when the settings reply never stored a value.
        isEnalbeSelectLabels = SharedPreferencesUtil.getBoolean("isEnalbeSelectLabels", true);

        //通过intent可以获取到schema传过来的数据
        if (intent != null) {

            mIsFromPush = intent.getBooleanExtra("intent_key_from_push", false);
            // Push launches copy the three jump extras and go home at once, skipping the guide and
            // label screens.
            if (mIsFromPush) {//从push点击进来，带上跳转参数进入首页
                mIsFromWebview = true;
                mJumpType = intent.getStringExtra("intent_jump_type");
                mParam = intent.getStringExtra("intent_jump_param");
                addtional = intent.getStringExtra("intent_jump_additional");

                jump2HomeActivity();
                return;
            }

            Uri data = intent.getData();
            String s = "";
            if (data != null) {
                s = data.toString();
                if (!TextUtils.isEmpty(s)) {
                    mIsFromWebview = true;
                    // Uses the platform-default charset decode before the query is split.
                    s = URLDecoder.decode(s);
                }

            }

            if (mIsFromWebview) {
                if (s.contains("?")) {
                    try {
                        // Parsing takes the text from the last '?' and splits it on '&'; a piece
                        // containing "type", "params" or "additional" anywhere gets the text after
                        // its first '='. Example: "…?type=2&params=abc" splits into "?type=2" and
                        // "params=abc", giving mJumpType "2" and mParam "abc". A link without '?',
                        // or one that throws, falls through to the task-root check.
                        s = s.substring(s.lastIndexOf("?"));
                        String[] split_2 = s.split("&");
                        if (null != split_2 && split_2.length > 0) {
                            for (String s2 : split_2) {
                                if (s2.contains("type")) {
                                    String[] split_3 = s2.split("=");
                                    if (null != split_3 && split_3.length > 0) {
                                        mJumpType = split_3[1];
                                    }
                                }
                                if (s2.contains("params")) {
                                    String[] split_3 = s2.split("=");
                                    if (null != split_3 && split_3.length > 0) {
                                        mParam = split_3[1];
                                    }
                                }
                                if (s2.contains("additional")) {
                                    String[] split_11 = s2.split("=");
                                    if (null != split_11 && split_11.length > 0) {
                                        addtional = split_11[1];
                                    }
                                }
                            }
                        }
                        jump2HomeActivity();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // When another activity sits below this one in the task and no link was received, the
        // activity backs out instead of running the guide.
        if (!isTaskRoot() && !mIsFromWebview) {
            onBackPressed();
            return;
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //版本变化时重置计数
        if (SharedPreferencesUtil.getInt("sp_version_code", 0) != 282) {
            SharedPreferencesUtil.saveInt("sp_version_code", 282);
            SharedPreferencesUtil.saveInt("sp_fabulous_count", 0);
        }
        initGuideData();
    }

    @Override
    public void getServerImeiError() {
        // If the server fails, the locally generated DeviceUtils UUID is used and routing
        // continues, so the error does not block launch.
        if (TopGameApplication.getInstance() instanceof TopGameApplication) {
            ((TopGameApplication) (TopGameApplication.getInstance())).updateNewImei(DeviceUtils.getUUID());
        }
        actionAfterUpdateImei();

    }

    @Override
    public void getLabelsListSuccess(List<SelectCommunityBean> list) {
        // The list is cached, and the adapter refreshes only if initRecyclerView already built it;
        // the no-data view shows only for a non-null empty list, and a null list hides it.
        rl_error_net.setVisibility(View.GONE);
        mList = list;
        if (mAdapter != null) {
            mAdapter.refreshData(mList);
        }

        //没数据
        if (mList != null && mList.isEmpty()) {
            rl_nodata.setVisibility(View.VISIBLE);
        } else {
            rl_nodata.setVisibility(View.GONE);
        }
    }

    @Override
    public void getLabelsListFailed(String apiException) {
        // The error view is shown; tapping cl_error_net retries the request.
        rl_nodata.setVisibility(View.GONE);
        rl_error_net.setVisibility(View.VISIBLE);
    }

    @Override
    public void setSelectedLabelsSuccess() {

    }

    @Override
    public void setSelectedLabelsFailed(String apiException) {

    }

    /**
     * Built on the thread that constructs the activity. Both countdowns re-post themselves every
     * second and stop silently once mIsJumping is set. LOADING_TIME goes home only when isPlaying
     * is false, after clearing every pending message. initGuideData's
     * removeCallbacksAndMessages(null) cancels all three.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ADVERTISE_COUNT_DOWN:
                    if (mIsJumping) {
                        return;
                    }
                    mAdvertiseTime--;
                    if (mAdvertiseTime == -1) {

                        jump2HomeActivity();

                    } else {
                        mHandler.sendEmptyMessageDelayed(ADVERTISE_COUNT_DOWN, 1000);
                    }
                    break;
                case FIRST_VIDEO_CASE:

                    if (mIsJumping) {
                        return;
                    }
                    ((TextView) findViewById(R.id.time)).setText(showTime + " 跳过");
                    showTime--;
                    if (showTime == -1) {

                        jump2HomeActivity();

                    } else {
                        mHandler.sendEmptyMessageDelayed(FIRST_VIDEO_CASE, 1000);
                    }

                    break;
                case LOADING_TIME:

                    if (!isPlaying) {
                        mHandler.removeCallbacksAndMessages(null);
                        jump2HomeActivity();
                    }

                    break;
                default:
                    break;
            }
        }
    };

    private void jumpToGuideVideoActivity() {

        // Starts GuideVideoActivity and finishes the current activity through AppManager.
        Intent intent = new Intent(this, GuideVideoActivity.class);
        startActivity(intent);
        AppManager.getAppManager().finishActivity();
    }

    private void initRecyclerView() {
        // A new adapter is built on each call; its click callbacks come back to onSecClick through
        // this activity.
        mAdapter = new SelectLabelsBaseAdapter(mContext);

        // Change animations are turned off so toggling a label redraws the cell without a
        // cross-fade.
        mRecyclerView.setLayoutManager(new CustomGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setSecClickListener(this);
    }

    /**
     * 标签点击，更新选中的社区及按钮状态
     *
     * @param view     被点击的视图
     * @param position 当前的位置
     */
    @Override
    public void onSecClick(View view, int position) {
        // Reads the bean's current isSelect state: a selected label turns the button into 进入“name”
        // with the active style, and a deselected one restores the "请选择" placeholder and clears
        // selectedCommunity.
        SelectCommunityBean selectCommunityBean = mList.get(position);
        boolean isSelect = selectCommunityBean.isSelect();
        if (isSelect) {
            selectedCommunity = selectCommunityBean;

            tv_select_count.setText("进入" + "\u201C" + selectCommunityBean.getName() + "\u201D");
            tv_select_count.setTextColor(Color.parseColor("#0E1821"));
            tv_select_count.setBackgroundResource(R.drawable.shape_bg_policy_agree);
        } else {
            selectedCommunity = null;
            tv_select_count.setText("请选择");
            tv_select_count.setTextColor(Color.parseColor("#9094A6"));
            tv_select_count.setBackgroundResource(R.drawable.shape_select_gray_bg);
        }
    }

    public void onSelectLablesNext(View view) {
        // With no label selected it shows a toast and stays on the page; otherwise it reports the
        // choice, stores the community id, clears isFirstOpen and opens home.
        if (selectedCommunity == null) {
            ToastUtils.showToast("请选择你感兴趣的游戏");
            return;
        }
        StatisticsManager.getInstance().onFirstSelectCommunity(selectedCommunity.getName());
        SharedPreferencesUtil.saveInt("community_id", selectedCommunity.getId());
        // 更新标志
        SharedPreferencesUtil.saveBoolean("isFirstOpen", false);
        openApp();
    }

    public void onSelectLablesSkip(View view) {
    }
}
