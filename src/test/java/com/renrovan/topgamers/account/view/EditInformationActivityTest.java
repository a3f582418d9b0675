package com.renrovan.topgamers.account.view;

import android.widget.TextView;
import android.os.Looper;

import com.google.gson.JsonObject;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Edit profile shows the signed-in user's data and refuses to save an empty nick name.
 */
@RunWith(RobolectricTestRunner.class)
public class EditInformationActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
        UserInfo.getInstance().analysisData("{\"nickName\":\"老王\",\"userId\":20001,\"gender\":\"1\"}");
    }

    @Test
    public void showsProfileAndRefusesEmptyNickName() throws InterruptedException {
        EditInformationActivity activity = Robolectric.buildActivity(EditInformationActivity.class).setup().get();
        assertEquals("老王", ((TextView) activity.findViewById(R.id.edit_info_editview_name)).getText().toString());
        assertEquals("20001", ((TextView) activity.findViewById(R.id.tv_edit_info_user_id)).getText().toString());
        assertEquals("男", ((TextView) activity.findViewById(R.id.tv_edit_info_gender)).getText().toString());

        activity.findViewById(R.id.iv_clear_nick_name).performClick();
        activity.findViewById(R.id.ll_challenge_share).performClick();

        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // refused: nothing was submitted and the screen stays open
        for (JsonObject sent : StandInServer.records("member/api/v1.0")) {
            assertFalse(sent.has("json"));
        }
        assertFalse(activity.isFinishing());
    }
}
