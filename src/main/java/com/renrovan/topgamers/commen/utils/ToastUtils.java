/*
 * Shows toasts. The two custom-layout methods inflate the toast layout with the application
 * context and share one static Toast. showToast cancels it and builds a new one centered, while
 * showToastWithyOffset reuses it and places it near the top. The remaining methods build plain
 * system toasts from a caller's context and keep no reference.
 */
package com.renrovan.topgamers.commen.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ToastUtils {
    /**
     * The last custom toast, replaced by showToast and reused by showToastWithyOffset.
     */
    public static Toast mToast;

    public static void showToast(String string) {
        showToast(string, false);
    }

    public static void showToast(String string, boolean isWhite) {
        try {
            // The application context lets callers without an Activity show toasts. Any exception,
            // such as calling from a thread without a Looper, is printed and swallowed.
            Context context = TopGameApplication.getInstance().getApplicationContext();
            View toastView = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
            TextView mTextView = (TextView) toastView.findViewById(R.id.toast_text);
            mTextView.setText(string);
            if (mToast != null) {
                mToast.cancel();
            }
            // Any previous toast is cancelled first, so a quick run of calls shows only the last
            // text.
            mToast = Toast.makeText(context, null, Toast.LENGTH_SHORT);
            mToast.setDuration(Toast.LENGTH_SHORT);
            // Centered with no offset, showing the inflated view instead of the default text.
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.setView(toastView);
            mToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToastWithyOffset(String string,int yoffset) {
        try {
            Context context = TopGameApplication.getInstance().getApplicationContext();
            View toastView = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
            TextView mTextView = (TextView) toastView.findViewById(R.id.toast_text);
            mTextView.setText(string);
            // Unlike showToast, this keeps a toast that is already there, even one from showToast,
            // and only swaps its view and gravity.
            if (mToast == null) {
                mToast = new Toast(context);
            }
            mToast.setDuration(Toast.LENGTH_SHORT);
            int statusBarHeight = AutoSizeUtils.dp2px(context,15);
            // 15 dp is converted to pixels and taken off the offset. For example, at density 2,
            // yoffset 200 gives 170 px from the top.
            mToast.setGravity(Gravity.TOP, 0,yoffset - statusBarHeight);
            mToast.setView(toastView);
            mToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showShorttoast(Context context, int resId) {
        String string = context.getResources().getString(resId);
        // Created with null text, then given the resource string; the same pattern is used in the
        // two long variants.
        Toast toast = Toast.makeText(context, null, Toast.LENGTH_SHORT);
        toast.setText(string);
        toast.show();
    }

    public static void ShowLongToast(Context context, String toast) {
        Toast longToast = Toast.makeText(context, null, Toast.LENGTH_LONG);
        longToast.setText(toast);
        longToast.show();
    }

    public static void showLongToast(Context context, int resId) {
        String string = context.getResources().getString(resId);
        Toast toast = Toast.makeText(context, null, Toast.LENGTH_LONG);
        toast.setText(string);
        toast.show();
    }
}
