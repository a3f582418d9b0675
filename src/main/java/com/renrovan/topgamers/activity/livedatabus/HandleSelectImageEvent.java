/*
 * Immutable event holding a list of LocalResourceData; the list reference is stored as passed, so
 * later changes to that list show through getData.
 */
package com.renrovan.topgamers.activity.livedatabus;

import com.renrovan.topgamers.VideoEditTerritory.bean.LocalResourceData;

import java.util.List;

/**
 * 描述: 创建帖子界面选择图片回调
 */

public class HandleSelectImageEvent {
    private List<LocalResourceData> data;

    public HandleSelectImageEvent(List<LocalResourceData> datas) {

        this.data = datas;
    }

    public List<LocalResourceData> getData() {
        return data;
    }
}
