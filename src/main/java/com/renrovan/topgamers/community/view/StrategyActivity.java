/*
 * Shows a vertical list of strategy categories for one community, loaded page by page through
 * StrategyPresenter. initView reads the community id, parent id and title from the launching
 * Intent, lets a JSON string in the "intent_additional_data" extra override them, then builds the
 * adapter and wires pull-to-refresh and load-more. Refresh, the first load and the error-area tap
 * all go through initData, which asks for the first page; load-more asks for the next one. The
 * presenter answers through getStrategyCategorySuccess or getDataFailed, which stop the refresh
 * animations and switch the empty and network-error views.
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
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.community.bean.CommunityListBean;
import com.renrovan.topgamers.community.bean.StrategyCategoryBean;
import com.renrovan.topgamers.community.contract.IStrategyContract;
import com.renrovan.topgamers.community.model.StrategyModel;
import com.renrovan.topgamers.community.presenter.StrategyPresenter;
import com.renrovan.topgamers.community.view.adapter.StrategyAdapter;
import com.renrovan.topgamers.framework.base.BaseActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StrategyActivity extends BaseActivity<StrategyPresenter, StrategyModel> implements IStrategyContract.View {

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

    private StrategyAdapter mAdapter;
    private String additionalData;
    /**
     * Both default to 0 when the Intent lacks them, and are passed unchanged to every presenter
     * call.
     */
    private int communityId, parentId;
    private String titleName, communityPageName,commmunityName;
    /**
     * Set on the first onPause and never cleared, so every later onResume counts as a return to
     * the page.
     */
    private boolean isBack;


    @Override
    public int getLayoutId() {
        return R.layout.layout_strategy;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // The second argument is 0 for the first load here and 1 for a return in onResume, under
        // the same page name.
        StatisticsManager.getInstance().onPageLoaded("合集列表-一级", 0);

        Intent intent = getIntent();
        communityId = intent.getIntExtra("communityId",0);
        commmunityName = intent.getStringExtra("communityName");
        communityPageName = intent.getStringExtra("communityPageName");
        parentId = intent.getIntExtra("parentId",0);
        titleName = intent.getStringExtra("title");
        additionalData = intent.getStringExtra("intent_additional_data");

        // When the extra is present it replaces all three values read above, even for keys the
        // JSON lacks, since optInt then yields 0 and optString an empty string; malformed JSON
        // throws before any assignment, so the Intent values stay.
        if (additionalData != null) {
            try {
                JSONObject jsonObject = new JSONObject(additionalData);
                communityId = jsonObject.optInt("game_community_id");
                parentId = jsonObject.optInt("parent_id");
                titleName = jsonObject.optString("name");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The title can still be null when the Intent had no "title" and no JSON extra; the empty
        // string keeps both setText and the adapter from receiving null.
        if (titleName == null) {
            titleName = "";
        }
        tv_top_title.setText(titleName);

        // Runs after the title is settled because the adapter takes titleName at construction.
        initRecyclerView();

        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // false asks the presenter for the following page instead of restarting at the
                // first one.
                mPresenter.getStrategyCategory(false, parentId, communityId);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Routed through initData so a pull-to-refresh requests the first page exactly as
                // the initial load and the error-area retry do.
                initData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isBack) {
            StatisticsManager.getInstance().onPageLoaded("合集列表-一级", 1);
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
        // Retrying only re-requests the first page; the error view is hidden by
        // getStrategyCategorySuccess once a result arrives.
        cl_error_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
    }

    private void initRecyclerView() {
        rlv_recyclerview.setLayoutManager(new CustomLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new StrategyAdapter(mContext,commmunityName,titleName,communityPageName);
        rlv_recyclerview.setAdapter(mAdapter);
    }


    @Override
    public void initData() {
        // true marks a first-page request, as opposed to the false sent by load-more.
        mPresenter.getStrategyCategory(true, parentId, communityId);
    }

    @Override
    public void getCommunityListSuccess(List<CommunityListBean> list, boolean isNextPage) {

    }

    @Override
    public void getStrategyCategorySuccess(StrategyCategoryBean strategyCategoryBeans, boolean isFirstPage) {

        rl_error_net.setVisibility(View.GONE);
        // Both finish calls run whichever gesture started the request, so one callback serves
        // refresh, load-more and the initial load.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();

        // Only a non-null bean with a non-null, empty category list disables further load-more; a
        // null bean or null list leaves it enabled.
        if (strategyCategoryBeans != null && strategyCategoryBeans.getCategories() != null && strategyCategoryBeans.getCategories().isEmpty()) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();//下一页为空，后面没有数据啦
        }

        mAdapter.refreshData(strategyCategoryBeans, isFirstPage);
        // The empty view depends on the adapter's total after this page is applied, not on the
        // size of this page alone.
        if (mAdapter.getItemCount() == 0) {
            rl_nodata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getDataFailed() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // Rows already on screen stay after a failure; the error view appears only when nothing is
        // shown, and the null check covers a failure reported before the adapter exists.
        if (mAdapter == null || mAdapter.getItemCount() == 0) {
            rl_error_net.setVisibility(View.VISIBLE);
        }
    }
}
