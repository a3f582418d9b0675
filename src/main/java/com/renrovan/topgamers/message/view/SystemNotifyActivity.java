/*
 * Shows a pull-to-refresh, paged list of system notifications and reports page views to
 * StatisticsManager. initPresenter links the presenter to this view and model, and initData loads
 * the first page. refreshData and getDataFailed are the contract callbacks for a loaded batch and
 * for a failure. A refresh requests the first page with true and a load-more requests the next
 * page with false, and the same flag goes on to the adapter. The error view retries on tap, and
 * isBack keeps onResume from reporting the page until the activity has been paused once.
 */
package com.renrovan.topgamers.message.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.message.contract.ISystemPrivateMessageContract;
import com.renrovan.topgamers.message.model.SystemPrivateMessageModel;
import com.renrovan.topgamers.message.presenter.SystemMsgListPresenter;
import com.renrovan.topgamers.modules.sysmessage.adapter.SysMessageAdapter;

import java.util.List;

public class SystemNotifyActivity extends BaseActivity<SystemMsgListPresenter, SystemPrivateMessageModel> implements ISystemPrivateMessageContract.View {

    @BindView(R.id.tv_top_title)
    TextView tv_top_title;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refresh;
    @BindView(R.id.rlv_list)
    RecyclerView rlv_list;
    @BindView(R.id.text_nodata)
    TextView tv_nodata;
    @BindView(R.id.rl_nodata)
    View rl_nodata;
    @BindView(R.id.rl_error_net)
    View rl_error_net;
    @BindView(R.id.cl_error_net)
    View cl_error_net;


    private SysMessageAdapter mAdapter;
    /**
     * Becomes true on the first onPause and stays true, marking every later onResume as a return
     * to this page.
     */
    private boolean isBack;


    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_notify;
    }


    @Override
    public void initView() {
        // initView reports the first display with a second argument of 0, and onResume reports
        // returns with 1.
        StatisticsManager.getInstance().onPageLoaded("系统通知列表",0);
        tv_top_title.setText("系统通知");
        initRecyclerView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isBack) { // onPause 时候
            StatisticsManager.getInstance().onPageLoaded("系统通知列表",1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isBack = true;
    }

    private void initRecyclerView() {
        mAdapter = new SysMessageAdapter(mContext);
        rlv_list.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rlv_list.setAdapter(mAdapter);
        smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // false asks for the page after the ones already loaded.
                mPresenter.getListDataFromNet(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets the no-more-data state so pulling up works again after the fresh first
                // page arrives.
                smart_refresh.setNoMoreData(false);
                mPresenter.getListDataFromNet(true);
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        cl_error_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loading indicator, then restarts from the first page through initData.
                showLoading();
                initData();
            }
        });

    }

    @Override
    public void initData() {
        mPresenter.getListDataFromNet(true);
    }

    @Override
    public void refreshData(List dataList, boolean isRefership) {
        // Both indicators are finished because the same callback serves refresh and load-more.
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadMore();
        rl_error_net.setVisibility(View.GONE);
        // Only a non-null empty batch ends paging; a null batch skips this check and goes straight
        // to the adapter.
        if (dataList != null && dataList.isEmpty())
            smart_refresh.finishLoadMoreWithNoMoreData();
        // SysMessageAdapter takes the flag first and the list second, the opposite order from the
        // other list screens.
        mAdapter.refreshData(isRefership, dataList);
        // Checked after the merge, so an empty load-more batch leaves the existing items and a
        // hidden empty view.
        showEmptyView();

    }

    /**
     * The empty view is shown when the list is empty and hidden otherwise.
     */
    private void showEmptyView() {
        if (mAdapter.getListData().size() == 0) {
            tv_nodata.setText("还没有接收到空间站的指示");
            rl_nodata.setVisibility(View.VISIBLE);
        } else {
            rl_nodata.setVisibility(View.GONE);
        }

    }

    @Override
    public void getDataFailed() {
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadMore();
        // A failure shows the error view only when nothing is listed; existing items stay visible.
        // mAdapter is null only if the failure comes before initRecyclerView.
        if (mAdapter == null || mAdapter.getListData().isEmpty()) {
            rl_error_net.setVisibility(View.VISIBLE);
        }
    }
}
