package com.renrovan.topgamers.presenter.interfaces;

import com.renrovan.topgamers.activity.model.ReplyInfoDetail;

/**
 * 评论列表
 */

public interface ICommentListView {
    /**
     * 跳转到回复列表
     */
    void jump2ReplyDetailPage(ReplyInfoDetail replyList);
}
