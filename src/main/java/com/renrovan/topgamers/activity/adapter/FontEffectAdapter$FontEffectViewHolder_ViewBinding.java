/*
 * Binds the image, selection marker and text view of a subtitle-effect row into a
 * FontEffectAdapter.FontEffectViewHolder by resource id, and nulls them on unbind. A second unbind
 * throws IllegalStateException because target is cleared by the first.
 */
package com.renrovan.topgamers.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class FontEffectAdapter$FontEffectViewHolder_ViewBinding implements Unbinder {
  private FontEffectAdapter.FontEffectViewHolder target;

  public FontEffectAdapter$FontEffectViewHolder_ViewBinding(FontEffectAdapter.FontEffectViewHolder target,
      View source) {
    this.target = target;

    target.iv_subtitle_effect_item = Utils.findRequiredViewAsType(source, R.id.iv_subtitle_effect_item, "field 'iv_subtitle_effect_item'", ImageView.class);
    // The marker is fetched as a plain View, so unlike the other two fields no type check is made.
    target.view_subtitle_effect_select_item = Utils.findRequiredView(source, R.id.view_subtitle_effect_select_item, "field 'view_subtitle_effect_select_item'");
    target.tv_subtitle_effect_item = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_effect_item, "field 'tv_subtitle_effect_item'", TextView.class);
  }

  @Override
  public void unbind() {
    FontEffectAdapter.FontEffectViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_subtitle_effect_item = null;
    target.view_subtitle_effect_select_item = null;
    target.tv_subtitle_effect_item = null;
  }
}
