/*
 * Connects AccountActivity's five annotated TextView fields to their layout views by id, and
 * clears them again in unbind.
 */
package com.renrovan.topgamers.account.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class AccountActivity_ViewBinding implements Unbinder {
  private AccountActivity target;

  /**
   * Uses the window's decor view as the search root, so it must run after the layout has been set.
   */
  public AccountActivity_ViewBinding(AccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountActivity_ViewBinding(AccountActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the view is missing or has
    // another type.
    target.mTvBindPhone = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone, "field 'mTvBindPhone'", TextView.class);
    target.mTvBindWeChat = Utils.findRequiredViewAsType(source, R.id.tv_bind_WeChat, "field 'mTvBindWeChat'", TextView.class);
    target.mTvBindQQ = Utils.findRequiredViewAsType(source, R.id.tv_bind_qq, "field 'mTvBindQQ'", TextView.class);
    target.mTvBindSina = Utils.findRequiredViewAsType(source, R.id.tv_bind_sina, "field 'mTvBindSina'", TextView.class);
    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountActivity target = this.target;
    // target is nulled before the fields, so a second unbind call throws instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBindPhone = null;
    target.mTvBindWeChat = null;
    target.mTvBindQQ = null;
    target.mTvBindSina = null;
    target.tv_top_title = null;
  }
}
