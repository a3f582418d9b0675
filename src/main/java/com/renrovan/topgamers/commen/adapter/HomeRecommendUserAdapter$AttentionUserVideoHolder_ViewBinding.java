/*
 * Wires the views of an AttentionUserVideoHolder to its fields by id and releases them again. The
 * constructor, reached through ButterKnife.bind in the holder, looks up five views in the item
 * view, and unbind nulls those same fields.
 */
package com.renrovan.topgamers.commen.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.CommonAttentionButton;

public class HomeRecommendUserAdapter$AttentionUserVideoHolder_ViewBinding implements Unbinder {
  private HomeRecommendUserAdapter.AttentionUserVideoHolder target;

  @UiThread
  public HomeRecommendUserAdapter$AttentionUserVideoHolder_ViewBinding(HomeRecommendUserAdapter.AttentionUserVideoHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when an id is absent or the view has
    // another type, so both item layouts must contain all five ids, including the reason text that
    // some list types hide.
    target.iv_attention_dialog_user_avator = Utils.findRequiredViewAsType(source, R.id.iv_attention_dialog_user_avator, "field 'iv_attention_dialog_user_avator'", ImageView.class);
    target.tv_attention_dialog_user_name = Utils.findRequiredViewAsType(source, R.id.tv_attention_dialog_user_name, "field 'tv_attention_dialog_user_name'", TextView.class);
    target.tv_attention_dialog_user_desc = Utils.findRequiredViewAsType(source, R.id.tv_attention_dialog_user_desc, "field 'tv_attention_dialog_user_desc'", TextView.class);
    target.tv_attention_dialog_reason = Utils.findRequiredViewAsType(source, R.id.tv_attention_dialog_reason, "field 'tv_attention_dialog_reason'", TextView.class);
    target.tv_attention_dialog_attention = Utils.findRequiredViewAsType(source, R.id.tv_attention_dialog_attention, "field 'tv_attention_dialog_attention'", CommonAttentionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRecommendUserAdapter.AttentionUserVideoHolder target = this.target;
    // unbind may run only once: target is cleared before the fields are, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_attention_dialog_user_avator = null;
    target.tv_attention_dialog_user_name = null;
    target.tv_attention_dialog_user_desc = null;
    target.tv_attention_dialog_reason = null;
    target.tv_attention_dialog_attention = null;
  }
}
