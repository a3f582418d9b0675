/*
 * Wires a MyCollectMenuViewHolder to its title text and status view inside the item view, and can
 * later cut those links. The constructor must run before the holder's fields are read, and unbind
 * clears them once.
 */
package com.renrovan.topgamers.account.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class MyCollectMenuAdapter$MyCollectMenuViewHolder_ViewBinding implements Unbinder {
    private MyCollectMenuAdapter.MyCollectMenuViewHolder target;

    @UiThread
    public MyCollectMenuAdapter$MyCollectMenuViewHolder_ViewBinding(MyCollectMenuAdapter.MyCollectMenuViewHolder target, View source) {
        this.target = target;

        target.tv_search_item_left_menu_title = Utils.findRequiredViewAsType(source, R.id.tv_search_item_left_menu_title, "field 'tv_search_item_left_menu_title'", TextView.class);
        // The status field is a plain View, so this lookup only checks that the id exists and does
        // no type cast.
        target.view_search_item_left_menu_check_status = Utils.findRequiredView(source, R.id.view_search_item_left_menu_check_status, "field 'view_search_item_left_menu_check_status'");
    }

    @Override
    public void unbind() {
        MyCollectMenuAdapter.MyCollectMenuViewHolder target = this.target;
        // A repeated unbind reaches this throw because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_search_item_left_menu_title = null;
        target.view_search_item_left_menu_check_status = null;
    }
}
