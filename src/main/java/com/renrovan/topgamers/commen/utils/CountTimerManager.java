/*
 * Shares one verification-code countdown across screens through a static CountTimer field, plus a
 * singleton that remembers the code type. A fresh start tears down any old timer, while a screen
 * that comes back can reattach its listener to the running timer instead of restarting it. The
 * screen clears the timer by calling onTimerFinish from its finish callback.
 */
package com.renrovan.topgamers.commen.utils;

import com.renrovan.topgamers.account.business.CountTimer;

/**
 * 验证码发送后的 60 秒倒计时，在登录、绑定手机、找回密码等界面之间共用。
 * curType 记录倒计时属于哪种验证码，界面据此决定是直接进入输入页还是重新发送。
 */
public class CountTimerManager {

    private static final long COUNT_TIME = 60 * 1000;
    private static final long COUNT_INTERVAL = 1000;

    /**
     * 正在进行的倒计时，结束后为 null
     */
    public static CountTimer mCountTimer;

    /**
     * This is 0 until the first fresh countdown starts.
     */
    private int curType;

    private static class Holder {
        private static final CountTimerManager INSTANCE = new CountTimerManager();
    }

    public static CountTimerManager getCountTimerManager() {
        return Holder.INSTANCE;
    }

    /**
     * @param listener 接收 onTick/onFinish 的界面
     * @param isNew    true 重新开始一次倒计时；false 让界面接上正在进行的倒计时
     * @param type     验证码类型
     */
    public void startCountTimer(CountTimer.MyCountDownTimer.CountDownTimerListener listener, boolean isNew, int type) {
        if (isNew) {
            if (mCountTimer != null) {
                // The listener is cleared before destory, so the old timer no longer holds a
                // reference to the outgoing screen.
                mCountTimer.setListener(null);
                mCountTimer.destory();
            }
            // curType changes only on a fresh start, so a reattach keeps the type of the running
            // countdown.
            curType = type;
            mCountTimer = new CountTimer(COUNT_TIME, COUNT_INTERVAL, listener);
            mCountTimer.start();
        } else if (mCountTimer != null) {
            mCountTimer.setListener(listener);
        }
    }

    public int getCurType() {
        return curType;
    }

    /**
     * 倒计时结束(界面的 onFinish 中调用)
     */
    public void onTimerFinish() {
        mCountTimer = null;
    }
}
