/*
 * Declares the callbacks a video recommendation screen receives: watch-time reporting, a page of
 * bullets, bullet and barrage results, following a user, likes added or removed at a position, and
 * switching a video between private and public.
 */
package com.renrovan.topgamers.activity.tab.view;

import com.renrovan.topgamers.commen.entity.MarqueeBean;

import java.util.List;

public interface IRecommendView {
    void sendVideoTimeSuccessed();

    void getReplyListSuccess(List<MarqueeBean> bullets, boolean isPullDown);

    void sendVideoInfoChangedBroad(int position);

    void challengeBarrageSuccess(boolean isAddBarrage,int position);

    void sendBulletSuccess(MarqueeBean marqueeBean);

    void realeaseVideoPosition(boolean secondCardVisible);

    void attentionUserSuccess();

    void addFabulousVideoView(int position);

    void reduceFabulousVideoView(int position);

    void updateVideo2Private();
    void updateVideo2Public();
}
