/*
 * Shows a full-width popup at the bottom or centre of a screen, together with a transparent
 * full-size view that is added to the given parent. The constructor adds that view once, hidden.
 * start fades it in over 300 ms and shows the popup at the bottom. showpp makes it visible and
 * centres the popup with no fade. close dismisses the popup, then fades the view out and hides it
 * again.
 */
package com.renrovan.topgamers.commen.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class ConstansPopupWindow extends PopupWindow {
    private View layout;
    private ViewGroup parent;

    /*最外层的View(Activity默认父布局View),windows添加到上面的
     * 将要显示的PopupWindow内的View
     * **/
    public ConstansPopupWindow(Context context, View parentView, View contentView) {
        // The parent view must be a ViewGroup, or this cast throws ClassCastException before
        // anything is set up.
        parent= (ViewGroup) parentView;
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        layout=new View(context);
        layout.setVisibility(View.GONE);
        layout.setBackgroundColor(Color.parseColor("#00000000"));
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(layout);
        this.setContentView(contentView);
    }

    public void start(){
        layout.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(layout,"alpha",0,1).setDuration(300).start();
        this.showAtLocation(parent,Gravity.BOTTOM,0,0);
    }

    public void showpp(){
        layout.setVisibility(View.VISIBLE);
        this.showAtLocation(parent,Gravity.CENTER,0,0);
    }

    public void close(){
        this.dismiss();
        ObjectAnimator objectAnimator=ObjectAnimator.ofFloat(layout,"alpha",1,0);
        objectAnimator.setDuration(300);
        objectAnimator.start();

        // The view is set back to GONE only when the fade finishes, so the fade-out stays visible
        // and the view then stops covering the parent.
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                layout.setVisibility(View.GONE);
            }
        });
    }
}
