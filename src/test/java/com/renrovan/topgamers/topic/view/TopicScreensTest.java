/*
 * Robolectric tests drive the topic, challenge, material, music, video-topic and discover screens
 * against StandInServer. Each test may first seed a canned answer with StandInServer.put, then
 * builds a screen from an Intent and pumps the main looper until the asynchronous answers land. It
 * then checks the views, the next started Activity, or the newest request that StandInServer
 * recorded for a path group. agreeToThePolicy runs before every test, so each screen starts with
 * the policy agreed, user 20007 signed in and storage and audio permissions granted. The private
 * helpers share one loop: they sleep on the test thread so network callbacks can post, then idle
 * the main looper.
 */
package com.renrovan.topgamers.topic.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.Touch;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.TopicBean;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.selectvideo.view.CloudSpaceActivity;
import com.renrovan.topgamers.server.StandInServer;
import com.renrovan.topgamers.topic.view.fragment.DiscoverFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Topic and challenge screens against the server stand-in: topic detail, a challenge prefecture,
 * creating a topic, a material's and a music's videos, adding a topic to a video, and the discover
 * page with its new-game list.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicScreensTest {

    /**
     * The policy flag is saved before initData is called, so anything initData reads from that
     * preference already sees it set.
     */
    @Before
    public void agreeToThePolicy() {
        // StandInServer is started first so that requests made during initData or screen creation
        // have something to answer them.
        StandInServer.start();
        SharedPreferencesUtil.saveBoolean("is_agree_policy", true);
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
        // UserInfo and AccountInfo are both given userId 20007, so screens that read either
        // singleton see the same signed-in user.
        UserInfo.getInstance().analysisData("{\"id\":7,\"userId\":20007,\"nickName\":\"老王\"}");
        AccountInfo.getInstance().setUserId(20007);
        // Granting these permissions to the application makes the screens' permission checks pass
        // without a system prompt, which Robolectric could not answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // the stand-in's music and video addresses are empty; the player is told what they hold
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(""), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * A phone-sized window gives the views real positions and sizes, which the Touch.tap below
     * needs to hit challenge_add.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void topicDetailShowsItsChannelsAndCollectsTheTopic() {
        // The canned answer's "data" is itself a JSON string rather than a nested object, so the
        // screen must parse it a second time.
        JsonObject video = new JsonObject();
        video.addProperty("type", 4);
        video.addProperty("data", "{\"member\":{\"nickName\":\"阿飞\"},\"video\":\"v.mp4\"}");
        StandInServer.put("topic/api/v1.0/video", video);
        Intent intent = new Intent().putExtra("videoId", 7L);
        // setup() runs create, start and resume, so the screen's first requests are already queued
        // when settle starts pumping the looper.
        TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        settle();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("最新", tabs.getTabAt(1).getText().toString());
        // the channels read light on the dark page
        assertTrue(Color.luminance(tabs.getTabTextColors().getDefaultColor()) > 0.3f);
        assertTrue(Color.luminance(tabs.getTabTextColors().getColorForState(new int[]{android.R.attr.state_selected}, 0)) > 0.3f);

        Touch.tap(activity.findViewById(R.id.challenge_add));
        // The wait is on a record that carries topic_id rather than on any record, because other
        // requests in the same group may arrive first.
        await(() -> newest("topic/api/v1.0", "topic_id"));
        JsonObject sent = last("topic/api/v1.0");
        // The videoId extra 7L comes back as the string "7", and flag "true" marks the topic as
        // collected.
        assertEquals("7", sent.get("topic_id").getAsString());
        assertEquals("true", sent.get("flag").getAsString());
    }

    @Test
    public void challengePrefectureListsItsTopicsAndOpensOne() {
        Intent intent = new Intent().putExtra("id", 5L).putExtra("intent_key_content", "每周挑战");
        ChallengePrefectureActivity activity = Robolectric.buildActivity(ChallengePrefectureActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlv_challenge_prefecture_chanllenge_list);
        // Waiting on laid-out children, not just on the adapter count, makes sure getChildAt(0)
        // returns a clickable row.
        await(() -> list.getChildCount() == 3);
        assertEquals(3, list.getAdapter().getItemCount());

        list.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), started.getComponent().getClassName());
        // Row 0 opens TopicDetailActivity with videoId 1, the id of the first topic in
        // StandInServer's default answer.
        assertEquals(1L, started.getLongExtra("videoId", 0));
    }

    @Test
    public void challengePrefectureDropsATapWhileItsListIsRefreshed() throws InterruptedException {
        Intent intent = new Intent().putExtra("id", 5L).putExtra("intent_key_content", "每周挑战");
        ChallengePrefectureActivity activity = Robolectric.buildActivity(ChallengePrefectureActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlv_challenge_prefecture_chanllenge_list);
        await(() -> list.getChildCount() == 3);
        // a pull reloads the list; a row is tapped after the answer comes, before the next frame
        // lays the rows out again
        ((SmartRefreshLayout) activity.findViewById(R.id.smart_refresh_prefecture)).autoRefresh();
        // This freezes the list in the window where the adapter has new data but child 0 has lost
        // its adapter position; the click that follows must start nothing.
        runUntilPositionLost(list, 0);
        list.getChildAt(0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void createChallengeRefusesAnEmptyTitleAndCreatesANamedOne() {
        CreateChallengeActivity activity = Robolectric.buildActivity(CreateChallengeActivity.class).setup().get();
        settle();
        // Counting the requests before the empty submit lets the next assertion prove that the
        // empty title sent none.
        int before = StandInServer.records("topic/api/v1.0").size();
        done(activity).performClick();
        settle();
        assertEquals(before, StandInServer.records("topic/api/v1.0").size());

        ((EditText) activity.findViewById(R.id.et_challenge)).setText("三杀集锦");
        ((EditText) activity.findViewById(R.id.et_content)).setText("只剪三杀");
        done(activity).performClick();
        // Success is detected through the "newChallenge" LiveDataBus value, which the screen sets
        // with its result Intent once the server answers.
        await(() -> LiveDataBus.get().with("newChallenge").getValue() != null);
        JsonObject sent = last("topic/api/v1.0");
        assertEquals("三杀集锦", sent.get("title").getAsString());
        assertEquals("只剪三杀", sent.get("subtitle").getAsString());
        Intent result = (Intent) LiveDataBus.get().with("newChallenge").getValue();
        assertEquals("三杀集锦", result.getStringExtra("title"));
        assertTrue(result.getBooleanExtra("isNewChallenge", false));
    }

    @Test
    public void materialDetailMakesWithTheMaterialInTheCloudSpace() {
        // The material id is passed as the string "9", not as a number.
        Intent intent = new Intent().putExtra("material_detail_id", "9");
        MaterialDetailActivity activity = Robolectric.buildActivity(MaterialDetailActivity.class, intent).setup().get();
        settle();
        activity.findViewById(R.id.tv_material_detail_making).performClick();
        // The next screen starts only after an asynchronous step, so the test waits for it instead
        // of reading it right after the click.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CloudSpaceActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("CUT_TYPE", 0));
    }

    @Test
    public void musicDetailCollectsTheMusicAndMakesWithIt() throws Exception {
        Intent intent = new Intent().putExtra("music_id", 3L);
        MusicDetailActivity activity = Robolectric.buildActivity(MusicDetailActivity.class, intent).setup().get();
        settle();
        activity.findViewById(R.id.challenge_add).performClick();
        // The wait is on a record carrying "flag", the key the collect request sends.
        await(() -> newest("music/api/v1.0", "flag"));
        assertEquals("true", last("music/api/v1.0").get("flag").getAsString());

        // the music the server names was fetched before: a clip made here stands for it
        File music = new File(Config.TEMP_MUSIC, "0.aac");
        music.getParentFile().mkdirs();
        // The ffmpeg run needs ffmpeg on the PATH. It writes a one-second 440 Hz sine tone as AAC,
        // and an exit code of 0 proves the file was written.
        Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=1", "-c:a", "aac", music.getPath()).redirectErrorStream(true).start();
        assertEquals(0, p.waitFor());
        // Idling the main looper runs anything posted while the file was being made, before the
        // making button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_music_detail_making).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CloudSpaceActivity.class.getName(), started.getComponent().getClassName());
        assertNotNull(started.getSerializableExtra("MUSIC"));
    }

    @Test
    public void musicDetailDropsATapOnAVideoWhileItsListIsRefreshed() throws InterruptedException {
        Intent intent = new Intent().putExtra("music_id", 3L);
        MusicDetailActivity activity = Robolectric.buildActivity(MusicDetailActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlv_music_detail_video_list);
        // Four rows come from the default music video answer, and row 1 is the one tapped after
        // the refresh.
        await(() -> list.getChildCount() == 4);
        // a pull reloads the videos; one is tapped after the answer comes, before the next frame
        // lays the rows out again
        ((SmartRefreshLayout) activity.findViewById(R.id.smart_refresh)).autoRefresh();
        // As in the challenge list, this stops when child 1 has no adapter position, that is after
        // the data change and before relayout.
        runUntilPositionLost(list, 1);
        list.getChildAt(1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void selectVideoTopicHandsBackTheChosenHotTopic() {
        SelectVideoTopicActivity activity = Robolectric.buildActivity(SelectVideoTopicActivity.class).setup().get();
        RecyclerView hot = activity.findViewById(R.id.hot_recyclerview);
        await(() -> hot.getChildCount() == 3);
        assertEquals(3, hot.getAdapter().getItemCount());
        // The second hot row is handed back as the result, with RESULT_OK and a TopicBean of id 2
        // under "challenge".
        hot.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        TopicBean chosen = (TopicBean) shadowOf(activity).getResultIntent().getSerializableExtra("challenge");
        assertEquals(2, chosen.getId());
    }

    @Test
    public void selectVideoTopicShowsOnlyTheNewestInputsSearchResults() {
        JsonObject topic = new JsonObject();
        topic.addProperty("id", 11);
        topic.addProperty("title", "王者荣耀");
        JsonArray challenges = new JsonArray();
        challenges.add(topic);
        JsonObject found = new JsonObject();
        found.add("challenges", challenges);
        // Every search request gets the same one-challenge answer, so only the number of rows
        // shows whether both replies were applied.
        StandInServer.put("search/api/v1.1", found);
        SelectVideoTopicActivity activity = Robolectric.buildActivity(SelectVideoTopicActivity.class).setup().get();
        RecyclerView hot = activity.findViewById(R.id.hot_recyclerview);
        await(() -> hot.getChildCount() == 3);
        EditText input = activity.findViewById(R.id.et_challenge);
        // typed quickly: the reply for "王" reaches the main thread only after the list holds "王者"
        input.setText("王");
        input.setText("王者");
        // settle waits its full time, so any late reply for "王" has reached the main thread before
        // the count is read.
        settle();
        RecyclerView search = activity.findViewById(R.id.search_recyclerview);
        assertEquals(2, search.getAdapter().getItemCount());
    }

    @Test
    public void discoverShowsTheNewGameTabsAndTheFirstTabsGames() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its RecyclerViews can be found by id
        // straight after.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, DiscoverFragment.newInstance(new Intent())).commitNow();
        RecyclerView tabs = host.findViewById(R.id.rlv_fragment_discover_game_tab);
        RecyclerView games = host.findViewById(R.id.rlv_fragment_discover);
        // Both lists load separately, so the wait covers both the three tab rows and at least one
        // game row.
        await(() -> tabs.getAdapter().getItemCount() == 3 && games.getAdapter().getItemCount() > 0);
        assertEquals(3, tabs.getAdapter().getItemCount());
        assertTrue(games.getAdapter().getItemCount() > 0);
    }

    @Test
    public void discoverShowsANewGameWithoutPlatforms() {
        // The game has only a name and no platform field, and the fragment must still show it.
        JsonObject game = new JsonObject();
        game.addProperty("name", "无平台新游");
        JsonArray games = new JsonArray();
        games.add(game);
        JsonObject page = new JsonObject();
        page.add("newGameActivity", games);
        StandInServer.put("discovery/api/v1.1/newgame", page);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, DiscoverFragment.newInstance(new Intent())).commitNow();
        RecyclerView list = host.findViewById(R.id.rlv_fragment_discover);
        // the games come after the weekly-play and hot-topic rows
        await(() -> list.getAdapter().getItemCount() == 3);
        // Scrolling to position 2 makes the games row lay out, so its text can be found.
        list.scrollToPosition(2);
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText adds matches to found on each round, and the loop ends once any match
        // has been added.
        await(() -> {
            list.findViewsWithText(found, "无平台新游", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        assertTrue(!found.isEmpty());
    }

    /** The form's "完成" (done) button. */
    private static View done(Activity activity) {
        // The search covers the whole decor view by visible text. If nothing matches, get(0)
        // throws and the test fails.
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, "完成", View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    private static JsonObject last(String group) {
        List<JsonObject> records = StandInServer.records(group);
        // The assertion message names the group, so a test that fails here shows which path got no
        // request.
        assertTrue("nothing reached " + group, !records.isEmpty());
        // Index 0 is the record these helpers treat as the newest.
        return records.get(0);
    }

    /** Whether the newest record of a group carries the key. */
    private static boolean newest(String group, String key) {
        List<JsonObject> records = StandInServer.records(group);
        // False on an empty group, so await keeps waiting until a record arrives.
        return !records.isEmpty() && records.get(0).has(key);
    }

    /** Runs the main thread's tasks one by one until the list's child has no adapter position */
    private static void runUntilPositionLost(RecyclerView list, int child) throws InterruptedException {
        // Single tasks are run one at a time, so the test can stop between the adapter's data
        // change and the layout pass that would give the row a position again.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        while (list.getChildAdapterPosition(list.getChildAt(child)) != RecyclerView.NO_POSITION && System.currentTimeMillis() < end) {
            // When the looper is idle, the refresh answer has not been posted yet, so the loop
            // sleeps 20 ms to let the network thread post it.
            if (main.isIdle()) {
                Thread.sleep(20);
            } else {
                main.runOneTask();
            }
        }
    }

    /** Lets the stand-in's answers arrive and the main looper run them, for 2 s. */
    private static void settle() {
        // The condition is always false, so settle ends only when its two seconds are up or the
        // sleep is interrupted.
        await(() -> false, 2000);
    }

    /** Lets the stand-in's answers arrive and the main looper run them, until done or 10 s. */
    private static void await(BooleanSupplier done) {
        await(done, 10000);
    }

    /**
     * The do-while runs at least one round even when done is already true. Each round sleeps 50 ms
     * of real time so background threads can post, then advances the main looper 300 ms, running
     * posted and due delayed tasks. With 10000 ms there are at most about 200 rounds, and fewer
     * when looper work takes time.
     */
    private static void await(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the wait quietly, and the caller's assertions then decide the
                // result.
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
    }
}
