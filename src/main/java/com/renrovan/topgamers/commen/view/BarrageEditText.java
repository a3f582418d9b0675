/*
 * Edit text that tells a registered listener when back is pressed while the input method is up,
 * then lets normal key handling continue.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import com.renrovan.topgamers.commen.utils.LogUtil;

public class BarrageEditText extends EditText implements ViewTreeObserver.OnPreDrawListener {

    public BarrageEditText(Context context) {
        super(context);
    }

    public BarrageEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarrageEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onPreDraw() {
        // Returning false cancels the current draw pass wherever this is added as a pre-draw
        // listener.
        return false;
    }


    public interface BackListener{
        void back(TextView v);
    }

    private BackListener listener;

    public void setBackListener(BackListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        LogUtil.i("keyCode:", String.valueOf(keyCode));
        // Reacts only on key release, so one back press notifies the listener once rather than on
        // both down and up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (listener != null) {
                listener.back(this);
            }
        }
        // Calls super in every case, so the event still goes on to the input method as usual.
        return super.onKeyPreIme(keyCode, event);
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Logs the position on each measure; before the first layout both top and bottom are 0.
        LogUtil.i("key top:", getTop()+"  bottom:"+getBottom());
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
