/*
 * Binds the seven annotated view fields of the post-head holder (rich-text editor, titles, cover
 * and topic chip) from the head row, and clears them again on unbind. It works like the
 * comment-row binding: lookups happen once in the constructor, and unbind may be called only once.
 */
package com.renrovan.topgamers.post.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbelix.editor.view.RichEditorNew;
import com.renrovan.topgamers.R;

public class PostDetailAdapter$PostDetailHeadHolder_ViewBinding implements Unbinder {
  private PostDetailAdapter.PostDetailHeadHolder target;

  public PostDetailAdapter$PostDetailHeadHolder_ViewBinding(
      PostDetailAdapter.PostDetailHeadHolder target, View source) {
    this.target = target;

    // The editor lookup requires the view at R.id.editor to be a RichEditorNew. Otherwise binding
    // fails immediately rather than when the adapter first calls editor methods.
    target.mEditor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'mEditor'", RichEditorNew.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.cover_bg = Utils.findRequiredView(source, R.id.cover_bg, "field 'cover_bg'");
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.tv_article_title = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'tv_article_title'", TextView.class);
    target.cl_topic = Utils.findRequiredView(source, R.id.cl_topic, "field 'cl_topic'");
    target.tv_post_topic = Utils.findRequiredViewAsType(source, R.id.tv_post_topic, "field 'tv_post_topic'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading into a local and then nulling this.target makes the null check the guard against a
    // repeated unbind. Nulling the fields afterwards drops the holder's references to the views.
    PostDetailAdapter.PostDetailHeadHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditor = null;
    target.tv_title = null;
    target.cover_bg = null;
    target.iv_cover = null;
    target.tv_article_title = null;
    target.cl_topic = null;
    target.tv_post_topic = null;
  }
}
