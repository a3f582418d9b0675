/*
 * Shows a list of AtMemberInfo rows in a RecyclerView. Each row has a circular portrait, a name
 * and a self-introduction, with an optional group header above it. The caller hands in the list
 * and may later swap it with refreshData. setKeywords changes how names are rendered on the next
 * bind. A click on a row goes to the SecClickListener that was stored in its holder at creation,
 * along with the row's adapter position.
 */
package com.renrovan.topgamers.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.entity.AtMemberInfo;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.utils.KeywordUtil;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;

import java.util.List;

/**
 * @成员适配器
 */
public class AdapterAtMember extends RecyclerView.Adapter {

    private List<AtMemberInfo> mList;
    private Context mContext;
    private SecClickListener mSecClickListener;
    /**
     * When this is non-null, each name is passed with these keywords and the color #00FFDF to
     * KeywordUtil.matcherSearchTitle, and the result is shown; when it is null, the plain name is
     * shown.
     */
    private String[] keywords;

    public AdapterAtMember(Context context, List<AtMemberInfo> dataList) {
        mContext = context;
        mList = dataList;
    }

    /**
     * The listener is copied into each holder when the holder is created, so it must be set before
     * the list builds its rows; holders made earlier keep the value they were given.
     */
    public void setSecClickListener(SecClickListener clickListener) {

        mSecClickListener = clickListener;
    }

    public void setKeywords(String[] keywords) {
        this.keywords = keywords;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_at_members, parent, false);
        return new ViewHolder(view, mSecClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        AtMemberInfo info = mList.get(position);
        // A row with isShowTips shows the header text: types 1 and 2 share the "my follows" label
        // and type 3 gets "all users". Rows without it hide the header, which matters because
        // holders are reused across positions.
        if (info.isShowTips()) {
            viewHolder.tv_lasted.setVisibility(View.VISIBLE);
            if (info.getType() == 1 || info.getType() == 2) {
                viewHolder.tv_lasted.setText("我的关注");
            } else if (info.getType() == 3) {
                viewHolder.tv_lasted.setText("全部用户");
            }
        } else {
            viewHolder.tv_lasted.setVisibility(View.GONE);
        }

        // The row's data is stored on its view so a click handler can read it back from the view
        // it receives.
        viewHolder.itemView.setTag(info);
        //头像
        GlideUtil.loadCircleImageView(mContext, info.getPortrait(), viewHolder.item_user_icon_id);
        // 昵称
        if (keywords != null) {
            viewHolder.item_user_username_id.setText(KeywordUtil.matcherSearchTitle("#00FFDF", info.getName(), keywords));
        } else {
            viewHolder.item_user_username_id.setText(info.getName());
        }
        // 个人简介
        viewHolder.item_user_brief_id.setText(info.getSelf_introduction());
    }

    @Override
    public int getItemCount() {

        return mList == null ? 0 : mList.size();
    }

    /**
     * The given list is kept by reference and every row is redrawn; getMemberList returns that
     * same list object.
     */
    public void refreshData(List<AtMemberInfo> dataList) {

        mList = dataList;
        notifyDataSetChanged();
    }

    public List<AtMemberInfo> getMemberList() {
        return mList;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View itemView;
        private SecClickListener secClickListener;
        //用户头像
        private ImageView item_user_icon_id;
        //用户名
        private TextView item_user_username_id;
        //个人简介
        private TextView item_user_brief_id;

        /**
         * 分组提示
         */
        private TextView tv_lasted;

        public ViewHolder(View itemView, SecClickListener secClickListener) {

            super(itemView);
            this.itemView = itemView;
            this.secClickListener = secClickListener;

            item_user_icon_id = itemView.findViewById(R.id.item_user_icon_id);
            item_user_username_id = itemView.findViewById(R.id.item_user_username_id);
            item_user_brief_id = itemView.findViewById(R.id.item_user_brief_id);
            tv_lasted = itemView.findViewById(R.id.tv_lasted);


            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (secClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed, and it is passed through unchanged.
                secClickListener.onSecClick(v, getAdapterPosition());
            }
        }
    }

}
