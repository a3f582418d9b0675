/*
 * Declares the app's HTTP API for Retrofit, which builds the implementation from the annotations.
 * Each abstract method maps one server endpoint, given as a relative path or a caller-supplied
 * URL, to request values through @Query, @Field, @FieldMap, @Path and @Url. Every method returns
 * an RxJava 2 Observable, so an RxJava 2 call adapter must be registered where the interface is
 * built; with that adapter a request goes out on subscription, not when the method is called. All
 * methods except downloadFile and getSinaUserData expect the body to convert into BaseRespose,
 * with the payload class fixed by the generic argument. Several URLs are shared by more than one
 * method and are told apart by a type argument or by the payload class the caller's chosen method
 * declares.
 */
package com.renrovan.topgamers.commen.http;

import com.renrovan.topgamers.VideoEditTerritory.bean.BaseCategoryBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.LocalResourceData;
import com.renrovan.topgamers.VideoEditTerritory.bean.NewInfo;
import com.renrovan.topgamers.VideoEditTerritory.bean.OneKeyEffectBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.SoundEffectListBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.VideoEffectBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.VideoEffectCategoryBean;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.account.bean.CollectTopicBean;
import com.renrovan.topgamers.account.bean.PushConfigBean;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.activity.bean.CloudTokenBean;
import com.renrovan.topgamers.activity.bean.FontParentBean;
import com.renrovan.topgamers.activity.bean.ReportItemBean;
import com.renrovan.topgamers.activity.model.ReplyInfoDetail;
import com.renrovan.topgamers.atmember.bean.AtMemberBaseInfo;
import com.renrovan.topgamers.commen.entity.AttentionInfo;
import com.renrovan.topgamers.commen.entity.BlackInfo;
import com.renrovan.topgamers.commen.entity.BulletInfo;
import com.renrovan.topgamers.commen.entity.CompositeSearchBean;
import com.renrovan.topgamers.commen.entity.FanzInfo;
import com.renrovan.topgamers.commen.entity.MarqueeBean;
import com.renrovan.topgamers.commen.entity.MarqueenNumberBean;
import com.renrovan.topgamers.commen.entity.MemberBase;
import com.renrovan.topgamers.commen.entity.MusicInfo;
import com.renrovan.topgamers.commen.entity.NewsInfo;
import com.renrovan.topgamers.commen.entity.PrivateMsgUserBean;
import com.renrovan.topgamers.commen.entity.RecommendUserBean;
import com.renrovan.topgamers.commen.entity.SinaLoginBase;
import com.renrovan.topgamers.commen.entity.TopicBean;
import com.renrovan.topgamers.commen.entity.TripartiteNumberBase;
import com.renrovan.topgamers.commen.entity.UserLikeVideoInfo;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.entity.ZanInfo;
import com.renrovan.topgamers.community.bean.ActivityData;
import com.renrovan.topgamers.community.bean.CommunityBaseInfo;
import com.renrovan.topgamers.community.bean.CommunityDetailBean;
import com.renrovan.topgamers.community.bean.CommunityInfo;
import com.renrovan.topgamers.community.bean.CommunityListBaseData;
import com.renrovan.topgamers.community.bean.CommunityListBean;
import com.renrovan.topgamers.community.bean.CommunityMapListBean;
import com.renrovan.topgamers.community.bean.CommunityNavInfo;
import com.renrovan.topgamers.community.bean.CommunityTagBase;
import com.renrovan.topgamers.community.bean.SelectCommunityBaseInfo;
import com.renrovan.topgamers.community.bean.SelectCommunityBean;
import com.renrovan.topgamers.community.bean.StrategyCategoryBean;
import com.renrovan.topgamers.framework.base.bean.BaseRespose;
import com.renrovan.topgamers.material.bean.MaterialInfo;
import com.renrovan.topgamers.modules.sysmessage.model.SysAssistBean;
import com.renrovan.topgamers.modules.sysmessage.model.SystemMsgBean;
import com.renrovan.topgamers.modules.videoplay.bean.SecondLevelBulletBean;
import com.renrovan.topgamers.music.bean.MusicMenuBean;
import com.renrovan.topgamers.music.bean.MusicSearchBean;
import com.renrovan.topgamers.post.api.GameLableBaseInfo;
import com.renrovan.topgamers.post.api.LinkDetailBean;
import com.renrovan.topgamers.post.api.PostCommentBean;
import com.renrovan.topgamers.post.api.PostInfo;
import com.renrovan.topgamers.post.api.PostPrefecture;
import com.renrovan.topgamers.prefecture.bean.PrefectureDetailData;
import com.renrovan.topgamers.prefecture.bean.PrefectureListData;
import com.renrovan.topgamers.search.bean.CommentKingBean;
import com.renrovan.topgamers.search.bean.SearchHotKeywordsBean;
import com.renrovan.topgamers.search.bean.SearchHotPrefectureBean;
import com.renrovan.topgamers.search.bean.SuggetstBean;
import com.renrovan.topgamers.template.bean.TemplateDetailsBean;
import com.renrovan.topgamers.template.bean.TemplateTabData;
import com.renrovan.topgamers.template.bean.TemplateVideoData;
import com.renrovan.topgamers.topic.bean.ChallengeOtherInfo;
import com.renrovan.topgamers.topic.bean.DiscoverGameTabBean;
import com.renrovan.topgamers.topic.bean.DiscoverWeeklyPlayBean;
import com.renrovan.topgamers.topic.bean.ExistBean;
import com.renrovan.topgamers.topic.bean.MaterialDetailBean;
import com.renrovan.topgamers.topic.bean.NewGameBean;
import com.renrovan.topgamers.topic.bean.PrefectureSecondBean;
import com.renrovan.topgamers.topic.bean.TopicSearchBean;
import com.renrovan.topgamers.user.bean.CheckSignInBean;
import com.renrovan.topgamers.user.bean.SteamEntity;
import com.renrovan.topgamers.videoedit.bean.GameInfo;
import com.renrovan.topgamers.videoedit.bean.SearchGameNameData;
import com.renrovan.topgamers.videoplay.bean.HotCommentBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Holds only annotated abstract methods, with no constants, state or default methods, so an
 * instance is just the proxy Retrofit creates. Paths without a leading slash, which is every
 * literal path except deleteChatOfPrivateMsg's, are resolved against the base URL of that Retrofit
 * instance.
 */
public interface NetService {

    /**
     * Posts to the same check/code URL as changePhone but adds socialId and parses the payload as
     * AccountInfo instead of Object. type and socialId are primitive ints, so both fields are
     * always sent, while Retrofit leaves a null code or mobile out of the form body.
     */
    @FormUrlEncoded
    @POST("api/v1.0/check/code")
    Observable<BaseRespose<AccountInfo>> bindPhone(@Field("type") int type, @Field("socialId") int socialId,
            @Field("code") String code, @Field("mobile") String mobile);

    /**
     * 绑定手机号
     */
    @FormUrlEncoded
    @POST("api/v1.1/bindmobile")
    Observable<BaseRespose<AccountInfo>> bindMobile(@Field("token") String bindToken, @Field("socialId") int socialId,
            @Field("type") String type);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("member/api/v1.1/reset/pwd")
    Observable<BaseRespose<AccountInfo>> resetPassword(@Field("mobile") String mobile, @Field("pwd") String password,
            @Field("code") String code, @Field("channel") String channel);

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("api/v1.0/send/code")
    Observable<BaseRespose<Integer>> getVerificationCode(@Field("mobile") String number,
            @Field("type") String codeType);

    /**
     * 通用登录
     *
     * @param number   手机号
     * @param password 密码
     */
    @FormUrlEncoded
    @POST("api/v1.0/login")
    Observable<BaseRespose<AccountInfo>> loginByPassword(@Field("mobile") String number, @Field("pwd") String password,
            @Field("channel") String channel);

    /**
    通用验证登录
    * @param number 手机号
    * @param type 登录类型
    * @param code 验证码
    *
    */
    @FormUrlEncoded
    @POST("api/v1.0/login/verification")
    Observable<BaseRespose<AccountInfo>> loginByVerification(@Field("mobile") String number,
            @Field("code") String code, @Field("type") String type, @Field("channel") String channel);

    /**
     * 第三方登录API
     *
     * @param openId 此 ID 为第三方平台生成的，所以用该字段传入
     */
    @FormUrlEncoded
    @POST("api/v1.0/login/social")
    Observable<BaseRespose<AccountInfo>> loginThird(@Field("openid") String openId, @Field("name") String name,
            @Field("avatar") String avatar, @Field("platform") String plat,
            @Field("channel") String channel);

    /**
     * 获取用户信息
     *
     * @param userId 用户ID
     */
    @GET("member/api/v1.1/{id}")
    Observable<BaseRespose<MemberBase>> getUserInfo(@Path("id") String userId);

    /***
     * 获取粉丝消息列表
     **/
    @GET("message/api/v1.0/list")
    Observable<BaseRespose<List<FanzInfo>>> getFansListFromNet(@Query("pageNo") int pageNo,
            @Query("length") int length, @Query("type") int type);

    /***
     * 获取私信用户列表
     **/
    @GET("message/api/v1.0/list")
    Observable<BaseRespose<List<PrivateMsgUserBean>>> getPrivateMessageUserList(@Query("pageNo") int pageNo,
            @Query("length") int length, @Query("type") int type);

    /***
     * 获取最新评论列表
     **/
    @GET("message/api/v1.0/list")
    Observable<BaseRespose<List<BulletInfo>>> getCommentMessageList(@Query("pageNo") int pageNo,
            @Query("length") int length, @Query("type") int type);

    /***
     * 获取最新点赞列表
     **/
    @GET("message/api/v1.0/list")
    Observable<BaseRespose<List<ZanInfo>>> getPraiseMessageList(@Query("pageNo") int pageNo,
            @Query("length") int length, @Query("type") int type);

    /***
     * 删除评论消息
     **/
    @FormUrlEncoded
    @POST("message/api/v1.1/delete")
    Observable<BaseRespose<Object>> deleteCommentMessage(@Field("json") String ids);

    /***
     * 获取所有的系统消息
     **/
    @GET("message/api/v1.0/list")
    Observable<BaseRespose<List<SystemMsgBean>>> getSystemMessageList(@Query("pageNo") int pageNo,
            @Query("length") int length, @Query("type") int type);

    /***
     * 获取系统消息助手列表
     **/
    @GET("message/api/v1.0/assistant")
    Observable<BaseRespose<List<SysAssistBean>>> getSystemAssitList(@Query("last_id") long lastId,
            @Query("length") int length);

    /***
     * 获取新消息通知
     **/
    @GET("message/api/v1.0/notice")
    Observable<BaseRespose<NewsInfo>> getNewMessageFromNet();

    /***
     * 获取首页视频视频列表
     **/
    @GET("video/api/v1.2/list")
    Observable<BaseRespose<List<VideoInfo>>> getRecommendVideoList();

    /***
     * 关注或取消关注用户
     **/
    @FormUrlEncoded
    @POST("member/api/v1.0/follow")
    Observable<BaseRespose<AttentionInfo>> attentionUser(@Field("id") long userId,
            @Field("flag") boolean attention, @Field("from") String from);

    /***
     * 点赞视频
     **/
    @FormUrlEncoded
    @POST("video/api/v1.0/dot")
    Observable<BaseRespose<Integer>> fabulousVideo(@Field("id") long videoId, @Field("flag") boolean attention);

    /***
     * 判断用户是否已点赞过
     **/
    @FormUrlEncoded
    @POST("video/api/v1.0/isdot")
    Observable<BaseRespose<Boolean>> isFabulousVideo(@Field("id") int videoId);

    /***
     * 获取视频详情
     **/
    @GET("video/api/v1.1")
    Observable<BaseRespose<VideoInfo>> getVideoDetail(@Query("id") String id);

    /***
     * 获取用户作品视频列表
     **/
    @FormUrlEncoded
    @POST("video/api/v1.1/list/member/{id}")
    Observable<BaseRespose<List<VideoInfo>>> getUserWorksVideoList(@Path("id") long userId, @Field("pageNo") int pageSize,
            @Field("length") int length);

    /***
     * 获取用户喜爱的视频列表
     **/
    @GET("video/api/v1.0/like/list")
    Observable<BaseRespose<UserLikeVideoInfo>> getUserLikeVideoList(@Query("member_id") long memberId,
            @Query("last_id") long lastId, @Query("length") int length);

    /***
     * 获取用户关注或粉丝列表
     **/
    @FormUrlEncoded
    @POST("member/api/v1.0/follow/list")
    Observable<BaseRespose<List<FanzInfo>>> getUserFollowList(@Field("id") long userId,
            @Field("lastId") String lastId, @Field("length") int length,
            @Field("flag") boolean isFollow);

    /**
     * 获取关注列表视频
     **/
    @FormUrlEncoded
    @POST("video/api/v1.2/list/follows")
    Observable<BaseRespose<List<VideoInfo>>> getAttentionVideoList(@Field("lastId") int lastId,
            @Field("length") int length);

    /***
     *内容举报
     **/
    @GET("blowing/detail/api/v1.0/save")
    Observable<BaseRespose<Object>> submitReportInfo(@Query("json") String json);

    /***
     * 获取举报列表
     **/
    @GET("reason/api/v1.0/list")
    Observable<BaseRespose<List<ReportItemBean>>> getReportListData(@Query("type") int type);

    /***
     * 获取云上空间列表
     **/
    @GET("cloud/api/v1.0/list")
    Observable<BaseRespose<List<LocalResourceData>>> getCloudSpaceList(@Query("pageNo") int pageNo,
            @Query("length") int length, @Query("type") String spaceId);

    /**
     * 获取图片列表
     **/
    @GET("source/api/v1.0/image/list")
    Observable<BaseRespose<List<LocalResourceData>>> getImageListFromNet(@Query("id") int labelId,
            @Query("pageNo") int pageNo, @Query("length") int length);

    /**
     * 获取图片标签列表
     **/
    @GET("source/api/v1.0/image/category")
    Observable<BaseRespose<List<BaseCategoryBean>>> getImageTabData(@Query("pageNo") int pageNo,
            @Query("length") int length);

    /**
     * 根据关键字获取图片
     **/
    @GET("source/api/v1.0/image/search")
    Observable<BaseRespose<List<LocalResourceData>>> getImageListByKeyword(@Query("keyword") String keyWord,
            @Query("pageNo") int pageNo, @Query("length") int length);

    /**
     * 获取上传TOKEN
     **/
    @GET("cloud/api/v1.0/token")
    Observable<BaseRespose<CloudTokenBean>> getUploadToken(@Query("type") String type);

    /**
     * 发布视频
     **/
    @FormUrlEncoded
    @POST("video/api/v1.1")
    Observable<BaseRespose<Long>> releaseVideo(@Field("json") String videoInfo, @Field("id") String task_id);

    /**
     * 上传图片或者视频
     **/
    @GET("cloud/api/v1.0/token")
    Observable<BaseRespose<String>> getUploadSingleToken(@Query("type") String type);

    /**
     * 收藏/取消视频收藏
     **/
    @FormUrlEncoded
    @POST("video/api/v1.0/collect")
    Observable<BaseRespose<Object>> collectVideo(@Field("id") String id, @Field("flag") boolean isCollect);

    /**
     * 获取标签列表
     **/
    @GET("gamecommunity/api/v1.2/guidance/first")
    Observable<BaseRespose<List<SelectCommunityBean>>> getLabelsList();

    /**
     * 游戏社区服务器标记Imei接口
     **/
    @GET("system/device/1.0/gen")
    Observable<BaseRespose<String>> getServerImei(@Query("os") String os, @Query("api_ver") String apiVer,
            @Query("imie") String imeiMd5, @Query("oaid") String oaidMd5, @Query("android_id") String androidIdMd5
            , @Query("idfa") String openId, @Query("mac") String macMd5);

    /**
     * 上传选择标签属性数据
     **/
    @FormUrlEncoded
    @POST("preference/api/v1.0/set")
    Observable<BaseRespose<Object>> setSelectLabels(@Field("games") String gameIds,
            @Field("interest") String tagIds);

    /**
     * 删除视频
     **/
    @GET("video/api/v1.0/del")
    Observable<BaseRespose<Object>> deleteVideo(@Query("id") String id);

    /**
     * 设置视频隐藏可见
     **/
    @FormUrlEncoded
    @POST("video/api/v1.0/visible")
    Observable<BaseRespose<Object>> setVideo2Private(@Field("id") String id, @Field("visible") String visible);

    /***
     * 获取每周精彩视频列表
     **/
    @GET("challenge/api/v1.1/weekly_splendid")
    Observable<BaseRespose<List<VideoInfo>>> getWeeklyVideoList(@Query("id") String id, @Query("pageNo") int pageNo,
            @Query("length") int length);

    /***
     * 获取当前关注人的新视频数量
     **/
    @GET("member/api/v1.0/follow/new-video")
    Observable<BaseRespose<Integer>> getAttentionNumber();

    /***
     * 获取功能配置
     **/
    @GET("function/api/v1.0/list")
    Observable<BaseRespose<String>> getGuideSettings();

    /***
     * 获取@或者评论@好友列表数据
     **/
    @GET("member/following")
    Observable<BaseRespose<AtMemberBaseInfo>> getAtMemberList(@Query("pageNo") int pageNo,
            @Query("length") int length);

    /***
     * 搜索获取@或者评论@好友列表数据
     **/
    @GET("member/search")
    Observable<BaseRespose<AtMemberBaseInfo>> getSearchAtMemberList(@Query("name") String name,
            @Query("pageNo") int pageNo, @Query("length") int length);

    /***
     * 搜索游戏名称数据集
     **/
    @GET("video/api/v1.0/gamename")
    Observable<BaseRespose<List<SearchGameNameData>>> searchGameName(@Query("keyword") String name,
            @Query("pageNo") int pageNo, @Query("length") int length);

    /***
     * 获取搜索界面热搜关键词列表
     **/
    @GET("search/api/v1.0/hotsearch")
    Observable<BaseRespose<List<SearchHotKeywordsBean>>> getHotSearchData(@Query("pageNo") int pageNo,
            @Query("pageCount") int pageCount);

    /***
     * 获取搜索界面热搜关键词的建议列表
     **/
    @GET("search/api/v1.0/suggest")
    Observable<BaseRespose<SuggetstBean>> searchSuggest(@Query("keyword") String keyword,
            @Query("pageNo") int pageNo, @Query("length") int length);

    /***
     * 批量选择社区
     **/
    @FormUrlEncoded
    @POST("gamecommunity/api/v1.0/select")
    Observable<BaseRespose<Object>> sendSelectedCommunityIds(@Field("game_community_id") String jsonIds);

    /***
     * 获取社区推荐用户列表
     **/
    @GET("gamecommunity/api/v1.0/member/list")
    Observable<BaseRespose<List<RecommendUserBean>>> getCommunityMemberList(@Query("id") int id);

    /***
     * 选择社区
     **/
    @FormUrlEncoded
    @POST("gamecommunity/api/v1.1/select")
    Observable<BaseRespose<Object>> setSelectedCommunity(@Field("game_community_id") int id);

    /***
     * 关注或取消社区
     **/
    @FormUrlEncoded
    @POST("gamecommunity/api/v1.0/select/single")
    Observable<BaseRespose<Object>> setCommunityCollect(@Field("game_community_id") int id,
            @Field("flag") boolean isFollow);

    /***
     * 获取可选社区列表
     **/
    @GET("gamecommunity/api/v1.2/guidance")
    Observable<BaseRespose<List<SelectCommunityBaseInfo>>> getSelectCommunity();

    /***
     * 获取关注社区列表
     **/
    @GET("main/api/v1.0/follows")
    Observable<BaseRespose<List<CommunityListBaseData>>> getFollowList(@Query("length") int length,
            @Query("lastId") int lastId);

    /***
     * 获取H5静态资源列表
     **/
    @GET("h5/api/v1.0/static/list")
    Observable<BaseRespose<String>> checkH5Resource();

    /***
     * 获取社区动态列表
     **/
    @GET("main/api/v1.0/list")
    Observable<BaseRespose<List<CommunityListBaseData>>> getNewCommunityList(@Query("type") int type,
            @Query("game_community_id") int communityId, @Query("tag_id") int tag_id,
            @Query("pageNo") int pageNo, @Query("length") int length, @Query("tag_type") int tagType,
            @Query("last_id") int last_id, @Query("parent_id") int parent_id, @Query("auto_read") boolean autoRead);

    @POST("musiclist/api/v1.0/{id}")
    Observable<BaseRespose<List<MusicInfo>>> getTopList(@Path("id") long id);

    /**
     * The long musicId fills the {id} segment and format goes in the query string, so
     * getMusicData(7, f) requests music/api/v1.0/info/7?format=f; a null format is dropped from
     * the URL rather than sent empty.
     */
    @GET("music/api/v1.0/info/{id}")
    Observable<BaseRespose<MusicInfo>> getMusicData(@Path("id") long musicId, @Query("format") String format);

    /**
     * Argument names and query keys do not line up here: the parameter id is sent under the key
     * type, and json is sent under the key id, so callers must pass values in that positional
     * order. pageNO and length are ints and always present.
     */
    @GET("music/api/v1.1/list")
    Observable<BaseRespose<List<MusicInfo>>> getTypeList(@Query("pageNo") int pageNO, @Query("length") int length,
            @Query("type") String id, @Query("id") String json, @Query("format") String format);

    /**
     * Shares search/api/v1.1/list with searchTopic, getSearchData and getSearchPostList. The same
     * URL is parsed here as MusicSearchBean, so the type text the caller sends has to produce a
     * body shaped like that bean.
     */
    @GET("search/api/v1.1/list")
    Observable<BaseRespose<MusicSearchBean>> searchMusicByKeyword(@Query("keyword") String keyword,
            @Query("type") String type);

    @GET()
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String path);

    @GET
    Observable<SinaLoginBase> getSinaUserData(@Url String path, @Query("access_token") String token,
            @Query("uid") String uid);

    /***
     * 获取社区子标签列表
     **/
    @GET("main/api/v1.1/community/tags")
    Observable<BaseRespose<CommunityTagBase>> getCommunityChildTab(@Query("game_community_id") int id);

    /***
     * 获取分社区导航列表
     **/
    @GET("main/api/v1.1/navbar")
    Observable<BaseRespose<List<CommunityNavInfo>>> getCommunityNavList();

    /***
     * 获取策略分类左侧分类导航栏列表
     **/
    @GET("gamecommunity/api/v1.0/strategy/category")
    Observable<BaseRespose<StrategyCategoryBean>> getStrategyCategory(@Query("parent_id") int parentId,
            @Query("game_community_id") int communityId, @Query("pageNo") int pageNo,
            @Query("length") int length);

    /***
     * 获取策略分类右侧策略列表
     **/
    @GET("gamecommunity/api/v1.0/strategy")
    Observable<BaseRespose<List<CommunityListBean>>> getStrategyList(@Query("category_id") int categoryId,
            @Query("pageNo") int pageNo, @Query("length") int length);

    /***
     * 获取活动列表
     **/
    @GET("gamecommunity/api/v1.0/activity/list")
    Observable<BaseRespose<List<ActivityData>>> getActivityList(@Query("id") int categoryId, @Query("pageNo") int pageNo,
            @Query("length") int length);

    /***
     * 社区详情
     **/
    @GET("gamecommunity/api/v1.2/detail")
    Observable<BaseRespose<CommunityDetailBean>> getCommunityDetail(@Query("id") int id);

    /***
     * 获取分社区玩家视频列表
     **/
    @GET("gamecommunity/api/v1.0/member/video/list")
    Observable<BaseRespose<List<CommunityListBean>>> getCommunityPlayerVideoList(@Query("id") int id,
            @Query("pageNo") int pageNo, @Query("length") int length);

    /***
     * 获取分社区模板作品列表
     **/
    @GET("gamecommunity/api/v1.0/templates")
    Observable<BaseRespose<List<TemplateVideoData>>> getCommunityTemplateList(@Query("id") int id);

    /***
     * 获取社区地图列表
     **/
    @GET("gamecommunity/api/v1.0/map/list")
    Observable<BaseRespose<List<CommunityMapListBean>>> getCommunityMapList(@Query("pageNo") int pageNo,
            @Query("length") int length);

    /***
     * 我的收藏列表数据集合
     **/
    @GET("video/api/v1.1/collect/list")
    Observable<BaseRespose<List<VideoInfo>>> getUserCollectVideoList(@Query("id") long userId,
            @Query("pageNo") int pageNo, @Query("length") int length);

    /***
     * 游戏专区列表
     **/
    @GET("gamezone/api/v1.3/list")
    Observable<BaseRespose<PrefectureListData>> getGamePrefectureList(@Query("type") int type,
            @Query("id") int communityId, @Query("pageNo") int pageIndex, @Query("length") int pageSize,
            @Query("tag_id") int labelId);

    /***
     * 游戏专区详情
     **/
    @GET("gamezone/api/v1.2/detail")
    Observable<BaseRespose<PrefectureDetailData>> getGamePrefectureDetail(@Query("id") int id);

    /***
     * 获取收藏游戏专区列表
     **/
    @GET("gamezone/api/v1.0/collection")
    Observable<BaseRespose<List<PrefectureDetailData>>> getGamePrefectureCollectList(@Query("pageNo") int pageIndex,
            @Query("length") int pageSize);

    /***
     * 收藏或取消游戏专区
     **/
    @FormUrlEncoded
    @POST("gamezone/api/v1.0/collect")
    Observable<BaseRespose<Object>> setPrefectureCollect(@Field("id") int id, @Field("flag") boolean isCollect);

    /***
     * 新手指南
     **/
    @GET("gamecommunity/api/v1.0/guidance")
    Observable<BaseRespose<List<CommunityInfo>>> getGuidanceCommunity();

    /***
     * 获取用户发布作品列表
     **/
    @GET("member/api/v1.0/publish")
    Observable<BaseRespose<List<CommunityListBaseData>>> getUserWorks(@Query("length") int pageCount,
            @Query("last_id") int lastId, @Query("member_id") int memberId, @Query("type") int type);

    /***
     * 游戏社区列表
     **/
    @GET("gamecommunity/api/v1.0/menu")
    Observable<BaseRespose<List<CommunityInfo>>> getLeftMunuCommunityList();

    /***
     * 社区资料
     **/
    @GET("gamecommunity/api/v1.1/guidance")
    Observable<BaseRespose<CommunityBaseInfo>> getCommunityInfo();

    /**
     * Sends the whole push configuration as one serialized string in the json form field; the
     * payload of the answer is a plain String.
     */
    @FormUrlEncoded
    @POST("push/api/v1.0/config/set")
    Observable<BaseRespose<String>> savePushConfig(@Field("json") String jsonData);

    /**
     * Reads the configuration from the detail path that pairs with savePushConfig's set path and
     * returns it as a PushConfigBean; no request parameters are sent.
     */
    @GET("push/api/v1.0/config/detail")
    Observable<BaseRespose<PushConfigBean>> getPushConfig();

    /**
     * A POST that carries paging input as form fields. videoId, pageNo and length are all ints and
     * so always sent, and the result is one MarqueenNumberBean rather than a bare list.
     */
    @FormUrlEncoded
    @POST("reply/api/v1.1/list")
    Observable<BaseRespose<MarqueenNumberBean>> getBulletList(@Field("videoId") int videoId,
            @Field("pageNo") int pageNo, @Field("length") int length);

    /**
     * The long replyId travels as the id query parameter, and the response converts into a
     * ReplyInfoDetail.
     */
    @GET("message/api/v1.2/replyinfo")
    Observable<BaseRespose<ReplyInfoDetail>> getReplyInfo(@Query("id") long replyId);

    /**
     * Parameterless GET whose payload is a single MusicMenuBean object rather than a list.
     */
    @GET("music/api/v1.1/recommend")
    Observable<BaseRespose<MusicMenuBean>> getMusicMenu();

    /**
     * The parameter playNo is sent as pageNo. version is an int, so it is always part of the
     * query, and getVideoTemplateList uses the same four-value shape.
     */
    @GET("source/api/v1.0/auto/special_effects/list")
    Observable<BaseRespose<List<OneKeyEffectBean>>> getOneKeyEffectList(@Query("id") long id,
            @Query("pageNo") int playNo, @Query("length") int length, @Query("version") int version);

    //视频模板列表
    @GET("source/api/v1.2/template/list")
    Observable<BaseRespose<List<TemplateVideoData>>> getVideoTemplateList(@Query("id") long id,
            @Query("pageNo") int playNo, @Query("length") int length, @Query("version") int version);

    /**
     * templateId is sent as id and playNo as pageNo. The page comes back wrapped in one
     * TemplateDetailsBean rather than a List.
     */
    @GET("source/api/v1.1/template/video/list")
    Observable<BaseRespose<TemplateDetailsBean>> getVideoListByTemplateId(@Query("id") long templateId,
            @Query("pageNo") int playNo, @Query("length") int length);

    /**
     * Returns the whole template category list in one response, with no paging arguments.
     */
    @GET("source/api/v1.0/template/category")
    Observable<BaseRespose<List<TemplateTabData>>> getTemplateTabList();

    /**
     * Uses the same payload class as getOneKeyEffectCategorys but reads special_effects/category
     * instead of auto/special_effects/category, so the two category lists come from separate
     * paths.
     */
    @GET("source/api/v1.0/special_effects/category")
    Observable<BaseRespose<List<VideoEffectCategoryBean>>> getVideoEffectCategorys();

    /**
     * Has the same id, pageNo and length query shape as getOneKeyEffectList but without version;
     * playNo is sent as pageNo.
     */
    @GET("source/api/v1.0/special_effects/list")
    Observable<BaseRespose<List<VideoEffectBean>>> getVideoEffectList(@Query("id") long id,
            @Query("pageNo") int playNo, @Query("length") int length);

    /**
     * Category endpoint under the auto/ prefix, beside getOneKeyEffectList's list path, and it
     * returns the same payload class as getVideoEffectCategorys.
     */
    @GET("source/api/v1.0/auto/special_effects/category")
    Observable<BaseRespose<List<VideoEffectCategoryBean>>> getOneKeyEffectCategorys();

    /**
     * Sound tab categories come back as BaseCategoryBean, the class getImageTabData also uses, and
     * they are paged by pageNo and length.
     */
    @GET("source/api/v1.0/sound/category")
    Observable<BaseRespose<List<BaseCategoryBean>>> getSoundEffectTabData(@Query("pageNo") int pageNo,
            @Query("length") int length);

    /**
     * Unlike getSoundEffectListData, no id is passed; only the page window is sent.
     */
    @GET("source/api/v1.0/sound/collected")
    Observable<BaseRespose<List<SoundEffectListBean>>> getSoundEffectCollectListData(@Query("pageNo") int pageNo,
            @Query("length") int length);

    /**
     * The parameter collectId is sent under id, the same key changeCollectStatus uses for a single
     * sound.
     */
    @GET("source/api/v1.0/sound/list")
    Observable<BaseRespose<List<SoundEffectListBean>>> getSoundEffectListData(@Query("id") int collectId,
            @Query("pageNo") int pageNo, @Query("length") int length);

    /**
     * The boolean flag becomes the literal text true or false in the form body, for example
     * changeCollectStatus(5, true) sends id=5&flag=true.
     */
    @FormUrlEncoded
    @POST("source/api/v1.0/sound/collect")
    Observable<BaseRespose<Object>> changeCollectStatus(@Field("id") int collectId, @Field("flag") boolean isCollect);

    /**
     * Material categories come back as MaterialInfo, the same class getMaterialListFromNet returns
     * for the listed items.
     */
    @GET("source/api/v1.0/category")
    Observable<BaseRespose<List<MaterialInfo>>> getMaterialTypeFromNet(@Query("pageNo") int pageNo,
            @Query("length") int length);

    //动态素材列表
    @GET("source/api/v1.1/list")
    Observable<BaseRespose<List<MaterialInfo>>> getMaterialListFromNet(@Query("pageNo") int pageNo,
            @Query("length") int length, @Query("id") long id);

    /**
     * The parameter materialID is sent under the key json, and the results arrive as one
     * MaterialDetailBean together with the paging values sent.
     */
    @GET("source/api/v1.2/group/list")
    Observable<BaseRespose<MaterialDetailBean>> getMaterialData(@Query("json") String materialID,
            @Query("pageNo") int pageNo, @Query("length") int length);

    /**
     * Parameterless GET returning a single NewInfo.
     */
    @GET("source/api/v1.1/new")
    Observable<BaseRespose<NewInfo>> getNewInfo();

    /**
     * Paged list of collected music. Its sibling path music/api/v1.0/collect is the one
     * switchMusicCollectStatus posts to.
     */
    @GET("music/api/v1.0/collect/list")
    Observable<BaseRespose<List<MusicInfo>>> getMusicCollectList(@Query("pageNo") int pageNo
            , @Query("length") int length);

    /**
     * Both id and flag are Strings here, unlike the boolean flag of changeCollectStatus or
     * setTopicCollect. The text sent is exactly what the caller passes, and a null value drops
     * that field from the body.
     */
    @FormUrlEncoded
    @POST("music/api/v1.0/collect")
    Observable<BaseRespose<Object>> switchMusicCollectStatus(@Field("id") String id
            , @Field("flag") String flag);

    /**
     * The parameter logToken is sent under the key token, and the payload comes back as an
     * AccountInfo.
     */
    @FormUrlEncoded
    @POST("api/v1.0/getmobile")
    Observable<BaseRespose<AccountInfo>> getMobile(@Field("token") String logToken);

    @POST("member/api/v1.0/social")
    Observable<BaseRespose<List<TripartiteNumberBase>>> getUserThirdBindAccoutStatus();

    /**
     * Sends the same openid, name, avatar and platform field set as loginThird, without channel.
     * The result here is a list of TripartiteNumberBase, not an AccountInfo.
     */
    @FormUrlEncoded
    @POST("member/api/v1.0/binding/social")
    Observable<BaseRespose<List<TripartiteNumberBase>>>
    bindThirdAccount(@Field("openid") String openid, @Field("name") String name
            , @Field("avatar") String url, @Field("platform") String platformName);

    /**
     * The whole edited profile travels as one serialized string in the json field, and the payload
     * comes back as UserInfo.
     */
    @FormUrlEncoded
    @POST("member/api/v1.0/update")
    Observable<BaseRespose<UserInfo>> submitUserInfo(@Field("json") String json);

    /**
     * Uses the same URL as bindPhone without socialId. The payload is typed as Object, so no
     * particular payload class is bound to the reply.
     */
    @FormUrlEncoded
    @POST("api/v1.0/check/code")
    Observable<BaseRespose<Object>> changePhone(@Field("type") int type,
            @Field("code") String code, @Field("mobile") String mobile);

    /**
     * Form POST of type and mobile. Both keys also appear in the check/code calls, and the answer
     * is an Integer payload.
     */
    @FormUrlEncoded
    @POST("api/v1.0/iscansend")
    Observable<BaseRespose<Integer>> checkPhone(@Field("type") int type, @Field("mobile") String mobile);

    /**
     * Overloads the four-argument resetPassword but calls a different path,
     * member/api/v1.0/edit/pwd, sending newPwd as pwd together with code. Java picks the overload
     * by argument count, so a call with two Strings selects this one.
     */
    @FormUrlEncoded
    @POST("member/api/v1.0/edit/pwd")
    Observable<BaseRespose<Integer>> resetPassword(@Field("pwd") String newPwd, @Field("code") String code);

    /**
     * Has no arguments and no form body; its payload is typed as Object.
     */
    @POST("api/v1.0/logout")
    Observable<BaseRespose<Object>> doLogOut();

    /**
     * Sends the title as a query value and returns an ExistBean. createTopic posts to the matching
     * topic/api/v1.0/save path.
     */
    @GET("topic/api/v1.0/exists")
    Observable<BaseRespose<ExistBean>> checkTopic(@Query("title") String title);

    /**
     * title and subtitle go in the form body, and the created topic returns as a TopicBean.
     */
    @FormUrlEncoded
    @POST("topic/api/v1.0/save")
    Observable<BaseRespose<TopicBean>> createTopic(@Field("title") String title, @Field("subtitle") String subtitle);

    /**
     * Reads challenge/api/v1.0/list/hots, not a topic/ path, yet parses the entries as TopicBean.
     */
    @GET("challenge/api/v1.0/list/hots")
    Observable<BaseRespose<List<TopicBean>>> getTopicList(@Query("pageNo") int pageNo, @Query("length") int length);

    /**
     * The long id is sent under the key topic_id.
     */
    @GET("topic/api/v1.0/detail")
    Observable<BaseRespose<TopicBean>> getTopicDetail(@Query("topic_id") long id);

    /**
     * Paged by pageNo and length, and typed as CollectTopicBean, a different class from the
     * TopicBean that the other topic calls return.
     */
    @GET("topic/api/v1.0/collections")
    Observable<BaseRespose<List<CollectTopicBean>>> getCollectTopicData(@Query("pageNo") int pageNo,
            @Query("length") int length);

    /**
     * controlId is sent as topic_id, and the boolean flag becomes true or false in the form body.
     */
    @FormUrlEncoded
    @POST("topic/api/v1.0/collect")
    Observable<BaseRespose<Object>> setTopicCollect(@Field("topic_id") long controlId, @Field("flag") boolean isCollect);

    /**
     * sortId goes out as sort_type next to the paging values. All four parameters are primitives,
     * so every query key is always present.
     */
    @GET("topic/api/v1.0/video/list")
    Observable<BaseRespose<List<CommunityListBaseData>>> getTopicDataList(@Query("topic_id") long topicId,
            @Query("sort_type") int sortId, @Query("pageNo") int pageNo, @Query("length") int length);

    /**
     * Fourth method on search/api/v1.1/list. The response is parsed as TopicSearchBean, so the
     * type the caller sends has to yield a body shaped like that bean.
     */
    @GET("search/api/v1.1/list")
    Observable<BaseRespose<TopicSearchBean>> searchTopic(@Query("keyword") String keyword, @Query("type") String type);

    /**
     * member_id is passed as a String in the form body, so a null value leaves the field out.
     */
    @FormUrlEncoded
    @POST("member/api/v1.0/leave/cancel")
    Observable<BaseRespose<Object>> cancelCloseAccount(@Field("member_id") String member_id);

    /**
     * Paging values travel as Strings in a form POST rather than as int queries, so
     * getUserBlackList("1", "20") sends pageNo=1&length=20 exactly as given.
     */
    @FormUrlEncoded
    @POST("member/blacklist/api/v1.0/find")
    Observable<BaseRespose<List<BlackInfo>>> getUserBlackList(@Field("pageNo") String page, @Field("length") String length);

    /**
     * id and flag are both Strings, so the flag value reaches the server as whatever text the
     * caller supplies.
     */
    @FormUrlEncoded
    @POST("member/blacklist/api/v1.0/black")
    Observable<BaseRespose<Object>> updateUserBlackStatus(@Field("id") String id, @Field("flag") String flag);

    /**
     * Each boolean parameter maps to a differently named query key: refresh to refresh_summaries,
     * force to refresh_games and show to show_games. Booleans are sent as true or false, so all
     * three are always present.
     */
    @GET("steam/api/v1.0/summaries")
    Observable<BaseRespose<SteamEntity>> getSteamInfo(@Query("member_id") long memberId
            , @Query("refresh_summaries") boolean refresh
            , @Query("refresh_games") boolean force
            , @Query("show_games") boolean show);

    /**
     * member_id is an int here, while getSteamInfo takes a long memberId; steamId is a String and
     * is dropped from the query when null.
     */
    @GET("steam/api/v1.0/unbind")
    Observable<BaseRespose<Boolean>> unBindSteamInfo(@Query("member_id") int member_id,
            @Query("steam_id") String steamId);

    /**
     * Parameterless GET whose payload class, CheckSignInBean, is the same one doSignIn returns.
     */
    @GET("signin/api/v1.1/check")
    Observable<BaseRespose<CheckSignInBean>> checkUserSignIn();

    /**
     * Bodyless POST returning the same CheckSignInBean class as checkUserSignIn.
     */
    @POST("signin/api/v1.1/do")
    Observable<BaseRespose<CheckSignInBean>> doSignIn();

    /**
     * Parameterless; the list comes back as GameLableBaseInfo items.
     */
    @GET("gamecommunity/api/v1.0/game/tag")
    Observable<BaseRespose<List<GameLableBaseInfo>>> getGameLableList();

    /**
     * Like the other post/ reads, it sends an api_ver string in the query, and member_id is sent
     * alongside the page window.
     */
    @GET("post/api/v1.0/mine")
    Observable<BaseRespose<List<PostInfo>>> getPostList(@Query("api_ver") String apiVer,
            @Query("member_id") int member_id, @Query("pageNo") int pageNo,
            @Query("length") int length);

    /**
     * Same api_ver plus pageNo and length shape as getPostList, but without member_id.
     */
    @GET("post/api/v1.0/collections")
    Observable<BaseRespose<List<PostInfo>>> getPostCollectList(@Query("api_ver") String apiVer,
            @Query("pageNo") int pageNo, @Query("length") int length);

    /**
     * Form POST to the v1.4 save path. id and type are ints, so they are always included (an id of
     * 0 is still sent as id=0), while any String field that is null is left out by Retrofit.
     */
    @FormUrlEncoded
    @POST("post/api/v1.4/save")
    Observable<BaseRespose<PostInfo>> postSave(@Field("id") int id, @Field("title") String title,
            @Field("content") String content, @Field("images") String images,
            @Field("game_name") String game_name, @Field("type") int type,
            @Field("topics") String topics);

    /**
     * id and a boolean flag go in the form body, and the payload is typed as Object.
     */
    @FormUrlEncoded
    @POST("post/api/v1.0/like")
    Observable<BaseRespose<Object>> setPostPraise(@Field("id") int id,
            @Field("flag") boolean flag);

    /**
     * Same id and flag form shape as setPostPraise, on the post collect path.
     */
    @FormUrlEncoded
    @POST("post/api/v1.0/collect")
    Observable<BaseRespose<Object>> setPostCollect(@Field("id") int id,
            @Field("flag") boolean flag);

    /**
     * api_ver and the post id go in the query string; the parameter post_id is sent under the key
     * id.
     */
    @GET("post/api/v1.0/detail")
    Observable<BaseRespose<PostInfo>> getPostDetail(@Query("api_ver") String apiVer,
            @Query("id") int post_id);

    /**
     * GET with only the post id as a query value; the payload is typed as Object.
     */
    @GET("post/api/v1.0/share")
    Observable<BaseRespose<Object>> onPostShare(@Query("id") int id);

    @FormUrlEncoded
    @POST("post/api/v1.0/delete")
    Observable<BaseRespose<Object>> deletePost(@Query("api_ver") String apiVer, @Field("id") int id);

    /**
     * Parameterless list of DiscoverGameTabBean tabs.
     */
    @GET("discovery/api/v1.0/newgame/category")
    Observable<BaseRespose<List<DiscoverGameTabBean>>> getNewGameCategory();

    /**
     * The parameter gameGrouId is sent as id, and the page is wrapped in a NewGameBean instead of
     * a bare list.
     */
    @GET("discovery/api/v1.1/newgame/list")
    Observable<BaseRespose<NewGameBean>> getNewGameDataFromNet(@Query("id") long gameGrouId,
            @Query("pageNo") int pageNo, @Query("length") int length);

    //获取每周玩法数据
    @GET("discovery/api/v1.0/list")
    Observable<BaseRespose<DiscoverWeeklyPlayBean>> getWeeklyPlayData();

    /**
     * Parameterless; returns a list of CommentKingBean entries.
     */
    @GET("search/api/v1.0/commentrank")
    Observable<BaseRespose<List<CommentKingBean>>> getCommentKingList();

    /**
     * The path starts with a slash, so Retrofit resolves it from the host root and drops any path
     * part of the base URL, unlike every other literal path in this interface. otherSideId is sent
     * under the key from.
     */
    @FormUrlEncoded
    @POST("/message/api/v1.0/private/del")
    Observable<BaseRespose<Object>> deleteChatOfPrivateMsg(@Field("from") int otherSideId);

    /**
     * Paged list of HotCommentBean read from reply/api/v1.0/hotword.
     */
    @GET("reply/api/v1.0/hotword")
    Observable<BaseRespose<List<HotCommentBean>>> getHotComment(@Query("pageNo") int pageNo,
            @Query("length") int length);

    /**
     * Adds an order int after id; because it is primitive, an order value is always sent with the
     * page request.
     */
    @GET("post/api/v1.0/comments")
    Observable<BaseRespose<PostCommentBean>> getPostCommentList(@Query("api_ver") String apiVer,
            @Query("pageNo") int pageNo, @Query("length") int length,
            @Query("id") int id, @Query("order") int order);

    /**
     * Shares post/api/v1.0/comment with sendSecondPostComment. This one omits before_id and reads
     * the reply as a MarqueeBean, so the caller's choice of method decides both the fields sent
     * and the parsed class.
     */
    @FormUrlEncoded
    @POST("post/api/v1.0/comment")
    Observable<BaseRespose<MarqueeBean>> sendPostComment(@Field("post_id") int post_id,
            @Field("content") String content, @Field("parent_id") int parent_id,
            @Field("at_content") String at_content, @Field("to_member_id") int to_member_id);

    /**
     * Same path and first five fields as sendPostComment, plus before_id, with the payload parsed
     * as SecondLevelBulletBean.
     */
    @FormUrlEncoded
    @POST("post/api/v1.0/comment")
    Observable<BaseRespose<SecondLevelBulletBean>> sendSecondPostComment
            (@Field("post_id") int post_id, @Field("content") String content,
                    @Field("parent_id") int parent_id, @Field("at_content") String at_content,
                    @Field("to_member_id") int to_member_id, @Field("before_id") int before_id);

    /**
     * Here the id is a comment id.
     */
    @FormUrlEncoded
    @POST("post/api/v1.0/comment/like")
    Observable<BaseRespose<Object>> praisePostComment(@Field("id") int comment_id,
            @Field("flag") boolean flag);

    /**
     * Like deletePost, api_ver goes in the query string while id goes in the form body.
     */
    @FormUrlEncoded
    @POST("post/api/v1.0/comment/delete")
    Observable<BaseRespose<Object>> deletePostComment(@Query("api_ver") String apiVer,
            @Field("id") int id);

    /**
     * Pages by last_id and length rather than pageNo, and the parameter id is sent as comment_id.
     */
    @GET("post/api/v1.0/replycomment")
    Observable<BaseRespose<List<SecondLevelBulletBean>>> getSecondPostCommentList
            (@Query("api_ver") String apiVer, @Query("last_id") int lastId,
                    @Query("length") int length, @Query("comment_id") int id);

    /**
     * Here type is an int, while getSearchPostList sends the same key to the same URL as a String.
     * Both parse into CompositeSearchBean, and both always send game_community_id because gameId
     * is an int.
     */
    @GET("search/api/v1.1/list")
    Observable<BaseRespose<CompositeSearchBean>> getSearchData(@Query("keyword") String keyword,
            @Query("type") int type,
            @Query("pageNo") int pageIndex,
            @Query("length") int pageSize, @Query("game_community_id") int gameId);

    /**
     * Same URL, keys and payload class as getSearchData. Only the Java type of type differs, so a
     * null String type is dropped from the query instead of being sent.
     */
    @GET("search/api/v1.1/list")
    Observable<BaseRespose<CompositeSearchBean>> getSearchPostList(@Query("keyword") String keyword,
            @Query("type") String type, @Query("pageNo") int pageIndex, @Query("length") int pageSize
            , @Query("game_community_id") int gameId);

    /**
     * Parameterless list of SearchHotPrefectureBean.
     */
    @GET("search/api/v1.0/hotgamezone")
    Observable<BaseRespose<List<SearchHotPrefectureBean>>> getSearchHotPrefectureList();

    /**
     * Overloaded by the three-argument getPrefectureList below, which calls
     * challenge/api/v1.1/zone/list and returns PrefectureSecondBean; this no-argument form reads
     * gamecommunity/api/v1.0/list/simple as PostPrefecture items.
     */
    @GET("gamecommunity/api/v1.0/list/simple")
    Observable<BaseRespose<List<PostPrefecture>>> getPrefectureList();

    /**
     * Sends the link as share_url together with api_ver, and the server's reply converts into a
     * LinkDetailBean.
     */
    @GET("post/api/v1.0/url_trans")
    Observable<BaseRespose<LinkDetailBean>> getLinkDetail(@Query("api_ver") String apiVer,
            @Query("share_url") String url);

    /**
     * type is an int and so always sent; the result is one FontParentBean, not a list.
     */
    @GET("api/v1.0/specials")
    Observable<BaseRespose<FontParentBean>> getFontTypeface(@Query("type") int type);

    /**
     * Each map entry becomes one form field, so a map of {"a":"1","b":"2"} posts a=1&b=2. Retrofit
     * rejects a null map, key or value with an exception instead of sending it.
     */
    @FormUrlEncoded
    @POST("reply/api/v1.1/delete")
    Observable<BaseRespose<Object>> deleteBullet(@FieldMap Map<String, String> idMap);

    /***
     * 获取挑战详情
     **/
    @GET("challenge/api/v1.1/{id}")
    Observable<BaseRespose<TopicBean>> getChallengeMusic(@Path("id") long id);

    /***
     * 获取社区列表
     **/
    @GET("gamecommunity/api/v1.1/list")
    Observable<BaseRespose<List<CommunityListBean>>> getCommunityList(@Query("game_community_id") int communityId,
            @Query("tag_id") int tagId, @Query("pageNo") int pageNo, @Query("length") int length);

    /***
     * 获取游戏信息
     **/
    @GET("gametag/api/v1.0/name")
    Observable<BaseRespose<GameInfo>> getGameInfo(@Query("game_id") int gameId);

    /***
     * 获取使用该音乐的视频列表
     **/
    @FormUrlEncoded
    @POST("video/api/v1.1/list/music/{id}")
    Observable<BaseRespose<List<VideoInfo>>> getMusicVideoList(@Path("id") long musicId, @Field("pageNo") int pageNo,
            @Field("length") int length);

    /***
     * 获取挑战专区信息
     **/
    @GET("challenge/api/v1.0/zone/info")
    Observable<BaseRespose<ChallengeOtherInfo.ZonesBean>> getPrefectureDetail(@Query("id") long id);

    /***
     * 获取挑战专区列表
     **/
    @GET("challenge/api/v1.1/zone/list")
    Observable<BaseRespose<List<PrefectureSecondBean>>> getPrefectureList(@Query("id") long id,
            @Query("pageNo") int pageNo, @Query("length") int length);
}
