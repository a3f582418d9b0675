/*
 * RecyclerView adapter for recommended users, each row showing avatar, name, introduction and a
 * follow button. The type given at construction picks the layout, the row width, whether the
 * reason shows, and the source tag sent when following. refreshData installs a list and notifies
 * either every row or only the rows appended since the last call. Tapping the avatar opens that
 * user's page through UserApi, and tapping the button toggles the follow state through
 * IAttentionApi, then rebinds the row.
 */
package com.renrovan.topgamers.commen.adapter;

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

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.attention.api.IAttentionApi;
import com.renrovan.topgamers.commen.entity.AttentionInfo;
import com.renrovan.topgamers.commen.entity.RecommendUserBean;
import com.renrovan.topgamers.commen.utils.ScreenUtils;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.commen.view.CommonAttentionButton;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.user.api.UserApi;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class HomeRecommendUserAdapter extends RecyclerView.Adapter<HomeRecommendUserAdapter.AttentionUserVideoHolder> {

    private Context mContext;
    private List<RecommendUserBean> mData;
    private UserApi mUserApi;
    // 区分item类型
    private   int mType;
    // 上一次记录的列表尾位置
    private int mLastIndex;
    // 关注用户列表
    public final static  int TYPE_ATTENTION_LIST = 1;
    public final static  int TYPE_SIMPLE_PERSON = 0;
    public final static  int TYPE_USER_CENTER = 2;
    // item展示的总宽度
    private int mTotalWidth;
    private IAttentionApi mAttentionApi;

    public HomeRecommendUserAdapter(Context context,int type) {
        mContext = context;
        mData = new ArrayList<>();
        this.mUserApi = ModuleFactory.getInstance().createMoudleApi(UserApi.class);
        this.mType = type;
        // Width basis for the compact types: screen width minus 50dp. For example, a 1080px screen
        // at density 3 gives 1080 - 150 = 930, so each row is 186px wide and five rows fill it.
        mTotalWidth = ScreenUtils.getScreensWidth(context) - AutoSizeUtils.dp2px(context, 50.0f);
        this.mAttentionApi = ModuleFactory.getInstance().createMoudleApi(IAttentionApi.class);

    }

    @NonNull
    @Override
    public AttentionUserVideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is not consulted: all rows of one adapter share a layout, the full item for
        // TYPE_ATTENTION_LIST and the compact one for any other type.
        if(mType == TYPE_ATTENTION_LIST){
            return new AttentionUserVideoHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_recommend_user_item, parent, false));
        }else{
            return new AttentionUserVideoHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_simple_person_attention_user, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AttentionUserVideoHolder holder, int position) {

        // Only TYPE_ATTENTION_LIST shows the reason; the two compact types hide it and set the row
        // to a fifth of mTotalWidth, and any other type value leaves both as the layout declares.
        if(mType == TYPE_ATTENTION_LIST){
            holder.tv_attention_dialog_reason.setVisibility(View.VISIBLE);
            holder.tv_attention_dialog_reason.setText(mData.get(position).getReason());
        }else if(mType == TYPE_SIMPLE_PERSON){
            holder.tv_attention_dialog_reason.setVisibility(View.GONE);
            holder.itemView.getLayoutParams().width = mTotalWidth / 5;
        }else if(mType == TYPE_USER_CENTER){
            holder.tv_attention_dialog_reason.setVisibility(View.GONE);
            holder.itemView.getLayoutParams().width = mTotalWidth / 5;
        }

        GlideUtil.loadCircleImageView(mContext,mData.get(position).getPortrait(),holder.iv_attention_dialog_user_avator);
        holder.tv_attention_dialog_user_name.setText(mData.get(position).getName());
        holder.tv_attention_dialog_user_desc.setText(mData.get(position).getSelf_introduction());
        // The button renders from the stored mutual-follow value, which attentionUser replaces
        // before asking for a rebind.
        holder.tv_attention_dialog_attention.setMutualFollowValue(mData.get(position).getIsMutualFollow());
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    /**
     * Keeps the caller's list itself. With isfreshAll false, the new list must begin with the rows
     * already shown: previous size 10 and new size 25 notify 15 inserted rows at 10. mLastIndex
     * then becomes the new size for the next call.
     */
    public void refreshData(List<RecommendUserBean> list, boolean isfreshAll) {
        this.mData = list;
        if(isfreshAll){
            notifyDataSetChanged();
        }else{
            notifyItemRangeInserted(mLastIndex, (list.size() - mLastIndex));
        }
        mLastIndex = list.size();
    }

    /**
     * Returns the list the adapter binds from, not a copy.
     */
    public List<RecommendUserBean> getUserList(){
        return  mData;
    }

    class AttentionUserVideoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_attention_dialog_user_avator)
        ImageView iv_attention_dialog_user_avator;

        @BindView(R.id.tv_attention_dialog_user_name)
        TextView tv_attention_dialog_user_name;

        @BindView(R.id.tv_attention_dialog_user_desc)
        TextView tv_attention_dialog_user_desc;

        @BindView(R.id.tv_attention_dialog_reason)
        TextView tv_attention_dialog_reason;

        @BindView(R.id.tv_attention_dialog_attention)
        CommonAttentionButton tv_attention_dialog_attention;


        public AttentionUserVideoHolder(View contentView) {
            super(contentView);
            ButterKnife.bind(this, contentView);
            tv_attention_dialog_attention.setOnClickListener(this);
            iv_attention_dialog_user_avator.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            switch (v.getId()) {
                case R.id.iv_attention_dialog_user_avator:
                    mUserApi.startUserCenterView(mContext, mData.get(position).getId());
                    break;
                case R.id.tv_attention_dialog_attention:
                    attentionUser(position,v);
                    break;
            }
        }
    }

    /**
     * The clicked view stays unclickable until one of the callbacks below runs, so a second tap
     * cannot send an overlapping request.
     */
    private void attentionUser(int position, View view) {
        if(view != null){
            view.setClickable(false);
        }
        String repotFrm;
        // Source tag for the request: the two compact types each have their own, and every other
        // type, TYPE_ATTENTION_LIST included, reports as recommend.
        if(mType == TYPE_SIMPLE_PERSON){
            repotFrm =  "simplemain";
        }else if(mType == TYPE_USER_CENTER){
            repotFrm =  "otherrecommended";
        }else {
            repotFrm =  "recommend";
        }

        // The requested state is the opposite of what isFollow reports for the stored value, so
        // one button both follows and unfollows.
        mAttentionApi.attentionUser(mData.get(position).getId(), !mAttentionApi.isFollow(mData.get(position).getIsMutualFollow()),repotFrm, new IAttentionApi.OnAttentionResultListener() {
            @Override
            public void onAttentionResult(AttentionInfo attentionInfo) {
                if(view != null){
                    view.setClickable(true);
                }
                // The returned value replaces the stored one, the toast reflects the new state,
                // and notifyItemChanged rebinds the row at the position captured when it was
                // clicked.
                mData.get(position).setIsMutualFollow(attentionInfo.getIsMutualFollow());
                ToastUtils.showToast(mContext.getString(mAttentionApi.isFollow(mData.get(position).getIsMutualFollow()) ? R.string.string_attention_success : R.string.string_cancel_attention_success));
                notifyItemChanged(position);
            }

            @Override
            public void onAttentionError(String errDetailMsg) {
                if(view != null){
                    view.setClickable(true);
                }
            }
        });
    }
}
