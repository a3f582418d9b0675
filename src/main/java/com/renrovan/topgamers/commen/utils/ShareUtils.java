/*
 * Sends share content from the app to WeChat, QQ and Weibo through their SDK clients, and builds
 * the links being shared. An instance copies the client objects held statically by
 * TopGameApplication when it is built. WeChat and Weibo shares that start from an image URL first
 * load a bitmap through Glide, shrink it to a 200 by 200 thumbnail, and fall back to the app logo
 * when loading or scaling fails. QQ results come back through one listener that, on success,
 * broadcasts a share-success intent and reports shareId to StatisticsManager. onDestroy clears the
 * context and listener, so it belongs last in an instance's life.
 */
package com.renrovan.topgamers.commen.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.commen.http.HttpValue;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.UUID;

public class ShareUtils {


    private IWXAPI api;

    /**
     * SHARE_CLIENT and SHARE_NGA are values for the kind of share source; the SHARE_METHOD values
     * and SHARE_COPY_URL number the share targets.
     */
    public final static int SHARE_CLIENT = 1;
    public final static int SHARE_NGA = 6;

    public final static int SHARE_METHOD_WX_CIRCLE = 0;

    public final static int SHARE_METHOD_WX = 1;

    public final static int SHARE_METHOD_QQ = 2;

    public final static int SHARE_METHOD_SINA = 4;

    public final static int SHARE_METHOD_QQ_ZONE = 3;

    public final static int SHARE_COPY_URL = 5;

    public final static String shareContent = "一个有文化的游戏社区，游戏深度爱好者聚集地";

    /**
     * Static, so one value is shared by every instance; the QQ success callback reports it only
     * when it is non-empty, so set it before a QQ share for that share to be counted.
     */
    public static String shareId;

    public static String shareType;

    private static final int requestCode = 100;


    private Tencent mTencent;
    private int mTargetScene = SHARE_METHOD_WX_CIRCLE;
    private Context context;
    private int mShareType = SHARE_CLIENT;
    /**
     * One intent object is reused for every success broadcast, with its action and extra set again
     * before each send.
     */
    private Intent shareIntent = new Intent();


    /**
     * Created in initQQ and passed to both QQ share calls; onDestroy sets it to null.
     */
    public BaseUIListener listener;

    /**
     * The QQ and WeChat clients are copied from TopGameApplication statics once, here; a later
     * reassignment of those statics does not reach this instance.
     */
    public ShareUtils(Context context) {
        this.context = context;
        initQQ();
        initWx();
    }


    private void initQQ() {
        mTencent = TopGameApplication.mTencent;
        // Cancel and error only log after the base handling; completion also broadcasts action
        // shaer_Success with share_platform set to qq, and counts the share when shareId is set.
        listener = new BaseUIListener(context) {

            @Override
            public void onCancel() {
                super.onCancel();
                LogUtil.i("分享json：", "QQ 取消");
            }

            @Override
            public void onError(UiError e) {
                super.onError(e);
                LogUtil.i("分享json：", "QQ 错误");
            }

            @Override
            public void onComplete(Object o) {
                super.onComplete(o);
                LogUtil.i("分享json：", "QQ 成功");
                shareIntent.setAction("shaer_Success");
                shareIntent.putExtra("share_platform", "qq");
                context.sendBroadcast(shareIntent);
                if (!TextUtils.isEmpty(shareId)) {
                    StatisticsManager.getInstance().shareSuccess(shareId);
                }
            }

        };
    }

    private void initWx() {
        api = TopGameApplication.api;
    }

    /**
     * 分享的链接
     * @return
     */
    public static String createShareUrl(String type, String id, String pass) {
        // Built by plain concatenation with no URL encoding, so the values must already be valid
        // in a query string; type 2, id 7 and pass x end the link with &Type=2&ID=7&pass=x.
        String shareurl = "http://video.share.example/#/active?top=001&Type=" + type + "&ID=" + id + "&pass=" + pass;
        LogUtil.i("testerShareurl:", shareurl);
        return shareurl;
    }

    public static String createShareUrl(String channleuuid, String roomuuid) {
        // The link is the share base from HttpValue followed directly by roomuuid, with no
        // separator added here.
        return HttpValue.HTTP_URL_SHARE + roomuuid;
    }

    public static String createChallengeShareUrl(String resulId) {
        // The result id is appended to the challenge base as is.
        return HttpValue.HTTP_URL_SHARE_CHALLENGE + resulId;

    }

    public void shareToQQ(String title, String summary, String targetUrl, String imageUrl, int shareType) {
        // Fills the bundle the QQ client reads for a link share with title, summary, target and
        // image; cflag carries shareType unchanged. The context is cast to Activity, so the
        // instance must have been built with an Activity.
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        params.putString("imageUrl", imageUrl);
        params.putString("appName", context.getString(R.string.app_name));
        params.putInt("cflag", shareType);
        mTencent.shareToQQ((Activity) context, params, listener);
    }
    /**
     * 分享图片
     * @param imageLocalUrl   文件本地路径
     * @param shareType
     */
    public void sharePictureToQQ(String imageLocalUrl, int shareType) {
        // Same call with req_type 5 and only a local file path, so the image must already be on
        // disk; shareType again goes into cflag.
        final Bundle params = new Bundle();
        params.putInt("req_type", 5);
        params.putString("imageLocalUrl", imageLocalUrl);
        params.putInt("cflag", shareType);
        mTencent.shareToQQ((Activity) context, params, listener);
    }

    /**
     * Uses the given bitmap as the thumbnail without resizing it, unlike the other WeChat methods
     * that scale to 200 by 200; getWxShareBitmap can shrink one first. Every request here uses the
     * fixed transaction string supplier.
     */
    public void sendToWeiXin(String title, String url, String description, Bitmap bitmap, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;

        msg.setThumbImage(bitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "supplier";
        req.message = msg;
        // The WeChat scene picks the share target.
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * 分享本地图片
     * @param imagePath   图片本地路径
     * @param bitmap      缩略图
     * @param scene
     */
    public void sendPictureToWeiXin(String imagePath, Bitmap bitmap, int scene) {
        WXImageObject imgObj = new WXImageObject();
        WXMediaMessage msg = new WXMediaMessage();
        // Only the file path goes into the image object; the bitmap serves just for the thumbnail.
        imgObj.setImagePath(imagePath);

        msg.mediaObject = imgObj;

        try {
            // If scaling throws, for example on a null bitmap, the message still goes out, just
            // without a thumbnail.
            msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, 200, 200, true));
        } catch (Exception e) {
            e.printStackTrace();
        }

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "supplier";
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * 将Bitmap对象转为byte[]对象
     *
     * @param bmp          bitmap对象
     * @param needRecycler 生成后是否需要回收
     * @return 返回压缩后的图片数据
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycler) {
        // Keeps the top-left square whose side is the shorter edge, drawn without scaling: a 400
        // by 300 image gives nSize 300 and source and destination rects both 0,0 to 300,300, so
        // the rightmost 100 columns are dropped.
        int nSize = bmp.getHeight() > bmp.getWidth() ? bmp.getWidth() : bmp.getHeight();
        // RGB_565 has no alpha channel and uses half the memory per pixel of ARGB_8888.
        Bitmap bmpTemp = Bitmap.createBitmap(nSize, nSize, Bitmap.Config.RGB_565);
        Canvas mCanvas = new Canvas(bmpTemp);
        mCanvas.drawBitmap(bmp,
                new Rect(0, 0, bmp.getHeight() > bmp.getWidth() ? bmp.getWidth() : bmp.getHeight(), bmp.getHeight() > bmp.getWidth() ? bmp.getWidth() : bmp.getHeight()),
                new Rect(0, 0, nSize, nSize),
                null);
        // The source is recycled only after it has been drawn into bmpTemp; with needRecycler true
        // the caller must not use bmp afterwards.
        if (needRecycler) {
            bmp.recycle();
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Compressed as JPEG at quality 100; the temporary square is recycled once its bytes are
        // in the stream.
        bmpTemp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        bmpTemp.recycle();
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void sendToWeiXin(String title, String url, String description, final String imageUrl, final int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;

        // The request is built and sent only inside these callbacks, so this method returns before
        // anything reaches WeChat.
        createNetBitmap(context, imageUrl, new CreateNetBitmapListener() {
            @Override
            public void createBitmapSuccess(Bitmap bitmap) {
                try {
                    // Any exception while scaling or setting the thumbnail falls back to the logo
                    // resource, and the share is sent either way.
                    Bitmap bmpTemp = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
                    msg.setThumbImage(bmpTemp);
                    bmpTemp.recycle();
                } catch (Exception e) {
                    Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo);
                    msg.setThumbImage(thumb);
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "supplier";
                req.message = msg;
                req.scene = scene;
                api.sendReq(req);
            }

            @Override
            public void createBitmapError(String message) {
                // On a failed load the logo becomes the thumbnail and the share still goes out.
                Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo);
                msg.setThumbImage(thumb);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "supplier";
                req.message = msg;
                req.scene = scene;
                api.sendReq(req);
            }
        });
    }

    /**
     * 将url转为Bitmap
     * @param context
     * @param imageUrl  图片url
     * @param createNetBitmapListener 回调
     */
    private static void createNetBitmap(Context context, String imageUrl, final CreateNetBitmapListener createNetBitmapListener) {
        // Returns without calling either callback on a null context or a destroyed or finishing
        // Activity, so a caller that sends from the callback sends nothing in those cases.
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        }
        // Both listener methods return false, so Glide still runs its own handling after the
        // callback; into(200, 200) loads a 200 by 200 bitmap without a view. A failure with no
        // exception passes a null message.
        GlideUtil.contextLoad(context, imageUrl)
                .asBitmap()
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        if (createNetBitmapListener != null) {
                            createNetBitmapListener.createBitmapError(e != null ? e.getMessage() : null);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (createNetBitmapListener != null) {
                            createNetBitmapListener.createBitmapSuccess(resource);
                        }
                        return false;
                    }
                })
                .into(200, 200);
    }

    public interface CreateNetBitmapListener {
        public void createBitmapSuccess(Bitmap bitmap);

        public void createBitmapError(String message);
    }

    /**
     * After this, methods that read the context field, such as the QQ calls and the logo
     * fallbacks, see null; shareId and the reused intent are left as they are.
     */
    public void onDestroy() {
        context = null;
        listener = null;
    }

    public void shareToSina(final Activity activity, final String title, final String description, final String openUrl, final String imageUrl) {
        // Loads through the application context, so the load is not tied to the given activity's
        // lifecycle; a failed load reruns onResourceReady with the logo, so a share is attempted
        // in both cases.
        Glide.with(TopGameApplication.getInstance())
                .load(imageUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Bitmap bitmap = null;
                        try {
                            // The 200 by 200 copy becomes both the image data and, recompressed as
                            // JPEG at quality 85, the link thumbnail.
                            bitmap = Bitmap.createScaledBitmap(resource, 200, 200, true);
                        } catch (Exception e) {
                            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo);
                        }
                        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                        TextObject textObject = new TextObject();
                        textObject.text = title;
                        weiboMessage.textObject = textObject;

                        ImageObject imageObject = new ImageObject();
                        imageObject.setImageData(bitmap);
                        weiboMessage.imageObject = imageObject;

                        WebpageObject mediaObject = new WebpageObject();
                        // A random UUID gives each web page object its own identify value.
                        mediaObject.identify = UUID.randomUUID().toString();
                        mediaObject.title = title;
                        mediaObject.description = description;

                        ByteArrayOutputStream os = null;
                        try {
                            os = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, os);
                            mediaObject.thumbData = os.toByteArray();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (os != null) {
                                try {
                                    os.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                        mediaObject.actionUrl = openUrl;
                        weiboMessage.mediaObject = mediaObject;

                        /**
                         * 分享的设置
                         */
                        if(TopGameApplication.mWBAPI != null){
                            TopGameApplication.mWBAPI.shareMessage(activity, weiboMessage, false);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        onResourceReady(BitmapFactory.decodeResource(TopGameApplication.getInstance().getResources(), R.mipmap.logo), null);
                    }
                });
    }


    public void sharePictureToSina(final Activity activity, Bitmap bitmap) {

        // Sends the bitmap as is with no text or link; like shareToSina, it does nothing if the
        // Weibo API is null.
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        ImageObject imageObject = new ImageObject();
        imageObject.setImageData(bitmap);
        weiboMessage.imageObject = imageObject;
        if(TopGameApplication.mWBAPI != null){
            TopGameApplication.mWBAPI.shareMessage(activity, weiboMessage, false);
        }
    }

    public Bitmap getWxShareBitmap(Bitmap bitmap) {
        // Fits the image inside a 150 square and keeps its aspect ratio: 600 by 300 gives rates
        // 0.25 and 0.5, takes 0.25, and returns 150 by 75. Images smaller than 150 are enlarged,
        // and filter false selects nearest-neighbour sampling.
        int size = 150;
        float rateWidth = (float) size / bitmap.getWidth();
        float rateHeight = (float) size / bitmap.getHeight();
        float rate = Math.min(rateWidth, rateHeight);
        return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * rate), (int) (rate * bitmap.getHeight()), false);
    }
}
