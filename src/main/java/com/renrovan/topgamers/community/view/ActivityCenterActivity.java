/*
 * Shows one community's activities in a vertical list with pull-to-refresh and load-more, and
 * opens a tapped entry through PageJumpUtils. initView reads the title and community id from a
 * JSON string in the launching intent before it wires the refresh listener, so every request sent
 * to the presenter carries that id. Refresh, load-more, the first load and the error-view retry
 * all call getActivityList with a flag that is true for a reload and false for the next page.
 * Results arrive through getActivityListSuccess or getActivityListFailed, which close the refresh
 * indicators and switch the empty and network-error views on or off.
 */
package com.renrovan.topgamers.community.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.utils.PageJumpUtils;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.community.bean.ActivityData;
import com.renrovan.topgamers.community.contract.IActivityCenterContract;
import com.renrovan.topgamers.community.model.ActivityListModel;
import com.renrovan.topgamers.community.presenter.ActivityPresenter;
import com.renrovan.topgamers.community.view.adapter.ActivitysAdapter;
import com.renrovan.topgamers.framework.base.BaseActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityCenterActivity extends BaseActivity<ActivityPresenter, ActivityListModel> implements ActivitysAdapter.OnItemClickListener, IActivityCenterContract.View {
    @BindView(R.id.tv_top_title)
    TextView tv_top_title;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.rl_nodata)
    View rl_nodata;
    @BindView(R.id.rl_error_net)
    View rl_error_net;
    @BindView(R.id.cl_error_net)
    View cl_error_net;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefreshLayout;

    private ActivitysAdapter adapter;
    private String additionalData;
    /**
     * Stays 0 when the extra is missing, empty or not valid JSON, or has no game_community_id, and
     * that 0 is still sent with every request.
     */
    private int communityId;
    private CustomLinearLayoutManager mLayoutManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_center;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        additionalData = getIntent().getStringExtra("intent_additional_data");
        if (!TextUtils.isEmpty(additionalData)) {
            // A malformed extra only logs the stack trace, so the title keeps its layout text and
            // communityId stays 0.
            try {
                JSONObject jsonObject = new JSONObject(additionalData);
                // optInt gives 0 for a missing or non-numeric key, and optString gives an empty
                // string, which blanks the title.
                communityId = jsonObject.optInt("game_community_id");
                String name = jsonObject.optString("name");
                tv_top_title.setText(name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The adapter is created here so it exists before the first response reaches refreshData.
        initRecylerView();
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Passes false so the result counts as the next page rather than a reload.
                mPresenter.getActivityList(communityId, false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getActivityList(communityId, true);
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        cl_error_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loading view, then asks for the first page again, as a pull-down
                // refresh does.
                showLoading();
                initData();
            }
        });
    }

    private void initRecylerView() {

        mLayoutManager = new CustomLinearLayoutManager(mContext, CustomLinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(mLayoutManager);
        adapter = new ActivitysAdapter(this);
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        mPresenter.getActivityList(communityId, true);
    }


    @Override
    public void OnClickItem(int position) {
        // A negative position is ignored before the adapter list is indexed.
        if (position < 0) return;
        ActivityData data = (ActivityData) adapter.getList().get(position);
        // Sends the tag "activity_list" with the entry's redirect type and parameters, while
        // CommunityActivitysFragment sends "none" for the same kind of tap.
        PageJumpUtils.getInstance().jump2OtherPage(mContext, data.getRedirect_type(), data.getRedirect_params(), "activity_list");
    }

    @Override
    public void getActivityListSuccess(List<ActivityData> list, boolean isRefresh, boolean noMoreData) {
        // Both indicators are closed because this one callback ends either kind of request, and
        // finishLoadMoreWithNoMoreData also marks the footer as having no more pages.
        smartRefreshLayout.finishRefresh();
        rl_error_net.setVisibility(View.GONE);
        if (noMoreData)
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        else
            smartRefreshLayout.finishLoadMore();
        adapter.refreshData(list, isRefresh);
        // Emptiness is checked after the merge, so an empty extra page on a list that already has
        // items keeps the no-data view hidden.
        if (adapter.getList().isEmpty()) {
            rl_nodata.setVisibility(View.VISIBLE);
        } else {
            rl_nodata.setVisibility(View.GONE);
        }
    }

    @Override
    public void getActivityListFailed() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // The error view appears only when nothing is on screen, so a failed load-more leaves the
        // items that are already shown.
        if (adapter == null || adapter.getItemCount() == 0) {
            rl_error_net.setVisibility(View.VISIBLE);
        }
    }
}
