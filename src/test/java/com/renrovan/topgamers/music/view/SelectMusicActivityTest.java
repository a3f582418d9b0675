/*
 * Exercises the music picker screens under Robolectric against the StandInServer. The first test
 * checks that the two-page pager follows the discover and collected tabs and that search opens.
 * The second waits for an unfolded category's rows, then collects, plays and chooses the first
 * music. Each wait pairs a short real sleep, which gives background network threads time to run,
 * with advancing the main looper, and stops at a ten-second wall-clock deadline.
 */
package com.renrovan.topgamers.music.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.Touch;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.commen.entity.MusicInfo;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.server.StandInServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test runs on a 360 by 640 dp screen, so views measure as they would on a small phone.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
public class SelectMusicActivityTest {

    /**
     * The policy flag is saved before initData is called, so the application starts up as it would
     * for a user who has agreed.
     */
    @Before
    public void agreeToThePolicy() {
        StandInServer.start();
        SharedPreferencesUtil.saveBoolean("is_agree_policy", true);
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
    }

    @Test
    public void tabsSwitchBetweenDiscoverAndCollectedMusicAndSearchOpens() {
        SelectMusicActivity activity = Robolectric.buildActivity(SelectMusicActivity.class).setup().get();
        ViewPager pages = activity.findViewById(R.id.vp_music);
        // Index 0 is the discover page and index 1 the collected page, as the clicks below check.
        assertEquals(2, pages.getAdapter().getCount());

        activity.findViewById(R.id.tv_music_collect).performClick();
        assertEquals(1, pages.getCurrentItem());
        // taps are debounced until the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_music_discover).performClick();
        assertEquals(0, pages.getCurrentItem());

        // a finger on the search icon opens the search
        shadowOf(Looper.getMainLooper()).idle();
        Touch.tap(activity.findViewById(R.id.iv_right_search));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_search).getVisibility());
    }

    @Test
    public void anUnfoldedCategorysRowCollectsPlaysAndHandsItsMusicToTheEditor() throws Exception {
        // the first music the server lists was fetched before: a clip made here stands for it
        File music = new File(Config.TEMP_MUSIC, "1.aac");
        music.getParentFile().mkdirs();
        // Writes a one-second 440 Hz tone as AAC. The -y flag overwrites a clip left by an earlier
        // run, and the exit code is checked so that a failed ffmpeg run stops the test here.
        Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=1", "-c:a", "aac", music.getPath()).redirectErrorStream(true).start();
        assertEquals(0, p.waitFor());

        // The final assertions expect the from-video-edit flag to make the use button end this
        // screen with a result.
        Intent intent = new Intent().putExtra("INTENT_KEY_MUSIC_TYPE_NAME", "热门").putExtra("id", 2)
                .putExtra("INTENT_KEY_FROM_VIDEO_EDIT", true);
        MusicUnfoldActivity activity = Robolectric.buildActivity(MusicUnfoldActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.mail_list_recyclerview_id);
        long end = System.currentTimeMillis() + 10000;
        // Waits for three rows: each pass sleeps 50 ms of real time, then runs 300 ms of virtual
        // looper time, and the deadline counts real time only.
        while (list.getChildCount() < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        View row = list.getChildAt(0);
        // signed in, a finger on the row's collect asks the server to collect its music
        AccountInfo.getInstance().setUserId(20007);
        Touch.tap(row.findViewById(R.id.collect_ll));
        long answered = System.currentTimeMillis() + 10000;
        // The deadline set here also bounds the star wait below, so both waits together take at
        // most ten seconds.
        while (StandInServer.records("music/api/v1.0").isEmpty() && System.currentTimeMillis() < answered) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        JsonObject collected = StandInServer.records("music/api/v1.0").get(0);
        // The first row holds music id 1, and the request must carry its id with flag "true".
        assertEquals("1", collected.get("id").getAsString());
        assertEquals("true", collected.get("flag").getAsString());
        // answered without data, the star shows the music collected
        ImageView star = row.findViewById(R.id.btn_collect);
        // The star changes only once the answer is handled on the main looper, so the source
        // resource of its drawable is polled.
        while (shadowOf(star.getDrawable()).getCreatedFromResId() != R.mipmap.icon_makeing_collection_d
                && System.currentTimeMillis() < answered) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        assertEquals(R.mipmap.icon_makeing_collection_d, shadowOf(star.getDrawable()).getCreatedFromResId());
        // the row plays its music, then offers to use it (the list takes one tap each half second)
        Thread.sleep(600);
        Touch.tap(row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Position 0 is looked up again rather than reusing row, so the check reads whichever view
        // the list binds there now.
        View playing = list.getLayoutManager().findViewByPosition(0);
        assertEquals(R.drawable.icon_home_pause, shadowOf(((ImageView) playing.findViewById(R.id.player_icon)).getDrawable()).getCreatedFromResId());
        Thread.sleep(600);
        Touch.tap(playing.findViewById(R.id.btn_music));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        MusicInfo chosen = (MusicInfo) shadowOf(activity).getResultIntent().getSerializableExtra("MUSIC");
        // The result carries the file written above as its local path.
        assertEquals(music.getPath(), chosen.getLocalPath());
        assertTrue(activity.isFinishing());
    }
}
