/*
 * Connects SelectMusicActivity's layout to the activity's fields and routes clicks on six views to
 * the activity's handler methods. The constructor looks up each required view by id and casts it
 * when the field has a specific widget type. For every clickable view it also keeps a private
 * reference so that unbind can detach the listener later. Create one instance per activity, after
 * its content view exists, and call unbind once; a second call throws.
 */
package com.renrovan.topgamers.music.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.ViewPagerSlide;

public class SelectMusicActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null; unbind uses that null to detect a second
   * call.
   */
  private SelectMusicActivity target;

  /**
   * These six references exist only so unbind can clear their click listeners. imgTopBackView is
   * the only one with no matching activity field.
   */
  private View tvMusicDiscoverView;

  private View tvMusicCollectView;

  private View viewRightSearchView;

  private View tvCancelView;

  private View ivMusicSearchBackView;

  private View imgTopBackView;

  @UiThread
  public SelectMusicActivity_ViewBinding(SelectMusicActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the window's content or the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectMusicActivity_ViewBinding(final SelectMusicActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has the wrong type. The quoted
    // description names the field or method in that error.
    target.notDataLayout = Utils.findRequiredViewAsType(source, R.id.not_data_layout, "field 'notDataLayout'", RelativeLayout.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.music_search_data_edit, "field 'mEtSearch'", EditText.class);
    target.mSearchRecyclerMusic = Utils.findRequiredViewAsType(source, R.id.search_recyclerview, "field 'mSearchRecyclerMusic'", RecyclerView.class);
    target.vp_music = Utils.findRequiredViewAsType(source, R.id.vp_music, "field 'vp_music'", ViewPagerSlide.class);
    // For a view that has both a field and a handler, the untyped view is found once, cast only
    // for the field, and kept uncast for listener cleanup.
    view = Utils.findRequiredView(source, R.id.tv_music_discover, "field 'tv_music_discover' and method 'onClickDiscoverMusic'");
    target.tv_music_discover = Utils.castView(view, R.id.tv_music_discover, "field 'tv_music_discover'", TextView.class);
    tvMusicDiscoverView = view;
    // Clicks go through a debouncing listener, which filters rapid repeat clicks before calling
    // the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDiscoverMusic(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_music_collect, "field 'tv_music_collect' and method 'onClickCollectMusic'");
    target.tv_music_collect = Utils.castView(view, R.id.tv_music_collect, "field 'tv_music_collect'", TextView.class);
    tvMusicCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCollectMusic(p0);
      }
    });
    target.view_animation_bg = Utils.findRequiredView(source, R.id.view_animation_bg, "field 'view_animation_bg'");
    // view_right_search is a plain View field, so no cast step is needed before it is stored.
    view = Utils.findRequiredView(source, R.id.view_right_search, "field 'view_right_search' and method 'onClickSearch'");
    target.view_right_search = view;
    viewRightSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch(p0);
      }
    });
    target.iv_right_search = Utils.findRequiredViewAsType(source, R.id.iv_right_search, "field 'iv_right_search'", ImageView.class);
    target.tv_right_search = Utils.findRequiredViewAsType(source, R.id.tv_right_search, "field 'tv_right_search'", TextView.class);
    target.cl_search = Utils.findRequiredView(source, R.id.cl_search, "field 'cl_search'");
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClickCancel'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel(p0);
      }
    });
    target.ll_tab = Utils.findRequiredView(source, R.id.ll_tab, "field 'll_tab'");
    target.rl_search_body = Utils.findRequiredView(source, R.id.rl_search_body, "field 'rl_search_body'");
    view = Utils.findRequiredView(source, R.id.iv_music_search_back, "field 'iv_music_search_back' and method 'onClickSearchMusicBack'");
    target.iv_music_search_back = view;
    ivMusicSearchBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchMusicBack(p0);
      }
    });
    target.tv_suggest_music = Utils.findRequiredViewAsType(source, R.id.tv_suggest_music, "field 'tv_suggest_music'", TextView.class);
    // This view is bound only for its click handler and is assigned to no activity field.
    view = Utils.findRequiredView(source, R.id.img_top_back, "method 'onClickBackButton'");
    imgTopBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackButton(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectMusicActivity target = this.target;
    // Throws on a second unbind, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views it no longer shows.
    target.notDataLayout = null;
    target.mEtSearch = null;
    target.mSearchRecyclerMusic = null;
    target.vp_music = null;
    target.tv_music_discover = null;
    target.tv_music_collect = null;
    target.view_animation_bg = null;
    target.view_right_search = null;
    target.iv_right_search = null;
    target.tv_right_search = null;
    target.cl_search = null;
    target.tv_cancel = null;
    target.ll_tab = null;
    target.rl_search_body = null;
    target.iv_music_search_back = null;
    target.tv_suggest_music = null;

    // Listeners are removed before the references are dropped, so the views stop holding callbacks
    // that reach the activity.
    tvMusicDiscoverView.setOnClickListener(null);
    tvMusicDiscoverView = null;
    tvMusicCollectView.setOnClickListener(null);
    tvMusicCollectView = null;
    viewRightSearchView.setOnClickListener(null);
    viewRightSearchView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    ivMusicSearchBackView.setOnClickListener(null);
    ivMusicSearchBackView = null;
    imgTopBackView.setOnClickListener(null);
    imgTopBackView = null;
  }
}
