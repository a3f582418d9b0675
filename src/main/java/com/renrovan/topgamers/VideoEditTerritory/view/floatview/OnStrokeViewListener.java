/*
 * Callbacks that a stroke view's owner receives for a single click, a delete click and a touch
 * release.
 */
package com.renrovan.topgamers.VideoEditTerritory.view.floatview;

public interface OnStrokeViewListener {

    void onStrokeViewSingleClick(StrokeView strokView);

    void onStrokeViewClickDelete(StrokeView strokeView);

    void responceTouchUpAction();
}
