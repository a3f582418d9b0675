/*
 * Opens GuideActivity with the consent flag cleared and works the policy dialog through its two
 * buttons. The dialog is read with ShadowDialog.getLatestDialog and the flag with
 * SharedPreferencesUtil. Clicks are handled synchronously, so state is checked straight after each
 * performClick.
 */
package com.renrovan.topgamers.commen.utils;

import android.app.Dialog;
import android.widget.TextView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.guide.view.GuideActivity;
import com.renrovan.topgamers.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * 启动页 GuideActivity 首次打开时由 DialogUtils.showPolicyDialog 弹出隐私协议：同意后关闭并记住同意，
 * 第一次不同意换成二次确认的文字，第二次不同意退出启动页。
 */
@RunWith(RobolectricTestRunner.class)
public class PolicyDialogTest {

    @Before
    public void notAgreedYet() {
        StandInServer.start();
        // SharedPreferencesUtil 把 SharedPreferences 存在静态字段里，前一个用例的同意记录会留下来
        SharedPreferencesUtil.saveBoolean("is_agree_policy", false);
    }

    @Test
    public void agreeClosesDialogAndRemembersConsent() {
        // setup runs the activity through create, start and resume, by which point the policy
        // dialog must be showing for a user who has not agreed.
        Robolectric.buildActivity(GuideActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());

        TextView agree = dialog.findViewById(R.id.tv_agree);
        // Agreeing must dismiss the dialog and store true under is_agree_policy. The flag is read
        // back with a false default, so a missing key would fail the check.
        agree.performClick();

        assertFalse(dialog.isShowing());
        assertTrue(SharedPreferencesUtil.getBoolean("is_agree_policy", false));
    }

    @Test
    public void disagreeAsksAgainThenLeaves() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView agree = dialog.findViewById(R.id.tv_agree);
        TextView disagree = dialog.findViewById(R.id.tv_disagree);

        // The first refusal keeps the dialog open and swaps both button texts for the
        // second-confirmation wording, without finishing the activity.
        disagree.performClick();
        assertTrue(dialog.isShowing());
        assertEquals("同意并继续", agree.getText().toString());
        assertEquals("不同意并退出", disagree.getText().toString());
        assertFalse(activity.isFinishing());

        // The second refusal on the same dialog finishes the activity and leaves the flag false.
        disagree.performClick();
        assertTrue(activity.isFinishing());
        assertFalse(SharedPreferencesUtil.getBoolean("is_agree_policy", false));
    }
}
