/*
 * Drives the comment, like, assistant and system notification screens in Robolectric against
 * StandInServer, which the setup fills with three messages from other users. Each test builds one
 * activity and uses await until its RecyclerView has laid out the three rows. It then taps, clicks
 * or long-presses a row and checks either the activity started, through the shadow's queue of
 * started intents, or the adapter's count. The server's records outlive a single test, so the
 * messages are seeded only while the message records are empty, and every test sees the same three
 * rows. await is the shared clock: it sleeps on the test thread so server replies can arrive, then
 * idles the main looper so their callbacks run.
 */
package com.renrovan.topgamers.message.view;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.Touch;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.post.view.PostDetailActivity;
import com.renrovan.topgamers.server.StandInServer;
import com.renrovan.topgamers.user.view.UserCenterActivity;
import com.renrovan.topgamers.videoplay.view.VideoPlaylistActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static com.renrovan.topgamers.account.view.PasswordAndPhoneTest.findText;
import static com.renrovan.topgamers.user.view.FansActivityTest.assertBeside;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message screens against the server stand-in: comments, likes, the official assistant and
 * system notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageScreensTest {

    /**
     * Runs before every test. The server is started, the policy flag is saved and initData is
     * called, in that order, and then user 20007 is made the signed-in user in both UserInfo and
     * AccountInfo so the two agree.
     */
    @Before
    public void agreeToThePolicy() {
        StandInServer.start();
        SharedPreferencesUtil.saveBoolean("is_agree_policy", true);
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
        UserInfo.getInstance().analysisData("{\"id\":7,\"userId\":20007,\"nickName\":\"老王\"}");
        AccountInfo.getInstance().setUserId(20007);
        // one address lists every kind of message, each kind its own type: the stand-in is given
        // three messages from other users, the second a like of one's comment (type 2) under a post
        // (channel 2)
        if (StandInServer.records("message/api/v1.0").isEmpty()) {
            // With i from 1 to 3, the messages get ids 1 to 3, videoIds 41 to 43 and senders 101
            // to 103. Channel and type are 2 only for i = 2 and 1 otherwise, so row 0 and row 2
            // are type 1 on channel 1, and row 1 is type 2 on channel 2.
            for (int i = 1; i <= 3; i++) {
                JsonObject message = new JsonObject();
                message.addProperty("id", i);
                message.addProperty("channel", i == 2 ? 2 : 1);
                message.addProperty("type", i == 2 ? 2 : 1);
                message.addProperty("videoId", 40 + i);
                JsonObject from = new JsonObject();
                from.addProperty("id", 100 + i);
                from.addProperty("nickName", "玩家" + i);
                message.add("from", from);
                StandInServer.put("message/api/v1.0", message);
            }
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aCommentOnAPostOpensThePost() {
        // The 360 by 640 dp qualifier gives the views a fixed size, so the window positions
        // compared below are measured on a set screen.
        MessageCommentActivity activity = Robolectric.buildActivity(MessageCommentActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlv_comment_list);
        // Waits for one laid-out row per seeded message. If the 10 s run out, await returns
        // anyway, and the next lines fail instead.
        await(() -> list.getChildCount() == 3);
        // the second comment the server lists came from channel 2, a post
        // the avatar stands beside the comment's texts; a finger on the row opens what was commented on
        View row = list.getChildAt(1);
        // getLocationInWindow writes x into index 0, so the check below asks that the avatar's
        // right edge lie at or left of the name's left edge.
        int[] avatarAt = new int[2];
        int[] nameAt = new int[2];
        row.findViewById(R.id.img_ava).getLocationInWindow(avatarAt);
        row.findViewById(R.id.tv_name).getLocationInWindow(nameAt);
        assertTrue(avatarAt[0] + row.findViewById(R.id.img_ava).getWidth() <= nameAt[0]);
        Touch.tap(row.findViewById(R.id.root_view));
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line can still take it off the queue.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theNoDataNoteGoesWhenCommentsAreListedAgain() {
        MessageCommentActivity comments = Robolectric.buildActivity(MessageCommentActivity.class).setup().get();
        RecyclerView list = comments.findViewById(R.id.rlv_comment_list);
        await(() -> list.getChildCount() == 3);
        // every comment deleted: the note shows
        for (int left = 2; left >= 0; left--) {
            list.getChildAt(0).findViewById(R.id.root_view).performLongClick();
            findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
            // Copied into a new local because the lambda below can only capture an effectively
            // final variable, and left changes each pass.
            int rows = left;
            await(() -> list.getAdapter().getItemCount() == rows);
        }
        assertEquals(View.VISIBLE, comments.findViewById(R.id.rl_nodata).getVisibility());
        // a pull to refresh lists comments again (the stand-in still holds them): the note goes
        ((SmartRefreshLayout) comments.findViewById(R.id.smart_refresh)).autoRefresh();
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, comments.findViewById(R.id.rl_nodata).getVisibility());
    }

    @Test
    public void aLikeOpensTheVideoOrTheLikedComment() throws InterruptedException {
        PraiseActivity activity = Robolectric.buildActivity(PraiseActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlv_praise_list);
        await(() -> list.getChildCount() == 3);
        // a like of one's video (type 1) reads as such, a like of one's comment (type 2) as that
        assertEquals("赞了你的作品", ((TextView) list.getChildAt(0).findViewById(R.id.item_fabulous_number)).getText().toString());
        assertEquals("赞了你的评论", ((TextView) list.getChildAt(1).findViewById(R.id.item_fabulous_number)).getText().toString());
        // Row 0 is the type 1 like of a video, so its click must start VideoPlaylistActivity.
        list.getChildAt(0).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlaylistActivity.class.getName(), started.getComponent().getClassName());

        // taps closer than 500 ms are ignored; the second row is a like of one's comment on a post:
        // the server is asked for that reply, and the post opens on it
        Thread.sleep(500);
        list.getChildAt(1).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), started.getComponent().getClassName());
        // The started intent must carry the fetched reply under this key, not only the post.
        assertNotNull(started.getSerializableExtra("intent_reply_info_detail_2_video_play"));
    }

    @Test
    public void assistantAndSystemMessagesAreListed() {
        SystemAssistActivity assist = Robolectric.buildActivity(SystemAssistActivity.class).setup().get();
        RecyclerView assistList = assist.findViewById(R.id.rlv_list);
        await(() -> assistList.getChildCount() == 3);
        // getChildCount counts only the laid-out rows, so the adapter's count is checked too, to
        // be sure it holds exactly three items and no more.
        assertEquals(3, assistList.getAdapter().getItemCount());

        SystemNotifyActivity notify = Robolectric.buildActivity(SystemNotifyActivity.class).setup().get();
        RecyclerView notifyList = notify.findViewById(R.id.rlv_list);
        await(() -> notifyList.getChildCount() == 3);
        assertEquals(3, notifyList.getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aLikersAvatarAndTheLikedVideosCoverAnswerAFinger() throws InterruptedException {
        PraiseActivity activity = Robolectric.buildActivity(PraiseActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlv_praise_list);
        await(() -> list.getChildCount() == 3);
        View avatar = list.getChildAt(0).findViewById(R.id.img_ava);
        assertBeside(avatar, list.getChildAt(0).findViewById(R.id.item_fabulous_name));
        // taps closer than 500 ms are ignored, the last test's taps included
        Thread.sleep(500);
        Touch.tap(avatar);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(UserCenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A second 500 ms gap, so the cover tap is not swallowed as a repeat of the avatar tap.
        Thread.sleep(500);
        Touch.tap(list.getChildAt(0).findViewById(R.id.item_fabulous_opus_image));
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(VideoPlaylistActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aCommentRowAnswersAFinger() {
        MessageCommentActivity comments = Robolectric.buildActivity(MessageCommentActivity.class).setup().get();
        RecyclerView list = comments.findViewById(R.id.rlv_comment_list);
        await(() -> list.getChildCount() == 3);
        // Row 1 is the channel 2 message, which is why a post screen is expected.
        Touch.tap(list.getChildAt(1).findViewById(R.id.root_view));
        await(() -> shadowOf(comments).peekNextStartedActivity() != null);
        assertEquals(PostDetailActivity.class.getName(), shadowOf(comments).getNextStartedActivity().getComponent().getClassName());
    }

    /** Lets the stand-in's answers arrive and the main looper run them, until done or 10 s. */
    private static void await(BooleanSupplier done) {
        // The deadline is 10 s of wall time. The do-while runs at least one pass even if done is
        // already true.
        long end = System.currentTimeMillis() + 10000;
        do {
            try {
                // Wall-clock time, so replies on background threads can come in. The looper's fake
                // clock does not move while this sleeps.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early without an error. The caller's next assertion
                // then decides whether the test passes.
                return;
            }
            // Moves the main looper's fake clock 300 ms ahead, running every posted or delayed
            // task that falls due within that span.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
    }
}
