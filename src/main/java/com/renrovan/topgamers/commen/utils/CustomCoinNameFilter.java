/*
 * An InputFilter that measures text with getCount, works out the width left after removing the
 * range being replaced, and keeps the longest prefix of the new input that fits.
 */
package com.renrovan.topgamers.commen.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 按显示宽度限制输入长度：ASCII 字符计 1，其它字符计 2(与 StringUitls.isBeyondLimit 相同)。
 * 超出时截掉新输入中放不下的部分。
 */
public class CustomCoinNameFilter implements InputFilter {

    private final int mMaxLength;

    public CustomCoinNameFilter(int maxLength) {
        mMaxLength = maxLength;
    }

    public int getMaxLength() {
        return mMaxLength;
    }

    /**
     * 文本按本规则计的长度
     */
    public static int getCount(CharSequence text) {
        if (text == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            // Any char at or above 128 counts 2, so "ab中" counts 4.
            count += text.charAt(i) < 128 ? 1 : 2;
        }
        return count;
    }

    public boolean isBeyondLimit(String text) {
        return StringUitls.isBeyondLimit(text, mMaxLength);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // This is the existing width minus the width being replaced: 8 used, with a selection of
        // width 2 being replaced, leaves keep = 6.
        int keep = getCount(dest) - getCount(dest.subSequence(dstart, dend));
        int room = mMaxLength - keep;
        // Returning an empty string rejects the whole insertion when no room is left.
        if (room <= 0) {
            return "";
        }
        int used = 0;
        for (int i = start; i < end; i++) {
            used += source.charAt(i) < 128 ? 1 : 2;
            // The input is cut just before the char that overflows: with room 3, "a中b" counts 1,
            // 3, 4, so only "a中" is kept.
            if (used > room) {
                return source.subSequence(start, i);
            }
        }
        // 全部放得下，保留原文(含样式)
        return null;
    }
}
