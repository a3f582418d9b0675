package com.renrovan.topgamers.commen.view.wheel.widget;

/**
 * Listener for changes of the current item of a WheelView; old and new index are passed together
 * so both can be compared.
 */
public interface OnWheelChangedListener {
    /**
     * Callback method to be invoked when current item changed
     *
     * @param wheel    the wheel view whose state has changed
     * @param oldIndex the old item index
     * @param newIndex the new item index
     */
    public void onChanged(WheelView wheel, int oldIndex, int newIndex);
}
