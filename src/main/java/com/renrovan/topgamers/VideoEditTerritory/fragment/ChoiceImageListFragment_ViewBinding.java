/*
 * Binds the image-list fragment's refresh layout and grid from the inflated root, and unbind()
 * nulls both so the fragment no longer holds its old views.
 */
package com.renrovan.topgamers.VideoEditTerritory.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.refresh.HorizontalRefreshLayout;

public class ChoiceImageListFragment_ViewBinding implements Unbinder {
    private ChoiceImageListFragment target;

    public ChoiceImageListFragment_ViewBinding(ChoiceImageListFragment target, View source) {
        this.target = target;

        // Both lookups throw if the id is missing or the view has another class, so the layout
        // must contain both views.
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", HorizontalRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_choice_image_list, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ChoiceImageListFragment target = this.target;
        // Calling unbind() twice throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refresh_layout = null;
        target.mRecyclerView = null;
    }
}
