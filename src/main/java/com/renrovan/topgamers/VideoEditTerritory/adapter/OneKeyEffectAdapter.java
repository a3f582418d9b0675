/*
 * Shows the list of one-key effects as animated covers, marking one row as selected, and on a tap
 * makes sure that effect's files are on disk before selecting it. A missing effect is downloaded
 * to a ".tmp" zip, unpacked on a worker thread, and each of its mp4 clips is transcoded in place;
 * only then does setData rename the zip and store the unpacked folder on the bean. An effect whose
 * zip already exists is only scanned for its top folder. The context must be a BaseActivity,
 * because it is cast to one to show and hide the loading dialog and to post results to the UI
 * thread.
 */
package com.renrovan.topgamers.VideoEditTerritory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.VideoEditTerritory.bean.OneKeyEffectBean;
import com.renrovan.topgamers.commen.download.api.IDownloadApi;
import com.renrovan.topgamers.commen.download.business.OnDownloadListener;
import com.renrovan.topgamers.commen.entity.AppConfigEntity;
import com.renrovan.topgamers.commen.entity.VideoEditBean;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.file.ZipUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.framework.utils.FileUtil;
import com.renrovan.topgamers.media.data.MediaMetadata;
import com.renrovan.topgamers.media.transcode.Mp4Transcoder;
import com.renrovan.topgamers.media.utils.StringUtil;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class OneKeyEffectAdapter extends RecyclerView.Adapter<OneKeyEffectAdapter.OneKeyEffectViewHolder> {

    /**
     * Used to inflate rows and load covers, and cast to BaseActivity for the loading dialog and
     * runOnUiThread.
     */
    private Context mContext;
    /**
     * Counts the transcodes of the current unpack that have ended; unZipFile replaces it with a
     * fresh counter before starting them.
     */
    private AtomicInteger transcoderCount = new AtomicInteger(0);
    private List<OneKeyEffectBean> mList;
    /**
     * Index of the selected row, or -1 for none; it changes only in notifyItem, after an effect's
     * files are ready, and in resetLastSelectPosition.
     */
    private int mLastSelectPosition = -1;
    /**
     * Written on the unzip thread and read later by setData on the UI thread, once every transcode
     * has been counted.
     */
    private String outPath;
    /**
     * Created on first use in downloadZip.
     */
    private IDownloadApi mDownloadApi;

    /**
     * The context is kept for the adapter's lifetime.
     */
    public OneKeyEffectAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public OneKeyEffectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OneKeyEffectViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_one_key_effect_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OneKeyEffectViewHolder holder, int position) {
        GlideUtil.loadImageAsGif(mContext, mList.get(position).getCover(), holder.iv_cover);
        holder.view_choice_video_effect_item_selected.setVisibility(mLastSelectPosition == position ? View.VISIBLE : View.GONE);

        // The download icon is hidden only when the zip exists on disk, which it does under that
        // name only once it has been unpacked and transcoded.
        if (isFileExist(mList.get(position).getUrl())) {
            holder.iv_download.setVisibility(View.GONE);
        } else {
            holder.iv_download.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The list is held by reference; the selected index is kept, so after a refresh it points at
     * the same position in the new list.
     */
    public void refreshData(List<OneKeyEffectBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list, before the first refresh, shows no rows.
        return mList == null ? 0 : mList.size();
    }

    class OneKeyEffectViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_choice_video_effect_item_selected)
        View view_choice_video_effect_item_selected;
        @BindView(R.id.iv_cover)
        ImageView iv_cover;
        @BindView(R.id.iv_download)
        ImageView iv_download;

        public OneKeyEffectViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Tapping the row that is already selected does nothing, so a ready effect is
                    // not checked again.
                    if (mLastSelectPosition == position) {
                        return;
                    }

                    OneKeyEffectBean data = mList.get(position);
                    checkResource(data, position);
                }
            });
        }
    }

    /**
     * 检查当前动画是否真实存在
     */
    private boolean isFileExist(String url) {
        boolean bReturn = false;
        // Takes the text between the last "/" and the last "."; for a url ending in "/fire.zip"
        // this gives "fire", and the zip is looked for at ONE_KEY_EFFECT_PATH + "fire" + separator
        // + "fire.zip".
        String fileName = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
        String onkeyEffectPath = Config.ONE_KEY_EFFECT_PATH + fileName;
        final String zipFilePath = onkeyEffectPath + File.separator + fileName + ".zip";

        File file = new File(zipFilePath);
        if (file.exists()) {
            bReturn = true;
        }
        return bReturn;
    }

    private void checkResource(OneKeyEffectBean data, int position) {
        // Effects with a version above 1 are refused with a toast and nothing is downloaded.
        if (data.getVersion() > 1) {
            ToastUtils.showToast("请升级版本后使用");
            return;
        }

        String url = data.getUrl();
        // An empty url is ignored without any message.
        if (StringUtil.isEmpt(url)) {
            return;
        }

        // The shared root folder is ensured first, then the per-effect folder inside it, because
        // the download writes into the latter.
        checkRootDir(Config.ONE_KEY_EFFECT_PATH);

        String fileName = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
        String onkeyEffectPath = Config.ONE_KEY_EFFECT_PATH+fileName;
        checkRootDir(onkeyEffectPath);

        final String zipFilePath = onkeyEffectPath + File.separator + fileName + ".zip";

        File file = new File(zipFilePath);
        if (!file.exists()) { // 如果文件不存在
            ((BaseActivity)mContext).showLoading();
            // The download goes to "<zip>.tmp"; only setData renames it, so an interrupted
            // download never counts as existing.
            downloadZip(url, zipFilePath + ".tmp", onkeyEffectPath, data, position);
        } else { // 如果文件存在
            // 已下载
            // 解压
            ((BaseActivity)mContext).showLoading();
            // If the zip is already on disk, the archive is only read to find its top folder and
            // not extracted again. A download takes the zip's name only once unpacked and
            // transcoded, so the files from that unpack are there.
            new Thread("onekeyEffectUnzip"){
                @Override
                public void run() {
                    super.run();
                    try {
                        ZipUtils.getFileDirectory(zipFilePath, new ZipUtils.OnUnzipFinishedListener() {
                            @Override
                            public void OnUnzipFileFinished(final String direcoryName, String dataPath) {
                                ((BaseActivity)mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // With no top folder reported, rootPath stays as the
                                        // effect folder with a trailing separator.
                                        String rootPath = onkeyEffectPath + File.separator;
                                        if(!TextUtils.isEmpty(direcoryName)){
                                            rootPath = rootPath + direcoryName;
                                        }
                                        setData(rootPath, data, position);
                                    }
                                });
                            }
                        });
                    } catch (Exception e) {
                        // Any exception while reading the zip hides the loading dialog and shows a
                        // toast on the UI thread; the selection is left unchanged.
                        e.printStackTrace();
                        ((BaseActivity)mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((BaseActivity)mContext).dismissLoading();
                                ToastUtils.showToast("文件解压失败");
                            }
                        });
                    }
                }
            }.start();
        }
    }

    // 下载zip文件
    private void downloadZip(String url, final String zipFilePath, final String destFileDir, final OneKeyEffectBean data, final int position) {
        if(mDownloadApi == null){
            // The download module is looked up from ModuleFactory once and reused for later
            // downloads.
            mDownloadApi = ModuleFactory.getInstance().createMoudleApi(IDownloadApi.class);
        }
        // The start and progress callbacks do nothing; a failed download only closes the loading
        // dialog, and its file is kept under the ".tmp" name, so the next tap downloads again.
        mDownloadApi.downloadFile(url, zipFilePath, new OnDownloadListener() {
            @Override
            public void onDownloadStart() {

            }

            @Override
            public void onDownloadProgress(int progress) {

            }

            @Override
            public void onDownloadError() {
                ((BaseActivity)mContext).dismissLoading();
            }

            @Override
            public void onDownloadComplete(String fileUrl, String savePath) {
                // The finished ".tmp" file is unpacked into the effect's folder and keeps its
                // ".tmp" name until setData.
                unZipFile(zipFilePath, destFileDir, data, position);
            }
        });
    }

    /**
     * 检查文件路径是否存在，不存在则创建文件夹；如果路径存在，但不是文件夹， 则删掉该文件，创建文件夹。
     * @param rootPath
     */
    private void checkRootDir(String rootPath){
        // An existing plain file at the path is deleted and replaced by a folder; an existing
        // folder is left as it is.
        File file = new File(rootPath);
        if (!file.exists()) {
            file.mkdirs();
        } else {
            if (!file.isDirectory()) {
                file.delete();
                file.mkdirs();
            }
        }
    }

    private void unZipFile(final String zipFilePath, final String path, final OneKeyEffectBean data, final int position) {
        // Unpacking and transcoding run off the UI thread; results come back through
        // runOnUiThread.
        new Thread("onekeyEffectUnZipFile"){
            @Override
            public void run() {
                super.run();
                try {
                    //全部解压，再取解压后的真实目录
                    ZipUtils.UnZipFolder(zipFilePath, path, new ZipUtils.OnUnzipFinishedListener() {
                        @Override
                        public void OnUnzipFileFinished(String direcoryName, final String dataPath) {
                            // For path ".../fire" and a top folder "fx", outPath becomes
                            // ".../fire/fx"; with no top folder it is ".../fire/".
                            outPath = path+File.separator;
                            if(!TextUtils.isEmpty(direcoryName)){
                                outPath = outPath + direcoryName;
                            }
                            //解压完成后转档
                            List<File> multiFileList = FileUtil.checkSuffixFiles(outPath,"mp4");
                            if(multiFileList.size()>0){
                                for (Iterator<File> iterator = multiFileList.iterator(); iterator.hasNext(); ) {
                                    File file = iterator.next();
                                    //过滤掉Alpha和mv的视频
                                    if(file.getName().contains("alpha")||file.getName().contains("mv")){
                                        iterator.remove();
                                    }
                                }
                            }

                            final int nCount = multiFileList.size();
                            boolean bTranscoder = false;
                            // A new counter per unpack, so counts from an earlier effect do not
                            // carry over.
                            transcoderCount = new AtomicInteger(0);
                            for (int i = 0; i < nCount; i++) {
                                final File file = multiFileList.get(i);
                                MediaMetadata metadata = new MediaMetadata();
                                // The metadata read from this path supplies the duration, so the
                                // transcode covers the whole clip from time 0.
                                metadata.setPath(file.getAbsolutePath());

                                final String strInputPath = file.getAbsolutePath();
                                String strCachePath = FileUtil.deleteSuffix(file.getAbsolutePath());
                                // The transcoded copy is written beside the input, named from the
                                // input path via FileUtil.deleteSuffix plus "_transcoder.mp4".
                                final String strOutputPath = strCachePath + "_transcoder.mp4";

                                // Output size limit, bitrate, frame rate and key-frame interval
                                // come from the video_edit settings of a newly created
                                // AppConfigEntity.
                                AppConfigEntity config = new AppConfigEntity();
                                VideoEditBean editBean = config.getVideo_edit();
                                int width = editBean.getWidth();
                                int height = editBean.getHeight();
                                int bps = editBean.getMax_bps();
                                int fps = editBean.getFps();
                                int ifi = editBean.getIfi();

                                //转档
                                Mp4Transcoder transcoder = new Mp4Transcoder();
                                //设置最大分辨率
                                transcoder.setMaxSize(width,height);
                                transcoder.setPath(strInputPath, strOutputPath);
                                transcoder.setTime(0, metadata.getDurationUs());
                                transcoder.setBitrate(bps);
                                transcoder.setFps(fps);
                                transcoder.setIFrameInterval(ifi);
                                transcoder.setListener(new Mp4Transcoder.OnTranscodeListener() {
                                    @Override
                                    public void onProgress(int progress) {
                                    }
                                    @Override
                                    public void onFinished() {
                                        //转档完成后把源文件删除并把目标文件copy到源文件
                                        FileUtil.deleteFile(strInputPath);
                                        // The source is deleted and the transcoded copy is copied
                                        // over its path, so later code finds the clip under its
                                        // original name.
                                        FileUtil.fileChannelCopy(strOutputPath, strInputPath);
                                        FileUtil.deleteFile(strOutputPath);
                                        // Finished and interrupted transcodes and failed prepares
                                        // are counted once each, so the count reaches nCount. A
                                        // failed transcode still ends in one of the two.
                                        countTranscodeDone(nCount, data, position);
                                    }

                                    @Override
                                    public void onInterrupted() {
                                        countTranscodeDone(nCount, data, position);
                                    }

                                    @Override
                                    public void onTranscodeFaild() {
                                    }
                                });
                                int nReturn = transcoder.prepare();
                                // Only a prepare result of 10000 starts the transcode; any other
                                // result counts that file as done at once, so one bad clip does
                                // not block the rest.
                                if (nReturn == 10000) {
                                    transcoder.start();
                                } else {
                                    countTranscodeDone(nCount, data, position);
                                }
                                // Set for every listed file, whatever prepare returned, so the
                                // block below runs only when no mp4 was left.
                                bTranscoder = true;
                            }

                            // With no clips to transcode, the effect is selected straight away.
                            if (!bTranscoder) {
                                ((BaseActivity)mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setData(outPath, data, position);
                                    }
                                });
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    ((BaseActivity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity)mContext).dismissLoading();
                            ToastUtils.showToast("文件解压失败");
                        }
                    });
                }
            }
        }.start();
    }

    private void countTranscodeDone(int nCount, final OneKeyEffectBean data, final int position) {
        // Selection happens only when the count reaches nCount; with three clips, the third
        // ending, in any order, calls setData.
        if (transcoderCount.incrementAndGet() >= nCount) {
            ((BaseActivity)mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setData(outPath, data, position);
                }
            });
        }
    }

    //把特效数据设置
    private void setData(String rootPath, OneKeyEffectBean data, int dataIndex) {
        // A fresh download is unpacked and transcoded by now, so it takes the zip's name.
        String fileName = data.getUrl().substring(data.getUrl().lastIndexOf("/") + 1, data.getUrl().lastIndexOf("."));
        // Rebuilds the same zip path that checkResource used, from the bean's url.
        String zipFilePath = Config.ONE_KEY_EFFECT_PATH + fileName + File.separator + fileName + ".zip";
        // Renames a fresh download from ".tmp" to its final name; for an effect already on disk no
        // ".tmp" file exists and the rename has no effect.
        new File(zipFilePath + ".tmp").renameTo(new File(zipFilePath));
        // 存放文件夹名
        data.setUnzipFilePath(rootPath);
        notifyItem(dataIndex);
    }

    /**
     * Hides the loading dialog and moves the selection, redrawing both the old and the new row so
     * only the new one shows the marker.
     */
    private void notifyItem(int position) {
        // 隐藏dialog
        ((BaseActivity)mContext).dismissLoading();

        int nLastPosition = mLastSelectPosition;
        mLastSelectPosition = position;

        notifyItemChanged(nLastPosition);
        notifyItemChanged(mLastSelectPosition);
    }

    public OneKeyEffectBean getSelectOneKeyEffect() {
        // Returns null when nothing is selected or the index lies outside the current list.
        if (mLastSelectPosition >= 0 && mLastSelectPosition < mList.size()) {
            return mList.get(mLastSelectPosition);
        }
        return null;
    }

    //重置上次选中标志位
    public void resetLastSelectPosition() {
        // Clears the selection and redraws the previously selected row only if its index is still
        // inside the list.
        int postion = mLastSelectPosition;
        mLastSelectPosition = -1;
        if(postion >=0 && postion<mList.size()){
            notifyItemChanged(postion);
        }
    }
}
