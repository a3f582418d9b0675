package com.renrovan.topgamers.message.contract;

import com.renrovan.topgamers.activity.model.ReplyInfoDetail;
import com.renrovan.topgamers.commen.entity.BulletInfo;

import io.reactivex.Observable;

import java.util.List;

public interface ICommentMessageListContract {

    /**
     * Comment list view; position lets the view update the matching row after a delete or lookup.
     */
    interface View extends IBaseMessageContract.View {

        void showDeleteCommentSuccess(long messageId, int position);

        void jump2VideoDetailPage(String infoJson);

        void onGetVideoInfoFailed(String message);

        /**
         * isFirst is passed through unchanged from the presenter's getReplyInfo call.
         */
        void jump2ReplyDetailPage(String videoInfo, ReplyInfoDetail o, boolean isFirst);
    }

    interface Model extends IBaseMessageContract.Model {
        Observable<List<BulletInfo>> getCommentMessageList(int pageNum, int pageSize);

        /**
         * Takes the id as a String, while the presenter receives it as a long.
         */
        Observable<Object> deleteCommentMessage(String commentId);

        Observable<ReplyInfoDetail> getReplyInfo(long messageId);
    }

    abstract class Presenter extends IBaseMessageContract.Presenter<View, Model> {
        public abstract void deleteCommentMessage(long messageId, int position);

        /**
         * body is the video info that reaches the view as videoInfo when it opens reply details.
         */
        public abstract void getReplyInfo(long messageId, int position, String body, boolean isFirst);
    }
}
