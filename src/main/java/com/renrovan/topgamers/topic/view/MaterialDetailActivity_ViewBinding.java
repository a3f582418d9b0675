/*
 * Binds the activity's two view fields to their views by id, searching the window's decor view
 * when no source view is given, and sets both fields back to null on unbind.
 */
package com.renrovan.topgamers.topic.view;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class MaterialDetailActivity_ViewBinding implements Unbinder {
    private MaterialDetailActivity target;

    public MaterialDetailActivity_ViewBinding(MaterialDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MaterialDetailActivity_ViewBinding(MaterialDetailActivity target, View source) {
        this.target = target;

        target.rlv_material_detail_video_list = Utils.findRequiredViewAsType(source, R.id.rlv_material_detail_video_list, "field 'rlv_material_detail_video_list'", RecyclerView.class);
        target.tv_material_detail_making = Utils.findRequiredViewAsType(source, R.id.tv_material_detail_making, "field 'tv_material_detail_making'", ImageView.class);
    }

    @Override
    public void unbind() {
        MaterialDetailActivity target = this.target;
        // A second unbind throws, because target is set to null on the first call; clearing the
        // fields releases the activity's references to the bound views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlv_material_detail_video_list = null;
        target.tv_material_detail_making = null;
    }
}
