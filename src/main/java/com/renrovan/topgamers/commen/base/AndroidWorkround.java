/*
 * Keeps a view's height equal to the bottom edge of the window's visible display frame and
 * rechecks it on every global layout pass, for example when the keyboard changes that frame.
 * assistActivity registers the listener, and the object behind it holds the view, its layout
 * params and the last applied height. A separate static check reports whether the device shows a
 * navigation bar.
 */
package com.renrovan.topgamers.commen.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 布局变化时把内容视图的高度调整为窗口可见区域的底部位置（如软键盘弹出时）
 */
public class AndroidWorkround {
    private  View mChildOfContent;
    private int usableHeightPrevious;
    private ViewGroup.LayoutParams frameLayoutParams;

    public static void assistActivity(View content) {
        new AndroidWorkround(content);
    }

    private AndroidWorkround(View content) {
        mChildOfContent = content;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // usableHeightPrevious starts at 0, so the first pass with a nonzero bottom applies a
        // height. Skipping unchanged values stops requestLayout from triggering a new pass and
        // another callback in a loop.
        if (usableHeightNow != usableHeightPrevious) {
            frameLayoutParams.height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The result is the bottom coordinate, not the frame's height. A frame from 60 to 1200
        // gives 1200, which includes the space above the top edge.
        return (r.bottom);
    }


    /**
     * 判断设备是否存在NavigationBar（虚拟按键）
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNavigationBar = false;
        if (id > 0) {
            hasNavigationBar = resources.getBoolean(id);
        }
        try {
            // 系统属性 qemu.hw.mainkeys 可覆盖资源配置："1" 表示无导航栏，"0" 表示有导航栏
            Class systemProperties = Class.forName("android.os.SystemProperties");
            // The Class is passed as the receiver, which a static method ignores. Any reflection
            // failure keeps the resource-based answer.
            String mainKeys = (String) systemProperties.getMethod("get", String.class).invoke(systemProperties, "qemu.hw.mainkeys");
            if ("1".equals(mainKeys)) {
                hasNavigationBar = false;
            } else if ("0".equals(mainKeys)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
        }
        return hasNavigationBar;
    }
}
