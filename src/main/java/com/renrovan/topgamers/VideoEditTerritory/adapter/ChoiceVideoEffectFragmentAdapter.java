/*
 * Shows a paged list of downloadable video effects and, when one is tapped, makes sure its
 * resource folder exists on disk before reporting it as selected. A tap clears the old highlight,
 * records the tapped row in mTempSelectPosition and sets mIsLoadingResource.
 * checkIsResourceDownloaded then selects at once, unzips a zip already on disk, or downloads the
 * zip first. unzipResource extracts on a worker thread, converts any .aac files to .wav through
 * FFmpeg, and ends in selectClickItem, which clears the loading flag and moves the highlight only
 * to a row still matching mTempSelectPosition. refreshData replaces the list or appends a page to
 * it.
 */
package com.renrovan.topgamers.VideoEditTerritory.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.VideoEditTerritory.bean.VideoEffectBean;
import com.renrovan.topgamers.commen.download.api.IDownloadApi;
import com.renrovan.topgamers.commen.download.business.OnDownloadListener;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.file.ZipUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.floatserver.utils.Utils;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.media.ffmpeg.FFmpegHelper;
import com.renrovan.topgamers.media.ffmpeg.OnFFmpegListener;
import com.renrovan.topgamers.media.utils.StringUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class ChoiceVideoEffectFragmentAdapter extends RecyclerView.Adapter<ChoiceVideoEffectFragmentAdapter.ChoiceVideoEffectFragmentViewHolder> {

	private Context mContext;
	private List<VideoEffectBean> mData = new ArrayList<>();

	private IDownloadApi mDownloadApi;

	private OnSelectVideoEffectItemListener onSelectVideoEffectItemListener;
	private OnPreLoadMoreListener onPreLoadMoreListener;

	/**
	 * Row drawn as selected and returned by getSelectVideoEffect; -1 means none.
	 * mTempSelectPosition is the row whose resource is being prepared, and selectClickItem
	 * promotes it only when the two match.
	 */
	private int mLastSelectPosition = -1;
	private int mTempSelectPosition = -1;

	/**
	 * Set from a tap until the prepare chain ends in selection or failure; while it is set,
	 * onClick ignores every tap.
	 */
	private boolean mIsLoadingResource;

	/**
	 * Retry limit for failed unzips, counted across all items for the adapter's lifetime; each
	 * failure deletes the zip and folder and runs the whole check, download and unzip again.
	 */
	private final int ERROR_COUNT_TIMES = 5;
	private int unzipErrorCount;


	public ChoiceVideoEffectFragmentAdapter(Context context) {
		this.mContext = context;
	}

	public interface OnSelectVideoEffectItemListener {
		void onSelectVideoEfffectItem(VideoEffectBean videoEffectBean);
	}

	public void setOnSelectVideoEffectListener(OnSelectVideoEffectItemListener listener) {
		this.onSelectVideoEffectItemListener = listener;
	}

	public void setOnLoadMoreListener(OnPreLoadMoreListener onPreLoadMoreListener) {
		this.onPreLoadMoreListener = onPreLoadMoreListener;
	}

	@Override
	public ChoiceVideoEffectFragmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ChoiceVideoEffectFragmentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_choice_video_effect_item, parent, false));
	}

	@Override
	public void onBindViewHolder(ChoiceVideoEffectFragmentViewHolder holder, int position) {
        GlideUtil.loadImageAsGif(mContext, mData.get(position).getCover(), holder.iv_choice_video_effect_item);
		// Only the row at mLastSelectPosition shows the overlay; every other bound view, recycled
		// ones included, is set back to GONE.
		holder.view_choice_video_effect_item_selected.setVisibility(mLastSelectPosition == position ? View.VISIBLE : View.GONE);
		holder.tv_choice_video_effect_item.setText(mData.get(position).getMusicDuration() + "s");

		// Binding the row six from the end (row 9 of a first page of 15) asks for the next page early,
		// so paging starts before the user reaches the end of the list.
		if (onPreLoadMoreListener != null && position == mData.size() - 6) {
            onPreLoadMoreListener.onPreLoadMore();
        }
        
	}

	@Override
	public int getItemCount() {
		return mData == null ? 0 : mData.size();
	}

	public VideoEffectBean getSelectVideoEffect() {
		// Returns null when nothing is selected or the stored index no longer fits the list, for
		// example after a refresh with fewer items.
		if (mLastSelectPosition < 0 || mLastSelectPosition >= mData.size()) {
			return null;
		}
		return mData.get(mLastSelectPosition);
	}

	public void refreshData(List<VideoEffectBean> data, boolean isRefresh) {
		// A null or empty page changes nothing, so an empty refresh leaves the old items and
		// selection on screen.
		if (data == null || data.isEmpty()) {
			return;
		}

		int positionStart = 0;
		if (isRefresh) {
			mData.clear();
		} else {
			// When appending, new rows start at the old size, so 15 existing plus 15 new inserts
			// rows 15 to 29.
			positionStart = mData.size();
		}
		mData.addAll(data);

		if (isRefresh) {
			// A full refresh keeps mLastSelectPosition, so the same index stays highlighted in the
			// new data.
			notifyDataSetChanged();
		} else {
			notifyItemRangeInserted(positionStart, data.size());
		}
	}

	class ChoiceVideoEffectFragmentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		ImageView iv_choice_video_effect_item;
		View view_choice_video_effect_item_selected;
		TextView tv_choice_video_effect_item;
		LottieAnimationView anim_video_effect_loading;

		public ChoiceVideoEffectFragmentViewHolder(View itemView) {
			super(itemView);

			iv_choice_video_effect_item = (ImageView) itemView.findViewById(R.id.iv_choice_video_effect_item);
			view_choice_video_effect_item_selected = itemView.findViewById(R.id.view_choice_video_effect_item_selected);
			tv_choice_video_effect_item = (TextView) itemView.findViewById(R.id.tv_choice_video_effect_item);
			anim_video_effect_loading = (LottieAnimationView) itemView.findViewById(R.id.anim_video_effect_loading);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			final int clickPosition = getAdapterPosition();
			// Stale or out-of-range positions are ignored, and so is any tap while another
			// resource is still loading.
			if (clickPosition < 0 || clickPosition >= mData.size() || mIsLoadingResource) {
				return;
			}

			// Tapping the row already selected does nothing, so the listener is not fired twice
			// for it.
			if (mLastSelectPosition == clickPosition) {
				return;
			}

			if (Utils.isFastClick(500L)) {
				return;
			}

			mIsLoadingResource = true;

			// The old highlight is dropped before loading starts, so no row shows as selected
			// while the new resource is prepared, and the failure paths do not restore it.
			final int tempSelectPosition = mLastSelectPosition;
			mLastSelectPosition = -1;
			if (tempSelectPosition >= 0 && tempSelectPosition < mData.size()) {
				notifyItemChanged(tempSelectPosition);
			}

			mTempSelectPosition = clickPosition;

			// This holder's spinner is hidden again by selectClickItem or by the failure handlers.
			anim_video_effect_loading.setVisibility(View.VISIBLE);
			checkIsResourceDownloaded(mData.get(clickPosition).getUrl(), clickPosition);
		}


		private void checkIsResourceDownloaded(final String configURL, final int position) {
			if (StringUtil.isEmpt(configURL)) {
				return;
			}

			mkEffectRootDir();

			// The cache name is the URL's last path segment without its extension: a URL ending in
			// /rain.zip is kept as VIDEO_EFFECT_DIR/rain.zip and unpacked into
			// VIDEO_EFFECT_DIR/rain.
			final String fileName = configURL.substring(configURL.lastIndexOf("/") + 1, configURL.lastIndexOf("."));
			// A zip with no folder means an earlier unzip did not finish, so only the unzip is
			// repeated; zip and folder together mean the resource is ready.
			if (new File(Config.VIDEO_EFFECT_DIR + fileName + ".zip").exists()) {
				File checkIfFileDownload = new File(Config.VIDEO_EFFECT_DIR, fileName);
				if (!checkIfFileDownload.exists() || !checkIfFileDownload.isDirectory()) {
					unzipResource(configURL, position, fileName);
				} else {
					selectClickItem(position);
				}
			} else {
				if (mDownloadApi == null) {
					// The download module is created on first need and reused for later taps.
					mDownloadApi = ModuleFactory.getInstance().createMoudleApi(IDownloadApi.class);
				}
				mDownloadApi.downloadFile(configURL, Config.VIDEO_EFFECT_DIR + fileName + ".zip", new OnDownloadListener() {
					@Override
					public void onDownloadStart() {

					}

					@Override
					public void onDownloadProgress(int progress) {

					}

					@Override
					public void onDownloadComplete(String url, String path) {
						// Unzips using the url handed back by the callback and the file name
						// derived before the download began.
						unzipResource(url, position, fileName);
					}

					@Override
					public void onDownloadError() {
						// The empty zip left by the failed download goes, so the next tap downloads again.
						new File(Config.VIDEO_EFFECT_DIR + fileName + ".zip").delete();
						resetTempSelectPosition();
						mIsLoadingResource = false;
						anim_video_effect_loading.setVisibility(View.GONE);
					}
				});
			}
		}

		private void unzipResource(final String configURL, final int position, final String fileName) {
			// The target folder is created before extraction, replacing any plain file of that
			// name.
			mkEffectUnzipDir(Config.VIDEO_EFFECT_DIR + fileName);
			final File file = new File(Config.VIDEO_EFFECT_DIR, fileName + ".zip");

			// 解压zip到指定目录
			new Thread() {
				@Override
				public void run() {
					super.run();
					try {
					    //将已经下载的压缩包解压到本地
						ZipUtils.UnZipFolderDirect(file.getAbsolutePath(), Config.VIDEO_EFFECT_DIR + fileName,
								new ZipUtils.OnUnzipFinishedListener() {
									@Override
									public void OnUnzipFileFinished(final String directoryName, String unzipName) {
										((Activity) mContext).runOnUiThread(new Runnable() {
											@Override
											public void run(){
												// The bean records the extracted folder path; the
												// bounds check covers the list having shrunk while
												// extraction ran.
												if (position >= 0 && position < mData.size()) {
													if (mData.get(position) != null) {
														mData.get(position).setLocalResourceName(directoryName);
													}
												}
												//检测压缩包中文件为aac格式的文件
												File unzipFolder = new File(directoryName);
												if (!unzipFolder.exists() || !unzipFolder.isDirectory()) {
													return;
												}
												final File[] aacFiles = unzipFolder.listFiles(new FilenameFilter() {
													@Override
													public boolean accept(File dir, String name) {
														// Any name that contains .aac matches, not only
														// names ending with it.
														if (name.contains(".aac")) {
															return true;
														}
														return false;
													}
												});

												// Each .aac file is converted to a .wav at 44100 and
												// deleted on success, and every successful
												// conversion calls selectClickItem. With no audio
												// files, the item is selected directly.
												if (aacFiles.length > 0) {
													for (final File aacFile : aacFiles) {
														String aacPath = aacFile.getAbsolutePath();
														// replace swaps each .aac in the path, so clip.aac
														// becomes clip.wav next to it.
														String wavPath = aacFile.getAbsolutePath().replace(".aac", ".wav");
														// aac转化为wav文件
														FFmpegHelper.getInstance().aac2WavWithRample(44100, aacPath, wavPath,
																new OnFFmpegListener() {
																	@Override
																	public void onStart() {

																	}

																	@Override
																	public void onSuccess() {
																		aacFile.delete();
																		selectClickItem(position);
																	}

																	@Override
																	public void onFail(int type) {
																		// Without the zip the next tap fetches and converts again, rather than
																		// taking the folder without its sound.
																		file.delete();
																		resetTempSelectPosition();
																		mIsLoadingResource = false;
																		anim_video_effect_loading.setVisibility(View.GONE);
																	}
																});
													}
												} else {
													selectClickItem(position);
												}

											}
										});
									}
								});
					} catch (final Exception e) {
						// An extraction failure deletes the zip and the folder on the UI thread,
						// then retries from checkIsResourceDownloaded, which downloads again
						// because the zip is gone.
						e.printStackTrace();
						((Activity) mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {

								if (file.exists()) {
									file.delete();
								}
								File unzipEffectFolder = new File(Config.VIDEO_EFFECT_DIR + fileName);
								if (unzipEffectFolder.exists()) {
									unzipEffectFolder.delete();
								}

								// The count starts at 0, so failures one to five each retry and
								// raise the count to 5; the sixth failure gives up.
								if (unzipErrorCount < ERROR_COUNT_TIMES) {
									unzipErrorCount++;
									checkIsResourceDownloaded(configURL, position);
								} else {
									// Giving up clears both the selection and the pending position
									// and hides the spinner before the toast.
									resetLastSelectPosition();
									resetTempSelectPosition();
									mIsLoadingResource = false;
									anim_video_effect_loading.setVisibility(View.GONE);

                                    ToastUtils.showToast("解析资源包失败，请稍后再试！");
								}
							}
						});
					}
				}
			}.start();
		}

		private void selectClickItem(final int position) {
			// The loading state is cleared before the position check, so even a result that no
			// longer matches lets the user tap again.
			mIsLoadingResource = false;
			anim_video_effect_loading.setVisibility(View.GONE);

			if (position >= 0 && position < mData.size()) {
				VideoEffectBean videoEffectBean = mData.get(position);
				// On a cache hit no unzip recorded the folder, so its path is rebuilt from the URL
				// by the same rule checkIsResourceDownloaded uses.
				if (StringUtil.isEmpt(videoEffectBean.getLocalResourceName())) {
					videoEffectBean.setLocalResourceName(Config.VIDEO_EFFECT_DIR + videoEffectBean.getUrl().substring(videoEffectBean.getUrl().lastIndexOf("/") + 1, videoEffectBean.getUrl().lastIndexOf(".")));
				}
			}

			// Only the row still awaited in mTempSelectPosition becomes selected; a result
			// arriving after resetTempSelectPosition, or for another row, returns here.
			if (position != mTempSelectPosition) {
				return;
			}



			final int lastSelectPosition = mLastSelectPosition;
			mLastSelectPosition = position;
			// Redrawing both rows moves the overlay from the old position to the new one.
			notifyItemChanged(lastSelectPosition);
			notifyItemChanged(mLastSelectPosition);

			if (onSelectVideoEffectItemListener != null) {
				onSelectVideoEffectItemListener.onSelectVideoEfffectItem(mData.get(position));
			}
		}
	}

	// 下载的音效资源文件，需要先zip解开
	private void mkEffectUnzipDir(String videoEffectDir) {
		// Makes sure a directory exists at the given path, deleting a plain file that sits there
		// first.
		File rootDir = new File(videoEffectDir);
		if (!rootDir.exists()) {
			rootDir.mkdirs();
		} else {
			if (!rootDir.isDirectory()) {
				rootDir.delete();
				rootDir.mkdirs();
			}
		}
	}

	/**
	 * Does the same as mkEffectUnzipDir for the shared root VIDEO_EFFECT_DIR.
	 */
	private void mkEffectRootDir() {
		File rootDir = new File(Config.VIDEO_EFFECT_DIR);
		if (!rootDir.exists()) {
			rootDir.mkdirs();
		} else {
			if (!rootDir.isDirectory()) {
				rootDir.delete();
				rootDir.mkdirs();
			}
		}
	}

	/**
	 * With the pending position cleared, a load still in progress ends without selecting its row.
	 */
	public void resetTempSelectPosition() {
		mTempSelectPosition = -1;
	}

	public void resetLastSelectPosition() {
		// Clears the highlight and redraws the row that had it, if that row is still in range.
		final int lastSelectPosition = mLastSelectPosition;
		mLastSelectPosition = -1;

		if (lastSelectPosition >= 0 && lastSelectPosition < mData.size()) {
			notifyItemChanged(lastSelectPosition);
		}
	}
}
