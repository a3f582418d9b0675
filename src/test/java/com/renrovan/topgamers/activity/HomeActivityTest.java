/*
 * Robolectric tests that drive HomeActivity against StandInServer, each starting the server and
 * running the application's initData before the activity is built. The shown helper finds the
 * fragment of a given type attached to the R.id.contair container, and settle alternates real
 * sleeps with advancing the main looper so that server answers arriving on other threads get
 * delivered. One test fills the follow feed on the server and scrolls to check that every kept
 * post appears. Another checks that destroying the activity closes the first-load dialog. The
 * third taps the bottom bar and the make sheet.
 */
package com.renrovan.topgamers.activity;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.Touch;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.community.view.CommunityFragment;
import com.renrovan.topgamers.community.view.MapFragment;
import com.renrovan.topgamers.server.StandInServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen opens on the community tab and the bottom bar switches tabs in its container;
 * its follow feed shows and refreshes with nothing kept on the server, and pages through what is.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Returns the first fragment in the manager's list that is an instance of type and sits in the
     * contair container, or null when none matches; hidden fragments are returned too, so callers
     * check isHidden themselves.
     */
    private static Fragment shown(FragmentManager fm, Class<? extends Fragment> type) {
        for (Fragment fragment : fm.getFragments()) {
            if (type.isInstance(fragment) && fragment.getId() == R.id.contair) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void followFeedShowsWithNothingKeptAndScrolledShowsEachOf30KeptOnce() throws InterruptedException {
        StandInServer.start();
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
        // signed in, the first tab of the community feed is the follow feed
        AccountInfo.getInstance().setUserId(20007);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        RecyclerView feed = activity.findViewById(R.id.rl_content);
        SmartRefreshLayout refresh = activity.findViewById(R.id.smartRefresh);
        // The first refresh runs with nothing kept on the server, so the feed must stay empty and
        // the activity must stay open.
        refresh.autoRefresh();
        settle();
        assertFalse(activity.isFinishing());
        assertEquals(0, feed.getAdapter().getItemCount());

        // 30 followed posts: a page of 24 and the 6 after its last
        for (int i = 1; i <= 30; i++) {
            JsonObject post = new JsonObject();
            post.addProperty("type", 5);
            // The data field is a JSON string nested inside the post, not an object; ids 1 to 30
            // give each post a distinct title, which is what the seen set counts.
            post.addProperty("data", "{\"id\":" + i + ",\"type\":0,\"title\":\"帖子" + i + "\",\"images\":[],"
                    + "\"member\":{\"id\":8,\"userId\":20008,\"nickName\":\"小李\"}}");
            StandInServer.keep("main/api/v1.0", post);
        }
        refresh.autoRefresh();
        settle();
        Set<String> seen = new LinkedHashSet<>();
        // Each step records the titles of the rows on screen, then scrolls half a screen and
        // settles so that reaching the bottom can load the next page; the loop stops once the feed
        // cannot scroll down, or after 200 steps.
        for (int step = 0; step < 200; step++) {
            for (int i = 0; i < feed.getChildCount(); i++) {
                // Rows seen on several steps add the same title again, and the LinkedHashSet keeps
                // it once, so its size counts distinct titles shown.
                seen.add(((TextView) feed.getChildAt(i).findViewById(R.id.tv_post_title)).getText().toString());
            }
            if (!feed.canScrollVertically(1)) {
                break;
            }
            feed.scrollBy(0, feed.getHeight() / 2);
            settle();
        }
        // An item count of 30, with 24 on the first page, means the 6 after it were appended once
        // and not duplicated.
        assertEquals(30, feed.getAdapter().getItemCount());
        assertEquals(30, seen.size());
        // AccountInfo is a singleton that outlives the test, so the signed-in id is cleared for
        // later tests.
        AccountInfo.getInstance().setUserId(0);
    }

    /**
     * Ten rounds, each sleeping 50 ms of real time for background threads and then running 200 ms
     * of main-looper time for posted and delayed callbacks: about 0.5 s of wall time and 2 s of
     * looper time in all.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    @Test
    public void closedWhileTheCommunityStillLoadsLeavesNoLoadingShown() {
        StandInServer.start();
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
        // the community tab's first load shows a loading until its answers are taken in
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).create().start();
        // The activity is only created and started, and the looper is never idled, so the dialog
        // found here is the community tab's loading dialog, still waiting for its answers when the
        // activity is destroyed.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        home.stop().destroy();
        assertFalse(loading.isShowing());
    }

    /** At phone size, by a finger: the map tab replaces the community tab; the make button's sheet shows its choices and closes */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void opensOnCommunityAndMapTabReplacesIt() throws InterruptedException {
        StandInServer.start();
        // What the app does once the privacy policy is agreed (GuideActivity before HomeActivity).
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Running the queued main-looper tasks lets the tab fragment transactions posted during
        // setup complete before the fragments are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fm = activity.getSupportFragmentManager();

        Fragment community = shown(fm, CommunityFragment.class);
        assertNotNull("the community tab is added at start", community);
        assertFalse(community.isHidden());
        // The selected tab's label is drawn at alpha 1 and an unselected one at 0.5, as the map
        // tap shows below.
        assertEquals(1f, ((TextView) activity.findViewById(R.id.tv_home_community)).getAlpha(), 0f);

        Touch.assertShows(activity.findViewById(R.id.cl_msg));
        Touch.assertShows(activity.findViewById(R.id.cl_personal));
        Touch.tap(activity.findViewById(R.id.cl_map));

        Fragment map = shown(fm, MapFragment.class);
        assertNotNull("the map tab is added to the same container", map);
        assertFalse(map.isHidden());
        assertTrue(community.isHidden());
        assertEquals(1f, ((TextView) activity.findViewById(R.id.tv_home_map)).getAlpha(), 0f);
        assertEquals(0.5f, ((TextView) activity.findViewById(R.id.tv_home_community)).getAlpha(), 0f);

        Thread.sleep(1100); // the make button drops taps less than a second after the last
        Touch.tap(activity.findViewById(R.id.cl_make_video));
        // The latest popup window the application saw is the sheet opened by the make button.
        PopupWindow make = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        for (int choice : new int[]{R.id.cl_video, R.id.cl_make_post, R.id.cl_make_record}) {
            Touch.assertShows(make.getContentView().findViewById(choice));
        }
        Touch.tap(make.getContentView().findViewById(R.id.iv_make_cancel));
        assertFalse(make.isShowing());
    }
}
