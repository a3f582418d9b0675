package com.renrovan.topgamers.material.api;

import android.app.Activity;

import com.renrovan.topgamers.VideoEditTerritory.ReleaseVideoInfo;
import com.renrovan.topgamers.VideoEditTerritory.bean.RecordTrimBean;

/**
 * Entry points other modules use to open the material screens without depending on their activity
 * classes.
 */
public interface MaterialApi {
    /**
     * 启动素材列表界面
     *
     * @param activity
     * @param isCanMusic
     * @param materialSize 已拼接的素材数量
     * @param requestCode
     */
    void startMaterialViewForResult(Activity activity, boolean isCanMusic, int materialSize,int requestCode);

    /**
     * 启动选择本地视频
     *
     * @param activity
     * @param selectedCount 已选素材数量
     * @param requestCode
     */
    void startSelectLocalVideoViewForResult(Activity activity, int selectedCount,int requestCode);

    /**
     * 发布视频
     *
     * @param activity
     * @param velReleaseInfo 发布所需数据
     * @param templateId     模板Id
     */
    void startReleaseVideoView(Activity activity, ReleaseVideoInfo velReleaseInfo, long templateId);

    /**
     * 编辑视频
     *
     * @param activity
     * @param recordTrimBean 页面数据
     */
    void startEditVideoView(Activity activity, RecordTrimBean recordTrimBean);
}
