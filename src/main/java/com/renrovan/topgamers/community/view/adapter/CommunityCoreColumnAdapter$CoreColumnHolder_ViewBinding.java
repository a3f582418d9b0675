/*
 * Binds the title text and cover image of a core-column tile to CommunityCoreColumnAdapter's
 * holder and later clears them. A lookup fails if the layout lacks that id. unbind nulls both
 * fields and drops the holder, so it can run once.
 */
package com.renrovan.topgamers.community.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class CommunityCoreColumnAdapter$CoreColumnHolder_ViewBinding implements Unbinder {
  private CommunityCoreColumnAdapter.CoreColumnHolder target;

  public CommunityCoreColumnAdapter$CoreColumnHolder_ViewBinding(
      CommunityCoreColumnAdapter.CoreColumnHolder target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommunityCoreColumnAdapter.CoreColumnHolder target = this.target;
    // A cleared binding throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_cover = null;
  }
}
