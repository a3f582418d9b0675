/*
 * Shows a user's posts in a RecyclerView: title, counts, content stripped of HTML, up to three
 * thumbnails plus a total, and a notice on the viewer's own posts. refreshData either replaces the
 * list or appends a page, with mLastIndex marking where the inserted range starts. Binding the row
 * five from the end asks OnPreLoadMoreListener for more. Taps pass through a fast-click check, and
 * both taps and long presses reach their listeners with the holder's adapter position.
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
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.utils.StringUitls;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.floatserver.utils.Utils;
import com.renrovan.topgamers.post.api.PostInfo;

import java.util.ArrayList;
import java.util.List;

public class UserCenterPostAdatper extends RecyclerView.Adapter<UserCenterPostAdatper.PostUserCenterViewHolder> {
    private final String TAG = getClass().getSimpleName();
    /**
     * Size of mData after the last refreshData, which is where the next appended page begins.
     * resetPostData keeps the size, so the value stays correct after it.
     */
    private int mLastIndex;
    private List<PostInfo> mData;
    private Context mContext;
    private OnLongClickItemListener onLongClickItemListener;
    private OnPreLoadMoreListener onPreLoadmoreListener;
    private OnClickItemListener onClickItemListener;

    public UserCenterPostAdatper(Context context) {
        this.mContext = context;
        mData = new ArrayList<>();
    }

    public void setOnPreLoadmoreListener(OnPreLoadMoreListener onPreLoadmoreListener) {
        this.onPreLoadmoreListener = onPreLoadmoreListener;
    }

    public void setOnItemClickListner(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public void setOnLongClickItemListener(OnLongClickItemListener onPostLongClickListener) {
        this.onLongClickItemListener = onPostLongClickListener;
    }

    @Override
    public PostUserCenterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_user_center_post, parent, false);
        return new PostUserCenterViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(PostUserCenterViewHolder holder, int position) {
        // There is no null or range check, so each entry and its member must be present.
        PostInfo postInfo = mData.get(position);
        holder.tv_title.setText(postInfo.getTitle());
        holder.tv_praise.setText(String.valueOf(postInfo.getLikes()));
        holder.tv_comment.setText(String.valueOf(postInfo.getComments()));
        // 过滤内容
        String content = postInfo.getContent();
        // After the HTML filter, every newline is removed and the ends are trimmed, so text that
        // spans several lines is shown run together on one line.
        String sendContent = StringUitls.filterHtmlStr(content).replaceAll("\n","").trim();
        holder.tv_content.setText(sendContent);

        List<String> images = postInfo.getImages();
        // Hidden up front because holders are recycled; only the three-or-more branch can show it
        // again.
        holder.tv_imgs_count.setVisibility(View.GONE);

        // Thumbnail slots follow the image count. One image fills slot 1 and two images fill slots
        // 1 and 2, with the unused slots set INVISIBLE so the row keeps its layout. Three or more
        // fill all three slots. With none, all three go GONE and take no space.
        if (images != null && images.size() > 0) {
            if (images.size() == 1) {
                holder.iv_thumb1.setVisibility(View.VISIBLE);
                holder.iv_thumb2.setVisibility(View.INVISIBLE);
                holder.iv_thumb3.setVisibility(View.INVISIBLE);
                String image = images.get(0);
                GlideUtil.loadRadiusCornerImage(mContext, image, 3, holder.iv_thumb1);

            } else if (images.size() == 2) {
                holder.iv_thumb1.setVisibility(View.VISIBLE);
                holder.iv_thumb2.setVisibility(View.VISIBLE);
                holder.iv_thumb3.setVisibility(View.INVISIBLE);

                String image1 = images.get(0);
                GlideUtil.loadRadiusCornerImage(mContext, image1, 3, holder.iv_thumb1);

                String image2 = images.get(1);
                GlideUtil.loadRadiusCornerImage(mContext, image2, 3, holder.iv_thumb2);

            } else {
                holder.iv_thumb1.setVisibility(View.VISIBLE);
                holder.iv_thumb2.setVisibility(View.VISIBLE);
                holder.iv_thumb3.setVisibility(View.VISIBLE);

                String image1 = images.get(0);
                GlideUtil.loadRadiusCornerImage(mContext, image1, 3, holder.iv_thumb1);

                String image2 = images.get(1);
                GlideUtil.loadRadiusCornerImage(mContext, image2, 3, holder.iv_thumb2);

                String image3 = images.get(2);
                GlideUtil.loadRadiusCornerImage(mContext, image3, 3, holder.iv_thumb3);


                // The total appears only past three images: with 5 images it shows 5 beside the
                // three thumbnails.
                if (images.size() > 3) {
                    holder.tv_imgs_count.setVisibility(View.VISIBLE);
                    holder.tv_imgs_count.setText("共" + images.size() + "张");
                } else {
                    holder.tv_imgs_count.setVisibility(View.GONE);
                }
            }
        } else {
            holder.iv_thumb1.setVisibility(View.GONE);
            holder.iv_thumb2.setVisibility(View.GONE);
            holder.iv_thumb3.setVisibility(View.GONE);
        }
        // 自己的帖子 status 为 2 时提示审核未通过
        if (postInfo.getMember().getId() == UserInfo.getInstance().getId()) {
            if (postInfo.getStatus() == 2) {
                holder.tv_tips.setVisibility(View.VISIBLE);
                holder.tv_tips.setText("审核未通过...");
            } else {
                holder.tv_tips.setVisibility(View.GONE);
            }

        } else {
            holder.tv_tips.setVisibility(View.GONE);
        }

        // Fires when the row at size − 5 binds: with 20 posts, that is position 15. Lists of fewer
        // than five posts never fire it, and a rebind of that same row fires it again, so the
        // listener must tolerate repeated calls.
        if (onPreLoadmoreListener != null) {
            if (position == mData.size() - 5) {
                onPreLoadmoreListener.onPreLoadMore();
            }
        }

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class PostUserCenterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.iv_thumb1)
        ImageView iv_thumb1;
        @BindView(R.id.iv_thumb2)
        ImageView iv_thumb2;
        @BindView(R.id.iv_thumb3)
        ImageView iv_thumb3;
        @BindView(R.id.tv_praise)
        TextView tv_praise;
        @BindView(R.id.tv_comment)
        TextView tv_comment;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.tv_tips)
        TextView tv_tips;
        @BindView(R.id.tv_imgs_count)
        TextView tv_imgs_count;

        public PostUserCenterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps for which Utils.isFastClick(500) returns true are dropped before any position
            // lookup.
            if (Utils.isFastClick(500)) {
                return;
            }
            int position = 0;
            position = getAdapterPosition();
            // A negative position means the holder is no longer tied to data, so the tap is
            // ignored.
            if (position >= 0 && onClickItemListener != null) {
                onClickItemListener.onClickItem(v, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (onLongClickItemListener != null) {
                onLongClickItemListener.onLongClickItem(v, getAdapterPosition());
            }
            // Returning true marks the press as handled, with or without a listener, so no tap
            // click follows it.
            return true;
        }
    }

    public interface OnLongClickItemListener {
        void onLongClickItem(View view, int position);
    }

    public interface OnClickItemListener {
        void onClickItem(View view, int position);
    }

    /**
     * With isRefresh the list is replaced and fully redrawn; otherwise postList is appended as a
     * page, and it must not be null. Example: with 10 posts held, an appended page of 5 notifies
     * positions 10 to 14, and mLastIndex then becomes 15.
     */
    public void refreshData(List<PostInfo> postList, boolean isRefresh) {
        if (isRefresh) {
            mData.clear();
            mData.addAll(postList);
            notifyDataSetChanged();
        } else {
            // Items are appended and the range is sent as inserted; the range starts at the old
            // size, mLastIndex.
            mData.addAll(postList);
            notifyItemRangeInserted(mLastIndex, postList.size());
        }
        mLastIndex = mData.size();
    }


    /**
     * Returns the live list, not a copy. Edits made through it need a matching notify call and
     * leave mLastIndex unchanged.
     */
    public List<PostInfo> getList() {
        return mData;
    }

    /**
     * Replaces the post at pos and redraws only that row; pos must lie within 0 to size − 1.
     */
    public void resetPostData(PostInfo postInfo, int pos) {
        mData.set(pos, postInfo);
        notifyItemChanged(pos);
    }
}
