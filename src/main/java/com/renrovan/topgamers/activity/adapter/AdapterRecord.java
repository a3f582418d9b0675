/*
 * Shows a strip of Bitmap thumbnails, each sized to a common width, with special widths at chosen
 * positions. When a LastWidthInfo list is set, the item at each info's videoLastFrameIndex() - 1
 * takes that info's width. The item at mTotalCount - 1 also gets a 48dp right margin if
 * isBeyongdMax is set. Without the list, only the item at mTotalCount - 1 uses mLastWidth. Null
 * bitmaps are drawn with a default placeholder.
 */
package com.renrovan.topgamers.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.entity.LastWidthInfo;
import com.renrovan.topgamers.commen.utils.DisplayUtil;

import java.util.List;

/**
 * 编辑模块中的缩略图列表适配器
 */
public class AdapterRecord extends RecyclerView.Adapter {
	private Context mContext;
	private List<Bitmap> mList;
	private int width; // 每个item的宽度
	/**
	 * Width of the item at mTotalCount - 1, used only while lastWidthList is null.
	 */
	private int mLastWidth;
	/**
	 * Stays 0 until a setter runs, so position -1 is compared and no item gets the special width.
	 */
	private int mTotalCount;
	/**
	 * A non-null list switches onBindViewHolder to the per-info widths; mLastWidth is then
	 * ignored.
	 */
	private List<LastWidthInfo> lastWidthList;
	private boolean isBeyongdMax;

	public AdapterRecord(Context context, List<Bitmap> list, int w) {
		this.mContext = context;
		this.mList = list;
		this.width = w;
	}

	/**
	 * Resets mLastWidth as well, so the last item matches the others until setLastWidth is called;
	 * no rebind is triggered here.
	 */
	public void setWidth(int width) {
		this.width = width;
		this.mLastWidth = width;
	}

	/**
	 * Does not notify the adapter, so the caller must refresh the list for the new widths to show.
	 */
	public void setLastWidthList(List<LastWidthInfo> list, int totalCount, boolean beyongdMax) {
		this.lastWidthList = list;
		this.mTotalCount = totalCount;
		this.isBeyongdMax = beyongdMax;
	}

	public void setLastWidth(int lastWidth, int totalCount) {
		this.mLastWidth = lastWidth;
		this.mTotalCount = totalCount;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(mContext).inflate(R.layout.frame_item, parent, false);
		ViewHolder holder = new ViewHolder(v);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ViewHolder viewHolder = (ViewHolder) holder;
		FrameLayout.LayoutParams layoutParams;
		if (null != lastWidthList) {
			LastWidthInfo lastWidthInfo = null;
			// videoLastFrameIndex is compared 1-based: an info with index 10 matches position 9,
			// and the first match in list order wins.
			for (LastWidthInfo l : lastWidthList) {
				if (position == l.videoLastFrameIndex() - 1) {
					lastWidthInfo = l;
					break;
				}
			}
			if (null != lastWidthInfo) {
				layoutParams = new FrameLayout.LayoutParams(lastWidthInfo.getLastWidth(),
						ViewGroup.LayoutParams.MATCH_PARENT);
				// The margin applies only when the matched item is also the one at mTotalCount -
				// 1.
				if (isBeyongdMax && position == mTotalCount - 1) {
					layoutParams.rightMargin = DisplayUtil.dp2px(mContext, 48);
				}
			} else {
				layoutParams = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
			}
		} else {
			if (position == mTotalCount - 1) {
				layoutParams = new FrameLayout.LayoutParams(mLastWidth, ViewGroup.LayoutParams.MATCH_PARENT);
			} else {
				layoutParams = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
			}
		}
		// The 3dp vertical margins are set in every branch, after the width has been chosen.
		layoutParams.topMargin = DisplayUtil.dp2px(mContext, 3);
		layoutParams.bottomMargin = DisplayUtil.dp2px(mContext, 3);
		viewHolder.mIcon.setLayoutParams(layoutParams);

		// A null entry is shown as the default thumbnail.
		if (mList.get(position) == null) {
			viewHolder.mIcon.setImageResource(R.drawable.icon_framelistview_default);
		} else {
			viewHolder.mIcon.setImageBitmap(mList.get(position));

		}
	}

	@Override
	public int getItemCount() {
		return mList == null ? 0 : mList.size();
	}

	private class ViewHolder extends RecyclerView.ViewHolder {
		public ImageView mIcon;

		public ViewHolder(View view) {
			super(view);
			mIcon = (ImageView) view.findViewById(R.id.thumbnail);
		}
	}
}
