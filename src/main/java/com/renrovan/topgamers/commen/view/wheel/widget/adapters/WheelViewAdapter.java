package com.renrovan.topgamers.commen.view.wheel.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter that supplies item views to the wheel; cachedView may be reused or ignored, but a View
 * must always be returned.
 */
public interface WheelViewAdapter {
    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * Get a View that displays the data at the specified position in the data set.
     *
     * @param index The index of the item whose view we want.
     * @param cachedView A View that can be recycled, or null
     * @param parent The parent that this view will eventually be attached to.
     * @return the wheel item View.
     */
    public View getItem(int index, View cachedView, ViewGroup parent);

    /**
     * Get a View that is shown in place of an empty item.
     *
     * @param cachedView A View that can be recycled, or null
     * @param parent The parent that this view will eventually be attached to.
     * @return the empty item View.
     */
    public View getEmptyItem(View cachedView, ViewGroup parent);

    /**
     * Observers registered here are notified when the data set changes so the wheel can rebuild
     * its items.
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * Pass the same observer that was registered, so it is no longer notified.
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
