/*
 * Fragment that shows the user's collected prefecture entries in a refreshable, pageable list and
 * lets each entry be uncollected or opened. Pull-to-refresh, load-more and the adapter's preload
 * callback all ask the presenter for data; the presenter calls back into the View methods here.
 * mList mirrors what the adapter shows and is what click positions index into, so both must stay
 * in the same order.
 */
package com.renrovan.topgamers.prefecture.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.prefecture.bean.PrefectureDetailData;
import com.renrovan.topgamers.prefecture.contract.IGamePrefectureCollectContract;
import com.renrovan.topgamers.prefecture.model.GamePrefectureCollectModel;
import com.renrovan.topgamers.prefecture.presenter.GamePrefectureCollectPresenter;
import com.renrovan.topgamers.prefecture.view.adapter.GamePrefectureCollectAdatper;

import java.util.ArrayList;
import java.util.List;

public class GamePrefectureCollectFragment extends BaseFragment<GamePrefectureCollectPresenter, GamePrefectureCollectModel>
    implements OnPreLoadMoreListener, IGamePrefectureCollectContract.View, GamePrefectureCollectAdatper.OnClickItemListener {

    public static GamePrefectureCollectFragment newInstance(Bundle args) {
        GamePrefectureCollectFragment fragment = new GamePrefectureCollectFragment();
        // A null Bundle is replaced with an empty one so the fragment always has arguments.
        if (args == null) {
            args = new Bundle();
        }
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.hotsmartRefresh)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.collect_recycler)
    RecyclerView mRecyclerCollect;

    @BindView(R.id.rl_nodata)
    RelativeLayout rl_nodata;
    private GamePrefectureCollectAdatper mAdapter;

    /**
     * Copy of the listed entries, used to map a clicked position back to its data object.
     */
    private List<PrefectureDetailData> mList = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_prefecture_collect;
    }

    @Override
    public void initData() {
        // The first load is a refresh, so the presenter starts at page 1 and shows its loading
        // indicator.
        mPresenter.getGamePrefectureCollectList(true);
    }

    @Override
    public void initPresenter() {
        // Connects the presenter to this view and the model so its callbacks arrive here.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        mRecyclerCollect.setLayoutManager(new CustomLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ((DefaultItemAnimator)mRecyclerCollect.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter = new GamePrefectureCollectAdatper(mContext);
        // The adapter calls onPreLoadMore when the list nears its end, starting the next page
        // before the user reaches the bottom.
        mAdapter.setOnPreLoadmoreListener(this);

        mAdapter.setOnItemClickListner(this);
        mRecyclerCollect.setAdapter(mAdapter);

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getGamePrefectureCollectList(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.getGamePrefectureCollectList(false);
            }
        });
    }

    @Override
    public void finishLoadMoreWithNoData(boolean noMoreData) {
        // Only the load-more animation is stopped here; the null check covers a call after the
        // views are unbound.
        if(smartRefreshLayout != null){
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void setPrefectureCollectSuccess(boolean isCollect, int position) {
        PrefectureDetailData vo = mList.get(position);
        // The flag is flipped from its current value, not set from isCollect, so it stays right
        // only while both agree.
        vo.setCollected(!vo.isCollected());
        mAdapter.notifyItemChanged(position);
    }

    private void showEmptyView() {
        rl_nodata.setVisibility(View.VISIBLE);
        mRecyclerCollect.setVisibility(View.GONE);
        // Load-more is turned off while the empty view shows, as there is no list to page.
        smartRefreshLayout.setEnableLoadMore(false);
    }

    private void hiddenEmptyView() {
        rl_nodata.setVisibility(View.GONE);
        mRecyclerCollect.setVisibility(View.VISIBLE);
        smartRefreshLayout.setEnableLoadMore(true);
    }

    @Override
    public void onPreLoadMore() {
        if(mPresenter != null){
            mPresenter.getGamePrefectureCollectList(false);
        }
    }

    @Override
    public void getGamePrefectureCollectSuccess(List<PrefectureDetailData> data, boolean isRefresh) {
        if(isRefresh) {
            // A refresh clears the old entries so mList holds only the new first page and its
            // later pages.
            mList.clear();
        }
        mList.addAll(data);
        if(mAdapter != null) {
            // Only the new page is passed; the adapter replaces or appends it based on isRefresh.
            mAdapter.refreshData(data, isRefresh);
            // 没有我收藏的攻略展示空视图
            if(mAdapter.getItemCount() == 0) {
                showEmptyView();
            }else {
                hiddenEmptyView();
            }
        }
    }

    @Override
    public void finishRefreshing() {
        // Both the refresh and load-more headers are closed, since this is called after either
        // kind of request.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onClickItem(View v, int position) {
        PrefectureDetailData vo = mList.get(position);
        switch (v.getId()) {
            case R.id.collect_ll:
                // The request asks for the opposite of the current state; the row is updated only
                // when the presenter reports success.
                mPresenter.setPrefectureCollect(vo.getId(), !vo.isCollected(), position);
                break;
            default:
                Intent intent = new Intent(mContext, GamePrefectureActivity.class);
                // Opens the prefecture screen for this entry, passing its id as the
                // intent_prefecture_id extra.
                intent.putExtra("intent_prefecture_id", vo.getId());
                mContext.startActivity(intent);
                // The custom slide-in transition needs an Activity, so it is skipped for any other
                // context.
                if (mContext instanceof Activity) {
                    ((Activity) mContext).overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
                }
                break;
        }
    }
}
