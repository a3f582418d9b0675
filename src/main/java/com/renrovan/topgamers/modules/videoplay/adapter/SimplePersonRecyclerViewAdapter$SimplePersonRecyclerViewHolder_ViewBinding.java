/*
 * Binds the four views of a user video row into its view holder: the cover image, the count text,
 * the selection marker and the play/pause icon. The constructor finds each one by id in the source
 * view and stores it, checked as ImageView or TextView where needed. Unbind nulls all four and
 * throws if it is called a second time.
 */
package com.renrovan.topgamers.modules.videoplay.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class SimplePersonRecyclerViewAdapter$SimplePersonRecyclerViewHolder_ViewBinding implements Unbinder {
  private SimplePersonRecyclerViewAdapter.SimplePersonRecyclerViewHolder target;

  public SimplePersonRecyclerViewAdapter$SimplePersonRecyclerViewHolder_ViewBinding(
      SimplePersonRecyclerViewAdapter.SimplePersonRecyclerViewHolder target, View source) {
    this.target = target;

    target.item_challenge_gridview_image_id = Utils.findRequiredViewAsType(source, R.id.item_challenge_gridview_image_id, "field 'item_challenge_gridview_image_id'", ImageView.class);
    target.item_challenge_gridview_textview_id = Utils.findRequiredViewAsType(source, R.id.item_challenge_gridview_textview_id, "field 'item_challenge_gridview_textview_id'", TextView.class);
    // The selection marker is found as a plain View, so no type check or cast is made for it.
    target.view_selected = Utils.findRequiredView(source, R.id.view_selected, "field 'view_selected'");
    target.iv_simple_user_video_list_play_pause = Utils.findRequiredViewAsType(source, R.id.iv_simple_user_video_list_play_pause, "field 'iv_simple_user_video_list_play_pause'", ImageView.class);
  }

  @Override
  public void unbind() {
    SimplePersonRecyclerViewAdapter.SimplePersonRecyclerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_challenge_gridview_image_id = null;
    target.item_challenge_gridview_textview_id = null;
    target.view_selected = null;
    target.iv_simple_user_video_list_play_pause = null;
  }
}
