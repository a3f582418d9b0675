/*
 * Callback that hands over a view whose position should be set again.
 */
package com.renrovan.topgamers.commen.view;

import android.view.View;

/**
 * desc   : 用于重新设置位置的接口
 */
public interface IReLayoutListener {
    void onReLayout(View v);
}
