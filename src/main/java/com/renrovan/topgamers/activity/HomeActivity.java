/*
 * Runs the app's main screen: a bottom bar of four tabs (community, map, messages, personal) whose
 * fragments are created on first visit and then shown or hidden inside one container, plus a video
 * player fragment laid over the top view. Startup in initAllMembersView builds the presenter and
 * the account and video-release APIs, registers LiveDataBus observers and offers to resume stored
 * uploads whose local files still exist. Upload progress and results arrive as bus events that
 * drive the upload banner and a retry dialog. The static tab field records the visible tab and
 * feeds getPageName, which labels statistics, login prompts and uploads. Storage permission
 * results resume whichever action checkType names.
 */
package com.renrovan.topgamers.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;

import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.tencent.tauth.Tencent;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.VideoEditTerritory.StrokeEffectImageManager;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.account.view.PhoneLoginActivity;
import com.renrovan.topgamers.account.view.SettingActivity;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.activity.livedatabus.SelectComunityEvent;
import com.renrovan.topgamers.activity.livedatabus.UploadVideoEvent;
import com.renrovan.topgamers.activity.presenter.HomePresenter;
import com.renrovan.topgamers.activity.presenter.IHomePresenter;
import com.renrovan.topgamers.activity.view.IHomeView;
import com.renrovan.topgamers.activity.webview.PermissionUtil;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.base.BaseActivity;
import com.renrovan.topgamers.commen.download.api.IDownloadApi;
import com.renrovan.topgamers.commen.download.business.OnDownloadListener;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.DateUtil;
import com.renrovan.topgamers.commen.utils.DialogUtils;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.NetWorkUtils;
import com.renrovan.topgamers.commen.utils.PageJumpUtils;
import com.renrovan.topgamers.commen.utils.ShareUtils;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.file.FileUtils;
import com.renrovan.topgamers.commen.utils.file.ZipUtils;
import com.renrovan.topgamers.commen.view.CircleProgressView;
import com.renrovan.topgamers.commen.view.CustomSingleClickFrameLayout;
import com.renrovan.topgamers.commen.view.HomeCircleView;
import com.renrovan.topgamers.commen.view.UpdateDialog;
import com.renrovan.topgamers.commen.view.ViewAttr;
import com.renrovan.topgamers.commen.view.ViewpagerDialog;
import com.renrovan.topgamers.community.view.CommunityFragment;
import com.renrovan.topgamers.community.view.CommunityListFragment;
import com.renrovan.topgamers.community.view.MapFragment;
import com.renrovan.topgamers.floatserver.FloatServerUtil;
import com.renrovan.topgamers.floatserver.FloatWebServerUtil;
import com.renrovan.topgamers.floatserver.utils.Utils;
import com.renrovan.topgamers.framework.base.AppManager;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialogInterface;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibHideMenuDialog;
import com.renrovan.topgamers.message.view.MessageFragment;
import com.renrovan.topgamers.post.view.PickLocalResourceActivity;
import com.renrovan.topgamers.post.view.PostActivity;
import com.renrovan.topgamers.user.view.AccountFragment;
import com.renrovan.topgamers.videoedit.api.IReleaseVideoApi;
import com.renrovan.topgamers.videoedit.bean.UploadVideoBean;
import com.renrovan.topgamers.videoedit.view.ReleaseVideoActivity;
import com.renrovan.topgamers.videoplay.view.VideoPlayFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements View.OnClickListener,
        IHomeView, HomeCircleView.OnClickMenuItemListener, OnDownloadListener, DialogUtils.OnClickDialogButtonListener, DialogUtils.OnClickMakeOpusListener, CommunityListFragment.OnClickVideoItemListener, DialogUtils.OnClickRecordListener {

    public static boolean isClicked4G = false;

    private final String TAG = getClass().getSimpleName();
    /**
     * Time in milliseconds of the last back press that showed the exit hint; 0 means any first
     * press is treated as more than 2000 ms after it.
     */
    private long exitTime = 0;

    // 双击返回键退出时的提示
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                ToastUtils.showToast("再按一次退出程序");
            }
        }
    };

    /**
     * Container that every tab fragment is added to; the video player fragment goes into
     * R.id.nav_top instead, so it sits above the tabs.
     */
    @BindView(R.id.contair)
    CustomSingleClickFrameLayout contair;

    @BindView(R.id.circle_dialog)
    CircleProgressView circle_dialog;

    @BindView(R.id.cl_make_video)
    View cl_make_video;

    @BindView(R.id.iv_upload_thumb)
    ImageView iv_upload_thumb;

    @BindView(R.id.cl_msg)
    View cl_msg;

    @BindView(R.id.tv_home_msg)
    TextView tv_home_msg;

    @BindView(R.id.cl_personal)
    View cl_personal;

    /**
     * Upload banner: made visible when an upload starts and hidden on completion or failure.
     */
    @BindView(R.id.cl_upload)
    View cl_upload;

    @BindView(R.id.tv_upload_progress)
    TextView tv_upload_progress;

    @BindView(R.id.cl_community)
    View cl_community;

    @BindView(R.id.cl_map)
    View cl_map;

    @BindView(R.id.iv_home_community)
    ImageView iv_home_community;

    @BindView(R.id.tv_home_community)
    TextView tv_home_community;

    @BindView(R.id.iv_home_map)
    ImageView iv_home_map;

    @BindView(R.id.tv_home_map)
    TextView tv_home_map;

    @BindView(R.id.iv_home_news)
    ImageView iv_home_news;

    @BindView(R.id.tv_msg_count)
    TextView tv_msg_count;

    @BindView(R.id.iv_home_personal)
    ImageView iv_home_personal;

    @BindView(R.id.tv_home_personal)
    TextView tv_home_personal;

    /**
     * Dot on the personal tab; hidden on logout, when not logged in, and when showHasSignInToday
     * finds no user or today's sign-in already stored.
     */
    @BindView(R.id.iv_user_dot)
    View iv_user_dot;


    /**
     * Parallel lists filled by initMenuList in bar order: index 0 community, 1 map, 2 messages, 3
     * personal, which is tab minus one; both must hold the same count because reSetSelected
     * indexes menuTexts with menuImages' size.
     */
    private List<ImageView> menuImages = new ArrayList<>();
    private List<TextView> menuTexts = new ArrayList<>();

    /**
     * Visible tab, 1 community, 2 map, 3 messages, 4 personal; static, so it outlives this
     * instance and is reset to 1 in initAllMembersView.
     */
    public static int tab = 1;


    public static int videoId = -1;
    private String mJumpType;
    private String mJumpParams;
    private String mAdditional;

    /**
     * Static handle to the open video player; null means no player is shown, and OnClickVideo only
     * creates one while it is null, so at most one is opened through that path.
     */
    public static VideoPlayFragment videoPlayFragment;
    public MessageFragment mFragmentMeessage;

    private AccountApi mAccountApi;
    private ShareUtils shareUtils;
    private View root_view;


    private boolean mIsFromWebview;

    /**
     * Tab fragments are created lazily by the tab switch methods and kept here; after the first
     * add they are only hidden and shown, never recreated while this activity lives.
     */
    public CommunityFragment mFragmentCommunity;
    public AccountFragment mFragmentAccount;
    public MapFragment mMapFragment;

    private IHomePresenter mPresenter;
    private UpdateDialog mUpdateDialog;

    private UiLibDialog mDialog;
    private String downloadUrl;
    private IDownloadApi mDownloadApi;
    private IReleaseVideoApi mReleaseVideoApi;

    private AlphaAnimation mShowAnimation;
    private AlphaAnimation mHiddenAnimation;

    /**
     * Held in a field so onDestroy can remove exactly this observer from the upload channel.
     */
    private Observer<UploadVideoEvent> mUploadVideoObserver;


    @Override
    public int getContentViewId() {

        // Runs before the layout is returned, so the status bar flags are in place when the base
        // class inflates the content.
        setStatusBarFull();

        return R.layout.activity_main;
    }


    @Override
    protected void setScreenLeftPadding() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        Log.e("DebugPush","HomeActivity initAllmembersView()");
        LogUtil.i(TAG, "initAllMembersView()");
        // The presenter must exist and be attached before getAppConfig, checkUpdate and the unread
        // count request further down use it.
        mPresenter = new HomePresenter(this);
        mPresenter.attachView(this);
        // tab is static, so it is reset here in case an earlier instance left another tab
        // recorded.
        tab = 1;
        // Jump extras are read only for launches marked as coming from a web view; otherwise the
        // three fields stay null.
        mIsFromWebview = getIntent().getBooleanExtra("intent_is_from_webview", false);
        if (mIsFromWebview) {
            mJumpType = getIntent().getStringExtra("intent_jump_type");
            mJumpParams = getIntent().getStringExtra("intent_jump_param");
            mAdditional = getIntent().getStringExtra("intent_jump_additional");
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mPresenter.getAppConfig();

        // nav_top is the anchor view for the make and record dialogs and the parent of the video
        // player fragment.
        root_view = findViewById(R.id.nav_top);

        mAccountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);
        mReleaseVideoApi = ModuleFactory.getInstance().createMoudleApi(IReleaseVideoApi.class);
        shareUtils = new ShareUtils(mContext);


        // The community fragment is added before the optional outside jump, so the home content
        // exists under any page that jump opens.
        initFragment();


        //from  third party jump this app
        if (mIsFromWebview && !TextUtils.isEmpty(mJumpType) && !"none".equals(mJumpType) && !AppManager.getAppManager().isActivityRun(PhoneLoginActivity.class)) {
            PageJumpUtils.getInstance().jump2OtherPageWithAdditionalData(HomeActivity.this, mJumpType, mJumpParams, mAdditional, "outside");
        }


        initListener();
        // Must run before anything calls setMenuSelector, since that indexes menuImages and
        // menuTexts; the bus observers registered below rely on it.
        initMenuList();

        if (mAccountApi.isLogin()) {
            mPresenter.getAttentionUnreadNumber();
        }

        registLiveDataBus();

        if (mPresenter != null) {
            mPresenter.checkUpdate();
        }
        // 上次未上传成功的任务
        List<UploadVideoBean> failedDataList = mReleaseVideoApi.queryUploadVideoInfoList();
        filterInvalidUploadVideoData(failedDataList);
        if (failedDataList != null && !failedDataList.isEmpty()) {
            showLastUploadFailedDialog(failedDataList);
        }


    }



    /**
     * 检查上传任务是否有效
     *
     * @param failedDataList
     */
    private void filterInvalidUploadVideoData(List<UploadVideoBean> failedDataList) {
        // Edits the list in place, so the caller sees the filtered result; each dropped task is
        // also deleted from the upload store so it is not offered again.
        if (failedDataList == null) return;
        Iterator<UploadVideoBean> iterator = failedDataList.iterator();
        while (iterator.hasNext()) {
            UploadVideoBean data = iterator.next();
            File file = new File(data.getVideoLocalPath());
            if (!file.exists()) {
                mReleaseVideoApi.removeUploadVideoInfo(data);
                // Removal goes through the iterator because removing from the list directly inside
                // the loop would throw ConcurrentModificationException.
                iterator.remove();
            }
        }
    }

    /**
     * The left button clears the whole upload database, not only the listed tasks; the right
     * button hands the same list to the presenter to be uploaded again.
     */
    private void showLastUploadFailedDialog(final List<UploadVideoBean> failedDataList) {
        new UiLibDialog.Builder(this, 0)
                .setLeftButton("取消任务", new UiLibDialogInterface.NormalOnClickListener() {
                    @Override
                    public void onClick(View view, boolean isSelected, String input) {
                        if (mReleaseVideoApi != null)
                            mReleaseVideoApi.clearDataBase();
                    }
                }, true)
                .setRightButton("重新上传", new UiLibDialogInterface.NormalOnClickListener() {
                    @Override
                    public void onClick(View view, boolean isSelected, String input) {
                        if (mPresenter != null) {
                            mPresenter.reuploadFailedTask(failedDataList);
                        }
                    }
                }, true)
                .setRightButtonTextColor(R.color.challenge_color)
                .setTitle("提示")
                .setMessage("检测到上次上传任务失败，是否重新上传？").create().show();
    }


    /**
     * Subscribes to the bus channels this screen reacts to: upload status, logout, login success,
     * message refresh, and two channels that both return to the community tab.
     */
    private void registLiveDataBus() {
        // 视频上传发布的进度和结果
        mUploadVideoObserver = new Observer<UploadVideoEvent>() {
            @Override
            public void onChanged(UploadVideoEvent event) {
                // Status values are handled one at a time: start shows the banner and cover
                // thumbnail, uploading writes the percentage (for example 42 becomes "42%"),
                // complete hides the banner with a toast, error opens the retry dialog.
                if (event.getUploadStatus() == UploadVideoEvent.UPLOAD_VIDEO_START) {
                    PopReleaesInWindow();
                    GlideUtil.loadImage(mContext, event.getCoverLocalPath(), iv_upload_thumb);
                } else if (event.getUploadStatus() == UploadVideoEvent.UPLOAD_VIDEO_UPLOADING) {
                    tv_upload_progress.setText(event.getUploadProgress() + "%");
                } else if (event.getUploadStatus() == UploadVideoEvent.UPLOAD_VIDEO_COMPLETE) {
                    PopReleaesOkWindow();
                } else if (event.getUploadStatus() == UploadVideoEvent.UPLOAD_VIDEO_ERROR) {
                    onUploadFailed("errorCode " + event.getErrorCode(), event);
                }
            }
        };
        LiveDataBus.get().with("live_data_upload_video", UploadVideoEvent.class).observe(this, mUploadVideoObserver);
        LiveDataBus.get().with("loginOutEvent", DefaultLiveDataBusEvent.class).observe(this, new Observer<DefaultLiveDataBusEvent>() {
            @Override
            public void onChanged(DefaultLiveDataBusEvent defaultLiveDataBusEvent) {
                // On logout the bar and content go back to community and the message count and
                // user dot are cleared; the float web server is torn down on the UI thread.
                setMenuSelector(0);
                onClickTabCommunity();
                getAttentionNumber(0);
                hiddenNewMessageView();
                // 退出登录时,清空"我"tab的小红点
                iv_user_dot.setVisibility(View.GONE);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FloatWebServerUtil.getInstance().onDestroy();
                    }
                });
            }
        });

        LiveDataBus.get().with("loginSuccessEvent", DefaultLiveDataBusEvent.class).observe(this, new Observer<DefaultLiveDataBusEvent>() {
            @Override
            public void onChanged(DefaultLiveDataBusEvent defaultLiveDataBusEvent) {
                // The numeric user id is passed as the JPush sequence and its string form as the
                // alias, so pushes can target this user; the message state is then refreshed for
                // the new account.
                int userId = UserInfo.getInstance().getId();
                String tag = String.valueOf(UserInfo.getInstance().getId());
                JPushInterface.setAlias(TopGameApplication.getInstance(), userId, tag);

                updateNewMsgStatus();
            }
        });

        LiveDataBus.get().with("on_message_refresh_event", DefaultLiveDataBusEvent.class).observe(this, new Observer<DefaultLiveDataBusEvent>() {
            @Override
            public void onChanged(DefaultLiveDataBusEvent defaultLiveDataBusEvent) {
                // Counts are fetched only when logged in; otherwise the event is ignored.
                if (mAccountApi.isLogin()) {
                    mPresenter.isNewMessageFromNet();
                    mPresenter.getAttentionUnreadNumber();
                }
            }
        });

        LiveDataBus.get().with("select_community_event", SelectComunityEvent.class).observe(this, new Observer<SelectComunityEvent>() {
            @Override
            public void onChanged(SelectComunityEvent selectComunityEvent) {
                setMenuSelector(0);
                onClickTabCommunity();
            }
        });

        LiveDataBus.get().with("back_to_home_event", DefaultLiveDataBusEvent.class).observe(this, new Observer<DefaultLiveDataBusEvent>() {
            @Override
            public void onChanged(DefaultLiveDataBusEvent defaultLiveDataBusEvent) {
                setMenuSelector(0);
                onClickTabCommunity();
            }
        });
    }

    /**
     * show home view for fast
     */
    private void showHomeView() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hideFragments(ft);
        if (mFragmentCommunity == null) {
            mFragmentCommunity = CommunityFragment.newInstance(new Intent());
            mFragmentCommunity.setOnClickVideoItemListener(HomeActivity.this);
            ft.add(R.id.contair, mFragmentCommunity);
        } else {
            ft.show(mFragmentCommunity);
        }
        ft.commitAllowingStateLoss();
        tab = 1;
        setMenuSelector(0);
    }

    private void initMenuList() {
        menuImages.add(iv_home_community);
        menuImages.add(iv_home_map);

        menuImages.add(iv_home_news);

        menuImages.add(iv_home_personal);

        menuTexts.add(tv_home_community);
        menuTexts.add(tv_home_map);

        menuTexts.add(tv_home_msg);

        menuTexts.add(tv_home_personal);

        setMenuSelector(0);
    }


    /**
     * num is a bar index from 0 to 3; all items are first dimmed to 0.5 alpha and unselected, then
     * only this one is set to full alpha and selected.
     */
    private void setMenuSelector(int num) {
        reSetSelected();
        menuTexts.get(num).setAlpha(1f);
        menuImages.get(num).setSelected(true);
    }

    private void reSetSelected() {

        // Loops over menuImages' size while also reading menuTexts, relying on both lists having
        // four entries.
        for (int i = 0; i < menuImages.size(); i++) {
            menuTexts.get(i).setAlpha(0.5f);
            menuImages.get(i).setSelected(false);
        }
    }


    private void initListener() {
        cl_make_video.setOnClickListener(this);
        cl_msg.setOnClickListener(this);
        cl_personal.setOnClickListener(this);
        cl_community.setOnClickListener(this);
        cl_map.setOnClickListener(this);
    }

    /**
     * Adds the community fragment only if none exists yet; a repeated call does nothing, and no
     * other fragment is hidden here.
     */
    public void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (mFragmentCommunity == null) {
            mFragmentCommunity = CommunityFragment.newInstance(new Intent());
            mFragmentCommunity.setOnClickVideoItemListener(HomeActivity.this);
            ft.add(R.id.contair, mFragmentCommunity).commitAllowingStateLoss();
        }
    }

    /**
     * Hides each tab fragment that has been created; the caller then shows or adds one, and
     * commits the same transaction, so the switch happens in one step.
     */
    private void hideFragments(FragmentTransaction ft) {
        if (mMapFragment != null) {
            ft.hide(mMapFragment);
        }
        if (mFragmentCommunity != null) {
            ft.hide(mFragmentCommunity);
        }
        if (mFragmentMeessage != null) {
            ft.hide(mFragmentMeessage);
        }
        if (mFragmentAccount != null) {
            ft.hide(mFragmentAccount);
        }
    }

    /**
     * Handles relaunches of the running activity: the jump runs whenever the intent is marked as
     * from a web view and the login screen is not running, with no check for an empty or "none"
     * jump type here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i(TAG, "onNewIntent()");
        if (intent == null) return;
        mIsFromWebview = intent.getBooleanExtra("intent_is_from_webview", false);
        if (mIsFromWebview && !AppManager.getAppManager().isActivityRun(PhoneLoginActivity.class)) {
            mJumpType = intent.getStringExtra("intent_jump_type");
            mJumpParams = intent.getStringExtra("intent_jump_param");
            mAdditional = intent.getStringExtra("intent_jump_additional");

            PageJumpUtils.getInstance().jump2OtherPageWithAdditionalData(HomeActivity.this, mJumpType, mJumpParams, mAdditional, "outside");
        }
    }

    /**
     * 用 intent 中传入的上传数据开始上传视频
     *
     * @param intent
     */
    private void onIntentStartUpload(Intent intent) {
        // When another tab is visible, the return to home is posted 500 ms later on this thread,
        // while the upload below starts at once.
        if (tab != 1) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    showHomeView();
                }
            }, 500);
        }
        // The upload bean arrives serialized under this extra key and the current page name labels
        // the upload.
        UploadVideoBean uploadVideoBean = (UploadVideoBean) intent.getSerializableExtra("intent_key_upload_video_bean");
        mReleaseVideoApi.startUpload(uploadVideoBean, getPageName());
    }

    @Override
    protected void onDestroy() {
        // Teardown order: video players, animations, presenter, then the upload is stopped before
        // its database is closed, followed by the media player, the upload observer, the shared
        // uploading flag and cached bitmaps.
        super.onDestroy();
        Log.i("hiddenVideo", "hidden");
        JZVideoPlayer.releaseAllVideos();

        if (mHiddenAnimation != null) {
            mHiddenAnimation.cancel();
            mHiddenAnimation = null;
        }
        if (mShowAnimation != null) {
            mShowAnimation.cancel();
            mShowAnimation = null;
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }

        if (mReleaseVideoApi != null) {
            mReleaseVideoApi.stopUpload();
        }
        if (mReleaseVideoApi != null) {
            mReleaseVideoApi.closeDataBase();
        }

        JZMediaManager.instance().releaseMediaPlayer();
        unRegisterLiveDataBus();
        TopGameApplication.isVideoUploading = false;
        StrokeEffectImageManager.getInstance().releaseBitmap();
        // The static player reference is cleared so it does not keep this destroyed activity's
        // fragment reachable.
        videoPlayFragment = null;
    }

    private void unRegisterLiveDataBus() {
        LiveDataBus.get().with("live_data_upload_video", UploadVideoEvent.class)
                .removeObserver(mUploadVideoObserver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed in priority order: an open update dialog is dismissed, then an open
        // video player is closed, and only then the exit check runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
                mUpdateDialog.dismiss();
                return true;
            }
            if (videoPlayFragment != null) {
                closeVideoPlayFramgment(videoPlayFragment.getCurVideoId());
                return true;
            }
            // Exit needs two presses within 2000 ms: a press at t shows the hint and records t; a
            // press at t+1500 exits, while one at t+2500 only shows the hint again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                mHandler.sendEmptyMessage(0);
                exitTime = System.currentTimeMillis();
            } else {
                onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the community fragment's own page name on tab 1, or "" if that fragment was never
     * created; tabs 2 to 4 return fixed labels and any other tab value returns "".
     */
    public String getPageName() {
        if (tab == 1) {
            if (mFragmentCommunity != null)
                return mFragmentCommunity.getPageName();
        } else if (tab == 2) {
            return "地图";
        } else if (tab == 3) {
            return "消息";
        } else if (tab == 4) {
            return "我的";
        }
        return "";
    }

    private void onUploadFailed(String error, final UploadVideoEvent uploadVideoEvent) {
        // Wrapped in runOnUiThread so the banner and dialog are touched on the UI thread whatever
        // thread delivered the event.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cl_upload.setVisibility(View.GONE);
                // The failure text goes to a log file named "uploadfaild_" plus the current date
                // string, with spaces turned into underscores so the name has none.
                FileUtils.createLog(new StringBuffer(error), "uploadfaild_" + DateUtil.getDateToString(System.currentTimeMillis()).replace(" ", "_") + ".txt");

                UiLibDialog.Builder builder = new UiLibDialog.Builder(HomeActivity.this, 0);
                // The dialog cannot be cancelled by touch or back, so the user must pick one of
                // the two buttons.
                mDialog = builder.setTitle("提示").setMessage("视频上传失败,是否重新上传？")
                        .setRightButton("确定", new UiLibDialogInterface.NormalOnClickListener() {
                            @Override
                            public void onClick(View v,boolean checked, String inputContext) {
                                if (uploadVideoEvent != null) {
                                    // Error codes 10003 and 10001 restart the whole upload; 10002
                                    // marks the bean as a retry and calls the release retry
                                    // instead; any other code, or a null event, does nothing on
                                    // confirm.
                                    if (uploadVideoEvent.getErrorCode() == 10003 || uploadVideoEvent.getErrorCode() == 10001) {
                                        mReleaseVideoApi.startUpload(uploadVideoEvent.getUploadVideoBean(), getPageName());
                                    } else if (uploadVideoEvent.getErrorCode() == 10002) {
                                        uploadVideoEvent.getUploadVideoBean().setRetry(1);
                                        mReleaseVideoApi.retryReleaseUploadVideo(uploadVideoEvent.getUploadVideoBean());
                                    }
                                }
                            }
                        },true).setRightButtonTextColor(R.color.dialog_left_button_text)
                        .setLeftButton("取消", new UiLibDialogInterface.NormalOnClickListener() {
                            @Override
                            public void onClick(View v, boolean checked, String inputContext) {
                                // Cancelling gives up the upload and clears the shared uploading
                                // flag, letting a new upload start.
                                delayChangeUploadingStatus();
                            }
                        },true).setCanceledOnTouchOutside(false).setCancelable(false).create();
                mDialog.show();


            }
        });

    }

    private void delayChangeUploadingStatus() {
        TopGameApplication.isVideoUploading = false;
    }


    private void PopReleaesOkWindow() {
        // Skips UI changes once the activity is destroyed, since bus events can still arrive late.
        if (isDestroyed()) {
            return;
        }
        cl_upload.setVisibility(View.GONE);
        ToastUtils.showToast("发布成功!", true);
    }

    private void PopReleaesInWindow() {
        if (isDestroyed()) {
            ToastUtils.showToast("isDestroyed");
            return;
        }
        cl_upload.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are routed by request code: 10103 to the Tencent SDK with ShareUtils' listener,
        // 2018 to APK install when RESULT_OK, 101 to the float server, 100 to a microphone
        // permission request, 2000 to a permission recheck, and 10001 to the Weibo callback when
        // RESULT_OK.
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, shareUtils.listener);
        } else if (requestCode == 2018) {
            if (resultCode == RESULT_OK) {
                mPresenter.installApk();
            }
        } else if (requestCode == 101) {
            FloatServerUtil.getInstance().onActivityResult(resultCode, data);
        } else if (requestCode == 100) {
            // 没有录音权限时请求录音权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                // RECORD_AUDIO is requested with code 103, which this class's
                // onRequestPermissionsResult does not handle itself beyond passing it to super.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 103);
            }
        } else if (requestCode == 200) {
            //onActivityResult执行完之后,onResume才执行, 在onActivityResult中,无法判断是否获得授权.
        } else if (requestCode == 2000) {
            PermissionUtil.checkPermissionIsAllGranted(this);
        } else if (requestCode == 10001) {
            if (resultCode == RESULT_OK)
                setSinaCallback(data);
        }
    }

    public void setSinaCallback(Intent data) {
        // Nothing happens unless both the Weibo API instance and the result intent are present.
        if (TopGameApplication.mWBAPI != null && data != null)
            TopGameApplication.mWBAPI.doResultIntent(data, new WbShareCallback() {
                @Override
                public void onComplete() {
                    Intent intent = new Intent();
                    LogUtil.i("分享json：", "分享微博成功");
                    ToastUtils.showToast("分享微博成功");
                    // On success a broadcast with action "shaer_Success" and platform "sina" tells
                    // listeners the share finished, and the share is reported to statistics only
                    // when ShareUtils.shareId is not empty.
                    intent.setAction("shaer_Success");
                    intent.putExtra("share_platform", "sina");
                    sendBroadcast(intent);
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

    @Override
    public void onClick(View v) {
        // Each tab click is counted in statistics before the tab check, so a click on the already
        // visible tab is still recorded.
        switch (v.getId()) {
            case R.id.cl_community:

                StatisticsManager.getInstance().clickTabHome();

                // Tapping community while it is already visible refreshes its list instead of
                // switching.
                if (tab != 1) {
                    setMenuSelector(0);
                    onClickTabCommunity();
                } else {
                    if (mFragmentCommunity != null) {
                        mFragmentCommunity.refeshListData();
                    }
                }
                break;
            case R.id.cl_map:
                StatisticsManager.getInstance().clickTabMaps();
                if (tab == 2) {
                    return;
                }
                StatisticsManager.getInstance().onPageLoaded("地图", 0);
                setMenuSelector(1);
                onClickTabMap();
                break;
            case R.id.cl_make_video:
                onClickTabMake();

                break;
            case R.id.cl_msg:

                StatisticsManager.getInstance().clickTabMessage();
                if (tab == 3) {
                    return;
                }
                StatisticsManager.getInstance().onPageLoaded("消息", 0);
                // Messages require a login; without one the login screen opens with the source
                // values given here and the tab does not change.
                if (mAccountApi.isLogin()) {
                    setMenuSelector(2);
                    onClickTabMsg();
                } else {
                    mAccountApi.startLoginView(this, "11", "message", "消息");
                }
                break;
            case R.id.cl_personal:
                StatisticsManager.getInstance().clickTabPersonalCenter();

                if (tab == 4) {
                    return;
                }
                // The personal tab also requires a login; its bar selection is set inside
                // onClickTabPerson rather than here.
                if (mAccountApi.isLogin()) {
                    onClickTabPerson();
                } else {
                    mAccountApi.startLoginView(this, "33", "mine", "个人主页");
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Permissions are rechecked on every resume, including returns from the system settings
        // screen.
        PermissionUtil.checkPermissionIsAllGranted(this);

        // SettingActivity.isLoginOut is a static flag consumed here once: it is cleared, the
        // community fragment is shown with tab reset to 1, and the message count is hidden.
        if (SettingActivity.isLoginOut) {
            SettingActivity.isLoginOut = false;
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            hideFragments(ft);
            if (mFragmentCommunity == null) {
                mFragmentCommunity = CommunityFragment.newInstance(new Intent());
                mFragmentCommunity.setOnClickVideoItemListener(HomeActivity.this);
                ft.add(R.id.contair, mFragmentCommunity);
            } else {
                ft.show(mFragmentCommunity);
            }
            tab = 1;
            ft.commit();
            hiddenNewMessageView();
        } else {
            updateNewMsgStatus();
        }
        // Only the last fragment in the manager is inspected; if it is a visible, added
        // VideoPlayFragment, the player's static showing flag is set back to true.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            Fragment fragment = fragments.get(fragments.size() - 1);
            if (fragment != null && fragment.isAdded() && !fragment.isHidden()) {
                if (fragment instanceof VideoPlayFragment) {
                    VideoPlayFragment.isVideoPlayFragmentShowing = true;
                }
            }
        }

    }

    /**
     * Logged-in users get the unread message state and count from the presenter; otherwise only
     * the user dot is hidden.
     */
    public void updateNewMsgStatus() {
        if (mAccountApi.isLogin()) {
            mPresenter.isNewMessageFromNet();
            mPresenter.getAttentionUnreadNumber();
        } else {
            iv_user_dot.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNewMessageView(int unreadMessageNumber) {
        tv_msg_count.setVisibility(View.VISIBLE);
        // Counts above 99 are capped in the label: 7 shows "7", 150 shows "99+".
        tv_msg_count.setText(unreadMessageNumber > 99 ? "99+" : String.valueOf(unreadMessageNumber));
    }

    @Override
    public void hiddenNewMessageView() {
        tv_msg_count.setVisibility(View.GONE);
    }

    @Override
    public void getAttentionNumber(int num) {
        if (mFragmentCommunity == null)
            return;
    }

    @Override
    public void onClickMenuItem(int type) {

    }

    public void hiddenClickRefreshLoading() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public void onDownloadStart() {

    }

    @Override
    public void onDownloadProgress(int progress) {

    }

    @Override
    public void onDownloadComplete(String url, String path) {
        File file = new File(path);
        unzipResource(url, file);
    }

    @Override
    public void onDownloadError() {

    }

    /**
     * Only the first call builds the dialog and its listener, so later calls just show it again
     * with the URL, text and force flag captured from that first call.
     */
    @Override
    public void showUpdateDialog(final String downloadUrl, String updateContent, final boolean isForceUpdate) {
        if (mUpdateDialog == null) {
            mUpdateDialog = new UpdateDialog(this, isForceUpdate);
            mUpdateDialog.setOnClickUpdateDialogButtonListener(new UpdateDialog.OnClickUpdateDialogButtonListener() {

                @Override
                public void onClickUpdateClose() {
                    mUpdateDialog.dismiss();
                }

                @Override

                public void onClickDownload() {
                    // For a forced update the dialog stays open after download is tapped.
                    if (!isForceUpdate) {
                        mUpdateDialog.dismiss();
                    }
                    if (TopGameApplication.isHasPermission) {
                        mPresenter.downloadFile(downloadUrl);
                    } else {
                        // Without storage permission the URL is stored and checkType set to 1, so
                        // onRequestPermissionsResult can start this download once permission is
                        // granted.
                        checkType = 1;
                        HomeActivity.this.downloadUrl = downloadUrl;
                        PermissionUtil.checkStoragePermission(HomeActivity.this, HomeActivity.this, null);
                    }
                }
            });
            String[] titles = null;
            if (!TextUtils.isEmpty(updateContent)) {
                // Full-width semicolons become ASCII, newlines are dropped and the text is split
                // on ";": "Fix A；Add B\n" gives ["Fix A", "Add B"]; empty content leaves titles
                // null.
                titles = updateContent.replaceAll("；", ";").replaceAll("\n", "").split(";");
            }
            mUpdateDialog.setUpdateTitle(titles);
        }
        mUpdateDialog.show();
    }

    /**
     * Unpacks a downloaded zip into Config.H5_RESOURCE_PATH; the url argument is not used in the
     * unpacking.
     */
    private void unzipResource(String url, File zipFile) {
        try {
            String h5ResourcePath = Config.H5_RESOURCE_PATH;
            try {
                ZipUtils.UnZipFolder(zipFile.getAbsolutePath(), h5ResourcePath, new ZipUtils.OnUnzipFinishedListener() {
                    @Override
                    public void OnUnzipFileFinished(String zipName, String path) {

                    }
                });
            } catch (Exception e) {
                if (zipFile.exists()) {
                    // Deleting a zip that failed to unpack matters because getH5ResouceSuccess
                    // skips download for any zip already on disk, so a kept broken file would
                    // never be fetched again.
                    zipFile.delete();
                }
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Exceptions thrown outside UnZipFolder reach here and delete the zip; unzip
            // failures are caught by the inner handler, which also deletes the file.
            if (zipFile.exists()) {
                zipFile.delete();
            }
            e.printStackTrace();
        }
    }

    @Override
    public void showHasSignInToday() {
        // The stored sign-in key is compared with today's key built from Calendar.get(1), get(2)
        // and get(5), that is year, zero-based month and day of month joined with no separators.
        String signInDate = SharedPreferencesUtil.getString("check_mission_date", "");
        Calendar mCalendar = Calendar.getInstance();
        if (UserInfo.getInstance().getUserId() == 0
                || signInDate.equals((new StringBuilder()).append(mCalendar.get(1)).append(mCalendar.get(2)).append(mCalendar.get(5)).toString())) {
            iv_user_dot.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoSignInToday() {


    }

    @Override
    public void startReuploadFaildTask(List<UploadVideoBean> failedDataList) {
        // Each task is marked as a retry before all of them are started together under the current
        // page name.
        if (mReleaseVideoApi != null) {
            for (UploadVideoBean data : failedDataList) {
                data.setRetry(1);
            }
            mReleaseVideoApi.startUpload(failedDataList, getPageName());
        }
    }

    @Override
    public void getH5ResouceSuccess(String url) {
        // The argument is a JSON object whose values are resource URLs; every non-empty value is
        // downloaded as a zip unless that zip is already present.
        if (!TextUtils.isEmpty(url)) {
            if (mDownloadApi == null) {
                mDownloadApi = ModuleFactory.getInstance().createMoudleApi(IDownloadApi.class);
            }
            File file = new File(Config.H5_RESOURCE_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
            try {
                JSONObject jsonObject = new JSONObject(url);
                Iterator iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    String tempUrl = jsonObject.getString(key);
                    if (!TextUtils.isEmpty(tempUrl)) {
                        // For "x/y/pack.html" start is after the last slash and end is at the last
                        // dot, giving "pack.zip"; for "x.y/pack" the last dot lies before start,
                        // so the whole "pack" is used.
                        int start = tempUrl.lastIndexOf("/") + 1;
                        // A URL with no dot after its last slash uses the whole last segment.
                        int end = tempUrl.lastIndexOf(".");
                        if (end < start) {
                            end = tempUrl.length();
                        }
                        String zipFileName = tempUrl.substring(start, end) + ".zip";
                        String zipPath = Config.H5_RESOURCE_PATH + zipFileName;
                        File zip = new File(zipPath);
                        if (!zip.exists()) {
                            // This activity is the download listener, so each finished file
                            // reaches onDownloadComplete and is unzipped there.
                            mDownloadApi.downloadFile(tempUrl, zipPath, this);
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void onClickTabMake() {
        // Without a network connection the tap is silently ignored; clicks that
        // Utils.isFastClick(1000) flags are dropped too.
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            return;
        }
        if (Utils.isFastClick(1000)) {
            return;
        }
        if (TopGameApplication.isHasPermission) {
            showMakeView();
        } else {
            // checkType 0 tells onRequestPermissionsResult to open the make menu once storage
            // permission is granted.
            checkType = 0;
            PermissionUtil.checkStoragePermission(this, HomeActivity.this, null);
        }
    }

    /**
     * Pending action after a storage permission grant: 0 opens the make menu, 1 downloads the
     * stored update URL.
     */
    private int checkType = 0;

    private void showMakeView() {
        // Resets the static challenge and map values on ReleaseVideoActivity so a new release
        // starts without values from an earlier one.
        ReleaseVideoActivity.challengeId = 0;
        ReleaseVideoActivity.map_point = 0;
        DialogUtils.getInstance().showMakeOpusView(HomeActivity.this, root_view, HomeActivity.this);
    }


    /**
     * 首页
     */
    private void onClickTabCommunity() {
        // Hides every created tab fragment, then adds the community fragment if it does not exist
        // yet or shows it; the bar selection is left to the caller.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        hideFragments(ft);
        tab = 1;
        if (mFragmentCommunity == null) {
            mFragmentCommunity = CommunityFragment.newInstance(new Intent());
            mFragmentCommunity.setOnClickVideoItemListener(HomeActivity.this);
            ft.add(R.id.contair, mFragmentCommunity);
        } else {
            ft.show(mFragmentCommunity);
        }
        ft.commit();
    }


    /**
     * 消息
     */
    private void onClickTabMsg() {
        // tab is set before the transaction, so getPageName already reports the message tab when
        // called after this.
        tab = 3;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        hideFragments(ft);
        if (mFragmentMeessage == null) {
            mFragmentMeessage = MessageFragment.newInstance(new Intent());
            ft.add(R.id.contair, mFragmentMeessage);
        } else {
            ft.show(mFragmentMeessage);
        }
        ft.commit();
    }


    /**
     * 我的
     */
    private void onClickTabPerson() {
        // Unlike the other tab switches, this one sets its own bar selection.
        setMenuSelector(3);
        tab = 4;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        hideFragments(ft);
        if (mFragmentAccount == null) {
            mFragmentAccount = AccountFragment.newInstance(new Intent());
            ft.add(R.id.contair, mFragmentAccount);
        } else {
            ft.show(mFragmentAccount);
        }
        ft.commit();
    }

    /**
     * 地图
     */
    private void onClickTabMap() {
        tab = 2;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        hideFragments(ft);
        if (mMapFragment == null) {
            // The map fragment is created from an empty Bundle, while the other tabs are created
            // from an empty Intent.
            mMapFragment = MapFragment.newInstance(new Bundle());
            ft.add(R.id.contair, mMapFragment);
        } else {
            ft.show(mMapFragment);
        }
        ft.commit();
    }


    @Override
    public void onClickMakeView(View view) {
        // The first-release flag is sent to statistics as 1 or 0 and is set to false after a post
        // or video release starts, so only the first release is counted as first.
        boolean firstRelease = SharedPreferencesUtil.getBoolean("is_first_release_begin", true);
        int is_first = firstRelease ? 1 : 0;
        String pageName = getPageName();
        switch (view.getId()) {

            case R.id.cl_make_record:
                DialogUtils.getInstance().showRecordDialog(this, root_view, this);
                break;

            case R.id.cl_make_post:
                if (mAccountApi.isLogin()) {
                    StatisticsManager.getInstance().onReleaseBegin(pageName, is_first, "post", "", 0, 0, "", "");
                    SharedPreferencesUtil.saveBoolean("is_first_release_begin", false);
                    StatisticsManager.getInstance().clickTabMakePost();
                    Intent intent = new Intent(mContext, PostActivity.class);
                    intent.putExtra("type", 0);
                    if (mFragmentCommunity != null) {
                        intent.putExtra("communityId", mFragmentCommunity.getGameId());
                    }
                    startActivity(intent);
                } else {
                    mAccountApi.startLoginView(this, "11", "release_article", pageName);
                }

                break;
            case R.id.cl_video:

                if (mAccountApi.isLogin()) {
                    // The game id for a video release comes from the community fragment only when
                    // the community tab is visible; otherwise it is reset to 0.
                    if (tab == 1 && mFragmentCommunity != null) {
                        ReleaseVideoActivity.gameId = mFragmentCommunity.getGameId();
                    } else {
                        ReleaseVideoActivity.gameId = 0;
                    }
                    StatisticsManager.getInstance().onReleaseBegin(pageName, is_first, "video", "", 0, 0, "", "");
                    Intent intent = new Intent(this, PickLocalResourceActivity.class);
                    intent.putExtra("selectType", 2);
                    intent.putExtra("from", 0);
                    startActivity(intent);
                    StatisticsManager.getInstance().clickTabMakeVideo();
                    SharedPreferencesUtil.saveBoolean("is_first_release_begin", false);
                } else {
                    mAccountApi.startLoginView(this, "11", "release_video", pageName);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request is handled here; a grant needs every entry in grantResults to
        // be PERMISSION_GRANTED.
        if (requestCode == PermissionUtil.MY_PERMISSION_REQUEST_CODE) {//sdcard
            boolean isAllGrant = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isAllGrant = false;
                }
            }
            if (!isAllGrant) {
                TopGameApplication.isHasPermission = false;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        // For the first denied permission whose rationale call returns false, as
                        // it does after the user chose not to be asked again, a preference is
                        // saved and the scan stops.
                        boolean showRequestPermission = shouldShowRequestPermissionRationale(permissions[i]);
                        if (!showRequestPermission) {
                            SharedPreferencesUtil.saveBoolean("shouldShowRequestPermissionRationale", true);
                            break;
                        }
                    }
                }
                DialogUtils.getInstance().showPermissionDialog(this, HomeActivity.this);
            } else {
                TopGameApplication.isHasPermission = true;
                // On a full grant the action stored in checkType is resumed: 0 opens the make
                // menu, 1 downloads the update URL saved by showUpdateDialog.
                if (checkType == 0) {
                    showMakeView();
                } else if (checkType == 1) {
                    mPresenter.downloadFile(downloadUrl);
                }
            }
            // The permission result is saved whether granted or not, so it can be read on later
            // launches.
            SharedPreferencesUtil.saveBoolean("isHasPermission", TopGameApplication.isHasPermission);
        }
    }

    @Override
    public void onClickSubmit(Object dialog) {
        // Submitting the permission dialog hands off to PermissionUtil to request storage access
        // again.
        PermissionUtil.startForStoragePermission(HomeActivity.this);
    }

    @Override
    public void onClickCancel(UiLibHideMenuDialog dialog, TextView loginButton, TextView userCeremonyButton, TextView privacyButton) {
        dialog.setDilogNoDissmiss(false);
        dialog.dismiss();
    }

    private void setStatusBarFull() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Layout stable plus fullscreen let the content draw under the status bar while
            // keeping insets stable.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        //下面两个 flag 可以设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, the translucent flag is cleared and the bar made fully
            // transparent, so the content shows through it.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void OnClickVideo(int position, VideoInfo videoInfo, ViewAttr viewAttr, Bundle bundle) {
        // Only one player is created; while one is open, further taps on videos are ignored.
        if (videoPlayFragment == null) {
            videoPlayFragment = VideoPlayFragment.newInstance(2, bundle);
            videoPlayFragment.setOnClickBackListener(new VideoPlayFragment.OnClickBackListener() {
                @Override
                public void onClickBack(int videoId) {
                    if (videoPlayFragment != null) {
                        closeVideoPlayFramgment(videoId);
                    }
                }
            });
            // The tag "acg" guards against adding a second player fragment if one with that tag is
            // already in the manager.
            if (!videoPlayFragment.isAdded() && getSupportFragmentManager().findFragmentByTag("acg") == null) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.nav_top, videoPlayFragment, "acg");
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Closing happens in steps: an open landscape comment view is hidden first, then landscape is
     * switched to portrait with the vertical lock set, and only in portrait is the fragment
     * removed, so it can take up to three back presses.
     */
    private void closeVideoPlayFramgment(int videoId) {
        if (videoPlayFragment.isLandCommentViewShowing()) {
            videoPlayFragment.hiddenCommentView();
        } else {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                VideoPlayFragment.mIsVerticalLock = true;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                videoPlayFragment.destroyLoadingView();
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.remove(videoPlayFragment);
                ft.commitAllowingStateLoss();
                // The community list is told which video was open and whether it was playing, so
                // it can resume playback there.
                mFragmentCommunity.startPlayWhenVideoPlayFragmentDismiss(videoId, videoPlayFragment.isCurVideoPlay());
                // Status bar flags are applied again after the player is gone, then the static
                // reference is cleared so the next tap creates a new player.
                setStatusBarFull();
                videoPlayFragment = null;
            }
        }
    }

    @Override
    public void onClickRecord() {
        // Recording is handed to FloatServerUtil with this activity as context.
        FloatServerUtil.getInstance().onClickRecord(this);
    }

    /**
     * 悬浮按钮使用引导图
     *
     * @param type
     */
    @Override
    public void onClickHelp(int type) {
        // The community video is paused while the guide dialog is open, and resumed by the
        // dialog's click listener.
        if (mFragmentCommunity != null) {
            mFragmentCommunity.justPauseVideo();
        }
        new ViewpagerDialog(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mFragmentCommunity != null) {
                    mFragmentCommunity.resumePlayVideo();
                }
            }
        }, type).show();
    }


}
