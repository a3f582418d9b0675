/*
 * Wraps Android's CountDownTimer so callers receive tick and finish callbacks through a listener
 * that can be swapped. CountTimer owns one MyCountDownTimer, built in its constructor. start
 * restarts it from the full duration, and destory cancels it, fires the finish callback by hand
 * and drops the timer.
 */
package com.renrovan.topgamers.account.business;

import android.os.CountDownTimer;

/**
 * 计时器
 */
public class CountTimer {
    private MyCountDownTimer mCountDownTimer;

    public CountTimer(long millisInFuture, long countDownInterval, MyCountDownTimer.CountDownTimerListener listener) {
        mCountDownTimer = new MyCountDownTimer(millisInFuture, countDownInterval, listener);
    }

    public void setListener(MyCountDownTimer.CountDownTimerListener listener) {
        if (mCountDownTimer != null) {
            mCountDownTimer.setListener(listener);
        }
    }

    /**
     * 开始计时
     */
    public void start() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // Cancelling first means repeated calls restart the countdown from millisInFuture rather
        // than stacking pending ticks.
        mCountDownTimer.start();
    }

    /**
     * 销毁计时器
     */
    public void destory() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            // cancel alone does not call onFinish, so it is invoked directly to let the listener
            // react just as it would to a natural finish.
            mCountDownTimer.onFinish();
            mCountDownTimer = null;
        }
    }

    public static class MyCountDownTimer extends CountDownTimer {

        /**
         * May be null or replaced at any time; each callback checks it before forwarding.
         */
        private CountDownTimerListener mListener;

        /**
         * @param millisInFuture    总时间
         * @param countDownInterval 间隔时间
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval, CountDownTimerListener listener) {
            // Both values are in milliseconds, e.g. 60000 and 1000 give about one tick per second
            // for a minute.
            super(millisInFuture, countDownInterval);
            mListener = listener;
        }

        public void setListener(CountDownTimerListener listener) {
            mListener = listener;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mListener != null) {
                mListener.onTick(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            if (mListener != null) {
                mListener.onFinish();
            }
        }

        public interface CountDownTimerListener {
            void onTick(long millisUntilFinished);

            void onFinish();
        }
    }
}
