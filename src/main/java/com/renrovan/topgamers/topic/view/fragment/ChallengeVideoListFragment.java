/*
 * Shows a two-column grid of the videos for one challenge and channel, loaded page by page through
 * TopicDetailPresenter. newInstance stores the channel type and challenge id as arguments;
 * initView reads them back and sets up the grid and pull-to-refresh, then initData asks for the
 * first page. Pull-to-refresh, the error view and the adapter's pre-load callback all go through
 * getVideoListFromNet, passing true for a fresh first page and false for the next page. Tapping a
 * video serializes the grid's list, stores it in VideoPlayListInfo and opens VideoPlaylistActivity
 * with the position and the presenter's paging state.
 */
package com.renrovan.topgamers.topic.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.activity.adapter.AdapterChallengeGridView;
import com.renrovan.topgamers.activity.bean.VideoPlayListInfo;
import com.renrovan.topgamers.commen.entity.TopicBean;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.listener.OnClickVideoItemListener;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.view.CustomGridLayoutManager;
import com.renrovan.topgamers.community.bean.CommunityListBaseData;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.topic.contract.ITopicDetailContract;
import com.renrovan.topgamers.topic.model.TopicDetailModel;
import com.renrovan.topgamers.topic.presenter.TopicDetailPresenter;
import com.renrovan.topgamers.user.bean.VideoChannel;
import com.renrovan.topgamers.videoplay.view.VideoPlaylistActivity;

import java.util.List;

public class ChallengeVideoListFragment extends BaseFragment<TopicDetailPresenter, TopicDetailModel> implements ITopicDetailContract.View, OnPreLoadMoreListener, OnClickVideoItemListener {

    @BindView(R.id.hr_refresh)
    SmartRefreshLayout hr_refresh;
    @BindView(R.id.rlv_video_list)
    protected RecyclerView rlv_video_list;
    @BindView(R.id.empty_view)
    protected View empty_view;
    @BindView(R.id.rl_error_net)
    protected View rl_error_net;
    @BindView(R.id.cl_error_net)
    protected View cl_error_net;
    protected AdapterChallengeGridView mAdapter;
    private int mHeadViewLastX;
    private long challengeId;
    /**
     * JSON of the list most recently opened in the player; it is rebuilt on every tap.
     */
    private String videoDataJsonPersona;
    /**
     * Channel type read from the arguments; it is sent with each request and mapped to the
     * player's topic type.
     */
    private byte mChannelType;


    /**
     * The keys "channelType" and "challengId" must match the ones initView reads. A fragment made
     * without these arguments would read back 0 for both values.
     */
    public static ChallengeVideoListFragment newInstance(byte channelType, long challengId) {
        ChallengeVideoListFragment newInstance = new ChallengeVideoListFragment();
        Bundle mBundle = new Bundle();
        mBundle.putByte("channelType", channelType);

        mBundle.putLong("challengId", challengId);
        newInstance.setArguments(mBundle);
        return newInstance;
    }


    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_challenge_video_list;
    }



    @Override
    protected void initView() {
        // Relies on the arguments bundle set by newInstance; getArguments() has nothing to read
        // otherwise.
        mChannelType = getArguments().getByte("channelType");
        challengeId = getArguments().getLong("challengId");
        initRecyclerView();
    }


    @Override
    protected void initListener() {
        super.initListener();
        // Tapping the network-error view shows the loading state and asks again for the first
        // page.
        cl_error_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                initData();
            }
        });
    }


    public void getVideoListFromNet(boolean isRefresh) {
        // Requests are dropped while the base class's root view is null, so a call made before the
        // layout exists sends nothing.
        if (mRootView == null)
            return;
        // true asks the presenter for a fresh first page and false for the next one; the presenter
        // keeps the page number and size that onClickVideoItem later reads.
        mPresenter.getVideoList(mChannelType,challengeId,isRefresh);
    }


    @Override
    protected void initData() {
        getVideoListFromNet(true);
    }


    @Override
    public void getTopicDetailSuccess(TopicBean data) {

    }

    @Override
    public void getTopicDetailFailed(String msg) {

    }

    @Override
    public void getTopicDataListSuccess(List<CommunityListBaseData> list, boolean isRefresh) {

    }

    @Override
    public void setTopicStatusSuccess() {

    }

    @Override
    public void setTopicStatusFailed(String message) {

    }

    @Override
    public void getTopicVideoFailed() {
        // Stops the pull spinner whether the failed request was a refresh or a page load.
        hr_refresh.finishRefresh();
        // The error view appears only when the grid is empty, so a failed next page keeps the
        // videos already shown.
        if (mAdapter == null || mAdapter.getItemCount() == 0) {
            rl_error_net.setVisibility(View.VISIBLE);
        }
    }



    private void initRecyclerView() {
        mAdapter = new AdapterChallengeGridView(mContext,true);
        // Two columns, scrolling vertically.
        rlv_video_list.setLayoutManager(new CustomGridLayoutManager(mContext,2,LinearLayoutManager.VERTICAL,false));
        rlv_video_list.setAdapter(mAdapter);
        // Paging is driven by this adapter callback, which is why the refresh layout's own
        // load-more is switched off below.
        mAdapter.setOnPreLoadMoreListener(this);
        mAdapter.setOnClickVideoItemListener(this);

        hr_refresh.setEnableLoadMore(false);
        hr_refresh.setEnableRefresh(true);
        hr_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getVideoListFromNet(true);
            }
        });
    }


    @Override
    public void onPreLoadMore() {
        getVideoListFromNet(false);
    }

    @Override
    public void getChallengeMusicSuccess(TopicBean topicBean) {

    }

    @Override
    public void getChallengeMusicFailed(String msg) {

    }

    @Override
    public void getChannel(List<VideoChannel> list) {

    }


    @Override
    public void onClickVideoItem(int position) {
        List<VideoInfo> videos = mAdapter.getVideoInfos();
        // Ignores stale or out-of-range taps; for example, position 5 with 5 videos loaded returns
        // without opening anything.
        if (videos == null || videos.size() <= position || position < 0)
            return;
        VideoInfo videoInfo = videos.get(position);
        if (videoInfo ==null)
            return;
        // The player gets the grid's whole current list, as JSON.
        videoDataJsonPersona = new Gson().toJson(videos);
        // Nothing is opened if serialization produced no text.
        if (TextUtils.isEmpty(videoDataJsonPersona)) {return;}
        Intent intent = new Intent(mContext, VideoPlaylistActivity.class);
        // The list goes to the player through the VideoPlayListInfo store under "datajson" rather
        // than in the intent, so the receiving side must read that key.
        VideoPlayListInfo.getInstance().saveData("datajson", videoDataJsonPersona);
        intent.putExtra("position", position);
        // Passes the presenter's current page number and size together with the challenge id.
        intent.putExtra("pageNum", mPresenter.getPageNum());
        intent.putExtra("pageSize", mPresenter.getPageSize());
        intent.putExtra("id", challengeId);
        intent.putExtra("playType", 2);
        intent.putExtra("isChallenge",true);
        intent.putExtra("intent_video_list_type", 4);
        // Channel type 2 maps to topic type 0, and any other channel type maps to 1; for example,
        // 1 becomes 1.
        intent.putExtra("INTENT_KEY_TOPIC_TYPE" , mChannelType == 2 ?  0 : 1);

        jumpActivity(intent);
    }

    @Override
    public void onLongClickVideoItem(int position) {

    }
}
