/*
 * Shows local media as a two-level RecyclerView list. The first level has one row per folder group
 * from refreshData, using the group's first item as cover and labelled with the folder name and
 * item count. Tapping a row switches to the second level, which lists that group's items.
 * mShowLevel and mSecondListPosition drive getItemCount, onBindViewHolder and click handling, so
 * they change together and are followed by notifyDataSetChanged. Level changes go to
 * OnChangeLevelListListener, and taps on second-level items go to OnSelectImageListener.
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

import com.bumptech.glide.Glide;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.VideoEditTerritory.bean.LocalResourceData;
import com.renrovan.topgamers.media.utils.StringUtil;

import java.io.File;
import java.util.List;

/**
 * <p> 选择素材适配器 </p>
 */
public class SelectImageAdapter extends RecyclerView.Adapter<SelectImageAdapter.SelectImageViewHolder> {

	public static final int LEVEL_ONE = 0;

	public static final int LEVEL_TWO = 1;

	private Context mContext;

	/**
	 * Holds LEVEL_ONE or LEVEL_TWO and starts at LEVEL_ONE, because an int field defaults to 0.
	 */
	private int mShowLevel;

	private int mSecondListPosition; // list index in second level,to record the index that click by user

	/**
	 * Only 0 counts as single select in onClick; any other value toggles the selection flag, while
	 * the check mark is shown only for 1.
	 */
	private int mSelectType; // selectType =0 ： select single image，selectType=1： select multi image

	/**
	 * Stays null until refreshData; while it is null, getItemCount returns 0 at level one.
	 */
	private List<List<LocalResourceData>> mData; // 文件夹List  {(图片1,图片2,图片3),(视频1,视频2,视频3),(图片1,图片2,图片3)...}


	/**
	 * 构造
	 * @param context
	 * @param selectType:    select type =0 ： select single image，selectType=1： select multi image
	 */
	public SelectImageAdapter(Context context, int selectType) {
		mContext = context;
		mSelectType = selectType;
	}


	public void setOnChangeLevelListListener(OnChangeLevelListListener listListener){
		onChangeLevelListListener = listListener;
	}

	private OnChangeLevelListListener onChangeLevelListListener;

	/**
	 * The level is passed with the folder name for level two, which is null if the name could not
	 * be derived; level one always passes null.
	 */
	public interface OnChangeLevelListListener{
		void onChangeLevel(int mShowLevel, String folderName);
	}

	/**
	 * 选择图片接口
	 */
	public interface OnSelectImageListener {

		void onSelectImage(String imageUrl); // 选中后的图像path
	}

	private OnSelectImageListener onSelectImageListener;

	public void setOnSelectImageListener(OnSelectImageListener imageListener){
		onSelectImageListener = imageListener;
	}

	@Override
	public SelectImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_select_image_item,parent,false);
		return new SelectImageViewHolder(view);
	}

	@Override
	public void onBindViewHolder(SelectImageViewHolder holder, int position) {
		if(mShowLevel == LEVEL_ONE){  // 0
			holder.tv_select.setVisibility(View.GONE);
			// mData的每个item都是一个文件夹内的List<LocalResourceData>
			List<LocalResourceData> m_Data_item = mData.get(position); // (图片1,图片2,图片3) or (视频1,视频2,视频3)..
			// A null or empty group has no first item to use as cover, so nothing further is
			// bound.
			if(m_Data_item == null || m_Data_item.isEmpty()){
				return;
			}
			Glide.with(mContext).load(m_Data_item.get(0).getUrl()) // 取第一个item的图像作为封面
					.override(300,300)
					.into(holder.iv_select_image_item);

			// 获取父文件夹的名字
			String file_path = m_Data_item.get(0).getUrl(); // /sdcard/DCIM/文件夹名/图像X
			File file = new File(file_path);
			String file_path_parent = file.getParent(); // /sdcard/DCIM/文件夹名
			String file_name_parent = null;
			try{
				// Example: for /sdcard/DCIM/Camera/a.jpg, getParent gives /sdcard/DCIM/Camera and
				// the text after the last slash is Camera. A path with no parent makes getParent
				// null, so the catch leaves the name null.
				file_name_parent = file_path_parent.substring(file_path_parent.lastIndexOf("/") + 1);
			}catch (Exception e){
				e.printStackTrace();
			}

			holder.tv_select_image_item.setVisibility(View.VISIBLE);
			// A three-item Camera group reads "Camera (3)"; when StringUtil.isEmpt reports the
			// name empty, the fixed label takes its place.
			holder.tv_select_image_item.setText(String.format("%1$s (%2$s)",StringUtil.isEmpt(file_name_parent) ? "图片" : file_name_parent, m_Data_item.size()+""));
		}else if(mShowLevel == LEVEL_TWO){ // 1
			// At level two, mSecondListPosition picks the group and position indexes items inside
			// it.
			List<LocalResourceData> secondData = mData.get(mSecondListPosition); // (图片1,图片2,图片3)
			if(secondData != null && !secondData.isEmpty()){
				Glide.with(mContext).load(secondData.get(position).getUrl())
						.override(300, 300)
						.into(holder.iv_select_image_item);

				holder.tv_select_image_item.setVisibility(View.GONE);
			}

			// tv_select is the check mark: selected items get icon_item_selected and the rest get
			// the plain oval background.
			if(mSelectType == 1){ // 多选时显示选中icon，单选不显示
				holder.tv_select.setVisibility(View.VISIBLE);
				if(secondData.get(position).isSelect()){
					holder.tv_select.setBackgroundResource(R.drawable.icon_item_selected);
				}else {
					holder.tv_select.setBackgroundResource(R.drawable.shape_oval_number_bg_n);
				}
			}else{
				holder.tv_select.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public int getItemCount() {
		if(mShowLevel == LEVEL_ONE){ // 0
			return mData!=null?mData.size():0;
		}else if(mShowLevel == LEVEL_TWO){ // 1
			// At level two the row count is the size of the chosen group, not the number of
			// groups.
			return (mData.get(mSecondListPosition)!=null)?mData.get(mSecondListPosition).size():0; // mData.get(mSecondListPosition)是文件夹内的所有图片
		}
		return 0;
	}

	class SelectImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

		@BindView(R.id.iv_select_image_item)
		ImageView iv_select_image_item;

		@BindView(R.id.tv_select_image_item)
		TextView tv_select_image_item;

		@BindView(R.id.tv_select)
		TextView tv_select;


		public SelectImageViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this,itemView);

			iv_select_image_item.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// getAdapterPosition is negative while the holder has no current position, so such a
			// click is dropped.
			int adapterPosition = getAdapterPosition();
			if(adapterPosition < 0){
				return;
			}
			// The size checks skip a position that no longer fits the current data.
			if(mShowLevel == LEVEL_ONE && adapterPosition < mData.size()){ // 点击某个相册后，进入二级菜单，展示该相册中的图像
				showLevelTwoList(adapterPosition);
			}else if(mShowLevel == LEVEL_TWO && adapterPosition < mData.get(mSecondListPosition).size() ){ // 非单选状态下切换选中状态，然后回调选中的图像路径
				// In multi select, the flag on the shared LocalResourceData is flipped and every
				// row is rebound so the check mark updates. Single select skips the flag but still
				// reports the path.
				if(mSelectType != 0){
					LocalResourceData resourceData = mData.get(mSecondListPosition).get(adapterPosition);
					boolean selected = resourceData.isSelect(); // itemview的icon对勾  点击后标注对勾
					resourceData.setSelect(!selected);

					notifyDataSetChanged();

				}
				if(onSelectImageListener != null){
					onSelectImageListener.onSelectImage(mData.get(mSecondListPosition).get(adapterPosition).getUrl());
				}
			}
		}
	}

	/**
	 * mShowLevel and mSecondListPosition are kept, so at level two the stored index now points
	 * into the new list.
	 */
	public void refreshData(List<List<LocalResourceData>> data){
		mData = data;
		notifyDataSetChanged();
	}

	/**
	 * 返回一级列表
	 */
	public boolean back2LevelOneMenu(){
		// Returns true when it left level two, and false when the list was already at level one.
		if(mShowLevel == LEVEL_TWO){
			showLevenOneList();
			return true;
		}
		return false;
	}

	/**
	 * show level two list
	 */
	private void showLevelTwoList(int position){
		mShowLevel = LEVEL_TWO;
		// Set before notifyDataSetChanged so the rebind counts and binds the chosen group's items.
		mSecondListPosition = position; // record to position
		notifyDataSetChanged();

		String levelTwoTitle = null;
		// Uses the same parent-folder derivation as the cover label; an empty group makes get(0)
		// throw, which is caught and leaves the title null.
		try{
			// 获取父文件夹的名字
			String file_path = mData.get(position).get(0).getUrl();
			File file = new File(file_path);
			String file_path_parent = file.getParent();
			levelTwoTitle = file_path_parent.substring(file_path_parent.lastIndexOf("/") + 1);
		}catch (Exception e){
			e.printStackTrace();
		}

		if(onChangeLevelListListener != null){
			onChangeLevelListListener.onChangeLevel(mShowLevel,levelTwoTitle);
		}
	}

	/**
	 * Keeps mSecondListPosition and every item's selection flag, and reports a null folder name.
	 */
	private void showLevenOneList(){
		mShowLevel = LEVEL_ONE;
		notifyDataSetChanged();
		if(onChangeLevelListListener != null){
			onChangeLevelListListener.onChangeLevel(mShowLevel,null);
		}
	}
}
