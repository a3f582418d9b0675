/*
 * A long-press callback that passes the pressed view along with its list position.
 */
package com.renrovan.topgamers.commen.listener;

import android.view.View;

/**
 * 列表项长按回调
 */
public interface OnLongClickListener {

    void onLongClick(View view, int position);
}
