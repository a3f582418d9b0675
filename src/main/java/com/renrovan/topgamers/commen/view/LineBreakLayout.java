/*
 * setLables turns each bean that has a non-empty history name into a styled TextView child.
 * onMeasure and onLayout apply the same wrapping rule, so the measured height matches where the
 * children end up. A child starts a new row when it would pass the available width together with
 * the horizontal gap. The first child of a row always stays there, even if it is wider than the
 * row. GONE children are skipped in both passes.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrovan.topgamers.search.bean.SearchHotBaseBean;

import java.util.List;

/**
 * 自动换行的标签布局（搜索历史）：子视图从左到右排列，一行放不下就换到下一行。
 * setLables 把每条历史搜索生成一个圆角标签，点击标签回调 OnClickItemListener。
 */
public class LineBreakLayout extends ViewGroup {

    /**
     * Gap between tags in a row and between rows, both 10dp converted to pixels.
     */
    private final int mHorizontalSpace;
    private final int mVerticalSpace;
    private OnClickItemListener onClickItemListener;

    public LineBreakLayout(Context context) {
        this(context, null);
    }

    public LineBreakLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineBreakLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHorizontalSpace = dp2px(10);
        mVerticalSpace = dp2px(10);
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    /**
     * @param lables      要显示的标签
     * @param isRemoveOld 为 true 时先移除已有的标签，再按 lables 重新生成
     */
    public void setLables(List<SearchHotBaseBean> lables, boolean isRemoveOld) {
        // Without removal, the new tags are appended after the existing ones.
        if (isRemoveOld) {
            removeAllViews();
        }
        if (lables == null) {
            return;
        }
        for (final SearchHotBaseBean bean : lables) {
            // Beans with no history or an empty name produce no tag.
            String name = bean.getHistory() == null ? null : bean.getHistory().getName();
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            TextView textView = new TextView(getContext());
            textView.setText(name);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setMaxEms(10);
            textView.setPadding(dp2px(12), dp2px(5), dp2px(12), dp2px(5));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#1affffff"));
            bg.setCornerRadius(dp2px(14));
            textView.setBackground(bg);
            // Each tag captures its own bean, and the listener field is read at click time, so the
            // listener may be set after the tags exist.
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickItemListener != null) {
                        onClickItemListener.OnClickItem(bean);
                    }
                }
            });
            addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, every child fits on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild subtracts this layout's padding from the spec, and the WRAP_CONTENT
            // params let each tag take its own size.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // Example with 10px gaps and maxLineWidth 300: tags of 120 and 100 make a row of 230.
            // A next tag of 90 would need 330, so the row height plus the vertical gap is added to
            // the total and that tag starts a new row.
            if (lineWidth > 0 && lineWidth + mHorizontalSpace + cw > maxLineWidth) {
                totalHeight += lineHeight + mVerticalSpace;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? mHorizontalSpace : 0) + cw;
            lineHeight = Math.max(lineHeight, ch);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // The last row is never closed inside the loop, so its height is added here together with
        // the vertical padding.
        totalHeight += lineHeight + getPaddingTop() + getPaddingBottom();
        // EXACTLY uses the given width. AT_MOST shrinks to the widest row plus padding, but no
        // wider than the limit. UNSPECIFIED uses the widest row plus padding.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : Math.min(usedWidth + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        setMeasuredDimension(width, resolveSize(totalHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // left already includes the left padding and the previous gap, and maxRight excludes
            // the right padding, so this test gives the same breaks as onMeasure.
            if (left > getPaddingLeft() && left + cw > maxRight) {
                left = getPaddingLeft();
                top += lineHeight + mVerticalSpace;
                lineHeight = 0;
            }
            child.layout(left, top, left + cw, top + ch);
            left += cw + mHorizontalSpace;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    /**
     * Rounds to the nearest pixel; for example, 10dp at density 2.75 is 27.5, plus 0.5 truncated
     * gives 28.
     */
    private int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnClickItemListener {
        void OnClickItem(SearchHotBaseBean searchHotBaseBean);
    }
}
