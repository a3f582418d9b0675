/*
 * EditText that holds an inner and an outer colour, whose setters only store them. It also has a
 * helper that forces the text colour by writing TextView's private mTextColor field through
 * reflection, then sets the same colour on a given Paint.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * 字体描边
 */

public class StrokeEditText extends EditText {


    private int mInColor = 0xffffffff;//内部颜色
    private int mOutColor = Color.parseColor("#666666");//外部颜色

    public StrokeEditText(Context context) {
        super(context);
    }

    public StrokeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrokeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only this three-argument constructor switches to a software layer; the one- and
        // two-argument constructors call super directly and keep the default layer type.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    private void setTextColorUseReflection(int color, Paint paint) {
        Field textColorField;
        try {
            textColorField = TextView.class.getDeclaredField("mTextColor");
            textColorField.setAccessible(true);
            // ColorStateList.valueOf gives the same colour for every state. If the field lookup or
            // write fails, the exception is printed and execution continues, so the paint colour
            // below is still applied.
            textColorField.set(this, ColorStateList.valueOf(color));
            textColorField.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        paint.setColor(color);
    }

    public void setInColor(int color) {
        mInColor = color;
    }

    public void setOutColor(int color) {
        mOutColor = color;
    }
}
