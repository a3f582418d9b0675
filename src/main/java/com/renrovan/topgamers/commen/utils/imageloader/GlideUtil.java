/*
 * Static helpers that wrap Glide 3 image loads into an ImageView, a View background or a custom
 * target, each with its own cache, decode, placeholder or transform settings. Most loaders first
 * return silently on a null Context or on an Activity that is destroyed or finishing, then build
 * and start one request. The network loaders that go through contextLoad(Context, String) have
 * their URL rewritten by getMaxWidth720Url, which uses filterUrl to decide whether a "-op_" suffix
 * may be appended. An instance wraps one ImageView in a target that switches its scale type while
 * loading, so placeholders and loaded images are scaled differently.
 */
package com.renrovan.topgamers.commen.utils.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.utils.GlideRoundTransform;
import com.renrovan.topgamers.media.utils.StringUtil;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Suppresses every warning in the class, including the deprecation of the BitmapDrawable(Bitmap)
 * constructor used in setViewBackgroud.
 */
@SuppressWarnings("all")
public class GlideUtil {


    /*
     * 大图压缩
     */
    public static final String IMAGE_LAST_PARAM = "?imageslim";

    public static final String VideoFirstFrame = "?vframe/jpg/offset/0";
//（1）DiskCacheStrategy.NONE 什么都不缓存
//（2）DiskCacheStrategy.SOURCE 只缓存原图
//（3）DiskCacheStrategy.RESULT 只缓存转换后的图片
//（4）DiskCacheStrategy.ALL 缓存所有版本的图片


    public static void loadImageOrigin(Context context, String url, ImageView imageView) {
        // With a null context, an empty url as judged by StringUtil.isEmpt, or a null view,
        // nothing is loaded and nothing is reported.
        if (context != null && (!StringUtil.isEmpt(url)) && imageView != null) {
            // Glide 3 throws IllegalArgumentException when a load is started for a destroyed
            // Activity, so the call returns here. Activity.isDestroyed needs API 17. The load
            // below passes SIZE_ORIGINAL for both sides so the bitmap keeps its full source size
            // rather than the view's size.
            if (context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()))
                return;
            //其中图片原大小的显示，SIZE_ORIGINAL=Target.SIZE_ORIGINAL=Integer.MIN_VALUE;
            Glide.with(context).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).format(DecodeFormat.PREFER_ARGB_8888).into(imageView);
        }
    }

    /**
     * 不压缩
     */
    public static void loadImageNoCompress(Context context, String url, ImageView imageView) {
        if (context != null && (!StringUtil.isEmpt(url)) && imageView != null) {
            if (context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()))
                return;
            // Without asBitmap the request yields a drawable, so a GIF source plays as an
            // animation. SOURCE keeps only the downloaded original on disk, and every transformed
            // size is decoded again from it.
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        }
    }

    //==========================================头像底图加载====================================================

    public static void loadAvatar(Context context, String url, ImageView imageView) {
        if (context != null && (!StringUtil.isEmpt(url)) && imageView != null) {
            if (context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()))
                return;
            // Forces a static ARGB_8888 bitmap, so a GIF avatar shows only its first frame. The
            // default account icon is visible while the request runs.
            Glide.with(context).load(url).asBitmap().format(DecodeFormat.PREFER_ARGB_8888).placeholder(R.mipmap.icon_account_dfault).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        }
    }

    //==========================================post底图加载====================================================

    public static void loadPostImage(Context context, String url, ImageView imageView) {
        if (context != null && (!StringUtil.isEmpt(url)) && imageView != null) {
            if (context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()))
                return;
            // Takes everything from the last '.' onward, so "a/b.gif" gives ".gif". A url with no
            // '.' makes lastIndexOf return -1, and substring(-1) throws
            // StringIndexOutOfBoundsException. A url like "b.gif?x" gives ".gif?x", which matches
            // neither case below and is decoded as a bitmap.
            String url_end = url.substring(url.lastIndexOf("."));
            // Only the exact spellings ".gif" and ".GIF" take the animated path; ".Gif" falls to
            // the bitmap branch.
            if (".gif".equals(url_end) || ".GIF".equals(url_end)) {
                // Drawable request, so the GIF keeps animating.
                Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            } else {
                // asBitmap decodes a single still frame in ARGB_8888.
                Glide.with(context).load(url).asBitmap().format(DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }
        }
    }

    //==============================Glide 改变 ImageView 的 ScalaType 导致错位问题=============================
    public GlideDrawableImageViewTarget glideDrawableImageViewTarget;

    /**
     * Builds a target for one ImageView; callers pass glideDrawableImageViewTarget to into()
     * instead of the view itself, so these scale-type switches run on every state change.
     */
    public GlideUtil(final ImageView imageView) {
        glideDrawableImageViewTarget = new GlideDrawableImageViewTarget(imageView) {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                // The scale type is set to CENTER before super shows the placeholder, so a small
                // placeholder is drawn at its own size instead of being cropped or stretched.
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                super.onLoadStarted(placeholder);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // The error drawable is shown under the same CENTER rule as the placeholder.
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                super.onLoadFailed(e, errorDrawable);
            }

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                // super sets the drawable first. CENTER_CROP is then applied only when a real
                // resource arrived, and CENTER is kept otherwise.
                super.onResourceReady(resource, animation);
                imageView.setScaleType(resource != null ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.CENTER);
            }
        };
    }

    // 图片处理参数的前缀
    public static final String QiniuImageFilterPrefix = "-op_";

    // 判断是否不需要拼接图片处理参数
    private static boolean filterUrl(String url) {
        // Returns true, meaning "leave the url alone", when it is null or empty, already carries
        // imageMogr2 or the "-op_" prefix, lacks the expected host substring, or already has a
        // query string. Only a bare image path on that host gets a suffix.
        if (url == null || url.length() == 0
                || url.contains("imageMogr2")
                || url.contains(QiniuImageFilterPrefix)
                || !url.contains("img.topgamers.cn")
                || url.contains("?"))
            return true;
        return false;
    }

    public static String avatarUrl(String url, String p) {
        if (filterUrl(url)) return url;
        // For a url on the host with no '?', avatarUrl(url, "lg") gives url + "-op_av_lg". A
        // filtered url is returned unchanged, including null.
        return url + "-op_av_" + p;
    }

    public static String getMaxWidth720Url(String url) {
        if (filterUrl(url)) return url;
        // Appends the fixed "-op_w_m720" suffix. Because the result contains "-op_", a second call
        // returns it unchanged, so the suffix is never doubled.
        return url + "-op_w_m720";
    }

    public static String getMaxHeight200Url(String url) {
        if (filterUrl(url)) return url;
        return url + "-op_h_m200";
    }


    /**
     * 加载网络图片
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        // Unlike the loaders above, url and imageView are not checked here. A null url passes
        // through filterUrl unchanged into Glide.
        if (context == null) return;
        else if (context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()))
            return;
        // contextLoad applies the "-op_w_m720" suffix, and dontAnimate drops the crossfade when
        // the image arrives.
        contextLoad(context, url).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }

    /**
     * 加载网路图片，如果失败，显示错误图片
     */
    public static void loadImageWithErrorBg(Context context, String url, ImageView imageView) {
        if (context == null) return;
        else if (context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()))
            return;
        // On failure the view shows drawable_error_bg. No placeholder is set, so the view keeps
        // whatever it showed during loading.
        contextLoad(context, url).dontAnimate().error(R.drawable.drawable_error_bg)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }


    /**
     * Values passed as the p argument of avatarUrl, giving the suffixes "-op_av_sm", "-op_av_mid"
     * and "-op_av_lg".
     */
    public static final String AVATAR_SMALL = "sm";// 小
    public static final String AVATAR_MIDDLE = "mid";// 中
    public static final String AVATAR_LARGE = "lg";// 大

    /**
     * SOURCE retention means the annotation is discarded at compile time; it has no members, so it
     * only marks values at the source level.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AvatarSize {

    }

    /**
     * 加载网路头像，不使用默认头像
     */
    public static void loadAvatarWithoutDefault(Context context, String url, ImageView imageView) {
        if (context == null) return;
        else if (context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()))
            return;
        // Trace: avatarUrl turns an eligible url into url + "-op_av_lg". contextLoad then calls
        // getMaxWidth720Url, which sees "-op_" and leaves the url as is, so an avatar carries only
        // the avatar suffix.
        contextLoad(context, avatarUrl(url, AVATAR_LARGE)).dontAnimate().into(imageView);
    }

    /**
     * 加载普通图片
     */
    public static void loadNormalImage(Context context, String url, ImageView imageView) {
        if (context == null) return;
        else if (context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()))
            return;
        // Plain Glide defaults with no url rewrite, placeholder or cache override.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 加载指定大小的图片
     */
    public static void loadSizeImage(Context context, String url, ImageView imageView, int width, int height) {
        if (context == null) return;
        else if (context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()))
            return;
        // width and height are passed to override, so Glide decodes to that size in pixels instead
        // of the view's measured size.
        Glide.with(context).load(url).override(width, height).into(imageView);
    }

    /**
     * 以Bitmap方式加载图片，不使用动画
     */
    public static void loadCommentBitmap(Context context, String url, ImageView imageView) {
        if (context == null) return;
        else if (context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()))
            return;
        // asBitmap means a GIF is shown as one still frame.
        Glide.with(context).load(url).asBitmap().dontAnimate().into(imageView);
    }


    /**
     * 加载图片（限制最大宽度720），失败时显示默认图
     */
    public static void loadImageAsBitmap(Context context, String url, ImageView imageView) {
        Log.i(TAG, "url: " + url);
        // true selects the still-image path, which rewrites the url, shows placeholders and drops
        // animation.
        loadMyImage(context, url, imageView, true);
    }

    /**
     * 加载图片为GIF
     */

    public static void loadImageAsGif(final Context context, final String url, final ImageView imageView) {
        // false selects the asGif path with the url left unrewritten.
        loadMyImage(context, url, imageView, false);
    }

    private static final String TAG = "GlideUtil";

    /**
     * noGif chooses between two request shapes built on the same base request; placeholder and
     * error images are identical in both.
     */
    private static void loadMyImage(final Context context, String url, final ImageView imageView, final boolean noGif) {
        if (context == null) {
            Log.w(TAG, "context is null for url: " + url);
            return;
        } else if (context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()))
            return;
        // Only the still-image path gets the width suffix; the GIF path loads the url as given.
        if (noGif) url = GlideUtil.getMaxWidth720Url(url);
        Log.i(TAG, "ImageURL loadMyImage: " + url);
        DrawableTypeRequest<String> request = Glide.with(context)
                .load(url);
        if (noGif) {
            // The listener only logs. Both callbacks return false, so Glide still shows the error
            // drawable or sets the resource itself.
            request.listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                            Log.w(TAG, "Exception: " + (e == null ? "" : e.getMessage()));
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                            return false;
                        }
                    })
                    .placeholder(R.mipmap.more)
                    .error(R.mipmap.more)
                    .dontAnimate()
                    .into(imageView);

        } else {
            // asGif makes the request fail when the source is not a GIF, in which case
            // R.mipmap.more is shown as the error image.
            request.asGif()
                    .placeholder(R.mipmap.more)
                    .error(R.mipmap.more)
                    .into(imageView);
        }
    }


    /**
     * 加载图片到View背景
     */

    public static void setViewBackgroud(final Context context, String url, final View targetView) {
        // targetView is not checked for null; a null view would only fail once the bitmap arrives.
        if (context == null) return;
        else if (context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()))
            return;
        // A SimpleTarget made without a size asks for the bitmap at its original size, since there
        // is no view to measure.
        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The single-argument BitmapDrawable constructor uses no Resources, so the bitmap
                // is not scaled for screen density.
                Drawable drawable = new BitmapDrawable(resource);
                // View.setBackground exists only from API 16; on older devices the loaded bitmap
                // is dropped and the background is unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    targetView.setBackground(drawable);
                }
            }
        });
    }

    /**
     * Only this String overload rewrites the url and logs it. The File, resource id, byte array,
     * ImageView and Uri overloads hand the model to Glide unchanged.
     */
    public static DrawableTypeRequest<String> contextLoad(Context context, String url) {
        url = getMaxWidth720Url(url);
        Log.i(TAG, "ImageURL: " + url);
        return Glide.with(context).load(url);
    }

    public static DrawableTypeRequest<File> contextLoad(Context context, File file) {
        return Glide.with(context).load(file);
    }

    public static DrawableTypeRequest<Integer> contextLoad(Context context, Integer resourceId) {
        return Glide.with(context).load(resourceId);
    }

    public static DrawableTypeRequest<byte[]> contextLoad(Context context, byte[] model) {
        return Glide.with(context).load(model);
    }

    public static DrawableTypeRequest<ImageView> contextLoad(Context context, ImageView imageView) {
        return Glide.with(context).load(imageView);
    }

    public static DrawableTypeRequest<Uri> contextLoad(Context context, Uri uri) {
        return Glide.with(context).load(uri);
    }

    /**
     * 加载本地圆角图片
     */
    public static void loadLocalUrlCornerImage(Context context, Uri uri, int cornerRadius, ImageView imageView) {
        if (context == null) return;
        else if (context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()))
            return;
        // CenterCrop runs before GlideRoundTransform, so corners are rounded on the
        // already-cropped bitmap that fills the view.
        Glide.with(context).load(uri).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new CenterCrop(context),
                        new GlideRoundTransform(context, cornerRadius))
                .into(imageView);
    }

    public static void loadCircleImageView(Context context, String url, ImageView imageView) {
        // Only isDestroyed is checked here, so a finishing but not yet destroyed Activity still
        // starts the load.
        if (context == null || context instanceof Activity && (((Activity) context).isDestroyed()))
            return;
        // The url becomes url + "-op_av_mid" when eligible. Despite the method name, no circle
        // transform is applied here; the shape depends on the ImageView.
        contextLoad(context, avatarUrl(url, AVATAR_MIDDLE))
                .placeholder(R.mipmap.icon_account_dfault)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 加载网络图片,加载中和出错时显示对应的图片
     */
    public static void loadImageWithPlaceHolder(Context context, String url, int errorId, ImageView imageView) {
        if (context == null) return;
        else if (context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()))
            return;
        // The same resource serves as both placeholder and error image.
        contextLoad(context, url).dontAnimate()
                .placeholder(errorId).error(errorId)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }


    /**
     * 加载网络图片，加上加载的监听器
     */
    public static void loadImageWithListener(Context context, String url, ImageView imageView, RequestListener<String, Bitmap> requestListener) {
        if (context == null) return;
        else if (context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()))
            return;
        // asBitmap converts the request to bitmaps, so the caller's listener receives a Bitmap for
        // this String model.
        contextLoad(context, url).asBitmap().listener(requestListener).dontAnimate().into(imageView);
    }

    /**
     * There is no context or Activity check here; callers must pass a live context. The raw
     * SimpleTarget receives the bitmap.
     */
    public static void getBitmap(Context context, String url, SimpleTarget target) {
        contextLoad(context, url).asBitmap().into(target);
    }

    /**
     * 加载网络图片,不使用缓存
     */
    public static void loadImageNoCache(Context context, String url, ImageView imageView) {
        if (context == null) return;
        else if (context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()))
            return;
        // With no disk cache and skipMemoryCache(true), every call downloads and decodes again.
        contextLoad(context, url).diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true).dontAnimate()
                .into(imageView);
    }

    /**
     * 加载圆角图片
     */
    public static void loadRadiusCornerImage(Context context, String url, int cornerRadius, ImageView imageView) {
        if (context == null) return;
        else if (context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()))
            return;
        Glide.with(context).load(url).asBitmap().dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new CenterCrop(context),
                        new GlideRoundTransform(context, cornerRadius))
                .into(imageView);
    }

    /**
     * 按FitCenter缩放后加载圆角图片
     */
    public static void loadFitCenterRadiusCornerImage(Context context, String url, int cornerRadius, ImageView imageView) {
        // There is no context check here. FitCenter scales the image to fit inside the view before
        // the corners are rounded.
        Glide.with(context).load(url)
                .transform(new FitCenter(context),
                        new GlideRoundTransform(context, cornerRadius))
                .into(imageView);
    }

    /**
     * Bitmap 加载结果回调
     */
    public interface OnLoadBitmapListener {
        void onLoadBitmapSuccess(Bitmap bitmap);

        void onLoadBitmapFailed();

    }

    /**
     * The callback fires alongside the normal display, because the request still targets
     * imageView.
     */
    public static void loadBitmapWithUrl(Context context, String url, final OnLoadBitmapListener onLoadBitmapListener, ImageView imageView) {
        if (context == null) return;
        else if (context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()))
            return;
        Glide.with(context).load(url).asBitmap().listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                if (onLoadBitmapListener != null) onLoadBitmapListener.onLoadBitmapFailed();
                // Returning false lets Glide continue its own failure handling on imageView after
                // the callback runs.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
                if (onLoadBitmapListener != null) onLoadBitmapListener.onLoadBitmapSuccess(bitmap);
                // Returning false lets Glide still set the bitmap on imageView after the listener
                // has seen it.
                return false;
            }
        }).into(imageView);
    }
}
