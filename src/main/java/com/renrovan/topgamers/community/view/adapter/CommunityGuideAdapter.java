/*
 * Shows CommunityInfo entries as rows with an avatar, a name and an edit icon. The type passed to
 * the constructor chooses the icon image: 0 gives the select icon, and any other value gives the
 * unselect one. isEdite shows or hides the icon on every row. Only the avatar and the icon are
 * clickable. A click on either reports the row position and this adapter's type to
 * OnClickGuideEditeListener. The list is replaced wholesale by refreshList.
 */
package com.renrovan.topgamers.community.view.adapter;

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
import com.renrovan.topgamers.community.bean.CommunityInfo;

import java.util.ArrayList;
import java.util.List;

public class CommunityGuideAdapter extends RecyclerView.Adapter<CommunityGuideAdapter.CommunityGuideViewHolder> {

    private Context mContext;

    private List<CommunityInfo> mData;

    private OnClickGuideEditeListener onClickGuideEditeListener;

    /**
     * Fixed at construction; it chooses the edit icon image and is echoed back to the listener so
     * one listener can serve several adapters.
     */
    private int type;

    public boolean isEdite() {
        return isEdite;
    }

    /**
     * Only updates the flag; rows already shown keep their icon visibility until the adapter is
     * notified.
     */
    public void setEdite(boolean edite) {
        isEdite = edite;
    }

    /**
     * Starts true, so edit icons are visible until setEdite(false) is called.
     */
    private boolean isEdite = true;

    public void setOnClickGuideEditeListener(OnClickGuideEditeListener onClickGuideEditeListener) {
        this.onClickGuideEditeListener = onClickGuideEditeListener;
    }

    /**
     * 点击头像或编辑按钮时回调
     */
    public interface OnClickGuideEditeListener {
        /**
         * type is the adapter's own constructor value, not anything about the clicked item.
         */
        void onClickGuideEdite(int position, int type);
    }

    public CommunityGuideAdapter(Context context, int type) {
        mContext = context;
        // Starting with an empty list lets getItemCount and the click bounds check work before the
        // first refreshList.
        mData = new ArrayList<>();
        this.type = type;
    }


    @Override
    public CommunityGuideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommunityGuideViewHolder holder = new CommunityGuideViewHolder(
                LayoutInflater.from(mContext).
                        inflate(R.layout.layout_community_guide_item, parent, false)
        );
        return holder;
    }

    @Override
    public void onBindViewHolder(CommunityGuideViewHolder holder, int position) {
        holder.tv_name.setText(mData.get(position).getName());
        GlideUtil.loadCommentBitmap(mContext, mData.get(position).getIcon(), holder.iv_avatar);
        // Set on every bind because recycled holders may still show the other icon.
        if (type == 0) {
            holder.iv_edite.setImageResource(R.drawable.icon_community_select);
        } else {
            holder.iv_edite.setImageResource(R.drawable.icon_comminity_unselect);
        }
        holder.iv_edite.setVisibility(isEdite ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Keeps the given list by reference and rebinds all rows.
     */
    public void refreshList(List<CommunityInfo> data) {
        mData = data;
        notifyDataSetChanged();
    }

    class CommunityGuideViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_avatar)
        ImageView iv_avatar;

        @BindView(R.id.tv_name)
        TextView tv_name;

        @BindView(R.id.iv_edite)
        ImageView iv_edite;

        private View itemView;

        public CommunityGuideViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Clicks on the name or the row background are not handled; only these two views
            // report.
            iv_avatar.setOnClickListener(this);
            iv_edite.setOnClickListener(this);
            this.itemView = itemView;
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Drops clicks whose position is NO_POSITION (-1) or beyond the current list, which
            // can happen while rows are changing.
            if (onClickGuideEditeListener != null && position >= 0 && position < mData.size()) {
                onClickGuideEditeListener.onClickGuideEdite(position, type);
            }
        }
    }
}
