/*
 * Follows or unfollows a user from search results through the attention module, records the
 * outcome for statistics and passes it to the attached view by list position.
 */
package com.renrovan.topgamers.search.presenter;

import android.view.View;

import com.renrovan.topgamers.attention.api.IAttentionApi;
import com.renrovan.topgamers.commen.entity.AttentionInfo;
import com.renrovan.topgamers.commen.entity.SearchUserBean;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.search.contract.ISearchUserView;

public class SearchUserPresenter implements ISearchUserPresenter {

    private ISearchUserView mView;
    private IAttentionApi mAttentionApi;

    public SearchUserPresenter() {
        // The attention API is looked up once from ModuleFactory when the presenter is built.
        this.mAttentionApi = ModuleFactory.getInstance().createMoudleApi(IAttentionApi.class);
    }

    @Override
    public void attachView(ISearchUserView view) {
        this.mView = view;
    }

    @Override
    public void attentionUser(SearchUserBean searchUserBean, boolean isFollow, int position, View view) {
        mAttentionApi.attentionUser(searchUserBean.getId(), isFollow, "search", new IAttentionApi.OnAttentionResultListener() {
            @Override
            public void onAttentionResult(AttentionInfo attentionInfo) {
                // The view is made clickable again on both success and error, matching the
                // contract that it is re-enabled when the request ends.
                if (view != null) {
                    view.setClickable(true);
                }
                // Statistics record the state the server returned, not the requested isFollow: 1
                // when now followed, 0 otherwise. This call uses getUserId, while the request used
                // getId.
                StatisticsManager.getInstance().onFollowUser("搜索结果-用户", attentionInfo.isFollowed() ? 1 : 0, "", null, 0L, searchUserBean.getUserId());
                if (mView != null) {
                    mView.updateAttentionInfo(attentionInfo, position);
                }
            }

            @Override
            public void onAttentionError(String errorMsg) {
                if (view != null) {
                    view.setClickable(true);
                }
            }
        });
    }
}
