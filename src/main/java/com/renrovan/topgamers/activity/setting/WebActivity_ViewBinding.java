/*
 * ButterKnife binding that copies four views from a root view into WebActivity's fields and sets
 * them back to null on unbind. The one-argument constructor uses the window's decor view as the
 * root, so it must run after the layout is set. Each lookup throws if its id is missing, and the
 * typed lookups also throw if the view has the wrong class.
 */
package com.renrovan.topgamers.activity.setting;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

/**
 * Binds WebActivity's root view, title bar, title text and loading bar from layout_web.
 */
public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    target.root_view = Utils.findRequiredView(source, R.id.root_view, "field 'root_view'");
    target.top_title = Utils.findRequiredView(source, R.id.top_title, "field 'top_title'");
    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    target.pb_web_loading = Utils.findRequiredViewAsType(source, R.id.pb_web_loading, "field 'pb_web_loading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    // Calling unbind a second time throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root_view = null;
    target.top_title = null;
    target.tv_top_title = null;
    target.pb_web_loading = null;
  }
}
