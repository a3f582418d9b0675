/*
 * Shows CoreColumn entries as tiles sized from the parent's width, each with a cover image with
 * rounded corners. onBindViewHolder stores the bound CoreColumn as the row's tag. The holder's
 * click handler reads that tag to record a statistics event and open the page the entry redirects
 * to. pageName and communityName are set in the constructor or setCommunityName and travel with
 * each click event. The list arrives through refreshData and is held by reference.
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
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.PageJumpUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.community.bean.CoreColumn;

import java.util.List;

public class CommunityCoreColumnAdapter extends RecyclerView.Adapter<CommunityCoreColumnAdapter.CoreColumnHolder> {

    private Context mContext;

    private List<CoreColumn> mData;

    /**
     * Width in pixels that the tiles are sized from; each tile takes half of it.
     */
    private int parentWidth;

    private String pageName;
    private String communityName;

    /**
     * Changes the names sent with click statistics for clicks from now on; already bound rows need
     * no rebind because onClick reads the fields when it runs.
     */
    public void setCommunityName(String pageName, String communityName) {
        this.pageName = pageName;
        this.communityName = communityName;
    }

    public CommunityCoreColumnAdapter(Context context, int parentWidth, String communityName, String pageName) {
        mContext = context;
        this.parentWidth = parentWidth;
        this.pageName = pageName;
        this.communityName = communityName;
    }

    @Override
    public CoreColumnHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CoreColumnHolder holder = new CoreColumnHolder(
                LayoutInflater.from(mContext).
                        inflate(R.layout.layout_item_core_column, parent, false)
        );
        return holder;
    }

    @Override
    public void onBindViewHolder(CoreColumnHolder holder, int position) {
        CoreColumn coreColumn = mData.get(position);
        // The tag is how onClick finds the item, so it must be set on every bind for recycled rows
        // to report the right entry.
        holder.itemView.setTag(coreColumn);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Integer arithmetic with a 124:64 ratio. Example: parentWidth 720 gives width 360 and
        // height 360 * 64 / 124 = 185, after truncating 185.8.
        int width = parentWidth / 2;
        int height = width * 64 / 124;
        params.width = width;
        params.height = height;
        holder.itemView.setLayoutParams(params);
        GlideUtil.loadRadiusCornerImage(mContext, coreColumn.getImg(), 4, holder.iv_cover);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Replaces the list reference and rebinds every row; a null list shows no rows.
     */
    public void refreshData(List<CoreColumn> data) {
        mData = data;
        notifyDataSetChanged();
    }

    class CoreColumnHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_title)
        TextView tv_title;

        @BindView(R.id.iv_cover)
        ImageView iv_cover;

        public CoreColumnHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Object object = v.getTag();
            // A row with no tag has never been bound, so nothing is recorded or opened.
            if (object != null) {
                CoreColumn coreColumn = (CoreColumn) object;
                // The event carries a one-based position, so the first tile is reported as 1.
                StatisticsManager.getInstance().onClickCommunityColumn(pageName, communityName, this.getAdapterPosition() + 1,
                        coreColumn.getRedirect_type(), coreColumn.getRedirect_params());
                // The final argument names where the jump starts from, and is fixed for every tile
                // of this adapter.
                PageJumpUtils.getInstance().jump2OtherPageWithAdditionalData(mContext,
                        coreColumn.getRedirect_type(), coreColumn.getRedirect_params(), coreColumn.getRedirect_additional(), "community_corearea");
            }
        }
    }
}
