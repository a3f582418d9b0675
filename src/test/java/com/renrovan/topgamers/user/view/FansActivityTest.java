/*
 * Drives the fans list under Robolectric against StandInServer. The first test goes from the
 * standalone own page's fan count to FansActivity, then from a fan's row to that fan's
 * UserCenterActivity. The second test taps a row's follow button, then checks the request the
 * server recorded and the button's changed text and background. Both tests wait by alternating
 * real sleeps with main-looper time, because rows show only after the server answers.
 */
package com.renrovan.topgamers.user.view;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.Touch;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The own page opened on its own (a tap on one's own avatar elsewhere) shows the back bar and leads
 * to the fans list, which loads from the server; a fan's row opens that fan's page.
 */
@RunWith(RobolectricTestRunner.class)
public class FansActivityTest {

    /**
     * Runs before each test: it starts the server, initialises the application's data, and then
     * fills UserInfo with id 7 and userId 20007 so the own page has a profile to show.
     */
    @Before
    public void setUp() {
        StandInServer.start();
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
        UserInfo.getInstance().analysisData("{\"id\":7,\"userId\":20007,\"nickName\":\"老王\"}");
    }

    @Test
    public void ownPageLeadsToFansList() throws InterruptedException {
        // Built as an activity of its own rather than inside the home screen's tab, the own page
        // must show its back bar.
        AccountActivity own = Robolectric.buildActivity(AccountActivity.class).setup().get();
        assertEquals(View.VISIBLE, own.findViewById(R.id.ll_top_back).getVisibility());

        own.findViewById(R.id.tv_fans_num).performClick();
        // getNextStartedActivity hands back the intent the tap started, and that intent is reused
        // to build FansActivity so it gets the same extras.
        Intent next = shadowOf(own).getNextStartedActivity();
        assertEquals(FansActivity.class.getName(), next.getComponent().getClassName());

        FansActivity fans = Robolectric.buildActivity(FansActivity.class, next).setup().get();
        assertEquals("我的粉丝", ((TextView) fans.findViewById(R.id.tv_top_title)).getText().toString());
        // Twenty fixed rounds, each a real 100 ms sleep and 500 ms of main-looper time, give about
        // 2 s real and 10 s simulated for the list to load; there is no early exit.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // the fans the server lists show as rows; a tap opens that fan's page
        RecyclerView list = fans.findViewById(R.id.rlv_follow_list);
        // With rows from the server, the empty-state view must stay gone and at least one row must
        // be laid out.
        assertEquals(View.GONE, fans.findViewById(R.id.rl_nodata).getVisibility());
        assertTrue(list.getChildCount() > 0);
        TextView name = list.getChildAt(0).findViewById(R.id.item_user_username_id);
        assertFalse(name.getText().toString().isEmpty());
        // Tapping the first row must start UserCenterActivity with a userId extra.
        list.getChildAt(0).performClick();
        Intent user = shadowOf(fans).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), user.getComponent().getClassName());
        assertNotNull(user.getStringExtra("userId"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aFanIsFollowedBackByAFingerOnTheRowsButton() throws InterruptedException {
        // setUp fills only UserInfo, so the account's user id is set here as well.
        AccountInfo.getInstance().setUserId(20007);
        // the server answers a follow of a fan as mutual
        com.google.gson.JsonObject mutual = new com.google.gson.JsonObject();
        mutual.addProperty("isMutualFollow", "1");
        StandInServer.put("member/api/v1.0", mutual);
        FansActivity fans = Robolectric.buildActivity(FansActivity.class).setup().get();
        RecyclerView list = fans.findViewById(R.id.rlv_follow_list);
        // Polls until the first row appears: at most 50 rounds of a 100 ms real sleep plus 300 ms
        // of looper time, so about 5 s real. Without a row, getChildAt(0) below is null.
        for (int i = 0; i < 50 && list.getChildCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        // The row's avatar and name are checked on the w360dp-h640dp screen this test configures.
        assertBeside(list.getChildAt(0).findViewById(R.id.item_user_icon_id), list.getChildAt(0).findViewById(R.id.item_user_username_id));

        TextView follow = list.getChildAt(0).findViewById(R.id.btn_attention);
        String notFollowed = follow.getText().toString();
        // The background's ConstantState is kept so the later check can tell whether a different
        // drawable was set.
        android.graphics.drawable.Drawable.ConstantState look = follow.getBackground().getConstantState();
        Touch.tap(follow);
        // Waits until StandInServer has recorded two requests at member/api/v1.0. The first of
        // them must then carry flag "true".
        for (int i = 0; i < 50 && StandInServer.records("member/api/v1.0").size() < 2; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        assertEquals("true", StandInServer.records("member/api/v1.0").get(0).get("flag").getAsString());
        // Another half second of looper time lets the answer reach the row before it is read
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Fetched anew from the current first row. Both its text and its background must differ
        // from before the tap.
        follow = list.getChildAt(0).findViewById(R.id.btn_attention);
        assertNotEquals(notFollowed, follow.getText().toString());
        assertNotEquals(look, follow.getBackground().getConstantState());
    }

    /** Asserts that a row's picture is square and its text stands to its right, level with it */
    public static void assertBeside(View picture, View text) {
        // Compares screen positions. The text's left edge must be at or past the picture's right
        // edge, and its top must be above the picture's bottom. For a 48 px picture at (16, 10),
        // text at (72, 20) passes, but text at (72, 60) fails because 60 is not below 10 + 48 =
        // 58.
        int[] at = new int[2];
        int[] textAt = new int[2];
        picture.getLocationOnScreen(at);
        text.getLocationOnScreen(textAt);
        assertEquals(picture.getWidth(), picture.getHeight());
        assertTrue("the text stands beside the picture",
                textAt[0] >= at[0] + picture.getWidth() && textAt[1] < at[1] + picture.getHeight());
    }
}
