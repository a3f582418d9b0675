package com.renrovan.topgamers.commen.view.wheel.widget;

/**
 * Listener for the start and end of a wheel scroll; each started call is expected to be followed
 * by a finished call.
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     *
     * @param wheel the wheel view whose state has changed.
     */
    public void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     *
     * @param wheel the wheel view whose state has changed.
     */
    public void onScrollingFinished(WheelView wheel);
}
