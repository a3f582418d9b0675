/*
 * Shows one tab of a prefecture feed: a refreshable, endlessly loading list of video and post
 * items, where the video most in view plays automatically. Paging runs through the presenter. The
 * refresh listener, initData and onPreLoadMore each start a request only while isLoadListFinish is
 * true, and getGamePrefectureSuccess or getGamePrefectureFailed sets it back. mList mirrors the
 * adapter rows and is patched in place by LiveDataBus events and presenter callbacks, and each
 * patch rebinds the matching row. Item clicks store the row in mPrecontentData, which the praise
 * and share callbacks later read. Playback is paused and resumed from lifecycle, visibility,
 * scroll and share-dialog events.
 */
package com.renrovan.topgamers.prefecture.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.jzvd.JZVideoPlayer;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.activity.ZoomImageActivity;
import com.renrovan.topgamers.activity.bean.VideoPlayListInfo;
import com.renrovan.topgamers.activity.livedatabus.PostInfoEvent;
import com.renrovan.topgamers.activity.livedatabus.PostUpdateEvent;
import com.renrovan.topgamers.activity.livedatabus.UpdateAttentionStatusEvent;
import com.renrovan.topgamers.activity.livedatabus.VideoInfoEvent;
import com.renrovan.topgamers.commen.CopyText;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.MarqueeBean;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.utils.ShareUtils;
import com.renrovan.topgamers.commen.utils.StringUitls;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.modules.videoplay.player.MyVideoPlayer;
import com.renrovan.topgamers.post.api.PostInfo;
import com.renrovan.topgamers.post.view.PostDetailActivity;
import com.renrovan.topgamers.prefecture.bean.PrefectureContentData;
import com.renrovan.topgamers.prefecture.bean.PrefectureDetailData;
import com.renrovan.topgamers.prefecture.bean.PrefectureListData;
import com.renrovan.topgamers.prefecture.bean.TopicBean;
import com.renrovan.topgamers.prefecture.contract.IGamePrefectureListContract;
import com.renrovan.topgamers.prefecture.model.GamePrefectureListModel;
import com.renrovan.topgamers.prefecture.presenter.GamePrefectureListPresenter;
import com.renrovan.topgamers.prefecture.view.adapter.GamePrefectureAdapter;
import com.renrovan.topgamers.prefecture.view.dialog.PrefectureShareDialog;
import com.renrovan.topgamers.user.view.UserCenterActivity;
import com.renrovan.topgamers.videoplay.view.VideoPlaylistActivity;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the list view for the presenter and as the listener for the make menu, adapter item
 * clicks, share dialog targets and near-end preloading, all in one object.
 */
public class GamePrefectureVideoFragment extends BaseFragment<GamePrefectureListPresenter, GamePrefectureListModel>
        implements IGamePrefectureListContract.View, View.OnClickListener, GamePrefectureAdapter.OnItemClickListener,
        PrefectureShareDialog.OnShareItemClickListener, OnPreLoadMoreListener {

    private RecyclerView rlv_game_prefecture_fragment;
    private GamePrefectureAdapter mAdapter;
    /**
     * Rows in adapter order. A type of 0 marks a video row, read through getVideo, and any other
     * type is handled as a post, read through getPost.
     */
    private List<PrefectureContentData> mList = new ArrayList<>();
    private CustomLinearLayoutManager mLayoutManager;
    private int mPrefectureId;
    private int mTabId;
    private int mType;
    /**
     * Busy flag shared by refresh, first load and preload. It is false while a request is in
     * flight, so a second trigger in that window is dropped rather than queued.
     */
    private boolean isLoadListFinish = true;
    private ShareUtils mShareUtils;
    private int mFirstVisibleItem;
    private int mLastVisibleItem;
    /**
     * Number of attached rows from the first to the last visible position, recomputed on every
     * scroll callback and after a refreshed page. autoPlayVideo walks exactly this many layout
     * children.
     */
    private int mVisibleCount;
    private PrefectureDetailData mDetailData;
    private int mTabPosition;
    private ImageView iv_making;
    private View make_menu;
    private View tv_video;
    private View iv_video;
    private View iv_post;
    private View tv_post;
    /**
     * Host callback for the make menu choices and for opening the comment view. It may be null,
     * and every use checks for that.
     */
    private OnFragmentViewClickListener mFragmentViewListener;
    /**
     * Player picked by the last autoPlayVideo pass. Its tag is set to "true" while chosen and
     * cleared when it is replaced or the list empties.
     */
    private MyVideoPlayer mVideoPlayer;
    /**
     * Row view that holds mVideoPlayer. Its position tag is used to rebind the old row when a
     * different player is picked.
     */
    private View mItemView;
    private SmartRefreshLayout smartRefresh;
    private AccountApi mAccountApi;

    /**
     * Expects the keys read in initView: tab position, serialized PrefectureDetailData, type and
     * tab id. A null bundle becomes an empty one so that getArguments is never null.
     */
    public static GamePrefectureVideoFragment newInstance(Bundle args) {
        GamePrefectureVideoFragment fragment = new GamePrefectureVideoFragment();
        if (args == null) {
            args = new Bundle();
        }
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.layout_fragment_game_prefecture;
    }

    /**
     * Writes nothing into outState and does not call the superclass, so no view or fragment state
     * is saved through this method.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    public void setOnFragmentClickListener(OnFragmentViewClickListener listener) {
        this.mFragmentViewListener = listener;
    }

    /**
     * Implemented by the host screen. onClickMaking receives 0 for the video entry and 1 for the
     * post entry of the make menu.
     */
    public interface OnFragmentViewClickListener {
        void onClickMaking(int clickType);

        void onShowCommentView(PrefectureContentData consultItemTalkData);
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * Reads the arguments before wiring the views, because mPrefectureId, mType and mTabId feed
     * every list request.
     */
    @Override
    protected void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mTabPosition = arguments.getInt("intent_prefecture_position");
            mDetailData = (PrefectureDetailData) arguments.getSerializable("intent_prefecture_data");
            mType = arguments.getInt("intent_prefecture_type");
            mTabId = arguments.getInt("intent_prefecture_tab_id");
            mPrefectureId = mDetailData.getId();
        }
        iv_making = (ImageView) mRootView.findViewById(R.id.iv_making);
        make_menu = (View) mRootView.findViewById(R.id.make_menu);
        iv_video = (View) mRootView.findViewById(R.id.iv_video);
        tv_video = (View) mRootView.findViewById(R.id.tv_video);
        iv_post = (View) mRootView.findViewById(R.id.iv_post);
        tv_post = (View) mRootView.findViewById(R.id.tv_post);
        smartRefresh = (SmartRefreshLayout) mRootView.findViewById(R.id.smartRefresh);
        rlv_game_prefecture_fragment = (RecyclerView) mRootView.findViewById(R.id.rlv_game_prefecture_fragment);
        initListener();
        // Must follow the findViewById calls, because setMaxFlingVelocity reflects on the
        // RecyclerView field set just above.
        setMaxFlingVelocity(5000);
        initRecyclerView();
        // The account module is used for login checks and for starting the login screen, with a
        // source code string, before any follow or praise action.
        mAccountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);
        // Observers are bound to this fragment as lifecycle owner, so LiveData delivers events
        // only while the fragment is active and removes them when it is destroyed.
        registLiveBus();
    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_making.setOnClickListener(this);
        iv_video.setOnClickListener(this);
        tv_video.setOnClickListener(this);
        iv_post.setOnClickListener(this);
        tv_post.setOnClickListener(this);
        // Only pull-to-refresh is enabled. Later pages come from the adapter's preload callback,
        // onPreLoadMore, not from the refresh layout's load-more.
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // If a load is already running, this refresh sends no request. The spinner then
                // stops only when the running request's success calls finishRefresh.
                if (isLoadListFinish) {
                    isLoadListFinish = false;
                    mPresenter.getGamePrefectureList(mType, mPrefectureId, mTabId, true);
                }
            }
        });
    }

    private void registLiveBus() {
        // A changed video, such as new praise or comment counts, replaces the first video row with
        // the same id and rebinds that row. Later duplicates are left as they were.
        LiveDataBus.get().with("videoInfoEvent", VideoInfoEvent.class)
                .observe(this, new Observer<VideoInfoEvent>() {
                    @Override
                    public void onChanged(@Nullable VideoInfoEvent event) {
                        if (mList != null && !mList.isEmpty()) {
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.get(i) != null && event.getVideoInfo() != null) {
                                    if (mList.get(i).getType() == 0 && mList.get(i).getVideo().getId() == event.getVideoInfo().getId()) {
                                        mList.get(i).setVideo(event.getVideoInfo());
                                        mAdapter.resetItemData(event.getVideoInfo(), i);
                                        mAdapter.notifyItemChanged(i);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                });
        // A follow change from elsewhere sets the follow status on every row by that member, video
        // or post, with no break. This keeps all of an author's rows in step.
        LiveDataBus.get().with("updateAttentionStatusEvent", UpdateAttentionStatusEvent.class)
                .observe(this, new Observer<UpdateAttentionStatusEvent>() {
                    @Override
                    public void onChanged(@Nullable UpdateAttentionStatusEvent event) {
                        String isMutualFollow = event.getIsMutualFollow();
                        if (mList != null && !mList.isEmpty()) {
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.get(i) != null) {
                                    if (mList.get(i).getType() == 0) {
                                        if (mList.get(i).getVideo().getMember() != null && mList.get(i).getVideo().getMember().getId() == (event.getId())) {
                                            mList.get(i).getVideo().setFollowStatus(isMutualFollow);
                                            mAdapter.resetItemData(mList.get(i).getVideo(), i);
                                            mAdapter.notifyItemChanged(i);
                                        }
                                    } else {
                                        // Post rows are matched on the post's member id with no
                                        // null check, unlike the video branch above.
                                        if (mList.get(i).getPost().getMember().getId() == (event.getId())) {
                                            mList.get(i).getPost().setFollowStatus(isMutualFollow);
                                            mAdapter.resetPostData(mList.get(i).getPost(), i);
                                            mAdapter.notifyItemChanged(i);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
        // Praise on a post replaces the first post row with the same id with the event's PostInfo.
        // The video rows and mList itself are not touched.
        LiveDataBus.get().with("praisePostEvent", PostInfoEvent.class)
                .observe(this, new Observer<PostInfoEvent>() {
                    @Override
                    public void onChanged(@Nullable PostInfoEvent event) {
                        if (mList != null && !mList.isEmpty()) {
                            PostInfo postInfo = event.getPostInfo();
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.get(i) != null) {

                                    if (mList.get(i).getType() == 1) {
                                        if (mList.get(i).getPost().getId() == postInfo.getId()) {
                                            mAdapter.resetPostData(postInfo, i);
                                            mAdapter.notifyItemChanged(i);
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                    }
                });
        // An edited post is pushed into the adapter the same way as a praised one: first matching
        // post id only.
        LiveDataBus.get().with("postUpdateEvent", PostUpdateEvent.class)
                .observe(this, new Observer<PostUpdateEvent>() {
                    @Override
                    public void onChanged(@Nullable PostUpdateEvent event) {
                        if (mList != null && !mList.isEmpty()) {
                            PostInfo detailBean = event.getDetailBean();
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.get(i) != null) {
                                    if (mList.get(i).getType() == 1) {
                                        if (mList.get(i).getPost().getId() == detailBean.getId()) {
                                            mAdapter.resetPostData(detailBean, i);
                                            mAdapter.notifyItemChanged(i);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                });

    }

    // Caps the fling speed through RecyclerView's private field
    public void setMaxFlingVelocity(int velocity) {
        // getDeclaredField looks only at the runtime class itself. Any lookup or access failure is
        // printed, and the view keeps its own fling limit. initView calls this with 5000.
        try {
            Class<?> aClass = rlv_game_prefecture_fragment.getClass();
            Field maxFlingVelocity = aClass.getDeclaredField("mMaxFlingVelocity");
            maxFlingVelocity.setAccessible(true);
            maxFlingVelocity.set(rlv_game_prefecture_fragment, velocity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding marks the chosen player as paused and pauses the shared player. Showing unmarks
        // it and schedules a fresh auto-play pick.
        if (hidden) {
            if (mVideoPlayer != null) {
                mVideoPlayer.setIsPause(true);
            }
            JZVideoPlayer.goOnPlayOnPause();
        } else {
            if (mVideoPlayer != null) {
                mVideoPlayer.setIsPause(false);
            }
            resumePlayVideo();
        }
    }
    /**
     * Called once from initView. The adapter reports item clicks and near-end preloads back to
     * this fragment.
     */
    private void initRecyclerView() {
        mLayoutManager = new CustomLinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        rlv_game_prefecture_fragment.setLayoutManager(mLayoutManager);
        mAdapter = new GamePrefectureAdapter(mContext);
        rlv_game_prefecture_fragment.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        ((SimpleItemAnimator) rlv_game_prefecture_fragment.getItemAnimator()).setSupportsChangeAnimations(false);
        // Turning change animations off above keeps notifyItemChanged from cross-fading a row,
        // which matters here because rows are rebound often.
        mAdapter.setOnPreLoadMoreListener(this);
        // Playback is picked only once scrolling settles to idle. Every scroll step just refreshes
        // the visible range that the pick relies on.
        rlv_game_prefecture_fragment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoPlayVideo();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateItemVisiblePosition();
            }
        });
    }

    /**
     * First page load. It uses the same busy guard as refresh and passes true, so the list is
     * replaced rather than appended to.
     */
    @Override
    protected void initData() {
        if (isLoadListFinish) {
            isLoadListFinish = false;
            mPresenter.getGamePrefectureList(mType, mPrefectureId, mTabId, true);
        }
    }

    // Plays the first visible player that is more than 62% on screen, otherwise pauses
    private void autoPlayVideo() {
        // Walks the visible layout children in screen order, so the topmost qualifying player
        // wins. If mVisibleCount is still 0, nothing is picked and the method falls through to
        // pause.
        for (int i = 0; i < mVisibleCount; i++) {
            View childAt = mLayoutManager.getChildAt(i);
            if (mLayoutManager != null && childAt != null) {
                // Only rows whose layout holds a video_player view are considered, so post rows
                // are skipped.
                if (childAt.findViewById(R.id.video_player) != null) {
                    MyVideoPlayer videoPlayer = (MyVideoPlayer) childAt.findViewById(R.id.video_player);
                    Rect rect = new Rect();
                    videoPlayer.getLocalVisibleRect(rect);
                    // The share is computed with integer math. For a height of 480, 480/100 is 4,
                    // and 4*62 is 248, so more than 248 px of the player must be visible for it to
                    // qualify.
                    if (rect.bottom - rect.top > (videoPlayer.getMeasuredHeight() / 100 * 62) && rect.bottom >= 0) {
                        // If the qualifying player is already playing, the pass stops, so the
                        // current video is neither restarted nor paused.
                        if (videoPlayer.getPlayingState() == JZVideoPlayer.CURRENT_STATE_PLAYING) {
                            return;
                        }
                        if (mVideoPlayer != null) {
                            mVideoPlayer.setTag(null);
                        }
                        // Releasing all players before starting the new one leaves at most one
                        // video playing in the list.
                        JZVideoPlayer.releaseAllVideos();
                        mVideoPlayer = videoPlayer;
                        videoPlayer.setTag("true");
                        videoPlayer.setIsPause(false);
                        // The old row is rebound through its stored position tag so that it
                        // redraws in its idle state.
                        if (mItemView != null) {
                            int tag = (int) mItemView.getTag(R.id.tag_item_position);
                            mAdapter.notifyItemChanged(tag);
                        }
                        mItemView = childAt;
                        videoPlayer.setLooping(true);
                        videoPlayer.start();
                        return;
                    }
                }
            }
        }
        // Reached when no visible player qualifies: the last chosen player is marked paused and
        // the shared player is paused instead of released.
        if (mVideoPlayer != null) {
            mVideoPlayer.setIsPause(true);
        }
        JZVideoPlayer.goOnPlayOnPause();
    }

    private void updateItemVisiblePosition() {
        mFirstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
        mLastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
        // Example: first visible 3 and last 5 give 3 children to check. If both are -1 for an
        // empty layout, the count is 1.
        mVisibleCount = mLastVisibleItem - mFirstVisibleItem + 1;
    }

    private void resumePlayVideo() {
        // Runs 500 ms later on the list's queue. An empty list then releases every player and
        // forgets the chosen one. Otherwise a normal auto-play pick runs.
        rlv_game_prefecture_fragment.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mList.size() == 0) {
                    JZVideoPlayer.releaseAllVideos();
                    if (mVideoPlayer != null) {
                        mVideoPlayer.setTag(null);
                        mVideoPlayer = null;
                    }
                } else {
                    autoPlayVideo();
                }
            }
        }, 500);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden tab is still resumed with its host, so playback restarts only for the visible
        // one. onHiddenChanged handles the later switch.
        if (!isHidden()) {
            if (mVideoPlayer != null) {
                mVideoPlayer.setIsPause(false);
            }
            resumePlayVideo();
        }
    }

    /**
     * Also called directly before the share dialog opens, which pauses the video under the dialog.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mVideoPlayer != null) {
            mVideoPlayer.setIsPause(true);
        }
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Presenter callback with one page. Refresh clears mList first; otherwise the page is
     * appended. The busy flag is released only at the end.
     */
    @Override
    public void getGamePrefectureSuccess(PrefectureListData data, boolean isRefresh) {
        // A delay of 0 stops the refresh animation at once. It is called for both refresh and
        // load-more results.
        smartRefresh.finishRefresh(0);
        if (isRefresh) {
            mList.clear();
        }
        mList.addAll(data.getList());
        // Only the first tab gets the detail data's topics and pinned posts merged into its rows.
        if (mDetailData != null && (mTabPosition == 0)) {
            if (mDetailData.getTopics() != null) {
                for (TopicBean topic : mDetailData.getTopics()) {
                    // Topic positions count from 1 and are clamped at the first row. Position 3
                    // goes on index 2, and 0 or a negative value goes on index 0. A topic past the
                    // end of the list is dropped.
                    int position = topic.getPosition() - 1;
                    position = position >= 0 ? position : 0;
                    if (mList.size() > position) {
                        mList.get(position).setTopicBean(topic);
                    }
                }
            }
            // Pinned posts ride on row 0 only. This runs after every page, so row 0 is set again
            // on each load-more.
            if (mList.size() > 0) {
                if (mDetailData.getTop() != null && mDetailData.getTop().size() > 0) {
                    mList.get(0).setTopPostList(mDetailData.getTop());
                }
            }

        }
        if (mAdapter != null) {
            // The adapter receives only the new page plus the refresh flag, while mList keeps the
            // full list.
            mAdapter.refreshData(data.getList(), isRefresh);
        }
        // Posted so the visible range and player pick run after the new rows are laid out.
        if (isRefresh && mList.size() > 0) {
            rlv_game_prefecture_fragment.post(new Runnable() {
                @Override
                public void run() {
                    updateItemVisiblePosition();
                    autoPlayVideo();
                }
            });
        }
        // An empty result stops every player and drops the chosen one, so no stale player keeps a
        // reference.
        if (mList.size() == 0) {
            JZVideoPlayer.releaseAllVideos();
            if (mVideoPlayer != null) {
                mVideoPlayer.setTag(null);
                mVideoPlayer = null;
            }
        }
        isLoadListFinish = true;
    }

    /**
     * Frees the busy guard so a later refresh or preload can retry. A generic toast is shown.
     */
    @Override
    public void getGamePrefectureFailed() {
        isLoadListFinish = true;
        ToastUtils.showToast("error");
    }

    /**
     * Called by the presenter after a praise. It reads the row last clicked, not the position
     * argument. A matching video is rebroadcast on videoInfoEvent so this and other screens
     * refresh. A video row with a different id leaves the list unchanged.
     */
    @Override
    public void updatePraisesNumber(int position, int videoId) {
        if (mPrecontentData.getType() == 0) {
            if (mPrecontentData.getVideo() != null && mPrecontentData.getVideo().getId() == videoId) {
                LiveDataBus.get().with("videoInfoEvent").setValue(new VideoInfoEvent(mPrecontentData.getVideo()));
            } else {
                return;
            }
        } else {
            if (mPrecontentData.getPost() == null) {
                return;
            }
        }
        mAdapter.notifyItemChanged(position);
    }

    /**
     * Public entry for the host after comments change. It replaces the first video row with the
     * same id and rebinds it.
     */
    public void updateCommentCounts(VideoInfo videoInfo) {
        if (mList != null && !mList.isEmpty()) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i) != null && mList.get(i).getType() == 0 && mList.get(i).getVideo().getId() == videoInfo.getId()) {
                    mList.get(i).setVideo(videoInfo);
                    mAdapter.resetItemData(videoInfo, i);
                    mAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Updates the best comment shown on a row after it changes. The first row whose best comment
     * id matches is replaced, for videos and posts alike.
     */
    public void updateMarqueeBeanStatus(MarqueeBean marqueeBean) {
        if (mList != null && !mList.isEmpty()) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i) != null) {
                    if (mList.get(i).getType() == 0) {
                        // A video or post without a best comment is skipped.
                        if (mList.get(i).getVideo().getBestComment() == null) {
                            continue;
                        }
                        if (mList.get(i).getVideo().getBestComment().getId() == (marqueeBean.getId())) {
                            mList.get(i).getVideo().setBestComment(marqueeBean);
                            mAdapter.resetItemData(mList.get(i).getVideo(), i);
                            mAdapter.notifyItemChanged(i);
                            break;
                        }
                    } else {
                        if (mList.get(i).getPost().getBestComment() == null) {
                            continue;
                        }
                        if (mList.get(i).getPost().getBestComment().getId() == (marqueeBean.getId())) {
                            mList.get(i).getPost().setBestcomment(marqueeBean);
                            mAdapter.resetPostData(mList.get(i).getPost(), i);
                            mAdapter.notifyItemChanged(i);
                            break;
                        }

                    }
                }
            }
        }
    }


    /**
     * Presenter callback after a follow succeeds. Every row by that user gets follow status "0"
     * and is rebound, and a success toast is shown.
     */
    @Override
    public void updateAttentionUser(long userId) {
        ToastUtils.showToast("关注成功");
        if (mList != null && !mList.isEmpty()) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i) != null) {
                    if (mList.get(i).getType() == 0) {
                        if (mList.get(i).getVideo().getMember() != null && mList.get(i).getVideo().getMember().getId() == userId) {
                            mList.get(i).getVideo().setFollowStatus("0");
                            mAdapter.resetItemData(mList.get(i).getVideo(), i);
                            mAdapter.notifyItemChanged(i);
                        }
                    } else {
                        if (mList.get(i).getPost().getMember().getId() == userId) {
                            mList.get(i).getPost().setFollowStatus("0");
                            mAdapter.resetPostData(mList.get(i).getPost(), i);
                            mAdapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        }
    }

    /**
     * The presenter has already updated the comment object, so only the row at the given position
     * is rebound.
     */
    @Override
    public void updateBulletListItemView(int bulletItemPosition, MarqueeBean marqueeBean) {
        mAdapter.notifyItemChanged(bulletItemPosition);
    }

    @Override
    public void OnItemClick(View view, int position) {
        // Out-of-range positions, such as a stale NO_POSITION of -1, are ignored before
        // mPrecontentData is overwritten.
        if (position < 0 || mList.size() <= position) return;
        // Remembered so the share callbacks and onClickPraise can act on this row later.
        mPrecontentData = mList.get(position);
        switch (view.getId()) {
            // Following requires login. For video rows it is skipped when the member is missing.
            // Post rows pass the same "video" source string.
            case R.id.tv_attention:
            case R.id.tv_attention2:
                if (mAccountApi.isLogin()) {
                    if (mPrecontentData.getType() == 0) {
                        if (mPrecontentData.getVideo().getMember() != null)
                            mPresenter.attentionUser(mPrecontentData.getVideo().getMember().getId(), "video", view);
                    } else {
                        mPresenter.attentionUser(mPrecontentData.getPost().getMember().getId(), "video", view);
                    }
                }else{
                    startLogin("04,08");
                }
                break;
            // Praising a best comment requires login and applies only to video rows whose view
            // carries the comment as its tag.
            case R.id.divinecomment_praise:
                if (mAccountApi.isLogin()) {
                    MarqueeBean bean = (MarqueeBean) view.getTag(R.id.tag_item_bestcomment);
                    if (mPrecontentData.getType() == 0 && bean != null) {
                        mPresenter.praiseBulletItem(mContext, position, bean);
                    }
                }else{
                    startLogin("04,09");
                }
                break;
            case R.id.iv_avatar:
            case R.id.rl_circle_avatar2:
                // A video without a member opens nothing. Posts are assumed to always have one.
                if (mPrecontentData.getType() == 0 && mPrecontentData.getVideo().getMember() == null) break;
                Intent userCenterIntent = new Intent(mContext, UserCenterActivity.class);
                userCenterIntent.putExtra("userId", String.valueOf(mPrecontentData.getType() == 0 ? mPrecontentData.getVideo().getMember().getId() : mPrecontentData.getPost().getMember().getId()));
                startActivity(userCenterIntent);
                break;
            // Opens the profile of the best comment's author, taken from the video or the post as
            // the row type says.
            case R.id.divinecomment_avatar:
            case R.id.divinecomment_avatar_name:
                Intent userCenterIntent2 = new Intent(mContext, UserCenterActivity.class);
                userCenterIntent2.putExtra("userId", String.valueOf(mPrecontentData.getType() == 0 ? mPrecontentData.getVideo().getBestComment().getMemberId() : mPrecontentData.getPost().getBestComment().getMemberId()));
                startActivity(userCenterIntent2);
                break;
            case R.id.tv_praise:
                onClickPraise(position);
                break;
            // Nested scrolling is turned off before the host shows the comment view.
            case R.id.tv_comment:
                rlv_game_prefecture_fragment.setNestedScrollingEnabled(false);
                if (mFragmentViewListener != null)
                    mFragmentViewListener.onShowCommentView(mPrecontentData);
                break;
            case R.id.video_player:
                // The playlist holds only videos, so skip the posts before this position
                int postion = 0;
                // Example: rows video, post, video. Tapping position 2 counts one post before it,
                // so the playlist opens at index 1.
                for (int i = 0; i < mList.size(); i++) {
                    if (i >= position) break;
                    if (mList.get(i).getType() == 1) {
                        postion++;
                    }
                }
                // The whole mixed list is stored as JSON in the shared playlist holder under
                // "datajson" before the playlist screen starts.
                VideoPlayListInfo.getInstance().saveData("datajson", new Gson().toJson(mList));
                Intent intent = new Intent(mContext, VideoPlaylistActivity.class);
                // The playlist also gets this prefecture, the tab id as its type, the presenter's
                // page number, and the current play position when a player has been picked.
                intent.putExtra("position", position - postion);
                intent.putExtra("prefecture_id", mPrefectureId);
                intent.putExtra("prefecture_type", mTabId);
                intent.putExtra("pageNum", mPresenter.getPageNumber());
                if (mVideoPlayer != null) {
                    intent.putExtra("video_seek_position", mVideoPlayer.getCurrentPositionWhenPlaying());
                }
                intent.putExtra("intent_video_list_type", 13);
                mContext.startActivity(intent);
                break;
            // Posts with status 0 or 2 show a toast and stop before the dialog. Videos are always
            // shareable.
            case R.id.tv_share:
                if (mPrecontentData.getType() == 1 && mPrecontentData.getPost().getStatus() == 0) {
                    ToastUtils.showToast("审核中，通过后可以分享");
                    return;
                } else if (mPrecontentData.getType() == 1 && mPrecontentData.getPost().getStatus() == 2) {
                    ToastUtils.showToast("该帖子未通过审核，请修改后分享");
                    return;
                }
                // The share helper is built on first use and reused for later shares.
                if (mShareUtils == null) {
                    mShareUtils = new ShareUtils(mContext);
                }
                // Pauses playback while the dialog is up. The dismiss listener in showShareDialog
                // calls onResume to restart it.
                onPause();
                showShareDialog();
                break;
            // The three image slots open the zoom viewer at index 0, 1 or 2 of the post's image
            // list. The cast to Activity requires that mContext is an Activity.
            case R.id.iv_post1:
                Intent zoomIntent1 = new Intent(mContext, ZoomImageActivity.class);
                zoomIntent1.putExtra("position", 0);
                zoomIntent1.putExtra("urlList", (Serializable) mPrecontentData.getPost().getImages());
                jumpActivity(zoomIntent1);
                ((Activity) mContext).overridePendingTransition(R.anim.in_zoom_in, R.anim.in_zoom_out);
                break;
            case R.id.iv_post2:
                Intent zoomIntent2 = new Intent(mContext, ZoomImageActivity.class);
                zoomIntent2.putExtra("position", 1);
                zoomIntent2.putExtra("urlList", (Serializable) mPrecontentData.getPost().getImages());
                jumpActivity(zoomIntent2);
                ((Activity) mContext).overridePendingTransition(R.anim.in_zoom_in, R.anim.in_zoom_out);
                break;
            case R.id.iv_post3:
                Intent zoomIntent3 = new Intent(mContext, ZoomImageActivity.class);
                zoomIntent3.putExtra("position", 2);
                zoomIntent3.putExtra("urlList", (Serializable) mPrecontentData.getPost().getImages());
                jumpActivity(zoomIntent3);
                ((Activity) mContext).overridePendingTransition(R.anim.in_zoom_in, R.anim.in_zoom_out);
                break;
            // Opens post detail with both the full post object and its id.
            case R.id.cl_post:
                Intent itemDetail = new Intent(mContext, PostDetailActivity.class);
                itemDetail.putExtra("postDetailData", mPrecontentData.getPost());
                itemDetail.putExtra("postId", mPrecontentData.getPost().getId());
                jumpActivity(itemDetail);
                ((Activity) mContext).overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
                break;
        }
    }

    /**
     * Requires login. A video toggles on isPraise and a post on isLiked, and the presenter gets
     * the new target state.
     */
    private void onClickPraise(int position) {
        if (!mAccountApi.isLogin()) {
            startLogin("04,06");
            return;
        }
        if (mPrecontentData.getType() == 0) {
            if (!mPrecontentData.getVideo().isPraise()) {
                mPresenter.fabulousVideo(position, mPrecontentData.getVideo(), true);
            } else {
                mPresenter.fabulousVideo(position, mPrecontentData.getVideo(), false);
            }
        } else {
            mPresenter.praisePost(position, mPrecontentData.getPost(), !mPrecontentData.getPost().isLiked());
        }
    }

    /**
     * The code string is handed on to the account module, together with two empty extra arguments.
     */
    private void startLogin(String pageNums) {
        mAccountApi.startLoginView(mContext, pageNums, "", "");
    }

    /**
     * Row from the most recent valid item click. It is null until the first click.
     */
    PrefectureContentData mPrecontentData;

    public void showShareDialog() {
        PrefectureShareDialog shareDialog = new PrefectureShareDialog(mContext);
        shareDialog.show();
        // Dismissing the dialog, whether after sharing or after a cancel, calls onResume to
        // restart playback.
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                onResume();
            }
        });
        shareDialog.setOnShareItemClickListener(this);
    }

    /**
     * Builds the share payload from the row saved in mPrecontentData. The view id picks the
     * target, and the trailing 0, 1 or 2 selects the variant within a target helper.
     */
    @Override
    public void OnShareItemClick(View v) {
        if (mPrecontentData.getType() == 0) {
            VideoInfo video = mPrecontentData.getVideo();
            String url = ShareUtils.createShareUrl("1", video.getShare_id());
            String title;
            // Title choice for a video: its title plus a suffix. Failing that, its name in
            // brackets with a fixed phrase. Failing that, a generic phrase.
            if (!TextUtils.isEmpty(video.getTitle())) {
                title = video.getTitle() + " | 高能时刻";
            } else if (!TextUtils.isEmpty(video.getName())) {
                title = "《" + video.getName() + "》精彩视频 | 高能时刻";
            } else {
                title = "精彩视频 | 高能时刻";
            }

            String content = "一个有文化的游戏社区，游戏深度爱好者聚集地";
            // The thumbnail is the cover, or the index image when the cover is empty.
            String thumbPath = TextUtils.isEmpty(video.getCover()) ? video.getIndexImage() : video.getCover();
            switch (v.getId()) {
                case R.id.ll_wechat:
                    mShareUtils.sendToWeiXin(title, url, content, thumbPath, 0);
                    break;
                case R.id.ll_friends_circle:
                    mShareUtils.sendToWeiXin(title, url, content, thumbPath, 1);
                    break;
                case R.id.ll_qq_zone:
                    mShareUtils.shareToQQ(title, content, url, thumbPath, 1);
                    break;
                case R.id.ll_qq:
                    mShareUtils.shareToQQ(title, content, url, thumbPath, 2);
                    break;
                case R.id.ll_sina:
                    mShareUtils.shareToSina(getActivity(), title, content, url, thumbPath);
                    break;
                case R.id.ll_copy:
                    // Copy builds the link with an empty type string, unlike the "1" used for the
                    // share link above.
                    String s = ShareUtils.createShareUrl("", video.getShare_id());
                    CopyText.copyText(mContext, s);
                    ToastUtils.showToast("复制成功");
                    break;
                default:
            }
        } else {
            // For a post, the content is stripped of HTML and a null share URL becomes an empty
            // string.
            PostInfo post = mPrecontentData.getPost();
            String title = post.getTitle();
            String content = StringUitls.filterHtmlStr(post.getContent());
            String url = post.getShare_url() == null ? "" : post.getShare_url();
            // The app logo is decoded for the two bitmap targets, while the other targets get a
            // fixed icon URL.
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo);
            switch (v.getId()) {
                case R.id.ll_wechat:
                    mShareUtils.sendToWeiXin(title, url, content, bitmap, 0);
                    break;
                case R.id.ll_friends_circle:
                    mShareUtils.sendToWeiXin(title, url, content, bitmap, 1);
                    break;
                case R.id.ll_qq_zone:
                    mShareUtils.shareToQQ(title, content, url, "https://cdn.app.example/icon.png", 1);
                    break;
                case R.id.ll_qq:
                    mShareUtils.shareToQQ(title, content, url, "https://cdn.app.example/icon.png", 2);
                    break;
                case R.id.ll_sina:
                    mShareUtils.shareToSina(getActivity(), title, content, url, "https://cdn.app.example/icon.png");
                    break;
                case R.id.ll_copy:
                    CopyText.copyText(mContext, url);
                    ToastUtils.showToast("复制成功");
                    break;
                default:
            }
        }
    }

    /**
     * Called by the adapter near the end of the list. It loads the next page with refresh false,
     * under the same busy guard.
     */
    @Override
    public void onPreLoadMore() {
        if (isLoadListFinish) {
            isLoadListFinish = false;
            mPresenter.getGamePrefectureList(mType, mPrefectureId, mTabId, false);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_making) {
            // The make button toggles the menu. Choosing video or post reports 0 or 1 to the host
            // and closes the menu.
            if (make_menu.getVisibility() == View.GONE) {
                make_menu.setVisibility(View.VISIBLE);
            } else {
                make_menu.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.iv_video || view.getId() == R.id.tv_video) {
            if (mFragmentViewListener != null) {
                mFragmentViewListener.onClickMaking(0);
            }
            make_menu.setVisibility(View.GONE);
        } else if (view.getId() == R.id.iv_post || view.getId() == R.id.tv_post) {
            if (mFragmentViewListener != null) {
                mFragmentViewListener.onClickMaking(1);
            }
            make_menu.setVisibility(View.GONE);
        }
    }


}
