/*
 * Finds the template card's cover image, name, duration, heat text and new badge by id in the row
 * view, casts each to its widget class and assigns it to the holder's fields. unbind drops those
 * references and can run only once. The lookup throws if an id is missing or a view has a
 * different class, so the body layout must match these five ids.
 */
package com.renrovan.topgamers.template.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class TemplateVideoAdapter$TemplateBodyHolder_ViewBinding implements Unbinder {
  private TemplateVideoAdapter.TemplateBodyHolder target;

  public TemplateVideoAdapter$TemplateBodyHolder_ViewBinding(
      TemplateVideoAdapter.TemplateBodyHolder target, View source) {
    this.target = target;

    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.tv_template_name = Utils.findRequiredViewAsType(source, R.id.tv_template_name, "field 'tv_template_name'", TextView.class);
    target.tv_template_duration = Utils.findRequiredViewAsType(source, R.id.tv_template_duration, "field 'tv_template_duration'", TextView.class);
    target.tv_heat = Utils.findRequiredViewAsType(source, R.id.tv_heat, "field 'tv_heat'", TextView.class);
    target.iv_new = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'iv_new'", ImageView.class);
  }

  @Override
  public void unbind() {
    TemplateVideoAdapter.TemplateBodyHolder target = this.target;
    // Nulling target before the fields makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cover = null;
    target.tv_template_name = null;
    target.tv_template_duration = null;
    target.tv_heat = null;
    target.iv_new = null;
  }
}
