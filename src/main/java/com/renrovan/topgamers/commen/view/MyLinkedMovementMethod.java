/*
 * Link movement method that, when a tap on a TextView is released and no link handles it, passes
 * the click to the parent view, so a row containing linked text stays clickable; getInstance gives
 * one shared instance.
 */
package com.renrovan.topgamers.commen.view;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

public class MyLinkedMovementMethod extends LinkMovementMethod{  
    private static MyLinkedMovementMethod sInstance;  
  
    public static MyLinkedMovementMethod getInstance() {  
        if (sInstance == null) {  
            sInstance = new MyLinkedMovementMethod();  
        }  
        return sInstance;  
    }  
  
    @Override  
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {  
        boolean ret = super.onTouchEvent(widget, buffer, event);  
        // super's result is still returned, so the TextView's own handling is unchanged.
        if (!ret && event.getAction() == MotionEvent.ACTION_UP) {
            // 未点中链接时把点击交给父布局
            ViewParent parent = widget.getParent();  
            if(parent instanceof ViewGroup){  
                ((ViewGroup) parent).performClick();  
            }  
        }  
        return ret;  
    }  
  
}
