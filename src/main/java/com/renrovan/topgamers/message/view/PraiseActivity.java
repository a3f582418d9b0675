/*
 * Shows the likes and comments the user has received, paged through SmartRefreshLayout and filled
 * by PraiseMessagePresenter through the refreshData and getDataFailed callbacks. onSecClick routes
 * a tapped row to the sender's profile, a post page, a reply lookup or a video lookup. The lookups
 * come back through jump2ReplyDetailPage and getVideoDetailSuccess, which open the matching
 * screen. clickInfo carries the tapped item from onSecClick to jump2ReplyDetailPage, and isBack
 * lets onResume tell a return to the page apart from its first display for page statistics.
 */
package com.renrovan.topgamers.message.view;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.activity.adapter.AdapterFabllousRecycerView;
import com.renrovan.topgamers.activity.bean.VideoPlayListInfo;
import com.renrovan.topgamers.activity.model.ReplyInfoDetail;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.entity.ZanInfo;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.VideoInfoStatusUtils;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.floatserver.utils.Utils;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.message.contract.IPraiseMessageContract;
import com.renrovan.topgamers.message.model.PraiseMessageModel;
import com.renrovan.topgamers.message.presenter.PraiseMessagePresenter;
import com.renrovan.topgamers.post.view.PostDetailActivity;
import com.renrovan.topgamers.user.api.UserApi;
import com.renrovan.topgamers.videoplay.view.VideoPlaylistActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞列表
 */
public class PraiseActivity extends BaseActivity<PraiseMessagePresenter,PraiseMessageModel> implements IPraiseMessageContract.View, SecClickListener {

    @BindView(R.id.tv_top_title)
    TextView tv_top_title;

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refresh;

    @BindView(R.id.rlv_praise_list)
    RecyclerView rlv_praise_list;

    @BindView(R.id.rl_nodata)
    View rl_nodata;
    @BindView(R.id.text_nodata)
    TextView text_nodata;
    @BindView(R.id.rl_error_net)
    View rl_error_net;
    @BindView(R.id.cl_error_net)
    View cl_error_net;

    private AdapterFabllousRecycerView mAdapter;
    private UserApi mUserApi;
    /**
     * Holds the item last tapped in onSecClick. jump2ReplyDetailPage reads its extendId, so it
     * must be set before a reply lookup returns.
     */
    private ZanInfo clickInfo;
    /**
     * Set on the first pause, so later resumes report the page again with 1 while the first
     * display reports 0 from initView.
     */
    private boolean isBack;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    protected void initListener() {
        super.initListener();
        // Retrying from the error view shows the loading state and reloads the first page.
        cl_error_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                initData();
            }
        });
    }

    @Override
    public void initView() {
        StatisticsManager.getInstance().onPageLoaded("赞列表",0);
        tv_top_title.setText("赞");
        mUserApi = ModuleFactory.getInstance().createMoudleApi(UserApi.class);
        initRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isBack) {
            StatisticsManager.getInstance().onPageLoaded("赞列表",1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isBack = true;
    }

    private void initRecyclerView() {
        mAdapter = new AdapterFabllousRecycerView(mContext);
        mAdapter.setSecClickListener(this);
        rlv_praise_list.setLayoutManager(new CustomLinearLayoutManager(this,
                CustomLinearLayoutManager.VERTICAL, false));
        rlv_praise_list.setAdapter(mAdapter);
        smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mPresenter.getListDataFromNet(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears the no-more-data state so load-more works again after an earlier empty
                // page ended it.
                smart_refresh.setNoMoreData(false);
                mPresenter.getListDataFromNet(true);
            }
        });
    }

    @Override
    public void initData() {
        mPresenter.getListDataFromNet(true);
    }

    @Override
    public void jump2ReplyDetailPage(ReplyInfoDetail replyInfoDetail, boolean isPost) {
        // Copies the tapped item's extendId onto the reply before either screen opens. A post
        // opens PostDetailActivity through jumpActivity, and a video opens the playlist with list
        // type 2.
        replyInfoDetail.setExtendId(clickInfo.getExtendId());
        if (isPost){
            Intent intent = new Intent(mContext, PostDetailActivity.class);
            intent.putExtra("intent_reply_info_detail_2_video_play",replyInfoDetail);
            jumpActivity(intent);
        } else{
            Intent intent = new Intent(mContext, VideoPlaylistActivity.class);
            intent.putExtra("intent_video_list_type", 2);
            intent.putExtra("intent_reply_info_detail_2_video_play",replyInfoDetail);
            startActivity(intent);
        }
    }

    @Override
    public void getVideoDetailSuccess(VideoInfo videoInfo) {
        if (videoInfo != null) {
            // A video with a non-zero status only produces the status toast and is not opened.
            if (VideoInfoStatusUtils.getInstance().getVideoInfoStatus(videoInfo) != 0){
                VideoInfoStatusUtils.getInstance().showVideoToast(videoInfo);
                return;
            }
            List<VideoInfo> videoInfos = new ArrayList<>();
            videoInfos.add(videoInfo);
            // The single video is saved as a one-item JSON list under datajson before the playlist
            // starts with isPush set.
            String json = new Gson().toJson(videoInfos);
            VideoPlayListInfo.getInstance().saveData("datajson", json);
            Intent intent = new Intent(mContext, VideoPlaylistActivity.class);
            intent.putExtra("isPush", true);
            startActivity(intent);
        }
    }

    @Override
    public void refreshData(List data, boolean bIsRefresh) {
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadMore();
        rl_error_net.setVisibility(View.GONE);
        // An empty page marks the end of the data. The adapter is updated before showEmptyView, so
        // that view sees the updated list.
        if (data.size() == 0){
            smart_refresh.finishLoadMoreWithNoMoreData();// 加载完成
        }
        mAdapter.refreshData(data, bIsRefresh);
        showEmptyView();
    }

    @Override
    public void getDataFailed() {
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadMore();
        // The error view appears only when nothing is listed; existing rows stay and only the
        // indicators stop. Unlike the message tab, refresh stays enabled here.
        if (mAdapter == null || mAdapter.getPraiseList().isEmpty()) {
            rl_error_net.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The no-data view is shown while the list is empty and hidden once data arrives.
     */
    private void showEmptyView() {
        if(mAdapter.getPraiseList().size() == 0){
            text_nodata.setText("再等等，也许还没人注意到你的视频。");
            rl_nodata.setVisibility(View.VISIBLE);
        } else {
            rl_nodata.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSecClick(View view, int position) {
        List<ZanInfo> list = mAdapter.getPraiseList();
        // Positions past the end of the list are ignored. Taps for which Utils.isFastClick(500L)
        // returns true are dropped.
        if(position >= list.size()){
            return;
        }
        if (!Utils.isFastClick(500L)) {
            clickInfo = list.get(position);
            // The avatar opens the sender's user center. Otherwise channel 2 goes to the post
            // branch: type 2 fetches reply info with isPost true, and other types open the post
            // page with videoId cast to int as postId. Outside channel 2, type 2 fetches reply
            // info for a video and anything else fetches the video detail, so channel 1 with type
            // 1 ends in getVideoDetail.
            if (view.getId() == R.id.img_ava) {
                if (mUserApi != null) {
                    mUserApi.startUserCenterView(mContext,
                            list.get(position).getFrom().getId());
                }
            }else if (list.get(position).getChannel() == 2) {
                //评论来自帖子
                if(list.get(position).getType() == 2){
                    mPresenter.getReplyInfo(list.get(position).getId(), true);
                }else{//点赞或评论点赞来自帖子
                    Intent intent = new Intent(mContext, PostDetailActivity.class);
                    intent.putExtra("postId", (int) list.get(position).getVideoId());
                    jumpActivity(intent);
                }
            } else if (list.get(position).getType() == 2){
                //评论来自视频
                mPresenter.getReplyInfo(list.get(position).getId(), false);
            } else{
                mPresenter.getVideoDetail(list.get(position).getVideoId());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_praise;
    }
}
