/*
 * Maps a VideoInfo's string flags to VideoInfoStatus codes. showVideoToast turns a code into a
 * user message, and isVideoOk combines codes with caller flags and may show that message.
 * isVideoPrivate reads only the visible flag. The helper is a lazily created singleton with no
 * other state.
 */
package com.renrovan.topgamers.commen.utils;

import com.renrovan.topgamers.commen.entity.VideoInfo;

public class VideoInfoStatusUtils {

    private static VideoInfoStatusUtils instance;

    private VideoInfoStatusUtils() {
    }


    public static VideoInfoStatusUtils getInstance() {
        if (instance == null) {
            synchronized (VideoInfoStatusUtils.class) {
                instance = new VideoInfoStatusUtils();
            }
        }
        return instance;
    }


    /**
     * 获取视频的状态
     *
     * @param videoinfo
     * @return
     */
    public int getVideoInfoStatus(VideoInfo videoinfo) {
        // Checks run in order, so a deleted video whose status is "0" reports DELETED, not
        // REJECTED. Any status outside "0", "2", "4", "5" and "6", null included, stays NORMAL.
        // For example, isDel "0" with status "4" gives AUDITING.
        int result = VideoInfoStatus.VIDEO_NORMAL;
        // 视频不存在
        if (videoinfo == null) {
            result = VideoInfoStatus.VIDEO_DELETED;
            return result;
        }

        // 视频已删除
        if ("1".equals(videoinfo.getIsDel()) || "1".equals(videoinfo.getmDel())) {
            result = VideoInfoStatus.VIDEO_DELETED;
            return result;
        }

        // 视频已拒绝
        if ("0".equals(videoinfo.getStatus()) || "5".equals(videoinfo.getStatus())) {
            result = VideoInfoStatus.VIDEO_REJECTED;
            return result;
        }

        // 视频审核中
        if ("2".equals(videoinfo.getStatus()) || "4".equals(videoinfo.getStatus())
                || "6".equals(videoinfo.getStatus())) {
            result = VideoInfoStatus.VIDEO_AUDITING;
            return result;
        }

        // 转码中的视频仍按正常状态处理
        if ("0".equals(videoinfo.getTransStatus())) {
        }

        return result;
    }


    /**
     * 根据videoInfo的状态，toast提示
     * 
     * @param videoinfo
     */
    public void showVideoToast(VideoInfo videoinfo) {
        int videostatus = getVideoInfoStatus(videoinfo);

        // Codes without a case, such as NORMAL, show nothing.
        switch (videostatus) {
            case VideoInfoStatus.VIDEO_AUDITING:
                ToastUtils.showToast("视频审核中，请等待……");
                break;
            case VideoInfoStatus.VIDEO_DELETED:
                ToastUtils.showToast("很遗憾，视频已被删除");
                break;
            case VideoInfoStatus.VIDEO_TRANSLATING:
                ToastUtils.showToast("视频冷却中，请稍候");
                break;
            case VideoInfoStatus.VIDEO_REJECTED:// 视频被拒
                ToastUtils.showToast("资源被拒");
                break;
        }
    }

    public boolean isVideoOk(VideoInfo videoinfo, boolean checkProcess, boolean checkTran, boolean checkRejected) {
        if (videoinfo == null) {
            return false;
        }
        int videostatus = getVideoInfoStatus(videoinfo);

        // checkProcess accepts NORMAL, AUDITING or TRANSLATING; checkTran accepts only NORMAL.
        // With both false, any non-null video is ok.
        boolean processOk = true;
        if (checkProcess && (videostatus != VideoInfoStatus.VIDEO_NORMAL && videostatus != VideoInfoStatus.VIDEO_AUDITING
                && videostatus != VideoInfoStatus.VIDEO_TRANSLATING)) {
            processOk = false;
        }
        boolean transOk = true;
        if (checkTran && (videostatus != VideoInfoStatus.VIDEO_NORMAL)) {
            transOk = false;
        }

        boolean isOk = processOk && transOk;
        // For example, status "2" (AUDITING) passes checkProcess alone. With checkTran it fails
        // and, if checkRejected is set, shows the auditing toast.
        if (!isOk&&checkRejected) {
            showVideoToast(videoinfo);
        }
        return isOk;
    }


    public boolean isVideoPrivate(VideoInfo videoinfo) {
        // Returns true for null or for a visible flag of "1", and false otherwise.
        if (videoinfo == null) {
            return true;
        }
        if ("1".equals(videoinfo.getVisible())) {
            return true;
        }
        return false;
    }

}
