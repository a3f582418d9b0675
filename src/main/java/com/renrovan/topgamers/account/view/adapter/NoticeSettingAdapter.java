/*
 * Lists notification settings, each as a title and a switch, and reports taps on a title to a
 * listener by position. Each switch takes its state from the bean's status during binding.
 * refreshData swaps in the caller's list and does not notify, so the rows change only on the next
 * notify call or relayout.
 */
package com.renrovan.topgamers.account.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.bean.NoticeItemBean;

import java.util.ArrayList;
import java.util.List;

public class NoticeSettingAdapter extends RecyclerView.Adapter<NoticeSettingAdapter.NoticeSettingViewHolder> {
    private Context mContext;
    private List<NoticeItemBean> mData;
    private OnChangeNoticeSettingListener onChangeNoticeSettingListener;

    public void setOnChangeNoticeSettingListener(OnChangeNoticeSettingListener onChangeNoticeSettingListener) {
        this.onChangeNoticeSettingListener = onChangeNoticeSettingListener;
    }

    public interface OnChangeNoticeSettingListener {
        void onChangeNoticeSetting(int position);
    }

    public NoticeSettingAdapter(Context context) {
        this.mContext = context;
        mData = new ArrayList<>();
    }

    @NonNull
    @Override
    public NoticeSettingViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new NoticeSettingViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_notice_setting_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NoticeSettingViewHolder holder, int i) {
        holder.tv_notice_title.setText(mData.get(i).getTitle());
        // Only a status of exactly 1 turns the switch on; any other value shows it off.
        holder.sw_notice_status.setChecked(mData.get(i).getStatus() == 1);

    }

    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        }
        return mData.size();
    }

    class NoticeSettingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_notice_title)
        TextView tv_notice_title;
        @BindView(R.id.sw_notice_status)
        Switch sw_notice_status;

        public NoticeSettingViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the title gets a click listener; the switch is not wired to onClick.
            tv_notice_title.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // A position of mData.size() or more means the row is gone since it was bound, so the
            // tap is dropped.
            if (position >= mData.size()) {
                return;
            }
            if (onChangeNoticeSettingListener != null) {
                onChangeNoticeSettingListener.onChangeNoticeSetting(position);
            }

        }
    }

    public void refreshData(List<NoticeItemBean> beans) {
        // The caller's list is kept by reference and may be null, in which case getItemCount
        // reports 0.
        mData = beans;
    }
}
