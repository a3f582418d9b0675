/*
 * Shows a paged list of collected music with pull-to-refresh, load-more, an early next-page
 * trigger from the adapter, and panels for the empty and network-error states. The presenter
 * fetches pages with getCollectMusicFromNet, where true means the first page and false the next,
 * and answers through refreshCollectMusicList, getMusicListEmpty, getDataFailed and
 * finishRefreshing. The page-type argument decides what a song's make-music action does: open the
 * make-music page directly, or hand the song to an outside listener. Playback stops when the
 * fragment is hidden, paused or refreshed, and the adapter is released in onDestroy.
 */
package com.renrovan.topgamers.music.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.activity.adapter.MusicListRecyclerViewAdatper;
import com.renrovan.topgamers.commen.entity.MusicInfo;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.utils.PageJumpUtils;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.music.contract.IMusicCollectContract;
import com.renrovan.topgamers.music.listener.OnClickJump2MakeMusicListener;
import com.renrovan.topgamers.music.model.CollectMusicModel;
import com.renrovan.topgamers.music.presenter.CollectMusicPresenter;

import java.util.List;

public class MusicCollectFragment extends BaseFragment<CollectMusicPresenter, CollectMusicModel> implements OnPreLoadMoreListener, IMusicCollectContract.View {
    @BindView(R.id.collect_recycler)
    RecyclerView mRecyclerCollect;
    @BindView(R.id.rl_nodata)
    View rl_nodata;
    @BindView(R.id.rl_error_net)
    View rl_error_net;
    @BindView(R.id.cl_error_net)
    View cl_error_net;
    @BindView(R.id.hotsmartRefresh)
    SmartRefreshLayout smartRefreshLayout;
    private MusicListRecyclerViewAdatper mAdapter;
    private OnClickJump2MakeMusicListener onClickJump2MakeMusicListener;
    private MusicListRecyclerViewAdatper.OnClickMusicListener onClickMusicListener;
    /**
     * Read from the arguments in initView; a bundle without the key yields 0, which is
     * COLLECT_MUSIC_TYPE_COLLECT.
     */
    private int mPageType;
    /**
     * Set once lazyLoadData has run, so showing the fragment again does not start another fetch.
     */
    private boolean mIsLazyLoadOk;

    public static final String INTENT_KEY_MUSICE_COLLECT_PAGE_TYPE = "INTENT_KEY_MUSICE_COLLECT_PAGE_TYPE";
    /**
     * These values pick the branch in jump2MakeMusicPage; any other value leaves the tap
     * unhandled.
     */
    public static final int COLLECT_MUSIC_TYPE_COLLECT = 0;//收藏音乐
    public static final int COLLECT_MUSIC_TYPE_CHOICE = 1;//音乐选择

    public void setOnClickJump2MakeMusicListener(OnClickJump2MakeMusicListener onClickJump2MakeMusicListener) {
        this.onClickJump2MakeMusicListener = onClickJump2MakeMusicListener;
    }

    public void setOnClickMusicListListener(MusicListRecyclerViewAdatper.OnClickMusicListener onClickMusicListener) {
        this.onClickMusicListener = onClickMusicListener;
        if (mAdapter != null) {
            mAdapter.setOnClickMusicListener(onClickMusicListener);
        }
    }

    /**
     * A null argument becomes an empty Bundle, so getArguments in initView never returns null.
     */
    public static MusicCollectFragment newInstance(Bundle arg) {

        MusicCollectFragment fragment = new MusicCollectFragment();
        if (arg == null) {
            arg = new Bundle();
        }
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_music_collect;
    }

    @Override
    public void initData() {
        if (mPresenter != null) {
            mPresenter.getCollectMusicFromNet(true);
        }

    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        if (isHidden) {
            stopMedia();
        } else {
            // Showing the fragment again loads data only when the list is empty, and lazyLoadData
            // lets that happen once.
            if (mAdapter.getItemCount() == 0) lazyLoadData();
        }
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        Bundle arguments = getArguments();
        mPageType = arguments.getInt(INTENT_KEY_MUSICE_COLLECT_PAGE_TYPE);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerCollect.setLayoutManager(layoutManager);
        DefaultItemAnimator animator = (DefaultItemAnimator) mRecyclerCollect.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        mAdapter = new MusicListRecyclerViewAdatper(mContext) {

            @Override
            public void jump2MakeMusicPage(MusicInfo musicInfo) {
                if (mPageType == COLLECT_MUSIC_TYPE_COLLECT) {//收藏音乐
                    PageJumpUtils.getInstance().jump2MakeMusic(musicInfo, mContext);
                } else if (mPageType == COLLECT_MUSIC_TYPE_CHOICE) {//选择音乐
                    if (onClickJump2MakeMusicListener != null) {
                        onClickJump2MakeMusicListener.onClickJump2MakeMusic(musicInfo);
                    }
                }
            }

        };
        // The adapter calls onPreLoadMore to fetch the next page before the user reaches the end.
        mAdapter.setOnPreLoadmoreListener(this);
        mAdapter.setVertical();
        mAdapter.setOnClickMusicListener(onClickMusicListener);
        mRecyclerCollect.setAdapter(mAdapter);


        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mPresenter.getCollectMusicFromNet(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Playback stops before the first page is fetched again and replaces the items.
                stopMedia();
                mPresenter.getCollectMusicFromNet(true);
            }
        });
    }


    @Override
    protected void initListener() {
        super.initListener();
        cl_error_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the loading state and runs the first-page fetch again.
                showLoading();
                initData();
            }
        });
    }


    @Override
    public void onPause() {
        stopMedia();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The adapter is released before the base class tears the fragment down.
        if (mAdapter != null) {
            mAdapter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Pauses playback through the adapter's onPause; it does nothing before initView.
     */
    public void stopMedia() {
        if (mAdapter != null) {
            mAdapter.onPause();
        }
    }

    @Override
    public void finishLoadMoreWithNoData(boolean noData) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Also turns off load-more, so pulling up on a blank list requests nothing; hiddenEmptyView
     * turns it back on.
     */
    private void showEmptyView() {
        rl_nodata.setVisibility(View.VISIBLE);
        mRecyclerCollect.setVisibility(View.GONE);
        smartRefreshLayout.setEnableLoadMore(false);
    }

    private void hiddenEmptyView() {
        rl_nodata.setVisibility(View.GONE);
        mRecyclerCollect.setVisibility(View.VISIBLE);
        smartRefreshLayout.setEnableLoadMore(true);
    }


    @Override
    public void refreshCollectMusicList(List<MusicInfo> musicInfos, boolean isRefresh) {
        // Only a non-null, empty page marks the end of the data; a null list leaves load-more as
        // it was.
        if (musicInfos != null && musicInfos.size() == 0) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        rl_error_net.setVisibility(View.GONE);
        if (mAdapter != null) {
            mAdapter.refreshData(musicInfos, isRefresh);

            // The panel depends on the total the adapter holds after refreshData, not on the size
            // of this page.
            if (mAdapter.getItemCount() == 0) {
                showEmptyView();
            } else {
                hiddenEmptyView();
            }
        }
    }

    @Override
    public void getMusicListEmpty() {
        // The empty panel appears only when nothing is shown yet, so an empty result for a later
        // page keeps the existing songs.
        if (mAdapter == null || mAdapter.getItemCount() == 0) {
            showEmptyView();
        }
    }

    @Override
    public void finishRefreshing() {
        // The presenter uses this for both refresh and load-more, so both indicators are ended.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void getDataFailed() {
        // Same rule for the error panel: it appears only when nothing has loaded, so songs already
        // on screen stay visible.
        if (mAdapter == null || mAdapter.getItemCount() == 0) {
            rl_error_net.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPreLoadMore() {
        if (mPresenter != null) {
            mPresenter.getCollectMusicFromNet(false);
        }
    }

    public void lazyLoadData() {
        // Runs once; later calls return at once because the flag never resets.
        if (mIsLazyLoadOk) return;
        mIsLazyLoadOk = true;
        initData();
    }


}
