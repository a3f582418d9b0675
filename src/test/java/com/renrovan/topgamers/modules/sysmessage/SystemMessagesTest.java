package com.renrovan.topgamers.modules.sysmessage;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.Touch;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.message.view.SystemAssistActivity;
import com.renrovan.topgamers.modules.feedback.FeedBackActivity;
import com.renrovan.topgamers.server.StandInServer;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The official assistant's system messages, as the message tab opens them, filled from the server.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SystemMessagesTest {

    @Test
    public void assistantListsMessagesWithTheirLinks() throws Exception {
        StandInServer.start();
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
        // The list is requested as this user.
        AccountInfo.getInstance().setUserId(1001);

        SystemAssistActivity activity = Robolectric.buildActivity(SystemAssistActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlv_list);
        // Polls for at most 50 rounds of 50 ms until the adapter holds any item at all.
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(3, list.getAdapter().getItemCount());
        // Row 0 is found by its adapter position through the layout manager, not by its index
        // among the child views.
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("content 1", ((TextView) first.findViewById(R.id.tv_msg_assist_content)).getText().toString());
        // A message that carries jump parameters offers its link.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_msg_assist_jump).getVisibility());
    }

    /** Runs after the test above, which lists the messages the stand-in makes up when it holds none */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void assistantsLinkOpensItsPageAtAFingersTap() throws Exception {
        // A message whose type is feedback. The tap below expects its link to lead to
        // FeedBackActivity.
        StandInServer.put("message/api/v1.0", JsonParser.parseString(
                "{\"id\":9,\"content\":\"反馈已收到\",\"type\":\"feedback\"}").getAsJsonObject());
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
        AccountInfo.getInstance().setUserId(1001);
        SystemAssistActivity activity = Robolectric.buildActivity(SystemAssistActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlv_list);
        for (int i = 0; i < 50 && list.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Touch.tap(list.getChildAt(0).findViewById(R.id.tv_msg_assist_jump));
        // The intent is read right after the tap with no wait, so the link must start the activity
        // while the tap is handled.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), next.getComponent().getClassName());
    }
}
