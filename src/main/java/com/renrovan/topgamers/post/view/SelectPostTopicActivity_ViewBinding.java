/*
 * Looks up each annotated view of SelectPostTopicActivity by id, assigns it to the matching field,
 * and clears the fields again on unbind. The one-argument constructor binds against the activity
 * window's decor view, so the content view must already be set, or required views are not found.
 * Every lookup is required: a missing id or a wrong view type throws at bind time, and the message
 * names the field.
 */
package com.renrovan.topgamers.post.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class SelectPostTopicActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so that unbind can clear this activity's fields; it is set to null on unbind, which
   * lets a second call be detected.
   */
  private SelectPostTopicActivity target;

  public SelectPostTopicActivity_ViewBinding(SelectPostTopicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectPostTopicActivity_ViewBinding(SelectPostTopicActivity target, View source) {
    this.target = target;

    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    target.search_edit = Utils.findRequiredViewAsType(source, R.id.search_edit_id, "field 'search_edit'", EditText.class);
    target.clear_view = Utils.findRequiredView(source, R.id.edit_eliminate_id, "field 'clear_view'");
    target.cl_selected_topic = Utils.findRequiredView(source, R.id.cl_selected_topic, "field 'cl_selected_topic'");
    target.tv_selected_topic = Utils.findRequiredViewAsType(source, R.id.tv_selected_topic, "field 'tv_selected_topic'", TextView.class);
    target.iv_select_clear = Utils.findRequiredView(source, R.id.iv_select_clear, "field 'iv_select_clear'");
    target.cl_create_topic = Utils.findRequiredView(source, R.id.cl_create_topic, "field 'cl_create_topic'");
    target.tv_create_topic = Utils.findRequiredViewAsType(source, R.id.tv_create_topic, "field 'tv_create_topic'", TextView.class);
    target.tv_create_btn = Utils.findRequiredView(source, R.id.tv_create_btn, "field 'tv_create_btn'");
    target.rl_list = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rl_list'", RecyclerView.class);
    target.rl_search_list = Utils.findRequiredViewAsType(source, R.id.rl_search_list, "field 'rl_search_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectPostTopicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding stops holding the activity even while the field
    // resets run.
    this.target = null;

    target.tv_top_title = null;
    target.search_edit = null;
    target.clear_view = null;
    target.cl_selected_topic = null;
    target.tv_selected_topic = null;
    target.iv_select_clear = null;
    target.cl_create_topic = null;
    target.tv_create_topic = null;
    target.tv_create_btn = null;
    target.rl_list = null;
    target.rl_search_list = null;
  }
}
