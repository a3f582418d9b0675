/*
 * Callback reporting a tap on an item's view and its position.
 */
package com.renrovan.topgamers.activity.listener;

import android.view.View;

public interface OnRecyclerViewItemClickListener {
    void onItemClick(View view, int position);
}
