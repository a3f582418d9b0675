/*
 * Runs one video release on a background thread: it pushes any custom subtitle images, the video
 * and its cover to Qiniu storage, then posts a release record built from the bean to the app
 * server. Upload callbacks, timeouts and server results become Message codes sent to a Handler,
 * whose handleMessage decides on retries and publishes UploadVideoEvent updates on the
 * "live_data_upload_video" LiveDataBus channel. The thread itself only starts the uploads and then
 * blocks on a lock until a stop flag is set, by a successful release, by reaching the shared retry
 * limit or by releaseUpload. Video retries use per-task ids, so a superseded put cancels itself
 * instead of reporting an error.
 */
package com.renrovan.topgamers.videoedit.business;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.VideoEditTerritory.bean.AddSoundEffectBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.ImageSubtitleBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.IntentVideoEffectParam;
import com.renrovan.topgamers.activity.livedatabus.UploadVideoEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.AtMemberInfo;
import com.renrovan.topgamers.commen.entity.Material;
import com.renrovan.topgamers.commen.entity.ReleaseChallenge;
import com.renrovan.topgamers.commen.entity.ReleaseJson;
import com.renrovan.topgamers.commen.entity.ReleaseMusic;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.base.rx.RxManager;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.material.bean.MaterialInfo;
import com.renrovan.topgamers.media.utils.StringUtil;
import com.renrovan.topgamers.modules.videoplay.bean.AtBulletBean;
import com.renrovan.topgamers.videoedit.bean.UploadVideoBean;
import com.renrovan.topgamers.videoedit.view.ReleaseVideoActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class UploadVideoThread extends Thread {
    private final String TAG = getClass().getSimpleName();
    //视频上传超时定时
    static final long UPLOAD_TIME_OUT_TIME = 120 * 1000;
    /**
     * Message codes that handleMessage dispatches on, so every value must stay distinct; the video
     * codes run from 0x100001 to 0x100007 and the cover codes sit in a separate small range.
     */
    static final int UPLOAD_VIDEO_START = 0x100001;
    static final int UPLOAD_VIDEO_TIME_OUT = UPLOAD_VIDEO_START + 1;
    static final int UPLOAD_VIDEO_PROGRESS_CHANGED = UPLOAD_VIDEO_START + 2;
    static final int UPLOAD_VIDEO_COMPLETE = UPLOAD_VIDEO_START + 3;
    final int UPLOAD_VIDEO_ERROR = UPLOAD_VIDEO_START + 4;
    static final int UPLOAD_VIDEO_2_SERVER_ERROR = UPLOAD_VIDEO_START + 5;
    static final int UPLOAD_VIDEO_2_SERVER_COMPLETE = UPLOAD_VIDEO_START + 6;

    static final int UPLOAD_COVER_COMPLETE = 0x203;
    static final int UPLOAD_COVER_ERROR = UPLOAD_COVER_COMPLETE + 1;
    static final int UPLOAD_COVER_TIME_OUT = 0x201;
    /**
     * Set to null by releaseUpload, which is why every sender checks it first; only the server
     * success path builds a new one.
     */
    private Handler mHandler;
    /**
     * One counter is shared by video timeouts, video and cover upload errors and server release
     * errors. Five failures of any mix end the release.
     */
    private final int MAX_ERROR_RETRY_TIME = 5;
    /**
     * Holds the server release subscriptions; cleared and dropped when run ends.
     */
    private RxManager mRxManager;
    private UploadManager mUploadManager;
    /**
     * Only ever set to true, never reset; it ends the run loop, blocks several handler branches
     * and makes the in-flight video put cancel through its cancellation signal.
     */
    private boolean mIsStopThread;
    /**
     * Used only for the run loop's wait and the notifyAll in setStopSignalValue.
     */
    private final Object mWaitObj = new Object();
    /**
     * Incremented before each checkIsOverRetryTime call; reset to 0 by a server success or when
     * the limit is reached.
     */
    private int mUploadRetryTime;
    /**
     * Passed only to the release statistics.
     */
    private String mPageName;
    //视频取消标志
    private SparseArray<Boolean> mCancelSignals = new SparseArray<>();
    /**
     * Shared mutable state: its upload flags, task id and server paths are read and written by
     * upload callbacks, handleMessage and initReleaseJson.
     */
    UploadVideoBean mUploadVideoBean;
    private String uploadType;

    public UploadVideoThread(UploadVideoBean uploadVideoBean, String mPageName) {
        this.mPageName = mPageName;
        mRxManager = new RxManager();
        // The Handler is created on the thread running this constructor, so that thread needs a
        // Looper (the no-argument Handler constructor throws otherwise) and every handleMessage
        // call runs there, not on this Thread.
        mHandler = new UploadVideoHandler(this);
        this.mUploadVideoBean = uploadVideoBean;
        // If the FileRecorder at Config.UPLOAD_RECORD cannot be created, the manager is built
        // without a recorder, so uploads still run but keep no progress record.
        try {
            FileRecorder fileRecorder = new FileRecorder(Config.UPLOAD_RECORD);
            mUploadManager = new UploadManager(fileRecorder);
        } catch (Exception e) {
            e.printStackTrace();
            mUploadManager = new UploadManager();
        }
    }

    //取消上一次上传的任务
    private void cancelTimeOutTask() {
        // The put started under the old id polls mCancelSignals through its cancellation signal,
        // so marking it here makes that put stop and report a cancelled result, which is only
        // logged. The bean then takes the next value of the global counter: old id 7 is marked
        // and, if the counter holds 12, the bean gets 12 and the counter moves to 13.
        mCancelSignals.put(mUploadVideoBean.getTaskId(), true);
        //生成一个新的TaskId
        mUploadVideoBean.setTaskId(TopGameApplication.releaseTaskId++);
    }

    /**
     * Call only after incrementing mUploadRetryTime: with a limit of 5, the fifth failure makes
     * the count 5 and ends the release. On that path it resets the count, publishes an error event
     * with the given code and the bean, and stops the thread, returning true so the caller skips
     * its retry.
     */
    private boolean checkIsOverRetryTime(int errorCode) {
        if (mUploadRetryTime >= MAX_ERROR_RETRY_TIME) {
            mUploadRetryTime = 0;
            UploadVideoEvent message = new UploadVideoEvent();
            message.setUploadStatus(UploadVideoEvent.UPLOAD_VIDEO_ERROR);
            message.setErrorCode(errorCode);
            message.setUploadVideoBean(mUploadVideoBean);
            LiveDataBus.get().with("live_data_upload_video").setValue(message);
            setStopSignalValue(true);
            return true;
        }
        return false;
    }

    /**
     * The flag is set before notifyAll, so the woken run loop sees it and exits.
     */
    private void setStopSignalValue(boolean isStop) {
        mIsStopThread = true;
        synchronized (mWaitObj) {
            mWaitObj.notifyAll();
        }
    }

    /**
     * Serializes the whole record with Gson and sends it through NetService.releaseVideo on an io
     * thread, with results delivered on the main thread. Failures are routed back as handler
     * messages rather than retried here.
     */
    private void releaseVideo2Server(final ReleaseJson releaseJson) {

        Gson gson = new Gson();
        String data = gson.toJson(releaseJson);
        mRxManager.add(NetAPI.getInstance().getService(NetService.class)
                .releaseVideo(data, "")
                .compose(RxHelper.handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Long>() {
                    @Override
                    protected void _onNext(Long aLong) {
                        mUploadRetryTime = 0;
                        // 1 when no release has completed yet under this app's saved preferences,
                        // as the flag reads true until it is saved false below.
                        int is_first_release = SharedPreferencesUtil.getBoolean("is_first_release_finish", true)?1:0;

                        StatisticsManager.getInstance().onReleaseFinish(mPageName, is_first_release, "video",
                                releaseJson.challenge.title,
                                releaseJson.challenge.id,
                                releaseJson.map_point,
                                ReleaseVideoActivity.map_name,
                                ReleaseVideoActivity.point_name,
                                null,
                                aLong);
                        // Saved only after the statistics call, so the first completion still
                        // reports 1.
                        SharedPreferencesUtil.saveBoolean("is_first_release_finish", false);


                        UploadVideoEvent message = new UploadVideoEvent();
                        message.setUploadVideoBean(mUploadVideoBean);
                        message.setUploadStatus(UploadVideoEvent.UPLOAD_VIDEO_COMPLETE);
                        LiveDataBus.get().with("live_data_upload_video").setValue(message);
                        Message handlerMsg = Message.obtain();
                        handlerMsg.what = UPLOAD_VIDEO_2_SERVER_COMPLETE;
                        // After releaseUpload the handler is null; a new one is built here on the
                        // main thread so the completion message still reaches handleMessage and
                        // stops the thread.
                        if (mHandler == null) {
                            mHandler = new UploadVideoHandler(UploadVideoThread.this);
                        }
                        mHandler.sendMessage(handlerMsg);
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        Message handlerMsg = Message.obtain();
                        handlerMsg.what = UPLOAD_VIDEO_2_SERVER_ERROR;
                        // The same record object is resent on retry, marked as a retry.
                        releaseJson.retry = 1;
                        handlerMsg.obj = releaseJson;
                        if (mHandler != null) {
                            mHandler.sendMessage(handlerMsg);
                        }
                    }
                }));
    }

    /**
     * Builds the release record from the bean alone; the cover and video server paths are copied
     * as they stand, and the image keys read below are those set earlier by uploadUserImage2QiNiu.
     */
    private ReleaseJson initReleaseJson(UploadVideoBean bean) {
        ReleaseJson releaseJson = new ReleaseJson();
        releaseJson.title = bean.getVideoContent();
        releaseJson.cover = bean.getCoverServerPath();
        releaseJson.video = bean.getVideoServerPath();
        releaseJson.name = bean.getGameName();
        releaseJson.game_community_tag_id = bean.getTagId();
        releaseJson.domains = null;
        releaseJson.visible = String.valueOf(bean.getVideoVisibleType());
        releaseJson.challenge = new ReleaseChallenge();
        releaseJson.challenge.title = bean.getChallengeName();
        releaseJson.challenge.id = (int) bean.getChallengeId();
        releaseJson.map_point = bean.getMap_point();
        releaseJson.music = new ReleaseMusic();
        releaseJson.music.name = bean.getMusicName();
        releaseJson.music.id = bean.getMusicId();
        List<AtMemberInfo> memberInfos = bean.getAtMemberInfoList();
        if (memberInfos != null && memberInfos.size() > 0) {
            List<AtBulletBean> atBulletBeans = new ArrayList<>();
            for (AtMemberInfo memberInfo : memberInfos) {
                AtBulletBean bulletBean = new AtBulletBean();
                bulletBean.setTo(memberInfo.getId());
                String name = "@" + memberInfo.getName();
                bulletBean.setText(name);
                // The placeholder is the offset of "@name" in the title, as a string: title "hi
                // @Ann" with name "Ann" gives "3", and a name absent from the title gives "-1".
                bulletBean.setPlaceholdere(String.valueOf(releaseJson.title.indexOf(name)));
                atBulletBeans.add(bulletBean);
            }
            releaseJson.at_contents = atBulletBeans;
        }

        // new_material is always set and its template always copied, but each array stays unset
        // when its source list is null or empty.
        releaseJson.new_material = new Material();
        //素材
        List<MaterialInfo> materialInfos = bean.getMaterialInfoList();
        if (materialInfos != null && !materialInfos.isEmpty()) {
            releaseJson.new_material.video = new long[materialInfos.size()];
            for (int i = 0; i < materialInfos.size(); i++) {
                releaseJson.new_material.video[i] = materialInfos.get(i).getParentId();
            }
        }
        //图片水印:需要上传七牛云
        List<ImageSubtitleBean> imageSubtitleBeans = bean.getImageSubtitleBeanList();
        if (imageSubtitleBeans != null && !imageSubtitleBeans.isEmpty()) {
            List<ImageSubtitleBean> needUploadImageSubtile = new ArrayList<>();
            List<ImageSubtitleBean> serverImageSubtitles = new ArrayList<>();
            //分拣
            for (ImageSubtitleBean ib : imageSubtitleBeans) {
                // An image id of -1 marks a user image bound for Qiniu; the server receives cover
                // keys for these and ids for the rest. For ids [-1, 42, -1] that gives two
                // upload_image keys and image [42].
                if (ib.getImageId() == -1) {
                    //此图片需要上传七牛云后返回路径
                    needUploadImageSubtile.add(ib);
                    continue;
                } else {
                    //此图片不需要上传七牛云
                    serverImageSubtitles.add(ib);
                }
            }

            //上传自定义图片至服务器的key
            releaseJson.new_material.upload_image = new String[needUploadImageSubtile.size()];
            for (int i = 0; i < needUploadImageSubtile.size(); i++) {
                releaseJson.new_material.upload_image[i] = needUploadImageSubtile.get(i).getCoverKey();
            }

            //服务器图片id
            releaseJson.new_material.image = new long[serverImageSubtitles.size()];
            for (int i = 0; i < serverImageSubtitles.size(); i++) {
                releaseJson.new_material.image[i] = serverImageSubtitles.get(i).getImageId();
            }
        }

        //音效
        List<AddSoundEffectBean> addSoundEffectBeans = bean.getSoundEffectBeanList();
        if (addSoundEffectBeans != null && !addSoundEffectBeans.isEmpty()) {
            releaseJson.new_material.sound = new long[addSoundEffectBeans.size()];
            for (int i = 0; i < addSoundEffectBeans.size(); i++) {
                releaseJson.new_material.sound[i] = addSoundEffectBeans.get(i).getId();
            }

        }
        //模板
        releaseJson.new_material.template = bean.getTemplateId();

        //视频特特效
        List<IntentVideoEffectParam> videoEffectBeans = bean.getVideoEffectBeanList();
        if (videoEffectBeans != null && videoEffectBeans.size() > 0) {
            releaseJson.new_material.special = new long[videoEffectBeans.size()];
            int index = 0;
            for (IntentVideoEffectParam kvp : videoEffectBeans) {
                // Effect ids are copied in list order.
                releaseJson.new_material.special[index] = kvp.getEffectId();
                index = index + 1;

            }
        }
        // "1" when the bean was created by a challenge, else "0".
        releaseJson.isTop=bean.ismCreateByChallenge()?"1":"0";
        releaseJson.retry = bean.getRetry();
        return releaseJson;
    }

    @Override
    public void run() {
        // Thread.run with no Runnable target does nothing; the work begins in startUploadVideo,
        // whose puts all return at once.
        super.run();
        //开始上传
        startUploadVideo();
        // The flag is re-read after every wake-up, so a spurious or unrelated notify just loops
        // back to wait.
        while (!mIsStopThread) {
            LogUtil.i(TAG,"thread is waiting :"+mUploadVideoBean.getGameName());
            synchronized (mWaitObj) {
                try {
                    mWaitObj.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // Pending server calls held by the RxManager are cleared here; queued handler messages are
        // left alone.
        if (mRxManager != null) {
            mRxManager.clear();
            mRxManager = null;
        }
        LogUtil.i(TAG,"thread is end :"+mUploadVideoBean.getGameName());
    }

    /**
     * All puts are asynchronous. The start event is posted right away, without waiting for any
     * upload.
     */
    public void startUploadVideo() {
        //上传自定义图片
        uploadUserImage2QiNiu();
        //上传视频
        uploadVideo2QiNiu();
        //上传封面
        uploadCover2QiNiu();
        if (mHandler != null) {
            Message message = Message.obtain();
            message.what = UPLOAD_VIDEO_START;
            message.obj = mUploadVideoBean;
            mHandler.sendMessage(message);
            // A retried release whose video is already stored goes straight to the release step.
            if (mUploadVideoBean.isUploadVideoSuccess()) {
                mHandler.sendMessage(Message.obtain(mHandler, UPLOAD_VIDEO_COMPLETE, mUploadVideoBean));
            }
        }
    }

    /**
     * Does nothing once the cover is marked uploaded, which is what makes a late cover timeout
     * harmless. Each real call replaces any pending cover timeout with a new 120 s one.
     */
    private void uploadCover2QiNiu() {
        if (mUploadVideoBean != null && !mUploadVideoBean.isUploadCoverSuccess()) {
            if (mHandler != null) {
                mHandler.removeMessages(UPLOAD_COVER_TIME_OUT);
                Message message = Message.obtain();
                message.what = UPLOAD_COVER_TIME_OUT;
                message.obj = mUploadVideoBean;
                mHandler.sendMessageDelayed(message, UPLOAD_TIME_OUT_TIME);
            }
            // This put is given no options, so it has no progress handler or cancellation signal;
            // a cover timeout issues a new put while this one may still be running.
            mUploadManager.put(mUploadVideoBean.getCoverLocalPath(),
                    mUploadVideoBean.getCoverName(),
                    mUploadVideoBean.getCoverToken(),
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            if (info.isOK()) {
                                //设置封面上传状态
                                mUploadVideoBean.setUploadCoverSuccess(true);
                                //上传封面成功
                                if (mHandler != null) {
                                    //上传封面成功
                                    Message message = Message.obtain();
                                    message.what = UPLOAD_COVER_COMPLETE;
                                    message.obj = mUploadVideoBean;
                                    mHandler.sendMessage(message);
                                }
                            } else {
                                //重新上传
                                if (!info.isCancelled() && mHandler != null) {
                                    Message message = Message.obtain();
                                    message.what = UPLOAD_COVER_ERROR;
                                    message.obj = mUploadVideoBean;
                                    mHandler.sendMessage(message);
                                }
                            }
                        }
                    }, null);
        }

    }

    /**
     * Skipped once the video is marked uploaded. Arms a 120 s timeout that replaces any earlier
     * one; the timeout is not removed when the put finishes, so a late one relies on the stop flag
     * and this success check.
     */
    private void uploadVideo2QiNiu() {
        if (mUploadVideoBean != null && !mUploadVideoBean.isUploadVideoSuccess()) {
            if (mHandler != null) {
                mHandler.removeMessages(UPLOAD_VIDEO_TIME_OUT);
                mHandler.sendEmptyMessageDelayed(UPLOAD_VIDEO_TIME_OUT, UPLOAD_TIME_OUT_TIME);
            }
            // Captured once per put, so the cancellation signal tests the id this put started
            // with, not whatever id the bean holds later.
            final int taskId = mUploadVideoBean.getTaskId();
            mUploadManager.put(mUploadVideoBean.getVideoLocalPath(), mUploadVideoBean.getVideoName(), mUploadVideoBean.getVideoToken(),
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            if (info.isOK()) {
                                mUploadVideoBean.setUploadVideoSuccess(true);
                                //上传视频成功
                                if (mHandler != null) {
                                    Message message = Message.obtain();
                                    message.what = UPLOAD_VIDEO_COMPLETE;
                                    message.obj = mUploadVideoBean;
                                    mHandler.sendMessage(message);
                                }
                            } else {
                                //重新上传
                                if (info.isCancelled()) {
                                    LogUtil.i(TAG, "mUploadManager cancel upload video!!!!");
                                } else {
                                    if (mHandler != null) {
                                        Message message = Message.obtain();
                                        message.what = UPLOAD_VIDEO_ERROR;
                                        message.obj = mUploadVideoBean;
                                        mHandler.sendMessage(message);
                                    }
                                }
                            }
                        }
                    }, new UploadOptions(null, null, false,
                    new UpProgressHandler() {
                        @Override
                        public void progress(String s, double v) {
                            if (mHandler != null) {
                                Message message = Message.obtain();
                                message.what = UPLOAD_VIDEO_PROGRESS_CHANGED;
                                // The 0 to 1 fraction becomes a whole percent, truncated: 0.537
                                // gives 53.
                                message.arg1 = (int) (v * 100);
                                mHandler.sendMessage(message);
                            }
                        }
                    }, new UpCancellationSignal() {
                @Override
                public boolean isCancelled() {
                    // True once cancelTimeOutTask has marked this put's task id or the thread has
                    // been told to stop.
                    return mCancelSignals.get(taskId) != null
                            || mIsStopThread;
                }
            }));
        }
    }

    //上传自定义图片至七牛云
    private void uploadUserImage2QiNiu() {
        // Entries that are server images, or that have no local url, are skipped; the bean's own
        // list is left intact. Each remaining entry gets a random "<uuid>.png" key.
        if (mUploadVideoBean != null && mUploadVideoBean.getImageSubtitleBeanList() != null && !mUploadVideoBean.getImageSubtitleBeanList().isEmpty()) {
            // The copy holds the same bean objects, so the keys set below are also seen through
            // the bean's own list when initReleaseJson reads it.
            List<ImageSubtitleBean> images = new ArrayList<>(mUploadVideoBean.getImageSubtitleBeanList());
            Iterator<ImageSubtitleBean> it = images.iterator();
            while (it.hasNext()) {
                ImageSubtitleBean bean = it.next();
                //去除服务器图片、url为空的图片
                if (bean.getImageId() == -1 && !StringUtil.isEmpt(bean.getUrl())) {
                    bean.setCoverKey(UUID.randomUUID().toString() + ".png");
                } else {
                    it.remove();
                }
            }
            recursiveUploadUserImage(images);
        }
    }

    /**
     * Uploads one image at a time, last first: for [A, B, C] it puts C, then B, then A. Every
     * completion, success or failure, drops that image and moves on, so a failed image is neither
     * retried nor counted toward the retry limit. These puts reuse the cover token.
     */
    private void recursiveUploadUserImage(final List<ImageSubtitleBean> list) {
        if (list != null && !list.isEmpty()) {
            ImageSubtitleBean imageSubtitleBean = list.get(list.size() - 1);
            mUploadManager.put(imageSubtitleBean.getUrl(), imageSubtitleBean.getCoverKey(), mUploadVideoBean.getCoverToken(),
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                            // The list is the private copy from uploadUserImage2QiNiu, so
                            // shrinking it leaves the bean's list unchanged.
                            list.remove(list.size() - 1);
                            recursiveUploadUserImage(list);
                        }
                    }, null);
        }
    }


    /**
     * Drops every queued message, delayed timeouts included, and nulls the handler so callbacks
     * stop posting; stopping the thread then also cancels an in-flight video put through its
     * signal.
     */
    public void releaseUpload() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        setStopSignalValue(true);
    }

    private void handleMessage(Message msg) {
        if (msg.what == UPLOAD_VIDEO_START) {
            if (msg.obj instanceof UploadVideoBean) {
                UploadVideoEvent message = new UploadVideoEvent();
                message.setCoverLocalPath(((UploadVideoBean) msg.obj).getCoverLocalPath());
                message.setUploadStatus(UploadVideoEvent.UPLOAD_VIDEO_START);
                LogUtil.i(TAG, "handleMessage ，upload video start");
                LiveDataBus.get().with("live_data_upload_video").setValue(message);
            }
        } else if (msg.what == UPLOAD_VIDEO_TIME_OUT && !mIsStopThread) {
            //取消之前的,生成新的taskId
            cancelTimeOutTask();
            // The timed-out put is cancelled and replaced under a new task id before the limit
            // check, so even the final timeout leaves no old video put running.
            mUploadRetryTime++;
            if (!checkIsOverRetryTime(UploadVideoEvent.UPLOAD_ERROR_TIME_OUT)) {
                uploadVideo2QiNiu();
            }
        } else if (msg.what == UPLOAD_VIDEO_PROGRESS_CHANGED) {
            // Forwarded even after stop, since this branch has no stop check.
            UploadVideoEvent message = new UploadVideoEvent();
            message.setUploadStatus(UploadVideoEvent.UPLOAD_VIDEO_UPLOADING);
            message.setUploadProgress(msg.arg1);
            LiveDataBus.get().with("live_data_upload_video").setValue(message);
        } else if (msg.what == UPLOAD_VIDEO_COMPLETE && !mIsStopThread) {
            if (msg.obj instanceof UploadVideoBean) {
                // The stop check keeps a late completion message from starting a second release
                // after a successful one has stopped the thread.
                ReleaseJson releaseJson = initReleaseJson((UploadVideoBean) msg.obj);
                releaseVideo2Server(releaseJson);
            }
        } else if (msg.what == UPLOAD_VIDEO_ERROR) {
            mUploadRetryTime++;
            if (!checkIsOverRetryTime(UploadVideoEvent.UPLOAD_ERROR_QINIU)) {
                uploadVideo2QiNiu();
            }else {
            	// The error event itself was already published by checkIsOverRetryTime; this adds
            	// only the toast.
            	ToastUtils.showToast("发布失败");
            }
        } else if (msg.what == UPLOAD_VIDEO_2_SERVER_ERROR) {
            // Retries reuse the record in msg.obj, with retry already set to 1, rather than
            // rebuilding it from the bean.
            mUploadRetryTime++;
            if (!checkIsOverRetryTime(UploadVideoEvent.UPLOAD_ERROR_SERVER)) {
                //重新发布
                releaseVideo2Server((ReleaseJson) msg.obj);
            }
        } else if (msg.what == UPLOAD_VIDEO_2_SERVER_COMPLETE) {
            // A successful release is the normal end: the run loop wakes and exits.
            setStopSignalValue(true);
        } else if (msg.what == UPLOAD_COVER_ERROR && !mIsStopThread) {
            // A cover upload error counts toward the shared retry limit, as a video one does.
            mUploadRetryTime++;
            if (!checkIsOverRetryTime(UploadVideoEvent.UPLOAD_ERROR_QINIU)) {
                uploadCover2QiNiu();
            }
        } else if (msg.what == UPLOAD_COVER_TIME_OUT && !mIsStopThread) {
            // Cover timeouts are not counted; they just reissue the put, which arms the next
            // timeout, so they repeat every 120 s until the cover flag is set or the thread stops.
            uploadCover2QiNiu();
        }
    }

    /**
     * Static with a weak reference, so delayed messages of up to 120 s do not keep the thread
     * object reachable; once it has been collected, its messages are dropped.
     */
    private static class UploadVideoHandler extends Handler {
        private WeakReference<UploadVideoThread> weakReference;

        public UploadVideoHandler(UploadVideoThread uploadVideoThread) {
            weakReference = new WeakReference<>(uploadVideoThread);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakReference != null && weakReference.get() != null) {
                weakReference.get().handleMessage(msg);
            }
        }
    }
}
