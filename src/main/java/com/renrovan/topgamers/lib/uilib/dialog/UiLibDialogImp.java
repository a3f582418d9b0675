/*
 * Base dialog that inflates a layout as its content when it is built. It takes its size, gravity,
 * animation and cancel rules from a UiLibDialogParams through apply, then passes the same params
 * to a subclass's applyDialog. The animation and cancel settings are kept in fields and applied
 * again on every show. A show only goes ahead when the context is an Activity that is not
 * finishing and the dialog is not already visible.
 */
package com.renrovan.topgamers.lib.uilib.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 在Activity上面显示的Dialog（可选全屏，见 UiLibHideMenuDialog）
 */
abstract class UiLibDialogImp extends UiLibHideMenuDialog implements UiLibDialogInterface {
    protected View mRootView;
    protected Context mContext;
    /**
     * -1 means no animation has been set. setAnim stores the id here so that show can apply it
     * again.
     */
    private int mAnimId = -1;
    private boolean mCanceledOnTouchOutside = true;
    private boolean mCancelable = true;

    /**
     * init runs inside this constructor, so an override of init runs before the subclass's own
     * field initializers.
     */
    protected UiLibDialogImp(Context context, int theme, int layoutId) {
        super(context, theme);
        init(context, layoutId);
    }

    @Override
    public void init(Context context, int layoutId) {
        mContext = context;
        // The no-title feature has to be requested before setContentView, which is why this comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With a null parent the layout root's layout_ attributes are dropped, so the window width
        // is set in apply instead.
        mRootView = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(mRootView);
    }

    @Override
    public void setAnim(int animationId) {
        mAnimId = animationId;
        getWindow().setWindowAnimations(animationId);
    }

    @Override
    public void apply(UiLibDialogParams params) {
        if (params.mAnimId != -1) setAnim(params.mAnimId);
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = params.mGravity;
        // A positive mWidth wins. Otherwise the width is a percentage of the screen, multiplied
        // before dividing so integer math keeps precision: 1080 px at 80 gives 1080*80/100 = 864.
        lp.width = params.mWidth > 0 ? params.mWidth
                : mContext.getResources().getDisplayMetrics().widthPixels * params.mWidthPercent / 100;
        win.setAttributes(lp);
        // The cancel rules are only stored here; show applies them.
        mCanceledOnTouchOutside = params.mCanceledOnTouchOutside;
        mCancelable = params.mCancelable;
        // Runs last, so subclasses see the window already sized and positioned.
        applyDialog(params);
    }

    protected abstract void applyDialog(UiLibDialogParams params);

    @Override
    public void setOnclickListener(int id, final View.OnClickListener listener, final boolean aotuDismiss) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(v);
                // The dialog closes after the listener runs, and it still closes when the listener
                // is null.
                if (aotuDismiss) dismiss();
            }
        });
    }

    /**
     * 只在 context 是没有结束的 Activity 且弹窗没有显示时显示
     */
    @Override
    public void show() {
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing() || super.isShowing()) {
            return;
        }
        // These are applied again on each show, so values set through setAnim or apply before or
        // between shows take effect.
        if (mAnimId != -1) setAnim(mAnimId);
        setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        setCancelable(mCancelable);
        super.show();
    }

    @Override
    public boolean isShowing() {
        return super.isShowing();
    }

    /**
     * 没有显示时不做任何事
     */
    @Override
    public void dismiss() {
        if (super.isShowing()) super.dismiss();
    }

    protected View getViewById(int id) {
        // Searches only the inflated layout, while findViewById searches the whole dialog window.
        return mRootView.findViewById(id);
    }

    /**
     * The id must name a TextView inside mRootView, or the cast or the call fails.
     */
    protected void setTextViewText(int id, CharSequence text) {
        ((TextView) mRootView.findViewById(id)).setText(text);
    }
}
