/*
 * Wires CloudSpaceActivity's view fields to views found by id, and later clears them. The
 * constructor looks up each id in a source view and assigns the cast result straight into the
 * activity's fields, so those fields cannot be private. unbind sets the same fields back to null
 * and may run only once.
 */
package com.renrovan.topgamers.selectvideo.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.HandDriggerRelativeLayout;
import com.renrovan.topgamers.commen.view.ViewPagerSlide;

/**
 * Binds CloudSpaceActivity's annotated fields to views in the layout, and clears them again on
 * unbind.
 */
public class CloudSpaceActivity_ViewBinding implements Unbinder {
    private CloudSpaceActivity target;

    public CloudSpaceActivity_ViewBinding(CloudSpaceActivity target) {
        // Uses the window's decor view as the root, so views are found only once the activity's
        // content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    public CloudSpaceActivity_ViewBinding(CloudSpaceActivity target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing or the view is not of the given class;
        // the quoted text names the field in that error.
        target.iv_makevideo = Utils.findRequiredViewAsType(source, R.id.iv_makevideo, "field 'iv_makevideo'", ImageView.class);
        target.img_top_back = Utils.findRequiredViewAsType(source, R.id.img_top_back, "field 'img_top_back'", ImageView.class);
        target.mBtnLocal = Utils.findRequiredViewAsType(source, R.id.btn_local, "field 'mBtnLocal'", TextView.class);
        target.mBtnCloud = Utils.findRequiredViewAsType(source, R.id.btn_cloud, "field 'mBtnCloud'", TextView.class);
        // Bound as a plain View, so no cast is checked.
        target.view_animation_bg = Utils.findRequiredView(source, R.id.view_animation_bg, "field 'view_animation_bg'");
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerSlide.class);
        target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
        target.rl_layout_root = Utils.findRequiredViewAsType(source, R.id.rl_layout_root, "field 'rl_layout_root'", HandDriggerRelativeLayout.class);
        target.progress_rl = Utils.findRequiredViewAsType(source, R.id.progress_rl, "field 'progress_rl'", RelativeLayout.class);
        target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
        target.mImgProgress = Utils.findRequiredViewAsType(source, R.id.img_progress, "field 'mImgProgress'", ImageView.class);
    }

    @Override
    public void unbind() {
        CloudSpaceActivity target = this.target;
        // A second unbind finds target null and throws, so each binding can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Must list the same fields as the constructor, so that the activity no longer holds any
        // of its views after unbind.
        target.iv_makevideo = null;
        target.img_top_back = null;
        target.mBtnLocal = null;
        target.mBtnCloud = null;
        target.view_animation_bg = null;
        target.viewpager = null;
        target.tv_save = null;
        target.rl_layout_root = null;
        target.progress_rl = null;
        target.tv_progress = null;
        target.mImgProgress = null;
    }
}
