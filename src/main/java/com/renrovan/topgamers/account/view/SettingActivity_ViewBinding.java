/*
 * Binds the settings screen's views to fields of a SettingActivity and later clears them. The
 * one-argument constructor searches the window's decor view and hands off to the two-argument
 * constructor, which looks up each id under the given root and assigns it to its field. unbind
 * then nulls those same fields and may run only once per binding.
 */
package com.renrovan.topgamers.account.view;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * The window must already hold the inflated layout, since every lookup below is required and
   * Butter Knife throws if an id is missing under the decor view.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    // target is kept only so that unbind can reach the same activity later.
    this.target = target;

    target.tv_setting_check_update = Utils.findRequiredViewAsType(source, R.id.tv_setting_check_update, "field 'tv_setting_check_update'", TextView.class);
    target.rl_store_app = Utils.findRequiredView(source, R.id.rl_store_app, "field 'rl_store_app'");
    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    target.rl_black_user_list = Utils.findRequiredView(source, R.id.rl_black_user_list, "field 'rl_black_user_list'");
    target.rl_share_app = Utils.findRequiredView(source, R.id.rl_share_app, "field 'rl_share_app'");
    target.mTvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'mTvCache'", TextView.class);
    target.rl_choose_environment = Utils.findRequiredView(source, R.id.rl_choose_environment, "field 'rl_choose_environment'");
    // The AsType lookups also check the view's class, so a view that is not a Switch or TextView
    // fails here instead of at first use.
    target.swith_run_environment = Utils.findRequiredViewAsType(source, R.id.swith_run_environment, "field 'swith_run_environment'", Switch.class);
    target.tv_play_status = Utils.findRequiredViewAsType(source, R.id.tv_play_status, "field 'tv_play_status'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before clearing the activity's fields, so it no longer
    // holds the activity once unbind returns.
    this.target = null;

    target.tv_setting_check_update = null;
    target.rl_store_app = null;
    target.tv_top_title = null;
    target.rl_black_user_list = null;
    target.rl_share_app = null;
    target.mTvCache = null;
    target.rl_choose_environment = null;
    target.swith_run_environment = null;
    target.tv_play_status = null;
  }
}
