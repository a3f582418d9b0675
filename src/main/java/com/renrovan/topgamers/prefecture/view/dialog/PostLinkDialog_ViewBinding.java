/*
 * Looks up the four views PostLinkDialog declares with @BindView and stores them in its
 * package-private fields; unbind clears them again.
 */
package com.renrovan.topgamers.prefecture.view.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class PostLinkDialog_ViewBinding implements Unbinder {
  private PostLinkDialog target;

  public PostLinkDialog_ViewBinding(PostLinkDialog target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PostLinkDialog_ViewBinding(PostLinkDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is missing or the view
    // has another type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.link_title, "field 'tv_title'", TextView.class);
    target.et_url = Utils.findRequiredViewAsType(source, R.id.et_url, "field 'et_url'", EditText.class);
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
  }

  @Override
  public void unbind() {
    PostLinkDialog target = this.target;
    // A second unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.et_url = null;
    target.tv_ok = null;
    target.tv_cancel = null;
  }
}
