/*
 * Binds six views in one row of the fans list to the fields of a FansRecyclerViewHolder, and
 * clears them on unbind. ButterKnife.bind in the holder's constructor reaches this class. Each id
 * must exist in the row layout, or the lookup throws. unbind may run only once.
 */
package com.renrovan.topgamers.user.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.CommonAttentionButton;

public class FansRecyclerViewAdapter$FansRecyclerViewHolder_ViewBinding implements Unbinder {
  private FansRecyclerViewAdapter.FansRecyclerViewHolder target;

  public FansRecyclerViewAdapter$FansRecyclerViewHolder_ViewBinding(FansRecyclerViewAdapter.FansRecyclerViewHolder target,
      View source) {
    this.target = target;

    // The typed lookups also check each view's class and throw, naming the field, on a mismatch.
    target.item_user_icon_id = Utils.findRequiredViewAsType(source, R.id.item_user_icon_id, "field 'item_user_icon_id'", ImageView.class);
    target.iv_rank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'iv_rank'", ImageView.class);
    // item_user_date is bound as a plain View, so no cast is checked.
    target.item_user_date = Utils.findRequiredView(source, R.id.item_user_date, "field 'item_user_date'");
    target.item_user_username_id = Utils.findRequiredViewAsType(source, R.id.item_user_username_id, "field 'item_user_username_id'", TextView.class);
    target.item_user_brief_id = Utils.findRequiredViewAsType(source, R.id.item_user_brief_id, "field 'item_user_brief_id'", TextView.class);
    target.btn_attention = Utils.findRequiredViewAsType(source, R.id.btn_attention, "field 'btn_attention'", CommonAttentionButton.class);
  }

  @Override
  public void unbind() {
    FansRecyclerViewAdapter.FansRecyclerViewHolder target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the holder's references to the row's views.
    target.item_user_icon_id = null;
    target.iv_rank = null;
    target.item_user_date = null;
    target.item_user_username_id = null;
    target.item_user_brief_id = null;
    target.btn_attention = null;
  }
}
