/*
 * Video list view: takes VideoInfo lists with a clear flag, or shows an empty view.
 */
package com.renrovan.topgamers.presenter.interfaces;

import com.renrovan.topgamers.commen.entity.VideoInfo;

import java.util.List;

/**
 * 展示视频列表
 */

public interface IVideoListView {
    void refreshVideoList(List<VideoInfo> list,boolean clear);

    void showEmptyView(boolean isSuco);
}
