/*
 * Shows a horizontally scrolling discover feed of weekly play data and new-game items, with a row
 * of game-category tabs that slides left as the feed scrolls. initData(true), called on load and
 * on left pull-refresh, requests the weekly data and the categories. When the categories arrive,
 * the selected tab's games are fetched; choosing another tab or reaching the feed's pre-load point
 * fetches again, from the first page or the next one. Each scroll adds to mDx, moves the tab row
 * and may publish an AlphaHomeTabEvent on LiveDataBus. The weekly, new-game, empty and error
 * callbacks close the refresh header.
 */
package com.renrovan.topgamers.topic.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.activity.livedatabus.AlphaHomeTabEvent;
import com.renrovan.topgamers.activity.livedatabus.HomeTabEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.view.refresh.HorizontalRefreshLayout;
import com.renrovan.topgamers.commen.view.refresh.LoadingRefreshHeader;
import com.renrovan.topgamers.commen.view.refresh.RefreshCallBack;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.topic.bean.DiscoverGameTabBean;
import com.renrovan.topgamers.topic.bean.DiscoverWeeklyPlayBean;
import com.renrovan.topgamers.topic.bean.NewGameBean;
import com.renrovan.topgamers.topic.contract.IDiscoverContract;
import com.renrovan.topgamers.topic.model.DiscoverModel;
import com.renrovan.topgamers.topic.presenter.DiscoverPresenter;
import com.renrovan.topgamers.topic.view.adapter.DiscoverAdapter;
import com.renrovan.topgamers.topic.view.adapter.DiscoverGameTabAdapter;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class DiscoverFragment extends BaseFragment<DiscoverPresenter, DiscoverModel> implements IDiscoverContract.View, View.OnClickListener {
    @BindView(R.id.rlv_fragment_discover)
    RecyclerView rlv_fragment_discover;
    @BindView(R.id.rlv_fragment_discover_game_tab)
    RecyclerView rlv_fragment_discover_game_tab;
    @BindView(R.id.iv_discover_back)
    ImageView iv_discover_back;
    @BindView(R.id.hr_refresh_discover)
    HorizontalRefreshLayout hr_refresh_discover;

    private DiscoverAdapter mAdapter;
    private DiscoverGameTabAdapter mDiscoverGameTabAdapter;
    /**
     * True after a forward scroll has published AlphaHomeTabEvent(true), so that each hide or
     * restore event is sent once per change rather than on every scroll frame.
     */
    private boolean mIsHiddenTabAction;
    /**
     * Running sum of the horizontal scroll deltas. It returns to 0 when the feed is scrolled back
     * by as much as it went forward.
     */
    private int mDx;

    public static DiscoverFragment newInstance(Intent intent) {
        DiscoverFragment newInstance = new DiscoverFragment();
        newInstance.setArguments(intent.getExtras());
        return newInstance;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_fragment_discover;
    }

    @Override
    protected void initView() {
        hr_refresh_discover.setRefreshHeader(new LoadingRefreshHeader(mContext), 0);
        hr_refresh_discover.setTargetView2(rlv_fragment_discover_game_tab);
        initRecyclerView();
    }

    private void initRecyclerView() {
        mAdapter = new DiscoverAdapter(mContext);
        rlv_fragment_discover.setLayoutManager(new CustomLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rlv_fragment_discover.setAdapter(mAdapter);
        mAdapter.attachRecyclerView(rlv_fragment_discover);
        // Reaching the pre-load point fetches the next page of games for the selected tab.
        mAdapter.setOnPreLoadMoreListener(new OnPreLoadMoreListener() {
            @Override
            public void onPreLoadMore() {
                initData(false);
            }
        });

        mDiscoverGameTabAdapter = new DiscoverGameTabAdapter(mContext);
        rlv_fragment_discover_game_tab.setLayoutManager(new CustomLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rlv_fragment_discover_game_tab.setAdapter(mDiscoverGameTabAdapter);
        // Choosing a tab clears the feed's last selection and reloads that tab's games from the
        // first page.
        mDiscoverGameTabAdapter.setOnSelectGameTabListener(new DiscoverGameTabAdapter.OnSelectGameTabListener() {
            @Override
            public void onSelctGameTab(DiscoverGameTabBean bean) {
                if (mAdapter != null) {
                    mAdapter.releaseLastSelect();
                }
                switchSelectGameTab();
            }
        });
    }

    /**
     * Restores the row's starting 520dp margin and zeroes the scroll sum.
     */
    private void resetTabPosition() {
        mDx = 0;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rlv_fragment_discover_game_tab.getLayoutParams();
        layoutParams.leftMargin = AutoSizeUtils.dp2px(mContext, 520);
        rlv_fragment_discover_game_tab.setLayoutParams(layoutParams);
    }

    private void switchSelectGameTab() {
        // Does nothing until the categories have loaded and one is selected.
        if (mDiscoverGameTabAdapter != null && mDiscoverGameTabAdapter.getSelectBean() != null) {
            mPresenter.getNewGameDataFromNet(mDiscoverGameTabAdapter.getSelectBean().getId(), true);
        }
    }

    @Override
    protected void initListener() {
        iv_discover_back.setOnClickListener(this);

        rlv_fragment_discover.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mDx = mDx + dx;
                // The tab row is moved even while hidden, so it is already in line with the feed
                // when shown again.
                caculateGameTabPosition();
                if (isHidden()) { //首页切换到其他TAB不需要处理
                    return;
                }
                // The 5 px threshold ignores jitter. For example, a dx of 12 publishes true once,
                // later frames with dx 8 send nothing, and a dx of -7 publishes false.
                if (dx > 5 && !mIsHiddenTabAction) {
                    mIsHiddenTabAction = true;
                    LiveDataBus.get().with("alphaHomeTabEvent").setValue(new AlphaHomeTabEvent(true));
                } else if ((dx < -5 || mDx == 0) && mIsHiddenTabAction) { //向回滑动或回到起点时恢复 tab
                    mIsHiddenTabAction = false;
                    LiveDataBus.get().with("alphaHomeTabEvent").setValue(new AlphaHomeTabEvent(false));
                }
            }
        });

        hr_refresh_discover.setRefreshCallback(new RefreshCallBack() {
            @Override
            public void onLeftRefreshing() {
                initData();
            }

            @Override
            public void onRightRefreshing() {

            }
        });
    }

    /**
     * 计算 tab 的坐标，以 520dp 为起始点，最小为 200
     */
    private void caculateGameTabPosition() {
        // The posted runs below can fire after the binding has nulled this field.
        if (rlv_fragment_discover_game_tab == null) {
            return;
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rlv_fragment_discover_game_tab.getLayoutParams();
        // The start is converted to pixels but the floor of 200 is in raw pixels. At density 2,
        // the start is 1040; a scroll of 600 gives 440, and a scroll of 900 gives 140, which is
        // raised to 200.
        int x = AutoSizeUtils.dp2px(mContext, 520) - getCurrentScrollX();
        layoutParams.leftMargin = x < 200 ? 200 : x;
        rlv_fragment_discover_game_tab.setLayoutParams(layoutParams);
    }

    /**
     * 获取水平滚动距离
     */
    private int getCurrentScrollX() {
        // Adds up the widths of the items before the first visible one, then adds how far that
        // item is pushed past the left edge. For example, widths of 300 and 300 with item 2 at
        // left -50 give 650. With no visible item, the position is -1, the loop is skipped and the
        // result is 0.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rlv_fragment_discover.getLayoutManager();
        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int w = 0;
        for (int i = 0; i < firstPosition; i++) {
            w += mAdapter.getItemWidth(i);
        }
        View itemView = linearLayoutManager.findViewByPosition(firstPosition);
        if (itemView != null) {
            w += -itemView.getLeft();
        }
        return w;
    }

    @Override
    protected void initData() {
        initData(true);
    }

    /**
     * A refresh reloads the weekly data and the categories; the games follow once
     * getNewGameCategorySuccess picks a tab. Otherwise only the next page of games is requested.
     */
    private void initData(boolean isRefresh) {
        if (isRefresh) {
            mPresenter.getWeeklyPlayDataFromNet();
            mPresenter.getNewGameCategoryFromNet();
            if (mAdapter != null) {
                mAdapter.releaseLastSelect();
            }
        } else {
            if (mDiscoverGameTabAdapter != null && mDiscoverGameTabAdapter.getSelectBean() != null) {
                mPresenter.getNewGameDataFromNet(mDiscoverGameTabAdapter.getSelectBean().getId(), isRefresh);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_discover_back:
                // Going back switches the home tab to index 0 and restores the tab bar. The flag
                // is cleared so the next forward scroll can hide it again.
                LiveDataBus.get().with("homeTabEvent").setValue(new HomeTabEvent(0));
                mIsHiddenTabAction = false;
                LiveDataBus.get().with("alphaHomeTabEvent").setValue(new AlphaHomeTabEvent(false));
                break;
            default:
        }
    }

    @Override
    public void updateWeeklyPlayData(DiscoverWeeklyPlayBean bean) {
        finishRefreshing();
        if (mAdapter != null) {
            mAdapter.refreshWeeklyPlayData(bean);
        }
    }

    @Override
    public void updateNewGameData(boolean isRefresh, NewGameBean bean) {
        finishRefreshing();
        if (mAdapter != null) {
            // The adapter receives the tab row's measured width plus 50dp before the new items are
            // applied.
            mAdapter.setTabWidth(rlv_fragment_discover_game_tab.getMeasuredWidth() + AutoSizeUtils.dp2px(mContext, 50));
            mAdapter.refreshNewGameData(isRefresh, bean.getNewGameActivity());
        }

        // Posting defers the move until after layout, because getCurrentScrollX reads item widths
        // and positions that the new data changes.
        rlv_fragment_discover_game_tab.post(new Runnable() {
            @Override
            public void run() {
                caculateGameTabPosition();
            }
        });
    }

    @Override
    public void getNewGameDataEmpty(boolean isRefresh) {
        finishRefreshing();
        // An empty first page clears the feed; an empty later page leaves the items already
        // loaded.
        if (isRefresh) {
            mAdapter.clearData();
            rlv_fragment_discover_game_tab.post(new Runnable() {
                @Override
                public void run() {
                    caculateGameTabPosition();
                }
            });
        }
    }

    @Override
    public void getNewGameCategorySuccess(List<DiscoverGameTabBean> list) {
        // The selection is read after the refresh, so the games requested belong to whichever tab
        // is selected once the new list is in place.
        mDiscoverGameTabAdapter.refreshData(list);
        DiscoverGameTabBean bean = mDiscoverGameTabAdapter.getSelectBean();
        if (bean != null) {
            mPresenter.getNewGameDataFromNet(bean.getId(), true);
        }
    }

    private void finishRefreshing() {
        if (hr_refresh_discover != null) {
            hr_refresh_discover.onRefreshComplete();
        }
    }

    @Override
    public void getNewGameDataError(boolean isRefresh) {
        // A failed game request only closes the refresh header; the shown items stay.
        finishRefreshing();
    }
}
