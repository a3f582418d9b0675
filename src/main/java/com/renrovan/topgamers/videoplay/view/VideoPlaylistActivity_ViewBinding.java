/*
 * Looks up two views of a VideoPlaylistActivity by id, stores them in the activity's fields on
 * construction, and nulls those fields on unbind.
 */
package com.renrovan.topgamers.videoplay.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class VideoPlaylistActivity_ViewBinding implements Unbinder {
  private VideoPlaylistActivity target;

  public VideoPlaylistActivity_ViewBinding(VideoPlaylistActivity target) {
    // The window's decor view is the search root, so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlaylistActivity_ViewBinding(VideoPlaylistActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if no view with this id exists under source.
    target.img_top_back = Utils.findRequiredViewAsType(source, R.id.img_top_back, "field 'img_top_back'", ImageView.class);
    target.ll_top_back = Utils.findRequiredView(source, R.id.ll_top_back, "field 'll_top_back'");
  }

  @Override
  public void unbind() {
    VideoPlaylistActivity target = this.target;
    // A second unbind fails here, because the first unbind set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_top_back = null;
    target.ll_top_back = null;
  }
}
