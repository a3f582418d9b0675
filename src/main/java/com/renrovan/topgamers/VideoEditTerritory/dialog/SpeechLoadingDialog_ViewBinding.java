/*
 * Binds SpeechLoadingDialog's progress view and cancel button from a source view, and routes
 * debounced cancel clicks to onClickCancel. unbind nulls both fields and detaches the listener,
 * and it throws if called a second time.
 */
package com.renrovan.topgamers.VideoEditTerritory.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.CircleProgressView;

public class SpeechLoadingDialog_ViewBinding implements Unbinder {
  private SpeechLoadingDialog target;

  private View cancelClickView;

  public SpeechLoadingDialog_ViewBinding(SpeechLoadingDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public SpeechLoadingDialog_ViewBinding(final SpeechLoadingDialog target, View source) {
    this.target = target;

    View view;
    // The progress view is only looked up and type-checked; it gets no listener.
    target.progress_view = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progress_view'", CircleProgressView.class);
    view = Utils.findRequiredView(source, R.id.iv_speech_loading_cancel, "field 'iv_speech_loading_cancel' and method 'onClickCancel'");
    target.iv_speech_loading_cancel = Utils.castView(view, R.id.iv_speech_loading_cancel, "field 'iv_speech_loading_cancel'", ImageView.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SpeechLoadingDialog target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress_view = null;
    target.iv_speech_loading_cancel = null;

    // Removing the listener keeps clicks from reaching the dialog after unbinding.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
  }
}
