/*
 * Blacklist management screen built on a presenter and model. BlackListPresenter loads pages and
 * reports back through refreshBlackList, getBlackListEmpty or getDataError, while BlackListAdapter
 * holds the rows and reports button taps. initData and pull-to-refresh ask for the list with
 * refresh true; load-more passes false. A row's block toggle goes through the presenter and comes
 * back as updateItemStatus, which changes that item in place. The screen switches among the list,
 * an empty panel and a network-error panel according to what the adapter holds.
 */
package com.renrovan.topgamers.account.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.contract.IBlackListContract;
import com.renrovan.topgamers.account.model.BlackListModel;
import com.renrovan.topgamers.account.presenter.BlackListPresenter;
import com.renrovan.topgamers.activity.adapter.BlackListAdapter;
import com.renrovan.topgamers.commen.entity.BlackInfo;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.framework.base.BaseActivity;

import java.util.List;

/**
 * @Description: 用户黑名单管理界面
 */
public class BlackListActivity extends BaseActivity<BlackListPresenter, BlackListModel>
        implements BlackListAdapter.OnClickBlackButtonListener, IBlackListContract.View {

    @BindView(R.id.rl_error_net)
    View rl_error_net;
    @BindView(R.id.cl_error_net)
    View cl_error_net;
    @BindView(R.id.tv_top_title)
    TextView tv_top_title;
    @BindView(R.id.rlv_black_list)
    RecyclerView rlv_black_list;
    @BindView(R.id.text_nodata)
    TextView text_nodata;
    @BindView(R.id.cl_no_data)
    View cl_no_data;
    @BindView(R.id.smart_refresh_black_list)
    SmartRefreshLayout smart_refresh_black_list;

    private BlackListAdapter mAdapter;
    /**
     * Set by onPause, so only a resume after a real pause is reported to statistics with 1.
     */
    private boolean isBack;

    @Override
    public int getLayoutId() {
        return R.layout.activity_black_list;
    }

    @Override
    public void initData() {
        initDataFromNet(true);
    }

    private void initDataFromNet(boolean refresh) {
        // The refresh flag is handed to the presenter, which owns the paging and passes the flag
        // back as isRefresh.
        mPresenter.getUserBlackListFromServer(refresh);
    }

    private void initRecyclerView() {
        mAdapter = new BlackListAdapter(this);
        rlv_black_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rlv_black_list.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        smart_refresh_black_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initDataFromNet(true);
            }
        });

        smart_refresh_black_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                initDataFromNet(false);
            }
        });

        // Depends on mAdapter, which initView creates through initRecyclerView, so initView must
        // have run first.
        mAdapter.setOnClickBlackButtonListener(this);
        cl_error_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the error panel shows loading and reloads from the start, the same
                // as initData.
                showLoading();
                initData();
            }
        });
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        StatisticsManager.getInstance().onPageLoaded("黑名单管理",0);
        tv_top_title.setText(getString(R.string.string_black_title));
        text_nodata.setText(getString(R.string.string_black_list_empty_tips));
        initRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isBack) {
            StatisticsManager.getInstance().onPageLoaded("黑名单管理",1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isBack = true;
    }

    @Override
    public void refreshBlackList(List<BlackInfo> blackList , boolean isRefresh) {
        // A successful load first shows the list and hides the error panel; the check below then
        // decides whether to swap in the empty panel.
        smart_refresh_black_list.setVisibility(View.VISIBLE);
        rl_error_net.setVisibility(View.GONE);
        smart_refresh_black_list.finishRefresh();
        smart_refresh_black_list.finishLoadMore();
        mAdapter.refreshData(blackList , isRefresh);
        // Emptiness is judged on the adapter's whole list after the new page is applied, so an
        // empty later page keeps the earlier rows on screen.
        if (mAdapter.getUserBlackList().isEmpty()) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    @Override
    public void getDataError() {
        // The error panel appears only when nothing is shown yet; when rows are present, the
        // failure shows only through the refresh and load-more indicators.
        if (mAdapter == null || mAdapter.getUserBlackList().isEmpty()) {
            rl_error_net.setVisibility(View.VISIBLE);
        }
        smart_refresh_black_list.finishRefresh(false);
        smart_refresh_black_list.finishLoadMore(false);
    }

    @Override
    public void showEmptyView() {
        smart_refresh_black_list.setVisibility(View.GONE);
        cl_no_data.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        cl_no_data.setVisibility(View.GONE);
        smart_refresh_black_list.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateItemStatus(boolean isBlack , int position) {
        List<BlackInfo> blackInfoList = mAdapter.getUserBlackList();
        // Out-of-range positions are ignored; the item is kept and only its black flag changes,
        // with a toast and a redraw of that one row.
        if (position >= blackInfoList.size()) {
            return;
        }

        blackInfoList.get(position).setBlack(isBlack);
        ToastUtils.showToast(isBlack ? getString(R.string.string_black_user_success) :
                getString(R.string.string_unblack_user_success));

        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void getBlackListEmpty() {
        // The empty panel appears only when the adapter has no items; an empty later page just
        // ends the indicators.
        if (mAdapter.getItemCount() == 0) {
            showEmptyView();
        }
        smart_refresh_black_list.finishRefresh();
        smart_refresh_black_list.finishLoadMore();
    }

    @Override
    public void onClickBlackButton(View view) {
        // The position comes from the view's R.id.tag_position tag; values outside the adapter's
        // list are dropped before the presenter is called.
        int position = (int) view.getTag(R.id.tag_position);
        List<BlackInfo> blackInfoList = mAdapter.getUserBlackList();
        if (position < 0 || position >= blackInfoList.size()) {
            return;
        }
        mPresenter.updateUserBlackStatus(blackInfoList.get(position) , position);
    }
}
