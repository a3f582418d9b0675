/*
 * A full-screen dialog for picking a time range of a music track on a CutMusicView waveform; the
 * wave animation plays while the dialog is shown. It can only be made through Builder, which hands
 * its stored values to private setters after the constructor has inflated and bound the layout.
 * Dragging updates temporary start and end values and the current-time label. Submit commits the
 * temporary values and reports them; cancel reports the committed values unchanged. Dismissing
 * also destroys the view.
 */
package com.renrovan.topgamers.modules.dubbing.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.CutMusicView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class CutMusicDialog extends Dialog {
    private final String TAG = getClass().getSimpleName();

    @BindView(R.id.iv_cut_music_cancel)
    ImageView iv_cut_music_cancel;
    @BindView(R.id.iv_cut_music_submit)
    ImageView iv_cut_music_submit;
    @BindView(R.id.cut_music_view)
    CutMusicView cut_music_view;
    @BindView(R.id.tv_current_time)
    TextView tv_current_time;
    @BindView(R.id.tv_total_time)
    TextView tv_total_time;

    private CutMusicView.OnSelectAreaChangeListener onSelectAreaChangeListener;
    private CutMusicView.OnAnimationTimeChangeListener onAnimationTimeChangeListener;
    private OnCancelCutMusicListener onCancelCutMusicListener;
    private OnTempChangeAreaListener onTempChangeAreaListener;
    private Context mContext;
    private long mStartTime;
    /**
     * Committed end in milliseconds. This default only feeds the select duration computed in
     * setMusicStartTime, because build then sets the end from the params.
     */
    private long mEndTime = 60 * 1000l;//选择的结束时间，默认1分钟
    private long mMusicDuration;//音乐总时长
    /**
     * Example: a track of 45000 ms with an end of 60000 ms gives 60000, so the selection never
     * reaches past the view's total length.
     */
    private long mDurationTime = 60 * 1000l;//选中区域所在总时长，取音乐总时长与结束时间中的较大值
    /**
     * The pending selection, written while dragging and copied into mStartTime and mEndTime only
     * by onClickSubmit.
     */
    private long mTempStartTime;
    private long mTempEndTime;
    /**
     * 更新时间的次数
     */
    private long mUpdateTimeCount;

    /**
     * Applies immersive flags that hide the status and navigation bars each time the dialog
     * starts.
     */
    protected void onStart() {
        super.onStart();

        // Hide the status bar.
        View decorView = getWindow().getDecorView();
        //隐藏状态栏
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE );
    }

    private CutMusicDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * mContext is set before init, because init inflates the layout with it.
     */
    private CutMusicDialog(Context context) {
        this(context, R.style.MyDialogStyleBottom);
        mContext = context;
        init();
    }


    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_cut_music, null);
        // Binding fills the @BindView fields from the inflated view, so cut_music_view is non-null
        // for the listener setup below.
        ButterKnife.bind(this, view);
        setContentView(view);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cut_music_view.setOnSelectAreaChangeListener(new CutMusicView.OnSelectAreaChangeListener() {
            @Override
            public void onSelectAreaChange(long startTime, long selectDuration) {
                // The view reports a start and a length, which are turned into an absolute end and
                // clipped to the track once its duration is known. Example: start 50000, length
                // 20000, track 60000 gives an end of 60000.
                mTempStartTime = startTime;
                mTempEndTime = startTime + selectDuration;
                if (mMusicDuration != 0) {
                    mTempEndTime = Math.min(mTempEndTime, mMusicDuration);
                }
                if (onTempChangeAreaListener != null) {
                    onTempChangeAreaListener.onTempChangeArea(mTempStartTime, mTempEndTime);
                }
            }

            @Override
            public void onSelectAreaDragging(long time) {
                // The decimal separator is forced to '.' so that Float.parseFloat can read the
                // formatted text in any locale. Example: 12340 ms becomes 12.34, then "12.3", then
                // "12.3s".
                DecimalFormat df = new DecimalFormat("0.0");//格式化小数
                DecimalFormatSymbols dfs = new DecimalFormatSymbols();
                dfs.setDecimalSeparator('.');
                df.setDecimalFormatSymbols(dfs);
                float temp = time * 1.0f / 1000f;
                float timeFloat = Float.parseFloat(df.format(temp));
                String timeStr = timeFloat + "s";
                tv_current_time.setText(timeStr);
            }
        });
        cut_music_view.setOnAnimationTimeChangeListener(new CutMusicView.OnAnimationTimeChangeListener() {
            @Override
            public void onAnimationTimeChanged(long currentDuration, long totalDuration) {
                // Only callbacks 0, 10, 20 and so on update the label. The counter is never reset
                // in this class.
                if (mUpdateTimeCount % 10 == 0) {//每回调10次更新一次时间
                    DecimalFormat df = new DecimalFormat("0.0");//格式化小数
                    DecimalFormatSymbols dfs = new DecimalFormatSymbols();
                    dfs.setDecimalSeparator('.');
                    df.setDecimalFormatSymbols(dfs);
                    float temp = currentDuration * 1.0f / 1000f;
                    float timeFloat = Float.parseFloat(df.format(temp));
                    String timeStr = timeFloat + "s";
                    tv_current_time.setText(timeStr);
                }
                mUpdateTimeCount++;
            }

            @Override
            public void onAnimationComplete() {
                // Completion is first passed to the outside listener, then the label is reset to
                // zero.
                if (onAnimationTimeChangeListener != null) {
                    onAnimationTimeChangeListener.onAnimationComplete();
                }
                tv_current_time.setText("0.0s");
            }
        });

    }

    @OnClick(R.id.iv_cut_music_cancel)
    public void onClickCancle(View v) {
        // Reports the committed range, not the dragged one, so a cancel leaves the caller's range
        // as it was.
        if (onCancelCutMusicListener != null) {
            onCancelCutMusicListener.onCancelCutMusic(mStartTime, mEndTime);
        }
        dismiss();
    }

    @OnClick(R.id.iv_cut_music_submit)
    public void onClickSubmit(View v) {
        // The temporary values are committed only when a select listener exists; otherwise submit
        // just dismisses. The range is reported as start and length: temp 5000 to 20000 gives
        // onSelectAreaChange(5000, 15000).
        if (onSelectAreaChangeListener != null) {
            mStartTime = mTempStartTime;
            mEndTime = mTempEndTime;
            onSelectAreaChangeListener.onSelectAreaChange(mStartTime, mEndTime - mStartTime);
        }
        dismiss();
    }

    /**
     * 重置动画
     */
    public void resetAnimation() {
        // These forwarding methods skip the call while the view field is null.
        if (cut_music_view != null) {
            cut_music_view.resetAnimation();
        }
    }

    public void resumeWavePlay() {
        if (cut_music_view != null) {
            cut_music_view.resumeWavePlay();
        }
    }

    public void pauseWavePlay() {
        if (cut_music_view != null) {
            cut_music_view.pauseWavePlay();
        }
    }

    public void setWaveData(int[] volumes) {
        if (cut_music_view != null) {
            cut_music_view.setWaveData(volumes);
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Every close through cancel or submit passes here, so the view's onDestroy runs once the
        // dialog is gone.
        cut_music_view.onDestroy();
    }


    /**
     * Collects values in a CutMusicDialogParams and applies them only in build. Unset times stay 0
     * and unset listeners stay null.
     */
    public static class Builder {
        private CutMusicDialogParams p;
        private Context mContext;

        public Builder(Context context) {
            mContext = context;
            p = new CutMusicDialogParams();
        }


        public CutMusicDialog build() {
            CutMusicDialog dialog = new CutMusicDialog(mContext);
            // The order matters: setMusicStartTime reads the current mEndTime, and
            // setMusicDuration takes the larger of the duration and mEndTime, so the end must be
            // set before the duration.
            dialog.setMusicStartTime(p.musicStartTime);
            dialog.setMusicEndTime(p.musicEndTime);
            dialog.setMusicDuration(p.musicDuration);
            dialog.setOnSelectAreaChangeListener(p.onSelectAreaChangeListener);
            dialog.setOnAnimationTimeChangeListener(p.onAnimationTimeChangeListener);
            dialog.setOnTempChangeAreaListener(p.onTempChangeAreaListener);
            dialog.setOnCancelCutMusicListener(p.onCancelCutMusicListener);
            dialog.setOnDismissListener(p.onDismissListener);
            return dialog;
        }


        public Builder setMusicStartTime(long startTime) {
            p.musicStartTime = startTime;
            return this;
        }

        public Builder setMusicEntTime(long endTime) {
            p.musicEndTime = endTime;
            return this;
        }

        public Builder setMusicDuration(long duration) {
            p.musicDuration = duration;
            return this;
        }

        public Builder setOnSelectAreaChangeListener(CutMusicView.OnSelectAreaChangeListener listener) {
            p.onSelectAreaChangeListener = listener;
            return this;
        }

        public Builder setOnAnimationTimeChangeListener(CutMusicView.OnAnimationTimeChangeListener listener) {
            p.onAnimationTimeChangeListener = listener;
            return this;
        }

        public Builder setOnTempChangeAreaListener(OnTempChangeAreaListener listener) {
            p.onTempChangeAreaListener = listener;
            return this;
        }

        public Builder setOnCancelCutMusicListener(OnCancelCutMusicListener listener) {
            p.onCancelCutMusicListener = listener;
            return this;
        }

        public Builder setOnDissmissListener(DialogInterface.OnDismissListener listener) {
            p.onDismissListener = listener;
            return this;
        }


    }

    public void show() {
        // The window is non-focusable while super.show runs and becomes focusable again right
        // after; then the wave animation starts.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        cut_music_view.startWavePlay();
    }

    private void setMusicStartTime(long startTime) {
        // Both the committed and the temporary start are set, so submitting without dragging
        // returns the initial range.
        this.mStartTime = startTime;
        this.mTempStartTime = startTime;
        cut_music_view.setStartTime(mStartTime);
        cut_music_view.setSelectDuration(mEndTime - mStartTime);
    }

    private void setMusicEndTime(long endTime) {
        this.mEndTime = endTime;
        this.mTempEndTime = endTime;
        cut_music_view.setSelectDuration(mEndTime - mStartTime);
    }

    private void setMusicDuration(long duration) {
        mMusicDuration = duration;
        // The view gets mDurationTime, but the total label shows the track's own duration.
        // Example: a duration of 0 shows "0.0s" while the view length equals mEndTime.
        this.mDurationTime = Math.max(duration, mEndTime);//总时长不低于结束时间
        cut_music_view.setDuration(mDurationTime);
        //格式化显示当前的时长
        DecimalFormat df = new DecimalFormat("0.0");//格式化小数
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(dfs);
        float temp = duration * 1.0f / 1000f;
        float timeFloat = Float.parseFloat(df.format(temp));
        String timeStr = timeFloat + "s";
        tv_total_time.setText(timeStr);
    }


    private void setOnSelectAreaChangeListener(CutMusicView.OnSelectAreaChangeListener onSelectAreaChangeListener) {
        this.onSelectAreaChangeListener = onSelectAreaChangeListener;
    }

    private void setOnAnimationTimeChangeListener(CutMusicView.OnAnimationTimeChangeListener onAnimationTimeChangeListener) {
        this.onAnimationTimeChangeListener = onAnimationTimeChangeListener;
    }


    private void setOnTempChangeAreaListener(OnTempChangeAreaListener onTempChangeAreaListener) {
        this.onTempChangeAreaListener = onTempChangeAreaListener;
    }

    private void setOnCancelCutMusicListener(OnCancelCutMusicListener onCancelCutMusicListener) {
        this.onCancelCutMusicListener = onCancelCutMusicListener;
    }

    /**
     * Receives the pending start and absolute end during a drag, unlike
     * OnSelectAreaChangeListener, which gets a start and a length.
     */
    public interface OnTempChangeAreaListener {
        void onTempChangeArea(long startTime, long endTime);
    }

    /**
     * Receives the committed start and end that were in effect before the dialog was cancelled.
     */
    public interface OnCancelCutMusicListener {
        void onCancelCutMusic(long startTime, long endTime);
    }


}
