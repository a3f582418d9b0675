/*
 * Connects MusicUnfoldActivity's four @BindView fields to views looked up by ID in a given root
 * view, and unbind sets them back to null. An instance serves one target and can be unbound only
 * once.
 */
package com.renrovan.topgamers.music.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrovan.topgamers.R;

public class MusicUnfoldActivity_ViewBinding implements Unbinder {
    private MusicUnfoldActivity target;

    @UiThread
    public MusicUnfoldActivity_ViewBinding(MusicUnfoldActivity target) {
        // Uses the window's decor view as the search root, so a view anywhere in the activity's
        // layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MusicUnfoldActivity_ViewBinding(MusicUnfoldActivity target, View source) {
        this.target = target;

        // Each lookup is a required one: the message names the field so that a missing ID can be
        // traced to it.
        target.hotsmartRefresh = Utils.findRequiredViewAsType(source, R.id.hotsmartRefresh, "field 'hotsmartRefresh'", SmartRefreshLayout.class);
        target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
        target.rl_nodata = Utils.findRequiredView(source, R.id.rl_nodata, "field 'rl_nodata'");
        target.text_nodata = Utils.findRequiredViewAsType(source, R.id.text_nodata, "field 'text_nodata'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MusicUnfoldActivity target = this.target;
        // A second unbind throws instead of silently doing nothing, because target was nulled on
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hotsmartRefresh = null;
        target.tv_top_title = null;
        target.rl_nodata = null;
        target.text_nodata = null;
    }
}
