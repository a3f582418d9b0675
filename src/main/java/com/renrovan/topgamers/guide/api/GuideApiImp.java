/*
 * Implements the guide entry point by starting GuideActivity, with the push flag and jump details
 * as intent extras and the jump URI as intent data.
 */
package com.renrovan.topgamers.guide.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.renrovan.topgamers.guide.view.GuideActivity;

public class GuideApiImp implements GuideApi {
  @Override
  public void startGuideView(Context context, boolean fromPush, String jumpType,
      String jumpParam,String jumpAdditional,String jumpUri) {
    Intent intent = new Intent();
    // Starting an activity from a non-Activity context, such as the application context, requires
    // FLAG_ACTIVITY_NEW_TASK, or Android refuses the launch.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    intent.setClass(context, GuideActivity.class);
    intent.putExtra("intent_key_from_push",fromPush);
    intent.putExtra("intent_jump_type",jumpType);
    intent.putExtra("intent_jump_param",jumpParam);
    intent.putExtra("intent_jump_additional",jumpAdditional);
    // The jump URI travels as the intent data rather than as a string extra.
    intent.setData(Uri.parse(jumpUri));
    context.startActivity(intent);
  }

  @Override
  public void startGuideVideoView(Context context) {

  }

  @Override
  public void startSelectLabelsView(Context context) {

  }
}
