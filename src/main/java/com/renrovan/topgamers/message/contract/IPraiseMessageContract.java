/*
 * Extends the base paged message contract for a likes list. The model loads pages of like entries,
 * a video's details by id, and reply details by message id. The presenter's two lookups match the
 * view's callbacks: one receives the video details, the other opens a reply detail page with the
 * isFirst flag.
 */
package com.renrovan.topgamers.message.contract;

import com.renrovan.topgamers.activity.model.ReplyInfoDetail;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.entity.ZanInfo;

import io.reactivex.Observable;

import java.util.List;

public interface IPraiseMessageContract {

    interface View extends IBaseMessageContract.View {

        void getVideoDetailSuccess(VideoInfo infoBean);

        void jump2ReplyDetailPage(ReplyInfoDetail body, boolean isFirst);
    }

    interface Model extends IBaseMessageContract.Model {
        Observable<List<ZanInfo>> getPraiseList(int page, int pageSize);

        Observable<ReplyInfoDetail> getReplyInfo(long messageId);

        Observable<VideoInfo> getVideoDetail(long bid);

    }

    abstract class Presenter extends IBaseMessageContract.Presenter<View, Model> {

        public abstract void getVideoDetail(long bid);

        public abstract void getReplyInfo(long messageId, boolean isFirst);

    }
}
