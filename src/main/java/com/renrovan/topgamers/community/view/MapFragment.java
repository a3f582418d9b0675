/*
 * Shows a pull-to-refresh, load-more list of community map entries that CommunityMapListPresenter
 * fetches and MapListAdapter renders. initView builds the list and wires pull-to-refresh to a
 * refreshing load (true) and scrolling to the end to a load-more (false). initData starts the
 * first refreshing load. The presenter answers through getCommunityMapListSuccess or
 * getCommunityMapListFailed. These end the refresh and load-more animations and switch between the
 * list, the no-data view and the network error view. Tapping the error view shows loading and
 * repeats the first load.
 */
package com.renrovan.topgamers.community.view;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.utils.ScreenUtils;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.community.bean.CommunityMapListBean;
import com.renrovan.topgamers.community.contract.ICommunityMapListContract;
import com.renrovan.topgamers.community.model.CommunityMapListModel;
import com.renrovan.topgamers.community.presenter.CommunityMapListPresenter;
import com.renrovan.topgamers.community.view.adapter.MapListAdapter;
import com.renrovan.topgamers.framework.base.BaseFragment;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class MapFragment extends BaseFragment<CommunityMapListPresenter, CommunityMapListModel>
        implements ICommunityMapListContract.View{
    @BindView(R.id.recycler_view) RecyclerView recycler_view;
    @BindView(R.id.smartRefresh) SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rl_nodata) View rl_nodata;
    @BindView(R.id.rl_error_net) View rl_error_net;
    @BindView(R.id.cl_error_net) View cl_error_net;

    private MapListAdapter adapter;
    private int communityId = 1;

    /**
     * Always attaches a Bundle, an empty one when none is given, so getArguments is non-null for
     * this fragment.
     */
    public static MapFragment newInstance(Bundle bundle) {
        MapFragment fragment = new MapFragment();
        if (bundle == null) {
            bundle = new Bundle();
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getCommunityMapListSuccess(List<CommunityMapListBean> list, boolean isRefresh, boolean hasNoMoreData) {
        // Ends both the refresh and the load-more animation, since this one callback answers
        // either kind of request.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.setVisibility(View.VISIBLE);
        rl_error_net.setVisibility(View.GONE);
        // With hasNoMoreData the footer switches to its no-more-data state instead of simply
        // closing.
        if (hasNoMoreData) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        // The no-data check reads the adapter's list after refreshData, not the incoming list, so
        // an empty page shows the no-data view only when the adapter itself ends up empty.
        adapter.refreshData(list, isRefresh);
        if (adapter.getList().isEmpty()) {
            rl_nodata.setVisibility(View.VISIBLE);
        } else {
            rl_nodata.setVisibility(View.GONE);
        }
    }

    @Override
    public void getCommunityMapListFailed(boolean isRefresh, String message) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // A failed load-more keeps the list and its items visible; only a failed refresh swaps the
        // list for the network error view.
        if (isRefresh) {
            smartRefreshLayout.setVisibility(View.GONE);
            rl_error_net.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_map_list;
    }

    @Override
    protected void initData() {
        mPresenter.getCommunityMapList(true);
    }

    @Override
    protected void initListener() {
        super.initListener();
        cl_error_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                initData();
            }
        });
    }

    @Override
    protected void initView() {
        // The cast requires mRootView to sit in a FrameLayout; the margins push the content below
        // the status bar and keep it 47 dp clear of the bottom.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
        params.setMargins(0, ScreenUtils.getStatusBarHeight(mContext), 0, AutoSizeUtils.dp2px(mContext, 47));
        initRecylerView();
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getCommunityMapList(false);
            }
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getCommunityMapList(true);
            }
        });
    }

    private void initRecylerView() {
        // The cast requires the RecyclerView to still use its default DefaultItemAnimator.
        DefaultItemAnimator animator = (DefaultItemAnimator) recycler_view.getItemAnimator();
        // 加了这一句避免刷新mAdapter导致闪烁的问题
        animator.setSupportsChangeAnimations(false);
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(manager);
        adapter = new MapListAdapter(mContext);
        recycler_view.setAdapter(adapter);
    }
}
