/*
 * Connects the activity's @BindView fields to views in its layout and clears them again. The
 * one-argument constructor uses the window's decor view as the root, so it has to run after the
 * content view is set. Each lookup goes through Utils.findRequiredView or findRequiredViewAsType,
 * which throw an exception naming the field, from the description string, if the id is missing or
 * the typed view has the wrong class. unbind drops the target reference first and then nulls every
 * bound field, so a second call throws IllegalStateException.
 */
package com.renrovan.topgamers.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrovan.topgamers.R;

public class CloudManagerActivity_ViewBinding implements Unbinder {
    private CloudManagerActivity target;

    public CloudManagerActivity_ViewBinding(CloudManagerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CloudManagerActivity_ViewBinding(CloudManagerActivity target, View source) {
        this.target = target;

        // include_cloud_no_data and cl_bottom_menu are declared as plain View, so they use the
        // untyped lookup with no cast check.
        target.include_cloud_no_data = Utils.findRequiredView(source, R.id.include_cloud_no_data, "field 'include_cloud_no_data'");
        target.tv_copy_url = Utils.findRequiredViewAsType(source, R.id.tv_copy_url, "field 'tv_copy_url'", TextView.class);
        target.rl_seekbar = Utils.findRequiredViewAsType(source, R.id.rl_seekbar, "field 'rl_seekbar'", RelativeLayout.class);
        target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
        target.img_top_back = Utils.findRequiredViewAsType(source, R.id.img_top_back, "field 'img_top_back'", ImageView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
        target.mTvAllSpace = Utils.findRequiredViewAsType(source, R.id.all_space, "field 'mTvAllSpace'", TextView.class);
        target.mTvLeftSpace = Utils.findRequiredViewAsType(source, R.id.left_space, "field 'mTvLeftSpace'", TextView.class);
        target.mTvSize = Utils.findRequiredViewAsType(source, R.id.video_size, "field 'mTvSize'", TextView.class);
        target.progress_rl = Utils.findRequiredViewAsType(source, R.id.progress_rl, "field 'progress_rl'", RelativeLayout.class);
        target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
        target.mImgProgress = Utils.findRequiredViewAsType(source, R.id.img_progress, "field 'mImgProgress'", ImageView.class);
        target.cl_bottom_menu = Utils.findRequiredView(source, R.id.cl_bottom_menu, "field 'cl_bottom_menu'");
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    }

    @Override
    public void unbind() {
        CloudManagerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.include_cloud_no_data = null;
        target.tv_copy_url = null;
        target.rl_seekbar = null;
        target.tv_top_title = null;
        target.img_top_back = null;
        target.smartRefreshLayout = null;
        target.recyclerView = null;
        target.imgSelect = null;
        target.mTvAllSpace = null;
        target.mTvLeftSpace = null;
        target.mTvSize = null;
        target.progress_rl = null;
        target.tv_progress = null;
        target.mImgProgress = null;
        target.cl_bottom_menu = null;
        target.tv_tips = null;
    }
}
