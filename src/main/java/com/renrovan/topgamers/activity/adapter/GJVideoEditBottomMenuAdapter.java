/*
 * Fills the video editor's fixed bottom menu from the index-aligned names and icons arrays and
 * reports a tapped item's position to OnClickBottomMenuListener. updateMusicIcon swaps the first
 * icon to show whether music is chosen, and refreshAllNewIcons sets the per-item "new" badges from
 * a NewInfo before rebinding.
 */
package com.renrovan.topgamers.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.VideoEditTerritory.bean.NewInfo;

public class GJVideoEditBottomMenuAdapter extends RecyclerView.Adapter<GJVideoEditBottomMenuAdapter.GJVideoEditBottomMenuViewHolder> {
    private Context mContext;
    /**
     * names and icons are parallel arrays. getItemCount uses names.length, so icons needs an entry
     * for each name.
     */
    private String[] names = {"音乐", "特效", "字幕贴图", "音效", "配音"};
    private int[] icons = {R.drawable.icon_music_menu, R.drawable.icon_video_effect, R.drawable.icon_effect_subtitle, R.drawable.icon_menu_sound_effect, R.drawable.icon_special_dub};
    /**
     * Badge flag per menu position; onBindViewHolder reads it only for positions below
     * names.length.
     */
    private boolean[] mShowNewView = new boolean[]{false, false, false, false, false, false};
    public GJVideoEditBottomMenuAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnClickBottomMenuListener(OnClickBottomMenuListener onClickBottomMenuListener) {
        this.onClickBottomMenuListener = onClickBottomMenuListener;
    }

    /**
     * 视频主页面底部功能菜单点击
     */
    private OnClickBottomMenuListener onClickBottomMenuListener;

    public interface OnClickBottomMenuListener {
        void onClickBottomMenu(int position);
    }

    @NonNull
    @Override
    public GJVideoEditBottomMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GJVideoEditBottomMenuViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_gjvideoedit_bottom_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GJVideoEditBottomMenuViewHolder holder, int position) {
        holder.tv_bottom_menu.setText(names[position]);
        holder.iv_bottom_menu.setImageResource(icons[position]);
        // INVISIBLE rather than GONE keeps the badge's layout space, so items with and without a
        // badge line up the same.
        if (mShowNewView[position]) {
            holder.iv_bottom_new.setVisibility(View.VISIBLE);
        } else {
            holder.iv_bottom_new.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    class GJVideoEditBottomMenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_bottom_menu;
        private ImageView iv_bottom_menu;
        private ImageView iv_bottom_new;

        public GJVideoEditBottomMenuViewHolder(View view) {
            super(view);
            tv_bottom_menu = view.findViewById(R.id.tv_bottom_menu);
            iv_bottom_menu = view.findViewById(R.id.iv_bottom_menu);
            iv_bottom_new = view.findViewById(R.id.iv_bottom_new);
            view.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            if (onClickBottomMenuListener != null) {

                // The position is read when the click happens, so it stays correct after items are
                // changed or rebound.
                onClickBottomMenuListener.onClickBottomMenu(getAdapterPosition());
            }
        }
    }

    public void updateMusicIcon(boolean selected) {
        // Changes the shared icons array, so later rebinds of row 0 keep this icon; only row 0 is
        // rebound.
        icons[0] = selected ? R.drawable.icon_music_has_selected : R.drawable.icon_music_menu;
        notifyItemChanged(0);
    }


    /**
     * Null info leaves all badges as they are. Rows 1 and 2 both follow isImage, and row 4's badge
     * is always cleared.
     */
    public void refreshAllNewIcons(NewInfo info) {
        if (info == null) {
            return;
        }
        mShowNewView[0] = info.isMusic();
        mShowNewView[1] = info.isImage();
        mShowNewView[2] = info.isImage();
        mShowNewView[3] = info.isSoundEffect();
        mShowNewView[4] = false;
        notifyDataSetChanged();
    }
}
