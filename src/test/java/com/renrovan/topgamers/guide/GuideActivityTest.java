/*
 * Drives GuideActivity under Robolectric through its three launch paths: consent on a fresh
 * install, refusing twice, and a later open with consent already stored. Each test seeds
 * SharedPreferencesUtil before calling launch(), because the keys must already be present when
 * setup() runs the activity's lifecycle. setUp starts StandInServer and wipes all preferences
 * first, so no test sees another test's keys. assertStartedHome is the one shared definition of
 * success: the next started intent targets HomeActivity and the guide is finishing.
 */
package com.renrovan.topgamers.guide;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.activity.HomeActivity;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.guide.view.GuideActivity;
import com.renrovan.topgamers.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher (GuideActivity): privacy consent on first start, then the route to HomeActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Before
    public void setUp() {
        // Started before the preferences are cleared and before any activity is built, so every
        // launch in this class runs with it up.
        StandInServer.start();
        // A fresh install: nothing agreed, first open.
        SharedPreferencesUtil.clear();
    }

    /**
     * The task-root flag is set on the shadow before setup(), so isTaskRoot() already returns true
     * while setup() drives onCreate, onStart and onResume.
     */
    private GuideActivity launch() {
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class);
        shadowOf(controller.get()).setIsTaskRoot(true);
        return controller.setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so this check can only pass once per
     * started activity.
     */
    private static void assertStartedHome(GuideActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("HomeActivity should be started", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstStartShowsPolicyDialogAndAgreeGoesOnToHome() {
        // The device id is already known and the server turned the label page off, so after
        // consent the guide goes straight on.
        SharedPreferencesUtil.saveString("UUID", "test-device-id");
        // The key is spelled isEnalbeSelectLabels, and it must match the activity's key letter for
        // letter.
        SharedPreferencesUtil.saveBoolean("isEnalbeSelectLabels", false);

        GuideActivity activity = launch();

        // getLatestDialog picks up the dialog that was shown during setup(), without needing a
        // handle from the activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the policy dialog should open on first start", dialog);
        assertTrue(dialog.isShowing());
        TextView agree = dialog.findViewById(R.id.tv_agree);
        assertEquals("同意", agree.getText().toString());
        // A null result removes nothing, so the later assertStartedHome still sees the first
        // intent started after the click.
        assertNull("nothing may start before consent", shadowOf(activity).getNextStartedActivity());

        agree.performClick();

        assertFalse(dialog.isShowing());
        // These are the same two values that laterOpenGoesStraightToHomeWithoutDialog seeds, so
        // agreeing here leads straight into that test's path.
        assertTrue(SharedPreferencesUtil.getBoolean("is_agree_policy", false));
        assertFalse(SharedPreferencesUtil.getBoolean("isFirstOpen", true));
        assertStartedHome(activity);
    }

    @Test
    public void disagreeTwiceClosesTheApp() {
        // Nothing beyond the cleared preferences is seeded, because this test never gets past the
        // dialog.
        GuideActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView agree = dialog.findViewById(R.id.tv_agree);
        TextView disagree = dialog.findViewById(R.id.tv_disagree);

        disagree.performClick();
        // The first refusal only swaps in the stronger prompt.
        assertEquals("同意并继续", agree.getText().toString());
        assertEquals("不同意并退出", disagree.getText().toString());
        assertFalse(activity.isFinishing());

        // The same view is clicked again after its text has changed; this second refusal finishes
        // the activity without storing consent and without starting anything.
        disagree.performClick();
        assertTrue(activity.isFinishing());
        assertFalse(SharedPreferencesUtil.getBoolean("is_agree_policy", false));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void laterOpenGoesStraightToHomeWithoutDialog() {
        // Seeds exactly the pair that the first test asserts after agreeing, so this launch
        // behaves like a second open.
        SharedPreferencesUtil.saveBoolean("is_agree_policy", true);
        SharedPreferencesUtil.saveBoolean("isFirstOpen", false);

        GuideActivity activity = launch();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // Passes whether no dialog was built or one was built but is not showing.
        assertTrue(dialog == null || !dialog.isShowing());
        assertStartedHome(activity);
    }
}
