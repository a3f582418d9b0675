/*
 * Builds the search page's five left-hand menu tabs from two parallel arrays of string and id
 * resources, and tracks the selected tab in mLastSelectPosition. A tap goes through the holder's
 * onClick, which filters out invalid, repeated and too-rapid taps. It then updates the selection,
 * reports the tab's id and position to the listener and rebinds every row. selectTab changes the
 * selection from code without notifying the listener, and binding gives the selected row an
 * indicator, accent colour and bold text.
 */
package com.renrovan.topgamers.search.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.search.bean.SearchLeftMenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页左边Tab菜单适配器
 */
public class SearchLeftMenuAdapter extends RecyclerView.Adapter<SearchLeftMenuAdapter.SearchLeftMenuViewHolder> {
    private Context mContext;
    private List<SearchLeftMenuBean> mData;
    private int[] mMenuTitles = new int[]{
            R.string.string_composite,   //综合
            R.string.string_video,//视频
            R.string.string_post,//帖子
            R.string.string_challenge,//挑战
            R.string.string_user //用户
    };
    /**
     * Matched to mMenuTitles by index; initMenuList loops over the titles' length, so both arrays
     * must have the same number of entries.
     */
    private int[] mMenuIds = new int[]{
            R.id.search_composite_menu,  //综合
            R.id.search_video_menu,//视频
            R.id.search_music_menu,   //帖子
            R.id.search_challenge_menu,//挑战
            R.id.search_user_menu //用户
    };
    private OnClickSearchTabListener onClickSearchTabListener;
    private int mLastSelectPosition;
    /**
     * Time of the last tap that was accepted, used by the 300 ms guard in onClick.
     */
    private long lastClickTime = 0;

    public SearchLeftMenuAdapter(Context context) {
        this.mContext = context;
        initMenuList();
    }

    public void setOnClickSearchTabListener(OnClickSearchTabListener onClickSearchTabListener) {
        this.onClickSearchTabListener = onClickSearchTabListener;
    }

    private void initMenuList() {
        mData = new ArrayList<>();
        for (int i = 0; i < mMenuTitles.length; i++) {
            SearchLeftMenuBean searchLeftMenuBean = new SearchLeftMenuBean();
            searchLeftMenuBean.setTitle(mContext.getString(mMenuTitles[i]));
            searchLeftMenuBean.setId(mMenuIds[i]);
            // Only the first entry is marked checked. Binding reads mLastSelectPosition instead,
            // which starts at 0, so both point at the first tab.
            if (i == 0) {
                searchLeftMenuBean.setChecked(true);
            }
            mData.add(searchLeftMenuBean);
        }
    }


    @NonNull
    @Override
    public SearchLeftMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchLeftMenuViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_search_left_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchLeftMenuViewHolder holder, int position) {
        holder.tv_search_item_left_menu_title.setText(mData.get(position).getTitle());
        holder.view_search_item_left_menu_check_status.setVisibility(mLastSelectPosition == position ? View.VISIBLE : View.GONE);
        holder.tv_search_item_left_menu_title.setTextColor(Color.parseColor(mLastSelectPosition == position ? "#00ffdf" : "#80ffffff"));
        // A null typeface resets unselected rows to the default, which a recycled row that was
        // last shown as selected needs.
        holder.tv_search_item_left_menu_title.setTypeface(mLastSelectPosition == position ? Typeface.defaultFromStyle(Typeface.BOLD) : null);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class SearchLeftMenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_search_item_left_menu_title)
        TextView tv_search_item_left_menu_title;

        @BindView(R.id.view_search_item_left_menu_check_status)
        View view_search_item_left_menu_check_status;

        public SearchLeftMenuViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position < 0 || position >= mData.size())
                return;
            // Tapping the already selected tab does nothing, so the listener never sees a repeat
            // of the current tab.
            if (mLastSelectPosition == position)
                return;
            // lastClickTime moves only when a tap passes this check. With an accepted tap at 1000
            // ms, a tap at 1200 ms is dropped and one at 1350 ms is accepted.
            if (System.currentTimeMillis() - lastClickTime < 300) return;
            lastClickTime = System.currentTimeMillis();
            mLastSelectPosition = position;
            if (onClickSearchTabListener != null) {
                onClickSearchTabListener.onClickTab(mData.get(position).getId(), position);
            }
            SearchLeftMenuAdapter.this.notifyDataSetChanged();
        }
    }

    /**
     * 选中指定位置的Tab
     * @param index
     */
    public void selectTab(int index) {
        // Unlike a tap, this skips the listener and the time guard; an index outside 0 to 4 leaves
        // no row highlighted because no position matches it.
        if (mLastSelectPosition == index)
            return;
        mLastSelectPosition = index;
        notifyDataSetChanged();
    }

    public interface OnClickSearchTabListener {
        void onClickTab(int id, int position);
    }

}
