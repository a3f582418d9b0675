package com.renrovan.topgamers.modules.privatemessage.view;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * A private chat opens under the other side's name; the send icon replaces the grey "发送" label
 * only while the input holds more than blanks.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemPriMsgActivityTest {

    @Test
    public void sendIconFollowsTheInput() {
        StandInServer.start();
        // As after the user agrees to the privacy policy on the splash screen: the SDKs and the
        // network layer are set up.
        SharedPreferencesUtil.saveBoolean("is_agree_policy", true);
        ((TopGameApplication) TopGameApplication.getInstance()).initData();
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

        input.setText("  ");
        assertEquals(View.GONE, sendIcon.getVisibility());
        assertEquals(View.VISIBLE, sendLabel.getVisibility());
    }
}
