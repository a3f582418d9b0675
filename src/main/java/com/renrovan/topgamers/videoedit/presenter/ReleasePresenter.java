/*
 * Prepares and publishes a video from the release screen. It saves or replaces drafts, fetches the
 * upload token, topic and game details, posts the release JSON and opens member selection. Network
 * calls run on the io scheduler and report to mView on the main thread, with a null check before
 * each view call. Rendering is a chain of callbacks: mixVideo transcodes filters and overlays into
 * a fixed file when any are set, then mixAudio either reports the current path or cuts the
 * background music, inserts mute spans, cuts sound effects one at a time and mixes all audio
 * tracks with FFmpeg into a timestamped mp4. The chain reports by posting MIX_COMPLETE with the
 * output path, or MIX_FAILED, to ReleaseHandler, which forwards to the OnVideoMixListener.
 * cutedFileList and fileIndex are fields shared by the steps of a mix rather than per-call state.
 */
package com.renrovan.topgamers.videoedit.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.VideoEditTerritory.ReleaseVideoInfo;
import com.renrovan.topgamers.VideoEditTerritory.bean.AddSoundEffectBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.FilterBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.IntentParamConvertUtils;
import com.renrovan.topgamers.VideoEditTerritory.bean.IntentVideoEffectParam;
import com.renrovan.topgamers.VideoEditTerritory.bean.MaterialLocationBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.MixAudioParam;
import com.renrovan.topgamers.VideoEditTerritory.bean.VideoMuteBean;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.account.business.AccountManager;
import com.renrovan.topgamers.activity.bean.VideoEffectConfig;
import com.renrovan.topgamers.activity.bean.VoiceRecordBean;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.atmember.api.AtMemberApi;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.AppConfigEntity;
import com.renrovan.topgamers.commen.entity.TopicBean;
import com.renrovan.topgamers.commen.entity.VideoEditBean;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.DraftUtils;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.file.FileUtils;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.framework.utils.StringUtil;
import com.renrovan.topgamers.lib.uilib.utils.TextUtil;
import com.renrovan.topgamers.media.configuration.VideoConfiguration;
import com.renrovan.topgamers.media.ffmpeg.FFmpegHelper;
import com.renrovan.topgamers.media.ffmpeg.MediaFileData;
import com.renrovan.topgamers.media.ffmpeg.OnFFmpegListener;
import com.renrovan.topgamers.media.filter.CustomFilterTemplate;
import com.renrovan.topgamers.media.filter.param.renderParam.ImageFilterParam;
import com.renrovan.topgamers.media.filter.template.NormalTemplate;
import com.renrovan.topgamers.media.filter.template.OneTemplate;
import com.renrovan.topgamers.media.filter.template.PrinterTemplate;
import com.renrovan.topgamers.media.filter.template.ZoomTemplate;
import com.renrovan.topgamers.media.transcode.Mp4Transcoder;
import com.renrovan.topgamers.media.utils.MediaUtil;
import com.renrovan.topgamers.videoedit.bean.GameInfo;
import com.renrovan.topgamers.videoedit.contract.IReleaseVideoContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Uses mView, mModel, mRxManage and mContext from the contract's Presenter; mView can be null,
 * which is why every view call below is guarded.
 */
public class ReleasePresenter extends IReleaseVideoContract.Presenter {


    /**
     * Sound effects ready for mixing, in the order their cuts finished. mixVideoWithBgm gives it a
     * new list at the start of each audio pass, and mixVideoAfterCutSoundEffect turns each entry
     * into a timed track.
     */
    private List<AddSoundEffectBean> cutedFileList = new ArrayList<>();
    /**
     * Receives the final render result; set through setOnVideoMixListener and nulled in onDestroy,
     * after which results are dropped.
     */
    private OnVideoMixListener onVideoMixListener;
    /**
     * Built with the presenter, so it handles messages on the Looper of the thread that
     * constructed the presenter; media callbacks post here rather than calling the listener
     * themselves.
     */
    private ReleaseHandler mHandler = new ReleaseHandler(this);
    /**
     * Appended to cut sound-effect file names so repeated cuts of one effect id get different
     * files; it only grows over the presenter's life, e.g. id 7 on the third cut gives 73cut.aac
     * under TEMP_MUSIC.
     */
    private int fileIndex;
    /**
     * Resolved lazily on the first isLogin call and reused after that.
     */
    private AccountApi mAccountApi;
    /**
     * Resolved once here and used by atSomeone.
     */
    private AtMemberApi mAtmemberApi;

    public ReleasePresenter() {
        super();
        mAtmemberApi = ModuleFactory.getInstance().createMoudleApi(AtMemberApi.class);
    }

    @Override
    public void saveDraftData(String savePath) {
        DraftUtils.getInstance().saveConfig2Local(savePath, new DraftUtils.OnWrite2LocalListener() {
            @Override
            public void onWrite2LocalSuccess() {
                if (mView != null) {
                    mView.saveDraftSuccess();
                }
            }

            @Override
            public void onWriteMaxNum() {
                if (mView != null) {
                    mView.showMaxNumDialog();
                }
            }

            @Override
            public void onWrite2LocalFailed(String msg) {
                if (mView != null) {
                    mView.saveDraftFailed(msg);
                }

            }
        });
    }

    @Override
    public void saveDraftDataReplaceOld(final String savePath) {
        DraftUtils.getInstance().getLocalDraftData(new DraftUtils.OnLoadDraftDataListener() {
            @Override
            public void onSuccess(List<VideoEffectConfig> list) {
                // Indexes size - 1, so it needs the non-empty list that onSuccess delivers; a
                // failed replace reaches the view as an empty message.
                DraftUtils.getInstance().replaceConfig(list.get(list.size() - 1), savePath, new DraftUtils.OnReplaceDraftListener() {
                    @Override
                    public void onReplaceSuccess() {
                        if (mView != null) {
                            mView.saveDraftSuccess();
                        }
                    }

                    @Override
                    public void onReplaceFailed() {
                        if (mView != null) {
                            mView.saveDraftFailed("");
                        }
                    }
                });
            }

            @Override
            public void onDraftEmpty() {

            }
        });
    }

    @Override
    public void initToken(Context context, final int type) {
        mRxManage.add(
                mModel.getUploadToken(type)
                        .subscribeOn(Schedulers.io())// 请求在新的线程中执行
                        .observeOn(AndroidSchedulers.mainThread())// 请求完成后在主线程更显UI
                        .subscribeWith(new RxSubscriber<String>() {
                            @Override
                            protected void _onNext(String s) {
                                if (!TextUtils.isEmpty(s)) {
                                    if (mView != null) {
                                        mView.setUploadToken(s, type);
                                    }
                                } else {
                                    if (mView != null) {
                                        mView.loadTokenFailed("tokenBean is null!!!!", type);
                                    }
                                }
                            }

                            @Override
                            protected void _onError(int code, String msg) {
                                //token失效，需要重新登陆，跳转登陆页面
                                if (code == 302 || code == 301) {
                                    AccountManager accountManager = new AccountManager();
                                    accountManager.clearAccount();
                                    LiveDataBus.get().with("loginOutEvent").setValue(new DefaultLiveDataBusEvent());
                                    accountManager.startLoginView(TopGameApplication.getAppContext(), "0000");
                                }
                                if (mView != null) {
                                    mView.loadTokenFailed("onError:code =" + code + ",message is " + msg, type);
                                }
                            }
                        })
        );
    }

    @Override
    public boolean isLogin() {
        if (mAccountApi == null) {
            mAccountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);
        }
        return mAccountApi.isLogin();
    }

    @Override
    public void getTopicDetail(long id) {
        mRxManage.add(mModel.getTopicDetail(id).
                subscribeOn(Schedulers.io())// 请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())// 请求完成后在主线程更显UI
                .subscribeWith(new RxSubscriber<TopicBean>() {
                    @Override
                    protected void _onNext(TopicBean topicBean) {
                        if (topicBean != null) {
                            if (mView != null) {
                                mView.getChallengeSuccess(topicBean);
                            }
                        } else {
                            if (mView != null) {
                                mView.getChallengeFailed("chanllengeBean is null!!");
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        if (mView != null) {
                            mView.getChallengeFailed(msg);
                        }
                    }
                }));
    }

    @Override
    public void mixVideo(final ReleaseVideoInfo mVideoInfo) {
        mixEffectVideo(mVideoInfo, null);
    }

    /**
     * Audio stage, reached after the transcode, from replaceAudio, or directly when nothing needs
     * drawing. With no mixing needed, the current video path, which may be the source or the
     * transcoded file, is posted as the result. Otherwise music is cut first when a music path is
     * set, and mixVideoWithBgm runs with null music data when it is not.
     */
    private void mixAudio(ReleaseVideoInfo mVideoInfo) {
        if (mVideoInfo.isNeedMixVideo()) {
            if (!TextUtils.isEmpty(mVideoInfo.getMusicPath())) {
                cutMusic(mVideoInfo);
            } else {
                //直接混音
                mixVideoWithBgm(mVideoInfo, null);
            }
        } else {

            if (mHandler != null) {
                Message message = Message.obtain();
                message.what = ReleaseHandler.MIX_COMPLETE;
                message.obj = mVideoInfo.getVideoPath();
                mHandler.sendMessage(message);
            }
        }
    }

    /**
     * Transcodes the video with filters, subtitles and effects drawn in, writing to the fixed
     * VIDEO_MIX_EFFECT_PATH, then continues from onFinished. It skips to mixAudio only when
     * filters and effect params are each null or empty and the one-key list is null; that list is
     * checked only for null, so an empty non-null list still leads to a transcode.
     */
    private void mixEffectVideo(final ReleaseVideoInfo mVideoInfo, final String originAudioPath) {
        if ((mVideoInfo.getFilters() == null || mVideoInfo.getFilters().isEmpty()) && mVideoInfo.getOnekeyEffectList() == null
                && (mVideoInfo.getVideoEffectParams() == null || mVideoInfo.getVideoEffectParams().isEmpty())) {
            mixAudio(mVideoInfo);
            return;
        }

        // Width, height, bitrate, fps and I-frame interval are all read from the video_edit
        // section of a newly constructed AppConfigEntity.
        AppConfigEntity config = new AppConfigEntity();
        VideoEditBean video_edit = config.getVideo_edit();
        int width = video_edit.getWidth();
        int height = video_edit.getHeight();
        int maxBps = video_edit.getMax_bps();
        int fps = video_edit.getFps();
        int ifi = video_edit.getIfi();

        // Minimum and maximum bitrate are both max_bps. Only the width and height of the checked
        // configuration are used below; the transcoder's bitrate, fps and interval come from the
        // raw config values.
        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder().setSize(width, height).setBps(maxBps, maxBps).setFps(fps).setIfi(ifi).build();
        VideoConfiguration config1 = MediaUtil.checkForamt(videoConfiguration);

        int mWidth = config1.width;
        int mHeight = config1.height;

        Mp4Transcoder mTranscoder = new Mp4Transcoder();
        // This checked size bounds the output and is also the frame size that addSubtitleEffect
        // scales OneTemplate stickers to.
        mTranscoder.setMaxSize(mWidth, mHeight);
        mTranscoder.setPath(mVideoInfo.getVideoPath(), Config.VIDEO_MIX_EFFECT_PATH);
        // Duration is multiplied by 1000 in long arithmetic, the same scaling applied to effect
        // times below, so the range covers the whole video from zero.
        mTranscoder.setTime(0L, mVideoInfo.getDuration() * 1000L);

        CustomFilterTemplate customFilterTemplate = new CustomFilterTemplate();
        // Effect params and FilterBeans share one ordering by sortId: the loop asks for ids 0 to
        // size1 + size2 - 1 in turn and adds each match to the template in that order. For
        // example, effect params with sortIds 0 and 2 and a FilterBean with sortId 1 are added as
        // effect, filter, effect. A missing id yields null, which matches neither instanceof test,
        // so that step adds nothing.
        if ((mVideoInfo.getFilters() != null && !mVideoInfo.getFilters().isEmpty()) || (mVideoInfo.getVideoEffectParams() != null && mVideoInfo.getVideoEffectParams().size() > 0)) {
            List<IntentVideoEffectParam> videoEffectParamList = mVideoInfo.getVideoEffectParams();
            int size1 = 0;
            if (videoEffectParamList != null) {
                size1 = videoEffectParamList.size();
            }
            List<FilterBean> effects = mVideoInfo.getFilters();
            int size2 = 0;
            if (effects != null) {
                size2 = effects.size();
            }
            int totalSize = size1 + size2;
            for (int i = 0; i < totalSize; i++) {
                //获取从小到大索引值的滤镜和特效
                Object effect = getNextAddedFilter(videoEffectParamList, effects, i);

                //若为滤镜，则添加滤镜
                if (effect instanceof IntentVideoEffectParam) {
                    IntentVideoEffectParam intentVideoEffectParam = (IntentVideoEffectParam) effect;
                    NormalTemplate.NormalTemplateParam param = IntentParamConvertUtils.getInstance().convertIntentVideoEffectNormal(intentVideoEffectParam);
                    param.setModel(1);
                    NormalTemplate normalTemplate = new NormalTemplate.Builder(param).build();
                    customFilterTemplate.addTemplate(normalTemplate);
                    continue;
                }

                //若为字幕，则添加字幕
                if (effect instanceof FilterBean) {
                    FilterBean filterBean = (FilterBean) effect;
                    //根据code分配特效
                    addSubtitleEffect(mWidth, mHeight, customFilterTemplate, filterBean);
                }
            }
        }


        mTranscoder.setCustomFilterTemplate(customFilterTemplate);
        mTranscoder.setBitrate(maxBps);
        mTranscoder.setFps(fps);
        mTranscoder.setIFrameInterval(ifi);
        mTranscoder.setListener(new Mp4Transcoder.OnTranscodeListener() {
            // A failed transcode still ends in onFinished, which must not go on with the broken file.
            private boolean failed;

            @Override
            public void onTranscodeFaild() {
                failed = true;
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(ReleaseHandler.MIX_FAILED);
                }
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onFinished() {
                if (failed) {
                    return;
                }
                mVideoInfo.setVideoPath(Config.VIDEO_MIX_EFFECT_PATH);
                if (!StringUtil.isEmpt(originAudioPath)) {
                    //替换音频
                    replaceAudio(mVideoInfo, originAudioPath);
                } else {
                    mixAudio(mVideoInfo);
                }
            }

            @Override
            public void onInterrupted() {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(ReleaseHandler.MIX_FAILED);
                }
            }
        });
        // Any code other than NO_ERROR ends the chain here with MIX_FAILED.
        int code = mTranscoder.prepare();
        // 准备成功时才开始转码
        if (code == Mp4Transcoder.NO_ERROR) {
            mTranscoder.start();
        } else if (mHandler != null) {
            mHandler.sendEmptyMessage(ReleaseHandler.MIX_FAILED);
        }
    }

    /**
     * Builds one overlay from a FilterBean according to its effect code: -1 a subtitle image, 1 a
     * OneTemplate of sticker frames, 2 a PrinterTemplate, 3 a ZoomTemplate. Start and end times
     * are multiplied by 1000 into microseconds. Any other code, a missing path or list, or an
     * undecodable single image adds nothing. For codes 1 and 2, undecodable frames are skipped one
     * by one, and the template is still added even if no frame decoded.
     */
    private void addSubtitleEffect(int mWidth, int mHeight, CustomFilterTemplate customFilterTemplate, FilterBean filterBean) {
        // -1：字幕图片
        if (filterBean.getEffectCode() == -1) {
            if (TextUtil.isEmpty(filterBean.getBitmapPath())) {
                return;
            }
            // decodeFile returns null for a missing or non-image file, and the subtitle is then
            // skipped.
            Bitmap bitmap = BitmapFactory.decodeFile(filterBean.getBitmapPath());

            if (bitmap != null) {
                ImageFilterParam param = new ImageFilterParam();
                param.setBitmap(bitmap);
                param.setAngle((int) filterBean.getAngle());
                param.setWidth(bitmap.getWidth());
                param.setHeight(bitmap.getHeight());
                // Start and length in microseconds: a subtitle from 2000 to 5000 ms starts at
                // 2,000,000 us and lasts 3,000,000 us.
                param.setStartTimeUs(filterBean.getStartTime() * 1000L);
                param.setDurationUs((filterBean.getEndTime() - filterBean.getStartTime()) * 1000L);
                // The translation is passed along with the bean's width and height as its
                // coordinate size, while the drawn size is the bitmap's own pixel size.
                param.setX(filterBean.getTranslationX());
                param.setY(filterBean.getTranslationY());
                param.setCoordinateWidth(filterBean.getWidth());
                param.setCoordinateHeight(filterBean.getHeight());
                param.setProcesserModel(1);
                customFilterTemplate.addFilterParam(param);
            }


        } else if (filterBean.getEffectCode() == 1) {
            // 1：OneTemplate 特效
            if (filterBean.getEffectImageList() == null || filterBean.getEffectImageList().size() <= 0) {
                return;
            }
            List<OneTemplate.OneTemplateParam> params = new ArrayList<>();
            for (String path : filterBean.getEffectImageList()) {
                Bitmap stickerBitmap = BitmapFactory.decodeFile(path);
                if (stickerBitmap == null) {
                    continue;
                }
                OneTemplate.OneTemplateParam oneTemplateParam = new OneTemplate.OneTemplateParam();
                oneTemplateParam.setBitmap(stickerBitmap);

                // Rescales each frame from the bean's width and height to the output size; the
                // 1.0f makes the division float before truncating. A 200 px wide frame with bean
                // width 540 and output width 1080 becomes 200 * 1080 / 540 = 400 px.
                oneTemplateParam.setW((int) (stickerBitmap.getWidth() * 1.0f * mWidth / filterBean.getWidth()));
                oneTemplateParam.setH((int) (stickerBitmap.getHeight() * 1.0f * mHeight / filterBean.getHeight()));
                params.add(oneTemplateParam);
            }
            // End time is passed as an absolute time, not a duration, unlike the image subtitle
            // above; the params list may be empty if every frame failed to decode.
            customFilterTemplate.addTemplate(
                    new OneTemplate(
                            params,
                            filterBean.getStartTime() * 1000L,
                            filterBean.getEndTime() * 1000L,
                            (int) filterBean.getAngle(),
                            filterBean.getTranslationX(),
                            filterBean.getTranslationY(),
                            filterBean.getDisplayW(),
                            filterBean.getDisplayH(),
                            "",
                            1));


        } else if (filterBean.getEffectCode() == 2) {
            // 2：打字机特效
            if (filterBean.getEffectImageList() == null || filterBean.getEffectImageList().size() <= 0) {
                return;
            }
            List<PrinterTemplate.PrinterTemplateParam> params = new ArrayList<>();
            for (String path : filterBean.getEffectImageList()) {
                Bitmap stickerBitmap = BitmapFactory.decodeFile(path);
                if (stickerBitmap == null) {
                    continue;
                }
                PrinterTemplate.PrinterTemplateParam oneTemplateParam = new PrinterTemplate.PrinterTemplateParam();
                oneTemplateParam.setBitmap(stickerBitmap);
                // Printer frames keep their decoded pixel size, unlike OneTemplate frames, which
                // are rescaled to the output.
                oneTemplateParam.setW(stickerBitmap.getWidth());
                oneTemplateParam.setH(stickerBitmap.getHeight());
                params.add(oneTemplateParam);
            }
            // PrinterTemplate takes the angle before the start and end times, whereas OneTemplate
            // and ZoomTemplate take the times first; keep this order if either call changes.
            customFilterTemplate.addTemplate(
                    new PrinterTemplate(params,
                            (int) filterBean.getAngle(),
                            filterBean.getStartTime() * 1000L,
                            filterBean.getEndTime() * 1000L,
                            filterBean.getTranslationX(),
                            filterBean.getTranslationY(),
                            filterBean.getDisplayW(),
                            filterBean.getDisplayH(),
                            "",
                            1));

        } else if (filterBean.getEffectCode() == 3) {
            // 3：缩放特效
            if (StringUtil.isEmpt(filterBean.getEffectImage())) {
                return;
            }
            Bitmap stickerBitmap = BitmapFactory.decodeFile(filterBean.getEffectImage());
            if (stickerBitmap != null) {
                // Zoom uses a single image, wrapped in a one-element list for the template.
                List<Bitmap> params = new ArrayList<>();
                params.add(stickerBitmap);
                customFilterTemplate.addTemplate(
                        new ZoomTemplate(
                                params,
                                filterBean.getStartTime() * 1000L,
                                filterBean.getEndTime() * 1000L,
                                (int) filterBean.getAngle(),
                                filterBean.getTranslationX(),
                                filterBean.getTranslationY(),
                                filterBean.getDisplayW(),
                                filterBean.getDisplayH(),
                                "",
                                1));
            }
        }

    }

    /**
     * Linear search for the item whose sortId equals i, checking effect params before FilterBeans,
     * so the cost is O(n) per call and O(n²) over the caller's loop. If both lists hold id i the
     * effect param is returned, and since each id is asked for only once, that FilterBean is never
     * added. It returns null when neither list holds the id.
     */
    private Object getNextAddedFilter(List<IntentVideoEffectParam> videoEffectParamList, List<FilterBean> effects, int i) {
        if (videoEffectParamList != null) {
            for (IntentVideoEffectParam intentVideoEffectParam : videoEffectParamList) {
                if (intentVideoEffectParam.getSortId() == i) {
                    return intentVideoEffectParam;
                }
            }
        }
        if (effects != null) {
            for (FilterBean filterBean : effects) {
                if (filterBean.getSortId() == i) {
                    return filterBean;
                }
            }
        }

        return null;
    }


    @Override
    public void setOnVideoMixListener(OnVideoMixListener mixListener) {
        this.onVideoMixListener = mixListener;
    }

    @Override
    public void atSomeone(boolean atFriend, boolean isFromEdit, String selectIds, int requestCode) {
        mAtmemberApi.startAtMemberViewForResult((Activity) mContext, atFriend, isFromEdit, selectIds, requestCode);
    }


    @Override
    public void getGameInfo(int game_id) {
        mRxManage.add(mModel.getGameInfo(game_id).
                subscribeOn(Schedulers.io())// 请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())// 请求完成后在主线程更显UI
                .subscribeWith(new RxSubscriber<GameInfo>() {
                    @Override
                    protected void _onNext(GameInfo gameInfo) {
                        if (gameInfo != null) {
                            if (mView != null) {
                                mView.getGameInfoSuccess(gameInfo);
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        //token失效，需要重新登陆，跳转登陆页面
                        if (code == 302 || code == 301) {
                            AccountManager accountManager = new AccountManager();
                            accountManager.clearAccount();
                            LiveDataBus.get().with("loginOutEvent").setValue(new DefaultLiveDataBusEvent());
                            accountManager.startLoginView(TopGameApplication.getAppContext(), "0000");
                        }
                        if (mView != null) {
                            mView.getChallengeFailed(msg);
                        }
                    }
                }));
    }

    @Override
    public void releaseVideo2Server(String videoDataJson) {
        mRxManage.add(mModel.releaseVideo2Server(videoDataJson).
                subscribeOn(Schedulers.io())// 请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())// 请求完成后在主线程更显UI
                .subscribeWith(new RxSubscriber<Long>() {
                    @Override
                    protected void _onNext(Long videoId) {
                        if (mView != null) {
                            mView.releaseVideoSuccess(videoId);
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        if (mView != null) {
                            mView.releaseVideoFailed();
                        }
                    }
                }));
    }

    /**
     * Static, and holding only a weak reference, so a queued message does not keep the presenter
     * alive; once the presenter is collected, messages are ignored.
     */
    static class ReleaseHandler extends Handler {

        /**
         * MIX_COMPLETE carries the output path in msg.obj; MIX_FAILED carries nothing.
         */
        protected static final int MIX_COMPLETE = 1001;
        protected static final int MIX_FAILED = 1002;

        private WeakReference<ReleasePresenter> mWeakReference;

        public ReleaseHandler(ReleasePresenter presenter) {
            mWeakReference = new WeakReference<>(presenter);
        }


        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MIX_COMPLETE:
                    if (mWeakReference != null && mWeakReference.get() != null) {
                        mWeakReference.get().invokeMixSuccess((String) msg.obj);
                    }
                    break;
                case MIX_FAILED:
                    if (mWeakReference != null && mWeakReference.get() != null) {
                        mWeakReference.get().invokeMixFailed();
                    }
                    break;
            }
        }
    }


    /**
     * Cuts the background music to fit the video. Video length comes from the current video path,
     * startS is the music offset in seconds, and each mute material's length is subtracted from
     * the end. For example, a 20 s video, a music start of 5000 ms and one 3000 ms mute span give
     * startS 5 and endS 25 - 3 = 22. Output is a timestamped aac under VIDEO_EDIT.
     */
    private void cutMusic(final ReleaseVideoInfo mVideoInfo) {
        final String dstPath = Config.VIDEO_EDIT + "topgamers_music" + System.currentTimeMillis() + ".aac";
        MediaFileData data = new MediaFileData();
        data.setFilePath(mVideoInfo.getVideoPath());
        float mDuration = data.getDurationMs() * 1.0f / 1000;
        float startS = mVideoInfo.getMusicStartTime() * 1.0f / 1000;
        float endS = mDuration + startS;
        List<MaterialLocationBean> beans = mVideoInfo.getMaterialList();
        if (beans != null && beans.size() > 0) {
            for (MaterialLocationBean locationBean : beans) {
                if (locationBean.getType() == MaterialLocationBean.TYPE_MUTE) {
                    endS -= (locationBean.getEndTime() - locationBean.getStartTime()) / 1000f;
                }
            }
            // Floors the end at the start when the mute spans add up to more than the video
            // length.
            endS=Math.max(startS,endS);
        }
        FFmpegHelper.getInstance().cutAudio(mVideoInfo.getMusicPath(), startS, endS, dstPath, new OnFFmpegListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                boolean hasMute = false;
                if (mVideoInfo.getMaterialList() != null) {
                    for (MaterialLocationBean bean : mVideoInfo.getMaterialList()) {
                        if (bean.getType() == MaterialLocationBean.TYPE_MUTE) {
                            hasMute = true;
                            break;
                        }
                    }
                }
                //判断是否已经有音频，如果有那么就要混音，否则不混音
                if (hasMute) {
                    musicInsertMaterialMuteAudio(dstPath, mVideoInfo);
                } else {
                    MediaFileData musicData = new MediaFileData();
                    musicData.setFilePath(dstPath);
                    musicData.setVolume(mVideoInfo.getBgVolume());
                    mixVideoWithBgm(mVideoInfo, musicData);
                }
            }

            @Override
            public void onFail(int code) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(ReleaseHandler.MIX_FAILED);
                }

            }
        });

    }

    /**
     * Builds one VideoMuteBean per mute material, with a start of 0 ms sent as 1 ms.
     * AudioInsertMutePresenter then writes the music with those spans to the fixed bmgMute.aac
     * path, and the result is mixed at the background volume.
     */
    private void musicInsertMaterialMuteAudio(String dstPath, final ReleaseVideoInfo mVideoInfo) {
        List<VideoMuteBean> muteBeans = new ArrayList<>();
        for (MaterialLocationBean bean : mVideoInfo.getMaterialList()) {
            if (bean.getType() == MaterialLocationBean.TYPE_MUTE) {
                VideoMuteBean muteBean = new VideoMuteBean();
                muteBean.setStartTime(bean.getStartTime() == 0 ? 1 : bean.getStartTime());
                muteBean.setDuration(bean.getDurations());
                muteBean.setEndTime(bean.getEndTime());
                muteBeans.add(muteBean);
            }
        }
        AudioInsertMutePresenter presenter = new AudioInsertMutePresenter();

        String dst = Config.VIDEO_EDIT + "bmgMute.aac";
        presenter.insertAudioIntoOriginAudio(dstPath, muteBeans, dst);
        presenter.setListener(new AudioInsertMutePresenter.OnAudioProcessFinishedListener() {
            @Override
            public void onSuccess(String audioPath) {
                MediaFileData musicData = new MediaFileData();
                musicData.setFilePath(audioPath);
                musicData.setVolume(mVideoInfo.getBgVolume());
                mixVideoWithBgm(mVideoInfo, musicData);

            }
        });
    }

    /**
     * Works through the effect list one item at a time: it takes the head, removes it, and calls
     * itself again, directly for untrimmed effects or from FFmpeg's success callback after a cut.
     * The list passed in is emptied. When it is empty, cutedFileList is stored on videoInfo and
     * the chain moves on to the final mix, going through insertMaterialMuteAudio first when a
     * material audio path and a mute list both exist. A failed cut posts MIX_FAILED and the
     * recursion stops.
     */
    private void cutSoundEffectFile(final ReleaseVideoInfo videoInfo, final MediaFileData musicData, final List<AddSoundEffectBean> mSoundEffectBeanList) {

        if (!mSoundEffectBeanList.isEmpty()) {
            final AddSoundEffectBean addSoundEffectBean = mSoundEffectBeanList.get(0);
            if (addSoundEffectBean.isNeedCut()) {
                fileIndex++;
                // dst and fileDir plus fileName name the same file, which is deleted and recreated
                // empty before FFmpeg writes to it.
                final String dst = Config.TEMP_MUSIC + addSoundEffectBean.getId() + "" + fileIndex + "cut.aac";

                String fileDir = Config.TEMP_MUSIC;
                String fileName = "" + addSoundEffectBean.getId() + fileIndex + "cut.aac";
                FileUtils.mkFileDirctory(new File(fileDir));
                File file = new File(fileDir, fileName);
                if (file.exists()) {
                    file.delete();
                }
                FileUtils.createFile(fileDir, fileName);
                final float startS = addSoundEffectBean.getStartCutTime() * 1.0f / 1000;
                float endS = addSoundEffectBean.getEndCutTime() * 1.0f / 1000;

                // The cut begins 0.1 s after the requested start: a start cut time of 1500 ms
                // begins at 1.6 s.
                FFmpegHelper.getInstance().cutAudio(addSoundEffectBean.getLocalPath(), startS + 0.1f, endS, dst, new OnFFmpegListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess() {
                        // The bean now points at its cut copy, and that path is the one mixed
                        // later.
                        addSoundEffectBean.setLocalPath(dst);
                        cutedFileList.add(addSoundEffectBean);
                        mSoundEffectBeanList.remove(addSoundEffectBean);
                        //递归剪辑
                        cutSoundEffectFile(videoInfo, musicData, mSoundEffectBeanList);
                    }

                    @Override
                    public void onFail(int errorCode) {
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(ReleaseHandler.MIX_FAILED);
                        }
                    }
                });

            } else {
                // An effect that needs no cut is mixed from its original local file.
                cutedFileList.add(addSoundEffectBean);
                mSoundEffectBeanList.remove(addSoundEffectBean);
                //递归剪辑
                cutSoundEffectFile(videoInfo, musicData, mSoundEffectBeanList);
            }

        } else {
            videoInfo.setSoundEffectBeanList(cutedFileList);
            if (StringUtil.isEmpt(videoInfo.getMaterialAudioPath()) || videoInfo.getMaterialMuteList() == null) {
                //音效剪切完毕，直接混音
                mixVideoAfterCutSoundEffect(videoInfo.getVideoPath(), videoInfo, musicData);
            } else {
                insertMaterialMuteAudio(videoInfo, musicData);
            }
        }
    }

    /**
     * Final stage. It mixes the video's own audio at fgVolume with the dubbings at volume 1, the
     * MixAudioParams at their own volumes and the cut sound effects at theirs, plus the background
     * music and the material audio at volume 1 when present. Output is a new timestamped mp4 under
     * VIDEO_EDIT, whose path is stored on videoInfo before mixing and sent as MIX_COMPLETE's
     * payload.
     */
    private void mixVideoAfterCutSoundEffect(String srcPath, ReleaseVideoInfo videoInfo, MediaFileData musicData) {
        MediaFileData videoData = new MediaFileData();
        videoData.setFilePath(srcPath);
        videoData.setVolume(videoInfo.getFgVolume());
        MediaFileData record = null;
        if (!TextUtils.isEmpty(videoInfo.getMaterialAudioPath())) {
            record = new MediaFileData();
            record.setFilePath(videoInfo.getMaterialAudioPath());
            record.setVolume(1f);
        }
        final String dstPath = Config.VIDEO_EDIT + "topgamers" + System.currentTimeMillis() + ".mp4";
        videoInfo.setDestVideoPath(dstPath);
        List<VoiceRecordBean> audios = videoInfo.getDubbings();
        List<MediaFileData> audiosData = new ArrayList<MediaFileData>();
        if (audios != null && !audios.isEmpty()) {
            for (VoiceRecordBean item : audios) {
                MediaFileData data = new MediaFileData();
                // Dubbings and the other tracks keep their own start times in milliseconds, so
                // each is placed at its offset in the mix.
                data.setStartTimeMs(item.getStartTime());
                data.setVolume(1);

                data.setFilePath(item.getPath());
                audiosData.add(data);
            }
        }
        List<MixAudioParam> mixAudioParams = videoInfo.getMixAudioParams();
        if (mixAudioParams != null && mixAudioParams.size() > 0) {
            for (MixAudioParam param : mixAudioParams) {
                MediaFileData item = new MediaFileData();
                item.setStartTimeMs(param.getStartTime());
                item.setVolume(param.getVolume());
                item.setFilePath(param.getFilePath());
                audiosData.add(item);
            }
        }

        // cutedFileList is a field, so it holds every effect cut since the current mix began.
        if (cutedFileList != null && !cutedFileList.isEmpty()) {
            for (AddSoundEffectBean item : cutedFileList) {
                MediaFileData data = new MediaFileData();
                data.setStartTimeMs(item.getStartTime());
                data.setVolume(item.getVolume());
                data.setFilePath(item.getLocalPath());
                audiosData.add(data);
            }
        }

        // recordVolume is passed on its own, apart from the volumes already set on each
        // MediaFileData; musicData and record may each be null.
        FFmpegHelper.getInstance().videoMixAudioChannels(videoData, dstPath, audiosData, videoInfo.getRecordVolume(), musicData, record, new OnFFmpegListener() {
            @Override
            public void onStart() {


            }

            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "onSuccess()");
                if (mHandler != null) {
                    Message message = Message.obtain();
                    message.what = ReleaseHandler.MIX_COMPLETE;
                    message.obj = dstPath;
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void onFail(int errorCode) {
                LogUtil.i(TAG, "onFail()");
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(ReleaseHandler.MIX_FAILED);
                }
            }
        });
    }

    /**
     * Starts each audio pass with a new cutedFileList so effects from an earlier mix are not mixed
     * twice. It then either cuts sound effects first, mixes directly when no material mute work is
     * needed, or inserts material mutes before mixing. musicData is null when no background music
     * is set.
     */
    private void mixVideoWithBgm(ReleaseVideoInfo videoInfo, MediaFileData musicData) {
        cutedFileList = new ArrayList<>();
        List<AddSoundEffectBean> mSoundEffectBeanList = videoInfo.getSoundEffectBeanList();
        if (mSoundEffectBeanList != null && !mSoundEffectBeanList.isEmpty()) {
            //先剪辑音频
            cutSoundEffectFile(videoInfo, musicData, mSoundEffectBeanList);
        } else if (StringUtil.isEmpt(videoInfo.getMaterialAudioPath()) || videoInfo.getMaterialMuteList() == null) {
            //直接混音
            mixVideoAfterCutSoundEffect(videoInfo.getVideoPath(), videoInfo, musicData);
        } else {
            insertMaterialMuteAudio(videoInfo, musicData);
        }
    }

    /**
     * Writes the material audio with its mute spans to the fixed materialMute.aac path under
     * ONE_KEY_EFFECT_PATH. It then swaps that path into videoInfo so the final mix reads the
     * processed audio.
     */
    private void insertMaterialMuteAudio(final ReleaseVideoInfo videoInfo, final MediaFileData musicData) {
        AudioInsertMutePresenter presenter = new AudioInsertMutePresenter();
        String dstPath = Config.ONE_KEY_EFFECT_PATH + "materialMute.aac";
        presenter.insertAudioIntoOriginAudio(videoInfo.getMaterialAudioPath(), videoInfo.getMaterialMuteList(), dstPath);
        presenter.setListener(new AudioInsertMutePresenter.OnAudioProcessFinishedListener() {
            @Override
            public void onSuccess(String audioPath) {
                videoInfo.setMaterialAudioPath(audioPath);
                //直接混音
                mixVideoAfterCutSoundEffect(videoInfo.getVideoPath(), videoInfo, musicData);
            }
        });
    }

    /**
     * Extracts the original audio with mutes inserted to srcAudio.aac and starts the transcode
     * stage with it, so the transcoded video has its audio replaced by that file before mixAudio.
     */
    private void insertMuteAudio(final ReleaseVideoInfo videoInfo) {
        AudioInsertMutePresenter presenter = new AudioInsertMutePresenter();
        String dstPath = Config.ONE_KEY_EFFECT_PATH + "srcAudio.aac";
        presenter.extractAudioInsertMute(dstPath, videoInfo);
        presenter.setListener(new AudioInsertMutePresenter.OnAudioProcessFinishedListener() {
            @Override
            public void onSuccess(String audioPath) {
                mixEffectVideo(videoInfo, audioPath);
            }
        });
    }


    /**
     * Runs on the handler's Looper; the message passed on is always the fixed text "onFailed()".
     */
    private void invokeMixFailed() {
        if (onVideoMixListener != null) {
            onVideoMixListener.onVideoSaveFailed("onFailed()");
        }
    }

    /**
     * Runs on the handler's Looper with the final output path taken from MIX_COMPLETE.
     */
    private void invokeMixSuccess(String videoPath) {
        if (onVideoMixListener != null) {
            onVideoMixListener.onVideoSaveSuccess(videoPath);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        onVideoMixListener = null;
    }

    /**
     * Replaces the transcoded video's audio track with audioPath into
     * VIDEO_MIX_ONEKEY_EFFECT_PATH; the result becomes the video path, and the chain continues
     * with mixAudio on it.
     */
    private void replaceAudio(final ReleaseVideoInfo videoInfo, String audioPath) {
        String filePath = Config.VIDEO_MIX_ONEKEY_EFFECT_PATH;
        FFmpegHelper.getInstance().replaceVideoOriginAudioShort(videoInfo.getVideoPath(), audioPath, filePath, new OnFFmpegListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                videoInfo.setVideoPath(Config.VIDEO_MIX_ONEKEY_EFFECT_PATH);
                //替换音频成功后再混音
                mixAudio(videoInfo);
            }

            @Override
            public void onFail(int errorCode) {

            }
        });
    }


    /**
     * Receives the render result on the handler's Looper thread; onVideoSaveSuccess gets either
     * the final mixed mp4 or, when no audio mixing was needed, the current video path.
     */
    public interface OnVideoMixListener {
        void onVideoSaveSuccess(String videoPath);

        void onVideoSaveFailed(String errorMessage);
    }


}
