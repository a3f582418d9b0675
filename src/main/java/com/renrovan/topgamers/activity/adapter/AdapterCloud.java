/*
 * Lays out LocalVideoInfo items as square grid cells in one of three styles: a draft, an example
 * video with a cover image, or an ordinary local or remote video with a selection badge and a
 * duration label. The constructor fixes the cell size from the screen height. Each bind reads the
 * flags set through setSingleSelect and setShowGray, so changing them takes effect on the next
 * rebind. Taps on a cell or its number badge reach the adapter's SecClickListener with the adapter
 * position. Binding an ordinary video 16 places from the end asks the OnPreLoadMoreListener for
 * more data.
 */
package com.renrovan.topgamers.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.entity.LocalVideoInfo;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.utils.CommonUtils;
import com.renrovan.topgamers.commen.utils.ScreenUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;

public class AdapterCloud extends RecyclerView.Adapter {
    private Context mContext;
    private List<LocalVideoInfo> mList;
    private SecClickListener mSecClickListener;
    /**
     * Side length in pixels of every cell. onBindViewHolder applies it to both width and height.
     */
    private int mItemHeight;
    private int mVideoType;
    /**
     * When true, a selected ordinary video shows a check icon instead of its ordering number.
     */
    private boolean isSingleSelect;
    private OnPreLoadMoreListener onPreLoadmoreListener;

    public AdapterCloud(Context context, List<LocalVideoInfo> list, int videoType) {
        mContext = context;
        mList = list;
        int height = ScreenUtils.getScreensHeight(context);
        int margin = CommonUtils.dip2px(context, 82.0f);
        // Leaves room for the 82 dp margin and splits the rest into thirds. For example, on a 1920
        // px screen where 82 dp becomes 246 px, each side is (1920 - 246) / 3 = 558 px.
        mItemHeight = (height - margin) / 3;
        mVideoType = videoType;
    }

    public void setOnPreLoadmoreListener(OnPreLoadMoreListener listener) {
        this.onPreLoadmoreListener = listener;
    }

    public void setSingleSelect(boolean singleSelect) {
        isSingleSelect = singleSelect;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud, parent, false);
        return new ViewHolder(convertView, mSecClickListener);
    }

    /**
     * When true, unselected example and ordinary items show the mengceng view. Selected items
     * always hide it.
     */
    private boolean isShowGray;

    public void setShowGray(boolean showGray) {
        isShowGray = showGray;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder myHolder = (ViewHolder) holder;
        ViewGroup.LayoutParams layoutParams = myHolder.itemView.getLayoutParams();
        // Changes the recycled view's existing layout params in place, so each cell stays square
        // at mItemHeight.
        layoutParams.width = layoutParams.height = mItemHeight;

        LocalVideoInfo info = mList.get(position);
        // Stores the bound item on both views that are passed to onSecClick, so the receiver can
        // read it from the view.
        myHolder.rl_item.setTag(info);
        myHolder.fl_number.setTag(info);
        // Reset to visible on every bind, because the draft branch hides it and holders are
        // reused.
        myHolder.fl_number.setVisibility(View.VISIBLE);

        // Drafts have no time, badge or make-same icon. Their thumbnail comes from the local path
        // with caching off, and the load is skipped when the path is empty.
        if (info.isDraftVideo()) {
            myHolder.rl_item.setBackground(null);
            myHolder.time.setVisibility(View.GONE);
            myHolder.fl_number.setVisibility(View.GONE);
            myHolder.fl_tips.setVisibility(View.VISIBLE);
            myHolder.tv_tips.setVisibility(View.VISIBLE);
            myHolder.iv_make_same.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(info.getLocalPath())) {
                GlideUtil.loadImageNoCache(mContext, info.getLocalPath(), myHolder.thumb);
            }
        } else if (info.isExampleVideo()) {
            myHolder.time.setVisibility(View.GONE);
            myHolder.fl_tips.setVisibility(View.VISIBLE);//视频占位
            myHolder.fl_tips.setBackgroundColor(mContext.getResources().getColor(R.color.template_black_bg));
            myHolder.tv_tips.setVisibility(View.GONE);
            myHolder.iv_make_same.setVisibility(View.VISIBLE);

            GlideUtil.loadImageNoCompress(mContext, info.getCoverUrl(), myHolder.thumb);//视频封面不压缩
            myHolder.tv_number.setVisibility(View.VISIBLE);
            if (info.isVideoSelect()) {
                myHolder.mengceng.setVisibility(View.GONE);
                myHolder.tv_number.setBackgroundResource(R.drawable.icon_item_selected);
                myHolder.rl_item.setBackgroundResource(R.drawable.shape_video_selected);
            } else {
                myHolder.tv_number.setBackgroundResource(R.drawable.shape_oval_number_bg_n);
                myHolder.mengceng.setVisibility(isShowGray ? View.VISIBLE : View.GONE);
                myHolder.rl_item.setBackground(null);
            }
            // Text is cleared, so only the badge background shows whether an example video is
            // selected.
            myHolder.tv_number.setText(null);
        } else {
            myHolder.fl_tips.setVisibility(View.GONE);
            // Stops binding when the Activity is finishing or destroyed. The rest of this item is
            // then skipped too: thumbnail, selection, duration and the preload check.
            if (mContext instanceof Activity && (((Activity) mContext).isDestroyed() || ((Activity) mContext).isFinishing())) {
                return;
            }

            // A local file path takes priority over the remote url. The tv_down visibility is only
            // updated on the remote path.
            if (!TextUtils.isEmpty(info.path)) {
                GlideUtil.contextLoad(mContext, Uri.fromFile(new File(info.path))).asBitmap().into(myHolder.thumb);
            } else {
                if (!TextUtils.isEmpty(info.url)) {
                    GlideUtil.contextLoad(mContext, info.url + "?vframe/jpg/offset/0").asBitmap()
                            .into(myHolder.thumb);
                }
                myHolder.tv_down.setVisibility(info.isDown ? View.VISIBLE : View.GONE);
            }
            myHolder.tv_number.setVisibility(View.VISIBLE);
            if (info.isVideoSelect()) {
                myHolder.rl_item.setBackgroundResource(R.drawable.shape_video_selected);
                myHolder.mengceng.setVisibility(View.GONE);
                if (isSingleSelect) {
                    myHolder.tv_number.setBackgroundResource(R.drawable.icon_item_selected);
                    myHolder.tv_number.setText(null);
                } else {
                    myHolder.tv_number.setBackgroundResource(R.drawable.shape_oval_number_bg_c);
                    // In multi-select mode the badge shows the item's showNumber, which is its
                    // place in the selection order.
                    myHolder.tv_number.setText("" + info.getShowNumber());
                }
            } else {
                myHolder.rl_item.setBackground(null);
                myHolder.tv_number.setBackgroundResource(R.drawable.shape_oval_number_bg_n);
                myHolder.tv_number.setText(null);
                myHolder.mengceng.setVisibility(isShowGray ? View.VISIBLE : View.GONE);
            }
            // Worked cases: with mVideoType 0, "2500" becomes 2.5 and shows "2.5s". "800" becomes
            // 0.8, which "#.0" formats as ".8", so a "0" is added in front to give "0.8s". An
            // empty duration stays 0 and shows "0.0s".
            double duration = 0;
            if (!TextUtils.isEmpty(info.duration)) {
                if (mVideoType == 0) {//单位是毫秒，需要转为秒
                    duration = Double.parseDouble(info.duration) / 1000;
                } else {//单位已经是秒
                    duration = Double.parseDouble(info.duration);
                }
            }
            if (duration < 0.1) {
                myHolder.time.setText("0.0s");
            } else {
                DecimalFormat df = new DecimalFormat("#.0");
                DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                // Forces a dot as the separator, so locales that use a comma still show "2.5s".
                symbols.setDecimalSeparator('.');
                df.setDecimalFormatSymbols(symbols);

                if (duration < 1) {
                    myHolder.time.setText("0" + df.format(duration) + "s");
                } else {
                    myHolder.time.setText(df.format(duration) + "s");
                }
            }

            // Fires only when binding exactly this position. For example, with 40 items it fires
            // at position 24. Lists with fewer than 16 items never trigger it.
            if (position == mList.size() - 16) {
                if (onPreLoadmoreListener != null) {
                    onPreLoadmoreListener.onPreLoadMore();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setSecClickListener(SecClickListener secClickListener) {
        mSecClickListener = secClickListener;
    }

    /**
     * Non-static, so its constructor and onClick use the adapter's mSecClickListener field rather
     * than a field of their own.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View v, cloud_bg;
        private TextView time, tv_down;
        private TextView tv_number;
        private ImageView thumb;
        private ImageView mengceng, iv_make_same;
        private FrameLayout fl_number, fl_tips;
        private RelativeLayout rl_item;
        private TextView tv_tips;

        public ViewHolder(View itemView, SecClickListener listener) {
            super(itemView);
            v = itemView;
            // Writes the adapter's field. onClick reads that same field at tap time.
            mSecClickListener = listener;
            time = itemView.findViewById(R.id.tv_time);
            thumb = itemView.findViewById(R.id.thumb);
            cloud_bg = itemView.findViewById(R.id.cloud_bg);
            tv_down = itemView.findViewById(R.id.tv_down);
            tv_number = itemView.findViewById(R.id.tv_number);
            fl_number = itemView.findViewById(R.id.fl_number);
            rl_item = itemView.findViewById(R.id.rl_item);
            fl_tips = itemView.findViewById(R.id.fl_tips);
            tv_tips = itemView.findViewById(R.id.tv_tips);
            mengceng = itemView.findViewById(R.id.mengceng);
            iv_make_same = itemView.findViewById(R.id.iv_make_same);

            // Only these two views react to taps. The receiver can tell them apart by the view
            // argument.
            rl_item.setOnClickListener(this);
            fl_number.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mSecClickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the item has been
                // removed but its layout has not been updated yet.
                mSecClickListener.onSecClick(view, getAdapterPosition());
            }
        }
    }
}
