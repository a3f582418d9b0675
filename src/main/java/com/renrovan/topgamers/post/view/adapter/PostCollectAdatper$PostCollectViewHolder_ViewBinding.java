/*
 * Looks up each required child view of a collected-post row by resource id and assigns it to the
 * matching field of the given view holder. unbind later sets every field back to null.
 * ButterKnife's required lookups throw while this object is being constructed if a view is missing
 * or is not of the requested type. The binding can be cleared only once.
 */
package com.renrovan.topgamers.post.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class PostCollectAdatper$PostCollectViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can reach the holder's fields, and so that a repeated unbind can be told
   * apart from the first one.
   */
  private PostCollectAdatper.PostCollectViewHolder target;

  public PostCollectAdatper$PostCollectViewHolder_ViewBinding(PostCollectAdatper.PostCollectViewHolder target,
      View source) {
    this.target = target;

    // The string argument names the field in the error message if the lookup fails.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.iv_thumb1 = Utils.findRequiredViewAsType(source, R.id.iv_thumb1, "field 'iv_thumb1'", ImageView.class);
    target.iv_thumb2 = Utils.findRequiredViewAsType(source, R.id.iv_thumb2, "field 'iv_thumb2'", ImageView.class);
    target.iv_thumb3 = Utils.findRequiredViewAsType(source, R.id.iv_thumb3, "field 'iv_thumb3'", ImageView.class);
    target.tv_praise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tv_praise'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    // tv_imgs_count is bound like the others even though the adapter often hides it.
    target.tv_imgs_count = Utils.findRequiredViewAsType(source, R.id.tv_imgs_count, "field 'tv_imgs_count'", TextView.class);
  }

  @Override
  public void unbind() {
    PostCollectAdatper.PostCollectViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_content = null;
    target.iv_thumb1 = null;
    target.iv_thumb2 = null;
    target.iv_thumb3 = null;
    target.tv_praise = null;
    target.tv_comment = null;
    target.tv_imgs_count = null;
  }
}
