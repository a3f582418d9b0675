/*
 * Connects SignInDialog's annotated fields and click handlers to the views under a given root.
 * Each field is looked up by id and cast to its type. The three slot images and the close button
 * get DebouncingOnClickListener instances that call onClickSignIn or onClickClose.
 * ButterKnife.bind(this, view) in SignInDialog.init reaches the two-argument constructor, with the
 * inflated layout as the source. The four stored view references exist so that unbind can detach
 * their listeners; unbind then nulls every bound field and can run only once.
 */
package com.renrovan.topgamers.commen.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.renrovan.topgamers.R;

public class SignInDialog_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as cleared.
   */
  private SignInDialog target;

  private View view7f0902e1;

  private View view7f0902e2;

  private View view7f0902e3;

  private View view7f090397;

  /**
   * Searches the whole window, so the content view must already be set or the required lookups
   * fail.
   */
  public SignInDialog_ViewBinding(SignInDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignInDialog_ViewBinding(final SignInDialog target, View source) {
    this.target = target;

    target.tv_dialog_signin_title = Utils.findRequiredViewAsType(source, R.id.tv_dialog_signin_title, "field 'tv_dialog_signin_title'", TextView.class);
    View view;
    // A required lookup throws, naming the quoted field, if the id is missing. A layout change
    // that drops one of these views therefore fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.iv_dialog_signin_exp1, "field 'iv_dialog_signin_exp1' and method 'onClickSignIn'");
    target.iv_dialog_signin_exp1 = Utils.castView(view, R.id.iv_dialog_signin_exp1, "field 'iv_dialog_signin_exp1'", ImageView.class);
    view7f0902e1 = view;
    // Debouncing drops a second click that arrives before the first one is handled, so a quick
    // double tap on a slot calls onClickSignIn only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSignIn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dialog_signin_exp2, "field 'iv_dialog_signin_exp2' and method 'onClickSignIn'");
    target.iv_dialog_signin_exp2 = Utils.castView(view, R.id.iv_dialog_signin_exp2, "field 'iv_dialog_signin_exp2'", ImageView.class);
    view7f0902e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSignIn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dialog_signin_exp3, "field 'iv_dialog_signin_exp3' and method 'onClickSignIn'");
    target.iv_dialog_signin_exp3 = Utils.castView(view, R.id.iv_dialog_signin_exp3, "field 'iv_dialog_signin_exp3'", ImageView.class);
    view7f0902e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSignIn(p0);
      }
    });
    target.iv_dialog_signin_sign1 = Utils.findRequiredViewAsType(source, R.id.iv_dialog_signin_sign1, "field 'iv_dialog_signin_sign1'", ImageView.class);
    target.iv_dialog_signin_sign2 = Utils.findRequiredViewAsType(source, R.id.iv_dialog_signin_sign2, "field 'iv_dialog_signin_sign2'", ImageView.class);
    target.iv_dialog_signin_sign3 = Utils.findRequiredViewAsType(source, R.id.iv_dialog_signin_sign3, "field 'iv_dialog_signin_sign3'", ImageView.class);
    target.ll_dialog_signin = Utils.findRequiredViewAsType(source, R.id.ll_dialog_signin, "field 'll_dialog_signin'", LinearLayout.class);
    target.lottie_animation_1 = Utils.findRequiredViewAsType(source, R.id.lottie_animation_1, "field 'lottie_animation_1'", LottieAnimationView.class);
    target.lottie_animation_2 = Utils.findRequiredViewAsType(source, R.id.lottie_animation_2, "field 'lottie_animation_2'", LottieAnimationView.class);
    target.lottie_animation_3 = Utils.findRequiredViewAsType(source, R.id.lottie_animation_3, "field 'lottie_animation_3'", LottieAnimationView.class);
    // The close button has no field; it is stored here only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_signin_close, "method 'onClickClose'");
    view7f090397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    SignInDialog target = this.target;
    // A second unbind throws instead of touching views whose listeners are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_dialog_signin_title = null;
    target.iv_dialog_signin_exp1 = null;
    target.iv_dialog_signin_exp2 = null;
    target.iv_dialog_signin_exp3 = null;
    target.iv_dialog_signin_sign1 = null;
    target.iv_dialog_signin_sign2 = null;
    target.iv_dialog_signin_sign3 = null;
    target.ll_dialog_signin = null;
    target.lottie_animation_1 = null;
    target.lottie_animation_2 = null;
    target.lottie_animation_3 = null;

    // Clearing the listeners drops the anonymous listeners' references to the dialog.
    view7f0902e1.setOnClickListener(null);
    view7f0902e1 = null;
    view7f0902e2.setOnClickListener(null);
    view7f0902e2 = null;
    view7f0902e3.setOnClickListener(null);
    view7f0902e3 = null;
    view7f090397.setOnClickListener(null);
    view7f090397 = null;
  }
}
