/*
 * Shows an overlay where the user picks a music mark time by scrolling a waveform strip, which
 * cannot go below amountRecordTime minus materialTime (the bound). startShowAnimation stores the
 * timing values and animates the panels in. When the slide ends, showMusicMarkView measures the
 * strip, sets the minimum scroll and restores the previous mark. Dragging updates the current-time
 * label, and when a scroll ends setMark restarts the waveform preview and reports the time. OK
 * saves the current time as the new mark, cancel scrolls back to the old one, and both then hide
 * the panels.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrovan.topgamers.R;

public class MusicTimeMarkView extends RelativeLayout implements View.OnClickListener {

    ImageView iv_cancle, iv_ok;
    ObservableHorizontalScrollView horizontal_scrollview;
    MusicMarkView cut_music_view;
    TextView tv_card_cur_time, tv_card_duration, tv_seletct_time;
    View top_v;
    View rl_bottom;
    /**
     * All three are in seconds, since they are multiplied by 1000 before being compared with
     * musicMarkDuration in milliseconds.
     */
    private float amountRecordTime, materialTime, musicMarkTime;
    /**
     * Time in seconds under the scroll position; it is copied into musicMarkTime only when OK is
     * pressed.
     */
    private float curMarkTime;
    /**
     * Waveform length in milliseconds, used as the divisor in every time-to-pixel conversion.
     */
    private long musicMarkDuration;
    /**
     * forbiddenScroolWidth is the bound as a pixel offset, and the scroll listeners push the strip
     * back to it; rootWidth sets the strip width the first time it is shown.
     */
    private int forbiddenScroolWidth, rootWidth;
    /**
     * Pixel width of the strip, read in showMusicMarkView; while it is 0 the scroll listeners
     * ignore every event.
     */
    private long totalLength;
    /**
     * True while the current time does not pass the bound; it is sent to the listener through
     * setMusicMarkedTime.
     */
    boolean isMakedTime;
    private View layout;
    private OnMusicMarkChangeListener mOnMusicMarkTimeChangeListener;
    /**
     * Set only through setShowing, and checked in onAnimationComplete.
     */
    private boolean isViewShowing;

    public void setOnMusicMarkTimeChangeListener(OnMusicMarkChangeListener mOnMusicMarkTimeChangeListener) {
        this.mOnMusicMarkTimeChangeListener = mOnMusicMarkTimeChangeListener;
    }

    /**
     * Inflates the layout into this view and wires up the scroll and click listeners.
     */
    public MusicTimeMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layout = LayoutInflater.from(context).inflate(R.layout.layout_music_mark, this);
        iv_cancle = (ImageView) layout.findViewById(R.id.iv_cancle);
        iv_ok = (ImageView) layout.findViewById(R.id.iv_ok);
        horizontal_scrollview = (ObservableHorizontalScrollView) layout.findViewById(R.id.horizontal_scrollview);
        cut_music_view = (MusicMarkView) layout.findViewById(R.id.cut_music_view);
        tv_card_cur_time = (TextView) layout.findViewById(R.id.tv_card_cur_time);
        tv_card_duration = (TextView) layout.findViewById(R.id.tv_card_duration);
        tv_seletct_time = (TextView) layout.findViewById(R.id.tv_seletct_time);
        top_v = layout.findViewById(R.id.top_v);
        rl_bottom = layout.findViewById(R.id.rl_bottom);
        horizontal_scrollview.setOnScrollListener(new OnViewScrollListener());
        iv_cancle.setOnClickListener(this);
        iv_ok.setOnClickListener(this);
    }

    public MusicTimeMarkView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancle:
                onClickMarkCancel();
                break;
            case R.id.iv_ok:
                onClickMarkOK();
                break;
            default:
                break;
        }
    }

    /**
     * Scrolls back to the saved mark, or to the bound if that is later, and leaves musicMarkTime
     * unchanged. Example: bound 2 s, saved mark 5 s, duration 20000 ms and width 1000 px give
     * scrollMs 5000 and an offset of 250 px.
     */
    public void onClickMarkCancel() {
        float scrollMs = (amountRecordTime - materialTime > musicMarkTime ? amountRecordTime - materialTime : musicMarkTime)*1000;
        int scrooValue = (int) ((scrollMs / musicMarkDuration) * totalLength);
        horizontal_scrollview.scrollTo(scrooValue, 0);

        setMark((long) scrollMs);
        musicTimeMarkEnd();
    }

    /**
     * Shared ending for OK and cancel: stops the preview, notifies the listener and starts the
     * hide animation; the view only becomes GONE when that animation ends.
     */
    public void musicTimeMarkEnd() {
        cut_music_view.cancelWavePlay();
        if (mOnMusicMarkTimeChangeListener != null) {
            mOnMusicMarkTimeChangeListener.onMusicMarkEnd();
        }
        startHiddenAnimation();
    }

    public void setShowing(boolean shwoing) {
        isViewShowing = shwoing;
    }

    public boolean isShowing() {
        return isViewShowing;
    }

    public void pauseWavePlay() {
        cut_music_view.pauseWavePlay();
    }

    public void resumeWavePlay() {
        cut_music_view.resumeWavePlay();
    }

    /**
     * Clears the drawn path before setting the new duration so the strip is redrawn for it. The
     * label shows seconds with one decimal, e.g. 12345 ms gives "12.3s".
     */
    public void updateMusicDuration(long duration) {
        cut_music_view.setPathNull();
        cut_music_view.setDuration(duration);
        String dutationTimeStr = String.format("%.1f", duration / 1000f);
        tv_card_duration.setText(dutationTimeStr + "s");
        cut_music_view.requestLayout();
        cut_music_view.invalidate();
    }

    /**
     * Scrolls to the start and clears the selection; musicMarkTime is not changed.
     */
    public void resetMarkTime() {
        horizontal_scrollview.scrollTo(0, 0);
        tv_card_cur_time.setText("0.0");
        cut_music_view.cancelWavePlay();
        cut_music_view.setSelectDuration(0);
    }

    /**
     * musicTimeMarkEnd runs first, so the listener gets onMusicMarkEnd before onMusicMarkOk, which
     * receives the new mark in seconds.
     */
    public void onClickMarkOK() {
        musicTimeMarkEnd();
        musicMarkTime = curMarkTime;
        if (mOnMusicMarkTimeChangeListener != null) {
            mOnMusicMarkTimeChangeListener.onMusicMarkOk(musicMarkTime);
        }
    }

    /**
     * Must run before the strip is used, because it stores the values that every later conversion
     * reads. It then fades in the top view and fades and slides up the bottom panel, each over 250
     * ms.
     */
    public void startShowAnimation(float amountRecordTime, float materialTime, long musicMarkDuration, int rootWidth) {
        this.amountRecordTime = amountRecordTime;
        this.materialTime = materialTime;
        this.musicMarkDuration = musicMarkDuration;
        this.rootWidth = rootWidth;
        setVisibility(View.VISIBLE);
        AlphaAnimation top_v_animation = new AlphaAnimation(0, 1);
        top_v_animation.setDuration(250);
        top_v_animation.setInterpolator(new LinearInterpolator());
        top_v.startAnimation(top_v_animation);

        AlphaAnimation rl_bottom_a_animation = new AlphaAnimation(0, 1);
        rl_bottom_a_animation.setDuration(250);
        rl_bottom_a_animation.setInterpolator(new LinearInterpolator());

        // Starts one panel height below its resting place and ends there, so the panel rises into
        // view.
        TranslateAnimation rl_bottom_t_animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF,
                0f);
        rl_bottom_t_animation.setDuration(250);
        rl_bottom_t_animation.setInterpolator(new LinearInterpolator());
        // The strip is measured and positioned only after the slide-in ends.
        rl_bottom_t_animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showMusicMarkView();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Passing true makes both animations use the set's interpolator.
        AnimationSet rl_bottom_animation = new AnimationSet(true);
        rl_bottom_animation.addAnimation(rl_bottom_a_animation);
        rl_bottom_animation.addAnimation(rl_bottom_t_animation);
        rl_bottom.startAnimation(rl_bottom_animation);

    }

    /**
     * Converts times to pixels as time / duration * width. Example: record 3 s, material 1 s, mark
     * 0, duration 10000 ms and width 2000 px give a bound of 2000 ms, and both scroolWidth and
     * forbiddenScroolWidth become 400 px.
     */
    private void showMusicMarkView() {
        // 尚未测量过长度时，用外部传入的宽度初始化
        if (totalLength == 0) {
            cut_music_view.setScroolWidth(rootWidth, true);
        }

        // Read after any setScroolWidth call so that later conversions use the current width.
        totalLength = cut_music_view.getMeasureWidth();
        float scroolTime = (amountRecordTime - materialTime > musicMarkTime ? amountRecordTime - materialTime : musicMarkTime)*1000;
        final int scroolWidth = (int) ((scroolTime / musicMarkDuration) * totalLength);
        forbiddenScroolWidth = (int) ((((amountRecordTime - materialTime)*1000 / musicMarkDuration) * totalLength));
        horizontal_scrollview.setAutoFling(false);
        // Deferred to the message queue so the scroll happens after the current layout work.
        horizontal_scrollview.post(new Runnable() {
            public void run() {
                // The strip is moved to the bound only when the bound is later than the old mark.
                if (amountRecordTime - materialTime > musicMarkTime) {
                    setMark((long)((amountRecordTime - materialTime)*1000));
                    horizontal_scrollview.scrollTo(scroolWidth, 0);
                }
                horizontal_scrollview.setMinScroolX(forbiddenScroolWidth);

                // A nonzero bound counts as time already marked, so the listener is told at once
                // and the label shows the bound.
                if (amountRecordTime - materialTime != 0) {
                    isMakedTime = true;
                    if (mOnMusicMarkTimeChangeListener != null) {
                        mOnMusicMarkTimeChangeListener.setMusicMarkedTime(isMakedTime);
                    }
                    String markTime = String.format("%.1f", amountRecordTime - materialTime );
                    tv_seletct_time.setText("已选" + markTime + "s");
                } else {
                    tv_seletct_time.setText("已选0.0s");
                }

                // Re-applies the saved mark, or the bound if that is later, so the preview and the
                // listener match what is on screen.
                if (musicMarkTime != 0) {
                    setMark((long) ((amountRecordTime - materialTime > musicMarkTime ? amountRecordTime
                            - materialTime : musicMarkTime)*1000));
                }
                cut_music_view.requestLayout();
                // Shows the later of the bound and the mark as the current time, and recomputes
                // isMakedTime from it.
                updateCurTime((amountRecordTime - materialTime > musicMarkTime ? amountRecordTime - materialTime
                        : musicMarkTime)*1000);
            }
        });
        cut_music_view.setOnAnimationTimeChangeListener(new MusicMarkView.OnAnimationTimeChangeListener() {
            @Override
            public void onAnimationTimeChanged(long time, long totalTime) {

            }

            // If a preview finishes while the overlay is showing, the listener is sent the bound
            // and the animation is rewound.
            @Override
            public void onAnimationComplete() {
                if (isViewShowing) {
                    if (mOnMusicMarkTimeChangeListener != null) {
                        mOnMusicMarkTimeChangeListener.onMusicMarkChanged((long) ((amountRecordTime - materialTime) * 1000));
                    }
                    cut_music_view.resetAnimation();
                }
            }
        });
    }

    /**
     * Takes milliseconds and stores seconds. A time equal to the bound still counts as marked;
     * only a later time clears the flag.
     */
    private void updateCurTime(float curTime) {
        curMarkTime = curTime/1000;
        if (curMarkTime > amountRecordTime - materialTime ) {
            isMakedTime = false;
        } else {
            isMakedTime = true;
        }
        if (mOnMusicMarkTimeChangeListener != null) {
            mOnMusicMarkTimeChangeListener.setMusicMarkedTime(isMakedTime);
        }

        String formateTime = String.format("%.1f", curMarkTime );
        tv_card_cur_time.setText(formateTime + "s");
    }

    /**
     * Restarts the preview for the span from the bound to currentTime. Example: bound 2000 ms and
     * currentTime 5000 give a start of 2000 and a play duration of 3000; the listener receives
     * 5000 ms.
     */
    private void setMark(long currentTime) {
        cut_music_view.cancelWavePlay();
        cut_music_view.setMusicStartTime((long)((amountRecordTime - materialTime)*1000));
        cut_music_view.requestLayout();
        cut_music_view.setSelectDuration(currentTime);
        cut_music_view.setSelectPlayDuration((long)(currentTime - (amountRecordTime - materialTime)*1000));
        if (mOnMusicMarkTimeChangeListener != null) {
            mOnMusicMarkTimeChangeListener.onMusicMarkChanged(currentTime);
        }
        cut_music_view.startWavePlay();
    }

    public void startHiddenAnimation() {
        AlphaAnimation top_v_animation = new AlphaAnimation(1, 0);
        top_v_animation.setDuration(250);
        top_v_animation.setInterpolator(new LinearInterpolator());
        top_v.startAnimation(top_v_animation);

        AlphaAnimation rl_bottom_a_animation = new AlphaAnimation(1, 0);
        rl_bottom_a_animation.setDuration(250);
        rl_bottom_a_animation.setInterpolator(new LinearInterpolator());

        // The reverse of the show slide: it moves from the resting place to one panel height down.
        TranslateAnimation rl_bottom_t_animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                1f);
        rl_bottom_t_animation.setDuration(250);
        rl_bottom_t_animation.setInterpolator(new LinearInterpolator());
        AnimationSet rl_bottom_animation = new AnimationSet(true);
        rl_bottom_animation.addAnimation(rl_bottom_a_animation);
        rl_bottom_animation.addAnimation(rl_bottom_t_animation);
        // This listener is attached to the whole set, so GONE is applied only after both the fade
        // and the slide end.
        rl_bottom_animation.setAnimationListener(new Animation.AnimationListener() {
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
        rl_bottom.startAnimation(rl_bottom_animation);
    }

    /**
     * Turns the scroll offset into a time as l * duration / width and keeps the strip at or to the
     * right of the bound.
     */
    private class OnViewScrollListener implements ObservableHorizontalScrollView.OnScrollListener {
        @Override
        public void onScrollChanged(ObservableHorizontalScrollView scrollView, int l, int t, int oldl, int oldt, boolean manual) {
            if (totalLength == 0) {
                return;
            }
            // A zero bound turns the clamp off, because offset 0 is already the lowest position.
            if (forbiddenScroolWidth != 0 && l < forbiddenScroolWidth) {
                scrollView.scrollTo(forbiddenScroolWidth, 0);
                scrollView.setMusicMarkScroll(false);

                String markTime = String.format("%.1f", amountRecordTime - materialTime);
                tv_card_cur_time.setText(markTime + "s");
            } else {
                // Only scrolls flagged as manual update the label and the marked flag.
                if (manual) {
                    // Example: l = 300 px, duration 10000 ms and width 1000 px give 3000 ms; the
                    // result is clamped to the range 0 to duration.
                    float curTime = (float) (l * musicMarkDuration) / totalLength;
                    curTime = curTime < 0 ? 0 : (curTime > musicMarkDuration ? musicMarkDuration : curTime);
                    updateCurTime(curTime);
                }
            }
        }

        @Override
        public void onScrollEnd(ObservableHorizontalScrollView scrollView, int l, int t, int oldl, int oldt, boolean manual) {
            if (totalLength == 0) {
                return;
            }
            if (forbiddenScroolWidth != 0 && l < forbiddenScroolWidth) {
                scrollView.scrollTo(forbiddenScroolWidth, 0);
                scrollView.setMusicMarkScroll(false);
                // At the bound the time equals the bound, so it counts as marked.
                isMakedTime = true;
                if (mOnMusicMarkTimeChangeListener != null) {
                    mOnMusicMarkTimeChangeListener.setMusicMarkedTime(isMakedTime);
                }
                String markTime = String.format("%.1f", amountRecordTime - materialTime);
                tv_card_cur_time.setText(markTime + "s");
            } else {
                // Uses long arithmetic, so l * duration cannot overflow an int; the result is
                // truncated to whole milliseconds and capped at the duration.
                long currentTime = (l * musicMarkDuration / totalLength);
                currentTime = currentTime > musicMarkDuration ? musicMarkDuration : currentTime;
                setMark(currentTime);
            }
        }
    }

    /**
     * onMusicMarkChanged receives milliseconds, while onMusicMarkOk receives seconds.
     */
    public interface OnMusicMarkChangeListener {
        void onMusicMarkEnd();

        void onMusicMarkChanged(long time);

        void setMusicMarkedTime(boolean makedTime);

        void onMusicMarkOk(float markTime);
    }
}
