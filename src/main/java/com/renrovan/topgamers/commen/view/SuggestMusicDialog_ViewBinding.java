/*
 * Binding class in ButterKnife's generated form. The constructor looks up four views by id inside
 * the source view and assigns them to the dialog's package-visible fields, and unbind sets them
 * back to null.
 */
package com.renrovan.topgamers.commen.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class SuggestMusicDialog_ViewBinding implements Unbinder {
  private SuggestMusicDialog target;

  public SuggestMusicDialog_ViewBinding(SuggestMusicDialog target) {
    // The default source is the dialog window's decor view, so the content view must already be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SuggestMusicDialog_ViewBinding(SuggestMusicDialog target, View source) {
    this.target = target;

    target.et_music_name = Utils.findRequiredViewAsType(source, R.id.et_music_name, "field 'et_music_name'", EditText.class);
    target.et_author_name = Utils.findRequiredViewAsType(source, R.id.et_author_name, "field 'et_author_name'", EditText.class);
    target.et_supplement = Utils.findRequiredViewAsType(source, R.id.et_supplement, "field 'et_supplement'", EditText.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
  }

  @Override
  public void unbind() {
    SuggestMusicDialog target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_music_name = null;
    target.et_author_name = null;
    target.et_supplement = null;
    target.btn_submit = null;
  }
}
