/*
 * Shows a draggable record button in its own overlay window, plus a second overlay window holding
 * a cancel target that appears only while the button is dragged. init builds the window
 * parameters, inflates the layout, adds the cancel window and then the button window to the
 * WindowManager. onTouch moves the button window and enlarges the target while the finger is
 * inside mCancelViewRect. On release it snaps the button to the left or right edge, and dropping
 * it inside the target hides the button through the listener. Taps on the record and tip buttons
 * go to OnHandleGameServiceListener, and hideFloatRunnable, posted on the view's Handler, fades
 * the button to 0.4 alpha 3000 ms after the last interaction. onDestroy removes both windows and
 * drops the context and listener.
 */
package com.renrovan.topgamers.floatserver.floatmanager;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.commen.utils.BuryingPointUtils;
import com.renrovan.topgamers.commen.utils.ScreenUtils;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.floatserver.utils.Utils;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class QFloatView extends FrameLayout implements View.OnTouchListener, View.OnClickListener {

    /**
     * Cancel target in its own window, GONE except between drag start and release.
     */
    ImageView mFloatCancelView;
    private Context mContext;
    /**
     * Layout of the cancel window; its y is where showDragCancelView ends the slide-in, and the
     * animation writes each frame back into it.
     */
    WindowManager.LayoutParams mFloatLayoutParams;
    private ImageView mBtn_record;
    private TextView btn_i_know;
    private View fl_record_tips;
    private OnHandleGameServiceListener onHandleGameServiceListener;
    /**
     * Milliseconds between the last interaction and the fade run by hideFloatRunnable.
     */
    private final long DELAY_HIDDEN_TIME = 3000;
    /**
     * True while the button sits at 0.4 alpha; callers check it so the fade-in only runs when the
     * button is actually faded.
     */
    private boolean isHidden = true;
    /**
     * dmWidth and dmHeight are set only in onConfigurationChanged, so both stay 0 before the first
     * rotation and the landscape correction in updateCancelViewRect is skipped.
     */
    private int dmWidth;
    private int dmHeight;
    /**
     * Magnitude is 20dp; onConfigurationChanged reads only its sign.
     */
    int offsetX;//正负号区分浮窗停靠在左侧还是右侧
    /**
     * With -200, the y used for the window is -offsetY / 2 = 100 px below the top.
     */
    int offsetY = -200;
    /**
     * Equals Surface.ROTATION_90, the value curOrientation holds for both landscape rotations
     * after onConfigurationChanged folds 270 into 90.
     */
    private static final int ORITATION_LANDSCAP = 1;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWmParams;
    /**
     * Set once a move exceeds 10 px on both axes; while set, hideFloatRunnable does nothing and
     * ACTION_UP snaps the window.
     */
    private boolean mDraging;
    private boolean mIsFirstMoving;
    /**
     * Used as the right-dock x and, halved, as the snap threshold on release.
     */
    private int mScreenWidth;
    /**
     * Holds the status bar height, used to shift the cancel hit box in landscape.
     */
    private int mStatusBarWidth;
    //按下时相对View的坐标，用于判断是否开始拖动
    private float mTouchStartX;
    private float mTouchStartY;
    /**
     * 0 until the first configuration change, so portrait is assumed at start.
     */
    private int curOrientation = 0;
    /**
     * Guards showDragCancelView and hiddenDragCancelView so the slide-in runs once per drag.
     */
    private boolean mIsShowingCancel;
    /**
     * This flag and the next are set for the 200 ms of a scale animation so repeated MOVE events
     * do not restart it.
     */
    private boolean mIsFocusScale;
    private boolean mIsUnFocusScale;
    /**
     * Hit box in raw screen coordinates, compared directly with MotionEvent.getRawX/getRawY.
     */
    private Rect mCancelViewRect = new Rect();
    /**
     * Pixels below screen centre for both the cancel window and its hit box.
     */
    private int cancelOffsetY = 250;

    public QFloatView(Context context) {
        super(context);
        this.mContext = context;
        init();
        // Assigned after init, so the button starts docked left (negative sign).
        offsetX = -DensityUtil.dp2px(20);
    }

    public void setOnHandleGameServiceListener(OnHandleGameServiceListener onHandleGameServiceListener) {
        this.onHandleGameServiceListener = onHandleGameServiceListener;
    }

    /**
     * The window parameters are built once and later changed in place, then passed to
     * updateViewLayout; the view starts GONE until showOnScreen.
     */
    private void init() {
        //通过WindowManager获取的wmParams设置为全局变量,这样只需创建一次,需要更新时只要更新全局变量,然后调用wm的updateViewLayout(v,wmParams)
        mStatusBarWidth = ScreenUtils.getStatusBarHeight(mContext);
        mWindowManager = (WindowManager) mContext.getSystemService(mContext.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mWmParams = new WindowManager.LayoutParams();
        // 设置window type
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            mWmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mWmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        //Android 8.0以上使用 2038，以下使用 TYPE_PHONE：2002
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mWmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mWmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // 设置图片格式，效果为背景透明
        mWmParams.format = PixelFormat.RGBA_8888;
        // 设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
        mWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // 调整悬浮窗显示的停靠位置为左侧置顶
        mWmParams.gravity = Gravity.LEFT | Gravity.TOP;
        // 以屏幕左上角为原点，设置x、y初始值，相对于gravity
        mWmParams.x = 0;
        // -(-200) / 2 gives y = 100.
        mWmParams.y = -offsetY / 2;//初始时置顶显示
        // 设置悬浮窗口长宽数据
        mWmParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mWmParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        setVisibility(GONE);
        addView(createView(mContext));
        // The cancel window is set up before this view is added to the WindowManager.
        addCancelViewOnScreen();
        // A failed addView is swallowed; the view then stays detached, getHandler returns null and
        // every Handler-based fade is skipped.
        try {
            mWindowManager.addView(this, mWmParams);
        } catch (Exception e) {
            e.toString();
        }
        // getHandler returns null until the view is attached, in which case nothing is scheduled
        // here and the first countdown comes from a later call such as showFloatOnScreenSuccess.
        hiddenFloatViewDelay();
    }

    @Override
    public void onClick(View v) {
        // Both ids are wired to this listener in createView.
        switch (v.getId()) {
            case R.id.btn_record:
                onClickSaveRecord();
                break;
            case R.id.btn_i_know:
                onClickIKnowButton();
                break;
        }
    }

    /**
     * Dismisses the first-run tip, re-enables the record button disabled in assertFirstRecord, and
     * runs the show work that showOnScreen skipped.
     */
    private void onClickIKnowButton() {
        fl_record_tips.setVisibility(GONE);
        btn_i_know.setVisibility(GONE);
        mBtn_record.setClickable(true);
        showFloatOnScreenSuccess();
    }

    private void onClickSaveRecord() {
        // A true result from Utils.isFastClick(1000) drops the tap.
        if (Utils.isFastClick(1000)) {
            return;
        }
        // The pending fade is cancelled first, then rescheduled at the end, so the 3000 ms
        // countdown restarts from this tap.
        Handler handler = getHandler();
        if (handler != null) {
            handler.removeCallbacks(hideFloatRunnable);
        }
        if (isHidden) {
            alphaShowView();
        }
        if (onHandleGameServiceListener != null) {
            onHandleGameServiceListener.onSaveRecording();
        } else {
            ToastUtils.showToast("Service == null");
        }
        hiddenFloatViewDelay();
        BuryingPointUtils.getInstance().buryingSaveRecord(mContext);
    }

    /**
     * Reached only from ACTION_UP when the finger is released inside the cancel hit box.
     */
    private void onClickCloseButton() {
        setVisibility(GONE);
        Handler handler = getHandler();
        if (handler != null) {
            handler.removeCallbacksAndMessages(hideFloatRunnable);
        }
        if (onHandleGameServiceListener != null) {
            onHandleGameServiceListener.onClickCloseButton();
        }
    }

    /**
     * Removes both windows, each in its own try so one failure does not block the other.
     */
    public void onDestroy() {
        Handler handler = getHandler();
        if (handler != null) {
            handler.removeCallbacks(hideFloatRunnable);
        }
        if (mWindowManager != null) {
            try {
                mWindowManager.removeView(this);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast("removeView error");
            }
            // The cancel view has no parent when addCancelViewOnScreen opened the permission
            // screen instead of adding it.
            if (mFloatCancelView != null && mFloatCancelView.getParent() != null) {
                try {
                    mWindowManager.removeView(mFloatCancelView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mWindowManager = null;
        }
        // After this, showDragCancelView can recover a context from TopGameApplication if an
        // animation frame still runs.
        mContext = null;
        onHandleGameServiceListener = null;
    }

    /**
     * 渐隐浮窗
     */
    private void alphaHiddenView() {
        // Animates the whole FrameLayout's alpha from 1.0 to 0.4 over 200 ms; isHidden flips at
        // start, not when the animation ends.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.4f);
        valueAnimator.setDuration(200);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                setAlpha(value);
            }
        });
        valueAnimator.start();
        isHidden = true;
    }

    /**
     * 渐显浮窗
     */
    private void alphaShowView() {
        // Always starts from 0.4 whatever the current alpha is, which is why callers test isHidden
        // first.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.4f, 1.0f);
        valueAnimator.setDuration(200);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float alpha = (Float) animation.getAnimatedValue();
                setAlpha(alpha);
            }
        });
        valueAnimator.start();
        isHidden = false;
    }

    /**
     * 显示浮窗并延时隐藏
     */
    private void showFloatView() {
        hiddenFloatViewDelay();
        mBtn_record.setAlpha(1f);
        isHidden = false;
    }

    private void addCancelViewOnScreen() {
        // An 80dp square image in a separate window, so it can sit anywhere on screen
        // independently of the button window.
        mFloatCancelView = new ImageView(mContext);
        mFloatCancelView.setImageResource(R.drawable.icon_record_cancel_record);
        mFloatLayoutParams = new WindowManager.LayoutParams();
        mFloatLayoutParams.width = AutoSizeUtils.dp2px(mContext, 80);
        mFloatLayoutParams.height = AutoSizeUtils.dp2px(mContext, 80);
        // 设置window type
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mFloatLayoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            mFloatLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mFloatLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        //Android 8.0以上使用 2038，以下使用 TYPE_PHONE：2002
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mFloatLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mFloatLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        mFloatLayoutParams.format = PixelFormat.RGBA_8888;
        mFloatLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mFloatCancelView.setVisibility(GONE);
        // y starts at 0, so the resting offset is exactly cancelOffsetY.
        mFloatLayoutParams.y = mFloatLayoutParams.y + cancelOffsetY;
        updateCancelViewRect();
        // From M, without overlay permission the settings screen is opened and the window is not
        // added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(mContext)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } else {
                mWindowManager.addView(mFloatCancelView, mFloatLayoutParams);
            }
        } else {
            mWindowManager.addView(mFloatCancelView, mFloatLayoutParams);
        }
    }

    /**
     * Builds a 120dp square hit box centred horizontally and placed cancelOffsetY below
     * mid-height; for example, with a 1080 by 2340 portrait screen and dp2px(60) = 180, left 360,
     * right 720, top 1170 + 250 - 180 = 1240, bottom 1600.
     */
    private void updateCancelViewRect() {
        int screensWidth = ScreenUtils.getScreensWidth(mContext);
        int screensHeight = ScreenUtils.getScreensHeight(mContext);
        int maxScreenWidth;
        int maxScreenHeight;
        // In both branches the height term reduces to screensHeight; only the width is forced to
        // the longer side in landscape and the shorter side in portrait.
        if (curOrientation == ORITATION_LANDSCAP) {
            //横屏
            maxScreenWidth = Math.max(screensWidth, screensHeight);
            maxScreenHeight = Math.min(maxScreenWidth, screensHeight);
        } else {
            //竖屏
            maxScreenWidth = Math.min(screensWidth, screensHeight);
            maxScreenHeight = Math.max(maxScreenWidth, screensHeight);
        }
        //计算取消区域的位置
        mCancelViewRect.left = maxScreenWidth / 2 - AutoSizeUtils.dp2px(mContext, 60);
        mCancelViewRect.right = mCancelViewRect.left + AutoSizeUtils.dp2px(mContext, 120);
        mCancelViewRect.top = (maxScreenHeight / 2 + cancelOffsetY - AutoSizeUtils.dp2px(mContext, 60));
        mCancelViewRect.bottom = mCancelViewRect.top + AutoSizeUtils.dp2px(mContext, 120);
        // Applied only when landscape is reported but the stored metrics still have width below
        // height; the box then moves right by the status bar height and up by that height plus
        // cancelOffsetY.
        if (curOrientation == ORITATION_LANDSCAP && dmWidth < dmHeight) {
            //横竖屏切换的时候才会记录横屏时候的宽高，所以要纠正宽高。
            mCancelViewRect.left = mCancelViewRect.left + mStatusBarWidth;
            mCancelViewRect.right = mCancelViewRect.right + mStatusBarWidth;
            mCancelViewRect.top = mCancelViewRect.top - mStatusBarWidth - cancelOffsetY;
            mCancelViewRect.bottom = mCancelViewRect.bottom - mStatusBarWidth - cancelOffsetY;
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // 重写onConfigurationChanged方法，处理横竖屏切换事件  调用wm的updateViewLayout(v,wmParams)
        super.onConfigurationChanged(newConfig);
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) mContext.getSystemService(mContext.WINDOW_SERVICE);
        }
        //获取当前旋转方向
        curOrientation = mWindowManager.getDefaultDisplay().getRotation();
        if (curOrientation == Surface.ROTATION_270) {
            // 270度旋转同样视为横屏
            curOrientation = Surface.ROTATION_90;
        }
        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        dmWidth = dm.widthPixels;
        dmHeight = dm.heightPixels;
        // The current width is used; the x = mScreenWidth right-dock places the button past the
        // right edge, where the window manager clamps it.
        mScreenWidth = dmWidth;
        // The cancel hit box is not recomputed here; showDragCancelView recomputes it when the
        // next drag begins.
        if (curOrientation == ORITATION_LANDSCAP) { // 切换成横屏
            if (offsetX > 0) {//根据正负号 区分 在左侧显示还是在右侧显示
                mWmParams.x = mScreenWidth;
                mWmParams.y = -offsetY / 2;
            } else {
                mWmParams.x = 0;
                mWmParams.y = -offsetY / 2;
            }
        } else { // 切换成竖屏
            // In portrait both branches dock left at x 0 whatever the sign of offsetX.
            if (offsetX < 0) {
                mWmParams.x = 0;
                mWmParams.y = -offsetY / 2;
            } else {
                mWmParams.x = 0;
                mWmParams.y = -offsetY / 2;
            }
        }
        mWindowManager.updateViewLayout(this, mWmParams);
    }

    private Runnable hideFloatRunnable = new Runnable() {
        @Override
        public void run() {
            // ACTION_UP reschedules the fade, so a fade skipped during a drag still happens after
            // release.
            if (mDraging) {
                // 移动中 不隐藏。
                return;
            }
            alphaHiddenView();
        }
    };

    /**
     * Removing before posting means repeated calls restart a single 3000 ms countdown instead of
     * queuing several.
     */
    private void hiddenFloatViewDelay() {
        Handler handler = getHandler();
        if (handler != null) {
            handler.removeCallbacks(hideFloatRunnable);
            handler.postDelayed(hideFloatRunnable, DELAY_HIDDEN_TIME);
        }
    }

    private View createView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // With a null root, the layout's root layout_ attributes are not applied.
        View view = layoutInflater.inflate(R.layout.video_widget_float_view, null, false);
        fl_record_tips = (View) view.findViewById(R.id.fl_record_tips);
        btn_i_know = (TextView) view.findViewById(R.id.btn_i_know);
        mBtn_record = view.findViewById(R.id.btn_record);
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // The record button has both click and touch listeners; onTouch returns false, so the
        // button's own handling still produces a click for a plain tap.
        mBtn_record.setOnClickListener(this);
        btn_i_know.setOnClickListener(this);
        mBtn_record.setOnTouchListener(this);
        return view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //获取相对屏幕的坐标，即以屏幕左上角为原点
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://开始触摸
                //获取相对View的坐标，即以此View左上角为原点。 通过MotionEvent包裹的信息，可以获取手势事件
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                mDraging = false;
                mIsFirstMoving = true;
                if (isHidden) {
                    alphaShowView();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsFirstMoving) {
                    mIsFirstMoving = false;
                }
                float offsetX = event.getX();
                float offsetY = event.getY();
                // Both axes must move more than 10 px, so a move of 30 px across and 5 px down
                // does not start a drag.
                if (Math.abs(mTouchStartX - offsetX) > 10
                        && Math.abs(mTouchStartY - offsetY) > 10) {
                    mDraging = true;//超过某个值则不再为悬浮窗设置为点击事件了
                    showDragCancelView();
                }

                if (mDraging) {
                    //根据每次移动的距离，来设置新的位置参数。
                    mWmParams.x = (int) (x - mTouchStartX);
                    mWmParams.y = (int) (y - mTouchStartY - getHeight() / 2);
                    //根据设置的参数更新整个View的位置
                    mWindowManager.updateViewLayout(this, mWmParams);
                    // Hit-tests the finger point, not the window position.
                    if (caculateCancelRect(x, y)) {
                        // Scales up only when not already enlarged and no scale-up is in flight;
                        // the flag is cleared 200 ms later through this view's queue.
                        if (mFloatCancelView.getScaleX() < 1.1f && !mIsFocusScale) {
                            mIsFocusScale = true;
                            mFloatCancelView.animate().scaleX(1.4f).setDuration(200).start();
                            mFloatCancelView.animate().scaleY(1.4f).setDuration(200).start();
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mIsFocusScale = false;
                                }
                            }, 200);
                        }
                    } else {
                        // Shrinks back only if enlarged and no shrink is in flight.
                        if (mFloatCancelView.getScaleX() > 1.0f && !mIsUnFocusScale) {
                            mIsUnFocusScale = true;
                            mFloatCancelView.clearAnimation();
                            mFloatCancelView.animate().scaleX(1.0f).setDuration(200).start();
                            mFloatCancelView.animate().scaleY(1.0f).setDuration(200).start();
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mIsUnFocusScale = false;
                                }
                            }, 200);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: //终止触摸
                // A tap with no drag falls through, leaving the click to the button.
                if (!mDraging) {
                    break;
                }
                //松手后悬浮窗吸附到最近的左/右边
                if (mWmParams.x >= mScreenWidth / 2) {
                    mWmParams.x = mScreenWidth;
                    this.offsetX = DensityUtil.dp2px(20);
                } else if (mWmParams.x < mScreenWidth / 2) {
                    this.offsetX = -DensityUtil.dp2px(20);
                    mWmParams.x = 0;
                }
                mWindowManager.updateViewLayout(this, mWmParams);
                mTouchStartX = mTouchStartY = 0;
                hiddenFloatViewDelay();
                hiddenDragCancelView();
                // Uses the release point even though the window has just been snapped to an edge.
                if (caculateCancelRect(x, y)) {
                    onClickCloseButton();
                }
                // Rewriting the action to CANCEL makes the button's own handling treat the release
                // as aborted, so a drag never also fires onClick.
                event.setAction(MotionEvent.ACTION_CANCEL);
                mDraging = false;
                break;
        }
        // Returning false lets the button's default touch handling run.
        return false;
    }

    /**
     * On the very first run the tip appears and onShowFloat waits until the tip's button is
     * tapped.
     */
    public void showOnScreen() {
        setVisibility(VISIBLE);
        alphaShowView();
        if (!assertFirstRecord()) {
            showFloatOnScreenSuccess();
        }
    }

    /**
     * Only hides; both windows stay added until onDestroy.
     */
    public void removeFromScreen() {
        setVisibility(GONE);
    }

    /**
     * Notifies the listener, starts the fade countdown and records a start event.
     */
    private void showFloatOnScreenSuccess() {
        if (onHandleGameServiceListener != null) {
            onHandleGameServiceListener.onShowFloat();
        }
        hiddenFloatViewDelay();
        BuryingPointUtils.getInstance().buryingStartRecord(mContext);
    }

    private boolean assertFirstRecord() {
        // The flag is written false as soon as it is read true, so the tip appears once even if it
        // is never dismissed.
        boolean isFirstRecord = SharedPreferencesUtil.getBoolean("is_first_record", true);
        if (isFirstRecord) {
            SharedPreferencesUtil.saveBoolean("is_first_record", false);
            fl_record_tips.setVisibility(VISIBLE);
            btn_i_know.setVisibility(VISIBLE);
            mBtn_record.setClickable(false);
            // Cancels any pending fade so the tip stays at full alpha.
            Handler handler = getHandler();
            if (handler != null) {
                handler.removeCallbacks(hideFloatRunnable);
            }

        }
        return isFirstRecord;
    }

    public void showStartRecordError(final boolean isShowToast) {
        // View.post runs the hide on the UI thread, so callers on other threads can use it.
        post(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
                if (isShowToast) {
                    ToastUtils.showToast("启动失败,请重试!");
                }
            }
        });
    }

    /**
     * Recomputes the hit box, then slides the cancel window over 200 ms from screen centre minus
     * half its height down to mFloatLayoutParams.y.
     */
    private void showDragCancelView() {
        if (mIsShowingCancel) {
            return;
        }
        updateCancelViewRect();
        mIsShowingCancel = true;
        // With a 2340 px tall screen and dp2px(80) = 240, startY is 1170 - 120 = 1050 and endY is
        // 250.
        final int startY = ScreenUtils.getScreensHeight(mContext) / 2 - AutoSizeUtils.dp2px(mContext, 80) / 2;
        final int endY = mFloatLayoutParams.y;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startY, endY);
        valueAnimator.setDuration(200);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                // The fraction of the distance travelled, so alpha rises from 0 at startY to 1 at
                // endY.
                float alpha = (startY - animatedValue) * 1.0f / (startY - endY);
                mFloatCancelView.setAlpha(alpha);
                mFloatLayoutParams.y = animatedValue;
                // Recovers the WindowManager and context if onDestroy cleared them while frames
                // are still running.
                if (mWindowManager == null) {
                    if (mContext == null) {
                        mContext = TopGameApplication.getAppContext();
                    }
                    mWindowManager = (WindowManager) mContext.getSystemService(mContext.WINDOW_SERVICE);
                }
                mWindowManager.updateViewLayout(mFloatCancelView, mFloatLayoutParams);
            }
        });
        if (mFloatCancelView.getVisibility() != VISIBLE) {
            mFloatCancelView.setVisibility(VISIBLE);
        }
        valueAnimator.start();
    }

    /**
     * Scale is reset to 1 because the focus checks in onTouch compare against getScaleX.
     */
    private void hiddenDragCancelView() {
        if (!mIsShowingCancel) {
            return;
        }
        mIsShowingCancel = false;
        mFloatCancelView.setScaleX(1f);
        mFloatCancelView.setScaleY(1f);
        mFloatCancelView.setVisibility(GONE);
    }

    private boolean caculateCancelRect(float x, float y) {
        // All four edges are inclusive.
        if (x >= mCancelViewRect.left && x <= mCancelViewRect.right && y >= mCancelViewRect.top && y <= mCancelViewRect.bottom) {
            return true;
        }
        return false;
    }


    /**
     * onSaveRecording follows a record tap, onClickCloseButton a drop on the cancel target, and
     * onShowFloat the button being shown (after the tip on the first run).
     */
    public interface OnHandleGameServiceListener {
        void onSaveRecording();

        void onClickCloseButton();

        void onShowFloat();
    }

}
