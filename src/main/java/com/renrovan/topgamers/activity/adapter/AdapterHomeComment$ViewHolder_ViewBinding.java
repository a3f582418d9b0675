/*
 * Binds the two @BindView fields of AdapterHomeComment.ViewHolder, the second-level reply list and
 * the avatar-widget image, from the row view. unbind clears them again.
 */
package com.renrovan.topgamers.activity.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class AdapterHomeComment$ViewHolder_ViewBinding implements Unbinder {
  private AdapterHomeComment.ViewHolder target;

  @UiThread
  public AdapterHomeComment$ViewHolder_ViewBinding(AdapterHomeComment.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has
    // another type. The quoted field name goes into that message.
    target.rlv_second_bullet = Utils.findRequiredViewAsType(source, R.id.rlv_second_bullet, "field 'rlv_second_bullet'", RecyclerView.class);
    target.iv_one_comment_avator_weight = Utils.findRequiredViewAsType(source, R.id.iv_one_comment_avator_weight, "field 'iv_one_comment_avator_weight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterHomeComment.ViewHolder target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv_second_bullet = null;
    target.iv_one_comment_avator_weight = null;
  }
}
