/*
 * Connects a TemplatePreviewViewHolder to its layout. The constructor looks up the thumbnail,
 * description and heat views by id in source and stores them in the holder's fields, failing if
 * any view is missing or has the wrong type.
 */
package com.renrovan.topgamers.videoplay.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class TemplatePreviewAdapter$TemplatePreviewViewHolder_ViewBinding implements Unbinder {
  private TemplatePreviewAdapter.TemplatePreviewViewHolder target;

  public TemplatePreviewAdapter$TemplatePreviewViewHolder_ViewBinding(
      TemplatePreviewAdapter.TemplatePreviewViewHolder target, View source) {
    this.target = target;

    target.iv_template_preview_thumbnail = Utils.findRequiredViewAsType(source, R.id.iv_template_preview_thumbnail, "field 'iv_template_preview_thumbnail'", ImageView.class);
    target.tv_template_preview_desc = Utils.findRequiredViewAsType(source, R.id.tv_template_preview_desc, "field 'tv_template_preview_desc'", TextView.class);
    target.tv_template_heat = Utils.findRequiredViewAsType(source, R.id.tv_template_heat, "field 'tv_template_heat'", TextView.class);
  }

  @Override
  public void unbind() {
    TemplatePreviewAdapter.TemplatePreviewViewHolder target = this.target;
    // unbind may run only once: the cleared target marks the binder as spent, and nulling the
    // fields drops the holder's references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_template_preview_thumbnail = null;
    target.tv_template_preview_desc = null;
    target.tv_template_heat = null;
  }
}
