/*
 * Binds the speech-recognition dialog's views to its fields and sends four kinds of click to its
 * handlers. The constructor finds each required view by id under the given root, which is the
 * dialog window's decor view by default, then casts it and stores it on the target. For the
 * confirm, play/pause, retry and help views it also keeps its own reference and installs a
 * debounced listener that calls back into the target. unbind() may run only once: it nulls every
 * field it set and detaches those four listeners, so this binder no longer holds the dialog or its
 * views.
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
import com.renrovan.topgamers.commen.view.SpeechPreviewProgressBar;

public class SpeechRecognitionDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(); a null here is how a second unbind() call is detected.
     */
    private SpeechRecognitionDialog target;

    /**
     * These four fields keep the clickable views so that unbind() can still remove their listeners
     * after the target's own fields have been nulled.
     */
    private View view2131231023;

    private View view2131231025;

    private View view2131231026;

    private View view2131231019;

    public SpeechRecognitionDialog_ViewBinding(SpeechRecognitionDialog target) {
        // Searches from the dialog window's decor view, so the dialog must already have a window
        // whose content holds these ids when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public SpeechRecognitionDialog_ViewBinding(final SpeechRecognitionDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description when the id is absent from the layout. A
        // layout missing any of these views therefore fails at bind time, not later when the field
        // is used.
        view = Utils.findRequiredView(source, R.id.iv_speech_recognition_confirm, "field 'iv_speech_recognition_confirm' and method 'onClickConfirmButton'");
        target.iv_speech_recognition_confirm = Utils.castView(view, R.id.iv_speech_recognition_confirm, "field 'iv_speech_recognition_confirm'", ImageView.class);
        view2131231023 = view;
        // DebouncingOnClickListener ignores further debounced clicks until the main thread has run
        // a posted reset, so a quick double tap calls onClickConfirmButton once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickConfirmButton(p0);
            }
        });
        // Views without handlers are found and cast in one step; a view of the wrong class fails
        // here with an exception naming the field.
        target.rlv_speech_recognition = Utils.findRequiredViewAsType(source, R.id.rlv_speech_recognition, "field 'rlv_speech_recognition'", RecyclerView.class);
        target.preview_progress = Utils.findRequiredViewAsType(source, R.id.preview_progress, "field 'preview_progress'", SpeechPreviewProgressBar.class);
        target.tv_speech_preview_current_time = Utils.findRequiredViewAsType(source, R.id.tv_speech_preview_current_time, "field 'tv_speech_preview_current_time'", TextView.class);
        target.tv_speech_preview_total_time = Utils.findRequiredViewAsType(source, R.id.tv_speech_preview_total_time, "field 'tv_speech_preview_total_time'", TextView.class);
        target.iv_progress_thumb = Utils.findRequiredViewAsType(source, R.id.iv_progress_thumb, "field 'iv_progress_thumb'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_preview_speech_play_pause, "field 'iv_preview_speech_play_pause' and method 'onClickPlayPauseMusic'");
        target.iv_preview_speech_play_pause = Utils.castView(view, R.id.iv_preview_speech_play_pause, "field 'iv_preview_speech_play_pause'", ImageView.class);
        view2131231025 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPlayPauseMusic(p0);
            }
        });
        target.tv_empty_tips = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips, "field 'tv_empty_tips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_empty_retry, "field 'tv_empty_retry' and method 'onClickRetryRecognition'");
        target.tv_empty_retry = Utils.castView(view, R.id.tv_empty_retry, "field 'tv_empty_retry'", TextView.class);
        view2131231026 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRetryRecognition(p0);
            }
        });
        // Stored without a cast, so cl_color_pick must be declared as a plain View on the dialog.
        target.cl_color_pick = Utils.findRequiredView(source, R.id.cl_color_pick, "field 'cl_color_pick'");
        target.rlv_speech_color_pick = Utils.findRequiredViewAsType(source, R.id.rlv_speech_color_pick, "field 'rlv_speech_color_pick'", RecyclerView.class);
        target.iv_color_pick_select_all = Utils.findRequiredViewAsType(source, R.id.iv_color_pick_select_all, "field 'iv_color_pick_select_all'", ImageView.class);
        target.tv_color_pick_select_all = Utils.findRequiredViewAsType(source, R.id.tv_color_pick_select_all, "field 'tv_color_pick_select_all'", TextView.class);
        target.tv_color_pick_off_more = Utils.findRequiredViewAsType(source, R.id.tv_color_pick_off_more, "field 'tv_color_pick_off_more'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_speech_recognition_help, "field 'iv_speech_recognition_help' and method 'onClickHelp'");
        target.iv_speech_recognition_help = Utils.castView(view, R.id.iv_speech_recognition_help, "field 'iv_speech_recognition_help'", ImageView.class);
        view2131231019 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickHelp(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SpeechRecognitionDialog target = this.target;
        // A second unbind() finds target already null and throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_speech_recognition_confirm = null;
        target.rlv_speech_recognition = null;
        target.preview_progress = null;
        target.tv_speech_preview_current_time = null;
        target.tv_speech_preview_total_time = null;
        target.iv_progress_thumb = null;
        target.iv_preview_speech_play_pause = null;
        target.tv_empty_tips = null;
        target.tv_empty_retry = null;
        target.cl_color_pick = null;
        target.rlv_speech_color_pick = null;
        target.iv_color_pick_select_all = null;
        target.tv_color_pick_select_all = null;
        target.tv_color_pick_off_more = null;
        target.iv_speech_recognition_help = null;

        // The listeners are removed through the references kept here, because the target's fields
        // were nulled above. This drops the anonymous listeners that hold the dialog.
        view2131231023.setOnClickListener(null);
        view2131231023 = null;
        view2131231025.setOnClickListener(null);
        view2131231025 = null;
        view2131231026.setOnClickListener(null);
        view2131231026 = null;
        view2131231019.setOnClickListener(null);
        view2131231019 = null;
    }
}
