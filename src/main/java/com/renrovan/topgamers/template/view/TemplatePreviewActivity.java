/*
 * Shows a vertical, page-by-page feed of template example videos, where one shared player
 * (mPreview) plays whichever item is on screen. initView decodes the list stored in
 * VideoPlayListInfo under "templatejson", fills the adapter and jumps to the starting position.
 * After that, the layout manager's page callbacks drive onItemSelected, which loads the selected
 * item's example URL into the player and starts it. While the list scrolls, the player's Y offset
 * follows the drag, and it snaps back to 0 when a page settles. More items are requested from the
 * presenter by template id, and PLAY_STATUS ties page changes, lifecycle callbacks and the
 * make-same action to start, resume or release playback.
 */
package com.renrovan.topgamers.template.view;

import android.content.Intent;
import android.os.Handler;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.activity.bean.VideoPlayListInfo;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.file.FileUtils;
import com.renrovan.topgamers.commen.view.CustomClassicFooter;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.framework.utils.WindowUtil;
import com.renrovan.topgamers.modules.videoplay.helper.VideoPlayLinearLayoutManager;
import com.renrovan.topgamers.modules.videoplay.player.MyVideoPlayer;
import com.renrovan.topgamers.template.bean.TemplateVideoData;
import com.renrovan.topgamers.template.contract.ITemplatePreviewContract;
import com.renrovan.topgamers.template.model.TemplatePreviewModel;
import com.renrovan.topgamers.template.presenter.TemplateAnalysisPresenter;
import com.renrovan.topgamers.template.presenter.TemplatePreviewPresenter;
import com.renrovan.topgamers.videoplay.view.adapter.TemplatePreviewAdapter;

import java.util.List;

public class TemplatePreviewActivity extends BaseActivity<TemplatePreviewPresenter,TemplatePreviewModel> implements ITemplatePreviewContract.View, VideoPlayLinearLayoutManager.OnViewPagerListener,VideoPlayLinearLayoutManager.OnScrollStateListener,
        OnPreLoadMoreListener {

    /**
     * Playback state shared by the start, stop and pause helpers and the lifecycle callbacks. It
     * starts at -1, which matches none of the three states below. So a startPlayVideo before any
     * page is selected, such as the first onResume, only marks it playing without calling the
     * player.
     */
    private int PLAY_STATUS = -1;
    private final int PLAY_IDLE = 0;
    private final int PLAY_PLAYING = 1;
    private final int PLAY_PAUSE = 2;
    @BindView(R.id.preview_template)
    MyVideoPlayer mPreview;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refresh;
    @BindView(R.id.rlv_template_preview)
    RecyclerView rlv_template_preview;
    private VideoPlayLinearLayoutManager mLayoutManager;
    private TemplatePreviewAdapter mAdapter;

    /**
     * True only when a non-zero template id arrived in the intent. It gates whether the footer
     * load-more can ever be switched on and whether the adapter's pre-load listener is registered.
     */
    private boolean mIsEnableLoadMore;
    /**
     * Adapter index of the page being shown. It is seeded from the intent and updated by
     * onItemSelected, and it is also used to find the holder whose thumbnail the playing callback
     * hides.
     */
    private int mPosition;
    private long mTemplateId;
    private long gameId;
    private String gameName;
    @BindView(R.id.iv_make_same)
    ImageView iv_make_same;
    @BindView(R.id.iv_template_preview_back)
    ImageView iv_template_preview_back;
    /**
     * Item on the current page, set in onItemSelected. It stays null until a page has been
     * selected, and onClickMakeSame checks for that.
     */
    private TemplateVideoData templateData;
    private TemplateAnalysisPresenter makeSamePresenter;
    private boolean mIsScrolling;
    private int tagId;

    @Override
    public int getLayoutId() {
        // Hides the status and bottom bars as a side effect of supplying the layout id.
        WindowUtil.hideStatusAndBottomBar(this);
        return R.layout.activity_template_preview;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        // A separate presenter not wired to the view or model, used only by the make-same click
        // for templates whose version is not 1.
        makeSamePresenter = new TemplateAnalysisPresenter();
    }

    @Override
    public void initView() {
        mPreview.setScreenOritation(Surface.ROTATION_0);
        initRecyclerView();
        Intent intent = getIntent();
        if (null != intent) {
            // The list comes from a shared holder as JSON, not from the intent extras. If the key
            // holds null, Gson returns null, the adapter gets null, and onItemSelected later
            // returns early on the null list.
            String templatejson = VideoPlayListInfo.getInstance().getData("templatejson");
            Gson gson = new Gson();
            List<TemplateVideoData> data = gson.fromJson(templatejson,
                    new TypeToken<List<TemplateVideoData>>(){}.getType());
            // Defaults when an extra is absent: position 0, page 1 and page size 15, so later
            // loads continue from the caller's page.
            mPosition = intent.getIntExtra("intent_key_template_position", 0);
            mPresenter.setPageNum(intent.getIntExtra("intent_key_template_page_num", 1));
            mPresenter.setPageSize(intent.getIntExtra("intent_key_template_page_size", 15));
            mTemplateId = intent.getLongExtra("intent_key_template_id", 0L);
            gameId = getIntent().getLongExtra("intent_prefecture_game_id", 0L);
            gameName = getIntent().getStringExtra("intent_prefecture_game_name");
            tagId = getIntent().getIntExtra("tagId", 0);

            // Example: template id 0 gives false, so load-more stays off on every page; any other
            // id allows it on the last page.
            mIsEnableLoadMore = mTemplateId != 0;
            mAdapter.refreshData(data, true);
            // Only jumps to the starting item; playback starts later, when the layout manager
            // reports onLayoutComplete.
            rlv_template_preview.scrollToPosition(mPosition);
        }
        // Both refresh and load-more start disabled, and onItemSelected switches load-more on per
        // page.
        smart_refresh.setEnableRefresh(false);
        // load more is enabled later in onItemSelected depending on the position
        smart_refresh.setEnableLoadMore(false);
        // Each footer load-more asks the presenter for the next batch by template id, and
        // finishRefreshing closes the footer afterwards.
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getTemplateVideoListFromNet(mTemplateId);
            }
        });
        // Loops so an example keeps repeating for as long as its page stays selected.
        mPreview.setLooping(true);
    }

    private void initRecyclerView() {
        // Vertical and not reversed; this manager reports page release, page select and scroll
        // state back to this activity.
        mLayoutManager = new VideoPlayLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mAdapter = new TemplatePreviewAdapter(this);
        rlv_template_preview.setLayoutManager(mLayoutManager);
        rlv_template_preview.setAdapter(mAdapter);
        mLayoutManager.setOnViewPagerListener(this);
        mLayoutManager.setOnPageScrollStateListener(this);
    }

    @Override
    protected void initListener() {
        // The player is a single view laid over the list, so it is shifted by -dy to move with the
        // item being dragged. Example: a drag with dy 30 moves it from Y 0 to -30, and
        // onItemSelected puts it back at 0.
        rlv_template_preview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if(mPreview != null) {
                    mPreview.setY(mPreview.getY() - dy);
                }
            }
        });
        // Registered only when load-more is allowed, so the adapter can call onPreLoadMore to
        // fetch before the footer is reached.
        if(mIsEnableLoadMore) {
            smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    mPresenter.getTemplateVideoListFromNet(mTemplateId);
                }
            });
            if (null != mAdapter) {
                mAdapter.setOnPreLoadMoreListener(this);
            }
        }
        // Posted so it runs after layout, once the footer exists. While the footer is pulled, the
        // player is raised by the footer height so it does not cover it.
        smart_refresh.post(new Runnable() {
            @Override
            public void run() {
                if (smart_refresh.getRefreshFooter() instanceof CustomClassicFooter) {
                    ((CustomClassicFooter)smart_refresh.getRefreshFooter()).setOnLoadMoreMovingListener
                            (new CustomClassicFooter.OnLoadMoreMovingListener() {
                                @Override
                                public void onLoadMoreMoving(int height) {
                                    if(mPreview != null) {
                                        mPreview.setY(-height);
                                    }
                                }
                            });
                }
            }
        });
        // When frames start playing, the current page's cover thumbnail is hidden so the video
        // shows. onPageRelease makes it visible again.
        mPreview.setOnPlayInfoListener(new MyVideoPlayer.OnPlayInfoListener() {
            @Override
            public void onPlaying() {
                TemplatePreviewAdapter.TemplatePreviewViewHolder holder = getHolderByPosition(mPosition);
                if (holder != null) {
                    holder.iv_template_preview_thumbnail.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onLoading() {

            }

            @Override
            public void onCompletion() {

            }

            @Override
            public void onAutoCompletion() {

            }

            @Override
            public void onPauseing() {

            }

            @Override
            public void onPlayProgressChanged(int progress) {

            }

            @Override
            public void onBufferingStart() {

            }

            @Override
            public void onBufferingEnd() {

            }

            @Override
            public void onBufferingProgressChanged(int progress) {

            }
        });
    }

    /**
     * Reads the holder from the item view's tag. Returns null when there is no layout manager or
     * the item at that position is not laid out.
     */
    private TemplatePreviewAdapter.TemplatePreviewViewHolder getHolderByPosition(int position) {
        TemplatePreviewAdapter.TemplatePreviewViewHolder holder = null;
        if (null != rlv_template_preview && null != rlv_template_preview.getLayoutManager()) {
            View view = rlv_template_preview.getLayoutManager().findViewByPosition(position);
            if (view == null) {
                return null;
            }
            holder = (TemplatePreviewAdapter.TemplatePreviewViewHolder) view.getTag();
        }
        return holder;
    }

    /**
     * Leaving a page restores its thumbnail and releases playback, which resets PLAY_STATUS to
     * idle so the next page starts from the beginning.
     */
    @Override
    public void onPageRelease(boolean isNext, int position) {
        TemplatePreviewAdapter.TemplatePreviewViewHolder holder = getHolderByPosition(position);
        if (holder != null) {
            holder.iv_template_preview_thumbnail.setVisibility(View.VISIBLE);
        }
        stopPlayVideo();
    }

    @Override
    public void onPageSelected(int position, boolean isBottom) {
        onItemSelected(false, position, isBottom);
    }

    @Override
    public void onLayoutComplete() {
        // The -1 position is ignored because the isInit branch works from the stored mPosition.
        onItemSelected(true, -1, false);
    }


    private void onItemSelected(boolean isInit, int position, boolean isBottom) {
            // Puts the player back over the settled page after any scroll or footer offset.
            if(mPreview != null) {
                mPreview.setY(0);
            }
        List<TemplateVideoData> videoList = mAdapter.getVideoList();
        if (null == videoList || videoList.isEmpty()) {
            return;
        }
        // On the first layout, load-more is enabled only if the starting item is the last one
        // loaded. Example: 15 items with start position 14 gives mIsEnableLoadMore; start position
        // 3 gives false.
        if (isInit) {
            if (mPosition == videoList.size() - 1) {
                smart_refresh.setEnableLoadMore(mIsEnableLoadMore);
            } else {
                smart_refresh.setEnableLoadMore(false);
            }
        } else {
            // Re-selecting the same page leaves the current playback running untouched.
            if(position == mPosition) {
                return;
            }
            mPosition = position;
            if(isBottom){
                smart_refresh.setEnableLoadMore(mIsEnableLoadMore);
            }else{
                smart_refresh.setEnableLoadMore(false);
            }
        }
        // The bounds check stops a stale index from reading past the list. Setting idle before the
        // start call makes the new path play from zero instead of resuming.
        if (mPosition >= 0 && mPosition < videoList.size()) {
            templateData = videoList.get(mPosition);
            if (templateData == null) {
                return;
            }
            String urlStr = templateData.getExample_url();
            mPreview.setVideoPath(urlStr);
            PLAY_STATUS = PLAY_IDLE;
            startPlayVideo();
        }
    }

    @Override
    public void onScrolling() {
        mIsScrolling = true;
    }

    @Override
    public void onScrollEnd() {
        mIsScrolling = false;
    }

    @Override
    public void onPreLoadMore() {
        mPresenter.getTemplateVideoListFromNet(mTemplateId);
    }


    /**
     * From idle it records the position in the player's tag, resets progress and starts from the
     * beginning; from paused it resumes. From playing or -1 it makes no player call. In every case
     * where the player exists, it ends marked as playing.
     */
    private void startPlayVideo() {
        if(mPreview != null) {
            if (PLAY_STATUS == PLAY_IDLE) {
                mPreview.setTag(R.id.tag_last_play_position, mPosition);
                mPreview.resetProgress();
                mPreview.start();
            } else if(PLAY_STATUS == PLAY_PAUSE) {
                JZVideoPlayer.goOnPlayOnResume();
            }
            PLAY_STATUS = PLAY_PLAYING;
        }
    }

    /**
     * Releases through a static library call, so every player instance is affected. Tag -1 marks
     * that no position is playing.
     */
    private void stopPlayVideo() {
        JZVideoPlayer.releaseAllVideos();
        if(mPreview != null) {
            mPreview.setTag(R.id.tag_last_play_position, -1);
        }
        PLAY_STATUS = PLAY_IDLE;
    }

    /**
     * Paired with onResume, which takes the paused branch of startPlayVideo to continue from the
     * same point.
     */
    private void pausePlayVideo() {
        PLAY_STATUS = PLAY_PAUSE;
        JZVideoPlayer.goOnPlayOnPause();
    }

    @OnClick(R.id.iv_template_preview_back)
    void onClickBackButton() {
        onBackPressed();
    }

    @OnClick(R.id.iv_make_same)
    void onClickMakeSame() {
        // A tap before any page has been selected only shows an error toast.
        if (null == templateData) {
            ToastUtils.showToast("数据异常，请稍后重试");
            return;
        }
        // Version 1 templates clear the Config.TEMPLATE folder before the presenter opens the next
        // screen. Other versions go through the make-same presenter, and when it reports
        // onSkipNext, playback is released after a 1000 ms delay.
        if (templateData.getVersion() == 1) {
            FileUtils.deleteFolder(Config.TEMPLATE);
            mPresenter.startActiviy(this);
        } else {
            makeSamePresenter.makeSameTemlate(mContext, gameId, gameName, tagId, templateData, new TemplateAnalysisPresenter.OnSkipActivityListener() {
                @Override
                public void onSkipNext() {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            stopPlayVideo();
                        }
                    }, 1000);
                }
            });
        }
    }

    @Override
    public void getTemplateVideoListFailed() {

    }

    @Override
    public void finishRefreshing() {
        // The null check covers calls arriving after the views have been unbound.
        if(smart_refresh!=null){
            smart_refresh.finishLoadMore();
        }
    }

    @Override
    public void getTemplateVideoListSuccess(List<TemplateVideoData> data) {
        if (null != mAdapter) {
            // Passes the new batch with false, the opposite flag to the initial fill in initView.
            mAdapter.refreshData(data, false);
        }
    }

    /**
     * Continues a paused video. After onStop has set idle, it restarts the current one from the
     * beginning instead.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startPlayVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pausePlayVideo();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks idle so that returning after a stop replays the current video rather than resuming
        // it.
        PLAY_STATUS = PLAY_IDLE;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases all playback first, then stops the player's progress timer.
        stopPlayVideo();
        if(mPreview != null) {
            mPreview.releaseProgressTimer();
        }
    }
}
