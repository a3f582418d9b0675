/*
 * Presenter for the combined search screen: it runs one keyword search and tells the attached view
 * whether to show results, an empty state or an error, and it toggles following a user from a
 * result row. mView is attached in the constructor and checked for null before every callback, and
 * the follow API is obtained once from ModuleFactory.
 */
package com.renrovan.topgamers.presenter;

import android.content.Context;
import android.view.View;

import com.renrovan.topgamers.attention.api.IAttentionApi;
import com.renrovan.topgamers.commen.entity.AttentionInfo;
import com.renrovan.topgamers.commen.entity.CompositeSearchBean;
import com.renrovan.topgamers.commen.entity.SearchUserBean;
import com.renrovan.topgamers.commen.http.CommonObserver;
import com.renrovan.topgamers.commen.http.TopGamerHttpUtils;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.view.CommonAttentionButton;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.presenter.interfaces.ICompositeSearchView;

public class CompositeSearchPresenter implements ICompositeSearchPresenter {

    private ICompositeSearchView mView;
    private IAttentionApi mAttentionApi;

    public CompositeSearchPresenter(ICompositeSearchView view) {
        attachView(view);
        this.mAttentionApi = ModuleFactory.getInstance().createMoudleApi(IAttentionApi.class);
    }

    private void attachView(ICompositeSearchView view) {
        this.mView = view;
    }

    @Override
    public void searchCompositeKeyword(Context context, String keyword, int searchType) {
        TopGamerHttpUtils.getInstance().searchByKeyword(context, keyword, 1, 1, 10, searchType, new CommonObserver.OnRequestListener<CompositeSearchBean>() {
            @Override
            public void onSuccess(CompositeSearchBean compositeSearchBean) {
                // The result counts as empty only when the bean is null or challenges, members,
                // posts and videos are each null or empty; zero challenges but one member, for
                // example, still refreshes the list.
                if (compositeSearchBean == null || ((compositeSearchBean.getChallenges() == null || compositeSearchBean.getChallenges().isEmpty())
                        && (compositeSearchBean.getMembers() == null || compositeSearchBean.getMembers().isEmpty())
                        && (compositeSearchBean.getPosts() == null || compositeSearchBean.getPosts().isEmpty())
                        && (compositeSearchBean.getVideos() == null || compositeSearchBean.getVideos().isEmpty()))) {
                    if (mView != null) {
                        mView.showSearchEmptyView();
                    }
                } else {
                    if (mView != null) {
                        mView.refreshSearchData(compositeSearchBean);
                    }
                }
            }

            // Both onFailed and onError show the same error view; errorMsg is not passed on.
            @Override
            public void onFailed(String errorMsg) {
                if (mView != null) {
                    mView.showErrorView();
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (mView != null) {
                    mView.showErrorView();
                }
            }
        });
    }

    @Override
    public void attentionUser(Context context, SearchUserBean searchUserBean, View view) {
        if (view != null) {
            // The view stays unclickable until a result or error arrives, so repeated taps cannot
            // send overlapping follow requests.
            view.setClickable(false);
        }
        // Requests the opposite of the current state: a user the API reports as followed gets
        // unfollowed, otherwise followed.
        boolean follow = !mAttentionApi.isFollow(searchUserBean.getIsMutualFollow());
        mAttentionApi.attentionUser(searchUserBean.getId(), follow, "search", new IAttentionApi.OnAttentionResultListener() {
            @Override
            public void onAttentionResult(AttentionInfo attentionInfo) {
                if (view != null) {
                    view.setClickable(true);
                }
                // Writes the server's new relation back into the bean so the next tap computes
                // follow from it.
                searchUserBean.setIsMutualFollow(attentionInfo.getIsMutualFollow());
                if (view instanceof CommonAttentionButton) {
                    ((CommonAttentionButton) view).setMutualFollowValue(attentionInfo.getIsMutualFollow());
                }
                // Records 1 when the result says followed and 0 otherwise.
                StatisticsManager.getInstance().onFollowUser("搜索结果-综合", attentionInfo.isFollowed() ? 1 : 0, "", null, 0L, searchUserBean.getUserId());
            }

            @Override
            public void onAttentionError(String errorMsg) {
                // On error only clickability is restored; the bean and button keep their old
                // follow state.
                if (view != null) {
                    view.setClickable(true);
                }
            }
        });


    }
}
