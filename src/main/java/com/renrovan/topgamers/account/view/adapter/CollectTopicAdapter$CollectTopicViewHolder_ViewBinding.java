/*
 * Wires a CollectTopicViewHolder to the title text and collect icon found inside its item view,
 * and can later cut those links. The constructor must run before the holder's fields are read, and
 * unbind clears them and may be called only once.
 */
package com.renrovan.topgamers.account.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class CollectTopicAdapter$CollectTopicViewHolder_ViewBinding implements Unbinder {
    private CollectTopicAdapter.CollectTopicViewHolder target;

    @UiThread
    public CollectTopicAdapter$CollectTopicViewHolder_ViewBinding(CollectTopicAdapter.CollectTopicViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is absent or the view has
        // another type.
        target.tv_collect_topic = Utils.findRequiredViewAsType(source, R.id.tv_collect_topic, "field 'tv_collect_topic'", TextView.class);
        target.iv_collect_topic_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect_topic_collect, "field 'iv_collect_topic_collect'", ImageView.class);
    }

    @Override
    public void unbind() {
        CollectTopicAdapter.CollectTopicViewHolder target = this.target;
        // A second unbind call lands here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_collect_topic = null;
        target.iv_collect_topic_collect = null;
    }
}
