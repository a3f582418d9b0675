/*
 * Contract for a user's video list with delete, visibility and MP4 download actions. The Model
 * pages the user's own videos by page number but liked videos by lastId, and returns the liked
 * ones as UserLikeVideoInfo rather than a plain list. The presenter exposes its page number, page
 * size and data list to callers. The View reacts with whole-list refreshes, per-position change or
 * removal notices, scrolling, and empty or error views. The MP4 download reports through separate
 * start, progress, end, error and success callbacks.
 */
package com.renrovan.topgamers.user.contract;

import android.content.Context;

import com.renrovan.topgamers.commen.entity.UserLikeVideoInfo;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;

import io.reactivex.Observable;

import java.util.List;

public interface IUserVideoListContract {

    interface Model extends BaseModel {
        /**
         * pageNum selects the page and pageSize sets how many items one request returns.
         */
        Observable<List<VideoInfo>> getUserVideoList(long userId, int pageNum, int pageSize);

        Observable<Object> deleteMyVideo(int videoId);

        /**
         * Liked videos are paged by the long id of the last video loaded, not by page number.
         */
        Observable<UserLikeVideoInfo> getUserLikeVideoList(long userId, long lastId, int pageSize);

        Observable<Object> setVideo2Public(int videoId, String visible);
    }

    interface View extends BaseView {
        void refreshVideoList(List<VideoInfo> datas, boolean reload);

        void notifyItemChanged(int position);

        void notifyItemRemoved(int position);

        void scroll2LeftItem();

        void scroll2RightItem();

        void onRefreshComplete();

        void scroll2Position(int position);

        void showEmptyView();

        void showErrorView();

        void startDownloadMp4();

        void showDownloadMp4Progress(int progress);

        void showDownloadMp4End(String path,VideoInfo videoInfo);

        void showDownloadMp4Error();

        void showDownloadMp4Success();
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void requestVideoList(Context context, byte type, String userId, boolean isPull);

        /**
         * getPageNum and getPageSize expose the same two paging values that the Model's
         * getUserVideoList takes.
         */
        public abstract int getPageNum();

        public abstract int getPageSize();

        /**
         * The position passed here is the same int that the View's notifyItemRemoved and
         * notifyItemChanged accept.
         */
        public abstract void deleteMyVideo(int videoId, int position);

        public abstract List<VideoInfo> getDataList();

        public abstract void setVideo2Public(int videoId, String visible, int position);

        public abstract void startTemplateMakeCenterActivity(Context context);

        public abstract void registLiveDataBus();

        public abstract void unRegistLiveDataBus();

        public abstract void setPlayPosition(int playtPosition);

        public abstract void setVideoHashCode(int hashCode);

        public abstract void showBottomHandleMenu(Context context, byte type, int position);
    }
}
