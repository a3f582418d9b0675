/*
 * Builds a two-column video list screen that subclasses fill by implementing the fetch and
 * load-more hooks. Views are bound into the annotated fields, initView sets up the grid, adapter
 * and load-more callback, and initListener wires the network-error retry. Fetch results come back
 * through refreshVideoList, which settles the load-more state, hides the loading dialog, hands the
 * data to the adapter and then picks the empty view or the list. Failures come back through
 * showEmptyView. The loading dialog is created on first use and reused after that.
 */
package com.renrovan.topgamers.search.view;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.listener.OnClickVideoItemListener;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.view.CustomGridLayoutManager;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibHideMenuDialog;
import com.renrovan.topgamers.presenter.interfaces.IVideoListView;
import com.renrovan.topgamers.search.view.adapter.AdapterFragmentSearchVideo;

import java.util.List;

/**
 * ===================================
 * 描述：通用的视频列表基类
 * ===================================
 */
public abstract class BaseVideoListFragment<T extends BasePresenter, E extends BaseModel> extends BaseFragment<T, E> implements IVideoListView,
        OnPreLoadMoreListener, OnClickVideoItemListener {
    /**
     * Wraps the list; it is hidden whenever the empty view or the error view is shown.
     */
    @BindView(R.id.hr_refresh)
    protected SmartRefreshLayout hr_refresh;
    @BindView(R.id.rlv_video_list)
    protected RecyclerView rlv_video_list;
    @BindView(R.id.empty_view)
    protected View empty_view;
    /**
     * Clickable retry area inside the network error screen.
     */
    @BindView(R.id.cl_error_net)
    View cl_error_net;
    /**
     * Network error container; showEmptyView(true) shows it and each refreshVideoList hides it.
     */
    @BindView(R.id.rl_error_net)
    View rl_error_net;
    protected AdapterFragmentSearchVideo mAdapter;
    /**
     * Created lazily by showLoading and kept, so repeated calls reuse one dialog.
     */
    private UiLibHideMenuDialog mLoadingDialog;

    @Override
    protected void initListener() {
        super.initListener();
        // Retry shows the dialog and asks for the first page with isRefresh true; the error view
        // is hidden again only when results reach refreshVideoList.
        cl_error_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                getVideoListFromNet(true);
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_base_video_list;
    }

    /**
     * 是否允许刷新
     */
    protected abstract boolean isEnableRefreshed();

    /**
     * 是否允许加载更多
     */
    protected abstract boolean isEnabledLoadMore();

    /**
     * 刷新时调用的方法
     */
    protected abstract void onRefreshVideoList();

    /**
     * 加载更多时调用的方法
     */
    protected abstract void onLoadMoreVideoList();

    /**
     * 从网络获取视频列表
     */
    public abstract void getVideoListFromNet(boolean isRefresh);

    @Override
    public void showLoading() {
        // The content view and animation are set up only on first creation; later calls just show
        // the same dialog again.
        if (null == mLoadingDialog) {
            mLoadingDialog = new UiLibHideMenuDialog(mContext, R.style.MyDialogStyleBottom);
            View contentView = View.inflate(mContext, R.layout.layout_data_loading, null);
            mLoadingDialog.setContentView(contentView);
            // Touching outside cannot close it, so only dismissLoading removes it.
            mLoadingDialog.setCanceledOnTouchOutside(false);
            // The drawable in this layout must be an AnimationDrawable, or the cast below fails.
            ImageView imageView = contentView.findViewById(R.id.iv_loading);
            ((AnimationDrawable) imageView.getDrawable()).start();
        }
        mLoadingDialog.show();
    }

    @Override
    public void dismissLoading() {
        // Calling this before any showLoading does nothing.
        if (null != mLoadingDialog) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void initView() {
        initRecyclerView();
    }

    public void initRecyclerView() {
        mAdapter = new AdapterFragmentSearchVideo(mContext);
        // Two spans in vertical orientation give two columns; the cast below needs a
        // SimpleItemAnimator, and turning off change animations stops the crossfade when an item
        // changes in place.
        rlv_video_list.setLayoutManager(new CustomGridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
        rlv_video_list.setAdapter(mAdapter);
        ((SimpleItemAnimator) rlv_video_list.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter.setOnClickVideoItemListener(this);
        // Pull-to-refresh is switched off here whatever isEnableRefreshed returns; only the
        // load-more gesture is wired, and it reaches the subclass through onLoadMoreVideoList.
        hr_refresh.setEnableRefresh(false);
        hr_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                onLoadMoreVideoList();
            }
        });
    }

    @Override
    public void onPreLoadMore() {
        // Asks for the next page, not a refresh.
        getVideoListFromNet(false);
    }

    @Override
    public void refreshVideoList(List<VideoInfo> list, boolean isRefresh) {
        // A page with fewer than 15 items is taken as the last one and further load-more is
        // blocked; a null list leaves load-more enabled. A refresh starts with load-more enabled.
        if (isRefresh) {
            hr_refresh.setNoMoreData(false);
        }
        if (null != list && list.size() < 15) {
            hr_refresh.finishLoadMoreWithNoMoreData();
        }
        dismissLoading();
        hr_refresh.finishLoadMore();
        // The empty check runs after binding, so it sees the adapter's list as it stands once this
        // page is applied.
        mAdapter.bindDataWithRefresh(list, isRefresh);
        isShowEmptyView();
    }

    /**
     * 判断是否需要显示暂无数据视图
     */
    private void isShowEmptyView() {
        // A result has arrived, so the error view is hidden first.
        rl_error_net.setVisibility(View.GONE);
        // With no items the empty view replaces the whole refresh layout, not just the list.
        if (mAdapter.getList().isEmpty()) {
            empty_view.setVisibility(View.VISIBLE);
            hr_refresh.setVisibility(View.GONE);
        } else {
            hiddenEmptyView();
        }
    }

    protected void hiddenEmptyView() {
        // The null checks cover calls made after unbind has cleared the bound views.
        if (empty_view != null) {
            empty_view.setVisibility(View.GONE);
        }
        if (hr_refresh != null) {
            hr_refresh.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEmptyView(boolean show) {
        // The loading dialog and any refresh or load-more indicator are stopped whether or not the
        // error view is shown.
        dismissLoading();
        if (null != hr_refresh) {
            hr_refresh.finishRefresh();
            hr_refresh.finishLoadMore();
        }
        // True shows the network error view and hides both the list and the empty view; false only
        // stops the indicators and changes no visibility.
        if (show) {
            if (null != hr_refresh) {
                hr_refresh.setVisibility(View.GONE);
            }
            if (null != rl_error_net) {
                rl_error_net.setVisibility(View.VISIBLE);
            }
            if (null != empty_view) {
                empty_view.setVisibility(View.GONE);
            }
        }
    }
}
