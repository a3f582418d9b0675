/*
 * Text view built from a list of spans that moves the last span onto its own line when the whole
 * text overflows but the part before the first '#' fits. onLayout measures the full width and the
 * width up to the first '#'. A posted check, started by setText(List) and onAttachedToWindow,
 * compares those widths with the measured view width and rebuilds the text at most once, guarded
 * by mIsReLine.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.renrovan.topgamers.commen.utils.LogUtil;

import java.util.List;

public class CustomLineFeedTextView extends AppCompatTextView {
    private final String TAG = getClass().getSimpleName();
    private float mTotalWidth;
    private float mTitleWidth;
    private boolean mIsReLine;
    private List<SpannableStringBuilder> mSpans;


    public CustomLineFeedTextView(Context context) {
        super(context);
    }

    public CustomLineFeedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLineFeedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LogUtil.i(TAG, "onSizeChanged()");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtil.i(TAG, "onAttachedToWindow(),mTotalWidth ==" + mTotalWidth + ",mTitleWidth =" + mTitleWidth);
        postReLineCheck();
    }

    private void postReLineCheck() {
        // Posting defers the check until after the pending layout pass, so onLayout has filled
        // mTotalWidth and mTitleWidth before they are read.
        post(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "postRunnable(),mTotalWidth ==" + mTotalWidth + ",mTitleWidth =" + mTitleWidth);
                // Example: the view is 300 px, the full text 360 px and the text before '#' 200
                // px, so the text is rebuilt with a break. If the part before '#' were 320 px,
                // nothing would change, since a break would not help.
                if (mTotalWidth > getMeasuredWidth() && mTitleWidth < getMeasuredWidth() && !mIsReLine
                        && mSpans != null) {
                    SpannableStringBuilder sb = new SpannableStringBuilder();
                    for (int i = 0; i < mSpans.size(); i++) {
                        //如果是最后一位，且这位包含#，就换行
                        if (i == mSpans.size() - 1 && mSpans.get(i).toString().contains("#")) {
                            sb.append("\n");
                            sb.append(mSpans.get(i));
                        } else {
                            sb.append(mSpans.get(i));
                        }
                    }
                    setText(sb);
                    // The flag blocks a second rebuild, because the summed character widths of the
                    // new text still exceed the view width.
                    mIsReLine = true;
                }
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        LogUtil.i(TAG, "onLayout()");
        TextPaint textPaint = getPaint();
        String text = getText().toString();
        mTotalWidth = 0;
        mTitleWidth = 0;
        // Turns true at the first '#' and stays true, so mTitleWidth counts only the characters
        // before it.
        boolean isAtContractor = false;
        for (int i = 0; i < text.length(); i++) {
            //逐个字测量
            String word = String.valueOf(text.charAt(i));
            float wordWidth = textPaint.measureText(word);
            //当 # 符号出现后,就置位true
            if ("#".equals(word)) {
                isAtContractor = true;
            }
            mTotalWidth += wordWidth;
            if (!isAtContractor) {
                mTitleWidth += wordWidth;
            }
        }
    }


    public void setText(List<SpannableStringBuilder> spans) {
        // Resetting the flag lets new text be re-lined; a null list leaves the current text as it
        // is.
        mIsReLine = false;
        this.mSpans = spans;
        if (spans == null) return;
        SpannableStringBuilder sb = new SpannableStringBuilder();
        for (SpannableStringBuilder span : mSpans) {
            sb.append(span);
        }
        setText(sb);
        postReLineCheck();
    }
}
