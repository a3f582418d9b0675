/*
 * Binds the image and text views of a MusicDetailAdapter.MusicDetailViewHolder, one grid cell of
 * the music detail list, and releases them in unbind. unbind may run only once: after it clears
 * the holder reference, a second call throws.
 */
package com.renrovan.topgamers.topic.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class MusicDetailAdapter$MusicDetailViewHolder_ViewBinding implements Unbinder {
  private MusicDetailAdapter.MusicDetailViewHolder target;

  @UiThread
  public MusicDetailAdapter$MusicDetailViewHolder_ViewBinding(
      MusicDetailAdapter.MusicDetailViewHolder target, View source) {
    this.target = target;

    // Both lookups are required: a layout without either id, or with a view of another type under
    // it, makes construction throw.
    target.item_challenge_gridview_image_id = Utils.findRequiredViewAsType(source, R.id.item_challenge_gridview_image_id, "field 'item_challenge_gridview_image_id'", ImageView.class);
    target.item_challenge_gridview_textview_id = Utils.findRequiredViewAsType(source, R.id.item_challenge_gridview_textview_id, "field 'item_challenge_gridview_textview_id'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicDetailAdapter.MusicDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_challenge_gridview_image_id = null;
    target.item_challenge_gridview_textview_id = null;
  }
}
