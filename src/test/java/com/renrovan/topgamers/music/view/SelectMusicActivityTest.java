package com.renrovan.topgamers.music.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.commen.entity.MusicInfo;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.server.StandInServer;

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

@RunWith(RobolectricTestRunner.class)
public class SelectMusicActivityTest {

    @Before
    public void agreeToThePolicy() {
        StandInServer.start();
        SharedPreferencesUtil.saveBoolean("is_agree_policy", true);
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
    }

    @Test
    public void tabsSwitchBetweenDiscoverAndCollectedMusic() {
        SelectMusicActivity activity = Robolectric.buildActivity(SelectMusicActivity.class).setup().get();
        ViewPager pages = activity.findViewById(R.id.vp_music);
        assertEquals(2, pages.getAdapter().getCount());

        activity.findViewById(R.id.tv_music_collect).performClick();
        assertEquals(1, pages.getCurrentItem());
        // taps are debounced until the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_music_discover).performClick();
        assertEquals(0, pages.getCurrentItem());
    }

    @Test
    public void anUnfoldedCategoryHandsTheChosenMusicBackToTheEditor() throws Exception {
        // the first music the server lists was fetched before: a clip made here stands for it
        File music = new File(Config.TEMP_MUSIC, "1.aac");
        music.getParentFile().mkdirs();
        Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=1", "-c:a", "aac", music.getPath()).redirectErrorStream(true).start();
        assertEquals(0, p.waitFor());

        Intent intent = new Intent().putExtra("INTENT_KEY_MUSIC_TYPE_NAME", "热门").putExtra("id", 2)
                .putExtra("INTENT_KEY_FROM_VIDEO_EDIT", true);
        MusicUnfoldActivity activity = Robolectric.buildActivity(MusicUnfoldActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.mail_list_recyclerview_id);
        long end = System.currentTimeMillis() + 10000;
        while (list.getChildCount() < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        list.getChildAt(0).findViewById(R.id.btn_music).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        MusicInfo chosen = (MusicInfo) shadowOf(activity).getResultIntent().getSerializableExtra("MUSIC");
        assertEquals(music.getPath(), chosen.getLocalPath());
        assertTrue(activity.isFinishing());
    }
}
