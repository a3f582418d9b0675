/*
 * Shows a row of platform icons for a game activity from
 * NewGameBean.NewGameActivityBean.PlatformBean items. onCreateViewHolder builds each item as a
 * plain ImageView in code, without a layout file. onBindViewHolder loads the icon through
 * GlideUtil and spaces it from the icon before it. refreshData swaps the contents of the list in
 * place.
 */
package com.renrovan.topgamers.topic.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.topic.bean.NewGameBean;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 发现 活动游戏消平台
 */
public class GamePlatFormAdapter extends RecyclerView.Adapter<GamePlatFormAdapter.GamePlatFormHolder> {

    private Context mContext;
    private List<NewGameBean.NewGameActivityBean.PlatformBean> mData;

    public GamePlatFormAdapter(Context context) {
        mContext = context;
        this.mData = new ArrayList<>();
    }

    @NonNull
    @Override
    public GamePlatFormHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(mContext);
        // Every icon is a fixed 24 x 24 dp square, set once when the view is made.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(AutoSizeUtils.dp2px(mContext, 24), AutoSizeUtils.dp2px(mContext, 24)));
        return new GamePlatFormHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull GamePlatFormHolder holder, int position) {
        GlideUtil.loadImage(mContext, mData.get(position).getIcon(), holder.imageView);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.imageView.getLayoutParams();
        // The first icon sits flush at the start and each later one is pushed 10 dp from the one
        // before. The margin is set in both branches because a recycled view may carry the other
        // value.
        if (position == 0)
            layoutParams.leftMargin = 0;
        else
            layoutParams.leftMargin = AutoSizeUtils.dp2px(mContext, 10);
        holder.imageView.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class GamePlatFormHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        public GamePlatFormHolder(@NonNull View itemView) {
            super(itemView);
            // The item view is the ImageView itself, so the cast holds for views made by
            // onCreateViewHolder.
            this.imageView = (ImageView) itemView;
        }
    }

    /**
     * A null list leaves the row empty, so a reused row shows no icons of the game it had before.
     */
    public void refreshData(List<NewGameBean.NewGameActivityBean.PlatformBean> data) {
        if (mData != null) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
            notifyDataSetChanged();
        }
    }
}
