/*
 * Shows community entries as cards in a RecyclerView. Each entry's JSON payload is decoded as a
 * video (type 4) or a post (type 5), and the card is styled by its audit status. refreshData
 * either replaces the list or appends to it, and mLastIndex carries the list size between calls so
 * that appends report the right inserted range. The view holder sends item, more-button and
 * empty_view clicks to one click listener with the adapter position, and long clicks to a separate
 * listener. mType, fixed at construction, decides whether the more button and video play counts
 * appear.
 */
package com.renrovan.topgamers.user.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.utils.NumUtils;
import com.renrovan.topgamers.commen.utils.VideoInfoStatusUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.community.bean.CommunityListBaseData;
import com.renrovan.topgamers.floatserver.utils.Utils;
import com.renrovan.topgamers.post.api.PostInfo;

import java.util.ArrayList;
import java.util.List;

public class UserWorksAdatper extends RecyclerView.Adapter<UserWorksAdatper.UserWorksViewHolder> {

    private final String TAG=this.getClass().getSimpleName();
    private Context mContext;
    /**
     * Created by the constructor and never reassigned, so it is never null. refreshData copies
     * items into it, but getList hands out this live list, so changes made through it skip the
     * notify calls.
     */
    private List<CommunityListBaseData> mList;
    private OnClickItemListener onClickItemListener;
    private OnLongClickItemListener onLongClickItemListener;
    /**
     * Size of mList after the last refreshData call; the next append reports insertions starting
     * here.
     */
    private int mLastIndex;
    /**
     * Set once by the constructor. A value of 0 shows the more button on every card and the play
     * count on video cards; any other value hides both.
     */
    private int mType;



    public UserWorksAdatper(Context context,int type) {
        mContext = context;
        this.mList = new ArrayList<CommunityListBaseData>();
        this.mType = type;

    }

    public void setOnItemClickListener(OnClickItemListener itemListener) {
        this.onClickItemListener = itemListener;
    }

    public void setOnLongClickItemListener(OnLongClickItemListener longClickItemListener) {
        this.onLongClickItemListener = longClickItemListener;
    }

    @Override
    public UserWorksViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated with parent for its layout params but with attachToRoot false,
        // because RecyclerView attaches the item view itself.
        return new UserWorksViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_user_woks,parent,false));
    }

    @Override
    public void onBindViewHolder(UserWorksViewHolder holder, int position) {
        CommunityListBaseData data = mList.get(position);
        // Stays 1, the style with no tip and all counts shown, when the entry type is neither 4
        // nor 5 and no payload is decoded.
        int status = 1;
        if(data.getType()==4){
            // A new Gson parses getData as VideoInfo JSON on every bind.
            VideoInfo info = new Gson().fromJson(data.getData(),VideoInfo.class);
            status = info.getAudit_status();
            holder.tv_title.setText(info.getTitle());
            holder.tv_praise.setText(NumUtils.calculation(info.getPraises()));
            holder.tv_comment.setText(NumUtils.calculation(info.getComments()));
            GlideUtil.loadRadiusCornerImage(mContext,info.getCover(),4,holder.iv_thumb);
            holder.iv_icon.setImageResource(R.drawable.icon_strategy_video);
            // Hidden explicitly because a recycled holder may still show the placeholder from a
            // post without images.
            holder.iv_post_default.setVisibility(View.GONE);
            holder.tv_play_count.setText(NumUtils.calculation(info.getPlays()));
            holder.iv_lock.setVisibility(VideoInfoStatusUtils.getInstance().isVideoPrivate(info)?View.VISIBLE:View.GONE);

        }else if(data.getType()==5){
            PostInfo info = new Gson().fromJson(data.getData(),PostInfo.class);
            status = info.getAudit_status();
            holder.tv_title.setText(info.getTitle());
            holder.tv_praise.setText(NumUtils.calculation(info.getLikes()));
            holder.tv_comment.setText(NumUtils.calculation(info.getComments()));
            holder.iv_icon.setImageResource(R.drawable.icon_strategy_post);
            holder.iv_lock.setVisibility(View.GONE);
            holder.tv_status_tips.setVisibility(View.GONE);
            // A post with no images clears the thumbnail with resource 0 and shows the
            // placeholder. Otherwise only the first image is loaded, with the same corner value 4
            // used for videos.
            if(info.getImages()==null || info.getImages().isEmpty()){
                holder.iv_thumb.setImageResource(0);
                holder.iv_post_default.setVisibility(View.VISIBLE);
            }else{
                holder.iv_post_default.setVisibility(View.GONE);
                GlideUtil.loadRadiusCornerImage(mContext,info.getImages().get(0),4,holder.iv_thumb);
            }

        }

        // Reset first so that only status 2 shows the error border, even on a holder recycled from
        // a status-2 row.
        holder.error_boder.setVisibility(View.GONE);
        // Statuses 0 and 1 differ only in the tip: status 0 shows it with the tips background and
        // status 1 hides it. Status 2 shows the tip with the error background and the error
        // border, and hides praise, play count and comments. Any other status changes none of
        // these views beyond hiding error_boder.
        if(status==0){
            holder.tv_status_tips.setVisibility(View.VISIBLE);
            holder.tv_status_tips.setText("审核中");
            holder.tv_status_tips.setTextColor(Color.parseColor("#FEFEFE"));
            holder.tv_status_tips.setBackgroundResource(R.drawable.shape_usercenter_tips_bg);

            holder.cl_praise.setVisibility(View.VISIBLE);
            // The play count appears only for video entries and only when mType is 0.
            if(data.getType()==4 && mType==0) {
                holder.cl_play_count.setVisibility(View.VISIBLE);
            }else{
                holder.cl_play_count.setVisibility(View.GONE);
            }
            holder.cl_comments.setVisibility(View.VISIBLE);

        }else if(status==1){
            holder.tv_status_tips.setVisibility(View.GONE);

            holder.cl_praise.setVisibility(View.VISIBLE);
            if(data.getType()==4 && mType==0) {
                holder.cl_play_count.setVisibility(View.VISIBLE);
            }else{
                holder.cl_play_count.setVisibility(View.GONE);
            }
            holder.cl_comments.setVisibility(View.VISIBLE);

        }else if(status==2){
            holder.error_boder.setVisibility(View.VISIBLE);
            holder.tv_status_tips.setVisibility(View.VISIBLE);
            holder.tv_status_tips.setText("未通过审核");
            holder.tv_status_tips.setTextColor(Color.parseColor("#FFD1D1"));
            holder.tv_status_tips.setBackgroundResource(R.drawable.shape_usercenter_error_bg);

            holder.cl_praise.setVisibility(View.GONE);
            holder.cl_play_count.setVisibility(View.GONE);
            holder.cl_comments.setVisibility(View.GONE);

        }


        if(mType==0){
            holder.iv_more.setVisibility(View.VISIBLE);
        }else{
            holder.iv_more.setVisibility(View.GONE);
        }



    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * When isReFresh is true the list is replaced and every row is rebound; otherwise items are
     * appended. list must not be null, because addAll throws on null.
     */
    public void refreshData(List<CommunityListBaseData> list,boolean isReFresh){
        if(isReFresh){
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }else{
            mList.addAll(list);
            // Appended rows are reported as inserted at mLastIndex..mLastIndex+size-1, the
            // positions they now fill. Example: 10 rows plus 5 new reports 10..14.
            notifyItemRangeInserted(mLastIndex,list.size());
        }

        // Set on both paths, so an append after a refresh starts at the refreshed size. For
        // example, a refresh to 20 rows followed by 5 appended rows reports 20..24.
        mLastIndex =mList.size();

    }


    public List<CommunityListBaseData> getList() {
        return mList;
    }

    /**
     * An inner, non-static class, so its handlers can read the adapter's listener fields.
     */
    public class UserWorksViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.iv_thumb)
        ImageView iv_thumb;
        @BindView(R.id.tv_praise)
        TextView tv_praise;
        @BindView(R.id.tv_comment)
        TextView tv_comment;
        @BindView(R.id.iv_more)
        View iv_more;
        @BindView(R.id.empty_view)
        View empty_view;
        @BindView(R.id.tv_status_tips)
        TextView tv_status_tips;
        @BindView(R.id.iv_lock)
        ImageView iv_lock;
        @BindView(R.id.iv_icon)
        ImageView iv_icon;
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
        @BindView(R.id.error_boder)
        View error_boder;


        public UserWorksViewHolder(View itemView) {
            super(itemView);
            // Must run before the listener lines below, because it fills iv_more and empty_view,
            // which are null until then.
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            iv_more.setOnClickListener(this);
            empty_view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Drops the click whenever Utils.isFastClick(500) returns true. The long-click path
            // has no such check.
            if(Utils.isFastClick(500)){
                return;
            }
            // A negative position means the holder is no longer tied to an item, for example while
            // it is being removed, so there is nothing to report.
            if(getAdapterPosition()<0){
                return;
            }
            // A tap on empty_view is reported as a tap on iv_more, so the listener sees one view
            // for both and can still tell them apart from a tap on the whole card.
            if(v.getId()==R.id.empty_view){
                v = iv_more;
            }

            if (onClickItemListener != null) {
                onClickItemListener.onClickItem(v, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (onLongClickItemListener != null) {
                onLongClickItemListener.onLongClickItem(v, getAdapterPosition());
            }
            // Returns true even with no listener, so the long click is always consumed and no
            // ordinary click follows it.
            return true;
        }
    }

    public interface OnClickItemListener {
        void onClickItem(View view, int position);
    }

    public interface OnLongClickItemListener {
        void onLongClickItem(View view, int position);
    }

}
