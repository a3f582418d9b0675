/*
 * Lists TopicBean challenges, with an optional search mode. In search mode, a first item with id 0
 * is drawn as a special row showing only its title in a fixed color plus a visible challenge
 * button. Other rows show the title, an optional subtitle and a formatted opus count. Title and
 * subtitle are highlighted per character of the keyword when one is set. Each bind first resets
 * every view's visibility, because recycled rows may come from either kind.
 */
package com.renrovan.topgamers.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.entity.TopicBean;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.utils.KeywordUtil;
import com.renrovan.topgamers.commen.utils.NumUtils;

import java.util.List;

public class AdapterReleaseChallenge extends RecyclerView.Adapter {

	private List<TopicBean> mList;
	private Context mContext;
	private boolean isSearch;
	/**
	 * 装关键字
	 */
	private String keyword[];
	/**
	 * Holders copy this listener when they are created, so row clicks reach it only if it is set
	 * before rows are created; the button reads the field at click time.
	 */
	private SecClickListener mSecClickListener;

	/**
	 * @param isSearch 是否要显示搜索的返回item
	 */
	public AdapterReleaseChallenge(Context context, List<TopicBean> list, boolean isSearch) {
		this.mList = list;
		this.mContext = context;
		this.isSearch = isSearch;
	}

	/**
	 * 赋值关键字，按单个字符拆分
	 */
	public void setKeyWord(String keyword) {
		// Splits the keyword into single characters, and each character is highlighted on its own
		// by KeywordUtil.
		this.keyword = keyword.split("");
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_challenge, parent, false);
		ViewHolder holder = new ViewHolder(v, mSecClickListener);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final ViewHolder viewHolder = (ViewHolder) holder;
		final TopicBean list = mList.get(position);

		// The button reports position 0 for any row; it is made visible only on the special row,
		// which sits at position 0.
		viewHolder.mBtnChallenge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mSecClickListener != null) {
					mSecClickListener.onSecClick(view,0);
				}
			}
		});
		// Restores the normal-row defaults, so a view recycled from the special row does not keep
		// its button or hidden count.
		viewHolder.mBtnChallenge.setVisibility(View.GONE);
		viewHolder.ivFire.setVisibility(View.VISIBLE);
		viewHolder.mTvCount.setVisibility(View.VISIBLE);

		viewHolder.mTvNoCreat.setVisibility(View.GONE);
		viewHolder.mTvContent.setVisibility(View.VISIBLE);
		// The special row needs all three conditions: search mode, the first position, and a topic
		// id of 0.
		if (isSearch && position == 0 && list.getId() == 0) {

			viewHolder.mTvName.setText(list.getTitle());
			viewHolder.mTvContent.setVisibility(View.GONE);
			viewHolder.mTvName.setTextColor(Color.parseColor("#69D6F7"));
			viewHolder.mBtnChallenge.setVisibility(View.VISIBLE);
			viewHolder.ivFire.setVisibility(View.GONE);
			viewHolder.mTvCount.setVisibility(View.GONE);
		} else {
			// The text color is set back to white because the special row changes it.
			viewHolder.mTvName.setTextColor(mContext.getResources().getColor(R.color.white));

			if (keyword != null) {
				viewHolder.mTvName.setText(KeywordUtil.matcherSearchTitle("#00FFDF", list.getTitle(), keyword));
				// An empty subtitle hides the content line, and a non-empty one is highlighted the
				// same way as the title.
				if (TextUtils.isEmpty(list.getViceTitle())) {
					viewHolder.mTvContent.setVisibility(View.GONE);
				} else {
					viewHolder.mTvContent.setVisibility(View.VISIBLE);
					viewHolder.mTvContent.setText(KeywordUtil.matcherSearchTitle("#00FFDF", list.getViceTitle(), keyword));
				}
			} else {
				viewHolder.mTvName.setText(list.getTitle());
				viewHolder.mTvContent.setVisibility(TextUtils.isEmpty(list.getViceTitle()) ? View.GONE : View.VISIBLE);
				// The text is cleared when the subtitle is empty, so a recycled view shows no
				// stale text.
				viewHolder.mTvContent.setText(TextUtils.isEmpty(list.getViceTitle()) ? "" : list.getViceTitle());
			}

			// The opus count is shown through NumUtils.calculation.
			viewHolder.mTvCount.setText(NumUtils.calculation(list.getOpus()));
		}

	}

	@Override
	public int getItemCount() {
		// No null guard here, so the list must be non-null.
		return mList.size();
	}

	public void setSecClickListener(SecClickListener secClickListener) {
		this.mSecClickListener = secClickListener;
	}


	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private View v;
		private TextView mTvName;
		private TextView mBtnChallenge;
		private TextView mTvContent;
		private TextView mTvCount;
		private TextView mTvNoCreat;
		private ImageView ivFire;
		private SecClickListener mSecClickListener;

		public ViewHolder(View v, SecClickListener mSecClickListener) {
			super(v);
			this.v = v;
			this.mSecClickListener = mSecClickListener;
			mTvName =  v.findViewById(R.id.tv_challenge);
			mBtnChallenge =  v.findViewById(R.id.btn_challenge);
			mTvContent =  v.findViewById(R.id.tv_content);
			mTvCount =  v.findViewById(R.id.tv_count);
			mTvNoCreat =  v.findViewById(R.id.tv_nocreat);
			ivFire =  v.findViewById(R.id.iv_fire);

			// The whole row is clickable and reports its current adapter position.
			v.setOnClickListener(this);

		}

		@Override
		public void onClick(View v) {
			if (mSecClickListener != null) {
				// getAdapterPosition() returns RecyclerView.NO_POSITION (-1) if the item was
				// removed before the layout was updated.
				mSecClickListener.onSecClick(v, getAdapterPosition());
			}
		}
	}


}
