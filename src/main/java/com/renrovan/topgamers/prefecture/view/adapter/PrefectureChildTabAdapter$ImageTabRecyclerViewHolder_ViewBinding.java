/*
 * Attaches the views of a PrefectureChildTabAdapter.ImageTabRecyclerViewHolder by resource id and
 * detaches them again in unbind.
 */
package com.renrovan.topgamers.prefecture.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class PrefectureChildTabAdapter$ImageTabRecyclerViewHolder_ViewBinding implements Unbinder {
    private PrefectureChildTabAdapter.ImageTabRecyclerViewHolder target;

    /**
     * Each lookup throws if source lacks the id or the view has the wrong type. The quoted string
     * names the field in that error message.
     */
    @UiThread
    public PrefectureChildTabAdapter$ImageTabRecyclerViewHolder_ViewBinding(PrefectureChildTabAdapter.ImageTabRecyclerViewHolder target, View source) {
        this.target = target;

        target.tv_choice_tab_name = Utils.findRequiredViewAsType(source, R.id.tv_choice_tab_name, "field 'tv_choice_tab_name'", TextView.class);
        target.rl_name = Utils.findRequiredView(source, R.id.rl_name, "field 'rl_name'");
        target.ll_tab_item = Utils.findRequiredView(source, R.id.ll_tab_item, "field 'll_tab_item'");
    }

    @Override
    @CallSuper
    public void unbind() {
        PrefectureChildTabAdapter.ImageTabRecyclerViewHolder target = this.target;
        // unbind works only once: a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to its views.
        target.tv_choice_tab_name = null;
        target.rl_name = null;
        target.ll_tab_item = null;
    }
}
