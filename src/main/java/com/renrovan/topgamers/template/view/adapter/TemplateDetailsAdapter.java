/*
 * Drives a list whose position 0 is a template header (name, description, heat and cover) and
 * whose later positions are videos, each shifted by one from its index in mData. refreshData takes
 * a TemplateDetailsBean: it sets the header once and either replaces or appends the videos.
 * Binding the sixth-to-last video asks the listener for more. Tapping the header thumbnail opens
 * TemplatePreviewActivity with that single template, and tapping a video reports its mData index
 * to the click listener.
 */
package com.renrovan.topgamers.template.view.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.renrovan.topgamers.activity.bean.VideoPlayListInfo;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.listener.OnClickVideoItemListener;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.template.bean.TemplateDetailsBean;
import com.renrovan.topgamers.template.bean.TemplateVideoData;
import com.renrovan.topgamers.template.view.TemplatePreviewActivity;

import java.util.ArrayList;
import java.util.List;

public class TemplateDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int TYPE_HEAD = 0;
    private final int TYPE_BODY = 1;
    private Context mContext;
    /**
     * Video rows only; the header is not stored here.
     */
    private List<VideoInfo> mData;
    private OnPreLoadMoreListener onPreLoadMoreListener;
    private OnClickVideoItemListener onClickVideoItemListener;
    /**
     * Filled from the first bean whose template is non-null and never replaced afterwards.
     */
    private TemplateVideoData mHeadData;

    public TemplateDetailsAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
    }

    public void setOnPreLoadMoreListener( OnPreLoadMoreListener listener) {
        onPreLoadMoreListener = listener;
    }

    public void setOnClickVideoItemListener(OnClickVideoItemListener listener) {
        this.onClickVideoItemListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            return new TemplateDetailsHeadViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_template_details_head, parent, false));
        } else {
            return new TemplateDetailsBodyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_fragment_colligate_video, parent, false));
        }
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        // Non-zero positions are shifted down by one, so adapter position 3 binds mData index 2.
        if (position == 0) {
            bindHeadData((TemplateDetailsHeadViewHolder) holder);
        } else {
            bindBodyData((TemplateDetailsBodyViewHolder) holder, position - 1);
        }
    }

    private void bindBodyData( TemplateDetailsBodyViewHolder holder, int position) {
        GlideUtil.loadImage(mContext, mData.get(position).getCover(), holder.item_challenge_gridview_image_id);
        holder.item_challenge_gridview_textview_id.setText(String.valueOf(mData.get(position).getPraises()));
        // Pre-load fires whenever the row six from the end is bound. With 20 videos that is index
        // 14. With fewer than 6 videos the index is never reached.
        if (position == mData.size() - 6) {
            if (onPreLoadMoreListener != null) {
                onPreLoadMoreListener.onPreLoadMore();
            }
        }
    }

    private void bindHeadData( TemplateDetailsHeadViewHolder holder) {
        // With no header data yet, the header views keep whatever they showed before.
        if (mHeadData != null) {
            holder.tv_template_detail_template_name.setText(mHeadData.getName());
            holder.tv_template_detail_template_desc.setText(mHeadData.getContent());
            holder.tv_template_detail_template_heat.setText(String.valueOf(mHeadData.getHeat()));
            GlideUtil.loadImage(mContext, mHeadData.getCover(), holder.iv_template_details_template_thumbnail);
        }
    }

    @Override
    public int getItemCount() {
        // Always at least one, for the header row.
        return mData != null ? mData.size() + 1 : 1;
    }

    public void refreshData(TemplateDetailsBean bean, boolean isRefresh) {
        // A null bean changes nothing.
        if (bean != null) {

            if (mHeadData == null) {
                mHeadData = bean.getTemplate();
                // Only row 0 is rebound when the header first arrives.
                notifyItemChanged(0);
            }

            List<VideoInfo> data = bean.getVideos();
            // Refresh replaces all rows, and a null video list leaves only the header.
            if (isRefresh) {
                mData.clear();
                if (data != null) {
                    mData.addAll(data);
                }
                notifyDataSetChanged();
            } else {
                // For example, 10 videos shown plus 5 appended gives size 15, so the insertion
                // starts at 15 - 5 + 1 = 11 for 5 items.
                if (data != null) {
                    mData.addAll(data);
                    // Appended items are reported as a range inserted after the head and the rows
                    // already shown.
                    notifyItemRangeInserted(mData.size() - data.size() + 1, data.size());
                }
            }
        }
    }

    /**
     * Returns the adapter's own list, so changes made through it are not announced to the
     * RecyclerView.
     */
    public List<VideoInfo> getVideoList() {
        return mData;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        } else {
            return TYPE_BODY;
        }
    }

    /**
     * Header row; its thumbnail opens a preview of the header template alone.
     */
    class TemplateDetailsHeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_template_detail_template_name)
        TextView tv_template_detail_template_name;
        @BindView(R.id.tv_template_detail_template_desc)
        TextView tv_template_detail_template_desc;
        @BindView(R.id.tv_template_detail_template_heat)
        TextView tv_template_detail_template_heat;
        @BindView(R.id.iv_template_details_template_thumbnail)
        ImageView iv_template_details_template_thumbnail;

        public TemplateDetailsHeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            iv_template_details_template_thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before the header data arrives are ignored.
                    if (mHeadData == null) {
                        return;
                    }
                    Intent mIntent = new Intent(mContext, TemplatePreviewActivity.class);
                    // Stores a one-item list under the same "templatejson" key the list fragment
                    // uses, with fixed position 0, page 1, page size 15 and template id 0.
                    List<TemplateVideoData> list = new ArrayList<>();
                    list.add(mHeadData);
                    VideoPlayListInfo.getInstance().saveData("templatejson", new Gson().toJson(list));
                    mIntent.putExtra("intent_key_template_position", 0);
                    mIntent.putExtra("intent_key_template_page_num",1);
                    mIntent.putExtra("intent_key_template_page_size",15);
                    mIntent.putExtra("intent_key_template_id", 0);
                    mContext.startActivity(mIntent);
                }
            });
        }


    }

    /**
     * Video row; only the cover image reacts to taps.
     */
    class TemplateDetailsBodyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_challenge_gridview_image_id)
        ImageView item_challenge_gridview_image_id;
        @BindView(R.id.item_challenge_gridview_textview_id)
        TextView item_challenge_gridview_textview_id;
        @BindView(R.id.img_desc)
        ImageView img_desc;

        public TemplateDetailsBodyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            item_challenge_gridview_image_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickVideoItemListener != null) {
                        // Subtracting one turns the adapter position into the mData index.
                        onClickVideoItemListener.onClickVideoItem(getAdapterPosition() - 1);
                    }
                }
            });
        }
    }

}
