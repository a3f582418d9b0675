/*
 * Shows a community's activities in a two-column grid, with pull-to-refresh and load-more paging
 * through the same presenter and model types as ActivityCenterActivity. The community id comes
 * from the community_id argument set through newInstance, and every request sends it with a flag
 * that is true for a reload and false for the next page. Results arrive through
 * getActivityListSuccess and getActivityListFailed, which only close the refresh indicators and
 * update the adapter, since this fragment has no empty or error views. Tapping an item opens its
 * redirect target through PageJumpUtils.
 */
package com.renrovan.topgamers.community.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.utils.PageJumpUtils;
import com.renrovan.topgamers.commen.view.CustomGridLayoutManager;
import com.renrovan.topgamers.community.bean.ActivityData;
import com.renrovan.topgamers.community.contract.IActivityCenterContract;
import com.renrovan.topgamers.community.model.ActivityListModel;
import com.renrovan.topgamers.community.presenter.ActivityPresenter;
import com.renrovan.topgamers.community.view.adapter.ActivitysAdapter;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.prefecture.view.adapter.PrefectureTemplateAdapter;

import java.util.List;

public class CommunityActivitysFragment extends BaseFragment<ActivityPresenter, ActivityListModel> implements ActivitysAdapter.OnItemClickListener, IActivityCenterContract.View, PrefectureTemplateAdapter.OnItemClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefreshLayout;
    private ActivitysAdapter adapter;
    private int communityId;
    private CustomGridLayoutManager mLayoutManager;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_activity;
    }

    /**
     * Nothing is written to outState here, and the superclass version is not called.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * A null bundle becomes an empty one, so initView later reads communityId as 0.
     */
    public static CommunityActivitysFragment newInstance(Bundle bundle) {
        CommunityActivitysFragment mFragment = new CommunityActivitysFragment();
        bundle = bundle == null ? new Bundle() : bundle;
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when community_id is missing.
            communityId = bundle.getInt("community_id");
        }
        initRecylerView();
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getActivityList(communityId, false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getActivityList(communityId, true);
            }
        });
    }

    private void initRecylerView() {
        // Lays the activities out in two columns.
        mLayoutManager = new CustomGridLayoutManager(mContext, 2);
        recycler_view.setLayoutManager(mLayoutManager);
        // Built with mContext, whereas ActivityCenterActivity passes the activity itself.
        adapter = new ActivitysAdapter(mContext);
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.getActivityList(communityId, true);
    }

    @Override
    public void OnClickItem(int position) {
        // A negative position is ignored, and a valid tap is sent on with the tag "none".
        if (position < 0) return;
        ActivityData data = (ActivityData) adapter.getList().get(position);
        PageJumpUtils.getInstance().jump2OtherPage(mContext, data.getRedirect_type(), data.getRedirect_params(), "none");
    }

    @Override
    public void getActivityListSuccess(List<ActivityData> list, boolean isRefresh, boolean noMoreData) {
        // Closes both indicators because either kind of request ends here; unlike
        // ActivityCenterActivity, there is no empty view to switch.
        smartRefreshLayout.finishRefresh();
        if (noMoreData)
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        else
            smartRefreshLayout.finishLoadMore();
        adapter.refreshData(list, isRefresh);
    }

    @Override
    public void getActivityListFailed() {
        // On failure only the indicators stop, and the items already shown stay in place.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }
}
