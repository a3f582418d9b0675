/*
 * Binds the activity's video view and countdown label by view id and clears them again on unbind.
 */
package com.renrovan.topgamers.guide.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.widget.CustomVideoView;

public class GuideVideoActivity_ViewBinding implements Unbinder {
    private GuideVideoActivity target;

    public GuideVideoActivity_ViewBinding(GuideVideoActivity target) {
        // Uses the window's decor view as the root, so both ids are looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public GuideVideoActivity_ViewBinding(GuideVideoActivity target, View source) {
        this.target = target;

        target.mPreView = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreView'", CustomVideoView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    }

    @Override
    public void unbind() {
        GuideVideoActivity target = this.target;
        // unbind may run only once, and a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mPreView = null;
        target.mTime = null;
    }
}
