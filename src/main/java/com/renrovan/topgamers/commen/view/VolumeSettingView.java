/*
 * Inflates a volume panel with three seek bars, for source, mix and record volume, and mirrors
 * their progress in mFgVolume, mBgVolume and mRecordVolume. Each bar's change callback does four
 * things: updates its field, reports all three values to OnAudioVolumeChangedListener, reports
 * progress/100 to OnVolumeChangeListener only when it differs from the old value, and rewrites the
 * percentage label. setFirstShowVolume snapshots the three fields, and restoreShowVolume rolls
 * back to that snapshot; before any snapshot, restoring gives 100 for each. The show and hide
 * methods animate the top view and the bottom panel, and hiding ends with the whole view gone.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renrovan.topgamers.R;

public class VolumeSettingView extends RelativeLayout {

    public SeekBar mSrcVolumeSeekBar;
    public SeekBar mMixVolumeSeekBar;
    public SeekBar mRecodVolumeSeekBar;
    private OnAudioVolumeChangedListener mOnAudioVolumeChangedListener;
    /**
     * 是否正在显示，
     */
    private boolean isShowing;

    /**
     * Current progress of each bar, 100 by default. The bar callbacks, initVolume and
     * restoreShowVolume all write these, and the per-channel callbacks compare against them to
     * detect a change.
     */
    private int mFgVolume = 100;
    private int mBgVolume = 100;
    private int mRecordVolume = 100;

    /**
     * Snapshot written by setFirstShowVolume and read by restoreShowVolume; 100 until the first
     * snapshot.
     */
    private int mFirstFgVolume = 100;
    private int mFirstBgVolume = 100;
    private int mFirstRecordVolume = 100;
    TextView tv_bg_volume;
    TextView tv_fg_volume;
    TextView tv_record_volume;
    private View layout;
    private OnVolumeChangeListener onVolumeChangeListener;
    View top_v;
    View rl_volume_bottom;

    public VolumeSettingView(Context context) {
        super(context);
    }

    public void setOnVolumeChangeListener(OnVolumeChangeListener onVolumeChangeListener) {
        this.onVolumeChangeListener = onVolumeChangeListener;
    }

    /**
     * Re-runs this layout's size-change handling with the current measured size and an old size of
     * 0 by 0, without waiting for a real resize.
     */
    public void updateThumb() {
        onSizeChanged(getMeasuredWidth(), getMeasuredHeight(), 0, 0);
    }

    /**
     * Takes fractions and stores truncated percentages: 0.557 becomes 55, and 1.0 becomes 100.
     */
    public void initVolume(float VolumeProgress, float mixVolumeProgress, float recordVolumeProgress) {
        // each volume is stored right before its seek bar is updated, so listeners see the others unchanged
        mFgVolume = (int) (VolumeProgress * 100);
        // The field already holds the new value when the bar's callback runs, so preVolume equals
        // volume there. OnVolumeChangeListener therefore hears nothing from this method, though
        // OnAudioVolumeChangedListener does if the bar's progress actually moves.
        setSrcVolumeProgress(mFgVolume);
        mBgVolume = (int) (mixVolumeProgress * 100);
        setMixVolumeProgress(mBgVolume);
        mRecordVolume = (int) (recordVolumeProgress * 100);
        setRecordVolumeProgress(mRecordVolume);
    }

    /**
     * Only changes the visibility of the ll_music row: 1 shows it, and any other value hides it
     * with GONE.
     */
    public void setSeekBarClickable(int isPermission) {
        if (isPermission == 1) {
            layout.findViewById(R.id.ll_music).setVisibility(VISIBLE);
        } else {
            layout.findViewById(R.id.ll_music).setVisibility(GONE);
        }
    }

    /**
     * Same rule for the ll_recod row: 1 shows it, and anything else hides it.
     */
    public void setRecordSeekBarClickable(int isPermission) {
        if (isPermission == 1) {
            layout.findViewById(R.id.ll_recod).setVisibility(VISIBLE);
        } else {
            layout.findViewById(R.id.ll_recod).setVisibility(GONE);
        }
    }

    /**
     * 设置原声滑块的进度
     */
    public void setSrcVolumeProgress(int progress) {
        // When the progress changes, the bar's listener from the constructor runs, so this also
        // updates mFgVolume, the label and both listeners.
        mSrcVolumeSeekBar.setProgress(progress);
    }

    public int getSrcVolumeProgress() {
        return mSrcVolumeSeekBar.getProgress();
    }

    /**
     * 设置音乐滑块的进度
     */
    public void setMixVolumeProgress(int progress) {
        mMixVolumeSeekBar.setProgress(progress);
    }

    public void setRecordVolumeProgress(int progress) {
        mRecodVolumeSeekBar.setProgress(progress);
    }

    /**
     * 设置音乐进条的最大值
     */
    public void setMixAudioMaxVolume(int max) {
        mMixVolumeSeekBar.setMax(max);
    }

    /**
     * 清除音乐音量显示
     */
    public void clearMixAudio() {
        // Puts the source bar back at 100 and the mix bar's max at 100; the mix bar's progress is
        // not set here.
        setSrcVolumeProgress(100);
        setMixAudioMaxVolume(100);
    }

    /**
     * 清除原音音量设置
     */
    public void clearSrcAudio() {
        // Drops the source bar to 0. Through the bar's callback, this reaches both listeners
        // unless the progress was already 0.
        setSrcVolumeProgress(0);
    }

    public void setOnAudioVolumeChangedListener(
            OnAudioVolumeChangedListener listener) {
        mOnAudioVolumeChangedListener = listener;
    }

    public void setShowing(boolean isShowing) {
        this.isShowing = isShowing;
    }

    /**
     * 记录当前显示时的配音音量大小；
     */
    public void setFirstShowVolume() {
        // Copies the current values; restoreShowVolume later returns to exactly these.
        mFirstFgVolume = mFgVolume;
        mFirstBgVolume = mBgVolume;
        mFirstRecordVolume = mRecordVolume;
    }

    /**
     * Keeps the old values as fractions so each per-channel callback fires only for a channel that
     * moves. With mFgVolume 40 and a snapshot of 100, last is 0.4 and new is 1.0, so
     * onFgVolumeChanged(1.0) fires and the label reads 100%.
     */
    public void restoreShowVolume() {
        float lastFgVolume = 1f * mFgVolume / 100;
        float lastBgVolume = 1f * mBgVolume / 100;
        float lastRecordVolume = 1f * mRecordVolume / 100;
        mFgVolume = mFirstFgVolume;
        mBgVolume = mFirstBgVolume;
        mRecordVolume = mFirstRecordVolume;

        float fgVolume = 1f * mFgVolume / 100;
        float bgVolume = 1f * mBgVolume / 100;
        float recordVolume = 1f * mRecordVolume / 100;
        if (onVolumeChangeListener != null && fgVolume != lastFgVolume) {
            onVolumeChangeListener.onFgVolumeChanged(fgVolume);
        }
        tv_fg_volume.setText(((int) (fgVolume * 100)) + "%");
        if (onVolumeChangeListener != null && bgVolume != lastBgVolume) {
            onVolumeChangeListener.onBgVolumeChanged(bgVolume);
        }
        tv_bg_volume.setText(((int) (bgVolume * 100)) + "%");

        // The combined callback fires once here, between the background and record updates,
        // whether or not anything changed.
        if (mOnAudioVolumeChangedListener != null) {
            mOnAudioVolumeChangedListener.onAudioVolumeChanged(mFgVolume, mBgVolume, mRecordVolume);
        }
        if (onVolumeChangeListener != null && recordVolume != lastRecordVolume) {
            onVolumeChangeListener.onRecordVolumeChanged(recordVolume);
        }
        tv_record_volume.setText(((int) (recordVolume * 100)) + "%");

        // The fields already hold the restored values, so the bar callbacks send no second
        // per-channel event. Each bar that moves still triggers onAudioVolumeChanged.
        setSrcVolumeProgress(mFgVolume);
        setMixVolumeProgress(mBgVolume);
        setRecordVolumeProgress(mRecordVolume);
    }

    /**
     * Receives raw integer progress values rather than fractions.
     */
    public interface OnAudioVolumeChangedListener {
        /**
         * @param srcVolume srcVolume
         * @param mixVolume mixVolume
         */
        void onAudioVolumeChanged(int srcVolume, int mixVolume);

        /**
         * Called with all three current values from every bar's progress callback and from
         * restoreShowVolume.
         */
        void onAudioVolumeChanged(int srcVolume, int mixVolume, int recordVolume);

        /**
         * Called when a drag on a bar ends. The dragged bar's progress comes from the bar itself
         * and the other value from the stored field.
         */
        void onAudioVolumeSelected(int srcVolume, int mixVolume);
    }

    /**
     * Reflects only what setShowing last stored; the animation methods do not change it.
     */
    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Inflates pop_audio_mix into this view and binds the labels, the animated views and the bars.
     * The other methods rely on the fields set here.
     */
    public VolumeSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflator = LayoutInflater.from(context);
        layout = inflator.inflate(R.layout.pop_audio_mix, this);
        tv_fg_volume = layout.findViewById(R.id.tv_fg_volume);
        tv_bg_volume = layout.findViewById(R.id.tv_bg_volume);
        tv_record_volume = layout.findViewById(R.id.tv_record_volume);

        top_v = layout.findViewById(R.id.top_v);
        rl_volume_bottom = layout.findViewById(R.id.rl_volume_bottom);
        mSrcVolumeSeekBar = layout.findViewById(R.id.fg_volume);
        mSrcVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mOnAudioVolumeChangedListener != null) {
                    mOnAudioVolumeChangedListener.onAudioVolumeSelected(seekBar.getProgress(), mBgVolume);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The old value is read before the field is overwritten. Comparing the two
                // fractions keeps onFgVolumeChanged from firing when the progress equals the
                // stored value.
                float preVolume = mFgVolume * 1f / 100;
                mFgVolume = progress;
                float volume = mFgVolume * 1f / 100;
                if (mOnAudioVolumeChangedListener != null) {
                    // All three values are reported on every change, including changes made from
                    // code, because fromUser is never checked.
                    mOnAudioVolumeChangedListener.onAudioVolumeChanged(mFgVolume, mBgVolume, mRecordVolume);
                }
                if (onVolumeChangeListener != null && volume != preVolume) {
                    onVolumeChangeListener.onFgVolumeChanged(volume);
                }
                // The label shows the progress as a percentage; progress 75 gives 75%.
                tv_fg_volume.setText(((int) (volume * 100)) + "%");
            }
        });

        mMixVolumeSeekBar = layout.findViewById(R.id.bg_volume);
        mMixVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mOnAudioVolumeChangedListener != null) {
                    // Mirrors the source bar: reports the mix bar's own progress plus the stored
                    // source value.
                    mOnAudioVolumeChangedListener.onAudioVolumeSelected(mFgVolume, seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same pattern as the source bar, applied to mBgVolume and onBgVolumeChanged.
                float preVolume = mBgVolume * 1f / 100;
                mBgVolume = progress;
                float volume = mBgVolume * 1f / 100;
                if (mOnAudioVolumeChangedListener != null) {
                    mOnAudioVolumeChangedListener.onAudioVolumeChanged(mFgVolume, mBgVolume, mRecordVolume);
                }
                if (onVolumeChangeListener != null && volume != preVolume) {
                    onVolumeChangeListener.onBgVolumeChanged(volume);
                }
                tv_bg_volume.setText(((int) (volume * 100)) + "%");
            }
        });

        mRecodVolumeSeekBar = layout.findViewById(R.id.record_volume);
        mRecodVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mOnAudioVolumeChangedListener != null) {
                    // onAudioVolumeSelected has no record slot, so the stored source and
                    // background values are reported unchanged.
                    mOnAudioVolumeChangedListener.onAudioVolumeSelected(mFgVolume, mBgVolume);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same pattern again for the record channel and onRecordVolumeChanged.
                float preVolume = mRecordVolume * 1f / 100;
                mRecordVolume = progress;
                float volume = mRecordVolume * 1f / 100;
                if (mOnAudioVolumeChangedListener != null) {
                    mOnAudioVolumeChangedListener.onAudioVolumeChanged(mFgVolume, mBgVolume, mRecordVolume);
                }
                if (onVolumeChangeListener != null && volume != preVolume) {
                    onVolumeChangeListener.onRecordVolumeChanged(volume);
                }
                tv_record_volume.setText(((int) (volume * 100)) + "%");
            }
        });
    }

    /**
     * Receives progress/100 for one channel, and only when that fraction differs from the previous
     * one; progress 100 gives 1.0.
     */
    public interface OnVolumeChangeListener {
        void onFgVolumeChanged(float volume);

        void onBgVolumeChanged(float volume);

        void onRecordVolumeChanged(float volume);
    }

    public void setFgName(String name) {
        TextView tv_fg = layout.findViewById(R.id.tv_fg_name);
        tv_fg.setText(name);
    }

    public void setBgName(String name) {
        TextView tv_bg = layout.findViewById(R.id.tv_bg_name);
        tv_bg.setText(name);
    }

    /**
     * Controls the same ll_recod row as setRecordSeekBarClickable, but takes a boolean instead of
     * an int.
     */
    public void setRecordVolumeVisible(boolean isVisible) {
        layout.findViewById(R.id.ll_recod).setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setMixMusicVisible(boolean isVisible) {
        layout.findViewById(R.id.ll_music).setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Makes the view visible first so the animations can be seen. Over 250 ms, top_v fades in
     * while the bottom panel fades in and slides up from one of its own heights below its place.
     */
    public void startShowAnimation() {
        setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(250);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        top_v.startAnimation(alphaAnimation);

        AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation2.setDuration(250);
        alphaAnimation2.setInterpolator(new LinearInterpolator());

        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(250);
        translateAnimation.setInterpolator(new LinearInterpolator());
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation2);
        animationSet.addAnimation(translateAnimation);
        rl_volume_bottom.startAnimation(animationSet);
    }

    /**
     * Runs the show animation in reverse: top_v fades out while the bottom panel fades out and
     * slides down by its own height.
     */
    public void startHiddenAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(250);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        top_v.startAnimation(alphaAnimation);

        AlphaAnimation alphaAnimation2 = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation2.setDuration(250);
        alphaAnimation2.setInterpolator(new LinearInterpolator());
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        translateAnimation.setDuration(250);
        translateAnimation.setInterpolator(new LinearInterpolator());
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation2);
        animationSet.addAnimation(translateAnimation);
        // The view stays visible while the 250 ms animations play and becomes GONE only when the
        // bottom panel's set ends. top_v's fade has no listener.
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rl_volume_bottom.startAnimation(animationSet);
    }
}
