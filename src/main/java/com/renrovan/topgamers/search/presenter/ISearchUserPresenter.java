/*
 * Contract for following or unfollowing a user in search results, with the result sent to an
 * attached view.
 */
package com.renrovan.topgamers.search.presenter;

import android.view.View;

import com.renrovan.topgamers.commen.entity.SearchUserBean;
import com.renrovan.topgamers.search.contract.ISearchUserView;

/**
 * 搜索用户结果页的关注操作
 */
public interface ISearchUserPresenter {

    /**
     * The implementation drops results that arrive while no view is attached, so attach before
     * calling attentionUser.
     */
    void attachView(ISearchUserView view);

    /**
     * isFollow is the state to request; view is made clickable again when the request ends.
     */
    void attentionUser(SearchUserBean searchUserBean, boolean isFollow, int position, View view);
}
