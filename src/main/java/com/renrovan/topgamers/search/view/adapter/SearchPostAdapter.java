/*
 * Feeds a RecyclerView with post search results, one row per PostInfo. Pages arrive through
 * refreshData, which either replaces the whole list or appends a page and reports only the new
 * range, using mLastIndex carried between calls. Each bind shows the first image or a default
 * cover, highlights the search keyword in the title, and fills in the author name and like count.
 * Row taps go to the SecClickListener with the row's adapter position.
 */
package com.renrovan.topgamers.search.view.adapter;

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
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.utils.KeywordUtil;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.post.api.PostInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchPostAdapter extends RecyclerView.Adapter<SearchPostAdapter.PostViewHolder> {
    /**
     * Created once and only cleared or appended to, so getPostInfoList returns the same list the
     * rows are drawn from.
     */
    private List<PostInfo> mList = new ArrayList<>();
    private SecClickListener secClickListener;
    private Context mContext;
    private OnPreLoadMoreListener loadMoreListener;
    /**
     * Size of mList after the last refreshData call, which is the start position for the next
     * appended page.
     */
    private int mLastIndex;
    private String mLastSearchWord;

    public void setOnPreloadMoreListener(OnPreLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setSearchKeyWord(String keyword){
        mLastSearchWord = keyword;
    }

    public SearchPostAdapter(Context context, String keyword) {
        mContext = context;
        mLastSearchWord = keyword;
        // A null keyword becomes an empty string so the split in onBindViewHolder is never called
        // on null; setSearchKeyWord stores its argument without this check.
        if(mLastSearchWord == null){
            mLastSearchWord = "";
        }
    }

    public void setOnSecClickListener(SecClickListener secClickListener) {
        this.secClickListener = secClickListener;
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PostViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_search_post, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(PostViewHolder postViewHolder, int i) {
        PostInfo postInfo = mList.get(i);
        // With no image list or an empty one, the default cover is set; setting it here also
        // replaces a cover left over from a recycled row.
        if(postInfo.getImages() != null && postInfo.getImages().size() > 0){
            GlideUtil.loadImage(mContext, postInfo.getImages().get(0), postViewHolder.iv_cover);
        }else{
            postViewHolder.iv_cover.setImageResource(R.drawable.icon_post_default_cover);
        }
        // split("") cuts the keyword into one-character pieces, and each piece is handed to
        // KeywordUtil together with the colour string.
        postViewHolder.tv_title.setText(KeywordUtil.matcherSearchTitle("#00FFDF", postInfo.getTitle(), mLastSearchWord.split("")));
        postViewHolder.tv_user_name.setText(postInfo.getMember().getNickName());
        // Concatenating with an empty string yields text, so setText does not take the int
        // overload that reads a string resource id.
        postViewHolder.tv_count.setText(postInfo.getLikes() + "");
        postViewHolder.iv_icon.setImageResource(R.drawable.icon_strategy_post);
    }

    public List<PostInfo> getPostInfoList(){
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * isInit true replaces the content and redraws every row; false appends after the existing
     * rows. list must not be null, because addAll throws on null.
     */
    public void refreshData(List<PostInfo> list, boolean isInit) {
        if(isInit){
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }else {
            mList.addAll(list);
            // mLastIndex is the old list length, so the appended page is reported as inserted
            // after the rows already shown.
            notifyItemRangeInserted(mLastIndex,list.size());
        }
        // Holds the whole list's size, e.g. two pages of 10 leave it at 20.
        mLastIndex = mList.size();
    }

    class PostViewHolder extends RecyclerView.ViewHolder {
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

        public PostViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through the generated binding class before the click
            // listener is attached; the returned Unbinder is dropped, so the fields stay set.
            ButterKnife.bind(this, view);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(secClickListener != null){
                        // getAdapterPosition returns NO_POSITION (-1) while the row is being
                        // removed or a data change is pending layout, and the listener receives
                        // that value as is.
                        secClickListener.onSecClick(itemView, getAdapterPosition());
                    }
                }
            });
        }
    }
}
