/*
 * Robolectric tests drive SearchActivity through its search box. Each test registers JSON answers
 * with StandInServer for the suggestion path (search/api/v1.0) or the result path
 * (search/api/v1.1), builds the activity, types text and fires the send editor action. It then
 * checks the result pager, the history saved in shared preferences, or the bodies StandInServer
 * recorded for member/api/v1.0. The pager's tabs are fragments reached through
 * FragmentPagerAdapter.getItem. Between actions and checks the tests poll with await, so the main
 * looper is advanced until each expected state appears.
 */
package com.renrovan.topgamers.search.view;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.Touch;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.activity.ActivityScreensTest;
import com.renrovan.topgamers.commen.entity.SerachHistory;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static com.renrovan.topgamers.user.view.FansActivityTest.assertBeside;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Runs before every test: it starts StandInServer and saves the policy flag before initData is
     * called, so each activity is built with both in place.
     */
    @Before
    public void agreeToThePolicy() {
        StandInServer.start();
        SharedPreferencesUtil.saveBoolean("is_agree_policy", true);
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
        // Clears the search_history key so each test starts with no remembered keywords; the first
        // test's null check and its exactly-one-entry check depend on this.
        SharedPreferencesUtil.remove("search_history");
    }

    @Test
    public void emptySearchIsRefusedAndAKeywordIsSearchedAndRemembered() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
        EditText edit = activity.findViewById(R.id.search_edit_id);
        View results = activity.findViewById(R.id.viewPager);

        // Sending with the box still empty must leave the pager GONE and store nothing, so getObj
        // finds no history and returns null.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(View.GONE, results.getVisibility());
        assertNull(SharedPreferencesUtil.getObj(activity, "search_history", SerachHistory[].class));

        // With a keyword the same action must show the pager and save exactly one history entry
        // whose name is that keyword.
        edit.setText("王者");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(View.VISIBLE, results.getVisibility());
        SerachHistory[] history = (SerachHistory[]) SharedPreferencesUtil.getObj(activity, "search_history", SerachHistory[].class);
        assertEquals(1, history.length);
        assertEquals("王者", history[0].getName());
    }

    @Test
    public void resultsListVideosPostsTopicsAndUsersAndAUserIsFollowedFromThem() {
        // Gives the account a user id before the activity is built, so the follow tap at the end
        // runs with an id already set.
        AccountInfo.getInstance().setUserId(20007);
        // one address answers every kind of result; the stand-in is given one of each
        JsonObject results = JsonParser.parseString("{"
                + "\"videos\":[{\"id\":31,\"title\":\"阿飞的五杀\",\"member\":{\"nickName\":\"阿飞\"}}],"
                + "\"posts\":[{\"id\":32,\"title\":\"阿飞的心得\",\"member\":{\"nickName\":\"阿飞\"}}],"
                + "\"challenges\":[{\"id\":33,\"title\":\"阿飞杯\"}],"
                + "\"members\":[{\"id\":34,\"nickName\":\"阿飞\",\"isMutualFollow\":\"-1\"}]}").getAsJsonObject();
        // Registered before the activity is built, so the first send already gets these four
        // one-item lists.
        StandInServer.put("search/api/v1.1", results);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
        EditText edit = activity.findViewById(R.id.search_edit_id);
        edit.setText("阿飞");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        ViewPager pages = activity.findViewById(R.id.viewPager);
        // The cast lets getItem(n) return each tab's fragment; as the checks show, tab 1 holds
        // videos, 2 posts, 3 topics (the challenges list) and 4 users.
        FragmentPagerAdapter fragments = (FragmentPagerAdapter) pages.getAdapter();
        // the pager lays out the pages beside the shown one
        shadowOf(Looper.getMainLooper()).idle();

        // Each tab is selected and then polled until its list shows the one item given for it
        // above.
        pages.setCurrentItem(1);
        RecyclerView videos = fragments.getItem(1).getView().findViewById(R.id.rlv_video_list);
        await(() -> videos.getAdapter().getItemCount() == 1);
        assertEquals(1, videos.getAdapter().getItemCount());
        pages.setCurrentItem(2);
        RecyclerView posts = fragments.getItem(2).getView().findViewById(R.id.rlv_list);
        // The posts list is the only one whose adapter may still be null when its tab is first
        // shown, so the condition tests for null before counting.
        await(() -> posts.getAdapter() != null && posts.getAdapter().getItemCount() == 1);
        assertEquals(1, posts.getAdapter().getItemCount());
        pages.setCurrentItem(3);
        // Topics and users use the same RecyclerView id, fragment_search_user_recyclerView_id;
        // only the fragment index tells them apart.
        RecyclerView topics = fragments.getItem(3).getView().findViewById(R.id.fragment_search_user_recyclerView_id);
        await(() -> topics.getAdapter().getItemCount() == 1);
        assertEquals(1, topics.getAdapter().getItemCount());

        pages.setCurrentItem(4);
        RecyclerView users = fragments.getItem(4).getView().findViewById(R.id.fragment_search_user_recyclerView_id);
        // Users are awaited by laid-out children, not by adapter count, because the click below
        // needs a real row view to find btn_attention in.
        await(() -> users.getChildCount() == 1);
        // Clicking follow on the one row must send a request that StandInServer records under
        // member/api/v1.0; the wait ends once one record exists.
        users.getChildAt(0).findViewById(R.id.btn_attention).performClick();
        await(() -> !StandInServer.records("member/api/v1.0").isEmpty());
        // The first recorded body must name member 34 from the answer and carry flag true.
        // getAsString reads both whether the body holds JSON strings or plain numbers and
        // booleans.
        JsonObject follow = StandInServer.records("member/api/v1.0").get(0);
        assertEquals("34", follow.get("id").getAsString());
        assertEquals("true", follow.get("flag").getAsString());
    }

    @Test
    public void aNewKeywordWithoutPostsListsNoneOfTheOldPosts() {
        // The first answer holds one post; the list must reach one item before the keyword
        // changes, otherwise the later zero check could pass with nothing ever having been shown.
        StandInServer.put("search/api/v1.1", JsonParser.parseString("{"
                + "\"posts\":[{\"id\":32,\"title\":\"阿飞的心得\",\"member\":{\"nickName\":\"阿飞\"}}]}").getAsJsonObject());
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
        EditText edit = activity.findViewById(R.id.search_edit_id);
        edit.setText("阿飞");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        ViewPager pages = activity.findViewById(R.id.viewPager);
        FragmentPagerAdapter fragments = (FragmentPagerAdapter) pages.getAdapter();
        shadowOf(Looper.getMainLooper()).idle();
        pages.setCurrentItem(2);
        // The page view is kept so that view_no_data can be checked on this same page after the
        // second search.
        View postsPage = fragments.getItem(2).getView();
        RecyclerView posts = postsPage.findViewById(R.id.rlv_list);
        await(() -> posts.getAdapter() != null && posts.getAdapter().getItemCount() == 1);

        // the next keyword finds no post
        StandInServer.put("search/api/v1.1", JsonParser.parseString("{\"posts\":[]}").getAsJsonObject());
        edit.setText("王者");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The same posts RecyclerView, captured before the second send, must now fall to zero
        // items and show view_no_data, not the post from the first keyword.
        pages.setCurrentItem(2);
        await(() -> posts.getAdapter().getItemCount() == 0);
        assertEquals(0, posts.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, postsPage.findViewById(R.id.view_no_data).getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aFingerPicksASuggestionThenOpensMoreVideosAndFollowsAUser() {
        AccountInfo.getInstance().setUserId(20007);
        StandInServer.put("search/api/v1.1", JsonParser.parseString("{"
                + "\"videos\":[{\"id\":31,\"title\":\"阿飞的五杀\",\"member\":{\"nickName\":\"阿飞\"}}],"
                + "\"members\":[{\"id\":38,\"nickName\":\"阿飞\",\"isMutualFollow\":\"-1\"}]}").getAsJsonObject());
        // The suggestion path answers with two keywords; typing one character at the next step
        // brings up the list without any send.
        StandInServer.put("search/api/v1.0", JsonParser.parseString("{\"keywords\":[\"阿飞\",\"阿飞杯\"]}").getAsJsonObject());
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
        Touch.assertShows(activity.findViewById(R.id.icon_search));
        EditText edit = activity.findViewById(R.id.search_edit_id);
        edit.setText("阿");
        RecyclerView suggestions = activity.findViewById(R.id.recyclerview_search_list);
        await(() -> suggestions.getChildCount() > 0);
        // The first row's text is read before the tap, so the test can check that the tap fills
        // the box with exactly that text and shows the pager.
        String suggestion = ((TextView) suggestions.getChildAt(0).findViewById(R.id.tv_key)).getText().toString();
        Touch.tap(suggestions.getChildAt(0).findViewById(R.id.ll_suggest_key));
        ViewPager pages = activity.findViewById(R.id.viewPager);
        assertEquals(View.VISIBLE, pages.getVisibility());
        assertEquals(suggestion, edit.getText().toString());

        // the overview's "more" beside the videos opens the videos tab
        await(() -> activity.findViewById(R.id.iv_video_more) != null);
        // The "more" icon is found on the shown tab; tapping it must move the pager to index 1.
        Touch.tap(activity.findViewById(R.id.iv_video_more));
        assertEquals(1, pages.getCurrentItem());

        // Jumps straight to the users tab without smooth scrolling, so the page is current at
        // once.
        pages.setCurrentItem(4, false);
        FragmentPagerAdapter fragments = (FragmentPagerAdapter) pages.getAdapter();
        RecyclerView users = fragments.getItem(4).getView().findViewById(R.id.fragment_search_user_recyclerView_id);
        await(() -> users.getChildCount() == 1);
        // Checks the avatar and the user name of the single row against each other with
        // FansActivityTest's assertBeside.
        assertBeside(users.getChildAt(0).findViewById(R.id.item_user_icon_id), users.getChildAt(0).findViewById(R.id.item_user_username_id));
        Touch.tap(users.getChildAt(0).findViewById(R.id.btn_attention));
        await(() -> !StandInServer.records("member/api/v1.0").isEmpty());
        // The follow request must name member 38, the only member in this test's answer.
        assertEquals("38", StandInServer.records("member/api/v1.0").get(0).get("id").getAsString());
    }

    @Test
    public void suggestionsAnsweredWithoutKeywordsLeaveNoStaleRow() {
        StandInServer.put("search/api/v1.0", JsonParser.parseString("{\"keywords\":[\"阿飞\",\"阿飞杯\"]}").getAsJsonObject());
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
        EditText edit = activity.findViewById(R.id.search_edit_id);
        edit.setText("阿");
        RecyclerView suggestions = activity.findViewById(R.id.recyclerview_search_list);
        // Two rows are expected, one for each keyword in the first answer.
        await(() -> suggestions.getChildCount() == 2);

        // the next text has no suggestion: the old rows go, none is left to tap
        StandInServer.put("search/api/v1.0", JsonParser.parseString("{\"keywords\":null}").getAsJsonObject());
        // New text asks again, and the answer holds null keywords; the two earlier rows must go
        // rather than stay on screen.
        edit.setText("阿飞的");
        await(() -> suggestions.getChildCount() == 0);
        assertEquals(0, suggestions.getChildCount());
    }

    @Test
    public void aUserWithoutALevelShowsNoRankOfTheUserListedBefore() throws Exception {
        // A local MockWebServer with one PNG response enqueued answers the rank image fetch of the
        // first user; the levelImg URL below points at it.
        MockWebServer images = new MockWebServer();
        images.enqueue(new MockResponse().setHeader("Content-Type", "image/png").setBody(new okio.Buffer().write(ActivityScreensTest.pngBytes())));
        images.start();
        StandInServer.put("search/api/v1.1", JsonParser.parseString("{\"members\":[{\"id\":34,\"nickName\":\"阿飞\","
                + "\"levelBean\":{\"levelImg\":\"" + images.url("/rank.png") + "\"}}]}").getAsJsonObject());
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
        EditText edit = activity.findViewById(R.id.search_edit_id);
        edit.setText("阿飞");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        ViewPager pages = activity.findViewById(R.id.viewPager);
        shadowOf(Looper.getMainLooper()).idle();
        pages.setCurrentItem(4);
        RecyclerView users = ((FragmentPagerAdapter) pages.getAdapter()).getItem(4).getView().findViewById(R.id.fragment_search_user_recyclerView_id);
        // The wait ends only when the row shows a drawable in iv_rank, proving the first user's
        // rank image loaded before the keyword changes.
        await(() -> users.getChildCount() == 1 && ((ImageView) users.getChildAt(0).findViewById(R.id.iv_rank)).getDrawable() != null);
        // The image server is stopped once the first rank has loaded; the second user has no
        // levelBean, so no further image is needed.
        images.shutdown();

        // the next keyword finds a user without a level: the row shows no rank
        StandInServer.put("search/api/v1.1", JsonParser.parseString("{\"members\":[{\"id\":35,\"nickName\":\"王者\"}]}").getAsJsonObject());
        edit.setText("王者");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        pages.setCurrentItem(4);
        // The wait also matches the name, because the row count is already one from the first
        // search and would not show that the new answer arrived.
        await(() -> users.getChildCount() == 1 && ((TextView) users.getChildAt(0).findViewById(R.id.item_user_username_id)).getText().toString().equals("王者"));
        assertEquals("王者", ((TextView) users.getChildAt(0).findViewById(R.id.item_user_username_id)).getText().toString());
        // The rank view of the new row must be empty; a drawable left from the previous user would
        // fail here.
        assertNull(((ImageView) users.getChildAt(0).findViewById(R.id.iv_rank)).getDrawable());
    }

    /** Lets the stand-in's answers arrive and the main looper run them, until done or 10 s. */
    private static void await(BooleanSupplier done) {
        // Deadline of 10000 ms of wall-clock time from the call.
        long end = System.currentTimeMillis() + 10000;
        // do-while makes at least one sleep-and-idle pass even when done is already true; the loop
        // stops as soon as done holds after a pass or the deadline passes.
        do {
            try {
                // The real 50 ms sleep gives time for work outside the main looper; each pass then
                // advances the paused main looper by 300 ms of clock time, running the tasks due
                // in that window.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // On interrupt it returns at once without checking done; the caller's own
                // assertions then decide the outcome.
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
    }
}
