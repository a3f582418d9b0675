/*
 * Shows a fixed three-item menu (sound effect, its volume, delete) whose icons, labels and flags
 * come from parallel arrays indexed by position. Two flag arrays decide whether an item is dimmed
 * and whether a tap reaches OnClickSoundEffectMenuListener as the item index.
 * updateVolumeClickable and updateDeleteStatus set the flag for index 1 or 2 and rebind only that
 * row.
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

/**
 * <p> 音效二级菜单item适配器 </p>
 */
public class SoundEffectMenuAdapter extends RecyclerView.Adapter<SoundEffectMenuAdapter.SoundEffectMenuViewHolder> {

	private Context mContext;

	/**
	 * All four arrays must keep the same length, because getItemCount uses mMenus.length and every
	 * index reads each of them.
	 */
	private String[] mMenus = new String[] { "音效", "音效音量", "删除" };

	private int[] mIcons = new int[] { R.drawable.icon_sound_effect_add, R.drawable.icon_music_volume, R.drawable.icon_music_delete };

	/**
	 * Index 1, the volume item, starts dimmed and ignores taps until updateVolumeClickable(true).
	 */
	private boolean[] mClickable = new boolean[] { true, false, true };  // 各菜单项是否可点击

	/**
	 * Only index 2 is ever changed; it starts false, so delete is dimmed and ignores taps until
	 * updateDeleteStatus(true).
	 */
	private boolean[] mDeleteEnable = new boolean[] { true, true, false };  // 删除键是否可用

	public SoundEffectMenuAdapter(Context context) {
		mContext = context;
	}

	private OnClickSoundEffectMenuListener onClickSoundEffectMenuListener;

	public void setOnClickSoundEffectMenuListener(OnClickSoundEffectMenuListener listener) {
		onClickSoundEffectMenuListener = listener;
	}

	public interface OnClickSoundEffectMenuListener {
		void onClickSoundEffectMenu(int index);
	}

	public void updateVolumeClickable(boolean clickable) {
		mClickable[1] = clickable;
		notifyItemChanged(1);
	}

	public void updateDeleteStatus(boolean enable) {
		mDeleteEnable[2] = enable;
		notifyItemChanged(2);
	}

	@Override
	public SoundEffectMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_subtitle_menu_item, parent, false);
		return new SoundEffectMenuViewHolder(view);
	}

	@Override
	public void onBindViewHolder(SoundEffectMenuViewHolder holder, int position) {
		holder.iv_subtitle_menu_item.setImageResource(mIcons[position]);
		holder.tv_subtitle_menu_name.setText(mMenus[position]);

		// Items that cannot be clicked are drawn at 0.6 alpha.
		holder.iv_subtitle_menu_item.setAlpha(mClickable[position] ? 1f : 0.6f);
		holder.tv_subtitle_menu_name.setAlpha(mClickable[position] ? 1f : 0.6f);

		if (position == 2) {
			// For delete, the whole row's alpha follows mDeleteEnable on top of the child alpha
			// from mClickable; with mClickable[2] true and mDeleteEnable[2] false, the row is 0.6
			// and its children 1.
			holder.mItemView.setAlpha(mDeleteEnable[position] ? 1f : 0.6f);
		}
	}

	@Override
	public int getItemCount() {
		return mMenus.length;
	}

	class SoundEffectMenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		@BindView(R.id.iv_subtitle_menu_item)
		ImageView iv_subtitle_menu_item;

		@BindView(R.id.tv_subtitle_menu_name)
		TextView tv_subtitle_menu_name;

		View mItemView;

		public SoundEffectMenuViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			itemView.setOnClickListener(this);
			mItemView = itemView;
		}

		@Override
		public void onClick(View v) {
			int adapterPosition = getAdapterPosition();
			if (adapterPosition < 0 || adapterPosition >= mIcons.length) {
				return;
			}
			// A tap is passed on only when both flags are true at that index; index 0 starts with
			// both true.
			if (null != onClickSoundEffectMenuListener && mClickable[adapterPosition] && mDeleteEnable[adapterPosition]) {
				onClickSoundEffectMenuListener.onClickSoundEffectMenu(adapterPosition);
			}
		}
	}
}
