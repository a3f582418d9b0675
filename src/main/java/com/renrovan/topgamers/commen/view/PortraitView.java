/*
 * Stacks two image views in a frame: a round avatar inset by 12 dp on each side that starts with a
 * default icon, and a full-size image above it that starts hidden. Each pair of setters targets
 * one of them, either loading a URL through GlideUtil or setting a drawable resource.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.lib.uilib.utils.TextUtil;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class PortraitView extends FrameLayout {

    private CircleImageView mCircleImageView;
    private Context mContext;
    private ImageView mHeaderImageView;

    public PortraitView(@NonNull Context context) {
        this(context, null);
    }

    public PortraitView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PortraitView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(context);
    }


    /**
     * Both image views are configured and added here, the full-size one on top of the round one.
     */
    private void init(Context context) {
        mCircleImageView = new CircleImageView(context);
        mHeaderImageView = new ImageView(context);
        FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams1.gravity = Gravity.CENTER;
        int px = AutoSizeUtils.dp2px(context, 12);
        // The margin shrinks the round avatar inside the frame, leaving a 12 dp border that the
        // full-size image, which has no margins, covers.
        layoutParams.setMargins(px, px, px, px);
        mCircleImageView.setLayoutParams(layoutParams);
        mHeaderImageView.setLayoutParams(layoutParams1);
        mCircleImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mHeaderImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mCircleImageView.setImageResource(R.mipmap.icon_account_dfault);
        // Stays hidden until something makes it visible; the setters here change its image but not
        // its visibility.
        mHeaderImageView.setVisibility(View.GONE);
        addView(mCircleImageView);
        // Added second, so it draws over the round avatar when shown.
        addView(mHeaderImageView);
    }

    public void setCircleImageView(String url) {
        // When TextUtil.isEmpty reports the url empty, nothing loads and the current image,
        // initially the default icon, stays.
        if (!TextUtil.isEmpty(url) && null != mCircleImageView) {
            GlideUtil.loadCircleImageView(mContext, url, mCircleImageView);
        }
    }

    public void setCircleImageView(@DrawableRes int rid) {
        if (null != mCircleImageView) {
            mCircleImageView.setImageResource(rid);
        }
    }

    public void setProtraitView(String url) {
        if (!TextUtil.isEmpty(url) && null != mHeaderImageView) {
            // Uses the same circular loading helper as the avatar, but targets the full-size view.
            GlideUtil.loadCircleImageView(mContext, url, mHeaderImageView);
        }
    }

    public void setProtraitView(@DrawableRes int rid) {
        if (null != mHeaderImageView) {
            mHeaderImageView.setImageResource(rid);
        }
    }


}
