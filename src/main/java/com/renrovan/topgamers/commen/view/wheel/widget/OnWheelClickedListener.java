package com.renrovan.topgamers.commen.view.wheel.widget;

/**
 * Listener for taps on a wheel item; itemIndex is the index of the tapped item in the adapter.
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when current item clicked
     *
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     */
    public void onItemClicked(WheelView wheel, int itemIndex);
}
