/*
 * Shows user search results, one row per SearchUserBean with avatar, nickname, ID line, optional
 * self-introduction, follower count, rank image and a follow button. The nickname and the "ID
 * "-prefixed user id are each passed through KeywordUtil.matcherSearchTitle with the single
 * characters of the keyword from setKyeWord. Clicks on the row and on the follow button both go to
 * one SecClickListener with the adapter position. The view tags set in the ViewHolder let the
 * receiver tell the two apart. Each bind sets every view's content or visibility in both branches,
 * because holders are recycled.
 */
package com.renrovan.topgamers.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.commen.entity.SearchUserBean;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.utils.KeywordUtil;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.commen.view.CommonAttentionButton;

import java.util.List;

/**
 * @description: 搜索好友提示
 */
public class AdapterFragmentSearchUser extends RecyclerView.Adapter  {

        private Context mContext;
        private List<SearchUserBean> mList;
        private SecClickListener mSecClickListener;
        private String[] keyword;

        public AdapterFragmentSearchUser(Context mContext, List<SearchUserBean> list) {
            this.mContext = mContext;
            this.mList = list;
        }
        /**
         * Must be set before rows are created, because each ViewHolder copies the listener when it
         * is constructed. Changing it later does not reach holders that already exist.
         */
        public void setSecClickListener(SecClickListener mSecClickListener) {
            this.mSecClickListener = mSecClickListener;
        }

        /**
         * Splits into single characters, so "ab" gives {"a", "b"}. Until this is called, keyword
         * stays null.
         */
        public void setKyeWord(String keyword) {
            this.keyword = keyword.split("");
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_fragment_user, parent, false);
            return new ViewHolder(view, mSecClickListener);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder mHolder = (ViewHolder) holder;

            mHolder.item_user_username_id.setText(KeywordUtil.matcherSearchTitle("#00FFDF",mList.get(position).getNickName(),keyword));
            mHolder.item_user_id_id.setText(KeywordUtil.matcherSearchTitle("#00FFDF","ID " + mList.get(position).getUserId(),keyword));
            // TextUtils.isEmpty covers both null and "", so a missing introduction hides the line
            // and blanks its text. Setting both keeps a recycled row from showing the previous
            // user's introduction.
            mHolder.item_user_brief_id.setVisibility(TextUtils.isEmpty(mList.get(position).getSelfIntroduction()) ? View.GONE : View.VISIBLE);
            mHolder.item_user_brief_id.setText(TextUtils.isEmpty(mList.get(position).getSelfIntroduction()) ? "" : mList.get(position).getSelfIntroduction());
            mHolder.tv_search_user_item_fans_num.setText(mContext.getString(R.string.string_fans_number, mList.get(position).getFollower())); // 粉丝数
            // The follow button is hidden on the row whose id matches the logged-in user from the
            // UserInfo singleton. The else branch makes it visible again, because a recycled
            // holder may come from such a row.
            if (mList.get(position).getId()==UserInfo.getInstance().getId()){
                mHolder.btn_attention.setVisibility(View.GONE);
            }else {
                mHolder.btn_attention.setVisibility(View.VISIBLE);
                mHolder.btn_attention.setMutualFollowValue(mList.get(position).getIsMutualFollow()); //是否显示互相关注
            }
            GlideUtil.loadCircleImageView(mContext, mList.get(position).getAvatar(), mHolder.item_user_icon_id);
            // With no level bean the rank image is cleared, so a recycled row does not show the
            // previous user's rank image.
            if (mList.get(position).getLevelBean() != null) {
                GlideUtil.loadImageNoCompress(mContext, mList.get(position).getLevelBean().getLevelImg(), mHolder.iv_rank);
            } else {
                mHolder.iv_rank.setImageResource(0);
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private View itemView;
            private ImageView item_user_icon_id;
            private SecClickListener secClickListener;
            private TextView item_user_username_id;
            private TextView item_user_id_id;
            private TextView item_user_brief_id;
            private CommonAttentionButton btn_attention;
            private ImageView iv_rank;
            private TextView tv_search_user_item_fans_num;

            public ViewHolder(@NonNull View itemView, SecClickListener secClickListener) {
                super(itemView);
                this.itemView = itemView;
                this.secClickListener = secClickListener;

                this.item_user_icon_id = itemView.findViewById(R.id.item_user_icon_id);
                this.item_user_username_id = itemView.findViewById(R.id.item_user_username_id);
                this.item_user_id_id = itemView.findViewById(R.id.item_user_id_id);
                this.item_user_brief_id = itemView.findViewById(R.id.item_user_brief_id);
                this.btn_attention =  itemView.findViewById(R.id.btn_attention);
                this.iv_rank =  itemView.findViewById(R.id.iv_rank);
                this.tv_search_user_item_fans_num =  itemView.findViewById(R.id.tv_search_user_item_fans_num);

                // The row and the follow button share this holder as click listener and reach the
                // same SecClickListener. These tags, "user" and "friends_user", let the receiver
                // tell which was clicked.
                this.btn_attention.setTag("friends_user");
                this.itemView.setTag("user");
                this.itemView.setOnClickListener(this);
                this.btn_attention.setOnClickListener(this); //关注按钮添加点击事件。
                this.btn_attention.setAttentionAlpha(0.5f);
            }

            @Override
            public void onClick(View v) {
                secClickListener.onSecClick(v, getAdapterPosition());
            }
        }


    }
