/*
 * Turns a list of recorded clips into one output video, with optional background audio or
 * filtering, through a chain of asynchronous steps that each start the next from their success
 * callback. concatVideo builds the clip list, checkMediaPath transcodes any clip whose audio fails
 * the standard check, and concatMedia joins the clips into the mix path. After that, non-empty
 * materials lead to mixAudioByMute; otherwise a filter template that asks for transcoding leads to
 * addTranscoderCustomFilterTemplate and then to audio filtering. Results reach the
 * IRecordVideoMixView as onVideoMixSuccess, with a video path and an optional audio path, or as
 * onVideoMixFailed.
 */
package com.renrovan.topgamers.videoedit.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.renrovan.topgamers.commen.entity.AppConfigEntity;
import com.renrovan.topgamers.commen.entity.VideoEditBean;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.framework.utils.StringUtil;
import com.renrovan.topgamers.material.bean.MaterialInfo;
import com.renrovan.topgamers.media.configuration.VideoConfiguration;
import com.renrovan.topgamers.media.ffmpeg.FFmpegHelper;
import com.renrovan.topgamers.media.ffmpeg.MediaFileData;
import com.renrovan.topgamers.media.ffmpeg.OnFFmpegListener;
import com.renrovan.topgamers.media.filter.CustomFilterTemplate;
import com.renrovan.topgamers.media.filter.audioFilter.IAudioFilter;
import com.renrovan.topgamers.media.filter.audioFilter.listener.IAudioFilterlistener;
import com.renrovan.topgamers.media.filter.audioFilter.processer.AudioFilterProcesserManager;
import com.renrovan.topgamers.media.filter.frameFilter.FileFrameFilter;
import com.renrovan.topgamers.media.filter.frameFilter.IFrameFilter;
import com.renrovan.topgamers.media.transcode.Mp4Transcoder;
import com.renrovan.topgamers.media.utils.AudioUtils;
import com.renrovan.topgamers.media.utils.MediaUtil;
import com.renrovan.topgamers.template.bean.RecordTemplateData;
import com.renrovan.topgamers.videoedit.view.IRecordVideoMixView;

import java.util.ArrayList;
import java.util.List;

public class RecordVideoMixPresenter implements IRecordVideoMixPresenter {

    /**
     * Target of every result callback; each use is null-checked, so results that arrive with no
     * view are dropped.
     */
    private IRecordVideoMixView mView;
    private int templateType;
    /**
     * Set only when concatVideo receives a non-null template, so a later call with null keeps the
     * earlier one; it is read after transcoding to configure the audio filter.
     */
    private RecordTemplateData recordTemplateData;
    private long filterAudioDuration;
    private Context mContext;

    public RecordVideoMixPresenter(IRecordVideoMixView mView){
        attachView(mView);
    }

    private void attachView(IRecordVideoMixView mView) {
        this.mView=mView;
    }

    @Override
    public void concatVideo(Context mContext, List<String> mediaPaths, List<MaterialInfo> bgm_mixs, RecordTemplateData recordTemplateData, final CustomFilterTemplate customFilterTemplate) {
        if (recordTemplateData!=null){
            this.recordTemplateData=recordTemplateData;
            templateType=recordTemplateData.getType();
        }
        this.mContext=mContext;

        // Works on a copy, so the caller's list is not changed when filter files are inserted or
        // paths are swapped for transcoded ones.
        final List<String> mediaPathList=new ArrayList<>();
        mediaPathList.addAll(mediaPaths);
        if (customFilterTemplate!=null){
            List<IFrameFilter>  frameFilters= customFilterTemplate.getFrameFilters();
            // Only FileFrameFilter entries are looked at; a file with any other start time is left
            // out of the concatenation list.
            for (int i=0;frameFilters!=null&&i<frameFilters.size();i++){

                IFrameFilter frameFilter=frameFilters.get(i);
                if (frameFilter instanceof FileFrameFilter){
                    FileFrameFilter fileFrameFilter= (FileFrameFilter) frameFilter;
                    // -1 appends the file after the recorded clips, -2 puts it in front
                    if (fileFrameFilter.getStartTimeUs()==-1){
                        mediaPathList.add(fileFrameFilter.getPath());
                    }else if (fileFrameFilter.getStartTimeUs()==-2){
                        mediaPathList.add(0,fileFrameFilter.getPath());
                    }
                }
            }

        }
        checkMediaPath(mediaPathList,bgm_mixs,customFilterTemplate);
    }

    private void checkMediaPath(List<String> mediaPathList,final List<MaterialInfo> materialInfoList,final CustomFilterTemplate customFilterTemplate){
        List<String> needTranscodeVideoPath=new ArrayList<>();
        List<String> desPaths=new ArrayList<>();
        for (int i=0;i<mediaPathList.size();i++){
            String path=mediaPathList.get(i);
            // A clip whose audio fails the format check is transcoded to a sibling file, and its
            // list entry is replaced so that concatenation reads the transcoded copy.
            if (!AudioUtils.checkAudioFormatStandard(path)){
                needTranscodeVideoPath.add(path);
                // The extension runs from the last dot, so each such path needs one: /a/clip.mp4
                // gives .mp4 and the target /a/clip_transcode.mp4.
                String format=path.substring(path.lastIndexOf("."),path.length());
                String des=mediaPathList.get(i).replace(format,"_transcode"+format);
                desPaths.add(des);
                mediaPathList.set(i,des);
            }
        }
        // With nothing to transcode, concatenation starts at once without an FFmpeg round trip.
        if (needTranscodeVideoPath.size()==0){
            concatMedia(mediaPathList,materialInfoList,customFilterTemplate);
        }else {
            // All transcodes run as one FFmpeg job; concatenation waits for its success, and a
            // failure ends the mix.
            FFmpegHelper.getInstance().transcodeVideosAAc(needTranscodeVideoPath, desPaths, new OnFFmpegListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess() {
                    concatMedia(mediaPathList,materialInfoList,customFilterTemplate);
                }

                @Override
                public void onFail(int errorCode) {
                    if (mView!=null){
                        mView.onVideoMixFailed();
                    }
                }
            });
        }
    }

    private void concatMedia(List<String> mediaPaths,final List<MaterialInfo> materialInfoList, final CustomFilterTemplate customFilterTemplate) {

        FFmpegHelper.getInstance().concatMedia(mediaPaths, Config.RECORD_VIDEO_MIX_PATH, new OnFFmpegListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                // Background materials take the audio-mix branch, which does not look at the
                // filter template; materialInfoList must be non-null here.
                if (materialInfoList.size()>0){
                    if (mView!=null){
                        mView.updateProgressText(30,60,"音轨铺设5%..10%...99%");
                    }
                    final String videoMixPath=Config.RECORD_VIDEO_MIX_PATH;
                    // The mixed audio track is built to span the concatenated video's length in
                    // milliseconds.
                    long videoDuraion=getVideoDuraion(videoMixPath);
                    mixAudioByMute(Config.RECORD_VIDEO_MIX_PATH,materialInfoList,videoDuraion);
                }else {
                    if (customFilterTemplate!=null){
                        // The transcode flag chooses between filtering and delivering the
                        // concatenated video as it is, with no audio path.
                        if (customFilterTemplate.isFilterTranscode()){
                            addTranscoderCustomFilterTemplate(customFilterTemplate);
                        }else {
                            if (mView!=null){
                                mView.onVideoMixSuccess(Config.RECORD_VIDEO_MIX_PATH,null);
                            }
                        }

                    }else {
                        if (mView!=null){
                            mView.onVideoMixSuccess(Config.RECORD_VIDEO_MIX_PATH,null);
                        }
                    }
                }

            }

            @Override
            public void onFail(int errorCode) {
                if (mView!=null){
                    mView.onVideoMixFailed();
                }
            }
        });
    }

    public void mixAudioByMute(final String videoMixPath, List<MaterialInfo> materialInfos, long videoDuraion) {

        // Each material becomes one input at full volume (1.0), read from its transcoded file and
        // placed at its start time.
        List<MediaFileData> mediaFileDatas=new ArrayList<>();
        for (MaterialInfo info:materialInfos){
            MediaFileData data=new MediaFileData();
            data.setFilePath(info.getMaterialTranscodePath());
            data.setVolume(1.0f);
            data.setStartTimeMs(info.getStartTime());
            mediaFileDatas.add(data);
        }
        FFmpegHelper.getInstance().mixAudioByMute(mediaFileDatas, Config.MATERIAL_MUTE_AUDIO, videoDuraion, new OnFFmpegListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                if (mView!=null){
                    // The video itself is unchanged; the mixed audio is returned as a separate
                    // file path.
                    mView.onVideoMixSuccess(videoMixPath,Config.MATERIAL_MUTE_AUDIO);
                }
            }

            @Override
            public void onFail(int errorCode) {
                if (mView!=null){
                    mView.onVideoMixFailed();
                }
            }
        });

    }
    private void addTranscoderCustomFilterTemplate(final CustomFilterTemplate customFilterTemplate){
        // Encoder settings come from the video_edit section of a newly built AppConfigEntity.
        AppConfigEntity videoConfiguration=new AppConfigEntity();
        VideoEditBean videoConfig=videoConfiguration.getVideo_edit();

        int width=videoConfig.getWidth();
        int hight=videoConfig.getHeight();
        int bps=videoConfig.getMax_bps();
        int fps=videoConfig.getFps();
        int ifi=videoConfig.getIfi();


        // The minimum and maximum bitrate are both max_bps, and checkForamt may adjust the
        // configuration; its resulting width and height cap the transcoder's output size.
        VideoConfiguration configuration=new VideoConfiguration.Builder()
                .setSize(width,hight)
                .setBps(bps,bps).setFps(fps).setIfi(ifi).build();
        configuration= MediaUtil.checkForamt(configuration);
        int transcodeWidth=configuration.width;
        int transcodeHeight=configuration.height;


        Mp4Transcoder transcoder=new Mp4Transcoder();
        transcoder.setMaxSize(transcodeWidth,transcodeHeight);
        transcoder.setPath(Config.RECORD_VIDEO_MIX_PATH,Config.VIDEO_MIX_FILTER_PATH);
        long duration=getVideoDuraion(Config.RECORD_VIDEO_MIX_PATH);
        // The end time is in microseconds: a 12,500 ms video gives 12,500,000.
        transcoder.setTime(0,duration*1000);
        transcoder.setCustomFilterTemplate(customFilterTemplate);

        transcoder.setBitrate(bps);
        transcoder.setFps(fps);
        transcoder.setIFrameInterval(ifi);


        transcoder.setListener(new Mp4Transcoder.OnTranscodeListener() {
            // A failed transcode still ends in onFinished, which must not go on with the broken file.
            private boolean failed;

            @Override
            public void onProgress(int i) {

            }

            @Override
            public void onTranscodeFaild() {
                failed = true;
                if (mView!=null){
                    mView.onVideoMixFailed();
                }
            }

            @Override
            public void onFinished() {
                if (failed) {
                    return;
                }
                if (mView!=null){
                    mView.updateProgressText(30,60,"音轨铺设5%..10%...99%");
                }

                // Only the first audio filter is configured here, while the manager is given the
                // whole template and the transcoded file.
                if (customFilterTemplate!=null&&customFilterTemplate.getAudioFilters()!=null&& customFilterTemplate.getAudioFilters().size()>0){

                    IAudioFilter audioFilter=customFilterTemplate.getAudioFilters().get(0);
                    // Start and end spacing apply only when the template has a background music
                    // path; milliseconds are scaled to microseconds, so 500 becomes 500,000.
                    if (recordTemplateData!=null&&!StringUtil.isEmpt(recordTemplateData.getBgmPath())){
                        audioFilter.setStartSpaceDurationUs(recordTemplateData.getStartSpaceDurations()*1000);
                        audioFilter.setEndSpaceDurationUs(recordTemplateData.getEndSpaceDurations()*1000);
                    }else {
                        audioFilter.setStartSpaceDurationUs(0);
                        audioFilter.setEndSpaceDurationUs(0);
                    }

                    if (recordTemplateData!=null){
                        audioFilter.setCutMusicDurationUs(recordTemplateData.getCutBgmDurations()*1000);
                    }

                    // The source volume defaults to 2 when there is no template or no volume text;
                    // otherwise the text must parse as a float, or Float.valueOf throws
                    // NumberFormatException.
                    float srcVolume=recordTemplateData==null||StringUtil.isEmpt(recordTemplateData.getVolume())?2:Float.valueOf(recordTemplateData.getVolume());

                    audioFilter.setSrcVolume(srcVolume);
                    // The filtering result arrives through audioFilterListener rather than through
                    // this transcoder callback.
                    AudioFilterProcesserManager.getInstance().startProcess(customFilterTemplate, Config.VIDEO_MIX_FILTER_PATH, audioFilterListener);
                }else {
                    if (mView!=null){
                        mView.onVideoMixSuccess(Config.VIDEO_MIX_FILTER_PATH,null);
                    }
                }
            }

            @Override
            public void onInterrupted() {
                if (mView!=null){
                    mView.onVideoMixFailed();
                }
            }
        });
        // The transcoder starts only when prepare returns NO_ERROR. For any other value it never
        // starts, and the view is told the mix failed.
        if (transcoder.prepare() == Mp4Transcoder.NO_ERROR) {
            transcoder.start();
        }else if (mView!=null){
            mView.onVideoMixFailed();
        }
    }

    /**
     * Shared result handler for audio filtering; success delivers the filtered video with no
     * separate audio path.
     */
    private IAudioFilterlistener audioFilterListener=new IAudioFilterlistener() {
        @Override
        public void mixVideoSuccess(String videoMixFilterPath) {
            if (mView!=null){
                mView.onVideoMixSuccess(videoMixFilterPath,null);
            }
        }

        @Override
        public void mixVideoError(int errorCode) {
            if (mView!=null){
                mView.onVideoMixFailed();
            }
        }
    };

    private long getVideoDuraion(String path){
        // Null or empty paths give 0; otherwise the duration in milliseconds is read through
        // MediaFileData.
        if (TextUtils.isEmpty(path))return 0;
        MediaFileData data=new MediaFileData();
        data.setFilePath(path);
        return data.getDurationMs();
    }
}
