/*
 * Finds each view that ReleaseVideoActivity's fields expect in a root view and assigns it,
 * checking its type. unbind later sets every one of those fields to null. A missing id or a view
 * of the wrong class throws while binding, and the message names the field, so layout and fields
 * must change together.
 */
package com.renrovan.topgamers.videoedit.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class ReleaseVideoActivity_ViewBinding implements Unbinder {
  private ReleaseVideoActivity target;

  public ReleaseVideoActivity_ViewBinding(ReleaseVideoActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public ReleaseVideoActivity_ViewBinding(ReleaseVideoActivity target, View source) {
    this.target = target;

    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    target.tv_content_number = Utils.findRequiredViewAsType(source, R.id.tv_content_number, "field 'tv_content_number'", TextView.class);
    // Bound to tv_content_number_s rather than tv_content_number; renaming either the id or the
    // field means changing this pair together.
    target.tv_content_numbers = Utils.findRequiredViewAsType(source, R.id.tv_content_number_s, "field 'tv_content_numbers'", TextView.class);
    target.tv_at_member = Utils.findRequiredViewAsType(source, R.id.tv_at_member, "field 'tv_at_member'", TextView.class);
    target.progress_seekbar = Utils.findRequiredViewAsType(source, R.id.progress_seekbar, "field 'progress_seekbar'", SeekBar.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.tv_game_show_name = Utils.findRequiredViewAsType(source, R.id.tv_game_show_name, "field 'tv_game_show_name'", TextView.class);
    target.tv_game_lable_name = Utils.findRequiredViewAsType(source, R.id.tv_game_lable_name, "field 'tv_game_lable_name'", TextView.class);
    target.mTvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'mTvTopic'", TextView.class);
    // Typed as Switch, so the view at iv_who_look must be a Switch or the type check throws.
    target.mIvWhoLook = Utils.findRequiredViewAsType(source, R.id.iv_who_look, "field 'mIvWhoLook'", Switch.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.tv_upload_tips = Utils.findRequiredViewAsType(source, R.id.tv_upload_tips, "field 'tv_upload_tips'", TextView.class);
    // Bound as plain View with no type check, so the layout may use any view class for this and
    // tv_cover_change.
    target.iv_retry = Utils.findRequiredView(source, R.id.iv_retry, "field 'iv_retry'");
    target.tv_cover_change = Utils.findRequiredView(source, R.id.tv_cover_change, "field 'tv_cover_change'");
  }

  @Override
  public void unbind() {
    ReleaseVideoActivity target = this.target;
    // A second unbind throws here, since target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_top_title = null;
    target.tv_content_number = null;
    target.tv_content_numbers = null;
    target.tv_at_member = null;
    target.progress_seekbar = null;
    target.mEtContent = null;
    target.tv_game_show_name = null;
    target.tv_game_lable_name = null;
    target.mTvTopic = null;
    target.mIvWhoLook = null;
    target.iv_cover = null;
    target.tv_upload_tips = null;
    target.iv_retry = null;
    target.tv_cover_change = null;
  }
}
