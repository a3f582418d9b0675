/*
 * Drives the two push receivers directly with hand-built intents and checks what they start or
 * broadcast, using Robolectric's shadows to read the test application's queues of started
 * activities and sent broadcasts. The first test needs StandInServer running and the application's
 * initData done before the receiver is called. The second test needs UserInfo to hold a user
 * first, so the alias retry has an id to send.
 */
package com.renrovan.topgamers.activity;

import android.app.Application;
import android.content.Intent;

import java.util.List;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.activity.broadcastreceiver.JPushBroadcastReceiver;
import com.renrovan.topgamers.activity.broadcastreceiver.JPushReceiver;
import com.renrovan.topgamers.guide.view.GuideActivity;
import com.renrovan.topgamers.server.StandInServer;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tapped push notification while the app is not running goes through the guide API (which the
 * application registers) to the launcher, carrying the jump data.
 */
@RunWith(RobolectricTestRunner.class)
public class JPushBroadcastReceiverTest {

    @Test
    public void openedNotificationStartsGuideWithPushJump() {
        // The server is started before initData, so whatever initData sets up finds it running.
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // What the app does once the privacy policy is agreed: SDKs and modules are set up.
        ((TopGameApplication) app).initData();

        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        // The extra is one JSON object. Its type, params and additional fields are expected back
        // one-for-one as intent_jump_type, intent_jump_param and intent_jump_additional on the
        // started intent.
        opened.putExtra("cn.jpush.android.EXTRA", "{\"type\":\"video\",\"params\":\"42\",\"additional\":\"from-push\"}");
        new JPushBroadcastReceiver().onReceive(app, opened);

        // getNextStartedActivity pops the oldest unread start request from the application's
        // queue, so this is the first activity the receiver started. It returns null if nothing
        // was started.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the guide screen should be started", started);
        assertEquals(GuideActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("intent_key_from_push", false));
        assertEquals("video", started.getStringExtra("intent_jump_type"));
        assertEquals("42", started.getStringExtra("intent_jump_param"));
        assertEquals("from-push", started.getStringExtra("intent_jump_additional"));
    }

    @Test
    public void aliasErrorSetsTheUsersAliasAgainOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // analysisData fills the shared UserInfo singleton from JSON. Its userId 1001 is what the
        // retried alias broadcast must carry, as the string "1001".
        UserInfo.getInstance().analysisData("{\"id\":1001,\"userId\":1001}");
        JPushReceiver receiver = new JPushReceiver();

        // Result code 6027 makes the receiver retry, and the retry appears as exactly one
        // broadcast on the application.
        receiver.onAliasOperatorResult(app, new JPushMessage(6027));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals("1001", sent.get(0).getStringExtra(JPushInterface.EXTRA_ALIAS));

        // getBroadcastIntents returns every broadcast sent so far, so a count still at 1 means the
        // second identical failure on the same receiver sent nothing new.
        receiver.onAliasOperatorResult(app, new JPushMessage(6027));
        assertEquals("only one retry", 1, shadowOf(app).getBroadcastIntents().size());
    }
}
