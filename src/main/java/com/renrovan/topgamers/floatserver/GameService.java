/*
 * Records the screen through a MediaProjection and a ScreenRecorder, then saves each clip with a
 * sound, a thumbnail overlay and a delayed cut step. initConfig must run first to store the
 * projection permission result and the settings. startRecord then checks free storage, picks even
 * video sides for the chosen orientation, builds a ScreenRecorder and starts a one-second timer.
 * ScreenRecorder reports back through the listener methods, which move mRecordStatus between
 * preparing, recording and two saving states. saveRecord stops the recorder and timer, and a later
 * onRecordFinish saves the file and, in the restart state, begins a new recording.
 */
package com.renrovan.topgamers.floatserver;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.commen.utils.DialogUtils;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.floatserver.utils.ConfigInfo;
import com.renrovan.topgamers.floatserver.utils.Utils;
import com.renrovan.topgamers.floatserver.utils.VideoRecordSetting;
import com.renrovan.topgamers.framework.utils.StringUtil;
import com.renrovan.topgamers.lib.uilib.utils.TextUtil;

import java.util.Timer;
import java.util.TimerTask;

public class GameService implements ScreenRecorder.ScreenRecorderListener {

    private final String TAG = getClass().getSimpleName();
    private Context mContext;
    private ScreenRecorder screenRecorder;
    /**
     * Path of the raw recording: passed to ScreenRecorder, later used as the CutVideoThread input,
     * and deleted by stopRecord but not by saveRecord.
     */
    private String outputFile;
    /**
     * Destination path handed to CutVideoThread as its output.
     */
    private String outputFastFile;
    private OnStartRecordListener onStartRecordListener;
    /**
     * Recreated together by initTimer and cancelled together by stopRecord and saveRecord; the
     * task runs on the Timer's own thread.
     */
    private Timer mCheckCacheTimer;
    private TimerTask mCheckCacheTimerTask;
    /**
     * Bound to the main looper so that work started from the timer or recorder callbacks, such as
     * toasts, the overlay and the cut step, runs on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mMediaPlayer;
    private ConfigInfo mConfigInfo;
    private MediaProjectionManager projectionManager;
    private MediaProjection projection;
    /**
     * Permission result stored by initConfig and reused by every startRecord, including the
     * automatic restart from onRecordFinish.
     */
    private int mResultCode;
    private Intent mIntent;
    private int mRecordStatus;// 0 准备录制；1：录制中；2：保存录制并重新开启录制；3：保存录制
    /**
     * Values of mRecordStatus; callbacks and save calls write it, and the timer task and
     * onRecordFinish read it.
     */
    private final int RECORD_STATUS_PREPARING = 0;
    private final int RECORD_STATUS_RECORDING = 1;
    private final int RECORD_STATUS_SAVEING_RESTART = 2;
    private final int RECORD_STATUS_SAVEING = 3;
    /**
     * Only ever incremented, so the ten-second storage check counts from the first recording, not
     * from each new one.
     */
    private long mRecordTime;//记录录制时长

    public GameService(Context context) {
        this.mContext = context;
        // If the service is missing, projectionManager stays null; startRecord's
        // getMediaProjection call then throws inside its try, leaving projection null so the error
        // path runs.
        projectionManager = (MediaProjectionManager) mContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (projectionManager != null) {
            projectionManager.createScreenCaptureIntent();
        }
    }

    /****************开始录制视频监听器***********************************start*************************************/


    public void setOnStartRecordListener(OnStartRecordListener onStartRecordListener) {
        this.onStartRecordListener = onStartRecordListener;
    }

    /**
     * fromCallback is true when ScreenRecorder reports the failure and false when startRecord
     * found no projection; onSaveRecordSuccess forwards the times given by CutVideoThread.
     */
    public interface OnStartRecordListener {
        void onStartRecordError(boolean fromCallback);

        void onStartRecordSuccess();

        void onSaveRecordSuccess(double startTime, double endTime);
    }
    /****************开始录制视频监听器***********************************end*************************************/

    /*****************计时功能******************************start**********************************************/

    //检测录屏内存状态
    private void initTimer() {
        // A cancelled Timer cannot schedule again and a TimerTask cannot be reused, so both are
        // discarded and rebuilt.
        if (mCheckCacheTimer != null) {
            mCheckCacheTimer.cancel();
            mCheckCacheTimer = null;
            mCheckCacheTimerTask.cancel();
            mCheckCacheTimerTask = null;
        }
        if (mCheckCacheTimer == null) {
            mCheckCacheTimer = new Timer();
            mCheckCacheTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Ticks while preparing or saving are skipped and do not advance mRecordTime;
                    // the status only becomes recording once ScreenRecorder calls
                    // onStartRecordSuccess.
                    if (getRecordStatus() != RECORD_STATUS_RECORDING)
                        return;
                    // Storage is checked on ticks 0, 10, 20 and so on; ticks 1 to 9 only count.
                    if (mRecordTime % 10 == 0) {
                        // Decimal megabytes: for example, 250,000,000 free bytes give 250, which
                        // shows only the warning toast, while 90,000,000 give 90 and force a save.
                        long availableSize = Utils.getRomAvailableSize() / 1000 / 1000;//未使用的存储空间大小(单位M)
                        if (availableSize <= 100) {
                            // Runs on the timer thread and cancels this same timer; the clip
                            // itself is saved when the recorder later calls onRecordFinish.
                            saveRecord(false);
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast("存储空间不足，请清理后再录制!");
                                }
                            });
                        } else if (availableSize <= 300) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast("存储空间快满啦，请及时清理以保证正常录制!");
                                }
                            });
                        }
                    }
                    mRecordTime += 1;
                }
            };
        }
        mCheckCacheTimer.schedule(mCheckCacheTimerTask, 0, 1000);
    }

    // 当前是否为横屏
    private boolean isScreenChange(Context context) {
        // True only for ORIENTATION_LANDSCAPE; portrait and undefined both give false.
        Configuration orientation = context.getResources().getConfiguration();
        return orientation.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /*****************计时功能******************************end**********************************************/

    /**************************开始录制****************************start*****************************************/
    public void startRecord() {
        // Same 100 MB limit as the timer; this path returns before any listener call, so callers
        // get only the toast.
        long availableSize = Utils.getRomAvailableSize();
        long availableSizeM = availableSize / 1000 / 1000;
        if (availableSizeM <= 100) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast("存储空间不足，请清理后再录制!");
                }
            });
            return;
        }
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // Read on every start, so a restart from onRecordFinish uses whatever VideoRecordSetting
        // returns then, after saveRecordVideo has already received the previous paths as
        // arguments.
        outputFile = VideoRecordSetting.getVideoFilePath();
        outputFastFile = VideoRecordSetting.getVideoFastFilePath();
        try {
            // getMediaProjection failures are swallowed; projection is then null, and the null
            // check below reports the error.
            projection = projectionManager.getMediaProjection(mResultCode, mIntent);
        } catch (Exception e) {
            e.printStackTrace();
            projection = null;
        }
        // Falls back to defaults when initConfig never ran.
        if (mConfigInfo == null)
            mConfigInfo = ConfigInfo.getDefault();
        // Three times the pixel count, for example 1080 × 2340 × 3 = 7,581,600.
        int bitRate = metrics.widthPixels * metrics.heightPixels * 3;
        // The application display size is used only when both sides exceed 500 and width exceeds
        // height; its sides are then ordered to match the current metrics, so display 2340x1080
        // with portrait metrics gives "1080x2340".
        if (TopGameApplication.displayHeight > 500 && TopGameApplication.displayWidth > 500 && TopGameApplication.displayWidth > TopGameApplication.displayHeight) {
            if (metrics.widthPixels > metrics.heightPixels) {
                mConfigInfo.resolution_rate = TopGameApplication.displayWidth + "x" + TopGameApplication.displayHeight;
            } else {
                mConfigInfo.resolution_rate = TopGameApplication.displayHeight + "x" + TopGameApplication.displayWidth;
            }

        } else {
            mConfigInfo.resolution_rate = metrics.widthPixels + "x" + metrics.heightPixels;
        }
        // Parsing needs the "WxH" form with integer sides; any other form throws here.
        String[] split = mConfigInfo.resolution_rate.split("x");
        //宽高取为偶数
        int width = getVideoSize(Integer.parseInt(split[0]));
        int secondSide = getVideoSize(Integer.parseInt(split[1]));
        int height;
        // A non-zero recordOritation means portrait, so the smaller side becomes width: sides 1080
        // and 2340 give 1080 wide by 2340 high, while landscape gives 2340 by 1080.
        if (DialogUtils.recordOritation != 0) {
            mConfigInfo.orientation = 1;
            //竖屏,在竖屏的时候，录制的宽度必然 < 高度；
            if (width < secondSide) {
                height = secondSide;
                width = width;
            } else {
                height = width;
                width = secondSide;
            }
        } else {
            mConfigInfo.orientation = 0;
            //横屏 ,横屏的时候，录制的宽 度必然 > 高度
            if (width > secondSide) {
                width = width;
                height = secondSide;
            } else {
                height = width;
                width = secondSide;
            }
        }

        //projection 为null 的时候通知录制启动失败
        if (projection == null) {
            if (onStartRecordListener != null)
                onStartRecordListener.onStartRecordError(false);
        } else {
            // The timer starts before the recorder confirms, so its ticks stay idle until
            // onStartRecordSuccess sets the recording status.
            screenRecorder = new ScreenRecorder(TopGameApplication.getInstance(), width, height, mConfigInfo, bitRate, 300, projection, outputFile, this);
            screenRecorder.start();
            initTimer();
        }
    }

    /*
     * 视频宽高必须为2的倍数，向下取偶数
     * */
    public int getVideoSize(int originSize) {
        // Integer division floors positive sizes, so 1081 gives 540 and then 1080, while 1080
        // stays 1080.
        int half = originSize / 2;
        return half * 2;
    }
    /**************************开始录制****************************end*****************************************/

    /**************************保存视频****************************start*****************************************/
    private void saveRecordVideo(final String input, final String outPut) {
        showSuccessVoiceTips();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showAndHideAnimation(input);
            }
        });
        //2秒后进行视频剪切
        Runnable cutVideoThread = new CutVideoThread(input, outPut, new CutVideoThread.OnSaveVideoListener() {
            @Override
            public void onSaveVideoSuccess(double startTime, double endTime) {
                if (onStartRecordListener != null)
                    onStartRecordListener.onSaveRecordSuccess(startTime, endTime);
            }
        });
        mainHandler.postDelayed(cutVideoThread, 2000);
    }

    //播放一段显示保存的语音
    private void showSuccessVoiceTips() {
        // A new player is created only when none is active; the completion listener releases and
        // nulls it, so a save during playback plays no sound.
        if (mMediaPlayer == null) {
            mMediaPlayer = MediaPlayer.create(mContext, R.raw.kacha);
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer player) {
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
            });
            mMediaPlayer.start();
        }
    }

    //点击保存播放动画
    private void showAndHideAnimation(String outputFile) {
        // An empty path shows no overlay, while the sound and cut step in saveRecordVideo still
        // run.
        if (StringUtil.isEmpt(outputFile))
            return;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(outputFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final Bitmap bitmap = retriever.getFrameAtTime();

        final ImageView imageView = new ImageView(mContext);
        imageView.setImageBitmap(bitmap);
        final WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Overlay windows need TYPE_APPLICATION_OVERLAY from Android O and TYPE_PHONE before it.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        params.format = PixelFormat.RGBA_8888;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        // Not focusable and not touch modal, so input outside the thumbnail still reaches the app
        // underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        DisplayMetrics metric = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metric);

        // A 300-pixel-wide thumbnail sits at the top right with the screen's aspect ratio: on 1080
        // × 2340 its height is 2340 × 300 / 1080 = 650.
        params.x = metric.widthPixels - (300);
        params.y = 0;
        params.width = 300;
        params.height = metric.heightPixels * 300 / metric.widthPixels;
        imageView.setLayoutParams(new LinearLayout.LayoutParams(params.width, params.height));
        windowManager.addView(imageView, params);
        // After one second the thumbnail slides up by its own height, which moves it off the top
        // edge.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {//1秒后，组合属性动画使图片向上移动
                animRemoveImageView(windowManager, imageView, params.height);
            }
        }, 1000);
    }

    //组合属性动画，移除ImageView
    private void animRemoveImageView(final WindowManager windowManager, final ImageView imageView, int translationY) {
        ObjectAnimator objectAnimatorLeft = new ObjectAnimator();
        objectAnimatorLeft = ObjectAnimator.ofFloat(imageView, "translationX", 0, 0);
        ObjectAnimator objectAnimatorTop = new ObjectAnimator();
        // Only the vertical animator moves the view, from 0 to minus the thumbnail height over
        // 1000 ms.
        objectAnimatorTop = ObjectAnimator.ofFloat(imageView, "translationY", 0, -translationY);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimatorLeft, objectAnimatorTop);
        animatorSet.setDuration(1000);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The overlay is removed only here, when the slide finishes.
                windowManager.removeView(imageView);//移除视图
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

    /**************************保存视频****************************end*****************************************/

    /**************************停止录制释放资源****************************start*****************************************/
    private void stopRecord() {
        // The status is reset first, so the timer task skips its ticks and a later onRecordFinish
        // saves nothing; the recording file is then deleted.
        mRecordStatus = RECORD_STATUS_PREPARING;
        if (screenRecorder != null) {
            screenRecorder.quit();
            screenRecorder.stopRecord();
            screenRecorder = null;
        }
        if (projection != null) {
            projection.stop();
        }
        if (!TextUtil.isEmpty(outputFile))
            Utils.delete(outputFile);
        if (mCheckCacheTimer != null) {
            mCheckCacheTimer.cancel();
            mCheckCacheTimer = null;
            mCheckCacheTimerTask.cancel();
            mCheckCacheTimerTask = null;
        }
    }

    //保存录制，isRestartRecord 为 true 时保存后重新开始录制
    public void saveRecord(boolean isRestartRecord) {
        // The saving state is set before the recorder stops so that a later onRecordFinish finds
        // it; the file is kept for saveRecordVideo.
        if (isRestartRecord)
            mRecordStatus = RECORD_STATUS_SAVEING_RESTART;
        else
            mRecordStatus = RECORD_STATUS_SAVEING;
        if (screenRecorder != null) {
            screenRecorder.quit();
            screenRecorder.stopRecord();
            screenRecorder = null;
        }
        if (projection != null) {
            projection.stop();
        }
        if (mCheckCacheTimer != null) {
            mCheckCacheTimer.cancel();
            mCheckCacheTimer = null;
            mCheckCacheTimerTask.cancel();
            mCheckCacheTimerTask = null;
        }
    }

    public void onDestroy() {
        // Discards the current recording instead of saving it.
        stopRecord();
    }
    /**************************停止录制释放资源****************************end*****************************************/

    /**************************实现ScreenRecorderListenr回调****************************start*****************************************/
    public void initConfig(int mResultCode, Intent mIntent) {
        // startRecord later overwrites resolution_rate and orientation, so audioEnabled is the
        // only setting here that reaches ScreenRecorder unchanged.
        mConfigInfo = new ConfigInfo();
        mConfigInfo.resolution_rate = VideoRecordSetting.getResolutionRate();//分辨率
        mConfigInfo.orientation = VideoRecordSetting.getScreenOrientation();//屏幕方向
        mConfigInfo.orientation = 0;
        mConfigInfo.audioEnabled = VideoRecordSetting.isAudioEnabled();//录屏音频
        this.mResultCode = mResultCode;
        this.mIntent = mIntent;
    }

    @Override
    public void onStartRecordError() {
        // Returns to preparing so the timer stays idle, then reports fromCallback as true.
        mRecordStatus = RECORD_STATUS_PREPARING;
        if (onStartRecordListener != null)
            onStartRecordListener.onStartRecordError(true);
    }

    @Override
    public void onStartRecordSuccess() {
        mRecordStatus = RECORD_STATUS_RECORDING;
        if (onStartRecordListener != null)
            onStartRecordListener.onStartRecordSuccess();
    }

    @Override
    public void onRecordFinish() {
        // Only the two saving states act; a finish while recording or preparing is only logged.
        if (mRecordStatus == RECORD_STATUS_SAVEING) {
            saveRecordVideo(outputFile, outputFastFile);
            mRecordStatus = RECORD_STATUS_PREPARING;
            LogUtil.i(TAG, "onRecordFinish and saving");
        } else if (mRecordStatus == RECORD_STATUS_SAVEING_RESTART) {
            saveRecordVideo(outputFile, outputFastFile);
            // Reset to preparing before startRecord, so the new timer stays idle until the new
            // recorder confirms.
            mRecordStatus = RECORD_STATUS_PREPARING;
            startRecord();
            LogUtil.i(TAG, "onRecordFinish and restart");
        }
        LogUtil.i(TAG, "onRecordFinish");
    }

    public int getRecordStatus() {
        // Also read from the timer thread by the storage check.
        return mRecordStatus;
    }
    /**************************实现ScreenRecorderListenr回调****************************end*****************************************/
}
