/*
 * Covers a music detail screen: music info, a paged list of videos that use the music, a collect
 * toggle, and loading and submitting a report list. Each Model call returns an Observable and has
 * a matching View callback. The presenter exposes its page number and size so the view can read
 * the paging state.
 */
package com.renrovan.topgamers.topic.contract;

import com.renrovan.topgamers.activity.bean.ReportItemBean;
import com.renrovan.topgamers.commen.entity.MusicInfo;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;

import io.reactivex.Observable;

import java.util.List;

public interface IMusicDetailContract {
    interface View extends BaseView {
        void loadMusicInfo(MusicInfo musicInfo);//加载音乐信息

        void getVideoListSuccess(List<VideoInfo> listVideo, boolean isRefresh);//获取视频列表成功
        /**
         * Takes no arguments, so the view must track the new collect state itself.
         */
        void changeMusicCollectStatus();//音乐收藏状态改变

        //举报单
        void updateReportList(List<ReportItemBean> reportItemBean);
        void showSubmitSuccessView(String text);
    }

    interface Model extends BaseModel {
        Observable<List<VideoInfo>> getVideoListOfMusic(long musicId, int pageNum, int pageSize);

        Observable<MusicInfo> getMusicData(long musicId);

        /**
         * The result type is Object, so only completion or error carries meaning to callers.
         */
        Observable<Object> switchMusicCollectStatus(long musicId, boolean isCollect);

        //加载举报单的数据
        public Observable<List<ReportItemBean>> getReportListData(int reportType);

        /**
         * Takes all report fields as one preformatted string.
         */
        public Observable<Object> submitReportInfo(String reportParams);
    }

    public abstract class Presenter extends BasePresenter<IMusicDetailContract.View, IMusicDetailContract.Model> {
        public abstract void getMusicData(long musicId);//获取音乐详情数据

        public abstract void getVideoListOfMusicFromNet(long musicId, boolean isReresh);//获取使用该音乐的视频列表

        public abstract void switchMusicCollectStatus(long musicId, boolean isCollect);//收藏或者取消收藏音乐

        public abstract int getPageNumber();//获取页码

        public abstract int getPageSize();//每页条目数
    }

}
