/*
 * Every outside setText call is rebuilt into a full spanned text kept in mContent, and render()
 * decides what the underlying TextView really receives. render measures mContent with a
 * StaticLayout that uses this view's own paint and spacing. It then shows the text unchanged,
 * shows it with a clickable collapse tip at the end, or trims it to the fold limit with an
 * ellipsis and a clickable expand tip. Each tip flips isExpand and renders again from the stored
 * mContent, so the untrimmed text is never lost. A width change runs render again, because the
 * line count depends on the width.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.utils.KeywordUtil;
import com.renrovan.topgamers.modules.videoplay.bean.AtBulletBean;

import java.util.List;

/**
 * 可折叠的评论文字。setText 时组装显示内容：R.id.tag_origin 上的前缀（例如高亮的"回复 某人: "，
 * 用过即清除）加正文，正文里的 @ 提及来自无键 tag 上的 List&lt;AtBulletBean&gt;，用 KeywordUtil 高亮。
 * 内容超过 FOLD_LINE 行时折叠成 FOLD_LINE 行并以"...展开"结尾，点"展开"显示全文并在末尾加"收起"。
 * setExpand 要在 setText 之前调用，决定这次显示是否展开。
 */
public class FoldTextView extends TextView {

    private static final int FOLD_LINE = 4;
    private static final String ELLIPSIS = "...";
    private static final String EXPAND_TIP = "展开";
    private static final String FOLD_TIP = "收起";
    private static final int TIP_COLOR = Color.parseColor("#00FFDF");

    /**
     * Untrimmed text as last built by buildContent; render always starts from this and never from
     * what is currently displayed.
     */
    private CharSequence mContent;
    private boolean isExpand;
    /**
     * True only around render's own setText call, so the override passes the display text straight
     * through instead of rebuilding it.
     */
    private boolean isInnerSet;

    public FoldTextView(Context context) {
        this(context, null);
    }

    public FoldTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // If setText already ran during super construction, mContent holds its result; otherwise
        // it falls back to the text the TextView holds.
        if (mContent == null) {
            mContent = getText();
        }
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public boolean isExpand() {
        return isExpand;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // render's call arrives here because setText(CharSequence) goes through this overload;
        // rebuilding would replace mContent with the folded or tipped text.
        if (isInnerSet) {
            super.setText(text, type);
            return;
        }
        mContent = buildContent(text);
        render();
    }

    @SuppressWarnings("unchecked")
    private CharSequence buildContent(CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Object origin = getTag(R.id.tag_origin);
        if (origin instanceof CharSequence) {
            builder.append((CharSequence) origin);
        }
        // 前缀只用于这一次 setText，复用的条目不会带上上一条的"回复 某人: "
        setTag(R.id.tag_origin, null);
        String content = text == null ? "" : text.toString();
        Object ats = getTag();
        // Only a non-empty list whose first element is an AtBulletBean takes the mention path,
        // which also guards the unchecked cast. That path passes the text as a plain String, so
        // spans already on text are dropped, while the else branch appends text with its spans.
        if (ats instanceof List && !((List<?>) ats).isEmpty() && ((List<?>) ats).get(0) instanceof AtBulletBean) {
            builder.append(KeywordUtil.getAtTextSpanString(content, (List<AtBulletBean>) ats, null));
        } else if (text != null) {
            builder.append(text);
        }
        return builder;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Wrapping depends on width, so a width change must fold again; posting runs render after
        // the current layout pass rather than inside it.
        if (w != oldw) {
            post(new Runnable() {
                @Override
                public void run() {
                    render();
                }
            });
        }
    }

    private void render() {
        if (mContent == null) {
            return;
        }
        CharSequence show = mContent;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Until the view has a width there is nothing to measure against, so the full content is
        // shown unfolded.
        if (width > 0) {
            Layout layout = makeLayout(mContent, width);
            // Text of FOLD_LINE lines or fewer gets no tip and is shown as is, whatever isExpand
            // says.
            if (layout.getLineCount() > FOLD_LINE) {
                if (isExpand) {
                    show = appendTip(new SpannableStringBuilder(mContent).append(" "), FOLD_TIP);
                } else {
                    int end = layout.getLineEnd(FOLD_LINE - 1);
                    SpannableStringBuilder folded;
                    // 逐字缩短，直到"...展开"能放进前 FOLD_LINE 行
                    do {
                        // Example: if the fourth line ends at index 120, the first try is 120
                        // characters plus the ellipsis and tip; if that wraps to five lines, the
                        // next try uses 119, and so on until it fits or end reaches 0.
                        folded = new SpannableStringBuilder(mContent.subSequence(0, Math.max(end, 0)));
                        folded.append(ELLIPSIS);
                        appendTip(folded, EXPAND_TIP);
                        end--;
                    } while (end > 0 && makeLayout(folded, width).getLineCount() > FOLD_LINE);
                    show = folded;
                }
                // Without LinkMovementMethod the ClickableSpan tips would never receive taps.
                setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        isInnerSet = true;
        setText(show);
        isInnerSet = false;
    }

    /**
     * Covers exactly the appended tip with a clickable span, so a tap on it toggles isExpand and
     * re-renders from mContent; returns the same builder so calls can be chained.
     */
    private SpannableStringBuilder appendTip(SpannableStringBuilder builder, String tip) {
        int start = builder.length();
        builder.append(tip);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                isExpand = !isExpand;
                render();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(TIP_COLOR);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private Layout makeLayout(CharSequence text, int width) {
        // Same paint, line spacing and font padding as this view, so the counted lines match what
        // the TextView will draw at this width.
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }
}
