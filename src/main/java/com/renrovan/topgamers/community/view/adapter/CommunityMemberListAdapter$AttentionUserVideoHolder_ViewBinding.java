/*
 * Connects a CommunityMemberListAdapter.AttentionUserVideoHolder to the avatar, name, follow
 * button and content views of one member row. The constructor resolves each id under the source
 * view into the holder's fields. unbind releases them.
 */
package com.renrovan.topgamers.community.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.CircleImageView;

public class CommunityMemberListAdapter$AttentionUserVideoHolder_ViewBinding implements Unbinder {
  private CommunityMemberListAdapter.AttentionUserVideoHolder target;

  @UiThread
  public CommunityMemberListAdapter$AttentionUserVideoHolder_ViewBinding(
      CommunityMemberListAdapter.AttentionUserVideoHolder target, View source) {
    this.target = target;

    // The avatar must be a CircleImageView; any other view type under that id makes the lookup
    // throw, naming the field.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.tv_attention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tv_attention'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityMemberListAdapter.AttentionUserVideoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so the null check above rejects any repeated
    // unbind with IllegalStateException.
    this.target = null;

    target.iv_avatar = null;
    target.name = null;
    target.tv_attention = null;
    target.tv_content = null;
  }
}
