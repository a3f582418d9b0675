/*
 * Runs the detail page for one topic: a header with title, heat, subtitle and an optional jump
 * entry, a collect toggle, one feed tab per video channel, a share menu and a menu for creating
 * posts, videos and recordings. initView builds the pager and reads the topic id and source from
 * the intent. initData then asks the presenter for the channel list and the topic detail, which
 * come back through getChannel and getTopicDetailSuccess. tabIndex tracks the feed fragment whose
 * video is resumed or paused. While videoPlayFragment is non-null, a full-screen player sits over
 * root_view, and back presses close it before leaving the page.
 */
package com.renrovan.topgamers.topic.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.tencent.tauth.Tencent;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.activity.webview.PermissionUtil;
import com.renrovan.topgamers.commen.CopyText;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.BasePopShareRecycer;
import com.renrovan.topgamers.commen.entity.TopicBean;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.DialogUtils;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.NumUtils;
import com.renrovan.topgamers.commen.utils.PageJumpUtils;
import com.renrovan.topgamers.commen.utils.ShareUtils;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.view.ViewAttr;
import com.renrovan.topgamers.commen.view.ViewPagerSlide;
import com.renrovan.topgamers.commen.view.ViewpagerDialog;
import com.renrovan.topgamers.community.bean.CommunityListBaseData;
import com.renrovan.topgamers.community.view.CommunityListFragment;
import com.renrovan.topgamers.floatserver.FloatServerUtil;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibHideMenuDialog;
import com.renrovan.topgamers.post.view.PickLocalResourceActivity;
import com.renrovan.topgamers.post.view.PostActivity;
import com.renrovan.topgamers.template.presenter.TemplateAnalysisPresenter;
import com.renrovan.topgamers.topic.contract.ITopicDetailContract;
import com.renrovan.topgamers.topic.model.TopicDetailModel;
import com.renrovan.topgamers.topic.presenter.TopicDetailPresenter;
import com.renrovan.topgamers.user.bean.VideoChannel;
import com.renrovan.topgamers.user.view.adapter.VideoTabAdapter;
import com.renrovan.topgamers.videoedit.view.ReleaseVideoActivity;
import com.renrovan.topgamers.videoplay.view.VideoPlayFragment;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class TopicDetailActivity extends BaseActivity<TopicDetailPresenter, TopicDetailModel> implements ITopicDetailContract.View, View.OnClickListener, TabLayout.OnTabSelectedListener,
        DialogUtils.OnClickShareMenuListener, DialogUtils.OnClickBottomMoreMenuListener, DialogUtils.OnClickDialogButtonListener, DialogUtils.OnClickMakeOpusListener, CommunityListFragment.OnClickVideoItemListener, DialogUtils.OnClickRecordListener {
    @BindView(R.id.root_view)
    View mRootView;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPagerSlide mViewPager;
    /**
     * Channel list from the presenter, null until getChannel runs; entry i names tab i and backs
     * adapter item i.
     */
    private List<VideoChannel> mVideoChannels;
    @BindView(R.id.tv_single_making)
    ImageView tv_single_making;
    @BindView(R.id.challenge_title_text)
    TextView challenge_title_text;
    @BindView(R.id.challenge_center_text_participation)
    TextView fire_count;
    @BindView(R.id.cl_top)
    View cl_top; //置顶
    @BindView(R.id.tv_top_title)
    TextView tv_top_title;
    @BindView(R.id.tv_top_btn)
    TextView tv_top_btn;

    @BindView(R.id.tv_top_btn_icon)
    View tv_top_btn_icon;
    @BindView(R.id.tv_top_btn_more)
    View tv_top_btn_more;

    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.ll_challenge_share)
    RelativeLayout ll_challenge_share;

    @BindView(R.id.title)
    View title;

    @BindView(R.id.tv_little_title)
    TextView tv_little_title;

    @BindView(R.id.cl_title)
    View cl_title;

    @BindView(R.id.challenge_add)
    ImageView challenge_add;
    /**
     * Created on the first share-button click and used by shareAppByType for every share call.
     */
    private ShareUtils mShareUtils;
    /**
     * Topic id read from the "videoId" extra, 0 when the extra is absent; used for detail, collect
     * and feed requests.
     */
    private long topicId;
    /**
     * Set on every resume so onPause can report how long this visit lasted.
     */
    private long pageStartTime;
    private TopicBean mTopicBean;
    private AccountApi mAccountApi;
    private TemplateAnalysisPresenter makeSamePresenter;
    /**
     * Local copy of the collect state; it is set from the server bean and flipped only after the
     * server confirms a change.
     */
    private boolean isCollect;
    /**
     * Overwritten in initView by the "source" extra, which is null when the intent does not carry
     * it.
     */
    private String source = "none";
    private String pageName = "话题";
    private VideoTabAdapter mAdapter;
    /**
     * Selected feed tab; -1 until getChannel sets it to 0, and startPlayVideo and onClickHelp skip
     * the feed lookup while it is negative.
     */
    private int tabIndex = -1;
    /**
     * Created in initView; its listener receives the Tencent share result in onActivityResult.
     */
    private ShareUtils shareUtils;
    /**
     * Set on the first pause so later resumes report onPageLoaded with 1, while the first entry in
     * initView reports 0.
     */
    private boolean isBack;
    /**
     * Non-null only while the overlay player is attached; onResume, onBackPressed and OnClickVideo
     * all branch on it.
     */
    public VideoPlayFragment videoPlayFragment;
    private CommunityListFragment communityListFragment = null;

    @Override
    public void initPresenter() {
        mPresenter = new TopicDetailPresenter();
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    public void initView() {
        // Flag 0 marks the first load of the page; onResume sends 1 once the page has been paused
        // at least once.
        StatisticsManager.getInstance().onPageLoaded(pageName, 0);
        mAccountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);
        tv_top_title.setText("话题");
        initViewPager();
        // The topic id comes from the "videoId" extra, so callers must put it there for the detail
        // and feed requests to target the right topic.
        topicId = getIntent().getLongExtra("videoId", 0);
        source = getIntent().getStringExtra("source");
        shareUtils = new ShareUtils(mContext);
        ll_challenge_share.setVisibility(View.VISIBLE);
        challenge_add.setVisibility(View.VISIBLE);
        // Only these four views are registered here, so onClick receives clicks only from them.
        initLinener();
    }

    @Override
    public void initData() {
        // The two requests are not ordered; getTopicDetailFailed refreshes the tab names only if
        // the channels have already arrived.
        mPresenter.requestVideoChannels();
        mPresenter.getTopicDetail(topicId);
    }

    private void initViewPager() {
        mAdapter = new VideoTabAdapter(getSupportFragmentManager(), 0);
        mViewPager.setSlide(true);
        // Swiping the pager keeps tabIndex in step with the visible page and marks the new
        // fragment as selected.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabIndex = position;
                mAdapter.setFragmentSelectTag(position, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Tapping a tab moves the pager, and unselecting clears the old fragment's flag, so one
        // fragment at a time is marked selected.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabIndex = tab.getPosition();
                mViewPager.setCurrentItem(tab.getPosition());
                mAdapter.setFragmentSelectTag(tab.getPosition(),true);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                mAdapter.setFragmentSelectTag(tab.getPosition(),false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        isBack = true;
        // Stay time is reported against the topic title, so nothing is sent while the detail has
        // not loaded.
        if (mTopicBean == null) {
            return;
        }
        // Milliseconds are rounded to whole seconds; for example 2600 ms gives 2.6 and is sent as
        // 3.
        int stayTime = Math.round((System.currentTimeMillis() - pageStartTime) / 1000f);
        StatisticsManager.getInstance().onTopicPageStayTime(mTopicBean.getTitle(), stayTime);
    }

    private void initLinener() {
        tv_single_making.setOnClickListener(this);
        ll_challenge_share.setOnClickListener(this);
        challenge_add.setOnClickListener(this);
        cl_top.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageStartTime = System.currentTimeMillis();
        if (isBack) {
            StatisticsManager.getInstance().onPageLoaded(pageName, 1);
        }
        // Permission state is checked again on every resume, because the user may have changed it
        // elsewhere.
        PermissionUtil.checkPermissionIsAllGranted(this);
        List<Fragment> fragments = this.getSupportFragmentManager().getFragments();
        if (null == fragments || fragments.size() <= 0) {

        } else {
            // Only the top fragment in the manager is checked; if it is a visible
            // VideoPlayFragment, the shared static flag is set to true.
            Fragment fragment = fragments.get(fragments.size() - 1);
            if (null != fragment && fragment.isAdded() && !fragment.isHidden() && fragment instanceof VideoPlayFragment) {
                VideoPlayFragment.isVideoPlayFragmentShowing = true;
            }
        }

        // The feed video resumes only when no overlay player is open, so the two do not play at
        // the same time.
        if (null == videoPlayFragment) {
            startPlayVideo();
        }

    }

    /**
     * Looks up the selected feed fragment through the adapter and starts its video; the cast
     * expects every adapter item to be the CommunityListFragment added in getChannel.
     */
    public void startPlayVideo() {
        if (mAdapter != null) {
            if (tabIndex >= 0) {
                // Also stores the fragment in communityListFragment, which onClickHelp reads
                // later.
                communityListFragment = (CommunityListFragment) mAdapter.getItem(tabIndex);
                communityListFragment.startVideo();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code goes to its own handler: the Tencent SDK with shareUtils.listener, a
        // permission recheck, the Weibo result parser, or the screen-capture result for the
        // recorder.
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, shareUtils.listener);
        } else if (requestCode == 2000) {
            PermissionUtil.checkPermissionIsAllGranted(this);
        } else if (requestCode == 10001) {
            setSinaCallback(data);
        } else if (requestCode == FloatServerUtil.REQUEST_SCREEN_CAPTURE) {
            FloatServerUtil.getInstance().onActivityResult(resultCode, data);
        }
    }

    /**
     * Turns the Weibo activity result into toasts; it returns silently when no SDK instance exists
     * or the result intent is null.
     */
    public void setSinaCallback(Intent data) {
        if (TopGameApplication.mWBAPI != null) {
            if (data == null) {
                return;
            }
            TopGameApplication.mWBAPI.doResultIntent(data, new WbShareCallback() {
                @Override
                public void onComplete() {
                    // On success a "shaer_Success" broadcast with platform "sina" goes out, and
                    // the share id set by shareAppByType is reported if one exists.
                    Intent intent = new Intent();
                    LogUtil.i("分享json：", "分享微博成功");
                    ToastUtils.showToast("分享微博成功");
                    intent.setAction("shaer_Success");
                    intent.putExtra("share_platform", "sina");
                    sendBroadcast(intent);
                    if (!TextUtils.isEmpty(ShareUtils.shareId)) {
                        //分享成功，需要统计分析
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.challenge_add:
                // A logged-out user is sent to login; otherwise the opposite of the current state
                // is requested, and isCollect flips only in setTopicStatusSuccess.
                if (!isLogin()) {
                    if (mAccountApi == null) {
                        mAccountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);
                    }
                    mAccountApi.startLoginView(mContext, "10,01", "collect", pageName);
                } else {
                    mPresenter.setTopicCollect(topicId, !isCollect);
                }

                break;

            case R.id.cl_top:
                // The jump entry needs the redirect fields of the loaded bean, so clicks before
                // the detail arrives are ignored.
                if(mTopicBean == null){
                    return;
                }
                PageJumpUtils.getInstance().jump2OtherPageWithAdditionalData(this, mTopicBean.getRedirect_type(), mTopicBean.getRedirect_params(), mTopicBean.getRedirect_additional(), "none");
                break;
            case R.id.back_iamge_id:
                onBackPressed();
                break;
            case R.id.ll_challenge_share:
                // The share helper is built with this activity on first use, because
                // shareAppByType calls it later.
                if (mShareUtils == null) {
                    mShareUtils = new ShareUtils(this);
                }
                showShareMenu();
                break;

            case R.id.tv_single_making:
                // With the storage permission flag set, the make menu opens at once; otherwise a
                // permission request starts, and a full grant opens the menu from
                // onRequestPermissionsResult.
                if (TopGameApplication.isHasPermission) {
                    showMakeView();
                } else {
                    PermissionUtil.checkStoragePermission(TopicDetailActivity.this, this, null);
                }

                break;
        }

    }

    private void showMakeView() {
        if (mTopicBean == null) {
            return;
        }
        DialogUtils.getInstance().showMakeOpusView(this, mRootView, this);
    }

    /**
     * Builds a two-row bottom sheet: the first row holds only copy-link and the second holds the
     * five share targets; each item click returns through the OnClickShareMenuListener callbacks
     * of this activity.
     */
    private void showShareMenu() {
        List<BasePopShareRecycer> list_other = new ArrayList<>();
        List<BasePopShareRecycer> list_share = new ArrayList<>();
        List<List<BasePopShareRecycer>> dataList = new ArrayList<>();
        List<Integer> listSelect = new ArrayList<>();

        list_other.add(new BasePopShareRecycer(R.drawable.btn_share_link, "复制链接"));

        list_share.add(new BasePopShareRecycer(R.drawable.btn_share_weixin, "微信好友"));
        list_share.add(new BasePopShareRecycer(R.drawable.btn_share_pengyouquan, "朋友圈"));
        list_share.add(new BasePopShareRecycer(R.drawable.btn_share_kongjian, "QQ空间"));
        list_share.add(new BasePopShareRecycer(R.drawable.btn_share_qq, "QQ好友"));
        list_share.add(new BasePopShareRecycer(R.drawable.btn_share_weibo, "微博"));
        dataList.add(list_other);
        dataList.add(list_share);
        DialogUtils.getInstance().showBottomMorePopupWindow(mContext, mRootView, dataList, this, this, 5f);
    }

    /**
     * 分享app
     *
     * @param shareFlag 0:表示分享到微信朋友圈,1:表示分享到微信好友，2：qq好友,3:qq空间,4:微博
     */
    private void shareAppByType(int shareFlag) {
        // All targets share the same title, subtitle and link built from the topic id; the WeChat
        // calls use the app logo bitmap and the QQ and Weibo calls use an image URL.
        if (mTopicBean == null) {
            return;
        }
        String title = mTopicBean.getTitle();
        String vice_title = mTopicBean.getViceTitle();
        String targetUrl = ShareUtils.createChallengeShareUrl(String.valueOf(mTopicBean.getId()));
        String imageUrl = "https://cloud.sharehost.example/icon.png";

        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo);
        String shareChannel = "";
        switch (shareFlag) {
            case 0:
                // 微信平台
                mShareUtils.sendToWeiXin(title, targetUrl, vice_title, bmp, 1);
                // The last argument to sendToWeiXin is 1 for the timeline (flag 0) and 0 for a
                // friend (flag 1), matching the channel names recorded below.
                shareChannel = "wechat_timeline";
                break;
            case 1:
                // 微信平台
                mShareUtils.sendToWeiXin(title, targetUrl, vice_title, bmp, 0);
                shareChannel = "wechat";
                break;
            case 2:
                // QQ 平台
                mShareUtils.shareToQQ(title, vice_title, targetUrl, imageUrl, 2);
                shareChannel = "qq";
                break;
            case 3:
                // qq空间
                mShareUtils.shareToQQ(title, vice_title, targetUrl, imageUrl, 1);
                shareChannel = "qzone";
                break;
            case 4:
                // SINA平台
                mShareUtils.shareToSina(this, title, vice_title, targetUrl, imageUrl);
                shareChannel = "sina";
                break;
        }
        // The global share statistic is sent for every flag; for a flag outside 0 to 4 the channel
        // stays the empty string.
        StatisticsManager.getInstance().onGlobalShare("", "topic", shareChannel, mTopicBean.getId(), null, "", "", 0, 0, targetUrl);
        JsonObject jo = new JsonObject();
        // A share id is created only for logged-in users; the Weibo callback later reports success
        // for it.
        if (mAccountApi.isLogin()) {
            // The id is the numeric sum of the current time in ms and the user id, turned into
            // text; for example 1000 + 42 gives "1042", which is parsed back to a Long for the
            // JSON.
            ShareUtils.shareId = "" + (System.currentTimeMillis() + UserInfo.getInstance().getUserId());
            jo.addProperty("id", Long.valueOf(ShareUtils.shareId));
            jo.addProperty("extendId", mTopicBean.getId());
            jo.addProperty("type", 2);
            StatisticsManager.getInstance().shareFrequencyStatistice(jo.toString());
        }
    }


    /**
     * Sets the collect icon and isCollect from the server bean before filling the header; a null
     * bean leaves the page unchanged.
     */
    private void setChallengeData(TopicBean challengeBean) {

        if (challengeBean != null) {
            if (challengeBean.isCollect()) {
                challenge_add.setImageResource(R.drawable.icon_topic_collect_c);
                isCollect = true;
            } else {
                challenge_add.setImageResource(R.drawable.icon_topic_collect_n);
                isCollect = false;
            }
            setHeadData(challengeBean);
        }

    }


    private void setHeadData(TopicBean challengeBean) {
        // The open-topic statistic is sent each time the header is filled, with the source read
        // from the intent.
        StatisticsManager.getInstance().onOpenTopicDetail(challengeBean.getTitle(), source);

        challenge_title_text.setText(challengeBean.getTitle());
        // Positive heat is formatted by NumUtils, and zero or negative heat shows "0".
        fire_count.setText(challengeBean.getHeat() > 0 ? NumUtils.calculation(challengeBean.getHeat()) : "0");
        String vice_title = challengeBean.getViceTitle();
        if (TextUtils.isEmpty(vice_title)) {
            tv_little_title.setVisibility(View.GONE);
        } else {
            tv_little_title.setText(vice_title);
        }
        // The jump entry and its two side views show only when the bean has a redirect type;
        // otherwise all three are hidden.
        if(!TextUtils.isEmpty(challengeBean.getRedirect_type())){
            cl_top.setVisibility(View.VISIBLE);
            tv_top_btn_icon.setVisibility(View.VISIBLE);
            tv_top_btn_more.setVisibility(View.VISIBLE);
            tv_top_btn.setText(challengeBean.getRedirect_text());
            // The line count is known only after layout, so the check is posted to run after the
            // text is measured.
            tv_top_btn.post(new Runnable() {
                @Override
                public void run() {
                    // 判断行数，以确定是否处理背景
                    if (tv_top_btn.getLineCount() > 1) {
                        // A button text that wraps to more than one line gets 4 dp of vertical
                        // padding and the multi-line background.
                        cl_top.setPadding(0, AutoSizeUtils.dp2px(TopicDetailActivity.this,4),0, AutoSizeUtils.dp2px(TopicDetailActivity.this,4));
                        cl_top.setBackgroundResource(R.drawable.icon_topic_detail_entry_line);
                    }
                }
            });
        }else{
            cl_top.setVisibility(View.GONE);
            tv_top_btn_icon.setVisibility(View.GONE);
            tv_top_btn_more.setVisibility(View.GONE);
        }



        // The activity is added as a tab listener again on each header fill, beside the listener
        // set in initViewPager.
        mTabLayout.addOnTabSelectedListener(this);


    }

    /**
     * Writes the channel names back onto the tabs by index; it expects at least as many tabs as
     * channels.
     */
    private void updateTabNum() {

        int count = mVideoChannels.size();
        for (int i = 0; i < count; i ++) {
            VideoChannel bean = mVideoChannels.get(i);
            mTabLayout.getTabAt(i).setText(bean.getName());
        }

    }

    @Override
    public void getChannel(List<VideoChannel> videoChannelList) {

        // Each channel adds a tab and a feed fragment tied to this topic, with this activity as
        // the video-click listener.
        mVideoChannels = videoChannelList;
        int count = mVideoChannels.size();
        for (int i = 0; i < count; i ++) {
            VideoChannel bean = mVideoChannels.get(i);
            mTabLayout.addTab(mTabLayout.newTab().setText(bean.getName()));
            mAdapter.addChllengeItemTab(pageName, bean, topicId, this);
        }
        mViewPager.setAdapter(mAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter, which is why updateTabNum is
        // posted afterwards to put the channel names back.
        mTabLayout.setupWithViewPager(mViewPager);
        // The page listener does not fire for the first page, so tab 0 is marked selected here by
        // hand.
        tabIndex = 0;
        mAdapter.setFragmentSelectTag(0,true);
        mAdapter.notifyDataSetChanged();
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                if(mVideoChannels != null){
                    updateTabNum();
                }
            }
        });
    }


    @Override
    public void getTopicDetailSuccess(TopicBean mTopicBean) {
        // The bean is stored before the header is filled, because sharing, jumping and making all
        // read mTopicBean.
        this.mTopicBean = mTopicBean;

        setChallengeData(mTopicBean);
        // The make button appears only after the detail loads, so the make menu normally has a
        // bean to work with.
        tv_single_making.setVisibility(View.VISIBLE);
    }


    @Override
    public void getTopicDetailFailed(String msg) {
        // Even on failure the tab names are refreshed, as long as the channels are already known.
        if(mVideoChannels != null){
            updateTabNum();
        }
    }

    @Override
    public void getChallengeMusicSuccess(TopicBean challengeBean) {

    }

    @Override
    public void getChallengeMusicFailed(String msg) {
    }

    @Override
    public void getTopicDataListSuccess(List<CommunityListBaseData> responseList, boolean isRefresh) {
    }

    @Override
    public void getTopicVideoFailed() {
    }

    @Override
    public void setTopicStatusSuccess() {
        // The icon is updated from the flipped flag, and "refresh_topic_Event" is posted so other
        // listeners of the bus can reload their topic data.
        isCollect = !isCollect;
        if (isCollect) {
            challenge_add.setImageResource(R.drawable.icon_topic_collect_c);
        } else {
            challenge_add.setImageResource(R.drawable.icon_topic_collect_n);
        }
        LiveDataBus.get().with("refresh_topic_Event").setValue(new DefaultLiveDataBusEvent());
    }

    @Override
    public void setTopicStatusFailed(String msg) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onClickWXCircleShare() {
        // Both WeChat entries stop with a toast when the app is not installed, before any share
        // work or statistics.
        if (!TopGameApplication.api.isWXAppInstalled()) {
            ToastUtils.showToast("请先安装微信后重试!");
            return;
        }
        shareAppByType(0);
    }

    @Override
    public void onClickWXShare() {
        if (!TopGameApplication.api.isWXAppInstalled()) {
            ToastUtils.showToast("请先安装微信后重试!");
            return;
        }

        shareAppByType(1);
    }

    @Override
    public void onClickQQShare() {
        // Both QQ entries check for the installed app through the shared Tencent instance.
        boolean isQQInstalled = TopGameApplication.mTencent.isQQInstalled(mContext);
        if (!isQQInstalled) {
            ToastUtils.showToast("请先安装qq后重试!");
            return;
        }
        shareAppByType(2);
    }

    @Override
    public void onClickQQZoneShare() {
        boolean isQQInstalled = TopGameApplication.mTencent.isQQInstalled(mContext);
        if (!isQQInstalled) {
            ToastUtils.showToast("请先安装qq后重试!");
            return;
        }
        shareAppByType(3);
    }

    @Override
    public void onClickSinaShare() {
        // Weibo also requires the SDK instance, which can be null, before checking for the app.
        if (TopGameApplication.mWBAPI == null || !TopGameApplication.mWBAPI.isWBAppInstalled()) {
            ToastUtils.showToast("请先安装微博后重试!");
            return;
        }
        shareAppByType(4);
    }

    @Override
    public void onClickCopyUrl() {
        // Copies the same share link that the share targets use, and records it under the channel
        // "copy".
        if (mTopicBean == null) {
            return;
        }
        String targetUrl = ShareUtils.createChallengeShareUrl(String.valueOf(mTopicBean.getId()));

        CopyText.copyText(mContext, targetUrl);
        ToastUtils.showToast("复制成功");
        StatisticsManager.getInstance().onGlobalShare("", "topic", "copy", mTopicBean.getId(), null, "", "", 0, 0, targetUrl);
    }

    @Override
    public void onClickNgaShare() {

    }


    /**
     * Logged in means an account instance exists with a non-zero user id.
     */
    protected boolean isLogin() {
        return AccountInfo.getInstance() != null && AccountInfo.getInstance().getUserId() != 0;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any single denial clears the permission flag, for example grantResults of GRANTED and
        // DENIED.
        if (requestCode == PermissionUtil.MY_PERMISSION_REQUEST_CODE) {
            //判断是否授权成功
            boolean isAllgranted = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isAllgranted = false;

                }
            }
            if (!isAllgranted) {
                TopGameApplication.isHasPermission = false;
                //授权失败后的处理
                boolean isShouldShow = true;
                // When the system says no rationale should be shown for a denied permission, that
                // fact is saved so later code can tell the system prompt may not appear again.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        isShouldShow = shouldShowRequestPermissionRationale(permissions[i]);
                        if (!isShouldShow) {
                            SharedPreferencesUtil.saveBoolean("shouldShowRequestPermissionRationale", true);
                            break;
                        }
                    }
                }
                // The dialog's submit button leads to onClickSubmit, which starts the storage
                // permission flow again.
                DialogUtils.getInstance().showPermissionDialog(this, this);
            } else {
                //全部授权成功后，进行相应的操作====》

                TopGameApplication.isHasPermission = true;
                // A full grant continues straight to the make menu the user tapped for.
                showMakeView();
            }
            // The result is saved in both cases, so the flag survives restarts.
            SharedPreferencesUtil.saveBoolean("isHasPermission", TopGameApplication.isHasPermission);

        }
    }


    @Override
    public void onClickSubmit(Object bean) {
        //去授权
        PermissionUtil.startForStoragePermission(TopicDetailActivity.this);
    }

    @Override
    public void onClickCancel(UiLibHideMenuDialog dialog, TextView tv_dialog_content, TextView tv_cancel, TextView tv_submit) {
        // The no-dismiss guard is cleared first; otherwise the dialog would stay open.
        dialog.setDilogNoDissmiss(false);
        dialog.dismiss();
    }

    @Override
    public void onClickMakeView(View view) {
        // Defaults to true, so the very first release start reports 1; after a post or video start
        // the flag is saved as false and later starts report 0.
        boolean is_first_release_begin = SharedPreferencesUtil.getBoolean("is_first_release_begin", true);
        int isFirstRelease = is_first_release_begin ? 1 : 0;
        switch (view.getId()) {
            case R.id.cl_make_post:
                // Posting and video release both require login first; the record item does not.
                if (!mAccountApi.isLogin()) {
                    mAccountApi.startLoginView(this, "11", "release_article", pageName);
                    return;
                }
                StatisticsManager.getInstance().onReleaseBegin(pageName, isFirstRelease, "post", mTopicBean.getTitle(), mTopicBean.getId(), 0, "", "");
                SharedPreferencesUtil.saveBoolean("is_first_release_begin", false);
                Intent intent = new Intent(mContext, PostActivity.class);
                intent.putExtra("type", 0);
                // The whole topic bean is passed to the post screen so the new post is tied to
                // this topic.
                intent.putExtra("mChallengeBean", mTopicBean);
                startActivity(intent);
                break;
            case R.id.cl_make_record:
                // The record dialog calls onClickRecord, and the screen-capture result comes back
                // through onActivityResult.
                DialogUtils.getInstance().showRecordDialog(this, mRootView, this);
                break;
            case R.id.cl_video:
                if (!mAccountApi.isLogin()) {
                    mAccountApi.startLoginView(this, "11", "release_video", pageName);
                    return;
                }
                // These static fields are set before the picker opens so that the later release
                // screen reads this topic id and game id 0.
                ReleaseVideoActivity.gameId = 0;
                StatisticsManager.getInstance().onReleaseBegin(pageName, isFirstRelease, "video", mTopicBean.getTitle(), mTopicBean.getId(), 0, "", "");
                SharedPreferencesUtil.saveBoolean("is_first_release_begin", false);
                ReleaseVideoActivity.challengeId = topicId;
                Intent intent1 = new Intent(TopicDetailActivity.this, PickLocalResourceActivity.class);
                intent1.putExtra("selectType", 2);
                intent1.putExtra("from", 1);
                startActivity(intent1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the player reference so the destroyed overlay is not kept.
        videoPlayFragment = null;

    }

    @Override
    public void OnClickVideo(int type, VideoInfo info, ViewAttr viewHeadItemBean, Bundle bundle) {
        // A second tap while a player is open is ignored, so only one overlay exists at a time.
        if (null != videoPlayFragment) {
            return;
        }
        videoPlayFragment = VideoPlayFragment.newInstance(2, bundle);
        videoPlayFragment.setOnClickBackListener(new VideoPlayFragment.OnClickBackListener() {
            @Override
            public void onClickBack(int id) {
                closeVideoPlayFramgment(id);
            }
        });
        // The "acg" tag check prevents adding a second player, and commitAllowingStateLoss avoids
        // an exception if state was already saved.
        if (!videoPlayFragment.isAdded() && getSupportFragmentManager().findFragmentByTag("acg") == null) {
            FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
            mTransaction.add(R.id.root_view, videoPlayFragment, "acg");
            mTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Back handling goes step by step: first hide the landscape comment panel, then return to
     * portrait, and only then remove the player.
     */
    private void closeVideoPlayFramgment(int curVideoPosition) {
        //如果是横屏并且显示评论弹窗，先隐藏评论弹窗
        if (videoPlayFragment.isLandCommentViewShowing()) {
            // Each early return uses up one back press, so the player stays open until the user
            // presses back again.
            videoPlayFragment.hiddenCommentView();
            return;
        } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // The lock is set before rotating, so the player stays in portrait after rotation.
            VideoPlayFragment.mIsVerticalLock = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        //关闭视频页面
        videoPlayFragment.destroyLoadingView();
        // After removal, the current feed fragment gets the last video position and whether it was
        // playing, so it can continue from there.
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        mTransaction.remove(videoPlayFragment);
        mTransaction.commitAllowingStateLoss();
        CommunityListFragment listFragment = (CommunityListFragment) mAdapter.getItem(tabIndex);
        listFragment.startPlayWhenVideoPlayFragmentDismiss(curVideoPosition, videoPlayFragment.isCurVideoPlay());
        // The status bar color is set again, and the reference cleared, so onResume can restart
        // the feed video.
        setStatusBarColor();
        videoPlayFragment = null;
    }

    @Override
    public void onBackPressed() {
        // While a player is open, back goes to closeVideoPlayFramgment with the current video id
        // instead of leaving the page.
        if (null != videoPlayFragment) {
            closeVideoPlayFramgment(videoPlayFragment.getCurVideoId());
        } else {
            super.onBackPressed();
        }

    }

    public void setStatusBarColor() {
        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor("#0A1117"));
        }
    }

    @Override
    public void onClickReportMenu() {

    }

    @Override
    public void onNoLikeVideo() {

    }

    @Override
    public void onClickCollectVideo() {

    }

    @Override
    public void onClickSave2Local() {

    }

    @Override
    public void onClickDelete() {

    }

    @Override
    public void on2Public() {

    }

    @Override
    public void on2Private() {

    }

    public void onClickClose(View view) {

    }

    @Override
    public void onClickMusic() {

    }

    @Override
    public void onClickTemplate() {

    }

    @Override
    public void onClickRecord() {
        // Screen recording goes to the shared float-service helper, and its capture permission
        // result returns in onActivityResult.
        FloatServerUtil.getInstance().onClickRecord(this);
    }



    @Override
    public void onClickHelp(int position) {

        // With tabIndex still -1, the field keeps whatever fragment an earlier call stored,
        // possibly null.
        if (mAdapter != null) {
            if (tabIndex >= 0) {
                communityListFragment = (CommunityListFragment) mAdapter.getItem(tabIndex);

            }
        }
        if(communityListFragment != null){
            // The feed video is paused while the help dialog is open, and the dialog's click
            // listener resumes it.
            communityListFragment.justPauseVideo();
        }
        // The dialog opens at the given page position, and resuming depends on the dialog calling
        // the listener.
        new ViewpagerDialog(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(communityListFragment != null){
                    communityListFragment.resumePlayVideo();
                }
            }
        },position).show();


    }
}
