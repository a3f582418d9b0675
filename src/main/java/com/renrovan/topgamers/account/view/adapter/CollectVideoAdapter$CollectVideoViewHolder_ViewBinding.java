/*
 * Wires a CollectVideoViewHolder to its thumbnail, selection mark and count text inside the item
 * view, and can later cut those links. The constructor must run before the holder's fields are
 * read, and unbind clears them once.
 */
package com.renrovan.topgamers.account.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class CollectVideoAdapter$CollectVideoViewHolder_ViewBinding implements Unbinder {
    private CollectVideoAdapter.CollectVideoViewHolder target;

    @UiThread
    public CollectVideoAdapter$CollectVideoViewHolder_ViewBinding(CollectVideoAdapter.CollectVideoViewHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent or the view is not the
        // requested ImageView or TextView.
        target.thumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'thumb'", ImageView.class);
        target.img_select = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'img_select'", ImageView.class);
        target.tv_play_counts = Utils.findRequiredViewAsType(source, R.id.tv_play_counts, "field 'tv_play_counts'", TextView.class);
    }

    @Override
    public void unbind() {
        CollectVideoAdapter.CollectVideoViewHolder target = this.target;
        // A repeated unbind reaches this throw because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.thumb = null;
        target.img_select = null;
        target.tv_play_counts = null;
    }
}
