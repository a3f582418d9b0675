/*
 * Puts a draggable entry button in its own overlay window, and tapping it opens a QFloatWebView,
 * but only while the screen is landscape. The constructor adds two windows: this one and a hidden
 * cancel icon. Both stay hidden until showOnScreen sets the URL and activity and makes the button
 * visible. While the button is dragged, the cancel icon slides and fades in, and it grows when the
 * finger enters mCancelViewRect. Letting go inside that rect tears down every float window;
 * letting go elsewhere slides the button to the nearest left or right edge. curOrientation,
 * mWmParams and mCancelViewRect are shared by the touch handling, the configuration-change
 * handling and the cancel-icon layout. destroyAllFloatView nulls mContext, after which
 * showOnScreen does nothing.
 */
package com.renrovan.topgamers.floatserver.floatmanager;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.commen.utils.ScreenUtils;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.floatserver.FloatWebServerUtil;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 悬浮窗入口
 */
public class QFloatWebEntryView extends FrameLayout implements View.OnTouchListener, View.OnClickListener, QFloatWebView.OnHandlWebViewListener {
    /**
     * Horizontal snap limit for drags; the constructor fills it from the display,
     * onConfigurationChanged replaces it with the current display width.
     */
    private int mScreenWidth;

    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWmParams;

    private ImageView mBtn_start;

    private float mTouchStartX;
    private float mTouchStartY;

    private boolean mDraging;
    private Context mContext;

    private boolean mIsFirstMoving;

    ImageView mFloatCancelView;
    WindowManager.LayoutParams mFloatLayoutParams;
    private boolean mIsFocusScale;
    private boolean mIsUnFocusScale;
    private boolean mIsShowingCancel; // 正在展示"移动删除"view
    private int mStatusBarWidth;

    private String mWebUrl;

    private int dmWidth;
    private int dmHeight;


    public QFloatWebEntryView(Context context) {
        super(context);
        mContext = context;
        init();
        // Field initializers run before this body, so init already sees offsetY = -600. offsetX is
        // negative while the button is docked left and positive while docked right, and
        // onConfigurationChanged reads it to choose a side.
        offsetX = -DensityUtil.dp2px(20);
    }


    private void init() {
        // Status bar height, used as a horizontal shift of the cancel rect in landscape.
        mStatusBarWidth = ScreenUtils.getStatusBarHeight(mContext);
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(metrics);
        mScreenWidth = metrics.widthPixels;
        // ROTATION_270 is folded into ROTATION_90, so one comparison covers both landscape
        // rotations; ROTATION_0 and ROTATION_180 count as portrait.
        curOrientation = mWindowManager.getDefaultDisplay().getRotation();
        if (curOrientation == Surface.ROTATION_270) {
            curOrientation = ORITATION_LANDSCAP;
        }

        mWmParams = new WindowManager.LayoutParams();
        // Only the final if/else decides the window type: TYPE_APPLICATION_OVERLAY from O,
        // TYPE_PHONE below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            mWmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mWmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mWmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mWmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        mWmParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input keeps going to the window underneath, such as the game.
        mWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mWmParams.gravity = Gravity.LEFT | Gravity.TOP;
        mWmParams.x = 0;
        // With offsetY = -600 the window starts 300 px below the top and at the left edge.
        mWmParams.y = -offsetY / 2;
        mWmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;


        // Hidden until showOnScreen, though the window is already attached.
        setVisibility(View.GONE);

        addView(createView(mContext));
        // The cancel icon window is created and added, hidden, before this window is added.
        addCancelViewOnScreen();

        // A failed addView is ignored and construction continues.
        try {
            mWindowManager.addView(this, mWmParams);
        } catch (Exception e) {
            e.toString();
        }

        hiddenFloatViewDelay();
    }

    /**
     * 打开web网页悬浮窗
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_record) {

            // The web view is created on the first landscape tap with the activity and URL known
            // at that moment, then reused; each tap passes the current mWebUrl.
            if (curOrientation == ORITATION_LANDSCAP) {
                if (webView == null) {
                    webView = new QFloatWebView(mContext, mActivity, mWebUrl);
                    webView.setOnHandleWebViewListener(this);
                }
                webView.showOnScreen(mWebUrl);
            } else {
                ToastUtils.showToast("请在游戏内打开");
            }
        }
    }

    /**
     * After its own windows are gone, it asks the FloatWebServerUtil singleton to tear down the
     * rest.
     */
    private void removeAllFloatView() {
        destroyAllFloatView();
        //销毁真个悬浮窗
        FloatWebServerUtil.getInstance().onDestroy();

    }

    @Override
    public void onCloseWebViewFloat() {
        // The entry button and the web float take turns: the button hides when the web float opens
        // and reappears when it closes.
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onOpenWebViewFloat() {
        setVisibility(View.GONE);
    }

    /**
     * 隐藏所有悬浮窗
     */
    public void destroyAllFloatView() {
        // Order: hide, destroy the web view, detach both windows, then null the fields. The null
        // check on mWindowManager makes a second call skip the window removal.
        removeFromScreen();
        destroyWebView();

        if (mWindowManager != null) {
            try {
                mWindowManager.removeView(this);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast("removeView error");
            }
            // getParent is non-null only if the cancel icon was actually added, which does not
            // happen when overlay permission was missing at construction.
            if (mFloatCancelView != null && mFloatCancelView.getParent() != null) {
                try {
                    mWindowManager.removeView(mFloatCancelView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            mWindowManager = null;
        }

        mContext = null;
        onHandleGameServiceListener = null;
    }

    /**
     * Starts true, so the first touch fades the button in; alphaShowView sets it to false.
     */
    private boolean isHidden = true;//当前是否显示隐藏的按钮

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Raw coordinates are screen-absolute, while getX/getY are relative to the button;
        // subtracting the grab offset keeps the finger at the same point on the button during a
        // drag.
        final int rawX = (int) event.getRawX();
        final int rawY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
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
                float mCurrentMoveX = event.getX();
                float mCurrentMoveY = event.getY();
                // Both axes must move more than 10 px from the down point; a 50 px sideways move
                // with 5 px vertical travel never starts a drag.
                if (Math.abs(mTouchStartX - mCurrentMoveX) > 10.0f && Math.abs(mTouchStartY - mCurrentMoveY) > 10.0f) { //减少点击时候的抖动
                    mDraging = true;
                    showDragCancelView();
                }
                if (mDraging) {
                    mWmParams.x = (int) (rawX - mTouchStartX);
                    // Half the view height is also subtracted from y, so the window centre follows
                    // the finger vertically.
                    mWmParams.y = (int) (rawY - mTouchStartY - getHeight() / 2);
                    mWindowManager.updateViewLayout(this, mWmParams);


                    // Over the cancel rect the icon grows to 1.4 in 200 ms. mIsFocusScale blocks
                    // restarting the grow for those 200 ms; leaving the rect shrinks it back to 1
                    // under the same kind of guard.
                    if (caculateCancelRect(rawX, rawY)) {
                        if (mFloatCancelView.getScaleX() < 1.1f && !mIsFocusScale) {
                            //需要放大
                            mIsFocusScale = true;
                            mFloatCancelView.animate().scaleX(1.4f).setDuration(200).start();
                            mFloatCancelView.animate().scaleY(1.4f).setDuration(200).start();
                            this.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mIsFocusScale = false;  //放大回调回来后，在允许移除放大
                                }
                            }, 200);
                        }
                    } else {
                        if (mFloatCancelView.getScaleX() > 1.0f && !mIsUnFocusScale) {
                            //需要缩小

                            mIsUnFocusScale = true;
                            mFloatCancelView.clearAnimation();  //需要首先clear动画

                            mFloatCancelView.animate().scaleX(1f).setDuration(200).start();
                            mFloatCancelView.animate().scaleY(1f).setDuration(200).start();
                            this.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mIsUnFocusScale = false;
                                }
                            }, 200);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a real drag is handled here; after a plain tap onTouch returns false and
                // the button's click listener still fires.
                if (mDraging) {
                    int mOriginal = mWmParams.x;
                    int nextX = 0;
                    // Snaps to the side of the screen centre. With mScreenWidth 1080, x = 600
                    // gives nextX = 1080 and a positive offsetX; x = 400 gives 0 and a negative
                    // offsetX.
                    if (mWmParams.x >= mScreenWidth / 2) {
                        nextX = mScreenWidth;
                        offsetX = DensityUtil.dp2px(20);

                    } else if (mWmParams.x < mScreenWidth / 2) {
                        nextX = 0;
                        offsetX = -DensityUtil.dp2px(20);
                    }
                    mTouchStartX = mTouchStartY = 0;

                    hiddenFloatViewDelay();
                    hiddenDragCancelView();
                    // Dropping inside the cancel rect destroys all float windows instead of
                    // snapping to an edge.
                    if (caculateCancelRect(rawX, rawY)) {
                        removeAllFloatView();
                    } else {
                        setViewTranslateMoveToSide(mOriginal, nextX);
                    }
                    this.mDraging = false;
                    // The action is rewritten to CANCEL, so the button's own touch handling, which
                    // runs after this listener returns false, ends without registering a click at
                    // the end of a drag.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        return false;
    }

    QFloatWebView webView;

    /**
     * 平移移动view
     * x轴，贴边安静的移动
     *
     * @param from
     * @param to
     */
    private void setViewTranslateMoveToSide(int from, int to) {
        // Animates the window's x from the release position to the edge over 200 ms, updating the
        // window layout on each frame.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to);
        valueAnimator.setDuration(200);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int mMarginX = (int) (animation.getAnimatedValue());
                mWmParams.x = mMarginX;
                mWindowManager.updateViewLayout(QFloatWebEntryView.this, mWmParams);
            }
        });
        valueAnimator.start();
    }

    private final long DELAY_HIDDEN_TIME = 3000;

    private void alphaHiddenView() {
    }

    /**
     * 渐变显示按钮
     */
    private void alphaShowView() {
        // Fades the whole entry view, not just the button, from alpha 0.2 to 1 over 200 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(0.2f, 1.0f);
        animator.setDuration(200);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                setAlpha(alpha);
            }
        });
        animator.start();
        isHidden = false;
    }

    private void showFloatView() {
        hiddenFloatViewDelay();
        mBtn_start.setAlpha(1);
        isHidden = false;
    }


    public void showOnScreen(Activity activity, String webUrl) {
        // mContext is null only after destroyAllFloatView, so a destroyed entry view cannot be
        // shown again. A null activity or an empty URL keeps the previous value.
        if (mContext == null) {
            return;
        }
        if (activity != null) {
            this.mActivity = activity;
        }
        if (!TextUtils.isEmpty(webUrl)) {
            this.mWebUrl = webUrl;
        }

        setVisibility(View.VISIBLE);

    }

    public void removeFromScreen() {
        setVisibility(View.GONE);
    }

    public void destroyWebView() {
        if (webView != null) {
            webView.removeFromScreen();
            webView.onDestroy();
            webView = null;

        }
    }

    public void removeWebView() {
        if (webView != null) {
            webView.removeFromScreen();
        }

    }

    private Activity mActivity;

    private View createView(Context context) {
        View appView = LayoutInflater.from(context).inflate(R.layout.web_widget_float_view, null, false);
        mBtn_start = (ImageView) appView.findViewById(R.id.btn_record);
        appView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        mBtn_start.setOnClickListener(this);

        // The same button receives both click and touch events; onTouch decides whether a click
        // can follow.
        mBtn_start.setOnTouchListener(this);

        return appView;
    }


    private void hiddenFloatViewDelay() {
    }


    int offsetX;
    /**
     * offsetY places the button 300 px down at start and on each configuration change;
     * cancelOffsetY shifts both the cancel icon and its hit rect 250 px down.
     */
    int offsetY = -600;
    private int cancelOffsetY = 250;

    /**
     * Hit area in screen pixels, recomputed at creation and at the start of each drag.
     */
    private Rect mCancelViewRect = new Rect();


    private void addCancelViewOnScreen() {

        mFloatCancelView = new ImageView(mContext);
        mFloatCancelView.setImageResource(R.drawable.icon_record_cancel_record);

        mFloatLayoutParams = new WindowManager.LayoutParams();
        // The icon is 80dp square, while its hit rect is 120dp square, so the drop target is
        // larger than the visible icon.
        mFloatLayoutParams.width = AutoSizeUtils.dp2px(mContext, 80);
        mFloatLayoutParams.height = AutoSizeUtils.dp2px(mContext, 80);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mFloatLayoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            mFloatLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mFloatLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mFloatLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mFloatLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        mFloatLayoutParams.format = PixelFormat.RGBA_8888;
        mFloatLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mFloatCancelView.setVisibility(GONE);

        // The hit rect assumes the icon is centred horizontally and sits cancelOffsetY below the
        // vertical centre.
        mFloatLayoutParams.y += cancelOffsetY;
        updateCancelViewRect();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Without overlay permission the cancel icon window is never added and the permission
            // screen opens instead; drags still compute the rect but animate a detached view.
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

    private void updateCancelViewRect() {
        int screenWidth = ScreenUtils.getScreensWidth(mContext);
        int screenHeight = ScreenUtils.getScreensHeight(mContext);

        int widthPixels = 0;
        int heightPixels = 0;
        // Landscape takes the longer side as the width; portrait takes the shorter side as the
        // width.
        if (curOrientation == ORITATION_LANDSCAP) {
            //横图手机s
            widthPixels = Math.max(screenWidth, screenHeight);
            heightPixels = Math.min(widthPixels, screenHeight);
        } else {
            widthPixels = Math.min(screenWidth, screenHeight);
            heightPixels = Math.max(widthPixels, screenHeight);
        }

        // Centred 120dp box: for a 1080 px wide portrait screen where 60dp is 180 px, left = 540 −
        // 180 = 360 and right = 720.
        mCancelViewRect.left = widthPixels / 2 - AutoSizeUtils.dp2px(mContext, 60);
        mCancelViewRect.right = mCancelViewRect.left + AutoSizeUtils.dp2px(mContext, 120);
        mCancelViewRect.top = heightPixels / 2 + cancelOffsetY - AutoSizeUtils.dp2px(mContext, 60);
        mCancelViewRect.bottom = mCancelViewRect.top + AutoSizeUtils.dp2px(mContext, 120);

        if (curOrientation == ORITATION_LANDSCAP) {
            // dmWidth and dmHeight are set only in onConfigurationChanged and stay 0 before it, so
            // this shift applies only after a change that reports landscape while the metrics are
            // still taller than wide.
            if (dmWidth < dmHeight) {
                mCancelViewRect.left += mStatusBarWidth;
                mCancelViewRect.right += mStatusBarWidth;
                mCancelViewRect.top = mCancelViewRect.top - mStatusBarWidth - cancelOffsetY;
                mCancelViewRect.bottom = mCancelViewRect.bottom - mStatusBarWidth - cancelOffsetY;
            }
        }
    }

    /**
     * 屏幕方向问题
     * ========
     */
    private int curOrientation = 0;
    private static final int ORITATION_LANDSCAP = Surface.ROTATION_90;

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // mWindowManager is null after destroyAllFloatView, so it is fetched again here.
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        }

        curOrientation = mWindowManager.getDefaultDisplay().getRotation();
        if (curOrientation == Surface.ROTATION_270) {
            curOrientation = ORITATION_LANDSCAP;
        }


        DisplayMetrics metrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(metrics);
        dmWidth = metrics.widthPixels;
        dmHeight = metrics.heightPixels;
        // The snap threshold in onTouch uses this updated width.
        mScreenWidth = dmWidth;
        // In landscape a button docked right moves to x = mScreenWidth; every other case goes to x
        // = 0. y always returns to 300 px.
        if (curOrientation == ORITATION_LANDSCAP) {
            if (offsetX > 0) {
                mWmParams.x = mScreenWidth;
                mWmParams.y = -offsetY / 2;
            } else {
                mWmParams.x = 0;
                mWmParams.y = -offsetY / 2;
            }
        } else {
            if (offsetX < 0) {
                mWmParams.x = 0;
                mWmParams.y = -offsetY / 2;
            } else {
                mWmParams.x = 0;
                mWmParams.y = -offsetY / 2;
            }
        }

        mWindowManager.updateViewLayout(QFloatWebEntryView.this, mWmParams);
    }


    /**
     * 判断坐标是否在底部范围
     * 范围内是true，不在范围内false
     */
    private boolean caculateCancelRect(float x, float y) {
        // Bounds are inclusive on all four sides.
        if (x >= mCancelViewRect.left && x <= mCancelViewRect.right && y >= mCancelViewRect.top && y <= mCancelViewRect.bottom) {
            return true;
        }
        return false;
    }

    /**
     * Callback contract for the close button and for showing the float.
     */
    public interface OnHandleGameServiceListener {

        void onClickCloseButton();

        void onShowFloat();
    }

    private OnHandleGameServiceListener onHandleGameServiceListener;

    /**
     * 显示拖拽删除view，从屏幕中间移动到目标位置并渐显
     */
    private void showDragCancelView() {
        // The flag keeps repeated MOVE events from restarting the slide-in animation during one
        // drag.
        if (mIsShowingCancel)
            return;
        updateCancelViewRect();
        mIsShowingCancel = true;

        // The slide starts at the vertical screen centre minus half the 80dp icon, using the
        // shorter side in landscape and the longer side in portrait. It ends at
        // mFloatLayoutParams.y, which holds the end value of the previous slide, or 250 on the
        // first one.
        final int startY = (curOrientation == ORITATION_LANDSCAP
                ? Math.min(ScreenUtils.getScreensWidth(mContext), ScreenUtils.getScreensHeight(mContext))
                : Math.max(ScreenUtils.getScreensWidth(mContext), ScreenUtils.getScreensHeight(mContext))) / 2
                - AutoSizeUtils.dp2px(mContext, 80) / 2;
        final int endY = mFloatLayoutParams.y;

        ValueAnimator animator = ValueAnimator.ofInt(startY, endY);
        animator.setDuration(200);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentY = (int) animation.getAnimatedValue();
                // Alpha rises linearly from 0 at startY to 1 at endY: with startY 1000 and endY
                // 250, currentY 625 gives 0.5.
                float alpha = (startY - currentY) * 1.0f / (startY - endY);
                mFloatCancelView.setAlpha(alpha);
                mFloatLayoutParams.y = currentY;
                // If the windows were torn down mid-animation, a WindowManager is fetched again,
                // falling back to the application context.
                if (mWindowManager == null) {
                    if (mContext == null) {
                        mContext = TopGameApplication.getAppContext();
                    }
                    mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                }
                mWindowManager.updateViewLayout(mFloatCancelView, mFloatLayoutParams);
            }
        });
        if (mFloatCancelView.getVisibility() != View.VISIBLE) {
            mFloatCancelView.setVisibility(View.VISIBLE);
        }
        animator.start();
    }

    /**
     * 隐藏虚线提示
     */
    private void hiddenDragCancelView() {
        if (!mIsShowingCancel)
            return;
        // Scale is reset, so the icon reappears at normal size on the next drag even if the
        // previous drag ended while it was enlarged.
        mIsShowingCancel = false;
        mFloatCancelView.setScaleX(1f);
        mFloatCancelView.setScaleY(1f);
        mFloatCancelView.setVisibility(View.GONE);

    }
}
