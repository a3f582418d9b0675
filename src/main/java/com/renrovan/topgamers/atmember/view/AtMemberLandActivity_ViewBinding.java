/*
 * Finds the eight views that an AtMemberLandActivity declares with @BindView in its layout, writes
 * them into its fields, and nulls them again on unbind. The single-argument constructor uses the
 * activity window's decor view as the search root, so the content view must already be set or
 * every lookup fails.
 */
package com.renrovan.topgamers.atmember.view;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrovan.topgamers.R;

/**
 * The stored target works as a flag: while it is non-null the fields are bound.
 */
public class AtMemberLandActivity_ViewBinding implements Unbinder {
  private AtMemberLandActivity target;

  public AtMemberLandActivity_ViewBinding(AtMemberLandActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AtMemberLandActivity_ViewBinding(AtMemberLandActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw with the field name in the
    // message, so every bound field is non-null and of its declared type.
    target.recentRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_recent_refresh, "field 'recentRefreshLayout'", SmartRefreshLayout.class);
    target.searchRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_search_refresh, "field 'searchRefreshLayout'", SmartRefreshLayout.class);
    target.recent_recylerview = Utils.findRequiredViewAsType(source, R.id.recent_recylerview, "field 'recent_recylerview'", RecyclerView.class);
    target.search_recylerview = Utils.findRequiredViewAsType(source, R.id.search_recylerview, "field 'search_recylerview'", RecyclerView.class);
    target.rl_recent_recylerview = Utils.findRequiredViewAsType(source, R.id.rl_recent_recylerview, "field 'rl_recent_recylerview'", RelativeLayout.class);
    target.rl_search_recylerview = Utils.findRequiredViewAsType(source, R.id.rl_search_recylerview, "field 'rl_search_recylerview'", RelativeLayout.class);
    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    target.search_edit_id = Utils.findRequiredViewAsType(source, R.id.search_edit_id, "field 'search_edit_id'", EditText.class);
  }

  @Override
  public void unbind() {
    AtMemberLandActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first means a repeated unbind throws instead of clearing the fields a
    // second time.
    this.target = null;

    target.recentRefreshLayout = null;
    target.searchRefreshLayout = null;
    target.recent_recylerview = null;
    target.search_recylerview = null;
    target.rl_recent_recylerview = null;
    target.rl_search_recylerview = null;
    target.tv_top_title = null;
    target.search_edit_id = null;
  }
}
