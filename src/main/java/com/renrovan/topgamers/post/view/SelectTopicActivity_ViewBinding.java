/*
 * Binds the topic-selection screen's views to the activity's fields and later clears them. The
 * one-argument constructor looks the views up in the whole window's decor view and passes that to
 * the two-argument constructor, which resolves each ID. unbind drops the activity reference and
 * every field. Binding must therefore come before the fields are used, and unbind may run only
 * once.
 */
package com.renrovan.topgamers.post.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class SelectTopicActivity_ViewBinding implements Unbinder {
  /**
   * Set while bound and null after unbind, which is how a second unbind is detected.
   */
  private SelectTopicActivity target;

  public SelectTopicActivity_ViewBinding(SelectTopicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectTopicActivity_ViewBinding(SelectTopicActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field from the quoted description, if the ID is absent from
    // the source view. A layout missing any of these views stops binding instead of leaving a null
    // field.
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
    SelectTopicActivity target = this.target;
    // A second call lands here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
