/*
 * Connects TemplateVideoActivity to its layout by looking up each bound view under a root view,
 * casting typed fields and attaching click listeners. Three views (iv_makevideo, tv_makevideo and
 * iv_float) all call onClickVideoMake. The two upload views call onClickVideoUpload, and
 * ll_no_videos and rl_record call their own handlers; these four have no field and are held only
 * by this binder. unbind clears every field and then detaches each listener through the saved
 * views.
 */
package com.renrovan.topgamers.template.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class TemplateVideoActivity_ViewBinding implements Unbinder {
  private TemplateVideoActivity target;

  private View ivMakevideoView;

  private View tvMakevideoView;

  private View ivFloatView;

  private View ivUploadView;

  private View tvUploadView;

  private View llNoVideosView;

  private View rlRecordView;

  @UiThread
  public TemplateVideoActivity_ViewBinding(TemplateVideoActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TemplateVideoActivity_ViewBinding(final TemplateVideoActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws an IllegalStateException that names the
    // field.
    target.tab_recyclerView = Utils.findRequiredViewAsType(source, R.id.tab_recyclerView, "field 'tab_recyclerView'", RecyclerView.class);
    target.fl_layout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'fl_layout'", FrameLayout.class);
    View view;
    // All three make-video views share one handler but each gets its own listener and saved
    // reference, so each can be detached separately.
    view = Utils.findRequiredView(source, R.id.iv_makevideo, "field 'iv_makevideo' and method 'onClickVideoMake'");
    target.iv_makevideo = Utils.castView(view, R.id.iv_makevideo, "field 'iv_makevideo'", ImageView.class);
    ivMakevideoView = view;
    // The debouncing listener ignores a second click that arrives before the first click's posted
    // reset, so a double tap starts one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVideoMake();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_makevideo, "field 'tv_makevideo' and method 'onClickVideoMake'");
    target.tv_makevideo = Utils.castView(view, R.id.tv_makevideo, "field 'tv_makevideo'", TextView.class);
    tvMakevideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVideoMake();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_float, "field 'iv_float' and method 'onClickVideoMake'");
    target.iv_float = Utils.castView(view, R.id.iv_float, "field 'iv_float'", ImageView.class);
    ivFloatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVideoMake();
      }
    });
    // These four are plain lookups with no click handling.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", ConstraintLayout.class);
    target.rl_guide_select = Utils.findRequiredViewAsType(source, R.id.rl_guide_select, "field 'rl_guide_select'", RelativeLayout.class);
    target.layout_title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layout_title'", ConstraintLayout.class);
    target.iv_record = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'iv_record'", ImageView.class);
    // Only a click method is bound here, with no field, so this saved reference is the sole way
    // unbind can reach the view.
    view = Utils.findRequiredView(source, R.id.iv_upload, "method 'onClickVideoUpload'");
    ivUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVideoUpload();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upload, "method 'onClickVideoUpload'");
    tvUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVideoUpload();
      }
    });
    // Tapping the empty-list view calls onClickNoVideo.
    view = Utils.findRequiredView(source, R.id.ll_no_videos, "method 'onClickNoVideo'");
    llNoVideosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNoVideo();
      }
    });
    // The record container only gets a click handler, while iv_record inside it was bound as a
    // field above.
    view = Utils.findRequiredView(source, R.id.rl_record, "method 'onClickRecord'");
    rlRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecord();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplateVideoActivity target = this.target;
    // A second unbind throws. The target is cleared first so nothing stays reachable through this
    // binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_recyclerView = null;
    target.fl_layout = null;
    target.iv_makevideo = null;
    target.tv_makevideo = null;
    target.iv_float = null;
    target.mRootView = null;
    target.rl_guide_select = null;
    target.layout_title = null;
    target.iv_record = null;

    // Listeners are removed through the saved views, since the activity fields are already null
    // and four of these views never had fields.
    ivMakevideoView.setOnClickListener(null);
    ivMakevideoView = null;
    tvMakevideoView.setOnClickListener(null);
    tvMakevideoView = null;
    ivFloatView.setOnClickListener(null);
    ivFloatView = null;
    ivUploadView.setOnClickListener(null);
    ivUploadView = null;
    tvUploadView.setOnClickListener(null);
    tvUploadView = null;
    llNoVideosView.setOnClickListener(null);
    llNoVideosView = null;
    rlRecordView.setOnClickListener(null);
    rlRecordView = null;
  }
}
