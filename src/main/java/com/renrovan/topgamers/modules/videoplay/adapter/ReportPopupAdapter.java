/*
 * Shows popup actions, each an icon and a label, in a RecyclerView and turns a tap on a row into a
 * call on a listener. Rows come from refreshData, which swaps in the whole list and redraws it;
 * until then the adapter shows no rows. On a tap, each holder reads the label at its current
 * position and chooses the listener method by matching that label against three fixed strings.
 */
package com.renrovan.topgamers.modules.videoplay.adapter;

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
import com.renrovan.topgamers.commen.entity.BasePopShareRecycer;

import java.util.List;

/**
 * 文件描述:举报Adapter
 */
public class ReportPopupAdapter extends RecyclerView.Adapter<ReportPopupAdapter.ReportPopupViewHolder> {

    private Context mContext;

    private List<BasePopShareRecycer> mData;

    private OnClickReportItemListener onClickReportItemListener;

    public void setOnClickReportItemListener(OnClickReportItemListener onClickReportItemListener) {
        this.onClickReportItemListener = onClickReportItemListener;
    }

    public ReportPopupAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public ReportPopupViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row layout params from the parent,
        // while RecyclerView attaches the view itself.
        return new ReportPopupViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_popup_item_report, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ReportPopupViewHolder reportPopupViewHolder, int i) {
        reportPopupViewHolder.iv_report_icon.setImageResource(mData.get(i).getIconResources());
        reportPopupViewHolder.tv_report_name.setText(mData.get(i).getTextData());
    }

    @Override
    public int getItemCount() {
        // A null list before the first refreshData counts as empty, so onBindViewHolder is never
        // reached while mData is null.
        return mData == null ? 0 : mData.size();
    }

    public class ReportPopupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_report_icon)
        ImageView iv_report_icon;
        @BindView(R.id.tv_report_name)
        TextView tv_report_name;

        public ReportPopupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is NO_POSITION while the data is changing or the row is detached;
            // returning early keeps mData.get from being called with -1.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Labels other than the three matched strings do nothing, and each call is skipped
            // when no listener is set.
            switch (mData.get(position).getTextData()) {
                case "取消":
                    if (onClickReportItemListener != null) {
                        onClickReportItemListener.onClickCancel();
                    }
                    break;
                case "删除":
                    if (onClickReportItemListener != null) {
                        onClickReportItemListener.onClickDelete();
                    }
                    break;
                case "举报":
                    if (onClickReportItemListener != null) {
                        onClickReportItemListener.onClickReport();
                    }
                    break;
            }
        }
    }

    public void refreshData(List<BasePopShareRecycer> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public interface OnClickReportItemListener {
        void onClickReport();

        void onClickDelete();

        void onClickCancel();
    }
}
