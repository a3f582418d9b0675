/*
 * ButterKnife binder that fills the four view fields of FeedBackActivity and clears them again on
 * unbind. Each view is looked up by resource id and required type, and the lookup fails if the
 * view is missing or has another type.
 */
package com.renrovan.topgamers.modules.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Uses the activity's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    target.ll_top_back = Utils.findRequiredViewAsType(source, R.id.ll_top_back, "field 'll_top_back'", LinearLayout.class);
    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    target.et_feedback_input = Utils.findRequiredViewAsType(source, R.id.et_feedback_input, "field 'et_feedback_input'", EditText.class);
    target.tv_release = Utils.findRequiredViewAsType(source, R.id.tv_release, "field 'tv_release'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second unbind throws, because target is nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_top_back = null;
    target.tv_top_title = null;
    target.et_feedback_input = null;
    target.tv_release = null;
  }
}
