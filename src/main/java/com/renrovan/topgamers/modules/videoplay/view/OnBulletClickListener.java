/*
 * Single-method callback that reports a clicked position, the smVideoId value and the MarqueeBean
 * list the item belongs to.
 */
package com.renrovan.topgamers.modules.videoplay.view;

import com.renrovan.topgamers.commen.entity.MarqueeBean;

import java.util.List;

public interface OnBulletClickListener {

    void onBulletClick(int position, int smVideoId, List<MarqueeBean> bulletBeanList);

}
