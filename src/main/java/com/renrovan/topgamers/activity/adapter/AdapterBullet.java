/*
 * Lists BulletInfo messages in a RecyclerView. Each row shows the sender's circular avatar and
 * nickname, the message, a text body, a cover image and a formatted creation time. Data arrives in
 * pages through refreshData, which either replaces the list or appends to it. lastIndex remembers
 * the size after each load so that appends can be reported as inserts. Taps on the avatar, cover
 * or row body go to the SecClickListener captured when the holder was made, while long presses on
 * the row body go to onLongClickListener, which is read at the moment of the press.
 */
package com.renrovan.topgamers.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.entity.BulletInfo;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.utils.DateUtil;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class AdapterBullet extends RecyclerView.Adapter {

    private List<BulletInfo> mList;
    private Context mContext;
    private SecClickListener mSecClickListener;
    /**
     * Size of mList after the last non-null refreshData call; it is used as the start position of
     * the next append.
     */
    private int lastIndex;

    public AdapterBullet(Context mContext) {
        this.mContext = mContext;
        // The list is created here and afterwards is only cleared or appended to, so it is never
        // null and getBullets keeps returning the same object.
        this.mList = new ArrayList<>();
    }

    public void setSecClickListener(SecClickListener secClickListener) {
        this.mSecClickListener = secClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bullet, parent, false);
        return new ViewHolder(view, mSecClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        GlideUtil.loadCircleImageView(mContext, mList.get(position).getFrom().getAvatar(), viewHolder.img_ava);
        viewHolder.tv_show.setText(mList.get(position).getMessage());
        viewHolder.tv_name.setText(mList.get(position).getFrom().getNickName());
        viewHolder.tv_content.setText(mList.get(position).getContext());

        // For channel 2 the cover is hidden when its URL is empty; every other channel always
        // shows the cover and loads it, even when it is empty. Each branch sets visibility
        // explicitly because holders are reused.
        if (mList.get(position).getChannel() == 2) {
            if (TextUtils.isEmpty(mList.get(position).getCover())) {
                viewHolder.img_cover.setVisibility(View.GONE);
            } else {
                viewHolder.img_cover.setVisibility(View.VISIBLE);
                GlideUtil.loadRadiusCornerImage(mContext, mList.get(position).getCover(), 3, viewHolder.img_cover);
            }
        } else {
            viewHolder.img_cover.setVisibility(View.VISIBLE);
            GlideUtil.loadRadiusCornerImage(mContext, mList.get(position).getCover(), 3, viewHolder.img_cover);
        }

        viewHolder.tv_time.setText(DateUtil.getBulletShowTime(mList.get(position).getCreateDate()));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void refreshData(boolean isRefresh, List<BulletInfo> dataList) {
        // A null list leaves both the data and lastIndex untouched.
        if (dataList != null) {
            // A refresh keeps the same list object and redraws every row, while an append reports
            // only the new range.
            if (isRefresh) {
                mList.clear();
                mList.addAll(dataList);
                notifyDataSetChanged();
            } else {
                mList.addAll(dataList);
                // Appended rows are reported as inserted starting at the old size. For example,
                // with 20 rows and 10 appended, positions 20 to 29 are reported.
                notifyItemRangeInserted(lastIndex, dataList.size());
            }
            // Updated after both a refresh and an append, so the next append starts at the current
            // end; for example, after a refresh with 20 rows, the next append starts at 20.
            lastIndex = mList.size();
        }
    }

    public List<BulletInfo> getBullets() {
        return this.mList;
    }

    public interface OnLongClickItemListener {
        void onLongClickItem(int position);
    }

    public OnLongClickItemListener onLongClickListener;

    public void setOnLongClickItemListener(OnLongClickItemListener listener) {
        this.onLongClickListener = listener;
    }

    /**
     * The holder is an inner class so onLongClick can read the adapter's onLongClickListener at
     * press time. A long-click listener set after the holder exists still takes effect, unlike the
     * SecClickListener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private TextView tv_name;
        private TextView tv_content;
        private TextView tv_time;
        private ImageView img_ava;
        private ImageView img_cover;
        private TextView tv_show;
        private View root_view;
        private SecClickListener secClickListener;


        public ViewHolder(View itemView, SecClickListener secClickListener) {
            super(itemView);
            this.secClickListener = secClickListener;
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_time = itemView.findViewById(R.id.tv_time);
            img_ava = itemView.findViewById(R.id.img_ava);
            img_cover = itemView.findViewById(R.id.img_cover);
            root_view = itemView.findViewById(R.id.root_view);
            tv_show = itemView.findViewById(R.id.tv_show);
            img_ava.setOnClickListener(this);
            img_cover.setOnClickListener(this);
            // The avatar, cover and row body share one handler; the listener receives the tapped
            // view so the caller can tell them apart.
            root_view.setOnClickListener(this);
            root_view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (secClickListener != null) {
                secClickListener.onSecClick(view, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View view) {
            int position = getAdapterPosition();
            // A position below zero means the row no longer has an adapter position, so the press
            // is consumed without a callback.
            if (position < 0) {
                return true;
            }
            if (onLongClickListener != null) {
                onLongClickListener.onLongClickItem(position);
            }
            // Returning true consumes the long press, so no tap is delivered for the same touch.
            return true;
        }
    }

}
