/*
 * Turns a jump type string and its payload into an Intent for an in-app page, a web page, an
 * external browser or the app store. The three public jump2OtherPage methods all route through
 * analyseParam, which starts the activity itself and returns whether the caller should finish its
 * current page. getJPushIntent maps a similar set of types to an Intent but does not start it. The
 * account module API is created on the first routed call and kept in the singleton for later login
 * checks. jump2MakeMusic either hands a chosen track back to the calling activity or opens the
 * cloud space page.
 */
package com.renrovan.topgamers.commen.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.activity.bean.VideoPlayListInfo;
import com.renrovan.topgamers.activity.setting.WebActivity;
import com.renrovan.topgamers.commen.base.ATopGameConstants;
import com.renrovan.topgamers.commen.entity.MusicInfo;
import com.renrovan.topgamers.community.bean.CommunityInfo;
import com.renrovan.topgamers.community.view.ActivityCenterActivity;
import com.renrovan.topgamers.community.view.CommunityActivity;
import com.renrovan.topgamers.community.view.StrategyActivity;
import com.renrovan.topgamers.community.view.StrategySingleDetailActivity;
import com.renrovan.topgamers.framework.base.AppManager;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.lib.uilib.utils.TextUtil;
import com.renrovan.topgamers.media.utils.StringUtil;
import com.renrovan.topgamers.message.view.SystemAssistActivity;
import com.renrovan.topgamers.modules.feedback.FeedBackActivity;
import com.renrovan.topgamers.post.view.PostActivity;
import com.renrovan.topgamers.post.view.PostDetailActivity;
import com.renrovan.topgamers.selectvideo.view.CloudSpaceActivity;
import com.renrovan.topgamers.topic.view.ChallengePrefectureActivity;
import com.renrovan.topgamers.topic.view.TopicDetailActivity;
import com.renrovan.topgamers.user.view.AccountActivity;
import com.renrovan.topgamers.user.view.UserCenterActivity;
import com.renrovan.topgamers.videoplay.view.PreviewActivity;
import com.renrovan.topgamers.videoplay.view.VideoPlaylistActivity;

import org.json.JSONObject;

/**
 * description: 页面跳转工具类
 */

public class PageJumpUtils {
    private static PageJumpUtils instance;
    /**
     * Filled by ModuleFactory on the first analyseParam call that has a context and a non-empty
     * input; only the "assitant" and "createArticle" routes read it, and getJPushIntent never
     * does.
     */
    private AccountApi mAccountApi;

    /**
     * The single instance is what keeps the cached account API between calls.
     */
    public static PageJumpUtils getInstance() {
        if (instance == null) {
            synchronized (PageJumpUtils.class) {
                instance = new PageJumpUtils();
            }
        }
        return instance;
    }


    private PageJumpUtils() {

    }


    /**
     * @return boolean 是否需要finish当前页面
     */
    public boolean jump2OtherPage(Context context, String input, String info, String iconPath) {
        // Passes null in the extra-data slot, isMap false and community id 0, so "video" falls
        // back to info as the video id and the web routes get no map extras.
        return analyseParam(context, input, info, null, false, 0, iconPath);
    }

    /**
     * @return boolean 是否需要finish当前页面
     */
    public boolean jump2OtherPageIsMap(Context context, String input, String info, String name, String iconPath) {
        // The name goes into the same slot as the extra data and isMap is true, so "webview" and
        // "notitlewebview" add the map-type flag and map name. Other routes read the name as extra
        // data; "video", for example, tries to parse it as JSON.
        return analyseParam(context, input, info, name, true, 0, iconPath);
    }

    /**
     * @return boolean 是否需要finish当前页面
     */
    public boolean jump2OtherPageWithAdditionalData(Context context, String input, String info, String additionalData, String iconPath) {
        // The extra data is parsed as JSON by "video" and forwarded as "intent_additional_data" by
        // "gamecommunitylist" and "createArticle".
        return analyseParam(context, input, info, additionalData, false, 0, iconPath);
    }


    /**
     * 跳转方法
     *
     * @param isMap      是否是地图跳转过来的
     * @param CommunityId 地图跳转过来的社区ID
     * @return boolean 是否需要finish当前页面
     */
    private boolean analyseParam(Context context, String input, String info, String mapName, boolean isMap, int CommunityId, String iconPath) {
        // A null context or an empty input does nothing and returns false, and so does an input
        // that matches no case.
        if (!TextUtil.isEmpty(input) && context != null) {
            if (mAccountApi == null) {
                mAccountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);
            }
            Intent intent = new Intent();
            switch (input) {
                case "post":
                    //"帖子",
                    if (TextUtils.isEmpty(info)) {
                        ToastUtils.showToast("参数无效");
                        return false;
                    }
                    intent.setClass(context, PostDetailActivity.class);
                    // info must be a decimal int string; for example "123" becomes the postId
                    // extra 123.
                    intent.putExtra("postId", Integer.parseInt(info));
                    context.startActivity(intent);
                    return false;
                case "member":
                    //"成员",
                    if (TextUtils.isEmpty(info)) return true;
                    // If info equals the logged-in user's id, the user's own account page opens.
                    // Any other id opens the user center with the id passed on as a string. Every
                    // path through this case returns true, including an empty info.
                    if (UserInfo.getInstance().getId() == Integer.parseInt(info)) {
                        intent.setClass(context, AccountActivity.class);
                        context.startActivity(intent);
                    } else {
                        intent.setClass(context, UserCenterActivity.class);
                        intent.putExtra("userId", info);
                        context.startActivity(intent);
                    }
                    return true;
                case "video":
                    //"视频",
                    intent.setClass(context, VideoPlaylistActivity.class);
                    // When extra data is present it takes precedence and info is ignored.
                    if (!TextUtil.isEmpty(mapName)) {
                        try {
                            // Example: {"redirect_position":3,"redirect_videolist_param":"…"} sets
                            // the position extra to 3. The list parameter is stored in
                            // VideoPlayListInfo under "datajson" rather than in the intent. If
                            // parsing throws, the exception is caught and the player still starts,
                            // without list-type extras.
                            JSONObject jsonObject = new JSONObject(mapName);
                            int redirect_position = jsonObject.optInt("redirect_position");
                            String datajson = jsonObject.optString("redirect_videolist_param");
                            VideoPlayListInfo.getInstance().saveData("datajson", datajson);
                            intent.putExtra("intent_video_list_type", ATopGameConstants.VIDEO_LIST_TYPE_WEB_LIST);
                            intent.putExtra("position", redirect_position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (!TextUtil.isEmpty(info)) {
                        intent.putExtra("intent_video_list_type", ATopGameConstants.VIDEO_LIST_TYPE_VIDEOID);
                        intent.putExtra("video_id", info);
                    }
                    context.startActivity(intent);
                    return true;
                // Starts nothing, yet still reports true.
                case "music":
                    //"音乐",

                    return true;
                // The info code selects the page. "1" and "8" both open
                // StrategySingleDetailActivity, and only "1" adds showType 1. Any other code
                // starts nothing, and this case returns false either way.
                case "gamecommunitylist":
                    //"游戏社区列表"
                    if ("1".equals(info)) {
                        //社区攻略
                        intent.setClass(context, StrategySingleDetailActivity.class);
                        intent.putExtra("intent_additional_data", mapName);
                        intent.putExtra("showType", 1);
                        context.startActivity(intent);
                    } else if ("6".equals(info)) {
                        //活动中心
                        intent.setClass(context, ActivityCenterActivity.class);
                        intent.putExtra("intent_additional_data", mapName);
                        context.startActivity(intent);

                    } else if ("7".equals(info)) {
                        //策略中心
                        intent.setClass(context, StrategyActivity.class);
                        intent.putExtra("intent_additional_data", mapName);
                        context.startActivity(intent);

                    } else if ("8".equals(info)) {
                        intent.setClass(context, StrategySingleDetailActivity.class);
                        intent.putExtra("intent_additional_data", mapName);
                        context.startActivity(intent);

                    }
                    return false;
                case "gamecommunity":
                    //"游戏社区"
                    if (TextUtils.isEmpty(info)) {
                        ToastUtils.showToast("参数无效");
                        return false;
                    }
                    CommunityInfo communityInfo = new CommunityInfo();
                    // As with post, only an empty info is turned into a toast; a non-numeric info throws.
                    communityInfo.setId(Integer.parseInt(info));
                    intent.setClass(context, CommunityActivity.class);
                    intent.putExtra("community_info", communityInfo);
                    // Marks the community page as opened for a single community.
                    intent.putExtra("community_is_single", true);
                    context.startActivity(intent);
                    return false;
                case "feedback":
                    //"意见反馈"
                    intent.setClass(context, FeedBackActivity.class);
                    context.startActivity(intent);
                    return true;
                case "assitant":
                    //"系统助手",
                    if (mAccountApi.isLogin()) {
                        intent.setClass(context, SystemAssistActivity.class);
                        context.startActivity(intent);
                    } else {
                        // When logged out, the login view opens instead, with these fixed
                        // arguments; the system assistant page is not opened afterwards by this
                        // code.
                        mAccountApi.startLoginView(context, "22,24", "assitant", "");
                    }
                    return true;
                case "webview":
                    //"webview",
                    intent.setClass(context, WebActivity.class);
                    if (!TextUtil.isEmpty(info)) {
                        intent.putExtra("url", info);
                    }
                    if (isMap) {
                        intent.putExtra("INTENT_KEY_IS_MAP_TYPE", isMap);
                        intent.putExtra("INTENT_KEY_MAP_NAME", mapName);
                    }
                    // Every public entry point passes 0, so this extra is always 0 when reached
                    // through them.
                    intent.putExtra("INTENT_KEY_MAP_COMMUNITY_ID", CommunityId);
                    context.startActivity(intent);
                    return true;
                // Same as "webview", except that the hidden-title flag is set only when a URL is
                // present, and this case returns false.
                case "notitlewebview":
                    intent.setClass(context, WebActivity.class);
                    if (!TextUtil.isEmpty(info)) {
                        intent.putExtra("url", info);
                        intent.putExtra("INTENT_KEY_IS_HIDDEN_TITLE", true);
                    }
                    if (isMap) {
                        intent.putExtra("INTENT_KEY_IS_MAP_TYPE", isMap);
                        intent.putExtra("INTENT_KEY_MAP_NAME", mapName);
                    }
                    intent.putExtra("INTENT_KEY_MAP_COMMUNITY_ID", CommunityId);
                    context.startActivity(intent);
                    return false;
                case "videourl":
                    //视频链接地址
                    intent.setClass(context, PreviewActivity.class);
                    if (!TextUtil.isEmpty(info)) {
                        intent.putExtra("path", info);
                    }
                    context.startActivity(intent);
                    return true;
                case "challenge":
                    // A null info is treated as non-numeric and shows the toast below.
                    String challengeId = info == null ? null : info.trim();
                    // The trimmed text must be numeric; for example " 42 " passes and becomes the
                    // videoId 42L.
                    if (challengeId != null && StringUitls.isNumeric(challengeId)) {
                        intent.setClass(context, TopicDetailActivity.class);
                        // The iconPath argument is forwarded here as "source".
                        intent.putExtra("source", iconPath);
                        if (!TextUtil.isEmpty(info)) {
                            intent.putExtra("videoId", Long.parseLong(challengeId));
                        }
                        context.startActivity(intent);
                    } else {
                        ToastUtils.showToast("非法参数,请稍后重试!");
                        return false;
                    }
                    // Both the success and the failure paths return false.
                    return false;

                case "createArticle":
                    if (mAccountApi.isLogin()) {
                        intent.setClass(context, PostActivity.class);
                        intent.putExtra("intent_additional_data", mapName);
                        context.startActivity(intent);
                    } else {
                        mAccountApi.startLoginView(context, "25,24", "web", "");
                    }
                    // Leaves the switch and reaches the final return false, whether or not the
                    // user was logged in.
                    break;
                case "browser":
                    // 外部浏览器
                    intent.setAction(Intent.ACTION_VIEW);
                    if (TextUtil.isEmpty(info)) {
                        // With no URI, the ACTION_VIEW intent carries no data for
                        // startActivity to open.
                        return false;
                    }
                    intent.setData(Uri.parse(info));
                    context.startActivity(intent);
                    return true;
                case "weeklysplendid":
                    intent.setClass(context, VideoPlaylistActivity.class);
                    // Opens the weekly list; the weekly id extra is added only when info is
                    // non-empty.
                    intent.putExtra("intent_video_list_type", ATopGameConstants.VIDEO_LIST_TYPE_WEEKLY);
                    if (!TextUtils.isEmpty(info)) {
                        intent.putExtra("intent_key_weekly_id", info);
                    }
                    context.startActivity(intent);
                    return true;
            }
        }
        return false;
    }

    // 跳入挑战详情
    private void skipToChallengePrefecture(Context context, long id) {
        // Opens the challenge prefecture page for the given id. The image, content and URL keys
        // are empty strings and type is fixed at 3.
        Intent intent = new Intent(context, ChallengePrefectureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        bundle.putString("intent_key_image_url", "");
        bundle.putString("intent_key_content", "");
        bundle.putString("url", "");
        bundle.putInt("type", 3);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * 跳转应用商店
     */
    public void jump2StoreDetail(Context context) {
        // A null context is ignored without starting anything.
        if (context != null)
            jump2Store(context, context.getPackageName());
    }

    public void jump2Store(Context context, String pkg) {
        try {
            Uri uri = Uri.parse("market://details?id=" + pkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToast("您的手机没有安装Android应用市场");
            e.printStackTrace();
        }
    }

    /**
     * Builds the intent without starting it. This returns null for a null context, an empty input,
     * a non-numeric post, community or challenge id, an empty browser address, or the explicit
     * no-jump types. An unknown input returns an intent with no target.
     */
    public Intent getJPushIntent(Context context, String input, String info, String additionalData) {
        if (context == null) return null;
        if (StringUtil.isEmpt(input)) return null;
        Intent intent = new Intent();
        // Unlike analyseParam: "video" ignores additionalData and adds intent_is_from_video,
        // "assitant" skips the login check, and "challenge" passes the input type instead of a
        // source.
        switch (input) {
            case "post":
                intent.setClass(context, PostDetailActivity.class);
                try {
                    // Integer.parseInt throws NumberFormatException for null as well, so a missing
                    // post id also returns null.
                    intent.putExtra("postId", Integer.parseInt(info));
                } catch (NumberFormatException e) {
                    return null;
                }
                break;
            case "member":
                //"成员",
                if (TextUtils.isEmpty(info)) break;
                if (UserInfo.getInstance().getId() == Integer.parseInt(info)) {
                    intent.setClass(context, AccountActivity.class);
                } else {
                    intent.setClass(context, UserCenterActivity.class);
                    intent.putExtra("userId", info);
                }
                break;
            case "video":
                intent.setClass(context, VideoPlaylistActivity.class);
                if (!TextUtil.isEmpty(info)) {
                    intent.putExtra("intent_video_list_type", ATopGameConstants.VIDEO_LIST_TYPE_VIDEOID);
                    intent.putExtra("video_id", info);
                    intent.putExtra("intent_is_from_video", true);
                }
                break;
            case "browser":
                // 外部浏览器
                intent.setAction(Intent.ACTION_VIEW);
                if (TextUtil.isEmpty(info)) {
                    return null;
                }
                intent.setData(Uri.parse(info));
                break;
            // Any code other than 1, 6, 7 or 8 returns the intent without a target class.
            case "gamecommunitylist":
                if ("1".equals(info)) {
                    //社区攻略
                    intent.setClass(context, StrategySingleDetailActivity.class);
                    intent.putExtra("intent_additional_data", additionalData);
                    intent.putExtra("showType", 1);
                } else if ("6".equals(info)) {
                    //活动中心
                    intent.setClass(context, ActivityCenterActivity.class);
                    intent.putExtra("intent_additional_data", additionalData);

                } else if ("7".equals(info)) {
                    //策略中心
                    intent.setClass(context, StrategyActivity.class);
                    intent.putExtra("intent_additional_data", additionalData);

                } else if ("8".equals(info)) {
                    intent.setClass(context, StrategySingleDetailActivity.class);
                    intent.putExtra("intent_additional_data", additionalData);
                }
                break;
            case "gamecommunity":
                //"游戏社区"
                CommunityInfo communityInfo = new CommunityInfo();
                try {
                    communityInfo.setId(Integer.parseInt(info));
                } catch (NumberFormatException e) {
                    return null;
                }
                intent.setClass(context, CommunityActivity.class);
                intent.putExtra("community_info", communityInfo);
                intent.putExtra("community_is_single", true);
                break;
            case "feedback":
                //"意见反馈"
                intent.setClass(context, FeedBackActivity.class);
                break;
            case "assitant":
                //"系统助手",
                intent.setClass(context, SystemAssistActivity.class);
                break;
            case "webview":
                //"webview",
                intent.setClass(context, WebActivity.class);
                if (!TextUtil.isEmpty(info)) {
                    intent.putExtra("url", info);
                }
                break;
            case "videourl":
                //视频链接地址
                intent.setClass(context, PreviewActivity.class);
                if (!TextUtils.isEmpty(info)) {
                    intent.putExtra("path", info);
                }
                break;
            case "challenge":
                String challengeId = info == null ? null : info.trim();
                if (challengeId != null && StringUitls.isNumeric(challengeId)) {
                    intent.setClass(context, TopicDetailActivity.class);
                    intent.putExtra("input_type", input);
                    if (!TextUtil.isEmpty(info)) {
                        intent.putExtra("videoId", Long.parseLong(challengeId));
                    }
                } else {
                    // A toast is shown here even though this method only builds the intent.
                    ToastUtils.showToast("非法参数,请稍后重试!");
                    return null;
                }
                break;
            case "template":
                return null;
            case "material":
                return null;
            case "music":
                return null;
            case "message":
                return null;
            case "none":
                // 无跳转处理
                return null;
        }
        // Falls through to here for every matched type that sets a target, and also for an unknown
        // input, which returns an empty intent.
        return intent;
    }

    public void jump2MakeMusic(MusicInfo music, Context context) {
        Intent intent = new Intent();
        // A calling activity opened with a "name" extra gets the music back as its result;
        // otherwise the cloud space page opens.
        if (context instanceof Activity && ((Activity) context).getIntent() != null
                && !TextUtils.isEmpty(((Activity) context).getIntent().getStringExtra("name"))) {
            // The track travels back in the result intent under "MUSIC".
            intent.putExtra("MUSIC", music);
            if (context instanceof Activity) {
                ((Activity) context).setResult(Activity.RESULT_OK, intent);
            }
            AppManager.getAppManager().finishActivity();
        } else {
            // The "name" extra set here is the same key that the first branch looks for in the
            // caller's intent.
            Intent intentCut = new Intent(context, CloudSpaceActivity.class);
            intentCut.putExtra("name", "VideoEditEntryActivity");
            intentCut.putExtra("selectType", 0);
            intentCut.putExtra("CUT_TYPE", 1);
            intentCut.putExtra("MUSIC", music);
            context.startActivity(intentCut);
        }

    }


}
