/*
 * Shows a two-column list of a topic's items, videos and posts, with pull-to-refresh, and opens
 * the matching screen when an item is clicked. The presenter fetches pages by channel type and
 * topic id. Its success callback feeds the adapter, rebuilds mVideoList from the adapter's type-4
 * items and toggles the empty view. Its failure callback shows the network-error view only when
 * nothing is listed. The adapter drives paging through onPreLoadMore and clicks through
 * onSecClick, which logs statistics first and then launches a video playlist or a post detail
 * screen.
 */
package com.renrovan.topgamers.topic.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.activity.bean.VideoPlayListInfo;
import com.renrovan.topgamers.commen.entity.TopicBean;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.view.CustomGridLayoutManager;
import com.renrovan.topgamers.community.bean.CommunityListBaseData;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.post.api.PostInfo;
import com.renrovan.topgamers.post.view.PostDetailActivity;
import com.renrovan.topgamers.topic.contract.ITopicDetailContract;
import com.renrovan.topgamers.topic.model.TopicDetailModel;
import com.renrovan.topgamers.topic.presenter.TopicDetailPresenter;
import com.renrovan.topgamers.topic.view.adapter.TopicDetailListAdapter;
import com.renrovan.topgamers.user.bean.VideoChannel;
import com.renrovan.topgamers.videoplay.view.VideoPlaylistActivity;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailListFragment extends BaseFragment<TopicDetailPresenter, TopicDetailModel> implements ITopicDetailContract.View , OnPreLoadMoreListener, SecClickListener {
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
    /**
     * Channel type from the arguments; 2 and 3 pick the recommend and newest sort labels for
     * statistics, and 2 maps the playlist topic type to 0.
     */
    private byte mChannelType;
    private long topicId;
    private TopicDetailListAdapter mAdapter;
    /**
     * Parsed VideoInfo for each type-4 adapter item, in list order; it is rebuilt after every
     * successful load so that its indices line up with the arithmetic in skipVideoPlay.
     */
    private List<VideoInfo> mVideoList = new ArrayList<>();
    /**
     * Packs the arguments that initView reads back; the key strings used here and there must stay
     * identical, including the spelling of challengId.
     */
    public static TopicDetailListFragment newInstance(byte channelType, long challegId) {
        TopicDetailListFragment fragment = new TopicDetailListFragment();
        Bundle bundle = new Bundle();
        bundle.putByte("channelType", channelType);
        bundle.putLong("challengId", challegId);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
    }
    @Override
    protected int getLayoutResource() {
        return R.layout.layout_challenge_video_list;
    }

    @Override
    protected void initView() {
        // Assumes the fragment was built through newInstance; without arguments, getArguments()
        // returns null.
        mChannelType = getArguments().getByte("channelType");
        topicId = getArguments().getLong("challengId");
        initRecyclerView();
    }
    private void initRecyclerView() {
        mAdapter = new TopicDetailListAdapter(mContext);
        GridLayoutManager layoutManager=new CustomGridLayoutManager(mContext,2,GridLayoutManager.VERTICAL,false);
        rlv_video_list.setLayoutManager(layoutManager);
        rlv_video_list.setAdapter(mAdapter);
        mAdapter.setOnPreLoadMoreListener(this);
        mAdapter.setOnSecClickListener(this);
        // Built-in load-more stays off because further pages are requested through the adapter's
        // pre-load callback, while pull-to-refresh reloads the first page.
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
    protected void initListener() {
        super.initListener();
        cl_error_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying after a network error shows the loader and reloads the first page
                // through initData.
                showLoading();
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        getVideoListFromNet(true);
    }
    /**
     * isFirst true asks the presenter for the first page and false for the next one; the
     * presenter's page number and size are later handed to the playlist screen.
     */
    public void getVideoListFromNet(boolean isFirst) {
        mPresenter.getVideoList(mChannelType, topicId, isFirst);
    }
    /**
     * The topic-detail, music, status and channel callbacks of the shared contract are not used by
     * this list and are left empty.
     */
    @Override
    public void getTopicDetailSuccess(TopicBean topic) {

    }

    @Override
    public void getTopicDetailFailed(String msg) {

    }

    @Override
    public void getChallengeMusicSuccess(TopicBean music) {

    }

    @Override
    public void getChallengeMusicFailed(String msg) {

    }

    @Override
    public void setTopicStatusSuccess() {

    }

    @Override
    public void setTopicStatusFailed(String msg) {

    }

    @Override
    public void getChannel(List<VideoChannel> channelList) {

    }

    @Override
    public void getTopicDataListSuccess(List<CommunityListBaseData> videoList, boolean isFirst) {
        // Ends the refresh spinner and hides the error view before handing the page to the
        // adapter; isFirst is forwarded so the adapter can tell a first page from a later one.
        hr_refresh.finishRefresh();
        rl_error_net.setVisibility(View.GONE);
        mAdapter.refreshData(videoList, isFirst);
        // mVideoList must be rebuilt after the adapter list changes, or skipVideoPlay would pass
        // the playlist stale videos and wrong indices.
        composeVideoList();
        // The empty view follows the adapter's whole list, not only the page just received.
        if(mAdapter.getList().isEmpty()){
            empty_view.setVisibility(View.VISIBLE);
        } else {
            empty_view.setVisibility(View.GONE);
        }

    }

    @Override
    public void getTopicVideoFailed() {
        hr_refresh.finishRefresh();
        // A failed load keeps any items already shown; the error view appears only when the
        // adapter is missing or has no items.
        if(mAdapter ==null || mAdapter.getItemCount() == 0){
            rl_error_net.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPreLoadMore() {
        getVideoListFromNet(false);
    }

    @Override
    public void onSecClick(View view, int position) {
        // Only type 4 (parsed as VideoInfo) and type 5 (parsed as PostInfo) are logged or opened;
        // clicks on any other type do nothing.
        reportData(position);
        CommunityListBaseData data = mAdapter.getList().get(position);
        if(data.getType() == 4){
            skipVideoPlay(position);
        } else if(data.getType() == 5){
            // The post JSON is parsed again here, and both the whole PostInfo and its id go to the
            // detail screen.
            PostInfo postInfo = new Gson().fromJson(data.getData(), PostInfo.class);

            int postId =  postInfo.getId();
            Intent intent = new Intent(mContext, PostDetailActivity.class);
            intent.putExtra("postDetailData",postInfo);
            intent.putExtra("postId", postId);
            mContext.startActivity(intent);
        }
    }
    private void reportData(int position){
        CommunityListBaseData data = mAdapter.getList().get(position);
        // Sort label: channel 2 gives recommend, 3 gives newest, and any other channel gives an
        // empty string.
        String sortType = "";
        if(mChannelType == 2){
             sortType = "recommend";
        } else if(mChannelType == 3){
            sortType = "newest";
        }
        if(data.getType() == 4){
            VideoInfo videoInfo = new Gson().fromJson(data.getData(),VideoInfo.class);
            String topicNmae = "";
            if(videoInfo.getTopics() != null && !videoInfo.getTopics().isEmpty()){
                topicNmae = videoInfo.getTopics().get(0).getTitle();
            }
            // Sends the first topic title and the zone name, each as an empty string when absent,
            // plus the 1-based position, so the item at position 0 is logged as 1.
            StatisticsManager.getInstance().onClickTopicDetailList("",topicNmae,sortType,"video",  videoInfo.getGame_zone()!= null?videoInfo.getGame_zone().getName():"",position+1,videoInfo.getTags(),videoInfo.getId(),videoInfo.getMember().getUserId());
        } else if(data.getType() == 5){
            PostInfo postInfo = new Gson().fromJson(data.getData(),PostInfo.class);
            String topicRecordName = "";
            if(postInfo.getTopics()!=null && postInfo.getTopics().size()>0){
                topicRecordName = postInfo.getTopics().get(0).getTitle();
            }

            // Posts are logged as article with null tags, using the first topic title and the
            // community name when present.
            StatisticsManager.getInstance().onClickTopicDetailList("",topicRecordName, sortType, "article", postInfo.getGame_community()!=null?postInfo.getGame_community().getName():"", position+1, null, postInfo.getId(), postInfo.getMember().getUserId());
        }
    }
    private void skipVideoPlay(int position) {
        List<CommunityListBaseData> list = mAdapter.getList();
        // count non-video items before the clicked one to get its index in mVideoList
        int num = 0;
        for (int i = 0; i < list.size() && i < position; i++) {
            if (list.get(i).getType() != 4) {
                num++;
            }
        }
        // The video list reaches the playlist as JSON stored in the VideoPlayListInfo singleton
        // under datajson, not through the Intent extras.
        VideoPlayListInfo.getInstance().saveData("datajson", new Gson().toJson(mVideoList));
        Intent intent = new Intent(mContext, VideoPlaylistActivity.class);
        // Example: for adapter types [4, 5, 4] and a click at position 2, one non-video item comes
        // first, so num is 1 and the playlist opens at index 1, the second entry of mVideoList.
        intent.putExtra("position", position-num);
        // The current page number and page size let the playlist keep paging the same topic.
        intent.putExtra("pageNum",mPresenter.getPageNum());
        intent.putExtra("pageSize",mPresenter.getPageSize());
        intent.putExtra("intent_video_list_type", 4);
        intent.putExtra("id", topicId);
        // Channel type 2 maps to topic type 0, and every other channel maps to 1.
        intent.putExtra("INTENT_KEY_TOPIC_TYPE",mChannelType==2?0:1);
        mContext.startActivity(intent);
    }
    private void composeVideoList(){
        mVideoList.clear();
        for (CommunityListBaseData data: mAdapter.getList()){
            if(data.getType() == 4){
                VideoInfo videoInfo =new Gson().fromJson(data.getData(),VideoInfo.class);
                mVideoList.add(videoInfo);
            }
        }
    }
}
