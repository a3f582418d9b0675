/*
 * Builds a confirm dialog through UiLibDialog.Builder on a bare Activity and checks two things:
 * each builder setting lands in its view, and the right button reports its own text to the
 * listener and closes the dialog. The shown dialog's views are reached through
 * ShadowDialog.getLatestDialog. The main looper is idled after show() and again after the click,
 * so any posted work has run before the checks.
 */
package com.renrovan.topgamers.lib.uilib.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.renrovan.topgamers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UiLibDialogTest {

    /** The confirm dialog the app builds (title, message, cancel and confirm buttons). */
    @Test
    public void confirmDialogShowsItsTextsAndCallsTheRightButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-slot array is used because the anonymous listener can only write through an
        // effectively final local. It stays null unless the listener runs.
        final String[] clicked = new String[1];
        UiLibDialog dialog = new UiLibDialog.Builder(activity, 0)
                .setTitle("提示")
                .setMessage("确定设为公开吗？")
                .setLeftButton("取消")
                .setRightButton("确定", new UiLibDialogInterface.NormalOnClickListener() {
                    @Override
                    public void onClick(View v, boolean isRight, String text) {
                        clicked[0] = text;
                    }
                }, true)
                .setRightButtonTextColor(R.color.challenge_color)
                .create();
        dialog.show();
        ShadowLooper.idleMainLooper();

        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals("提示", ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("确定设为公开吗？", ((TextView) shown.findViewById(R.id.tv_message)).getText().toString());
        assertEquals("取消", ((TextView) shown.findViewById(R.id.tv_left_button)).getText().toString());
        TextView right = shown.findViewById(R.id.tv_right_button);
        assertEquals("确定", right.getText().toString());
        // getColor resolves the resource to an ARGB int, which is the same form
        // getCurrentTextColor returns, so the two values compare directly.
        assertEquals(activity.getResources().getColor(R.color.challenge_color), right.getCurrentTextColor());

        right.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("确定", clicked[0]);
        // The click must also dismiss the dialog. This is checked only after the looper idles, in
        // case the dismissal is posted.
        assertFalse(shown.isShowing());
    }
}
