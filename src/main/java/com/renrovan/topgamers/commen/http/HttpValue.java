/*
 * Holds the constants the HTTP layer uses to build requests and to judge replies. Endpoint URLs
 * are made by appending relative paths to the base addresses. The numeric codes are compared with
 * BaseInfo.code by CallBack, CommonObserver and LoginCallBack, and the literal parameter names
 * serve as field keys. Each static final URL is fixed when the class is first initialised, while
 * the two methods build their URLs again on every call.
 */
package com.renrovan.topgamers.commen.http;

import com.renrovan.topgamers.account.bean.AccountInfo;

/**
 * Base addresses, endpoint paths, response codes and request parameter names.
 * The base addresses are read from system properties (topgamers.http, topgamers.h5, topgamers.html,
 * topgamers.log, topgamers.official, topgamers.steam_bind, topgamers.steam, topgamers.save_share),
 * each defaulting to the service address, so tests and the start runner can point the app at a
 * local server.
 */
public class HttpValue {

    public static final String HTTP_H5_ROOT               = System.getProperty("topgamers.h5", "https://r.gamehub.example/");//h5根路径
    /**
     * Unlike the other bases, this one has no trailing slash, and nothing in this class appends to
     * it.
     */
    public static final String URL_STEAM_BIND             = System.getProperty("topgamers.steam_bind", "https://redirect.gamehub.example");//steam绑定
    public static final String http                       = System.getProperty("topgamers.http", "https://api2.gamehub.example/");//配置本次接口的主域名
    /**
     * Read only by getFeedbackUrl, which adds a hash route after it.
     */
    private static final String html_http                  = System.getProperty("topgamers.html", "https://s.gamehub.example/");//配置本次接口的主页面域名
    /**
     * Ends in '?', so the offline log address already opens a query string.
     */
    private static final String log_http                  = System.getProperty("topgamers.log", "http://log.gamehub.example/print?");//上传服务

    private static final int URL_TYPE_DEBUG = 0;
    private static final int URL_TYPE_RELEASE = 1;
    public static final String offical_http =  System.getProperty("topgamers.official", "http://www.officialsite.example");//(官方网址)

    //获取用户的音乐收藏列表
    public static final String HTTP_POST_MUSIC_COLLECT_LIST = http + "music/api/v1.0/collect/list";
    //判断用户是否收藏
    public static final String HTTP_POST_MUSIC_ISCOLLECT = http + "music/api/v1.0/collect";
    //音效是否收藏
    public static final String HTTP_POST_SOUND_EFFECT_ISCOLLECT = http + "source/api/v1.0/sound/collect";

    //云相册 ----用户上传的视频列表
    public static final String HTTP_POST_CLOUD_LIST = http +"cloud/api/v1.0/list";

    //云相册  ----用户保存(下载)云相册到手机本地
    public static final String HTTP_POST_CLOUD_SAVE =   http +"cloud/api/v1.0";

    //视频发布
    public static final String HTTP_POST_API_RELEASE_VIDEO = http + "video/api/v1.1";
    //获取视频时间，大小
    public static final String HTTP_GET_API_VIDEO_TIME = http + "video/api/v1.1/play";
    //删除视频
    public static final String HTTP_GET_API_VIDEO_DEL   = http + "video/api/v1.0/del";

    //视频保存统计
    public static final  String HTTP_GET_SAVE_STATISTICS =  http + "share/api/v1.0/save";
    //视频转存成功回调接口
    public static final  String HTTP_GET_SAVE_STATISTICS_SUCCESS = http + "share/api/v1.0/success";

    //话题详情
    public static final String HTTP_GET_API_CHALLENGE_DETAIL = http +"challenge/api/v1.0/";
    //招式详情
    public static final String HTTP_GET_API_TRICK_DETAIL = http + "special/api/v1.0/detail/";
    //视频列表，话题视频列表，招式视频列表
    public static final String HTTP_POST_API_CHALLENGE_VIDEO_LIST = http + "video/api/v1.0/list/challenge/";
    //视频详情点赞
    public static final String HTTP_POST_ZAN =   http + "video/api/v1.0/dot";
    //是否关注
    public static final String HTTP_POST_API_IS_FOLLOW = http + "member/api/v1.0/isfollow";
    // 更新私信设置
    public static final String HTTP_POST_API_PRIVATE_MESSAGE = http + "member/setting/api/v1.0/update/messageSetting";
    // 获取私信设置
    public static final String HTTP_POST_API_GET_PRIVATE_MESSAGE = http + "member/setting/api/v1.0/messageSetting";
    //获取邮箱配置
    public static final String HTTP_POST_API_GET_MAIL_MESSAGE = http + "member/setting/api/v1.0/contactSetting";
    // 更新加好友和新评论邮件通知设置
    public static final String HTTP_POST_API_MAIL_MESSAGE = http + "member/setting/api/v1.0/update/contactSetting";
    //意见反馈
    public static final String HTTP_POST_FEEDBACK =  http + "feedback/api/v1.0/save";
    //获取初始化数据-字体招式字体相关
    public static final String HTTP_GET_FONT    =   http + "api/v1.0/specials";
    //获取招式列表-所有招式类别
    public static final String HTTP_PLAYMETHOD_LIST   =   http + "special/api/v1.0/list";
    //关注/取消关注操作
    public static final String HTTP_POST_API_ATTENTION_USER   = http + "member/api/v1.0/follow";
    //拉黑用户或者取消拉黑用户
    public static final String HTTP_POST_API_BLACK = http + "member/blacklist/api/v1.0/black";
    // 获取黑名单列表
    public static final String HTTP_POST_API_BLACKLIST = http + "member/blacklist/api/v1.0/find";
    //获取广告接口
    public static final String HTTP_POST_API_GET_ADVERTISING  =  http +"api/v1.1/config";
    //评论列表
    public static final String HTTP_POST_REPLY_LIST =    http +"reply/api/v1.0/list";
    //搜索
    public static final String HTTP_GET_SEARCH =    http + "search/api/v1.1/list";
    //发布评论/回复 保存
    public static final String HTTP_POST_REPLE =    http +"reply/api/v1.0/save";
    //反馈意见网站网页
    public static String getFeedbackUrl() {
        return html_http + "#/index?signSecret=" + AccountInfo.getInstance().getSignSecret() + "&t=" + AccountInfo.getInstance().getLoginToken();
    }
    //头像挂件网页
    public static final String HTTP_URL_GOODS =    HTTP_H5_ROOT + "avatarWidget";
    //获得更多任务网页
    public static final String HTTP_URL_TASK =   HTTP_H5_ROOT + "dailyTasks_3_5_0";
   //个人话题列表的二维码连接
    public static final String HTTP_URL_SHARE_CHALLENGE = HTTP_H5_ROOT + "challenge/";
    //分享的二维码链接
    public static final String HTTP_URL_SHARE = HTTP_H5_ROOT + "share/";
    //点评大赛连接
    public static final String HTTP_URL_COMMENT_KING = HTTP_H5_ROOT + "pxw";
    //用户等级详情
    public static final String HTTP_URL_USER_GRADE = HTTP_H5_ROOT + "levelIntro";

    /**
     * The default ends in "#/active?", so any parameters added to it go after the fragment route.
     */
    public static final String HTTP_GET_SAVE_SUCCESS_URL = System.getProperty("topgamers.save_share", "http://video.videoshare.example/#/active?");//统计保存链接
    /**
     * Gives the private upload base a public name.
     */
    public static final String HTTP_POST_OFFFLINE_LOGS = log_http;//离线日志上传地址

    public static String getSteamOpenDataUrl(String steamId){
        return System.getProperty("topgamers.steam", "https://steam.gamehub.example/") + "profiles/"+steamId+"/edit/settings";
    }

    /**
     * Only this code passes a reply's data to onResponse or onSuccess.
     */
    public static final int CODE_SUCCESS = 200;
    /**
     * The message for this code reaches the user as a toast in CallBack and CommonObserver, and
     * through onShowMsg in LoginCallBack.
     */
    public static final int CODE_PROMPT = 400;
    /**
     * All three callbacks clear UserInfo and AccountInfo on this code. CommonObserver does the
     * same for 302 and also posts loginOutEvent.
     */
    public static final int CODE_TOKEN_INVALID = 301;
    public static final int CODE_SIGN_INVALID = 302;
    /**
     * Only LoginCallBack checks this code, grouping it with CODE_PROMPT.
     */
    public static final int CODE_INVALID = 401;

    /**
     * The three codes are handled together: CallBack passes the data node to onShowMsg, while
     * CommonObserver reports the number through onFailed.
     */
    public static final int CODE_SEND_FAIL_306 = 306;
    public static final int CODE_SEND_FAIL_307 = 307;
    public static final int CODE_SEND_FAIL_308 = 308;

    /**
     * Plain lower-case literals, with no separators; a comparison must match the exact spelling.
     */
    public static final String HTTP_FOLLOW_FROM_MAIN = "main";
    public static final String HTTP_FOLLOW_FROM_SIMPLEMAIN = "simplemain";
    public static final String HTTP_FOLLOW_FROM_SEARCH = "search";
    public static final String HTTP_FOLLOW_FROM_VIDEO = "video";
    public static final String HTTP_FOLLOW_FROM_OTHER_RECOMMEND = "otherrecommended";
    public static final String HTTP_FOLLOW_FROM_RECOMMEND = "recommend";
    public static final String HTTP_FOLLOW_FROM_FANSLIST = "fanslist";
    public static final String HTTP_FOLLOW_FROM_FOLLOWLIST = "followlist";
    public static final String HTTP_FOLLOW_FROM_COMMENTKING = "commentking";

    public static final String HTTP_FOLLOW_FROM_POST = "post";//发布去关注

    public static final int CODE_API_INVALID = 305;
    public static final int CODE_API_OUT_OF_DATE = 304;


    public static final int CODE_REQUEST_INVALID = 303;//请求无效

    //http字段
    public static final String HTTP_PARAMS_USER_TOKEN = "userToken";
    /**
     * The string value is the field key, not the constant name, so editing a value changes the key
     * itself.
     */
    public static final String HTTP_PARAMS_TYPE = "type";
    public static final String HTTP_PARAMS_BY_MEMBER_ID = "byMemberId";
    //视频列表，音乐列表，招式列表
    public static final String HTTP_PARAMS_VIDEO_ID = "videoId";
    public static final String HTTP_PARAMS_MUSIC_ID = "musicId";
    public static final String HTTP_PARAMS_CHALLENGE_ID = "challengeId";
    //视频评论列表
    public static final String HTTP_PARAMS_POST_ID = "postId";
    //楼层评论列表
    public static final String HTTP_PARAMS_COMMENT_ID = "commentId";
    //搜索
    public static final String HTTP_PARAMS_SEARCH_TYPE = "searchType";
    public static final String HTTP_PARAMS_SEARCH_WORD = "searchWord";
    //分页
    public static final String HTTP_PARAMS_PAGE_NO = "pageNo";
    /**
     * The page-size key is "length", not "pageLength".
     */
    public static final String HTTP_PARAMS_PAGE_LENGTH = "length";

    //其他
    public static final String HTTP_PARAMS_CATEGORY_ID = "categoryId";
    //举报
    public static final String HTTP_PARAMS_REASON_ID = "reasonId";
    //回复
    public static final String HTTP_PARAMS_REPLY_ID = "replyId";
    public static final String HTTP_PARAMS_JSON = "json";
    public static final String HTTP_PARAMS_CONTEXT = "context";
    public static final String HTTP_PARAMS_CHANNEL = "channel";
    //============统计字段========================
    public static final String HTTP_PARAMS_USER_ID = "userId";
    public static final String HTTP_PARAMS_DEVICE_ID = "deviceId";
    public static final String HTTP_PARAMS_OS = "os";
    public static final String HTTP_PARAMS_GENDER = "gender";
    public static final String HTTP_PARAMS_NICK_NAME = "nickName";
    public static final String HTTP_PARAMS_VERSION = "version";
    public static final String HTTP_PARAMS_DEVICE_NAME = "deviceName";
    public static final String HTTP_PARAMS_STIME = "stime";
    public static final String HTTP_PARAMS_DTIME = "dtime";
    public static final String HTTP_PARAMS_TSIGN = "tsign";
}
