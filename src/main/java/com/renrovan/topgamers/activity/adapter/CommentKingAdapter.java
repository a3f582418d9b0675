/*
 * Lists comment-ranking users, each with an avatar, an optional avatar widget, a width-limited
 * nickname, a follow button and their comment value. refreshData swaps in a new list and either
 * redraws every row or announces only the rows beyond the previous count, which mLastCount
 * records. Tapping a row's follow button toggles the follow through the attention module and
 * writes the returned follow state back into that item. Tapping anywhere else on the row opens
 * that user's page. The constructor gets the three module APIs from ModuleFactory, and onDestroy
 * releases the attention one.
 */
package com.renrovan.topgamers.activity.adapter;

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
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.attention.api.IAttentionApi;
import com.renrovan.topgamers.commen.entity.AttentionInfo;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.commen.view.CommonAttentionButton;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.media.utils.StringUtil;
import com.renrovan.topgamers.topic.bean.ChallengeOtherInfo;
import com.renrovan.topgamers.user.api.UserApi;

import java.util.ArrayList;
import java.util.List;

public class CommentKingAdapter  extends RecyclerView.Adapter<CommentKingAdapter.CommentKingItemViewHolder> {

    private List<ChallengeOtherInfo.CommentRankBean.ListBean> mData;

    private Context mContext;
    /**
     * Row count after the last refreshData call, which marks where the next appended range starts.
     */
    private int mLastCount;
    private IAttentionApi mAttentionApi;
    private UserApi mUserApi;
    private AccountApi mAccountApi;

    public CommentKingAdapter(Context context) {
        this.mContext = context;
        this.mData = new ArrayList<>();
        mUserApi = ModuleFactory.getInstance().createMoudleApi(UserApi.class);
        mAttentionApi = ModuleFactory.getInstance().createMoudleApi(IAttentionApi.class);
        mAccountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);
    }

    @Override
    public CommentKingItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentKingItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_comment_king_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CommentKingItemViewHolder holder, int position) {

        GlideUtil.loadCircleImageView(mContext, mData.get(position).getAvata(), holder.iv_comment_king_item_avator);

        if(!StringUtil.isEmpt(mData.get(position).getAvatarWidget())){
            GlideUtil.loadImageNoCompress(mContext, mData.get(position).getAvatarWidget(), holder.iv_comment_king_avator_weight);
        }else{
            // Clears the widget image so a recycled row does not keep the previous user's widget.
            holder.iv_comment_king_avator_weight.setImageResource(0);
        }


        String name = mData.get(position).getNick();

        // 昵称超过 14 个显示宽度（非 ASCII 字符占 2）时截断
        if(!StringUtil.isEmpt(name)){
            // A name of up to seven characters stays within a width of 14 even if every character
            // is wide, so it skips the scan.
            if(name.length()>7){
                int count = 0;
                int index = 0;
                for(int i=0 ;i< name.length();i++){
                    // ASCII characters count as 1 and all others as 2. The name is cut before the
                    // first character that pushes the total past 14. For example, 16 ASCII letters
                    // reach 15 at index 14, leaving 14 letters plus "..."; eight wide characters
                    // reach 16 at index 7, leaving 7.
                    if(name.charAt(i) < '\u0080'){
                        count++;
                    }else{
                        count+=2;
                    }
                    if(count > 14){
                        index = i;
                        break;
                    }
                }
                // index stays 0 when the total never passes 14, so names that fit are kept whole.
                if(index > 0){
                    name = name.substring(0,index)+"...";
                }
            }
        }else{
            name = "";
        }
        holder.tv_comment_king_item_user_name.setText(name);
        holder.tv_comment_king_item_attention.setMutualFollowValue(mData.get(position).getIsMutualFollow());
        holder.tv_comment_king_item_comment_num.setText(String.format(mContext.getString(R.string.string_comment_value), mData.get(position).getValue()));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class CommentKingItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_comment_king_item_avator)
        ImageView iv_comment_king_item_avator;

        @BindView(R.id.tv_comment_king_item_user_name)
        TextView tv_comment_king_item_user_name;

        @BindView(R.id.tv_comment_king_item_attention)
        CommonAttentionButton tv_comment_king_item_attention;

        @BindView(R.id.tv_comment_king_item_comment_num)
        TextView tv_comment_king_item_comment_num;

        @BindView(R.id.iv_comment_king_avator_weight)
        ImageView iv_comment_king_avator_weight;

        public CommentKingItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tv_comment_king_item_attention.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            final int position = getAdapterPosition();
            // Ignores taps while the row has no adapter position, for example while it is being
            // removed.
            if (position == RecyclerView.NO_POSITION) return;
            if (v.getId() == R.id.tv_comment_king_item_attention) {//点击关注按钮
                // A tap on the follow button does nothing unless the user is logged in.
                if(!mAccountApi.isLogin()){
                    return;
                }
                if (tv_comment_king_item_attention != null) {
                    // The button stays unclickable until the request answers, so repeated quick
                    // taps do not send repeated requests.
                    tv_comment_king_item_attention.setClickable(false);
                }
                // Asks for the opposite of the current state: follow if not yet followed, unfollow
                // if already followed. The label "commentking" is passed with the request.
                boolean isAttentioned = mAttentionApi.isFollow(mData.get(position).getIsMutualFollow());
                mAttentionApi.attentionUser(mData.get(position).getMember_id(), !isAttentioned, "commentking", new IAttentionApi.OnAttentionResultListener() {
                    @Override
                    public void onAttentionResult(AttentionInfo attentionInfo) {
                        if (attentionInfo == null) {
                            return;
                        }
                        // Stores the returned follow state on the item, and rebinds the row so
                        // setMutualFollowValue updates the button.
                        mData.get(position).setIsMutualFollow(attentionInfo.getIsMutualFollow());
                        notifyItemChanged(position);

                        if (tv_comment_king_item_attention != null) {
                            tv_comment_king_item_attention.setClickable(true);
                        }
                    }

                    @Override
                    public void onAttentionError(String errorMessage) {
                        if (tv_comment_king_item_attention != null) {
                            tv_comment_king_item_attention.setClickable(true);
                        }
                    }
                });

            } else {
                if (mUserApi != null) {
                    mUserApi.startUserCenterView(mContext, mData.get(position).getMember_id());
                }
            }

        }
    }

    public void refreshData(List<ChallengeOtherInfo.CommentRankBean.ListBean> listBeans, boolean isAllRefresh) {
        mData = listBeans;
        if(isAllRefresh) {
            notifyDataSetChanged();
        }else {
            // Incremental mode assumes the new list starts with the rows already shown; going from
            // 20 rows to 30, for example, announces 10 rows inserted at position 20.
            notifyItemRangeInserted(mLastCount, listBeans.size() - mLastCount);
        }
        // Recorded as the starting point for the next incremental call.
        mLastCount = mData.size();
    }

    public List<ChallengeOtherInfo.CommentRankBean.ListBean> getUserList(){
        // Returns the adapter's live list, not a copy.
        return  mData;
    }

    /**
     * Releases the attention API obtained in the constructor.
     */
    public void onDestroy() {
        if (mAttentionApi != null) {
            mAttentionApi.onDestroy();
        }
    }

}
