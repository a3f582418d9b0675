/*
 * Declares entry points for opening the guide screens; startGuideView takes a push flag and jump
 * details to hand to the screen it opens.
 */
package com.renrovan.topgamers.guide.api;

import android.content.Context;

public interface GuideApi {
  /**
   * 跳转导航页面
   * @param context
   */
  void startGuideView(Context context,boolean fromPush,String jumpType,String jumpParam,
      String jumpAdditional,String jumpUri);

  /**
   * 跳转导航视频页面
   * @param context
   */
  void startGuideVideoView(Context context);

  void startSelectLabelsView(Context context);
}
