/*
 * Shows post search results in a two-column grid and opens a post's detail page on tap. A keyword
 * and community id arrive through getNetworkData, which ignores an unchanged pair, passes the
 * keyword to the adapter and asks the presenter for the first page. Load more asks for following
 * pages. The presenter reports back through getPostListSuccess and getPostListFailed, which choose
 * between the list, the empty view and the network error view.
 */
package com.renrovan.topgamers.search.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.view.CustomGridLayoutManager;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.post.api.PostInfo;
import com.renrovan.topgamers.post.view.PostDetailActivity;
import com.renrovan.topgamers.search.contract.ISearchPostContract;
import com.renrovan.topgamers.search.model.SearchPostModel;
import com.renrovan.topgamers.search.presenter.SearchPostPresenter;
import com.renrovan.topgamers.search.view.adapter.SearchPostAdapter;

import java.util.List;

public class SearchPostFragment extends BaseFragment<SearchPostPresenter, SearchPostModel>
        implements OnPreLoadMoreListener, SecClickListener, ISearchPostContract.View {


    @BindView(R.id.rlv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.view_no_data)
    View view_no_data;
    @BindView(R.id.rl_error_net)
    View rl_error_net;
    @BindView(R.id.cl_error_net)
    View cl_error_net;
    /**
     * Stays null until getNetworkData first runs. While it is null, getPostListFromNet sends
     * nothing, so initData does nothing for a fragment that has no keyword yet.
     */
    private String mLastKeywords;
    private int mCommunityId;
    private SearchPostAdapter mAdapter;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refresh;


    public static SearchPostFragment newInstance(Bundle bundle) {
        SearchPostFragment fragment = new SearchPostFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }


    @Override
    protected void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new CustomGridLayoutManager(mContext, 2));
        // The adapter gets whatever keyword is set at this point, possibly null. Later keywords
        // reach it through setSearchKeyWord in getNetworkData.
        mAdapter = new SearchPostAdapter(mContext, mLastKeywords);
        mAdapter.setOnSecClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        smart_refresh.setEnableRefresh(false);
        smart_refresh.setEnableLoadMore(true);
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getPostListFromNet(false);
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        cl_error_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                getPostListFromNet(true);
            }
        });
    }

    public void getNetworkData(String keywords, int communityID) {
        if (mLastKeywords == null) {
            mLastKeywords = keywords;
        } else {
            // Example: ("cs", 5) followed by ("cs", 5) is ignored, while ("cs", 6) reloads. A
            // first call always goes ahead, whatever communityID is.
            if (mLastKeywords.equals(keywords) && mCommunityId == communityID) {
                return;
            }
        }
        mLastKeywords = keywords;
        this.mCommunityId = communityID;
        // mAdapter is null until initView has run. In that case the keyword is picked up when
        // initRecyclerView creates the adapter.
        if (mAdapter != null) {
            mAdapter.setSearchKeyWord(mLastKeywords);
        }
        // These analytics events fire once for each accepted keyword or community change, not for
        // load-more pages.
        StatisticsManager.getInstance().onSearchListLoad("article");
        StatisticsManager.getInstance().onPageLoaded("搜索结果-帖子", 0);
        getPostListFromNet(true);
    }

    @Override
    protected void initData() {
        getPostListFromNet(true);
    }

    public void getPostListFromNet(boolean isRefresh) {
        if (mLastKeywords == null) {
            return;
        }
        // isRefresh is passed on to the presenter, and the result callbacks below branch on the
        // isRefresh they receive.
        mPresenter.getSearchPostList(mLastKeywords, "8", isRefresh, mCommunityId);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_search_post_list;
    }

    @Override
    public void onPreLoadMore() {

    }

    @Override
    public void onSecClick(View view, int position) {
        if (position < 0) {
            return;
        }
        StatisticsManager.getInstance().onSearchSkip("article");
        // Items are read from the adapter's list, which refreshData fills, because this fragment
        // keeps no list of its own.
        PostInfo postInfo = mAdapter.getPostInfoList().get(position);
        Intent intent = new Intent(mContext, PostDetailActivity.class);
        intent.putExtra("postId", postInfo.getId());
        mContext.startActivity(intent);
    }

    @Override
    public void getPostListSuccess(List<PostInfo> postInfoList, boolean isRefresh) {
        smart_refresh.setVisibility(View.VISIBLE);
        smart_refresh.finishLoadMore();
        // A first page turns loading more back on after an earlier end of data.
        if (isRefresh) {
            smart_refresh.setNoMoreData(false);
        }

        if (postInfoList != null) {
            // An empty page marks the end of data. A null list changes neither the end state nor
            // the adapter.
            if (postInfoList.size() == 0) {
                smart_refresh.finishLoadMoreWithNoMoreData();
            }
        }
        rl_error_net.setVisibility(View.GONE);
        // An empty later page is not passed to the adapter, but an empty first page is, so a new
        // search that finds nothing still reaches refreshData with isRefresh true.
        if (postInfoList != null && (postInfoList.size() > 0 || isRefresh)) {
            mAdapter.refreshData(postInfoList, isRefresh);
        }
        // The empty view depends on the adapter's total count, so an empty later page keeps the
        // existing results visible.
        if (mAdapter == null || mAdapter.getItemCount() == 0) {
            view_no_data.setVisibility(View.VISIBLE);
        } else {
            view_no_data.setVisibility(View.GONE);
        }
    }

    @Override
    public void getPostListFailed(boolean isRefresh) {
        smart_refresh.finishLoadMore();
        // Only a failed first page replaces the content with the error view; a failed later page
        // keeps the list.
        if (isRefresh) {
            smart_refresh.setVisibility(View.GONE);
            view_no_data.setVisibility(View.GONE);
            rl_error_net.setVisibility(View.VISIBLE);
        } else {
            rl_error_net.setVisibility(View.GONE);
        }
    }
}
