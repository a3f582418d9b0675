/*
 * Shows a flat list of community entries, each a type code plus a JSON string that Gson parses
 * during binding into a video (type 4) or a post (type 5). Every row shares one layout with a
 * cover, kind icon, title, author, count and an optional label. refreshData replaces or appends
 * pages. Binding near the end of the list asks the preload listener for more, and row taps go to
 * the SecClickListener with the adapter position.
 */
package com.renrovan.topgamers.topic.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.community.bean.CommunityListBaseData;
import com.renrovan.topgamers.post.api.PostInfo;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class TopicDetailListAdapter extends RecyclerView.Adapter<TopicDetailListAdapter.RecyclerViewHolder> {

    private OnPreLoadMoreListener onPreLoadMoreListener;

    private List<CommunityListBaseData> mList;
    private Context mContext;

    public TopicDetailListAdapter(Context mContext) {
        this.mList = new ArrayList<>();
        this.mContext = mContext;
    }

    public void setOnPreLoadMoreListener(OnPreLoadMoreListener onPreLoadMoreListener) {
        this.onPreLoadMoreListener = onPreLoadMoreListener;
    }

    public void setOnSecClickListener(SecClickListener onSecClickListener){
        this.mSecClickListener = onSecClickListener;
    }

    private SecClickListener mSecClickListener;

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_strategy_list, parent, false);
        return new RecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        // Margins are set on every bind: 10 dp below and 5 dp on each side, converted to pixels by
        // AutoSizeUtils.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.bottomMargin = AutoSizeUtils.dp2px(mContext, 10);
        layoutParams.leftMargin = AutoSizeUtils.dp2px(mContext, 5);
        layoutParams.rightMargin = AutoSizeUtils.dp2px(mContext, 5);

        CommunityListBaseData videoInfo = mList.get(position);

        // The JSON is parsed on each bind; a video row uses the video's cover and praise count.
        if (videoInfo.getType() == 4) {
            Gson gson = new Gson();
            VideoInfo data = gson.fromJson(videoInfo.getData(), VideoInfo.class);
            GlideUtil.loadImage(mContext, data.getCover(), holder.iv_cover);

            holder.tv_title.setText(data.getTitle());
            // A missing nickname shows the literal text null.
            holder.tv_user_name.setText(data.getMember().getNickName() != null ? data.getMember().getNickName() : "null");
            holder.tv_count.setText( data.getPraises() + "");

            holder.iv_icon.setImageResource(R.drawable.icon_strategy_video);
        } else if (videoInfo.getType() == 5) {
            Gson gson = new Gson();
            PostInfo data = gson.fromJson(videoInfo.getData(), PostInfo.class);
            // A post shows its first image as the cover, or a built-in default cover when it has
            // no images.
            if (data.getImages() != null && data.getImages().size() > 0)
                GlideUtil.loadImage(mContext, data.getImages().get(0), holder.iv_cover);
            else
                holder.iv_cover.setImageResource(R.drawable.icon_post_default_cover);

            holder.tv_title.setText(data.getTitle());
            holder.tv_user_name.setText(data.getMember().getNickName() != null ? data.getMember().getNickName() : "null");
            holder.tv_count.setText(data.getLikes() + "");

            holder.iv_icon.setImageResource(R.drawable.icon_strategy_post);
        }

        /**
         * 展示标签
         */
        if (videoInfo.isIs_example()){
            holder.tv_example.setVisibility(View.VISIBLE);
            holder.tv_example.setBackgroundResource(R.drawable.shape_video_example_bg);
            holder.tv_example.setText("示例");
        }else if (videoInfo.isIs_top()){
            holder.tv_example.setVisibility(View.VISIBLE);
            holder.tv_example.setBackgroundResource(R.drawable.shape_video_top_bg);
            holder.tv_example.setText("置顶");
        }else {
            // Hiding the label here matters because holders are reused and may still show a
            // previous row's label.
            holder.tv_example.setVisibility(View.GONE);
        }

        // Preload fires when the row fifth from the end binds: with 20 entries, at position 15.
        // Lists shorter than five entries never trigger it.
        if (onPreLoadMoreListener != null && mList.size()-5 == position)
            onPreLoadMoreListener.onPreLoadMore();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Adapter position where the next appended page begins, equal to the list size after each
     * refresh.
     */
    private int lastIndex;

    /**
     * A first load replaces all rows; later loads append and report only the new range as inserted,
     * starting at lastIndex.
     */
    public void refreshData(List<CommunityListBaseData> list, boolean isFirst) {
        if (isFirst) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        } else {
            mList.addAll(list);
            notifyItemRangeInserted(lastIndex, list.size());
        }
        // Example: a first page of 20 sets this to 20; a next page of 10 is reported as inserted
        // at 20 to 29 and leaves it at 30.
        lastIndex = mList.size();
    }

    public List<CommunityListBaseData> getList(){
        // Returns the live list, not a copy.
        return mList;
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cover)
        ImageView iv_cover;
        @BindView(R.id.iv_icon)
        ImageView iv_icon;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_user_name)
        TextView tv_user_name;
        @BindView(R.id.tv_count)
        TextView tv_count;
        @BindView(R.id.tv_example)
        TextView tv_example;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // A holder with no adapter position reports -1, which the lower-bound check
                    // drops.
                    if (position >= 0 && position <= mList.size() && mSecClickListener != null){
                        mSecClickListener.onSecClick(v,position);
                    }
                }
            });
        }

    }

}
