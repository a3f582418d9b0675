/*
 * Shows a pull-to-refresh, paged list of assistant messages and reports page views to
 * StatisticsManager. initPresenter wires the presenter to this view and model, and initData asks
 * for the first page. refreshData and getDataFailed are the contract callbacks that receive a
 * loaded batch or a failure. Pull-to-refresh requests a fresh first page (true) and pull-up
 * requests the next page (false), and refreshData passes that flag on to the adapter. Tapping the
 * error view retries the first page, and isBack makes onResume report only after the activity has
 * paused at least once.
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
import com.renrovan.topgamers.message.contract.ISystemAssitContract;
import com.renrovan.topgamers.message.model.SystemAssistModel;
import com.renrovan.topgamers.message.presenter.SystemAssistListPresenter;
import com.renrovan.topgamers.modules.sysmessage.adapter.SysAssistAdapter;

import java.util.List;

public class SystemAssistActivity extends BaseActivity<SystemAssistListPresenter, SystemAssistModel> implements ISystemAssitContract.View {


    @BindView(R.id.tv_top_title)
    TextView tv_top_title;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refresh;
    @BindView(R.id.rlv_list)
    RecyclerView rlv_list;
    @BindView(R.id.rl_nodata)
    View rl_nodata;
    @BindView(R.id.text_nodata)
    TextView text_nodata;
    @BindView(R.id.rl_error_net)
    View rl_error_net;
    @BindView(R.id.cl_error_net)
    View cl_error_net;


    private SysAssistAdapter mAdapter;
    /**
     * Set on the first onPause and never cleared, so onResume can tell a return to the page from
     * its first display, which initView already reports.
     */
    private boolean isBack;


    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_assist;
    }


    @Override
    public void initView() {
        // The first display is reported with a second argument of 0, and onResume reports later
        // returns with 1.
        StatisticsManager.getInstance().onPageLoaded("官方小助手",0);
        tv_top_title.setText("官方小助手");
        initRecyclerView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isBack) {
            StatisticsManager.getInstance().onPageLoaded("官方小助手",1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isBack = true;
    }

    private void initRecyclerView() {
        mAdapter = new SysAssistAdapter(mContext);
        rlv_list.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rlv_list.setAdapter(mAdapter);
        smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // false asks the presenter for the following page rather than a fresh first page.
                mPresenter.getListDataFromNet(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears any earlier no-more-data state so pulling up works again once a new first
                // page is loaded.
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
                // Retry from the network-error view shows the loading indicator and then requests
                // the first page again through initData.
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
        // Both indicators are ended because this one callback answers both refresh and load-more
        // requests.
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadMore();
        rl_error_net.setVisibility(View.GONE);
        // An empty batch marks the end of the list and blocks further pull-ups until onRefresh
        // clears the state; dataList must be non-null here because size() is called on it.
        if (dataList.size() == 0) smart_refresh.finishLoadMoreWithNoMoreData();
        mAdapter.refreshData(dataList, isRefership);
        // Runs after the adapter update, so it checks the merged list: an empty batch from a
        // load-more keeps earlier items on screen and leaves the empty view hidden.
        showEmptyView();

    }

    @Override
    public void getDataFailed() {
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadMore();
        // The error view only replaces an empty list, so a failed load-more keeps the items
        // already shown and just stops the indicators; the null check covers a failure before
        // initRecyclerView creates the adapter.
        if (mAdapter == null || mAdapter.getListData().isEmpty()) {
            rl_error_net.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the empty view when the list has no items and hides it once the list has items.
     */
    private void showEmptyView() {
        if (mAdapter.getListData().size() == 0) {
            text_nodata.setText("什么都没有");
            rl_nodata.setVisibility(View.VISIBLE);
        } else {
            rl_nodata.setVisibility(View.GONE);
        }
    }
}
