/*
 * Shows a user's collected videos (VideoInfo) in the same item_user_woks row layout as the post
 * list and forwards taps to listeners. refreshData replaces or appends the list and notifies
 * RecyclerView; onBindViewHolder fills title, counts and cover, then adjusts visibility from the
 * video's audit status. Clicks and long clicks from each holder go to the listener fields of the
 * outer adapter, which are read at tap time.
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
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.utils.NumUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.floatserver.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class UserVideoCollectAdatper extends RecyclerView.Adapter<UserVideoCollectAdatper.UserWorksViewHolder> {
    private final String TAG = this.getClass().getSimpleName();
    private Context mContext;
    /**
     * Created empty in the constructor and never reassigned; getList exposes this same instance.
     */
    private List<VideoInfo> mList;
    /**
     * Size of mList after the last refreshData, used as the start of the next append notification.
     */
    private int mLastIndex;

    private OnClickItemListener onClickItemListener;
    private OnLongClickItemListener onLongClickItemListener;

    public UserVideoCollectAdatper(Context context) {
        this.mContext = context;
        this.mList = new ArrayList<VideoInfo>();
    }

    public void setOnItemClickListener(OnClickItemListener listener) {
        this.onClickItemListener = listener;
    }

    public void setOnLongClickItemListener(OnLongClickItemListener listener) {
        this.onLongClickItemListener = listener;

    }

    public interface OnClickItemListener {
        void onClickItem(View view, int position);

    }

    public interface OnLongClickItemListener {
        void onLongClickItem(View view, int position);

    }

    @Override
    public UserWorksViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.item_user_woks, viewGroup, false);
        return new UserWorksViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserWorksViewHolder holder, int i) {
        VideoInfo videoInfo = mList.get(i);
        int auditStatus = videoInfo.getAudit_status();
        holder.tv_title.setText(videoInfo.getTitle());
        // Praise and comment counts are formatted through NumUtils.calculation before display.
        holder.tv_praise.setText(NumUtils.calculation(videoInfo.getPraises()));
        holder.tv_comment.setText(NumUtils.calculation(videoInfo.getComments()));

        // The cover is loaded only when the status is not 2; for status 2 the image is cleared in
        // the branch below instead.
        if (auditStatus != 2) {

            GlideUtil.loadRadiusCornerImage(mContext, videoInfo.getCover(), 4, holder.iv_thumb);

        }
        // The play count text is filled even though its container cl_play_count is hidden just
        // before.
        holder.iv_icon.setImageResource(R.drawable.icon_strategy_video);
        holder.cl_play_count.setVisibility(View.GONE);
        holder.iv_post_default.setVisibility(View.GONE);
        holder.tv_play_count.setText(NumUtils.calculation(videoInfo.getPlays()));
        holder.iv_lock.setVisibility(View.GONE);

        // Status 0 shows the status tip with the praise and comment groups; 1 shows the groups
        // without the tip; 2 hides all three and clears the thumbnail. tv_status_tips is not reset
        // before this, so any other status keeps the tip and groups as the recycled holder had
        // them.
        if (auditStatus == 0){
            holder.tv_status_tips.setVisibility(View.VISIBLE);
            holder.cl_praise.setVisibility(View.VISIBLE);
            holder.cl_comments.setVisibility(View.VISIBLE);
        } else if (auditStatus == 1){
            holder.tv_status_tips.setVisibility(View.GONE);
            holder.cl_praise.setVisibility(View.VISIBLE);
            holder.cl_comments.setVisibility(View.VISIBLE);
        } else if (auditStatus == 2){
            holder.tv_status_tips.setVisibility(View.GONE);
            holder.cl_praise.setVisibility(View.GONE);
            holder.cl_comments.setVisibility(View.GONE);
            holder.iv_thumb.setImageResource(0);
            holder.iv_post_default.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // mList is only assigned in the constructor, so this returns its size.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Appending announces only the new range starting at mLastIndex: 12 items plus 8 more gives
     * notifyItemRangeInserted(12, 8) and leaves mLastIndex at 20. Refreshing clears, refills and
     * reports the whole set changed.
     */
    public void refreshData(List<VideoInfo> list, boolean refresh) {
        if (!refresh) {
            mList.addAll(list);
            notifyItemRangeInserted(mLastIndex, list.size());
        } else {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
        mLastIndex = mList.size();
    }

    /**
     * Returns the live list; edits made through it are neither announced nor reflected in
     * mLastIndex.
     */
    public List<VideoInfo> getList() {
        return mList;
    }


    /**
     * One row's views, filled by ButterKnife.bind, plus click handling that reports to the
     * adapter's listeners.
     */
    public class UserWorksViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.iv_thumb)
        ImageView iv_thumb;
        @BindView(R.id.iv_icon)
        ImageView iv_icon;
        @BindView(R.id.tv_praise)
        TextView tv_praise;
        @BindView(R.id.tv_comment)
        TextView tv_comment;
        @BindView(R.id.iv_more)
        View iv_more;
        @BindView(R.id.tv_status_tips)
        TextView tv_status_tips;
        @BindView(R.id.iv_lock)
        ImageView iv_lock;
        @BindView(R.id.tv_play_count)
        TextView tv_play_count;
        @BindView(R.id.cl_play_count)
        View cl_play_count;
        @BindView(R.id.iv_post_default)
        View iv_post_default;
        @BindView(R.id.cl_praise)
        View cl_praise;
        @BindView(R.id.cl_comments)
        View cl_comments;
        @BindView(R.id.empty_view)
        View empty_view;

        public UserWorksViewHolder(View itemView) {
            super(itemView);
            // Must run before the listeners below, since iv_more and empty_view are null until
            // bound.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            iv_more.setOnClickListener(this);
            empty_view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Returns early whenever Utils.isFastClick(500L) is true.
            if (Utils.isFastClick(500L)) return;
            // A holder without an adapter position reports -1 (RecyclerView.NO_POSITION); such
            // clicks are dropped.
            if (getAdapterPosition() < 0) return;
            // a click on the empty area is reported as a click on the "more" button
            if (v.getId() == R.id.empty_view){
                v = iv_more;
            }
            // The listener receives the clicked view, so a tap on the row and one on iv_more can
            // be told apart by id.
            if (onClickItemListener != null) onClickItemListener.onClickItem(v, getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View v) {
            // No fast-click or position check here, unlike onClick; returning true consumes the
            // long press.
            if (onLongClickItemListener != null) onLongClickItemListener.onLongClickItem(v, getAdapterPosition());
            return true;
        }
    }
}
