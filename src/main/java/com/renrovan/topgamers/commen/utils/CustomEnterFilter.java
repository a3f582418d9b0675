/*
 * Removes CR and LF from typed or pasted text, and returns null so input without them is accepted
 * unchanged.
 */
package com.renrovan.topgamers.commen.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 不允许输入换行
 */
public class CustomEnterFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String text = source.subSequence(start, end).toString();
        if (text.contains("\n") || text.contains("\r")) {
            // The result comes from toString, so any spans on the pasted text are dropped.
            return text.replace("\n", "").replace("\r", "");
        }
        return null;
    }
}
