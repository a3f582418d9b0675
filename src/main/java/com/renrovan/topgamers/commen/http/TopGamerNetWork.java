/*
 * Declares for Retrofit the HTTP endpoints that TopGamerHttpUtils calls; the interface has no
 * implementation, and Retrofit.create turns it into a proxy bound to one base URL. Each method
 * returns an RxJava2 Observable of BaseInfo, parameterised with the payload type where one is
 * declared, produced through the call adapter and converters set on the builder. GET methods carry
 * their arguments as @Query parameters or @Path segments; POST methods marked @FormUrlEncoded send
 * @Field or @FieldMap values as a url-encoded form body. Several POSTs take a prebuilt JSON string
 * in a single form field named json.
 */
package com.renrovan.topgamers.commen.http;

import com.renrovan.topgamers.activity.bean.AdvertiseBean;
import com.renrovan.topgamers.activity.bean.CloudTokenBean;
import com.renrovan.topgamers.activity.bean.ReportItemBean;
import com.renrovan.topgamers.atmember.bean.AtMemberBaseInfo;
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

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Relative paths resolve against the proxy's base URL, but the path of getChallengeOtherData
 * begins with "/", so Retrofit resolves it against the host root and drops any path part of the
 * base URL. sendBullet and sendSecondBullet share reply/api/v1.0/save and differ only in the type
 * the response is parsed into. A raw BaseInfo return leaves the payload type unspecified. Retrofit
 * binds arguments by position, so parameter order is part of the contract with callers:
 * searchKeywords, for example, sends its fourth argument as length.
 */
public interface TopGamerNetWork {

    /**
     * 获取广告配置信息
     * */
    @GET("api/v1.1/config")
    Observable<BaseInfo<AdvertiseBean>> getAdvertising();

    /**
     * 检查更新
     */
    @FormUrlEncoded
    @POST("apkVersion/api/v1.0/find")
    Observable<BaseInfo<ApkInfo>> checkUpdate(@Field("versionCode") String version, @Field("type") String type);

    /**
     * 删除视频
     */
    @GET("video/api/v1.0/del")
    Observable<BaseInfo> deleteVideo(@Query("id") String id);


    /**
     * 视频设置私密
     */
    @FormUrlEncoded
    @POST("video/api/v1.0/visible")
    Observable<BaseInfo> setVideo2Private(@Field("id") String id, @Field("visible") String visible);


    /**
     * 获取视频详情
     *
     * @param video_id
     */
    @GET("video/api/v1.0")
    Observable<BaseInfo<VideoInfo>> getVideoDetail(@Query("id") String video_id);

    /**
     * 从后台获取用户信息
     *
     * @param memberId
     */
    @GET("member/api/v1.1/{id}")
    Observable<BaseInfo<MemberBase>> getUserInfo(@Path("id") String memberId);

    /**
     * 获取用户关注状态
     */
    @FormUrlEncoded
    @POST("member/api/v1.1/isfollow")
    Observable<BaseInfo<String>> getUserAttentionStatus(@Field("id") String memberId);

    /**
     * 修改用户黑名单状态
     */
    @FormUrlEncoded
    @POST("member/blacklist/api/v1.0/black")
    Observable<BaseInfo> updateUserBlackStatus(@Field("id") String memberId, @Field("flag") String status);

    /**
     * 获取私信列表
     */
    @GET("message/api/v1.0/official/message/list")
    Observable<BaseInfo<List<PrivateMsgUserBean>>> getOfficialPriMsgList(@Query("pageStart") String start, @Query("count") int limit);

    /**
     * 给官方发送私信
     */
    @FormUrlEncoded
    @POST("message/api/v1.0/official/message/reply")
    Observable<BaseInfo<PrivateMsgUserBean>> sendPriMsg2Official(@Field("json") String content);

    /**
     * 绑定第三方切换
     *
     * @param type 0: 解绑关联QQ 1: 解绑关联微信 2: 解绑关联微博 3: 解绑关联facebook 4: 解绑关联google   mPlatformMap
     */
    @FormUrlEncoded
    @POST("member/api/v1.0/untied/social")
    Observable<BaseInfo> unbindThirdAccount(@Field("socialId") int type);

    /**
     * 获取活动挑战列表
     */
    @GET("activeposition/api/v1.0/center")
    Observable<BaseInfo<List<ActivityInfo>>> getChallengeList(@Query("pageNo") int pageno, @Query("length") int length);
    /**
     * 初始化上传token接口
     */
    @GET("cloud/api/v1.0/token")
    Observable<BaseInfo<CloudTokenBean>> initUploadToken(@Query("type") String type);
    /**
     * 获取活动挑战Banner数据
     */
    @GET("activeposition/api/v1.0/banner")
    Observable<BaseInfo<List<BannerItem>>> getBannerData();
    /**
     * 获取活动挑战的其它数据
     */
    @GET("/activeposition/api/v1.1/additional")
    Observable<BaseInfo<ChallengeOtherInfo>> getChallengeOtherData();
    /**
     * 获取各个搜索项目的综合数据
     *
     * @param game_community_id -1, 全部搜索
     * @param keyword           --搜索框内容
     * @param type              搜索类型1//游戏，2//模拟器,3//视频 4//用户, 5//活动挑战
     */
    @GET("search/api/v1.1/list")
    Observable<BaseInfo<CompositeSearchBean>> searchKeywords(@Query("keyword") String keyword,
                                                             @Query("type") int type,
                                                             @Query("pageNo") int pageNo,
                                                             @Query("length") int length,
                                                             @Query("game_community_id") int game_community_id);

    /**
     * 修改用户信息的接口
     *
     * @param json
     */
    @FormUrlEncoded
    @POST("member/api/v1.0/update")
    Observable<BaseInfo> updateUserInfo(@Field("json") String json);


    /**
     * 获取活动挑战的详情
     */
    @GET("challenge/api/v1.0/{id}")
    Observable<BaseInfo<TopicBean>> getChallengeDetail(
            @Path("id") long id);

    /**
     * 获取用户云空间基础数据
     */
    @GET("cloud/api/v1.0")
    Observable<BaseInfo<CloudBasicsInfo>> getUserCloudBasic();
    /**
     * 获取用户云空间列表
     *
     * @param type：//5-游戏视频 6-普通视频
     */
    @FormUrlEncoded
    @POST("cloud/api/v1.0/list")
    Observable<BaseInfo<List<LocalVideoInfo>>> getUserCloudVideoList(@Field("type") int type,
                                                                     @Field("pageNo") int pageNo,
                                                                     @Field("length") int length);


    /**
     * 批量删除用户云空间数据
     *
     * @param json --CloudVideoDeleteRequestBean类json
     */
    @FormUrlEncoded
    @POST("cloud/api/v1.0/deletes")
    Observable<BaseInfo> deleteUserCloudVideos(
            @Field("json") String json);

    /**
     * 弹幕点赞
     */
    @FormUrlEncoded
    @POST("reply/api/v1.0/dot")
    Observable<BaseInfo> praiseBulletItem(@FieldMap Map<String, String> map);
    /**
     * 发送弹幕
     */
    @FormUrlEncoded
    @POST("reply/api/v1.0/save")
    Observable<BaseInfo<MarqueeBean>> sendBullet(@Field("json") String json);
    /**
     * 发送二级评论
     */
    @FormUrlEncoded
    @POST("reply/api/v1.0/save")
    Observable<BaseInfo<SecondLevelBulletBean>> sendSecondBullet(@Field("json") String json);
    /**
     * 获取二级评论
     */
    @GET("reply/api/v1.2/vicelist")
    Observable<BaseInfo<List<SecondLevelBulletBean>>> getSecondBulletList(@Query("reply_id") long id, @Query("last_id") int final_id, @Query("length") int length);

    /**
     * 不喜欢视频操作
     *
     * @param id--视频ID
     */
    @FormUrlEncoded
    @POST("video/api/v1.0/nolike")
    Observable<BaseInfo> noLikeVideo(@Field("id") int id);
    /**
     * 播放视频时间上报
     *
     * @param id
     */
    @GET("video/api/v1.1/play")
    Observable<BaseInfo> sendVideoTime(@Query("id") int id, @Query("type") int type, @Query("t") double lengthTime, @Query("p") double watchPercentage, @Query("from") int playState, @Query("recommendParam") String recommendParams, @Query("first_video_time") String firstVideoDataTime, @Query("net_type") String netType);

    /**
     * 获取分享图，启动页图片
     */
    @GET("settings/api/v1.0/app_config")
    Observable<BaseInfo<AppConfigEntity>> getAppConfig();

    /**
     * 收藏或者取消收藏
     *
     * @param ids--收藏视频的ID
     * @param flag--收藏还是取消收藏状态
     */
    @FormUrlEncoded
    @POST("video/api/v1.0/collect")
    Observable<BaseInfo> collectVideo(
            @Field("id") String ids,
            @Field("flag") boolean flag);
    /**
     * 推荐用户列表
     *
     * @param memberId
     */
    @GET("member/recommend")
    Observable<BaseInfo<List<RecommendUserBean>>> getRecommendUserList(@Query("member_id") long memberId);
    /**
     * 获取举报路由信息
     *
     * @param type 路由类型 1-动态 2-视频 3-游戏 4-评论
     */
    @GET("reason/api/v1.0/list")
    Observable<BaseInfo<List<ReportItemBean>>> getReportListData(@Query("type") int type);
    /**
     * 提交举报信息
     *
     * @param json ReportDetailInfoBean
     */
    @GET("blowing/detail/api/v1.0/save")
    Observable<BaseInfo<Object>> submitReportInfo(@Query("json") String json);
    /**
     * 获取用户间的私信信列表
     *
     * @param from--来源：
     *
     *                  0--预留
     *                        1-视频详情  2--我的视频
     *                        3-私信聊天  4-----官方消息
     *                        5-其他用户主页
     *                        6-视频播放器
     */
    @GET("message/api/v1.0/private")
    Observable<BaseInfo<List<PrivateMsgUserBean>>> getUserPrivateList(@Query("from") long from, @Query("pageStart") long start, @Query("count") int limit);

    /**
     * 给用户发送私信
     */
    @FormUrlEncoded
    @POST("message/api/v1.0/private/reply")
    Observable<BaseInfo<PrivateMsgUserBean>> sendPrivateMessage2User(@Field("json") String json);

    /**
     * 请求steam个人信息
     */
    @GET("steam/api/v1.0/summaries")
    Observable<BaseInfo<SteamEntity>> getSteamInfo(@Query("member_id") long member_id, @Query("refresh_summaries") boolean refresh_summaries, @Query("refresh_games") boolean refresh_games,
                                                   @Query("show_games") boolean show_games);

    /**
     * 从服务器上获取私信未读消息数、官方消息数
     */
    @GET("message/api/v1.0/notice")
    Observable<BaseInfo<NewsInfo>> getNewMessageNumberFromNet();
    /**
     * 判断是否有最新Material资源
     */
    @GET("source/api/v1.0/new")
    Observable<BaseInfo<Boolean>> getNewMaterial();
    /**
     * 获取最新版本
     */
    @FormUrlEncoded
    @POST("appversion/api/v1.0/find")
    Observable<BaseInfo<ApkInfo>> newCheckUpdate(@Field("version_code") int version_code,
                                                 @Field("platform") int platform);
    /**
     * 获取@用户列表
     */
    @GET("member/following")
    Observable<BaseInfo<AtMemberBaseInfo>> getAtMemberList(@Query("pageNo") int pageNo, @Query("length") int length);


    /**
     * 模糊搜索@用户列表
     */
    @GET("member/search")
    Observable<BaseInfo<AtMemberBaseInfo>> getSearchAtMemberList(@Query("name") String keyword, @Query("pageNo") int pageNo, @Query("length") int length);
}
