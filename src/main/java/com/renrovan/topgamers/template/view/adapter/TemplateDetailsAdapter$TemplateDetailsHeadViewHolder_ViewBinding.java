/*
 * Binds the head row's views onto TemplateDetailsHeadViewHolder: the name, description and heat
 * texts and the thumbnail image. Each lookup is required, so a layout missing one of these ids, or
 * holding a view of another type, fails as soon as the holder is created. unbind can succeed only
 * once, since it clears the target before nulling the four fields and throws IllegalStateException
 * when called again.
 */
package com.renrovan.topgamers.template.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class TemplateDetailsAdapter$TemplateDetailsHeadViewHolder_ViewBinding implements Unbinder {
  private TemplateDetailsAdapter.TemplateDetailsHeadViewHolder target;

  public TemplateDetailsAdapter$TemplateDetailsHeadViewHolder_ViewBinding(TemplateDetailsAdapter.TemplateDetailsHeadViewHolder target,
      View source) {
    this.target = target;

    target.tv_template_detail_template_name = Utils.findRequiredViewAsType(source, R.id.tv_template_detail_template_name, "field 'tv_template_detail_template_name'", TextView.class);
    target.tv_template_detail_template_desc = Utils.findRequiredViewAsType(source, R.id.tv_template_detail_template_desc, "field 'tv_template_detail_template_desc'", TextView.class);
    target.tv_template_detail_template_heat = Utils.findRequiredViewAsType(source, R.id.tv_template_detail_template_heat, "field 'tv_template_detail_template_heat'", TextView.class);
    target.iv_template_details_template_thumbnail = Utils.findRequiredViewAsType(source, R.id.iv_template_details_template_thumbnail, "field 'iv_template_details_template_thumbnail'", ImageView.class);
  }

  @Override
  public void unbind() {
    TemplateDetailsAdapter.TemplateDetailsHeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_template_detail_template_name = null;
    target.tv_template_detail_template_desc = null;
    target.tv_template_detail_template_heat = null;
    target.iv_template_details_template_thumbnail = null;
  }
}
