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

        void jump2VideoDetailPage(String videoId);

        void onGetVideoInfoFailed(String message);

        /**
         * isPost is passed through unchanged from the presenter's getReplyInfo call.
         */
        void jump2ReplyDetailPage(String targetId, ReplyInfoDetail replyInfoDetail, boolean isPost);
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
         * targetId is the video or post id that reaches the view as targetId when it opens reply
         * details.
         */
        public abstract void getReplyInfo(long messageId, int clickType, String targetId, boolean isPost);
    }
}
