/*
 * Binds the views of the material list layout onto an IMaterialFragment's fields and clears them
 * again on unbind. The constructor fills all five fields from the source view, and unbind sets the
 * same five back to null.
 */
package com.renrovan.topgamers.material.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrovan.topgamers.R;

public class IMaterialFragment_ViewBinding implements Unbinder {
  private IMaterialFragment target;

  public IMaterialFragment_ViewBinding(IMaterialFragment target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw if the id is missing from the source view
    // or the view has the wrong type, so a layout without any of these ids fails at bind time.
    target.rlv_material_list = Utils.findRequiredViewAsType(source, R.id.rlv_material_list, "field 'rlv_material_list'", RecyclerView.class);
    target.rl_nodata = Utils.findRequiredView(source, R.id.rl_nodata, "field 'rl_nodata'");
    target.icon_nodata = Utils.findRequiredViewAsType(source, R.id.icon_nodata, "field 'icon_nodata'", ImageView.class);
    target.text_nodata = Utils.findRequiredViewAsType(source, R.id.text_nodata, "field 'text_nodata'", TextView.class);
    target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    IMaterialFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv_material_list = null;
    target.rl_nodata = null;
    target.icon_nodata = null;
    target.text_nodata = null;
    target.smart_refresh = null;
  }
}
