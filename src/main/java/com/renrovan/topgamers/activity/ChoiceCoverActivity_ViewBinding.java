/*
 * Binds ChoiceCoverActivity's three view fields (the cover player, the frame strip and the save
 * button) by id under a root view, which defaults to the window's decor view. Each lookup is
 * required and type-checked, so a missing view fails immediately.
 */
package com.renrovan.topgamers.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.CopyFrameListView;
import com.renrovan.topgamers.media.cover.shower.VideoCoverShowView;

public class ChoiceCoverActivity_ViewBinding implements Unbinder {
    private ChoiceCoverActivity target;

    public ChoiceCoverActivity_ViewBinding(ChoiceCoverActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChoiceCoverActivity_ViewBinding(ChoiceCoverActivity target, View source) {
        this.target = target;

        target.cover_view = Utils.findRequiredViewAsType(source, R.id.cover_view, "field 'cover_view'", VideoCoverShowView.class);
        target.frameListview = Utils.findRequiredViewAsType(source, R.id.frameListview, "field 'frameListview'", CopyFrameListView.class);
        target.tv_choice_cover_save = Utils.findRequiredViewAsType(source, R.id.tv_choice_cover_save, "field 'tv_choice_cover_save'", TextView.class);
    }

    @Override
    public void unbind() {
        ChoiceCoverActivity target = this.target;
        // Clearing the target before the fields makes any repeated unbind throw
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cover_view = null;
        target.frameListview = null;
        target.tv_choice_cover_save = null;
    }
}
