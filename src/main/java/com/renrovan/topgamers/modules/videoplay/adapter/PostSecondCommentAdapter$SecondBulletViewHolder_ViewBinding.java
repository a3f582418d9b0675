/*
 * Binds and releases the view references of one SecondBulletViewHolder row. The constructor looks
 * up thirteen views in the row's root by resource id and writes them into the holder's fields, and
 * unbind later sets those same fields to null. The calls must come in that order, and unbind can
 * succeed only once, because a second call finds the target already cleared and throws.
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

public class PostSecondCommentAdapter$SecondBulletViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is set by the constructor and cleared by unbind, which is how a
   * repeated unbind is detected.
   */
  private PostSecondCommentAdapter.SecondBulletViewHolder target;

  public PostSecondCommentAdapter$SecondBulletViewHolder_ViewBinding(
      PostSecondCommentAdapter.SecondBulletViewHolder target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws IllegalStateException, naming the field, when
    // the id is absent from the row layout. It also casts the found view to the given class.
    target.iv_second_bullet_user_icon = Utils.findRequiredViewAsType(source, R.id.iv_second_bullet_user_icon, "field 'iv_second_bullet_user_icon'", ImageView.class);
    target.iv_second_bullet_avator_weight = Utils.findRequiredViewAsType(source, R.id.iv_second_bullet_avator_weight, "field 'iv_second_bullet_avator_weight'", ImageView.class);
    target.tv_second_bullet_user_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_second_bullet_user_nick_name, "field 'tv_second_bullet_user_nick_name'", TextView.class);
    target.tv_second_bullet_send_time = Utils.findRequiredViewAsType(source, R.id.tv_second_bullet_send_time, "field 'tv_second_bullet_send_time'", TextView.class);
    target.tv_second_bullet_content = Utils.findRequiredViewAsType(source, R.id.tv_second_bullet_content, "field 'tv_second_bullet_content'", TextView.class);
    target.ll_second_bullet_load_more = Utils.findRequiredViewAsType(source, R.id.ll_second_bullet_load_more, "field 'll_second_bullet_load_more'", LinearLayout.class);
    target.iv_second_bullet_praise_num = Utils.findRequiredViewAsType(source, R.id.iv_second_bullet_praise_num, "field 'iv_second_bullet_praise_num'", ImageView.class);
    target.tv_second_bullet_praise_num = Utils.findRequiredViewAsType(source, R.id.tv_second_bullet_praise_num, "field 'tv_second_bullet_praise_num'", TextView.class);
    target.ll_second_bullet_praise = Utils.findRequiredViewAsType(source, R.id.ll_second_bullet_praise, "field 'll_second_bullet_praise'", RelativeLayout.class);
    target.ll_second_bullet_hidden_more = Utils.findRequiredViewAsType(source, R.id.ll_second_bullet_hidden_more, "field 'll_second_bullet_hidden_more'", LinearLayout.class);
    // The divider and the highlight overlay are kept as plain View, so no cast is needed for them.
    target.view_vertical_line = Utils.findRequiredView(source, R.id.view_vertical_line, "field 'view_vertical_line'");
    target.iv_rank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'iv_rank'", ImageView.class);
    target.view_anim_bg2 = Utils.findRequiredView(source, R.id.view_anim_bg2, "field 'view_anim_bg2'");
  }

  @Override
  public void unbind() {
    // The field is copied to a local and then nulled before the views are released. A second call
    // therefore sees null and throws instead of running twice.
    PostSecondCommentAdapter.SecondBulletViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to its views.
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
