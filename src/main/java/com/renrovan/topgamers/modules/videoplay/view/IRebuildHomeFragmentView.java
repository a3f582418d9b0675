/*
 * View callbacks for a home fragment: one recommend-mode query plus three methods that each
 * receive a MarqueeBean.
 */
package com.renrovan.topgamers.modules.videoplay.view;

import com.renrovan.topgamers.commen.entity.MarqueeBean;

public interface IRebuildHomeFragmentView {

    boolean isRecommend();

    void updateRecommendBullet(MarqueeBean commentBean);

    void updateAttentionBullet(MarqueeBean commentBean);

    void showSendBullet(MarqueeBean bean);
}
