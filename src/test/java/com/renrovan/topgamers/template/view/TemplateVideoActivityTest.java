/*
 * Robolectric tests of TemplateVideoActivity's bottom bar and of the no-video tips it opens. They
 * use Touch taps and check started intents and dialog state.
 */
package com.renrovan.topgamers.template.view;

import android.content.Intent;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.Touch;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.commen.view.ViewpagerDialog;
import com.renrovan.topgamers.selectvideo.view.CloudSpaceActivity;
import com.renrovan.topgamers.selectvideo.view.NoVideoTipsActivity;
import com.renrovan.topgamers.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TemplateVideoActivityTest {

    /**
     * Runs before every test: it starts StandInServer and saves the policy flag before initData is
     * called.
     */
    @Before
    public void agreeToThePolicy() {
        StandInServer.start();
        SharedPreferencesUtil.saveBoolean("is_agree_policy", true);
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
    }

    @Test
    public void theBottomBarMakesUploadsAndItsNoVideoTipsHelpShowTheGuide() {
        // Built without an intent; each tap below is checked through the next started activity,
        // which that call takes from the queue.
        TemplateVideoActivity activity = Robolectric.buildActivity(TemplateVideoActivity.class).setup().get();
        // make picks videos to edit, upload picks one to send as it is
        Touch.tap(activity.findViewById(R.id.iv_makevideo));
        Intent make = shadowOf(activity).getNextStartedActivity();
        assertEquals(CloudSpaceActivity.class.getName(), make.getComponent().getClassName());
        // getBooleanExtra falls back to false, so make passes with the extra false or absent,
        // while upload must carry INTENT_IS_DIRECT set to true.
        assertFalse(make.getBooleanExtra("INTENT_IS_DIRECT", false));
        Touch.tap(activity.findViewById(R.id.iv_upload));
        Intent upload = shadowOf(activity).getNextStartedActivity();
        assertEquals(CloudSpaceActivity.class.getName(), upload.getComponent().getClassName());
        assertTrue(upload.getBooleanExtra("INTENT_IS_DIRECT", false));

        Touch.tap(activity.findViewById(R.id.ll_no_videos));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoVideoTipsActivity.class.getName(), started.getComponent().getClassName());

        // The tips screen is built from the intent the template page started, as the system would
        // launch it.
        NoVideoTipsActivity tips = Robolectric.buildActivity(NoVideoTipsActivity.class, started).setup().get();
        tips.findViewById(R.id.tv_pc_game_help).performClick();
        // The help link must open a ViewpagerDialog that is showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ViewpagerDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backAfterTheNoVideoTipsClosedThemselvesLeavesTheTemplatePage() {
        TemplateVideoActivity activity = Robolectric.buildActivity(TemplateVideoActivity.class).setup().get();
        Touch.tap(activity.findViewById(R.id.ll_no_videos));
        // Builds the tips screen from the intent the template page queued.
        ActivityController<NoVideoTipsActivity> tips = Robolectric.buildActivity(NoVideoTipsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        tips.get().findViewById(R.id.iv_back).performClick();
        assertTrue(tips.get().isFinishing());
        // Takes the finished tips screen through pause, stop and destroy before back is pressed on
        // the template page.
        tips.pause().stop().destroy();

        // Back on the template page must then finish it.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
