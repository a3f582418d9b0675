/*
 * Shows a weekly challenge ranking as a list with one banner header above ranked video cards.
 * refreshData stores the rank object and its video list. The header draws the rank's background
 * image and opens its rule page in a web screen on click; each card shows a cover, its place and
 * its praise count. Every adapter position after 0 maps to list index position minus one, both
 * when binding and when a card is tapped. A card tap hands the whole list to the playlist screen
 * and opens it at the tapped video.
 */
package com.renrovan.topgamers.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.activity.bean.VideoPlayListInfo;
import com.renrovan.topgamers.activity.setting.WebActivity;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.framework.utils.StringUtil;
import com.renrovan.topgamers.topic.bean.ChallengeOtherInfo;
import com.renrovan.topgamers.videoplay.view.VideoPlaylistActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 周挑战最热视频
 */

public class ChallengeWeeklyHotVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType makes only adapter position 0 the header; every other position is a body
     * card.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_BODY = 1;

    private List<VideoInfo> mData;
    private Context mContext;
    /**
     * Rank data from the last refreshData call, null until then; the header's binding and click
     * handler both check for null.
     */
    private ChallengeOtherInfo.VideoRank mVideoRank;



    public ChallengeWeeklyHotVideoAdapter(Context context) {
        this.mContext = context;
        mData = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_HEADER) {
            ImageView imageView = new ImageView(mContext);
            // The header is a plain ImageView 64 dp high, converted to pixels for the current
            // screen, so it needs no layout file.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AutoSizeUtils.dp2px(mContext, 64)));
            holder = new ChallengeWeeklyHotHeaderViewHolder(imageView);

        } else if (viewType == TYPE_BODY) {
            holder = new ChallengeWeeklyHotBodyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_challenge_weekly_body_item, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            onBindWeeklyHeaderData((ChallengeWeeklyHotHeaderViewHolder) holder);

        } else if (getItemViewType(position) == TYPE_BODY) {
            // Skips past the header slot, so adapter position 3 binds list index 2.
            onBindWeeklyBodyData((ChallengeWeeklyHotBodyViewHolder) holder, position - 1);
        }
    }

    //绑定视频循环holder
    private void onBindWeeklyBodyData(ChallengeWeeklyHotBodyViewHolder holder, int position) {
        // Uses the index image when the cover is empty.
        GlideUtil.loadImage(mContext, StringUtil.isEmpt(mData.get(position).getCover()) ? mData.get(position).getIndexImage() : mData.get(position).getCover(), holder.iv_challenge_weekly_body);
        // The rank label counts from one, so list index 0 shows "NO.1".
        holder.tv_challenge_weekly_body_rank.setText(String.format(Locale.SIMPLIFIED_CHINESE, "NO.%d", position + 1));
        holder.tv_challenge_weekly_body_hot.setText(String.valueOf(mData.get(position).getPraises()));
    }

    //绑定视频标题holder
    private void onBindWeeklyHeaderData(ChallengeWeeklyHotHeaderViewHolder holder) {
        if(mVideoRank == null){
            return;
        }
        GlideUtil.loadImageNoCompress(mContext, mVideoRank.getBackground(), holder.iv_challenge_weekly_header);
    }

    //视频标题holder
    class ChallengeWeeklyHotHeaderViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_challenge_weekly_header;

        public ChallengeWeeklyHotHeaderViewHolder(View itemView) {
            super(itemView);
            this.iv_challenge_weekly_header = (ImageView) itemView;
            iv_challenge_weekly_header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转规则页
                    if (mVideoRank == null) {
                        ToastUtils.showToast("获取数据失败，请刷新页面！");
                        return;
                    }
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("url", mVideoRank.getRule());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    //视频循环holder
    class ChallengeWeeklyHotBodyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_challenge_weekly_body)
        ImageView iv_challenge_weekly_body;
        @BindView(R.id.tv_challenge_weekly_body_rank)
        TextView tv_challenge_weekly_body_rank;
        @BindView(R.id.tv_challenge_weekly_body_hot)
        TextView tv_challenge_weekly_body_hot;

        public ChallengeWeeklyHotBodyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            iv_challenge_weekly_body.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Uses the same header offset as binding. The bounds check drops taps on the header
            // slot and on positions no longer in the list; NO_POSITION (-1), for example, becomes
            // -2.
            int position = getAdapterPosition() - 1;
            if (position >= 0 && position < mData.size()) {

                // The list reaches the playlist screen as JSON, stored under "datajson" in a
                // shared holder rather than in the intent. The intent carries only the start index
                // and list type 10.
                VideoPlayListInfo.getInstance().saveData("datajson",new Gson().toJson(mData));

                Intent intent = new Intent(mContext, VideoPlaylistActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("intent_video_list_type", 10);
                mContext.startActivity(intent);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the header, so an empty list still shows the banner; a null list shows
        // nothing at all.
        return mData == null ? 0 : mData.size() + 1;
    }

    public void refreshData(ChallengeOtherInfo.VideoRank videoRank) {
        mVideoRank = videoRank;
        // Takes the rank object's own list reference instead of copying it, then redraws every
        // row.
        mData = videoRank.getList();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_BODY;
    }

}
