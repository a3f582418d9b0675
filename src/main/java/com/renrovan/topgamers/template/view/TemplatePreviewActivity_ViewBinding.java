/*
 * Connects TemplatePreviewActivity to its layout by looking up each bound view from a root view
 * and casting it to the field's declared type. The make-same and back image views get click
 * listeners that call onClickMakeSame and onClickBackButton. unbind undoes this, clearing the
 * fields and detaching the listeners so the activity is no longer referenced from its views.
 */
package com.renrovan.topgamers.template.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.modules.videoplay.player.MyVideoPlayer;

public class TemplatePreviewActivity_ViewBinding implements Unbinder {
  private TemplatePreviewActivity target;

  private View ivMakeSameView;

  private View ivTemplatePreviewBackView;

  @UiThread
  public TemplatePreviewActivity_ViewBinding(TemplatePreviewActivity target) {
    // Uses the window's decor view as the root, so every view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TemplatePreviewActivity_ViewBinding(final TemplatePreviewActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws an IllegalStateException that names the
    // field, instead of leaving it null.
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.preview_template, "field 'mPreview'", MyVideoPlayer.class);
    target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
    target.rlv_template_preview = Utils.findRequiredViewAsType(source, R.id.rlv_template_preview, "field 'rlv_template_preview'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_make_same, "field 'iv_make_same' and method 'onClickMakeSame'");
    target.iv_make_same = Utils.castView(view, R.id.iv_make_same, "field 'iv_make_same'", ImageView.class);
    // The view is kept here so unbind can remove its listener after the activity field has been
    // nulled.
    ivMakeSameView = view;
    // The debouncing listener ignores a click that arrives before the previous click's posted
    // reset, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMakeSame();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_template_preview_back, "field 'iv_template_preview_back' and method 'onClickBackButton'");
    target.iv_template_preview_back = Utils.castView(view, R.id.iv_template_preview_back, "field 'iv_template_preview_back'", ImageView.class);
    ivTemplatePreviewBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplatePreviewActivity target = this.target;
    // A second unbind throws. The target is cleared first so nothing stays reachable through this
    // object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPreview = null;
    target.smart_refresh = null;
    target.rlv_template_preview = null;
    target.iv_make_same = null;
    target.iv_template_preview_back = null;

    // Listeners are removed through the saved views because the activity's fields were already set
    // to null above.
    ivMakeSameView.setOnClickListener(null);
    ivMakeSameView = null;
    ivTemplatePreviewBackView.setOnClickListener(null);
    ivTemplatePreviewBackView = null;
  }
}
