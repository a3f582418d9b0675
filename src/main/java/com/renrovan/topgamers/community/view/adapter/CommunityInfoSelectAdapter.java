/*
 * Shows CommunityInfo entries with a cover image, a name and an add or remove icon chosen by the
 * adapter's type. Covers come from the Universal Image Loader in three steps: its memory cache,
 * then its disk cache, then a normal load. Cached bitmaps get rounded corners before display.
 * Clicks on the row or the icon report the position, type and edit state to
 * OnClickGuideEditeListener. The list is replaced by refreshList, and isEdite toggles the icons.
 */
package com.renrovan.topgamers.community.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.utils.BitmapUtil;
import com.renrovan.topgamers.community.bean.CommunityInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommunityInfoSelectAdapter extends RecyclerView.Adapter<CommunityInfoSelectAdapter.CommunityGuideViewHolder> {

    private Context mContext;

    private List<CommunityInfo> mData;

    private OnClickGuideEditeListener onClickGuideEditeListener;

    /**
     * Fixed at construction; 0 shows the remove icon and any other value the add icon, and the
     * listener gets it back with each click.
     */
    private int type;

    public boolean isEdite() {
        return isEdite;
    }

    public void setEdite(boolean edite) {
        isEdite = edite;
    }

    /**
     * Kept from the constructor; nothing in this class reads it.
     */
    private ItemTouchHelper itemTouchHelper;

    /**
     * Defaults to true so icons are visible from the start; setEdite alone does not rebind rows.
     */
    private boolean isEdite = true;

    public void setOnClickGuideEditeListener(OnClickGuideEditeListener onClickGuideEditeListener) {
        this.onClickGuideEditeListener = onClickGuideEditeListener;
    }

    /**
     * 点击item或编辑按钮时回调
     */
    public interface OnClickGuideEditeListener {
        /**
         * isEdite is the adapter-wide flag at click time, not a property of the clicked item.
         */
        void onClickGuideEdite(int position, int type,boolean isEdite);
    }

    public CommunityInfoSelectAdapter(Context context, int type, ItemTouchHelper itemTouchHelper) {
        mContext = context;
        // An empty list from the start keeps getItemCount and the click bounds check valid before
        // refreshList.
        mData = new ArrayList<>();
        this.type = type;
        this.itemTouchHelper = itemTouchHelper;
    }


    @Override
    public CommunityGuideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommunityGuideViewHolder holder = new CommunityGuideViewHolder(
                LayoutInflater.from(mContext).
                        inflate(R.layout.layout_community_info_item, parent, false)
        );
        return holder;
    }

    @Override
    public void onBindViewHolder(CommunityGuideViewHolder holder, int position) {
        holder.tv_name.setText(mData.get(position).getName());
        // The icon URL is also the key both caches are looked up with.
        String icon_url = mData.get(position).getSet_icon();
        // Any load still pending for this recycled view belongs to an earlier item.
        ImageLoader.getInstance().cancelDisplayTask(holder.iv_cover);
        // 获取内存缓存图片
        Bitmap bitmap = ImageLoader.getInstance().getMemoryCache().get(icon_url);
        if (bitmap != null) {
            // A memory hit is shown at once, with corners rounded here.
            holder.iv_cover.setImageBitmap(BitmapUtil.getRoundedCornerBitmap(bitmap));
        } else {
            // 获取磁盘缓存图片
            File cacheFile = ImageLoader.getInstance().getDiskCache().get(icon_url);
            if (cacheFile != null) {
                // The cached file is decoded on the UI thread during binding.
                Bitmap diskBmp = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
                holder.iv_cover.setImageBitmap(BitmapUtil.getRoundedCornerBitmap(diskBmp));
            } else {
                // Only when both caches miss does the loader fetch and display the image itself;
                // no corner rounding is applied on this path.
                ImageLoader.getInstance().displayImage(icon_url, holder.iv_cover);
            }
        }

        // Reset on every bind because a recycled row may show the other icon.
        if (type == 0) {
            holder.iv_edite.setImageResource(R.drawable.icon_community_new_remove);
        } else {
            holder.iv_edite.setImageResource(R.drawable.icon_community_new_add);
        }
        // Reads the current flag, so a rebind after setEdite brings every row in line.
        holder.iv_edite.setVisibility(isEdite ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Takes the caller's list by reference and rebinds all rows.
     */
    public void refreshList(List<CommunityInfo> data) {
        mData = data;
        notifyDataSetChanged();
    }

    class CommunityGuideViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_cover)
        ImageView iv_cover;

        @BindView(R.id.tv_name)
        TextView tv_name;

        @BindView(R.id.iv_edite)
        ImageView iv_edite;

        public CommunityGuideViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Unlike CommunityGuideAdapter, the whole row reports clicks as well as the icon, and
            // both reach the same handler.
            itemView.setOnClickListener(this);
            iv_edite.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Ignores clicks on rows with no valid position, such as NO_POSITION (-1) during
            // removal or positions past the current list.
            if (onClickGuideEditeListener != null && position >= 0 && position < mData.size()) {
                onClickGuideEditeListener.onClickGuideEdite(position, type,isEdite);
            }
        }
    }
}
