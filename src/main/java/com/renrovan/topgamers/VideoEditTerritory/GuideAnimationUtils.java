/*
 * Shows step-by-step guide overlays on top of a given ViewGroup. Each step covers the root with a
 * translucent, click-absorbing view, then places a tip image and a button image at absolute X/Y
 * positions worked out from the root's measured size, the bitmap sizes and AutoSize dp conversion.
 * Tapping the material step's button removes its views and opens the preview step. The
 * record-press flow also adds a gesture image that pulses by scaling; its first tap swaps the tip,
 * and its second tap removes the guide, finding the overlay again by its shared view id. One
 * instance is reached through getInstance.
 */
package com.renrovan.topgamers.VideoEditTerritory;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renrovan.topgamers.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class GuideAnimationUtils{

    private boolean mIsShowingGuide = false;

    // 素材区引导
    public void showMaterialAnimation(final Context context, final ViewGroup rootView, int x) {
        // Requires rootView to be measured already, because the overlay copies its measured width
        // and height and would be 0x0 before layout. x is the pixel position of the tip image's
        // left edge.
        final View view = new View(context);
        view.setId(R.id.view_subtitle_guide_bg_view);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(rootView.getMeasuredWidth(), rootView.getMeasuredHeight());
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(Color.parseColor("#99000000"));
        // An empty click listener still makes the overlay clickable, so it absorbs taps that would
        // otherwise reach the views underneath while the guide is up.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The overlay is added before the tip and the button so that those later children draw
        // above it.
        rootView.addView(view);

        // 提示语
        final ImageView tipImageView = new ImageView(context);
        tipImageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Bitmap tempBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_material_tips);
        tipImageView.setImageBitmap(tempBitmap);
        tipImageView.setX(x);
        // The tip's bottom edge sits 220dp above the root's bottom. For example, with a root
        // height of 1920, dp2px(220) = 660 and a 200px bitmap, Y = 1920 - 660 - 200 = 1060.
        tipImageView.setY(rootView.getMeasuredHeight() - AutoSizeUtils.dp2px(context, 220f) - tempBitmap.getHeight());
        rootView.addView(tipImageView);

        // next按钮
        final ImageView nextImage = new ImageView(context);
        nextImage.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Bitmap next = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_guide_next);
        nextImage.setImageBitmap(next);
        // Right-aligns the button with the tip: tipX + (tipWidth - buttonWidth) puts both right
        // edges at tipX + tipWidth.
        nextImage.setX(tipImageView.getX() + (tempBitmap.getWidth() - next.getWidth()));
        nextImage.setY(tipImageView.getY() + AutoSizeUtils.dp2px(context, 40f));
        rootView.addView(nextImage);

        nextImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This step's three views are removed before the preview step adds its own. The
                // preview step is passed true, so it shows the material-specific tip.
                rootView.removeView(nextImage);
                rootView.removeView(tipImageView);
                rootView.removeView(view);
                showRecordPreviewAnimation(context, rootView, true);
            }
        });
    }

    // 预览引导
    public void showRecordPreviewAnimation(final Context context, final ViewGroup rootView, boolean isAttachMaterial) {
        // Same overlay setup and the same id as the material step. isAttachMaterial only chooses
        // which tip bitmap is shown.
        final View view = new View(context);
        view.setId(R.id.view_subtitle_guide_bg_view);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(rootView.getMeasuredWidth(), rootView.getMeasuredHeight());
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(Color.parseColor("#99000000"));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        rootView.addView(view);

        // 提示语
        final ImageView tipImageView = new ImageView(context);
        tipImageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Bitmap tempBitmap =null;
        if(isAttachMaterial){
            tempBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_preview_material_tips);
        }
        else{
            tempBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_preview_tips);
        }

        tipImageView.setImageBitmap(tempBitmap);
        // The tip's right edge sits 75dp from the root's right edge. For example, with a width of
        // 1080, a 500px tip and dp2px(75) = 225, X = 355 and the right edge = 855.
        tipImageView.setX(rootView.getMeasuredWidth() - tempBitmap.getWidth() - AutoSizeUtils.dp2px(context, 75f));
        tipImageView.setY(AutoSizeUtils.dp2px(context, 130f));
        rootView.addView(tipImageView);

        // next按钮
        final ImageView nextImage = new ImageView(context);
        nextImage.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Bitmap next = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_guide_iknow);
        nextImage.setImageBitmap(next);
        nextImage.setX(tipImageView.getX() + AutoSizeUtils.dp2px(context, 20f));
        // The button is indented 20dp from the tip's left edge and placed 20dp below the tip's
        // bottom edge.
        nextImage.setY(tipImageView.getY() + tempBitmap.getHeight()+AutoSizeUtils.dp2px(context, 20f));
        rootView.addView(nextImage);

        nextImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Last step of this chain: it removes only its own three views and starts nothing
                // further.
                rootView.removeView(nextImage);
                rootView.removeView(tipImageView);
                rootView.removeView(view);
            }
        });
    }

    /**
     * Adds the overlay and a 36x60dp gesture image, 60dp from the right and 80dp from the bottom,
     * then passes that image to the tips step, which animates it and later removes it. The overlay
     * is not kept in a variable; the final tap finds it again by id.
     */
    public void showRecordPressAnimation(final Context context, final ViewGroup rootView) {
        final View view = new View(context);
        view.setId(R.id.view_subtitle_guide_bg_view);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(rootView.getMeasuredWidth(), rootView.getMeasuredHeight());
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(Color.parseColor("#99000000"));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        rootView.addView(view);

        //引导手势
        ImageView mRecordExampleIml = new ImageView(context);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(AutoSizeUtils.dp2px(context, 36f), AutoSizeUtils.dp2px(context,60f));
        mRecordExampleIml.setLayoutParams(layoutParams1);
        mRecordExampleIml.setX(rootView.getMeasuredWidth() - AutoSizeUtils.dp2px(context,60f));
        mRecordExampleIml.setY(rootView.getMeasuredHeight() - AutoSizeUtils.dp2px(context,80f));
        mRecordExampleIml.setImageResource(R.drawable.icon_finger_thumb);
        rootView.addView(mRecordExampleIml);
        showRecordPressTipsAnimation(context, rootView, mRecordExampleIml);
    }

    /**
     * Runs a two-stage step on one tip view and one button view. The first tap swaps their images
     * and positions in place. The second tap removes both, along with the first child that carries
     * the guide overlay id.
     */
    private void showRecordPressTipsAnimation(final Context context, final ViewGroup rootView, final ImageView handleView){
        // 提示语
        final ImageView tipImageView = new ImageView(context);
        tipImageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Bitmap tempBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_record_press_tips);
        tipImageView.setImageBitmap(tempBitmap);
        // The tip's right edge sits 20dp from the root's right, and its bottom sits 110dp above
        // the root's bottom.
        tipImageView.setX(rootView.getMeasuredWidth() - tempBitmap.getWidth() - AutoSizeUtils.dp2px(context, 20f));
        tipImageView.setY(rootView.getMeasuredHeight() - AutoSizeUtils.dp2px(context, 110f) - tempBitmap.getHeight());
        rootView.addView(tipImageView);

        // next按钮
        final ImageView nextImage = new ImageView(context);
        nextImage.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Bitmap next = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_guide_next);
        nextImage.setImageBitmap(next);
        // The button sits to the left of the tip with a 20dp gap between the button's right edge
        // and the tip's left edge.
        nextImage.setX(tipImageView.getX() - next.getWidth() - AutoSizeUtils.dp2px(context, 20f));
        // Integer division of the height difference. With a 60px button and a 100px tip, (60 -
        // 100) / 2 = -20, so the button's top is 20px above the tip's top.
        nextImage.setY(tipImageView.getY() + ((next.getHeight() - tempBitmap.getHeight()) / 2));
        rootView.addView(nextImage);

        nextImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The existing tip and button views are reused rather than new ones added, so only
                // their bitmaps, positions and click listener change.
                rootView.removeView(handleView);
                Bitmap tempBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_progress_tips);
                tipImageView.setX(AutoSizeUtils.dp2px(context, 130f));
                tipImageView.setY(rootView.getMeasuredHeight() - AutoSizeUtils.dp2px(context, 150f) - tempBitmap.getHeight());
                tipImageView.setImageBitmap(tempBitmap);

                //next
                Bitmap next = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_guide_iknow);
                nextImage.setImageBitmap(next);
                // The button goes 13dp to the right of the new tip, with its top at the tip's
                // vertical middle.
                nextImage.setX(tipImageView.getX() + tempBitmap.getWidth() + AutoSizeUtils.dp2px(context, 13f));
                nextImage.setY(tipImageView.getY() + tempBitmap.getHeight() / 2);
                // Replacing the listener makes the next tap end the guide instead of repeating
                // this swap.
                nextImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rootView.removeView(tipImageView);
                        rootView.removeView(nextImage);
                        // The overlay was added by the caller and not passed in, so it is found by
                        // id. break stops the scan right after removing it, before any shifted
                        // child indices are read.
                        for(int i = 0; i < rootView.getChildCount(); i++){
                            View tempView = rootView.getChildAt(i);
                            if(tempView != null){
                                if(tempView.getId() == R.id.view_subtitle_guide_bg_view){
                                    rootView.removeView(tempView);
                                    break;
                                }

                            }
                        }
                    }
                });

            }
        });

        // Scales the gesture image between 1.0 and 1.3 over 1000 ms per pass. Three REVERSE
        // repeats give four passes (up, down, up, down), about 4 s in all, ending back at scale
        // 1.0.
        ValueAnimator crossfadeAnimation = ValueAnimator.ofFloat(1.0f, 1.3f);
        crossfadeAnimation.setInterpolator(new LinearInterpolator());
        crossfadeAnimation.setDuration(1000);
        crossfadeAnimation.setRepeatCount(3);
        crossfadeAnimation.setRepeatMode(ValueAnimator.REVERSE);
        crossfadeAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated float is applied as both scale factors, so the image grows evenly
                // around its pivot.
                float alphaValue = (float) animation.getAnimatedValue();
                handleView.setScaleX(alphaValue);
                handleView.setScaleY(alphaValue);
            }
        });
        crossfadeAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animator.cancel();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        crossfadeAnimation.start();
    }

    public boolean isShowingGuide(){
        return mIsShowingGuide;
    }

    /**
     * Holder idiom: the JVM creates the instance when this nested class is first loaded, which
     * happens on the first getInstance call, and class loading makes that creation happen once.
     */
    private static class GuideAnimationUtilsInner {

        private static GuideAnimationUtils instance = new GuideAnimationUtils();

    }

    /**
     * The private constructor leaves getInstance as the only way to obtain this class.
     */
    private GuideAnimationUtils(){

    }

    public static GuideAnimationUtils getInstance() {
        return GuideAnimationUtilsInner.instance;
    }
}
