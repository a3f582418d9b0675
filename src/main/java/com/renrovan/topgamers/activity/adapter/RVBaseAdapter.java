/*
 * Inflates the same layoutId for every row into a MyViewHolder. On bind, it hands the holder, the
 * item from getItem and its position to the subclass's initialHolder. The constructor stores the
 * data list reference itself, so later changes to that list need the usual RecyclerView notify
 * calls.
 */
package com.renrovan.topgamers.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView 通用适配器：每一项用同一个布局，子类在 initialHolder 中绑定数据
 */
public abstract class RVBaseAdapter<T> extends RecyclerView.Adapter<MyViewHolder> {

    protected Context context;
    protected List<T> datas;
    protected int layoutId;
    /**
     * Protected so subclasses can call onItemClicked from listeners they attach in initialHolder.
     * It stays null if setItemClickCallback was never called.
     */
    protected ItemClickCallback itemClickCallback;

    public RVBaseAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    public void setItemClickCallback(ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params but leaves
        // attaching to RecyclerView, which adds the view itself.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        initialHolder(holder, getItem(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before any data exists.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Left to subclasses, so they decide how an adapter position maps onto datas.
     */
    public abstract T getItem(int position);

    public abstract void initialHolder(MyViewHolder holder, T object, int position);

    public interface ItemClickCallback {
        void onItemClicked(int position);
    }
}
