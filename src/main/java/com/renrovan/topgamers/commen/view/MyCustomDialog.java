/*
 * Callers give the content with setLayoutView and may choose a position with setDialogGravity;
 * show applies that position to the window.
 */
package com.renrovan.topgamers.commen.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.renrovan.topgamers.R;

/**
 * 内容视图由外部传入的对话框；DialogGravity 决定显示位置：CENTER 居中，
 * CENTERBOTTOM 贴在屏幕底部、宽度铺满并从底部滑入。
 */
public class MyCustomDialog extends Dialog {

    public enum DialogGravity {
        CENTER, CENTERBOTTOM
    }

    private DialogGravity mGravity = DialogGravity.CENTER;

    public MyCustomDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    public void setDialogGravity(DialogGravity gravity) {
        mGravity = gravity;
    }

    public void setLayoutView(View view) {
        setContentView(view);
    }

    @Override
    public void show() {
        // Attributes are changed after super.show() and written back with setAttributes, so the
        // current gravity takes effect on every show, including a change made between two shows.
        super.show();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        if (mGravity == DialogGravity.CENTERBOTTOM) {
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setWindowAnimations(R.style.AnimFromBottom);
        } else {
            params.gravity = Gravity.CENTER;
        }
        window.setAttributes(params);
    }
}
