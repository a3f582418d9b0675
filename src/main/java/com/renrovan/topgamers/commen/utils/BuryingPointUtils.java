/*
 * Sends analytics events to a log server. Each public method takes a fresh parameter map from a
 * getCommenMap overload, sets the event type and any event fields, and passes it to buryingPoint,
 * which signs the map and fires an HTTP GET. The common map carries user, token, device and
 * version fields; the user fields are filled only when isLogin finds a user. Callers reach the
 * methods through the object from getInstance. The two recording events also log to Umeng's
 * MobclickAgent.
 */
package com.renrovan.topgamers.commen.utils;

import android.content.Context;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.commen.utils.sign.CryptoUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.TreeMap;

/**
 * 埋点统计
 */
public class BuryingPointUtils {
    /**
     * 登录
     */
    public static final int BURYING_POINT_LOGIN = 0x1001;
    /**
     * 搜索主播
     */
    public static final int BURYING_POINT_SEARCH_COMMENT = 0x1002;
    public static final int BURYING_POINT_SEARCH_MULTIPLE = 0x1003;
    public static final int BURYING_POINT_VIDEO_PUBLISH = 0x1001;
    public static final int BURYING_POINT_VIDEO_WATCH = 0x1001;
    public static final int BURYING_POINT_VIDEO_PRAISE = 0x1001;
    public static final int BURYING_POINT_VIDEO_COMMENT = 0x1001;

    private static BuryingPointUtils instance;

    private BuryingPointUtils() {
    }

    /**
     * Creates the instance on the first call that finds it null, then returns the stored one.
     */
    public static BuryingPointUtils getInstance() {
        if (instance == null) {
            synchronized (BuryingPointUtils.class) {
                instance = new BuryingPointUtils();
            }
        }

        return instance;
    }

    /**
     * Shared sink for every event: signs the finished map, then sends it as query parameters.
     */
    private void buryingPoint(TreeMap<String, String> param) {
        // The signature is computed after the event fields are set, so it covers them. TreeMap
        // keeps keys in sorted order, so the hash input does not depend on the order of the puts.
        // At this point "tsign" still holds the empty string from the common map.
        param.put("tsign", CryptoUtils.makeTsignSha1Hash(param));
        // The endpoint is read from the "topgamers.burying" system property, with a built-in
        // address as the fallback. execute gets a null callback, so the response and any failure
        // are not handled here.
        OkHttpUtils.get().params(param).url(System.getProperty("topgamers.burying", "https://log.stats-host.example/print?")).build().execute(null);
    }

    /**
     * Seeds every key the server reads, most as empty strings, so each request sends the same key
     * set; event methods then overwrite only the keys they use.
     */
    private TreeMap<String, String> getCommenMap() {
        TreeMap<String, String> param = new TreeMap<String, String>();
        // The user id comes from UserInfo.getId here, while the Context overload reads getUserId;
        // both send an empty id and token when isLogin is false.
        param.put("userId", isLogin() ? String.valueOf(UserInfo.getInstance().getId()) : "");
        param.put("userToken", isLogin() ? String.valueOf(AccountInfo.getInstance().getLoginToken()) : "");
        param.put("os", "2");//2-->android
        // Uses the application instance as the Context for the version lookup; the overload below
        // takes the caller's context instead.
        param.put("version", String.valueOf(DeviceUtils.getLocalVersionName(TopGameApplication.getInstance())));//版本名
        param.put("deviceName", DeviceUtils.getModel());//设备名
        param.put("deviceId", DeviceUtils.getUUID());//设备id
        param.put("type", "");
        // Time is sent in whole seconds, e.g. 1,500,999 ms becomes 1500.
        param.put("dtime", String.valueOf(System.currentTimeMillis() / 1000));
        //普通参数
        param.put("channel", "");
        param.put("searchWord", "");
        param.put("searchType", "");
        param.put("videoId", "");
        param.put("stime", "");
        //加密
        param.put("tsign", "");
        return param;
    }

    /**
     * Same key set as the no-argument overload. Used by the recording, banner and challenge
     * events.
     */
    private TreeMap<String, String> getCommenMap(Context context) {
        TreeMap<String, String> param = new TreeMap<String, String>();
        param.put("userId", isLogin() ? String.valueOf(UserInfo.getInstance().getUserId()) : "");
        param.put("userToken", isLogin() ? String.valueOf(AccountInfo.getInstance().getLoginToken()) : "");
        param.put("os", "2");//2-->android
        param.put("version", String.valueOf(DeviceUtils.getLocalVersionName(context)));//版本名
        param.put("deviceName", DeviceUtils.getModel());//设备名
        param.put("deviceId", DeviceUtils.getUUID());//设备id
        param.put("type", "");
        param.put("dtime", String.valueOf(System.currentTimeMillis() / 1000));
        //普通参数
        param.put("channel", "");
        param.put("searchWord", "");
        param.put("searchType", "");
        param.put("videoId", "");
        param.put("stime", "");
        //加密
        param.put("tsign", "");
        return param;
    }

    /**
     * 埋点统计。应用启动。
     */
    public void buryingPointStart() {
        TreeMap<String, String> param = getCommenMap();
        param.put("type", "start");
        buryingPoint(param);
    }

    /**
     * 埋点统计。第三方登录。
     */
    public void buryingPointLogin(int channel) {
        TreeMap<String, String> param = getCommenMap();
        param.put("type", "login");
        // The channel int is sent as its decimal text, e.g. 3 becomes "3".
        param.put("channel", String.valueOf(channel));
        buryingPoint(param);
    }

    /**
     * 埋点统计。搜索。
     *
     * @param type 0-->主播，1-->多语种
     */
    public void buryingPointSearch(int type, String keyWord) {
        TreeMap<String, String> param = getCommenMap();
        param.put("type", "search");
        param.put("searchType", String.valueOf(type));
        param.put("searchWord", keyWord);
        buryingPoint(param);
    }

    /**
     * 埋点统计。一次发布操作。
     */
    public void buryingPointPublish(String videoId) {
        TreeMap<String, String> param = getCommenMap();
        param.put("type", "publish");
        param.put("videoId", videoId);
        buryingPoint(param);
    }

    /**
     * 埋点统计。一次浏览/播放
     *
     * @param stime 本次访问的时间
     */
    public void buryingPointWatchVideo(String videoId, String stime) {

        TreeMap<String, String> param = getCommenMap();
        param.put("type", "watch");
        param.put("videoId", videoId);
        param.put("stime", stime);
        buryingPoint(param);
    }

    /**
     * 埋点统计。点赞
     */
    public void buryingPointPraise(String videoId) {
        TreeMap<String, String> param = getCommenMap();
        param.put("type", "praise");
        param.put("videoId", videoId);
        buryingPoint(param);
    }

    /**
     * 埋点统计。一次评论。
     */
    public void buryingPointComment(String videoId) {
        TreeMap<String, String> param = getCommenMap();
        param.put("type", "comment");
        param.put("videoId", videoId);
        buryingPoint(param);
    }

    /**
     * startRec 统计事件
     */
    public void buryingStartRecord(Context context) {
        // Reports the same event name to Umeng before sending the server log, so it reaches both
        // systems.
        MobclickAgent.onEvent(context, "startRec");
        TreeMap<String, String> param = getCommenMap(context);
        param.put("type", "startRec");
        buryingPoint(param);
    }

    /**
     * backRec 统计事件
     */
    public void buryingSaveRecord(Context context) {
        MobclickAgent.onEvent(context, "backRec");
        TreeMap<String, String> param = getCommenMap(context);
        param.put("type", "backRec");
        buryingPoint(param);
    }

    /**
     * 点击积分比赛 Arena 飘窗统计事件
     */
    public void buryingClickBanner(Context context) {
        TreeMap<String, String> param = getCommenMap(context);
        param.put("type", "arenaBanner");
        buryingPoint(param);
    }

    /**
     * 进行 Arena 挑战统计事件
     */
    public void buryingJump2Challenge(Context context, String challengeId) {
        TreeMap<String, String> param = getCommenMap(context);
        param.put("type", "arenaChallenge");
        // Adds a key that the common map does not pre-seed, so only challenge events carry it.
        param.put("challengeId", challengeId);
        buryingPoint(param);
    }

    /**
     * A user counts as logged in only if the AccountInfo singleton exists and its user id is
     * non-zero; a zero id means anonymous.
     */
    private boolean isLogin() {
        return AccountInfo.getInstance() != null && AccountInfo.getInstance().getUserId() != 0;
    }
}
