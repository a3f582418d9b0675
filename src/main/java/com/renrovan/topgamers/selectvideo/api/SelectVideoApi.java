/*
 * Declares the single call that opens a preview of a chosen local video and returns a result for
 * request code from.
 */
package com.renrovan.topgamers.selectvideo.api;

import android.app.Activity;

import com.renrovan.topgamers.commen.entity.LocalVideoInfo;

public interface SelectVideoApi {

    public void startSelectVideoPreviewView(Activity activity, LocalVideoInfo videoInfo, int tagId, int activeId, int vipId, int from);
}
