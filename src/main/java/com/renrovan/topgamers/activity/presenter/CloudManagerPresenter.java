/*
 * Drives the cloud storage screen: loads the user's cloud summary, pages through cloud videos of a
 * given type, and deletes a video, reporting each outcome to the attached view. The summary and
 * delete calls show a loading indicator first. Every callback checks for a null view before
 * touching it. Paging state lives in mPageNum, which moves forward only when a page returns items.
 */
package com.renrovan.topgamers.activity.presenter;

import android.content.Context;

import com.renrovan.topgamers.activity.view.ICloudManagerView;
import com.renrovan.topgamers.commen.entity.CloudBasicsInfo;
import com.renrovan.topgamers.commen.entity.LocalVideoInfo;
import com.renrovan.topgamers.commen.http.CommonObserver;
import com.renrovan.topgamers.commen.http.TopGamerHttpUtils;

import java.util.List;

public class CloudManagerPresenter implements ICloudManagerPresenter {

    private ICloudManagerView mView;
    /**
     * Next page to request, starting at 1; reset by a refresh and incremented after each non-empty
     * page.
     */
    private int mPageNum = 1;
    /**
     * Fixed page size of 24 sent with every list request.
     */
    private int mPageSize = 24;

    @Override
    public void attachView(ICloudManagerView view) {
        mView = view;
    }

    @Override
    public void getUserCloudBasics(Context context) {
        // Loading is dismissed in all three callbacks, so it never stays up after the request
        // ends.
        if (mView != null) {
            mView.showLoading();
        }
        TopGamerHttpUtils.getInstance().getUserCloudBasics(context, new CommonObserver.OnRequestListener<CloudBasicsInfo>() {

            @Override
            public void onError(String error) {
                if (mView != null) {
                    mView.dismissLoading();
                }
            }

            @Override
            public void onSuccess(CloudBasicsInfo cloudBasicsInfo) {
                if (mView != null) {
                    mView.dismissLoading();
                    mView.loadUserCloudBasics(cloudBasicsInfo);
                }
            }

            @Override
            public void onFailed(String message) {
                if (mView != null) {
                    mView.dismissLoading();
                }
            }
        });
    }

    @Override
    public void getUserCloudVideoList(final boolean isRefresh, Context context, int type) {
        // A refresh restarts at page 1; otherwise the call continues after the last non-empty
        // page. E.g. after two successful pages mPageNum is 3, and a refresh sets it back to 1.
        if (isRefresh) {
            mPageNum = 1;
        }
        TopGamerHttpUtils.getInstance().getUserCloudVideoList(context, type,mPageNum, mPageSize, new CommonObserver.OnRequestListener<List<LocalVideoInfo>>() {
            @Override
            public void onError(String error) {
                if (mView != null) {
                    mView.getUserCloudVideoListFailed();
                }
            }

            @Override
            public void onSuccess(List<LocalVideoInfo> mediaInfoEntities) {
                // A null or empty page is reported as a failure and leaves mPageNum unchanged, so
                // the next load asks for the same page again.
                if (mediaInfoEntities != null && !mediaInfoEntities.isEmpty()) {
                    // Advanced before notifying the view, so a load triggered from the view's
                    // callback already requests the following page.
                    mPageNum++;
                    if (mView != null) {
                        // isRefresh tells the view whether to replace its list or append this
                        // page.
                        mView.getUserCloudVideoListSuccess(isRefresh, mediaInfoEntities);
                    }
                } else {
                    if (mView != null) {
                        mView.getUserCloudVideoListFailed();
                    }
                }
            }

            @Override
            public void onFailed(String message) {
                if (mView != null) {
                    mView.getUserCloudVideoListFailed();
                }
            }
        });
    }

    @Override
    public void deleteUserCloudVideo(Context context, String vid) {
        if (mView != null) {
            mView.showLoading();
        }
        TopGamerHttpUtils.getInstance().deleteUserCloudVideos(context, vid, new CommonObserver.OnRequestListener() {
            @Override
            public void onError(String error) {
                if (mView != null) {
                    mView.deleteUserCloudVideoFailed();
                }
            }

            @Override
            public void onSuccess(Object o) {
                if (mView != null) {
                    mView.deleteUserCloudVideoSuccess();
                }
            }

            @Override
            public void onFailed(String message) {
                if (mView != null) {
                    mView.deleteUserCloudVideoFailed();
                }
            }
        });
    }

}
