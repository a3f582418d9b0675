/*
 * Moves, rotates and scales a sticker-like view by touch, and turns taps into clicks. On
 * ACTION_DOWN the touched corner region, as given by IBaseStrokeView, picks a mode: close, rotate,
 * scale or attach. ACTION_MOVE then rotates, scales, pinch-scales or drags the view. ACTION_UP
 * fires the remove or attach callback and clears the flags. Tap detection stops once the finger
 * has moved about 5 px.
 */
package com.renrovan.topgamers.VideoEditTerritory.listener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.renrovan.topgamers.VideoEditTerritory.IBaseStrokeView;
import com.renrovan.topgamers.commen.utils.LogUtil;

/**
 * 贴纸触摸监听
 */
public class StrokeTouchListener implements View.OnTouchListener {

    private final String TAG = getClass().getSimpleName();
    //记录最后一次移动坐标点x
    //记录最后一次移动坐标点y
    private float lastTouchRawX, lastTouchRawY;
    //手指按下时视图的宽
    private float mTouchDownViewWidth;
    //手指按下时视图的高
    private float mTouchDownViewHeight;
    // 手指滑动的距离；
    private float mSingleMoveDistance;
    private float mLastRotation = -1.0f;
    /**
     * These are set on each ACTION_DOWN. Several can be true at once; ACTION_MOVE checks close
     * first, then rotate, scale and attach, and does a plain drag when none is set.
     */
    private boolean mIsRotateAction, mIsAttachAction, mIsCloseAction, mIsScaleAction;
    private boolean mIsChangedEditSubtitle;
    //是否为双指操作
    private boolean mIsDoubleScale;
    //是否是延迟点击
    private boolean mIsDelayClick;
    private float mFirstDoubleDistance;

    private Context mContext;
    private IBaseStrokeView mView;


    public StrokeTouchListener(Context context, IBaseStrokeView view) {
        this.mContext = context;
        this.mView = view;
        // A confirmed single tap and a double tap both count as one click, unless a close or
        // attach on the last ACTION_UP has set mIsDelayClick.
        gestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mView != null && !mIsDelayClick) {
                    mView.onStrokeViewSingleClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mView != null&&!mIsDelayClick) {
                    mView.onStrokeViewSingleClick();
                }
                return true;
            }
        });
    }

    final GestureDetector gestureDetector;
    /**
     * Used both as the snap range in degrees and as the drag distance in px that ends tap
     * detection.
     */
    private final float ADSORBENT_ANGLE = 5f;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        //此为单机判定，双击判定
        if (mSingleMoveDistance < ADSORBENT_ANGLE) {
            // ACTION_DOWN is never consumed here, so it always reaches the region checks below.
            if (gestureDetector.onTouchEvent(event) && event.getActionMasked() != MotionEvent.ACTION_DOWN) {
                return true;
            }
        }
        // A forbidden view leaves the event unconsumed; outside edit mode the event is consumed
        // but nothing moves.
        if (mView.isForbiddenTouch()) {
            return false;
        }
        if (!mView.isEditMode()) {
            return true;
        }
        int action = event.getAction();
        float currTouchRawX = event.getRawX();
        float currTouchRawY = event.getRawY();
        if (action == MotionEvent.ACTION_DOWN) {
            mIsDelayClick = false;
            float touchDownX = event.getX();
            float touchDownY = event.getY();
            float mStickerRotateLeftX = mView.getRotateLeftX();
            float mStickerRotateBottomY = mView.getRotateBottomY();
            // Regions are in the view's own coordinates: rotate is the top-right corner, close
            // top-left, scale bottom-right and attach bottom-left.
            boolean isTouchRotation = touchDownX >= mStickerRotateLeftX && touchDownX <= view.getWidth() && (touchDownY >= 0 && touchDownY <= mStickerRotateBottomY);
            boolean isTouchClose = touchDownX <= mView.getCloseRightX() && touchDownX >= 0
                    && (touchDownY <= mView.getCloseBottomY() && touchDownY >= 0);
            boolean isTouchScale = touchDownX >= mView.getScaleLeftX() && touchDownX <= view.getWidth()
                    && (touchDownY <= view.getMeasuredHeight() && touchDownY >= mView.getScaleTopY());
            boolean isTouchAttach = touchDownX >= 0 && touchDownX <= mView.getAttachImageRightX()
                    && (touchDownY >= mView.getAttachImageTopY() && touchDownY < mView.getMeasuredHeight());
            // The scale handle measures against this touch-down size, not the size during the
            // drag.
            mTouchDownViewWidth = view.getMeasuredWidth();
            mTouchDownViewHeight = view.getMeasuredHeight();
            mIsCloseAction = isTouchClose && isTouchClose;
            mIsScaleAction = isTouchScale && isTouchScale;
            mIsRotateAction = isTouchRotation && isTouchRotation;
            mIsAttachAction = isTouchAttach && isTouchAttach;
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (mIsCloseAction) {
                return true;
            }
            // The first two-finger move only stores the finger spacing. Later moves scale by 1 + 2
            // × change / (height + width). Example: a 200×100 view with fingers that start 100 px
            // apart and are now 160 px apart gives 1 + 2 × 60 / 300 = 1.4.
            if (event.getPointerCount() == 2) {
                if (!mIsDoubleScale) {
                    mIsDoubleScale = true;
                    float x = event.getX(1) - event.getX(0);
                    float y = event.getY(1) - event.getY(0);
                    mFirstDoubleDistance = (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
                } else {
                    float x = event.getX(1) - event.getX(0);
                    float y = event.getY(1) - event.getY(0);
                    float distance = (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
                    float diffDistance = distance - mFirstDoubleDistance;
                    float addScale = diffDistance / (view.getMeasuredHeight() + view.getMeasuredWidth());
                    float customScale = addScale * 2 + 1.0f;
                    mView.setCustomScale(customScale);
                }
                return true;
            }
            // 偏移量
            float offsetX = currTouchRawX - lastTouchRawX;
            float offsetY = currTouchRawY - lastTouchRawY;
            // 获取图片的中心点距离父容器顶部的距离
            int[] location = new int[]{0, 0};
            // 获取父容器在屏幕上的坐标
            if (view.getParent() instanceof View) {
                View parent = (View) view.getParent();
                parent.getLocationOnScreen(location);
            }

            // The view's centre on screen is the parent's screen position, plus the view's
            // position with its translation, plus half its size.
            float centerX = location[0] + view.getX() + (view.getWidth() / 2f);
            float centerY = location[1] + view.getY() + (view.getHeight() / 2f);
            // After a pinch starts, the view stays still, even with one finger left, until
            // ACTION_UP clears the flag.
            if (mIsDoubleScale) {
                return true;
            }
            if (mIsRotateAction) {
                // 计算离中心点的X轴偏移量
                // 计算离中心点的Y轴偏移量
                float offset_X = currTouchRawX - centerX;
                float offset_Y = currTouchRawY - centerY;
                double angle = Math.atan2(offset_Y, offset_X) * 180 / Math.PI;
                LogUtil.i(TAG, "touchRawY ==" + currTouchRawY + ",touchRowX ===" + currTouchRawX + ",centerY ==" + centerY + ",centerX===" + centerX);
                LogUtil.i(TAG,"设置的角度为："+(angle+ Math.atan2(view.getHeight(), view.getWidth()) * 180 / Math.PI));
                // The diagonal shift makes a finger in the unrotated top-right handle direction
                // give 0°. For a 200×100 view the shift is about 26.57°, so a finger straight to
                // the right of the centre gives about 26.57°.
                angle += Math.atan2(view.getHeight(), view.getWidth()) * 180 / Math.PI;
                mLastRotation = (float) angle;
                // Values within 5° of 0, 90, 180 or -90 snap to them: 3.2 becomes 0, 93 becomes
                // 90, and 177 and -178 both become 180.
                if (mLastRotation < ADSORBENT_ANGLE && mLastRotation > 0 || (mLastRotation < 0
                        && mLastRotation > -ADSORBENT_ANGLE)) {
                    mLastRotation = 0;
                } else if (mLastRotation > 90 - ADSORBENT_ANGLE && mLastRotation < 90 + ADSORBENT_ANGLE) {
                    mLastRotation = 90;
                } else if (mLastRotation > 180 - ADSORBENT_ANGLE && mLastRotation < 180
                        || (mLastRotation > -180 && mLastRotation < -180 + ADSORBENT_ANGLE)) {
                    mLastRotation = 180;
                } else if (mLastRotation > -90 - ADSORBENT_ANGLE && mLastRotation < -90 + ADSORBENT_ANGLE) {
                    mLastRotation = -90;
                }
                view.setRotation(mLastRotation);
            } else if (mIsScaleAction) {
                // 计算离中心点的X轴偏移量
                // 计算离中心点的Y轴偏移量
                float centerOffsetX = currTouchRawX - centerX;
                float centerOffsetY = currTouchRawY - centerY;
                float distance1 = (float) Math.sqrt(Math.pow(centerOffsetX, 2) + Math.pow(centerOffsetY, 2));
                float distance2 = (float) Math.sqrt(Math.pow(mTouchDownViewWidth / 2f, 2) + Math.pow(mTouchDownViewHeight / 2f, 2));
                // The scale is the finger's distance from the centre over the half-diagonal at
                // touch-down. For a 200×100 view the half-diagonal is about 111.8 px, so a finger
                // 167.7 px away gives 1.5.
                float currScale = distance1 / distance2;
                LogUtil.i(TAG,"scale is "+currScale+",distance1 is "+distance1+",distance2 is "+distance2);
                mView.setCustomScale(currScale);
            } else if (mIsAttachAction) {
                return true;
            } else {
                // The distance stops growing once it reaches 5 px, which is enough to switch off
                // tap detection.
                if (mSingleMoveDistance < 5f) {
                    mSingleMoveDistance = mSingleMoveDistance + (Math.abs(offsetX) + Math.abs(offsetY));
                }
                //直接移动
                float translationX = view.getTranslationX() + offsetX;
                float translationY = view.getTranslationY() + offsetY;
                float rightBoundX = mView.getRightBoundX();
                // Left and right limits apply only when they are non-zero; top and bottom limits
                // always apply.
                if (translationX > rightBoundX && rightBoundX != 0) {
                    translationX = rightBoundX;
                }
                float leftBoundX = mView.getLeftBoundX();
                if (translationX < leftBoundX && leftBoundX != 0) {
                    translationX = leftBoundX;
                }
                if (translationY > mView.getBottomBoundY()) {
                    translationY = mView.getBottomBoundY();
                }
                if (translationY < mView.getTopBoundY()) {
                    translationY = mView.getTopBoundY();
                }
                view.setTranslationX(translationX);
                view.setTranslationY(translationY);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            mSingleMoveDistance = 0;
            //关闭优先级最高
            if (mIsCloseAction) {
                if (mView != null) {
                    mView.onStrokeViewRemoved();
                    // The tap that the detector confirms after this gesture is ignored until the
                    // next ACTION_DOWN or resetDelayClick.
                    mIsDelayClick = true;
                }
            } else if (mIsAttachAction) {
                if (mView != null) {
                    mView.onStrokeViewClickAttach();
                    mIsDelayClick = true;
                }
            }

            mIsCloseAction = false;
            mIsScaleAction = false;
            mIsRotateAction = false;
            mIsDoubleScale = false;
            if ((mLastRotation % 90) % 2 == 0) {
                currTouchRawY = view.getY() + (view.getHeight() / 2f);
            } else {
                currTouchRawX = view.getX() + (view.getWidth() / 2f);
            }
            if (mView != null) {
                mView.resetTouchUpWidthHeight();
                mView.responceTouchUp();
            }
        }
        // The next move's offset is measured from this point, so the first drag offset starts at
        // the touch-down point. Pinch, close and attach moves return earlier and leave the old
        // point in place.
        lastTouchRawX = currTouchRawX;
        lastTouchRawY = currTouchRawY;
        return true;
    }

    public void resetDelayClick() {
        this.mIsDelayClick = false;
    }


}
