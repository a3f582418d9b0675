/*
 * Wraps the Retrofit service interface TopGamerNetWork in a lazily created singleton that callers
 * use to fire one request per method. initClient must run first: it puts the OkHttpClient, the
 * Gson and fastjson converters and the RxJava2 call adapter on one shared Retrofit.Builder.
 * getRetrofit then builds a service proxy and caches it per base URL, and every public method
 * shown here uses the default address HttpValue.http. Each request method maps its arguments onto
 * the service call's parameters, pipes the resulting Observable through a new CommonTransformer
 * and subscribes a new CommonObserver built from the caller's Context and listener, so results
 * reach the caller only through that listener.
 */
package com.renrovan.topgamers.commen.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;
import com.renrovan.topgamers.activity.bean.AdvertiseBean;
import com.renrovan.topgamers.activity.bean.CloudTokenBean;
import com.renrovan.topgamers.activity.bean.ReportItemBean;
import com.renrovan.topgamers.commen.entity.ActivityInfo;
import com.renrovan.topgamers.commen.entity.ApkInfo;
import com.renrovan.topgamers.commen.entity.AppConfigEntity;
import com.renrovan.topgamers.commen.entity.BannerItem;
import com.renrovan.topgamers.commen.entity.BaseInfo;
import com.renrovan.topgamers.commen.entity.CloudBasicsInfo;
import com.renrovan.topgamers.commen.entity.CompositeSearchBean;
import com.renrovan.topgamers.commen.entity.LocalVideoInfo;
import com.renrovan.topgamers.commen.entity.MarqueeBean;
import com.renrovan.topgamers.commen.entity.MemberBase;
import com.renrovan.topgamers.commen.entity.NewsInfo;
import com.renrovan.topgamers.commen.entity.PrivateMsgUserBean;
import com.renrovan.topgamers.commen.entity.RecommendUserBean;
import com.renrovan.topgamers.commen.entity.TopicBean;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.modules.videoplay.bean.SecondLevelBulletBean;
import com.renrovan.topgamers.topic.bean.ChallengeOtherInfo;
import com.renrovan.topgamers.user.bean.SteamEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds one service proxy per base URL for as long as the instance lives; callers reach it only
 * through getInstance, since the constructor is private.
 */
public class TopGamerHttpUtils {
    /**
     * Set by getInstance on first use and never cleared, so the builder and the proxy cache last
     * as long as the process.
     */
    private static TopGamerHttpUtils instance;
    /**
     * Cache keyed by the exact base URL string; a second request to the same URL reuses the proxy
     * instead of building a new Retrofit. Entries are never removed, and reads and writes take no
     * lock.
     */
    private HashMap<String, TopGamerNetWork> mRetrofits = new HashMap<>();
    /**
     * Stays null until initClient runs; getRetrofit dereferences it, so any request method called
     * before initClient throws a NullPointerException.
     */
    private Retrofit.Builder mRetrofitBuild;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private TopGamerHttpUtils() {
    }

    /**
     * Returns the single shared instance, creating it on the first call.
     */
    public static TopGamerHttpUtils getInstance() {
        // The unlocked test lets every call after creation skip the class lock.
        if (instance == null) {
            synchronized (TopGamerHttpUtils.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the first test and acquiring the lock; without it two
                // instances, each with its own cache, could be made.
                if (instance == null) {
                    instance = new TopGamerHttpUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Must be called before any request method, and only the first call takes effect, so the
     * client passed then is used for every base URL afterwards. Retrofit asks converter factories
     * in the order they were added, so Gson is consulted before fastjson for each body type.
     */
    public void initClient(OkHttpClient client) {

        // A later call returns here without touching the builder, so a different client passed in
        // is ignored and proxies already cached keep using the first one.
        if (mRetrofitBuild != null) {
            return;
        }
        // 创建 Retrofit
        mRetrofitBuild = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

    }

    /**
     * Returns the cached service proxy for baseUrl or builds one. The URL must meet Retrofit's
     * rules, for example ending with "/", or the builder's baseUrl call throws; a failed build
     * leaves nothing cached, so the next call simply tries again.
     */
    private TopGamerNetWork getRetrofit(String baseUrl) {

        // Hit path: a proxy for this exact string was already created, so no new Retrofit is
        // built.
        if (mRetrofits.containsKey(baseUrl)) {
            return mRetrofits.get(baseUrl);
        }
        // Setting baseUrl changes the one shared builder before build() creates a new Retrofit
        // from it; because each cache miss sets the URL again right before building, the URL left
        // over from an earlier miss never carries into this one.
        Retrofit retrofit = mRetrofitBuild.baseUrl(baseUrl).build();
        // create returns a dynamic proxy whose methods map to the annotated endpoints; their
        // relative paths resolve against this base URL.
        TopGamerNetWork netWork = retrofit.create(TopGamerNetWork.class);
        // Stored only after a successful build, so every later call with the same string returns
        // this proxy.
        mRetrofits.put(baseUrl, netWork);
        return netWork;
    }

    /**
     * 获取默认http服务地址下得请求接口
     */
    private TopGamerNetWork getRetrofit() {

        // Every public request method in this class goes through here, so all of them target
        // HttpValue.http; reaching another host needs getRetrofit(String) with that address.
        return getRetrofit(HttpValue.http);
    }

    public void getAdvertising(Context context, CommonObserver.OnRequestListener<AdvertiseBean> onRequestListener) {

        // The only request in this class that passes the extra boolean true to CommonObserver;
        // every other method uses the two-argument constructor.
        getRetrofit().getAdvertising()
                .compose(new CommonTransformer<AdvertiseBean>())
                .subscribe(new CommonObserver<>(context, true,
                        onRequestListener));
    }

    /**
     * 检查app更新
     */
    public void checkUpdate(Context context, CommonObserver.OnRequestListener<ApkInfo> onRequestListener) {


        // Calls newCheckUpdate rather than checkUpdate and sends the fixed values 1 and 1 as the
        // form fields version_code and platform, so the request is identical on every call.
        getRetrofit().newCheckUpdate(1, 1)
                .compose(new CommonTransformer<ApkInfo>())
                .subscribe(new CommonObserver<>(context, onRequestListener));
    }

    /**
     * 设置私密
     */
    public void setVideo2Private(Context context, int id, CommonObserver.OnRequestListener onRequestListener) {

        // Shares the visible endpoint with setVideo2Public; only the visible field differs, "1"
        // here and "0" there. The id goes as its decimal text, e.g. 305 becomes "305".
        getRetrofit().setVideo2Private(String.valueOf(id), "1")
                .compose(new CommonTransformer<BaseInfo>())
                .subscribe(new CommonObserver<>
                        (context, onRequestListener));
    }

    /**
     * 设置公开
     */
    public void setVideo2Public(Context context, int id, CommonObserver.OnRequestListener onRequestListener) {

        // Same service method as setVideo2Private, with visible set to "0".
        getRetrofit().setVideo2Private(String.valueOf(id), "0")
                .compose(new CommonTransformer<BaseInfo>())
                .subscribe(new CommonObserver<>
                        (context, onRequestListener));
    }

    /**
     * 删除视频
     */
    public void deleteVideo(Context context, int id, CommonObserver.OnRequestListener onRequestListener) {

        // Sent as a GET with the id as a query parameter, e.g. video/api/v1.0/del?id=305 relative
        // to the base URL.
        getRetrofit().deleteVideo(String.valueOf(id))
                .compose(new CommonTransformer<BaseInfo>())
                .subscribe(new CommonObserver<>
                        (context, onRequestListener));
    }

    /**
     * 获取视频详情
     *
     * @param video_id
     */
    public void getVideoDetail(Context context, String video_id, CommonObserver.OnRequestListener<VideoInfo> onRequestListener) {
        // video_id is passed through unchanged as the id query parameter; the listener is typed
        // VideoInfo because the service declares BaseInfo<VideoInfo>.
        getRetrofit().getVideoDetail(video_id)
                .compose(new CommonTransformer<VideoInfo>())
                .subscribe(new CommonObserver<>
                        (context, onRequestListener));
    }

    /**
     * 从后台获取用户信息
     *
     * @param memberId
     */
    public void getUserInfoFromNet(Context context, String memberId, CommonObserver.OnRequestListener<MemberBase> onRequestListener) {

        // memberId fills the {id} path segment, e.g. "17" gives member/api/v1.1/17.
        getRetrofit().getUserInfo(memberId)
                .compose(new CommonTransformer<MemberBase>())
                .subscribe(new CommonObserver<>
                        (context, onRequestListener));
    }

    /**
     * 获取用户关注状态
     */
    public void getUserAttentionStatus(Context context, String memberId, CommonObserver.OnRequestListener<String> onRequestListener) {

        // Posted as form field id; the payload type is a plain String taken as the service returns
        // it.
        getRetrofit().getUserAttentionStatus(memberId)
                .compose(new CommonTransformer<String>())
                .subscribe(new CommonObserver<>
                        (context, onRequestListener));
    }

    /**
     * 修改用户黑名单状态
     */
    public void updateUserBlackStatus(Context context, int memberId, boolean status, CommonObserver.OnRequestListener onRequestListener) {

        // String.valueOf turns the boolean into "true" or "false", which the flag field carries,
        // and the int id into its decimal text.
        getRetrofit().updateUserBlackStatus(String.valueOf(memberId), String.valueOf(status))
                .compose(new CommonTransformer<BaseInfo>())
                .subscribe(new CommonObserver<>
                        (context, onRequestListener));
    }

    /**
     * 获取私信列表
     */
    public void getPriMsgList(Context context, String pageStart, int limitDefaultValue, CommonObserver.OnRequestListener<List<PrivateMsgUserBean>> onRequestListener) {

        // pageStart is passed as text and the page size goes out as the count query parameter of
        // the official-message list.
        getRetrofit().getOfficialPriMsgList(pageStart, limitDefaultValue)
                .compose(new CommonTransformer<List<PrivateMsgUserBean>>())
                .subscribe(new CommonObserver<>
                        (context, onRequestListener));
    }

    /**
     * 给官方发送私信
     */
    public void sendPrivateMsg2Official(Context context, String content, CommonObserver.OnRequestListener<PrivateMsgUserBean> onRequestListener) {

        // Builds the JSON body with Gson's JsonObject, with type as the string "0"; Gson escapes
        // the user's text, so quotes or newlines in content cannot break the JSON structure.
        JsonObject object = new JsonObject();
        object.addProperty("message", content);
        object.addProperty("type", "0");
        // toString yields compact JSON such as {"message":"hi","type":"0"}, which is sent as the
        // single form field json.
        getRetrofit().sendPriMsg2Official(object.toString())
                .compose(new CommonTransformer<PrivateMsgUserBean>())
                .subscribe(new CommonObserver<>
                        (context, onRequestListener));
    }

    /**
     * 绑定第三方切换
     *
     * @param type 0: 解绑关联QQ 1: 解绑关联微信 2: 解绑关联微博 3: 解绑关联facebook 4: 解绑关联google   mPlatformMap
     */
    public void unBindThridAccount(Context context, int type, CommonObserver.OnRequestListener onRequestListener) {

        // The int is sent unchanged as form field socialId; its value codes are the ones listed in
        // the method's documentation.
        getRetrofit().unbindThirdAccount(type)
                .compose(new CommonTransformer<BaseInfo>())
                .subscribe(new CommonObserver<>
                        (context, onRequestListener));
    }

    /**
     * 用户上传视频获取token值
     */
    public void initUploadToken(Context context, CommonObserver.OnRequestListener<CloudTokenBean> onRequestListener) {

        // The token type is fixed to 4 and sent as the text "4" in the type query parameter.
        getRetrofit().initUploadToken(String.valueOf(4))
                .compose(new CommonTransformer<CloudTokenBean>())
                .subscribe(new CommonObserver<>
                        (context, onRequestListener));
    }

    /**
     * 获取活动挑战列表
     */
    public void getChallengeData(Context context, int pageno, int length, CommonObserver.OnRequestListener<List<ActivityInfo>> onRequestListener) {

        // pageno and length are sent unchanged as the pageNo and length query parameters.
        getRetrofit().getChallengeList(pageno, length)
                .compose(new CommonTransformer<List<ActivityInfo>>())
                .subscribe(new CommonObserver<>
                        (context, onRequestListener));
    }


    /**
     * 获取活动挑战banner数据
     */
    public void getBannerData(Context context, CommonObserver.OnRequestListener<List<BannerItem>> onResponseListener) {

        getRetrofit().getBannerData()
                .compose(new CommonTransformer<List<BannerItem>>())
                .subscribe(new CommonObserver<>
                        (context, onResponseListener));
    }

    /**
     * 获取活动挑战的其它数据
     */
    public void getChallengeOtherData(Context context, CommonObserver.OnRequestListener<ChallengeOtherInfo> onResponseListener) {

        getRetrofit().getChallengeOtherData()
                .compose(new CommonTransformer<ChallengeOtherInfo>())
                .subscribe(new CommonObserver<>
                        (context, onResponseListener));
    }

    /**
     * 获取综合的搜索数据的统一接口
     *
     * @param game_community_id -1, 全部搜索
     * @param keyword           --搜索框内容
     * @param type              搜索类型1//游戏，2//模拟器,3//视频 4//用户, 5//活动挑战
     */
    public void searchByKeyword(Context context, String keyword, int type, int pageNo, int pageNumber, int game_community_id, CommonObserver.OnRequestListener<CompositeSearchBean> onResponseListener) {

        // pageNumber is sent as the length query parameter, and a game_community_id of -1 requests
        // a search across everything, per the documented values.
        getRetrofit().searchKeywords(keyword, type, pageNo, pageNumber, game_community_id)
                .compose(new CommonTransformer<CompositeSearchBean>())
                .subscribe(new CommonObserver<>
                        (context, onResponseListener));
    }

    /**
     * 修改用户信息的接口
     *
     * @param json
     */
    public void updateUserInfo(Context context, String json, CommonObserver.OnRequestListener onResponseListener) {

        // The caller supplies the whole update as one JSON string; it goes out as form field json
        // with no check here.
        getRetrofit().updateUserInfo(json)
                .compose(new CommonTransformer<BaseInfo>())
                .subscribe(new CommonObserver<>
                        (context, onResponseListener));
    }

    /**
     * 活动挑战详情获取
     *
     * @param id
     */
    public void getChallengeDetail(Context context, long id, CommonObserver.OnRequestListener<TopicBean> onRequestListener) {

        getRetrofit().getChallengeDetail(id)
                .compose(new CommonTransformer<TopicBean>())
                .subscribe(new CommonObserver<>
                        (context, onRequestListener));
    }

    /**
     * 获取用户云空间基础数据
     */
    public void getUserCloudBasics(Context context, CommonObserver.OnRequestListener<CloudBasicsInfo> onRequestListener) {

        getRetrofit().getUserCloudBasic()
                .compose(new CommonTransformer<CloudBasicsInfo>())
                .subscribe(new CommonObserver<>
                        (context, onRequestListener));
    }

    /**
     * 获取用户云空间视频列表
     *
     * @param type
     */
    public void getUserCloudVideoList(Context context, int type, int pageno, int limitDefaultValue, CommonObserver.OnRequestListener<List<LocalVideoInfo>> onRequestListener) {

        getRetrofit().getUserCloudVideoList(type, pageno, limitDefaultValue)
                .compose(new CommonTransformer<List<LocalVideoInfo>>())
                .subscribe(new CommonObserver<>
                        (context, onRequestListener));
    }

    /**
     * 删除用户云空间中的视频
     */
    public void deleteUserCloudVideos(Context context, String json, CommonObserver.OnRequestListener onRequestListener) {

        // json is sent unchanged as form field json; its expected shape is the one documented on
        // the service method.
        getRetrofit().deleteUserCloudVideos(json)
                .compose(new CommonTransformer<BaseInfo>())
                .subscribe(new CommonObserver<>
                        (context, onRequestListener));
    }

    /**
     * 弹幕点赞
     */
    public void praiseBulletItem(Context context, Map<String, String> map, CommonObserver.OnRequestListener onRequestListener) {

        // Each map entry becomes one url-encoded form field, so the caller's keys must match the
        // field names the endpoint expects.
        getRetrofit().praiseBulletItem(map)
                .compose(new CommonTransformer<BaseInfo>())
                .subscribe(new CommonObserver<>
                        (context, onRequestListener));
    }

    /**
     * 发送弹幕
     */
    public void sendBullet(Context context, String json, CommonObserver.OnRequestListener<MarqueeBean> onRequestListener) {

        // Posts to the same save endpoint as sendSecondLevelBullet; only the declared response
        // type differs, MarqueeBean here.
        getRetrofit().sendBullet(json)
                .compose(new CommonTransformer<MarqueeBean>())
                .subscribe(new CommonObserver<>
                        (context, onRequestListener));
    }

    /**
     * 发送二级评论
     */
    public void sendSecondLevelBullet(Context context, String json, CommonObserver.OnRequestListener<SecondLevelBulletBean> onRequestListener) {

        // Same endpoint as sendBullet, but the response is parsed as SecondLevelBulletBean.
        getRetrofit().sendSecondBullet(json)
                .compose(new CommonTransformer<SecondLevelBulletBean>())
                .subscribe(new CommonObserver<>
                        (context, onRequestListener));
    }

    /**
     * 获取二级评论
     */
    public void getSecondBulletList(Context context, int replyId, int final_id, int length, CommonObserver.OnRequestListener<List<SecondLevelBulletBean>> onRequestListener) {

        // replyId widens from int to the long reply_id query parameter, final_id is sent as
        // last_id, and length gives the page size.
        getRetrofit().getSecondBulletList(replyId, final_id, length)
                .compose(new CommonTransformer<List<SecondLevelBulletBean>>())
                .subscribe(new CommonObserver<>
                        (context, onRequestListener));
    }

    /**
     * 不喜欢视频操作
     *
     * @param id--视频ID
     */
    public void noLikeVideo(Context context, int id, CommonObserver.OnRequestListener onRequestListener) {

        // The video id goes unchanged as the int form field id.
        getRetrofit().noLikeVideo(id)
                .compose(new CommonTransformer<BaseInfo>())
                .subscribe(new CommonObserver<>
                        (context, onRequestListener));
    }

    /**
     * 播放视频时间上报
     *
     * @param videoId
     * @param lengthTime
     * @param playState
     */
    public void sendVideoTime(Context context, int videoId, int lengthTime, double playState, double watchPercentage, int recommendType, String recommendParams, String firstVideoDataTime, String netType) {

        // Passes a null listener, so no caller is told the outcome. Arguments bind by position to
        // TopGamerNetWork.sendVideoTime, so the query key each value travels under follows that
        // method's parameter order, not the parameter names used here.
        getRetrofit().sendVideoTime(videoId, lengthTime, playState, watchPercentage, recommendType, recommendParams, firstVideoDataTime, netType)
                .compose(new CommonTransformer<BaseInfo>())
                .subscribe(new CommonObserver<>
                        (context, null));
    }

    /**
     * 获取分享图，启动页图片
     */
    public void getAppConfig(Context context, CommonObserver.OnRequestListener<AppConfigEntity> onRequestListener) {

        getRetrofit().getAppConfig()
                .compose(new CommonTransformer<AppConfigEntity>())
                .subscribe(new CommonObserver<>
                        (context, onRequestListener));
    }

    /**
     * 收藏或者取消收藏
     *
     * @param selectedIds--收藏视频的ID
     * @param flag--收藏还是取消收藏状态
     */
    public void collectVideo(Context context, List<Integer> selectedIds, boolean flag, CommonObserver.OnRequestListener onRequestListener) {

        // fastjson turns the id list into one JSON array string, e.g. a list of 3 and 7 becomes
        // "[3,7]", which is posted as field id together with the boolean flag.
        getRetrofit().collectVideo(JSON.toJSONString(selectedIds), flag)
                .compose(new CommonTransformer<BaseInfo>())
                .subscribe(new CommonObserver<>
                        (context, onRequestListener));
    }

    /**
     * 推荐用户列表
     *
     * @param member_id
     */
    public void getRecommendUserList(Context context, long member_id, CommonObserver.OnRequestListener<List<RecommendUserBean>> onRequestListener) {

        getRetrofit().getRecommendUserList(member_id)
                .compose(new CommonTransformer<List<RecommendUserBean>>())
                .subscribe(new CommonObserver<>
                        (context, onRequestListener));
    }

    /**
     * 获取举报原因
     */
    public void getReportList(Context context, int type, CommonObserver.OnRequestListener<List<ReportItemBean>> onRequestListener) {

        getRetrofit().getReportListData(type)
                .compose(new CommonTransformer<List<ReportItemBean>>())
                .subscribe(new CommonObserver<>
                        (context, onRequestListener));
    }

    /**
     * 提交举报信息
     */
    public void submitReportInfo(Context context, String json, CommonObserver.OnRequestListener<Object> onRequestListener) {

        // The service declares BaseInfo<Object>, so the diamond CommonTransformer infers Object
        // and the listener gets untyped data. json travels as a query parameter of a GET, so it is
        // URL-encoded into the address.
        getRetrofit().submitReportInfo(json)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<Object>
                        (context, onRequestListener));
    }

    /**
     *  获取用户间的私信列表
     * @param from 来源：
     *
     * 0--预留
     * 1-视频详情  2--我的视频
     * 3-私信聊天  4-----官方消息
     * 5-其他用户主页
     * 6-视频播放器
     * @param pageStart
     * @param count
     */
    public void getUserPrivateMessage(Context context,long from, long pageStart, int count, CommonObserver.OnRequestListener<List<PrivateMsgUserBean>> onRequestListener) {

        // from, pageStart and count are sent as query parameters named from, pageStart and count;
        // the from codes are listed in the method's documentation.
        getRetrofit().getUserPrivateList(from, pageStart, count)
                .compose(new CommonTransformer<List<PrivateMsgUserBean>>())
                .subscribe(new CommonObserver<>
                        (context, onRequestListener));
    }
    /**
     *  给用户发送私信
     * @param to 接收者ID
     * @param json  消息内容
     */
    public void sendPrivateMessage2User(Context context,long to, String json, CommonObserver.OnRequestListener<PrivateMsgUserBean> onRequestListener) {

        // Same body shape as the official message but with type "1" and a numeric to field naming
        // the receiver.
        JsonObject object = new JsonObject();
        object.addProperty("message", json);
        object.addProperty("type", "1");
        object.addProperty("to", to);
        // With to = 42 and text hi, field json carries {"message":"hi","type":"1","to":42}; Gson
        // writes to as a number because addProperty received a long.
        getRetrofit().sendPrivateMessage2User(object.toString())
                .compose(new CommonTransformer<PrivateMsgUserBean>())
                .subscribe(new CommonObserver<>
                        (context, onRequestListener));
    }

    /**
     * 请求steam个人信息
     */
    public void getSteamInfo(Context context,long member_id, boolean refresh_summaries, boolean refresh_games, boolean show_games, CommonObserver.OnRequestListener<SteamEntity> onRequestListener) {

        // All three booleans are passed straight through as query parameters alongside member_id.
        getRetrofit().getSteamInfo(member_id, refresh_summaries, refresh_games, show_games)
                .compose(new CommonTransformer<SteamEntity>())
                .subscribe(new CommonObserver<>
                        (context, onRequestListener));
    }


    /**
     * 从服务器上获取私信未读消息数、官方消息数
     */
    public void getNewMessageNumberFromNet(Context context, CommonObserver.OnRequestListener<NewsInfo> onRequestListener) {

        // Takes no parameters; the unread counts come back as a NewsInfo payload.
        getRetrofit().getNewMessageNumberFromNet()
                .compose(new CommonTransformer<NewsInfo>())
                .subscribe(new CommonObserver<>
                        (context, onRequestListener));
    }

    /**
     * 判断是否有最新Material资源
     */
    public void getNewMaterial(Context context, CommonObserver.OnRequestListener<Boolean> onRequestListener) {

        // No arguments are sent; the answer arrives as the Boolean payload of BaseInfo<Boolean>.
        getRetrofit().getNewMaterial()
                .compose(new CommonTransformer<Boolean>())
                .subscribe(new CommonObserver<>
                        (context, onRequestListener));
    }
}
