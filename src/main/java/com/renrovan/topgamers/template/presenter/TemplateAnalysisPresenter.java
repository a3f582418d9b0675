/*
 * Turns a chosen template into an editable project and opens CloudSpaceActivity with it.
 * makeSameTemlate checks the version and clears leftovers. It then either downloads the zip, which
 * downloadZip and unZipFile unpack and whose mp4 clips they re-encode, or reuses a cached zip.
 * Both paths end in setRecordData, which builds a RecordTemplateData, and then skipActivity, which
 * starts the next screen and notifies the listener. The context, template, outPath, game info and
 * counter live in fields between these asynchronous steps, and a new call overwrites them. The
 * context must be a BaseActivity, because it is cast to one for the loading dialog and for
 * UI-thread posts.
 */
package com.renrovan.topgamers.template.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renrovan.topgamers.commen.entity.AppConfigEntity;
import com.renrovan.topgamers.commen.entity.VideoEditBean;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.file.FileUtils;
import com.renrovan.topgamers.commen.utils.file.ZipUtils;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.framework.utils.FileUtil;
import com.renrovan.topgamers.media.data.MediaMetadata;
import com.renrovan.topgamers.media.transcode.Mp4Transcoder;
import com.renrovan.topgamers.selectvideo.view.CloudSpaceActivity;
import com.renrovan.topgamers.template.bean.RecordTemplateData;
import com.renrovan.topgamers.template.bean.TemplateVideoData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;

public class TemplateAnalysisPresenter {

    private Context context;
    private TemplateVideoData templateData;
    /**
     * Counts the clips that are done, either transcoded or given up after a failed prepare.
     * unZipFile resets it for each download, and setRecordData runs once the count reaches the
     * number of clips.
     */
    private AtomicInteger transcoderCount = new AtomicInteger(0);
    private OnSkipActivityListener mListener;
    /**
     * Folder that holds the unpacked template; unZipFile sets it and the completion callbacks read
     * it. It ends with a separator only when the zip reports no directory name.
     */
    private String  outPath;
    private long mGameId;
    private String mGameName;
    private int mTagId;

    /**
     * Rejects a template whose version is above 4, so 5 is refused and 4 goes ahead. A rejection
     * shows an upgrade toast and deletes the whole Config.TEMPLATE folder. Otherwise the method
     * stores the game info for skipActivity, records the click in statistics and starts the
     * download path or the cached path. Results arrive only through the listener, once
     * CloudSpaceActivity has started.
     */
    public void makeSameTemlate(Context context, long gameId, String gameName, int tagId, TemplateVideoData templateVideoData, final OnSkipActivityListener onSkipActivityListener) {

        int enableVersion = templateVideoData.getVersion();
        if (enableVersion > 4) {
            ToastUtils.showToast("请升级版本后使用");
            FileUtils.deleteFolder(Config.TEMPLATE);
            return;
        }

        mGameId = gameId;
        mGameName = gameName;
        mTagId = tagId;

        /**先删除没完成的工程**/
        FileUtils.deleteFolder(Config.VIDEO_STORAGE_DIR + "template/");
        // Keeps Android's media scanner out of the cached template clips.
        addIgnoreFile(Config.TEMPLATE);
        this.context = context;
        this.templateData = templateVideoData;
        this.mListener = onSkipActivityListener;
        StatisticsManager.getInstance().clickMakeSameTemplate(context);
        // Each template gets its own folder named after its id, for example Config.TEMPLATE +
        // "12", and downloads are saved and unpacked there.
        final String dirPath = Config.TEMPLATE + templateData.getId();
        // Cached zip path, for example TEMPLATE + "12/12.zip" for id 12; if it exists, the
        // download is skipped. A download is kept as "12.zip.tmp" until it is unpacked and
        // transcoded, so one cut off midway is fetched and processed again.
        final String zipFilePath = dirPath + File.separator + templateData.getId() + ".zip";
        File zipFile = new File(zipFilePath);
        if (!zipFile.exists()) {
            // With no URL there is nothing to fetch, so only a toast is shown and the loading
            // dialog is never opened.
            if (!TextUtils.isEmpty(templateData.getUrl())) {
                ((BaseActivity) this.context).showLoading();
                downloadZip(templateData.getUrl(), dirPath, templateData.getId() + ".zip.tmp");
            } else {
                ToastUtils.showToast("url can not be null");
            }
        } else {
            ((BaseActivity) this.context).showLoading();
            // On the cached path, neither UnZipFolder nor the transcoder runs. The directory name
            // that ZipUtils.getFileDirectory reports is appended to dirPath plus a separator,
            // which rebuilds the folder path, for example .../12/pack, or .../12/ when the name is
            // empty.
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    try {
                        ZipUtils.getFileDirectory(zipFilePath, new ZipUtils.OnUnzipFinishedListener() {
                            @Override
                            public void OnUnzipFileFinished(final String direcoryName, String zipName) {
                                ((BaseActivity) TemplateAnalysisPresenter.this.context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Runs via runOnUiThread, because setRecordData dismisses
                                        // the dialog and starts an activity while this code was
                                        // reached from a worker thread.
                                        String tempPath = dirPath + File.separator;
                                        if(!TextUtils.isEmpty(direcoryName)){
                                            tempPath = tempPath + direcoryName;
                                        }
                                        setRecordData(tempPath);
                                    }
                                });
                            }
                        });
                    } catch (Exception e) {
                        // If reading the zip fails, the dialog is closed on the UI thread, an
                        // unzip-failure toast is shown and no activity opens.
                        e.printStackTrace();
                        ((BaseActivity) TemplateAnalysisPresenter.this.context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((BaseActivity) TemplateAnalysisPresenter.this.context).dismissLoading();
                                ToastUtils.showToast("文件解压失败");
                            }
                        });
                    }
                }
            }.start();
        }
    }

    /**
     * Saves url into destFileDir under destFileName, which is the .zip.tmp name. On error the
     * method only logs and dismisses the loading dialog. On success the saved file's absolute path
     * goes to unZipFile, which unpacks it into the same folder.
     */
    private void downloadZip(String url, final String destFileDir, String destFileName) {
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new FileCallBack(destFileDir, destFileName) {

                    @Override
                    public void inProgress(float progress, long total, int id) {
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("tag", "error");
                        ((BaseActivity) TemplateAnalysisPresenter.this.context).dismissLoading();
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        String path = response.getAbsolutePath();
                        unZipFile(path, destFileDir);
                    }
                });
    }

    /**
     * Unpacks the zip into path on a worker thread, then re-encodes each remaining mp4 clip with
     * Mp4Transcoder. setRecordData is posted to the UI thread once every clip is counted done, or
     * right away when there is no clip to transcode.
     */
    private void unZipFile(final String zipFilePath, final String path) {
        new Thread("unZipFile") {
            @Override
            public void run() {
                super.run();
                try {
                    ZipUtils.UnZipFolder(zipFilePath, path, new ZipUtils.OnUnzipFinishedListener() {
                        @Override
                        public void OnUnzipFileFinished(String directoryName, String zipName) {
                            outPath = path + File.separator;
                            if(!TextUtils.isEmpty(directoryName)){
                                outPath = outPath + directoryName;
                            }
                            // Collects the unpacked mp4 files and then drops any whose name
                            // contains "alpha" or "mv", so those clips are neither transcoded nor
                            // counted. For example, from bg.mp4, bg_alpha.mp4 and intro_mv.mp4,
                            // only bg.mp4 is kept.
                            List<File> list = FileUtil.checkSuffixFiles(outPath, "mp4");
                            if (list.size() > 0) {
                                for (Iterator<File> it = list.iterator(); it.hasNext();) {

                                    File file = it.next();
                                    if (file.getName().contains("alpha")
                                            || file.getName().contains("mv")) {
                                        it.remove();
                                    }
                                }
                            }
                            final int size = list.size();
                            // Reset for each download so that counts from an earlier request
                            // cannot trigger this one. size is how many clips must report back.
                            transcoderCount = new AtomicInteger(0);
                            boolean isTranscoder = false;
                            for (int i = 0; i < size; i++) {
                                final File file = list.get(i);
                                MediaMetadata mediaMetadata = new MediaMetadata();
                                String videoPath = file.getAbsolutePath();

                                mediaMetadata.setPath(videoPath);
                                final String inputPath = file.getAbsolutePath();
                                final String outputPath = FileUtil.deleteSuffix(inputPath) + "_transcoder.mp4";

                                // The width, height, max bitrate, fps and I-frame interval come
                                // from the video_edit section of a new AppConfigEntity.
                                AppConfigEntity appConfigEntity = new AppConfigEntity();
                                VideoEditBean videoEdit = appConfigEntity.getVideo_edit();
                                int keyWidth = videoEdit.getWidth();
                                int keyHeight = videoEdit.getHeight();

                                int keyMaxBps = videoEdit.getMax_bps();
                                int keyFps = videoEdit.getFps();
                                int keyIFrameInterval = videoEdit.getIfi();

                                Mp4Transcoder mp4Transcoder = new Mp4Transcoder();
                                mp4Transcoder.setMaxSize(keyWidth, keyHeight);
                                mp4Transcoder.setPath(inputPath, outputPath);

                                mp4Transcoder.setTime(0,mediaMetadata.getDurationUs());
                                mp4Transcoder.setBitrate(keyMaxBps);
                                mp4Transcoder.setFps(keyFps);
                                mp4Transcoder.setIFrameInterval(keyIFrameInterval);
                                mp4Transcoder.setListener(new Mp4Transcoder.OnTranscodeListener() {
                                    @Override
                                    public void onTranscodeFaild() {

                                    }

                                    @Override
                                    public void onProgress(int progress) {

                                    }

                                    // The original file is deleted, the transcoded copy is copied
                                    // onto the original path and the copy is then removed, so the
                                    // clip keeps its file name. The completion that brings the
                                    // count up to size posts setRecordData.
                                    @Override
                                    public void onFinished() {
                                        FileUtil.deleteFile(inputPath);
                                        FileUtil.fileChannelCopy(outputPath,inputPath);
                                        FileUtil.deleteFile(outputPath);
                                        if (transcoderCount.incrementAndGet() >= size) {
                                            ((BaseActivity) TemplateAnalysisPresenter.this.context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    setRecordData(outPath);
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onInterrupted() {

                                    }

                                });
                                int code = mp4Transcoder.prepare();
                                // start() runs only when prepare returns NO_ERROR; otherwise the
                                // clip keeps its original encoding and is counted as done.
                                if (code == Mp4Transcoder.NO_ERROR) {
                                    mp4Transcoder.start();
                                } else {
                                    countTranscoded(size);
                                }
                                // Set for every clip handled, so it stays false only when the
                                // filtered list is empty. That case produces no completion
                                // callbacks, so setRecordData is posted directly below.
                                isTranscoder = true;
                            }
                            //不需要转码
                            if(!isTranscoder){
                                ((BaseActivity) TemplateAnalysisPresenter.this.context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setRecordData(outPath);
                                    }
                                });
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    ((BaseActivity) TemplateAnalysisPresenter.this.context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity) TemplateAnalysisPresenter.this.context).dismissLoading();
                            ToastUtils.showToast("文件解压失败");
                        }
                    });
                }
            }
        }.start();
    }


    /**
     * Counts one clip as done and posts setRecordData once the count reaches size. For example,
     * with 3 clips, two finished transcodes plus one failed prepare make 3 and trigger it.
     */
    private void countTranscoded(int size) {
        if (transcoderCount.incrementAndGet() >= size) {
            ((BaseActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setRecordData(outPath);
                }
            });
        }
    }

    private void setRecordData(String path) {
        // A fresh download is unpacked and transcoded by now, so it takes its cached name.
        String zipFilePath = Config.TEMPLATE + this.templateData.getId() + File.separator + this.templateData.getId() + ".zip";
        // On the cached path no .tmp file exists, so renameTo returns false and the existing zip
        // is left as it is.
        new File(zipFilePath + ".tmp").renameTo(new File(zipFilePath));
        RecordTemplateData templateData = new RecordTemplateData();
        templateData.setId(this.templateData.getId());
        templateData.setType(this.templateData.getType());
        templateData.setCover(this.templateData.getCover());
        templateData.setAdditional_video(this.templateData.getAdditional_video());
        templateData.setExampleUrl(this.templateData.getExample_url());
        templateData.setUnZipFilePath(path);
        templateData.setJson(this.templateData.getParams());
        // A max duration of 0 becomes 30 and any other value is kept, so 45 stays 45.
        templateData.setMax_duration(this.templateData.getMax_duration() ==0 ? 30 : this.templateData.getMax_duration());
        templateData.setVolume(this.templateData.getVolume());
        String bgmPath = this.templateData.getBgm();
        if (!TextUtils.isEmpty(bgmPath)) {
            // The bgm value is appended with no separator. For example, path .../12/ with
            // "music.mp3" gives .../12/music.mp3. When the folder has a directory name, path has
            // no trailing separator, so the bgm value has to supply its own.
            templateData.setBgmPath(path + bgmPath);
        }
        skipActivity(templateData);
    }

    /**
     * Closes the loading dialog and starts CloudSpaceActivity with the template data and tagId.
     * The game id and name are added only when mGameId is non-zero. The listener, if one is set,
     * is called after startActivity.
     */
    private void skipActivity(RecordTemplateData templateData) {
        ((BaseActivity) context).dismissLoading();
        Intent intent = new Intent(context, CloudSpaceActivity.class);
        intent.putExtra("name", "VideoEditEntryActivity");
        intent.putExtra("INTENT_TEMPLATE_DATA", templateData);
        intent.putExtra("tagId",mTagId);
        if(mGameId!=0){
            intent.putExtra("intent_prefecture_game_id", mGameId);
            intent.putExtra("intent_prefecture_game_name", mGameName);
        }
        context.startActivity(intent);
        if (mListener != null) {
            mListener.onSkipNext();
        }
    }

    /**
     * Creates an empty marker at ignoreFilePath + ".nomedia" when absent; the path is built by
     * string concatenation, so ignoreFilePath needs a trailing separator for the marker to land
     * inside the folder. A failure to create it is only logged.
     */
    private void addIgnoreFile(String ignoreFilePath) {
        final File tempFile = new File(ignoreFilePath + ".nomedia");
        if (!tempFile.exists()) {
            try {
                tempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public interface OnSkipActivityListener {
        void onSkipNext();
    }
}
