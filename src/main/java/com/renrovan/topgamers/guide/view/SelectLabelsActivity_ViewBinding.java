/*
 * Connects the activity's two @BindView fields to their views and clears them again in unbind.
 * Views are looked up by id under the given root view, which defaults to the window's decor view.
 * Lookup fails if a view is missing or has the wrong type.
 */
package com.renrovan.topgamers.guide.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class SelectLabelsActivity_ViewBinding implements Unbinder {
    private SelectLabelsActivity target;

    @UiThread
    public SelectLabelsActivity_ViewBinding(SelectLabelsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectLabelsActivity_ViewBinding(SelectLabelsActivity target, View source) {
        this.target = target;

        // The quoted field name appears in the error raised when the view is missing or is not a
        // RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.tv_select_count = Utils.findRequiredViewAsType(source, R.id.tv_select_count, "field 'tv_select_count'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        SelectLabelsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Because target is cleared first, a second call to unbind throws instead of clearing the
        // fields again.
        this.target = null;

        target.mRecyclerView = null;
        target.tv_select_count = null;

    }
}
