/*
 * Geometry helpers that change a RectF or Rect in place: they grow or shrink a rectangle about its
 * center, move its center around a pivot, and stack one rectangle's height onto another. Nothing
 * is returned; callers see the change in the object they pass.
 */
package com.renrovan.topgamers.VideoEditTerritory;

import android.graphics.Rect;
import android.graphics.RectF;

public class RectUtil {
    /**
     * Moves each side out by half the size change, so the center stays put. Width 100 with scale
     * 1.5 gives dx 25: left moves 25 out, right moves 25 out, and the width becomes 150.
     */
    public static void scaleRect(RectF rect, float scale) {
        float width = rect.width();
        float height = rect.height();
        float dx = ((scale * width) - width) / 2.0f;
        float dy = ((scale * height) - height) / 2.0f;
        rect.left -= dx;
        rect.top -= dy;
        rect.right += dx;
        rect.bottom += dy;
    }

    // Moves the rect so its center is rotated by the given degrees around (pivotX, pivotY); size is unchanged.
    public static void rotateRect(RectF rect, float pivotX, float pivotY, float degrees) {
        float centerX = rect.centerX();
        float centerY = rect.centerY();
        float sin = (float) Math.sin(Math.toRadians(degrees));
        float cos = (float) Math.cos(Math.toRadians(degrees));
        float dx = centerX - pivotX;
        float dy = centerY - pivotY;
        // Applies the standard 2D rotation to the center's offset from the pivot. With pivot
        // (0,0), center (10,0) and 90 degrees, the new center is (0,10), so the rect is offset by
        // (-10, 10).
        rect.offset(((pivotX + (dx * cos)) - (dy * sin)) - centerX, ((pivotY + (dy * cos)) + (dx * sin)) - centerY);
    }

    // Extends rect downward by other's height plus spacing, widening it to other's width if needed.
    public static void rectAddV(RectF rect, RectF other, int spacing) {
        // If either rect is null, rect is left unchanged. Example: rect 0,0,50,20 plus an other 80
        // wide and 30 high, with spacing 10, gives 0,0,80,60.
        if (rect != null && other != null) {
            float left = rect.left;
            float top = rect.top;
            float right = rect.right;
            float bottom = rect.bottom;
            if (rect.width() <= other.width()) {
                right = left + other.width();
            }
            rect.set(left, top, right, bottom + (spacing + other.height()));
        }
    }

    public static void rectAddV(Rect rect, Rect other, int spacing, int minHeight) {
        if (rect != null && other != null) {
            int left = rect.left;
            int top = rect.top;
            int right = rect.right;
            int bottom = rect.bottom;
            if (rect.width() <= other.width()) {
                right = left + other.width();
            }
            // The other rect's height is raised to at least minHeight. Height 5, minHeight 12 and
            // spacing 4 add 16 to the bottom.
            rect.set(left, top, right, bottom + Math.max(other.height(), minHeight) + spacing);
        }
    }
}
