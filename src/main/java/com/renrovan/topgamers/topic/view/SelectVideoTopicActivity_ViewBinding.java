/*
 * Fills the four @BindView fields of SelectVideoTopicActivity by looking up each view id in a root
 * view and casting it to its declared type. Each lookup uses Butterknife's required-view helper,
 * so the binding fails while it is being built if any of them cannot be found. unbind sets the
 * fields back to null.
 */
package com.renrovan.topgamers.topic.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class SelectVideoTopicActivity_ViewBinding implements Unbinder {
    private SelectVideoTopicActivity target;

    @UiThread
    public SelectVideoTopicActivity_ViewBinding(SelectVideoTopicActivity target) {
        // With no root view given, lookups search the activity's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectVideoTopicActivity_ViewBinding(SelectVideoTopicActivity target, View source) {
        this.target = target;

        target.mTvChallenge = Utils.findRequiredViewAsType(source, R.id.tv_challenge, "field 'mTvChallenge'", TextView.class);
        target.mEtChallenge = Utils.findRequiredViewAsType(source, R.id.et_challenge, "field 'mEtChallenge'", EditText.class);
        target.mHotRecyclerview = Utils.findRequiredViewAsType(source, R.id.hot_recyclerview, "field 'mHotRecyclerview'", RecyclerView.class);
        target.mSearchRecyclerview = Utils.findRequiredViewAsType(source, R.id.search_recyclerview, "field 'mSearchRecyclerview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectVideoTopicActivity target = this.target;
        // A second unbind throws here, because the target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvChallenge = null;
        target.mEtChallenge = null;
        target.mHotRecyclerview = null;
        target.mSearchRecyclerview = null;
    }
}
