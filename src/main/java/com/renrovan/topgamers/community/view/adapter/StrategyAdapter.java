/*
 * Shows strategy categories as sections, each with a title and a nested two-column list fed by its
 * own StrategyListAdapter. refreshData either replaces or appends categories and keeps mLastIndex
 * at the list size, so that an append can report only the new range. Each bound section gets a
 * child adapter built from its category and the community, category and page names passed to the
 * constructor. Tapping "see more" opens StrategySingleDetailActivity with those names and the
 * category's ids.
 */
package com.renrovan.topgamers.community.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.CustomGridLayoutManager;
import com.renrovan.topgamers.community.bean.CommunityListBean;
import com.renrovan.topgamers.community.bean.StrategyCategoryBean;
import com.renrovan.topgamers.community.view.StrategySingleDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class StrategyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    private List<StrategyCategoryBean.Categoriy> mList = new ArrayList<>();

    /**
     * Size of mList after the last refreshData; it is used as the start index of the next appended
     * range.
     */
    private int mLastIndex;

    private String communityName;

    private String categoryName;

    private String pageName;

    public StrategyAdapter(Context context,String communityName,String categoryName,String pageName) {
        this.mContext = context;
        this.communityName = communityName;
        this.categoryName = categoryName;
        this.pageName = pageName;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the section layout regardless of viewType, which is why onBindViewHolder
        // can cast each holder to StrategyBodyRecyclerViewHolder.
        return new StrategyBodyRecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_strategy_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindBodyData((StrategyBodyRecyclerViewHolder) holder, position);
    }

    private void bindBodyData(StrategyBodyRecyclerViewHolder holder, int position) {
        StrategyCategoryBean.Categoriy bean = mList.get(position);
        holder.tv_name.setText(bean.getName());
        // A new child adapter is built on each bind and replaces whatever adapter a recycled
        // holder still carried from another category.
        StrategyListAdapter adapter = new StrategyListAdapter(mContext,bean.getGame_community_id(),true,bean.getName(),communityName,categoryName,pageName);
        List<CommunityListBean> list = bean.getList();
        // A category without entries gets an empty list here rather than passing null on.
        if (list == null) {
            list = new ArrayList<>();
        }
        // Only the first two entries go in as the first argument, with the full list as the
        // second. For example, a category of 5 entries yields subList(0, 2) of size 2 plus all 5.
        // subList is a view of list, not a copy.
        if (list.size() > 2) {
            adapter.refreshData(list.subList(0, 2), list);
        } else {
            adapter.refreshData(list, list);
        }
        holder.rl_recyclerview.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class StrategyHeadRecyclerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rc_head)
        RecyclerView rc_head;

        public View itemView;

        public StrategyHeadRecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rc_head.setLayoutManager(new CustomGridLayoutManager(mContext, 2));
        }
    }

    class StrategyBodyRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_see_more)
        TextView tv_see_more;
        @BindView(R.id.iv_see_more)
        ImageView iv_see_more;
        @BindView(R.id.rl_recyclerview)
        RecyclerView rl_recyclerview;

        public View itemView;

        public StrategyBodyRecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
            // The layout manager is set once per holder, since the same holder is reused across
            // categories.
            rl_recyclerview.setLayoutManager(new CustomGridLayoutManager(mContext, 2));
            // The text and the icon share one handler, so both open the same screen.
            tv_see_more.setOnClickListener(this);
            iv_see_more.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // A negative position means the holder has no current adapter position, and the tap is
            // dropped.
            if (position < 0) return;
            StrategyCategoryBean.Categoriy bean = mList.get(position);
            Intent intent = new Intent(mContext, StrategySingleDetailActivity.class);
            // The extras carry the category id, its community id and name, and the three names
            // given to the constructor.
            intent.putExtra("category_id", bean.getId());
            intent.putExtra("communityId",bean.getGame_community_id());
            intent.putExtra("name",bean.getName());
            intent.putExtra("commmunityName",communityName);
            intent.putExtra("categoryName",categoryName);
            intent.putExtra("communityPageName",pageName);
            mContext.startActivity(intent);
        }
    }

    /**
     * When isRefresh is true, the list is replaced and every row is redrawn. When false, the new
     * categories are appended and only the inserted range starting at mLastIndex is notified. For
     * example, with 5 categories shown, appending 3 notifies an insert at 5 with a count of 3, and
     * mLastIndex becomes 8.
     */
    public void refreshData(StrategyCategoryBean bean, boolean isRefresh) {
        if (isRefresh) {
            mList.clear();
            mList.addAll(bean.getCategories());
            notifyDataSetChanged();
        } else {
            mList.addAll(bean.getCategories());
            notifyItemRangeInserted(mLastIndex,bean.getCategories().size());
        }
        mLastIndex = mList.size();
    }
}
