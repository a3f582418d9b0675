/*
 * Video search results tab built on the shared video list fragment: the host passes a keyword and
 * a community id through getNetworkData, which skips repeated searches, records page statistics,
 * gives the adapter the keyword and asks the presenter for the first page. Pull-to-refresh and
 * load-more are turned off through the two overrides, so each fetch starts from a new search.
 * Tapping a video stores the whole loaded list in VideoPlayListInfo and opens the playlist screen
 * with the tapped position and the presenter's paging state.
 */
package com.renrovan.topgamers.search.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.renrovan.topgamers.activity.bean.VideoPlayListInfo;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.search.contract.ISearchVideoContract;
import com.renrovan.topgamers.search.model.SearchVideoModel;
import com.renrovan.topgamers.search.presenter.SearchVideoPresenter;
import com.renrovan.topgamers.videoplay.view.VideoPlaylistActivity;

public class SearchVideosFragment extends BaseVideoListFragment<SearchVideoPresenter, SearchVideoModel> implements ISearchVideoContract.View {

    private int mCommunityId;
    private String mLastKeywords;

    public SearchVideosFragment() {
    }

    public static SearchVideosFragment newInstance(Bundle bundle) {
        SearchVideosFragment fragment = new SearchVideosFragment();
        // Arguments are always set to a non-null bundle, even when the caller passes null.
        if (bundle == null) {
            bundle = new Bundle();
        }
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void getVideoListFromNet(boolean isRefresh) {
        // Fetches only once the view exists and a keyword has been set, so the initData call made
        // before any search does nothing.
        if (mRootView != null && mLastKeywords != null) {
            mPresenter.searchVideoKeyword(mLastKeywords, isRefresh, mCommunityId);
        }
    }

    @Override
    protected void onLoadMoreVideoList() {
        getVideoListFromNet(false);
    }

    @Override
    protected void onRefreshVideoList() {
        getVideoListFromNet(true);
    }

    @Override
    protected boolean isEnableRefreshed() {
        return false;
    }

    @Override
    protected boolean isEnabledLoadMore() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initData() {
        getVideoListFromNet(true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * A call with the same keyword and the same community id returns early, while a change in
     * either refetches. Example: ("cat", 3) then ("cat", 3) is skipped, but ("cat", 4) searches
     * again.
     */
    public void getNetworkData(String keywords, int communityId) {
        if (mLastKeywords == null) {
            mLastKeywords = keywords;
        } else {
            if (mLastKeywords.equals(keywords)) {
                if (mCommunityId == communityId) {
                    return;
                }
            }
        }
        mCommunityId = communityId;
        //页面统计
        StatisticsManager.getInstance().onSearchListLoad("video");
        StatisticsManager.getInstance().onPageLoaded("搜索结果-视频", 0);
        mLastKeywords = keywords;
        mAdapter.setKeyWord(mLastKeywords);
        getVideoListFromNet(true);
    }

    @Override
    public void onClickVideoItem(int position) {
        // Position is checked against the adapter list bounds before anything is recorded or
        // opened.
        if (mAdapter != null && mAdapter.getList().size() > position && position >= 0) {
            //页面统计
            StatisticsManager.getInstance().onSearchSkip("video");

            // The list goes to VideoPlayListInfo under "datajson" instead of into the intent, and
            // the intent carries only the position, paging values, community and keyword the
            // player needs to keep loading.
            String str_dataJson = JSON.toJSONString(mAdapter.getList());
            Intent intent = new Intent(mContext, VideoPlaylistActivity.class);
            if (!TextUtils.isEmpty(str_dataJson)) {
                VideoPlayListInfo.getInstance().saveData("datajson", str_dataJson);
                intent.putExtra("position", position);
                intent.putExtra("pageNum", mPresenter.getPageNumber());
                intent.putExtra("pageSize", mPresenter.getPageSize());
                intent.putExtra("search_community", mCommunityId);
                intent.putExtra("intent_video_list_type", 1);
                intent.putExtra("intent_key_keywords", mLastKeywords);
                jumpActivity(intent);
            }
        }
    }

    @Override
    public void onLongClickVideoItem(int position) {

    }
}
