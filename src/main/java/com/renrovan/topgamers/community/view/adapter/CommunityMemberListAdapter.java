/*
 * Lists community members as rows with an avatar, a name, an optional self-introduction and a
 * follow button whose label reflects the member's follow state. APIs for users, follows and
 * accounts are obtained once from ModuleFactory in the constructor. A tap on the follow button
 * either opens login or sends a follow or unfollow request. The result writes the new state into
 * the tapped RecommendUserBean. When the context is an Activity, it also logs a statistics event,
 * shows a toast and redraws that item on the UI thread. A tap on the avatar opens that user's
 * center page.
 */
package com.renrovan.topgamers.community.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.attention.api.IAttentionApi;
import com.renrovan.topgamers.commen.entity.AttentionInfo;
import com.renrovan.topgamers.commen.entity.RecommendUserBean;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.commen.view.CircleImageView;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.user.api.UserApi;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class CommunityMemberListAdapter extends RecyclerView.Adapter<CommunityMemberListAdapter.AttentionUserVideoHolder> {
    private Context mContext;
    private List<RecommendUserBean> mData;
    private int mLastIndex;
    private boolean isShowContent;
    private String pageName = "";
    private UserApi mUserApi;
    private IAttentionApi mAttentionApi;
    private AccountApi mAccountApi;

    public CommunityMemberListAdapter(Context context, boolean isShowContent, String pageName) {
        this.mContext = context;
        this.mData = new ArrayList<>();
        this.isShowContent = isShowContent;
        this.pageName = pageName;
        mUserApi = ModuleFactory.getInstance().createMoudleApi(UserApi.class);
        mAttentionApi = ModuleFactory.getInstance().createMoudleApi(IAttentionApi.class);
        mAccountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);
    }

    @NonNull
    @Override
    public AttentionUserVideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AttentionUserVideoHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_member_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AttentionUserVideoHolder holder, int position) {
        holder.iv_avatar.setBorderColor(Color.WHITE);
        // Two dp converted to pixels for the current screen density, applied on every bind.
        holder.iv_avatar.setBorderWidth(AutoSizeUtils.dp2px(mContext, 2f));
        GlideUtil.loadCircleImageView(mContext, mData.get(position).getPortrait(), holder.iv_avatar);
        holder.name.setText(mData.get(position).getName());
        // isShowContent is fixed at construction, so every row either shows or hides the
        // introduction; GONE also removes the space it would take.
        if (isShowContent) {
            holder.tv_content.setVisibility(View.VISIBLE);
            holder.tv_content.setText(mData.get(position).getSelf_introduction());
        } else {
            holder.tv_content.setVisibility(View.GONE);
        }
        // The button is rebuilt from the bean's isMutualFollow string on every bind, which is how
        // notifyItemChanged after a request updates its label.
        updateTextButton(holder, mData.get(position).getIsMutualFollow());
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    private void updateTextButton(AttentionUserVideoHolder holder, String isMutualFollow) {
        // getFollowStatus maps the stored string to a status; cases 0, 1 and 2 each set text,
        // color and background together. Any other value falls to default and leaves the button as
        // the recycled view last had it.
        int attentionType = mAttentionApi.getFollowStatus(isMutualFollow);
        switch (attentionType) {
            case 1://已关注
                holder.tv_attention.setText("已关注");
                holder.tv_attention.setTextColor(Color.parseColor("#99041F18"));
                holder.tv_attention.setBackgroundResource(R.drawable.shape_attention_has_attention_player_bg);
                break;
            case 0://未关注
                holder.tv_attention.setText("+关注");
                holder.tv_attention.setTextColor(Color.parseColor("#041F18"));
                holder.tv_attention.setBackgroundResource(R.drawable.shape_attention_no_attention_player_bg);
                break;
            case 2://互相关注
                holder.tv_attention.setText("互相关注");
                holder.tv_attention.setTextColor(Color.parseColor("#99041F18"));
                holder.tv_attention.setBackgroundResource(R.drawable.shape_attention_has_attention_player_bg);
                break;
            default:
                break;
        }
    }

    public void refreshData(List<RecommendUserBean> mData) {
        // The list is stored without copying; attentionUser and its callback read through mData,
        // so a later refresh changes what indexOf finds.
        this.mData = mData;
        notifyDataSetChanged();
    }

    class AttentionUserVideoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_avatar)
        CircleImageView iv_avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.tv_attention)
        TextView tv_attention;
        @BindView(R.id.tv_content)
        TextView tv_content;

        public AttentionUserVideoHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tv_attention.setOnClickListener(this);
            iv_avatar.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            // Taps are logged only when introductions are hidden, and the position is sent
            // 1-based, so the first row reports 1.
            if (!isShowContent) {
                StatisticsManager.getInstance().onClickCommunityUser(pageName, position + 1,
                        mData.get(position).getUser_id(), mData.get(position).getName());
            }
            switch (v.getId()) {
                case R.id.tv_attention:
                    // Logged-out users go to login instead; no request is sent and the button
                    // state stays as it was.
                    if (mAccountApi.isLogin()) {
                        attentionUser(position, v);
                    } else {
                        mAccountApi.startLoginView(mContext,"22,23","follow", pageName);
                    }
                    break;
                case R.id.iv_avatar:
                    // The user page is opened with getId, while the statistics call above uses
                    // getUser_id.
                    mUserApi.startUserCenterView(mContext, mData.get(position).getId());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 关注或者取消关注
     */
    private void attentionUser(int position, View view) {
        // Disabling the button blocks another request from this view until either callback below
        // enables it again.
        if (view != null) {
            view.setClickable(false);
        }
        final RecommendUserBean bean = mData.get(position);
        // The requested state is the negation of isFollow on the current value: a followed member
        // gets unfollowed, and an unfollowed one gets followed.
        mAttentionApi.attentionUser(bean.getId(), !mAttentionApi.isFollow(bean.getIsMutualFollow()), "recommend", new IAttentionApi.OnAttentionResultListener() {
            @Override
            public void onAttentionResult(AttentionInfo attentionInfo) {
                if (view != null) {
                    view.setClickable(true);
                }
                // The callback updates the item that was tapped, wherever it now sits in the list.
                bean.setIsMutualFollow(attentionInfo.getIsMutualFollow());
                // Only an Activity context gets the statistics event, the toast and the redraw;
                // with any other context the bean is updated, but the row changes only when next
                // bound.
                if (mContext instanceof Activity) {
                    ((Activity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            StatisticsManager.getInstance().onFollowUser(pageName,
                                    attentionInfo.isFollowed() ? 1 : 0, "", null, 0, bean.getUser_id());
                            // The toast is chosen from the state just written to the bean, not
                            // from the requested action, so it reports what the server returned.
                            ToastUtils.showToast(mContext.getString(mAttentionApi.isFollow(bean.getIsMutualFollow()) ?
                                    R.string.string_attention_success : R.string.string_cancel_attention_success));
                            // indexOf looks up the bean's current slot. It returns -1 when
                            // refreshData has swapped in a list without an equal element, and then
                            // nothing is redrawn.
                            int index = mData.indexOf(bean);
                            if (index >= 0) {
                                notifyItemChanged(index);
                            }
                        }
                    });
                }
            }

            @Override
            public void onAttentionError(String error) {
                if (view != null) {
                    view.setClickable(true);
                }
            }
        });
    }
}
