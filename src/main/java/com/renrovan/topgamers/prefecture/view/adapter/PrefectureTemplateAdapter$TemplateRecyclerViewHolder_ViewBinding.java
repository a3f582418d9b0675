/*
 * Connects a template row holder's cover, title and heat views to views found by id in the row's
 * root, and clears them in unbind. The binder keeps the holder until unbind, and a second unbind
 * throws IllegalStateException because target is already null.
 */
package com.renrovan.topgamers.prefecture.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class PrefectureTemplateAdapter$TemplateRecyclerViewHolder_ViewBinding implements Unbinder {
  private PrefectureTemplateAdapter.TemplateRecyclerViewHolder target;

  @UiThread
  public PrefectureTemplateAdapter$TemplateRecyclerViewHolder_ViewBinding(
      PrefectureTemplateAdapter.TemplateRecyclerViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the requested
    // class; the quoted string names the field in that message.
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.tv_template_title = Utils.findRequiredViewAsType(source, R.id.tv_template_title, "field 'tv_template_title'", TextView.class);
    target.tv_heat = Utils.findRequiredViewAsType(source, R.id.tv_heat, "field 'tv_heat'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrefectureTemplateAdapter.TemplateRecyclerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null right after the check passes, so any later unbind on this binder fails
    // with the exception above.
    this.target = null;

    target.iv_cover = null;
    target.tv_template_title = null;
    target.tv_heat = null;
  }
}
