/*
 * String keys and values for statistics events: the share event and its parameter keys, the values
 * that a share type can take, and error event names for a failed interface call and for a failed
 * virtual display creation.
 */
package com.renrovan.topgamers.commen.statistics;

public class StatisticsParams {
    //====================================== 积分 start ========================================
    //分享
    public static final String SHARE = "share";
    /**
     * Key names and their values sit side by side here: SHARE_TYPE_APP, SHARE_TYPE_VIDEO and
     * SHARE_TYPE_CHALLENGE are values for the SHARE_TYPE key, not keys of their own.
     */
    public static final String SHARE_CHANNEL = "share_channel";
    public static final String SHARE_TYPE = "share_type";
    /**
     * 参数值
     */
    public static final String SHARE_TYPE_APP = "app";
    public static final String SHARE_TYPE_VIDEO = "video";
    public static final String SHARE_VIDEO_ID = "share_video_id";
    public static final String SHARE_CHALLENGE_ID = "share_challenge_id";

    /**
     * 参数值
     */
    public static final String SHARE_TYPE_CHALLENGE = "challenge";
    //====================================== 全局 start ========================================
    /**
     * 接口访问失败
     */
    public static final String ERROR_RESPONSE_EXCEPTION = "error_response_exception";


    public static final String ERROR_CREATE_VIRTUAL_DISPLAY = "error_create_virtual_display";
}
