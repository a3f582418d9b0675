/*
 * Binds a topic row holder to its name view and releases it: the constructor looks up the required
 * tv_topic_name view in the row and stores it on the holder, while unbind() nulls that field and
 * the held reference.
 */
package com.renrovan.topgamers.community.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class CommunityTopicAdapter$PrefectureTopicHolder_ViewBinding implements Unbinder {
  private CommunityTopicAdapter.PrefectureTopicHolder target;

  @UiThread
  public CommunityTopicAdapter$PrefectureTopicHolder_ViewBinding(
      CommunityTopicAdapter.PrefectureTopicHolder target, View source) {
    this.target = target;

    target.tv_topic_name = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'tv_topic_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityTopicAdapter.PrefectureTopicHolder target = this.target;
    // Calling unbind() again after it has run throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_topic_name = null;
  }
}
