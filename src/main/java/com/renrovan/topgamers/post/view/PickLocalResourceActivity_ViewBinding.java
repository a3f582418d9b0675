/*
 * Wires the widgets of PickLocalResourceActivity. The constructor finds each view by id under a
 * root view and stores it in the matching activity field. unbind drops the target and sets every
 * one of those fields back to null. The constructor must run after the layout is inflated, and
 * unbind may be called only once.
 */
package com.renrovan.topgamers.post.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.ViewPagerSlide;

public class PickLocalResourceActivity_ViewBinding implements Unbinder {
  private PickLocalResourceActivity target;

  /**
   * Searches from the window's decor view, which holds the whole content set by the activity.
   */
  public PickLocalResourceActivity_ViewBinding(PickLocalResourceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call fails when the id is missing or the view has another type;
   * the quoted field name is the text used in that error.
   */
  public PickLocalResourceActivity_ViewBinding(PickLocalResourceActivity target, View source) {
    this.target = target;

    target.img_top_back = Utils.findRequiredViewAsType(source, R.id.img_top_back, "field 'img_top_back'", ImageView.class);
    target.tv_item_title = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'tv_item_title'", TextView.class);
    // findRequiredView returns a plain View, so fields bound this way can hold any view class
    // under that id, such as a container or a divider line.
    target.title_bar_select_image = Utils.findRequiredView(source, R.id.title_bar_select_image, "field 'title_bar_select_image'");
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    target.cl_bottom_menu = Utils.findRequiredView(source, R.id.cl_bottom_menu, "field 'cl_bottom_menu'");
    target.tv_select_count = Utils.findRequiredViewAsType(source, R.id.tv_select_count, "field 'tv_select_count'", TextView.class);
    target.tv_select_all_tips = Utils.findRequiredViewAsType(source, R.id.tv_select_all_tips, "field 'tv_select_all_tips'", TextView.class);
    target.iv_select_ok = Utils.findRequiredViewAsType(source, R.id.iv_select_ok, "field 'iv_select_ok'", ImageView.class);
    target.rl_select_image = Utils.findRequiredViewAsType(source, R.id.rl_select_image, "field 'rl_select_image'", RecyclerView.class);
    target.rl_menu = Utils.findRequiredViewAsType(source, R.id.rl_menu, "field 'rl_menu'", RecyclerView.class);
    target.cl_video_tab = Utils.findRequiredView(source, R.id.cl_video_tab, "field 'cl_video_tab'");
    target.tv_local = Utils.findRequiredViewAsType(source, R.id.tv_local, "field 'tv_local'", TextView.class);
    target.tv_cloud = Utils.findRequiredViewAsType(source, R.id.tv_cloud, "field 'tv_cloud'", TextView.class);
    target.local_line = Utils.findRequiredView(source, R.id.local_line, "field 'local_line'");
    target.cloud_line = Utils.findRequiredView(source, R.id.cloud_line, "field 'cloud_line'");
    // Uses the same viewpager id as the preview screen, but looks it up in this activity's own
    // layout.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerSlide.class);
    target.download_progress = Utils.findRequiredView(source, R.id.download_progress, "field 'download_progress'");
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    // The field name differs from the id here: the view with id img_progress is stored in
    // mImgProgress.
    target.mImgProgress = Utils.findRequiredViewAsType(source, R.id.img_progress, "field 'mImgProgress'", ImageView.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
  }

  @Override
  public void unbind() {
    PickLocalResourceActivity target = this.target;
    // Guards against a second call: target is nulled just below, so a repeated unbind has nothing
    // to clear and throws instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to these views once the bindings are
    // cleared.
    target.img_top_back = null;
    target.tv_item_title = null;
    target.title_bar_select_image = null;
    target.iv_arrow = null;
    target.cl_bottom_menu = null;
    target.tv_select_count = null;
    target.tv_select_all_tips = null;
    target.iv_select_ok = null;
    target.rl_select_image = null;
    target.rl_menu = null;
    target.cl_video_tab = null;
    target.tv_local = null;
    target.tv_cloud = null;
    target.local_line = null;
    target.cloud_line = null;
    target.viewpager = null;
    target.download_progress = null;
    target.tv_progress = null;
    target.mImgProgress = null;
    target.tv_next = null;
  }
}
