/*
 * Binds an EffectDubbingComponent's view fields to views found by id under a given root view, and
 * clears them again. The constructor does one lookup per field, and each lookup fails if the view
 * is missing or, for typed lookups, is of the wrong class. unbind nulls the same fields and works
 * only once: a second call finds the stored target already null and throws IllegalStateException.
 */
package com.renrovan.topgamers.modules.dubbing.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.ActualVolumeView;
import com.renrovan.topgamers.commen.view.CopyFrameListView;

public class EffectDubbingComponent_ViewBinding implements Unbinder {
    private EffectDubbingComponent target;

    public EffectDubbingComponent_ViewBinding(EffectDubbingComponent target, View source) {
        this.target = target;

        // The source view must contain every id bound below, because findRequiredView throws when
        // one is absent and names the field in its message.
        target.ll_return_del = Utils.findRequiredView(source, R.id.ll_return_del, "field 'll_return_del'");
        target.ll_dubbing_first = Utils.findRequiredView(source, R.id.ll_dubbing_first, "field 'll_dubbing_first'");
        target.iv_return_del_icon = Utils.findRequiredViewAsType(source, R.id.iv_return_del_icon, "field 'iv_return_del_icon'", ImageView.class);
        target.tv_return_del_icon = Utils.findRequiredViewAsType(source, R.id.tv_return_del_icon, "field 'tv_return_del_icon'", TextView.class);
        target.ll_start_dubbing = Utils.findRequiredView(source, R.id.ll_start_dubbing, "field 'll_start_dubbing'");
        target.iv_start_dubbing = Utils.findRequiredViewAsType(source, R.id.iv_start_dubbing, "field 'iv_start_dubbing'", ImageView.class);
        target.tv_start_dubbing = Utils.findRequiredViewAsType(source, R.id.tv_start_dubbing, "field 'tv_start_dubbing'", TextView.class);
        target.ll_choice_voice = Utils.findRequiredView(source, R.id.ll_choice_voice, "field 'll_choice_voice'");
        target.ll_dubbing_volume = Utils.findRequiredView(source, R.id.ll_dubbing_volume, "field 'll_dubbing_volume'");
        target.iv_voice_type = Utils.findRequiredViewAsType(source, R.id.iv_voice_type, "field 'iv_voice_type'", ImageView.class);
        target.tv_voice_name = Utils.findRequiredViewAsType(source, R.id.tv_voice_name, "field 'tv_voice_name'", TextView.class);
        target.view_actual_volume = Utils.findRequiredViewAsType(source, R.id.view_actual_volume, "field 'view_actual_volume'", ActualVolumeView.class);
        // Here the id frame_view is bound to the field mFrameListView, so the field name and the
        // id differ for this view.
        target.mFrameListView = Utils.findRequiredViewAsType(source, R.id.frame_view, "field 'mFrameListView'", CopyFrameListView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and this.target is cleared before any field is nulled,
        // so a repeated unbind reaches the null check and throws.
        EffectDubbingComponent target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_return_del = null;
        target.ll_dubbing_first = null;
        target.iv_return_del_icon = null;
        target.tv_return_del_icon = null;
        target.ll_start_dubbing = null;
        target.iv_start_dubbing = null;
        target.tv_start_dubbing = null;
        target.ll_choice_voice = null;
        target.ll_dubbing_volume = null;
        target.iv_voice_type = null;
        target.tv_voice_name = null;
        target.view_actual_volume = null;
        target.mFrameListView = null;
    }
}
