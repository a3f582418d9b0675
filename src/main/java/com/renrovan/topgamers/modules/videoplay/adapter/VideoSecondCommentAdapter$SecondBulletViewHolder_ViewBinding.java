/*
 * Binds the views of one second-level comment row to the fields of a SecondBulletViewHolder, and
 * clears them again on unbind. The constructor looks up each view by id under the source view and
 * stores it on the target. unbind forgets the target first and then nulls the same thirteen
 * fields. unbind may run only once after construction; a second call throws.
 */
package com.renrovan.topgamers.modules.videoplay.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.FoldTextView;

public class VideoSecondCommentAdapter$SecondBulletViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set back to null by unbind, so a null value marks bindings that
   * have already been cleared.
   */
  private VideoSecondCommentAdapter.SecondBulletViewHolder target;

  public VideoSecondCommentAdapter$SecondBulletViewHolder_ViewBinding(
      VideoSecondCommentAdapter.SecondBulletViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is missing under source or the view
    // has a different class; the quoted field name goes into that error message.
    target.iv_second_bullet_user_icon = Utils.findRequiredViewAsType(source, R.id.iv_second_bullet_user_icon, "field 'iv_second_bullet_user_icon'", ImageView.class);
    target.iv_second_bullet_avator_weight = Utils.findRequiredViewAsType(source, R.id.iv_second_bullet_avator_weight, "field 'iv_second_bullet_avator_weight'", ImageView.class);
    target.tv_second_bullet_user_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_second_bullet_user_nick_name, "field 'tv_second_bullet_user_nick_name'", TextView.class);
    target.tv_second_bullet_send_time = Utils.findRequiredViewAsType(source, R.id.tv_second_bullet_send_time, "field 'tv_second_bullet_send_time'", TextView.class);
    target.tv_second_bullet_content = Utils.findRequiredViewAsType(source, R.id.tv_second_bullet_content, "field 'tv_second_bullet_content'", FoldTextView.class);
    target.ll_second_bullet_load_more = Utils.findRequiredViewAsType(source, R.id.ll_second_bullet_load_more, "field 'll_second_bullet_load_more'", LinearLayout.class);
    target.iv_second_bullet_praise_num = Utils.findRequiredViewAsType(source, R.id.iv_second_bullet_praise_num, "field 'iv_second_bullet_praise_num'", ImageView.class);
    target.tv_second_bullet_praise_num = Utils.findRequiredViewAsType(source, R.id.tv_second_bullet_praise_num, "field 'tv_second_bullet_praise_num'", TextView.class);
    target.ll_second_bullet_praise = Utils.findRequiredViewAsType(source, R.id.ll_second_bullet_praise, "field 'll_second_bullet_praise'", RelativeLayout.class);
    target.ll_second_bullet_hidden_more = Utils.findRequiredViewAsType(source, R.id.ll_second_bullet_hidden_more, "field 'll_second_bullet_hidden_more'", LinearLayout.class);
    // findRequiredView only checks that the view exists, so this field and view_anim_bg2 accept
    // any View subclass.
    target.view_vertical_line = Utils.findRequiredView(source, R.id.view_vertical_line, "field 'view_vertical_line'");
    target.iv_rank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'iv_rank'", ImageView.class);
    target.view_anim_bg2 = Utils.findRequiredView(source, R.id.view_anim_bg2, "field 'view_anim_bg2'");
  }

  @Override
  public void unbind() {
    VideoSecondCommentAdapter.SecondBulletViewHolder target = this.target;
    // Guards against a second unbind. Without it, the second call would hit a null target on the
    // first field write.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are nulled, so even a partly finished unbind counts
    // as done.
    this.target = null;

    target.iv_second_bullet_user_icon = null;
    target.iv_second_bullet_avator_weight = null;
    target.tv_second_bullet_user_nick_name = null;
    target.tv_second_bullet_send_time = null;
    target.tv_second_bullet_content = null;
    target.ll_second_bullet_load_more = null;
    target.iv_second_bullet_praise_num = null;
    target.tv_second_bullet_praise_num = null;
    target.ll_second_bullet_praise = null;
    target.ll_second_bullet_hidden_more = null;
    target.view_vertical_line = null;
    target.iv_rank = null;
    target.view_anim_bg2 = null;
  }
}
