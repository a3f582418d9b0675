/*
 * Binds CutMusicDialog's view fields and click handlers to views found under a root view, and
 * releases them. The cancel and submit image views get listeners that call onClickCancle and
 * onClickSubmit. Those views are also kept in fields of this class, so unbind can remove the
 * listeners after nulling the dialog's fields. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.renrovan.topgamers.modules.dubbing.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.CutMusicView;

public class CutMusicDialog_ViewBinding implements Unbinder {
  private CutMusicDialog target;

  private View ivCutMusicCancelView;
  private View ivCutMusicSubmitView;

  /**
   * With no root given, lookups start from the dialog window's decor view.
   */
  public CutMusicDialog_ViewBinding(CutMusicDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public CutMusicDialog_ViewBinding(final CutMusicDialog target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, and castView then checks that the
    // view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_cut_music_cancel, "field 'iv_cut_music_cancel' and method 'onClickCancle'");
    target.iv_cut_music_cancel = Utils.castView(view, R.id.iv_cut_music_cancel, "field 'iv_cut_music_cancel'", ImageView.class);
    ivCutMusicCancelView = view;
        // Butter Knife's debouncing listener drops a click that arrives before the previous one
        // has been handled, so rapid taps do not run cancel twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickCancle(view);
            }
        });
    view = Utils.findRequiredView(source, R.id.iv_cut_music_submit, "field 'iv_cut_music_submit' and method 'onClickSubmit'");
    target.iv_cut_music_submit = Utils.castView(view, R.id.iv_cut_music_submit, "field 'iv_cut_music_submit'", ImageView.class);
    ivCutMusicSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickSubmit(view);
            }
        });
    target.cut_music_view = Utils.findRequiredViewAsType(source, R.id.cut_music_view, "field 'cut_music_view'", CutMusicView.class);
    target.tv_current_time = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tv_current_time'", TextView.class);
    target.tv_total_time = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tv_total_time'", TextView.class);
  }

  @Override
  public void unbind() {
    CutMusicDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cut_music_cancel = null;
    target.iv_cut_music_submit = null;
    target.cut_music_view = null;
    target.tv_current_time = null;
    target.tv_total_time = null;

      // The listeners are removed so these views stop holding the dialog through the anonymous
      // click handlers.
      ivCutMusicCancelView.setOnClickListener(null);
      ivCutMusicCancelView = null;
      ivCutMusicSubmitView.setOnClickListener(null);
      ivCutMusicSubmitView = null;
  }
}
