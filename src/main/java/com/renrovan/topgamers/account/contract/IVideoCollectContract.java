/*
 * Declares the MVP contract for the collected-videos list with an edit mode. The Presenter pages
 * the list from the network, tracks which items are checked (all, none or updated from a list),
 * and cancels the collection of a chosen video. The View clears or fills the list, reports
 * failures and removes a cancelled item by position.
 */
package com.renrovan.topgamers.account.contract;

import android.content.Context;

import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;

import io.reactivex.Observable;

import java.util.List;

public interface IVideoCollectContract {
    /**
     * The check-state methods work on the VideoInfo list passed in, and getVideoListCheckStatus
     * reports the state as an int.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * 获取收藏视频
         *
         * @param context
         * @param actionCode
         * @param isRefresh
         */
        public abstract void getVideoListDataFromNet(Context context, long actionCode, boolean isRefresh);

        /**
         * 更新列表选择状态
         *
         * @param videoList
         */
        public abstract void updateVideoListCheckStatus(List<VideoInfo> videoList);

        /**
         * 获取列表选择状态
         *
         * @return
         */
        public abstract int getVideoListCheckStatus();

        /**
         * 取消收藏
         *
         * @param context
         * @param videoInfo
         * @param position
         */
        public abstract void cancelCheckedVideoInfoCollect(Context context, VideoInfo videoInfo, int position);

        /**
         * 选择所有
         *
         * @param videoInfos
         */
        public abstract void checkAllVideoInfo(List<VideoInfo> videoInfos);

        /**
         * 全部不选
         *
         * @param videoInfos
         */
        public abstract void unCheckAllVideoInfo(List<VideoInfo> videoInfos);

        /**
         * Exposes the current paging values that the presenter passes to getUserCollectVideoList.
         */
        public abstract int getPageNum();

        public abstract int getPageSize();


    }

    /**
     * Refresh results replace the list and other results append, as signalled by isRefresh.
     */
    interface View extends BaseView {

        /**
         * 清空列表数据
         */
        void clearVideoList();

        /**
         * 获取视频列表成功
         */
        void getVideoListSuccess(List<VideoInfo> videoInfoList, boolean isRefresh);

        /**
         * 获取视频列表失败
         */
        void getVideoListFailed(String errorMsg);

        /**
         * 取消收藏成功
         *
         * @param videoInfo
         */
        void cancelCollectVideoSuccess(VideoInfo videoInfo, int position);

        /**
         * Re-declared from BaseView to make the loading indicator explicit as part of this
         * contract.
         */
        @Override
        void showLoading();

        @Override
        void dismissLoading();

    }

    /**
     * collectVideo takes a list of ids and a flag, so one request can change the collected state
     * of several videos.
     */
    interface Model extends BaseModel {
        /**
         * 请求网络获取视频列表
         *
         * @param actionCode
         * @param pageNum
         * @param pageSize
         * @return
         */
        Observable<List<VideoInfo>> getUserCollectVideoList(long actionCode, int pageNum, int pageSize);

        /**
         * 取消收藏网络请求
         *
         * @param videoIDs
         * @param isCollect
         * @return
         */
        Observable<Object> collectVideo(List<Integer> videoIDs, boolean isCollect);
    }
}
