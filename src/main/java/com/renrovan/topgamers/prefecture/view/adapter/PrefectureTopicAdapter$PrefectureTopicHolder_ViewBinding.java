/*
 * Connects a topic row holder's name text, tip icon and tip text to views found by id in the row's
 * root, and clears them in unbind. unbind may run only once, because after the first call target
 * is null and the check throws IllegalStateException.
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

public class PrefectureTopicAdapter$PrefectureTopicHolder_ViewBinding implements Unbinder {
  private PrefectureTopicAdapter.PrefectureTopicHolder target;

  @UiThread
  public PrefectureTopicAdapter$PrefectureTopicHolder_ViewBinding(
      PrefectureTopicAdapter.PrefectureTopicHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of the wrong class, and the quoted
    // string names the field in the error.
    target.tv_topic_name = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'tv_topic_name'", TextView.class);
    target.iv_tips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrefectureTopicAdapter.PrefectureTopicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder drops its own reference first, then nulls each view field on the holder.
    this.target = null;

    target.tv_topic_name = null;
    target.iv_tips = null;
    target.tv_tips = null;
  }
}
