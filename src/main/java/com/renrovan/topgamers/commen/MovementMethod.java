/*
 * Link handling for a TextView that swallows taps landing past the end of its text, so a trailing
 * link does not fire from the empty space after it; every other touch goes to LinkMovementMethod.
 */
package com.renrovan.topgamers.commen;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class MovementMethod extends LinkMovementMethod {

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Touch coordinates are moved into layout coordinates by removing padding and adding
            // scroll, otherwise a padded or scrolled view maps the tap to the wrong character.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            // getOffsetForHorizontal clamps to the touched line, so a tap beyond the last
            // character of the final line yields the text length and is consumed here.
            int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            if (off >= widget.getText().length()) {
                return true;
            }
        }

        return super.onTouchEvent(widget, buffer, event);
    }
}
