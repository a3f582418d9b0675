/*
 * Int codes for a video's state, used as the results of getVideoInfoStatus and the cases of
 * showVideoToast.
 */
package com.renrovan.topgamers.commen.utils;

/**
 * videoInfo 的 transStatus 和 status 字段定义
 * 
 *
 */

public class VideoInfoStatus {


    public static final int VIDEO_NORMAL = 0;

    public static final int VIDEO_DELETED = 1;

    public static final int VIDEO_INVALID = 2;

    public static final int VIDEO_TRANSLATING = 3;

    public static final int VIDEO_AUDITING = 4;

    public static final int VIDEO_REJECTED = 5;
}
