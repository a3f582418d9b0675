/*
 * Binds HomeActivity's view fields by ButterKnife's lookup rules. The constructor finds each view
 * by id under a root view and stores it in the matching field, and unbind later sets each field
 * back to null. Utils.findRequiredView throws IllegalStateException when an id is absent from the
 * layout, and findRequiredViewAsType also checks the view's type, so a layout change that drops or
 * retypes a view fails at bind time. The quoted field names only feed those error messages. The
 * binding object keeps the target until unbind, and unbind may run only once.
 */
package com.renrovan.topgamers.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.CircleProgressView;
import com.renrovan.topgamers.commen.view.CustomSingleClickFrameLayout;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as "already cleared".
   */
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's content can
    // be found; the content view must already be set or the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.contair = Utils.findRequiredViewAsType(source, R.id.contair, "field 'contair'", CustomSingleClickFrameLayout.class);
    // Fields bound with findRequiredView stay plain View, with no cast; the AsType calls cast to
    // the given class.
    target.cl_make_video = Utils.findRequiredView(source, R.id.cl_make_video, "field 'cl_make_video'");
    target.cl_msg = Utils.findRequiredView(source, R.id.cl_msg, "field 'cl_msg'");
    target.cl_personal = Utils.findRequiredView(source, R.id.cl_personal, "field 'cl_personal'");
    target.cl_community = Utils.findRequiredView(source, R.id.cl_community, "field 'cl_community'");
    target.cl_map = Utils.findRequiredView(source, R.id.cl_map, "field 'cl_map'");
    target.tv_home_msg = Utils.findRequiredViewAsType(source, R.id.tv_home_msg, "field 'tv_home_msg'", TextView.class);
    target.tv_home_personal = Utils.findRequiredViewAsType(source, R.id.tv_home_personal, "field 'tv_home_personal'", TextView.class);
    target.tv_home_community = Utils.findRequiredViewAsType(source, R.id.tv_home_community, "field 'tv_home_community'", TextView.class);
    target.tv_home_map = Utils.findRequiredViewAsType(source, R.id.tv_home_map, "field 'tv_home_map'", TextView.class);
    target.iv_home_news = Utils.findRequiredViewAsType(source, R.id.iv_home_news, "field 'iv_home_news'", ImageView.class);
    target.iv_home_personal = Utils.findRequiredViewAsType(source, R.id.iv_home_personal, "field 'iv_home_personal'", ImageView.class);
    target.iv_home_community = Utils.findRequiredViewAsType(source, R.id.iv_home_community, "field 'iv_home_community'", ImageView.class);
    target.iv_home_map = Utils.findRequiredViewAsType(source, R.id.iv_home_map, "field 'iv_home_map'", ImageView.class);
    target.iv_user_dot = Utils.findRequiredView(source, R.id.iv_user_dot, "field 'iv_user_dot'");
    target.tv_msg_count = Utils.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'tv_msg_count'", TextView.class);
    target.cl_upload = Utils.findRequiredView(source, R.id.cl_upload, "field 'cl_upload'");
    target.iv_upload_thumb = Utils.findRequiredViewAsType(source, R.id.iv_upload_thumb, "field 'iv_upload_thumb'", ImageView.class);
    target.tv_upload_progress = Utils.findRequiredViewAsType(source, R.id.tv_upload_progress, "field 'tv_upload_progress'", TextView.class);
    target.circle_dialog = Utils.findRequiredViewAsType(source, R.id.circle_dialog, "field 'circle_dialog'", CircleProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first, so the object cannot reach the activity again
    // after unbinding.
    this.target = null;

    // Nulling every field releases the activity's references to the views, in the same order they
    // were bound.
    target.contair = null;
    target.cl_make_video = null;
    target.cl_msg = null;
    target.cl_personal = null;
    target.cl_community = null;
    target.cl_map = null;
    target.tv_home_msg = null;
    target.tv_home_personal = null;
    target.tv_home_community = null;
    target.tv_home_map = null;
    target.iv_home_news = null;
    target.iv_home_personal = null;
    target.iv_home_community = null;
    target.iv_home_map = null;
    target.iv_user_dot = null;
    target.tv_msg_count = null;
    target.cl_upload = null;
    target.iv_upload_thumb = null;
    target.tv_upload_progress = null;
    target.circle_dialog = null;
  }
}
