/*
 * Callback reporting a long press on an item's view and its position.
 */
package com.renrovan.topgamers.activity.listener;

import android.view.View;

public interface OnLongClickItemListener {
    void onLongClickItem(View view, int position);
}
