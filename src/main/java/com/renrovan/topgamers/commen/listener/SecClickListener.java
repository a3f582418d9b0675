/*
 * A single callback that passes the clicked child view and its row position.
 */
package com.renrovan.topgamers.commen.listener;

import android.view.View;

/**
 * 列表子项(二级)点击回调：被点击的控件与其在列表中的位置
 */
public interface SecClickListener {

    void onSecClick(View view, int position);
}
