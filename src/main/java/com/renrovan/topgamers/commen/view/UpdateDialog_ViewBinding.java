/*
 * Binding class in ButterKnife's generated form. It finds the close icon, the download icon and
 * the update list by id in the source view and writes them into the dialog's fields; unbind clears
 * them again.
 */
package com.renrovan.topgamers.commen.view;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  public UpdateDialog_ViewBinding(UpdateDialog target) {
    // Uses the decor view, so the dialog's content must already be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateDialog_ViewBinding(UpdateDialog target, View source) {
    this.target = target;

    target.iv_update_close = Utils.findRequiredViewAsType(source, R.id.iv_update_close, "field 'iv_update_close'", ImageView.class);
    target.iv_update_download = Utils.findRequiredViewAsType(source, R.id.iv_update_download, "field 'iv_update_download'", ImageView.class);
    target.rlv_update = Utils.findRequiredViewAsType(source, R.id.rlv_update, "field 'rlv_update'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UpdateDialog target = this.target;
    // Guards against unbinding twice, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_update_close = null;
    target.iv_update_download = null;
    target.rlv_update = null;
  }
}
