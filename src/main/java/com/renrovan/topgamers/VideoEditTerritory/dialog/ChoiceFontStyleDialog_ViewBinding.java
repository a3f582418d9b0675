/*
 * Connects ChoiceFontStyleDialog's annotated fields and click handlers to views found under a
 * source view, and undoes that in unbind. The constructor looks up each id and fails if a required
 * view is missing or is of the wrong type. It stores each view in the dialog's field, and for the
 * five clickable views it installs a debouncing listener that calls the matching dialog handler.
 * Those clickable views are also kept here so that unbind can detach their listeners after nulling
 * every dialog field. unbind may run once; a second call throws because target is already null.
 */
package com.renrovan.topgamers.VideoEditTerritory.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class ChoiceFontStyleDialog_ViewBinding implements Unbinder {
  private ChoiceFontStyleDialog target;

  private View closeClickView;
  private View confirmClickView;
  private View fontClickView;
  private View colorClickView;
  private View effectClickView;

  public ChoiceFontStyleDialog_ViewBinding(ChoiceFontStyleDialog target) {
    // This form searches the window's decor view, which holds the dialog layout only after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public ChoiceFontStyleDialog_ViewBinding(final ChoiceFontStyleDialog target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method and is used in the error text when the
    // lookup fails.
    view = Utils.findRequiredView(source, R.id.iv_choice_dialog_close, "field 'iv_choice_dialog_close' and method 'onClickClose'");
    target.iv_choice_dialog_close = Utils.castView(view, R.id.iv_choice_dialog_close, "field 'iv_choice_dialog_close'", ImageView.class);
    closeClickView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before it re-enables itself on
    // the main thread, so a quick double tap on close does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Close and confirm receive the clicked view, while the tab handlers below take no
        // argument, matching the dialog's method signatures.
        target.onClickClose(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_choice_dialog_confirm, "field 'iv_choice_dialog_confirm' and method 'onClickConfirm'");
    target.iv_choice_dialog_confirm = Utils.castView(view, R.id.iv_choice_dialog_confirm, "field 'iv_choice_dialog_confirm'", ImageView.class);
    confirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm(p0);
      }
    });
    // The list gets only a type-checked lookup and no click handler.
    target.rlv_choice_font_dialog = Utils.findRequiredViewAsType(source, R.id.rlv_choice_font_dialog, "field 'rlv_choice_font_dialog'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cl_subtitle_font, "field 'cl_subtitle_font' and method 'onClickSubtitleFont'");
    // The tab containers are plain View fields, so the found view is assigned without a cast.
    target.cl_subtitle_font = view;
    fontClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubtitleFont();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_subtitle_color, "field 'cl_subtitle_color' and method 'onClickSubtitleColor'");
    target.cl_subtitle_color = view;
    colorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubtitleColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_subtitle_effect, "field 'cl_subtitle_effect' and method 'onClickSubtitleEffect'");
    target.cl_subtitle_effect = view;
    effectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubtitleEffect();
      }
    });
    // Titles and underlines are only bound, with no listeners; the dialog's tab handlers restyle
    // them.
    target.tv_subtitle_font = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_font, "field 'tv_subtitle_font'", TextView.class);
    target.view_subtitle_font = Utils.findRequiredView(source, R.id.view_subtitle_font, "field 'view_subtitle_font'");
    target.tv_subtitle_color = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_color, "field 'tv_subtitle_color'", TextView.class);
    target.view_subtitle_color = Utils.findRequiredView(source, R.id.view_subtitle_color, "field 'view_subtitle_color'");
    target.tv_subtitle_effect = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_effect, "field 'tv_subtitle_effect'", TextView.class);
    target.view_subtitle_effect = Utils.findRequiredView(source, R.id.view_subtitle_effect, "field 'view_subtitle_effect'");
  }

  @Override
  public void unbind() {
    ChoiceFontStyleDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above and throw.
    this.target = null;

    target.iv_choice_dialog_close = null;
    target.iv_choice_dialog_confirm = null;
    target.rlv_choice_font_dialog = null;
    target.cl_subtitle_font = null;
    target.cl_subtitle_color = null;
    target.cl_subtitle_effect = null;
    target.tv_subtitle_font = null;
    target.view_subtitle_font = null;
    target.tv_subtitle_color = null;
    target.view_subtitle_color = null;
    target.tv_subtitle_effect = null;
    target.view_subtitle_effect = null;

    // Detaching the listeners stops the views from calling into the dialog once the bindings are
    // cleared.
    closeClickView.setOnClickListener(null);
    closeClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
    fontClickView.setOnClickListener(null);
    fontClickView = null;
    colorClickView.setOnClickListener(null);
    colorClickView = null;
    effectClickView.setOnClickListener(null);
    effectClickView = null;
  }
}
