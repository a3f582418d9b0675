/*
 * Shows one of two fixed topic lists for the help screen, and on a tap hands the caller the row
 * index plus that topic's array of lesson video URLs. mDataType picks the list: 0 uses the trim
 * names, 1 the edit names, and any other value shows no rows. refreshDataType switches the list
 * and redraws it.
 */
package com.renrovan.topgamers.VideoEditTerritory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;

public class HelpVideoListAdapter extends RecyclerView.Adapter<HelpVideoListAdapter.HelpVideoListHolder> {

	private Context mContext;

	/**
	 * Each name array runs parallel to its video array, so the name at index i goes with the URL
	 * array at index i; edit row 1, for example, has four videos.
	 */
	private String[] mVideoEditNames = new String[]{
			"特效", "字幕贴图", "音效"};
	private String[] mVideoTrimNames = new String[]{
			"如何剪辑", "音乐功能", "素材功能"};

	private String[][] mVideoEditVideos = new String[][]{
			{"http://media.lessons.example/lesson/effect1", "http://media.lessons.example/lesson/effect2", "http://media.lessons.example/lesson/effect3"},
			{"http://media.lessons.example/lesson/subtitle1", "http://media.lessons.example/lesson/subtitle2", "http://media.lessons.example/lesson/subtitle3", "http://media.lessons.example/lesson/subtitle4"},
			{"http://media.lessons.example/lesson/sound1", "http://media.lessons.example/lesson/sound2"}};
	private String[][] mVideoTrimVideos = new String[][]{
			{"http://media.lessons.example/lesson/edit1", "http://media.lessons.example/lesson/edit2", "http://media.lessons.example/lesson/edit3", "http://media.lessons.example/lesson/edit4"},
			{"http://media.lessons.example/lesson/music1", "http://media.lessons.example/lesson/music2"},
			{"http://media.lessons.example/lesson/material1", "http://media.lessons.example/lesson/material2"}};

    private OnClickRightMenuItemListener onClickRightMenuItemListener;

	/**
	 * Starts at 0, so the trim list shows until refreshDataType is called.
	 */
	private int mDataType;

	public interface OnClickRightMenuItemListener {
		void onClickRightMenuItem(int position, String[] videos);
	}

	public void setOnClickRightMenuItemListener(OnClickRightMenuItemListener listener) {
        this.onClickRightMenuItemListener = listener;
    }

	public HelpVideoListAdapter(Context context) {
        this.mContext = context;
    }

	@Override
	public HelpVideoListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new HelpVideoListHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_help_right_item, parent, false));
	}

	@Override
	public void onBindViewHolder(HelpVideoListHolder holder, int position) {
		if (mDataType == 0) {
			holder.tv_right_menu.setText(mVideoTrimNames[position]);
		} else if (mDataType == 1) {
			holder.tv_right_menu.setText(mVideoEditNames[position]);
		}
    }

	@Override
	public int getItemCount() {
		if (mDataType == 0) {
			return mVideoTrimNames.length;
		} else if (mDataType == 1) {
			return mVideoEditNames.length;
		} else {
			return 0;
		}
	}

	public void refreshDataType(int dataType) {
		mDataType = dataType;
		notifyDataSetChanged();
	}

	class HelpVideoListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		private TextView tv_right_menu;

		public HelpVideoListHolder(View itemView) {
			super(itemView);
			tv_right_menu = (TextView) itemView.findViewById(R.id.tv_right_menu);
			// Only the text view takes clicks, not the whole row.
			tv_right_menu.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			int clickPosition = getAdapterPosition();
			// The position is checked against the current list's size before the video arrays are
			// indexed.
			if (clickPosition < 0 || clickPosition >= getItemCount()) {
				return;
			}

			if (onClickRightMenuItemListener != null) {
				// Any type other than 1 reads the trim videos, matching the 0 branch used in
				// binding; the listener gets the array itself, so changing it changes later taps.
				onClickRightMenuItemListener.onClickRightMenuItem(clickPosition, mDataType == 1 ? mVideoEditVideos[clickPosition] : mVideoTrimVideos[clickPosition]);
			}
		}
	}
}
