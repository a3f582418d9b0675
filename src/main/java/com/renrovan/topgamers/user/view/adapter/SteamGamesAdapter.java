/*
 * Shows a list of SteamGame entries in a RecyclerView, one row per game with its name, logo and
 * two play-time figures. bindData copies a new list into the adapter's own list and redraws every
 * row. onBindViewHolder reads the game at the row's position and fills the holder, whose view
 * fields ButterKnife sets when the holder is built.
 */
package com.renrovan.topgamers.user.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.framework.utils.StringUtil;
import com.renrovan.topgamers.user.bean.SteamGame;

import java.util.ArrayList;
import java.util.List;

public class SteamGamesAdapter extends RecyclerView.Adapter<SteamGamesAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Created empty in the constructor and only refilled by bindData, so the list object itself is
     * never replaced.
     */
    private List<SteamGame> mDataList;

    public SteamGamesAdapter(Context mContext) {
        this.mContext = mContext;
        mDataList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_steam_game, null, true);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (mDataList == null || mDataList.size() <= 0)
            return;
        SteamGame game = mDataList.get(position);
        // A null entry leaves the row showing whatever a recycled holder last held.
        if (game == null)
            return;
        holder.tvTitle.setText(game.getName());
        // The logo is only requested when a URL is present; otherwise the cover keeps its previous
        // image.
        if (!StringUtil.isEmpt(game.getImg_logo_url())) {
            GlideUtil.loadImage(mContext, game.getImg_logo_url(), holder.ivCover);
        }
        // The raw play time is divided by 60 before formatting; for an integer value such as 125
        // the row shows 2, and the remainder is dropped.
        holder.tvTotalTime.setText(mContext.getString(R.string.string_user_steam_games_total_time, (game.getPlaytime_forever()) / 60));
        holder.twoWeekTime.setText(mContext.getString(R.string.string_user_steam_games_twoWeek_time, (game.getPlaytime_2weeks() / 60)));
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public List<SteamGame> getGameList() {
        return mDataList;
    }

    /**
     * A null list is ignored and the current rows stay. Any other list is copied in, so later
     * changes to the caller's list do not reach the adapter.
     */
    public void bindData(List<SteamGame> dataList) {
        if (dataList == null)
            return;
        mDataList.clear();
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_cover)
        ImageView ivCover;
        @BindView(R.id.title)
        TextView tvTitle;
        @BindView(R.id.total_time)
        TextView tvTotalTime;
        @BindView(R.id.two_week_time)
        TextView twoWeekTime;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
