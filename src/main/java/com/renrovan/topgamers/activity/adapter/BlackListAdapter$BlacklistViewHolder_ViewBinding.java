/*
 * Wires the four views of a blacklist row into the holder's fields by looking each id up in the
 * source view, and clears them again on unbind. Each lookup is required, so a missing id or a view
 * of the wrong type fails when the binding is built rather than when the field is first used.
 */
package com.renrovan.topgamers.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class BlackListAdapter$BlacklistViewHolder_ViewBinding implements Unbinder {
  private BlackListAdapter.BlacklistViewHolder target;

  @UiThread
  public BlackListAdapter$BlacklistViewHolder_ViewBinding(BlackListAdapter.BlacklistViewHolder target,
      View source) {
    this.target = target;

    target.img_ava = Utils.findRequiredViewAsType(source, R.id.img_ava, "field 'img_ava'", ImageView.class);
    target.black_name = Utils.findRequiredViewAsType(source, R.id.black_name, "field 'black_name'", TextView.class);
    target.black_self = Utils.findRequiredViewAsType(source, R.id.black_self, "field 'black_self'", TextView.class);
    target.btn_relieve = Utils.findRequiredViewAsType(source, R.id.btn_relieve, "field 'btn_relieve'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlackListAdapter.BlacklistViewHolder target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind reaches this check
    // and throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_ava = null;
    target.black_name = null;
    target.black_self = null;
    target.btn_relieve = null;
  }
}
