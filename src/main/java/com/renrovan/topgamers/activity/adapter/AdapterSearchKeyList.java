/*
 * Shows search suggestion strings, highlighting each character of the current keyword through
 * KeywordUtil. A tap on a row's ll_suggest_key view is passed to the SecClickListener along with
 * the row's adapter position. Both the keyword and the listener must be set before rows are bound
 * or created.
 */
package com.renrovan.topgamers.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.utils.KeywordUtil;

import java.util.List;

public class AdapterSearchKeyList extends RecyclerView.Adapter {
	private Context mContext;
	private List<String> mList;
	private SecClickListener mSecClickListener;
	private String keyword;
	
	public AdapterSearchKeyList(Context context, List<String> keylist) {
		this.mContext = context;
		this.mList = keylist;
	}
	
	/**
	 * Holders copy the listener when they are created, so it must be set before the first rows are
	 * made.
	 */
	public void setSecClickListener(SecClickListener mSecClickListener) {
		this.mSecClickListener = mSecClickListener;
	}
	
	/**
	 * The keyword is split into characters only at bind time, and it must be set before any row is
	 * bound.
	 */
	public void setKeyword(String str) {
		this.keyword = str;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// With a null root, attachToRoot has no effect, and the item root's layout_* attributes
		// are not turned into layout params.
		View v = LayoutInflater.from(mContext).inflate(R.layout.item_search_key_item, null,true);
		ViewHolder holder = new ViewHolder(v, mSecClickListener);
		
		return holder;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ViewHolder viewHolder = (ViewHolder) holder;
		// Each suggestion is highlighted against the individual characters of the keyword.
		viewHolder.tv_key.setText(KeywordUtil.matcherSearchTitle("#00FFDF",mList.get(position),keyword.split("")));
	}
	
	@Override
	public int getItemCount() {
		return mList.size();
	}
	
	class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private View view;
		private TextView tv_key;
		private View ll_suggest_key;
		private SecClickListener mSecClickListener;

		public ViewHolder(View view, SecClickListener mSecClickListener) {
			super(view);
			this.view = view;
			this.mSecClickListener=mSecClickListener;

			tv_key =  view.findViewById(R.id.tv_key);
			ll_suggest_key =  view.findViewById(R.id.ll_suggest_key);
			ll_suggest_key.setOnClickListener(this);

		}


		@Override
		public void onClick(View v) {

			// The listener is called without a null check, so it must have been set before this
			// holder was created.
			mSecClickListener.onSecClick(v,getAdapterPosition());
		}
	}
}
