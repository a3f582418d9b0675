/*
 * Collects the app's shared string keys and small integer codes as public static final fields; the
 * class has no behavior of its own. The strings are only identifiers. Code that writes data under
 * one of them and code that reads it match only on the exact, case-sensitive value. Several values
 * differ from their field names, so the value is what must agree. The ints form small numbered
 * sets: video list types, reply levels, login types, fragment types and request codes.
 */
package com.renrovan.topgamers.commen.base;

import com.renrovan.topgamers.commen.utils.Config;

/**
 * Every field except GJ_EDIT_VIDEO_DEST_PATH is set from a literal, which makes it a compile-time
 * constant. Java copies such constants into each class that uses them, so changing a value here
 * takes effect elsewhere only after those classes are recompiled too.
 */
public class ATopGameConstants {
    /**
     * Config.VIDEO_TEMP is joined directly to "topgamers" with no separator added, so the result
     * is whatever VIDEO_TEMP ends with, followed by topgamers. The path is built when this class
     * is initialized, unless VIDEO_TEMP is itself a compile-time constant.
     */
    public static final String GJ_EDIT_VIDEO_DEST_PATH = Config.VIDEO_TEMP + "topgamers";

    /**
     * These three values are lower-case and prefixed, while the group below uses upper-case
     * values. Each key matches only its own exact spelling.
     */
    public static final String INTENT_KEY_CONTENT = "intent_key_content";
    public static final String INTENT_KEY_IMAGE_URL = "intent_key_image_url";
    public static final String INTENT_KEY_IMAGE_SUBTITLE = "intent_key_image_subtitle";


    public static final String INTENT_KEY_KEYWORDS = "intent_key_keywords";
    /**
     * In this group each value repeats its own field name exactly, in upper case.
     */
    public static final String INTENT_KEY_MAP_COMMUNITY_ID = "INTENT_KEY_MAP_COMMUNITY_ID";
    public static final String INTENT_KEY_IS_MAP_TYPE = "INTENT_KEY_IS_MAP_TYPE";
    public static final String INTENT_KEY_MAP_NAME = "INTENT_KEY_MAP_NAME";
    public static final String INTENT_KEY_IS_POLICY = "INTENT_KEY_IS_POLICY";
    public static final String INTENT_KEY_IS_HIDDEN_TITLE = "INTENT_KEY_IS_HIDDEN_TITLE";
    public static final String INTENT_KEY_HASHCODE = "INTENT_KEY_HASHCODE";
    public static final String INTENT_KEY_MOBCLICK_KEY = "intent_key_mobclick_key";
    public static final String INTENT_KEY_DEFAULT_SELECT_POSITION = "INTENT_KEY_DEFAULT_SELECT_POSITION";
    public static final String INTENT_KEY_MEMBER_INFO = "INTENT_KEY_MEMBER_INFO";
    public static final String INTENT_KEY_TOPIC_TYPE = "INTENT_KEY_TOPIC_TYPE";

    public static final String INTENT_LOGIN_ACTION_CODE = "INTENT_LOGIN_ACTION_CODE";
    public static final String INTENT_LOGIN_THIRD_CODE = "INTENT_LOGIN_THIRD_CODE";
    /**
     * The value is "INTENT_LOGIN_IS_CHECKED_CODE", with an underscore the field name lacks.
     * Anything reading the raw string must use the value, not the name.
     */
    public static final String INTENT_LOGIN_ISCHECKED_CODE = "INTENT_LOGIN_IS_CHECKED_CODE";
    public static final String INTENT_IS_DIRECT = "INTENT_IS_DIRECT";
    public static final String INTENT_KEY_MUSIC_TYPE = "INTENT_KEY_MUSIC_TYPE";
    public static final String INTENT_KEY_MUSIC_TYPE_NAME = "INTENT_KEY_MUSIC_TYPE_NAME";

    /**
     * "MP4PATH" is a different string from INTENT_KEY_MP4_PATH's "MP4_PATH" further down. The two
     * keys are not interchangeable.
     */
    public static final String MP4PATH = "MP4PATH";
    public static final String REFRESH_LAST_MSG_EVENT = "refresh_last_msg_event";

    public static final String INTENT_KEY_BUNDLE = "intent_key_bundle";
    public static final String INTENT_KEY_IS_FROM_RELEASE = "intent_key_is_from_release";
    public static final String IS_CHECK_POLICY = "is_check_policy";
    public static final String INTENT_KEY_TEMPLATE_ID = "intent_key_template_id";
    public static final String HANDLE_SELECT_IMAGE = "handleSelectImage";
    public static final String INTENT_2_LOGIN_TYPE = "intent_2_login_type";
    public static final String INTENT_KEY_UPLOAD_VIDEO_BEAN = "intent_key_upload_video_bean";
    public static final String INTENT_KEY_VIDEO_EFFECT_LIST = "intent_key_video_effect_list";
    public static final String INTENT_KEY_USER_NAME = "intent_key_user_name";
    public static final String INTENT_KEY_WEEKLY_ID = "intent_key_weekly_id";
    /**
     * These values are plain words ("videoId", "id", "type", "userId", "url") rather than prefixed
     * strings. "videoId" also differs from INTENT_VIDEO_ID's "video_id" declared later, so the two
     * video id keys address separate entries.
     */
    public static final String INTENT_KEY_VIDEO_ID = "videoId";
    public static final String INTENT_KEY_ID = "id";
    public static final String INTENT_KEY_TYPE = "type";
    public static final String INTENT_KEY_USER_ID = "userId";
    public static final String INTENT_KEY_URL = "url";
    public static final String INTENT_KEY_LAST_PERSONAL_CENTER_ID = "intent_key_last_personal_center_id";
    public static final String INTENT_KEY_CENTER_TYPE = "intent_key_center_type";
    /**
     * The value reads "intent_account_2_customlabel", which does not follow the field name.
     */
    public static final String INTENT_KEY_2_CUSTOM_LABEL = "intent_account_2_customlabel";

    public static final String MATERIAL_PARENT_INFO = "MATERIAL_PARENT_INFO";

    /**
     * The value is singular, "CUT_TYPE", even though the field name is plural.
     */
    public static final String CUT_TYPES = "CUT_TYPE";

    public static final String SELECT_LABLE = "SELECT_LABLE";

    public static final String SHOW_ACCOUNT_CLOSE_EVENT = "show_account_close_event";
    public static final String refreshVideoListEvent = "refreshVideoListEvent";

    /**
     * The names start with FEFRESH while the values start with "refresh_" and end in a capital
     * "Event". That casing is part of the key.
     */
    public static final String FEFRESH_TOPIC_EVENT = "refresh_topic_Event";
    public static final String FEFRESH_POST_EVENT = "refresh_post_Event";

    public static final String COMMUNITY_ID = "community_id";
    public static final String COMMUNITY_NAME = "community_name";
    public static final String COMMUNITY_TAG_INFO = "community_tag_info";
    public static final String COMMUNITY_PARENT_ID = "community_parent_id";
    public static final String COMMUNITY_TAG_POSITION = "community_tag_position";
    public static final String COMMUNITY_TAG_ID = "community_tag_id";
    public static final String COMMUNITY_SELECT = "community_select";
    public static final String INDEXT_IN_COMMUNITY = "index_in_community";
    public static final String VIDEO_IS_SHOW_COMMENT = "video_is_show_comment";
    public static final String MATERIAL_INFO = "MATERIAL_INFO";
    public static final String MATERIAL_INFO_LIST = "MATERIAL_INFO_LIST";
    public static final String MP3_PATH = "MP3_PATH";
    public static final String MP3_START = "MP3_START";
    public static final String LIVE_DATA_UPLOAD_VIDEO = "live_data_upload_video";
    public static final String SP_RECORD_MATERIAL_GUIDE = "SP_RECORD_MATERIAL_GUIDE";
    /**
     * This value and SP_RECORD_GUIDE's value both contain "_NEW_", which their names do not. A
     * setting stored under the string without "_NEW_" is not found through these constants.
     */
    public static final String SP_RECORD_PREVIEW_GUIDE = "SP_RECORD_PREVIEW_NEW_GUIDE";
    public static final String SP_RECORD_GUIDE = "SP_RECORD_NEW_GUIDE";
    public static final String SP_TEMPLATE_TIPS_GUIDE = "SP_TEMPLATE_TIPS_GUIDE";
    public static final String IS_CUR_PLAY = "is_curplay";

    public static final String ON_MESSAGE_REFRESH_EVENT = "on_message_refresh_event";

    public static final String IS_FIRST_RELEASE_BEGIN = "is_first_release_begin";
    public static final String IS_FIRST_RELEASE_FINISH = "is_first_release_finish";

    public static final String SELECT_COMMUNITY_EVENT = "select_community_event";
    public static final String VIDEO_PLAY_TYPE = "video_play_type";
    public static final String IS_RECOMMOND = "is_recommond";
    public static final String IS_FIRST_RECOMMOND = "is_first_recommond";
    public static final String PAGE_RESUME_REFRESH = "page_resume_refresh";

    public static final String MUSIC = "MUSIC";
    /**
     * "MP4_PATH" differs from MP4PATH's value "MP4PATH" above.
     */
    public static final String INTENT_KEY_MP4_PATH = "MP4_PATH";
    public static final String MUSIC_NAME = "MUSIC_NAME";
    public static final String INTENT_MATERIAL_DETAIL_ID = "material_detail_id";
    public static final String INTENT_MUSIC_ID = "music_id";
    public static final String INTENT_RECORD_TRIM_DATA = "intent_record_trim_data";
    /**
     * These three values are bare words ("pageNum", "pageSize", "datajson") with no prefix.
     */
    public static final String INTENT_VIDEO_LIST_PAGE_NUM = "pageNum";
    public static final String INTENT_VIDEO_LIST_PAGE_SIZE = "pageSize";
    public static final String INTENT_VIDEO_LIST_JSON = "datajson";
    public static final String INTENT_VIDEO_LIST_TYPE = "intent_video_list_type";
    /**
     * "prefecture_id" and "prefecture_type" are distinct from INTENT_PREFECTURE_ID and
     * INTENT_PREFECTURE_TYPE below, whose values carry an "intent_" prefix.
     */
    public static final String INTENT_VIDEO_PREFECTURE_ID = "prefecture_id";
    public static final String INTENT_VIDEO_PREFECTURE_TYPE = "prefecture_type";

    public static final String INTENT_USER_INFO = "intent_user_info";
    /**
     * "user_id" is not the same key as INTENT_KEY_USER_ID's "userId".
     */
    public static final String INTENT_USER_ID = "user_id";
    public static final String INTENT_RELEASE_VIDEO_INFO = "intent_release_video_info";


    public static final String INTENT_PREFECTURE_ID = "intent_prefecture_id";
    public static final String INTENT_PREFECTURE_TYPE = "intent_prefecture_type";
    public static final String INTENT_PREFECTURE_DATA = "intent_prefecture_data";  //专区数据缓存
    public static final String INTENT_PREFECTURE_POSITION = "intent_prefecture_position";
    public static final String INTENT_PREFECTURE_TAB_ID = "intent_prefecture_tab_id";


    /**
     * The list type codes run 1 through 17 without gaps or repeats, and none of them is 0. An int
     * lookup that falls back to 0 when nothing was stored therefore matches no list type.
     */
    public static final int VIDEO_LIST_TYPE_SEARCH = 1;
    public static final int VIDEO_LIST_TYPE_REPLY = 2;
    public static final int VIDEO_LIST_TYPE_VIDEOID = 3;
    public static final int VIDEO_LIST_TYPE_TOPIC = 4;
    public static final int VIDEO_LIST_TYPE_MUSIC = 5;
    public static final int VIDEO_LIST_TYPE_LIKE = 6;
    public static final int VIDEO_LIST_TYPE_WORK = 7;
    public static final int VIDEO_LIST_TYPE_COLLET = 8;
    public static final int VIDEO_LIST_TYPE_WEEKLY = 9;
    public static final int VIDEO_LIST_TYPE_HOT_VIDEO = 10;
    public static final int VIDEO_LIST_TYPE_MATERIAL = 11;
    public static final int VIDEO_LIST_TYPE_TEMPLATE = 12;
    public static final int VIDEO_LIST_TYPE_GAME_PREFECTURE = 13;
    public static final int VIDEO_LIST_TYPE_WEB_LIST = 14;
    public static final int VIDEO_LIST_TYPE_COMMUNITY = 15;

    public static final int VIDEO_LIST_TYPE_STRATEGY = 16;
    public static final int VIDEO_LIST_TYPE_USER_CENTER = 17;

    public static final String INTENT_KEY_TEMPLATE_LIST = "intent_key_template_list";
    public static final String INTENT_KEY_TEMPLATE_POSITION = "intent_key_template_position";
    public static final String INTENT_KEY_TEMPLATE_PAGE_NUM = "intent_key_template_page_num";
    public static final String INTENT_KEY_TEMPLATE_PAGE_SIZE = "intent_key_template_page_size";


    public static final String INTENT_KEY_IS_PAGE_END = "intent_key_is_page_end";
    public static final String COMMUNITY_TOPIC_INFO = "community_topic_info";
    public static final String COMMUNITY_INFO = "community_info";
    public static final String COMMUNITY_NAV_INFO = "community_nav_info";
    public static final String COMMUNITY_TOP_DATA = "community_top_data";

    public static final String COMMUNITY_IS_SINGLE = "community_is_single";
    public static final String COMMUNITY_SKIP_TYPE = "community_skip_type";
    public static final String COMMUNITY_REQUEST_INFO = "community_request_info";

    public static final String IS_AGREE_POLICY = "is_agree_policy";


    /**
     * 来自全屏 webview
     */
    public static final String INTENT_IS_FROM_WEBVIEW = "intent_is_from_webview";


    public static final String COMMUNITY_MODULE_LIST = "community_module_list";

    public static final String ADD_NAME = "ADD_NAME";

    public static final String INTENT_VIDEO_INFO = "intent_video_info";
    public static final String INTENT_CHALLENGE_TYPE = "INTENT_CHALLENGE_TYPE";

    /**
     * 录制界面选中选项卡
     */
    public static final String INTENT_RECORD_SELECT_TAB = "intent_record_select_tab";

    public static final String INTENT_REPLY_INFO_DETAIL_2_VIDEO_PLAY = "intent_reply_info_detail_2_video_play";

    public static final String INTENT_REPORT_TYPE = "report_type";


    //社区
    public static final String INTENT_SOCIAL_ID = "intent_social_id";

    //录制选中限时挑战videoId
    public static final String INTENT_VIDEO_ID = "video_id";

    //挑战时间
    public static final String INTENT_VIDEO_DURATION = "video_duration";

    /**
     * "is_single_community" is a different key from COMMUNITY_IS_SINGLE's "community_is_single".
     */
    public static final String IS_SINGLE_COMMUNITY = "is_single_community";

    public static final String INTENT_TEMPLATE_DATA = "INTENT_TEMPLATE_DATA";

    /** 社区列表、话题详情 */
    // 组件化社区详情
    public static final String CommunitInfoEvent = "CommunitInfoEvent";
    public static final String CommunitDetailInfoEvent = "CommunitDetailInfoEvent";
    //社区“@”点击
    public static final String communityAtMember = "communityAtMember";
    /**
     * The three reply levels are 0, 1 and 2. Because 0 is FIRST_LEVEL_AT, an int lookup defaulting
     * to 0 reads as first level.
     */
    public static final int FIRST_LEVEL_AT = 0;
    public static final int SECOND_LEVEL_AT = 1;
    public static final int SECOND_LEVEL_REPLY_AT = 2;
    public static final String communityShowCommentEvent = "communityShowCommentEvent";
    public static final String updateAttentionStatusEvent = "updateAttentionStatusEvent";
    public static final String videoInfoEvent = "videoInfoEvent";
    public static final String postUpdateEvent = "postUpdateEvent";
    public static final String praisePostEvent = "praisePostEvent";
    public static final String postChangeEvent = "postChangeEvent";
    public static final String updateVideoListEvent = "updateVideoListEvent";
    public static final String unbindSteamEvent = "unbindSteamEvent";

    public static final String loginSuccessEvent = "loginSuccessEvent";
    public static final String loginCancelEvent = "loginCancelEvent";
    /**
     * INTENT_KEY_FG_VOLUME's value is "srcVolume", and INTENT_KEY_MIX_VOLUME's is "mixVolume".
     * Neither follows its field name.
     */
    public static final String INTENT_KEY_RECORD_VOLUME = "record_volume";
    public static final String INTENT_KEY_MIX_VOLUME = "mixVolume";
    public static final String INTENT_KEY_FG_VOLUME = "srcVolume";
    public static final String INTENT_KEY_VOICE_PATH = "intent_key_voice_path";

    /**
     * "mix_music_path" has no "intent_key_" prefix, unlike the start and end time keys that follow
     * it.
     */
    public static final String INTENT_KEY_MIX_MUSIC_PATH = "mix_music_path";
    public static final String INTENT_KEY_MIX_MUSIC_START_TIME = "intent_key_mix_music_start_time";
    public static final String INTENT_KEY_MIX_MUSIC_END_TIME = "intent_key_mix_music_end_time";

    public static final String clickHomeMakeEvent = "clickHomeMakeEvent";

    //专区游戏id
    public static final String INTENT_PREFECTURE_GAME_ID = "intent_prefecture_game_id";
    public static final String INTENT_PREFECTURE_GAME_NAME = "intent_prefecture_game_name";
    public static final String INTENT_PREFECTURE_IS_SKIP = "intent_prefecture_isskip";


    public static final String IS_VIDEO_MUTE = "is_video_mute";
    //微信 分享登录
    public static final String weixinLogin = "weixinLogin";
    //个人中心点赞跳回社区详情页
    public static final String updateVideoPositionEvent = "updateVideoPositionEvent";
    //登出流程
    public static final String loginOutEvent = "loginOutEvent";
    //点击日榜Material详情页面
    public static final String materialList = "materialList";
    public static final String releaseVideo = "releaseVideo";
    //点击挑战 跳快速录制
    public static final String newChallenge = "newChallenge";

    //重新加载GameZoneWebView 前台页面webview
    public static final String reloadGameZoneWebViewEvent = "reloadGameZoneWebViewEvent";


    //视频播放界面删除视频
    public static final String deleteVideoEvent = "deleteVideoEvent";
    public static final String INTENT_VIDEO_POSITION = "intent_video_position";

    //查询消息小红点事件
    public static final String checkHomeDotEvent = "checkHomeDotEvent";
    public static final String isShowMakeIcon = "isShowMakeIcon";
    public static final String onClickLeftMenuItemEvent = "onClickLeftMenuItemEvent";

    //未读消息
    public static final String unReadMessageEvent = "unReadMessageEvent";
    public static final String closeVideoPlayEvent = "closeVideoPlayEvent";
    //关注视频播放
    public static final String FOLLOW_LAST_ID = "follow_last_id";
    // 切换回首页
    public static final String homeTabEvent = "homeTabEvent";

    public static final String alphaHomeTabEvent = "alphaHomeTabEvent";
    //视频流选择成功后回到社区详情
    public static final String selectCommunityFinishEvent = "selectCommunityFinishEvent";

    //收藏事件
    public static final String cancelCollectEvent = "cancelCollectEvent";

    //取消点赞事件
    public static final String cancelLikeVideoEvent = "cancelLikeVideoEvent";

    //视频刷新列表-》关注页面
    public static final String refreshVideoVisibleEvent = "refreshVideoVisibleEvent";

    /**
     * Login types are 1 and 2, so 0 matches neither.
     */
    public static final int LOGIN_TYPE_RELEASE = 1;
    public static final int LOGIN_TYPE_HOME_RECORD = 2;

    /**
     * "INTENT_KEY_FROM_VIDEO_EDIT" and INTENT_FROM_VIDEO_EDIT's "intent_from_video_edit" are two
     * separate keys.
     */
    public static final String INTENT_KEY_FROM_VIDEO_EDIT = "INTENT_KEY_FROM_VIDEO_EDIT";
    public static final String BACK_TO_HOME_EVENT = "back_to_home_event";


    public static final String INTENT_KEY_FROM_PUSH = "intent_key_from_push";
    public static final String INTENT_FROM_VIDEO_EDIT = "intent_from_video_edit";   //录制编辑页面

    public static final String INTENT_SCREEN_HEIGHT = "intent_screen_height";
    public static final String INTENT_SCREEN_WIDTH = "intent_screen_width";

    /**
     * 编辑上传页面 专区列表
     */
    public static final String INTENT_SEARCH_COMMUNITY = "search_community";
    public static final String INTENT_SEARCH_HOT_TYPE = "intent_search_hot_type";

    public static final String INTENT_MATERIAL_AUDIO_PATH = "material_audio_path";
    public static final String INTENT_MATERIAL_LIST = "intent_material_list";

    public static final String INTENT_IS_FROM_VIDEO = "intent_is_from_video";

    public static final String FRAGMENT_TYPE = "fragment_type";
    /**
     * The fragment types are 0, 1 and 2. An int lookup that defaults to 0 yields
     * FRAGMENT_RECOMMEND.
     */
    public static final int FRAGMENT_RECOMMEND = 0;                         // 推荐
    public static final int FRAGMENT_ATTENTION = 1;                         // 关注
    public static final int FRAGMENT_VIDEO_LIST = 2;                        // 视频列表（视频详情）

    /**
     * 0x003 is simply 3.
     */
    public static final int CHOOSE_MUSIC = 0x003;

    /**
     * 0x1001 equals 4097 in decimal.
     */
    public static final int MOBCLICKAGENT = 0x1001;

    public static final String INTENT_KEY_DUBBING = "intent_key_dubbing";

    public static final String INTENT_KEY_COVER = "intent_key_cover";

    public static final String INTENT_IS_FROM_SLIDE = "intent_is_from_slide";
    public static final String INTENT_IS_DIRECT_UPLOAD = "intent_is_direct_upload";


    /**
     * The request codes run from 0x9901 through 0x9909 (39169 to 39177), with each one distinct
     * and each within 16 bits. INTENT_RESULT_CODE_GJVIDEOEDIT is 0x099001, or 626689, which lies
     * outside that run.
     */
    public static final int INTENT_REQUEST_CODE_GJVIDEOEDIT = 0x9901;
    public static final int INTENT_RESULT_CODE_GJVIDEOEDIT = 0x099001;
    public static final int INTENT_REQUEST_CODE_HOME_RECORD = 0x9902;
    public static final int INTENT_REQUEST_DUBBING = 0x9903;
    public static final int INTENT_REQUEST_RELEAST_2_PICK_COVER = 0x9904;
    public static final int INTENT_REQUEST_SELECT_IMAGE = 0x9905;
    public static final int INTENT_REQUEST_SELECT_COVER = 0x9906;
    public static final int INTENT_REQUEST_SELECT_COMMUNITY = 0x9907;
    public static final int INTENT_REQUEST_SELECT_TOPIC = 0x9908;
    public static final int INTENT_REQUEST_SELECT_LABLE = 0x9909;

    public static final String INTENT_JUMP_TYPE = "intent_jump_type";
    public static final String INTENT_JUMP_TOPIC = "intent_jump_topic";
    public static final String INTENT_JUMP_PARAM = "intent_jump_param";
    public static final String INTENT_JUMP_ADDITIONAL = "intent_jump_additional";
    public static final String INTENT_ADDITIONAL_DATA = "intent_additional_data";
    public static final String INTENT_DRAFT_DATA = "intent_draft_data";
    public static final String INTENT_IS_CAN_DIRECT_LOGIN_CODE = "INTENT_IS_CAN_DIRECT_LOGIN_CODE";
    public static final String INTENT_SELECT_IMAGE_PATH = "intent_select_image_path";
    public static final String INTENT_MULTI_SELECT_IMAGE_PATH = "intent_multi_select_image_path";
    public static final String INTENT_VIDEO_SELECT_POSITION = "intent_video_select_position";
    public static final String INTENT_VIDEO_SELECT_COUNT = "intent_video_select_count";

    /**
     * This group mixes key styles: "reply_id", "commentId", "postId", "input_type", "position" and
     * "trick_id". Each must be matched exactly.
     */
    public static final String INTENT_REPLY_ID = "reply_id";
    public static final String INTENT_COMMENT_ID = "commentId";
    public static final String INTENT_POST_ID = "postId";
    public static final String INTENT_KEY_INPUT_TYPE = "input_type";
    public static final String INTENT_TEMPLATE_ID = "intent_template_id";
    public static final String INTENT_VIDEO_PLAY_POSITION = "position";
    public static final String INTENT_TRICK_ID = "trick_id";

    public static final String INTENT_SELECT_TOPIC = "intent_select_topic";

    // 视频seek
    public static final String INTENT_VIDEO_SEEK_POSITION = "video_seek_position";


    public static final String VIDEO_WIDTH = "video_width";
    public static final String VIDEO_HEIGHT = "video_height";

    /**
     * The value is camelCase "isCropVertical", unlike the snake_case video_width and video_height
     * just above.
     */
    public static final String IS_CROP_VERTICAL = "isCropVertical";
}
