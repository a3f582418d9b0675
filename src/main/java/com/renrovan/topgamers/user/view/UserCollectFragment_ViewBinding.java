package com.renrovan.topgamers.user.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.ViewPagerSlide;

/**
 * Fills the fragment's two view fields from the inflated layout by id, and the lookup fails if a
 * view is missing or has another type. unbind clears those fields, and a second call throws
 * because the target is already gone.
 */
public class UserCollectFragment_ViewBinding implements Unbinder {
  private UserCollectFragment target;

  public UserCollectFragment_ViewBinding(UserCollectFragment target, View source) {
    this.target = target;

    target.rlv_collect_menu = Utils.findRequiredViewAsType(source, R.id.rlv_collect_menu, "field 'rlv_collect_menu'", RecyclerView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewpager'", ViewPagerSlide.class);
  }

  @Override
  public void unbind() {
    UserCollectFragment target = this.target;
    // The target is set to null at unbind, so calling unbind twice reaches this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv_collect_menu = null;
    target.viewpager = null;
  }
}
