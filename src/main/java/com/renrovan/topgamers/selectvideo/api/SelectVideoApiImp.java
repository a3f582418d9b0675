package com.renrovan.topgamers.selectvideo.api;

import android.app.Activity;

import com.renrovan.topgamers.commen.entity.LocalVideoInfo;

/**
 * The preview method is empty, so calls through this class have no effect.
 */
public class SelectVideoApiImp  implements SelectVideoApi{
    @Override
    public void startSelectVideoPreviewView(Activity activity, LocalVideoInfo videoInfo, int tagId, int activeId, int vipId, int from) {

    }
}
