/*
 * Generated view binding for one row of the effect list: the constructor finds the row's cover
 * image, download icon and selection marker by id in the item view and stores them on the holder,
 * and unbind clears them again. Unbind may be called only once per binding.
 */
package com.renrovan.topgamers.VideoEditTerritory.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class OneKeyEffectAdapter$OneKeyEffectViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, so a null here means the bindings were already
     * cleared.
     */
    private OneKeyEffectAdapter.OneKeyEffectViewHolder target;

    @UiThread
    public OneKeyEffectAdapter$OneKeyEffectViewHolder_ViewBinding(OneKeyEffectAdapter.OneKeyEffectViewHolder target, View source) {
        this.target = target;

        // Looks up a required view, which fails at bind time if the id is absent from the layout
        // or the view has the wrong type.
        target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
        target.iv_download = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'iv_download'", ImageView.class);
        target.view_choice_video_effect_item_selected = Utils.findRequiredView(source, R.id.view_choice_video_effect_item_selected, "field 'view_choice_video_effect_item_selected'");
    }

    @Override
    @CallSuper
    public void unbind() {
        OneKeyEffectAdapter.OneKeyEffectViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the holder's fields so that a second unbind call hits the check above and
        // throws.
        this.target = null;

        target.iv_cover = null;
        target.iv_download = null;
        target.view_choice_video_effect_item_selected = null;
    }
}
