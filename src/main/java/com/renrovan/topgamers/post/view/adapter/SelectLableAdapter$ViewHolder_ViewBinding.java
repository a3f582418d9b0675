/*
 * Wires the label group title and its nested grid into the fields of a
 * SelectLableAdapter.ViewHolder, and clears them on unbind. Lookups throw if an id is missing or
 * the view has another type. unbind clears the target first, so a second call throws.
 */
package com.renrovan.topgamers.post.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class SelectLableAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectLableAdapter.ViewHolder target;

  public SelectLableAdapter$ViewHolder_ViewBinding(SelectLableAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    target.rl_recyclerview = Utils.findRequiredViewAsType(source, R.id.rl_recyclerview, "field 'rl_recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectLableAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_text = null;
    target.rl_recyclerview = null;
  }
}
