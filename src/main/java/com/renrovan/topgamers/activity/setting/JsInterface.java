/*
 * Bridge exposed to page script in the in-app WebView: each @JavascriptInterface method takes a
 * string, usually JSON, and either answers directly (login state, user id, member data), starts a
 * native screen, or hands the call to an OnJsInterfaceListener owned by the hosting screen. The
 * host supplies state through setMemberBase, setWebView and setWebViewUrl; until those are called,
 * getUserInfo returns an empty object and reload does nothing. Whether the page runs in a floating
 * window is fixed at construction and changes how closePage closes it. Helpers for turning base64
 * into a Bitmap and writing bitmaps to disk sit alongside.
 */
package com.renrovan.topgamers.activity.setting;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebView;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.activity.bean.VideoPlayListInfo;
import com.renrovan.topgamers.commen.entity.MemberBase;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.DeviceUtils;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.PageJumpUtils;
import com.renrovan.topgamers.commen.utils.ScreenUtils;
import com.renrovan.topgamers.commen.utils.ShareUtils;
import com.renrovan.topgamers.commen.utils.video.VideoSaveUtils;
import com.renrovan.topgamers.floatserver.FloatWebServerUtil;
import com.renrovan.topgamers.framework.base.AppManager;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.media.utils.FileUtil;
import com.renrovan.topgamers.user.view.AccountActivity;
import com.renrovan.topgamers.user.view.UserCenterActivity;
import com.renrovan.topgamers.videoplay.view.VideoPlaylistActivity;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class JsInterface {
    private final String TAG = getClass().getSimpleName();

    private Context mContext;
    private OnJsInterfaceListener mListener;
    /**
     * Fixed at construction; closePage uses it to choose between shutting down the floating web
     * server and finishing the current activity.
     */
    private boolean isFloatWebView;
    private MemberBase mMemberBase;
    private ShareUtils mShareUtils;
    private AccountApi mAccountApi;
    private WebView mWebView;
    private String mUrl;

    public JsInterface(Context context, OnJsInterfaceListener listener, boolean isFloat) {
        mContext = context;
        this.mListener = listener;
        isFloatWebView = isFloat;
        mAccountApi =
                ModuleFactory.getInstance().createMoudleApi(AccountApi.class);
    }

    @JavascriptInterface
    public void closePage(String value) {
        if (isFloatWebView) {
            FloatWebServerUtil.getInstance().onDestroy();
        } else {
            AppManager.getAppManager().finishActivity();
        }
    }

    @JavascriptInterface
    public String getUserInfo(String value) {
        // Both the logged-out case and a missing member record give "{}", so the page always
        // receives an object rather than null.
        if (!mAccountApi.isLogin()) {
            return "{}";
        }
        if (mMemberBase != null) {
            return new Gson().toJson(mMemberBase);
        }
        return "{}";
    }

    @JavascriptInterface
    public String getUserID(String value) {
        // Logged-out users get "0" instead of an id.
        if (!mAccountApi.isLogin()) {
            return "0";
        }
        return String.valueOf(AccountInfo.getInstance().getUserId());
    }

    @JavascriptInterface
    public void joinChallenge(final String value) {
        // Bridge calls arrive off the main thread, so these two listener calls are posted with
        // runOnUiThread; when mContext is not an Activity the call is dropped. The other listener
        // calls below run directly on the calling thread.
        if (mContext instanceof Activity) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                public void run() {
                    if (mListener != null) {
                        mListener.joinChallenge(value);
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void joinMapPoint(final String value) {
        if (mContext instanceof Activity) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                public void run() {
                    if (mListener != null) {
                        mListener.joinMapPoint(value);
                    }
                }
            });
        }
    }


    @JavascriptInterface
    public void showFloatView(final String value) {
        if (mListener != null) {
            mListener.showFloatView(value);
        }
    }

    @JavascriptInterface
    public void showCommentView(final String value) {
        if (mListener != null) {
            mListener.showCommentView(value);
        }
    }

    @JavascriptInterface
    public void showShareView(final String value) {
        if (mListener != null) {
            mListener.showShareView(value);
        }
    }

    @JavascriptInterface
    public void playVideo(String value) {
        try {
            // Expects {"videos": ..., "index": n}; a missing index reads as 0. The video list goes
            // into the VideoPlayListInfo singleton under "datajson" before the activity starts,
            // and only the position and list type 14 travel in the intent. Malformed JSON is
            // printed and no screen opens.
            JSONObject jsonObject = new JSONObject(value);
            String videos = jsonObject.optString("videos");
            int index = jsonObject.optInt("index");
            Intent intent = new Intent(mContext, VideoPlaylistActivity.class);
            VideoPlayListInfo.getInstance().saveData("datajson", videos);
            intent.putExtra("position", index);
            intent.putExtra("intent_video_list_type", 14);
            mContext.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 跳转到个人中心
     *
     * @param value
     */
    @JavascriptInterface
    public void jumpToUserInfo(String value) {
        try {
            JSONObject jsonObject = new JSONObject(value);
            // Nothing happens without a "userid" key; a non-numeric id makes Integer.parseInt
            // throw inside jumpToUserCenterActivity, and the catch here swallows it.
            if (jsonObject.has("userid")) {
                jumpToUserCenterActivity(jsonObject.getString("userid"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 跳转到原生
     *
     * @param value
     */
    @JavascriptInterface
    public void redirectToActivity(String value) {
        try {
            JSONObject jsonObject = new JSONObject(value);
            // optString gives "" for missing keys, so an absent redirect_additional takes the
            // plain jump; both paths tag the source as "inside_web".
            String redirectType = jsonObject.optString("redirect_type");
            String redirectParam = jsonObject.optString("redirect_param");
            String redirectAditional = jsonObject.optString("redirect_additional");
            if (!TextUtils.isEmpty(redirectAditional)) {
                PageJumpUtils.getInstance().jump2OtherPageWithAdditionalData(mContext, redirectType, redirectParam, redirectAditional, "inside_web");
            } else {
                PageJumpUtils.getInstance().jump2OtherPage(mContext, redirectType, redirectParam, "inside_web");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void share(String value) {
        if (mListener != null) {
            mListener.share(value);
        }
    }

    @JavascriptInterface
    public void saveImgToPhotoAlbum(String value) {
        if (mListener != null) {
            mListener.savePic(value);
        }
    }

    @JavascriptInterface
    public void reload(String value) {
        // Reloads the address last given to setWebViewUrl, not the page's current address, and
        // does nothing until setWebView has been called.
        if (mWebView != null) {
            mWebView.loadUrl(mUrl);
        }
    }

    @JavascriptInterface
    public void rotateOrientation(String value) {
        if (mListener != null) {
            mListener.onOrientationChange(value);
        }
    }

    @JavascriptInterface
    public void login(String value) {
        if (mListener != null) {
            mListener.login(value);
        }
    }

    /**
     * 跳转用户中心
     *
     * @param userId 用户id
     */
    private void jumpToUserCenterActivity(String userId) {
        // Compares the numeric form of userId with the logged-in user's id: "42" against id 42
        // opens AccountActivity, while any other id opens UserCenterActivity with the id passed on
        // as a string extra.
        if (UserInfo.getInstance().getId() == Integer.parseInt(userId)) {
            Intent intent = new Intent(mContext, AccountActivity.class);
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, UserCenterActivity.class);
            intent.putExtra("userId", userId);
            mContext.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void printSystemTime(String value) {
        LogUtil.i(TAG, "h5 log time is " + System.currentTimeMillis());
    }

    @JavascriptInterface
    public void goBack(String value) {
        if (mListener != null) {
            mListener.goBack();
        }
    }

    @JavascriptInterface
    public void backToHome(String value) {
        if (mListener != null) {
            mListener.backToHome();
        }
    }

    @JavascriptInterface
    public void logOut(String value) {
        if (mListener != null) {
            mListener.logoOut();
        }
    }

    @JavascriptInterface
    public void downloadAdvertisementApp(String value){
        if(mContext==null)
            return;
        // The "appid" value is used as the link itself. Bad JSON leaves it null and a missing key
        // gives "", and either one ends the call before any intent is built. A link that no
        // installed app can open is caught and printed.
        String appurl = null;
        try {
            JSONObject jsonObject = new JSONObject(value);
            appurl = jsonObject.optString("appid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(appurl)) {
            return;
        }
        // CATEGORY_BROWSABLE limits the targets to activities that accept links opened from a
        // browser.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Uri uri = Uri.parse(replaceCommonStrOfUrl(appurl));
        intent.setData(uri);

        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills device placeholders in a link: __OAID__ and __ANDROIDID__ get the values from
     * DeviceUtils, while __IMEI__ and __IDFA__ are removed. For example "a?o=__OAID__&i=__IMEI__"
     * becomes "a?o=" plus the OAID plus "&i=". A null url is returned as is.
     */
    private String replaceCommonStrOfUrl(String url) {

        if (url == null) {
            return url;
        }
        if (url.contains("__IMEI__")) {
            url = url.replace("__IMEI__", "");
        }
        if (url.contains("__OAID__")) {
            url = url.replace("__OAID__", DeviceUtils.getOaid());
        }
        if (url.contains("__ANDROIDID__")) {
            url = url.replace("__ANDROIDID__", DeviceUtils.getAndroidId(mContext));
        }
        if (url.contains("__IDFA__")) {
            url = url.replace("__IDFA__", "");
        }
        return url;
    }

    /**
     * Implemented by the screen that hosts the WebView; each method mirrors one bridge call and,
     * where it takes an argument, receives the raw JSON string from the page.
     */
    public interface OnJsInterfaceListener {
        void showFloatView(String json);

        void showCommentView(String json);

        void showShareView(String json);

        void share(String json);

        void onOrientationChange(String json);

        void savePic(String json);

        void login(String json);

        void goBack();

        void backToHome();

        void logoOut();

        void joinChallenge(String json);
        void joinMapPoint(String json);
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input, and BitmapFactory returns
     * null when the bytes are not a decodable image.
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Gallery saves get a new timestamped .png under Config.SYSTEM_DCIM and are then passed to
     * VideoSaveUtils.udpateMedia. Other saves always reuse one share_temp file under
     * Config.SHARE_ICON_CACHE, deleted first so each call replaces it. The returned path is the
     * one written.
     */
    public String saveBitmap(Bitmap bitmap, boolean isGallery) {
        String bitmapPath;
        if (isGallery) {
            bitmapPath = Config.SYSTEM_DCIM + System.currentTimeMillis() + ".png";
        } else {
            bitmapPath = Config.SHARE_ICON_CACHE + "share_temp";
            File bitmapFile = new File(bitmapPath);
            if (bitmapFile.exists()) {
                bitmapFile.delete();
            }
        }
        FileUtil.createFile(bitmapPath);
        ScreenUtils.saveBitmap(bitmap, bitmapPath);
        if (isGallery) {
            VideoSaveUtils.udpateMedia(bitmapPath, mContext);
        }
        return bitmapPath;
    }

    public void setMemberBase(MemberBase memberBase) {
        this.mMemberBase = memberBase;
    }

    public void setWebView(WebView webView) {
        this.mWebView = webView;
    }

    public void setWebViewUrl(String url) {
        this.mUrl = url;
    }
}
