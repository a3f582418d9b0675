/*
 * Connects PostPreviewActivity's editor field to the rich editor in its layout. The lookup runs
 * from the window's decor view or from a given root, and unbind clears the field again.
 */
package com.renrovan.topgamers.post.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbelix.editor.view.RichEditorNew;
import com.renrovan.topgamers.R;

public class PostPreviewActivity_ViewBinding implements Unbinder {
  private PostPreviewActivity target;

  public PostPreviewActivity_ViewBinding(PostPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PostPreviewActivity_ViewBinding(PostPreviewActivity target, View source) {
    this.target = target;

    // Throws if new_editor is absent from the layout or is not a RichEditorNew.
    target.mEditor = Utils.findRequiredViewAsType(source, R.id.new_editor, "field 'mEditor'", RichEditorNew.class);
  }

  @Override
  public void unbind() {
    PostPreviewActivity target = this.target;
    // A second unbind call throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditor = null;
  }
}
