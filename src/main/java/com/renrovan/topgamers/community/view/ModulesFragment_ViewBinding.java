/*
 * Binds ModulesFragment's one RecyclerView field to the view with id rlv_module_list under a root
 * view, throwing if it is missing or of another class, and nulls the field again on unbind.
 */
package com.renrovan.topgamers.community.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class ModulesFragment_ViewBinding implements Unbinder {
  private ModulesFragment target;

  @UiThread
  public ModulesFragment_ViewBinding(ModulesFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_module_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModulesFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
