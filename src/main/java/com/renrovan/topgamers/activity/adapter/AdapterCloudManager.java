/*
 * Shows cloud videos for CloudManagerActivity, each with a rounded thumbnail, an mm:ss duration
 * and a select icon. The icon is visible only while the activity's isShowEdit flag is set. Taps on
 * an item go to the SecClickListener and long presses to the OnLongClickListener, each with a
 * position. A bind that carries a payload updates only the select icon, copying isSelect from the
 * payload into the list item.
 */
package com.renrovan.topgamers.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.activity.CloudManagerActivity;
import com.renrovan.topgamers.commen.entity.LocalVideoInfo;
import com.renrovan.topgamers.commen.listener.OnLongClickListener;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public class AdapterCloudManager extends RecyclerView.Adapter<AdapterCloudManager.ViewHolder> {
    /**
     * Public, so callers can change the backing list directly. They must then notify the adapter
     * themselves.
     */
    public List<LocalVideoInfo> mList;
    private Context mContext;
    private SecClickListener mSecClickListener;
    private OnPreLoadMoreListener onPreLoadmoreListener;
    private OnLongClickListener onLongClickListener;

    public AdapterCloudManager(Context context, List<LocalVideoInfo> list) {
        mContext = context;
        mList = list;
    }

    public void setOnPreLoadmoreListener(OnPreLoadMoreListener listener) {
        this.onPreLoadmoreListener = listener;
    }

    @Override
    public AdapterCloudManager.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_manager, parent, false);
        return new ViewHolder(convertView, mSecClickListener);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        LocalVideoInfo info = mList.get(position);
        // The thumbnail URL is info.url with the frame suffix appended, loaded with a corner
        // radius of 3.
        GlideUtil.loadRadiusCornerImage(mContext, info.url + "?vframe/jpg/offset/0", 3, holder.thumb);
        holder.img_select.setImageResource(
                info.isSelect ? R.drawable.icon_report_checked : R.drawable.icon_report_unchecked);
        // Requires the context to be a CloudManagerActivity; any other context throws
        // ClassCastException on every bind.
        holder.img_select.setVisibility(((CloudManagerActivity) mContext).isShowEdit ? View.VISIBLE : View.GONE);
        // Cleared first, so a recycled holder shows no stale time when the duration is missing or
        // not positive.
        holder.tv_time.setText("");
        if (!TextUtils.isEmpty(info.duration)) {
            DecimalFormat df = new DecimalFormat("0");
            // duration is treated as seconds and rounded to a whole number, so "65.4" becomes 65
            // and shows as "01:05". Values of 0 or less leave the label empty.
            int secondsIntValue =
                    Integer.valueOf(df.format(Double.parseDouble(info.duration)));
            if (secondsIntValue > 0) {
                int minute = secondsIntValue / 60;
                int second = secondsIntValue % 60;
                String timeStr = String.format(Locale.getDefault(), "%02d:%02d", minute, second);
                holder.tv_time.setText(timeStr);
            }
        }

        // A new listener is set on every bind and keeps the position from bind time. Taps instead
        // read getAdapterPosition when they happen.
        holder.v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != onLongClickListener) {
                    onLongClickListener.onLongClick(v, position);
                }
                // Returning true consumes the long press, so no tap follows it.
                return true;
            }
        });
    }

    /**
     * Partial bind: an empty payload list means a full bind. Otherwise only the first payload is
     * read, and it must be a LocalVideoInfo.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        LocalVideoInfo info = mList.get(position);
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            LocalVideoInfo payloadInfo = (LocalVideoInfo) payloads.get(0);
            // Copies the flag into the list item, so later full binds show the same state.
            info.isSelect = payloadInfo.isSelect;
            holder.img_select.setImageResource(
                    info.isSelect ? R.drawable.icon_report_checked : R.drawable.icon_report_unchecked);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setSecClickListener(SecClickListener secClickListener) {
        mSecClickListener = secClickListener;
    }

    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View v;
        private TextView tv_time;
        private ImageView thumb;
        private ImageView img_select;

        public ViewHolder(View itemView, SecClickListener listener) {
            super(itemView);
            v = itemView;
            // Writes the adapter's field. onClick reads that field when tapped.
            mSecClickListener = listener;
            tv_time = itemView.findViewById(R.id.tv_time);
            thumb = itemView.findViewById(R.id.thumb);
            img_select = itemView.findViewById(R.id.img_select);

            // The whole item view is the only tap target. Long presses are wired on the same view
            // in onBindViewHolder.
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mSecClickListener != null) {
                mSecClickListener.onSecClick(view, getAdapterPosition());
            }
        }
    }
}
