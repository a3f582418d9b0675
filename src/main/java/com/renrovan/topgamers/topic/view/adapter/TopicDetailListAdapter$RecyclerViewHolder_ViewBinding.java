/*
 * Fills the six view fields of a TopicDetailListAdapter.RecyclerViewHolder from one inflated list
 * row, and nulls them in unbind. Every lookup is required, so a layout that lacks any of the ids,
 * or holds a view of another class under one, makes construction throw. unbind clears the holder
 * reference first, so a second unbind throws IllegalStateException.
 */
package com.renrovan.topgamers.topic.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class TopicDetailListAdapter$RecyclerViewHolder_ViewBinding implements Unbinder {
  private TopicDetailListAdapter.RecyclerViewHolder target;

  @UiThread
  public TopicDetailListAdapter$RecyclerViewHolder_ViewBinding(
      TopicDetailListAdapter.RecyclerViewHolder target, View source) {
    this.target = target;

    // The quoted field names appear only in the error raised when a lookup fails.
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_example = Utils.findRequiredViewAsType(source, R.id.tv_example, "field 'tv_example'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDetailListAdapter.RecyclerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this before the fields marks the binding as spent for the null check above.
    this.target = null;

    target.iv_cover = null;
    target.iv_icon = null;
    target.tv_title = null;
    target.tv_user_name = null;
    target.tv_count = null;
    target.tv_example = null;
  }
}
