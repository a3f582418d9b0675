/*
 * Shows the signed-in user's own profile page: avatar and frame, name, ID, signature, level and
 * experience, authentication badge, the praise, follow and fans counters, and a tab pager with one
 * page per content channel. initView sets up the layout, the pager adapter, the upload manager,
 * the cover token and a LiveDataBus observer. initData then asks the presenter for the channels
 * and, when logged in, for the profile. The presenter answers through the IAccountContract.View
 * callbacks getChannel, loadPersonalData and loadPersonalDataFailed. Changing the avatar goes out
 * through startActivityForResult, uploads the cropped bitmap in onActivityResult, and ends in
 * updateAvatorSuccess; initData dereferences mAccountApi, so initView must have run first.
 */
package com.renrovan.topgamers.user.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.account.view.EditInformationActivity;
import com.renrovan.topgamers.account.view.SettingActivity;
import com.renrovan.topgamers.activity.AvaCropActivity;
import com.renrovan.topgamers.activity.bean.CustomImageSpan;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.activity.livedatabus.UnReadMessageEvent;
import com.renrovan.topgamers.activity.setting.WebActivity;
import com.renrovan.topgamers.activity.webview.PermissionUtil;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.MemberBase;
import com.renrovan.topgamers.commen.entity.SignInBean;
import com.renrovan.topgamers.commen.http.HttpValue;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.NumUtils;
import com.renrovan.topgamers.commen.utils.ScreenUtils;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.chat.BitmapUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.commen.view.CircleImageView;
import com.renrovan.topgamers.commen.view.ViewPagerSlide;
import com.renrovan.topgamers.floatserver.utils.Utils;
import com.renrovan.topgamers.framework.base.BaseApplication;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialogInterface;
import com.renrovan.topgamers.lib.uilib.utils.TextUtil;
import com.renrovan.topgamers.post.api.PostInfo;
import com.renrovan.topgamers.post.view.PostDetailActivity;
import com.renrovan.topgamers.user.bean.VideoChannel;
import com.renrovan.topgamers.user.contract.IAccountContract;
import com.renrovan.topgamers.user.model.AccountModel;
import com.renrovan.topgamers.user.presenter.UserCenterPresenter;
import com.renrovan.topgamers.user.presenter.UserPresenter;
import com.renrovan.topgamers.user.view.adapter.AccountMenuAdapter;
import com.renrovan.topgamers.user.view.adapter.VideoTabAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 我的界面
 */
public class AccountFragment extends BaseFragment<UserPresenter, AccountModel> implements TabLayout.OnTabSelectedListener, UserVideosFragment.OnWorksNumberChangeListener
        , UserVideosFragment.OnLikeNumberChangeListener, IAccountContract.View, AccountMenuAdapter.OnClickAccountMenuItemListener
        , UserCenterPostFragment.OnPostItemClickListener, UserCenterPostFragment.OnPostNumberChangeListener {

    /**
     * Request code for both MyAvatarActivity and AvaCropActivity, so an OK result from either one
     * takes the same upload branch in onActivityResult.
     */
    private static final int AVA_CHANGE = 0;
    /**
     * Request code for which onActivityResult only refetches the profile.
     */
    private static final int REQUST_EDIT_INFO = 110;
    /**
     * The "what" code of the message posted to mHandler when an avatar upload fails; it shares the
     * value 0 with AVA_CHANGE, but message codes and request codes never meet.
     */
    private final int UPLOAD_FAILED = 0;
    private VideoTabAdapter mAdapter;
    /**
     * Works count shown for the user: video count plus post count, each clamped at 0 in
     * loadPersonalData.
     */
    private int mWorkNum;
    /**
     * Liked-video count, clamped at 0 in loadPersonalData.
     */
    private int mLikeNum;
    @BindView(R.id.viewPager)
    ViewPagerSlide mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_user_id)
    TextView mTvUserId;

    @BindView(R.id.tv_user_describe)
    TextView mTvUserDescribe;
    @BindView(R.id.tv_user_alive_days)
    TextView mTvUserAliveDays;
    @BindView(R.id.iv_male_icon)
    ImageView mIvMaleIcon;

    @BindView(R.id.tv_praise_num)
    TextView mTvPraiseNum;
    @BindView(R.id.tv_follow_num)
    TextView mTvFollowNum;
    @BindView(R.id.tv_fans_num)
    TextView mTvFansNum;


    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.ll_top_back)
    View ll_top_back;

    @BindView(R.id.iv_user_portrait)
    ImageView iv_user_portrait;

    @BindView(R.id.pb_user_experience)
    ProgressBar pb_user_experience;
    @BindView(R.id.tv_user_experience)
    TextView tv_user_experience;
    @BindView(R.id.tv_user_level)
    TextView tv_user_level;
    @BindView(R.id.tv_user_authentication)
    TextView tv_user_authentication;
    @BindView(R.id.iv_user_authentication)
    ImageView iv_user_authentication;
    @BindView(R.id.tv_top_user_name)
    TextView tv_top_user_name;
    private AccountApi mAccountApi;
    private UploadManager mUploadManager;
    /**
     * Channel list from getChannel; it stays null until channels arrive, and until then
     * updateTabNum returns at once.
     */
    private List<VideoChannel> mVideoChannels;
    /**
     * Decimal text of the current UserInfo id; refreshListData parses it back with
     * Integer.parseInt for the works pages.
     */
    private String mUserId;
    /**
     * Read from the "isSkip" argument in initView; it selects the margin layout and whether the
     * back bar is shown.
     */
    private boolean isSkip;
    private int mDy;
    /**
     * Latest profile from loadPersonalData, null until the first one arrives; clickAvatar does
     * nothing while it is null, and the intents that pass it as an extra send whatever it holds.
     */
    private MemberBase mMemberBase;
    /**
     * Each use below is guarded by a null check, so the sign and mission dot updates are skipped
     * while this is null.
     */
    private AccountMenuAdapter mAccountMenuAdapter;
    /**
     * Copies the bundle stored under "intent_key_bundle" into the arguments, or an empty bundle
     * when there is none, so getArguments() in initView is non-null and "isSkip" falls back to
     * false.
     */
    public static AccountFragment newInstance(Intent intent) {
        AccountFragment fragment = new AccountFragment();
        Bundle bundle = intent.getBundleExtra("intent_key_bundle");
        fragment.setArguments(bundle == null ? new Bundle() : bundle);
        return fragment;
    }

    /**
     * Creates the adapter with no pages for the self view; getChannel adds the pages and attaches
     * the adapter. The offscreen limit keeps up to three pages on each side of the current one
     * alive.
     */
    private void initViewPager() {
        mAdapter = new VideoTabAdapter(getChildFragmentManager(), UserCenterPresenter.TYPE_SELF);
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setSlide(true);
    }


    @Override
    public void initData() {
        // Taken again in onHiddenChanged, so the id follows the account that is signed in when the
        // page is shown.
        mUserId = String.valueOf(UserInfo.getInstance().getId());
        //请求频道
        mPresenter.requestVideoChannels(mUserId);

        //登录才拉取个人信息
        if (mAccountApi.isLogin()) {
            // The profile arrives later through loadPersonalData or loadPersonalDataFailed.
            getUserInfo();
            // The date key joins year, zero-based Calendar.MONTH and day of month with no
            // separators. Only an exact match with the string stored under "check_mission_date"
            // hides the mission dot; any other stored value shows it.
            Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);
            int currentMonth = calendar.get(Calendar.MONTH);
            int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
            String date = currentYear + "" + currentMonth + "" + currentDay;
            String signDate = SharedPreferencesUtil.getString("check_mission_date", "");
            if (signDate.equals(date)) {
                if (mAccountMenuAdapter != null) {
                    mAccountMenuAdapter.setShowMissionPoint(false);
                }
            } else {
                if (mAccountMenuAdapter != null) {
                    mAccountMenuAdapter.setShowMissionPoint(true);
                }
            }
        }
    }

    /**
     * 获取个人信息
     */
    public void getUserInfo() {
        // Asynchronous; the presenter answers with loadPersonalData on success or
        // loadPersonalDataFailed on failure.
        mPresenter.getUserInfoFromNet(mContext);
    }

    /**
     * Sets tab i's text to the name of channel i, which assumes getChannel built the tabs in the
     * same order as mVideoChannels.
     */
    private void updateTabNum(int favorite, int works) {
        if (mVideoChannels == null) return;
        for (int i = 0, length = mVideoChannels.size(); i < length; i++) {
            VideoChannel channel = mVideoChannels.get(i);
            mTabLayout.getTabAt(i).setText(channel.getName());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // The new-account flag is cleared before re-initialising, so the upload manager and cover
        // token are rebuilt once per new account, not on every show.
        boolean isFirstLogin = SharedPreferencesUtil.getBoolean(SettingActivity.isNewAccount, false);
        // Runs only when the page becomes visible and a user is logged in; it re-reads the id,
        // refetches the profile and reloads every page.
        if (!hidden && mAccountApi != null && mAccountApi.isLogin()) {
            if (isFirstLogin) {
                SharedPreferencesUtil.saveBoolean(SettingActivity.isNewAccount, false);
                initUpload();
                initCoverToken();
            }
            mUserId = String.valueOf(UserInfo.getInstance().getId());
            getUserInfo();
            refreshListData();
        }
    }

    /**
     * Gives each page the current user id and reloads it: works pages get the id as an int, video
     * pages as a string. Pages of any other type are left alone, and nothing happens before
     * initViewPager has created the adapter.
     */
    private void refreshListData() {
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            Fragment fragment = mAdapter.getItem(i);
            if (fragment instanceof UserWorksFragment) {
                UserWorksFragment userWorksFragment = (UserWorksFragment) fragment;
                userWorksFragment.updateMemberId(Integer.parseInt(mUserId));
                userWorksFragment.refresh();
            } else if (fragment instanceof UserVideosFragment) {
                UserVideosFragment videosFragment = (UserVideosFragment) fragment;
                videosFragment.updateChannelID(mUserId);
                videosFragment.refresh();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers a resume before initView has assigned mAccountApi.
        if (mAccountApi != null && mAccountApi.isLogin()) {
            getUserInfo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void initListener() {
        // On every app bar offset change, shows the top-bar copy of the name once the main name
        // view has scrolled fully out of sight, and hides it again as soon as any part is back in
        // view.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {

                Rect rectangle = new Rect();
                // getLocalVisibleRect returns false when no part of the view is visible on screen.
                boolean localVisible = mTvUserName.getLocalVisibleRect(rectangle);
                if (!localVisible) {
                    tv_top_user_name.setVisibility(View.VISIBLE);
                } else {
                    tv_top_user_name.setVisibility(View.GONE);
                }
            }
        });
    }


    private void registLiveDataBus() {
        // Observing with this fragment as the lifecycle owner means refreshes run only while the
        // fragment is active, and the observer is dropped when it is destroyed; each event posted
        // under "refreshVideoListEvent" reloads every page.
        LiveDataBus.get().with("refreshVideoListEvent", DefaultLiveDataBusEvent.class).observe(this, new Observer<DefaultLiveDataBusEvent>() {
            @Override
            public void onChanged(DefaultLiveDataBusEvent defaultLiveDataBusEvent) {
                refreshListData();
            }
        });
    }

    @OnClick(R.id.tv_follow_num)
    void clickFollow() {
        Intent intent = new Intent(getActivity(), FollowActivity.class);
        jumpActivity(intent);
    }

    @OnClick(R.id.tv_fans_num)
    void clickFans() {
        Intent intent = new Intent(getActivity(), FansActivity.class);
        jumpActivity(intent);
    }

    @OnClick(R.id.ll_level_layout)
    void clickLevelLayout() {
        jumpToLevelWebView();
    }

    @OnClick(R.id.iv_settings)
    void clickSettings() {
        clickSetting();
    }

    @OnClick(R.id.iv_avatar)
    void clickAvatar() {
        // Clicks before the first profile load are ignored, as are clicks that
        // Utils.isFastClick(500) flags.
        if (mMemberBase == null) return;
        if (Utils.isFastClick(500)) {
            return;
        }
                // Opened under AVA_CHANGE, so an OK result goes to the upload branch, which reads
                // AvaCropActivity.cropBitMap.
                Intent intent = new Intent(mContext, MyAvatarActivity.class);
                intent.putExtra("url", mMemberBase.getAvatar());
                startActivityForResult(intent,AVA_CHANGE);
    }

    void clickSetting() {
        // Passes the current profile, possibly null, to the settings screen.
        Intent intent = new Intent(mContext, SettingActivity.class);
        intent.putExtra("INTENT_KEY_MEMBER_INFO", mMemberBase);
        jumpActivity(intent);
    }

    @OnClick({R.id.tv_user_alive_days, R.id.tv_user_describe, R.id.tv_user_id, R.id.tv_user_name, R.id.ll_information})
    void clickEditInfo() {
        jumpActivity(new Intent(mContext, EditInformationActivity.class));
    }


    @OnClick(R.id.ll_mission)
    void onClickMission() {
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra("INTENT_KEY_MEMBER_INFO", mMemberBase);
        intent.putExtra("url", "https://h5.web-host.example/dailyTasks_3_5_0");
        jumpActivity(intent);
    }


    void onClickGoods() {
        // Opens the goods page with its title bar hidden; reached from menu item type 2.
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra("INTENT_KEY_MEMBER_INFO", mMemberBase);
        intent.putExtra("url", HttpValue.HTTP_URL_GOODS);
        intent.putExtra("INTENT_KEY_IS_HIDDEN_TITLE", true);
        jumpActivity(intent);
    }


    private void showSelectAvatorBottomMenu() {
        // Shows a two-item dialog; only position 0, the first item, starts image selection, and
        // any other position does nothing here.
        new UiLibDialog.Builder(mContext, 1)
                .setItems(new String[]{"从相册选取", "取消"}, new UiLibDialogInterface.ListOnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, String text) {
                        if (position == 0) {
                            selectAvatarImage();
                        }
                    }
                })
                .create()
                .show();
    }

    private void selectAvatarImage() {
        // With the app-wide permission flag set, it opens the cropper in mode 0 under AVA_CHANGE;
        // without it, it only asks PermissionUtil to check storage access for this fragment.
        if (TopGameApplication.isHasPermission) {
            Intent intent = new Intent(mContext, AvaCropActivity.class);
            intent.putExtra("type", 0);
            startActivityForResult(intent, AVA_CHANGE);
        } else {
            PermissionUtil.checkStoragePermission(mContext, null, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result is routed by request code; a result that is not OK with request code 2000
        // goes to PermissionUtil.checkPermissionIsAllGranted.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AVA_CHANGE) {
                // Writes the bitmap left by the crop screen to a file; an empty path means the
                // save failed, so the user gets a failure toast and no upload starts.
                String filePath = BitmapUtils.saveBitmap(mContext, AvaCropActivity.cropBitMap);

                if (TextUtils.isEmpty(filePath)) {
                    ToastUtils.showToast(getString(R.string.string_upload_portrait_failed));
                    return;
                }
                //  上传图片到七牛云
                String key = AccountInfo.getInstance().getUserId() + "" + System.currentTimeMillis() + ".png";
                // The object key is the user id, the current time in milliseconds and ".png" with
                // no separator; for example user 42 at millisecond 1700000000000 gives
                // "421700000000000.png".
                try {
                    // Uses the upload token the presenter got in initCoverToken. On success the
                    // public URL is a fixed CDN prefix plus the "key" from the response, and it
                    // goes to the presenter. A failed response shows the toast through mHandler,
                    // while an exception inside the callback is only printed.
                    mUploadManager.put(filePath, key, mPresenter.getCoverToken(), (key1, info, response) -> {
                        try {
                            if (info.isOK()) {
                                // 上传成功
                                String imgUrl = "https://img.cdn-host.example/" + response.getString("key");
                                updtaUserInfo(imgUrl);
                            } else {
                                // The toast is shown through mHandler after a 300 ms delay.
                                mHandler.sendEmptyMessageDelayed(UPLOAD_FAILED, 300);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, new UploadOptions(null,
                            null,
                            false,
                            (s, v) -> {
                                // 进度
                            },
                            null
                    ));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Covers a put call that throws before any upload starts, with the same
                    // delayed toast as a failed response.
                    mHandler.sendEmptyMessageDelayed(UPLOAD_FAILED, 300);
                }
            } else if (requestCode == REQUST_EDIT_INFO) {
                getUserInfo();
            }
        } else if (requestCode == 2000) {
            PermissionUtil.checkPermissionIsAllGranted(mContext);
        }
    }

    /**
     * This Handler constructor binds to the looper of the thread that builds the fragment; it
     * handles only UPLOAD_FAILED and ignores every other code.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPLOAD_FAILED:
                    ToastUtils.showToast(getString(R.string.string_upload_portrait_failed));
                    break;
            }
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_account;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        switch (tab.getPosition()) {
            case 0:
                StatisticsManager.getInstance().onPageLoaded("我的-作品", 0);
                break;
            case 1:
                StatisticsManager.getInstance().onPageLoaded("我的-喜欢", 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onWorksRemove() {

    }

    @Override
    public void onLikeRemove() {

    }

    @Override
    public void initView() {
        // Casting the layout params requires the root view to sit inside a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
        isSkip = getArguments().getBoolean("isSkip", false);
        // In skip mode there is no bottom margin and the back bar is shown; otherwise the top
        // margin is the status bar height and the bottom margin is 47dp.
        if (isSkip) {
            layoutParams.bottomMargin = 0;
            ll_top_back.setVisibility(View.VISIBLE);
        } else
            layoutParams.setMargins(0, ScreenUtils.getStatusBarHeight(mContext), 0, AutoSizeUtils.dp2px(mContext, 47));

        // The works tab view is reported once here at start; later tab switches are reported by
        // onTabSelected.
        StatisticsManager.getInstance().onPageLoaded("我的-作品", 0);
        mAccountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);


        // Loads one bold font from assets and applies it to the three counters.
        Typeface fontFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/text_bold.ttf");
        mTvPraiseNum.setTypeface(fontFace);
        mTvFollowNum.setTypeface(fontFace);
        mTvFansNum.setTypeface(fontFace);
        // The adapter must exist before getChannel adds pages, and the upload manager and cover
        // token must exist before an avatar upload in onActivityResult.
        initViewPager();
        initRecyclerView();
        initUpload();
        initCoverToken();
        registLiveDataBus();
    }

    private void initRecyclerView() {
    }

    private void initUpload() {
        mUploadManager = new UploadManager();
    }

    private void initCoverToken() {
        mPresenter.initCoverToken(mContext);
    }

    /**
     * Sends the uploaded avatar URL to the presenter, which answers with updateAvatorSuccess.
     */
    private void updtaUserInfo(String imgUrl) {
        mPresenter.updateUserAvator(mContext, imgUrl);
    }

    private void jumpToLevelWebView() {
        // Opens the user grade page with its title bar hidden and the profile attached.
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra("url", HttpValue.HTTP_URL_USER_GRADE);
        intent.putExtra("INTENT_KEY_MEMBER_INFO", mMemberBase);
        intent.putExtra("INTENT_KEY_IS_HIDDEN_TITLE", true);
        jumpActivity(intent);
    }

    //-------------------------------------------------IAccountContract.View  START

    @Override
    public void getChannel(List<VideoChannel> channelList) {
        // For each channel it adds a tab and a page; a type 1 channel's page is cast to
        // UserVideosFragment so it can report like-count changes. setupWithViewPager then rebuilds
        // the tabs from the adapter's pages.
        mVideoChannels = channelList;
        for (int i = 0, length = channelList.size(); i < length; i++) {
            VideoChannel channel = channelList.get(i);
            mTabLayout.addTab(mTabLayout.newTab().setText(channel.getName()));
            mAdapter.addItemTab(channel, 0);
            if (channel.getType() == 1) {
                UserVideosFragment fragment = (UserVideosFragment) mAdapter.getItem(i);
                fragment.setOnLikeNumberChangeListener(this);
            }
        }
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mAdapter.notifyDataSetChanged();
    }

    private View getTabView(String title, int position) {
        // Inflates a tab view with the given title; position 0 gets a colored bold title and a
        // visible bottom line.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_usercenter_tab, null);
        TextView text = view.findViewById(R.id.tab_item_textview);
        text.setText(title);
        if (position == 0) {
            text.setTextColor(Color.parseColor("#00ffdf"));
            text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            view.findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void loadPersonalData(MemberBase memberBase) {
        // Caches the profile in the fragment and in AccountInfo, which loadPersonalDataFailed
        // reads back later.
        mMemberBase = memberBase;
        AccountInfo.getInstance().saveMemberBase(memberBase);
        GlideUtil.loadCircleImageView(BaseApplication.getInstance().getApplicationContext(), memberBase.getAvatar(), mIvAvatar);
        // With an avatar frame, the frame image is shown and the avatar padding removed; without
        // one, the frame is hidden and the avatar gets 1dp of padding on each side.
        if (!TextUtil.isEmpty(memberBase.getAvatarWidget())) {
            iv_user_portrait.setVisibility(View.VISIBLE);
            mIvAvatar.setPadding(0,0,0,0);
            GlideUtil.loadImageNoCompress(mContext, memberBase.getAvatarWidget(), iv_user_portrait);
        } else {
            iv_user_portrait.setVisibility(View.GONE);
            int padding = AutoSizeUtils.dp2px(mContext,1);
            mIvAvatar.setPadding(padding,padding,padding,padding);
        }
        mTvUserName.setText(memberBase.getNickName());
        tv_top_user_name.setText(memberBase.getNickName());
        mTvUserId.setText("ID: " + memberBase.getUserId());
        // An empty signature is replaced by a placeholder prompt; in both cases three trailing
        // spaces are appended.
        String signature = memberBase.getSelfIntroduction();
        //个性签名
        if (TextUtils.isEmpty(signature)) {
            signature = "写点什么让大家认识你   ";
        } else signature = signature + "   ";

        // For a signature of length n, the color span covers 0..n-1, which leaves the last space
        // uncolored. The inserted space at n is then covered by the edit icon span n..n+1; for
        // example "abc   " (n=6) gets color on 0..5 and the icon at 6..7.
        SpannableStringBuilder builder = new SpannableStringBuilder(signature);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ccffffff"));
        builder.setSpan(colorSpan, 0, builder.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.insert(builder.length(), " ");
        CustomImageSpan customImageSpan = new CustomImageSpan(getEditeBitmap());
        builder.setSpan(customImageSpan, signature.length(), signature.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        // The list holds only the one builder, so the text set on the view is that builder with
        // its spans.
        List<SpannableStringBuilder> medalSpanStr = new ArrayList<>();
        medalSpanStr.add(builder);
        SpannableStringBuilder nameSpanBuilder = new SpannableStringBuilder();
        for (SpannableStringBuilder spanBuilder : medalSpanStr) {

            nameSpanBuilder.append(spanBuilder);
        }
        mTvUserDescribe.setText(nameSpanBuilder);

        // Alive days and the gender icon are hidden whatever the profile holds.
        mTvUserAliveDays.setVisibility(View.GONE);
        //个人信息中的性别处理
        int genderCode = memberBase.getGender();
        mIvMaleIcon.setVisibility(View.GONE);

        // A negative video count is set to 0 on the profile object itself.
        if (memberBase.getVideo() < 0) {
            memberBase.setVideo(0);
        }

        SignInBean signInBean = mMemberBase.getSignIn();
        // Experience progress runs from 0 to the target experience; the label shows the current
        // and target values through a string resource.
        if (signInBean != null) {
            pb_user_experience.setMax(signInBean.getTargetExp());
            pb_user_experience.setProgress(signInBean.getNowExp());

            tv_user_experience.setText(mContext.getString(R.string.string_account_experience, String.valueOf(signInBean.getNowExp()), String.valueOf(signInBean.getTargetExp())));

            tv_user_level.setText(signInBean.getLevel());

            String levelColor = signInBean.getLevelColor();
            // Without a comma, or with any number of parts other than four, the level text keeps
            // its current color.
            if (!TextUtils.isEmpty(levelColor) && levelColor.contains(",")) {
                String[] color = levelColor.split(",");
                if (color != null && color.length == 4) {
                    // levelColor is read as "r,g,b,a" with exactly four parts; the alpha part may
                    // be a fraction and is multiplied by 255, so "0" gives fully transparent text,
                    // "0.5" half and "1" opaque. Any other part that is not an integer throws
                    // NumberFormatException.
                    tv_user_level.setTextColor(Color.argb((int) (Float.parseFloat(color[3]) * 255), Integer.parseInt(color[0]), Integer.parseInt(color[1]), Integer.parseInt(color[2])));
                }
            }
        }

        if (mMemberBase.getAuthentication() != null) {
            tv_user_authentication.setVisibility(View.VISIBLE);
            iv_user_authentication.setVisibility(View.VISIBLE);
            tv_user_authentication.setText(mMemberBase.getAuthentication().getTitle());
            GlideUtil.loadImage(mContext, mMemberBase.getAuthentication().getLogo(), iv_user_authentication);
        }

        // Each count is clamped at 0 before use; for example 5 videos and 3 posts give mWorkNum 8,
        // and -1 videos with 3 posts gives 3.
        mWorkNum = memberBase.getVideo() > 0 ? memberBase.getVideo() : 0;
        mLikeNum = memberBase.getDotVideo() > 0 ? memberBase.getDotVideo() : 0;
        int postNum = memberBase.getPostNum() > 0 ? memberBase.getPostNum() : 0;
        mWorkNum = mWorkNum + postNum;

        updateTabNum(mLikeNum, mWorkNum);
        mTabLayout.addOnTabSelectedListener(this);
        // Counters above zero are formatted by NumUtils.calculation; zero or negative values show
        // "0".
        mTvPraiseNum.setText(memberBase.getDot() > 0 ? NumUtils.calculation(memberBase.getDot()) : "0");
        mTvFollowNum.setText(memberBase.getFollow() > 0 ? NumUtils.calculation(memberBase.getFollow()) : "0");
        mTvFansNum.setText(memberBase.getFollower() > 0 ? NumUtils.calculation(memberBase.getFollower()) : "0");
    }

    private BitmapDrawable getEditeBitmap() {
        // Sizes the edit icon to a 14dp square; the image span in loadPersonalData draws it at
        // these bounds.
        Bitmap realImage = BitmapFactory.decodeResource(getResources(), R.drawable.icon_edite_info);
        BitmapDrawable image = new BitmapDrawable(mContext.getResources(), realImage);
        int size = AutoSizeUtils.dp2px(mContext, 14);
        image.setBounds(0, 0, size, size);
        return image;
    }

    @Override
    public void loadPersonalDataFailed() {
        // Falls back to the profile cached in AccountInfo by an earlier successful load; with
        // nothing cached, the views are left as they are.
        updateTabNum(0, 0);
        MemberBase memberBase = AccountInfo.getInstance().getMemberBase();
        if (memberBase == null) {
            return;
        }
        loadPersonalData(memberBase);
    }

    @Override
    public void updateAvatorSuccess(String avatorUrl) {
        // Stores the new avatar in UserInfo, serializes UserInfo to JSON as the AccountInfo
        // member, updates the loaded profile if there is one, persists it and reloads the avatar
        // image.
        UserInfo.getInstance().setAvatar(avatorUrl);
        AccountInfo.getInstance().setMember(new Gson().toJson(UserInfo.getInstance()));
        if (mMemberBase != null) {
            mMemberBase.setAvatar(avatorUrl);
        }
        AccountInfo.getInstance().saveData();
        GlideUtil.loadCircleImageView(mContext, avatorUrl, mIvAvatar);
    }

    @Override
    public void showNoSignInToday() {
        // Shows the sign-in dot and builds an unread event of type 1 with count 1.
        if (mAccountMenuAdapter != null) {
            mAccountMenuAdapter.setShowSignPoint(true);
        }
        UnReadMessageEvent unReadMessageEvent = new UnReadMessageEvent();
        unReadMessageEvent.setType(1);
        unReadMessageEvent.setCount(1);
    }

    @Override
    public void showHasSignInToday() {
        if (mAccountMenuAdapter != null) {
            mAccountMenuAdapter.setShowSignPoint(false);
        }
        // The event count is 1 only while the mission dot is shown, otherwise 0.
        UnReadMessageEvent unReadMessageEvent = new UnReadMessageEvent();
        unReadMessageEvent.setType(1);
        unReadMessageEvent.setCount(mAccountMenuAdapter != null && mAccountMenuAdapter.isShowMissionPoint() ? 1 : 0);
    }

    @Override
    public void updateUserInfoData() {
        getUserInfo();
    }
//-------------------------------------------------IAccountContract.View END

    @Override
    public void initPresenter() {
        // Binds this view and the model to the presenter; every presenter call in this fragment
        // depends on that binding.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void OnPostItemClick(PostInfo postInfo) {
        // Passes both the post id and the whole post object to the detail screen.
        Intent intent = new Intent(mContext, PostDetailActivity.class);
        intent.putExtra("postId", postInfo.getId());
        intent.putExtra("postDetailData", postInfo);
        jumpActivity(intent);
    }

    @Override
    public void onClickAccountMenuItem(int type) {
        // Type 1 opens the daily tasks page and type 2 the goods page; other types do nothing.
        switch (type) {
            case 1:
                onClickMission();
                break;
            case 2:
                onClickGoods();
                break;
            default:
                break;
        }
    }
    @Override
    public void onPostRemove() {

    }

}
