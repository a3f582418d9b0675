/*
 * Loads the challenge tab's paged activity list, its banner and extra info from the server and
 * hands the results to an IChallengeView. getChallegeDataFromNet keeps the paging state: a refresh
 * restarts at page 1 and shows the activity's loading indicator, while a load-more call is skipped
 * if one is already pending. Pages accumulate in mData and the whole list goes to the view each
 * time. Banner loading runs only on refresh, and banner or extra-info failures produce no view
 * update.
 */
package com.renrovan.topgamers.activity.tab.presenter;

import android.content.Context;

import com.renrovan.topgamers.activity.tab.view.IChallengeView;
import com.renrovan.topgamers.commen.base.BaseActivity;
import com.renrovan.topgamers.commen.entity.ActivityInfo;
import com.renrovan.topgamers.commen.entity.BannerItem;
import com.renrovan.topgamers.commen.http.CommonObserver;
import com.renrovan.topgamers.commen.http.TopGamerHttpUtils;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.topic.bean.ChallengeOtherInfo;

import java.util.ArrayList;
import java.util.List;

public class ChallengePresenter extends IChallengePresenter {

    /**
     * Every activity loaded since the last refresh, in page order.
     */
    private List<ActivityInfo> mData;
    /**
     * Next page to request, starting at 1.
     */
    private int mPageNum;
    private final int mPageSize;
    /**
     * True only while a load-more request is pending; refresh requests neither check nor set it.
     */
    private boolean mIsLoadingChallengeData;

    public ChallengePresenter(IChallengeView view) {
        super(view);
        mPageNum = 1;
        mPageSize = 3;
        mData = new ArrayList<>();
    }

    @Override
    public void getChallegeDataFromNet(final Context context, final boolean isRefresh) {
        // A refresh always proceeds, even while a load-more is pending.
        if (isRefresh) {
            mPageNum = 1;
            showLoading(context);
        } else {
            if (mIsLoadingChallengeData) {
                return;
            } else {
                mIsLoadingChallengeData = true;
            }
        }

        TopGamerHttpUtils.getInstance().getChallengeData(context, mPageNum, mPageSize, new CommonObserver.OnRequestListener<List<ActivityInfo>>() {
            @Override
            public void onSuccess(List<ActivityInfo> activityInfoList) {
                mIsLoadingChallengeData = false;
                dismissLoading(context);
                // The old list is cleared only when the refresh response arrives, so it stays
                // until then.
                if (isRefresh) {
                    mData.clear();
                }
                if (activityInfoList != null && activityInfoList.size() > 0) {
                    // The page advances only on a non-empty page; after a refresh returns 3 items,
                    // mPageNum is 2 and the next load-more asks for page 2. An empty page leaves
                    // it unchanged.
                    mPageNum++;

                    mData.addAll(activityInfoList);
                    if (mView != null) {
                        // The full accumulated list is passed, not just the new page.
                        mView.refreshActivityListInfo(mData, isRefresh);
                    }
                } else {
                    if (mView != null) {
                        // On a refresh with an empty result mData has been cleared, but the view
                        // gets only this call, not the empty list.
                        mView.showNoMoreData();
                    }
                }
            }

            @Override
            public void onFailed(String error) {
                // Both failure paths reset the flag so load-more can be tried again.
                mIsLoadingChallengeData = false;
                dismissLoading(context);
            }

            @Override
            public void onError(String toastMsg) {
                mIsLoadingChallengeData = false;
                dismissLoading(context);
            }
        });
    }

    @Override
    public void getBannerDataFromNet(Context context, final boolean isRefresh) {
        // Load-more calls never reload the banner.
        if (!isRefresh) {
            return;
        }

        TopGamerHttpUtils.getInstance().getBannerData(context, new CommonObserver.OnRequestListener<List<BannerItem>>() {
            @Override
            public void onSuccess(List<BannerItem> bannerItemList) {
                // A null or empty banner list leaves the current header as it is.
                if (bannerItemList != null && bannerItemList.size() > 0) {
                    if (mView != null) {
                        mView.refreshHeaderData(bannerItemList, isRefresh);
                    }
                }
            }

            @Override
            public void onError(String toastMsg) {

            }

            @Override
            public void onFailed(String error) {

            }
        });
    }

    @Override
    public void getOtherDataFromNet(Context context,boolean isRefresh) {
        TopGamerHttpUtils.getInstance().getChallengeOtherData(context, new CommonObserver.OnRequestListener<ChallengeOtherInfo>() {
            @Override
            public void onSuccess(ChallengeOtherInfo otherInfo) {
                if (mView != null) {
                    mView.refreshChallengeOtherData(otherInfo);
                }
            }

            @Override
            public void onFailed(String error) {
                LogUtil.i("TAG", "onFailed()");
            }

            @Override
            public void onError(String toastMsg) {
                LogUtil.i("TAG", "onError()");
            }
        });
    }

    /**
     * The loading indicator is shown only when the context is a BaseActivity; other contexts skip
     * it, and dismissLoading follows the same rule.
     */
    private void showLoading(Context context) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showLoading();
        }
    }

    private void dismissLoading(Context context) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).dismissLoading();
        }
    }
}
