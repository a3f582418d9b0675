/*
 * Draws a pop-up menu: a ring of five icon buttons with labels, message badges and a selected-tab
 * highlight. It also turns taps on that ring into tab choices. Only while mIsOpen is set does
 * onDraw paint the ring and onTouchEvent consume touches. showMenu and hiddenMenu flip that flag
 * and run a scale animation around the bottom-right pivot. A tap counts only when both its DOWN
 * and its UP fall inside the ring. The UP point is then matched against the icon positions in
 * mLocations, which updates mSelectTab, redraws and notifies OnClickMenuItemListener. Badge state
 * comes in through the setters and is read back through hasMessageUnRead.
 */
package com.renrovan.topgamers.commen.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.renrovan.topgamers.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class HomeCircleView extends View {

    /**
     * mPaint is shared and recolored during each draw: first dark fill, then translucent white,
     * then white for the icons and red for the dot. The two text paints differ only in color.
     */
    private Paint mPaint, mSelectTextPaint, mUnSelectTextPaint;
    // 圆圈上各个图标
    private Bitmap[] mCheckedBitmaps = new Bitmap[5];
    // 未选中图标
    private Bitmap[] mUncheckedBitmaps = new Bitmap[5];
    /**
     * Holds a HomeSelectTab id, not an icon index; onDraw and responseUpAcition translate between
     * the two.
     */
    private int mSelectTab = HomeSelectTab.TAB_HOME;
    /**
     * Inner and outer radii of the ring, in px. Touches between them count as on the menu, and
     * onDraw fills both discs from the shared center.
     */
    private int mSmallCircleRadius;
    private int mBigCircleRadius;
    private Context mContext;
    // 圆圈中心点X，Y坐标
    private int mCenterX, mCenterY;
    // 五个图标的坐标点
    private int[][] mLocations = new int[5][2];
    /**
     * Gates all drawing in onDraw and decides whether onTouchEvent consumes the gesture.
     */
    private boolean mIsOpen;
    /**
     * True only while the current gesture's DOWN point lay inside the ring; reset on every UP.
     */
    private boolean mIsTouchOnView;
    private float mLastTouchX;
    private float mLastTouchY;
    private float mFirstTouchX;
    private float mFirstTouchY;
    /**
     * Together with a non-null msgBitmap, enables the count badge over the message icon.
     */
    private boolean mHasNewMessage;
    private ValueAnimator mScaleAnimator;
    private float mScaleValue;
    private OnClickMenuItemListener onClickMenuItemListener;
    /**
     * Rendered snapshot of the count layout, rebuilt by setMsgCountBitmap; it keeps the last count
     * even after the flag is cleared.
     */
    private Bitmap msgBitmap;
    private boolean mHasAccountMsg;
    /**
     * Only read by hasMessageUnRead; onDraw draws nothing for it.
     */
    private boolean mHasAttentionMsg;

    public void setOnClickMenuItemListener(OnClickMenuItemListener onClickMenuItemListener) {
        this.onClickMenuItemListener = onClickMenuItemListener;
    }

    /**
     * Tab ids stored in mSelectTab and passed to the listener. They do not match icon order: icon
     * slots 0 to 4 are home, challenge, make, message and person, so TAB_PERSON (1) uses icon 4
     * and TAB_MAKE (4) uses icon 2.
     */
    public class HomeSelectTab {
        /** 首页 */
        public static final int TAB_HOME = 0;
        /** 我的 */
        public static final int TAB_PERSON = 1;
        /** 消息 */
        public static final int TAB_MSG = 2;
        /** 竞技场 **/
        public static final int TAB_CHALLENGE = 3;
        /** 做视频 图标索引为2 **/
        public static final int TAB_MAKE = 4;
    }

    public HomeCircleView(Context context) {
        this(context, null);
    }

    public HomeCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Converts the fixed dp layout to px once, so center, radii, text size and icon positions stay
     * fixed whatever size the view is measured to; the center equals the outer radius, so the
     * ring's top-left touches the view origin.
     */
    public HomeCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mCenterX = AutoSizeUtils.dp2px(context, 187);
        mCenterY = AutoSizeUtils.dp2px(context, 187);
        mContext = context;
        mSmallCircleRadius = AutoSizeUtils.dp2px(context, 89);
        mBigCircleRadius = AutoSizeUtils.dp2px(context, 187);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(1);
        mSelectTextPaint = new Paint();
        mSelectTextPaint.setAntiAlias(true);
        mSelectTextPaint.setStrokeWidth(1);
        mSelectTextPaint.setColor(Color.parseColor("#00FFDF"));
        mSelectTextPaint.setTextSize(AutoSizeUtils.dp2px(context, 9));
        mUnSelectTextPaint = new Paint();
        mUnSelectTextPaint.setAntiAlias(true);
        mUnSelectTextPaint.setStrokeWidth(1);
        mUnSelectTextPaint.setColor(Color.parseColor("#FFFFFF"));
        mUnSelectTextPaint.setTextSize(AutoSizeUtils.dp2px(context, 9));
        initBitmaps();
        initLocation(context);
        // One animator serves both open and close; showMenu and hiddenMenu swap its range, and
        // each frame writes the value to scaleX and scaleY.
        mScaleAnimator = ValueAnimator.ofFloat(0f, 1.0f);
        mScaleAnimator.setDuration(300);
        mScaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mScaleValue = (Float) animation.getAnimatedValue();
                setScaleX(mScaleValue);
                setScaleY(mScaleValue);
            }
        });
        // Posted so it runs after the first layout pass, when measured sizes exist; the pivot
        // becomes the bottom-right corner, so the menu grows from and shrinks toward that corner.
        post(new Runnable() {
            @Override
            public void run() {
                setPivotX(getMeasuredWidth());
                setPivotY(getMeasuredHeight());
            }
        });
    }

    /**
     * Slot positions are top-left corners of the icons, running from slot 0 low on the left (177
     * dp down) to slot 4 near the top (31 dp down). All of them lie in the upper-left quarter of
     * the ring.
     */
    private void initLocation(Context context) {
        mLocations[0][0] = AutoSizeUtils.dp2px(context, 36);
        mLocations[0][1] = AutoSizeUtils.dp2px(context, 177);
        mLocations[1][0] = AutoSizeUtils.dp2px(context, 41);
        mLocations[1][1] = AutoSizeUtils.dp2px(context, 125);
        mLocations[2][0] = AutoSizeUtils.dp2px(context, 75);
        mLocations[2][1] = AutoSizeUtils.dp2px(context, 75);
        mLocations[3][0] = AutoSizeUtils.dp2px(context, 122);
        mLocations[3][1] = AutoSizeUtils.dp2px(context, 39);
        mLocations[4][0] = AutoSizeUtils.dp2px(context, 177);
        mLocations[4][1] = AutoSizeUtils.dp2px(context, 31);
    }

    /**
     * Slot i of the checked and unchecked arrays must show the same button, because onDraw picks
     * one or the other by the same index.
     */
    private void initBitmaps() {
        mCheckedBitmaps[0] = BitmapFactory.decodeResource(getResources(), R.drawable.icon_home_home_d);
        mCheckedBitmaps[1] = BitmapFactory.decodeResource(getResources(), R.drawable.icon_home_challenge_d);
        mCheckedBitmaps[2] = BitmapFactory.decodeResource(getResources(), R.drawable.icon_home_make_d);
        mCheckedBitmaps[3] = BitmapFactory.decodeResource(getResources(), R.drawable.icon_home_msg_d);
        mCheckedBitmaps[4] = BitmapFactory.decodeResource(getResources(), R.drawable.icon_home_person_d);
        mUncheckedBitmaps[0] = BitmapFactory.decodeResource(getResources(), R.drawable.icon_home_home_n);
        mUncheckedBitmaps[1] = BitmapFactory.decodeResource(getResources(), R.drawable.icon_home_challenge_n);
        mUncheckedBitmaps[2] = BitmapFactory.decodeResource(getResources(), R.drawable.icon_home_make_n);
        mUncheckedBitmaps[3] = BitmapFactory.decodeResource(getResources(), R.drawable.icon_home_msg_n);
        mUncheckedBitmaps[4] = BitmapFactory.decodeResource(getResources(), R.drawable.icon_home_person_n);
    }

    /**
     * Left empty; this view has no children to place.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Paints nothing while closed. Open, it draws both discs, then each icon in its checked or
     * unchecked form with its label centered under it. The red dot is drawn last, so it sits on
     * top of the person icon.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mIsOpen) {
            mPaint.setColor(Color.parseColor("#99000000"));
            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            canvas.drawCircle(mCenterX, mCenterY, mBigCircleRadius, mPaint);
            mPaint.setColor(Color.parseColor("#50FFFFFF"));
            canvas.drawCircle(mCenterX, mCenterY, mSmallCircleRadius, mPaint);
            mPaint.setColor(Color.WHITE);
            // 画"首页"按钮
            Bitmap homeBitmap;
            if (mSelectTab == HomeSelectTab.TAB_HOME) {
                homeBitmap = mCheckedBitmaps[0];
            } else {
                homeBitmap = mUncheckedBitmaps[0];
            }
            canvas.drawBitmap(homeBitmap, mLocations[0][0], mLocations[0][1], mPaint);
            // One Rect is reused: it is measured from the two-character home label and reused for
            // the two-character person and message labels, then remeasured for the three-character
            // challenge label and reused for the make label.
            Rect textRect = new Rect();
            String homeButtonText = "首页";
            mSelectTextPaint.getTextBounds(homeButtonText, 0, homeButtonText.length(), textRect);
            // Label x is the icon's left edge plus half the checked icon's width minus half the
            // text width. For a 40 px icon at x=36 and 20 px text, that gives 36+20-10=46. The
            // baseline sits one text height below the icon's bottom edge.
            canvas.drawText(homeButtonText, (float) (mLocations[0][0] + mCheckedBitmaps[0].getWidth() / 2 - textRect.width() / 2),
                    (float) (mLocations[0][1] + mCheckedBitmaps[0].getHeight() + textRect.height()),
                    mSelectTab == HomeSelectTab.TAB_HOME ? mSelectTextPaint : mUnSelectTextPaint);

            // 画"我的"按钮
            Bitmap accountBitmap;
            if (mSelectTab == HomeSelectTab.TAB_PERSON) {
                accountBitmap = mCheckedBitmaps[4];
            } else {
                accountBitmap = mUncheckedBitmaps[4];
            }
            canvas.drawBitmap(accountBitmap, mLocations[4][0], mLocations[4][1], mPaint);
            String accountButtonText = "我的";
            canvas.drawText(accountButtonText, (float) (mLocations[4][0] + mCheckedBitmaps[4].getWidth() / 2 - textRect.width() / 2),
                    (float) (mLocations[4][1] + mCheckedBitmaps[4].getHeight() + textRect.height()),
                    mSelectTab == HomeSelectTab.TAB_PERSON ? mSelectTextPaint : mUnSelectTextPaint);
            // 画"消息"按钮
            Bitmap messageBitmap;
            if (mSelectTab == HomeSelectTab.TAB_MSG) {
                messageBitmap = mCheckedBitmaps[3];
            } else {
                messageBitmap = mUncheckedBitmaps[3];
            }
            canvas.drawBitmap(messageBitmap, mLocations[3][0], mLocations[3][1], mPaint);
            String messageButtonText = "消息";
            canvas.drawText(messageButtonText, (float) (mLocations[3][0] + mCheckedBitmaps[3].getWidth() / 2 - textRect.width() / 2),
                    (float) (mLocations[3][1] + mCheckedBitmaps[3].getHeight() + textRect.height()),
                    mSelectTab == HomeSelectTab.TAB_MSG ? mSelectTextPaint : mUnSelectTextPaint);
            // 画新消息数量
            if (mHasNewMessage && msgBitmap != null) {
                // Badge goes 7 dp left of the message icon's right edge and 10 dp above its top,
                // so it overhangs the icon's top-right corner.
                canvas.drawBitmap(msgBitmap, mLocations[3][0] + mCheckedBitmaps[3].getWidth() - AutoSizeUtils.dp2px(getContext(), 7),
                        mLocations[3][1] - AutoSizeUtils.dp2px(getContext(), 10),
                        mSelectTextPaint);
            }
            // 画竞技场
            String challengeButtonText = "竞技场";
            mSelectTextPaint.getTextBounds(challengeButtonText, 0, challengeButtonText.length(), textRect);
            Bitmap challengeBitmap;
            if (mSelectTab == HomeSelectTab.TAB_CHALLENGE) {
                challengeBitmap = mCheckedBitmaps[1];
            } else {
                challengeBitmap = mUncheckedBitmaps[1];
            }
            canvas.drawBitmap(challengeBitmap, mLocations[1][0], mLocations[1][1], mPaint);
            canvas.drawText(challengeButtonText, (float) (mLocations[1][0] + mCheckedBitmaps[1].getWidth() / 2 - textRect.width() / 2),
                    (float) (mLocations[1][1] + mCheckedBitmaps[1].getHeight() + textRect.height()),
                    mSelectTab == HomeSelectTab.TAB_CHALLENGE ? mSelectTextPaint : mUnSelectTextPaint);
            // 画做视频
            String makeButtonText = "做视频";
            Bitmap makeBitmap;
            if (mSelectTab == HomeSelectTab.TAB_MAKE) {
                makeBitmap = mCheckedBitmaps[2];
            } else {
                makeBitmap = mUncheckedBitmaps[2];
            }
            canvas.drawBitmap(makeBitmap, mLocations[2][0], mLocations[2][1], mPaint);
            canvas.drawText(makeButtonText, (float) (mLocations[2][0] + mCheckedBitmaps[2].getWidth() / 2 - textRect.width() / 2),
                    (float) (mLocations[2][1] + mCheckedBitmaps[2].getHeight() + textRect.height()),
                    mSelectTab == HomeSelectTab.TAB_MAKE ? mSelectTextPaint : mUnSelectTextPaint);
            // Red dot of radius 4 dp centered on the person icon's top edge, one radius in from
            // its right edge.
            if (mHasAccountMsg) {
                mPaint.setColor(Color.parseColor("#F24444"));
                int cricleRadius = AutoSizeUtils.dp2px(mContext, 4);
                canvas.drawCircle(mLocations[4][0] + mCheckedBitmaps[4].getWidth() - cricleRadius, mLocations[4][1], cricleRadius, mPaint);
            }
        }
    }

    /**
     * Only DOWN and UP are handled; the tap is judged on UP, using the flag recorded on DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mFirstTouchX = event.getX();
                mFirstTouchY = event.getY();
                mIsTouchOnView = caculateIsTouchOnView(mFirstTouchX, mFirstTouchY);
                break;
            case MotionEvent.ACTION_UP:
                if (mIsTouchOnView) {
                    mLastTouchX = event.getX();
                    mLastTouchY = event.getY();
                    responseUpAcition(mLastTouchX, mLastTouchY);
                }
                mIsTouchOnView = false;
                break;
        }
        // Returning false while closed makes the system stop sending the rest of the gesture here,
        // so taps pass through a hidden menu.
        return mIsOpen;
    }

    /**
     * Branches are tried top to bottom and the first match wins, so lower slots shadow higher
     * ones. The 30 px slack is raw px, not dp, and the first branch tests only y, so anything at
     * or below the home icon's top minus 30 counts as home.
     */
    private void responseUpAcition(float lastTouchX, float lastTouchY) {
        boolean lastInView = caculateIsTouchOnView(lastTouchX, lastTouchY);
        if (lastInView) {
            // Home notifies the listener even when already selected, unlike the other tabs, which
            // return early on a repeat tap.
            if (lastTouchY >= mLocations[0][1] - 30) {
                if (mSelectTab != HomeSelectTab.TAB_HOME) {
                    mSelectTab = HomeSelectTab.TAB_HOME;
                    postInvalidate();
                }
                if (onClickMenuItemListener != null) {
                    onClickMenuItemListener.onClickMenuItem(0);
                }
            } else if (lastTouchY >= mLocations[1][1] - 30 && lastTouchX <= mLocations[1][0] + mCheckedBitmaps[1].getWidth() + 30) {
                // A repeat tap on the already selected challenge tab returns before any redraw or
                // callback.
                if (mSelectTab == HomeSelectTab.TAB_CHALLENGE) {// 竞技场
                    return;
                }
                mSelectTab = HomeSelectTab.TAB_CHALLENGE;
                postInvalidate();
                if (onClickMenuItemListener != null) {
                    onClickMenuItemListener.onClickMenuItem(HomeSelectTab.TAB_CHALLENGE);
                }
            } else if (lastTouchY >= mLocations[2][1] - 30 && lastTouchY <= mLocations[2][1] + mCheckedBitmaps[2].getHeight() + 30 && lastTouchX >= mLocations[2][0] - 30 && lastTouchX <= mLocations[2][0] + mCheckedBitmaps[2].getWidth() + 30) {
                // 做视频
                postInvalidate();
                // Make never changes mSelectTab; it only redraws and reports TAB_MAKE, so the
                // previous tab stays highlighted.
                if (onClickMenuItemListener != null) {
                    onClickMenuItemListener.onClickMenuItem(HomeSelectTab.TAB_MAKE);
                }
            } else if (lastTouchY >= mLocations[3][1] && (lastTouchX >= mLocations[3][0] - 30) && lastTouchX <= mLocations[3][0] + mCheckedBitmaps[3].getWidth() + 30) {
                // Message and person branches use the icon's top edge with no upward slack and
                // accept any y below it.
                if (mSelectTab == HomeSelectTab.TAB_MSG) {
                    return;
                }
                mSelectTab = HomeSelectTab.TAB_MSG;
                postInvalidate();
                if (onClickMenuItemListener != null) {
                    onClickMenuItemListener.onClickMenuItem(HomeSelectTab.TAB_MSG);
                }
            } else if (lastTouchY >= mLocations[4][1] && (lastTouchX >= mLocations[4][0] - 30) && lastTouchX <= mLocations[4][0] + mCheckedBitmaps[4].getWidth() + 30) {
                // Reached only when the point fell through all the lower branches, which leaves
                // the upper-right end of the ring for person.
                if (mSelectTab == HomeSelectTab.TAB_PERSON) {
                    return;
                }
                mSelectTab = HomeSelectTab.TAB_PERSON;
                postInvalidate();
                if (onClickMenuItemListener != null) {
                    onClickMenuItemListener.onClickMenuItem(HomeSelectTab.TAB_PERSON);
                }
            }
        }
    }

    /**
     * Euclidean distance from the center, kept between the two radii inclusive. With center
     * (187,187) and radii 89 and 187, a point at (100,187) is 87 away and is rejected. A point at
     * (50,187) is 137 away and accepted.
     */
    private boolean caculateIsTouchOnView(float touchX, float touchY) {
        double distance = Math.sqrt(Math.pow(touchX - mCenterX, 2) + Math.pow(touchY - mCenterY, 2));
        return distance >= mSmallCircleRadius && distance <= mBigCircleRadius;
    }

    /**
     * Sets the highlight without any bounds check and without calling the listener.
     */
    public void setSelectTab(int selectTab) {
        mSelectTab = selectTab;
        invalidate();
    }

    /**
     * Clears all three flags without invalidating, so the badge and dot stay on screen until the
     * next redraw.
     */
    public void releaseUnreadMessage() {
        mHasAccountMsg = false;
        mHasAttentionMsg = false;
        mHasNewMessage = false;
    }

    /**
     * Sets the flag before starting the animation, so the first scaled frames already draw the
     * ring and the view starts taking touches.
     */
    public void showMenu() {
        mIsOpen = true;
        requestLayout();
        mScaleAnimator.setFloatValues(0.0f, 1.0f);
        mScaleAnimator.start();
    }

    /**
     * Clears the flag immediately, so touches stop being consumed as soon as the shrink begins.
     */
    public void hiddenMenu() {
        mIsOpen = false;
        mScaleAnimator.setFloatValues(1.0f, 0.0f);
        mScaleAnimator.start();
    }

    /**
     * The count bitmap is rebuilt only when the flag is true; passing false keeps the old bitmap
     * but hides it through the flag.
     */
    public void setHasUnReadMessage(boolean hasUnReadMessage, String messageCount) {
        this.mHasNewMessage = hasUnReadMessage;
        if (mHasNewMessage) {
            setMsgCountBitmap(messageCount);
        }
        postInvalidate();
    }

    /**
     * Inflates the count layout detached from any parent and sets the text. It measures and lays
     * the layout out off screen, then keeps its drawing cache as msgBitmap.
     */
    private void setMsgCountBitmap(String message) {
        View customItemView = null;
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        customItemView = mInflater.inflate(R.layout.layout_msgcount_view, null);
        TextView messageCountView = (TextView) customItemView.findViewById(R.id.tv_message_menu_item_new_msg);
        messageCountView.setText(message);
        customItemView.setDrawingCacheEnabled(true);
        // Forced to exactly 256 by 256 px regardless of the layout's own size, so the badge bitmap
        // is always that large.
        customItemView.measure(MeasureSpec.makeMeasureSpec(256, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(256, MeasureSpec.EXACTLY));
        customItemView.layout(0, 0, customItemView.getMeasuredWidth(), customItemView.getMeasuredHeight());
        customItemView.buildDrawingCache();
        msgBitmap = customItemView.getDrawingCache();
    }

    /**
     * Drives the red dot over the person icon.
     */
    public void setAccountMsgUnRead(boolean hasUnReadMessage) {
        this.mHasAccountMsg = hasUnReadMessage;
        invalidate();
    }

    /**
     * Stores the flag and redraws, though onDraw paints nothing for it.
     */
    public void setAttentionMsgUnRead(boolean hasUnReadMessage) {
        this.mHasAttentionMsg = hasUnReadMessage;
        invalidate();
    }

    /**
     * True if any of the three unread flags is set, including the attention flag that has no
     * drawing.
     */
    public boolean hasMessageUnRead() {
        return mHasNewMessage || mHasAccountMsg || mHasAttentionMsg;
    }

    public boolean isMenuOpen() {
        return mIsOpen;
    }

    /**
     * Receives a HomeSelectTab id: 0 for home, or the constant of the tab that was chosen.
     */
    public interface OnClickMenuItemListener {
        void onClickMenuItem(int selectItemIndex);
    }
}
