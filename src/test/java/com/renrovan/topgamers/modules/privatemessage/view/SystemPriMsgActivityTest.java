/*
 * Tests SystemPriMsgActivity, started with an intent the way a caller would start it. The first
 * test opens a chat with a user's name and id, then checks that the send icon and the grey label
 * swap as the input changes. The second puts two official messages on StandInServer and opens the
 * official chat. It waits for both rows, checks that the first row's icon sits beside its text,
 * and checks that tapping the icon opens UserCenterActivity for the sender.
 */
package com.renrovan.topgamers.modules.privatemessage.view;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.Touch;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.server.StandInServer;
import com.renrovan.topgamers.user.view.UserCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.renrovan.topgamers.user.view.FansActivityTest.assertBeside;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A private chat opens under the other side's name; the send icon replaces the grey "发送" label
 * only while the input holds more than blanks.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemPriMsgActivityTest {

    @Test
    public void sendIconFollowsTheInput() {
        // Starts the server, so the requests that initData and the screen make have somewhere to
        // go.
        StandInServer.start();
        // As after the user agrees to the privacy policy on the splash screen: the SDKs and the
        // network layer are set up.
        SharedPreferencesUtil.saveBoolean("is_agree_policy", true);
        ((TopGameApplication) TopGameApplication.getInstance()).initData();
        // The name extra becomes the title checked below, and userId is passed as a long.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemPriMsgActivity.class)
                .putExtra("intent_key_user_name", "Alice")
                .putExtra("userId", 5L);
        SystemPriMsgActivity activity = Robolectric.buildActivity(SystemPriMsgActivity.class, intent).setup().get();

        assertEquals("Alice", ((TextView) activity.findViewById(R.id.tv_top_title)).getText().toString());
        View sendIcon = activity.findViewById(R.id.iv_send_msg);
        View sendLabel = activity.findViewById(R.id.tv_msg_send);
        EditText input = activity.findViewById(R.id.et_msg_input);

        input.setText("你好");
        assertEquals(View.VISIBLE, sendIcon.getVisibility());
        assertEquals(View.GONE, sendLabel.getVisibility());

        // Two spaces count as empty, so the label returns and the icon hides.
        input.setText("  ");
        assertEquals(View.GONE, sendIcon.getVisibility());
        assertEquals(View.VISIBLE, sendLabel.getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void officialMessagesShowTheirIconBesideTheTextAndItOpensTheSendersPage() throws InterruptedException {
        // The first entry has identity "0" and memberID 321, and the second has identity "1" and
        // no member. The test expects the first as an official row with its icon and the second as
        // a player row.
        StandInServer.put("message/api/v1.0/official/message", JsonParser.parseString(
                "{\"id\":1,\"identity\":\"0\",\"memberID\":321,\"message\":\"欢迎来到高能时刻\"}").getAsJsonObject());
        StandInServer.put("message/api/v1.0/official/message", JsonParser.parseString(
                "{\"id\":2,\"identity\":\"1\",\"message\":\"谢谢\"}").getAsJsonObject());
        ((TopGameApplication) TopGameApplication.getInstance()).initData();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemPriMsgActivity.class)
                .putExtra("isOffical", true);
        SystemPriMsgActivity activity = Robolectric.buildActivity(SystemPriMsgActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlv_msg_list);
        // Polls for at most 50 rounds of 50 ms, running the main looper each time, until both rows
        // are laid out.
        for (int i = 0; i < 50 && list.getChildCount() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View icon = list.getChildAt(0).findViewById(R.id.iv_sys_icon);
        assertBeside(icon, list.getChildAt(0).findViewById(R.id.tv_official_msg));
        Touch.assertShows(list.getChildAt(1).findViewById(R.id.tv_player_msg));

        Touch.tap(icon);
        // The queue is read straight after the tap with no wait, so the start must happen while
        // the tap is handled.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), next.getComponent().getClassName());
        // memberID was the number 321, but the extra must arrive as the string "321".
        assertEquals("321", next.getStringExtra("userId"));
    }
}
