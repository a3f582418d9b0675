/*
 * Runs the user profile page and shows the data that a UserCenterPresenter loads for the user id
 * in the intent. initAllMembersView binds the views, attaches the presenter and fires its requests
 * for the profile, attention status, video channels, recommended users and report reasons. The
 * presenter answers through the IUserCenterView callbacks, which fill the header, counts, tabs and
 * lists; loadUserInfo also stores the profile in mMemberBase, which the share, copy and
 * private-message actions read. Taps on follow, private message, the more menu (share, copy link,
 * block, report) and the report sheet go back to the presenter or to ShareUtils, and a share
 * result for request code 10001 returns through setSinaCallback.
 */
package com.renrovan.topgamers.user.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.account.view.adapter.ReportAdapter;
import com.renrovan.topgamers.activity.ImageActivity;
import com.renrovan.topgamers.activity.bean.ReportItemBean;
import com.renrovan.topgamers.activity.livedatabus.UpdateAttentionStatusEvent;
import com.renrovan.topgamers.attention.api.IAttentionApi;
import com.renrovan.topgamers.commen.CopyText;
import com.renrovan.topgamers.commen.HandDriggerConstrainLayout;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.adapter.HomeRecommendUserAdapter;
import com.renrovan.topgamers.commen.base.BaseActivity;
import com.renrovan.topgamers.commen.entity.BasePopShareRecycer;
import com.renrovan.topgamers.commen.entity.MemberBase;
import com.renrovan.topgamers.commen.entity.RecommendUserBean;
import com.renrovan.topgamers.commen.http.HttpValue;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.AlphaAnimationUtils;
import com.renrovan.topgamers.commen.utils.DialogUtils;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.NumUtils;
import com.renrovan.topgamers.commen.utils.ShareUtils;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.commen.view.CircleImageView;
import com.renrovan.topgamers.commen.view.CommonAttentionButton;
import com.renrovan.topgamers.commen.view.ViewPagerSlide;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.commen.widget.SpaceItemDecoration;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.framework.utils.StringUtil;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialogInterface;
import com.renrovan.topgamers.modules.privatemessage.api.IPrivateMessageApi;
import com.renrovan.topgamers.post.api.PostInfo;
import com.renrovan.topgamers.post.view.PostDetailActivity;
import com.renrovan.topgamers.user.bean.VideoChannel;
import com.renrovan.topgamers.user.contract.IUserCenterPresenter;
import com.renrovan.topgamers.user.contract.IUserCenterView;
import com.renrovan.topgamers.user.presenter.UserCenterPresenter;
import com.renrovan.topgamers.user.view.adapter.MoreMenuListAdapter;
import com.renrovan.topgamers.user.view.adapter.VideoTabAdapter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class UserCenterActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, IUserCenterView, View.OnClickListener, HandDriggerConstrainLayout.OnHandScrollListener, UserCenterPostFragment.OnPostItemClickListener, DialogUtils.OnClickBottomMenuListener, ReportAdapter.OnReportItemClickListener {

    /**
     * Avatar overlay image, shown only when the loaded profile has a non-empty avatar widget.
     */
    @BindView(R.id.iv_user_avatar_weight)
    ImageView iv_user_avatar_weight;

    @BindView(R.id.rlv_user_center_recommend_user_list)
    RecyclerView rlv_user_center_recommend_user_list;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.iv_more)
    ImageView iv_more;

    /**
     * 标题
     */
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;

    @BindView(R.id.tv_top_attention)
    CommonAttentionButton tv_top_attention;

    @BindView(R.id.tv_user_id)
    TextView mTvUserId;

    @BindView(R.id.tv_user_describe)
    TextView mTvUserDescribe;

    @BindView(R.id.iv_official)
    ImageView iv_official;

    /**
     * 关注，粉丝，赞数量
     */
    @BindView(R.id.tv_fans_num)// 粉丝
            TextView mTvFansNum;
    @BindView(R.id.tv_follow_num)// 关注
            TextView mTvFollowNum;
    @BindView(R.id.tv_praise_num)// 赞
            TextView mTvPraiseNum;

    @BindView(R.id.viewPager)
    ViewPagerSlide mViewPager;

    @BindView(R.id.iv_male_icon)
    ImageView mIvMaleIcon;

    @BindView(R.id.iv_avatar)
    CircleImageView mIvAvatar;

    /**
     * Comes from the "userId" extra; initData falls back to "0" only when reading the extras
     * throws, so extras without that key leave it null.
     */
    private String mUserId;
    /**
     * When true, a left-to-right hand swipe reported by scrollFromLeft2Right closes the page.
     */
    private boolean mIsFromSlide;

    /**
     * Its measured height is the distance the report panel slides in and out.
     */
    @BindView(R.id.cl_bottom_view)
    View cl_bottom_view;

    private VideoTabAdapter mAdapter;
    private List<VideoChannel> mVideoChannels;
    private IUserCenterPresenter mPresenter;
    private ListPopupWindow listPopupWindow;
    /**
     * While true, the next tap on the more button or any touch on the activity dismisses
     * listPopupWindow and clears the flag instead of doing anything else.
     */
    private boolean mIsMoreMenuShowing;
    private MoreMenuListAdapter moreMenuListAdapter;
    /**
     * Set on the first onPause, so later onResume calls log a return visit (flag 1) rather than
     * the first load (flag 0, logged in initAllMembersView).
     */
    private boolean isBack;

    private IAttentionApi mAttentionApi;

    private IPrivateMessageApi mPrivateMessageApi;
    /**
     * Counts copied from the profile in loadPersonalData; the video count is clamped to at least 0
     * before it is stored.
     */
    private int mWorkNum;
    private int mLikeNum;
    private int mPostNum;
    private ShareUtils mShareUtils;

    /**
     * Null until the presenter delivers the profile through loadUserInfo; the more menu won't open
     * before then, and the share and copy handlers read it without a check.
     */
    private MemberBase mMemberBase;

    @BindView(R.id.root_view)
    View mRootView;

    /**
     * Report panel that slides up; report_view_bg fades behind it, and a tap on root_report hides
     * both.
     */
    @BindView(R.id.report_view)
    View report_view;

    @BindView(R.id.report_view_bg)
    View report_view_bg;

    @BindView(R.id.root_report)
    View root_report;

    @BindView(R.id.tv_user_authentication)
    TextView tv_user_authentication;

    @BindView(R.id.iv_user_authentication)
    ImageView iv_user_authentication;

    @BindView(R.id.tv_user_level)
    TextView tv_user_level;

    /**
     * Compact copy of the nickname, made visible only while mTvUserName is scrolled fully out of
     * view.
     */
    @BindView(R.id.tv_top_name)
    TextView tv_top_name;

    @BindView(R.id.rc_report)
    RecyclerView rc_report;
    @BindView(R.id.tv_commit)
    TextView tv_commit;

    private ReportAdapter mReportAdatper;

    @BindView(R.id.edit_info_ok)
    View edit_info_ok;

    @BindView(R.id.tv_send_private_msg)
    View tv_send_private_msg;

    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;

    private HomeRecommendUserAdapter mRecommendUserAdapter;
    /**
     * Last list delivered by getReportListSuccess.
     */
    private List<ReportItemBean> reportItemBeanList;

    /**
     * Page label passed to every isLogin check.
     */
    private String pageName = "个人主页";

    @Override
    protected boolean isFullScreenTheme() {
        return true;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Logs the first load of this page with flag 0; onResume logs later returns with flag 1.
        StatisticsManager.getInstance().onPageLoaded("个人主页", 0);
        // Must run before any init step, since they all touch the bound views.
        ButterKnife.bind(this);
        // The presenter is attached before initViewPager and initData because both call into it.
        mPresenter = new UserCenterPresenter();
        mPresenter.attachView(this);
        mAttentionApi = ModuleFactory.getInstance().createMoudleApi(IAttentionApi.class);
        mPrivateMessageApi = ModuleFactory.getInstance().createMoudleApi(IPrivateMessageApi.class);

        mIsFromSlide = getIntent().getBooleanExtra("intent_is_from_slide", false);

        initView();

        initRecyclerView();

        initListener();

        initViewPager();

        initData();

        registLiveDataBus();

        initReportView();
    }

    private void initReportView() {
        // Starts with no data; getReportListSuccess fills it when the presenter's report list
        // arrives.
        mReportAdatper = new ReportAdapter(mContext, null);
        rc_report.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rc_report.setAdapter(mReportAdatper);
        mReportAdatper.setOnReportItemClickListener(this);
    }

    private void initRecyclerView() {
        rlv_user_center_recommend_user_list.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Horizontal strip of recommended users, filled by loadRecommendUserList.
        mRecommendUserAdapter = new HomeRecommendUserAdapter(this, 2);
        rlv_user_center_recommend_user_list.addItemDecoration(new SpaceItemDecoration(0, AutoSizeUtils.dp2px(this, 4)));
        rlv_user_center_recommend_user_list.setAdapter(mRecommendUserAdapter);
    }

    private void registLiveDataBus() {
        // The observer is tied to this activity's lifecycle, so events only arrive while it is
        // alive. Every entry whose id matches the event gets the new follow value, and the whole
        // strip redraws once; a null or empty list skips the redraw.
        LiveDataBus.get().with("updateAttentionStatusEvent", UpdateAttentionStatusEvent.class).observe(this, new Observer<UpdateAttentionStatusEvent>() {
            @Override
            public void onChanged(UpdateAttentionStatusEvent updateAttentionStatusEvent) {
                List<RecommendUserBean> list = mRecommendUserAdapter.getUserList();
                if (list != null && !list.isEmpty()) {
                    for (RecommendUserBean bean : list) {
                        if (bean.getId() == updateAttentionStatusEvent.getId()) {
                            bean.setIsMutualFollow(updateAttentionStatusEvent.getIsMutualFollow());
                        }
                    }
                    mRecommendUserAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initListener() {
        edit_info_ok.setOnClickListener(this);
        tv_top_attention.setOnClickListener(this);
        tv_send_private_msg.setOnClickListener(this);
        root_report.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        // getLocalVisibleRect returns false once the nickname view has scrolled completely out of
        // the collapsing header, and then the top bar shows the name instead; any visible part
        // hides the top name again.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                Rect rect = new Rect();
                boolean globalVisibleRect = mTvUserName.getLocalVisibleRect(rect);
                if (!globalVisibleRect) {
                    tv_top_name.setVisibility(View.VISIBLE);
                } else {
                    tv_top_name.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initViewPager() {
        // The adapter gets its center type from the presenter at this point, before initData sets
        // it from the user id.
        mAdapter = new VideoTabAdapter(getSupportFragmentManager(), mPresenter.getCenterType());
        // Keeps two pages on each side of the current one alive, so switching tabs doesn't rebuild
        // them.
        mViewPager.setOffscreenPageLimit(2);
    }

    private void initData() {
        try {
            // getExtras() returns null when the intent has no extras; the resulting exception is
            // caught and the id falls back to "0".
            mUserId = getIntent().getExtras().getString("userId");
        } catch (Exception e) {
            e.printStackTrace();
            mUserId = "0";
        }

        // Sets the center type first, so the checks made later in onResume and in the follow and
        // fans clicks see whether this is another user's page.
        mPresenter.setCenterType(mUserId);
        mPresenter.isUserAttention(this, mUserId, isLogin());
        mPresenter.requestVideoChannels(mUserId);
        mPresenter.getUserBasicDataFromNet(this, mUserId);
        mPresenter.getRecommendUserList(this, mUserId);
        //获取举报列表
        mPresenter.getReportListData(this, 2);
    }

    /**
     * 加载个人数据
     */
    private void loadPersonalData() {
        // Requires mMemberBase to be non-null; it is only called from loadUserInfo. The avatar
        // loads with the application context rather than the activity.
        GlideUtil.loadCircleImageView(TopGameApplication.getInstance().getApplicationContext(),
                mMemberBase.getAvatar(), mIvAvatar);

        // With a widget the overlay frames the avatar, so the padding drops to 0; without one the
        // overlay image is cleared and hidden, and the avatar gets 1 dp of padding on every side.
        if (!StringUtil.isEmpt(mMemberBase.getAvatarWidget())) {
            iv_user_avatar_weight.setVisibility(View.VISIBLE);
            GlideUtil.loadImageNoCompress(mContext, mMemberBase.getAvatarWidget(), iv_user_avatar_weight);
            mIvAvatar.setPadding(0, 0, 0, 0);
        } else {
            iv_user_avatar_weight.setImageResource(0);
            iv_user_avatar_weight.setVisibility(View.GONE);
            int padding = AutoSizeUtils.dp2px(UserCenterActivity.this, 1);
            mIvAvatar.setPadding(padding, padding, padding, padding);
        }
        mTvUserName.setText(mMemberBase.getNickName());
        tv_top_name.setText(mMemberBase.getNickName());
        mTvUserId.setText("ID: " + mMemberBase.getUserId());
        String selfIntroduction = mMemberBase.getSelfIntroduction();
        if (TextUtils.isEmpty(selfIntroduction)) {
            mTvUserDescribe.setVisibility(View.GONE);
        } else {
            mTvUserDescribe.setVisibility(View.VISIBLE);
            mTvUserDescribe.setText(selfIntroduction);
        }

        mMemberBase.getGender();
        mIvMaleIcon.setVisibility(View.GONE);
        // Counts of 0 or less show "0"; only positive values go through NumUtils.calculation for
        // display.
        mTvPraiseNum.setText(mMemberBase.getDot() > 0 ? NumUtils.calculation(mMemberBase.getDot()) : "0");
        mTvFollowNum.setText(mMemberBase.getFollow() > 0 ? NumUtils.calculation(mMemberBase.getFollow()) : "0");
        mTvFansNum.setText(mMemberBase.getFollower() > 0 ? NumUtils.calculation(mMemberBase.getFollower()) : "0");

        // A negative video count is stored back as 0, so mWorkNum never goes below zero.
        if (mMemberBase.getVideo() < 0)
            mMemberBase.setVideo(0);

        mWorkNum = mMemberBase.getVideo();
        mLikeNum = mMemberBase.getDotVideo();
        mPostNum = mMemberBase.getPostNum();

        updateTabNum(mLikeNum, mPostNum, mWorkNum);

        mTabLayout.addOnTabSelectedListener(this);

        // Type "3" shows the official badge in place of the level label; the same test sets the
        // last argument of the private-message call.
        if ("3".equals(mMemberBase.getType())) {
            tv_user_level.setVisibility(View.GONE);
            iv_official.setVisibility(View.VISIBLE);

        } else {
            iv_official.setVisibility(View.GONE);
            tv_user_level.setVisibility(View.VISIBLE);

            // The level text and its colour change only when both the sign-in data and its level
            // are present; otherwise the label keeps its earlier text and colour.
            if (mMemberBase.getSignIn() != null && mMemberBase.getSignIn().getLevel() != null) {
                tv_user_level.setText(mMemberBase.getSignIn().getLevel());
            }
            if (mMemberBase.getSignIn() != null && mMemberBase.getSignIn().getLevel() != null) {
                String levelColor = mMemberBase.getSignIn().getLevelColor();
                // The colour applies only when the string contains a comma and splits into exactly
                // four parts; any other shape leaves the text colour unchanged.
                if (!TextUtils.isEmpty(levelColor) && levelColor.contains(",")) {
                    String[] levelColorArr = levelColor.split(",");
                    if (levelColorArr != null && levelColorArr.length == 4) {
                        // The level colour arrives as four comma-separated numbers in the order
                        // red, green, blue, alpha; alpha may be a fraction. The alpha part is
                        // multiplied by 255, so "1" gives a fully opaque 255, "0.5" gives 127 and
                        // "0" gives transparent; other values go past the 0..255 byte. Any
                        // non-numeric part makes the parsing throw NumberFormatException.
                        tv_user_level.setTextColor(Color.argb((int) (Float.parseFloat(levelColorArr[3]) * 255)
                                , Integer.parseInt(levelColorArr[0])
                                , Integer.parseInt(levelColorArr[1])
                                , Integer.parseInt(levelColorArr[2])));
                    }
                }
            }
        }
        iv_user_authentication.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isBack) {
            StatisticsManager.getInstance().onPageLoaded("个人主页", 1);
        }
        // On another user's page the attention status is fetched again on each resume, so a follow
        // change made on another screen shows up here.
        if (mPresenter.getCenterType() == UserCenterPresenter.TYPE_OTHERS) { // 不是自己的，需要检查用户关注状态
            mPresenter.isUserAttention(this, mUserId, isLogin());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isBack = true;
    }

    /**
     * 初始化View
     */
    private void initView() {
        edit_info_ok.setVisibility(View.VISIBLE);
        tv_top_attention.setVisibility(View.VISIBLE);
        // Styles the follow button before any attention status arrives; loadAttentionButtonStatus
        // and hiddenAttentionButton update it later.
        tv_top_attention.setButtonTextStyle(14, "#FEFEFE", "#0e1821", "关注", 0.5f, 4);
    }

    /**
     * 点击关注事件
     */
    @OnClick({R.id.tv_follow_num})
    void clickFollow() {
        // Does nothing until the presenter holds a profile. Only another user's page passes that
        // user's id to the follow list; your own page opens the list with no id.
        MemberBase data = mPresenter.getMemberBase();
        if (data == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, FollowActivity.class);
        if (mPresenter.getCenterType() == UserCenterPresenter.TYPE_OTHERS) {
            intent.putExtra("id", data.getId());
        }
        skipToActivity(intent);
    }

    /**
     * 点击粉丝事件
     */
    @OnClick({R.id.tv_fans_num})
    void clickFans() {
        MemberBase data = mPresenter.getMemberBase();
        if (data == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, FansActivity.class);
        if (mPresenter.getCenterType() == UserCenterPresenter.TYPE_OTHERS) {
            intent.putExtra("id", data.getId());
        }
        skipToActivity(intent);
    }

    /**
     * 点击头像
     */
    @OnClick({R.id.iv_avatar})
    void clickAvatar() {
        MemberBase data = mPresenter.getMemberBase();
        // Opens the full-size avatar viewer only when the profile has an avatar URL, with a zoom
        // transition.
        if (data == null || TextUtils.isEmpty(data.getAvatar())) {
            return;
        }

        Intent intent = new Intent(mContext, ImageActivity.class);
        intent.putExtra("ava", data.getAvatar());
        skipToActivity(intent);
        overridePendingTransition(R.anim.in_zoom_in, R.anim.in_zoom_out);
    }

    @Override
    public void getChannel(List<VideoChannel> videoChannels) {
        // Each channel adds a tab and a page in the same order. The adapter is set only after the
        // loop, and setupWithViewPager then fills the tabs from the adapter's page titles.
        mVideoChannels = videoChannels;
        int size = mVideoChannels.size();
        for (int i = 0; i < size; i++) {
            VideoChannel channel = videoChannels.get(i);
            mTabLayout.addTab(mTabLayout.newTab().setText(channel.getName()));
            mAdapter.addItemTab(channel, 1);
        }
        mViewPager.setAdapter(mAdapter);
        mViewPager.setSlide(true);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void loadRecommendUserList(List<RecommendUserBean> recommendUserBeanList) {
        // Replaces the strip's contents with the recommended users returned by the presenter.
        mRecommendUserAdapter.refreshData(recommendUserBeanList, true);
    }

    @Override
    public void getReportListSuccess(List<ReportItemBean> lists) {
        // The report list is requested in initData before initReportView creates the adapter; if
        // the result comes back before the adapter exists it is dropped here.
        if (mReportAdatper == null) {
            return;
        }
        reportItemBeanList = lists;
        mReportAdatper.refreshData(lists);
    }

    public void resetCommitStatus() {
        // Greyed style for the submit button while no report reason is selected; onItemClick
        // applies the same style in that case.
        tv_commit.setTextColor(Color.parseColor("#9094A6"));
        tv_commit.setBackgroundResource(R.drawable.shape_video_report_uncheck);
    }

    @Override
    public void showSubmitSuccessView(String reportType) {
        ToastUtils.showToast("提交成功");
        // Logs the report against the profile's user id, or 0 if the profile never loaded.
        StatisticsManager.getInstance()
                .onSendReport("个人主页", "user", null, "", ""
                        , 0, mMemberBase == null ? 0 : mMemberBase.getUserId(), reportType);
    }

    @Override
    public void loadAttentionButtonStatus(String isMutualFollow, boolean isRefresh) {
        tv_top_attention.setMutualFollowValue(isMutualFollow);
        // The private-message button shows only when the attention API says the given value means
        // the user is followed.
        tv_send_private_msg.setVisibility(mAttentionApi.isFollow(isMutualFollow) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadUserInfo(MemberBase memberBase) {
        mMemberBase = memberBase;
        loadPersonalData();
    }

    @Override
    public void hiddenAttentionButton(boolean isMutualFollow) {
        // Freezes the follow button in its followed state; the private-message button becomes
        // visible whatever the parameter is.
        if (tv_top_attention != null) {
            tv_top_attention.setEnabled(false);
            tv_top_attention.setText("已关注");
            tv_top_attention.setTextColor(Color.parseColor("#ccffffff"));
            tv_top_attention.setBackgroundResource(R.drawable.shape_un_attention_bg);
        }
        tv_send_private_msg.setVisibility(View.VISIBLE);
    }

    @Override
    public void getUserInfoFailed() {
        updateTabNum(0, 0, 0);
    }

    private void updateTabNum(int likeNum, int postNum, int workNum) {
        // Returns until the channel list has arrived; after that each tab at index i gets the name
        // of channel i.
        if (mVideoChannels == null)
            return;

        int size = mVideoChannels.size();
        for (int i = 0; i < size; i++) {
            VideoChannel channel = mVideoChannels.get(i);
            mTabLayout.getTabAt(i).setText(channel.getName());
        }
    }

    @Override
    public void onClick(View v) {
        // Routes clicks from the five views registered in initListener.
        switch (v.getId()) {
            case R.id.edit_info_ok:
                onClickTopMoreMenu();
                break;
            case R.id.root_report:
                hideReportView();
                break;
            case R.id.tv_commit:
                // -1 means no reason is selected, so nothing is sent.
                if (mReportAdatper.getSelectPosition() == -1) {
                    ToastUtils.showToast("请至少选择一项");
                } else {
                    // The sheet slides away first; the reason sent is the adapter's item at the
                    // selected position.
                    hideReportView();
                    mPresenter.submitReport(this, mUserId, mReportAdatper.getList().get(mReportAdatper.getSelectPosition()));
                }
                break;
            case R.id.tv_send_private_msg:
                if (mPrivateMessageApi != null && mMemberBase != null) {
                    StatisticsManager.getInstance().clickSendMessage(mContext);
                    // mUserId must parse as a long here; the "0" fallback parses to 0, while a
                    // non-numeric or null id throws.
                    mPrivateMessageApi.startPrivateMessageView(this, mTvUserName.getText().toString(), Long.parseLong(mUserId), -1, "3".equals(mMemberBase.getType()));
                }
                break;
            case R.id.tv_top_attention:
                // The attention status is toggled only after isLogin reports a logged-in user.
                if (isLogin(true, "12,01", "follow", pageName)) {
                    mPresenter.updateUserAttentionStatus(this, mUserId, v);
                }
                break;
        }
    }

    private void showReportView() {
        if (mReportAdatper != null) {
            // Each opening starts with no reason selected and the submit button greyed out.
            mReportAdatper.resetData();
        }
        resetCommitStatus();
        AlphaAnimationUtils.getInstance().startShowAlphaAnimation(report_view_bg);
        // Slides the panel up over 250 ms from an offset equal to the bottom view's height; with a
        // height of 600 px it starts 600 px below its place and ends at 0. fillAfter is false, so
        // the final position comes from the layout and the view is marked visible when the
        // animation ends.
        TranslateAnimation mShowAnimation = new TranslateAnimation(0, 0, cl_bottom_view.getMeasuredHeight(), 0.0f);
        mShowAnimation.setDuration(250);
        mShowAnimation.setInterpolator(new LinearInterpolator());
        mShowAnimation.setFillAfter(false);
        mShowAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                report_view.clearAnimation();
                report_view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        report_view.startAnimation(mShowAnimation);
    }

    private void hideReportView() {
        AlphaAnimationUtils.getInstance().startHiddenAlphaAnimation(report_view_bg);
        // The reverse slide moves the panel down by the bottom view's height. It stays visible
        // while sliding and is set to GONE only once the animation ends.
        TranslateAnimation mHiddenAnimation = new TranslateAnimation(0, 0, 0, cl_bottom_view.getMeasuredHeight());
        mHiddenAnimation.setDuration(250);
        mHiddenAnimation.setInterpolator(new LinearInterpolator());
        mHiddenAnimation.setFillAfter(false);
        mHiddenAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                report_view.clearAnimation();
                report_view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        report_view.startAnimation(mHiddenAnimation);
    }

    private void hiddenRecommendUserList() {
    }

    private void showRecommendUserList() {

    }

    private void showOrHiddenRecommendUserList() {
        // Shows the list when it is hidden and hides it when it is visible.
        if (rlv_user_center_recommend_user_list.getVisibility() == View.VISIBLE) {
            hiddenRecommendUserList();
        } else {
            showRecommendUserList();
        }
    }

    @Override
    public void scrollFromRight2Left() {
    }

    @Override
    public void showTopMoreMenu() {
    }

    /**
     * 点击头部更多按钮
     */
    private void onClickTopMoreMenu() {
        // A second tap on the more button closes the open popup instead of building a new menu.
        if (mIsMoreMenuShowing) {
            listPopupWindow.dismiss();
            mIsMoreMenuShowing = false;
            return;
        }

        // The menu won't open before the profile loads, because every share and copy action reads
        // mMemberBase.
        if (mMemberBase == null)
            return;

        // Two rows: share targets first, then copy link, report, and block or unblock chosen by
        // the presenter's block flag. onClickBottomMenuItem matches these exact label strings, so
        // any label change must be made there too.
        List<List<BasePopShareRecycer>> mTypeList = new ArrayList<>();
        List<BasePopShareRecycer> itemBean = new ArrayList<>();
        List<BasePopShareRecycer> itemBean1 = new ArrayList<>();
        itemBean.add(new BasePopShareRecycer(R.drawable.btn_share_weixin, "微信好友"));
        itemBean.add(new BasePopShareRecycer(R.drawable.btn_share_pengyouquan, "朋友圈"));
        itemBean.add(new BasePopShareRecycer(R.drawable.btn_share_kongjian, "QQ空间"));
        itemBean.add(new BasePopShareRecycer(R.drawable.btn_share_qq, "QQ好友"));

        itemBean1.add(new BasePopShareRecycer(R.drawable.btn_share_link, "复制链接"));
        itemBean1.add(new BasePopShareRecycer(R.drawable.btn_share_report, "举报"));

        boolean isBlak = mPresenter.getIsblack();
        if (isBlak) {
            itemBean1.add(new BasePopShareRecycer(R.drawable.icon_black_user, "取消拉黑"));
        } else {
            itemBean1.add(new BasePopShareRecycer(R.drawable.icon_black_user, "拉黑"));
        }

        mTypeList.add(itemBean);
        mTypeList.add(itemBean1);
        DialogUtils.getInstance().showBottomMenuPopwindow(mContext, mRootView, mTypeList, this);
    }

    private void showConfirmBlackDialog() {
        // Only the confirm button calls the presenter to change the block status; cancel just
        // closes the dialog.
        new UiLibDialog.Builder(this, 0)
                .setTitle("提示")
                .setMessage("是否确认对此人发动降维打击，发动后TA的视频不会再推荐给你")
                .setLeftButton("取消", new UiLibDialogInterface.NormalOnClickListener() {
                    @Override
                    public void onClick(View v, boolean b, String s) {

                    }
                }, true)
                .setRightButton("确定", new UiLibDialogInterface.NormalOnClickListener() {
                    @Override
                    public void onClick(View v, boolean b, String s) {
                        mPresenter.updateUserBlackStatus(UserCenterActivity.this);
                    }
                }, true)
                .setRightButtonTextColor(R.color.challenge_color)
                .create().show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While the popup is flagged as showing, the touch only dismisses it; returning false
        // keeps the event from reaching any view.
        if (mIsMoreMenuShowing) {
            listPopupWindow.dismiss();
            mIsMoreMenuShowing = false;
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void scrollFromLeft2Right() {
        // The swipe closes the page only when it was opened with the slide flag.
        if (mIsFromSlide) onBackPressed();
    }

    @Override
    public void OnPostItemClick(PostInfo info) {
        // Passes the post's id and the whole PostInfo, so the detail page can show the post before
        // loading it.
        Intent intent = new Intent(mContext, PostDetailActivity.class);
        intent.putExtra("postId", info.getId());
        intent.putExtra("postDetailData", info);
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFingerScrollEnd() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_center;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onClickBottomMenuItem(List<BasePopShareRecycer> list, int position) {
        // Dispatches on the label text set in onClickTopMoreMenu. Each share item first checks
        // that its app is installed and stops with a toast if it isn't, then maps to a
        // shareAppByType code: 1, 0, 3 and 2 in menu order.
        switch (list.get(position).getTextData()) {
            case "微信好友":
                if (!TopGameApplication.api.isWXAppInstalled()) {
                    ToastUtils.showToast("请先安装微信后重试!");
                    return;
                }
                shareAppByType(1);
                break;
            case "朋友圈":
                if (!TopGameApplication.api.isWXAppInstalled()) {
                    ToastUtils.showToast("请先安装微信后重试!");
                    return;
                }
                shareAppByType(0);
                break;
            case "QQ空间":
                if (!TopGameApplication.mTencent.isQQInstalled(mContext)) {
                    ToastUtils.showToast("请先安装qq后重试!");
                    return;
                }
                shareAppByType(3);
                break;
            case "QQ好友":
                if (!TopGameApplication.mTencent.isQQInstalled(mContext)) {
                    ToastUtils.showToast("请先安装qq后重试!");
                    return;
                }
                shareAppByType(2);
                break;
            case "复制链接": {
                String shareUrl;
                if (AccountInfo.getInstance().getMemberBase() != null) {
                    // tid carries the profile's share id, and id is added with the viewer's share
                    // id when logged in; share ids 42 and 7 give
                    // ".../dp/user/profile?tid=42&id=7", and a logged-out viewer gets only
                    // "?tid=42".
                    shareUrl = HttpValue.HTTP_H5_ROOT + "dp/user/profile?tid=" + mMemberBase.getShare_id() + "&id=" + AccountInfo.getInstance().getMemberBase().getShare_id();
                } else {
                    shareUrl = HttpValue.HTTP_H5_ROOT + "dp/user/profile?tid=" + mMemberBase.getShare_id();
                }
                CopyText.copyText(mContext, shareUrl);
                ToastUtils.showToast("复制成功");
                StatisticsManager.getInstance().onGlobalShare("", "user", "copy", 0, null, "", "", mMemberBase.getUserId(), 0, shareUrl);
                break;
            }
            case "拉黑":
                // Blocking asks for confirmation first; unblocking below calls the presenter
                // directly after its login check.
                if (isLogin(true, "12,15", "into_blacklist", pageName)) {
                    showConfirmBlackDialog();
                }
                break;
            case "取消拉黑":
                if (isLogin(true, "00,00", "into_blacklist", pageName)) {
                    mPresenter.updateUserBlackStatus(UserCenterActivity.this);
                }
                break;
            case "举报":
                if (isLogin(true, "12,14", "report", pageName)) {
                    showReportView();
                }
                break;
        }
    }

    private void shareAppByType(int type) {
        // ShareUtils is created on first use and reused for later shares.
        if (mShareUtils == null) {
            mShareUtils = new ShareUtils(this);
        }
        String title = mMemberBase.getNickName() + "的个人主页";
        String description = mMemberBase.getSelfIntroduction();
        String picUrl;

        String shareUrl;
        // Builds the same profile URL as the copy-link item, with the viewer's share id appended
        // only when logged in.
        if (AccountInfo.getInstance().getMemberBase() != null) {
            shareUrl = HttpValue.HTTP_H5_ROOT + "dp/user/profile?tid=" + mMemberBase.getShare_id() + "&id=" + AccountInfo.getInstance().getMemberBase().getShare_id();
        } else {
            shareUrl = HttpValue.HTTP_H5_ROOT + "dp/user/profile?tid=" + mMemberBase.getShare_id();
        }


        picUrl = mMemberBase.getAvatar();

        String shareChannel;
        // Codes 0 to 4 choose the target and the channel tag used in the statistics; the menu
        // never sends code 4, and an unknown code shares nothing but is still logged with an empty
        // channel.
        switch (type) {
            case 0://朋友圈
                shareChannel = "wechat_timeline";
                mShareUtils.sendToWeiXin(title, shareUrl, description, picUrl, 1);
                break;
            case 1://微信好友
                shareChannel = "wechat";
                mShareUtils.sendToWeiXin(title, shareUrl, description, picUrl, 0);
                break;
            case 2://qq好友
                shareChannel = "qq";
                mShareUtils.shareToQQ(title, description, shareUrl, picUrl, 2);
                break;
            case 3://qq空间
                shareChannel = "qzone";
                mShareUtils.shareToQQ(title, description, shareUrl, picUrl, 1);
                break;
            case 4://微博
                shareChannel = "sina";
                mShareUtils.shareToSina(this, title, description, shareUrl, picUrl);
                break;
            default:
                shareChannel = "";
                break;
        }
        StatisticsManager.getInstance().onGlobalShare("", "user", shareChannel, 0, null, "", "", mMemberBase.getUserId(), 0, shareUrl);
    }

    @Override
    public void onItemClick(View v) {
        // The clicked row's position comes from its tag. After the adapter updates its selection,
        // -1 restores the greyed submit button and any other value gives it the active look.
        mReportAdatper.setReportItemChecked((int) v.getTag(R.id.tag_position));
        if (mReportAdatper.getSelectPosition() == -1) {
            tv_commit.setTextColor(Color.parseColor("#9094A6"));
            tv_commit.setBackgroundResource(R.drawable.shape_video_report_uncheck);
        } else {
            tv_commit.setTextColor(Color.parseColor("#0E1821"));
            tv_commit.setBackgroundResource(R.drawable.shape_bg_no_login);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results for request code 10001 go to setSinaCallback; every result also reaches
        // the superclass first.
        if (requestCode == 10001) {
            setSinaCallback(data);
        }
    }


    public void setSinaCallback(Intent data) {
        // Nothing happens unless the share SDK instance exists and the result carries data. On
        // success it toasts, broadcasts "shaer_Success" with platform "sina" to any listeners, and
        // logs success only when ShareUtils.shareId is non-empty.
        if (TopGameApplication.mWBAPI != null && data != null)
            TopGameApplication.mWBAPI.doResultIntent(data, new WbShareCallback() {
                @Override
                public void onComplete() {
                    Intent broadIntent = new Intent();
                    LogUtil.i("分享json：", "分享微博成功");
                    ToastUtils.showToast("分享微博成功");
                    broadIntent.setAction("shaer_Success");
                    broadIntent.putExtra("share_platform", "sina");
                    sendBroadcast(broadIntent);
                    //统计分享成功
                    if (!TextUtils.isEmpty(ShareUtils.shareId))
                        StatisticsManager.getInstance().shareSuccess(ShareUtils.shareId);
                }

                @Override
                public void onError(UiError error) {
                    ToastUtils.showToast("分享微博失败");
                }

                @Override
                public void onCancel() {
                    ToastUtils.showToast("分享微博取消");
                }
            });
    }
}
