package com.renrovan.topgamers.selectvideo.api;

import android.app.Activity;
import android.content.Intent;

import com.renrovan.topgamers.commen.entity.LocalVideoInfo;
import com.renrovan.topgamers.selectvideo.view.SelectVideoPreviewActivity;

/**
 * Opens the preview screen for a result under the request code from; the picker passes the item's
 * position, its page and the selected count as tagId, activeId and vipId.
 */
public class SelectVideoApiImp  implements SelectVideoApi{
    @Override
    public void startSelectVideoPreviewView(Activity activity, LocalVideoInfo videoInfo, int tagId, int activeId, int vipId, int from) {
        Intent intent = new Intent(activity, SelectVideoPreviewActivity.class);
        intent.putExtra("intent_video_info", videoInfo);
        intent.putExtra("intent_video_position", tagId);
        intent.putExtra("intent_video_select_position", activeId);
        intent.putExtra("intent_video_select_count", vipId);
        activity.startActivityForResult(intent, from);
    }
}
