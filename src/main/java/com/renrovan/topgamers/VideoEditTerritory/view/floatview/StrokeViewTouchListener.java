/*
 * Turns touches on a StrokeView into edit gestures. Each press is hit-tested against four corner
 * regions of the view (close, rotate, scale and attach), and the resulting flags decide what the
 * following moves do: rotate about the center, resize from the center, wait for release, or, when
 * no region is hit, drag within the view's bounds. Two fingers pinch-resize instead. A
 * GestureDetector sees every event first so that taps reach the view's click callback, and a
 * release on close or attach blocks those taps until the next press or resetDelayClick. Both scale
 * gestures divide by the size given to setOiringWidhtHeight.
 */
package com.renrovan.topgamers.VideoEditTerritory.view.floatview;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.renrovan.topgamers.commen.utils.LogUtil;

public class StrokeViewTouchListener implements View.OnTouchListener {

    private final float ADSORBENT_ANGLE = 5.0f;

    /**
     * Last applied rotation in degrees after snapping; it stays -1 until a rotate drag happens and
     * is read on release.
     */
    private float mLastRotation = -1;
    /**
     * Screen position of the previous event that reached the end of onTouch; drag deltas are
     * measured from it.
     */
    private float lastTouchRawX;
    private float lastTouchRawY;

    /**
     * Set on each press by hit-testing the corner regions; they steer the moves that follow until
     * release.
     */
    private boolean mIsRotateAction;
    private boolean mIsScaleAction;
    private boolean mIsCloseAction;
    private boolean mIsAttachAction;
    private boolean mIsChangedEditSubtitle;

    /**
     * Scale the view had at the press; a pinch adds its change to this value.
     */
    private float mTouchOriginScale;
    private StrokeView mView;
    private Context mContext;
    /**
     * Sum of |dx|+|dy| over a plain drag, grown only while under 5; below 5, taps are still
     * recognized; zeroed on release.
     */
    private float mSingleMoveDistance;

    /**
     * Unscaled view size from setOiringWidhtHeight; both scale formulas divide by lengths derived
     * from it.
     */
    private int mOriginViewHeight;

    private int mOriginViewWidth;

    /**
     * True once a two-finger move has recorded its starting spacing; single-finger moves are then
     * ignored until release.
     */
    private boolean mIsDoubleScale;

    private float mFirstDoubleDistance;

    private final String TAG = getClass().getSimpleName();

    /**
     * Set when a release hits close or attach, so the detector's later tap callback does not also
     * fire a click.
     */
    private boolean mIsDelayClick;

    public StrokeViewTouchListener(Context context,StrokeView view) {
        mContext=context;
        mView=view;
        // A double tap and a confirmed single tap both call the same click; the detector confirms
        // no single tap inside a double tap, so a double tap gives one click.
        gestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if(mView!=null && !mIsDelayClick) {
                    mView.onStrokeViewSingleClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if(mView!=null&&!mIsDelayClick) {
                    mView.onStrokeViewSingleClick();
                }
                return true;
            }

        });
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the finger has moved under 5 px, any event the detector reports as handled, other
        // than a press, is consumed here before the edit logic runs.
        if (mSingleMoveDistance < 5 && gestureDetector.onTouchEvent(event)
                && event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return true;
        }
        // Returning false leaves the event to the view's own handling.
        if(mView.isForbiddenTouch()){
            return false;
        }

        // Outside edit mode the view cannot be moved, but taps still reach the detector above.
        if (!mView.isEditMode()) {
            return true;
        }

        int action = event.getAction();
        float X = event.getRawX();
        float Y = event.getRawY();
        // Masking drops the pointer index, so secondary-finger down and up events match no case
        // and only update the stored raw position.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mIsDelayClick = false;
                // Regions are tested in view-local coordinates: close is top-left, rotate
                // top-right, scale bottom-right and attach bottom-left. The flags are independent,
                // so where regions overlap, moves check close, then rotate, scale and attach.
                final float clickX = event.getX();
                final float clickY = event.getY();
                boolean isRotateClickX = clickX >= mView.getRotateLeftX() && clickX <= v.getWidth();
                boolean isRotateClickY = clickY >= 0 && clickY <= mView.getRotateBottomY();

                boolean isCloseClickX = clickX <= mView.getCloseRightX() && clickX >= 0;
                boolean isCloseClickY = clickY <= mView.getCloseBottomY() && clickY >= 0;

                boolean isScaleClickX = clickX >= mView.getScaleLeftX() && clickX <= v.getWidth();
                boolean isScaleClickY = clickY <= v.getMeasuredHeight() && clickY >= mView.getScaleTopY();

                boolean isAttachClickX = clickX >= 0 && clickX <= mView.getAttachImageRightX();
                boolean isAttachClickY = clickY >= mView.getAttachImageTopY() && clickY < mView.getMeasuredHeight();

                mTouchOriginScale = mView.getCustomScale();
                mIsCloseAction = isCloseClickX && isCloseClickY;
                mIsScaleAction = isScaleClickX && isScaleClickY;
                mIsRotateAction = isRotateClickX && isRotateClickY;
                mIsAttachAction = isAttachClickX && isAttachClickY;
                break;
            case MotionEvent.ACTION_MOVE:
                // A close press freezes the view; the removal happens on release.
                if (mIsCloseAction) {
                    return true;
                }
                // The first two-finger move records the finger spacing; later moves add the change
                // in spacing, divided by the original diagonal, to the press-time scale. For
                // example, a 300x400 view has a diagonal of 500, so spacing that grows from 200 to
                // 300 adds 100/500 = 0.2 and turns 1.0 into 1.2.
                if (event.getPointerCount()==2) {
                    if(!mIsDoubleScale) {
                        mIsDoubleScale = true;
                        float moveX = event.getX(1) - event.getX(0);
                        float moveY = event.getY(1) - event.getY(0);
                        float distance = (float) Math.sqrt(Math.pow(moveX, 2) + Math.pow(moveY, 2));
                        mFirstDoubleDistance = distance;
                    }else{
                        float moveX = event.getX(1) - event.getX(0);
                        float moveY = event.getY(1) - event.getY(0);
                        float distance = (float) Math.sqrt(Math.pow(moveX, 2) + Math.pow(moveY, 2));
                        float scale;
                        if(distance>mFirstDoubleDistance){
                            scale = (float) ((distance-mFirstDoubleDistance)/Math.sqrt(Math.pow(mOriginViewWidth,2)
                                    +Math.pow(mOriginViewHeight,2)));
                        }else{
                            scale = (float) (-(mFirstDoubleDistance-distance)/Math.sqrt(Math.pow(mOriginViewWidth,2)
                                    +Math.pow(mOriginViewHeight,2)));
                        }
                        mView.setCustomScale(scale + mTouchOriginScale);
                    }
                    return true;
                }
                float dx=X-lastTouchRawX;
                float dy=Y-lastTouchRawY;

                // The parent's screen position plus the view's x and y (which include translation)
                // give its center in screen coordinates, matching the raw touch values; without a
                // View parent the offset stays 0,0.
                int[] loaction = new int[2];
                View parentView = null;
                if (v.getParent()!=null && v.getParent() instanceof View) {
                    parentView = (View) v.getParent();
                }
                if (parentView!=null) {
                    parentView.getLocationOnScreen(loaction);
                }

                float viewCenterX = loaction[0]+v.getX() + v.getWidth() / 2.0f;
                float viewCenterY =loaction[1]+ v.getY() + v.getHeight() / 2.0f;

                // Once a pinch has begun, lifting one finger does not start a drag or rotate until
                // release.
                if (mIsDoubleScale) {
                    return true;
                }
                if (mIsRotateAction) {

                    LogUtil.i(TAG, "touchRawY ==" + Y
                            + ",touchRowX ===" + X
                            + ",centerY ==" + viewCenterY
                            + ",centerX===" + viewCenterX);
                    // Angle of the finger from the center in degrees, from -180 to 180, growing
                    // clockwise because screen y points down. Adding the diagonal's angle makes
                    // the top-right corner of an unrotated view read 0: for a 200x200 view,
                    // atan2(-100, 100) = -45, plus 45 = 0.
                    double rotation = Math.atan2((Y - viewCenterY), (X -viewCenterX)) * 180 / Math.PI;

                    rotation = rotation + Math.atan2(v.getHeight(), v.getWidth()) * 180 / Math.PI;

                    LogUtil.i(TAG, "设置的角度为：" + rotation);

                    mLastRotation= (float)rotation;

                    // Angles strictly within 5 degrees of 0, 90, -90 or ±180 snap to that value;
                    // for example 3.2 becomes 0 and 88 becomes 90, while exactly 5 or 85 stays as
                    // it is.
                    if ((mLastRotation <5 && mLastRotation >0)
                            ||(mLastRotation <0&&mLastRotation >-5)) {
                        mLastRotation=0;
                    } else if (mLastRotation >85 && mLastRotation<95) {
                        mLastRotation=90f;
                    } else if ((mLastRotation >175&& mLastRotation <180) || (mLastRotation >-180&& mLastRotation <-175) ) {
                        mLastRotation=180f;
                    } else if (mLastRotation >-95&& mLastRotation<-85) {
                        mLastRotation=-90f;
                    }

                    v.setRotation(mLastRotation);
                } else if (mIsScaleAction) {
                    // The scale is the finger's distance from the center over the original
                    // half-diagonal, on whichever side of the center the handle lies.
                    float moveX = X - viewCenterX;
                    float moveY = Y - viewCenterY;

                    float distance1 = (float) Math.sqrt(Math.pow(moveX, 2) + Math.pow(moveY, 2));
                    // The scale is absolute, not relative to the press-time scale: with an
                    // original size of 300x400 the half-diagonal is 250, so a finger 375 px from
                    // the center gives 1.5.
                    float distance2 = (float) Math.sqrt(Math.pow(mOriginViewWidth / 2, 2) + Math.pow(mOriginViewHeight / 2, 2));
                    float scale = distance1 / distance2;
                    LogUtil.i(TAG, "scale is " + scale + ",distance1 is " + distance1 + ",distance2 is " + distance2);
                    mView.setCustomScale(scale);
                }else if(mIsAttachAction){
                    // An attach press ignores moves; its action runs on release.
                    return true;
                } else {
                    // Movement is summed only until it reaches 5, which is enough to stop the
                    // early tap handling above.
                    if (mSingleMoveDistance < 5) {
                        mSingleMoveDistance += Math.abs(dx) + Math.abs(dy);
                    }
                    float newX = v.getTranslationX() + dx;
                    float newY = v.getTranslationY() + dy;
                    // A horizontal bound of 0 counts as unset and is not applied, while vertical
                    // bounds always apply; for example, with a right bound of 120 a translation of
                    // 130 is clamped to 120.
                    if (newX > mView.getRightBoundX()
                            &&mView.getRightBoundX() != 0) {
                        newX = mView.getRightBoundX();
                    }
                    if (newX < mView.getLeftBoundX()
                            &&mView.getLeftBoundX()!= 0) {
                        newX = mView.getLeftBoundX();
                    }
                    if (newY > mView.getBottomBoundY()) {
                        newY = mView.getBottomBoundY();
                    }
                    if (newY < mView.getTopBoundY()) {
                        newY = mView.getTopBoundY();
                    }
                    v.setTranslationX(newX);
                    v.setTranslationY(newY);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Each release clears the drag sum and the flags so the next press starts fresh;
                // the attach flag is left set until the next press recomputes it.
                mSingleMoveDistance=0;
                // If close and attach were both hit, only close fires.
                if (mIsCloseAction&&mView!=null) {
                    mView.onStrokeViewRemoved();
                    mIsDelayClick = true;
                } else if (mIsAttachAction&& mView!=null) {
                    mView.onStrokeViewClickAttach();
                    mIsDelayClick = true;
                }
                mIsCloseAction = false;
                mIsScaleAction = false;
                mIsRotateAction = false;
                mIsDoubleScale = false;
                // Re-anchor the stored touch point to the view's center along one axis
                if (mLastRotation % 90 % 2 == 0) {
                    // A rotation of 0, 30 or 90 leaves a remainder of 0, so Y is replaced; 45
                    // leaves 1 and -1 leaves -1, so X is replaced.
                    Y = v.getY() + v.getHeight() / 2.0f;
                } else {
                    X = v.getX() + v.getWidth() / 2.0f;
                }
                if(mView!=null) {
                    // The view is told of every release in edit mode, whether or not a region was
                    // hit.
                    mView.responceTouchUp();
                }
                break;
        }
        lastTouchRawX=X;
        lastTouchRawY=Y;
        return true;
    }

    final GestureDetector gestureDetector;

    /**
     * Lets clicks through again after a close or attach release.
     */
    public void resetDelayClick() {
        mIsDelayClick =false;
    }

    /**
     * Gives the unscaled size that both pinch and handle scaling divide by; left at 0, those
     * divisions have a zero denominator.
     */
    public void setOiringWidhtHeight(int originWidth, int originHeight) {
        mOriginViewWidth=originWidth;
        mOriginViewHeight=originHeight;
    }
}
