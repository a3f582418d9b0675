/*
 * Turns raw touch events on one view into integer event codes for a single callback: press and
 * release, tap, long press, an optional longer timeout stage, swipe direction, and whether the
 * finger ended inside or outside the view. onTouch records positions and the press time, then
 * posts delayed runnables on a Handler. LongPressedThread runs 500 ms after a press and may post
 * LongTimePressThread; ClickPressedThread runs 300 ms after a short release. The runnables and
 * onTouch share the flag and coordinate fields, and ACTION_UP picks its branch from the time since
 * ACTION_DOWN and from the flags the runnables set. release cancels whatever is still pending.
 */
package com.renrovan.topgamers.commen.view;

import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

public class BeautyTouchListener implements View.OnTouchListener {

    //触发用户长按时间
    private static final long LONG_PRESS_TIME = 500;
    //两次点击时间间隔，单击or双击
    private static final long CLICK_SPACING_TIME = 300;
    //按压操作
    //延迟操作
    private LongPressedThread mLongPressedThread;
    //handler obj
    private Handler mBaseHandler;

    /**
     * Raw screen coordinates of the last ACTION_DOWN, compared with the current ones by isMoved
     * and moveDirection.
     */
    private int mDownInScreenX;

    private int mDownInScreenY;

    /**
     * Raw screen coordinates of the latest event, refreshed at the top of every onTouch call
     * before the action is handled.
     */
    private int mCurrentInScreenX;

    private int mCurrentInScreenY;

    public long getLongPressTipTime() {
        return longPressTipTime;
    }

    public void setLongPressTipTime(long longPressTipTime) {
        this.longPressTipTime = longPressTipTime;
    }

    /**
     * After any DOWN, MOVE or long release, exactly one of touchOutside and touchInSide is true;
     * both are false only after resetTouchEvent.
     */
    private boolean touchOutside = false;
    private boolean touchInSide = false;
    /**
     * Set only by LongTimePressThread, and cleared on ACTION_DOWN, on ACTION_CANCEL and by
     * resetTouchEvent on a short release.
     */
    private boolean longClickThreeMuch = false;
    /**
     * Makes LONG_MUCH_OUT_MOVE fire at most once per gesture, however many MOVE events follow
     * outside the view.
     */
    private boolean haveTip = false;
    //点击次数
    private int mClickCount;
    //最新一次点击的时间
    private long mCurrentClickTime;
    //长按开始时间
    private long mLongClickStartTime = -1;

    /**
     * Extra delay after LongPressedThread before LongTimePressThread marks the press as too long;
     * the default 0, or any negative value, skips that stage so longClickThreeMuch stays false.
     * Example: 1000 gives LONG_TOUCH_MUCH_TIME about 1500 ms after ACTION_DOWN.
     */
    private long longPressTipTime;
    //点击事件
    private ClickPressedThread mPrevClickThread;

    private OnBeautyTouchLisener mOnBeautyTouchLisener;

    private static final String TAG = "SHF";

    /**
     * Codes arrive in a fixed order. A short tap sends ACTION_DOWN, ACTION_UP, a MOVE_* code if
     * the finger travelled at least 30 px, CLICK if it stayed within 20 px, then
     * TOUCH_UP_COMPLETE. A long press sends ACTION_DOWN, then at 500 ms CLICK or a direction
     * followed by LONG_CLICK, optionally LONG_TOUCH_MUCH_TIME, and on release ACTION_UP, a
     * direction, LONG_CLICK_UP and one of the four LONG_* up codes.
     */
    public interface OnBeautyTouchLisener {
        int CLICK = 0;//点击事件
        int LONG_CLICK = 1;//长按
        int LONG_CLICK_UP = 7;//长按抬起
        int LONG_MUCH_OUT_MOVE = 2;//长按超时后拖动到外部
        int LONG_MUCH_OUT_UP = 3;//长按超时后在外部抬起
        int LONG_MUCH_IN_UP = 4;//长按超时后在内部抬起
        int LONG_FEW_IN_UP = 5;//长按未超时在内部抬起
        int LONG_FEW_OUT_UP = 6;//长按未超时在外部抬起
        int LONG_TOUCH_MUCH_TIME = 9;//长按时间超出临界值
        int TOUCH_UP_COMPLETE = 8;//抬起处理完成
        int ACTION_DOWN = 15;//按下
        int ACTION_UP = 16;//抬起
        int MOVE_UP = 11;//向上移动
        int MOVE_DOWN = 12;//向下移动
        int MOVE_RIGHT = 13;//向右移动
        int MOVE_LEFT = 14;//向左移动

        /**
         * @param event 事件类型，见上方常量
         */
        void onBeautyTouchLisener(int event);
    }

    /**
     * The listener must be non-null before the first touch, because ACTION_DOWN, ACTION_UP and
     * moveDirection call it directly.
     */
    public void setOnBeautyTouchLisener(OnBeautyTouchLisener beautyTouchListener) {
        mOnBeautyTouchLisener = beautyTouchListener;
    }

    public BeautyTouchListener() {
        mBaseHandler = new Handler();
    }

    public BeautyTouchListener(OnBeautyTouchLisener beautyTouchListener) {
        this.mOnBeautyTouchLisener = beautyTouchListener;
        mBaseHandler = new Handler();
    }


    /**
     * Returns false for most events, so the view's own onTouchEvent still sees them; only a long
     * release returns true and keeps that ACTION_UP from the view.
     */
    @Override
    public boolean onTouch(View view, MotionEvent mMotionEvent) {

        // Updated before the switch so that isMoved and moveDirection compare against this event's
        // position.
        mCurrentInScreenX = (int) mMotionEvent.getRawX();

        mCurrentInScreenY = (int) mMotionEvent.getRawY();
        switch (mMotionEvent.getAction()) {
            //用户按下操作
            case MotionEvent.ACTION_DOWN:
                mOnBeautyTouchLisener.onBeautyTouchLisener(OnBeautyTouchLisener.ACTION_DOWN);
                haveTip = false;
                longClickThreeMuch = false;
                if(isInside(view,mMotionEvent.getRawX(),mMotionEvent.getRawY())){
                    touchInSide = true;
                    touchOutside = false;
                }
                else{
                    touchInSide = false;
                    touchOutside = true;
                }
                Log.i(TAG, "SHF--onTouch---> ACTION_DOWN");
                mDownInScreenX = (int) mMotionEvent.getRawX();
                mDownInScreenY = (int) mMotionEvent.getRawY();
                mCurrentClickTime = Calendar.getInstance().getTimeInMillis();
                // -1 means LongPressedThread has not yet run for this gesture; LongTimePressThread
                // checks for it.
                mLongClickStartTime = -1;
                mClickCount++;
                // Cancelling the pending reset keeps mClickCount from the previous quick tap, so a
                // second tap within 300 ms sees 2.
                if (mPrevClickThread != null) {
                    mBaseHandler.removeCallbacks(mPrevClickThread);
                }
                mLongPressedThread = new LongPressedThread();
                // A fresh runnable per press: a short ACTION_UP removes it before it runs, while a
                // long one finds it has already run.
                mBaseHandler.postDelayed(mLongPressedThread, LONG_PRESS_TIME);
                break;
            case MotionEvent.ACTION_MOVE:
                if(isInside(view,mMotionEvent.getRawX(),mMotionEvent.getRawY())){
                    touchInSide = true;
                    touchOutside = false;
                }
                else{
                    touchInSide = false;
                    touchOutside = true;
                }
                //移动后，判断长按是否超过临界值
                if(longClickThreeMuch&&touchOutside&&!haveTip){

                    if (mOnBeautyTouchLisener != null) {
                        mOnBeautyTouchLisener.onBeautyTouchLisener(OnBeautyTouchLisener.LONG_MUCH_OUT_MOVE);
                        haveTip = true;
                    }
                }
                // Any MOVE clears mClickCount, including the small moves a finger makes during a
                // tap.
                mClickCount = 0;
                break;
            case MotionEvent.ACTION_UP:
                mOnBeautyTouchLisener.onBeautyTouchLisener(OnBeautyTouchLisener.ACTION_UP);
                // Direction is reported on every release, before the click or long-press decision,
                // so a swipe can send a MOVE_* code and then LONG_CLICK_UP.
                moveDirection();
                Log.i(TAG, "onTouch: ACTION_UP");
                // Elapsed time since ACTION_DOWN, read from the same wall clock as
                // mCurrentClickTime.
                long clickInteval = Calendar.getInstance().getTimeInMillis() - mCurrentClickTime;
                //用户按下时间 未达 长按标准时间，进入click时间判断
                if (clickInteval <= LONG_PRESS_TIME) {
                    Log.i(TAG, "onTouch: 取消长按事件  触发click");
                    // Removing the long-press runnable here keeps a tap from also producing
                    // LONG_CLICK and a second CLICK later.
                    mBaseHandler.removeCallbacks(mLongPressedThread);
                    mLongPressedThread = null;
                    //延时重置点击次数
                    mPrevClickThread = new ClickPressedThread();
                    mBaseHandler.postDelayed(mPrevClickThread, CLICK_SPACING_TIME);
                    //未移动则触发点击
                    if (!isMoved()) {
                        // Example: down at (100,100) and up at (125,100) is a 25 px move, so
                        // isMoved is true and CLICK is skipped, yet moveDirection sent nothing
                        // because 25 is under 30.
                        mOnBeautyTouchLisener.onBeautyTouchLisener(OnBeautyTouchLisener.CLICK);
                    }

                }
                //用户按下时间 达 长按标准时间，进入long click时间判断
                else {
                    Log.i(TAG, "onTouch: 长按抬起");

                    // Cancels the timeout stage if it has not fired yet, so LONG_TOUCH_MUCH_TIME
                    // never arrives after release.
                    if(mLongTimePressThread!=null){
                        mBaseHandler.removeCallbacks(mLongTimePressThread);
                    }

                    if (mOnBeautyTouchLisener != null) {
                        mOnBeautyTouchLisener.onBeautyTouchLisener(OnBeautyTouchLisener.LONG_CLICK_UP);
                    }
                    // Checked again at release because the last MOVE position may differ from the
                    // lift-off point.
                    if(isInside(view,mMotionEvent.getRawX(),mMotionEvent.getRawY())){
                        touchInSide = true;
                        touchOutside = false;
                    }
                    else{
                        touchInSide = false;
                        touchOutside = true;
                    }

                    Log.i(TAG, "onTouch: TOUCH_UP--touchInSide--"+touchInSide+"---longClickThreeMuch-"+longClickThreeMuch);

                    // Exactly one of the four branches matches, because the check just above sets
                    // one side true, so this path always returns here.
                    if(touchOutside&&longClickThreeMuch){
                        if (mOnBeautyTouchLisener != null) {
                            mOnBeautyTouchLisener.onBeautyTouchLisener(OnBeautyTouchLisener.LONG_MUCH_OUT_UP);
                        }
                        // The long-press branches return without TOUCH_UP_COMPLETE and without
                        // resetTouchEvent, so longClickThreeMuch and the other flags stay set
                        // until the next ACTION_DOWN clears them.
                        return true;
                    }
                    else if(touchOutside&&!longClickThreeMuch){
                        if (mOnBeautyTouchLisener != null) {
                            mOnBeautyTouchLisener.onBeautyTouchLisener(OnBeautyTouchLisener.LONG_FEW_OUT_UP);
                        }
                        return true;
                    }

                    else if(touchInSide&&longClickThreeMuch){
                        if (mOnBeautyTouchLisener != null) {
                            mOnBeautyTouchLisener.onBeautyTouchLisener(OnBeautyTouchLisener.LONG_MUCH_IN_UP);
                        }
                        return true;
                    }

                    else if(touchInSide&&!longClickThreeMuch){
                        if (mOnBeautyTouchLisener != null) {
                            mOnBeautyTouchLisener.onBeautyTouchLisener(OnBeautyTouchLisener.LONG_FEW_IN_UP);
                        }
                        return true;
                    }
                }
                // Reached only after a short release, once CLICK and the click-count runnable are
                // handled.
                if (mOnBeautyTouchLisener != null) {
                    mOnBeautyTouchLisener.onBeautyTouchLisener(OnBeautyTouchLisener.TOUCH_UP_COMPLETE);
                }

                resetTouchEvent();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel stops both pending press runnables but leaves ClickPressedThread and
                // mClickCount alone.
                if (mLongPressedThread != null) {
                    mBaseHandler.removeCallbacks(mLongPressedThread);
                }
                if(mLongTimePressThread != null){
                    mBaseHandler.removeCallbacks(mLongTimePressThread);
                }
                resetTouchEvent();
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * Clears the flags and the long-press start time; mClickCount and the down coordinates keep
     * their values.
     */
    private void resetTouchEvent(){
        touchOutside = false;
        touchInSide = false;
        longClickThreeMuch = false;
        mLongClickStartTime = -1;
        haveTip = false;
    }

    //判断两点Move距离是否达到判定范围
    private boolean isMoved() {
        Log.i(TAG, "isMoved: mDownInScreenX---"+mDownInScreenX+"---mCurrentInScreenX---"+mCurrentInScreenX);
        // A move counts as a drag at more than 20 px on either axis, measured from the down point
        // to the latest event.
        return Math.abs(mDownInScreenX - mCurrentInScreenX) > 20 || Math.abs(mDownInScreenY - mCurrentInScreenY) > 20;
    }

    //判断移动方向向上 向下 向左 向右
    private void moveDirection(){
        // A positive value means the finger went right, and a positive moveUpDown means down
        // (screen y grows downward).
        float moveLeftRight = mCurrentInScreenX -mDownInScreenX;
        float moveUpDown = mCurrentInScreenY - mDownInScreenY;
        float minDistance = 30;
        // One axis must pass 30 px; the longer axis gives the code, e.g. a 100 px horizontal
        // swipe with 10 px vertical drift is MOVE_RIGHT. Ties go to the vertical code.
        if(Math.abs(moveLeftRight)<minDistance&&Math.abs(moveUpDown)<minDistance){
            return;
        }
        // Past the threshold exactly one code is sent, since this sign test and the one below are
        // mutually exclusive.
        if(moveLeftRight>=0){
            if(moveUpDown>=0){
                if(moveLeftRight>moveUpDown){
                    mOnBeautyTouchLisener.onBeautyTouchLisener(OnBeautyTouchLisener.MOVE_RIGHT);
                }
                else{
                    mOnBeautyTouchLisener.onBeautyTouchLisener(OnBeautyTouchLisener.MOVE_DOWN);
                }
            }
            if(moveUpDown<0){
                if(moveLeftRight>Math.abs(moveUpDown)){
                    mOnBeautyTouchLisener.onBeautyTouchLisener(OnBeautyTouchLisener.MOVE_RIGHT);
                }
                else{
                    mOnBeautyTouchLisener.onBeautyTouchLisener(OnBeautyTouchLisener.MOVE_UP);
                }
            }
        }
        if(moveLeftRight<0){
            if(moveUpDown>=0){
                if(Math.abs(moveLeftRight)>moveUpDown){
                    mOnBeautyTouchLisener.onBeautyTouchLisener(OnBeautyTouchLisener.MOVE_LEFT);
                }
                else{
                    mOnBeautyTouchLisener.onBeautyTouchLisener(OnBeautyTouchLisener.MOVE_DOWN);
                }
            }
            if(moveUpDown<0){
                if(Math.abs(moveLeftRight)>Math.abs(moveUpDown)){
                    mOnBeautyTouchLisener.onBeautyTouchLisener(OnBeautyTouchLisener.MOVE_LEFT);
                }
                else{
                    mOnBeautyTouchLisener.onBeautyTouchLisener(OnBeautyTouchLisener.MOVE_UP);
                }
            }
        }

    }
    /**
     * 判断点击是否落在View上
     */
    private boolean isInside(View view,float rawX,float rawY){
        // A null view counts as outside, so touchOutside becomes true.
        if(view == null){
            return false;
        }
        //获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
        int[] location = new int[2];
        // The view origin and getRawX/getRawY are both screen coordinates, so they compare without
        // conversion even inside scrolled parents.
        view.getLocationOnScreen(location);

        int viewX = location[0];
        int viewY = location[1];

        //判断坐标是否在控件内
        Rect rect = new Rect(viewX,viewY,viewX + view.getWidth(),viewY + view.getHeight());
        // Rect.contains includes the left and top edges but not the right and bottom ones, and is
        // false for a zero-size view.
        return rect.contains((int)rawX,(int)rawY);

    }
    //移除待执行的回调
    public void release() {
        // Removes pending runnables only; the flags and mClickCount keep their values.
        if (mLongPressedThread != null) {
            mBaseHandler.removeCallbacks(mLongPressedThread);
        }
        if(mLongTimePressThread != null){
            mBaseHandler.removeCallbacks(mLongTimePressThread);
        }
        if (mPrevClickThread != null) {
            mBaseHandler.removeCallbacks(mPrevClickThread);
        }
    }
    /**
     * Created by LongPressedThread only when longPressTipTime is positive; otherwise it stays null
     * and the removeCallbacks calls skip it.
     */
    private LongTimePressThread mLongTimePressThread;
    //长按超时判定线程
    private class LongTimePressThread implements Runnable{

        @Override
        public void run() {
            // Skips the run if ACTION_DOWN, a cancel or a short release set the start time back to
            // -1 before it fired.
            if(mLongClickStartTime != -1){
                longClickThreeMuch = true;
                mOnBeautyTouchLisener.onBeautyTouchLisener(OnBeautyTouchLisener.LONG_TOUCH_MUCH_TIME);
            }
        }
    }
    //点击事件线程
    private class ClickPressedThread implements Runnable {
        /**
         * Runs 300 ms after a short release unless another ACTION_DOWN removed it; its only effect
         * is setting mClickCount back to 0.
         */
        @Override
        public void run() {
            //单击
            if (mClickCount == 1) {
                if (mOnBeautyTouchLisener != null) {
                    //单击已在抬起时回调
                }
            }
            //还原
            mClickCount = 0;
        }
    }

    //长按判定线程
    private class LongPressedThread implements Runnable {
        /**
         * Runs 500 ms after ACTION_DOWN unless a short release cancelled it; a finger that has
         * moved still gets here and reports a direction instead of CLICK.
         */
        @Override
        public void run() {

            if (mOnBeautyTouchLisener != null) {//长按事件
                // The timeout stage is measured from this moment, not from ACTION_DOWN.
                if(longPressTipTime>0){
                    mLongTimePressThread = new LongTimePressThread();
                    mBaseHandler.postDelayed(mLongTimePressThread,longPressTipTime);
                }
                //未移动则触发点击
                if (!isMoved()) {

                    mOnBeautyTouchLisener.onBeautyTouchLisener(OnBeautyTouchLisener.CLICK);

                } else {

                    //判断移动方向
                    moveDirection();

                }
                // LONG_CLICK follows CLICK or the direction code, and the start time set next is
                // what lets LongTimePressThread act.
                mOnBeautyTouchLisener.onBeautyTouchLisener(OnBeautyTouchLisener.LONG_CLICK);
                mLongClickStartTime = Calendar.getInstance().getTimeInMillis();
            }
            //状态还原
            mClickCount = 0;
        }
    }
}
