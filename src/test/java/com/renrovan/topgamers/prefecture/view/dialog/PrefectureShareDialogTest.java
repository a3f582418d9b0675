/*
 * Opens the share dialog on a bare Activity and clicks its ll_wechat row, then checks that the
 * listener received that very view and that the dialog has closed itself.
 */
package com.renrovan.topgamers.prefecture.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.renrovan.topgamers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefectureShareDialogTest {

    /** 专区分享弹窗：点击“微信”把该项交给监听并关闭弹窗 */
    @Test
    public void tappingAShareTargetHandsItOnAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrefectureShareDialog dialog = new PrefectureShareDialog(activity);
        // A one-element array lets the anonymous listener store a result the test can read, since
        // captured locals must be effectively final.
        final int[] clickedId = new int[1];
        dialog.setOnShareItemClickListener(new PrefectureShareDialog.OnShareItemClickListener() {
            @Override
            public void OnShareItemClick(View v) {
                clickedId[0] = v.getId();
            }
        });
        dialog.show();

        dialog.findViewById(R.id.ll_wechat).performClick();

        assertEquals(R.id.ll_wechat, clickedId[0]);
        assertFalse(dialog.isShowing());
    }
}
