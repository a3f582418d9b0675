/*
 * Connects PostActivity's fields to the views of its layout. These include the rich text editor,
 * the link entry views, the loading view, and the topic and game label rows. The constructor
 * resolves each id under a root view. unbind detaches the activity and nulls the same fields in
 * the same order. Construction needs an inflated layout, and unbind may be called only once.
 */
package com.renrovan.topgamers.post.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbelix.editor.view.RichEditorNew;
import com.renrovan.topgamers.R;

public class PostActivity_ViewBinding implements Unbinder {
  private PostActivity target;

  /**
   * Defaults the search root to the decor view of the activity's window.
   */
  public PostActivity_ViewBinding(PostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PostActivity_ViewBinding(PostActivity target, View source) {
    this.target = target;

    // The title field is bound to the id el_title, not et_title, so a layout change must keep that
    // id.
    target.et_title = Utils.findRequiredViewAsType(source, R.id.el_title, "field 'et_title'", EditText.class);
    target.iv_insert_pic = Utils.findRequiredViewAsType(source, R.id.iv_insert_pic, "field 'iv_insert_pic'", ImageView.class);
    // The editor is cast to RichEditorNew from the editor library; a view of another class under
    // new_editor fails when binding.
    target.mEditor = Utils.findRequiredViewAsType(source, R.id.new_editor, "field 'mEditor'", RichEditorNew.class);
    // Plain View lookups, as used for loading_view, link_view and the cl_ containers, accept any
    // view class under these ids.
    target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
    target.link_view = Utils.findRequiredView(source, R.id.link_view, "field 'link_view'");
    target.link_title = Utils.findRequiredViewAsType(source, R.id.link_title, "field 'link_title'", TextView.class);
    target.et_url = Utils.findRequiredViewAsType(source, R.id.et_url, "field 'et_url'", EditText.class);
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.cl_root = Utils.findRequiredView(source, R.id.cl_root, "field 'cl_root'");
    target.cl_lable = Utils.findRequiredView(source, R.id.cl_lable, "field 'cl_lable'");
    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    target.tv_release = Utils.findRequiredViewAsType(source, R.id.tv_release, "field 'tv_release'", TextView.class);
    target.tv_title_count = Utils.findRequiredViewAsType(source, R.id.tv_title_count, "field 'tv_title_count'", TextView.class);
    target.cl_title = Utils.findRequiredView(source, R.id.cl_title, "field 'cl_title'");
    target.cl_bottom_menu = Utils.findRequiredView(source, R.id.cl_bottom_menu, "field 'cl_bottom_menu'");
    target.cl_topic = Utils.findRequiredView(source, R.id.cl_topic, "field 'cl_topic'");
    target.iv_more = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_more'");
    target.tv_post_topic = Utils.findRequiredViewAsType(source, R.id.tv_post_topic, "field 'tv_post_topic'", TextView.class);
    target.tv_game_lable_name = Utils.findRequiredViewAsType(source, R.id.tv_game_lable_name, "field 'tv_game_lable_name'", TextView.class);
    target.tv_game_show_name = Utils.findRequiredViewAsType(source, R.id.tv_game_show_name, "field 'tv_game_show_name'", TextView.class);
  }

  @Override
  public void unbind() {
    PostActivity target = this.target;
    // Throws on a second call because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field lets the views be released once the bindings are no longer
    // needed.
    target.et_title = null;
    target.iv_insert_pic = null;
    target.mEditor = null;
    target.loading_view = null;
    target.iv_loading = null;
    target.link_view = null;
    target.link_title = null;
    target.et_url = null;
    target.tv_sure = null;
    target.tv_cancel = null;
    target.cl_root = null;
    target.cl_lable = null;
    target.tv_top_title = null;
    target.tv_release = null;
    target.tv_title_count = null;
    target.cl_title = null;
    target.cl_bottom_menu = null;
    target.cl_topic = null;
    target.iv_more = null;
    target.tv_post_topic = null;
    target.tv_game_lable_name = null;
    target.tv_game_show_name = null;
  }
}
