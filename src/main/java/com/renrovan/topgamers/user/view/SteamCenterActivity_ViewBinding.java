/*
 * Looks up the views of a SteamCenterActivity layout by resource id and stores them in the
 * activity's fields, then clears those fields again on unbind. The one-argument constructor
 * searches the window's decor view, while the two-argument form searches any root it is given.
 * ButterKnife's Utils throws if a lookup finds no view or a view of the wrong type, so the layout
 * ids and these lookups must stay in step.
 */
package com.renrovan.topgamers.user.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.CircleImageView;

public class SteamCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the binding as released.
   */
  private SteamCenterActivity target;

  @UiThread
  public SteamCenterActivity_ViewBinding(SteamCenterActivity target) {
    // Uses the decor view as the search root, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SteamCenterActivity_ViewBinding(SteamCenterActivity target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.mTvGameTimeNum = Utils.findRequiredViewAsType(source, R.id.tv_game_time_num, "field 'mTvGameTimeNum'", TextView.class);
    target.mTvGameCountNum = Utils.findRequiredViewAsType(source, R.id.tv_game_count_num, "field 'mTvGameCountNum'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // Stored as a plain View with no cast, so any view class may carry this id; the same holds for
    // cl_left and cl_right below.
    target.include_steam_open_data = Utils.findRequiredView(source, R.id.include_steam_open_data, "field 'include_steam_open_data'");
    target.btn_steam_open_data_open = Utils.findRequiredViewAsType(source, R.id.btn_steam_open_data_open, "field 'btn_steam_open_data_open'", Button.class);
    target.iv_steam_center_refresh = Utils.findRequiredViewAsType(source, R.id.iv_steam_center_refresh, "field 'iv_steam_center_refresh'", ImageView.class);
    target.cl_left = Utils.findRequiredView(source, R.id.cl_left, "field 'cl_left'");
    target.cl_right = Utils.findRequiredView(source, R.id.cl_right, "field 'cl_right'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SteamCenterActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be freed while the activity object lives on; reading these
    // fields after unbind gives null.
    target.mTvName = null;
    target.mIvAvatar = null;
    target.mTvGameTimeNum = null;
    target.mTvGameCountNum = null;
    target.mRecyclerView = null;
    target.include_steam_open_data = null;
    target.btn_steam_open_data_open = null;
    target.iv_steam_center_refresh = null;
    target.cl_left = null;
    target.cl_right = null;
  }
}
