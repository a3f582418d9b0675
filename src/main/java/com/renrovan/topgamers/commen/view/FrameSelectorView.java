/*
 * Provides a draggable range selector: a body view sits between a left and a right handle.
 * Dragging the left handle moves this whole view's left margin and resizes the body so its right
 * edge stays put, while dragging the right handle only resizes the body. Both drags are clamped by
 * mLeftBorder and mRightBorder, which callers set first. Each move step notifies the
 * OnHandlePositionChanged listener, which can then read the new geometry through getBodyLeft,
 * getBodyWidth and getBodyRight. This view's own RelativeLayout.LayoutParams are read after
 * attachment by a posted runnable, and the left drag and setBodyLeft both work on them.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.utils.ScreenUtils;

public class FrameSelectorView extends RelativeLayout {

    private ImageView mHandlerLeft;

    /**
     * Pixel limits in the same units as the left margin: left drags keep the margin between
     * mLeftBorder and mRightBorder, each less the left handle's width, and right drags keep
     * margin, handle and body together within mRightBorder.
     */
    private int mLeftBorder;

    private int mRightBorder;
    private View mHandlerBody;

    /**
     * Start point of the current drag, recorded on ACTION_DOWN; each MOVE works from the total
     * offset to this point rather than from the previous event, so rounding never builds up.
     */
    private float mOriginX;

    private int mOriginWidth;

    /**
     * Body params; once a drag or setBodyWidth has stored them, getBodyWidth reports their
     * requested width rather than the laid-out one.
     */
    private ViewGroup.LayoutParams mOriginParam;

    /**
     * This view's own params, cast to RelativeLayout.LayoutParams; null until the posted runnable
     * or getBodyLeft reads them, and shared by the left drag and setBodyLeft.
     */
    private RelativeLayout.LayoutParams mGroupLayoutParam;

    private int mOriginLeftMargin;

    private boolean mIsTouching;

    private int halfWidth;

    private int mFirstHandleWidth = 10;

    private int mFirstBodyWidth = 100;

    private ImageView mHandlerRight;

    private OnHandlePositionChanged onHandlePositionChanged;

    public void setOnHandlePositionChanged(OnHandlePositionChanged onHandlePositionChanged) {
        this.onHandlePositionChanged = onHandlePositionChanged;
    }

    public FrameSelectorView(Context context) {
        this(context,null);
    }

    public FrameSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View root = LayoutInflater.from(context).inflate(R.layout.qn_frame_selector_view,this);
        mHandlerLeft = (ImageView) root.findViewById(R.id.handler_left);
        mHandlerRight = (ImageView) root.findViewById(R.id.handler_right);
        mHandlerBody  = root.findViewById(R.id.handler_body);
        halfWidth = ScreenUtils.getScreensWidth(context)/2;
        mHandlerLeft.setOnTouchListener(new HandlerLeftTouchListener());
        mHandlerRight.setOnTouchListener(new HandlerRightTouchListener());
        // Layout params exist only after a parent adds this view, so reading them waits for the
        // message queue.
        post(new Runnable() {
            @Override
            public void run() {
                mGroupLayoutParam = (LayoutParams) getLayoutParams();
            }
        });

    }

    public void setLeftBorder(int mLeftBorder) {
        this.mLeftBorder = mLeftBorder;
    }

    public void setRightBorder(int mRightBorder){
        this.mRightBorder = mRightBorder;
    }


    public int getFirstHandleWidth(){
        return DensityUtil.dp2px(mFirstHandleWidth);
    }


    public int getFirstBodyWdith(){
        return DensityUtil.dp2px(mFirstBodyWidth);
    }

    public int getBodyLeft(){
        if(mGroupLayoutParam == null){
            mGroupLayoutParam = (LayoutParams) getLayoutParams();
        }

        return mGroupLayoutParam != null
                ? mGroupLayoutParam.leftMargin
                : 0 ;
    }

    public int getLeftHandlerWidth(){
        // Before layout the handle is 0 wide, so the 10dp default is returned, which keeps the
        // right-drag clamp meaningful from the first event.
        return mHandlerLeft.getWidth() == 0 ? DensityUtil.dp2px(10) : mHandlerLeft.getWidth();
    }

    public int getBodyWidth(){
        return mOriginParam != null
                ? mOriginParam.width
                : mHandlerBody.getWidth();
    }

    public int getBodyRight(){
        // Uses the laid-out width, so just after setBodyWidth this can differ from getBodyLeft
        // plus getBodyWidth until the next layout pass.
        return getBodyLeft() + mHandlerBody.getWidth();
    }

    /**
     * Needs mGroupLayoutParam, which is set by the posted runnable or by an earlier getBodyLeft
     * call.
     */
    public void setBodyLeft(int leftMargin){
        mGroupLayoutParam.leftMargin = leftMargin;
        setLayoutParams(mGroupLayoutParam);
    }

    public void setBodyWidth(int width){
        mOriginParam = mHandlerBody.getLayoutParams();
        mOriginParam.width = width;
        mHandlerBody.setLayoutParams(mOriginParam);
    }



    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void setLeftForbiddenScroll(){
        mHandlerLeft.setOnTouchListener(null);
    }

    public void setRigthtForbiddenScroll(){
        mHandlerRight.setOnTouchListener(null);
    }

    public void setBodyForbiddenScroll(){
        mHandlerBody.setOnTouchListener(null);

    }

    private class HandlerLeftTouchListener implements OnTouchListener{

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Keeps an enclosing parent from intercepting the drag; returning true below consumes
            // ACTION_DOWN, which is what routes the later MOVE events here.
            getParent().requestDisallowInterceptTouchEvent(true);
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                mOriginX = event.getRawX();
                mOriginWidth = mHandlerBody.getWidth();
                mOriginParam = mHandlerBody.getLayoutParams();
                mOriginLeftMargin = mGroupLayoutParam.leftMargin;
                mIsTouching = true;
            }else if(event.getAction() == MotionEvent.ACTION_MOVE){
                // Example: with margin 100 and body 300 at DOWN, a 40px drag to the right gives
                // margin 140 and body 260, so the body's right edge stays fixed.
                int divXs = (int) (event.getRawX() - mOriginX);

                mGroupLayoutParam.leftMargin = mOriginLeftMargin + divXs;

                // At the left limit the margin is pinned and the width is kept; at the right limit
                // the width in the body's params is set to 0; in between, the body shrinks by
                // exactly what the margin grows.
                if(mGroupLayoutParam.leftMargin <= mLeftBorder - mHandlerLeft.getWidth()){
                    mGroupLayoutParam.leftMargin = mLeftBorder - mHandlerLeft.getWidth();
                }else if(mGroupLayoutParam.leftMargin >= mRightBorder - mHandlerLeft.getWidth()){
                    mGroupLayoutParam.leftMargin = mRightBorder - mHandlerLeft.getWidth();
                    mOriginParam.width = 0;
                }else{
                    mOriginParam.width = mOriginWidth - divXs ;
                    mHandlerBody.setLayoutParams(mOriginParam);
                }
                setLayoutParams(mGroupLayoutParam);

                if(onHandlePositionChanged != null){
                    onHandlePositionChanged.onHandlePositionChanged();
                }

            }else if(event.getAction() == MotionEvent.ACTION_UP){
                mIsTouching = false;
            }
            return true;
        }
    }

    private class HandlerRightTouchListener implements OnTouchListener{
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            getParent().requestDisallowInterceptTouchEvent(true);

            if(event.getAction() == MotionEvent.ACTION_DOWN){
                mOriginX = event.getRawX();
                mOriginWidth = mHandlerBody.getWidth();
                mOriginParam = mHandlerBody.getLayoutParams();
                mIsTouching = true;
            }else if(event.getAction() == MotionEvent.ACTION_MOVE){
                int divXs = (int) (event.getRawX() - mOriginX);
                // The margin is untouched here, so the left edge stays fixed and the body widens
                // by the drag distance before the clamp below.
                mOriginParam.width = mOriginWidth + divXs ;
                // Caps the body so margin + left handle + body never passes mRightBorder, e.g.
                // border 1000, margin 100, handle 30 gives at most 870. A leftward drag stops at
                // zero width.
                if(mOriginParam.width + mGroupLayoutParam.leftMargin  + getLeftHandlerWidth() >= mRightBorder){
                    mOriginParam.width = mRightBorder -  mGroupLayoutParam.leftMargin  - getLeftHandlerWidth();
                }else if(mOriginParam.width < 0){
                    mOriginParam.width = 0;
                }

                mHandlerBody.setLayoutParams(mOriginParam);

                if(onHandlePositionChanged != null){
                    onHandlePositionChanged.onHandlePositionChanged();
                }

            }else if(event.getAction() == MotionEvent.ACTION_UP){
                mIsTouching = false;
            }
            return true;
        }
    }

    /**
     * Fired after every clamped MOVE step on either handle, never on DOWN or UP.
     */
    public interface OnHandlePositionChanged{
        void onHandlePositionChanged();
    }

}
