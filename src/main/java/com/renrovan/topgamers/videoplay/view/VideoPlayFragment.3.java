package com.renrovan.topgamers.videoplay.view;

import android.text.TextUtils;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.danikula.videocache.OnPreloadVideoListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.account.view.adapter.ReportAdapter;
import com.renrovan.topgamers.activity.adapter.AdapterHomeComment;
import com.renrovan.topgamers.activity.bean.VideoPlayListInfo;
import com.renrovan.topgamers.activity.model.ReplyInfoDetail;
import com.renrovan.topgamers.activity.tab.VerticalBulletAdapter;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.network.ConnectionClassManager;
import com.renrovan.topgamers.commen.utils.DialogUtils;
import com.renrovan.topgamers.commen.utils.VideoInfoStatusUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.commen.view.HandDriggerRelativeLayout;
import com.renrovan.topgamers.community.bean.CommunityListBean;
import com.renrovan.topgamers.community.bean.CommunityRequestParam;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.modules.videoplay.adapter.BulletAdapter;
import com.renrovan.topgamers.modules.videoplay.adapter.VideoPlayRecyclerViewAdapter;
import com.renrovan.topgamers.modules.videoplay.adapter.VideoSecondCommentAdapter;
import com.renrovan.topgamers.modules.videoplay.helper.VideoPlayLinearLayoutManager;
import com.renrovan.topgamers.prefecture.bean.PrefectureContentData;
import com.renrovan.topgamers.videoplay.contract.IVideoPlayContract;
import com.renrovan.topgamers.videoplay.model.VideoPlayModel;
import com.renrovan.topgamers.videoplay.presenter.VideoPlayPresenter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoPlayFragment extends BaseFragment<VideoPlayPresenter, VideoPlayModel> implements VideoPlayLinearLayoutManager.OnViewPagerListener, VideoPlayRecyclerViewAdapter.OnClickScreenListener,
        View.OnClickListener, VideoPlayRecyclerViewAdapter.OnUpdateIsUserFollow, BulletAdapter.OnClickBulletItemListener,
        VerticalBulletAdapter.OnVerticalBulletItemClickListener, SecClickListener, AdapterHomeComment.OnLongClickBulletItemListener,
        VideoSecondCommentAdapter.OnClickSecondBulletListener, VideoSecondCommentAdapter.OnLongClickSecondBulletListener,
        VideoPlayRecyclerViewAdapter.OnUpdateIsPraiseLisetener, VideoPlayRecyclerViewAdapter.OnLongClickPreviewListener,
        OnPreLoadMoreListener, HandDriggerRelativeLayout.OnHandScrollListener, IVideoPlayContract.View, VideoPlayLinearLayoutManager.OnScrollStateListener,
        VideoPlayRecyclerViewAdapter.OnDragProgressSeekBarListener, OnPreloadVideoListener,
        ConnectionClassManager.ConnectionClassStateChangeListener, ReportAdapter.OnReportItemClickListener, DialogUtils.OnClickBottomMenuListener, DialogUtils.OnClickDialogButtonListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.rl_video_play_root)
    HandDriggerRelativeLayout rl_video_play_root;

    private VideoPlayRecyclerViewAdapter mAdapter;
    private CommunityRequestParam requestParam;
    private boolean isEnableRefresh; // 否可以通过下拉刷新，

    private String mMaterialId;
    private int mVideoListType;// 进入视频播放页面的类型。例如：频道精选、点赞视频列表、详情页推荐列表...
    private int recommendPage, followLastId;

    private String mWeeklyId;
    private int mPageSize;
    private int mCenterType;

    private String mVideoId;
    private ReplyInfoDetail mReplyInfoDetail;

    private String datajson;
    private long userId;
    private long id;
    private boolean isFromFrament;
    private boolean isShowComment;
    private boolean isCurPlay;
    private boolean isRecommond;
    private int indexInCommunity;
    private long mSeekPosition;
    private long mTemplateId;

    private byte selectItem;
    private String mKeyword;
    private int searchCommunity;

    /**
     * Reads the launch arguments for the list type and seeds the presenter's paging state. It must
     * run after mAdapter, mPresenter and rl_video_play_root exist, because several branches use
     * them directly. Types 2 and 3 return early, so they skip the shared presenter setup, the
     * refresh flag and the list parsing below.
     */
    private void initVideoListIntentData() {
        mVideoListType = getArguments().getInt("intent_video_list_type");
        switch (mVideoListType) {
            case 1:
                datajson = getArguments().getString("datajson");
                // The caller may leave "datajson" out of the arguments, for example when the list
                // is too large to pass that way. In that case it is read from the
                // VideoPlayListInfo singleton under the same key.
                if (TextUtils.isEmpty(datajson)) {
                    datajson = VideoPlayListInfo.getInstance().getData("datajson");
                }
                updateCurrentPosition(getArguments().getInt("position", 0));
                recommendPage = getArguments().getInt("pageNum", 1);
                mPageSize = getArguments().getInt("pageSize", 10);
                mKeyword = getArguments().getString("intent_key_keywords");
                searchCommunity = getArguments().getInt("search_community", 0);

                mPresenter.setPageNum(recommendPage);
                mPresenter.setPageSize(mPageSize);
                mPresenter.setSearchKeyword(mKeyword);
                break;
            case 2:
                // Only one reply video is shown. It is added straight to the presenter list, which
                // is why this case returns instead of falling through to the JSON parsing below.
                initReplyVideoList();
                return;
            case 3:
                mVideoId = getArguments().getString("video_id");
                if (!TextUtils.isEmpty(mVideoId)) {
                    // When the video id is empty, nothing loads and the page stays empty, because
                    // this case returns before any list is built.
                    mPresenter.getVideoDetail(mContext, mVideoId);
                }
                return;
            case 4://通过话题进的，话题相关
                datajson = getArguments().getString("datajson");
                if (TextUtils.isEmpty(datajson)) {
                    datajson = VideoPlayListInfo.getInstance().getData("datajson");
                }
                // Topic lists restore the caller's playback state. mSeekPosition and mDuration let
                // the current video continue from where it was, and isCurPlay carries over whether
                // it was playing.
                isFromFrament = true;
                userId = getArguments().getLong("userId", 0);
                recommendPage = getArguments().getInt("pageNum", 1);
                id = getArguments().getLong("id", -1);
                updateCurrentPosition(getArguments().getInt("position", 0));
                mSeekPosition = getArguments().getLong("video_seek_position", 0);
                mDuration = getArguments().getLong("video_duration", 0);
                isShowComment = getArguments().getBoolean("video_is_show_comment");
                mPageSize = getArguments().getInt("pageSize", 10);
                isCurPlay = getArguments().getBoolean("is_curplay");
                mPresenter.setPageSize(mPageSize);
                mPresenter.setPageNum(recommendPage);
                mPresenter.setTopicId(id);
                mPresenter.setTopicType(getArguments().getInt("INTENT_KEY_TOPIC_TYPE"));
                break;
            case 5: // music
                datajson = getArguments().getString("datajson");
                if (TextUtils.isEmpty(datajson)) {
                    datajson = VideoPlayListInfo.getInstance().getData("datajson");
                }
                updateCurrentPosition(getArguments().getInt("position", 0));
                recommendPage = getArguments().getInt("pageNum", 1);
                mPageSize = getArguments().getInt("pageSize", 10);
                mMusicId = getArguments().getLong("music_id", 0);
                mPresenter.setPageNum(recommendPage);
                break;
            case 8://个人中心收藏列表
                datajson = getArguments().getString("datajson");
                if (TextUtils.isEmpty(datajson)) {
                    datajson = VideoPlayListInfo.getInstance().getData("datajson");
                }
                mPresenter.setPageNum(getArguments().getInt("pageNum", 1));
                mPresenter.setPageSize(getArguments().getInt("pageSize", 10));
                updateCurrentPosition(getArguments().getInt("position", 0));
                break;
            case 9:
                mWeeklyId = getArguments().getString("intent_key_weekly_id", "");
                // The weekly list is always fetched from the network. The code does not read
                // datajson here, so the list below is parsed from a null string and stays empty
                // until the request answers.
                mPresenter.getWeeklyVideoListFromNet(mWeeklyId, true);
                break;
            case 10:
                datajson = getArguments().getString("datajson");
                if (TextUtils.isEmpty(datajson)) {
                    datajson = VideoPlayListInfo.getInstance().getData("datajson");
                }
                updateCurrentPosition(getArguments().getInt("position", 0));
                break;
            case 11://素材感->视频素材详情相关视频列表
                datajson = getArguments().getString("datajson");
                if (TextUtils.isEmpty(datajson)) {
                    datajson = VideoPlayListInfo.getInstance().getData("datajson");
                }
                updateCurrentPosition(getArguments().getInt("position", 0));
                recommendPage = getArguments().getInt("pageNum", 1);
                mPageSize = getArguments().getInt("pageSize", 10);
                mMaterialId = getArguments().getString("material_detail_id");
                mPresenter.setPageNum(recommendPage);
                break;
            case 12://视频模板相关视频列表
                datajson = getArguments().getString("datajson");
                if (TextUtils.isEmpty(datajson)) {
                    datajson = VideoPlayListInfo.getInstance().getData("datajson");
                }
                updateCurrentPosition(getArguments().getInt("position", 0));
                recommendPage = getArguments().getInt("pageNum", 1);
                mPageSize = getArguments().getInt("pageSize", 10);
                mPresenter.setPageNum(recommendPage);
                mTemplateId = getArguments().getLong("intent_key_template_id");
                break;
            case 13://实况辅事相关
                datajson = getArguments().getString("datajson");
                if (TextUtils.isEmpty(datajson)) {
                    datajson = VideoPlayListInfo.getInstance().getData("datajson");
                }
                updateCurrentPosition(getArguments().getInt("position", 0));
                // Types 13, 15, 16 and 17 default to a page size of 15. The other types default to
                // 10.
                mPageSize = getArguments().getInt("pageSize", 15);
                recommendPage = getArguments().getInt("pageNum", 1);
                mPresenter.setPageSize(mPageSize);
                mPresenter.setPageNum(recommendPage);
                mSeekPosition = getArguments().getLong("video_seek_position", 0);
                break;
            case 14:
                // Types 14 and 17 only read the list from the VideoPlayListInfo singleton and
                // ignore any "datajson" argument.
                datajson = VideoPlayListInfo.getInstance().getData("datajson");
                updateCurrentPosition(getArguments().getInt("position", 0));
                break;
            case 15://游戏社区--》二级类目视频播放
                isFromFrament = true;
                datajson = getArguments().getString("datajson");
                if (TextUtils.isEmpty(datajson)) {
                    datajson = VideoPlayListInfo.getInstance().getData("datajson");
                }
                // If this value is null, refreshDatalist and loadMoreVideoData return without
                // requesting anything.
                requestParam = (CommunityRequestParam) getArguments().getSerializable("community_request_info");
                isShowComment = getArguments().getBoolean("video_is_show_comment");
                isRecommond = getArguments().getBoolean("is_recommond");
                mSeekPosition = getArguments().getLong("video_seek_position", 0);
                mDuration = getArguments().getLong("video_duration", 0);
                updateCurrentPosition(getArguments().getInt("position", 0));
                mPageSize = getArguments().getInt("pageSize", 15);
                indexInCommunity = getArguments().getInt("index_in_community", 0);
                recommendPage = getArguments().getInt("pageNum", 1);
                isCurPlay = getArguments().getBoolean("is_curplay");
                mPresenter.setPageSize(mPageSize);
                mPresenter.setPageNum(recommendPage);
                // A nonzero followLastId switches paging to the follow list. A value of 0 uses the
                // game prefecture request built from requestParam.
                followLastId = getArguments().getInt("follow_last_id", 0);
                mPresenter.setAttentionListLastId(followLastId);
                break;
            case 16:
                datajson = getArguments().getString("datajson");
                if (TextUtils.isEmpty(datajson)) {
                    datajson = VideoPlayListInfo.getInstance().getData("datajson");
                }
                updateCurrentPosition(getArguments().getInt("position", 0));
                mPageSize = getArguments().getInt("pageSize", 15);
                recommendPage = getArguments().getInt("pageNum", 1);
                mPresenter.setPageSize(mPageSize);
                mPresenter.setPageNum(recommendPage);
                // Only type 16 lets the root layout react to a left-to-right swipe.
                rl_video_play_root.setIsAllowSlideFromLeft2Right(true);
                break;
            case 17://其他用户的个人所有作品列表
                datajson = VideoPlayListInfo.getInstance().getData("datajson");
                updateCurrentPosition(getArguments().getInt("position", 0));
                mPageSize = getArguments().getInt("pageSize", 15);
                mUserWorksLastId = getArguments().getInt("lastId", 0);
                mMemberId = getArguments().getInt("memberId", 0);

                mPresenter.setPageSize(mPageSize);
                mPresenter.setmUserWorksLastId(mUserWorksLastId);
                break;
            default:
                initDefaultVideoList();
                break;
        }
        // These two fields are only set in initDefaultVideoList. For other types they keep their
        // field defaults, 0, when they reach the presenter.
        mPresenter.setCenterType(mCenterType);
        mPresenter.setSelectItem(selectItem);

        //不可刷新视频列表
        isEnableRefresh = mVideoListType != 4 && mVideoListType != 1
                && mVideoListType != 5 && mVideoListType != 10
                && mVideoListType != 12 && mVideoListType != 14 && mVideoListType != 16;
        List<VideoInfo> videoInfoList = null;
        // Type 13 data holds mixed content items. Only entries with type 0 (video) are kept, so
        // the position passed in may count items that are dropped here.
        if (mVideoListType == 13) { //在实况专区视频播放界面中，内容流样式类型（图片和视频）
            List<PrefectureContentData> contentDatas = new Gson().fromJson(datajson, new TypeToken<List<PrefectureContentData>>() {
            }.getType());
            if (contentDatas != null) {
                videoInfoList = new ArrayList<>();
                for (PrefectureContentData prefectureContentData : contentDatas) {// 内容流样式 0：视频
                    if (prefectureContentData.getType() == 0) {
                        videoInfoList.add(prefectureContentData.getVideo());
                    }
                }
            }
        } else if (mVideoListType == 16) {
            // Type 16 data is a community feed. Only entries with type 1 (video) are kept.
            List<CommunityListBean> communityListBeans = new Gson().fromJson(datajson, new TypeToken<List<CommunityListBean>>() {
            }.getType());
            if (communityListBeans != null) {
                videoInfoList = new ArrayList<>();//信息流列表的类型:1 -> 视频
                for (CommunityListBean communityListBean : communityListBeans) {
                    if (communityListBean.getType() == 1) {
                        videoInfoList.add(communityListBean.getVideo());
                    }
                }
            }
        } else {
            videoInfoList = new Gson().fromJson(datajson, new TypeToken<List<VideoInfo>>() {
            }.getType());
        }
        if (videoInfoList != null && videoInfoList.size() > 0) {
            for (VideoInfo videoInfo : videoInfoList) {

                // A missing status or transStatus is treated as "1" so that the status check below
                // always has a value to read.
                if (videoInfo.getStatus() == null) {
                    videoInfo.setStatus("1");
                }
                if (videoInfo.getTransStatus() == null) {
                    videoInfo.setTransStatus("1");
                }
                // For status results 1 or 5 the play URL is cleared, so these entries stay in the
                // list but have nothing to play.
                if (VideoInfoStatusUtils.getInstance().getVideoInfoStatus(videoInfo) == 1
                        || VideoInfoStatusUtils.getInstance().getVideoInfoStatus(videoInfo) == 5) {
                    videoInfo.setVideo("");
                }
                ((VideoPlayPresenter) mPresenter).getVideoList().add(videoInfo);
                // The cover image is preloaded into Glide's source disk cache. This lets it show
                // right away when the user swipes to that item.
                GlideUtil.contextLoad(TopGameApplication.getInstance(),
                        videoInfo.getIndexImage()).diskCacheStrategy
                        (DiskCacheStrategy.SOURCE).preload();
            }
            // The adapter and the presenter list receive the same entries. Scrolling to the start
            // position and releasing its bullets both depend on that position being valid in this
            // list.
            mAdapter.refreshData(videoInfoList, true);
            recyclerview.scrollToPosition(getCurrentPosition());
            releaseBullet(getCurrentPosition());
        }
        // This runs even when nothing was parsed, with whatever position was set.
        updateVideoInfoPraiseStatus(getCurrentPosition());

    }

    private void initDefaultVideoList() {
        datajson = getArguments().getString("datajson");
        userId = getArguments().getLong("userId", 0);
        recommendPage = getArguments().getInt("pageNum", 1);
        // The selectItem value -1 and the center type value -1 are the values used when the caller
        // passes none.
        selectItem = getArguments().getByte("selectItem", (byte) -1);
        id = getArguments().getLong("id", -1);
        updateCurrentPosition(getArguments().getInt("position", 0));
        mPageSize = getArguments().getInt("pageSize", 10);
        mCenterType = getArguments().getInt("intent_key_center_type", -1);
        mUserLikeLastId = getArguments().getLong("userLikeLastId", 0);
        // This null check guards the presenter here only. Other branches call mPresenter without
        // one.
        if (mPresenter != null) {

            mPresenter.setPageNum(recommendPage);
            mPresenter.setUserLikeVideoLastId(mUserLikeLastId);
        }
        if (TextUtils.isEmpty(datajson)) {
            datajson = VideoPlayListInfo.getInstance().getData("datajson");
        }
    }

    private long mMusicId;
    private long mUserLikeLastId;
    private int mUserWorksLastId;
    private int mMemberId;

    private void initReplyVideoList() {
        Serializable serializable = getArguments().getSerializable("intent_reply_info_detail_2_video_play");
        if (serializable != null) {
            mReplyInfoDetail = (ReplyInfoDetail) serializable;
            VideoInfo videoInfo = mReplyInfoDetail.getVideo();
            // This applies the same status defaults as the list path. The deletion check then uses
            // the presenter's isVideoDelete instead of the status codes.
            if (videoInfo.getStatus() == null) {
                videoInfo.setStatus("1");
            }
            if (videoInfo.getTransStatus() == null) {
                videoInfo.setTransStatus("1");
            }
            // A deleted video is still added, but with an empty play URL.
            if (mPresenter.isVideoDelete(videoInfo)) {
                videoInfo.setVideo("");
            }
            ((VideoPlayPresenter) mPresenter).getVideoList().add(videoInfo);
            mAdapter.refreshData(((VideoPlayPresenter) mPresenter).getVideoList(), true);
        }
    }

    private long mDuration;

    /**
     * Reloads the first page for the current list type. Each case mirrors loadMoreVideoData with
     * the refresh flag set to true. Clearing isCurPlay stops the restored playback state from
     * being applied to the new data.
     */
    public void refreshDatalist() {
        isCurPlay = false;
        switch (mVideoListType) {
            case 17:
                // The literal 1 is always passed as the last argument, on refresh and on load more
                // alike.
                mPresenter.getUserWorksList(true, mMemberId, 1);
                break;
            case 1:
                mPresenter.getSearchVideoList(true, searchCommunity);
                break;
            case 4:
                mPresenter.getTopicVideoList(true);
                break;
            case 5:
                mPresenter.getMusicVideoList(mMusicId, true);
                break;
            case 8://个人中心收藏视频列表
                // The collection list is fetched for the logged-in user, not for the userId
                // argument.
                mPresenter.getCollectVideoListFromNet(mContext, UserInfo.getInstance().getId(), true);
                break;
            case 9:
                mPresenter.getWeeklyVideoListFromNet(mWeeklyId, true);
                break;
            case 11:
                mPresenter.getMaterialVideoList(mMaterialId, true);
                break;
            case 12:
                mPresenter.getTemplateVideoList(mTemplateId, true);
                break;
            case 15:
                if (requestParam == null) {
                    return;
                }
                if (followLastId == 0) {
                    mPresenter.getGamePrefectureList(requestParam.getType(), requestParam.getGame_community_id(), requestParam.getTag_id(),
                            requestParam.getTagType(), requestParam.getLastId(), requestParam.getParentId(), true, requestParam.isAuto_read()); //自动阅读量上报
                } else {
                    mPresenter.getFollowList(true);
                }
                break;
            default:
                // Types 2, 3, 10, 13, 14 and 16, along with the default types, use the generic
                // request keyed by selectItem and userId.
                mPresenter.refreshVideoList(selectItem, userId);
                break;
        }
    }

    /**
     * Requests the next page for the current list type. It must stay in step with the cases in
     * refreshDatalist.
     */
    private void loadMoreVideoData() {
        isCurPlay = false;
        switch (mVideoListType) {
            case 17:
                mPresenter.getUserWorksList(false, mMemberId, 1);
                break;
            case 1:
                mPresenter.getSearchVideoList(false, searchCommunity);
                break;
            case 4:
                mPresenter.getTopicVideoList(false);
                break;
            case 5:
                mPresenter.getMusicVideoList(mMusicId, false);
                break;
            case 8://个人中心收藏视频列表
                mPresenter.getCollectVideoListFromNet(mContext, UserInfo.getInstance().getId(), false);
                break;
            case 9:
                mPresenter.getWeeklyVideoListFromNet(mWeeklyId, false);
                break;
            case 11:
                mPresenter.getMaterialVideoList(mMaterialId, false);
                break;
            case 12:
                mPresenter.getTemplateVideoList(mTemplateId, false);
                break;
            case 15:
                if (requestParam == null) {
                    return;
                }
                if (followLastId == 0) {
                    mPresenter.getGamePrefectureList(requestParam.getType(), requestParam.getGame_community_id(), requestParam.getTag_id(),
                            requestParam.getTagType(), requestParam.getLastId(), requestParam.getParentId(), false, requestParam.isAuto_read());
                } else {
                    mPresenter.getFollowList(false);
                }
                break;
            default:
                mPresenter.loadMoreVideoList(selectItem, userId);
                break;
        }
    }

}
