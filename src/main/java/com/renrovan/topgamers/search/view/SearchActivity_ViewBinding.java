/*
 * Fills the fields of a SearchActivity from a root view by resource id, wires the clear-history
 * click, and undoes both on unbind. The one-argument constructor uses the activity window's decor
 * view as the root; the two-argument one searches a given root. Each required lookup throws if the
 * id is absent or the view has the wrong type, and the quoted field or method name appears in that
 * error. unbind may run only once, since it clears target and a later call finds it null and
 * throws.
 */
package com.renrovan.topgamers.search.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.LineBreakLayout;
import com.renrovan.topgamers.commen.view.ViewPagerSlide;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private SearchActivity target;

  /**
   * Keeps the clear-history view so unbind can remove the click listener set on it.
   */
  private View view7f0907a1;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Looks views up under the decor view, so the activity's content must already be set before
    // this runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts the view, so a layout view of another type fails
    // here rather than later at use.
    target.search_editText = Utils.findRequiredViewAsType(source, R.id.search_edit_id, "field 'search_editText'", EditText.class);
    target.search_main_layout = Utils.findRequiredViewAsType(source, R.id.search_main_layout, "field 'search_main_layout'", LinearLayout.class);
    target.rlv_search_left_menu = Utils.findRequiredViewAsType(source, R.id.rlv_search_left_menu, "field 'rlv_search_left_menu'", RecyclerView.class);
    target.rv_switch = Utils.findRequiredViewAsType(source, R.id.rv_switch, "field 'rv_switch'", RecyclerView.class);
    // view_switch, like cl_switch below, is bound as a plain View with no cast.
    target.view_switch = Utils.findRequiredView(source, R.id.view_switch, "field 'view_switch'");
    target.icon_search = Utils.findRequiredViewAsType(source, R.id.icon_search, "field 'icon_search'", ImageView.class);
    target.edit_eliminate_id = Utils.findRequiredViewAsType(source, R.id.edit_eliminate_id, "field 'edit_eliminate_id'", RelativeLayout.class);
    target.search_history_layout = Utils.findRequiredViewAsType(source, R.id.search_history_layout, "field 'search_history_layout'", LinearLayout.class);
    target.recyclerview_search_list = Utils.findRequiredViewAsType(source, R.id.recyclerview_search_list, "field 'recyclerview_search_list'", RecyclerView.class);
    target.ll_recylerview = Utils.findRequiredViewAsType(source, R.id.ll_recylerview, "field 'll_recylerview'", RelativeLayout.class);
    target.rlv_search_comment_king = Utils.findRequiredViewAsType(source, R.id.rlv_search_comment_king, "field 'rlv_search_comment_king'", RecyclerView.class);
    target.smart_suggest_refresh = Utils.findRequiredViewAsType(source, R.id.smart_suggest_refresh, "field 'smart_suggest_refresh'", SmartRefreshLayout.class);
    target.lineBreakLayout = Utils.findRequiredViewAsType(source, R.id.lineBreakLayout, "field 'lineBreakLayout'", LineBreakLayout.class);
    target.rv_tab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'rv_tab'", RecyclerView.class);
    target.cl_switch = Utils.findRequiredView(source, R.id.cl_switch, "field 'cl_switch'");
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewpager'", ViewPagerSlide.class);
    // The description names the method, so a missing clear-history view reports
    // onClickClearHistory in the error.
    view = Utils.findRequiredView(source, R.id.tv_search_clear_history, "method 'onClickClearHistory'");
    view7f0907a1 = view;
    // The debouncing listener ignores further clicks until the main thread has re-enabled it, so a
    // burst of taps reaches onClickClearHistory once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClearHistory(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind fails fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes this binding single-use.
    this.target = null;

    target.search_editText = null;
    target.search_main_layout = null;
    target.rlv_search_left_menu = null;
    target.rv_switch = null;
    target.view_switch = null;
    target.icon_search = null;
    target.edit_eliminate_id = null;
    target.search_history_layout = null;
    target.recyclerview_search_list = null;
    target.ll_recylerview = null;
    target.rlv_search_comment_king = null;
    target.smart_suggest_refresh = null;
    target.lineBreakLayout = null;
    target.rv_tab = null;
    target.cl_switch = null;
    target.viewpager = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view7f0907a1.setOnClickListener(null);
    view7f0907a1 = null;
  }
}
