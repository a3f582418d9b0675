/*
 * Binds a map row holder to its five views and releases them. The constructor looks up the
 * required background container, map image, entry image, name and description views in the row and
 * stores each on the holder, and unbind() nulls all of them along with the held reference.
 */
package com.renrovan.topgamers.community.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class MapListAdapter$MapListRecyclerViewHolder_ViewBinding implements Unbinder {
  private MapListAdapter.MapListRecyclerViewHolder target;

  @UiThread
  public MapListAdapter$MapListRecyclerViewHolder_ViewBinding(
      MapListAdapter.MapListRecyclerViewHolder target, View source) {
    this.target = target;

    // fl_map is stored as a plain View, so unlike the other four lookups it is not cast to a
    // specific widget type.
    target.fl_map = Utils.findRequiredView(source, R.id.fl_map, "field 'fl_map'");
    target.iv_map = Utils.findRequiredViewAsType(source, R.id.iv_map, "field 'iv_map'", ImageView.class);
    target.iv_map_entry = Utils.findRequiredViewAsType(source, R.id.iv_map_entry, "field 'iv_map_entry'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_describe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tv_describe'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapListAdapter.MapListRecyclerViewHolder target = this.target;
    // A second unbind() call throws because the reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_map = null;
    target.iv_map = null;
    target.iv_map_entry = null;
    target.tv_name = null;
    target.tv_describe = null;
  }
}
