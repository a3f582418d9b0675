/*
 * Assigns VideoDetailFragment's player and container fields from the given root view by id, and
 * nulls them on unbind. A lookup fails when a view is missing or of another type, and a second
 * unbind throws IllegalStateException. The fragment's initView later replaces the player assigned
 * here.
 */
package com.renrovan.topgamers.videoplay.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.PlayerContainer;
import com.renrovan.topgamers.modules.videoplay.player.MyVideoPlayer;

public class VideoDetailFragment_ViewBinding implements Unbinder {
  private VideoDetailFragment target;

  public VideoDetailFragment_ViewBinding(VideoDetailFragment target, View source) {
    this.target = target;

    target.myVideoPlayer = Utils.findRequiredViewAsType(source, R.id.preview, "field 'myVideoPlayer'", MyVideoPlayer.class);
    target.video_container = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'video_container'", PlayerContainer.class);
  }

  @Override
  public void unbind() {
    VideoDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myVideoPlayer = null;
    target.video_container = null;
  }
}
