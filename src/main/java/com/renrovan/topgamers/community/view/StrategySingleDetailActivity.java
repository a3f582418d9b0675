/*
 * Shows a second-level list in a two-column grid, filled either with a category's strategy list or
 * with a community's list filtered by tag, chosen by showType. initView reads ids, names and
 * showType from the Intent, lets the "intent_additional_data" JSON override the fields used by
 * that mode, then builds the adapter and wires refresh and load-more. refreshData is the single
 * place that picks the presenter call, with true for the first page and false for the next. Only
 * getCommunityListSuccess and getDataFailed act on results here; they stop the refresh animations
 * and switch the empty and network-error views.
 */
package com.renrovan.topgamers.community.view;

import android.content.Intent;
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
import com.renrovan.topgamers.commen.view.CustomGridLayoutManager;
import com.renrovan.topgamers.community.bean.CommunityListBean;
import com.renrovan.topgamers.community.bean.StrategyCategoryBean;
import com.renrovan.topgamers.community.contract.IStrategyContract;
import com.renrovan.topgamers.community.model.StrategyModel;
import com.renrovan.topgamers.community.presenter.StrategyPresenter;
import com.renrovan.topgamers.community.view.adapter.StrategySingleDetailAdapter;
import com.renrovan.topgamers.framework.base.BaseActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 合集列表-  二级
 */

public class StrategySingleDetailActivity extends BaseActivity<StrategyPresenter, StrategyModel> implements IStrategyContract.View {

    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rlv_recyclerview)
    RecyclerView rlv_recyclerview;
    @BindView(R.id.tv_top_title)
    TextView tv_top_title;
    @BindView(R.id.rl_nodata)
    View rl_nodata;
    @BindView(R.id.rl_error_net)
    View rl_error_net;
    @BindView(R.id.cl_error_net)
    View cl_error_net;

    private StrategySingleDetailAdapter mAdapter;
    private int showType;//展示类型:0:策略列表;1:社区列表
    /**
     * tagId has no Intent extra: it is set only from the JSON when showType is 1, and stays 0
     * otherwise.
     */
    private int category_id, communityId,tagId;
    private String titleName, categoryName, communityPageName,commmunityName;
    private String additionalData;
    private boolean isBack;


    @Override
    public int getLayoutId() {
        return R.layout.activity_strategy_single_detail;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        StatisticsManager.getInstance().onPageLoaded("合集列表-二级", 0);
        Intent intent = getIntent();
        category_id = intent.getIntExtra("category_id",0);
        communityId = intent.getIntExtra("communityId",0);
        // The key read here is spelled "commmunityName", unlike the "communityName" key
        // StrategyActivity reads, so a launcher must use this exact spelling.
        commmunityName = intent.getStringExtra("commmunityName");
        categoryName = intent.getStringExtra("categoryName");
        communityPageName = intent.getStringExtra("communityPageName");
        titleName = intent.getStringExtra("name");
        additionalData = intent.getStringExtra("intent_additional_data");
        // Defaults to 0, the strategy-list mode; any value other than 0 or 1 skips the JSON
        // override below, yet refreshData treats it like 1.
        showType = intent.getIntExtra("showType", 0);

        if (additionalData != null) {
            try {
                JSONObject jsonObject = new JSONObject(additionalData);
                // Only the fields of the current mode are overwritten; keys missing from the JSON
                // become 0 or an empty string through optInt and optString.
                if (showType == 0) {
                    category_id = jsonObject.optInt("category_id");
                    titleName = jsonObject.optString("name");
                } else if (showType == 1) {
                    communityId = jsonObject.optInt("game_community_id");
                    tagId = jsonObject.optInt("tag_id");
                    titleName = jsonObject.optString("name");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (titleName == null) {
            titleName = "";
        }
        tv_top_title.setText(titleName);

        // Must follow the JSON override because the adapter captures communityId and the names at
        // construction.
        initRecyclerView();

        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // false requests the following page of whichever list showType selected.
                refreshData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData(true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isBack) {
            StatisticsManager.getInstance().onPageLoaded("合集列表-二级", 1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isBack = true;
    }

    @Override
    protected void initListener() {
        super.initListener();
        cl_error_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries from the first page through the same path as the initial load.
                initData();
            }
        });
    }

    private void initRecyclerView() {
        rlv_recyclerview.setLayoutManager(new CustomGridLayoutManager(mContext, 2, LinearLayoutManager.VERTICAL, false));
        mAdapter = new StrategySingleDetailAdapter(mContext, communityId, commmunityName,titleName,categoryName,communityPageName);
        rlv_recyclerview.setAdapter(mAdapter);
    }


    @Override
    public void initData() {
        refreshData(true);
    }

    private void refreshData(boolean isFirst) {
        // For example showType 0 with category_id 7 calls getStrategyList(7, isFirst), while
        // showType 1 sends communityId and tagId to getCommunityList.
        if (showType == 0) {
            mPresenter.getStrategyList(category_id, isFirst);
        } else {
            mPresenter.getCommunityList(communityId,tagId, isFirst);
        }
    }

    @Override
    public void getCommunityListSuccess(List<CommunityListBean> list, boolean isNextPage) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        rl_error_net.setVisibility(View.GONE);

        // Only an empty non-null list ends load-more; a null list leaves load-more available.
        if (list != null && list.isEmpty()) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();//下一页为空，后面没有数据啦
        }

        // The flag is handed to the adapter as received, together with a list that may be null.
        mAdapter.refreshData(list, isNextPage);
        if (mAdapter.getItemCount() == 0) {
            rl_nodata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getStrategyCategorySuccess(StrategyCategoryBean strategyCategoryBeans, boolean isFirstPage) {

    }

    @Override
    public void getDataFailed() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // Existing rows stay visible after a failure; the error view shows only when the grid is
        // empty, and the null check covers a failure before the adapter exists.
        if (mAdapter == null || mAdapter.getItemCount() == 0) {
            rl_error_net.setVisibility(View.VISIBLE);
        }
    }
}
