/*
 * Shows a user's videos in layout_user_video_list_item rows and asks for the next page as the user
 * nears the end of the list. setCenterType and setChannelType choose whether rows show play counts
 * or praise counts, and they only affect rows bound afterwards. bindDataWithRefresh replaces or
 * appends the data and notifies RecyclerView. Taps and long presses go to one
 * OnClickVideoItemListener with the row's adapter position, and onPreLoadMoreListener is called
 * from onBindViewHolder.
 */
package com.renrovan.topgamers.user.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.listener.OnClickVideoItemListener;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.utils.NumUtils;
import com.renrovan.topgamers.commen.utils.VideoInfoStatusUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.framework.utils.StringUtil;
import com.renrovan.topgamers.user.presenter.UserCenterPresenter;

import java.util.ArrayList;
import java.util.List;

public class UserVideoListAdapter extends RecyclerView.Adapter {

    private List<VideoInfo> mList;
    private Context mContext;
    private int mImageWidth;

    /**
     * Compared with UserCenterPresenter.TYPE_SELF; together with mChannelType == 0 it selects play
     * counts and the lock icon.
     */
    private int mCenterType;
    private byte mChannelType;
    private String[] keyword;
    /**
     * Size of mList after the last bindDataWithRefresh, used as the start position of the next
     * append notification.
     */
    private int mLastCount;
    private OnClickVideoItemListener onClickVideoItemListener;
    private OnPreLoadMoreListener onPreLoadMoreListener;

    public void setOnClickVideoItemListener(OnClickVideoItemListener listener) {
        this.onClickVideoItemListener = listener;
    }

    public void setOnPreLoadMoreListener(OnPreLoadMoreListener listener) {
        this.onPreLoadMoreListener = listener;

    }

    public UserVideoListAdapter(Context context) {
        this.mContext = context;
        this.mList = new ArrayList<VideoInfo>();
    }

    public void setKyeWord(String keyword) {
        this.keyword = keyword.split("");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.layout_user_video_list_item, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // onCreateViewHolder only creates ViewHolder instances, so this holds for every holder
        // this adapter makes.
        if (viewHolder instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) viewHolder;
            VideoInfo videoInfo = mList.get(i);
            // On the user's own center with channel 0 the row shows the play count, the player
            // icon, and the lock when VideoInfoStatusUtils reports the video private. Otherwise it
            // shows the praise count and praise icon, and img_lock is not touched, so it keeps the
            // visibility a recycled holder had.
            if (mCenterType == UserCenterPresenter.TYPE_SELF && mChannelType == 0) {
                holder.item_challenge_gridview_textview_id.setText(NumUtils.calculation(videoInfo.getPlays()));
                holder.img_desc.setImageResource(R.drawable.icon_center_player);
                holder.img_lock.setVisibility(VideoInfoStatusUtils.getInstance().isVideoPrivate(videoInfo) ? View.VISIBLE : View.GONE);
            } else {
                holder.item_challenge_gridview_textview_id.setText(NumUtils.calculation(videoInfo.getPraises()));
                holder.img_desc.setImageResource(R.drawable.icon_common_praise);
            }
            // Uses the cover unless StringUtil.isEmpt reports it empty, then the index image, and
            // passes the chosen URL through GlideUtil.getMaxHeight200Url before loading.
            String url = GlideUtil.getMaxHeight200Url(StringUtil.isEmpt(videoInfo.getCover())?videoInfo.getIndexImage():videoInfo.getCover());
            int videoStatus = VideoInfoStatusUtils.getInstance().getVideoInfoStatus(videoInfo);

            // For statuses 1 and 5 from VideoInfoStatusUtils the load-failed drawable is shown
            // centered; otherwise the scale type is set back to CENTER_CROP, which a recycled
            // holder may have lost.
            if (videoStatus == 1 ||
                    videoStatus == 5) {
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER);
                holder.imageView.setImageResource(R.drawable.ic_picture_loadfailed);
            } else {
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GlideUtil.loadRadiusCornerImage(mContext, url, 3, holder.imageView);
            }
            // request the next page when the fifth item from the end is bound
            if (i == (mList.size() - 5)) {
                if (onPreLoadMoreListener != null) {
                    onPreLoadMoreListener.onPreLoadMore();
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public List<VideoInfo> getVideoList() {
        // Returns the live list, not a copy.
        return this.mList;
    }

    /**
     * Here true replaces the list and false appends to it.
     */
    public void bindDataWithRefresh(List<VideoInfo> list, boolean isRefresh) {
        // Appending 20 items to 40 announces notifyItemRangeInserted(40, 20) and leaves mLastCount
        // at 60; refreshing reports the whole set changed.
        if (isRefresh) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        } else {
            mList.addAll(list);
            notifyItemRangeInserted(mLastCount, list.size());
        }
        mLastCount = mList.size();
    }

    public void setCenterType(int type) {
        this.mCenterType = type;
    }

    public void setChannelType(byte channelType) {
        this.mChannelType = channelType;
    }

    public int getItemWidth() {
        return mImageWidth;
    }

    /**
     * Looks its views up with findViewById when it is created and reports clicks to the adapter's
     * listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {

        /**
         * Shadows RecyclerView.ViewHolder's itemView but is assigned the same view passed to
         * super.
         */
        private View itemView;
        private ImageView imageView;
        private ImageView img_desc;
        private ImageView img_lock;
        private TextView item_challenge_gridview_textview_id;

        public ViewHolder(View view) {
            super(view);
            itemView = view;
            imageView = itemView.findViewById(R.id.item_challenge_gridview_image_id);
            img_desc = itemView.findViewById(R.id.img_desc);
            item_challenge_gridview_textview_id = itemView.findViewById(R.id.item_challenge_gridview_textview_id);
            img_lock = itemView.findViewById(R.id.img_lock);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (onClickVideoItemListener != null) {
                // Passes getAdapterPosition without a position or fast-click check.
                onClickVideoItemListener.onClickVideoItem(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (onClickVideoItemListener != null) {
                // Long presses go to the same listener through onLongClickVideoItem; returning
                // true consumes the press so no click follows.
                onClickVideoItemListener.onLongClickVideoItem(getAdapterPosition());
            }
            return true;
        }

    }

}
