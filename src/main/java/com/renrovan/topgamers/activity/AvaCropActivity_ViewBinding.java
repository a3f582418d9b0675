/*
 * Connects AvaCropActivity's four annotated view fields to views found by id under a root view,
 * and clears them again on unbind. The one-argument constructor uses the activity window's decor
 * view as that root. Each lookup is required and the crop views are type-checked, so a missing or
 * wrongly typed view fails during construction.
 */
package com.renrovan.topgamers.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.crop.CropImageView;
import com.renrovan.topgamers.commen.view.crop.CropRectImageView;

public class AvaCropActivity_ViewBinding implements Unbinder {
    private AvaCropActivity target;

    public AvaCropActivity_ViewBinding(AvaCropActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AvaCropActivity_ViewBinding(AvaCropActivity target, View source) {
        this.target = target;

        target.cropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", CropImageView.class);
        target.fl_avatar = Utils.findRequiredView(source, R.id.fl_avatar, "field 'fl_avatar'");
        target.rec_crop_image = Utils.findRequiredViewAsType(source, R.id.rec_crop, "field 'rec_crop_image'", CropRectImageView.class);
        target.fl_rec_crop = Utils.findRequiredView(source, R.id.fl_rec_crop, "field 'fl_rec_crop'");
    }

    @Override
    public void unbind() {
        AvaCropActivity target = this.target;
        // The target is nulled before the fields are cleared, so a second unbind call throws
        // instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cropImageView = null;
        target.fl_avatar = null;
        target.rec_crop_image = null;
        target.fl_rec_crop = null;
    }
}
