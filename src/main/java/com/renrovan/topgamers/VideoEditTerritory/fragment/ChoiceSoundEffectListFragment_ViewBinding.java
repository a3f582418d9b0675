/*
 * Binds the sound-effect fragment's list from the inflated root and clears it in unbind(); a
 * layout without rlv_choice_sound_effect_list makes binding throw.
 */
package com.renrovan.topgamers.VideoEditTerritory.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class ChoiceSoundEffectListFragment_ViewBinding implements Unbinder {
    private ChoiceSoundEffectListFragment target;

    public ChoiceSoundEffectListFragment_ViewBinding(ChoiceSoundEffectListFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_choice_sound_effect_list, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ChoiceSoundEffectListFragment target = this.target;
        // A second unbind() throws, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
