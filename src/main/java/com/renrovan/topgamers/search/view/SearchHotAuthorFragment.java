/*
 * Shows hot authors in a four-column grid on the search page and opens an author's user center
 * when one is tapped. The base fragment supplies mPresenter, mModel and mContext; initPresenter
 * links the presenter to this view and the model, initView builds the grid, and initData asks the
 * presenter for the author data. Results come back through getCommentKingDataSuccess, which uses
 * mAdapter, so initView must have run before they arrive. The other view callbacks have empty
 * bodies, so a failure leaves the grid as it was.
 */
package com.renrovan.topgamers.search.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.activity.adapter.AdapterFragmentSearchAuthorHot;
import com.renrovan.topgamers.commen.entity.SerachHistory;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.view.CustomGridLayoutManager;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.search.bean.CommentKingBean;
import com.renrovan.topgamers.search.bean.SearchHotKeywordsBean;
import com.renrovan.topgamers.search.bean.SearchHotPrefectureBean;
import com.renrovan.topgamers.search.bean.SearchHotTabBean;
import com.renrovan.topgamers.search.contract.ISearchContract;
import com.renrovan.topgamers.search.model.SearchModel;
import com.renrovan.topgamers.search.presenter.SearchPresenter;
import com.renrovan.topgamers.user.api.UserApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面 -  热门创作者
 */
public class SearchHotAuthorFragment extends BaseFragment<SearchPresenter,SearchModel> implements ISearchContract.View, SecClickListener {
    /**
     * Filled by SearchHotAuthorFragment_ViewBinding from rlv_search_hot_list.
     */
    @BindView(R.id.rlv_search_hot_list)
    RecyclerView mRecyclerView;

    /**
     * Backing list given to the adapter; it is refilled in place so the adapter keeps the same
     * reference.
     */
    private List<CommentKingBean> hotAuthorList = new ArrayList<>();
    private AdapterFragmentSearchAuthorHot mAdapter;

    /**
     * Obtained in initView; onSecClick uses it to open a user center.
     */
    private UserApi mUserApi;

    public static SearchHotAuthorFragment newInstance(Bundle args) {
        SearchHotAuthorFragment fragment = new SearchHotAuthorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
    }

    @Override
    protected void initView() {
        mUserApi = ModuleFactory.getInstance().createMoudleApi(UserApi.class);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Four columns per row.
        mRecyclerView.setLayoutManager(new CustomGridLayoutManager(mContext,4));
        mAdapter = new AdapterFragmentSearchAuthorHot(getActivity(),hotAuthorList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setSecClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.getCommentKingData();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_search_hot_list;
    }

    @Override
    public void finishRefreshing() {

    }

    @Override
    public void getHotSearchDataSuccess(List<SearchHotKeywordsBean> list) {

    }

    @Override
    public void getHotTabSuccess(List<SearchHotTabBean> list) {

    }

    @Override
    public void getHotPrefectureSuccess(List<SearchHotPrefectureBean> list) {

    }

    @Override
    public void getCommentKingDataSuccess(List<CommentKingBean> list) {
        // Clearing before addAll makes each result replace the grid rather than add to it; a null
        // list throws in addAll.
        if (hotAuthorList.size()>0){
            hotAuthorList.clear();
        }
        hotAuthorList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCommentKingDataFailed() {

    }

    @Override
    public void getSearchSuggestSuccess(List<String> list, boolean show) {

    }

    @Override
    public void getSearchSuggetstFailed(boolean show) {

    }

    @Override
    public void getHistoryDataEmpty() {

    }

    @Override
    public void getHistoryDataSuccess(List<SerachHistory> list) {

    }

    @Override
    public void onSecClick(View view, int position) {
        // Negative positions, such as RecyclerView.NO_POSITION (-1), are ignored.
        if (position<0){
            return;
        }
        // Opens the user center for the tapped author's member id.
        mUserApi.startUserCenterView(mContext,hotAuthorList.get(position).getMember_id());
    }
}
