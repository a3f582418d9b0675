/*
 * Shows a paged list of followers for the user id in the intent, falling back to the logged-in
 * user. initView resolves the id and the APIs and sets up the adapter. initListener uses that
 * adapter to wire pull-to-refresh, load-more and the error-view retry to getFansList, which asks
 * the presenter for a page keyed by the id of the last loaded row. The presenter reports back
 * through getFansListSuccess, getFansListEmpty, updateUserAttentionStatus and finishRefreshing.
 * Row clicks either toggle follow through the presenter or open that user's page.
 */
package com.renrovan.topgamers.user.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.attention.api.IAttentionApi;
import com.renrovan.topgamers.commen.entity.AttentionInfo;
import com.renrovan.topgamers.commen.entity.FanzInfo;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.user.api.UserApi;
import com.renrovan.topgamers.user.contract.IFansContract;
import com.renrovan.topgamers.user.model.FansModel;
import com.renrovan.topgamers.user.presenter.FansPresenter;
import com.renrovan.topgamers.user.view.adapter.FansRecyclerViewAdapter;

import java.util.List;

/**
 * 粉丝列表。显示 "id" 参数对应用户的粉丝，没有或为 0 时显示当前登录用户的粉丝。
 * 与关注列表共用布局 activity_follow。
 */
public class FansActivity extends BaseActivity<FansPresenter, FansModel> implements SecClickListener, IFansContract.View {

    @BindView(R.id.tv_top_title)
    TextView tv_top_title;
    @BindView(R.id.rlv_follow_list)
    RecyclerView rlv_fans_list;
    @BindView(R.id.hotsmartRefresh)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.text_nodata)
    TextView text_nodata;
    @BindView(R.id.rl_nodata)
    View rl_nodata;
    @BindView(R.id.rl_error_net)
    View rl_error_net;
    @BindView(R.id.cl_error_net)
    View cl_error_net;

    private FansRecyclerViewAdapter mAdapter;
    /**
     * Target user id. A 0 from the intent means the current user, and initView replaces it with
     * that user's id.
     */
    private int id;
    private AccountApi mAccountApi;
    private UserApi mUserApi;
    private IAttentionApi mAttentionApi;

    @Override
    public int getLayoutId() {
        return R.layout.activity_follow;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        mUserApi = ModuleFactory.getInstance().createMoudleApi(UserApi.class);
        mAttentionApi = ModuleFactory.getInstance().createMoudleApi(IAttentionApi.class);
        mAccountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);

        // getIntExtra returns the default 0 when the extra is missing, so the next check treats a
        // missing id the same as an explicit 0.
        id = getIntent().getIntExtra("id", 0);
        if (id == 0) {
            id = UserInfo.getInstance().getId();
        }
        // Compared after the fallback, so both a missing id and the user's own id give the self
        // title.
        tv_top_title.setText(getResources().getString(id == UserInfo.getInstance().getId() ? R.string.string_fans_title_self : R.string.string_fans_title_other));
        // The chosen title text also serves as the page name for statistics, for the login source,
        // and for follow events below.
        StatisticsManager.getInstance().onPageLoaded(tv_top_title.getText().toString(), 0);
        text_nodata.setText(getResources().getString(R.string.string_fans_list_empty));
        mAdapter = new FansRecyclerViewAdapter(this, false);
        rlv_fans_list.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rlv_fans_list.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        mAdapter.setOnSecClickListener(this);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getFansList(true);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getFansList(false);
            }
        });
        cl_error_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads from the first page, because initData always refreshes.
                showLoading();
                initData();
            }
        });
    }

    @Override
    public void initData() {
        getFansList(true);
    }

    /**
     * 分页游标：刷新时为空，加载更多时取当前最后一行的 id
     */
    private void getFansList(boolean isRefresh) {
        List<FanzInfo> fansList = mAdapter.getFansUserList();
        String lastId = "";
        // Example: if the last row's id is 57, load-more sends "57". With an empty adapter it
        // sends "" even for load-more, which requests the first page again.
        if (!isRefresh && fansList != null && !fansList.isEmpty()) {
            lastId = String.valueOf(fansList.get(fansList.size() - 1).getId());
        }
        mPresenter.getFansListFromNet(id, lastId, isRefresh);
    }

    @Override
    public void onSecClick(View v, int position) {
        // Guards against a click position outside the current list before reading the row.
        if (position >= 0 && position < mAdapter.getFansUserList().size()) {
            FanzInfo fanzInfo = mAdapter.getFansUserList().get(position);
            if (v.getId() == R.id.btn_attention) {
                if (mAccountApi.isLogin()) {
                    // 请求结束前不可再点，避免重复关注
                    v.setClickable(false);
                    // isFollow is applied to the row's current isMutualFollow value to tell the
                    // presenter the present state. This class never makes v clickable again, so
                    // the presenter receives v and position for that.
                    mPresenter.updateUserAttention(fanzInfo.getId(), mAttentionApi.isFollow(fanzInfo.getIsMutualFollow()), position, v);
                } else {
                    // When not logged in, login opens instead of a follow request, with the page
                    // title passed as the source.
                    mAccountApi.startLoginView(this, "14,01", "follow", tv_top_title.getText().toString());
                }
            } else {
                mUserApi.startUserCenterView(this, fanzInfo.getId());
            }
        }
    }

    @Override
    public void getFansListSuccess(List<FanzInfo> list, boolean isRefresh) {
        // Only an empty, non-null page ends load-more; a null list skips this check and is still
        // passed to refreshData.
        if (list != null && list.size() == 0) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        rl_error_net.setVisibility(View.GONE);
        mAdapter.refreshData(list, isRefresh);
        // Depends on the whole adapter list after merging, not on this page, so an empty load-more
        // page keeps the existing list visible.
        if (mAdapter.getFansUserList().isEmpty()) {
            rl_nodata.setVisibility(View.VISIBLE);
            smartRefreshLayout.setVisibility(View.GONE);
        } else {
            rl_nodata.setVisibility(View.GONE);
            smartRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getFansListEmpty() {
        // Shows the error view only when nothing has been loaded yet; a failure during load-more
        // leaves the existing rows on screen.
        if (mAdapter == null || mAdapter.getFansUserList().isEmpty()) {
            rl_error_net.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateUserAttentionStatus(AttentionInfo attentionInfo, int position) {
        updateAttentionInfo(attentionInfo, position);
    }

    @Override
    public void updateAttentionInfo(AttentionInfo attentionInfo, int position) {
        List<FanzInfo> fansList = mAdapter.getFansUserList();
        if (position >= 0 && position < fansList.size()) {
            FanzInfo fanzInfo = fansList.get(position);
            // Only that row's follow-state string is replaced, and only that item is redrawn.
            fanzInfo.setIsMutualFollow(attentionInfo.getIsMutualFollow());
            mAdapter.notifyItemChanged(position);
            // Reports 1 when the user is now followed and 0 otherwise, using the title as the page
            // name.
            StatisticsManager.getInstance().onFollowUser(tv_top_title.getText().toString(), attentionInfo.isFollowed() ? 1 : 0, "",
                    null, 0, fanzInfo.getMemberId());
        }
    }

    @Override
    public void finishRefreshing() {
        // Both are finished because the same callback ends either kind of request.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }
}
