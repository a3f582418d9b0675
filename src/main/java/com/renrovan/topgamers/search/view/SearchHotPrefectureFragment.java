/*
 * Shows hot prefectures in a three-column grid on the search screen and opens a prefecture page
 * when one is tapped. initView builds the grid and hands hotPrefectureList to the adapter, and
 * initData asks the presenter for the data. The presenter answers through getHotPrefectureSuccess,
 * which refills that same list object and notifies the adapter. Of the search view callbacks, only
 * that one and the click handler do anything here; the rest are empty.
 */
package com.renrovan.topgamers.search.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.entity.SerachHistory;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.view.CustomGridLayoutManager;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.prefecture.view.GamePrefectureActivity;
import com.renrovan.topgamers.search.bean.CommentKingBean;
import com.renrovan.topgamers.search.bean.SearchHotKeywordsBean;
import com.renrovan.topgamers.search.bean.SearchHotPrefectureBean;
import com.renrovan.topgamers.search.bean.SearchHotTabBean;
import com.renrovan.topgamers.search.contract.ISearchContract;
import com.renrovan.topgamers.search.model.SearchModel;
import com.renrovan.topgamers.search.presenter.SearchPresenter;
import com.renrovan.topgamers.search.view.adapter.AdapterFragmentSearchPrefectureHot;

import java.util.ArrayList;
import java.util.List;

public class SearchHotPrefectureFragment
        extends BaseFragment<SearchPresenter, SearchModel>
        implements ISearchContract.View, SecClickListener {

    @BindView(R.id.rlv_search_hot_list)
    RecyclerView mRecyclerView;
    /**
     * Created once and passed to the adapter in initRecyclerView. It is cleared and refilled
     * rather than replaced, so the object the adapter received is always the one holding the data.
     */
    private List<SearchHotPrefectureBean> hotPrefectureList = new ArrayList<>();
    private AdapterFragmentSearchPrefectureHot mAdapter;

    public static SearchHotPrefectureFragment newInstance(Bundle bundle) {
        SearchHotPrefectureFragment fragment = new SearchHotPrefectureFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Links the presenter to this view and to the model. mPresenter and mModel come from the base
     * class and must be set before initData calls getHotPrefecture.
     */
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Three columns, so positions 0 to 2 form the first row and position 3 starts the second.
        mRecyclerView.setLayoutManager(new CustomGridLayoutManager(mContext, 3));
        mAdapter = new AdapterFragmentSearchPrefectureHot(getActivity(), hotPrefectureList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setSecClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.getHotPrefecture();
    }

    @Override
    public void getHotPrefectureSuccess(List<SearchHotPrefectureBean> hotPrefectureList) {
        // Clearing first makes each successful answer replace the shown items instead of appending
        // to them. A null argument would throw at addAll.
        if (this.hotPrefectureList.size() > 0) {
            this.hotPrefectureList.clear();
        }
        this.hotPrefectureList.addAll(hotPrefectureList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_search_hot_list;
    }

    @Override
    public void getHotSearchDataSuccess(List<SearchHotKeywordsBean> hotKeywordBeans) {

    }

    @Override
    public void getHotTabSuccess(List<SearchHotTabBean> hotTabBeans) {

    }

    @Override
    public void getHistoryDataSuccess(List<SerachHistory> historyBeans) {

    }

    @Override
    public void getCommentKingDataSuccess(List<CommentKingBean> commentKingBeans) {

    }

    @Override
    public void getCommentKingDataFailed() {

    }

    @Override
    public void getHistoryDataEmpty() {

    }

    @Override
    public void getSearchSuggestSuccess(List<String> list, boolean needGoto) {

    }

    @Override
    public void getSearchSuggetstFailed(boolean needGoto) {

    }

    @Override
    public void onSecClick(View view, int position) {
        // A negative position is dropped before it reaches hotPrefectureList.get, which would
        // throw on it.
        if (position < 0) {
            return;
        }
        Intent intent = new Intent(mContext, GamePrefectureActivity.class);
        // The prefecture id travels under the key intent_prefecture_id, and the receiving side has
        // to read this same key.
        intent.putExtra("intent_prefecture_id", hotPrefectureList.get(position).getId());
        mContext.startActivity(intent);

        // The bottom-to-top transition can only be set on an Activity, so it is skipped when
        // mContext is another kind of Context.
        if (mContext instanceof Activity) {
            ((Activity) mContext).overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
        }

    }

    @Override
    public void finishRefreshing() {

    }
}
