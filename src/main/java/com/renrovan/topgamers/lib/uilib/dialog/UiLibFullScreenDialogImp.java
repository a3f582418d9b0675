/*
 * Base for content dialogs built on the immersive full-screen dialog. The constructor inflates one
 * layout as the root view. apply() copies a UiLibDialogParams into window animation, gravity,
 * width and cancel flags, then hands the params to the subclass through applyDialog. show() sets
 * the stored animation and cancel flags again at display time. apply should run before show, since
 * show reads the flags apply stores; without it both default to false and the dialog becomes
 * non-cancelable.
 */
package com.renrovan.topgamers.lib.uilib.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 在Activity上面显示的Dialog
 */
abstract class UiLibFullScreenDialogImp extends UiLibFullScreenHideMenuDialog implements UiLibDialogInterface {
    protected View mRootView;
    protected Context mContext;
    /**
     * -1 means no animation was chosen; apply and show both skip setAnim on -1.
     */
    private int mAnimId = -1;
    private boolean mCanceledOnTouchOutside;
    private boolean mCancelable;

    protected UiLibFullScreenDialogImp(Context context, int theme, int layoutId) {
        super(context, theme);
        init(context, layoutId);
    }

    @Override
    public void init(Context context, int layoutId) {
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent; every view helper below searches inside this root, so ids
        // must belong to this layout.
        mRootView = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(mRootView);
    }

    @Override
    public void setAnim(int animationId) {
        mAnimId = animationId;//动画id
        // Stored as well as applied so show() can set it on the window again before each display.
        getWindow().setWindowAnimations(animationId);
    }

    @Override
    public void apply(UiLibDialogParams params) {
        if (params.mAnimId != -1) setAnim(params.mAnimId);
        setWindow(params.mGravity, params.mWidthPercent);
        mCanceledOnTouchOutside = params.mCanceledOnTouchOutside;
        mCancelable = params.mCancelable;
        // Runs last, so subclass code sees gravity, width and animation already on the window.
        applyDialog(params);
    }

    protected abstract void applyDialog(UiLibDialogParams params);

    private void setWindow(int gravity, int widthPercent) {
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = gravity;
        // Width is a percent of screen width: widthPercent 80 on a 720-pixel screen gives
        // 720*80/100 = 576 pixels; integer division rounds down.
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels * widthPercent / 100;
        win.setAttributes(lp);
    }
    @Override
    public void setOnclickListener(int id, final View.OnClickListener listener, final boolean aotuDismiss) {
        // Searches the dialog's content view; the caller's listener runs first, then the dialog
        // dismisses only when aotuDismiss is true.
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(v);
                if (aotuDismiss) dismiss();
            }
        });
    }

    public void show() {
        // Shows only for an Activity context that is not finishing and only when the dialog is not
        // already up; any other context leaves it hidden.
        if (mContext == null) return;
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (mAnimId != -1)
                setAnim(mAnimId);
            if (!activity.isFinishing() && !super.isShowing())
                super.show();
            // Only false values are pushed, so a true flag leaves the Dialog's existing cancel
            // setting unchanged.
            if (!mCanceledOnTouchOutside)
                setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            if (!mCancelable)
                setCancelable(mCancelable);
        }
    }

    public boolean isShowing() {
        return super.isShowing();
    }

    public void dismiss() {
        // Guarded so dismissing a hidden dialog does nothing; the parent may still ignore the call
        // when its no-dismiss flag is set.
        if (super.isShowing())
            super.dismiss();
    }

    protected View getViewById(int id) {
        return mRootView.findViewById(id);
    }

    protected void setTextViewText(int id, CharSequence text) {
        ((TextView) mRootView.findViewById(id)).setText(text);
    }

    protected void setTextViewSpan(int id, Spannable text) {
        TextView textView = ((TextView) mRootView.findViewById(id));
        // The link movement method lets clickable spans in the text receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT); // 设置点击后的颜色为透明，否则会一直出现高亮
        textView.setText(text);
    }

    protected void setImageViewSrc(int id, Drawable drawable) {
        ((ImageView) mRootView.findViewById(id)).setImageDrawable(drawable);
    }

    protected void setImageViewSrc(int id, Bitmap bitmap) {
        ((ImageView) mRootView.findViewById(id)).setImageBitmap(bitmap);
    }

    protected void setImageViewSrc(int id, int resId) {
        ((ImageView) mRootView.findViewById(id)).setImageResource(resId);
    }

    protected void setCheckBox(int id, CharSequence text, Drawable icon) {
        CheckBox checkBox = ((CheckBox) mRootView.findViewById(id));
        checkBox.setText(text);
        checkBox.setButtonDrawable(icon);
    }

    protected void setCheckBox(int id, CharSequence text) {
        CheckBox checkBox = ((CheckBox) mRootView.findViewById(id));
        checkBox.setText(text);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
