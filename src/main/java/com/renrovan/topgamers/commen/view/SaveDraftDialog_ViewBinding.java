/*
 * Binds the dialog's five view fields by looking each layout ID up in a source view, and clears
 * them again on unbind. Utils.findRequiredViewAsType throws if a view is missing or has the wrong
 * type, so a layout without any of these IDs fails at binding time.
 */
package com.renrovan.topgamers.commen.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class SaveDraftDialog_ViewBinding implements Unbinder {
  private SaveDraftDialog target;

  public SaveDraftDialog_ViewBinding(SaveDraftDialog target) {
    // With no explicit source, the views are searched in the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SaveDraftDialog_ViewBinding(SaveDraftDialog target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.btn_save_draft = Utils.findRequiredViewAsType(source, R.id.btn_save_draft, "field 'btn_save_draft'", Button.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
  }

  @Override
  public void unbind() {
    SaveDraftDialog target = this.target;
    // A second unbind call throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to its views.
    target.tv_title = null;
    target.tv_message = null;
    target.btn_save_draft = null;
    target.btn_submit = null;
    target.btn_cancel = null;
  }
}
