/*
 * Shows the avatars of users who liked something as a strip of at most five circular images, and
 * opens a user's center page when an avatar is tapped. Each item view is built in code rather than
 * inflated. refreshData swaps in the list and redraws every row. The user API is fetched once in
 * the constructor; if it is null, taps do nothing.
 */
package com.renrovan.topgamers.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.commen.entity.ZanInfo;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.commen.view.CircleImageView;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.user.api.UserApi;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

// 点赞用户列表Adapter
public class PraiseUserListAdapter extends RecyclerView.Adapter<PraiseUserListAdapter.PraiseUserListViewHolder>{

    /**
     * Held exactly as passed to refreshData and null until then, which getItemCount treats as an
     * empty list.
     */
    private List<ZanInfo.DetailBean> mData;
    private Context mContext;
    private UserApi mUserApi;

    public PraiseUserListAdapter(Context context){
        this.mContext = context;
        // May be null, so onClick checks it before navigating.
        mUserApi = ModuleFactory.getInstance().createMoudleApi(UserApi.class);
    }

    @Override
    public PraiseUserListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CircleImageView imageView = new CircleImageView(mContext);
        // Each item is a 32dp by 32dp circle with a 10dp right margin; AutoSizeUtils converts dp
        // to pixels for the current screen.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AutoSizeUtils.dp2px(mContext,32),AutoSizeUtils.dp2px(mContext,32));
        layoutParams.rightMargin = AutoSizeUtils.dp2px(mContext,10);
        imageView.setLayoutParams(layoutParams);
        return new PraiseUserListViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(PraiseUserListViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder having made the item view itself the
        // CircleImageView.
        GlideUtil.loadCircleImageView(mContext,mData.get(position).getAvatar(),(ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        // Caps the strip at five: a list of 8 likers shows entries 0 to 4, and the rest are never
        // bound or clickable.
        return mData == null ? 0: Math.min(mData.size(),5);
    }


    /**
     * isClear has no effect; the list is always replaced and every row redrawn.
     */
    public void refreshData(List<ZanInfo.DetailBean> data, boolean isClear) {
        mData = data;
        notifyDataSetChanged();
    }


    class PraiseUserListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public PraiseUserListViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A negative value means the holder has no current data position, for example while it
            // is being removed; returning early avoids calling get with -1.
            int position = getAdapterPosition();
            if (position < 0){
                return;
            }
            if (mUserApi != null){
                mUserApi.startUserCenterView(mContext,mData.get(position).getId());
            }
        }
    }
}
