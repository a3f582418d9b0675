package com.renrovan.topgamers.music.view;

import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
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
}
