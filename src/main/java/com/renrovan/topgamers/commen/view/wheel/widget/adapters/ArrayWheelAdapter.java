/*
 * Serves an array to the wheel as text rows. It reuses a cached TextView when one is passed in and
 * otherwise builds one with fixed padding and style. In-range indexes show their element and
 * anything else shows a blank row.
 */
package com.renrovan.topgamers.commen.view.wheel.widget.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 数组数据的滚轮适配器：每一项显示为一个居中的 TextView，文字为元素的 toString()。
 *
 * @param <T> 元素类型
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    private final Context mContext;
    /**
     * The array reference is kept exactly as given, and a null array counts as zero items.
     */
    private final T[] mItems;
    private final List<DataSetObserver> mObservers = new ArrayList<>();

    public ArrayWheelAdapter(Context context, T[] items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getItemsCount() {
        return mItems == null ? 0 : mItems.length;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        TextView textView = getTextView(cachedView);
        // A null element shows as an empty line, the same as an out-of-range index.
        T item = (index >= 0 && index < getItemsCount()) ? mItems[index] : null;
        textView.setText(item == null ? "" : item.toString());
        return textView;
    }

    @Override
    public View getEmptyItem(View cachedView, ViewGroup parent) {
        TextView textView = getTextView(cachedView);
        textView.setText("");
        return textView;
    }

    private TextView getTextView(View cachedView) {
        // Only a TextView is reused; any other cached view is dropped and a new TextView is built
        // in its place.
        if (cachedView instanceof TextView) {
            return (TextView) cachedView;
        }
        TextView textView = new TextView(mContext);
        // Padding of 8dp above and below, together with the 16sp text, sets each row's height; at
        // density 2.0 that is 16 pixels on each side.
        int padding = (int) (8 * mContext.getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(Color.parseColor("#333333"));
        return textView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObservers.remove(observer);
    }
}
