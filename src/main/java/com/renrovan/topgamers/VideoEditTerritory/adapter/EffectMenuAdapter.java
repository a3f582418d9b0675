/*
 * Lists effect menu entries from parallel name and icon arrays and reports taps by row index. A
 * separate optional array of clickable flags dims and blocks entries. refreshData supplies names
 * and icons, while refreshMenuClickable and setItemClickable decide which rows are enabled;
 * ButterKnife fills the holder's views.
 */
package com.renrovan.topgamers.VideoEditTerritory.adapter;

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

public class EffectMenuAdapter extends RecyclerView.Adapter<EffectMenuAdapter.EffectMenuViewHolder> {

	private Context mContext;

	/**
	 * mMenuNames sets the row count, so mMenuIcons must be at least as long or binding a row
	 * throws.
	 */
	private String[] mMenuNames;
	private int[] mMenuIcons;
	/**
	 * Null means every row is enabled; a shorter array leaves the extra rows at their recycled
	 * alpha and makes them ignore taps.
	 */
	private boolean[] mMenuClickables;

	public EffectMenuAdapter(Context context) {
		this.mContext = context;
	}

	private OnClickMenuItemListener onClickMenuItemListener;

	public interface OnClickMenuItemListener {
		void onClickMenuItem(int position);
	}

	public void setOnClickMenuItemListener(OnClickMenuItemListener listener) {
		this.onClickMenuItemListener = listener;
	}

	@Override
	public EffectMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new EffectMenuViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_effect_menu_item, parent, false));
	}

	@Override
	public void onBindViewHolder(EffectMenuViewHolder holder, int position) {
		holder.iv_effect_menu_item.setImageResource(mMenuIcons[position]);
		holder.tv_effect_menu_name.setText(mMenuNames[position]);

		if (mMenuClickables != null && position < mMenuClickables.length) {
			// Disabled entries are drawn at 60% opacity, enabled ones fully opaque.
			holder.iv_effect_menu_item.setAlpha(mMenuClickables[position] ? 1 : 0.6f);
			holder.tv_effect_menu_name.setAlpha(mMenuClickables[position] ? 1 : 0.6f);
		}
	}

	@Override
	public int getItemCount() {
		return mMenuNames == null ? 0 : mMenuNames.length;
	}

	public void refreshData(String[] menuNames, int[] menuIcons) {
		mMenuNames = menuNames;
		mMenuIcons = menuIcons;
		notifyDataSetChanged();
	}

	public void refreshMenuClickable(boolean[] clickables) {
		mMenuClickables = clickables;
		notifyDataSetChanged();
	}

	public void setItemClickable(boolean clickable, int position) {
		if (mMenuClickables != null) {
			// Writes into the array given to refreshMenuClickable, so the caller's array changes
			// too; does nothing before that array is set.
			mMenuClickables[position] = clickable;
			notifyItemChanged(position);
		}
	}

	class EffectMenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		@BindView(R.id.iv_effect_menu_item)
		ImageView iv_effect_menu_item;
		@BindView(R.id.tv_effect_menu_name)
		TextView tv_effect_menu_name;

		public EffectMenuViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			int clickPosition = getAdapterPosition();
			if (clickPosition < 0 || mMenuNames == null || clickPosition >= mMenuNames.length) {
				return;
			}

			if (onClickMenuItemListener != null) {
				if (mMenuClickables == null) {
					onClickMenuItemListener.onClickMenuItem(clickPosition);
				} else if (clickPosition < mMenuClickables.length && mMenuClickables[clickPosition]) {
					onClickMenuItemListener.onClickMenuItem(clickPosition);
				}

			}
		}
	}
}
