/*
 * Shows the list of users that one user follows, with pull-to-refresh, load-more, follow toggling
 * and empty and network-error panels. initView picks the user id, sets the title and wires the
 * adapter, and initData loads the first page. The presenter answers through
 * getUserFollowListSuccess, getUserFollowListEmpty, finishRefreshing and updateAttentionStatus.
 * The adapter's list is the shared state: the paging cursor is taken from its tail, and click and
 * status callbacks index into it by position, so each of them checks the position against its
 * current size.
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
import com.renrovan.topgamers.user.contract.IUserFollowContract;
import com.renrovan.topgamers.user.model.UserFollowModel;
import com.renrovan.topgamers.user.presenter.UserFollowPresenter;
import com.renrovan.topgamers.user.view.adapter.AdapterFollowRecycerView;

import java.util.List;

public class FollowActivity extends BaseActivity<UserFollowPresenter, UserFollowModel> implements SecClickListener, IUserFollowContract.View {

    @BindView(R.id.tv_top_title)
    TextView tv_top_title;
    @BindView(R.id.rlv_follow_list)
    RecyclerView rlv_follow_list;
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

    /**
     * Holds the list that is both displayed and read back to build the load-more cursor and to
     * resolve clicked positions.
     */
    private AdapterFollowRecycerView mAdapter;
    /**
     * Id of the user whose follow list is shown; it is compared with the signed-in user's id to
     * choose the title and the cursor rule.
     */
    private int id;
    private AccountApi mAccountApi;
    private UserApi mUserApi;
    private IAttentionApi mAttentionApi;

    /**
     * Starts false and becomes true at the first onPause, so the first display is reported from
     * initView with 0 and every later resume with 1.
     */
    private boolean isBack;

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

        id = getIntent().getIntExtra("id", 0);
        // An absent or zero "id" extra falls back to the signed-in user, so the screen then shows
        // the user's own list.
        if (id == 0) {
            id = UserInfo.getInstance().getId();
        }
        // The title text chosen here is also the page name passed to every statistics and login
        // call on this screen.
        tv_top_title.setText(getResources().getString(id == UserInfo.getInstance().getId() ? R.string.string_follow_title_self : R.string.string_follow_title_other));
        StatisticsManager.getInstance().onPageLoaded(tv_top_title.getText().toString(), 0);
        text_nodata.setText(getResources().getString(R.string.string_follow_list_empty));
        mAdapter = new AdapterFollowRecycerView(getApplicationContext());
        rlv_follow_list.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rlv_follow_list.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isBack) {
            StatisticsManager.getInstance().onPageLoaded(tv_top_title.getText().toString(), 1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isBack = true;
    }

    @Override
    protected void initListener() {
        mAdapter.setSecClickListener(this);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getUserFollowList(true);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getUserFollowList(false);
            }
        });
        // Retry on the network-error panel shows the loading state and then reloads from the first
        // page.
        cl_error_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                initData();
            }
        });
    }

    @Override
    public void initData() {
        getUserFollowList(true);
    }

    /**
     * Builds the lastId cursor and asks the presenter for a page. A refresh, or a list that is
     * still empty, sends an empty lastId. For the user's own list the scan runs from the end and
     * takes the last entry that mAttentionApi.isFollow accepts: with five entries where only entry
     * 2 passes, lastId is entry 2's id. If none passes, lastId stays empty. For another user's
     * list it is simply the last entry's id.
     */
    public void getUserFollowList(boolean isrefresh) {
        List<FanzInfo> userFollowList = mAdapter.getUserFollowList();
        String lastId = "";
        if ((userFollowList != null && !userFollowList.isEmpty()) && !isrefresh) {
            if (id == UserInfo.getInstance().getId()) {
                // Entries that fail isFollow are skipped, so they never become the cursor.
                for (int i = userFollowList.size() - 1; i > -1; i--) {
                    if (mAttentionApi.isFollow(userFollowList.get(i).getIsMutualFollow())) {
                        lastId = String.valueOf(userFollowList.get(i).getId());
                        break;
                    }
                }
            } else {
                lastId = String.valueOf(userFollowList.get(userFollowList.size() - 1).getId());
            }
        }

        // The refresh flag goes to the presenter and comes back in getUserFollowListSuccess, which
        // uses it to replace or append.
        mPresenter.getUserFollowList(id, lastId, isrefresh);


    }

    @Override
    public void onSecClick(View v, int position) {
        if (position >= 0 && position < mAdapter.getUserFollowList().size()) {
            if (v.getId() == R.id.btn_attention) {
                if (mAccountApi.isLogin()) {
                    // The button stops taking clicks before the request is sent, which blocks
                    // repeated taps. The same view is handed to the presenter along with the
                    // position.
                    v.setClickable(false);
                    FanzInfo followInfo = mAdapter.getUserFollowList().get(position);
                    mPresenter.attentionUser(followInfo.getId(), mAttentionApi.isFollow(followInfo.getIsMutualFollow()), position, v);
                } else {
                    mAccountApi.startLoginView(this, "14,01", "follow", tv_top_title.getText().toString());
                }
            } else {
                FanzInfo fanzInfo = mAdapter.getUserFollowList().get(position);
                mUserApi.startUserCenterView(this, fanzInfo.getId());
            }
        }
    }

    @Override
    public void getUserFollowListSuccess(List<FanzInfo> list, boolean isrefresh) {
        // Only a non-null empty page ends loading more; a null page does not.
        if (list != null && list.size() == 0) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        rl_error_net.setVisibility(View.GONE);

        mAdapter.refreshData(list, isrefresh);
        // Tests the adapter's merged list, not the new page, so an empty load-more page keeps
        // existing rows visible.
        if (mAdapter.getUserFollowList().isEmpty()) {
            showEmptyView();
        } else {
            hiddenEmptyView();
        }
    }

    @Override
    public void getUserFollowListEmpty() {
        // The error panel appears only when nothing is shown yet; a failed load-more leaves the
        // current rows in place.
        if (mAdapter == null || mAdapter.getUserFollowList().isEmpty()) {
            rl_error_net.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finishRefreshing() {
        // Both finish calls are made because this one callback ends a refresh and a load-more
        // alike.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void updateAttentionStatus(AttentionInfo attentionInfo, int position) {
        List<FanzInfo> userFollowList = mAdapter.getUserFollowList();
        if (position >= 0 && position < userFollowList.size()) {
            FanzInfo followInfo = userFollowList.get(position);
            followInfo.setIsMutualFollow(attentionInfo.getIsMutualFollow());
            mAdapter.notifyItemChanged(position);
            StatisticsManager.getInstance().onFollowUser(tv_top_title.getText().toString(), attentionInfo.isFollowed() ? 1 : 0, "",
                    null, 0, followInfo.getMemberId());
        }
    }

    private void showEmptyView() {
        rl_nodata.setVisibility(View.VISIBLE);
        // The refresh layout is hidden as a whole, so pull-to-refresh can't be used while the
        // empty panel shows.
        smartRefreshLayout.setVisibility(View.GONE);
    }

    private void hiddenEmptyView() {
        rl_nodata.setVisibility(View.GONE);
        smartRefreshLayout.setVisibility(View.VISIBLE);
    }
}
