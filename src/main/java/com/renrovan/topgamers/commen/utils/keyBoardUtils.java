/*
 * Hides the soft keyboard for the window that holds the given EditText, through the system
 * InputMethodManager.
 */
package com.renrovan.topgamers.commen.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 对键盘的动作进行一些事件封装
 * 
 * 
 */
public class keyBoardUtils {

    /**
     * 关闭键盘事件
     */

    public static void closeInputMethod(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The no-argument isActive() asks whether any view is active for input. HIDE_NOT_ALWAYS
        // leaves a keyboard that was shown forcibly in place.
        boolean isOpen = imm.isActive();
        if(isOpen){
            imm.hideSoftInputFromWindow(editText.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }
    
}
