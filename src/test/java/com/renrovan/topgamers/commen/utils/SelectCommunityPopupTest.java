/*
 * Shows DialogUtils' select-community popup over a bare Activity with an empty community list. It
 * then closes the popup by clicking its top view and counts the listener's callbacks.
 */
package com.renrovan.topgamers.commen.utils;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.listener.OnSelectCommunityListener;
import com.renrovan.topgamers.community.bean.SelectCommunityBaseInfo;
import com.renrovan.topgamers.community.bean.SelectCommunityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 选择社区弹窗：没有选中社区就关闭时通知 OnPopwindowDismiss（社区页据此恢复播放），关闭后不再算作显示中。
 */
@RunWith(RobolectricTestRunner.class)
public class SelectCommunityPopupTest {

    /**
     * Counters are fields so the anonymous listener can increment them. JUnit creates a fresh test
     * instance for each method, so they start at 0.
     */
    private int dismissCount;
    private int selectCount;

    @Test
    public void closingWithoutChoiceTellsListener() {
        // A plain Activity supplies the window whose decor view the popup is shown against.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The list is empty, so nothing can be selected and only the dismiss path runs.
        DialogUtils.getInstance().showSelectCommunityView(activity, root, new ArrayList<SelectCommunityBaseInfo>(),
                new OnSelectCommunityListener() {
                    @Override
                    public void OnSelectCommunity(SelectCommunityBean info) {
                        selectCount++;
                    }

                    @Override
                    public void OnPopwindowDismiss() {
                        dismissCount++;
                    }
                });
        // getInstance returns the shared DialogUtils, whose dialogIsShowing must report the popup
        // just opened.
        assertTrue(DialogUtils.getInstance().dialogIsShowing());

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // getLatestPopupWindow returns the last popup the application showed, here the one just
        // opened. Clicking its R.id.top_v closes it without a choice.
        popup.getContentView().findViewById(R.id.top_v).performClick();

        // Closing must both clear the showing state and call OnPopwindowDismiss exactly once, with
        // no call to OnSelectCommunity.
        assertFalse(DialogUtils.getInstance().dialogIsShowing());
        assertEquals(1, dismissCount);
        assertEquals(0, selectCount);
    }
}
