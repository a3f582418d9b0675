/*
 * Finds each view the activity marks with @BindView in a root view and stores it in the matching
 * field; unbind sets those fields back to null. findRequiredView throws when an id is missing from
 * the layout, naming the field in the message, so layout ids and fields must stay in step.
 */
package com.renrovan.topgamers.videoedit.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class AddGameNameActivity_ViewBinding implements Unbinder {
  private AddGameNameActivity target;

  public AddGameNameActivity_ViewBinding(AddGameNameActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddGameNameActivity_ViewBinding(AddGameNameActivity target, View source) {
    this.target = target;

    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    target.img_top_back = Utils.findRequiredViewAsType(source, R.id.img_top_back, "field 'img_top_back'", ImageView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.hot_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.cl_selected = Utils.findRequiredView(source, R.id.cl_selected, "field 'cl_selected'");
    target.tv_selected_name = Utils.findRequiredViewAsType(source, R.id.tv_selected_name, "field 'tv_selected_name'", TextView.class);
    target.iv_delete = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete'");
  }

  @Override
  public void unbind() {
    AddGameNameActivity target = this.target;
    // A second unbind throws; target is cleared before the fields so a later call fails at this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_top_title = null;
    target.img_top_back = null;
    target.et_name = null;
    target.mRecyclerview = null;
    target.cl_selected = null;
    target.tv_selected_name = null;
    target.iv_delete = null;
  }
}
