/*
 * Binds ImagePreviewFragment's iv_image to the ZoomImageView with id iv_image in the given layout
 * and clears it on unbind. A missing view, or one of another class, makes the constructor fail; a
 * second unbind throws IllegalStateException because the first one cleared target.
 */
package com.renrovan.topgamers.search.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.ZoomImageView;

public class ImagePreviewFragment_ViewBinding implements Unbinder {
  private ImagePreviewFragment target;

  public ImagePreviewFragment_ViewBinding(ImagePreviewFragment target, View source) {
    this.target = target;

    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ZoomImageView.class);
  }

  @Override
  public void unbind() {
    ImagePreviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, iv_image stays null until the fragment is bound again.
    target.iv_image = null;
  }
}
