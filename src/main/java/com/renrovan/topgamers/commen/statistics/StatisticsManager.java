/*
 * Funnels the app's analytics calls through one lazily created manager that forwards named events
 * to two recorders, MobclickAgent and AppLog, and posts share records to the server over signed
 * HTTP requests. Most methods build a payload, a String map for MobclickAgent or a JSONObject for
 * AppLog, and hand it to one or both recorders under the same event name and keys. Optional fields
 * are usually added only when non-empty or non-zero, so absent values drop out instead of being
 * sent as blanks or zeros. The manager keeps no per-instance state: user id and sign secret are
 * read from the AccountInfo singleton at call time, and no method depends on another having run
 * first.
 */
package com.renrovan.topgamers.commen.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.google.gson.JsonObject;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.commen.http.CallBack;
import com.renrovan.topgamers.commen.http.HttpValue;
import com.renrovan.topgamers.commen.network.ConnectionQuality;
import com.renrovan.topgamers.commen.utils.DeviceUtils;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.sign.CryptoUtils;
import com.renrovan.topgamers.framework.utils.StringUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计工具管理类
 */
public class StatisticsManager {

    /**
     * Returns the single instance held by StatisticsManagerInner. The holder class is initialized
     * only on first access, so the manager is created the first time this runs and every later
     * call gets the same object.
     */
    public static StatisticsManager getInstance() {
        return StatisticsManagerInner.instance;
    }

    /**
     * Private, so the holder field is the only place an instance is ever created.
     */
    private StatisticsManager() {
    }

    /**
     * 自定义事件，通用
     *
     * @param eventName
     * @param map
     */
    public void sendCustomEvent(String eventName, JSONObject map) {
        // A null map is replaced with an empty object so the user id can still be attached, and
        // the event always carries at least that one key.
        if (map == null) {
            map = new JSONObject();
        }
        try {
            // Writes user_id as a string, with "0" when no member base is loaded. The caller's own
            // JSONObject is changed in place, and any user_id key it already had is overwritten.
            map.put("user_id", String.valueOf(AccountInfo.getInstance().getMemberBase() == null
                    ? 0L : AccountInfo.getInstance().getMemberBase().getUserId()));
        } catch (JSONException e) {
            // A JSONException from put is only printed, and the event below is still sent with
            // whatever keys were set.
            e.printStackTrace();
        }
        AppLog.onEventV3(eventName, map);
    }

    /**
     * 登录时，记录用户来源与ID
     *
     * @param vendor 用户来源
     * @param id     用户ID
     */
    public void signIn(String vendor, String id) {
        // With an empty vendor, as judged by StringUtil.isEmpt, the one-argument form records only
        // the id. Otherwise the vendor is passed along as the sign-in source.
        if (StringUtil.isEmpt(vendor)) {
            MobclickAgent.onProfileSignIn(id);
            return;
        }
        MobclickAgent.onProfileSignIn(vendor, id);
    }

    /**
     * 用户登出
     */
    public void signOut() {
        // Ends the profile session that signIn opened on MobclickAgent. AppLog is not told about
        // sign-out here.
        MobclickAgent.onProfileSignOff();
    }

    /**
     * 上传分享统计
     *
     * @param datajson 分享数据
     */
    public void shareFrequencyStatistice(String datajson) {
        // TreeMap iterates its keys in sorted order. The same params object becomes the form body
        // and the input to both hash headers, so every parameter must be put before the header
        // lines run.
        TreeMap params = new TreeMap<>();
        params.put("json", datajson);
        // The sign header is a CryptoUtils hash over params together with the account's sign
        // secret. The tsign header is a hash over params alone. Both are computed when this chain
        // runs, not when the request is sent.
        OkHttpUtils.post().url(HttpValue.HTTP_GET_SAVE_STATISTICS)
                .params(params)
                .addHeader("sign", CryptoUtils.creatSha1Hash(params, AccountInfo.getInstance().getSignSecret()))
                .addHeader("tsign", CryptoUtils.makeTsignSha1Hash(params))
                .build()
                .execute(new CallBack() {
                    // Only onNoData is overridden, and it logs the submitted json. Any other
                    // response outcome is left to CallBack's own handling.
                    @Override
                    public void onNoData(String message) {
                        LogUtil.i("统计分享json：", datajson);
                    }

                });
    }

    /**
     * 分享成功
     *
     * @param shareId 分享记录id
     */
    public void shareSuccess(String shareId) {
        // Same signed POST as shareFrequencyStatistice, but to the success URL, and the body holds
        // only the share record id under the key id.
        TreeMap params = new TreeMap<>();
        params.put("id", shareId);
        OkHttpUtils.post().url(HttpValue.HTTP_GET_SAVE_STATISTICS_SUCCESS)
                .params(params)
                .addHeader("sign", CryptoUtils.creatSha1Hash(params, AccountInfo.getInstance().getSignSecret()))
                .addHeader("tsign", CryptoUtils.makeTsignSha1Hash(params))
                .build()
                .execute(new CallBack() {
                    @Override
                    public void onNoData(String message) {
                        LogUtil.i("统计分享成功json：", shareId);
                    }

                });
    }

    /**
     * Tab clicks go to AppLog only, with no properties and no Context needed.
     */
    public void clickTabHome() {
        AppLog.onEventV3("tabHome");
    }

    public void clickTabMaps() {
        AppLog.onEventV3("tabMaps");
    }

    public void clickTabMakeVideo() {
        AppLog.onEventV3("tabMakeVideo");
    }

    public void clickTabMakeArticle() {
        AppLog.onEventV3("tabMakeArticle");
    }

    public void clickTabMakePost() {
        AppLog.onEventV3("tabMakePost");
    }

    public void clickTabMessage() {
        AppLog.onEventV3("tabMessage");
    }

    public void clickTabPersonalCenter() {
        AppLog.onEventV3("tabPersonalCenter");
    }

    /**
     * Methods that take a Context send the same event name to both recorders. MobclickAgent needs
     * the Context; AppLog does not.
     */
    public void scrollMakeVideo(Context context) {
        MobclickAgent.onEvent(context, "scrollMakeVideo");
        AppLog.onEventV3("scrollMakeVideo");
    }

    public void clickDirectUpload(Context context) {
        MobclickAgent.onEvent(context, "directUpload");
        AppLog.onEventV3("directUpload");
    }

    public void clickCommonMakeVideo(Context context) {
        MobclickAgent.onEvent(context, "commonMakeVideo");
        AppLog.onEventV3("commonMakeVideo");
    }

    public void clickVideoTrimNext(Context context) {
        MobclickAgent.onEvent(context, "videoTrimNext");
        AppLog.onEventV3("videoTrimNext");
    }

    public void clickVideoTrimMusic(Context context) {
        MobclickAgent.onEvent(context, "videoTrimMusic");
        AppLog.onEventV3("videoTrimMusic");
    }

    public void clickVideoTrimPreview(Context context) {
        MobclickAgent.onEvent(context, "videoTrimPreview");
        AppLog.onEventV3("videoTrimPreview");
    }

    public void clickVideoTrimMaterial(Context context) {
        MobclickAgent.onEvent(context, "videoTrimMaterial");
        AppLog.onEventV3("videoTrimMaterial");
    }

    public void clickSign() {
        AppLog.onEventV3("sign");
    }

    /**
     * Builds the same two-key payload twice: a HashMap for MobclickAgent and a JSONObject for
     * AppLog, both under loadingTime. A null videoId or time stays in the HashMap, but it is
     * absent from the JSON copy, because JSONObject.put with a null value removes the name.
     */
    public void videoLoadingTime(Context context, String videoId, String time) {
        Map<String, String> map = new HashMap<>();
        map.put("videoId", videoId);
        map.put("time", time);
        MobclickAgent.onEvent(context, "loadingTime", map);

        JSONObject obj = new JSONObject();
        try {
            obj.put("videoId", videoId);
            obj.put("time", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("loadingTime", obj);
    }

    public void clickFirstChallengeBanner(Context context) {
        MobclickAgent.onEvent(context, "clickFirstChallengeBanner");
        AppLog.onEventV3("clickFirstChallengeBanner");
    }

    public void clickSecondChallengeBanner(Context context) {
        MobclickAgent.onEvent(context, "clickSecondChallengeBanner");
        AppLog.onEventV3("clickSecondChallengeBanner");
    }

    public void clickThirdChallengeBanner(Context context) {
        MobclickAgent.onEvent(context, "clickThirdChallengeBanner");
        AppLog.onEventV3("clickThirdChallengeBanner");
    }

    public void clickAttentionPrefecture(Context context) {
        MobclickAgent.onEvent(context, "clickAttentionPrefecture");
        AppLog.onEventV3("clickAttentionPrefecture");
    }

    public void clickFirstChallenge(Context context) {
        MobclickAgent.onEvent(context, "clickFirstChallenge");
        AppLog.onEventV3("clickFirstChallenge");
    }

    public void clickSecondChallenge(Context context) {
        MobclickAgent.onEvent(context, "clickSecondChallenge");
        AppLog.onEventV3("clickSecondChallenge");
    }

    public void clickThirdChallenge(Context context) {
        MobclickAgent.onEvent(context, "clickThirdChallenge");
        AppLog.onEventV3("clickThirdChallenge");
    }

    public void scrollWeeklyHotVideo(Context context) {
        MobclickAgent.onEvent(context, "scrollWeeklyHotVideo");
        AppLog.onEventV3("scrollWeeklyHotVideo");
    }

    public void scrollCommentKing(Context context) {
        MobclickAgent.onEvent(context, "scrollCommentKing");
        AppLog.onEventV3("scrollCommentKing");
    }

    public void clickCloudSelect(Context context) {
        MobclickAgent.onEvent(context, "clickCloudSelect");
        AppLog.onEventV3("clickCloudSelect");
    }

    /**
     * clickMyCollect and the three video-effect clicks below skip MobclickAgent and reach AppLog
     * only.
     */
    public void clickMyCollect() {
        AppLog.onEventV3("clickMyCollect");
    }

    public void clickSendMessage(Context context) {
        MobclickAgent.onEvent(context, "clickSendMessage");
        AppLog.onEventV3("clickSendMessage");
    }

    public void clickVideoEffectsSubtitle() {
        AppLog.onEventV3("clickVideoEffectsSubtitle");
    }

    public void clickVideoEffectsDubbing() {
        AppLog.onEventV3("clickVideoEffectsDubbing");
    }

    public void clickVideoEffectsMusic() {
        AppLog.onEventV3("clickVideoEffectsMusic");
    }

    public void clickSelectChallenge(Context context) {
        MobclickAgent.onEvent(context, "clickSelectChallenge");
        AppLog.onEventV3("clickSelectChallenge");
    }

    public void clickSaveDraft(Context context) {
        MobclickAgent.onEvent(context, "clickSaveDraft");
        AppLog.onEventV3("clickSaveDraft");
    }

    public void clickSaveLocal(Context context) {
        MobclickAgent.onEvent(context, "clickSaveLocal");
        AppLog.onEventV3("clickSaveLocal");
    }

    public void clickSelectCover(Context context) {
        MobclickAgent.onEvent(context, "clickSelectCover");
        AppLog.onEventV3("clickSelectCover");
    }

    public void clickPreview(Context context) {
        MobclickAgent.onEvent(context, "clickPreview");
        AppLog.onEventV3("clickPreview");
    }

    /**
     * The recorded event name differs from the method name: it is clickVideoEffectsAudioEffect.
     */
    public void clickSoundEffect() {
        AppLog.onEventV3("clickVideoEffectsAudioEffect");
    }

    public void clickMakeSameTemplate(Context context) {
        MobclickAgent.onEvent(context, "clickMakeSameTemplate");
        AppLog.onEventV3("clickMakeSameTemplate");
    }

    /**
     * The three prefecture methods below differ from the challenge and banner ones above only in
     * event name. Each sends to both recorders with no properties.
     */
    public void clickFirstChallengePrefecture(Context context) {
        MobclickAgent.onEvent(context, "clickFirstChallengePrefecture");
        AppLog.onEventV3("clickFirstChallengePrefecture");
    }

    public void clickSecondChallengePrefecture(Context context) {
        MobclickAgent.onEvent(context, "clickSecondChallengePrefecture");
        AppLog.onEventV3("clickSecondChallengePrefecture");
    }

    public void clickThirdChallengePrefecture(Context context) {
        MobclickAgent.onEvent(context, "clickThirdChallengePrefecture");
        AppLog.onEventV3("clickThirdChallengePrefecture");
    }

    /**
     * 创建虚拟显示异常上报
     * @param context
     * @param erroeMsg
     */
    public void sendRecordException(Context context, String erroeMsg) {
        // ConcurrentHashMap rejects null keys and values. A null erroeMsg therefore throws
        // NullPointerException at its put below, and neither recorder is called.
        ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
        // deviceInfo joins the fixed number 282 with the JSON text from getBrandInfo, giving a
        // string of the form "version is :282,brand is : {...}". The same string goes to both
        // recorders.
        String deviceInfo = String.format("version is :%1$s,brand is : %2$s", String.valueOf(282), getBrandInfo());
        map.put("errorMsg", erroeMsg);
        map.put("deviceInfo", deviceInfo);
        MobclickAgent.onEvent(context, "error_create_virtual_display", map);

        // The JSON copy repeats the two keys from map, so both recorders receive identical
        // properties under error_create_virtual_display.
        JSONObject obj = new JSONObject();
        try {
            obj.put("errorMsg", erroeMsg);
            obj.put("deviceInfo", deviceInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("error_create_virtual_display", obj);
    }

    /**
     * Collects device brand, model and system version from DeviceUtils into a Gson JsonObject and
     * returns its JSON text. It is used only to build the deviceInfo string.
     */
    private String getBrandInfo() {
        JsonObject obj = new JsonObject();
        obj.addProperty("brand", DeviceUtils.getDeviceBrand());
        obj.addProperty("model", DeviceUtils.getSystemModel());
        obj.addProperty("version", DeviceUtils.getSystemVersion());
        return obj.toString();
    }

    /**
     * The caller chooses both the property key and its value, and one pair is sent under
     * discoverWeeklyPlay. A null key or value throws from the ConcurrentHashMap before anything is
     * recorded.
     */
    public void clickDiscoverWeeklyPlay(Context context, String key, String value) {
        ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
        map.put(key, value);
        MobclickAgent.onEvent(context, "discoverWeeklyPlay", map);

        JSONObject obj = new JSONObject();
        try {
            obj.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("discoverWeeklyPlay", obj);
    }

    /**
     * The event name does not follow the method name: this sends discoverHotChallenge with the
     * caller's single pair.
     */
    public void clickDiscoverHotTitle(Context context, String key, String value) {
        ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
        map.put(key, value);
        MobclickAgent.onEvent(context, "discoverHotChallenge", map);

        JSONObject obj = new JSONObject();
        try {
            obj.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("discoverHotChallenge", obj);
    }

    /**
     * Built the same way as clickDiscoverWeeklyPlay, but the single caller-supplied pair is sent
     * under discoverGameActive.
     */
    public void clickDiscoverGameStructure(Context context, String key, String value) {
        ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
        map.put(key, value);
        MobclickAgent.onEvent(context, "discoverGameActive", map);

        JSONObject obj = new JSONObject();
        try {
            obj.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("discoverGameActive", obj);
    }

    /**
     * 播放码率统计: videoLevel(int) , netQuality , netSpeed(速度/8)
     */
    public void sendVideoBitrateInfo(Context context, int key, ConnectionQuality value, double valueD) {
        // key is recorded as videoLevel. value is written with String.valueOf, so its toString
        // text is what is stored, and a null quality becomes the text "null".
        ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
        map.put("videoLevel", String.valueOf(key));
        map.put("netQuality", String.valueOf(value));
        // The cast binds before the division: valueD is first truncated to int, then
        // integer-divided by 8. For example, 1000.9 becomes 1000 and then 125, while 7.5 becomes 7
        // and then 0.
        map.put("netSpeed", String.valueOf((int) valueD / 8));
        MobclickAgent.onEvent(context, "playVideoBitrateInfo", map);
        JSONObject obj = new JSONObject();
        try {
            obj.put("videoLevel", String.valueOf(key));
            obj.put("netQuality", String.valueOf(value));
            obj.put("netSpeed", String.valueOf((int) valueD / 8));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("playVideoBitrateInfo", obj);
    }

    /**
     * 播放统计: bufferTime(long) , bufferCount(int) , uspeed(double)
     */
    public void sendVideoBufferingTime(Context context, long key, int value, double valueD) {
        // key is recorded as time and value as bufferCount, both as strings.
        ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
        map.put("time", String.valueOf(key));
        map.put("bufferCount", String.valueOf(value));
        // Here the division runs in double before truncation. For example, 1000.9 / 8 is 125.1125
        // and is recorded as "125"; a negative result truncates toward zero.
        map.put("speed", String.valueOf((int) (valueD / 8)));
        MobclickAgent.onEvent(context, "bufferingTime", map);
        JSONObject obj = new JSONObject();
        try {
            obj.put("time", String.valueOf(key));
            obj.put("bufferCount", String.valueOf(value));
            obj.put("speed", String.valueOf((int) (valueD / 8)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("bufferingTime", obj);
    }

    /**
     * 录制统计
     *
     * @param context
     * @param videoClipingStartTime 裁剪视频开始时间
     * @param videoClipingEndTime   裁剪视频结束时间
     * @param videoDuration         单次录制时长
     */
    public void sendRecordTime(Context context, double videoClipingStartTime, double videoClipingEndTime, long videoDuration) {
        ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
        // All three numbers are packed into one formatted string under the single key format, not
        // into separate properties. Doubles print through String.valueOf, so 2.0 appears as 2.0.
        map.put("format", String.format("单次录制时长：%1$s,裁剪视频开始时间：%2$s,裁剪视频结束时间:%3$s"
                , String.valueOf(videoDuration)
                , String.valueOf(videoClipingStartTime)
                , String.valueOf(videoClipingEndTime)));
        MobclickAgent.onEvent(context, "recordingTime", map);
        // The JSON copy formats the identical string again, in the same argument order, so both
        // recorders get matching text.
        JSONObject obj = new JSONObject();
        try {
            obj.put("format", String.format("单次录制时长：%1$s,裁剪视频开始时间：%2$s,裁剪视频结束时间:%3$s"
                    , String.valueOf(videoDuration)
                    , String.valueOf(videoClipingStartTime)
                    , String.valueOf(videoClipingEndTime)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("recordingTime", obj);
    }

    public void onHandleLikeVideo(Context context,String type,String action,int id,String content,int index){
        // For MobclickAgent, user_id comes from getUserId. is_login is "1" whenever getUserId is
        // non-zero and "0" otherwise. A null type, action or content throws NullPointerException
        // from the ConcurrentHashMap.
        ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
        map.put("type",type);
        map.put("action",action);
        map.put("id",String.valueOf(id));
        // The content argument is recorded under the key page, not under a key named content.
        map.put("page",content);
        map.put("index",String.valueOf(index));
        map.put("user_id", String.valueOf(AccountInfo.getInstance().getUserId()));
        map.put("is_login", AccountInfo.getInstance().getUserId() == 0 ? String.valueOf(0) : String.valueOf(1));
        MobclickAgent.onEvent(context, "mobile_like", map);

        JSONObject obj = new JSONObject();
        try {
            obj.put("type",type);
            obj.put("action",action);
            obj.put("id",String.valueOf(id));
            obj.put("page",content);
            obj.put("index",String.valueOf(index));
            // In the JSON copy, user_id is read from the member base, with 0 when none is loaded,
            // while is_login still follows getUserId. The two can therefore come from different
            // sources within one payload.
            obj.put("user_id", String.valueOf(AccountInfo.getInstance().getMemberBase() == null
                    ? 0 : AccountInfo.getInstance().getMemberBase().getUserId()));
            obj.put("is_login", AccountInfo.getInstance().getUserId() == 0 ? String.valueOf(0) : String.valueOf(1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("mobile_like", obj);
    }

    /**
     * Same payload as onHandleLikeVideo without action, sent as mobile_share. It uses the same
     * split between getUserId for the map and the member base for the JSON user_id.
     */
    public void onClickCommunityShare(Context context,String type,int id,String content,int index){
        ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
        map.put("type",type);
        map.put("id",String.valueOf(id));
        map.put("page",content);
        map.put("index",String.valueOf(index));
        map.put("user_id", String.valueOf(AccountInfo.getInstance().getUserId()));
        map.put("is_login", AccountInfo.getInstance().getUserId() == 0 ? String.valueOf(0) : String.valueOf(1));
        MobclickAgent.onEvent(context, "mobile_share", map);

        JSONObject obj = new JSONObject();
        try {
            obj.put("type",type);
            obj.put("id",String.valueOf(id));
            obj.put("page",content);
            obj.put("index",String.valueOf(index));
            obj.put("user_id", String.valueOf(AccountInfo.getInstance().getMemberBase() == null
                    ? 0 : AccountInfo.getInstance().getMemberBase().getUserId()));
            obj.put("is_login", AccountInfo.getInstance().getUserId() == 0 ? String.valueOf(0) : String.valueOf(1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("mobile_share", obj);
    }

    /**
     * A null category or community is sent as an empty string, so both keys are always present.
     * user_id falls back to 0 when no member base is loaded.
     */
    public void onClickStrategyCategory(String category,String community){
        JSONObject obj = new JSONObject();
        try {
            obj.put("category",category == null ? "" : category);
            obj.put("community",community == null ? "" : community);
            obj.put("user_id", String.valueOf(AccountInfo.getInstance().getMemberBase() == null
                    ? 0 : AccountInfo.getInstance().getMemberBase().getUserId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("mobile_strategy_category", obj);
    }

    /**
     * page_name is a fixed string for this event, and a null name is sent as an empty string.
     */
    public void onFirstSelectCommunity(String name){
        JSONObject obj = new JSONObject();
        try {
            obj.put("page_name" , "社区入口");
            obj.put("name",name == null ? "" : name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("mobile_home_show_community_seclect_first", obj);
    }




    /**
     * page_name is included only when non-empty, while reason is always present and is empty when
     * null.
     */
    public void onLoginReason(String reason,String pageName){
        JSONObject obj = new JSONObject();
        try {
            if(!TextUtils.isEmpty(pageName)) obj.put("page_name" , pageName);
            obj.put("reason",reason == null ? "" : reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("mobile_open_login_reason", obj);
    }

    /**
     * Sends an empty property object, so the event carries no fields of its own.
     */
    public void onLoginSuccess(){
        JSONObject obj = new JSONObject();
        AppLog.onEventV3("mobile_login_success", obj);
    }

    /**
     * index is stored as a JSON number, unlike the string-valued ids in the methods that also call
     * MobclickAgent.
     */
    public void onRecommondViewLoaded(int index){
        JSONObject obj = new JSONObject();
        try {
            obj.put("index",index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("mobile_open_recommend_list", obj);
    }

    /**
     * A null pageName leaves skip_page out rather than storing a null, because JSONObject.put with
     * a null value drops the name.
     */
    public void onSearchSkip(String pageName ){
        JSONObject obj = new JSONObject();
        try {
            obj.put("skip_page",pageName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("mobile_search_skip", obj);
    }

    public void onSearchListLoad(String page){
        JSONObject obj = new JSONObject();
        try {
            obj.put("list_type",page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("mobile_search_list_load", obj);
    }

    /**
     * sec is sent as a number under stay_time.
     */
    public void onSearchStayTime(int sec){
        JSONObject obj = new JSONObject();
        try {
            obj.put("stay_time",sec);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("mobile_search_open_time", obj);
    }

    /**
     * A null source is recorded as the text none rather than omitted. A null topicName, by
     * contrast, drops topic_name.
     */
    public void onOpenTopicDetail(String topicName,String source){
        JSONObject obj = new JSONObject();
        try {
            obj.put("topic_name",topicName);
            obj.put("source",source == null ? "none" : source );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("mobile_topic_detail", obj);
    }

    public void onClickTopicDetailList(String pageName,String topicName,String listType,String type,String communityName,
                                       int index ,List<String> tags ,long resourceId ,long authorId){
        JSONObject obj = new JSONObject();
        // When tags are given, obj is replaced by a new object built from a one-entry map, so
        // video_tags is present before the other keys are added. Null tags leave video_tags out
        // entirely.
        if(tags != null){
            Map map = new HashMap();
            map.put("video_tags", tags);
            obj = new JSONObject(map);
        }
        try {
            if(!TextUtils.isEmpty(pageName)) obj.put("page_name" , pageName);
            obj.put("topic_name",topicName);
            obj.put("list_type",listType);
            obj.put("type",type);
            if(!TextUtils.isEmpty(communityName)) obj.put("community_name" , communityName);
            obj.put("index",index);
            // Zero ids count as absent and are skipped. For example, resourceId 0 with authorId 42
            // yields only author_id.
            if(resourceId != 0) obj.put("resource_id" , resourceId);
            if(authorId != 0) obj.put("author_id" , authorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("mobile_topic_detaillist_click", obj);
    }

    /**
     * page_name and community_name are optional. detail_type is always put, and drops out only if
     * type is null.
     */
    public void onOpenCommunityDetail(String pageName,String communityName,String type){
        JSONObject obj = new JSONObject();
        try {
            if(!TextUtils.isEmpty(pageName)) obj.put("page_name" , pageName);
            if(!TextUtils.isEmpty(communityName)) obj.put("community_name" , communityName);
            obj.put("detail_type",type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("mobile_community_detail", obj);
    }

    /**
     * index, redirect_type and redirect_params are always put; only the page and community names
     * are skipped when empty.
     */
    public void onClickCommunityBanner(String pageName,String communityName,int index ,String redirectType,String redirectParams){
        JSONObject obj = new JSONObject();
        try {
            if(!TextUtils.isEmpty(pageName)) obj.put("page_name" , pageName);
            if(!TextUtils.isEmpty(communityName)) obj.put("community_name" , communityName);
            obj.put("index",index);
            obj.put("redirect_type",redirectType);
            obj.put("redirect_params",redirectParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("mobile_community_banner", obj);
    }

    /**
     * Same fields and rules as onClickCommunityBanner, recorded under mobile_community_column.
     */
    public void onClickCommunityColumn(String pageName,String communityName,int index ,String redirectType,String redirectParams){
        JSONObject obj = new JSONObject();
        try {
            if(!TextUtils.isEmpty(pageName)) obj.put("page_name" , pageName);
            if(!TextUtils.isEmpty(communityName)) obj.put("community_name" , communityName);
            obj.put("index",index);
            obj.put("redirect_type",redirectType);
            obj.put("redirect_params",redirectParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("mobile_community_column", obj);
    }

    /**
     * The action argument is recorded as btn_name, and community_name only when it is non-empty.
     */
    public void onClickCommunityFunction(String pageName,String communityName,String action){
        JSONObject obj = new JSONObject();
        try {
            if(!TextUtils.isEmpty(pageName)) obj.put("page_name" , pageName);
            if(!TextUtils.isEmpty(communityName)) obj.put("community_name" , communityName);
            obj.put("btn_name",action);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("mobile_community_function_btn", obj);
    }

    /**
     * Unlike the neighbouring methods, community_name is put without an emptiness check, so an
     * empty string is sent as is.
     */
    public void onClickCommunityTopic(String pageName,String communityName,String topicName){
        JSONObject obj = new JSONObject();
        try {
            if(!TextUtils.isEmpty(pageName)) obj.put("page_name" , pageName);
            obj.put("community_name",communityName);
            obj.put("topic_name",topicName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("mobile_community_topic", obj);
    }

    /**
     * authorId is always put, even when zero, unlike the methods that skip zero ids.
     */
    public void onClickCommunityUser(String pageName,int index ,long authorId ,String authorName){
        JSONObject obj = new JSONObject();
        try {
            if(!TextUtils.isEmpty(pageName)) obj.put("page_name" , pageName);
            obj.put("index",index);
            obj.put("author_id",authorId);
            obj.put("author_name",authorName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("mobile_community_user", obj);
    }

    /**
     * type and id are always sent. category, group and community are sent only when non-empty.
     */
    public void onClickStrategyCategoryItem(String pageName,String type,int id,String category,String group,String community){
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", type);
            if(!TextUtils.isEmpty(pageName)) obj.put("page_name", pageName);
            obj.put("id",id);
            if(!TextUtils.isEmpty(category)) obj.put("category", category);
            if(!TextUtils.isEmpty(group)) obj.put("group", group);
            if(!TextUtils.isEmpty(community)) obj.put("community", community);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("mobile_strategy_item", obj);
    }

    public void onGlobalShare(String pageName,String contentType,String channelName,long resourceId,List<String> tags ,String communityName
            ,String topicName,long authorId ,int index ,String pageUrl){
        JSONObject obj = new JSONObject();
        // As in onClickTopicDetailList, non-null tags seed a fresh object under video_tags, and
        // every later key is added to that object.
        if(tags != null){
            Map map = new HashMap();
            map.put("video_tags", tags);
            obj = new JSONObject(map);
        }
        try {
            if(!TextUtils.isEmpty(pageName)) obj.put("page_name", pageName);
            if(!TextUtils.isEmpty(contentType)) obj.put("content_type", contentType);
            if(!TextUtils.isEmpty(channelName)) obj.put("channel_name", channelName);
            // Zero resourceId and authorId are skipped. index is always sent, so index 0 still
            // appears. page_url is added only when non-empty.
            if(resourceId != 0) obj.put("resource_id" , resourceId);
            if(!TextUtils.isEmpty(communityName)) obj.put("community_name", communityName);
            if(!TextUtils.isEmpty(topicName)) obj.put("topic_name", topicName);
            if(authorId != 0) obj.put("author_id" , authorId);
            if(!TextUtils.isEmpty(pageUrl))obj.put("page_url" , pageUrl);
            obj.put("index" , index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("mobile_global_share", obj);
    }

    /**
     * action_type is always recorded as a number. Otherwise the rules match onGlobalShare, without
     * the channel name and page URL.
     */
    public void onlikeSuc(String pageName,String contentType,int actionType,long resourceId,List<String> tags ,String communityName
            ,String topicName,long authorId ,int index){
        JSONObject obj = new JSONObject();
        if(tags != null){
            Map map = new HashMap();
            map.put("video_tags", tags);
            obj = new JSONObject(map);
        }
        try {
            if(!TextUtils.isEmpty(pageName)) obj.put("page_name", pageName);
            if(!TextUtils.isEmpty(contentType)) obj.put("content_type", contentType);
            obj.put("action_type", actionType);
            if(resourceId != 0) obj.put("resource_id" , resourceId);
            if(!TextUtils.isEmpty(communityName)) obj.put("community_name", communityName);
            if(!TextUtils.isEmpty(topicName)) obj.put("topic_name", topicName);
            if(authorId != 0) obj.put("author_id" , authorId);
            obj.put("index" , index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("mobile_like_suc", obj);
    }

    /**
     * Records a comment with the same optional-field rules as onlikeSuc, minus action_type.
     */
    public void onSendComment(String pageName,String contentType,List<String> tags,String  communityName,String topicName
            ,long resourceId ,long authorId ,int index){
        JSONObject obj = new JSONObject();
        if(tags != null){
            Map map = new HashMap();
            map.put("video_tags", tags);
            obj = new JSONObject(map);
        }
        try {
            if(!TextUtils.isEmpty(pageName)) obj.put("page_name", pageName);
            if(!TextUtils.isEmpty(communityName)) obj.put("community_name", communityName);
            if(!TextUtils.isEmpty(topicName)) obj.put("topic_name", topicName);
            if(!TextUtils.isEmpty(contentType)) obj.put("content_type", contentType);
            if(resourceId != 0)obj.put("resource_id" , resourceId);
            if(authorId != 0) obj.put("author_id" , authorId);
            obj.put("index" , index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("mobile_comment", obj);
    }

    /**
     * Carries no index. reportType goes under report_type and reason under report_reason, each
     * only when non-empty.
     */
    public void onSendReport(String pageName,String reportType,List<String> tags,String  communityName,String topicName
            ,long resourceId ,long authorId ,String reason){
        JSONObject obj = new JSONObject();
        if(tags != null){
            Map map = new HashMap();
            map.put("video_tags", tags);
            obj = new JSONObject(map);
        }
        try {
            if(!TextUtils.isEmpty(pageName)) obj.put("page_name", pageName);
            if(!TextUtils.isEmpty(communityName)) obj.put("community_name", communityName);
            if(!TextUtils.isEmpty(topicName)) obj.put("topic_name", topicName);
            if(!TextUtils.isEmpty(reportType)) obj.put("report_type", reportType);
            if(resourceId != 0) obj.put("resource_id" , resourceId);
            if(authorId != 0) obj.put("author_id" , authorId);
            if(!TextUtils.isEmpty(reason)) obj.put("report_reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("mobile_report", obj);
    }

    /**
     * action_type is always sent. resource_type and the two ids appear only when non-empty or
     * non-zero, and tags seed video_tags as in the share methods.
     */
    public void onFollowUser(String pageName,int actionType,String resourceType,List<String> tags,long resourceId ,long authorId ){
        JSONObject obj = new JSONObject();
        if(tags != null){
            Map map = new HashMap();
            map.put("video_tags", tags);
            obj = new JSONObject(map);
        }
        try {
            if(!TextUtils.isEmpty(pageName)) obj.put("page_name", pageName);
            if(!TextUtils.isEmpty(resourceType)) obj.put("resource_type", resourceType);
            obj.put("action_type", actionType);
            if(resourceId != 0) obj.put("resource_id" , resourceId);
            if(authorId != 0) obj.put("author_id" , authorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("mobile_follow_user", obj);
    }

    /**
     * is_first is always sent as given. mapMarkId is recorded as map_point_id and mapMarkName as
     * point_name, each only when set.
     */
    public void onReleaseBegin(String pageName,int isFirst,String releaseType,String topicName,long topicId,long mapMarkId,String mapName ,String mapMarkName){
        JSONObject obj = new JSONObject();
        try {
            if(!TextUtils.isEmpty(pageName)) obj.put("page_name", pageName);
            obj.put("is_first", isFirst);
            obj.put("release_type", releaseType);
            if(!TextUtils.isEmpty(topicName)) obj.put("topic_name", topicName);
            if(topicId != 0)obj.put("topic_id" , topicId);
            if(mapMarkId != 0) obj.put("map_point_id" , mapMarkId);
            if(!TextUtils.isEmpty(mapName)) obj.put("map_name", mapName);
            if(!TextUtils.isEmpty(mapMarkName)) obj.put("point_name", mapMarkName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("mobile_release_begin", obj);
    }

    /**
     * Extends the onReleaseBegin payload with game_name, which is sent when non-empty, and
     * resource_id, which is always sent, zero included.
     */
    public void onReleaseFinish(String pageName,int isFirst,String releaseType,String topicName,long topicId,long mapMarkId,String mapName ,String mapMarkName,String gameName
            ,long resourceId){
        JSONObject obj = new JSONObject();
        try {
            if(!TextUtils.isEmpty(pageName)) obj.put("page_name", pageName);
            obj.put("is_first", isFirst);
            if(!TextUtils.isEmpty(gameName)) obj.put("game_name", gameName);
            obj.put("release_type", releaseType);
            if(!TextUtils.isEmpty(topicName)) obj.put("topic_name", topicName);
            if(topicId != 0)obj.put("topic_id" , topicId);
            if(mapMarkId != 0) obj.put("map_point_id" , mapMarkId);
            if(!TextUtils.isEmpty(mapName)) obj.put("map_name", mapName);
            if(!TextUtils.isEmpty(mapMarkName)) obj.put("point_name", mapMarkName);
            obj.put("resource_id" , resourceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("mobile_release_finish", obj);
    }

    /**
     * page_name, type, action, resource_id, author_id, author_name and index are always put. The
     * remaining fields appear only when non-empty or non-zero, so a play time of 0 is omitted.
     */
    public void onPlayOrClickContent(String pageName,String type,String topicName,String action,String reportMoment,int videoPlayTime
            ,String  playGrade,double videoPlayProgress,String currentFocus ,List<String> videoTags , String communityName ,long resourceId
            ,long authorId ,String authorName ,int index){
        JSONObject obj = new JSONObject();
        // Tags are stored under tags here, not under video_tags as in the other tagged events.
        if(videoTags != null){
            Map map = new HashMap();
            map.put("tags", videoTags);
            obj = new JSONObject(map);
        }
        try {
            obj.put("page_name", pageName);
            obj.put("type", type);
            obj.put("action", action);
            if(!TextUtils.isEmpty(topicName)) obj.put("topic_name", topicName);
            if(!TextUtils.isEmpty(reportMoment)) obj.put("report_moment", reportMoment);
            if(videoPlayTime != 0) obj.put("play_time", videoPlayTime);
            if(!TextUtils.isEmpty(playGrade)) obj.put("play_grade", playGrade);
            // videoPlayProgress is compared with 0 as a double, so only exactly 0.0 is omitted.
            // put throws JSONException for NaN or infinity; that exception is printed, and the
            // keys after this line stay unset.
            if(videoPlayProgress != 0) obj.put("play_progress", videoPlayProgress);
            if(!TextUtils.isEmpty(communityName)) obj.put("community_name", communityName);
            obj.put("resource_id" , resourceId);
            obj.put("author_id" , authorId);
            obj.put("author_name" , authorName);
            obj.put("index" , index);
            if(!TextUtils.isEmpty(currentFocus))obj.put("focus" , currentFocus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("mobile_reveal", obj);
    }

    /**
     * isFromBack is sent as a number under back, and a null name is sent as an empty string.
     */
    public void onPageLoaded(String name,int isFromBack){
        JSONObject obj = new JSONObject();
        try {
            obj.put("page_name" ,name == null ? "" : name);
            obj.put("back" ,isFromBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("mobile_page_load", obj);
    }

    /**
     * page_name is fixed for topic pages. staySec goes under open_time, and a null topicName
     * becomes an empty string.
     */
    public void onTopicPageStayTime(String topicName,int staySec){
        JSONObject obj = new JSONObject();
        try {
            obj.put("page_name" ,"话题");
            obj.put("topic_name" ,topicName == null ? "" : topicName);
            obj.put("open_time" ,staySec);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("mobile_topic_detail_open_time", obj);
    }

    /**
     * 地图页停留时长事件
     */
    public void onMapPageStayTime(String mapName, int staySec) {
        // Uses the same open_time key as onTopicPageStayTime, but carries map_name instead of page
        // and topic names.
        JSONObject obj = new JSONObject();
        try {
            obj.put("map_name", mapName == null ? "" : mapName);
            obj.put("open_time", staySec);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("mobile_open_map_time", obj);
    }

    /**
     * A null mapName is sent as an empty string, so map_name is always present.
     */
    public void onClickMap(String mapName){
        JSONObject obj = new JSONObject();
        try {
            obj.put("map_name", mapName == null ? "" : mapName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("mobile_open_map", obj);
    }

    /**
     * Records a completed community switch with its own fixed page_name, laid out like
     * onFirstSelectCommunity but under a separate event name.
     */
    public void onSelectCommunitySuccess(String name){
        JSONObject obj = new JSONObject();
        try {
            obj.put("page_name" , "切换游戏");
            obj.put("name",name == null ? "" : name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("mobile_home_show_community_seclect_change", obj);
    }

    /**
     * Holder for the lazily created singleton. The JVM runs its static initializer once, on the
     * first getInstance call.
     */
    private static class StatisticsManagerInner {
        private static StatisticsManager instance = new StatisticsManager();
    }
}
