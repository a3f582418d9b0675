/*
 * Adapter for a strip of video thumbnails, where each item is a centre-cropped ImageView whose
 * width comes from its FrameItemBean, and the first and last items get five frame-widths of outer
 * margin. refreshData swaps in a placeholder list and, when videos are given, starts
 * initThumbnailList. That method walks every video on an io thread, fills the matching slots of
 * mData with scaled frames, and notifies each changed position on the main thread. Inserts and
 * removals requested while loading are held in fields and replayed when loading ends, whether it
 * succeeds or fails.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.entity.FrameItemBean;
import com.renrovan.topgamers.commen.entity.LastWidthInfo;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.media.data.MediaMetadata;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscription;

/**视频时间轴帧列表适配器**/
public class FrameListViewAdapter extends RecyclerView.Adapter<FrameListViewAdapter.FrameListViewHolder>{
	private final String TAG = getClass().getSimpleName();
	private Context mContext;
	private List<FrameItemBean> mData;
	private List<MediaMetadata> mVideoList;
	private int mFrameWidth;
	private List<LastWidthInfo> lastWidthList;
	//默认2s一帧
	private long mInternalFrameTime = 2000;
	
	/**
	 * False only while a thumbnail pass runs, and insertData and removeData check it to decide
	 * between acting now and deferring.
	 */
	private boolean isLoadingFinished = true;
	private boolean isWaitingInsert;
	/**
	 * insertIndex and insertList hold only one pending insert, so a second insertData during
	 * loading replaces the first.
	 */
	private int insertIndex;
	private List<FrameItemBean> insertList;
	private final List<FrameItemBean> pendingRemoveList = new ArrayList<>();
	private int position;
	public FrameListViewAdapter(Context context,int frameWidth) {
		mContext = context;
		mFrameWidth = frameWidth;
	}
	
	public void setLastWidthList(List<LastWidthInfo> mLastWidthList)
	{
		lastWidthList = mLastWidthList;
	}

	class FrameListViewHolder extends RecyclerView.ViewHolder{

		public FrameListViewHolder(View itemView) {
			super(itemView);
		}
		
	}

	@Override
	public FrameListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ImageView touchableImage = new ImageView(mContext);
		// Width is mFrameWidth at creation, but onBindViewHolder may overwrite it per item, for
		// example for a shortened last frame.
		RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(mFrameWidth, ViewGroup.LayoutParams.MATCH_PARENT);
		touchableImage.setLayoutParams(lp);
		touchableImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

		return new FrameListViewHolder(touchableImage);
	}

	@Override
	public void onBindViewHolder(FrameListViewHolder holder, int position) {
		LogUtil.i(TAG, "onBindViewHolder()" + position);
		ImageView touchableImage = (ImageView)holder.itemView;
		ViewGroup.LayoutParams itemParam = touchableImage.getLayoutParams();
		RecyclerView.LayoutParams lpForItem = (RecyclerView.LayoutParams)itemParam;
		// Views are recycled, so any holder may carry the edge margin from an earlier first or
		// last position, and each branch resets the margin to 0 when it no longer applies.
		if(position == 0)
		{
			if(lpForItem.leftMargin != (5*mFrameWidth))
			{
				lpForItem.leftMargin = 5*mFrameWidth;
			}
			
		}
		else if(lpForItem.leftMargin == (5*mFrameWidth))
		{
			lpForItem.leftMargin = 0;
		}
		
		if(position == (mData.size()-1))
		{
			if(lpForItem.rightMargin != (5*mFrameWidth))
			{
				lpForItem.rightMargin = 5*mFrameWidth;
			}
			
		}
		else if(lpForItem.rightMargin == (5*mFrameWidth))
		{
			lpForItem.rightMargin = 0;
		}
		
		// A null slot keeps whatever width the recycled view had and shows the default drawable
		// below.
		if(mData.get(position) != null && mData.get(position).getWidth() != lpForItem.width)
		{
			lpForItem.width = mData.get(position).getWidth();
		}
		
		if(mData.get(position) == null)
		{
			touchableImage.setImageResource(R.drawable.icon_framelistview_default);
		}
		else
		{
			touchableImage.setImageBitmap(mData.get(position).getBitmap());
		}
		
		
	}

	@Override
	public int getItemCount() {
		return mData == null ? 0 : mData.size();
	}

	public void refreshData(List<FrameItemBean> frameItemList,List<MediaMetadata> videoList) {
		mData = frameItemList;
		mVideoList = videoList;

		// Notifying before loading lets the placeholders appear at once, and each thumbnail is
		// then updated on its own through notifyItemChanged.
		notifyDataSetChanged();
		if (videoList.size() > 0) {
			initThumbnailList();
		}

	}
	
	public void insertData(int position,List<FrameItemBean> list)
	{
		insertIndex = position;
		insertList = list;
		if(isLoadingFinished)
		{
			isWaitingInsert = false;
			insetFrameItem();
		}
		else
		{
			isWaitingInsert = true;
		}
	}
	
	private void insetFrameItem()
	{
		// Inserted items are numbered from insertIndex upward, and positions already stored on
		// later items are left unchanged.
		int currentPosition = insertIndex;
		for (int j = 0;insertList !=null&&  j < insertList.size(); j++) {
			
			FrameItemBean frameItem = insertList.get(j);
            frameItem.setPosition(currentPosition);
			mData.add(currentPosition,frameItem);
			currentPosition++;
			
  		}
		notifyDataSetChanged();
		
		
	}
	
	public void removeData(List<FrameItemBean> delList) {
		// The background pass reads and writes mData by index, so removals wait in
		// pendingRemoveList until onComplete.
		if(!isLoadingFinished)
		{
			pendingRemoveList.addAll(delList);
			return;
		}
		mData.removeAll(delList);
		notifyDataSetChanged();

	}

	private void initThumbnailList() {
		isLoadingFinished = false;
		   Flowable.create(new FlowableOnSubscribe<FrameItemBean>() {
	            @Override
	            public void subscribe(FlowableEmitter<FrameItemBean> emitter) throws Exception {
	            	isLoadingFinished = false;
	            	// currentPosition runs on across all videos, so mData must already hold one
	            	// slot per sampled time of every video in order. A shorter list makes
	            	// mData.get throw, and the stream then ends through onError.
	            	int currentPosition = 0;
	            	long thumnailStartTime = 0;
	               for (MediaMetadata videoMeta :mVideoList)
	               {
	            	   int index = 0;
	               	// The loop samples each video from its start, one frame per interval while the
	               	// time is below the duration. A 5000 ms video at 2000 ms gives times 0, 2000
	               	// and 4000, which is three slots.
	               	while((thumnailStartTime + mInternalFrameTime * index) < videoMeta.getDurationMs())
	               	{
	           			LogUtil.i(TAG, "current index is ======"  + index);
	           			FrameItemBean frameItem = mData.get(currentPosition);
	           			// Slots already marked loaded are skipped but still consume a position, so
	           			// indexes stay aligned.
	           			if(frameItem == null || !frameItem.isLoaded())
	           			{
	           				Bitmap frameBitmap = videoMeta.getVideoFrameByTime(thumnailStartTime + mInternalFrameTime * index);
	           				if (frameBitmap != null) {
	           					Bitmap thumb = Bitmap.createScaledBitmap(frameBitmap, 50, 40, true);
	           					if(frameItem == null)
	           					{
	           						frameItem = new FrameItemBean();
	           					}
	           					
	           					// 最后一帧不足一个间隔时按比例缩短宽度
	           					if((thumnailStartTime + mInternalFrameTime * (index+1)) > videoMeta.getDurationMs())
	           					{
	           						// In the 5000 ms example at index 2, the next time of 6000
	           						// passes the end, so the width is (5000-4000)/2000 ×
	           						// mFrameWidth, which is half a frame, or 30 when mFrameWidth
	           						// is 60.
	           						frameItem.setWidth((int)(((videoMeta.getDurationMs() - (thumnailStartTime + mInternalFrameTime * index))*1.0f/mInternalFrameTime)*mFrameWidth));
	           					}
	           					else
	           					{
	           						frameItem.setWidth(mFrameWidth);
	           					}
	           					
	           					
	           					frameItem.setBitmap(thumb);
	           					frameItem.setPosition(currentPosition);
	           					frameItem.setLoaded(true);
	           					mData.set(currentPosition, frameItem);
	           					
	           					// Only frames that decoded to a bitmap are emitted, so a null
	           					// bitmap leaves that slot as it was.
	           					emitter.onNext(frameItem);
	           				}
	           			}
	           			currentPosition++;
	           			index++;
	           		}

	            }
	               emitter.onComplete();
	            }
	        }, BackpressureStrategy.BUFFER)
	                .subscribeOn(Schedulers.io())
	                .observeOn(AndroidSchedulers.mainThread())
	                .subscribe(new FlowableSubscriber<FrameItemBean>() {

						@Override
						public void onSubscribe(Subscription s) {
							 // Unbounded demand means the BUFFER strategy queues every emitted
							 // frame for the main thread.
							 s.request(Long.MAX_VALUE);
							
						}

						@Override
						public void onNext(FrameItemBean t) {
							notifyItemChanged(t.getPosition());
						}

						@Override
						public void onError(Throwable t) {
							LogUtil.i(TAG, "thumbnail loading failed: " + t);
							// An error takes the same path as completion, so the loading flag is
							// reset and deferred inserts and removals still run.
							onComplete();
						}

						@Override
						public void onComplete() {
							isLoadingFinished = true;
							if(isWaitingInsert)
							{
								insetFrameItem();
								isWaitingInsert = false;
							}
							if(!pendingRemoveList.isEmpty())
							{
								// The pending list is copied and cleared before removeData runs,
								// so the list being removed is not the one being emptied.
								List<FrameItemBean> delList = new ArrayList<>(pendingRemoveList);
								pendingRemoveList.clear();
								removeData(delList);
							}
							
						}
	                	
	                });
	}

}
